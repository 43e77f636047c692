/*
 * Lets the user pick a start and an end date, then posts a salary-raise query for the logged-in
 * employee and shows the returned figures. Clicks on the two date rows open date pickers. Choosing
 * an end date is what sends the request, so the start date should be picked first. Both pickers
 * switch the app to English through intialdateheader and restore the saved language through
 * updatedateheader, which depends on prevLocale having been set. A successful reply is stored in
 * MyAppPreference, and setData reads it back from there to fill the hidden data block before that
 * block is made visible.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.SalaryRaise;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.MyApplication;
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
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SalaryRaiseFragment extends LocalizeFragment implements View.OnClickListener {

    /**
     * Captured in onCreateView; the pickers, preferences and toasts use these instead of calling
     * getActivity or getContext again.
     */
    private Activity curr_Activity;
    private Context curr_Context;
    /**
     * Language in force before a picker opened. It stays null until intialdateheader first runs,
     * and updatedateheader passes it to Locale.setDefault, which throws on null.
     */
    Locale prevLocale;

    private View rootView;
    private RelativeLayout rl_startDate,rl_endDate;
    private TextView tv_startDate,tv_end_date,tv_sr_amount,tv_increment_percentage,tv_sar_amount,tv_setDate,tv_setApproved_text,total_amount,
            tv_basic_salary,tv_salsr_amount,tv_salary_allowance,tv_salsr_allowance_amount;
    /**
     * Holds the result figures; findViews hides it and only a reply with status 1 shows it.
     */
    LinearLayout data_Linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_salary_raise, container, false);
        curr_Activity = getActivity();
        curr_Context =getContext();

        findViews();
        setListeners();

        return rootView;
    }

    private void findViews() {
        rl_startDate=rootView.findViewById(R.id.rl_startDate);
        rl_endDate=rootView.findViewById(R.id.rl_endDate);
        tv_startDate=rootView.findViewById(R.id.tv_set_startDate);
        tv_end_date=rootView.findViewById(R.id.tv_end_date);
        tv_sr_amount=rootView.findViewById(R.id.tv_sr_amount);
        tv_increment_percentage=rootView.findViewById(R.id.tv_increment_percentage);
        tv_sar_amount=rootView.findViewById(R.id.tv_sar_amount);
        tv_setDate=rootView.findViewById(R.id.tv_setDate);
        tv_setApproved_text=rootView.findViewById(R.id.tv_setApproved_text);
        tv_basic_salary=rootView.findViewById(R.id.tv_basic_salary);
        tv_salsr_amount=rootView.findViewById(R.id.tv_salsr_amount);
        tv_salary_allowance=rootView.findViewById(R.id.tv_salary_allowance);
        tv_salsr_allowance_amount=rootView.findViewById(R.id.tv_salsr_allowance_amount);
        total_amount=rootView.findViewById(R.id.total_amount);
        data_Linear=rootView.findViewById(R.id.data_Linear);
        // Hidden at start so no empty figures appear before a result arrives.
        data_Linear.setVisibility(View.GONE);
    }

    private void setListeners() {
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the two date rows register this listener, so any other id falls through and nothing
        // happens.
        switch (view.getId())
        {
            case R.id.rl_startDate:
                showDatePickerStart();
                break;
            case R.id.rl_endDate:
                showDatePickerEnd();
                break;
        }

    }

    private void showDatePickerStart()
    {
        // Switching to English before the dialog is built makes the picker render in English. The
        // dismiss listener switches back however the dialog closes.
        intialdateheader();
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE));

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int selectedMonth, int selectedDay) {
                // DatePicker reports a zero-based month, which is what Calendar.set expects; March
                // arrives as month 2.
                updatedateheader();
                Calendar cal1 = Calendar.getInstance();
                // Calendar.set changes only the date fields, so the current time of day is kept.
                cal1.set(year, selectedMonth, selectedDay);
                tv_startDate.setText("" + MyApplication.simpleDateFormat.format(cal1.getTime()));
            }
        };
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.DATE, cal1.get(Calendar.DATE));
        DatePickerDialog pickerDialog = new DatePickerDialog(curr_Context, DatePickerDialog.THEME_HOLO_LIGHT, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
        {
            // The empty override replaces DatePickerDialog's own reaction to spinner changes, so
            // no dialog code runs while the user scrolls; only onDateSet acts.
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
            }
        };
        // Dismiss fires both after a date is set and when the dialog is cancelled, so the language
        // is restored even if the user backs out.
        pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updatedateheader();

            }
        });
        pickerDialog.show();
    }

    private void showDatePickerEnd()
    {
        intialdateheader();
        final Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE));

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int selectedMonth, int selectedDay) {
                updatedateheader();
                Calendar cal1 = Calendar.getInstance();
                cal1.set(year, selectedMonth, selectedDay);
                tv_end_date.setText("" + MyApplication.simpleDateFormat.format(cal1.getTime()));

                // Sends the request right after the end date is shown. Both dates are read from
                // the text views, so the start date is whatever tv_startDate currently displays.
                callSalaryRaiseApi();
            }
        };
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.DATE, cal1.get(Calendar.DATE));
        DatePickerDialog pickerDialog = new DatePickerDialog(curr_Context, DatePickerDialog.THEME_HOLO_LIGHT, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
        {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
            }
        };
        pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updatedateheader();

            }
        });
        pickerDialog.show();
    }
    /**
     * Builds a "salary_raise" POST from the stored login details and the two displayed dates, and
     * queues it on the shared Volley queue; the reply is handled asynchronously in the listener.
     */
    private void callSalaryRaiseApi()
    {

            // Restores the saved language again. This method is reached only from the end picker,
            // which has already set prevLocale.
            updatedateheader();

            Userdetails userdetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
            HashMap<String, String> _params = WebApiParams.getSalaryRaiseParams("salary_raise",
                    userdetails.getCompany_id(),userdetails.getBranch_id(),
                    userdetails.getEmployee_code(),tv_startDate.getText().toString(),tv_end_date.getText().toString()
            );

            SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Context, true, _params, new OnResponseListener() {
                @Override
                public void onSuccess(Object response) {
                    // The reply can arrive after the fragment is detached, when getString and the
                    // views can no longer be used, so it is ignored then.
                    if (isAdded()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // getInt and getString throw when "status" or "msg" is missing, which
                            // sends the reply to the generic error toast in the catch.
                            int status = jsonObject.getInt("status");
                            String msg = jsonObject.getString("msg");
                            if (status == 1) {
                                Gson gson = new Gson();
                                SalaryRaise salaryRaise =gson.fromJson(jsonObject.getJSONObject("data").toString(), SalaryRaise.class);
                                // Saved before display because setData reads the stored copy, not
                                // this local object.
                                MyAppPreference.getInstance(curr_Activity).saveUserSalaryRaiseDetails(salaryRaise);
                                if (salaryRaise != null)
                                {
                                    setData();
                                }
                                // Made visible even when the data parsed to null; in that case the
                                // views keep their earlier text.
                                data_Linear.setVisibility(View.VISIBLE);
                            } else {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity, msg);
                            }
                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (isAdded()) {
                        // Timeouts and lost connections get the slow-internet message; every other
                        // Volley error gets the generic connection message.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                        } else {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                        }
                    }
                }


            });
            VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }

    /**
     * Reads figures from the stored SalaryRaise. The three amounts go through Double.parseDouble
     * and Math.round, so "15250.50" shows as 15251 and "15250.49" as 15250. The allowance and
     * total are shown exactly as received. A null or non-numeric amount throws, and the caller's
     * catch turns that into a toast.
     */
    private void setData()
    {
        SalaryRaise salaryRaise = MyAppPreference.getInstance(curr_Context).getUserSalaryRaiseDetails();
        tv_sr_amount.setText(""+ Math.round(Double.parseDouble(salaryRaise.getSalary_before())));
        tv_increment_percentage.setText(salaryRaise.getInc_percentage());
        // The date field always shows the literal "NA"; the reply does not fill it.
        tv_setDate.setText("NA");
        tv_setApproved_text.setText(salaryRaise.getApproved_by());
        tv_salsr_amount.setText(""+ Math.round(Double.parseDouble(salaryRaise.getBasic_salary())));
        tv_sar_amount.setText(""+ Math.round(Double.parseDouble(salaryRaise.getSalary_after())));
        tv_salsr_allowance_amount.setText(salaryRaise.getAllowence());
        total_amount.setText(salaryRaise.getTotal_salary());
    }

    // Temporarily switches to English so the date picker and formatted dates use it; updatedateheader restores the app language.
    private void intialdateheader() {
        // Takes the current app language from MyAppSession.lang so updatedateheader can put it
        // back later.
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        curr_Context.getResources().updateConfiguration(config, null);
    }

    /**
     * Puts back both the JVM default locale and the resources' locale saved in prevLocale. Calling
     * it more than once, as the date-set and dismiss paths do, just reapplies the same language.
     */
    private void updatedateheader() {
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(config, null);
    }
}
