/*
 * Startup screen that applies a stored server address to the WebConstants endpoints, asks for
 * location permission, and after a fixed delay opens the drawer or the login screen depending on
 * the auto-login flag. On the auto-login path it also reads the Firebase token and posts it to
 * BASE_URL with the device's ANDROID_ID and the stored login's employee, company and branch IDs.
 * The endpoint overrides come first because requests built after this point read those static
 * fields.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppSession;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.PermissionUtility;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;

import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    /**
     * The delay in milliseconds, 3000, i.e. three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private final Handler handler = new Handler();
    private String fcmToken;
    private String deviceId;
    Activity curr_activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        curr_activity = this;

        String serverurl = MyAppPreference.getInstance(curr_activity).getFromPreference("Serverurl");

        // A null or empty stored value keeps whatever WebConstants already holds. The value is
        // joined as is with no separator added, so a stored base of X/ gives X/api2/api.php.
        if(serverurl !=null && !serverurl.isEmpty() ) {
            WebConstants.BASE_URL = serverurl + "api2/api.php";
            WebConstants.NOTIFICATION_URL = serverurl + "workflow/WorkFlowApi.php";
            WebConstants.ACCEPT_REJECT_URL = serverurl + "workflow/WorkFlowApi.php";
            WebConstants.COMMMON_URL = serverurl + "workflow/WorkFlowApi.php";
            WebConstants.COMMON_SYSTEM_URL = serverurl + "api/system_request_api.php";
        }
        // The permission request does not block: the timer below starts whatever the user answers.
        ask_gps_permission();
        // The Handler is created on the main thread, so run() fires there after SPLASH_TIME_OUT,
        // unless the screen is left first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /*
                 * Get auto-login flag from Preferences
                 * */
                Intent i;
                // if true go to Activity_Drawer else go to Activity_Login
                if (MyAppPreference.getInstance(getApplicationContext()).isAutoLogin()) {
                    // Both branches set the session language from preferences before leaving the
                    // splash screen.
                    MyAppSession.lang = MyAppPreference.getInstance(Splash.this).get_selected_lang();
                    onrefreshtoken();
                    // The registration request is only queued here, and finish() below does not
                    // wait for its reply.
                    registerFCMToken();
                    i = new Intent(Splash.this, Activity_Drawer.class);
                    startActivity(i);
                    finish();
                } else {
                    MyAppSession.lang = MyAppPreference.getInstance(Splash.this).get_selected_lang();
                    i = new Intent(Splash.this, Activity_Login.class);
                    startActivity(i);
                    finish();
                }

            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void ask_gps_permission() {
        PermissionUtility.checkLocationPermission(Splash.this);
    }

    /**
     * Fetches the token, reads ANDROID_ID and passes both to registerDevice. fcmToken can still be
     * null when it is sent.
     */
    private void registerFCMToken() {
        try {
            fcmToken = FirebaseInstanceId.getInstance().getToken();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(this);
        }
        System.out.println("fcm token received: " + (fcmToken != null));
        if (fcmToken != null) {
            fcmToken = FirebaseInstanceId.getInstance().getToken();
        }
        deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        registerDevice(fcmToken, deviceId);
    }

    /**
     * Sends the action "update_fcm_token" with the stored employee code, company ID, branch ID,
     * token and ANDROID_ID to BASE_URL.
     */
    private void registerDevice(String fcmToken, String android_id) {
        Userdetails userLoginDetails = MyAppPreference.getInstance(this).getUserLoginDetails();
        HashMap<String, String> params =WebApiParams.get_FCM_Params("update_fcm_token",userLoginDetails.getEmployee_code(),userLoginDetails.getCompany_id(),userLoginDetails.getBranch_id(),fcmToken,android_id);
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_activity, false, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject JSOB = new JSONObject(response.toString());
                    // optString does not throw when "status" is missing, so only a reply that is
                    // not valid JSON reaches the catch.
                    String status = JSOB.optString("status");
                    // The result status is checked but no action is taken
                    status.equals("1");


                } catch (Exception e) {

                    WebmazixToast.getInstance().showErrorToast(curr_activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and lost connectivity show the slow-internet toast, and all other
                // Volley errors show the connection-error toast.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    WebmazixToast.getInstance().showErrorToast(curr_activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_activity, getString(R.string.connectionerror));
                }
            }

        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Fetches the token and the instance ID but keeps neither. It only logs whether a token was
     * returned.
     */
    private void onrefreshtoken() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        FirebaseInstanceId.getInstance().getId();
        Log.e("TAG", "Refreshed token received: " + (refreshedToken != null));
    }

}
