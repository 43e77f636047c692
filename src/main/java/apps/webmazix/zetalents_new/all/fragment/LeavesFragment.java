/*
 * Lets the user pick a start and an end date in two date-picker dialogs and, once both are set
 * with the start earlier, posts a leave-list request for the logged-in employee and shows the
 * returned TransactionLeaves rows in a RecyclerView. Each confirmed pick stores a Date field and
 * writes its formatted text into a TextView. The request sends those texts, not the Date fields.
 * While a picker is open, the default locale and the context's resources are switched to English.
 * They are put back to the session language when a date is set or the dialog closes, so
 * intialdateheader must run before updatedateheader. Each request empties the list first, and a
 * successful response refills it and either notifies the attached adapter or builds one.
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
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.LeavesAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.TransactionLeaves;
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeavesFragment extends LocalizeFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Locale of the session language, captured by intialdateheader and reapplied by
     * updatedateheader. It stays null until intialdateheader has run, which is why
     * updatedateheader is only reached after a picker has been opened.
     */
    Locale prevLocale;
    private Activity curr_Activity;
    private Context cur_Context;
    private RelativeLayout rl_startDate, rl_endDate;
    private TextView tv_set_startDate, tv_set_endDate;
    private RecyclerView recyclerView;
    LeavesAdapter leavesAdapter;
    TextView tv_startdate_error, tv_enddate_error;
    /**
     * Last confirmed picks. Each keeps the clock time at which it was picked, because onDateSet
     * replaces only the year, month and day of a Calendar taken from the current moment.
     */
    private Date date_start, date_end;
    /**
     * Cleared and refilled in place, never reassigned, so the instance handed to the adapter in
     * initRecylerView stays the one that callLeavesApi updates.
     */
    private ArrayList<TransactionLeaves> arrTransactionLeaves = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leaves, container, false);

        curr_Activity = getActivity();
        cur_Context = getContext();
        // findViews reads from rootView, so it must follow the inflate; it also wires both date
        // rows to onClick.
        findViews();

        return rootView;
    }


    /**
     * Built after the first successful response in each view; later loads just notify the
     * existing adapter.
     */
    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        leavesAdapter = new LeavesAdapter(curr_Activity, arrTransactionLeaves);
        recyclerView.setAdapter(leavesAdapter);
        leavesAdapter.notifyDataSetChanged();
    }

    private void findViews() {
        rl_startDate = (RelativeLayout) rootView.findViewById(R.id.rl_startDate);
        rl_endDate = (RelativeLayout) rootView.findViewById(R.id.rl_endDate);
        tv_set_startDate = (TextView) rootView.findViewById(R.id.tv_set_startDate);
        tv_set_endDate = (TextView) rootView.findViewById(R.id.tv_set_endDate);
        tv_startdate_error = (TextView) rootView.findViewById(R.id.tv_startdate_error);
        tv_enddate_error = (TextView) rootView.findViewById(R.id.tv_enddate_error);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
    }

    /**
     * Sends the leave-list request for the current date texts. It is reached only from onDateSet
     * once both dates are set in order, so prevLocale is already set for the updatedateheader call
     * below.
     */
    private void callLeavesApi() {

        updatedateheader();
        //clear previous data
        if (arrTransactionLeaves != null) {
            arrTransactionLeaves.clear();
        }
        if (leavesAdapter != null) {
            leavesAdapter.notifyDataSetChanged();
        }

        Userdetails crUser = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();
        // The date range is taken from the two TextViews as formatted in onDateSet; the company,
        // branch and employee values come from the stored login details.
        HashMap<String, String> params = WebApiParams.getTransactionLeavesParams("leave_list", crUser.getCompany_id(), crUser.getBranch_id(), crUser.getEmployee_code(), "2", tv_set_startDate.getText().toString(), tv_set_endDate.getText().toString());
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.BASE_URL, cur_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The response can arrive after the fragment has left its activity; getString
                // throws when the fragment is not attached, so late responses are dropped.
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // A missing status reads as 0 and is handled like any failure, showing the
                        // server's msg.
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");
                        if (status == 1) {
                            // getJSONArray throws if data is absent, which lands in the catch
                            // below along with malformed JSON or Gson errors.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Type type = new TypeToken<ArrayList<TransactionLeaves>>() {
                            }.getType();
                            ArrayList<TransactionLeaves> arrTemp = new Gson().fromJson(jsonArray.toString(), type);
                            // Appended to the list that was emptied at the start of this call.
                            if (arrTemp != null) arrTransactionLeaves.addAll(arrTemp);

                            // leavesAdapter outlives the view, while recyclerView is looked up
                            // again in each onCreateView. The identity check therefore tells
                            // whether this adapter is attached to the current RecyclerView; if
                            // not, initRecylerView builds a new one.
                            if (leavesAdapter != null && recyclerView.getAdapter() == leavesAdapter) {
                                leavesAdapter.notifyDataSetChanged();
                            } else {
                                initRecylerView();
                            }
                        } else {
                            WebmazixToast.getInstance().showErrorToast(cur_Context, msg);

                        }
                    } catch (Exception e) {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    // Timeouts and missing connectivity get the slow-internet message; every other
                    // Volley error gets the generic connection message.
                    if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_startDate:
                show_start_Date();

                break;
            case R.id.rl_endDate:
                show_end_Date();
                break;
            default:

                break;
        }

    }

    /**
     * Start date picker
     */
    private void show_start_Date() {

        // Switches to English before the dialog is built; the listeners below switch back.
        intialdateheader();

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog opens on today, or on the start date picked before.
        if (date_start != null) {
            calendar.setTime(date_start);
        }
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A confirmed pick ends the English phase, so the session locale is restored
                // first.
                updatedateheader();

                Calendar calendarDone = Calendar.getInstance();
                // Only year, month and day are replaced, so the clock time of this moment remains.
                // Example: the end is picked at 10:00 for 5 June, then the start is re-picked at
                // 10:05 for 5 June. The start is then five minutes after the end, before() is
                // false, and the error toast shows.
                calendarDone.set(year, monthOfYear, dayOfMonth);
                date_start = calendarDone.getTime();

                tv_set_startDate.setText("" + MyApplication.simpleDateFormat.format(calendarDone.getTime()));
                // No check or request is made until the end date has text; with only the start
                // set, the pick is just stored.
                if (!tv_set_endDate.getText().toString().trim().equals("")) {
                    //check difference
                    if (date_end != null && date_start.before(date_end)) {
                        callLeavesApi();
                    } else {
                        Toast.makeText(cur_Context, getString(R.string.start_error_msg), Toast.LENGTH_LONG).show();
                    }

                }

            }
        };
        //Create and show the dialog.

        Calendar calendar_max = Calendar.getInstance();
        calendar_max.set(Calendar.DAY_OF_MONTH, calendar_max.get(Calendar.DAY_OF_MONTH));

        // The empty onDateChanged override stops the dialog's own handling of each intermediate
        // change; the final choice still arrives through onDateSet.
        DatePickerDialog dialog = new DatePickerDialog(cur_Context, AlertDialog.THEME_HOLO_LIGHT, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
            }
        };

        // onDateSet runs only when a date is confirmed, so this also restores the locale on cancel
        // or back. After a confirm it runs again, which only reapplies prevLocale.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updatedateheader();

            }
        });

        dialog.show();

    }


    /**
     * Mirrors show_start_Date for the end date. It opens on today or the last end date, and after
     * a confirm it requests only when a start date is set and the new end is strictly later,
     * otherwise it shows end_date_error_msg.
     */
    private void show_end_Date() {
        intialdateheader();
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));


        if (date_end != null) {
            calendar.setTime(date_end);
        }

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                updatedateheader();
                Calendar calendarDone = Calendar.getInstance();
                calendarDone.set(year, monthOfYear, dayOfMonth);
                date_end = calendarDone.getTime();
                tv_set_endDate.setText("" + MyApplication.simpleDateFormat.format(calendarDone.getTime()));
                if (!tv_set_startDate.getText().toString().trim().equals("")) {

                    //check difference
                    if (date_start != null && date_end.after(date_start)) {
                        callLeavesApi();
                    } else {
                        Toast.makeText(cur_Context, getString(R.string.end_date_error_msg), Toast.LENGTH_LONG).show();
                    }

                }
            }

        };
        //Create and show the dialog.
        Calendar calendar_max = Calendar.getInstance();
        calendar_max.set(Calendar.DAY_OF_MONTH, calendar_max.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(cur_Context, AlertDialog.THEME_HOLO_LIGHT, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updatedateheader();
            }
        });
        dialog.show();
        //END Create and show the dialog.

    }

    /**
     * Returns the whole days from date1 to date2 plus one, as a string; the hours, minutes and
     * seconds are computed only for the console printout. Example: 48 hours apart gives
     * 172,800,000 / 86,400,000 = 2, plus 1, so "3", and 47 hours gives 1 + 1 = "2" because integer
     * division drops the remainder. A date2 one day before date1 gives -1 + 1 = "0", since Java
     * division truncates toward zero.
     */
    public String get_diff_dates(Date date1, Date date2) {

        long diff = date2.getTime() - date1.getTime();

        System.out.println("startDate : " + date1);
        System.out.println("endDate : " + date2);
        System.out.println("different : " + diff);

        // The int product 86,400,000 fits in int range, so it does not overflow before widening to
        // long.
        long daysInMilli = 1000 * 60 * 60 * 24;

        long elapsedDays = diff / daysInMilli + 1;
        diff = diff % daysInMilli;

        long elapsedHours = diff / (60 * 60 * 1000);
        diff = diff % (60 * 60 * 1000);

        long elapsedMinutes = diff / (60 * 1000);
        diff = diff % (60 * 1000);

        long elapsedSeconds = diff / 1000;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                elapsedDays,
                elapsedHours, elapsedMinutes, elapsedSeconds);
        return "" + String.valueOf(elapsedDays);

    }

    /**
     * Saves a Locale built from the session language code, not from the current default, then
     * applies English to both the JVM default and the context's resources.
     */
    private void intialdateheader() {
        String languageToLoad = MyAppSession.lang; // your language
        prevLocale = new Locale(languageToLoad);
        languageToLoad = "EN";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        cur_Context.getResources().updateConfiguration(config, null);
    }

    /**
     * Reapplies the locale saved by intialdateheader. It is called from onDateSet, from the
     * dismiss listener and from callLeavesApi, so one confirm restores it several times with the
     * same result.
     */
    private void updatedateheader() {
        //Restore the previous locale
        Locale.setDefault(prevLocale);
        Configuration config2 = new Configuration();
        config2.locale = prevLocale;
        cur_Context.getResources().updateConfiguration(config2, null);
    }
}
