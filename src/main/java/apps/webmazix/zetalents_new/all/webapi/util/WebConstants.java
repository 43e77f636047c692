/*
 * Holds the web service URLs as public, non-final static strings that any code can reassign; all
 * but CONFIG_URL start empty.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

public class WebConstants {


    public static String COMMMON_URL = "";
    public static String ACCEPT_REJECT_URL = "";
    public static String NOTIFICATION_URL = "";
    public static String COMMON_SYSTEM_URL = "";


    public static String BASE_URL = "";




    public static String CONFIG_URL = "http://203.0.113.10/CloudPath/mobile/MobileWebService.asmx/getCompanyCloudPath";

}
