/*
 * Shows the logged-in user's notification list, fetched from the server, in a RecyclerView.
 * onCreate reads the stored user details, binds the views and sets the back listener. onResume
 * then posts a request built from the user's employee code, company and branch. The success
 * callback parses the JSON array into Notifications objects and attaches a new adapter. Because
 * the fetch runs in onResume, the list reloads every time the screen comes back to the foreground.
 * The back icon opens Activity_Drawer and closes this screen.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.Change_Notifcations_Adapter;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class Activity_ChangeNotification extends AppCompatActivity implements View.OnClickListener {
    private Activity curr_Activity;
    private Context curr_Context;
    private ImageView ivBack;
    RecyclerView rv_notification;
    /**
     * Shared by the request callback and the adapter. It is refilled from each reply, so repeated
     * onResume calls do not add the same entries twice.
     */
    ArrayList<Notifications> arr_notification=new ArrayList<>();
    Userdetails user;
    Change_Notifcations_Adapter change_notifcations_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changenotification);
        curr_Activity = Activity_ChangeNotification.this;
        curr_Context = Activity_ChangeNotification.this;
        // Must be loaded before onResume runs, because call_changeNotificationApi reads user to
        // build the request parameters.
        user = MyAppPreference.getInstance(this).getUserLoginDetails();
        this.getallids();
        this.setactions();
    }

    private void setactions() {
        ivBack.setOnClickListener(this);
    }

    private void call_changeNotificationApi() {
        // The action name "getUserTask" and the three user identifiers form the POST body sent to
        // NOTIFICATION_URL.
        HashMap<String, String> notificationparams = WebApiParams.get_Change_notification("getUserTask",user.getEmployee_code(),user.getCompany_id(),user.getBranch_id());
        SmartPostWebRequest notificationrequest = new SmartPostWebRequest(WebConstants.NOTIFICATION_URL, this, true, notificationparams, new OnResponseListener() {

            @Override
            public void onSuccess(Object result) {
                try {
                    JSONArray array = new JSONArray(result.toString());
                    Gson gson = new Gson();
                    // An empty array attaches an empty list, so no rows stay from the last load.
                    arr_notification.clear();
                        for (int i = 0; i < array.length(); i++) {

                            // Each element is turned back into a string and mapped by Gson into a
                            // Notifications object. A malformed element throws, and the catch
                            // below shows a generic error toast.
                            Notifications event = gson.fromJson(array.get(i).toString(), Notifications.class);
                            arr_notification.add(event);
                        }
                        // A new layout manager and a new adapter are built on every successful
                        // load instead of updating an existing adapter.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(curr_Context);
                        rv_notification.setLayoutManager(linearLayoutManager);
                        change_notifcations_adapter = new Change_Notifcations_Adapter(curr_Context, arr_notification);
                        rv_notification.setAdapter(change_notifcations_adapter);

                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(Activity_ChangeNotification.this, getString(R.string.somethingwentwrong));
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(VolleyError result) {

                // A timeout or missing connectivity gets the slow-internet message. Every other
                // Volley failure, such as an error status from the server, gets the general
                // connection-error message.
                if (result instanceof TimeoutError || result instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(Activity_ChangeNotification.this, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(Activity_ChangeNotification.this, getString(R.string.connectionerror));
                }

            }
        });
        // The request goes on the shared Volley queue and its callbacks arrive later, so the list
        // fills after onResume has returned.
        VolleySingleton.getInstance().addToRequestQueue(notificationrequest);
    }

    private void getallids() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rv_notification=findViewById(R.id.rv_notification);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts Activity_Drawer and then finishes, so this screen does not stay on the back
        // stack.
        if (id == R.id.ivBack) {
            Intent notify=new Intent(curr_Activity,Activity_Drawer.class);
            startActivity(notify);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        call_changeNotificationApi();
    }
}
