/*
 * Holds the current language code, "en" until save_selected_lang replaces it.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

public class MyAppSession {

    public static String lang = "en";

    public MyAppSession() {

    }
}
