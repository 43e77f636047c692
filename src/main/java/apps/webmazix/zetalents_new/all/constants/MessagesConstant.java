/*
 * Gives readable names to the exact strings for leave, overtime, vacation, country, city, business
 * trip, travel method and other request types, plus leave and business trip requests. A changed
 * value must still match every place that reads it.
 */
package apps.webmazix.zetalents_new.all.constants;

public class MessagesConstant {
    public static String request_leavetype = "getLeaveType";

    public static String request_overtime = "getOvertimeType";
    public static String request_vacation = "getVacationType";
    public static String Getcountries = "getCountries";
    public static String getbusinesstriptype = "getBusinessTripType";
    public static String gettravelmethod = "getTravelMethod";
    public static String leaverequest = "leave_request";
    public static String businesstrip = "business_trip_request";
    public static String Getcities = "getCities";
    public static String othreqsttype = "getOtherRequestType";
}
