/*
 * Lets a user request a new password by choosing a company and branch from server-filled dropdowns
 * and entering an employee code and email. onCreate immediately requests the company and branch
 * lists. Their response fills model lists plus parallel display-string lists, each display list
 * starting with a prompt at index 0, and showdata binds those strings to the two spinners.
 * Pressing Done validates every field and, only if all pass, sends the reset request with ids
 * found through the spinner positions. On success the returned user details are saved to
 * preferences, and a non-cancelable dialog shows the server message before closing the screen.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.BranchListModel;
import apps.webmazix.zetalents_new.all.modal.CompanyIdModel;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.RegExp;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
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

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity so the anonymous listeners and the dialog builder can use it as their
     * Context.
     */
    private Activity curr_Activity;
    Spinner sp_BranchDropDown, sp_companyDropDown;
    EditText employeeCodeEditText,emailAddressEditText;
    TextView btn_Done,tv_company_error,tv_branch_error,
            tv_employee_code_error,tv_email_error;
    ImageView ivBack;
    /**
     * Branch models in server order; index i here matches branch spinner position i + 1, because
     * the spinner's entry 0 is the prompt.
     */
    private ArrayList<BranchListModel> arr_branch = new ArrayList<>();
    /**
     * Spinner labels for branches: the prompt at index 0, then one branch name per entry of
     * arr_branch in the same order.
     */
    private ArrayList<String> arr_branch_names = new ArrayList<>();
    /**
     * Company models, offset by one from the company spinner in the same way as the branch lists.
     */
    private ArrayList<CompanyIdModel> arr_company = new ArrayList<>();
    private ArrayList<String> arr_company_names = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.forgot_password_activity);
        curr_Activity =ForgotPasswordActivity.this;
        findids();
        onclick();
        callBranchListTypeApi();
    }

    private void onclick() {
        btn_Done.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * It find all id.
     *
     * @return This function does not return a value.
     **/
    private void findids() {
        ivBack=(ImageView)findViewById(R.id.iv_Back);
        btn_Done=(TextView) findViewById(R.id.btn_Done);
        tv_company_error=(TextView) findViewById(R.id.tv_company_error);
        tv_branch_error=(TextView) findViewById(R.id.tv_branch_error);
        tv_employee_code_error=(TextView)findViewById(R.id.tv_employee_code_error);
        tv_email_error=(TextView) findViewById(R.id.tv_email_error);
        employeeCodeEditText=(EditText)findViewById(R.id.employeeCodeEditText);
        emailAddressEditText=(EditText)findViewById(R.id.emailAddressEditText);
        sp_companyDropDown=(Spinner)findViewById(R.id.sp_companyDropDown);
        sp_BranchDropDown=(Spinner)findViewById(R.id.sp_BranchDropDown);
    }

    /**
     * It verify validation .
     *
     * @return boolean TRUE/FALSE.
     **/
    private boolean checkForgotPasswordValidation() {

        String employeecode_str = employeeCodeEditText.getText().toString();
        String emailAddress_str = emailAddressEditText.getText().toString();
        // Each check below can only clear this flag and never returns early, so all failing fields
        // show their messages and shake together instead of stopping at the first.
        boolean flag = true;

        // Position 0 is the prompt entry and -1 a list that never came, so either means no
        // company was chosen.
        if (sp_companyDropDown.getSelectedItemPosition() <= 0) {
            sp_companyDropDown.requestFocus();
            tv_company_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_company_error);
            flag = false;
        } else {
            tv_company_error.setVisibility(View.GONE);
        }
        if (sp_BranchDropDown.getSelectedItemPosition() <= 0) {
            sp_BranchDropDown.requestFocus();
            tv_branch_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_branch_error);
            flag = false;
        } else {
            tv_branch_error.setVisibility(View.GONE);
        }

        // An empty email gets the required message, while a non-empty one that fails isValidEmail
        // gets the invalid-email text, so one error view carries two different messages.
        if (RegExp.chkEmpty(emailAddress_str)) {
            tv_email_error.setText(getString(R.string.emailrequired));
            tv_email_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_email_error);
            flag = false;
        } else if (RegExp.isValidEmail(emailAddress_str)){
            // Hiding on success clears an error left visible by an earlier failed attempt.
            tv_email_error.setVisibility(View.GONE);
        } else {
            tv_email_error.setText(getString(R.string.invalidemail));
            tv_email_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_email_error);
            flag = false;
        }

        if (RegExp.chkEmpty(employeecode_str)) {
            tv_employee_code_error.setText(getString(R.string.plsenteremployecode));
            tv_employee_code_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_employee_code_error);
            flag = false;
        } else {
            tv_employee_code_error.setVisibility(View.GONE);
        }

        return flag;
    }

    /**
     * Listiner.
     *
     * @param view component.
     * @return This function does not return a value.
     **/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Done:
                // The request is sent only when every field passes, which also ensures both
                // spinner positions are at least 1 for the index lookups in callForgotPasswordApi.
                if (checkForgotPasswordValidation()) {
                    callForgotPasswordApi();
                }
                break;
            case R.id.iv_Back:
                curr_Activity.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Api Calling function here, it requests a new password for the entered employee.
     **/
    private void callForgotPasswordApi() {

        // Subtracting 1 skips the prompt entry: spinner position 3 reads
        // arr_branch.get(2), the third branch the server returned. Concatenating with an
        // empty string turns the id into text for the request map.
        String branch_id = "" + arr_branch.get(sp_BranchDropDown.getSelectedItemPosition() - 1).getBranch_id();
        String company_id = "" + arr_company.get(sp_companyDropDown.getSelectedItemPosition() - 1).getCompany_id();
        HashMap<String, String> forgotPasswordParams = WebApiParams.getForgotPasswordParams(company_id, branch_id,
                employeeCodeEditText.getText().toString(),
                emailAddressEditText.getText().toString());

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Activity,
                true, forgotPasswordParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseJSON) {
                try {
                    JSONObject jsonObject = new JSONObject(responseJSON.toString());
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    if (status == 1) {
                        // getJSONObject throws if data is missing or not an object; the catch then
                        // shows the generic error toast.
                        final String object = jsonObject.getJSONObject("data").toString();
                        Gson gsonUserDetails = new Gson();

                        Userdetails userOBJ = gsonUserDetails.fromJson(object, Userdetails.class);

                        // save user detail in shared preference
                        MyAppPreference.getInstance(curr_Activity).saveUserLoginDetails(userOBJ);
                        if (userOBJ != null) {
                            /* show the server message, then close this screen */
                            AlertDialog.Builder builder = new AlertDialog.Builder(curr_Activity);
                            // setCancelable(false) stops back presses and outside taps from
                            // dismissing the dialog, so the screen closes only through its OK
                            // button.
                            builder.setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            curr_Activity.finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } else {
                        // A status other than 1 shows the server's own msg text and keeps the form
                        // open for another try.
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, msg);
                    }

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Same split as the list request: timeouts and no connection show the
                // slow-internet text, all other failures the generic connection text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });

        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Api Calling function here, it gets the company and branch lists.
     **/
    private void callBranchListTypeApi() {
        // All four lists are cleared first, so a repeated call rebuilds them instead of adding
        // duplicates and a second prompt entry.
        arr_branch.clear();
        arr_branch_names.clear();
        arr_company.clear();
        arr_company_names.clear();

        HashMap<String, String> CompanyandBraanchParams = WebApiParams.getRequestBranchParams("get_company_branch");

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, ForgotPasswordActivity.this,
                true, CompanyandBraanchParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseJSON) {

                try {
                    JSONObject jsonObject = new JSONObject(responseJSON.toString());
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {
                        // The branch array is read first; if it is missing, the exception skips
                        // the company parsing and showdata, leaving both spinners without
                        // adapters.
                        JSONArray arrBranchList = jsonObject.getJSONArray("branch");
                        Type listBranchType = new TypeToken<ArrayList<BranchListModel>>() {
                        }.getType();

                        Type listCompanyType = new TypeToken<ArrayList<CompanyIdModel>>() {
                        }.getType();

                        Gson gsonBranchList = new Gson();
                        ArrayList<BranchListModel> BranchListData = gsonBranchList.fromJson(arrBranchList.toString(), listBranchType);

                        if (BranchListData != null){
                            arr_branch.addAll(BranchListData);
                        }


                        // The prompt goes in at index 0 before the names, which is what makes the
                        // selected position minus 1 the model index.
                        arr_branch_names.add(0, getString(R.string.select_Branch));
                        for (BranchListModel object : arr_branch) {
                            arr_branch_names.add(object.getBranch_name());
                        }


                        JSONArray arrCompanyList = jsonObject.getJSONArray("company");
                        Gson gsonCompanyList = new Gson();
                        ArrayList<CompanyIdModel> companyListData = gsonCompanyList.fromJson(arrCompanyList.toString(), listCompanyType);

                        if (companyListData != null){
                            arr_company.addAll(companyListData);
                        }


                        // Same prompt-first layout for companies, keeping the company spinner
                        // offset by one from arr_company.
                        arr_company_names.add(0, getString(R.string.select_Company));
                        for (CompanyIdModel object : arr_company) {
                            arr_company_names.add(object.getCompany_name());
                        }
                        // Spinners receive adapters only here, after both label lists are fully
                        // built.
                        showdata();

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
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });

        VolleySingleton volleySingleton = VolleySingleton.getInstance();
        volleySingleton.addToRequestQueue(smartPostWebRequest);
    }

    private void showdata() {
        // Both spinners use the same item layout and text view id for the closed view and for the
        // dropdown rows.
        ArrayAdapter<String> adapter_Branch = new ArrayAdapter<String>(curr_Activity, R.layout.module2_sipnner, R.id.text_Spinner,
                arr_branch_names);
        adapter_Branch.setDropDownViewResource(R.layout.module2_sipnner);
        sp_BranchDropDown.setAdapter(adapter_Branch);

        ArrayAdapter<String> adapter_CompanyName = new ArrayAdapter<String>(curr_Activity, R.layout.module2_sipnner, R.id.text_Spinner,
                arr_company_names);
        adapter_CompanyName.setDropDownViewResource(R.layout.module2_sipnner);
        sp_companyDropDown.setAdapter(adapter_CompanyName);

    }
}
