/*
 * Builds the request parameter maps sent to the web service, one static method per call, each
 * returning a new HashMap of string keys to string values. Most methods fall into two families:
 * those keyed by action, company_id and branch_id add lang_code, the two-letter session language
 * from get_selected_lang, while those keyed by apiName, dream_company_id and dream_branch_id add
 * lang, the numeric code from selectlang. Both language paths read MyAppSession.lang and turn an
 * empty value into en, writing that default back into the session. Arguments, null included, are
 * stored as given, with no validation.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import java.util.HashMap;

public class WebApiParams {


    /**
     * Holds the numeric language code most recently computed by selectlang,
     * get_Change_notification or get_Common_acceptreject; each of them overwrites it before
     * putting it into a map.
     */
    private static String lang = "";

    /**
     * Returns the session language code unchanged unless it is empty, in which case en is returned
     * and also stored in MyAppSession.lang. MyAppSession.lang must be non-null here, because
     * equals is called on it directly.
     */
    public static String get_selected_lang(){
        String lang_code = MyAppSession.lang;

        if (lang_code.equals("")) {
            lang_code = "en";

            // Writing the default back means the first map built while the session language is
            // empty also sets the app-wide language to en.
            MyAppSession.lang = lang_code;
        }
        return lang_code;
    }


    /**
     * Converts the session language to the numeric code used by the apiName builders: en in any
     * letter case gives 1, every other code gives 2. For example EN gives 1, fr gives 2, and an
     * empty value is first defaulted to en and so gives 1.
     */
    public static String selectlang() {


        if (get_selected_lang().equalsIgnoreCase("en")) {
            lang = "1";
        } else {
            lang = "2";
        }

        return lang;
    }


    //login
    public static HashMap<String, String> getLoginParams(String action, String password, String company_id, String branch_id, String employee_code) {
        // The caller supplies the action name, and the password goes into the map exactly as
        // given, next to the company, branch and employee identifiers and the two-letter language
        // code.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("password", password);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("lang_code", get_selected_lang());
        return map;
    }

    /**
     * The only builder here with no language entry and no action or apiName key; the map holds
     * just the company key name.
     */
    public static HashMap<String, String> getnewConfigurationParams(String strCompanyKeyName) {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("strCompanyKeyName", strCompanyKeyName);
        return map;
    }



    public static HashMap<String, String> getForgotPasswordParams(String company_id, String branch_id, String employee_code, String email) {
        HashMap<String, String> map = new HashMap<String, String>();

        // The action is fixed to forgot_password here instead of being passed in as it is for
        // login.
        map.put("action", "forgot_password");
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("email", email);
        map.put("lang_code", get_selected_lang());
        return map;
    }


    // employee info
    public static HashMap<String, String> getSalarySlipParams(String action, String employee_code, String company_id,String branch_id, String month, String download_as) {
        // month and download_as are passed through untouched; no format is checked, so the caller
        // decides what they contain.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("employee_code", employee_code);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("month", month);
        map.put("download_as", download_as);
        map.put("lang_code", get_selected_lang());

        return map;
    }

    /**
     * Same keys as getVacationParams, get_push_notification_Info and get_in_out_status_Params:
     * action, employee_code, company_id, branch_id and lang_code, so only the values differ
     * between these maps.
     */
    public static HashMap<String, String> getUserProfileInfo(String action, String employee_code, String company_id,String branch_id) {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("employee_code", employee_code);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("lang_code", get_selected_lang());

        return map;
    }



    public static HashMap<String, String> getVacationParams(String action,String employee_code,String company_id,String branch_id) {

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("employee_code", employee_code);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("lang_code", get_selected_lang());

        return map;
    }

    /**
     * Takes a trx_code and a start_date to end_date range; getTransactionVacationParams,
     * getTransactionOverTimeParams and getTransactionLoansParams build maps with exactly the same
     * seven keys, so these maps differ only in the values passed in, chiefly action.
     */
    public static HashMap<String, String> getTransactionLeavesParams(String action,String company_id,String branch_id,String employee_code,String trx_code,String start_date,String end_date) {


        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("trx_code", trx_code);
        // HashMap keeps no insertion order, so placing lang_code between the other entries has no
        // effect on the map.
        map.put("lang_code", get_selected_lang());
        map.put("start_date", start_date);
        map.put("end_date", end_date);

        return map;

    }


    //Notification Information Callink
    public static HashMap<String, String> getNotificationLeavesParams(String action,String company_id,String branch_id,String employee_code) {


        // Same key set as getUserProfileInfo, put in a different order, which does not matter for
        // a HashMap.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("lang_code", get_selected_lang());


        return map;

    }


    /**
     * Identifies one application by applicant_code, application_date and int_serial, the same
     * three keys the reject builder uses; there is no employee_code key in this map.
     */
    public static HashMap<String, String> getNotificationVacationApproveParams(String action,String company_id,String branch_id,String applicant_code,String application_date,String int_serial) {


        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("application_date", application_date);
        map.put("applicant_code", applicant_code);
        map.put("int_serial", int_serial);
        map.put("lang_code", get_selected_lang());


        return map;

    }

    /**
     * Identical to the approve builder except for the extra reject_reason entry; an empty or null
     * reason is stored as given.
     */
    public static HashMap<String, String> getNotificationVacationRejectParams(String action,String company_id,String branch_id,String applicant_code,String application_date,String int_serial,String reject_reason) {


        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("application_date", application_date);
        map.put("applicant_code", applicant_code);
        map.put("int_serial", int_serial);
        map.put("reject_reason", reject_reason);
        map.put("lang_code", get_selected_lang());


        return map;
    }





    //parameter for  Transaction vaction
    public static HashMap<String, String> getTransactionVacationParams(String action,String company_id,String branch_id,String employee_code,String trx_code,String start_date,String end_date) {


        // Same seven keys as getTransactionLeavesParams; only the values supplied by the caller
        // differ.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("trx_code", trx_code);
        map.put("lang_code", get_selected_lang());
        map.put("start_date", start_date);
        map.put("end_date", end_date);

        return map;
    }











    //parameter for  salaryrise
    public static HashMap<String, String> getSalaryRaiseParams(String action,String company_id,String branch_id,String employee_code,String from_date,String end_date) {


        // Unlike the transaction builders, the range starts with a from_date key instead of
        // start_date, and there is no trx_code.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("from_date", from_date);
        map.put("end_date", end_date);
        map.put("lang_code", get_selected_lang());

        return map;
    }


    //parameter for  Transaction OverTime
    public static HashMap<String, String> getTransactionOverTimeParams(String action,String company_id,String branch_id,String employee_code,String trx_code,String start_date,String end_date) {


        // Same seven keys as the other transaction builders.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("trx_code", trx_code);
        map.put("lang_code", get_selected_lang());
        map.put("start_date", start_date);
        map.put("end_date", end_date);

        return map;
    }



    /**
     * Company and branch go under dream_company_id and dream_branch_id, and the language goes
     * under lang as 1 or 2 from selectlang rather than under lang_code. days and
     * trx_return_date_expected are strings worked out by the caller; nothing here checks them
     * against start_date and end_date.
     */
    public static HashMap<String, String> getRequestVacationParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code,
                                                                   String start_date, String end_date, String vacation_type, String days,
                                                                   String reason, String notes, String employee_replacement, String trx_return_date_expected) {

        HashMap<String, String> map = new HashMap<String, String>();



        map.put("apiName", apiName);
        map.put("dream_company_id", dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("reason", reason);
        map.put("notes", notes);
        map.put("employee_replacement", employee_replacement);
        map.put("trx_return_date_expected", trx_return_date_expected);
        // Calling selectlang also rewrites the shared lang field and may default the session
        // language to en.
        map.put("lang", selectlang());
        map.put("vacation_type", vacation_type);
        map.put("days", days);

        return map;
    }


    //Request BT
    public static HashMap<String, String> getRequestBTParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code, String from_country_id,String country_id,String from_city_id
            ,String city_id,String travel_method,String application_type,String ticket_price,String start_date,String end_date,String notes) {

        // Location fields come in pairs, from_country_id with country_id and from_city_id with
        // city_id; ticket_price and the dates are stored in whatever format the caller passes.
        HashMap<String, String> map = new HashMap<String, String>();



        map.put("apiName", apiName);
        map.put("dream_company_id", dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("from_country_id", from_country_id);
        map.put("country_id", country_id);
        map.put("from_city_id", from_city_id);
        map.put("city_id", city_id);
        map.put("travel_method", travel_method);
        map.put("application_type", application_type);
        map.put("ticket_price", ticket_price);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("notes", notes);

        map.put("lang", selectlang());

        return map;
    }


    //Request loan
    public static HashMap<String, String> getRequestLoanParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code,String trx_value,
                                                               String trx_loan_count,String reason,String notes, String application_type,String trx_type, String trx_date) {

        // The amount and count travel as strings in trx_value and trx_loan_count, so any numeric
        // formatting is up to the caller; trx_date is a single date with no range.
        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("dream_company_id", dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("trx_value", trx_value);
        map.put("trx_loan_count", trx_loan_count);
        map.put("reason", reason);
        map.put("notes", notes);
        map.put("application_type", application_type);
        map.put("trx_type", trx_type);
        map.put("lang", selectlang());
        map.put("trx_date", trx_date);
        return map;
    }


    /**
     * Carries only an application_type and application_value pair plus reason and notes, with no
     * dates.
     */
    public static HashMap<String, String> getotherrrequesttypeParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code, String reason,
                                                                           String notes, String application_type, String application_value ) {

        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("dream_company_id", dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("reason", reason);
        map.put("notes", notes);
        map.put("application_type", application_type);
        map.put("application_value", application_value);
        map.put("lang", selectlang());
        return map;
    }









  //Request overtime
    public static HashMap<String, String> getRequestOverTimeParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code,String overtime_date,
                                            String start_time,String end_time, String overtime_type, String reason,String notes) {

        // overtime_date holds the day while start_time and end_time hold times, unlike the
        // start_date and end_date keys of the vacation builder.
        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("dream_company_id", dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("overtime_date", overtime_date);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("reason", reason);
        map.put("notes", notes);
        map.put("overtime_type", overtime_type);

        map.put("lang", selectlang());
        return map;
    }




    /**
     * Holds identity and language only; getLoantypeParams builds exactly the same five keys.
     */
    public static HashMap<String, String> getcommonRequestDropdownParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code) {

        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("dream_company_id",dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("lang", selectlang());
        return map;
    }


    //For Vaction
    public static HashMap<String, String> getRequestVacationDropdownParams(String action,String company_id,String branch_id,String employee_code) {


        // This one uses the action family, so it sends company_id, branch_id and the two-letter
        // lang_code rather than the dream keys and numeric lang.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("lang_code", get_selected_lang());

        return map;
    }


    //For Loan

    public static HashMap<String, String> getLoantypeParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code) {

        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("dream_company_id",dream_company_id);
        map.put("dream_branch_id", dream_branch_id);
        map.put("employee_code", employee_code);
        map.put("lang", selectlang());
        return map;
    }

    /**
     * Drops employee_code, leaving only apiName, the two dream identifiers and lang.
     */
    public static HashMap<String, String> getcommon_Params(String apiName, String dream_company_id, String dream_branch_id) {

        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("dream_company_id",dream_company_id);
        map.put("dream_branch_id", dream_branch_id);

        map.put("lang", selectlang());
        return map;
    }

    //city
    public static HashMap<String, String> getcity_Params(String apiName,String country_id,String dream_company_id, String dream_branch_id) {

        // Callers must pass country_id second, before the company and branch identifiers, which
        // differs from the parameter order of the other apiName builders.
        HashMap<String, String> map = new HashMap<String, String>();


        map.put("apiName", apiName);
        map.put("country_id",country_id);
        map.put("dream_company_id", dream_company_id);
        map.put("dream_branch_id", dream_branch_id);

        map.put("lang", selectlang());
        return map;
    }






    /**
     * Sends only an action and the language code, with no company, branch or employee.
     */
    public static HashMap<String, String> getRequestBranchParams(String action) {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("lang_code", get_selected_lang());
        return map;
    }




    public static HashMap<String, String> getRequestLeaveParams(String apiName, String dream_company_id, String dream_branch_id, String employee_code, String leave_type, String start_time, String end_time, String reason,String notes, String leave_date) {

        // Uses leave_date for the day and start_time and end_time for the span within it, with the
        // same lang rule as the other apiName builders.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apiName", apiName);
        params.put("dream_company_id",dream_company_id);
        params.put("dream_branch_id", dream_branch_id);
        params.put("employee_code",employee_code);
        params.put("leave_type", leave_type);
        params.put("start_time", start_time);
        params.put("end_time",end_time);
        params.put("reason",reason);
        params.put("notes",notes);
        params.put("leave_date", leave_date);

        params.put("lang", selectlang());

        return params;
    }

    /**
     * Same seven keys as the other transaction builders.
     */
    public static HashMap<String, String> getTransactionLoansParams(String action,String company_id,String branch_id,String employee_code,String trx_code,String start_date,String end_date) {


        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("trx_code", trx_code);
        map.put("lang_code", get_selected_lang());
        map.put("start_date", start_date);
        map.put("end_date", end_date);

        return map;
    }


    // for get push notification

    public static HashMap<String, String> get_push_notification_Info(String action, String employee_code, String company_id,String branch_id) {
        // Keys match getUserProfileInfo; only the action value supplied by the caller tells the
        // two maps apart.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("lang_code", get_selected_lang());

        return map;
    }


    //Change notifaction




    public static HashMap<String, String> get_Change_notification(String apiName, String user_id, String dream_company_id, String dream_branch_id) {

        // Identifies the user by user_id rather than employee_code.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("apiName", apiName);
        params.put("dream_company_id", dream_company_id);
        params.put("dream_branch_id", dream_branch_id);
        params.put("user_id", user_id);

        // Repeats the mapping of selectlang inline: en in any letter case gives 1, any other code
        // gives 2, and the shared lang field is overwritten before its value is stored.
        if (get_selected_lang().equalsIgnoreCase("en")) {
            lang = "1";
        } else {
            lang = "2";
        }
        params.put("lang", lang);

        return params;

    }

    public static HashMap<String, String> get_Common_acceptreject(String apiName, String user_id, String dream_company_id, String dream_branch_id,String approval_id,String notes,String operation,String request_id,String request_type) {

        // approval_id, request_id, request_type, operation and notes are all stored as passed,
        // with no check that they agree with each other.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("apiName", apiName);
        params.put("dream_company_id", dream_company_id);
        params.put("dream_branch_id", dream_branch_id);
        params.put("user_id", user_id);

        // Same inline language mapping as get_Change_notification, giving 1 for en and 2
        // otherwise.
        if (get_selected_lang().equalsIgnoreCase("en")) {
            lang = "1";
        } else {
            lang = "2";
        }
        params.put("lang", lang);
        params.put("approval_id", approval_id);
        params.put("notes", notes);
        params.put("operation", operation);
        params.put("request_id", request_id);
        params.put("request_type", request_type);
        return params;

    }

    //fcm

    public static HashMap<String, String> get_FCM_Params(String action, String employee_code, String company_id,String branch_id, String fcm_token, String device_token) {
        // fcm_token and device_token are both stored as given, while device_type is fixed to
        // android and cannot be set by the caller.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("fcm_token", fcm_token);
        map.put("device_token", device_token);
        map.put("device_type", "android");
        map.put("lang_code", get_selected_lang());

        return map;
    }

    //save password

    public static HashMap<String, String> get_save_password_Info(String action, String employee_code, String company_id, String branch_id, String old_password, String password) {
        // Both old_password and password go into the map as plain strings; no comparison or check
        // between them happens here.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("old_password", old_password);
        map.put("password", password);
        map.put("lang_code", get_selected_lang());

        return map;
    }
//branch geolocation
    public static HashMap<String, String> get_branch_data_Params() {
        // Takes no arguments: the action is fixed to branch_geolocation and only the language code
        // is added.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", "branch_geolocation");
        map.put("lang_code", get_selected_lang());

        return map;
    }



    //save time-in time -out

    public static HashMap<String, String> save_in_out_Params(String action,String employee_code,String company_id,String branch_id,String check_type) {
        // check_type is the one key this has beyond get_in_out_status_Params; its value is
        // whatever the caller passes.
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("check_type",check_type);
        map.put("lang_code", get_selected_lang());

        return map;
    }

 //get intime or out time status
    public static HashMap<String, String> get_in_out_status_Params(String action, String employee_code, String company_id, String branch_id) {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("action", action);
        map.put("company_id", company_id);
        map.put("branch_id", branch_id);
        map.put("employee_code", employee_code);
        map.put("lang_code", get_selected_lang());

        return map;
    }


}
