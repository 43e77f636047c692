/*
 * Shows the logged-in employee's overtime records for a date range the user picks, along with the
 * totals the server returns for that range. Tapping either date row opens a date dialog. The class
 * switches the app locale to English before each dialog and back to the session language when a
 * date is set or the dialog closes. Once both dates are set and in order, callOverTimeApi posts
 * the user's ids and both date texts, refills a list that the adapter is built on, and writes the
 * hours, amount and approver fields. Replies that arrive after the fragment is no longer added are
 * ignored.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.OverTimeAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.TransactionOverTime;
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

public class OverTimeFragment extends LocalizeFragment implements View.OnClickListener {

    /**
     * Language to return to after a date dialog. intialdateheader sets it from the session
     * language, and updatedateheader reads it, so it must be set before that method runs.
     */
    Locale prevLocale;


    private View rootView;
    private Activity curr_Activity;
    private Context curr_Context;
    private RecyclerView recyclerview;
    private RelativeLayout rl_startDate, rl_endDate;
    private TextView tv_total_Hours, tv_TotalAmount, tv_ApprovedBy, tv_ApprovedDate, tv_set_startDate, tv_set_endDate;
    /**
     * The last date picked in each dialog, or null until one is picked. It is used to open the
     * next dialog on that date and to check that the start comes before the end.
     */
    private Date date_start, date_end;
    /**
     * Passed to the adapter in initRecylerView, then cleared and refilled in place on each load
     * rather than replaced.
     */
    private ArrayList<TransactionOverTime> arrTransactionOverTimes = new ArrayList<>();
    OverTimeAdapter overTimeAdapter;
    RelativeLayout statusRL;
    LinearLayout totalAmountLinear;

    TextView tv_startdate_error,tv_enddate_error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_over_time, container, false);
        // The activity and context cached here are used later by the dialogs, the locale switch
        // and the network callbacks.
        curr_Activity = getActivity();
        curr_Context = getContext();
        findView();
        return rootView;
    }

    private void findView() {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        rl_startDate = (RelativeLayout) rootView.findViewById(R.id.rl_startDate);
        rl_endDate = (RelativeLayout) rootView.findViewById(R.id.rl_endDate);
        tv_set_startDate = (TextView) rootView.findViewById(R.id.tv_set_startDate);
        tv_set_endDate = (TextView) rootView.findViewById(R.id.tv_set_endDate);

        tv_startdate_error = (TextView) rootView.findViewById(R.id.tv_startdate_error);
        tv_enddate_error = (TextView) rootView.findViewById(R.id.tv_enddate_error);

        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);

        tv_total_Hours = (TextView) rootView.findViewById(R.id.tv_totalHours);
        tv_TotalAmount = (TextView) rootView.findViewById(R.id.tv_Total_Amount);
        tv_ApprovedBy = (TextView) rootView.findViewById(R.id.tv_setApproved_text);
        tv_ApprovedDate = (TextView) rootView.findViewById(R.id.tv_setDate);
        statusRL = (RelativeLayout) rootView.findViewById(R.id.statusRL);
        totalAmountLinear = (LinearLayout) rootView.findViewById(R.id.totalAmountLinear);
        // Both panels start hidden. Only the total panel is shown again, after a successful load
        // in callOverTimeApi.
        statusRL.setVisibility(View.GONE);
        totalAmountLinear.setVisibility(View.GONE);
    }

    /**
     * Loads the rows for the dates currently shown in the two date labels, so both labels must
     * already hold formatted dates. The dialogs call it only after both dates are set and in
     * order.
     */
    private void callOverTimeApi() {
        // Puts the session language back before the request is built.
        updatedateheader();
        // Old rows are cleared and the adapter is told right away, so the list is empty while the
        // request for the new range is pending. If no adapter exists yet, nothing is on screen to
        // update.
        arrTransactionOverTimes.clear();
        if (overTimeAdapter != null) {
            overTimeAdapter.notifyDataSetChanged();
        }

        Userdetails userdetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        // The POST parameters are the action name, the user's company, branch and employee code, a
        // fixed "1", and both date texts as displayed.
        HashMap<String, String> params = WebApiParams.getTransactionOverTimeParams("overtime_list", userdetails.getCompany_id(),
                userdetails.getBranch_id(), userdetails.getEmployee_code(), "1",
                tv_set_startDate.getText().toString(), tv_set_endDate.getText().toString());
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // The reply can come after the user has left the screen. Without this check,
                // getString and the view updates would run on a detached fragment.
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");


                        // Any status other than 1 shows the server's msg text instead, and the
                        // list stays empty from the clear above.
                        if (status == 1) {

                            // getJSONArray throws if data is missing or is not an array; that
                            // lands in the catch below and shows the generic error.
                            JSONArray array = jsonObject.getJSONArray("data");
                            Type type = new TypeToken<ArrayList<TransactionOverTime>>() {
                            }.getType();
                            // Gson maps each object in data onto a TransactionOverTime. A null
                            // result is skipped, leaving the list empty.
                            ArrayList<TransactionOverTime> arr = new Gson().fromJson(array.toString(), type);
                            if (arr != null) {
                                arrTransactionOverTimes.addAll(arr);
                            }
                            // The adapter is built on the first successful load in each view.
                            // Later loads reuse it, because it holds the same list that was just
                            // refilled.
                            if (overTimeAdapter != null && recyclerview.getAdapter() == overTimeAdapter) {
                                overTimeAdapter.notifyDataSetChanged();
                            } else {
                                initRecylerView();
                            }

                            // optString yields an empty string for a missing key, so an absent
                            // total or approver shows as blank text instead of failing.
                            String total_hrs = jsonObject.optString("total_hrs");
                            String total_prices = jsonObject.optString("total_price");
                            String approved_by = jsonObject.optString("approved_by");
                            tv_ApprovedBy.setText(approved_by);
                            tv_total_Hours.setText(total_hrs);
                            // An empty total price is shown as 0.00. For example, a reply without
                            // total_price gives "" and the label reads 0.00.
                            if (total_prices!=null && !total_prices.isEmpty())
                                tv_TotalAmount.setText(total_prices);
                            else
                                tv_TotalAmount.setText("0.00");

                            totalAmountLinear.setVisibility(View.VISIBLE);


                        } else {
                            WebmazixToast.getInstance().showErrorToast(curr_Context, msg);
                        }

                    } catch (Exception e) {
                        // Malformed JSON and mapping failures both end here with one generic
                        // message; the stack trace goes to the log.
                        WebmazixToast.getInstance().showErrorToast(curr_Context, getString(R.string.somethingwentwrong));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    // Timeouts and no-connection errors get the slow-internet message. Every other
                    // Volley error, such as an error response from the server, gets the general
                    // connection message.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(curr_Context, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Context, getString(R.string.connectionerror));
                    }
                }
            }
        });
        // The request runs only once it is queued on the shared Volley queue; results come back
        // through the listener above.
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Builds a vertical layout manager and a new adapter over the shared list. It is called on the
     * first successful load, and whenever the recycler does not hold this adapter.
     */
    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(curr_Activity);
        recyclerview.setLayoutManager(linearLayoutManager);
        overTimeAdapter = new OverTimeAdapter(curr_Activity, arrTransactionOverTimes);
        recyclerview.setAdapter(overTimeAdapter);
        overTimeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Only the two date rows are registered with this listener in findView, so any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.rl_startDate:
                show_start_Date();
                break;
            case R.id.rl_endDate:
                show_end_Date();
                break;


        }
    }

    private void show_start_Date() {
        // Switches to English before the dialog is built, so the picker is created under that
        // locale. onDateSet or onDismiss switch back.
        intialdateheader();
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));

        // Opens on the previously picked start date if there is one, otherwise on today.
        if (date_start != null) {
            myCalendar.setTime(date_start);
        }

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Restores the session language first, so the label text and any request below run
                // under it.
                updatedateheader();
                Calendar cal = Calendar.getInstance();
                // Only year, month and day are replaced. The time of day stays at the moment of
                // picking, and the comparisons below include it.
                cal.set(year, monthOfYear, dayOfMonth);
                date_start = cal.getTime();
                tv_set_startDate.setText("" + MyApplication.simpleDateFormat.format(cal.getTime()));

                // The request waits until an end date has also been picked. With an end of 20
                // March, picking 5 March calls the server, while picking 25 March shows the start
                // error and leaves the list as it was.
                if (!tv_set_endDate.getText().toString().trim().equals("")) {
                    if (date_end != null && date_start.before(date_end)) {
                        callOverTimeApi();
                    } else {
                        Toast.makeText(curr_Context, getString(R.string.start_error_msg), Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)) {
            // With this empty override the dialog does nothing while the user scrolls the picker;
            // only the confirmed date in onDateSet is used.
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {

            }
        };

        // Dismissal also restores the language, which covers a cancelled dialog that never reaches
        // onDateSet.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });
        dialog.show();
    }

    private void show_end_Date() {
        // Same flow as the start dialog, mirrored for the end date.
        intialdateheader();
        final Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
        if (date_end != null) {
            myCalendar.setTime(date_end);
        }

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                updatedateheader();
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                date_end = cal.getTime();
                tv_set_endDate.setText("" + MyApplication.simpleDateFormat.format(cal.getTime()));
                // A start date must already be picked, and the end must fall after it. For
                // example, a start of 5 March with an end of 1 March shows the end error and makes
                // no request.
                if (!tv_set_startDate.getText().toString().trim().equals("")) {
                    if (date_start != null && date_end.after(date_start)) {
                        callOverTimeApi();
                    } else {
                        Toast.makeText(curr_Context, getString(R.string.end_date_error_msg), Toast.LENGTH_LONG).show();
                    }
                }

            }
        };

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {

            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });
        dialog.show();
    }

    /**
     * Records the session language from MyAppSession.lang, then sets English as both the JVM
     * default locale and the resources locale.
     */
    private void intialdateheader() {
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        curr_Context.getResources().updateConfiguration(config, null);
    }

    /**
     * Reverses intialdateheader using prevLocale, so it must run after that method has stored a
     * locale. Each caller here is reached only through a date dialog opened after that call.
     */
    private void updatedateheader() {
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(config, null);
    }
}
