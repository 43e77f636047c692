/*
 * Shows the signed-in user's business-trip notifications in a scrolling list. The list is fetched
 * every time the fragment becomes visible to the user. The request carries the stored company,
 * branch and employee code, and on status 1 the "data" array is parsed with Gson into
 * arrNotifications, after which a fresh adapter is bound. Any other status, a parse failure or a
 * network error shows a toast instead. Both callbacks return early once the fragment is no longer
 * added, because they use getString and the fragment's context.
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
import apps.webmazix.zetalents_new.all.adapter.NotificationBusinessTripAdapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationBusinessTripModel;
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

public class BTNoficationFragment extends Fragment {

    private View rootView;
    private Context cur_Context;
    private Activity curr_Activity;
    private RecyclerView recyclerView;
    /**
     * This single list instance is handed to each adapter, and each successful load clears and
     * refills it rather than replacing it.
     */
    private ArrayList<NotificationBusinessTripModel> arrNotifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container attaches the view itself, so attachToRoot is false.
        rootView = inflater.inflate(R.layout.notification_bt_layout, container, false);

        curr_Activity = getActivity();

        cur_Context = getContext();

        findViews();

        return rootView;
    }

    /**
     * Each time the host reports this page as visible, another request is sent, so returning to
     * the page reloads the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            callNotificationBusinessTripApi();
        }
    }

    /**
     * Builds a new layout manager and a new adapter over arrNotifications on every successful load
     * instead of reusing the previous ones.
     */
    private void initRecylerView() {
        LinearLayoutManager manager = new LinearLayoutManager(curr_Activity);
        recyclerView.setLayoutManager(manager);
        NotificationBusinessTripAdapter adapter = new NotificationBusinessTripAdapter(curr_Activity, arrNotifications);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_BT_Notification);
    }


    private void callNotificationBusinessTripApi() {
        // The user's company, branch and employee code come from the login details stored in
        // preferences.
        Userdetails userdetails = MyAppPreference.getInstance(cur_Context).getUserLoginDetails();

        // The business-trip action name is passed through the same parameter builder the leave
        // notifications use.
        HashMap<String, String> hashMap = WebApiParams.getNotificationLeavesParams(
                "notification_bt_data", userdetails.getCompany_id(), userdetails.getBranch_id(),
                userdetails.getEmployee_code());

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, cur_Context, false,
                hashMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {

                // A reply can arrive after the user has left the page; getString would fail on a
                // detached fragment, so the reply is dropped.
                if (!isAdded())
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());

                    // optInt gives 0 when "status" is missing, so such a reply takes the
                    // error-toast branch with the optString message, which is empty in that case.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");

                    if (status == 1) {
                        // getJSONArray throws if "data" is missing or is not an array; the catch
                        // below then shows the generic message.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        Type type = new TypeToken<ArrayList<NotificationBusinessTripModel>>() {
                        }.getType();
                        ArrayList<NotificationBusinessTripModel> arrTempTransaction = new Gson().fromJson(jsonArray.toString(), type);

                        // replace entries from an earlier load
                        arrNotifications.clear();
                        // The null guard leaves the list empty rather than failing when Gson
                        // yields nothing.
                        if (arrTempTransaction != null) {
                            arrNotifications.addAll(arrTempTransaction);
                        }
                        initRecylerView();

                    } else {
                        WebmazixToast.getInstance().showErrorToast(cur_Context, msg);
                    }

                } catch (Exception e) {
                    // Covers JSON and Gson failures alike with one generic message.
                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (!isAdded())
                    return;

                // Timeouts and no-connection errors get the slow-internet message; every other
                // Volley error, such as a server error, gets the connection-error message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(cur_Context, getString(R.string.connectionerror));
                }

            }
        });

        // TimeUnit.MILLISECONDS.convert(15L, TimeUnit.MINUTES) is 15 minutes in milliseconds,
        // 900,000, which both the log and the timeout below receive.
        Log.d("RETRY", "RETRY IN " + (int) TimeUnit.MILLISECONDS.convert(15L, TimeUnit.MINUTES));
        // No retries: a single attempt with the computed timeout
        smartPostWebRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.MILLISECONDS.convert(15L, TimeUnit.MINUTES),
                0, 0.0f));

        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }
}
