/*
 * Holds one notification record made of string properties, filled from JSON by Gson and read or
 * changed through plain getters and setters. Most fields carry @SerializedName, so the JSON key
 * can differ from the Java name. A group near the end (push serial, title, message, receiving date
 * and time, country and city pairs) has no annotations and is matched by its own field name. No
 * method computes or checks anything: each getter returns the stored value, and each setter stores
 * its argument unchanged. Implementing Serializable lets whole instances be written out by Java
 * object serialization.
 */
package apps.webmazix.zetalents_new.all.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so Java derives the version from the class shape. Adding, removing
 * or retyping a field makes copies serialized before the change fail to read back. Every field is
 * a non-transient String, so all of them go into the serialized form.
 */
public class Notifications implements Serializable{

    @SerializedName("branch_id")
    @Expose
    private String branchId;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("request_id")
    @Expose
    private String requestId;
    @SerializedName("approval_id")
    @Expose
    private String approvalId;
    /**
     * type and type_value are stored separately and no method links them. Nothing here limits type
     * to a fixed set of values.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("type_value")
    @Expose
    private String typeValue;
    /**
     * Every field is a String, so Gson also fills it from a JSON number or boolean as text: a
     * notify value of 1 is stored as "1", and true as "true". Callers must therefore compare with
     * string equality, not numerically.
     */
    @SerializedName("notify")
    @Expose
    private String notify;
    @SerializedName("approval_employee_code")
    @Expose
    private String approvalEmployeeCode;
    /**
     * approval_status is kept as raw text. The class has no enum or constants for its values, so
     * any meaning is decided outside this class.
     */
    @SerializedName("approval_status")
    @Expose
    private String approvalStatus;
    @SerializedName("approval_notes")
    @Expose
    private String approvalNotes;
    @SerializedName("approval_date")
    @Expose
    private String approvalDate;
    @SerializedName("other_branch")
    @Expose
    private String otherBranch;
    @SerializedName("user_action")
    @Expose
    private String userAction;
    /**
     * The three scalation keys are stored exactly as given. The period, its type and the expiry
     * date are not combined or checked against each other here.
     */
    @SerializedName("scalation_period")
    @Expose
    private String scalationPeriod;
    @SerializedName("scalation_period_type")
    @Expose
    private String scalationPeriodType;
    @SerializedName("scalation_expire_date")
    @Expose
    private String scalationExpireDate;
    @SerializedName("level_id")
    @Expose
    private String levelId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("last_approval_date")
    @Expose
    private String lastApprovalDate;
    /**
     * Unlike most keys, requestSource and requestSourcePower are camelCase in the JSON. Gson
     * matches keys exactly and case-sensitively, so a payload sending request_source would leave
     * this field null.
     */
    @SerializedName("requestSource")
    @Expose
    private String requestSource;
    @SerializedName("requestSourcePower")
    @Expose
    private String requestSourcePower;
    @SerializedName("workflow_id")
    @Expose
    private String workflowId;
    @SerializedName("employee_code")
    @Expose
    private String employeeCode;
    @SerializedName("workflow_request_date")
    @Expose
    private String workflowRequestDate;
    /**
     * The delay is split into day, hour and minute strings, and nothing here adds them up. A total
     * in minutes needs each part parsed first: "1", "2" and "30" give 1*1440 + 2*60 + 30 = 1590.
     */
    @SerializedName("delay_day")
    @Expose
    private String delayDay;
    @SerializedName("delay_hour")
    @Expose
    private String delayHour;
    @SerializedName("delay_minute")
    @Expose
    private String delayMinute;
    @SerializedName("last_approval_date_last")
    @Expose
    private String lastApprovalDateLast;
    /**
     * The delivered delay triple mirrors the delay triple above under its own keys. The two sets
     * are independent, and no method compares them.
     */
    @SerializedName("delivered_delay_day")
    @Expose
    private String deliveredDelayDay;
    @SerializedName("delivered_delay_hour")
    @Expose
    private String deliveredDelayHour;
    @SerializedName("delivered_delay_minute")
    @Expose
    private String deliveredDelayMinute;
    /**
     * delay_txt is a separate key, not built from the day, hour and minute fields. Setting only
     * the parts leaves it unchanged, so the text and the parts can disagree.
     */
    @SerializedName("delay_txt")
    @Expose
    private String delayTxt;
    /**
     * Names come in pairs, one plain key and one with an _ar suffix. Both are kept, and nothing in
     * this class picks one by language.
     */
    @SerializedName("workflow_name")
    @Expose
    private String workflowName;
    @SerializedName("workflow_name_ar")
    @Expose
    private String workflowNameAr;
    @SerializedName("transaction_name")
    @Expose
    private String transactionName;
    @SerializedName("transaction_name_ar")
    @Expose
    private String transactionNameAr;
    /**
     * request_type and transaction_type are two distinct keys held side by side, with no rule
     * tying them together.
     */
    @SerializedName("request_type")
    @Expose
    private String requestType;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    @SerializedName("request_dictionary_id")
    @Expose
    private String requestDictionaryId;
    @SerializedName("request_name")
    @Expose
    private String requestName;
    /**
     * The _txt fields hold text next to their raw counterparts, such as workflow_request_date
     * beside workflow_request_date_txt. Neither is formatted from the other here, so each must be
     * set on its own.
     */
    @SerializedName("workflow_request_date_txt")
    @Expose
    private String workflowRequestDateTxt;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("employee_name_ar")
    @Expose
    private String employeeNameAr;
    @SerializedName("delivered_date_txt")
    @Expose
    private String deliveredDateTxt;
    @SerializedName("delivered_delay_txt")
    @Expose
    private String deliveredDelayTxt;
    @SerializedName("main_branch_name")
    @Expose
    private String mainBranchName;
    @SerializedName("main_branch_name_ar")
    @Expose
    private String mainBranchNameAr;
    /**
     * Request dates and times are kept as unparsed strings. No order between start and end is
     * enforced, and whatever format the JSON carries is accepted.
     */
    @SerializedName("request_date")
    @Expose
    private String requestDate;
    @SerializedName("request_start_date")
    @Expose
    private String requestStartDate;
    @SerializedName("request_end_date")
    @Expose
    private String requestEndDate;
    @SerializedName("request_start_time")
    @Expose
    private String requestStartTime;
    @SerializedName("request_end_time")
    @Expose
    private String requestEndTime;
    @SerializedName("request_reason")
    @Expose
    private String requestReason;
    @SerializedName("request_value")
    @Expose
    private String requestValue;
    /**
     * The JSON key starts with a capital letter, RunFirst, while the Java field is runFirst. A
     * payload using runFirst as the key would leave this field null.
     */
    @SerializedName("RunFirst")
    @Expose
    private String runFirst;
    private String mobile_pushup_serial;
    private String notification_title;
    private String notification_message;
    private String receiving_date;

