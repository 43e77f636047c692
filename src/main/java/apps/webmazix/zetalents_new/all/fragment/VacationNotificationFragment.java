/*
 * Loads the employee's vacation notifications as soon as the view is created and lists them in a
 * RecyclerView. onCreateView finds the list view, then posts a "notification_vacation_data"
 * request built from the stored login details. A reply with status 1 is parsed with Gson into
 * NotificationVacationListModel items that replace the shared list, and a new adapter over that
 * list is attached. Any other status, a parse failure or a network error shows a toast instead.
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
import apps.webmazix.zetalents_new.all.adapter.NotificationVacationAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationVacationListModel;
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

public class VacationNotificationFragment extends Fragment{

    /**
     * Captured in onCreateView and used for preferences, the adapter and the toasts.
     */
    private Context cur_Context;
    private Activity curr_Activity;

    private View rootView;
    /**
     * Each successful fetch replaces the contents of this list. The adapter is given this same
     * list instance.
     */
    private ArrayList<NotificationVacationListModel> arrNotifications = new ArrayList<>();

    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_vacation_layout, container, false);
        curr_Activity = getActivity();
        cur_Context = getContext();
        findViews();
        // The request is sent on every view creation, so returning to this fragment reloads the
        // list.
        callNotificationVacationApi();
        return rootView;
    }

    /**
     * Called after each successful load. It creates a fresh layout manager and adapter each time,
     * and the adapter reads arrNotifications directly, so the list must already hold the new data
     * when this runs.
     */
    private void initRecylerView() {
        LinearLayoutManager llm = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(llm);
        NotificationVacationAdapter notificationVacationAdapter = new NotificationVacationAdapter(curr_Activity, arrNotifications);
        recyclerView.setAdapter(notificationVacationAdapter);
        notificationVacationAdapter.notifyDataSetChanged();
    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.recyclerview_LeaveNotification);
    }

    private void callNotificationVacationApi() {

        Userdetails userdetails = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();
        HashMap<String, String> _params = WebApiParams.getNotificationLeavesParams("notification_vacation_data",
                userdetails.getCompany_id(), userdetails.getBranch_id(),
                userdetails.getEmployee_code());

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, cur_Context, true, _params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                // getString and the views need the fragment attached; a late reply is dropped.
                if (!isAdded())
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt and optString fall back to 0 and an empty string when keys are
                    // missing, so a reply without "status" takes the toast branch with an empty
                    // message.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");
                    if (status == 1)
                    {
                        // getJSONArray throws if "data" is missing or not an array; that lands in
                        // the catch and shows the generic error.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The anonymous TypeToken subclass carries the full generic type, so Gson
                        // builds NotificationVacationListModel objects rather than plain maps.
                        Type type = new TypeToken<ArrayList<NotificationVacationListModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<NotificationVacationListModel> arrTemp = gson.fromJson(jsonArray.toString(), type);
                        // replace entries from an earlier load
                        arrNotifications.clear();
                        if (arrTemp != null) {
                            arrNotifications.addAll(arrTemp);
                        }
                        // An empty array still reaches here, leaving an empty list behind a new
                        // adapter.
                        initRecylerView();
                    } else {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, msg);
                    }
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded())
                    return;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                }
            }
        });

        // 15 minutes converted to milliseconds gives 900000, which is used as the timeout for the
        // single attempt.
        int socketTimeout = (int) (TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES));
        Log.d("RETRY","RETRY IN " +socketTimeout);
        // With zero retries and zero backoff multiplier, the request gets one attempt of up to
        // 900000 ms, so a TimeoutError reaches onError only after that wait.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);
        smartPostWebRequest.setRetryPolicy(policy);
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }
}
