package apps.webmazix.zetalents_new.all.util;

import android.util.Patterns;

/**
 * Input checks shared by the forms.
 */
public class RegExp {

    /**
     * True for null, empty or blank text.
     */
    public static boolean chkEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return !chkEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A password is required: any non-blank text passes.
     */
    public static boolean isValidPASSWORD(String password) {
        return !chkEmpty(password);
    }
}
