/*
 * Shows the logged-in user's loan transactions for a date range that the user picks with two date
 * dialogs. onCreateView inflates the layout, loads the saved user and wires the two date rows to
 * onClick, which opens a picker for the start or end date. When a picked date completes a valid
 * range, meaning both labels are filled and the start lies before the end, callLoanListApi empties
 * the shared list and posts a request carrying both label texts. A successful reply fills the list
 * and attaches or refreshes the adapter. Each picker switches the app to an English locale while
 * it is open, and every way of closing it puts the saved locale back.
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
import apps.webmazix.zetalents_new.all.adapter.LoansAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.TransactionLoan;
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

public class LoansFragment extends LocalizeFragment implements View.OnClickListener{

    private View rootView;
    private Activity curr_Activity; // since this is fragment, we have to store activity like this
    private Context cur_Context;
    private RecyclerView recyclerView;
    private RelativeLayout rl_startDate, rl_endDate;
    private TextView tv_set_startDate, tv_set_endDate;
    TextView tv_startdate_error, tv_enddate_error;
    /**
     * The last dates chosen in the pickers, null until a date is set; they preset the next dialog
     * and are compared to check that the start lies before the end.
     */
    private Date date_start, date_end;
    /**
     * Captured from the session language each time a picker opens, so that updatedateheader can
     * restore it afterwards.
     */
    Locale prevLocale;
    public LoansFragment() {

    }

    /**
     * The one list the adapter displays; it is cleared and refilled in place rather than replaced,
     * so the adapter keeps seeing the current rows.
     */
    private ArrayList<TransactionLoan> arrTransactionLoans = new ArrayList<>();
    /**
     * Created on the first successful reply, and again after the view is rebuilt, so it stays null
     * until loans have loaded.
     */
    LoansAdapter loansAdapter;
    Userdetails user;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated before findViews runs, since every lookup there goes through
        // rootView.
        rootView = inflater.inflate(R.layout.fragment_loans, container, false);
        curr_Activity = getActivity();
        cur_Context = getContext();
        // The stored login supplies the company, branch and employee code sent with each loan
        // request.
        user = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();
        findViews();
        return rootView;
    }


    /**
     * Binds the shared list to a new adapter with a vertical linear layout; it is called only from
     * a successful reply, so the list is already filled when the adapter attaches.
     */
    private void initRecylerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(layoutManager);
        loansAdapter = new LoansAdapter(curr_Activity, arrTransactionLoans);
        recyclerView.setAdapter(loansAdapter);
        loansAdapter.notifyDataSetChanged();
    }


    private void findViews()
    {
        rl_startDate = (RelativeLayout) rootView.findViewById(R.id.rl_startDate);
        rl_endDate = (RelativeLayout) rootView.findViewById(R.id.rl_endDate);
        tv_set_startDate = (TextView) rootView.findViewById(R.id.tv_set_startDate);
        tv_set_endDate = (TextView) rootView.findViewById(R.id.tv_set_endDate);
        tv_startdate_error = (TextView) rootView.findViewById(R.id.tv_startdate_error);
        tv_enddate_error = (TextView) rootView.findViewById(R.id.tv_enddate_error);
        // Both rows route to this fragment's onClick, which tells them apart by view id.
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

    }

    /**
     * Reloads the loan list for the dates shown in the labels: the old rows are removed at once so
     * the previous range no longer shows, then the reply fills the list back in.
     */
    private void callLoanListApi() {

        // Restores the saved locale before the request, in case a picker left the English one in
        // place.
        updatedateheader();
        if (arrTransactionLoans != null) { //since it is class variable, we need to clean it before ading values to it
            arrTransactionLoans.clear();
        }

        // Tells the adapter, when one exists, that the list is now empty, so stale rows disappear
        // while the request runs.
        if (loansAdapter != null) {
            loansAdapter.notifyDataSetChanged();
        }

        {
            // The two date strings come from the labels, not from date_start and date_end, so they
            // carry whatever format MyApplication.simpleDateFormat produced.
            HashMap<String, String> params = WebApiParams.getTransactionLoansParams("loan_list" , user.getCompany_id(), user.getBranch_id(), user.getEmployee_code(), "9",tv_set_startDate.getText().toString(),tv_set_endDate.getText().toString());

            SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL,
                    cur_Context, true, params,
                    new OnResponseListener() {
                        @Override
                        public void onSuccess(Object response) {

                            // Skips all handling once the fragment is detached, because the toasts
                            // and getString below need an attached context.
                            if (LoansFragment.this.isAdded()) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // optInt gives 0 when status is missing or not a number, so
                                    // such a reply takes the error branch and shows msg, which is
                                    // an empty string when msg is missing too.
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("msg");

                                    if (status == 1) { // 1 indicates success
                                        // getJSONArray throws when data is absent or not an array;
                                        // the catch below then shows the generic error instead.
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                                        Type type = new TypeToken<ArrayList<TransactionLoan>>() {
                                        }.getType();

                                        ArrayList<TransactionLoan> list = new Gson().fromJson(jsonArray.toString(), type);
                                        // Rows are appended to the list emptied in
                                        // callLoanListApi, so only the latest range's rows remain.
                                        if (list != null) {
                                            arrTransactionLoans.addAll(list);
                                        }
                                        // The first successful reply creates the adapter over the
                                        // shared list, and so does the first one after the view is
                                        // made again. Later replies only refresh it, because the
                                        // adapter holds that same list.
                                        if (loansAdapter != null && recyclerView.getAdapter() == loansAdapter) {
                                            loansAdapter.notifyDataSetChanged();
                                        }
                                        else {
                                            initRecylerView();
                                        }
                                    } else {

                                        WebmazixToast.getInstance().showErrorToast(cur_Context, message);

                                    }

                                } catch (Exception e) {
                                    // Any parse failure ends here, including a data entry that
                                    // Gson cannot map to TransactionLoan.
                                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                                    e.printStackTrace();
                                }


                            }


                        }

                        @Override
                        public void onError(VolleyError error) {

                            if (LoansFragment.this.isAdded()) {

                                // Timeouts and missing connectivity get the slow-internet message;
                                // every other Volley error gets the generic connection message.
                                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));

                                } else {

                                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                                }
                            }


                        }
                    });

            VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
        }

    }


    @Override
    public void onClick(View view) {
        // Dispatches by the id of the clicked row; clicks on any other view do nothing.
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
     * Opens the start-date picker preset to the last chosen start, or to today when none is set.
     * Choosing a date stores it and shows it in the label. Once the end-date label is filled, it
     * either reloads the list or warns that the range is invalid.
     */
    private void show_start_Date() {
        // Switches to English before the dialog is built, so the picker is shown in English.
        intialdateheader();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE));

        if (date_start != null) {
            cal.setTime(date_start);
        }
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // Puts the saved locale back as soon as a date is chosen, before the label text
                // and any toast are produced.
                updatedateheader();
                Calendar myCalendar = Calendar.getInstance();
                // Only the date fields change here; the time of day stays as it was at the moment
                // the date was picked.
                myCalendar.set(selectedYear, selectedMonth, selectedDay);
                date_start = myCalendar.getTime();

                tv_set_startDate.setText("" + MyApplication.simpleDateFormat.format(myCalendar.getTime()));
                if(!tv_set_endDate.getText().toString().trim().equals("")){
                    // For example, a start of 5 March with an end of 10 March passes and reloads
                    // the list, while a start of 12 March with an end of 10 March shows the start
                    // error and leaves the list as it was.
                    if((date_end!=null) && (date_start.before(date_end))){
                        callLoanListApi();
                        //only call this when endDate is set
                    }else {
                        Toast.makeText(cur_Context,getString(R.string.start_error_msg),Toast.LENGTH_LONG).show();
                    }

                }
            }
        };
        Calendar datemin = Calendar.getInstance();
        datemin.set(Calendar.DATE, (datemin.get(Calendar.DATE)));

        DatePickerDialog datePickerDialog = new DatePickerDialog(cur_Context, AlertDialog.THEME_HOLO_LIGHT, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {

            // This empty override replaces the dialog's own handling of each change of the wheels,
            // so nothing reacts until the date is set.
            @Override
            public void onDateChanged(DatePicker view, int year, int month,
                                      int day) {


            }
        };
        // Restores the locale when the dialog closes without a date being set, such as on cancel;
        // after a set it simply applies the same locale again.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {

                updatedateheader();
            }
        });

        datePickerDialog.show();
    }

    /**
     * Mirrors show_start_Date for the end date: the chosen date is stored and shown, and once the
     * start-date label is filled the list reloads only when the end falls after the start.
     */
    private void show_end_Date() {

        intialdateheader();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, cal.get(Calendar.DATE));

        if (date_end != null) {
            cal.setTime(date_end);
        }
        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                updatedateheader();
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(selectedYear, selectedMonth, selectedDay);
                date_end = myCalendar.getTime();

                tv_set_endDate.setText("" + MyApplication.simpleDateFormat.format(myCalendar.getTime()));
                if(!tv_set_startDate.getText().toString().trim().equals("")){
                    // For example, an end of 10 March after a start of 5 March reloads the list,
                    // while an end of 1 March shows the end-date error instead.
                    if((date_start!=null) && (date_end.after(date_start))){
                        callLoanListApi();
                    }
                    else {
                        Toast.makeText(cur_Context,getString(R.string.end_date_error_msg),Toast.LENGTH_LONG).show();
                    }
                }

            }
        };
        Calendar datemin = Calendar.getInstance();
        datemin.set(Calendar.DATE, (datemin.get(Calendar.DATE)));

        DatePickerDialog datePickerDialog = new DatePickerDialog(cur_Context, AlertDialog.THEME_HOLO_LIGHT, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {

            @Override
            public void onDateChanged(DatePicker view, int year, int month,
                                      int day) {


            }
        };
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {


                updatedateheader();
            }
        });

        datePickerDialog.show();
    }

    /**
     * Saves the session language as prevLocale, then makes English both the default locale and the
     * locale of this context's resources.
     */
    private void intialdateheader() {
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN"); // Set locale englist when click on Date or Time picker.
        locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        cur_Context.getResources().updateConfiguration(config, null);
    }

    /**
     * Undoes intialdateheader by making prevLocale the default locale and the resource locale
     * again; calling it several times in a row gives the same result as calling it once.
     */
    private void updatedateheader() {

        Locale.setDefault(prevLocale); // after disapear picker set default locale.
        Configuration config = new Configuration();
        config.locale = prevLocale;
        cur_Context.getResources().updateConfiguration(config, null);
    }
}
