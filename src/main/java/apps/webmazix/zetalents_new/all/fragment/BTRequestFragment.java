/*
 * A business-trip request form. When its view is created it loads the saved login details, binds
 * the views, and posts three lookups through Volley: countries, travel methods and trip types.
 * Choosing a country then posts a lookup for that country's cities. Each spinner shows a string
 * list whose entry 0 is a prompt, paired with a model list, so spinner position p maps to model
 * index p - 1. The date rows open pickers that block past days and switch the app locale to
 * English while open; once both dates are set, the inclusive day count is shown. Apply validates
 * every field, posts the request only if all pass, and shows the server's Result text in a dialog
 * whose OK closes the activity.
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
import apps.webmazix.zetalents_new.all.modal.City;
import apps.webmazix.zetalents_new.all.modal.CommonFor_Loan_Busines;
import apps.webmazix.zetalents_new.all.modal.Country;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks from exactly three views, wired in setListeners: the start-date row, the end-date
 * row and the apply button. The spinners get their listeners elsewhere.
 */
public class BTRequestFragment extends LocalizeFragment implements View.OnClickListener{
    private View rootView;
    private Activity curr_Activity;
    private Context curr_Context;
    private RelativeLayout rl_startDate, rl_endDate;
    private TextView tv_set_startDate, tv_set_endDate, btn_apply_now;
    /**
     * Error labels stay hidden unless check_btvalidation finds their field empty or unselected.
     * check_btvalidation shows them, shakes them and hides them again on a later pass.
     */
    TextView tv_destination_error, tv_startdate_error, tv_enddate_error;
    private TextView tv_set_days;
    Userdetails user;
    /**
     * Both dates are null until picked. They are set only by the picker callbacks, and
     * refresh_date clears date_end when it falls before date_start. refresh_date compares them
     * only when both are non-null.
     */
    private Date date_start, date_end;
    Spinner sp_fromcountry,sp_tocountry,sp_fromcity,sp_tocity, sp_travelmethod ,sp_businesstype;
    TextView tv_fromcountry_error, tv_tocountry_error,tv_fromcity_error,tv_tocity_error,tv_selecttravelmethod_error,tv_businesstype_error,tv_ticketprice_error,tv_notes_error;
    int selectedFromCountryPosition,selectedToCountryPosition;
    TextView et_notes,et_ticketprice;
    /**
     * Filled by intialdateheader with the session language and read by updatedateheader to put
     * that language back, so intialdateheader has to run first.
     */
    Locale prevLocale;

    /**
     * Each model list is paired with the display list below it. A display list holds the prompt at
     * 0 and the model names at 1..n in the same order, so display index = model index + 1. The
     * from- and to-country lists are filled from the same response and hold identical countries.
     */
    private ArrayList<Country> arr_fromcountry=new ArrayList<>();
    private ArrayList<String> arr_fromcountrysource=new ArrayList<>();
    private ArrayList<City> arr_fromcity=new ArrayList<>();
    private ArrayList<String> arr_fromcitysource=new ArrayList<>();
    private ArrayList<Country> arr_tocountry=new ArrayList<>();
    private ArrayList<String> arr_tocountrysource=new ArrayList<>();
    private ArrayList<City> arr_tocity=new ArrayList<>();
    private ArrayList<String> arr_tocitysource=new ArrayList<>();
    private ArrayList<CommonFor_Loan_Busines> arr_travelmethod=new ArrayList<>();
    private ArrayList<String> arr_travelmethodsource=new ArrayList<>();
    private ArrayList<CommonFor_Loan_Busines> arr_btrip=new ArrayList<>();
    private ArrayList<String> arr_btripsource=new ArrayList<>();

