/*
 * Configures the app for one company. The user types a company name and taps save; after a
 * non-empty check, a GET request sends that name to the configuration endpoint. On success the
 * first returned entry supplies branch and company ids, which go into preferences, and a cloud
 * path from which the static URLs in WebConstants are rebuilt. A dialog that cannot be dismissed
 * then closes the screen on OK. Network and parsing failures show error toasts. A separate POST to
 * the rebuilt BASE_URL fetches a company's branches into the spinner, with a prompt entry first.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.BranchListModel;
import apps.webmazix.zetalents_new.all.util.RegExp;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartGETWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Config extends LocalizeActivity implements View.OnClickListener {

    private Context curr_Context;
    private Activity curr_Activity;
    private Spinner sp_BranchDropDown;
    private EditText serverNameEditText, userNameEditText, mobileAppLicenseEditText, paswordEditText, et_companyname;
    /**
     * Starts empty and holds the company id from the last successful configuration response.
     */
    String strCompanyId = "";
    /**
     * Set from the same response as strCompanyId; strCloudFullPath is the base every rebuilt URL
     * starts with.
     */
    String strCloudFullPath, strBranchId;
    private TextView tv_save, tv_UserName_Error, tv_ServerNameError, tv_MobileAppLicense_Error, tv_Password_Error, tv_company_error;

    private ImageView ivBack;
    /**
     * Parsed branch records; cleared at the start of each branch request so repeated calls do not
     * stack duplicates.
     */
    private ArrayList<BranchListModel> arr_branch = new ArrayList<>();
    /**
     * Spinner labels, one longer than arr_branch because a prompt sits at index 0. Spinner
     * position p therefore matches arr_branch.get(p - 1), e.g. position 2 is the second branch.
     */
    private ArrayList<String> arr_branch_names = new ArrayList<>();


    /**
     * findids must run before onclick, because onclick attaches listeners to views that findids
     * looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_other);

        curr_Activity = this;

        curr_Context = this;

        findids();

        onclick();
    }

    private void onclick() {

        tv_save.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    private void findids() {

        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_UserName_Error = (TextView) findViewById(R.id.tv_UserName_Error);
        tv_ServerNameError = (TextView) findViewById(R.id.tv_servername_error);
        tv_MobileAppLicense_Error = (TextView) findViewById(R.id.tv_MobileAppLicense_Error);
        tv_Password_Error = (TextView) findViewById(R.id.tv_Password_Error);
        tv_company_error = (TextView) findViewById(R.id.tv_company_error);

        sp_BranchDropDown = (Spinner) findViewById(R.id.sp_BranchDropDown);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        serverNameEditText = (EditText) findViewById(R.id.serverNameEditText);
        userNameEditText = (EditText) findViewById(R.id.usernameEditText);
        mobileAppLicenseEditText = (EditText) findViewById(R.id.mobileAppLicenseEditText);
        paswordEditText = (EditText) findViewById(R.id.passwordEditText);

        et_companyname = (EditText) findViewById(R.id.et_companyname);
    }


    /**
     * Only the company name field is checked; the server, user, license and password fields are
     * not validated here.
     */
    private boolean checkConfigurationValidation() {
        boolean blnValid = true;

        boolean companyEmpty = RegExp.chkEmpty(et_companyname.getText().toString());

        // When RegExp.chkEmpty reports the text empty, the error label is shown and shaken for 700
        // ms, and false stops the request. Otherwise any earlier error is hidden.
        if (companyEmpty) {
            tv_company_error.setText(getString(R.string.enterservername));
            tv_company_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_company_error);
            blnValid = false;

        } else {
            tv_company_error.setVisibility(View.GONE);
        }
        return blnValid;
    }

    @Override
    public void onClick(View v) {

        // The back icon behaves like the system back button. Save sends the request only when
        // validation passes, so an empty name never reaches the network.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.tv_save:
                System.out.println("Call Config API");
                if (checkConfigurationValidation()) {
                    callConfigurationWebApi();
                }
                break;
        }
    }

    /**
     * Builds and queues the configuration GET. All results arrive in the listener, on success or
     * on error.
     */
    private void callConfigurationWebApi() {

        String companyName = et_companyname.getText().toString();
        WebApiParams.getnewConfigurationParams(companyName);

        // Uri.encode keeps the name from breaking the query string; a name like "A & B" is sent as
        // "A%20%26%20B". The true flag is passed on to SmartGETWebRequest.
        SmartGETWebRequest smartGETWebRequest = new SmartGETWebRequest(WebConstants.CONFIG_URL + "?strCompanyKeyName=" + Uri.encode(companyName), Activity_Config.this, true, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {

                try {
                    // The body must be a JSON array. Only the first entry is read, so an empty
                    // array throws here and ends in the generic error toast below.
                    JSONArray jsonArray = new JSONArray(object.toString());
                    JSONObject obj = jsonArray.getJSONObject(0);

                    // optString gives an empty string rather than throwing when the key is
                    // missing, which is what the empty check below relies on.
                    strCloudFullPath = obj.optString("strCloudFullPath");

                    // server base url
                    Log.v("serverbaseURl: ", strCloudFullPath);
                    // An entry without a server address configures nothing.
                    if (strCloudFullPath.isEmpty()) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        return;
                    }

                    strBranchId = obj.optString("strBranchId");
                    Log.v("BranchID: ", strBranchId);

                    strCompanyId = obj.optString("strCompanyId");
                    Log.v("CompanyId: ", strCompanyId);

                    // The ids are stored before the URLs are rebuilt, so they persist whenever a
                    // cloud path was returned.
                    MyAppPreference.getInstance(curr_Activity).saveInPreference(Constant.KEY_CONFIG_BRANCH_ID, strBranchId);
                    MyAppPreference.getInstance(curr_Activity).saveInPreference(Constant.KEY_CONFIG_COMPANY_ID, strCompanyId);


                    // No separator is inserted, so the returned path needs a trailing slash; a
                    // path P ending in "/" gives BASE_URL P + "api2/api.php". Three of the URLs
                    // point at the same workflow endpoint. The fields are static, so requests made
                    // afterwards anywhere in the process use the new hosts. The path itself is
                    // also saved under "Serverurl".
                    if (strCloudFullPath != null && !strCloudFullPath.isEmpty()) {
                        WebConstants.BASE_URL = strCloudFullPath + "api2/api.php";
                        WebConstants.NOTIFICATION_URL = strCloudFullPath + "workflow/WorkFlowApi.php";
                        WebConstants.ACCEPT_REJECT_URL = strCloudFullPath + "workflow/WorkFlowApi.php";
                        WebConstants.COMMMON_URL = strCloudFullPath + "workflow/WorkFlowApi.php";
                        WebConstants.COMMON_SYSTEM_URL = strCloudFullPath + "api/system_request_api.php";
                        MyAppPreference.getInstance(curr_Activity).saveInPreference("Serverurl", strCloudFullPath);

                    }

                    // Cancelable is false, so the user must tap OK, and OK finishes this activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Config.this);
                    builder.setMessage(getString(R.string.success))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and missing connectivity get a slow-internet message; every other
                // Volley error gets a general connection message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });

        // Nothing is sent until the request is added to the shared queue.
        VolleySingleton.getInstance().addToRequestQueue(smartGETWebRequest);

    }


    /**
     * Posts a request for the company's branches and fills the spinner from the reply.
     */
    private void callBranchListTypeApi() {
        arr_branch.clear();
        arr_branch_names.clear();
        MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        // The action name "get_company_branch" is passed to WebApiParams to build the POST body.
        HashMap<String, String> params = WebApiParams.getRequestBranchParams("get_company_branch");

        // The URL is read when the request is built, so it reflects whatever BASE_URL the
        // configuration step last wrote.
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Both "status" and "msg" are required; if either is missing getInt or
                    // getString throws and the generic toast is shown. Any status other than 1
                    // shows the server's msg.
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.getString("msg");
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("branch");

                        Type listType = new TypeToken<ArrayList<BranchListModel>>() {
                        }.getType();

                        // Gson maps each element of the "branch" array to a BranchListModel. The
                        // null guard keeps addAll from receiving null.
                        ArrayList<BranchListModel> response = new Gson().fromJson(jsonArray.toString(), listType);

                        if (response != null) {
                            arr_branch.addAll(response);
                        }
                        // The prompt is added even when there are no branches. With two branches A
                        // and B the labels become [prompt, A, B].
                        arr_branch_names.add(0, getString(R.string.select_Branch));
                        for (BranchListModel branch : arr_branch) {
                            arr_branch_names.add(branch.getBranch_name());
                        }
                        showdata();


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
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }


    private void showdata() {

        // The same row layout serves both the closed spinner and its drop-down, with each label
        // placed in R.id.text_Spinner.
        ArrayAdapter adapter = new ArrayAdapter<>(curr_Context, R.layout.module2_sipnner, R.id.text_Spinner, arr_branch_names);

        adapter.setDropDownViewResource(R.layout.module2_sipnner);

        sp_BranchDropDown.setAdapter(adapter);

    }


}
