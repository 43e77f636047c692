/*
 * Collects an overtime request (a type from a spinner, a date, start and end times, a reason and
 * notes) and posts it to a web service. When the view is created, the widgets are bound, click
 * handling is wired, and the overtime types are fetched; the response fills the spinner behind a
 * leading prompt entry. Picking times stores text such as "9:5" in start_time and end_time, and
 * refresh_time recomputes the duration shown in noOfDaysText. Before each picker dialog the
 * default locale is forced to English, and it is restored when a value is set or the dialog is
 * dismissed. Send validates the form, posts the request, and shows the server's result message;
 * pressing OK on that message finishes the host activity.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.MessagesConstant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for Over Time Request
 */
public class OverTimeRequestFragment extends LocalizeFragment implements View.OnClickListener {
    LinearLayout requestDatepicker;
    private View rootView;
    private Activity curr_Activity;
    private Context curr_Context;
    /**
     * Only start_time is initialised to an empty string; end_time starts as null, which
     * refresh_time reads as "no end time picked yet". Both are filled by the time pickers as
     * unpadded "hour:minute" text, for example "9:5" for 09:05, and are sent to the server exactly
     * as stored.
     */
    private String end_time,start_time = "";
    /**
     * Shows the computed duration between the two picked times as zero-padded hours and minutes,
     * for example "08:35", or is cleared when the end time is rejected.
     */
    private TextView noOfDaysText;
    TextView currentDateText,selectedDateText,fromTimeHHText,fromTimeMMText,btn_Send,toTimeHHText,toTimeMMText;
    Spinner sp_overTimeTypeDropDown;
    EditText reasonEditText,notesEditText;
    LinearLayout fromTimeLinear,toTimeLinear,requestDateLinear;
    /**
     * The date chosen last in show_Overtime_Date. Reopening the picker starts on this date instead
     * of today.
     */
    private Date date_start;
    TextView tv_overtime_error,fromTimeError, totimeError,no_Of_Days_Error,reasonError,notesError;
    /**
     * Overtime types parsed from the server, kept index-aligned with the spinner labels in
     * arrString_overtimesource, which hold the prompt at index 0; spinner position p therefore
     * maps to arrString_overtime.get(p - 1).
     */
    private ArrayList<RequestDropdown> arrString_overtime = new ArrayList<>();
    private ArrayList<String> arrString_overtimesource = new ArrayList<>();
    /**
     * Set by intialdateheader and read by updatedateheader, so it holds a value only after a
     * picker has been opened once.
     */
    Locale prevLocale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_over_time_request, container, false);
        curr_Activity = getActivity();
        curr_Context = getContext();
        // findIds must run before setListeners, because the listeners are attached to the views
        // that findIds assigns; curr_Context is set first because both later calls use it.
        findIds();
        setListeners();
        // The type list loads asynchronously, so the spinner has no adapter and reports position
        // -1 until the response arrives and showdata runs.
        callRequestOverTimeTypeApi();
        return rootView;
    }

    private void setListeners(){
        // All four clickable views route to this fragment's onClick, which tells them apart by
        // view id.
        requestDateLinear.setOnClickListener(this);
        fromTimeLinear.setOnClickListener(this);
        toTimeLinear.setOnClickListener(this);
        btn_Send.setOnClickListener(this);
    }

    private void findIds() {

        reasonEditText  = (EditText) rootView.findViewById(R.id.reasonEditText);
        notesEditText  = (EditText) rootView.findViewById(R.id.notesEditText);
        tv_overtime_error  = (TextView) rootView.findViewById(R.id.tv_overtime_error);
        currentDateText  = (TextView) rootView.findViewById(R.id.currentDateText);
        selectedDateText  = (TextView) rootView.findViewById(R.id.selectDateText);
        fromTimeHHText  = (TextView) rootView.findViewById(R.id.fromTime_HHText);
        fromTimeMMText  = (TextView) rootView.findViewById(R.id.fromTime_MMText);
        toTimeHHText  = (TextView) rootView.findViewById(R.id.toTime_HHText);
        toTimeMMText  = (TextView) rootView.findViewById(R.id.toTime_MMText);
        btn_Send  = (TextView) rootView.findViewById(R.id.btn_Send);
        sp_overTimeTypeDropDown = (Spinner) rootView.findViewById(R.id.sp_overTimeTypeDropDown);
        fromTimeLinear = (LinearLayout) rootView.findViewById(R.id.fromTime_Linear);
        toTimeLinear = (LinearLayout) rootView.findViewById(R.id.toTime_Linear);
        fromTimeError = (TextView) rootView.findViewById(R.id.tv_FromTime_error);
        totimeError = (TextView) rootView.findViewById(R.id.tv_To_Time_error);
        no_Of_Days_Error = (TextView) rootView.findViewById(R.id.tv_No_Of_Days_error);
        reasonError = (TextView) rootView.findViewById(R.id.tv_Reason_error);
        notesError = (TextView) rootView.findViewById(R.id.tv_Notes_error);
        requestDateLinear = (LinearLayout) rootView.findViewById(R.id.requestDateLinear);
        noOfDaysText  = (TextView) rootView.findViewById(R.id.noOfDaysText);
        requestDatepicker = (LinearLayout) rootView.findViewById(R.id.requestDatepicker);
        // Seeds the current-date label with today's date in MyApplication.simpleDateFormat1, the
        // same format later used for the chosen overtime date.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        String formattedDate = MyApplication.simpleDateFormat1.format(c.getTime());
        currentDateText.setText(formattedDate);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromTime_Linear:
                show_start_TimeDialog();
                break;
            case R.id.toTime_Linear:
                show_end_TimeDialog();
                break;
            case R.id.requestDateLinear:
                show_Overtime_Date();
                break;
            case R.id.btn_Send:
                // The request is sent only when every field passes; otherwise check_validation has
                // already shown the errors.
                if (check_validation()) {
                    callRequestOverTimeApi();
                }
                break;

        }

    }
    /**
     * Opens a date picker that cannot land before today, starting on the previously chosen date if
     * there is one. The chosen date is written to selectedDateText and date_start.
     */
    private void show_Overtime_Date() {

        // Switches to English before the dialog is built; onDateSet and onDismiss both switch
        // back, so the locale is restored whether the user picks a date or cancels.
        intialdateheader();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));

        if (date_start != null) {
            c.setTime(date_start);
        }

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {

                updatedateheader();

                // getInstance keeps the current clock fields, so date_start carries the chosen day
                // at the current time of day.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                date_start = cal.getTime();

                selectedDateText.setText(MyApplication.simpleDateFormat1
                        .format(cal.getTime()) + "");
            }
        };

        // Captured once when the dialog is built, this is the lower bound that onDateChanged
        // enforces.
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog mDatePicker = new DatePickerDialog(curr_Context,
                AlertDialog.THEME_HOLO_LIGHT, listener, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {

            @Override
            public void onDateChanged(DatePicker view, int year, int month,
                                      int day) {
                // Dates before today are snapped back to today
                int year1 = today.get(Calendar.YEAR);
                int month1 = today.get(Calendar.MONTH);
                int day1 = today.get(Calendar.DAY_OF_MONTH);
                // The three checks compare year, then month within the same year, then day within
                // the same month, using zero-based months. For example, if today is day 15 of
                // month index 5 and the user scrolls to day 10 of that month, only the third check
                // fires and the picker jumps back to day 15.
                if (year < year1)
                    view.updateDate(year1, month1, day1);
                if (month < month1 && year == year1)
                    view.updateDate(year1, month1, day1);
                if (day < day1 && year == year1 && month == month1)
                    view.updateDate(year1, month1, day1);
            }
        };
        // Runs after both a confirmed pick and a cancel, so the locale is always restored when the
        // dialog closes.
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();

            }
        });
        mDatePicker.show();
    }

    /**
     * Checks each field independently, so every failing field shows its error text and shakes in
     * the same pass; flag records whether any check failed. Only the hour labels are tested for
     * the times, because the minute labels are filled in the same picker callback.
     */
    private boolean check_validation() {
        String reason = reasonEditText.getText().toString();
        String notes = notesEditText.getText().toString();
        String fTimeHH = fromTimeHHText.getText().toString();
        String tTimeHH = toTimeHHText.getText().toString();
        String DateHH = selectedDateText.getText().toString();
        boolean flag = true;

        // Position 0 is the prompt entry, so it counts as no type selected, as does -1 (no list
        // loaded).
        if(sp_overTimeTypeDropDown.getSelectedItemPosition()<= 0)
        {
            sp_overTimeTypeDropDown.requestFocus();
            tv_overtime_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_overtime_error);
            flag = false;
        }
        else
        {
            tv_overtime_error.setVisibility(View.GONE);
        }

        // The hour labels stay empty until a time is set by the pickers, so an empty label means
        // no time was chosen.
        if (RegExp.chkEmpty(fTimeHH))
        {
            fromTimeError.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(fromTimeError);
            flag = false;
        }
        else
        {
            fromTimeError.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(tTimeHH))
        {
            totimeError.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(totimeError);
            flag = false;
        }
        else
        {
            totimeError.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(reason))
        {
            reasonError.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(reasonError);
            flag = false;
        }
        else
        {
            reasonError.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(notes))
        {
            notesError.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(notesError);
            flag = false;
        }
        else
        {
            notesError.setVisibility(View.GONE);
        }

        // The date is checked only after all other fields pass, and it reports through a toast
        // instead of an inline error, returning false directly.
        if (flag && selectedDateText.getText().toString().trim().length() == 0) {
            Toast.makeText(curr_Context, getString(R.string.plaseselectovertimedate), Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        return flag;

    }

    /**
     * Sends the overtime request. It runs only after check_validation passed, so a
     * type, both times, reason, notes and a date are set.
     */
    private void callRequestOverTimeApi() {

        // Restores the locale remembered by the last picker. prevLocale is already set here,
        // because a time must have been picked for validation to pass.
        updatedateheader();
        Userdetails user_detail = MyAppPreference.getInstance(curr_Context)
                .getUserLoginDetails();

        String reason = reasonEditText.getText().toString();
        String notes = notesEditText.getText().toString();
        String DateHH = selectedDateText.getText().toString();
        // The spinner position is shifted by one to skip the prompt entry; for example, position 2
        // selects arrString_overtime.get(1). Validation has already ruled out positions 0 and -1.
        String overtime_type = arrString_overtime
                .get(sp_overTimeTypeDropDown.getSelectedItemPosition() - 1).getApplication_id()+"";

        // The date is sent as the text of selectedDateText in simpleDateFormat1, and the times as
        // the unpadded start_time and end_time strings.
        HashMap<String, String> params = WebApiParams
                .getRequestOverTimeParams("overtime_request",user_detail.getCompany_id(),
                        user_detail.getBranch_id() ,user_detail.getEmployee_code(), DateHH,
                        start_time,end_time,
                        overtime_type,
                        reason,
                        notes);

        SmartPostWebRequest webRequest = new SmartPostWebRequest(
                WebConstants.COMMON_SYSTEM_URL, curr_Context, true, params,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The response may arrive after the fragment has been detached. getString
                        // and getActivity need an attached fragment, so the result is ignored in
                        // that case.
                        if(isAdded()) {
                            try {
                                // The response is expected to be a JSON array whose first object
                                // holds the message under "Result"; optString yields an empty
                                // string if that key is missing. An empty or malformed array
                                // throws and ends in the error toast.
                                JSONArray jsonArray = new JSONArray(object.toString());
                                JSONObject obj = jsonArray.getJSONObject(0);
                                String message = obj.optString("Result");

                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setMessage(message).setCancelable(false)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The dialog is not cancelable, so OK is the only
                                                // way out, and it closes the whole host activity.
                                                getActivity().finish();
                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.show();

                            } catch (Exception e) {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.somethingwentwrong));
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if(isAdded()) {
                            // Timeouts and missing connectivity get a slow-internet message; every
                            // other Volley error gets a generic connection-error message.
                            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.connectionerror));
                            }
                        }
                    }
                });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }

    /**
     * Opens a time picker at the current time with a 12-hour dial; onTimeSet still receives
     * hourOfDay in the 0 to 23 range. The picked time goes to start_time and the from-time labels,
     * and the duration is recomputed.
     */
    private void show_start_TimeDialog() {
        intialdateheader();
        Calendar c = Calendar.getInstance();
        int hr_start = c.get(Calendar.HOUR_OF_DAY);
        int min_start = c.get(Calendar.MINUTE);
        TimePickerDialog mTime = new TimePickerDialog(curr_Context,AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                updatedateheader();
                String hour = hourOfDay + "";
                String min = minute + "";
                if (hour.trim().length() == 0) {
                    hour = 0 + hour;
                }
                if (min.trim().length() == 0) {
                    min = 0 + min;
                }
                // start_time is stored before the minute is padded, so 09:05 is kept as "9:5"; the
                // "HH:mm" parser in refresh_time reads this back as 09:05.
                start_time = hour + ":" + min;

                // Recomputes the duration against the already chosen end time; if that end is now
                // earlier than the new start, refresh_time clears the end labels and prompts for a
                // new end time.
                refresh_time();

                fromTimeHHText.setText(hour + "");
                // Padding is for the minute label only, turning 5 into "05"; the hour label is
                // left unpadded.
                if (minute < 10) {
                    min = 0 + min;
                }
                fromTimeMMText.setText(min + "");
            }
        }, hr_start, min_start, false);
        mTime.setTitle(getString(R.string.selecttime));
        mTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();

            }
        });
        mTime.show();

    }

    /**
     * Mirrors show_start_TimeDialog for the end time. end_time is assigned before refresh_time
     * runs, so the comparison uses the newly picked value.
     */
    private void show_end_TimeDialog() {
        intialdateheader();
        Calendar c = Calendar.getInstance();
        int hr_start = c.get(Calendar.HOUR_OF_DAY);
        int min_start = c.get(Calendar.MINUTE);
        TimePickerDialog mTime = new TimePickerDialog(curr_Context,AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                updatedateheader();
                String hour = hourOfDay + "";
                String min = minute + "";
                if (hour.trim().length() == 0) {
                    hour = 0 + hour;
                }
                if (min.trim().length() == 0) {
                    min = 0 + min;
                }
                end_time = hour + ":" + min;
                refresh_time();
                toTimeHHText.setText(hour + "");
                if (minute < 10) {
                    min = 0 + min;
                }
                toTimeMMText.setText(min+ "");
            }
        }, hr_start, min_start, false);
        mTime.setTitle(getString(R.string.selecttime));
        mTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();

            }
        });
        mTime.show();

    }

    /**
     * Parses start_time and end_time with "HH:mm" into instants on the same epoch day, and if the
     * end is not before the start, writes their difference to noOfDaysText. For example, "9:5" and
     * "17:40" give 8 hours 35 minutes, so diffHours < 10 and diffMinutes >= 10 select the third
     * branch, showing "08:35". Equal times show "00:00".
     */
    private void refresh_time() {

        Date d1 = null;
        // d2 keeps this value only if end_time fails to parse; a null end_time skips the
        // calculation entirely.
        Date d2 = new Date();

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            // If start_time is still empty, parsing fails and d1 stays null, so nothing is computed
            // until a start time is picked.
            d1 = format.parse(start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // end_time stays null until an end time is picked, so choosing only a start time leaves
        // the duration blank.
        if (end_time != null) {
            try {
                d2 = format.parse(end_time);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // in milliseconds
            if (d1 != null && d2 != null) {
                if (d2.getTime() >= d1.getTime()) {
                    long diff = d2.getTime() - d1.getTime();
                    long diffSeconds = diff / 1000 % 60;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    // Both times fall on the same day, so diff is under 24 hours and diffDays is 0
                    // for any valid pair; % 24 leaves diffHours unchanged.
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    long diffDays = diff / (24 * 60 * 60 * 1000);
                    System.out.print(diffDays + " days, ");
                    System.out.print(diffHours + " hours, ");
                    System.out.print(diffMinutes + " minutes, ");
                    System.out.print(diffSeconds + " seconds.");
                    // The four branches zero-pad hours and minutes independently; for example, 10
                    // hours 5 minutes takes the second branch and shows "10:05".
                    if (diffHours < 10 && diffMinutes < 10) {
                        noOfDaysText.setText("0"+ diffHours + ":" + "0"+diffMinutes);
                    } else if (diffHours >= 10 && diffMinutes < 10) {
                        noOfDaysText.setText(diffHours + ":" +"0"+ diffMinutes);
                    } else if (diffHours < 10 && diffMinutes >= 10) {
                        noOfDaysText.setText("0"+diffHours + ":" + diffMinutes);
                    } else {
                        noOfDaysText.setText(diffHours + ":" + diffMinutes);
                    }

                } else {

                    // An end time earlier than the start is rejected, so an interval that crosses
                    // midnight, such as 22:00 to 01:00, cannot be entered. The end labels and the
                    // duration are cleared before the dialog asks for a new end time.
                    toTimeHHText.setText("");
                    toTimeMMText.setText("");
                    noOfDaysText.setText("");
                    show_dialog(getString(R.string.dear_user),
                            getString(R.string.end_time_cant));
                }
            }
        }
    }

    /**
     * @param title			Title of Dialog Box
     * @param Message		Message to be Displayed In Dialog Box
     */
    public void show_dialog(String title,String Message)
    {
        // The dialog is not cancelable, so the user must press OK, which reopens the end-time
        // picker.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(curr_Context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(Message).setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        show_end_TimeDialog();

                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The Date arguments are overwritten by parsing start_time and end_time, so the result depends
     * only on those fields. It returns the absolute whole-hour difference after removing whole
     * days. For example, start "18:30" and end "9:15" give -9 hours 15 minutes; the cast truncates
     * toward zero to -9 hours, and the sign flip returns 9.
     */
    public int diff_times(Date d1, Date d2) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            d1 = format.parse(start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            d2 = format.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // in milliseconds
        long diff = d2.getTime() - d1.getTime();
        // whole days
        int days = (int) (diff / (1000 * 60 * 60 * 24));
        diff = diff - days * (1000 * 60 * 60 * 24);
        int Hours = (int) (diff / (1000 * 60 * 60));
        diff = diff - Hours * (1000 * 60 * 60);
        int Minutes = (int) (diff / (1000 * 60));
        if (Hours < 0) {
            Hours = -Hours;
        }
        Log.i("======= Hours", " :: " + Hours);
        return Hours;
    }
    /**
     * Fetches the overtime types for the logged-in user's company, branch and employee code, then
     * fills the spinner. Both lists are cleared first, so a repeated load does not append
     * duplicate entries.
     */
    private void callRequestOverTimeTypeApi() {

        arrString_overtime.clear();
        arrString_overtimesource.clear();
        Userdetails user_detail = MyAppPreference.getInstance(curr_Context)
                .getUserLoginDetails();
        HashMap<String, String> params = WebApiParams
                .getcommonRequestDropdownParams(MessagesConstant.request_overtime,user_detail.getCompany_id(),
                        user_detail.getBranch_id(),
                        user_detail.getEmployee_code());

        SmartPostWebRequest webRequest = new SmartPostWebRequest(
                WebConstants.COMMMON_URL, curr_Context, false, params,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        if(isAdded()) {
                            // A null response is ignored silently, leaving the spinner as it was.
                            if (object != null) {

                                try {
                                    JSONArray jsonArray = new JSONArray(object.toString());

                                    // The TypeToken carries the generic list type to Gson, so each
                                    // array element is mapped to a RequestDropdown.
                                    Type listType = new TypeToken<ArrayList<RequestDropdown>>() {
                                    }.getType();
                                    ArrayList<RequestDropdown> temp_types = new Gson().fromJson(
                                            jsonArray.toString(), listType);

                                    if (temp_types != null)
                                        arrString_overtime.addAll(temp_types);

                                    // The prompt goes in at index 0, and check_validation treats
                                    // that position as "no type selected". For example, types
                                    // named A, an empty name, and B give the labels [prompt, A, B]
                                    // and the list [A, B], so position 2 selects B.
                                    arrString_overtimesource.add(0, getString(R.string.selectovertimetype));
                                    // The loop walks a copy, because removing entries from
                                    // arrString_overtime while iterating over that same list would
                                    // throw ConcurrentModificationException.
                                    for (RequestDropdown type : new ArrayList<>(arrString_overtime)) {
                                        // Types with a null or empty name are left out of the
                                        // spinner labels and of arrString_overtime alike, so that
                                        // position p still maps to index p - 1.
                                        if (type.getApplication_name() != null && !type.getApplication_name().isEmpty()) {
                                            arrString_overtimesource.add(type.getApplication_name());
                                        } else {
                                            arrString_overtime.remove(type);
                                        }

                                    }

                                    showdata();

                                } catch (Exception e) {
                                    WebmazixToast.getInstance().showErrorToast(curr_Activity,getString(R.string.somethingwentwrong));
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if(isAdded()) {
                            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                            }
                        }
                    }
                });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }

    /**
     * Uses the module2_sipnner layout, with its text_Spinner view, for both the closed spinner and
     * its drop-down rows. Setting the adapter selects position 0, the prompt, by default.
     */
    private void showdata() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner, R.id.text_Spinner, arrString_overtimesource);
        adapter.setDropDownViewResource(R.layout.module2_sipnner);
        sp_overTimeTypeDropDown.setAdapter(adapter);

    }

    /**
     * Writes the picked time to the from-time labels as unpadded numbers only. Unlike
     * show_start_TimeDialog, it neither sets start_time, recomputes the duration, nor switches the
     * locale.
     */
    private void showTimePickerStart() {

        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker,int selectedHour, int selectedMinute) {
                String str_Hr = Integer.toString(selectedHour);
                String str_Min = Integer.toString(selectedMinute);
                fromTimeHHText.setText(str_Hr);
                fromTimeMMText.setText(str_Min);

            }
        }, hour, minute, false);

        mTimePicker.show();

    }
    /**
     * The end-time counterpart of showTimePickerStart: it updates only the to-time labels, leaving
     * end_time and the duration untouched.
     */
    private void showTimePickerEnd() {

        Calendar mCalendar = Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker,int selectedHour, int selectedMinute) {
                String str_Hr = Integer.toString(selectedHour);
                String str_Min = Integer.toString(selectedMinute);
                toTimeHHText.setText(str_Hr);
                toTimeMMText.setText(str_Min);

            }
        }, hour, minute, false);

        mTimePicker.show();



    }

    /**
     * Opens a date picker on today, with no lower bound, and writes the pick to selectedDateText
     * as dd/MM/yyyy. The value is built as zero-padded dd-MM-yyyy text, parsed, and then
     * reformatted.
     */
    private void showDatePickerOverTime() {

        intialdateheader();
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog mDatePicker = new DatePickerDialog(curr_Activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                updatedateheader();
                int date = datePicker.getDayOfMonth();
                int date1 = datePicker.getMonth();
                int date2 = datePicker.getYear();

                // DatePicker months are zero-based, hence the +1; for example, day 3 of month
                // index 0 becomes "03-01-" followed by the year, and is then shown as "03/01/"
                // followed by the year.
                String Month = (month + 1) + "";
                String Day = day + "";

                if (Month.length() == 1) {
                    Month = "0" + Month;
                }
                if (Day.length() == 1) {
                    Day = "0" + Day;
                }

                String dateString = "" + Day + "-" + Month + "-" + year;

                DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date date_in = null;
                try {
                    date_in = inputFormat.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                System.out.println("date:" + date_in);

                DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                System.out.println("Formated Date:" + outputFormat.format(date_in));
                System.out.println("date.getTime" + date_in.getTime());

                selectedDateText.setText(outputFormat.format(date_in));

            }
        }, year, month, day);

        mDatePicker.setTitle(getString(R.string.selectovertimedate));
        mDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();

            }
        });
        mDatePicker.show();

    }

    // Switches the app locale to English, remembering the session locale
    private void intialdateheader() {
        // The remembered locale is built from the session language code rather than read from the
        // current configuration, so updatedateheader restores whatever MyAppSession.lang held at
        // this call.
        prevLocale =new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        // Locale.setDefault is process-wide, so every default-locale formatter uses English until
        // updatedateheader runs.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        curr_Context.getResources().updateConfiguration(config, null);

    }

    // Restores the locale remembered by intialdateheader
    private void updatedateheader() {
        // This can run twice for one dialog, on set and again on dismiss; that is harmless, since
        // both calls reapply the same prevLocale.
        Locale.setDefault(prevLocale);
        Configuration conf = new Configuration();
        conf.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(conf, null);

    }

}
