/*
 * Runs the sign-in screen, which checks the typed username and password plus stored company and
 * branch settings, then posts them to the web API. onCreate binds the views, restores saved
 * credentials from preferences and, when started with the "ischange" extra, signs in at once with
 * no button press. A successful login stores the credentials and user details, registers the
 * device's push token with the server, and replaces the task with the drawer screen. The same
 * screen also opens the forgot-password and config screens, and restarts itself when a language is
 * picked.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.RegExp;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppSession;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class Activity_Login extends LocalizeActivity implements View.OnClickListener {

    /**
     * Holds this activity, so the anonymous response listeners below can reach it for preferences
     * and toasts.
     */
    private Activity curr_Activity;
    private TextView btn_login;
    private EditText et_username, et_pwd;
    private TextView tv_email_error, tv_pwd_error;
    private EditText etdialogEmail;
    private TextView tv_demail_error;
    private TextView btnTvForgetPwd;
    private String deviceId, fcmToken;
    private ImageView ivSettings;
    /**
     * Set by checkLoginValidation from stored config; callLoginApi reads this and comp_id, so
     * validation must run first.
     */
    private String branch_id;
    private String comp_id;
    CheckBox ck_remberme;

    /**
     * True only when the launching intent carries "ischange"; it triggers an automatic login in
     * onCreate.
     */
    boolean ischange;
    private LinearLayout ll_english;
    private LinearLayout ll_arabic;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        curr_Activity = this;

        // findids must run before the auto-login check below, because it fills the username and
        // password fields from preferences and the login request reads them from those fields.
        findids();
        onclick();

        if (getIntent() != null) {
            ischange = getIntent().getBooleanExtra("ischange", false);
            if (ischange) {
                // On the automatic path, a failed check just shows the usual error labels and
                // leaves the user on the form.
                if (checkLoginValidation()) {
                    callLoginApi();
                }
            }

        }

    }

    private void onclick() {
        btn_login.setOnClickListener(this);
        btnTvForgetPwd.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        ll_english.setOnClickListener(this);
        ll_arabic.setOnClickListener(this);
    }

    private void findids() {
        btn_login = findViewById(R.id.btn_login);
        et_username = findViewById(R.id.et_username);
        et_pwd = findViewById(R.id.et_pwd);
        tv_email_error = findViewById(R.id.tv_email_error);
        tv_pwd_error = findViewById(R.id.tv_pwd_error);
        btnTvForgetPwd = findViewById(R.id.btnTvForgetPwd);
        ivSettings = findViewById(R.id.ivSettings);
        ll_english = findViewById(R.id.ll_english);
        ll_arabic = findViewById(R.id.ll_arabic);
        ck_remberme = findViewById(R.id.ck_remberme);
        // Without remember-me the login is kept only for a relogin in another language.
        boolean remembered = MyAppPreference.getInstance(curr_Activity).getFromPreference("rememberme").equals("1");
        if (!remembered && !getIntent().getBooleanExtra("ischange", false)) {
            MyAppPreference.getInstance(curr_Activity).saveInPreference("username", "");
            MyAppPreference.getInstance(curr_Activity).saveInPreference("password", "");
        } else if (!MyAppPreference.getInstance(curr_Activity).getFromPreference("username").equals("")) {
            et_username.setText(MyAppPreference.getInstance(curr_Activity).getFromPreference("username"));
            et_pwd.setText(MyAppPreference.getInstance(curr_Activity).getFromPreference("password"));
            ck_remberme.setChecked(remembered);
        }

    }

    /**
     * Runs every check without stopping early, so all problems show at once. For example, an empty
     * username with no stored branch id shows the username error label, and also the config toast,
     * and returns false.
     */
    private boolean checkLoginValidation() {
        boolean valid = true;
        String password = et_pwd.getText().toString();
        String username = et_username.getText().toString();

        // These reads are a side effect the login request depends on: callLoginApi sends whatever
        // values this method last stored.
        branch_id = MyAppPreference.getInstance(this).getFromPreference(Constant.KEY_CONFIG_BRANCH_ID);
        comp_id = MyAppPreference.getInstance(this).getFromPreference(Constant.KEY_CONFIG_COMPANY_ID);

        if (RegExp.chkEmpty(username)) {
            valid = false;
            tv_email_error.setText(getString(R.string.invalidusername));
            tv_email_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_email_error);
        } else {

            tv_email_error.setVisibility(View.GONE);
        }
        if (!RegExp.isValidPASSWORD(password)) {
            valid = false;
            tv_pwd_error.setText(getString(R.string.passwordrequired));
            tv_pwd_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_pwd_error);
        } else {

            tv_pwd_error.setVisibility(View.GONE);
        }
        // The login cannot be sent until both ids are set, so the user is asked to fill in the
        // config screen opened by the settings icon.
        if (branch_id.equals("") || comp_id.equals("")) {
            Toast.makeText(Activity_Login.this, getString(R.string.plz_enter_config), Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    @Override
    public void onClick(View v) {
        // Both language cases follow the same steps: save the choice, set the session language,
        // then start a new copy of this screen.
        switch (v.getId()) {
            case R.id.btn_login:

                if (checkLoginValidation()) {
                    callLoginApi();
                }
                break;
            case R.id.btnTvForgetPwd:
                Intent iIntent = new Intent(curr_Activity, ForgotPasswordActivity.class);
                curr_Activity.startActivity(iIntent);

                break;
            case R.id.ivSettings:
                Intent iIntentConfig = new Intent(curr_Activity, Activity_Config.class);
                curr_Activity.startActivity(iIntentConfig);
                break;
            case R.id.ll_english:
                // The choice is written both to preferences and to the in-memory session value,
                // before the restart reads either.
                MyAppPreference.getInstance(this).save_selected_lang("en");
                MyAppSession.lang = "en";
                Intent iIntentlang= new Intent(this, Activity_Login.class);
                // These flags together make the new login screen the only activity in a fresh
                // task; finish() then drops this instance, so Back cannot return to the
                // old-language screen.
                iIntentlang.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                iIntentlang.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                iIntentlang.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(iIntentlang);
                finish();

                break;
            case R.id.ll_arabic:
                MyAppPreference.getInstance(this).save_selected_lang("ar");
                MyAppSession.lang = "ar";
                Intent iIntentlangara= new Intent(this, Activity_Login.class);
                iIntentlangara.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                iIntentlangara.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                iIntentlangara.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(iIntentlangara);
                finish();

                break;


        }
    }

    /**
     * Posts the branch-data request and reacts only to failure: a status other than 1 shows the
     * server's "msg". A success status is ignored.
     */
    private void call_brand_wise_lat_lng() {
        HashMap<String, String> mHashMapParams = WebApiParams.get_branch_data_Params();
        SmartPostWebRequest mSmartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, this, true, mHashMapParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object mObject) {
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(mObject.toString());
                    int mStatus = mJsonObject.getInt("status");
                    String msg = mJsonObject.getString("msg");
                    if (mStatus != 1) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, msg);
                    }

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and lost connections get the slow-internet message; any other Volley
                // error gets the generic connection-error message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {

                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(mSmartPostWebRequest);
    }

    private void callLoginApi() {

        // The password and username are read from the fields at send time, while the company and
        // branch ids come from the fields that checkLoginValidation set.
        HashMap<String, String> mHashMapParams = WebApiParams.getLoginParams("login", et_pwd.getText().toString(), comp_id, branch_id, et_username.getText().toString());
        SmartPostWebRequest mSmartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, this, true, mHashMapParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object mObject) {
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(mObject.toString());
                    int mStatus = mJsonObject.getInt("status");
                    String message = mJsonObject.getString("msg");
                    if (mStatus == 1) {
                        // Credentials are saved on every successful login, whatever the checkbox
                        // says. findids then clears them on the next plain start, unless
                        // "rememberme" was saved as "1".
                        MyAppPreference.getInstance(curr_Activity).saveInPreference("username", et_username.getText().toString());
                        MyAppPreference.getInstance(curr_Activity).saveInPreference("password", et_pwd.getText().toString());
                        MyAppPreference.getInstance(curr_Activity).saveInPreference("rememberme", ck_remberme.isChecked() ? "1" : "");

                        // A missing "data" object or a JSON shape Gson cannot map throws, and
                        // lands in the catch below as the generic error toast.
                        JSONObject mJsonObjectData = mJsonObject.getJSONObject("data");
                        Userdetails mUserdetails = new Gson().fromJson(mJsonObjectData.toString(), Userdetails.class);
                        MyAppPreference.getInstance(curr_Activity).saveUserLoginDetails(mUserdetails);
                        // Token registration is sent before the home screen opens. Its request is
                        // already queued, so it goes out even though this activity finishes right
                        // after.
                        register_FCM_token(mUserdetails);
                        // The home screen opens only when Gson produced an object; otherwise the
                        // user stays on the login form with no message.
                        if (mUserdetails != null) {

                            openHomeScreen();
                        }
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, message);
                    }
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(mSmartPostWebRequest);
    }


    /**
     * register device token in server
     *
     * @param mUserdetails
     */
    private void register_FCM_token(Userdetails mUserdetails) {
        // getToken can throw IllegalStateException when Firebase has not been initialised. The
        // catch initialises it, and the null check below then asks for the token again.
        try {
            fcmToken = FirebaseInstanceId.getInstance().getToken();

        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(this);
        }
        // Only whether a token was obtained is printed, not its value.
        System.out.println("fcm token:-" + (fcmToken != null ? "received" : "null"));

        // Get updated InstanceID token.
        if (fcmToken == null)
            fcmToken = FirebaseInstanceId.getInstance().getToken();

        // The device is identified by the platform's ANDROID_ID, sent along with the token.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        registerDevice(fcmToken, deviceId, mUserdetails);
    }

    private void registerDevice(String fcmToken, String deviceId, Userdetails mUserdetails) {
        // The employee code, company id and branch id come from the user details the login reply
        // returned, not from the login form.
        HashMap<String, String> mHashMapParams = WebApiParams.get_FCM_Params("update_fcm_token", mUserdetails.getEmployee_code(), mUserdetails.getCompany_id(), mUserdetails.getBranch_id(), fcmToken, deviceId);
        // This request passes false as the third constructor argument, where the other requests
        // here pass true.
        SmartPostWebRequest mSmartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, this, false, mHashMapParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object mObject) {
                JSONObject mJsonObject = null;
                try {
                    mJsonObject = new JSONObject(mObject.toString());
                    // optString is used here, so a missing "status" gives an empty string instead
                    // of throwing. A reply whose status is not "1" has no effect.
                    String mStatus = mJsonObject.optString("status");
                    if (mStatus.equals("1")) {

                    }

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(Activity_Login.this, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(Activity_Login.this, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(Activity_Login.this, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(mSmartPostWebRequest);
    }

    private void openHomeScreen() {
        Intent iIntent = new Intent(curr_Activity, Activity_Drawer.class);
        // Clearing the task makes the drawer screen the new root, so Back from it does not lead
        // back to login.
        iIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iIntent);
        finish();
    }

    /**
     * Builds a dialog from dialog_forget_pwd and stores its email field and error label in fields,
     * so checkForgetValidation can read them. It must be called before that method.
     */
    private void showForgetDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_forget_pwd, null, false);
        ImageView ivCancel = dialogLayout.findViewById(R.id.IVCancel);
        etdialogEmail = dialogLayout.findViewById(R.id.et_username);
        TextView btnApply = dialogLayout.findViewById(R.id.btnApply);
        tv_demail_error = dialogLayout.findViewById(R.id.tv_email_error);
        alert.setView(dialogLayout);
        AlertDialog dialog = alert.create();

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkForgetValidation();
            }
        });
        // The window animation is set on the created dialog before show(), so it applies when the
        // dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Accepts the email only if RegExp.isValidEmail passes. Otherwise it shows and shakes the
     * dialog's error label for 1000 ms, a longer shake than the 700 ms on the login form.
     */
    private boolean checkForgetValidation() {
        boolean valid = true;
        String email = etdialogEmail.getText().toString();
        if (!RegExp.isValidEmail(email)) {
            valid = false;
            tv_demail_error.setText(getString(R.string.emailrequired));
            tv_demail_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(1000).playOn(tv_demail_error);
        } else {
            tv_demail_error.setVisibility(View.GONE);
        }
        return valid;
    }
}
