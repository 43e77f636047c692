/*
 * Two static language-code strings, Arabic "ar" and English "en".
 */
package apps.webmazix.zetalents_new.all.modal;

public class Language {
    public static  String ARABIC ="ar";
    public static  String ENGLISH ="en";




}
