/*
 * Holds string keys for the saved language, image and page numbers, configured company and branch,
 * and a file path. The fields are public, static and not final, so any code can reassign them.
 */
package apps.webmazix.zetalents_new.all.constants;

public class Constant {
    public static String KEY_LANG = "zetalents_lang";
    public static String KEY_SAVED_LANGUAGE = "saved_lang";
    public static String IMAGE_NUMBER = "image_number";
    public static String PAGE_NUMBER = "page_number";

    public static String KEY_CONFIG_COMPANY_ID = "config_comp_id";

    public static String KEY_CONFIG_BRANCH_ID = "config_branch_id";
    public static String KEY_CONFIG_BRANCH_NAME = "config_branch_name";

    public static String FILE_PATH = "file_path";
}
