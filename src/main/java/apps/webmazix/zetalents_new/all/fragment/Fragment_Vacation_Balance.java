/*
 * Shows the user's vacation balance and the list of vacations, with a button that opens the leave
 * request screen. onCreateView reads the stored login details, binds the views, shows the name for
 * the current session language, sends the "vacation_leave_balence" request and then attaches the
 * click listener. On status 1 the reply's "data" array is split: element 1 is parsed with Gson
 * into arr_vacations_Data and bound to a new adapter, and element 0 gives net_balance, which is
 * rounded into tv_balance. Both callbacks return early once the fragment is detached.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.RequestActivity;
import apps.webmazix.zetalents_new.all.adapter.Vacations_Adapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.modal.Vacations;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Vacation_Balance extends LocalizeFragment
        implements View.OnClickListener {

    private Activity curr_Activity;
    private Context curr_Context;
    private Vacations_Adapter vacations_adapter;
    private RecyclerView recycler_view_vacations;
    TextView tv_Apply_Vacation;
    private TextView tv_balance, tv_username;
    Userdetails userdetails;
    /**
     * The same list instance backs each adapter; each successful load clears and refills it.
     */
    private ArrayList<Vacations> arr_vacations_Data = new ArrayList<>();
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_vacation_balance, container, false);

        curr_Activity = getActivity();
        curr_Context = getContext();

        userdetails=MyAppPreference.getInstance(curr_Context).getUserLoginDetails();
        findids();
        filleddata();
        callVacationApi();
        setListeners();

        return view;
    }

    /**
     * When the session language is "ar", the Arabic name is shown, or a blank when it is null. In
     * any other language the plain name is shown only when it is non-null, so the layout's text
     * otherwise stays. Nothing changes when no login details are stored.
     */
    private void filleddata() {
        if(userdetails!=null)
        {
            if(MyAppSession.lang.equals("ar"))
            {
                if(userdetails.getName_ar()!=null)
                    tv_username.setText(userdetails.getName_ar());
                else
                    tv_username.setText("");
            }
            else
            {
                if(userdetails.getName()!=null)
                    tv_username.setText(userdetails.getName());
            }

        }
    }

    private void setListeners() {
        tv_Apply_Vacation.setOnClickListener(this);
    }

    /**
     * Only the apply button is registered, and it opens the request screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Apply_Vacation:
                startActivity(new Intent(curr_Context, RequestActivity.class));
                break;
        }
    }

    private void findids() {
        recycler_view_vacations = (RecyclerView) view.findViewById(R.id.recycler_view_vacations);
        tv_Apply_Vacation = (TextView) view.findViewById(R.id.tv_Apply_Vacation);
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
    }

    /**
     * A new adapter is created on each successful load instead of reusing vacations_adapter.
     */
    private void initrecycler_view() {
        LinearLayoutManager manager = new LinearLayoutManager(curr_Activity
        );

        recycler_view_vacations.setLayoutManager(manager);
        vacations_adapter = new Vacations_Adapter(curr_Activity, arr_vacations_Data);
        recycler_view_vacations.setAdapter(vacations_adapter);
        vacations_adapter.notifyDataSetChanged();
    }

    private void callVacationApi() {
        // A local copy is fetched again here, shadowing the field read in onCreateView.
        Userdetails userdetails = MyAppPreference.getInstance(curr_Context).getUserLoginDetails();

        HashMap<String, String> hashMap = WebApiParams.getVacationParams(
                "vacation_leave_balence", userdetails.getEmployee_code(), userdetails.getCompany_id(), userdetails.getBranch_id());
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, curr_Context, true,
                hashMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                // A reply that arrives after the page is gone is ignored, since toasts and
                // getString need an attached fragment.
                if (!isAdded())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // A missing status reads as 0 through optInt and leads to the error toast with
                    // the optString message.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");

                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // data[0] holds the balance summary, data[1] the list of vacations
                        JSONArray vacationsArray = (JSONArray) jsonArray.get(1);

                        Type type = new TypeToken<ArrayList<Vacations>>() {
                        }.getType();
                        ArrayList<Vacations> arrTemp = new Gson().fromJson(vacationsArray.toString(), type);
                        // replace entries from an earlier load
                        arr_vacations_Data.clear();
                        if (arrTemp != null) {
                            arr_vacations_Data.addAll(arrTemp);
                        }
                        initrecycler_view();

                        // The summary is read after the list is bound, so a bad summary still
                        // leaves the new list on screen while the generic error toast appears.
                        JSONObject summary = (JSONObject) jsonArray.get(0);
                        String net_balance = summary.getString("net_balance");
                        // Skips an empty value or the literal text "null" so the balance label
                        // keeps its old text.
                        if (net_balance != null && !net_balance.equals("") && !net_balance.equals("null")) {
                            // A non-numeric value throws NumberFormatException and is caught
                            // below.
                            Double balanceValue = Double.parseDouble(net_balance);
                            // Math.round rounds half up to a whole number, for example 12.5 shows
                            // as "13" and 12.4 as "12".
                            tv_balance.setText(String.valueOf(Math.round(balanceValue)));
                        }
                    } else {
                        WebmazixToast.getInstance().showErrorToast(curr_Context, msg);
                    }

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Context, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded())
                    return;

                // Timeouts and no-connection errors get the slow-internet message; all other
                // Volley errors get the connection-error message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Context, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Context, getString(R.string.connectionerror));
                }

            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

}
