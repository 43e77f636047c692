/*
 * Lets an employee fill in a vacation request and send it to a server: it loads vacation types and
 * balances, lets the user pick a type and a start and end date, counts the days, checks the
 * required fields and posts the request. On creation it binds the views and listeners and asks for
 * the vacation types. That reply fills the spinner through showdata and only then asks for the
 * balances, so the balance list can still be empty when the spinner first appears. Each date
 * picker switches the app resources to an English locale while it is open and restores the session
 * language when a date is set or the picker is dismissed. Whenever both dates are set,
 * refresh_date recomputes the day count. Tapping apply runs check_validation, and only if it
 * passes does callRequestVacationApi post the fields plus a return date one day after the end
 * date; confirming the server's reply finishes the host activity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.MessagesConstant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.Overtime;
import apps.webmazix.zetalents_new.all.modal.RequestDropdown;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.MyApplication;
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
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two date rows and the apply button, and onClick
 * dispatches on the view id.
 */
public class RequestVacationFragment extends LocalizeFragment implements View.OnClickListener {
    private View rootView;
    private Activity curr_Activity;
    private Context curr_Context;
    private RelativeLayout rl_startDate, rl_endDate;
    private TextView tv_set_startDate, tv_set_endDate, tv_set_days;
    private EditText edt_going;
    private TextView btn_apply_now;
    /**
     * Picked dates as Date values. refresh_date computes a day count only when both are non-null,
     * and it sets date_end back to null when the end falls a day or more before the start.
     */
    private Date date_start, date_end;
    /**
     * Inline error labels. check_validation shows or hides the ones for the type, reason, notes,
     * start date and end date.
     */
    TextView tv_destination_error, tv_startdate_error, tv_enddate_error, tv_days_error,tv_selectvacation_error,tv_reason_error,tv_notes_error,tv_emplyereplacement_error;
    private Spinner sp_vacation;
    /**
     * Application id of the chosen vacation type, set by the spinner listener. It stays empty
     * until a non-placeholder row is picked and is sent as it stands in the request.
     */
    private String selected_system_code = "";
    private TextView tv_you_have_only;
    private RelativeLayout rl_returndate;
    TextView tv_selectreturndate;
    private EditText et_employeereplacement,edt_reason,et_notes;
    /**
     * Vacation types from the first request, in the same order as arrString_vacationsource without
     * that list's placeholder at index 0.
     */
    private ArrayList<RequestDropdown> arrString_vacation = new ArrayList<>();
    /**
     * Spinner labels: the placeholder text at index 0, then one name for each entry of
     * arrString_vacation.
     */
    private ArrayList<String> arrString_vacationsource = new ArrayList<>();
    /**
     * Balance entries from the second request. The spinner listener searches them by system code
     * when a type is picked.
     */
    private ArrayList<Overtime> arrString_vacationbalance = new ArrayList<>();
    /**
     * Balance names with a placeholder at index 0, built alongside arrString_vacationbalance.
     */
    private ArrayList<String> arrString_vacationbalancesource = new ArrayList<>();

