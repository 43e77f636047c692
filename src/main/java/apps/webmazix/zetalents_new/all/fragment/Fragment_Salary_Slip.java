/*
 * Lets the user pick a month and year and then open that month's salary slip as a PDF. Tapping the
 * selector switches the default locale and resources to English, saving the session language
 * first, and then shows a date picker. The saved language is restored when a date is set, when the
 * dialog is dismissed and at the start of each request. The picked date, formatted by the app's
 * shared formatter, is kept in strSelectdMonthYear and must be non-empty before the PDF row sends
 * the "salary_slip" request. A successful reply carries a file URL, which is opened in
 * Show_attachment.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.Show_attachment;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class Fragment_Salary_Slip extends LocalizeFragment implements View.OnClickListener {
    private Context curr_Context;
    private View view;
    private Activity curr_Activity;

    private TextView tv_month_year_Text, tv_month_year_error;
    private RelativeLayout rl_Select_Month_Year;
    private LinearLayout ll_doc_view, ll_pdf_view;

    /**
     * Starts empty, so validation fails until a date has been picked; only onDateSet fills it.
     */
    String strSelectdMonthYear = "";
    /**
     * Set only by intialdateheader and read by updatedateheader; it holds the session language
     * that was active before the picker forced English.
     */
    Locale prevLocale;
    boolean isContainDoc = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_salary_slip, container, false);
        curr_Activity = getActivity();
        curr_Context = getContext();

        findView();
        setListeners();

        return view;
    }

    private void setListeners() {
        rl_Select_Month_Year.setOnClickListener(this);
        ll_pdf_view.setOnClickListener(this);
    }

    private void findView() {
        tv_month_year_error = (TextView) view.findViewById(R.id.tv_month_year_error);
        tv_month_year_Text = (TextView) view.findViewById(R.id.tv_month_year_Text);
        rl_Select_Month_Year = (RelativeLayout) view.findViewById(R.id.rl_Select_Month_Year);
        ll_pdf_view = (LinearLayout) view.findViewById(R.id.ll_pdf_view);
    }

    /**
     * Only two views are registered, the month selector and the PDF row; any other id falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_Select_Month_Year:
                showDatePickerStart();
                break;
            case R.id.ll_pdf_view:
                isContainDoc = false;
                // Validation also guarantees that prevLocale is set before callSalarySlipApi calls
                // updatedateheader. A non-empty selection can only come from onDateSet, which runs
                // after intialdateheader.
                if (checkMonthYearValidation())
                    callSalarySlipApi(strSelectdMonthYear, "pdf");
                break;
        }
    }

    /**
     * Returns false and shows the error label with a 700 ms shake while no month is chosen;
     * otherwise it hides the label and returns true.
     */
    private boolean checkMonthYearValidation() {
        if (RegExp.chkEmpty(strSelectdMonthYear)) {
            tv_month_year_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(tv_month_year_error);
            return false;
        } else {
            tv_month_year_error.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * The parameter shadows the field of the same name; the only caller passes that field, with
     * the type "pdf".
     */
    private void callSalarySlipApi(String strSelectdMonthYear, String type) {
        // Puts the user's language back before any toast or the next screen uses resources.
        updatedateheader();
        Userdetails userdetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();

        HashMap<String, String> hashMap = WebApiParams.getSalarySlipParams(
                "salary_slip", userdetails.getEmployee_code(), userdetails.getCompany_id(), userdetails.getBranch_id()
                , strSelectdMonthYear, type);

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Context, true,
                hashMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                if (!isAdded())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // Unlike optInt, getInt and getString throw when a key is missing, so such a
                    // reply ends in the generic error toast.
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");

                    if (status == 1) {
                        String filePath = jsonObject.getString("file_path");
                        // Turns escaped slashes from the JSON text into plain ones, for example
                        // "a\/b.pdf" becomes "a/b.pdf", before the URL is checked.
                        filePath = filePath.replace("\\/", "/");
                        Log.e("filePath: Replaced:: ", filePath);
                        // An empty path or one that URLUtil does not accept as a URL gets a long
                        // toast instead of opening the viewer.
                        if (RegExp.chkEmpty(filePath) || !URLUtil.isValidUrl(filePath)) {
                            Toast.makeText(curr_Context, getString(R.string.no_url), Toast.LENGTH_LONG).show();
                        } else {
                            Intent mIntent = new Intent(curr_Context, Show_attachment.class);
                            mIntent.putExtra(Constant.FILE_PATH, filePath);
                            startActivity(mIntent);
                        }
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, msg);
                    }

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The reply is dropped if the fragment has been detached, because getString needs
                // an attached fragment.
                if (!isAdded())
                    return;

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }

            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }


    /*Shows the date picker with the English locale applied*/
    private void showDatePickerStart() {
        // Must run before the dialog is built so that the picker's month names and digits come out
        // in English.
        intialdateheader();
        final Calendar mCalendar_startdate = Calendar.getInstance();
        mCalendar_startdate.set(Calendar.DAY_OF_MONTH, mCalendar_startdate.get(Calendar.DATE));


        DatePickerDialog.OnDateSetListener setListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Restores the user's language before formatting and showing the chosen date.
                updatedateheader();
                Calendar cal = Calendar.getInstance();
                // The picker's month is zero-based, like Calendar's, so it is set without
                // adjusting.
                cal.set(year, month, dayOfMonth);

                tv_month_year_Text.setText("" + MyApplication.simpleDateFormat.format(cal.getTime()));
                strSelectdMonthYear = "" + MyApplication.simpleDateFormat.format(cal.getTime());
            }
        };

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE));

        // The picker opens on the current year, month and day, using the holo light theme.
        DatePickerDialog mDatePickerDialog_startdate = new DatePickerDialog(curr_Context, DatePickerDialog.THEME_HOLO_LIGHT, setListener,
                mCalendar_startdate.get(Calendar.YEAR), mCalendar_startdate.get(Calendar.MONTH), mCalendar_startdate.get(Calendar.DAY_OF_MONTH)) {

            // DatePickerDialog's own onDateChanged would rewrite the title as the wheels move; the
            // empty override keeps the title set below.
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        };
        mDatePickerDialog_startdate.setTitle(getString(R.string.tv_select_Date));

        //if dismiss without selecting date
        mDatePickerDialog_startdate.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });
        mDatePickerDialog_startdate.show();
    }


    /**
     * Saves the session language as prevLocale, then makes English both the JVM default and the
     * resources' locale.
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
     * Requires intialdateheader to have run first; with prevLocale still null, Locale.setDefault
     * throws a NullPointerException.
     */
    private void updatedateheader() {
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(config, null);
    }
}