    /**
     * Java serialization still includes these unannotated fields, so they are kept in a serialized
     * copy even when a Gson filter drops them from JSON.
     */
    private String receiving_time;
    private String country_from;
    private String country_to;
    private String city_from;
    private String city_to;

    /**
     * Accessor names keep the underscores of their fields (getCountry_from, not getCountryFrom),
     * so callers must use these exact names.
     */
    public String getCountry_from() {
        return country_from;
    }

    public void setCountry_from(String country_from) {
        this.country_from = country_from;
    }

    public String getCountry_to() {
        return country_to;
    }

    public void setCountry_to(String country_to) {
        this.country_to = country_to;
    }

    public String getCity_from() {
        return city_from;
    }

    public void setCity_from(String city_from) {
        this.city_from = city_from;
    }

    public String getCity_to() {
        return city_to;
    }

    public void setCity_to(String city_to) {
        this.city_to = city_to;
    }

    /**
     * This field is declared among the methods rather than with the other fields. Its position
     * does not change how Gson or Java serialization handles it. The key is matched exactly as
     * written, ysn prefix included.
     */
    @SerializedName("ysnIsCancelRequest")
    @Expose
    private String ysnIsCancelRequest;
    public String getYsnIsCancelRequest() {
        return ysnIsCancelRequest;
    }

    public void setYsnIsCancelRequest(String ysnIsCancelRequest) {
        this.ysnIsCancelRequest = ysnIsCancelRequest;
    }



    /**
     * Getters return the stored string as is. The result is null when the key was missing from the
     * JSON or the value was never set, so callers must check for null before parsing or comparing.
     */
    public String getRunFirst() {
        return runFirst;
    }

