/*
 * Shows a profile screen opened from a notification. onCreate loads the layout, looks up the
 * views, wires the back button and then posts a "profile" request for the applicant code carried
 * by the launching Intent. The request uses the company and branch IDs of the stored login and
 * goes through the shared Volley queue. A reply with status 1 fills the text views through
 * setData from its data, the applicant's User; any failure becomes an error toast. The stored
 * login is left as it is.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.User;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class NotificationProfile extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both this field and curr_Context hold this activity. The callbacks use curr_Activity for
     * toasts because inside the anonymous listener "this" is the listener.
     */
    private Activity curr_Activity;
    private Context curr_Context;
    private ImageView imageView2;
    private ImageView ivBack;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_gender;
    private TextView edt_officePhone;
    private TextView edt_mobileNo;
    private TextView edt_work_email;
    private TextView edt_address;
    private TextView edt_employeeName;
    private TextView tv_designation;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_notification);
        curr_Activity = this;
        curr_Context = this;
        Log.e("sdfv", "sdf");
        // findViews must run before setListeners, because setListeners dereferences ivBack, which
        // stays null until it is looked up.
        findViews();
        setListeners();
        callProfileApi();
    }

    /**
     * Builds the POST parameters from the action "profile", the "applicantCode" extra (null when
     * the Intent lacks it) and the logged-in user's company and branch IDs, then queues a
     * SmartPostWebRequest against WebConstants.BASE_URL.
     */
    private void callProfileApi() {
        Userdetails userLoginDetails = MyAppPreference.getInstance(this).getUserLoginDetails();//get login credentials from shared preferences
        HashMap<String, String> webPostDataParams = WebApiParams.getUserProfileInfo("profile", getIntent().getStringExtra("applicantCode"), userLoginDetails.getCompany_id(), userLoginDetails.getBranch_id());

        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.BASE_URL, this, true, webPostDataParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject JSOB = new JSONObject(response.toString());
                    // getInt and getString throw JSONException when a key is missing or can't be
                    // converted, and that lands in the catch below with the generic toast. A reply
                    // of {"status":"1","msg":"ok"} still passes, because getInt converts numeric
                    // strings.
                    int status = JSOB.getInt("status");
                    String msg = JSOB.getString("msg");
                    // A status of 1 shows the applicant's profile from data; any other status
                    // shows the server's msg.
                    if (status == 1) {
                        setData(new Gson().fromJson(JSOB.getJSONObject("data").toString(), User.class));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, msg);

                    }
                } catch (Exception e) {

                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and lost connectivity get the slow-internet message. Every other Volley
                // error, such as a server error response, gets the generic connection message.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }

        });
        // The request runs asynchronously, so callProfileApi returns before either callback fires.
        VolleySingleton.getInstance().addToRequestQueue(request);
    }


    private void findViews() {
        imageView2 = findViewById(R.id.iv_profile_pic);
        ivBack = findViewById(R.id.ivBack);
        tv_name = findViewById(R.id.tv_name);
        tv_designation = findViewById(R.id.tv_designation);
        tv_age = findViewById(R.id.tv_age);
        tv_gender = findViewById(R.id.tv_gender);
        edt_officePhone = findViewById(R.id.edt_officePhone);
        edt_mobileNo = findViewById(R.id.edt_mobileNo);
        edt_work_email = findViewById(R.id.edt_work_email);
        edt_address = findViewById(R.id.edt_address);
        edt_employeeName = findViewById(R.id.edt_employeeName);
    }

    /**
     * Must run after findViews, or the text views are null. The same getPhone_number value fills
     * both the office and mobile fields, getName fills both name fields, and the designation view
     * shows getManager.
     */
    private void setData(User userDetails) {
        tv_name.setText(userDetails.getName());
        tv_designation.setText(userDetails.getManager());
        tv_age.setText(userDetails.getAge());
        tv_gender.setText(userDetails.getGender());
        edt_officePhone.setText(userDetails.getPhone_number());
        edt_mobileNo.setText(userDetails.getPhone_number());
        edt_work_email.setText(userDetails.getEmail());
        edt_address.setText(userDetails.getAddress());
        edt_employeeName.setText(userDetails.getName());
    }

    private void setListeners() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only ivBack is registered, so this is the only case. finish returns to whatever activity
        // launched this screen.
        switch (view.getId()) {
            case R.id.ivBack:
              finish();
        }
    }


}
