/*
 * Lists the overtime notification entries for the logged-in employee, fetched from the server each
 * time the fragment is marked visible to the user. onCreateView binds the recycler, and
 * setUserVisibleHint starts the request. A successful reply replaces the list contents and
 * attaches a fresh adapter. The request makes one attempt with a fifteen-minute timeout, and
 * replies that arrive after the fragment is detached are dropped.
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
import apps.webmazix.zetalents_new.all.adapter.NotificationOverTimeAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationOvertimeModel;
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

public class OvertimeNoficationFragment extends Fragment {

    private RecyclerView recyclerView;
    private View rootView;
    private Activity curr_Activity;
    private Context cur_Context;
    /**
     * Refilled in place from each successful reply and handed to a new adapter each time.
     */
    private ArrayList<NotificationOvertimeModel> arrNotifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.notification_overtime_request_layout, container, false);
        curr_Activity = getActivity();
        cur_Context = getContext();

        findViews();
        return rootView;
    }

    /**
     * A call with true sends a new request, so every visit reloads the list; a call with false
     * does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            callNotificationOverTimeApi();
        }
    }

    /**
     * Sets a new layout manager and a new adapter on every successful load, replacing whatever the
     * recycler showed before.
     */
    private void initRecylerView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(layoutmanager);
        NotificationOverTimeAdapter notificationOverTimeAdapter = new NotificationOverTimeAdapter(curr_Activity, arrNotifications);
        recyclerView.setAdapter(notificationOverTimeAdapter);
        notificationOverTimeAdapter.notifyDataSetChanged();
    }

    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_OverTimeNotification);
    }

    private void callNotificationOverTimeApi() {

        Userdetails userdetails = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();
        // Posts the notification_overtime_data action with the user's company, branch and employee
        // code, using the parameters built by getNotificationLeavesParams.
        HashMap<String, String> params = WebApiParams.getNotificationLeavesParams("notification_overtime_data",userdetails.getCompany_id(), userdetails.getBranch_id(), userdetails.getEmployee_code());

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, cur_Context, false, params
                , new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // Drops replies that arrive after the fragment is detached, since getString and
                // the recycler need it to be attached.
                if (isAdded()) {
                    try {

                        JSONObject jsonObject = new JSONObject(response.toString());
                        int status = jsonObject.optInt("status");
                        String msg = jsonObject.optString("msg");

                        // Any other status shows the server's msg and leaves the current list
                        // untouched, because the clear happens only on success.
                        if (status == 1) {

                            JSONArray array = jsonObject.getJSONArray("data");
                            Type type = new TypeToken<ArrayList<NotificationOvertimeModel>>() {
                            }.getType();
                            ArrayList<NotificationOvertimeModel> arr = new Gson().fromJson(array.toString(), type);
                            // Each visit reloads the whole list, so drop the previous entries first
                            arrNotifications.clear();
                            if (arr != null) {
                                arrNotifications.addAll(arr);
                            }
                            initRecylerView();


                        } else
                            WebmazixToast.getInstance().showErrorToast(cur_Context, msg);


                    } catch (Exception e) {
                        // Bad JSON or a missing data array ends here with the generic message.
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    // Timeouts and no-connection errors get the slow-internet message; any other
                    // Volley error gets the general connection message.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));
                    } else {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                    }

                }
            }
        });

        // Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000, well within int range.
        int socketTimeout = (int) TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES);

        Log.d("RETRY","RETRY IN "+socketTimeout);

        // Zero retries with a zero backoff multiplier means a single attempt that may wait up to
        // 900000 ms before Volley reports a TimeoutError.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);

        smartPostWebRequest.setRetryPolicy(policy);

        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

    }
}