    /**
     * The order matters: user must be loaded before the lookups, because every request builds its
     * parameters from it, and findViews must run before setListeners and before any callback
     * touches a spinner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_btrequest, container, false);
        curr_Activity = getActivity();
        curr_Context = getContext();
        user = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        findViews();
        setListeners();
        // The three lookups run in parallel and can finish in any order. Each one fills only its
        // own lists and spinner.
        call_countryApi();
        call_TravelmethodApi();
        call_businnesstypeApi();
        return rootView;
    }

    /**
     * Clears both lists first so a repeated call does not append a second copy. Unlike the other
     * lookups, its parameters also carry the employee code.
     */
    private void call_TravelmethodApi() {
        arr_travelmethod.clear();
        arr_travelmethodsource.clear();
        HashMap<String, String> params = WebApiParams.getLoantypeParams(MessagesConstant.gettravelmethod,user.getCompany_id(),user.getBranch_id(),user.getEmployee_code());
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.COMMMON_URL,curr_Context,false,params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                // A response can arrive after the fragment has been detached. The isAdded check
                // skips it then, since getActivity() and getString would fail on a detached
                // fragment.
                if (BTRequestFragment.this.isAdded())
                {
                    try {

                        // The body is parsed as a JSONArray first, so a non-array response throws
                        // here and ends in the generic error toast instead of reaching Gson.
                        JSONArray jsonArray = new JSONArray(response.toString());

                        // An anonymous TypeToken subclass keeps the generic element type, which
                        // Gson needs to build CommonFor_Loan_Busines objects rather than plain
                        // maps.
                        Type listType = new TypeToken<ArrayList<CommonFor_Loan_Busines>>() {}.getType();

                        ArrayList<CommonFor_Loan_Busines> arr_types = new Gson().fromJson(jsonArray.toString(), listType);

                        // The null check keeps addAll from throwing. When the result is null, the
                        // spinner below still gets an adapter holding only the prompt.
                        if (arr_types != null)
                        {
                            arr_travelmethod.addAll(arr_types);
                        }

                        // The list was cleared at the start, so this prompt lands at index 0 and
                        // the method names follow at 1..n, giving the offset that callRequestBtApi
                        // subtracts.
                        arr_travelmethodsource.add(0,getActivity().getString(R.string.selecttravelmethod));

                        for (CommonFor_Loan_Busines commonForLoanBusines : arr_travelmethod)
                        {
                            arr_travelmethodsource.add(commonForLoanBusines.getApplication_name());
                        }

                        // The adapter is built only after both lists are complete, inside the
                        // success path, so the spinner never shows a half-filled list.
                        showtraveldata();

                    }catch (Exception ex)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        ex.printStackTrace();
                    }
                }
            }

            // Timeouts and missing connections show the slow-internet message. Every other Volley
            // error shows the generic connection message. Either way the spinner keeps whatever
            // adapter it had.
            @Override
            public void onError(VolleyError error) {
                if (BTRequestFragment.this.isAdded())
                {
                    if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    }
                    else
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        // Nothing is sent until the request is queued. The listener above runs later, on the main
        // thread as Volley delivers responses, so UI calls inside it are allowed.
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Builds a new adapter over the whole display list each time it is called, using the same row
     * layout for the closed spinner and its drop-down.
     */
    private void showtraveldata() {
        ArrayAdapter<String> aa_methodSpinner = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner,
                R.id.text_Spinner,
                arr_travelmethodsource);
        aa_methodSpinner.setDropDownViewResource(R.layout.module2_sipnner);
        sp_travelmethod.setAdapter(aa_methodSpinner);
    }

    /**
     * Same flow as the travel-method lookup, but it uses the common parameters (company and branch
     * only) and fills arr_btrip and sp_businesstype.
     */
    private void call_businnesstypeApi() {
        arr_btrip.clear();
        arr_btripsource.clear();
        HashMap<String, String> params = WebApiParams.getcommon_Params(MessagesConstant.getbusinesstriptype,user.getCompany_id(),user.getBranch_id());
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.COMMMON_URL,curr_Context,false,params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                if (BTRequestFragment.this.isAdded())
                {
                    try {

                        JSONArray jsonArray = new JSONArray(response.toString());

                        Type listType = new TypeToken<ArrayList<CommonFor_Loan_Busines>>() {}.getType();

                        ArrayList<CommonFor_Loan_Busines> arr_types = new Gson().fromJson(jsonArray.toString(), listType);

                        if (arr_types != null)
                        {
                            arr_btrip.addAll(arr_types);
                        }

                        // The prompt goes in at 0 before the trip-type names are appended, so
                        // business-type positions are also offset by one.
                        arr_btripsource.add(0,getActivity().getString(R.string.selectbusinesstype));

                        for (CommonFor_Loan_Busines commonForLoanBusines : arr_btrip)
                        {
                            arr_btripsource.add(commonForLoanBusines.getApplication_name());
                        }

                        showbdata();

                    }catch (Exception ex)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (BTRequestFragment.this.isAdded())
                {
                    if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    }
                    else
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }

    private void showbdata() {
        ArrayAdapter<String> aa_businesstype = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner,
                R.id.text_Spinner,
                arr_btripsource);
        aa_businesstype.setDropDownViewResource(R.layout.module2_sipnner);
        sp_businesstype.setAdapter(aa_businesstype);
    }

    /**
     * One country response feeds both the from and the to spinner, so all four country lists are
     * cleared together before the request.
     */
    private void call_countryApi() {
        arr_fromcountry.clear();
        arr_fromcountrysource.clear();
        arr_tocountry.clear();
        arr_tocountrysource.clear();

        HashMap<String, String> params = WebApiParams.getcommon_Params(MessagesConstant.Getcountries,user.getCompany_id(),user.getBranch_id());
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.COMMMON_URL, curr_Context, false, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                if (BTRequestFragment.this.isAdded())
                {
                    try {
                        JSONArray jsonArray = new JSONArray(response.toString());

                        Type listType = new TypeToken<ArrayList<Country>>() {}.getType();

                        ArrayList<Country> arr_countries = new Gson().fromJson(jsonArray.toString(), listType);

                        if (arr_countries != null)
                        {
                            arr_fromcountry.addAll(arr_countries);
                            arr_tocountry.addAll(arr_countries);

                            // Names are appended here without a prompt. showcountrydata and
                            // showTocountrydata insert the prompts at index 0 afterwards, shifting
                            // the names to 1..n.
                            for(Country country : arr_countries)
                            {
                                arr_fromcountrysource.add(country.getCountry_name());
                                arr_tocountrysource.add(country.getCountry_name());
                            }
                        }
                        // Called even when the parse gave null, so each country spinner then shows
                        // just its prompt.
                        showcountrydata();
                        showTocountrydata();

                    }catch (Exception ex)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (BTRequestFragment.this.isAdded())
                {
                    if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    }
                    else
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }

    /**
     * Inserts the prompt at 0 and attaches the selection listener that starts the city lookup for
     * the chosen from-country.
     */
    private void showcountrydata() {
        arr_fromcountrysource.add(0,getActivity().getString(R.string.fromcountry));
        ArrayAdapter<String> aa_fromcountry = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner,
                R.id.text_Spinner,
                arr_fromcountrysource);
        aa_fromcountry.setDropDownViewResource(R.layout.module2_sipnner);
        sp_fromcountry.setAdapter(aa_fromcountry);
        sp_fromcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0, the prompt, is skipped. That covers the prompt being selected when
                // the adapter is first set. Example: the third country sits at position 3 and maps
                // to arr_fromcountry index 2.
                if (position != 0 && position != selectedFromCountryPosition)
                {
                    Country country = arr_fromcountry.get(position - 1);
                    // true tells call_cityApi to refill the from-city list and spinner.
                    call_cityApi(country.getCountry_id(),true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Mirror of showcountrydata for the destination. Its listener compares against
     * selectedToCountryPosition and passes false, so only the to-city list and spinner are
     * refilled.
     */
    private void showTocountrydata() {
        arr_tocountrysource.add(0,getActivity().getString(R.string.tocountry));
        ArrayAdapter<String> aa_tocountry = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner,
                R.id.text_Spinner,
                arr_tocountrysource);
        aa_tocountry.setDropDownViewResource(R.layout.module2_sipnner);
        sp_tocountry.setAdapter(aa_tocountry);
        sp_tocountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0 && position != selectedToCountryPosition)
                {
                    // Position p maps to arr_tocountry index p - 1, the same offset as on the from
                    // side.
                    Country country = arr_tocountry.get(position - 1);
                    call_cityApi(country.getCountry_id(),false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * isFrom picks which city lists and spinner are refilled, and it is captured by the callback.
     * The lists are cleared and the spinner's adapter dropped before the request, so until the
     * response arrives, or after it fails, the spinner has no city selected rather than a stale
     * one.
     */
    private void call_cityApi(String country_id,final boolean isFrom) {

        if (isFrom) {
            arr_fromcity.clear();
            arr_fromcitysource.clear();
            sp_fromcity.setAdapter(null);
        }
        else
        {
            arr_tocity.clear();
            arr_tocitysource.clear();
            sp_tocity.setAdapter(null);
        }
        // Apart from the shared company and branch ids, the city request carries the chosen
        // country's id.
        HashMap<String, String> params = WebApiParams.getcity_Params(MessagesConstant.Getcities, country_id, user.getCompany_id(), user.getBranch_id());

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.COMMMON_URL, curr_Context, false, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                // The response can come back after the user has left the screen. The guard then
                // drops it without touching views.
                if (BTRequestFragment.this.isAdded())
                {
                    try {

                        JSONArray jsonArray = new JSONArray(response.toString());

                        Type listType = new TypeToken<ArrayList<City>>() {}.getType();

                        ArrayList<City> arr_cities = new Gson().fromJson(jsonArray.toString(), listType);

                        // A null body leaves the city spinner without an adapter, as set above.
                        if (arr_cities != null)
                        {
                            // isFrom is the value captured when the request was made, so each
                            // response fills the lists for the spinner that asked for it.
                            if (isFrom)
                            {
                                arr_fromcity.addAll(arr_cities);

                                for (City city : arr_fromcity)
                                {
                                    arr_fromcitysource.add(city.getCity_name());
                                }

                                // Names are appended before this call. showFromCityData then
                                // inserts the prompt at 0, matching the offset that
                                // callRequestBtApi subtracts.
                                showFromCityData();
                            }
                            else
                            {
                                arr_tocity.addAll(arr_cities);

                                for (City city : arr_tocity)
                                {
                                    arr_tocitysource.add(city.getCity_name());
                                }

                                showCityToData();
                            }
                        }


                    }catch (Exception ex)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (BTRequestFragment.this.isAdded())
                {
                    if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    }
                    else
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Inserting the prompt at 0 shifts the city names to 1..n. A new adapter replaces the null one
     * set when the lookup started.
     */
    private void showFromCityData() {
        arr_fromcitysource.add(0,getActivity().getString(R.string.fromcity));
        ArrayAdapter<String> aa_fromcityl = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner,
                R.id.text_Spinner,
                arr_fromcitysource);
        aa_fromcityl.setDropDownViewResource(R.layout.module2_sipnner);
        sp_fromcity.setAdapter(aa_fromcityl);
    }
    /**
     * Same as showFromCityData, for the destination city list and spinner.
     */
    private void showCityToData() {
        arr_tocitysource.add(0,getActivity().getString(R.string.tocity));
        ArrayAdapter<String> aa_tocity = new ArrayAdapter<String>(curr_Context,
                R.layout.module2_sipnner,
                R.id.text_Spinner,
                arr_tocitysource);
        aa_tocity.setDropDownViewResource(R.layout.module2_sipnner);
        sp_tocity.setAdapter(aa_tocity);
    }



    /**
     * Every lookup runs against rootView, so this must follow the inflate in onCreateView. The
     * ticket price and notes views are cast to EditText but kept as TextView fields, which is
     * enough for getText.
     */
    private void findViews()
    {
        rl_startDate = (RelativeLayout) rootView.findViewById(R.id.rl_startDate);
        rl_endDate = (RelativeLayout) rootView.findViewById(R.id.rl_endDate);
        tv_set_startDate = (TextView) rootView.findViewById(R.id.tv_set_startDate);
        tv_set_endDate = (TextView) rootView.findViewById(R.id.tv_set_endDate);
        btn_apply_now = (TextView) rootView.findViewById(R.id.btn_apply_now);
        tv_destination_error = (TextView) rootView.findViewById(R.id.tv_destination_error);
        tv_startdate_error = (TextView) rootView.findViewById(R.id.tv_startdate_error);
        tv_enddate_error = (TextView) rootView.findViewById(R.id.tv_enddate_error);
        tv_set_days = (TextView)rootView.findViewById(R.id.tv_set_days);
        sp_fromcountry = (Spinner)rootView.findViewById(R.id.sp_fromcountry);
        sp_tocountry = (Spinner)rootView.findViewById(R.id.sp_tocountry);
        sp_fromcity = (Spinner)rootView.findViewById(R.id.sp_fromcity);
        sp_tocity = (Spinner)rootView.findViewById(R.id.sp_tocity);
        sp_travelmethod = (Spinner)rootView.findViewById(R.id.sp_travelmethod);
        sp_businesstype = (Spinner)rootView.findViewById(R.id.sp_businesstype);
        et_ticketprice = (EditText)rootView.findViewById(R.id.et_ticketprice);
        et_notes = (EditText)rootView.findViewById(R.id.et_notes);
        tv_fromcountry_error = (TextView)rootView.findViewById(R.id.tv_fromcountry_error);
        tv_tocountry_error = (TextView)rootView.findViewById(R.id.tv_tocountry_error);
        tv_fromcity_error = (TextView)rootView.findViewById(R.id.tv_fromcity_error);
        tv_tocity_error = (TextView)rootView.findViewById(R.id.tv_tocity_error);
        tv_selecttravelmethod_error = (TextView)rootView.findViewById(R.id.tv_selecttravelmethod_error);
        tv_businesstype_error = (TextView)rootView.findViewById(R.id.tv_businesstype_error);
        tv_ticketprice_error = (TextView)rootView.findViewById(R.id.tv_ticketprice_error);
        tv_notes_error = (TextView)rootView.findViewById(R.id.tv_notes_error);
    }
    /**
     * Only the two date rows and the apply button send clicks to onClick.
     */
    private void setListeners()
    {
        rl_startDate.setOnClickListener(this);
        rl_endDate.setOnClickListener(this);
        btn_apply_now.setOnClickListener(this);
    }
    /**
     * Dispatches on the clicked view's id. Apply sends the request only when check_btvalidation
     * returns true, so a failed check leaves the form on screen with its error labels shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.rl_startDate :

                show_start_Date();

            break;



            case R.id.rl_endDate :

                show_end_Date();

            break;

            case R.id.btn_apply_now :

                if (check_btvalidation())
                {
                    callRequestBtApi();
                }

        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all error labels are updated
     * in one pass. Each failing field shows its label and shakes it for 700 ms, and each passing
     * field hides its label. The result is true only if no check failed.
     */
    private boolean check_btvalidation() {
        boolean valid = true;
        String starDate = tv_set_startDate.getText().toString();
        String end_date = tv_set_endDate.getText().toString();
        String notes = et_notes.getText().toString();
        String ticketprice = et_ticketprice.getText().toString();

        // Position 0 means the prompt is still selected, and -1 that the list has not loaded.
        if (sp_fromcountry.getSelectedItemPosition() <= 0)
        {
            valid = false;
            // Each failing spinner asks for focus in field order, so several failures make several
            // focus requests in sequence.
            sp_fromcountry.requestFocus();
            tv_fromcountry_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_fromcountry_error);
        } else {
            tv_fromcountry_error.setVisibility(View.GONE);
        }
        if (sp_tocountry.getSelectedItemPosition() <= 0)
        {
            valid = false;
            sp_tocountry.requestFocus();
            tv_tocountry_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_tocountry_error);
        } else {
            tv_tocountry_error.setVisibility(View.GONE);
        }
        if (sp_fromcity.getSelectedItemPosition() <= 0)
        {
            valid = false;
            sp_fromcity.requestFocus();
            tv_fromcity_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_fromcity_error);
        } else {
            tv_fromcity_error.setVisibility(View.GONE);
        }
        if (sp_tocity.getSelectedItemPosition() <= 0)
        {
            valid = false;
            sp_tocity.requestFocus();
            tv_tocity_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_tocity_error);
        } else {
            tv_tocity_error.setVisibility(View.GONE);
        }
        if (sp_businesstype.getSelectedItemPosition() <= 0)
        {
            valid = false;
            sp_businesstype.requestFocus();
            tv_businesstype_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_businesstype_error);
        } else {
            tv_businesstype_error.setVisibility(View.GONE);
        }
        if (sp_travelmethod.getSelectedItemPosition() <= 0)
        {
            valid = false;
            sp_travelmethod.requestFocus();
            tv_selecttravelmethod_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_selecttravelmethod_error);
        } else {
            tv_selecttravelmethod_error.setVisibility(View.GONE);
        }
        // Notes and ticket price are only tested for emptiness by RegExp.chkEmpty. Their text is
        // sent as typed.
        if (RegExp.chkEmpty(notes)) {
            valid = false;
            tv_notes_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_notes_error);
        } else {
            tv_notes_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(ticketprice))
        {
            valid = false;
            tv_ticketprice_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_ticketprice_error);
        }
        else
        {
            tv_ticketprice_error.setVisibility(View.GONE);
        }
        // The dates are checked through their labels, which change only in the picker callbacks or
        // when refresh_date clears the end date. An end date rejected there leaves an empty label,
        // and this check then fails.
        if (RegExp.chkEmpty(starDate))
        {
            // The message text is set here because the same label is shown and hidden on every
            // pass.
            tv_startdate_error.setText(getString(R.string.invalidstartdate));
            valid = false;
            tv_startdate_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_startdate_error);
        }
        else
        {
            tv_startdate_error.setVisibility(View.GONE);
        }
        if (RegExp.chkEmpty(end_date))
        {
            tv_enddate_error.setText(getString(R.string.invalidenddate));
            valid = false;
            tv_enddate_error.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tv_enddate_error);
        }
        else
        {
            tv_enddate_error.setVisibility(View.GONE);
        }

        return valid;
    }

    private void showDatePickerStart() {
        Calendar cal = Calendar.getInstance();
        int yy = cal.get(Calendar.YEAR);
        int mm = cal.get(Calendar.MONTH);
        int dd = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(curr_Activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                tv_set_startDate.setText(dayOfMonth + "/" + monthOfYear + "/" + year);
            }
        }, yy, mm, dd);
        datePicker.setTitle("Select start date");
        datePicker.show();

    }

    private void showDatePickerEnd() {
        Calendar cal = Calendar.getInstance();
        final int yy = cal.get(Calendar.YEAR);
        final int mm = cal.get(Calendar.MONTH);
        final int dd = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(curr_Activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                tv_set_endDate.setText(dayOfMonth + "/" + monthOfYear + "/" + year);
            }
        }, yy, mm, dd);
        datePicker.setTitle("Select end date");
        datePicker.show();
    }

    /**
     * Switches the locale to English before the picker opens. Both onDateSet and the dismiss
     * listener switch it back. The picker opens on tomorrow, or on the start date already chosen.
     */
    private void show_start_Date() {

        intialdateheader();
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so adding one to the day rolls over a month end: the last day of a
        // month becomes the first of the next.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

        if (date_start != null)
        {
            calendar.setTime(date_start);
        }
        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day_of_month) {

                updatedateheader();

                // getInstance starts from the current moment, and set(year, month, day) changes
                // only the date fields, so the stored Date keeps the clock time of the pick. The
                // month is zero-based, as both the picker and Calendar use it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year,month,day_of_month);
                date_start = calendar.getTime();
                // This formatted text is what check_btvalidation tests and what callRequestBtApi
                // sends as the start date.
                tv_set_startDate.setText("" + MyApplication.simpleDateFormat.format(calendar.getTime()));

                // Recomputes the day count. That only happens once an end date is also set.
                refresh_date();
            }
        };

        // Setting the day to its own value leaves this as today, so today is the earliest day the
        // picker accepts.
        Calendar calendar_changed = Calendar.getInstance();
        calendar_changed.set(Calendar.DAY_OF_MONTH, calendar_changed.get(Calendar.DAY_OF_MONTH));

        final Calendar finalCalendar_changed = calendar_changed;
        DatePickerDialog _date = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, pickerListener, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        {
            // Snaps the picker back to today whenever the scrolled date falls before it. Example:
            // with today as day 10 of month 2, picking day 8 of month 2, any day of month 1, or
            // any day of an earlier year jumps back to day 10 of month 2.
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {

                int year_present = finalCalendar_changed.get(Calendar.YEAR);
                int month_present = finalCalendar_changed.get(Calendar.MONTH);
                int day_present = finalCalendar_changed.get(Calendar.DATE);

                // The three tests cover an earlier year, an earlier month in the same year, and an
                // earlier day in the same month. A later year with a smaller month number passes.
                if(year < year_present)
                {
                    view.updateDate(year_present,month_present,day_present);
                }

                if (month < month_present && year == year_present)
                {
                    view.updateDate(year_present,month_present,day_present);
                }

                if(day < day_present && year == year_present && month == month_present)
                {
                    view.updateDate(year_present,month_present,day_present);
                }



            }
        };

        // Restores the previous locale when the dialog closes, including a cancel, where onDateSet
        // never runs.
        _date.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });

        _date.show();
    }


    /**
     * Works like show_start_Date but for the end date. It enforces only the same today floor, and
     * the order against the start date is checked by refresh_date after the pick.
     */
    private void show_end_Date() {

        intialdateheader();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);

        if (date_end != null)
        {
            calendar.setTime(date_end);
        }

        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day_of_month) {
                updatedateheader();
                Calendar calendar = Calendar.getInstance();
                calendar.set(year,month,day_of_month);
                // Stored before refresh_date runs, which may set it straight back to null if it
                // comes before date_start.
                date_end = calendar.getTime();
                tv_set_endDate.setText("" + MyApplication.simpleDateFormat.format(calendar.getTime()));

                refresh_date();
            }
        };

        Calendar calendar_changed = Calendar.getInstance();
        calendar_changed.set(Calendar.DAY_OF_MONTH, calendar_changed.get(Calendar.DAY_OF_MONTH));

        final Calendar finalCalendar_changed = calendar_changed;

        DatePickerDialog _date = new DatePickerDialog(curr_Context, AlertDialog.THEME_HOLO_LIGHT, pickerListener, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {

                int year_present = finalCalendar_changed.get(Calendar.YEAR);
                int month_present = finalCalendar_changed.get(Calendar.MONTH);
                int day_present = finalCalendar_changed.get(Calendar.DATE);

                if(year < year_present)
                {
                    view.updateDate(year_present,month_present,day_present);
                }

                if (month < month_present && year == year_present)
                {
                    view.updateDate(year_present,month_present,day_present);
                }

                if(day < day_present && year == year_present && month == month_present)
                {
                    view.updateDate(year_present,month_present,day_present);
                }



            }
        };
        _date.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updatedateheader();
            }
        });

        _date.show();

    }


    /**
     * Does nothing until both dates are chosen. A count below 1 means the end date is before the
     * start date: the label shows 0, the end date is cleared and the user is prompted for another
     * end date.
     */
    private void refresh_date() {

        if (date_start != null && date_end != null)
        {
            String diff_days = get_diff_dates(date_start,date_end);
            // get_diff_dates returns the digits of a long, so parseInt succeeds for any count
            // within int range.
            int days = Integer.parseInt(diff_days);
            if (days < 1)
            {
                tv_set_days.setText("0");
                date_end = null;
                tv_set_endDate.setText("");
                // The dialog's OK reopens the end-date picker, so the user is led straight back to
                // choosing a new end date.
                show_dialog(getString(R.string.dear_user),getString(R.string.plz_select_another_date));
            }
            else
            {
                tv_set_days.setText(diff_days);
            }
        }

    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. In the code shown, OK always
     * reopens the end-date picker.
     */
    private void show_dialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(curr_Context);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        show_end_Date();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Returns the inclusive number of days from date1 to date2 as a string. Example: both picks at
     * the same clock time, on day 1 and day 3, give a difference of 2 × 86,400,000 ms, which
     * rounds to 2, plus 1 gives 3. The same day twice gives 1.
     */
    public String get_diff_dates(Date date1, Date date2) {

        long diff = date2.getTime() - date1.getTime();
        System.out.println("startDate : " + date1);
        System.out.println("endDate : " + date2);
        System.out.println("different : " + diff);

        // The pickers keep the clock time of each pick, so the difference is rounded to whole
        // days: an end date one day before the start gives -1 + 1 = 0.
        long days = Math.round(diff / (1000.0 * 60 * 60 * 24)) + 1;
        // The hours, minutes and seconds broken out of the remainder below feed only the console
        // line. A negative difference gives negative parts.
        diff = diff % (1000 * 60 * 60 * 24);

        long hours = (diff / (1000 * 60 * 60));
        diff = diff % (1000 * 60 * 60);

        long minutes = (diff / (1000 * 60));
        diff = diff % (1000 * 60);

        long seconds = (diff / (1000));

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", days, hours, minutes, seconds);

        return String.valueOf(days);

    }

    /**
     * Restores the saved locale first, then reads every field. Validation has already guaranteed
     * each spinner position is at least 1, so every index p - 1 below is inside its model list.
     */
    private void callRequestBtApi() {

        updatedateheader();

        String startDate = tv_set_startDate.getText().toString();
        String endDate = tv_set_endDate.getText().toString();
        String notes = et_notes.getText().toString();
        String ticketprice = et_ticketprice.getText().toString();

        String country_from = arr_fromcountry.get(sp_fromcountry.getSelectedItemPosition() - 1).getCountry_id() + "";
        // The to-country id is read from arr_fromcountry. Both lists were filled from the same
        // response in the same order, so the same position maps to the same country.
        String countryto = arr_fromcountry.get(sp_tocountry.getSelectedItemPosition() - 1).getCountry_id() + "";
        // The city lists belong to whichever countries were chosen last, because each country
        // change clears and refills them.
        String cityfrom = arr_fromcity.get(sp_fromcity.getSelectedItemPosition() - 1).getCity_id() + "";
        String cityto = arr_tocity.get(sp_tocity.getSelectedItemPosition() - 1).getCity_id() + "";
        String traveltype = arr_travelmethod.get(sp_travelmethod.getSelectedItemPosition() - 1).getApplication_id() + "";
        String businesstype = arr_btrip.get(sp_businesstype.getSelectedItemPosition() - 1).getApplication_id() + "";

        // The dates go out as the label text produced by MyApplication.simpleDateFormat. Ticket
        // price and notes go out exactly as typed.
        HashMap<String, String>btParams = WebApiParams.getRequestBTParams(MessagesConstant.businesstrip,user.getCompany_id(),
                user.getBranch_id(),user.getEmployee_code(),country_from,countryto,cityfrom,cityto,traveltype,businesstype,ticketprice,
                startDate,endDate,notes);
        // This request goes to COMMON_SYSTEM_URL with the flag set to true, where every lookup in
        // this file uses COMMMON_URL and false.
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.COMMON_SYSTEM_URL,curr_Context,true,btParams, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                if (BTRequestFragment.this.isAdded())
                {
                    try {
                        // The reply must be a JSON array whose first object holds Result. An empty
                        // array throws here and shows the generic toast. A missing Result key
                        // gives an empty message through optString.
                        JSONArray jsonArray = new JSONArray(response.toString());

                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        String msg = jsonObject.optString("Result");

                        // The dialog cannot be cancelled. Its only button finishes the host
                        // activity, which ends the form after any server reply.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        getActivity().finish();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                    }catch (Exception ex)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

                if (BTRequestFragment.this.isAdded())
                {
                    if (error instanceof TimeoutError || error instanceof NoConnectionError)
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                    }
                    else
                    {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                    }
                }

            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }

    /**
     * Records the session language as prevLocale, then sets both the JVM default locale and the
     * resources configuration to English while a date picker is open.
     */
    private void intialdateheader() {
        prevLocale= new Locale(MyAppSession.lang);
        Locale locale = new Locale("EN");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        curr_Context.getResources().updateConfiguration(config, null);
    }

    /**
     * Reverses intialdateheader by putting prevLocale back as the default locale and in the
     * resources configuration. It needs prevLocale to be set, so intialdateheader must have run
     * earlier.
     */
    private void updatedateheader() {
        Locale.setDefault(prevLocale);
        Configuration config = new Configuration();
        config.locale = prevLocale;
        curr_Context.getResources().updateConfiguration(config, null);
    }

}
