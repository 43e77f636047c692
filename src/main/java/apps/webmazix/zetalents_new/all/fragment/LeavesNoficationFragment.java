/*
 * Loads the leave notifications for the logged-in employee and lists them as
 * NotificationLeaveModel rows in a RecyclerView. A fetch starts when the page becomes visible:
 * from setUserVisibleHint once onCreateView has set cur_Context, or from onCreateView when the
 * page was already marked visible. Each successful response replaces the list and installs a new
 * adapter, while failures and non-success statuses only show a toast. The request waits up to
 * fifteen minutes for a single attempt, with no retries.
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
import apps.webmazix.zetalents_new.all.adapter.NotificationLeavesAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationLeaveModel;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.RetryPolicy;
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

public class LeavesNoficationFragment extends Fragment {

    private View rootView;
    Activity curr_Activity;
    Context cur_Context;
    private RecyclerView recyclerView;
    /**
     * Refilled in place on each successful load and handed to every new adapter.
     */
    private ArrayList<NotificationLeaveModel> arrNotifications = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_leaves_layout, container, false);

        curr_Activity = getActivity();
        cur_Context = getContext();
        findViews();
        // A page marked visible before its view was made fetches now.
        if (getUserVisibleHint()) callNotificationLeavesApi();
        return rootView;
    }

    /**
     * Each time the hint turns true after the view exists, the list is fetched again, so repeated
     * visibility means repeated requests.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && cur_Context != null) {

            // This relies on cur_Context being set, which happens only in onCreateView; before
            // that, onCreateView fetches.
            callNotificationLeavesApi();
        }

    }

    /**
     * Runs after every successful load, giving the RecyclerView a new layout manager and a new
     * adapter each time rather than notifying an old one.
     */
    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        NotificationLeavesAdapter leavesAdapter = new NotificationLeavesAdapter(curr_Activity, arrNotifications);
        recyclerView.setAdapter(leavesAdapter);
        leavesAdapter.notifyDataSetChanged();
    }

    private void findViews() {

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_LeaveNotification);

    }

    private void callNotificationLeavesApi() {
        // The employee is identified from the stored login details; this request carries no date
        // range.
        Userdetails crUser = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();
        HashMap<String, String> params = WebApiParams.getNotificationLeavesParams("notification_leave_data", crUser.getCompany_id(), crUser.getBranch_id(), crUser.getEmployee_code());
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.BASE_URL, cur_Context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Drops responses that arrive after the fragment is detached, since getString
                // needs an attached fragment.
                if (isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // A missing status reads as 0 and takes the failure branch, showing the
                        // server's msg.
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");
                        if (status == 1) {
                            // A missing data array throws here and is reported by the catch as a
                            // generic error.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            Type type = new TypeToken<ArrayList<NotificationLeaveModel>>() {
                            }.getType();
                            ArrayList<NotificationLeaveModel> arrTemp = new Gson().fromJson(jsonArray.toString(), type);
                            // replace entries from an earlier load
                            arrNotifications.clear();
                            if (arrTemp != null) arrNotifications.addAll(arrTemp);

                            initRecylerView();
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
                    // Volley's timeout, including the fifteen-minute one set below, and lost
                    // connectivity both show the slow-internet message.
                    if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                    }
                }
            }
        });
        // 15 minutes in milliseconds
        int socketTimeout = (int) TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);
        Log.d("RETRY", "RETRY IN " + socketTimeout);
        // The arguments are timeout, retry count and backoff multiplier: 900,000 ms, zero retries
        // and no backoff. The request is therefore sent once and fails with TimeoutError if no
        // answer comes in time.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);
        request.setRetryPolicy(policy);
        VolleySingleton.getInstance().addToRequestQueue(request);


    }

}
