/*
 * Shows a loan request form, fills its two choice lists from the server and posts the completed
 * form back. onCreateView inflates the layout, reads the logged-in user from preferences, binds
 * views and click handlers, then sends two independent requests. Each reply fills a pair of lists:
 * the parsed beans, and their display names with a prompt in front. Because the display list is
 * shifted by that one prompt entry, spinner position p maps to bean p - 1, and the submit step
 * relies on this. Tapping the button runs check_validation and, only if every field passes, sends
 * the request and shows the server's message in a dialog that closes the activity.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.CommonFor_Loan_Busines;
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
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;

public class LoansRequestFragment extends LocalizeFragment implements View.OnClickListener {

    private Activity curr_Activity;
    private Context curr_Context;
    private View rootView;
    RelativeLayout rl_Date;
    TextView tv_date_error,tv_Date,tv_loantype_error,tv_loanrequesttype_error,tv_Requestedamount_error,tv_loancount_error,tv_reason_error,tv_notes_error,btn_request_now;
    Spinner sp_loantype,sp_loanrequesttype;
    EditText et_requestedamount,et_loancount,et_reason,et_notes;
    Userdetails user;

    /**
     * Beans parsed from the loan-type reply, in server order; bean i matches spinner position i +
     * 1.
     */
    private ArrayList<CommonFor_Loan_Busines> arr_loantype = new ArrayList<>();
    /**
     * Display names for the loan-type spinner: the prompt at index 0, then one application name
     * per bean, so once loaded it holds one more entry than arr_loantype.
     */
    private ArrayList<String> arr_loantypesource = new ArrayList<>();

    /**
     * Same bean and name pairing for loan request types, filled by callLoanRequestTypeApi and
     * shown in sp_loanrequesttype.
     */
    private ArrayList<CommonFor_Loan_Busines> arr_loanrequesttype = new ArrayList<>();
    private ArrayList<String> arr_loanrequesttypesource = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_loans_request, container, false);
        curr_Activity = getActivity();
        curr_Context = getContext();
        // The user's company, branch and employee code go into every request below, and the API
        // calls read them at once, so user must be loaded first.
        user = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        // findIds has to run before setListeners, which uses rl_Date and btn_request_now as
        // assigned here.
        findIds();
        setListeners();
        // Both list requests are queued together and may answer in any order; each callback
        // touches only its own list pair and spinner.
        callLoanTypeApi();
        callLoanRequestTypeApi();
        return rootView;
    }

    //call Loan Type
    private void callLoanTypeApi() {

        // Cleared before the request so a repeated call starts from empty lists rather than
        // appending to old entries.
        arr_loantype.clear();
        arr_loantypesource.clear();

        HashMap<String, String> params = WebApiParams.getLoantypeParams("getLoanType", user.getCompany_id(), user.getBranch_id(), user.getEmployee_code());
        SmartPostWebRequest webRequest = new SmartPostWebRequest(
                WebConstants.COMMMON_URL, curr_Context, false, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Drops the reply when the fragment is no longer attached, since getActivity() and
                // getString would fail then.
                if (!isAdded() || response == null) {
                    return;
                }
                try {
                    // The reply text must parse as a JSON array; otherwise the catch shows a
                    // generic toast, the lists stay empty and the spinner gets no adapter.
                    JSONArray master_array = new JSONArray(response.toString());

                    Type listType = new TypeToken<ArrayList<CommonFor_Loan_Busines>>() {
                    }.getType();

                    // Re-serialising the parsed array gives Gson plain JSON text, which it maps
                    // element by element onto beans.
                    ArrayList<CommonFor_Loan_Busines> temp_types = new Gson().fromJson(master_array.toString(), listType);
                    if (temp_types != null) {
                        arr_loantype.addAll(temp_types);
                    }

                    // Inserted even when no beans arrived, so the spinner always shows the prompt;
                    // with an empty reply the prompt is the only choice, and validation rejects
                    // it.
                    arr_loantypesource.add(0, getActivity().getString(R.string.selectloantype));
                    for (CommonFor_Loan_Busines type : arr_loantype) {
                        arr_loantypesource.add(type.getApplication_name());
                    }

                    // The adapter is attached only after both lists are complete; until then the
                    // spinner has no adapter and reports position -1.
                    showdata();
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded()) {
                    return;
                }

                // Timeouts and lost connections get the slow-internet message; any other Volley
                // error, such as an error status from the server, gets the generic connection
                // message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        // Sending is asynchronous, so this method returns before either callback runs.
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }

    //call Loan Request Type
    private void callLoanRequestTypeApi() {

        // Cleared for the same reason as the loan-type lists, before the reply can append to them.
        arr_loanrequesttype.clear();
        arr_loanrequesttypesource.clear();

        // Same parameter helper as the loan-type call; only the action name differs.
        HashMap<String, String> params = WebApiParams.getLoantypeParams("getLoanRequestType", user.getCompany_id(), user.getBranch_id(), user.getEmployee_code());
        SmartPostWebRequest webRequest = new SmartPostWebRequest(
                WebConstants.COMMMON_URL, curr_Context, false, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (!isAdded() || response == null) {
                    return;
                }
                try {
                    JSONArray master_array = new JSONArray(response.toString());

                    Type listType = new TypeToken<ArrayList<CommonFor_Loan_Busines>>() {
                    }.getType();

                    ArrayList<CommonFor_Loan_Busines> temp_types = new Gson().fromJson(master_array.toString(), listType);
                    if (temp_types != null) {
                        arr_loanrequesttype.addAll(temp_types);
                    }

                    arr_loanrequesttypesource.add(0, getActivity().getString(R.string.selectloanrequesttype));
                    for (CommonFor_Loan_Busines type : arr_loanrequesttype) {
                        arr_loanrequesttypesource.add(type.getApplication_name());
                    }

                    showlrdata();
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded()) {
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);

    }

    //show Loan Type
    private void showdata() {
        ArrayAdapter<String> adapter1;
        // The adapter wraps arr_loantypesource directly. Each row's text goes into text_Spinner of
        // module2_sipnner, and that layout is used for both the closed spinner and its dropdown
        // rows.
        adapter1 = new ArrayAdapter<>(curr_Context, R.layout.module2_sipnner, R.id.text_Spinner, arr_loantypesource);
        adapter1.setDropDownViewResource(R.layout.module2_sipnner);
        sp_loantype.setAdapter(adapter1);
    }

    //show Loan Request Type
    private void showlrdata() {
        ArrayAdapter<String> adapter2;
        adapter2 = new ArrayAdapter<>(curr_Context, R.layout.module2_sipnner, R.id.text_Spinner, arr_loanrequesttypesource);
        adapter2.setDropDownViewResource(R.layout.module2_sipnner);
        sp_loanrequesttype.setAdapter(adapter2);
    }

    //find ids
    private void findIds() {
        rl_Date = (RelativeLayout)rootView.findViewById(R.id.rl_Date);
        tv_date_error = (TextView)rootView.findViewById(R.id.tv_date_error);
        tv_Date = (TextView)rootView.findViewById(R.id.tv_Date);
        sp_loantype = (Spinner)rootView.findViewById(R.id.sp_loantype);
        sp_loanrequesttype = (Spinner)rootView.findViewById(R.id.sp_loanrequesttype);
        tv_loantype_error = (TextView) rootView.findViewById(R.id.tv_loantype_error);
        tv_loanrequesttype_error = (TextView) rootView.findViewById(R.id.tv_loanrequesttype_error);
        tv_Requestedamount_error = (TextView)rootView.findViewById(R.id.tv_Requestedamount_error);
        tv_loancount_error = (TextView)rootView.findViewById(R.id.tv_loancount_error);
        tv_reason_error = (TextView)rootView.findViewById(R.id.tv_reason_error);
        tv_notes_error = (TextView) rootView.findViewById(R.id.tv_notes_error);
        btn_request_now = (TextView) rootView.findViewById(R.id.btn_request_now);
        et_requestedamount = (EditText)rootView.findViewById(R.id.et_requestedamount);
        et_loancount = (EditText)rootView.findViewById(R.id.et_loancount);
        et_reason = (EditText)rootView.findViewById(R.id.et_reason);
        et_notes =(EditText)rootView.findViewById(R.id.et_notes);
    }

    //set listeners
    private void setListeners() {
        rl_Date.setOnClickListener(this);
        btn_request_now.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in setListeners reach here; any other id falls through and
        // nothing happens.
        switch (v.getId()) {

            case R.id.rl_Date:
                showDatePickerDialog();
                break;

            case R.id.btn_request_now:
                // callRequestLoanApi runs only after validation has passed, which ensures both
                // spinner positions are at least 1 before it indexes the bean lists.
                if (check_validation())
                    callRequestLoanApi();
                break;
        }
    }

    //showDatePickerDialog
    private void showDatePickerDialog() {

        // The picker opens on today's date each time, not on a date picked earlier.
        final Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(curr_Activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from zero, so 1 is added. For example, month 2 and day 5
                // become "03" and "05" after the zero padding below.
                String mnth = (month + 1) + "";
                String day = dayOfMonth + "";

                if (mnth.length() == 1)
                    mnth = "0" + mnth;

                if (day.length() == 1)
                    day = "0" + day;


                // Builds day/month/year with a two-digit day and month; this text is what
                // validation checks and what is sent as the date parameter.
                String date = day + "/" + mnth + "/" + year;
                tv_Date.setText(date);
            }
        }, currentYear, currentMonth, currentDay);
        dialog.setTitle("Select Overtime Date");
        dialog.show();
    }

    //check validation
    private boolean check_validation() {
        // Every check runs even after one fails, so all invalid fields show and shake their errors
        // together instead of stopping at the first.
        boolean valid = true;
        String requestedamount = et_requestedamount.getText().toString();
        String loancount = et_loancount.getText().toString();
        String reason = et_reason.getText().toString();
        String notes = et_notes.getText().toString();
        String date = tv_Date.getText().toString();

        // Position 0 is the prompt entry. A spinner with no adapter yet, whose list has not
        // loaded, reports -1, which counts as no choice too.
        if (sp_loantype.getSelectedItemPosition() <= 0) {
            // If both spinners fail, the request-type spinner ends up with focus because it asks
            // for focus later.
            sp_loantype.requestFocus();
            tv_loantype_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_loantype_error);
            valid = false;
        } else {
            tv_loantype_error.setVisibility(View.GONE);
        }

        if (sp_loanrequesttype.getSelectedItemPosition() <= 0) {
            sp_loanrequesttype.requestFocus();
            tv_loanrequesttype_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_loanrequesttype_error);
            valid = false;
        } else {
            tv_loanrequesttype_error.setVisibility(View.GONE);
        }

        // The text fields go only through RegExp.chkEmpty; this method does no numeric parsing of
        // the amount or the count.
        if (RegExp.chkEmpty(requestedamount)) {
            tv_Requestedamount_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_Requestedamount_error);
            valid = false;
        } else {
            tv_Requestedamount_error.setVisibility(View.GONE);
        }

        if (RegExp.chkEmpty(loancount)) {
            tv_loancount_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_loancount_error);
            valid = false;
        } else {
            tv_loancount_error.setVisibility(View.GONE);
        }

        if (RegExp.chkEmpty(reason)) {
            tv_reason_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_reason_error);
            valid = false;
        } else {
            tv_reason_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(notes)) {
            tv_notes_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_notes_error);
            valid = false;
        } else {
            tv_notes_error.setVisibility(View.GONE);
        }

        // In this class tv_Date gets text only from the date picker callback.
        if (RegExp.chkEmpty(date)) {
            tv_date_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_date_error);
            valid = false;
        } else {
            tv_date_error.setVisibility(View.GONE);
        }

        return valid;
    }

    //call Request Loan Api
    private void callRequestLoanApi() {

        String reason = et_reason.getText().toString();
        String loancount = et_loancount.getText().toString();
        String requestedamount = et_requestedamount.getText().toString();
        String notes = et_notes.getText().toString();
        int type_position = sp_loantype.getSelectedItemPosition();
        // The position is at least 1 because validation rejected 0 and -1. Subtracting 1 skips
        // the prompt to reach the matching bean.
        CommonFor_Loan_Busines typebean = arr_loantype.get(type_position - 1);

        // The server receives the bean's application id, not the displayed name; concatenating
        // with an empty string turns the id into text.
        String loantype = typebean.getApplication_id() + "";

        int type_position1 = sp_loanrequesttype.getSelectedItemPosition();
        CommonFor_Loan_Busines typebean1 = arr_loanrequesttype.get(type_position1 - 1);

        String loanrequesttype = typebean1.getApplication_id() + "";

        String date = tv_Date.getText().toString();

        // The values are passed in the order the helper's parameters expect: amount, count,
        // reason, notes, loan type id, request type id, then date.
        HashMap<String, String> params = WebApiParams.getRequestLoanParams("loan_request", user.getCompany_id(), user.getBranch_id(), user.getEmployee_code(),
                requestedamount,loancount, reason,notes,loantype,loanrequesttype,date);

        // Unlike the two list requests, this one posts to COMMON_SYSTEM_URL and passes true for
        // the flag they pass as false.
        SmartPostWebRequest webRequest = new SmartPostWebRequest(
                WebConstants.COMMON_SYSTEM_URL, curr_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // There is no null check here: a null response throws inside the try when toString
                // is called, and the catch shows the generic toast.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONArray jArray = new JSONArray(response.toString());
                    // The message is the "Result" field of the first array element; optString
                    // gives an empty string when that field is absent, and an empty array throws
                    // into the catch.
                    String Result = jArray.getJSONObject(0).optString("Result");

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getActivity());
                    builder.setMessage(Result)
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    getActivity().finish();
                                }
                            });

                    builder.create().show();

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded()) {
                    return;
                }

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }
}
