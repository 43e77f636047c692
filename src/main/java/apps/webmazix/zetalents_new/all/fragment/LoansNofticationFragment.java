/*
 * Loads the logged-in user's loan notifications each time the page becomes visible and lists them.
 * setUserVisibleHint triggers callNotificationLoanApi whenever the page is shown to the user. A
 * reply with status 1 replaces the contents of the shared list and attaches a fresh adapter to the
 * RecyclerView found in findViews. Other statuses, parse failures and network errors show a toast,
 * and replies that arrive after the fragment is detached are ignored.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.NotificationLoanAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationLoanModel;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoansNofticationFragment extends Fragment {

    private View rootView;
    private Activity curr_Activity; // since this is fragment, we have to store activity like this
    private Context cur_Context;
    private RecyclerView recyclerView;

    public LoansNofticationFragment() {
        // Required empty public constructor
    }

    /**
     * Held for the fragment's lifetime and handed to every new adapter, so each reply refills this
     * same list.
     */
    private ArrayList<NotificationLoanModel> arrNotifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_loans_layout,
                container, false);
        curr_Activity = getActivity();
        cur_Context = getContext();
        findViews();
        return rootView;
    }
    /**
     * Runs each time the page becomes visible, so every return to it issues a new request;
     * becoming hidden sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            callNotificationLoanApi();
        }
    }

    /**
     * A new adapter is attached on every successful load, replacing the previous one.
     */
    private void initRecylerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(layoutManager);


        NotificationLoanAdapter loansAdapter = new NotificationLoanAdapter(curr_Activity, arrNotifications);
        recyclerView.setAdapter(loansAdapter);
        loansAdapter.notifyDataSetChanged();
    }


    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_Loan_Notification);
    }

    private void callNotificationLoanApi() {

        // The login is read on each request, so every call uses the currently stored user.
        Userdetails user = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();

        HashMap<String, String> params = WebApiParams.getNotificationLeavesParams("notification_loan_data", user.getCompany_id(), user.getBranch_id(), user.getEmployee_code());
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL,
                cur_Context, false, params,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {


                        // Ignores replies that arrive after the fragment is detached, since the
                        // handling below needs its context and resources.
                        if (LoansNofticationFragment.this.isAdded()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // A missing or non-numeric status reads as 0, so such a reply is
                                // shown as an error with msg.
                                int status = jsonObject.optInt("status");
                                String message = jsonObject.optString("msg");

                                if (status == 1) { // 1 indicates success
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                                    Type type = new TypeToken<ArrayList<NotificationLoanModel>>() {
                                    }.getType();

                                    // Each data entry is mapped onto NotificationLoanModel; an
                                    // entry Gson cannot map throws and reaches the generic error
                                    // toast below.
                                    ArrayList<NotificationLoanModel> list = new Gson().fromJson(jsonArray.toString(), type);
                                    // the list is reloaded each time the page becomes visible
                                    arrNotifications.clear();
                                    if (list != null) {
                                        arrNotifications.addAll(list);
                                    }
                                    initRecylerView();


                                } else {

                                    WebmazixToast.getInstance().showErrorToast(cur_Context, message);
                                }

                            } catch (Exception e) {
                                WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                                e.printStackTrace();
                            }
                        }


                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (LoansNofticationFragment.this.isAdded()) {
                            // Timeouts and no-connection errors get the slow-internet toast; any
                            // other error gets the connection-error toast.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                                WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));

                            } else {

                                WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                            }
                        }

                    }
                });
        // Converts 15 minutes to milliseconds: 15 × 60 × 1000 = 900000.
        int timeout = (int) TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);
        Log.d("RETRY", "RETRY IN " + timeout);
        // Waits up to those 900000 ms for a reply, with 0 retries and a backoff multiplier of 0,
        // so only a single attempt is made before onError runs.
        smartPostWebRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0.0F));
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }


}