    /**
     * Setters store the argument without validation, accepting null or empty text, and overwrite
     * whatever Gson loaded.
     */
    public void setRunFirst(String runFirst) {
        this.runFirst = runFirst;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getApprovalEmployeeCode() {
        return approvalEmployeeCode;
    }

    public void setApprovalEmployeeCode(String approvalEmployeeCode) {
        this.approvalEmployeeCode = approvalEmployeeCode;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovalNotes() {
        return approvalNotes;
    }

    public void setApprovalNotes(String approvalNotes) {
        this.approvalNotes = approvalNotes;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getOtherBranch() {
        return otherBranch;
    }

    public void setOtherBranch(String otherBranch) {
        this.otherBranch = otherBranch;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public String getScalationPeriod() {
        return scalationPeriod;
    }

    public void setScalationPeriod(String scalationPeriod) {
        this.scalationPeriod = scalationPeriod;
    }

    public String getScalationPeriodType() {
        return scalationPeriodType;
    }

    public void setScalationPeriodType(String scalationPeriodType) {
        this.scalationPeriodType = scalationPeriodType;
    }

    public String getScalationExpireDate() {
        return scalationExpireDate;
    }

    public void setScalationExpireDate(String scalationExpireDate) {
        this.scalationExpireDate = scalationExpireDate;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastApprovalDate() {
        return lastApprovalDate;
    }

    public void setLastApprovalDate(String lastApprovalDate) {
        this.lastApprovalDate = lastApprovalDate;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getRequestSourcePower() {
        return requestSourcePower;
    }

    public void setRequestSourcePower(String requestSourcePower) {
        this.requestSourcePower = requestSourcePower;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getWorkflowRequestDate() {
        return workflowRequestDate;
    }

    public void setWorkflowRequestDate(String workflowRequestDate) {
        this.workflowRequestDate = workflowRequestDate;
    }

    public String getDelayDay() {
        return delayDay;
    }

    public void setDelayDay(String delayDay) {
        this.delayDay = delayDay;
    }

    public String getDelayHour() {
        return delayHour;
    }

    public void setDelayHour(String delayHour) {
        this.delayHour = delayHour;
    }

    public String getDelayMinute() {
        return delayMinute;
    }

    public void setDelayMinute(String delayMinute) {
        this.delayMinute = delayMinute;
    }

    public String getLastApprovalDateLast() {
        return lastApprovalDateLast;
    }

    public void setLastApprovalDateLast(String lastApprovalDateLast) {
        this.lastApprovalDateLast = lastApprovalDateLast;
    }

    public String getDeliveredDelayDay() {
        return deliveredDelayDay;
    }

    public void setDeliveredDelayDay(String deliveredDelayDay) {
        this.deliveredDelayDay = deliveredDelayDay;
    }

    public String getDeliveredDelayHour() {
        return deliveredDelayHour;
    }

    public void setDeliveredDelayHour(String deliveredDelayHour) {
        this.deliveredDelayHour = deliveredDelayHour;
    }

    public String getDeliveredDelayMinute() {
        return deliveredDelayMinute;
    }

    public void setDeliveredDelayMinute(String deliveredDelayMinute) {
        this.deliveredDelayMinute = deliveredDelayMinute;
    }

    public String getDelayTxt() {
        return delayTxt;
    }

    public void setDelayTxt(String delayTxt) {
        this.delayTxt = delayTxt;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getWorkflowNameAr() {
        return workflowNameAr;
    }

    public void setWorkflowNameAr(String workflowNameAr) {
        this.workflowNameAr = workflowNameAr;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }

    public String getTransactionNameAr() {
        return transactionNameAr;
    }

    public void setTransactionNameAr(String transactionNameAr) {
        this.transactionNameAr = transactionNameAr;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getRequestDictionaryId() {
        return requestDictionaryId;
    }

    public void setRequestDictionaryId(String requestDictionaryId) {
        this.requestDictionaryId = requestDictionaryId;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getWorkflowRequestDateTxt() {
        return workflowRequestDateTxt;
    }

    public void setWorkflowRequestDateTxt(String workflowRequestDateTxt) {
        this.workflowRequestDateTxt = workflowRequestDateTxt;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeNameAr() {
        return employeeNameAr;
    }

    public void setEmployeeNameAr(String employeeNameAr) {
        this.employeeNameAr = employeeNameAr;
    }

    public String getDeliveredDateTxt() {
        return deliveredDateTxt;
    }

    public void setDeliveredDateTxt(String deliveredDateTxt) {
        this.deliveredDateTxt = deliveredDateTxt;
    }

    public String getDeliveredDelayTxt() {
        return deliveredDelayTxt;
    }

    public void setDeliveredDelayTxt(String deliveredDelayTxt) {
        this.deliveredDelayTxt = deliveredDelayTxt;
    }

    public String getMainBranchName() {
        return mainBranchName;
    }

    public void setMainBranchName(String mainBranchName) {
        this.mainBranchName = mainBranchName;
    }

    public String getMainBranchNameAr() {
        return mainBranchNameAr;
    }

    public void setMainBranchNameAr(String mainBranchNameAr) {
        this.mainBranchNameAr = mainBranchNameAr;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequestStartDate() {
        return requestStartDate;
    }

    public void setRequestStartDate(String requestStartDate) {
        this.requestStartDate = requestStartDate;
    }

    public String getRequestEndDate() {
        return requestEndDate;
    }

    public void setRequestEndDate(String requestEndDate) {
        this.requestEndDate = requestEndDate;
    }

    public String getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(String requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public String getRequestEndTime() {
        return requestEndTime;
    }

    public void setRequestEndTime(String requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    public String getRequestValue() {
        return requestValue;
    }

    public void setRequestValue(String requestValue) {
        this.requestValue = requestValue;
    }

    /**
     * Only these setters and Gson's name-based matching write the unannotated fields; no other
     * method in the class touches them.
     */
    public String getMobile_pushup_serial() {
        return mobile_pushup_serial;
    }

    public void setMobile_pushup_serial(String mobile_pushup_serial) {
        this.mobile_pushup_serial = mobile_pushup_serial;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public String getReceiving_date() {
        return receiving_date;
    }

    public void setReceiving_date(String receiving_date) {
        this.receiving_date = receiving_date;
    }

    /**
     * receiving_date and receiving_time are separate strings, and nothing here combines them into
     * a single moment.
     */
    public String getReceiving_time() {
        return receiving_time;
    }

    public void setReceiving_time(String receiving_time) {
        this.receiving_time = receiving_time;
    }

}
