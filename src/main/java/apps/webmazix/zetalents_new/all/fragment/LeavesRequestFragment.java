/*
 * Provides a leave-request form inside a fragment, with a leave-type spinner filled from a web
 * call, a leave date, start and end times, a reason and notes. On view creation it reads the
 * logged-in user from preferences, binds views, attaches click listeners and requests the leave
 * types. Because of a prompt row, each spinner row in arrString_leavetypesource sits one position
 * after its element in arrString_leavetype. Each time pick runs refresh_time, which rejects an end
 * before the start or shows the duration, and pickers switch the locale to English until a value
 * is set or the dialog closes. Apply posts the request only when check_validation passes, then
 * shows the server's Result message, whose OK closes the activity.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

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
 * Handles its own clicks through onClick, so every listener attached in setListeners routes
 * through a single switch on the view id.
 */
public class LeavesRequestFragment extends LocalizeFragment implements View.OnClickListener {

    TextView btn_Apply;
    TextView tv_Casual_DropDown_error, tv_EndDate_error, tv_StartDate_error;
    TextView startDateText, endDateText;
    private View rootView;
    Spinner sp_CasualLeave_DropDown;
    private Activity curr_Activity;

    /**
     * Selected times as "H:mm" text, with minutes padded but hours not (for example "9:05"), empty
     * until a picker sets them; these fields, not the label text, are what refresh_time parses and
     * what the request sends.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Leave date picked last; once set, the date dialog opens on it instead of on tomorrow.
     */
    private Date date_start;
    RelativeLayout rl_startDate, rl_endDate;
    EditText et_reason, et_notes;
    TextView tv_reason_error, tv_notes_error, tv_selectLeaveDate, tv_selectLeaveDate_error;
    TextView tv_set_days;
    LinearLayout ll_leaveDate;

    private Context curr_Context;

    /**
     * Leave types parsed from the server, keeping only entries with a non-empty name; element i
     * matches spinner row i + 1.
     */
    private ArrayList<RequestDropdown> arrString_leavetype = new ArrayList<>();
    /**
     * Spinner labels: the prompt at index 0 followed by one name per element of
     * arrString_leavetype, in the same order; this list backs the adapter built in showdata.
     */
    private ArrayList<String> arrString_leavetypesource = new ArrayList<>();

