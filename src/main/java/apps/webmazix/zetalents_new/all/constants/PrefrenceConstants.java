/*
 * Two keys whose names mark JSON data for user details and salary raise details.
 */
package apps.webmazix.zetalents_new.all.constants;

public class PrefrenceConstants {
    public static String KEY_USER_JSON_DETAILS = "jsonUserDetails";
    public static String KEY_SALARY_RAISE_JSON_DETAILS = "jsonSalaryRaiseDetails";
}