    /**
     * Inflates the form, binds views and listeners, then starts the chain of requests. findViews
     * must run before setListeners, because the listeners are set on the views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_request_vacation, container, false);
        curr_Activity = getActivity();
        curr_Context = getContext();
        findViews();
        setListeners();
        // Starts the type request. Its success handler fills the spinner and then starts the
        // balance request.
        callNewRequestVacationApi();
        return rootView;
    }

    /**
     * Fetches balances for the logged-in employee's company, branch and code from BASE_URL and
     * rebuilds both balance lists. The reply is read as an object with status, msg and a data
     * array. Status 1 fills the lists, and any other status shows msg as an error toast.
     */
    private void callVacationBalanceApi() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        arrString_vacationbalance.clear();
        arrString_vacationbalancesource.clear();
        Userdetails userDetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        HashMap<String, String> requestparams = WebApiParams.getRequestVacationDropdownParams("vacation_balance", userDetails.getCompany_id(),
                userDetails.getBranch_id(), userDetails.getEmployee_code());
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Context, false, requestparams, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The reply can arrive after the fragment is detached. isAdded guards getString
                // and the toasts, because getString throws on a detached fragment.
                if (isAdded()) {
                    if (null != response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            int status = jsonObject.getInt("status");
                            String data_msg = jsonObject.getString("msg");
                            if (status==1){
                                if (isAdded()) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // TypeToken keeps the generic element type, so Gson builds
                                    // Overtime objects rather than generic maps.
                                    Type listType = new TypeToken<ArrayList<Overtime>>() {
                                    }.getType();
                                    ArrayList<Overtime> temp_balances = new Gson().fromJson(jsonArray.toString(), listType);
                                    // Guards addAll, which would throw if Gson returned null.
                                    if (temp_balances != null) {
                                        arrString_vacationbalance.addAll(temp_balances);
                                    }
                                    // Placeholder at index 0. Entries with a null or empty name
                                    // get no label here but stay in arrString_vacationbalance.
                                    arrString_vacationbalancesource.add(0, getString(R.string.selectvacation));
                                    for (Overtime vacation : arrString_vacationbalance) {
                                        if (vacation.getName() != null && !vacation.getName().isEmpty()) {
                                            arrString_vacationbalancesource.add(vacation.getName());
                                        }
                                    }
                                }
                            }
                            else {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity,data_msg);
                            }

                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onError(VolleyError e) {
                if (isAdded()) {
                    // Timeouts and no-connection errors get the slow-internet message, and every
                    // other Volley error gets the generic connection message.
                    if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.connectionerror));
                    }
                }
            }
        });
        // Enqueued on the shared Volley queue. The callbacks run when the reply arrives, so code
        // that runs right after this line does not see the new balances.
        VolleySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Looks up every form view in rootView. It must run after inflation in onCreateView and before
     * setListeners, which uses the rows and button found here.
     */
    private void findViews() {
        rl_startDate = (RelativeLayout) rootView.findViewById(R.id.rl_startDate);
        rl_endDate = (RelativeLayout) rootView.findViewById(R.id.rl_endDate);
        tv_set_startDate = (TextView) rootView.findViewById(R.id.tv_set_startDate);
        tv_set_endDate = (TextView) rootView.findViewById(R.id.tv_set_endDate);
        tv_set_days = (TextView) rootView.findViewById(R.id.tv_set_days);
        edt_going = (EditText) rootView.findViewById(R.id.edt_going);
        btn_apply_now = (TextView) rootView.findViewById(R.id.btn_apply_now);
        tv_destination_error = (TextView) rootView.findViewById(R.id.tv_destination_error);
        tv_startdate_error = (TextView) rootView.findViewById(R.id.tv_startdate_error);
        tv_enddate_error = (TextView) rootView.findViewById(R.id.tv_enddate_error);
        tv_days_error = (TextView) rootView.findViewById(R.id.tv_days_error);
        sp_vacation = (Spinner) rootView.findViewById(R.id.sp_vacation);
        tv_you_have_only = rootView.findViewById(R.id.tv_you_have_only);
        tv_selectvacation_error=rootView.findViewById(R.id.tv_selectvacation_error);
        tv_selectreturndate=rootView.findViewById(R.id.tv_selectreturndate);
        tv_reason_error=rootView.findViewById(R.id.tv_reason_error);
        tv_notes_error=rootView.findViewById(R.id.tv_notes_error);
        tv_emplyereplacement_error=rootView.findViewById(R.id.tv_emplyereplacement_error);
        rl_returndate=rootView.findViewById(R.id.rl_returndate);
        et_employeereplacement=rootView.findViewById(R.id.et_employeereplacement);
        edt_reason=rootView.findViewById(R.id.edt_reason);
        et_notes=rootView.findViewById(R.id.et_notes);

    }

    /**
     * Registers this fragment as click listener for the start row, the end row and the apply
     * button.
     */
    private void setListeners() {
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
        btn_apply_now.setOnClickListener(this);
    }

    /**
     * Switches on the view id, and any other id falls through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_startDate:
                show_start_Date();
                break;
            case R.id.rl_endDate:
                show_end_Date();
                break;
            case R.id.btn_apply_now:
                // The request is posted only when every check passes. A failed check leaves the
                // form as it is, with its error labels shown.
                boolean check = check_validation();
                if (check) callRequestVacationApi();
                break;

        }
    }

    /**
     * Checks each required field in turn and shows or hides its label. It does not stop at the
     * first failure, so every failing field is flagged in one pass. It returns true only when the
     * type, reason, notes, start date and end date all pass.
     */
    private boolean check_validation() {
        boolean bool = true;
        String sp_start_date = tv_set_startDate.getText().toString();
        String sp_end_date = tv_set_endDate.getText().toString();
        String sp_set_days = tv_set_days.getText().toString();
        String sp_reason=edt_reason.getText().toString();
        String sp_notes=et_notes.getText().toString();
            // Position 0 is the placeholder row and -1 means nothing is selected, so both count as
            // no type chosen.
            if (sp_vacation.getSelectedItemPosition() <= 0) {
                sp_vacation.requestFocus();
                tv_selectvacation_error.setVisibility(View.VISIBLE);
                // A 700 ms shake draws the eye to the label that just appeared.
                YoYo.with(Techniques.Shake).duration(700).playOn(tv_selectvacation_error);
                bool = false;
            } else {
                // This first check sets bool itself, while each later check can only turn it
                // false.
                tv_selectvacation_error.setVisibility(View.GONE);
                bool = true;
            }

        // The reason and notes are both required, and each is tested with RegExp.chkEmpty on its
        // raw text.
        if (RegExp.chkEmpty(sp_reason)) {
            tv_reason_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_reason_error);
            bool = false;
        } else {
            tv_reason_error.setVisibility(View.GONE);
        }

        if (RegExp.chkEmpty(sp_notes)) {
            tv_notes_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_notes_error);
            bool = false;
        } else {
            tv_notes_error.setVisibility(View.GONE);
        }

            // The dates are checked through their labels, which callRequestVacationApi reads and
            // sends.
            if (RegExp.chkEmpty(sp_start_date)) {
                tv_startdate_error.setText(getString(R.string.invalidstartdate));
                tv_startdate_error.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake).duration(700).playOn(tv_startdate_error);
                bool = false;
            } else {
                tv_startdate_error.setVisibility(View.GONE);
            }
            // refresh_date clears this label when an end date is rejected, so that case fails here
            // too.
            if (RegExp.chkEmpty(sp_end_date)) {
                tv_enddate_error.setText(getString(R.string.invalidenddate));
                tv_enddate_error.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Shake).duration(700).playOn(tv_enddate_error);
                bool = false;
            } else {
                tv_enddate_error.setVisibility(View.GONE);
            }
            // When every check passes and no day count was written, the count that gets sent
            // defaults to 1.
            if (sp_set_days.equals("") & bool == true) {
                tv_set_days.setText("1");
            }
            return bool;
    }

    /**
     * Recomputes the day count from date_start and date_end. It does nothing until both are
     * picked, so the first of the two picks leaves the count as it was. For example, a start on
     * the 10th and an end on the 12th give "3", because get_diff_dates counts both ends, and equal
     * dates give "1".
     */
    private void refresh_date() {
        if (date_start != null && date_end != null) {
            // get_diff_dates returns a string, so it is parsed back to an int for the comparison
            // with 1.
            String date_diff = get_diff_dates(date_start, date_end);
           // The day count can be below one only when the end date is earlier than the start
           // date. In that case the days are reset to 0, the end date is cleared and the user is
           // asked to pick again.
           if (Integer.parseInt(date_diff) < 1){
                tv_set_days.setText("0");
                date_end = null;
                tv_set_endDate.setText("");
                // The OK button of this dialog reopens the end picker, which leads the user
                // straight to a new end date.
                show_dialog(getString(R.string.dear_user),getString(R.string.plz_select_another_date));
           }

         else {
                tv_set_days.setText(date_diff);
            }
        }

    }

    /**
     * Shows an alert with the given title and message that cannot be cancelled. Its only button is
     * OK, which opens the end-date picker.
     */
    private void show_dialog(String dear_user, String plz_select_another_date) {
        AlertDialog.Builder builder = new AlertDialog.Builder(curr_Context);
        builder.setTitle(dear_user);
        builder.setMessage(plz_select_another_date).setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show_end_Date();
                    }
                });
        builder.create().show();
    }

    /**
     * Locale to restore after a picker closes. intialdateheader sets it from MyAppSession.lang and
     * updatedateheader reads it, so a picker must have opened before updatedateheader runs,
     * because Locale.setDefault rejects null.
     */
    Locale prevLocale;


    /**
     * Opens a picker for the start date. It defaults to tomorrow or to the start already chosen
     * and snaps back from days before today. Resources switch to English while the picker is open,
     * and both setting a date and dismissing restore prevLocale.
     */
    private void show_start_Date() {
        intialdateheader();
        Calendar cal = Calendar.getInstance();
        // Adding one to DAY_OF_MONTH relies on lenient Calendar normalisation, so 31 January plus
        // one becomes 1 February.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

        // A start that was already chosen replaces the tomorrow default, so the picker reopens on
        // it.
        if (date_start != null) {
            cal.setTime(date_start);
        }

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                updatedateheader();
                // Calendar.getInstance keeps the current clock time and only the year, month and
                // day are replaced. Each stored date therefore carries the time of the pick, which
                // get_diff_dates rounds away.
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);
                date_start = c.getTime();
                // This label text is what gets validated and sent as the start date.
                tv_set_startDate.setText("" + MyApplication.simpleDateFormat1.format(c.getTime()));
                // Recomputes the day count, which only happens once an end date exists too.
                refresh_date();
            }
        };
        final Calendar today = Calendar.getInstance();
        // Setting DAY_OF_MONTH to its own value leaves today unchanged. today is captured once,
        // when the dialog is built.
        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog datePickerDialog = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT,
                mDateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        ) {

            // Snaps the picker back to today whenever the scrolled date falls before it. It
            // compares the year, then the month within the same year, then the day within the same
            // month. With today on 15 March, scrolling to 10 March trips the day check and
            // scrolling to February trips the month check.
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                int currentYear = today.get(Calendar.YEAR);
                int currentmonth = today.get(Calendar.MONTH);
                int currentday = today.get(Calendar.DAY_OF_MONTH);
                // don't let people go past current year.
                if (year < currentYear) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }
                // don't let people go past current month.
                if (month < currentmonth && year == currentYear) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }
                // don't let people go past current day.
                if (dayOfMonth < currentday && year == currentYear && month == currentmonth) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }

            }
        };


        // Dismissal restores the locale even when the user cancels without setting a date. When a
        // date is set, onDateSet has already restored it once.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                updatedateheader();
            }
        });
        datePickerDialog.show();


    }

    /**
     * Switches the locale to English while the date picker is shown; the previous locale is kept for restoring.
     */
    private void intialdateheader() {
        // The locale to restore is rebuilt from the session language code, not read from the
        // current configuration.
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        // setDefault is the static Locale.setDefault called through an instance, so it changes the
        // JVM-wide default locale.
        locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Passing null display metrics keeps the current ones, and the new locale applies to the
        // resources of curr_Context.
        curr_Context.getResources().updateConfiguration(configuration, null);
    }

    /**
     * Sets the default locale and the resource configuration back to prevLocale. It runs when a
     * date is set, on dismissal and before posting the request, and running it again just applies
     * the same locale again.
     */
    private void updatedateheader() {
        Locale.setDefault(prevLocale);
        Configuration configuration = new Configuration();
        configuration.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(configuration, null);
    }

    /**
     * Same flow as show_start_Date, for the end date. It defaults to tomorrow or to the previous
     * end, and show_dialog also reopens it. This picker blocks days before today, and refresh_date
     * catches an end before the start afterwards.
     */
    private void show_end_Date() {
        intialdateheader();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

        // date_end is null after refresh_date rejects an end, so the reopened picker starts on
        // tomorrow again.
        if (date_end != null) {
            cal.setTime(date_end);
        }


        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                updatedateheader();
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);

                // date_end and its label are both set before refresh_date, which may clear them
                // again if the end falls before the start.
                date_end = c.getTime();
                tv_set_endDate.setText("" + MyApplication.simpleDateFormat1.format(c.getTime()));
                refresh_date();
            }
        };
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog datePickerDialog = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT,
                mDateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        ) {

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                int currentYear = today.get(Calendar.YEAR);
                int currentmonth = today.get(Calendar.MONTH);
                int currentday = today.get(Calendar.DAY_OF_MONTH);
                // don't let people go past current year.
                if (year < currentYear) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }
                // don't let people go past current month.
                if (month < currentmonth && year == currentYear) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }
                // don't let people go past current day.
                if (dayOfMonth < currentday && year == currentYear && month == currentmonth) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }

            }
        };
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                updatedateheader();
            }
        });
        datePickerDialog.show();
        datePickerDialog.show();
    }

    /**
     * Picker that writes a return date into tv_selectreturndate. It stores no Date field, so its
     * refresh_date call only recomputes from the start and end dates.
     */
    private void show_retrunDate() {
        intialdateheader();
        Calendar cal = Calendar.getInstance();
        // No stored return date exists, so this picker always opens on tomorrow.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);



        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                updatedateheader();
                Calendar c = Calendar.getInstance();
                c.set(year, month, day);

                // This label uses simpleDateFormat, whereas the start and end labels use
                // simpleDateFormat1.
                tv_selectreturndate.setText("" + MyApplication.simpleDateFormat.format(c.getTime()));
                refresh_date();
            }
        };
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog datePickerDialog = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT,
                mDateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        ) {

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                int currentYear = today.get(Calendar.YEAR);
                int currentmonth = today.get(Calendar.MONTH);
                int currentday = today.get(Calendar.DAY_OF_MONTH);
                // don't let people go past current year.
                if (year < currentYear) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }
                // don't let people go past current month.
                if (month < currentmonth && year == currentYear) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }
                // don't let people go past current day.
                if (dayOfMonth < currentday && year == currentYear && month == currentmonth) {
                    view.updateDate(currentYear, currentmonth, currentday);
                }

            }
        };

        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                updatedateheader();
            }
        });
        datePickerDialog.show();
        datePickerDialog.show();
    }



    /**
     * Returns the inclusive number of days from startDate to endDate as a string: the millisecond
     * gap rounded to whole days, plus one. For example, an end 2 days and 3 hours after the start
     * gives 2.125 days, which rounds to 2 and returns "3". An end a few hours earlier on the same
     * date rounds to 0 and returns "1". An end a calendar day earlier rounds to -1 and returns
     * "0".
     */
    public String get_diff_dates(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // The pickers build both dates with Calendar.set on the clock time of each pick, so the
        // difference is rounded to whole days.
        long elapsedDays = Math.round((double) different / daysInMilli);
        // The remainders use the unrounded gap and can be negative when the end's clock time is
        // earlier. They only feed the log line.
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays + 1,
                elapsedHours,
                elapsedMinutes,
                elapsedSeconds);
        // The +1 counts both the first and the last day, and it matches the value printed above.
        return String.valueOf(elapsedDays + 1);
    }


    /**
     * Fetches the vacation types for the logged-in employee from COMMMON_URL, and the reply is
     * read as a bare JSON array. On success it rebuilds both type lists, binds the spinner through
     * showdata and then starts the balance request. A parse failure shows the generic error toast
     * and skips both of those steps.
     */
    private void callNewRequestVacationApi() {
        arrString_vacation.clear();
        arrString_vacationsource.clear();
        Userdetails userDetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        HashMap<String, String> requestparams = WebApiParams.getcommonRequestDropdownParams(MessagesConstant.request_vacation, userDetails.getCompany_id(),
                userDetails.getBranch_id(), userDetails.getEmployee_code());
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.COMMMON_URL, curr_Context, false, requestparams, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                if (isAdded()) {
                    if (null != response) {
                        try {
                            if (isAdded()) {
                                // Parsing into a JSONArray first means a reply that is not an
                                // array throws into the catch before Gson runs.
                                JSONArray jsonArray = new JSONArray(response.toString());
                                Type type = new TypeToken<ArrayList<RequestDropdown>>() {
                                }.getType();
                                ArrayList<RequestDropdown> temp_types = new Gson().fromJson(jsonArray.toString(), type);
                                if (temp_types != null) {
                                    arrString_vacation.addAll(temp_types);
                                }
                                // The placeholder goes in before the loop, so each kept type's
                                // label sits at its index in arrString_vacation plus one.
                                arrString_vacationsource.add(0, getString(R.string.selectvacationtype));
                                // Nameless types get no row and leave arrString_vacation too.
                                for (RequestDropdown vacationType : new ArrayList<>(arrString_vacation)) {
                                    if (vacationType.getApplication_name() != null && !vacationType.getApplication_name().isEmpty()) {
                                        arrString_vacationsource.add(vacationType.getApplication_name());
                                    } else {
                                        // Removing from the original list is allowed because the
                                        // loop runs over a copy.
                                        arrString_vacation.remove(vacationType);
                                    }
                                }

                            }

                            // The spinner is bound only after both lists are rebuilt, which keeps
                            // its positions aligned with arrString_vacation.
                            showdata();
                            callVacationBalanceApi();

                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onError(VolleyError e) {
                if (isAdded()) {
                    if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);
    }
    String expectedreturndate="";
    /**
     * Posts the request to COMMON_SYSTEM_URL with the form values, the chosen type code, the day
     * count and a derived return date. The reply is read as an array whose first object holds a
     * Result message. That message is shown in a dialog that cannot be cancelled, and its OK
     * button finishes the host activity.
     */
    private void callRequestVacationApi() {
        // Restores prevLocale before the request is built. The pickers set prevLocale, and
        // validation requires both date labels, which only the pickers fill.
        updatedateheader();
        String startdate = tv_set_startDate.getText().toString().trim();
        String enddate = tv_set_endDate.getText().toString().trim();
        String set_days = tv_set_days.getText().toString().trim();
        String et_notes_ = et_notes.getText().toString().trim();
        String edt_reason_ = edt_reason.getText().toString().trim();
        // The employee replacement is sent as typed, even when empty, since check_validation does
        // not test it.
        String  employereplacement= et_employeereplacement.getText().toString().trim();
        Userdetails userDetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        Calendar c = Calendar.getInstance();
        // The end date is parsed back from the text, so it must be in simpleDateFormat1. If
        // parsing fails, c keeps the current date and the return date becomes tomorrow.
        try {
            c.setTime(MyApplication.simpleDateFormat1.parse(enddate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The return date sent is one calendar day after the end date. For example, an end on
        // the 12th gives the 13th, and month and year roll over through Calendar.add.
        c.add(Calendar.DATE, 1);
        String returndate = ""+MyApplication.simpleDateFormat1.format(c.getTime());

        // The arguments are positional strings, so swapping two of them would still compile but
        // send the wrong values.
        HashMap<String, String> requestparams = WebApiParams.getRequestVacationParams("vacation_request", userDetails.getCompany_id(),
                userDetails.getBranch_id(), userDetails.getEmployee_code(), startdate,enddate,selected_system_code,set_days,
               edt_reason_,et_notes_,employereplacement,returndate);
        SmartPostWebRequest mSPWebRequest = new SmartPostWebRequest(WebConstants.COMMON_SYSTEM_URL, curr_Context, true, requestparams,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            if (isAdded()) {
                                JSONArray jsonArray = new JSONArray(response.toString());
                                // Only the first object of the reply array is read, and an empty
                                // array throws into the catch.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // optString does not throw when Result is missing, so the dialog
                                // still appears.
                                String Result = jsonObject.optString("Result");

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                               builder.setMessage(Result).setCancelable(false)
                                      .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                     @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Finishing the activity closes this form once the user
                                        // has read the server's message.
                                        getActivity().finish();
                                            }
                                 });
                               builder.create().show();
                            }

                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        // Same error mapping as the dropdown requests: timeouts and no-connection
                        // errors get the slow-internet message, and all other errors get the
                        // connection message.
                        if (isAdded()) {
                            if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.connectionerror));
                            }
                        }
                    }
                });
        VolleySingleton.getInstance().addToRequestQueue(mSPWebRequest);
    }


    /**
     * Binds the spinner to arrString_vacationsource. On each pick it stores the type's application
     * id and shows the remaining balance for that type.
     */
    private void showdata() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(curr_Context, R.layout.module2_sipnner, R.id.text_Spinner, arrString_vacationsource);
        dataAdapter.setDropDownViewResource(R.layout.module2_sipnner);
        sp_vacation.setAdapter(dataAdapter);
        sp_vacation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder leaves selected_system_code and the balance text from
                // the previous pick unchanged.
                if (i != 0) {
                    // Position 0 is the placeholder, so position i maps to arrString_vacation at i
                    // - 1. Nameless types were left out of both lists, so the two stay in step.
                    if (tv_you_have_only != null && arrString_vacation != null && arrString_vacation.get(i - 1) != null) {
                        selected_system_code = arrString_vacation.get(i - 1).getApplication_id();
                        // no balance shown until one of the selected type is found
                        tv_you_have_only.setText("");
                        // first balance entry of the selected type that has a usable value
                        for (Overtime data : arrString_vacationbalance) {
                            // The system code and balance are compared as strings, and entries
                            // whose balance is empty or the literal text null are skipped.
                            if (data.getSystem_code().equals(selected_system_code)
                                    && !data.getBalance().equals("") && !data.getBalance().equals("null")) {
                                // The balance is parsed as a double and rounded to whole days, so
                                // 7.5 shows as 8 and 7.4 as 7.
                                Double converttemp_num=Double.parseDouble(data.getBalance());
                                tv_you_have_only.setText(getString(R.string.you_have_only) + " " + Math.round(converttemp_num) + " " + getString(R.string.days));
                                // Stops at the first matching entry, so any later entries with the
                                // same code are ignored.
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }



}