    Userdetails user;
    /**
     * Locale saved by intialdateheader for updatedateheader to restore; null until a picker has
     * been opened.
     */
    Locale prevLocale;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_leaves_request, container, false);


        // Activity and context are captured once here and reused later by web callbacks, dialogs
        // and the locale switch.
        curr_Activity = getActivity();
        curr_Context = getContext();
        // The user is read before any web call, since the leave request takes company, branch and
        // employee code from it.
        user = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        // Views must be bound before listeners are attached and before the type request, whose
        // callback fills the spinner.
        findIds();

        setListeners();
        callRequestCasualLeaveTypeApi();

        return rootView;
    }

    /**
     * All four views share this fragment as listener, so their clicks land in onClick.
     */
    private void setListeners() {
        btn_Apply.setOnClickListener(this);
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
        ll_leaveDate.setOnClickListener(this);
    }

    private void findIds() {
        tv_set_days = (TextView) rootView.findViewById(R.id.tv_set_days);

        tv_Casual_DropDown_error = (TextView) rootView.findViewById(R.id.tv_Casual_error);
        tv_StartDate_error = (TextView) rootView.findViewById(R.id.tv_StartDate_error);
        tv_EndDate_error = (TextView) rootView.findViewById(R.id.tv_EndDate_error);

        startDateText = (TextView) rootView.findViewById(R.id.tv_set_startDate);
        endDateText = (TextView) rootView.findViewById(R.id.tv_set_endDate);

        btn_Apply = (TextView) rootView.findViewById(R.id.btn_apply_now);

        sp_CasualLeave_DropDown = (Spinner) rootView.findViewById(R.id.casualLeaveDropDown);
        rl_startDate = (RelativeLayout) rootView.findViewById(R.id.rl_start_Date);
        rl_endDate = (RelativeLayout) rootView.findViewById(R.id.rl_end_Date);

        et_reason = (EditText) rootView.findViewById(R.id.et_reason);
        et_notes = (EditText) rootView.findViewById(R.id.et_notes);
        tv_reason_error = (TextView) rootView.findViewById(R.id.tv_reason_error);
        tv_notes_error = (TextView) rootView.findViewById(R.id.tv_notes_error);
        tv_selectLeaveDate = (TextView) rootView.findViewById(R.id.tv_selectLeaveDate);
        tv_selectLeaveDate_error = (TextView) rootView.findViewById(R.id.tv_selectLeaveDate_error);
        ll_leaveDate = (LinearLayout) rootView.findViewById(R.id.ll_leaveDate);
    }


    /**
     * Checks every field and shows or hides each error label, counting a field as missing when
     * RegExp.chkEmpty reports it; no check returns early, so the user sees every missing field at
     * once. Returns true only when nothing is missing.
     */
    private boolean check_validation() {
        boolean fieldsOkay = true;
        String startDate = startDateText.getText().toString();
        String endDate = endDateText.getText().toString();
        String notes = et_notes.getText().toString();
        String reason = et_reason.getText().toString();
        String leaveDate = tv_selectLeaveDate.getText().toString();

        // Position 0 is the "select leave type" prompt inserted by callRequestCasualLeaveTypeApi,
        // so it counts as no choice, and so does -1, a spinner whose list has not loaded.
        if (sp_CasualLeave_DropDown.getSelectedItemPosition() <= 0) {
            fieldsOkay = false;
            sp_CasualLeave_DropDown.requestFocus();
            tv_Casual_DropDown_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_Casual_DropDown_error);
        } else {
            tv_Casual_DropDown_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(notes)) {
            fieldsOkay = false;
            tv_notes_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_notes_error);
        } else {
            tv_notes_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(leaveDate)) {
            fieldsOkay = false;
            tv_selectLeaveDate_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_selectLeaveDate_error);
        } else {
            tv_selectLeaveDate_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(reason)) {
            fieldsOkay = false;
            tv_reason_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_reason_error);
        } else {
            tv_reason_error.setVisibility(View.GONE);
        }

        // Start and end are read from their labels, which the time pickers fill, so they are empty
        // until a time is chosen or after refresh_time clears a rejected end time.
        if (RegExp.chkEmpty(startDate)) {
            fieldsOkay = false;
            tv_StartDate_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_StartDate_error);
        } else {
            tv_StartDate_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(endDate)) {
            fieldsOkay = false;
            tv_EndDate_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_EndDate_error);
        } else {
            tv_EndDate_error.setVisibility(View.GONE);
        }

        return fieldsOkay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_now:
                if (check_validation()) {
                    callRequestLeaveApi();
                }

                break;
            case R.id.rl_start_Date:

                show_start_TimeDialog();
                break;

            case R.id.rl_end_Date:
                show_end_TimeDialog();
                break;

            case R.id.ll_leaveDate:
                show_LeaveDateDialog();
                break;

        }
    }

    /**
     * Opens a date picker for the leave date under a forced English locale, starting on tomorrow
     * or on the date picked before; the chosen date goes to date_start and, formatted with
     * MyApplication.simpleDateFormat1, to tv_selectLeaveDate.
     */
    private void show_LeaveDateDialog() {
        intialdateheader();
        final Calendar minCal = Calendar.getInstance();
        // Adding one to the day relies on Calendar's lenient rollover, so on the last day of a
        // month this moves to the first of the next, for example 31 January to 1 February.
        minCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH) + 1);

        if (date_start != null) {
            minCal.setTime(date_start);
        }
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Restores the user's locale before the label is written.
                updatedateheader();
                Calendar cal_Target = Calendar.getInstance();
                // Only year, month and day are set, so the time of day stays as it was when the
                // calendar was created; the month is zero-based, as the picker gives it.
                cal_Target.set(year, month, day);
                date_start = cal_Target.getTime();
                tv_selectLeaveDate.setText("" + MyApplication.simpleDateFormat1.format(cal_Target.getTime()));
            }
        };

        Calendar today = Calendar.getInstance();

        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        DatePickerDialog dialog = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, listener, minCal.get(Calendar.YEAR), minCal.get(Calendar.MONTH), minCal.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onDateChanged(DatePicker view,
                                      int year, int month, int day) {

                // Compares against today, not against minCal, so today stays reachable although
                // the picker opens on tomorrow; with today 15 March, scrolling to 10 March snaps
                // back to 15 March, and any earlier year does the same.
                int calendar_year = today.get(Calendar.YEAR);
                int calendar_month = today.get(Calendar.MONTH);
                int calendar_day = today.get(Calendar.DAY_OF_MONTH);

                // Keep the picker from moving to a date before today
                if (year < calendar_year) {
                    view.updateDate(calendar_year, calendar_month, calendar_day);
                }

                if (month < calendar_month && year == calendar_year) {
                    view.updateDate(calendar_year, calendar_month, calendar_day);
                }

                if (day < calendar_day && year == calendar_year && month == calendar_month) {
                    view.updateDate(calendar_year, calendar_month, calendar_day);
                }

            }
        };
        // Dismissal restores the locale too, covering cancel as well as a set date; after a set
        // date the same locale is simply applied again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });

        dialog.show();
    }

    /**
     * Reads the form and posts a leave request built by WebApiParams.getRequestLeaveParams; it
     * must run only after check_validation returns true, because the leave id lookup needs a real
     * spinner choice.
     */
    private void callRequestLeaveApi() {

        String startTime = startDateText.getText().toString();
        String EndTime = endDateText.getText().toString();
        String notes = et_notes.getText().toString().trim();
        String reason = et_reason.getText().toString().trim();
        String leavedate = tv_selectLeaveDate.getText().toString().trim();
        // Spinner positions are shifted by one from arrString_leavetype because of the prompt at
        // index 0. Position 3, for example, reads element 2. Validation has already ruled out
        // positions 0 and -1.
        String leaveId = "" + arrString_leavetype.get(sp_CasualLeave_DropDown.getSelectedItemPosition() - 1).getApplication_id();


        // The times sent are the start_time and end_time fields, not the label text read above,
        // though the pickers set both to the same value.
        HashMap<String, String> params = WebApiParams.getRequestLeaveParams(MessagesConstant.leaverequest,
                user.getCompany_id(),
                user.getBranch_id(),
                user.getEmployee_code(),
                leaveId,
                start_time,

                end_time,
                reason, notes, leavedate);

        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.COMMON_SYSTEM_URL, curr_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object resultObj) {
                // isAdded guards against a reply arriving after the fragment detaches, when
                // getString and getActivity would no longer work; a null reply shows nothing.
                if (isAdded()) {
                    if (resultObj != null) {
                        try {
                            // The reply must be a JSON array whose first object carries a Result
                            // string; anything else, such as an empty array, throws and ends in
                            // the generic error toast.
                            JSONArray resp = new JSONArray(resultObj.toString());
                            JSONObject respMess = resp.getJSONObject(0);
                            String Result = respMess.optString("Result");
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            // The dialog cannot be cancelled, so its OK button, which finishes the
                            // hosting activity, is the only way out.
                            builder.setMessage(Result)
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            getActivity().finish();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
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
        VolleySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests the leave types for the logged-in user's company, branch and employee code,
     * rebuilds both lists from the reply and binds the spinner; clearing the lists first keeps a
     * repeat call from stacking old entries.
     */
    private void callRequestCasualLeaveTypeApi() {

        arrString_leavetype.clear();
        arrString_leavetypesource.clear();
        Userdetails user_details_class = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();

        HashMap<String, String> param = WebApiParams.getcommonRequestDropdownParams(MessagesConstant.request_leavetype,
                user_details_class.getCompany_id(),
                user_details_class.getBranch_id(),
                user_details_class.getEmployee_code());

        // Posted to COMMMON_URL, while the leave request goes to COMMON_SYSTEM_URL.
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.COMMMON_URL, curr_Context, false, param, new OnResponseListener() {
            @Override
            public void onSuccess(Object resultObj) {
                if (isAdded()) {
                    if (resultObj != null) {
                        try {
                            JSONArray resp = new JSONArray(resultObj.toString());
                            Type listType = new TypeToken<ArrayList<RequestDropdown>>() {
                            }.getType();
                            // Gson maps each array element to a RequestDropdown; a null result
                            // leaves the type list empty, so the spinner then holds only the
                            // prompt.
                            ArrayList<RequestDropdown> arr_types = new Gson().fromJson(resp.toString(), listType);
                            if (arr_types != null) {
                                arrString_leavetype.addAll(arr_types);
                            }
                            // The prompt goes in first so it is row 0; a reply naming Casual, an
                            // empty name and Sick gives rows prompt, Casual, Sick and a type list
                            // of the Casual and Sick entries.
                            arrString_leavetypesource.add(0, getString(R.string.selectleave_type));

                            // Iterating over a copy lets entries be removed from
                            // arrString_leavetype inside the loop without a
                            // ConcurrentModificationException.
                            for (RequestDropdown listData : new ArrayList<>(arrString_leavetype)) {
                                // Entries with a null or empty name get no spinner row and are
                                // dropped from arrString_leavetype too, so positions stay aligned.
                                if (listData.getApplication_name() != null && !listData.getApplication_name().isEmpty()) {
                                    arrString_leavetypesource.add(listData.getApplication_name());
                                } else {
                                    arrString_leavetype.remove(listData);
                                }
                            }
                            showdata();
                        } catch (Exception e) {
                            WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);
    }

    /**
     * Binds the label list to the spinner, using the same row layout for the closed view and the
     * drop-down; setting a new adapter puts the selection back on row 0, the prompt.
     */
    private void showdata() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(curr_Context, R.layout.module2_sipnner, R.id.text_Spinner, arrString_leavetypesource);
        adapter.setDropDownViewResource(R.layout.module2_sipnner);
        sp_CasualLeave_DropDown.setAdapter(adapter);
    }

    private void showTimePickerStart() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String hour = Integer.toString(selectedHour);
                String minutes = Integer.toString(selectedMinute);
                start_time = hour + ":" + minutes;
                startDateText.setText(start_time);
                refresh_time();
            }
        }, hour, minute, true);//Yes 24 hour time


        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    private void showTimePickerEnd() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_DARK, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String hour = Integer.toString(selectedHour);
                String minutes = Integer.toString(selectedMinute);
                end_time = hour + ":" + minutes;
                endDateText.setText(end_time);
                refresh_time();
            }
        }, hour, minute, true);//Yes 24 hour time


        mTimePicker.setTitle(getString(R.string.selecttime));
        mTimePicker.show();
    }

    /**
     * Opens a 12-hour-display time picker at the current time under a forced English locale; the
     * picked time becomes start_time, refresh_time rechecks the range and the label is then
     * updated.
     */
    private void show_start_TimeDialog() {

        intialdateheader();

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                updatedateheader();
                String hour = "" + hourOfDay;
                String min = "" + minute;
                if (hour.trim().length() == 0) {
                    hour = "0" + hourOfDay;
                }
                if (min.trim().length() == 0) {
                    min = "0" + minute;
                }
                // Only minutes are padded: 9 hours 5 minutes gives "9:05", while 14 hours 30
                // minutes gives "14:30"; the hour arrives in 0 to 23 form despite the 12-hour
                // display.
                if (minute < 10) {
                    start_time = hour + ":" + "0" + min;
                } else {
                    start_time = hour + ":" + min;
                }

                // refresh_time may clear end_time when the new start falls after the current end,
                // which empties the end label as well.
                refresh_time();
                startDateText.setText(start_time);
            }
        }, hour, minute, false);
        mTimePicker.setTitle(getString(R.string.selecttime));

        mTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });

        mTimePicker.show();
    }

    /**
     * Works like show_start_TimeDialog but writes end_time and the end label; show_dialog also
     * reopens it after an end earlier than the start is rejected.
     */
    private void show_end_TimeDialog() {

        intialdateheader();

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                updatedateheader();
                String hour = "" + hourOfDay;
                String min = "" + minute;
                if (hour.trim().length() == 0) {
                    hour = "0" + hourOfDay;
                }
                if (min.trim().length() == 0) {
                    min = "0" + minute;
                }
                if (minute < 10) {
                    end_time = hour + ":" + "0" + min;
                } else {
                    end_time = hour + ":" + min;
                }
                // The order matters: when the end is before the start, refresh_time empties
                // end_time, so the setText that follows shows an empty label instead of the
                // rejected time.
                refresh_time();
                endDateText.setText(end_time);
            }
        }, hour, minute, false);
        mTimePicker.setTitle(getString(R.string.selecttime));

        mTimePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });

        mTimePicker.show();
    }


    /**
     * Parses both times with "HH:mm", which also accepts the unpadded hours stored in start_time
     * and end_time, then either rejects an end before the start or writes the difference to
     * tv_set_days; both parsed dates fall on the same day, so the difference stays under 24 hours.
     */
    private void refresh_time() {
        SimpleDateFormat format;

        Date d1 = null;
        Date d2 = null;

        format = new SimpleDateFormat("HH:mm");

        // If a string cannot be parsed, such as while one time is still empty, the exception is
        // only logged and that value stays null, so nothing is computed yet.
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


        if (d1 == null || d2 == null) return;

        // An end time before the start is cleared and opens a dialog whose OK reopens the end
        // picker. The duration label is not changed in that case.
        if ((d2.getTime() < d1.getTime())) {
            // Clearing the field as well as the label keeps the next range check and the submitted
            // value matching what the user sees.
            end_time = "";
            endDateText.setText(end_time);
            show_dialog(getString(R.string.dear_user), getString(R.string.end_time_cant));
        } else {
            // The millisecond difference is split into seconds, minutes and hours by division and
            // modulo; seconds are zero here because the format carries no seconds.
            long diffSec = (d2.getTime() - d1.getTime()) / 1000 % 60;
            long diffMin = (d2.getTime() - d1.getTime()) / (60 * 1000) % 60;
            long diffHours = (d2.getTime() - d1.getTime()) / (60 * 60 * 1000) % 24;
            long diffDays = (d2.getTime() - d1.getTime()) / (24 * 60 * 60 * 1000);
            System.out.print(diffDays + " days, ");
            System.out.print(diffHours + " hours, ");
            System.out.print(diffMin + " minutes, ");
            System.out.print(diffSec + " seconds.");


            // Show the duration as HH:mm with zero padding
            if (diffHours < 10 && diffMin < 10) {
                tv_set_days.setText("0" + diffHours + ":" + "0" + diffMin);
            } else if (diffHours >= 10 && diffMin < 10) {
                tv_set_days.setText(diffHours + ":" + "0" + diffMin);
            } else if (diffHours < 10 && diffMin >= 10) {
                tv_set_days.setText("0" + diffHours + ":" + diffMin);
            } else {
                tv_set_days.setText("" + diffHours + ":" + diffMin);
            }
        }
    }

    /**
     * Shows a message that cannot be cancelled and whose only button reopens the end-time picker,
     * leading the user straight to a new end time.
     */
    private void show_dialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(curr_Context);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        show_end_TimeDialog();
                    }
                });

        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Parses start_time and end_time into d1 and d2, takes their difference, strips whole days,
     * and returns the whole hours left, truncated; for example 09:30 to 17:05 gives 7.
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

        long diff = d2.getTime() - d1.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);

        long diff_hm = diff - (diffDays * (24 * 60 * 60 * 1000));
        long diffHours = diff_hm / (60 * 60 * 1000);
        long diffMinutes = (diff_hm - (diffHours * (60 * 60 * 1000))) / (60 * 1000);
        int diffHours_int = (int) diffHours;
        int diffMinutes_int = (int) diffMinutes;

        // A negative difference is made positive: 17:05 to 09:30 is minus 7 hours 35 minutes,
        // truncated to minus 7 and returned as 7.
        if (diffHours_int < 0) {
            diffHours_int = -diffHours_int;
        }


        Log.i("======= Hours", " :: " + diffHours_int);

        return diffHours_int;
    }


    // Switches to an English locale while a picker is shown
    private void intialdateheader() {

        // The language saved comes from MyAppSession.lang, so the restore returns to the session's
        // language rather than to whatever locale happened to be active.
        prevLocale = new Locale(MyAppSession.lang);
        Locale locale;
        locale = new Locale("EN");
        // Both the default locale and the resources configuration change, so pickers built
        // afterwards, and date text formatted with the default locale, come out in English.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        curr_Context.getResources().updateConfiguration(config, null);

    }

    // Restores the locale saved by intialdateheader()
    private void updatedateheader() {
        // Needs intialdateheader to have run first, since prevLocale is null until then; each
        // picker flow here calls it before its dialog is built.
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(config, null);
    }

}
