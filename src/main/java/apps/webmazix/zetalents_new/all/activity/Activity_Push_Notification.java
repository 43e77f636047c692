/*
 * Shows the signed-in user's notification list in a vertical RecyclerView. onCreate binds the
 * views, wires the back button, then sends one POST request. That request's listener fills
 * arrNotificationsData and only then creates and attaches the adapter, so the screen stays empty
 * until the server answers. Server refusals, parse failures and network failures are all reported
 * as error toasts, not in the list.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.Push_Notifcations_Adapter;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.Notifications;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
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

public class Activity_Push_Notification extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recycler_view;
    private ImageView ivBack;
    /**
     * Backing list handed to the adapter; it is cleared before each request and refilled from the
     * response, so it holds only the latest result.
     */
    private ArrayList<Notifications>arrNotificationsData=new ArrayList<>();
    private Push_Notifcations_Adapter adapterPushNotifications;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_push_notification);
        findids();
        onclick();
        callNotificationApi();
    }

    private void onclick() {
        ivBack.setOnClickListener(this);
    }

    /**
     * Builds a fresh LinearLayoutManager and adapter on every call and attaches them; it is
     * reached only after a successful response, with the list already filled.
     */
    private void initrecycler_view(ArrayList<Notifications> arrNotificationsData) {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(mLayoutManager);
        adapterPushNotifications = new Push_Notifcations_Adapter(this, arrNotificationsData);
        recycler_view.setAdapter(adapterPushNotifications);
    }

    /**
     * It find all id.
     *
     * @return This function does not return a value.
     **/
    private void findids() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void callNotificationApi(){
        // Clearing first keeps a repeated call from appending a second copy of the previous
        // result.
        arrNotificationsData.clear();
        // Relies on login details already saved in preferences; the employee code, company id and
        // branch id sent below all come from this object.
        Userdetails userOBJ = MyAppPreference.getInstance(Activity_Push_Notification.this).getUserLoginDetails();

        HashMap<String, String> userparams = WebApiParams.get_push_notification_Info("notification_list",userOBJ.getEmployee_code() ,userOBJ.getCompany_id(), userOBJ.getBranch_id());
        SmartPostWebRequest smartWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, Activity_Push_Notification.this, true, userparams, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseJSON) {
                try {
                    JSONObject jsonObject = new JSONObject(responseJSON.toString());
                    // getInt and getString throw when the key is missing, which lands in the catch
                    // below and shows the generic error instead of crashing.
                    int status = jsonObject.getInt("status");
                    String msg = jsonObject.getString("msg");
                    if (status == 1) {

                        JSONArray arrNotificationData = jsonObject.getJSONArray("data");


                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so Gson builds Notifications objects for each array entry.
                        Type listType = new TypeToken<ArrayList<Notifications>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<Notifications> notificationsData = gson.fromJson(arrNotificationData.toString(), listType);


                        // Guards against a null result from Gson so addAll never receives null.
                        if (notificationsData != null) {
                            arrNotificationsData.addAll(notificationsData);
                        }

                        // Runs even when the data array was empty, so the adapter is still
                        // attached, just with zero rows.
                        initrecycler_view(arrNotificationsData);

                    } else {
                        WebmazixToast.getInstance().showErrorToast(Activity_Push_Notification.this, msg);
                    }
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(Activity_Push_Notification.this, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and missing connections get the slow-internet message; every other
                // Volley error, such as an HTTP error status, gets the generic connection message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(Activity_Push_Notification.this, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(Activity_Push_Notification.this, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(smartWebRequest);
    }

    /**
    onclick listiner
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // The back icon only closes this screen; no other view ids are handled.
                finish();
                break;
        }
    }
}
