/*
 * Shows a form for filing an "other request" and sends it to the server. On creation it reads the
 * stored user, binds the views, and loads the request types into the spinner through
 * callotherrqsttypeApi and showdata. A click on the date row opens a date picker shown in English,
 * and the previous locale is saved in prevLocale and put back afterwards. A click on the submit
 * button runs check_validation, and only if every check passes does callOtherRequestApi post the
 * request. The server's reply is then shown in a dialog whose OK button closes the activity.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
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
import apps.webmazix.zetalents_new.all.constants.MessagesConstant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.CommonFor_Loan_Busines;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener; setListeners routes the submit button and the date row
 * to onClick, which tells them apart by view id.
 */
public class OthersRequestFragment extends LocalizeFragment implements View.OnClickListener {

    private View rootView;
    private TextView btn_request_now, tv_selectDate;
    private EditText et_reason, et_notes, et_requestedamount;
    private TextView tv_notes_error, tv_reason_error, tv_requestedamount_error, tv_SelectDate_error,tv_otherrequesttype_error;
    RelativeLayout rl_start_Date;
    Spinner sp_otherrequesttype;
    private Context curr_Context;
    private Activity curr_Activity;
    /**
     * Holds the app language captured by intialdateheader, so that updatedateheader can switch
     * back after the English-only date picker.
     */
    Locale prevLocale;
    Userdetails user;
    /**
     * Request types parsed from the server, in the order received; entry N backs spinner position
     * N+1.
     */
    private ArrayList<CommonFor_Loan_Busines> arr_otherrqsttype = new ArrayList<>();
    /**
     * Spinner labels: the prompt at index 0, then each type's application name in the same order
     * as arr_otherrqsttype.
     */
    private ArrayList<String> arr_otherrqsttypesource = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_other_request, container, false);
        curr_Activity = getActivity();
        curr_Context = getContext();
        // The user's company, branch and employee code are read once here and reused by both
        // requests.
        user = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        // findIds must run before setListeners and the type request, since both use the views it
        // binds, including the spinner that showdata later fills.
        findIds();
        setListeners();
        callotherrqsttypeApi();
        return rootView;
    }


    private void callotherrqsttypeApi() {
        // Clearing both lists first keeps them aligned if the types are loaded again, instead of
        // appending a second copy.
        arr_otherrqsttype.clear();
        arr_otherrqsttypesource.clear();
        HashMap<String, String> params = WebApiParams.getLoantypeParams(MessagesConstant.othreqsttype, user.getCompany_id(), user.getBranch_id(), user.getEmployee_code());
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.COMMMON_URL, curr_Context, false, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                // Volley delivers the response even after the fragment is detached; isAdded guards
                // the later getString and getActivity calls, which throw or return null once the
                // fragment is detached.
                if (isAdded()) {
                    if (object != null) {
                        try {
                            // Gson turns the body into a list of CommonFor_Loan_Busines; malformed
                            // JSON lands in the catch and shows the generic error toast.
                            JSONArray jsonArray = new JSONArray(object.toString());
                            Type listType = new TypeToken<ArrayList<CommonFor_Loan_Busines>>() {
                            }.getType();
                            ArrayList<CommonFor_Loan_Busines> temp_types = new Gson().fromJson(jsonArray.toString(), listType);
                            // A null result from Gson leaves the type list empty, so the spinner
                            // shows only the prompt and the type check in check_validation fails.
                            if (temp_types != null) {
                                arr_otherrqsttype.addAll(temp_types);
                            }

                            // The prompt string is inserted at index 0, so spinner position N
                            // matches arr_otherrqsttype entry N-1. callOtherRequestApi and
                            // check_validation both rely on this offset.
                            arr_otherrqsttypesource.add(0, getActivity().getString(R.string.selectotherrequesttype));
                            for (CommonFor_Loan_Busines object1 : arr_otherrqsttype)
                                arr_otherrqsttypesource.add(object1.getApplication_name());
                            showdata();
                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (isAdded()) {
                    // Timeouts and missing connections get the slow-internet message; any other
                    // Volley error gets the general connection-error message.
                    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);

    }

    private void showdata() {
        // The same module2_sipnner layout is used for the closed spinner and for each dropdown
        // row.
        ArrayAdapter adapter = new ArrayAdapter(curr_Context, R.layout.module2_sipnner, arr_otherrqsttypesource);
        adapter.setDropDownViewResource(R.layout.module2_sipnner);
        sp_otherrequesttype.setAdapter(adapter);

    }

    private void findIds() {
        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_notes = (EditText) rootView.findViewById(R.id.et_notes);
        et_requestedamount = (EditText) rootView.findViewById(R.id.et_requestedamount);
        btn_request_now = (TextView) rootView.findViewById(R.id.btn_request_now);
        rl_start_Date = (RelativeLayout) rootView.findViewById(R.id.rl_start_Date);
        tv_selectDate = (TextView) rootView.findViewById(R.id.tv_selectDate);
        tv_SelectDate_error = (TextView) rootView.findViewById(R.id.tv_SelectDate_error);
        tv_reason_error = (TextView) rootView.findViewById(R.id.tv_reason_error);
        tv_notes_error = (TextView) rootView.findViewById(R.id.tv_notes_error);
        tv_requestedamount_error = (TextView) rootView.findViewById(R.id.tv_requestedamount_error);
        tv_otherrequesttype_error = (TextView) rootView.findViewById(R.id.tv_otherrequesttype_error);
        sp_otherrequesttype = (Spinner) rootView.findViewById(R.id.sp_otherrequesttype);
    }

    private void setListeners() {
        btn_request_now.setOnClickListener(this);
        rl_start_Date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_request_now:
                if (check_validation()) {
                    callOtherRequestApi();
                }
                break;
            case R.id.rl_start_Date:

                showDatePickerDialog();

                break;
        }
    }

    private void showDatePickerDialog() {
        // Switches to English before the dialog is built, so the picker's header and month names
        // render in English; the listeners below switch back.
        intialdateheader();
        final Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        // The picker always opens on today's date rather than on a date chosen earlier.
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(curr_Activity, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                updatedateheader();
                // DatePicker months are zero-based, so 1 is added; a single digit gets a leading
                // zero, e.g. month index 2 and day 5 become "03" and "05", giving a year-03-05
                // string.
                month = month + 1;
                String month1 = month + "";
                String day1 = day + "";
                if (day1.length() == 1) {
                    day1 = "0" + day1;
                }
                if (month1.length() == 1) {
                    month1 = "0" + month1;
                }
                String date = year + "-" + month1 + "-" + day1;
                tv_selectDate.setText(date);

            }
        }, mYear, mMonth, mDay);

        // Dismissal also restores the locale, which covers cancel and back, where onDateSet never
        // runs; after a date is set both listeners run and the same locale is just applied twice.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });
        datePickerDialog.show();

    }

    private boolean check_validation() {
        // Every check runs even after one fails, so all missing fields show their error and shake
        // at once; bool only ever goes from true to false.
        boolean bool = true;
        String notes = et_notes.getText().toString();
        String reason = et_reason.getText().toString();
        String requestedamount = et_requestedamount.getText().toString();
        String selectDate = tv_selectDate.getText().toString();

        // Position 0 is the prompt row, not a real request type; -1 means the list has not loaded.
        if (sp_otherrequesttype.getSelectedItemPosition() <= 0) {
            sp_otherrequesttype.requestFocus();
            tv_otherrequesttype_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_otherrequesttype_error);
            bool = false;
        } else {
            tv_otherrequesttype_error.setVisibility(View.GONE);
        }

        // A field that now passes has its error hidden, clearing anything left over from an
        // earlier attempt.
        if (RegExp.chkEmpty(notes)) {
            tv_notes_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_notes_error);
            bool = false;
        } else {
            tv_notes_error.setVisibility(View.GONE);
        }

        // The date is read from the label that onDateSet fills, not from an editable field.
        if (RegExp.chkEmpty(selectDate)) {
            tv_SelectDate_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_SelectDate_error);
            bool = false;
        } else {
            tv_SelectDate_error.setVisibility(View.GONE);
        }

        if (RegExp.chkEmpty(reason)) {
            tv_reason_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_reason_error);
            bool = false;
        } else {
            tv_reason_error.setVisibility(View.GONE);
        }

        if (RegExp.chkEmpty(requestedamount)) {
            tv_requestedamount_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_requestedamount_error);
            bool = false;
        } else {
            tv_requestedamount_error.setVisibility(View.GONE);
        }

        return bool;
    }

    private void callOtherRequestApi() {
        // Puts the saved app locale back in case the English one from the picker is still applied.
        updatedateheader();
        String REASON = et_reason.getText().toString();
        String COMMENTS = et_notes.getText().toString();
        String AMOUNT = et_requestedamount.getText().toString();
        String date = tv_selectDate.getText().toString();
        // Subtracting 1 skips the prompt row at spinner position 0. Validation has already
        // rejected positions 0 and -1, so the index here is never negative.
        String appid = arr_otherrqsttype.get(sp_otherrequesttype.getSelectedItemPosition() - 1).getApplication_id();
        String Letype = appid + "";

        // The action name "other_request" is sent together with the user's company, branch and
        // employee code, then the reason, notes, type id and amount.
        HashMap<String, String> params = WebApiParams.getotherrrequesttypeParams("other_request", user.getCompany_id(), user.getBranch_id(), user.getEmployee_code(), REASON, COMMENTS, Letype, AMOUNT);
        final SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.COMMON_SYSTEM_URL, curr_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object object) {
                if (isAdded()) {
                    try {
                        // The reply is read as an array whose first object's "Result" text is
                        // shown; an empty array makes getJSONObject(0) throw into the catch, and a
                        // missing key gives an empty message from optString.
                        JSONArray jsonArray = new JSONArray(object.toString());
                        JSONObject objdata = jsonArray.getJSONObject(0);
                        String Result = objdata.optString("Result");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(Result)

                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                getActivity().finish();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (isAdded()) {
                    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);

    }

    private void intialdateheader() {
        // prevLocale is rebuilt from MyAppSession.lang each time the picker opens, so it reflects
        // the language in use at that moment.
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        // Both the JVM default locale and the resource configuration change: the default drives
        // date formatting, and the configuration drives resource lookups such as the dialog's
        // strings.
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        curr_Context.getResources().
                updateConfiguration(config, null);

    }

    private void updatedateheader() {
        // Mirrors intialdateheader using the saved locale, so it depends on prevLocale having been
        // set by an earlier intialdateheader call.
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        curr_Context.getResources().
                updateConfiguration(config, null);
    }
}
