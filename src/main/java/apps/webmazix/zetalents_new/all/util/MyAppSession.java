/*
 * Holds a server URL in a static field that stays empty until assigned.
 */
package apps.webmazix.zetalents_new.all.util;

public class MyAppSession {

public static String serverurl="";

}
