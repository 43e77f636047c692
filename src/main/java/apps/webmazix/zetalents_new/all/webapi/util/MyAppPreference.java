/*
 * Keeps the app's stored user, salary-raise and language data in one private SharedPreferences
 * file, turning model objects into JSON with Gson and reading them back. getInstance creates the
 * single instance and, on its first call, opens the file and one shared editor. Both are held in
 * static fields that every other method uses, so getInstance must run before any of them. Each
 * save writes with commit, which blocks until the value is written. User and Userdetails share one
 * key, so both readers parse whichever was saved last.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import android.content.Context;
import android.content.SharedPreferences;

import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.constants.PrefrenceConstants;
import apps.webmazix.zetalents_new.all.modal.SalaryRaise;
import apps.webmazix.zetalents_new.all.modal.User;
import apps.webmazix.zetalents_new.all.modal.Userdetails;

import com.google.gson.Gson;

public class MyAppPreference {

    private static String SharedPreferenceKey = "Zetlent";

    private static SharedPreferences mPreferences = null;
    private static SharedPreferences.Editor mEditor;
    private static MyAppPreference mInstance = null;
    private Context context;

    private MyAppPreference() {

    }

    /**
     * Only the first call, while mPreferences is still null, opens the file; later calls ignore
     * the context they are given. Taking the application context keeps an activity passed in from
     * being held by the static field.
     */
    public static MyAppPreference getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new MyAppPreference();
        }

        if (mPreferences == null) {
            mPreferences = context
                    .getApplicationContext()
                    .getSharedPreferences(SharedPreferenceKey, Context.MODE_PRIVATE);
            // All save methods share this one editor, so each commit writes every change pending
            // on it, not just its own key.
            mEditor = mPreferences.edit();
        }
        return mInstance;
    }

    public void saveInPreference(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void save_User_detail(User user) {
        mEditor.putString(PrefrenceConstants.KEY_USER_JSON_DETAILS, new Gson().toJson(user));
        mEditor.commit();
    }

    /**
     * Returns an empty string, not null, when the key was never saved.
     */
    public String getFromPreference(String key) {
        return mPreferences.getString(key, "");
    }

    /**
     * Returns null when the user key holds nothing; otherwise it parses whatever JSON is there,
     * which saveUserLoginDetails may have written as a Userdetails.
     */
    public User getUserDetails() {

        String user = mPreferences.getString(PrefrenceConstants.KEY_USER_JSON_DETAILS, "");
        if (user != null && !user.equals("")) {
            return new Gson().fromJson(user, User.class);
        }
        return null;
    }

    /**
     * True when the shared user key holds JSON that Gson turns into a non-null Userdetails; an
     * empty value gives false, and malformed JSON makes fromJson throw instead of returning false.
     */
    public boolean isAutoLogin() {
        String user = mPreferences.getString(PrefrenceConstants.KEY_USER_JSON_DETAILS, "");
        if (user != null && !user.equals("")) {
            Userdetails userdetail = new Gson().fromJson(user, Userdetails.class);
            if (userdetail != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites anything save_User_detail stored, since both use the same key.
     */
    public void saveUserLoginDetails(Userdetails user) {
        mEditor.putString(PrefrenceConstants.KEY_USER_JSON_DETAILS, new Gson().toJson(user));
        mEditor.commit();
    }

    public Userdetails getUserLoginDetails() {

        String user = mPreferences.getString(PrefrenceConstants.KEY_USER_JSON_DETAILS, "");
        if (user != null && !user.equals("")) {
            return new Gson().fromJson(user, Userdetails.class);
        }
        return null;
    }

    public void saveUserSalaryRaiseDetails(SalaryRaise raise) {
        mEditor.putString(PrefrenceConstants.KEY_SALARY_RAISE_JSON_DETAILS, new Gson().toJson(raise));
        mEditor.commit();
    }

    public SalaryRaise getUserSalaryRaiseDetails() {

        String raise = mPreferences.getString(PrefrenceConstants.KEY_SALARY_RAISE_JSON_DETAILS, "");
        if (raise != null && !raise.equals("")) {
            return new Gson().fromJson(raise, SalaryRaise.class);
        }
        return null;
    }

    public String get_selected_lang() {
        return mPreferences.getString(Constant.KEY_LANG, "");
    }

    /**
     * Also sets MyAppSession.lang, so code reading that field sees the new language without
     * reading preferences; get_selected_lang returns an empty string until this has run once.
     */
    public void save_selected_lang(String lang) {
        mEditor.putString(Constant.KEY_LANG, lang);
        MyAppSession.lang = lang;
        mEditor.commit();
    }


}
