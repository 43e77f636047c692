/*
 * Holds the string keys for request parameters, grouped into one nested class per call, each
 * holding only public static final String constants with no methods or state. Two naming schemes
 * sit side by side. Groups whose KEY_ACTION is "action" and that carry a company key use
 * "company_id" and "branch_id". Groups whose KEY_ACTION is "apiName" use "dream_company_id" and
 * "dream_branch_id". A caller picks the nested class for the call it builds; nothing here enforces
 * which keys go together.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

/**
 * Every value is a compile-time constant, so Java copies the literal into each class that reads
 * it; an edited value only reaches classes recompiled after the change.
 */
public class WebApiKeys
{
    /**
     * Holds only the "action" key, the same string that the "action"-scheme groups below also
     * declare as their own KEY_ACTION.
     */
    public static class Action_Keys
    {
        public static final String KEY_ACTION = "action";
    }

    public static class Action_User_LOGIN
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        /**
         * The key "lang_code" appears only in this group; the "apiName"-scheme groups send the
         * language under "lang" instead.
         */
        public static final String KEY_LANG_CODE = "lang_code";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
        public static final String KEY_VACATION_TYPE = "vacation_type";
    }

    /**
     * The trio employee_code, company_id and branch_id is declared again in many groups rather
     * than shared, so renaming a key in one group leaves the others untouched.
     */
    public static class Action_User_Vacation_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
    }

    public static class Action_User_Traction_Vacation_INFO
    {
        public static final String KEY_ACTION = "action";
        /**
         * Adds "trx_code" to the usual employee, company and branch keys; the leave, overtime and
         * loan transaction groups below declare the same key.
         */
        public static final String KEY_TRX_CODE = "trx_code";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
    }

    public static class Action_User_Notification_Vacation_Approve_INFO
    {
        public static final String KEY_ACTION = "action";
        /**
         * The constant name is spelled with one P but its value is "application_date"; search for
         * the string value when tracing where it is sent.
         */
        public static final String KEY_APLICATION_DATE = "application_date";
        public static final String KEY_INT_SERIAL = "int_serial";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
        public static final String KEY_APPLICANT_CODE = "applicant_code";
    }

    /**
     * Carries the same five keys as the approve group above, plus "reject_reason" at the end.
     */
    public static class Action_User_Notification_Vacation_Reject_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_APLICATION_DATE = "application_date";
        public static final String KEY_INT_SERIAL = "int_serial";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
        public static final String KEY_APPLICANT_CODE = "applicant_code";
        public static final String KEY_REJECT_REASON = "reject_reason";
    }

    public static class Action_Request_Vacation
    {
        /**
         * Here KEY_ACTION maps to "apiName", not "action", and the company and branch keys carry
         * the "dream_" prefix.
         */
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_LANG = "lang";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        public static final String KEY_VACATIONTYPE = "vacation_type";
        public static final String KEY_STARTDATE = "start_date";
        public static final String KEY_ENDDATE = "end_date";
        /**
         * "days" and "vacation_type" are the keys this group has that the similar
         * Action_User_Request_Vacation_INFO group lacks; "lang" is also missing there.
         */
        public static final String KEY_DAYS = "days";
        public static final String KEY_REASON = "reason";
        public static final String KEY_NOTES = "notes";
        /**
         * The Java name and the wire string differ here ("trx_return_date_expected"), so a text
         * search by constant name will not find the value.
         */
        public static final String KEY_EXPECTED_RETURNDATE = "trx_return_date_expected";
        public static final String KEY_EE_REPLACEMENT = "employee_replacement";
    }

    /**
     * Uses the same four keys as Action_User_Vacation_INFO, with the "action" scheme and the
     * undecorated company and branch keys.
     */
    public static class Action_User_Notification_Leaves_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";

    }

    public static class Action_User_Traction_Leaves_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_TRX_CODE = "trx_code";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";

    }

    /**
     * Holds only the "action" key, with no employee, company or branch key.
     */
    public static class Action_Branch_Request_INFO
    {
        public static final String KEY_ACTION = "action";
    }

    public static class Action_User_PROFILE_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
    }

    public static class Action_User_Salary_Slip
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";

        /**
         * The only constant in these groups without the KEY_ prefix; its value is "download_as".
         */
        public static final String DOWNLOAD_AS = "download_as";
        /**
         * "month" sits beside "start_date" and "end_date" in this group, so both a single month
         * and a date range can be named.
         */
        public static final String KEY_MONTH = "month";
        public static final String KEY_START_DATE = "start_date";
        public static final String KEY_END_DATE = "end_date";
    }

    public static class Action_User_Salary_Raise_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
        /**
         * The range here is "from_date" paired with "end_date", not "start_date"/"end_date" as in
         * the salary slip group.
         */
        public static final String KEY_FROM_DATE = "from_date";
        public static final String KEY_END_DATE = "end_date";
    }

    public static class Action_User_Request_Vacation_INFO
    {
        /**
         * Shares most keys with Action_Request_Vacation but has no "vacation_type", "days" or
         * "lang" key.
         */
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        public static final String KEY_REASON = "reason";
        public static final String KEY_START_DATE = "start_date";
        public static final String KEY_END_DATE = "end_date";
        public static final String KEY_NOTES = "notes";
        public static final String KEY_EXPECTED_RETURNDATE = "trx_return_date_expected";
        public static final String KEY_EE_REPLACEMENT = "employee_replacement";
    }

    public static class Action_User_Request_Loan_INFO
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        /**
         * Several Java names differ from their values: KEY_LOAN_DATE is "trx_date",
         * KEY_REQUESTED_AMT is "trx_value", KEY_LOAN_TYPE is "application_type".
         */
        public static final String KEY_LOAN_DATE = "trx_date";
        public static final String KEY_LOAN_TYPE = "application_type";
        public static final String KEY_REQUESTED_AMT = "trx_value";
        public static final String KEY_LOAN_REASON = "reason";
        /**
         * KEY_LOAN_REQUEST_TYPE ("trx_type") and KEY_LOAN_TYPE ("application_type") are separate
         * keys.
         */
        public static final String KEY_LOAN_REQUEST_TYPE="trx_type";
        public static final String KEY_NOTES = "notes";
        public static final String KEY_LANG = "lang";
        public static final String KEY_LOAN_COUNT = "trx_loan_count";
    }


    public static class Action_User_Request_LeaveType_INFO
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";

    }
    /**
     * Despite a name close to Action_Request_Vacation, this group uses the "action" key and the
     * plain "company_id"/"branch_id" keys.
     */
    public static class Action_RequestVacation
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";

    }
    /**
     * Has no employee code key; only the action plus the company and branch keys.
     */
    public static class Action_User_Request_OverTimeType_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";

    }

    public static class Action_User_Request_OVERTIME_INFO
    {

        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        /**
         * The overtime request names one "overtime_date" plus start and end times.
         */
        public static final String KEY_OVERTIME_DATE= "overtime_date";
        public static final String KEY_OVERTIME_TYPE = "overtime_type";
        /**
         * KEY_OVERTIME_STARTTIME and KEY_OVERTIME_ENDTIME form the time pair "start_time" and
         * "end_time".
         */
        public static final String KEY_OVERTIME_STARTTIME = "start_time";
        public static final String KEY_OVERTIME_REASON = "reason";
        public static final String KEY_OVERTIME_ENDTIME = "end_time";
        public static final String KEY_OVERTIME_NOTES = "notes";
        public static final String KEY_LANG = "lang";

    }
    public static class Action_User_Request_Leave_INFO
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        public static final String KEY_LEAVE_TYPE = "leave_type";
        /**
         * Leave requests combine a single "leave_date" with "start_time" and "end_time", the same
         * time keys as the overtime request.
         */
        public static final String KEY_START_TIME = "start_time";
        public static final String KEY_LEAVE_DATE = "leave_date";
        public static final String KEY_REASON = "reason";
        public static final String KEY_END_TIME = "end_time";
        public static final String KEY_NOTES = "notes";

    }

    public static class Action_User_Traction_OverTime_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
        public static final String KEY_TRX_CODE = "trx_code";
        /**
         * "month" is the one key this group adds beyond the usual transaction keys of the other
         * "action"-scheme groups.
         */
        public static final String KEY_MONTH="month";

    }
    public static class Action_User_Traction_Loan_INFO
    {
        public static final String KEY_ACTION = "action";
        public static final String KEY_TRX_CODE = "trx_code";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "company_id";
        public static final String KEY_BRANCH_ID = "branch_id";
        /**
         * Besides the transaction lookup keys, this group also holds the device, token, password,
         * old-password and check-type keys; callers needing those names read them from here.
         */
        public static final String KEY_DEVICE_TOKEN = "device_token";
        public static final String KEY_DEVICE_TYPE = "device_type";
        public static final String KEY_FCM_TOKEN = "fcm_token";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_OLD_PASSWORD = "old_password";
        public static final String KEY_CHECK_TYPE = "check_type";
    }
    public static class Action_changeNotification
    {
        public static final String KEY_ACTION = "apiName";
        /**
         * Identifies the caller by "user_id" rather than "employee_code", and names its company
         * and branch constants KEY_DREAM_COMPANY_ID and KEY_DREAM_BRANCH_ID.
         */
        public static final String KEY_USERID = "user_id";
        public static final String KEY_LANG = "lang";
        public static final String KEY_DREAM_COMPANY_ID = "dream_company_id";
        public static final String KEY_DREAM_BRANCH_ID = "dream_branch_id";

    }
    public static class Action_acceptreject
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_USERID = "user_id";
        public static final String KEY_LANG = "lang";
        public static final String KEY_DREAM_COMPANY_ID = "dream_company_id";
        public static final String KEY_DREAM_BRANCH_ID = "dream_branch_id";
        /**
         * An accept/reject call combines "approval_id", "operation", "request_type" and
         * "request_id" with the user and language keys.
         */
        public static final String KEY_APPROVALID = "approval_id";
        public static final String KEY_NOTES = "notes";
        public static final String KEY_OPERATION = "operation";
        public static final String KEY_REQUESTTYPE = "request_type";
        public static final String KEY_REQUESTID = "request_id";
    }
    public static class Action_city
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_LANG = "lang";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        /**
         * The city lookup is scoped by "country_id" on top of the company and branch keys.
         */
        public static final String KEY_COUNTRYID = "country_id";

    }
    public static class Action_BusinessTripRequest
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        /**
         * The trip carries two location pairs: "from_city_id"/"from_country_id" here and the plain
         * "country_id"/"city_id" further down.
         */
        public static final String KEY_FRM_CITYID = "from_city_id";
        public static final String KEY_FRM_COUNTRYID = "from_country_id";
        public static final String KEY_TRAVEL_METHOD = "travel_method";
        public static final String KEY_TICKET_PRICE = "ticket_price";
        public static final String KEY_START_DATE = "start_date";
        public static final String KEY_END_DATE = "end_date";
        public static final String KEY_NOTES = "notes";
        public static final String KEY_LANG = "lang";
        public static final String KEY_COUNTRYID = "country_id";
        public static final String KEY_CITYID = "city_id";
        /**
         * "application_type" is also declared in the loan and other-request groups, each as its
         * own copy.
         */
        public static final String KEY_APPLICATION_TYPE = "application_type";

    }
    public static class Action_otherrequesttype
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        public static final String KEY_APPLICATION_TYPE = "application_type";
        /**
         * "application_value" pairs with "application_type" and appears in no other group.
         */
        public static final String KEY_APPLICATION_VALUE = "application_value";
        public static final String KEY_REASON = "reason";
        public static final String KEY_NOTES = "notes";
        public static final String KEY_LANG = "lang";

    }
    public static class Action_Loantype_INFO
    {
        public static final String KEY_ACTION = "apiName";
        public static final String KEY_EMPLOYEE_CODE = "employee_code";
        public static final String KEY_COMPANY_ID = "dream_company_id";
        public static final String KEY_BRANCH_ID = "dream_branch_id";
        /**
         * This is the only group whose date key is the bare "date".
         */
        public static final String KEY_DATE = "date";
        public static final String KEY_LANG = "lang";

    }
}
