/*
 * Shows an employee's vacation transactions for a date range the user picks. Tapping the start or
 * end row opens a date picker with the app switched to English; confirming stores the date, shows
 * it as text, and, once both dates exist in the right order, posts a request built from the stored
 * login details. The JSON reply is parsed with Gson into one shared list that the RecyclerView
 * adapter displays. The locale swap keeps its state in prevLocale, so intialdateheader must run
 * before updatedateheader restores it.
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
import apps.webmazix.zetalents_new.all.adapter.VacationsAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.TransactionVacations;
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

/**
 * Handles clicks for the two date rows itself, so onClick tells them apart by view id.
 */
public class VacationsFragment extends LocalizeFragment implements View.OnClickListener {

    /**
     * These three are set in onCreateView and used by every later step, including the asynchronous
     * request callbacks.
     */
    private View rootView;
    private Activity curr_Activity;
    private Context cur_Context;

    private RelativeLayout rl_startDate,rl_endDate;
    private TextView tv_set_startDate,tv_set_endDate;
    TextView tv_startdate_error,tv_enddate_error;
    /**
     * Hold the last confirmed dates. They stay null until a date is picked, then seed that
     * picker's initial day and drive the range check.
     */
    private Date date_start, date_end;

    VacationsAdapter vacationAdapter;
    private RecyclerView recyclerView;
    /**
     * Created once and only ever cleared and refilled, so an adapter built on it always sees the
     * current rows.
     */
    private ArrayList<TransactionVacations> arrTransactionVacations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_vacations, container, false);
        curr_Activity = getActivity();
        cur_Context = getContext();
        // Only looks up views and wires clicks here; the RecyclerView gets no adapter until the
        // first successful reply, so the list stays empty until both dates are chosen.
        findViews();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * initalize recycler view
     */
    private void initRecylerView() {
        // Vertical list, using the default orientation of LinearLayoutManager.
        LinearLayoutManager linearlayout = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(linearlayout);

        // The adapter keeps a reference to arrTransactionVacations, so the list must be changed in
        // place (clear and addAll) and never replaced with a new object.
        vacationAdapter = new VacationsAdapter(curr_Activity, arrTransactionVacations);
        recyclerView.setAdapter(vacationAdapter);
        vacationAdapter.notifyDataSetChanged();

    }

    /**
     * find views
     */
    private void findViews() {
        rl_startDate = rootView.findViewById(R.id.rl_startDate);
        rl_endDate = rootView.findViewById(R.id.rl_endDate);


        tv_set_startDate = rootView.findViewById(R.id.tv_set_startDate);
        tv_set_endDate = rootView.findViewById(R.id.tv_set_endDate);

        tv_startdate_error = rootView.findViewById(R.id.tv_startdate_error);
        tv_enddate_error = rootView.findViewById(R.id.tv_enddate_error);

        // Only the row containers listen for taps; the date TextViews inside them just display the
        // chosen value.
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);

        // for recyler view
        recyclerView = rootView.findViewById(R.id.recyclerview);
    }

    /**
     * call transaction vacation api
     */
    private void callTransactionVacationApi() {

        // restore the previous locale
        updatedateheader();

        // Old rows are cleared and the adapter notified before the request goes out. A failed or
        // rejected request therefore leaves an empty list rather than results for the previous
        // range.
        if (arrTransactionVacations != null) {
            arrTransactionVacations.clear();
        }
        if (vacationAdapter != null) {
            vacationAdapter.notifyDataSetChanged();
        }
        // The company, branch and employee code come from the login details saved in preferences,
        // so a user must be logged in before this screen can load data.
        MyAppPreference myAppPreference = MyAppPreference.getInstance(cur_Context);
        Userdetails userdetails = myAppPreference.getUserLoginDetails();
        // Both dates are sent exactly as the TextViews display them, that is in the
        // MyApplication.simpleDateFormat pattern used when they were set.
        HashMap<String, String> hashMap = WebApiParams.getTransactionVacationParams("vacation_list"
                , userdetails.getCompany_id()
                , userdetails.getBranch_id()
                , userdetails.getEmployee_code()
                , "4", tv_set_startDate.getText().toString(), tv_set_endDate.getText().toString());

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, cur_Context, true, hashMap,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // The reply can arrive after the fragment has left its activity; getString
                        // and the toasts need an attached context, so late replies are ignored.
                        if (isAdded()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // optInt gives 0 and optString gives an empty string when the key
                                // is missing, so a reply without status is treated as a failure
                                // and shows its msg, possibly empty.
                                int statusvalue = jsonObject.optInt("status");
                                String msgvalue = jsonObject.optString("msg");
                                if (statusvalue == 1) {

                                    // getJSONArray throws when data is absent or not an array; the
                                    // catch below then shows the generic error toast instead of
                                    // the list.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    Type listType = new TypeToken<ArrayList<TransactionVacations>>() {
                                    }.getType();
                                    // The TypeToken keeps the generic element type, so Gson builds
                                    // TransactionVacations objects rather than untyped maps.
                                    ArrayList<TransactionVacations> listData = new Gson().fromJson(jsonArray.toString(), listType);
                                    if (listData != null) {
                                        arrTransactionVacations.addAll(listData);
                                    }
                                    // The adapter is created lazily on the first successful reply
                                    // in each view. It wraps arrTransactionVacations itself, so later
                                    // replies only fill that same list and notify the adapter.
                                    if (vacationAdapter != null && recyclerView.getAdapter() == vacationAdapter) {
                                        vacationAdapter.notifyDataSetChanged();
                                    } else {
                                        initRecylerView();
                                    }
                                } else {
                                    WebmazixToast.getInstance().showErrorToast(cur_Context, msgvalue);
                                }
                            } catch (Exception e) {
                                // Any parsing or mapping failure ends here, after the list was
                                // already cleared, so the screen shows no rows.
                                WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (isAdded()) {
                            // No connection and timeout share the slow-internet message; every
                            // other Volley failure, such as a server error status, gets the
                            // generic connection message.
                            if (volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError) {
                                WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                            }
                        }
                    }
                });
        // Nothing is sent until the request is added to the shared Volley queue; the listener
        // above then runs when it completes.
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }


    @Override
    public void onClick(View view) {
        // Ids other than the two date rows fall through with no action.
        switch (view.getId()) {
            case R.id.rl_startDate:
                show_start_Date();
                break;
            case R.id.rl_endDate:
                show_end_Date();
                break;
        }
    }


    /**
     * show date picker dialog
     */
    private void show_start_Date() {
        // Switches to English before the dialog is built, so the picker's month and day names
        // appear in English.
        intialdateheader();
        Calendar mcurrentDate = Calendar.getInstance();
        mcurrentDate.set(Calendar.DAY_OF_MONTH, mcurrentDate.get(Calendar.DAY_OF_MONTH));
        // Opens on the previously chosen start date if there is one, otherwise on today.
        if (date_start != null) {
            mcurrentDate.setTime(date_start);
        }

        // Runs only when the user confirms a date, not on each scroll of the picker.
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                updatedateheader();
                Calendar myCalendar = Calendar.getInstance();
                // set() changes only year, month and day, so the time of day is that of this call.
                // Two picks on the same day therefore compare by the moment each was confirmed.
                myCalendar.set(year, monthOfYear, dayOfMonth);
                date_start = myCalendar.getTime();
                tv_set_startDate.setText("" + MyApplication.simpleDateFormat.format(myCalendar.getTime()));
                // The first date picked only records itself; the request fires once the other
                // field also has text.
                if (!tv_set_endDate.getText().toString().trim().equals("")) {
                    // before is strict. For example, start 10 March and end 12 March loads data,
                    // while start 12 March against end 10 March shows the error instead.
                    if (date_end != null && date_start.before(date_end)) {
                        callTransactionVacationApi();
                    } else {
                        // A rejected date still stays in date_start and on screen, and the list is
                        // left as it was.
                        Toast.makeText(cur_Context, getString(R.string.start_error_msg), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        Calendar mmaxDate = Calendar.getInstance();
        mmaxDate.set(Calendar.DAY_OF_MONTH, mmaxDate.get(Calendar.DAY_OF_MONTH));
        // The empty onDateChanged replaces the dialog's own handling of each wheel change; the
        // chosen date reaches this code only through dateListener.
        DatePickerDialog mDatePicker = new DatePickerDialog(cur_Context, AlertDialog.THEME_HOLO_LIGHT, dateListener, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
            }
        };
        // Dismiss fires on both cancel and confirm, so the locale is restored even when no date is
        // chosen.
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updatedateheader();
            }
        });
        mDatePicker.show();
    }


    /**
     * show date picker dialog
     */
    private void show_end_Date() {
        // Same flow as show_start_Date, mirrored for the end date and its check.
        intialdateheader();
        Calendar mcurrentDate = Calendar.getInstance();
        mcurrentDate.set(Calendar.DAY_OF_MONTH, mcurrentDate.get(Calendar.DAY_OF_MONTH));
        // Opens on the previously chosen end date if there is one, otherwise on today.
        if (date_end != null) {
            mcurrentDate.setTime(date_end);
        }

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                updatedateheader();
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(year, monthOfYear, dayOfMonth);
                date_end = myCalendar.getTime();
                tv_set_endDate.setText("" + MyApplication.simpleDateFormat.format(myCalendar.getTime()));
                if (!tv_set_startDate.getText().toString().trim().equals("")) {
                    // after is strict, so an end date on the same calendar day as the start only
                    // passes if it was confirmed later in time.
                    if (date_start != null && date_end.after(date_start)) {
                        callTransactionVacationApi();
                    } else {
                        Toast.makeText(cur_Context, getString(R.string.end_date_error_msg), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        Calendar mcurrentDatemax = Calendar.getInstance();
        mcurrentDatemax.set(Calendar.DAY_OF_MONTH, mcurrentDatemax.get(Calendar.DAY_OF_MONTH));
        // As with the start picker, only confirmation reaches dateListener.
        DatePickerDialog mDatePicker = new DatePickerDialog(cur_Context, AlertDialog.THEME_HOLO_LIGHT, dateListener, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
            }
        };
        // Restores the locale on every dismissal, including cancel.
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updatedateheader();
            }
        });
        mDatePicker.show();

    }

    /**
     * Written by intialdateheader and read by updatedateheader; it is null until a picker has been
     * opened once.
     */
    Locale prevLocale;

    /**
     * remember the current locale and switch to English for the date picker
     */
    private void intialdateheader() {
        // The locale to restore comes from the session language in MyAppSession.lang, not from the
        // current default.
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        // Changes the JVM-wide default locale as well as the resources, so default-locale
        // formatting elsewhere is English until restored.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Affects the resources of cur_Context, so strings and dialogs built after this call use
        // English.
        cur_Context.getResources().updateConfiguration(config, null);
    }

    /**
     * restore the previously remembered locale
     */
    private void updatedateheader() {
        // Undoes both changes made by intialdateheader: the default locale and the resource
        // configuration.
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        cur_Context.getResources().updateConfiguration(config, null);
    }

}
