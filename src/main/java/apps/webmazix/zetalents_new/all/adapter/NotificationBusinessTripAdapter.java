/*
 * Shows pending business-trip requests in a RecyclerView and lets the viewer open the applicant's
 * profile, approve a request or reject it with a typed reason. Each row binds fields from a
 * NotificationBusinessTripModel held in a list shared with the caller. The approve and reject
 * buttons resolve their model from the holder's position at click time. Approval passes through a
 * yes/no dialog, and rejection through a popup that requires a reason. Each decision is then
 * posted to WebConstants.BASE_URL through the Volley request queue. Company and branch ids come
 * from the stored login details, and a success reply closes the hosting Activity.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.NotificationProfile;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationBusinessTripModel;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.RegExp;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Binds each business-trip row and also owns the network calls behind its buttons, so the context
 * it holds must be an Activity that can show dialogs and be finished.
 */
public class NotificationBusinessTripAdapter extends RecyclerView.Adapter<NotificationBusinessTripAdapter.MyViewHolder> {
    Context context;
    int height;
    int width;
    /**
     * Backing list stored by reference, so row positions index directly into the caller's list.
     */
    ArrayList<NotificationBusinessTripModel> businessTrips;
    /**
     * Set from the context's inflater service; used only for the reject popup, while rows use an
     * inflater from the parent's context.
     */
    private LayoutInflater inflater = null;

    /**
     * Passing false for attachToRoot lets the RecyclerView attach the row itself while still
     * taking layout params from the parent.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_businesstrip_adapter, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The context is cast to Activity here and again when a success dialog finishes the screen, so
     * passing any other Context throws ClassCastException at construction.
     */
    public NotificationBusinessTripAdapter(Context context, ArrayList<NotificationBusinessTripModel> businessTrips) {

        this.businessTrips = businessTrips;
        this.context = context;
        // Each adapter keeps its own inflater, which the reject popup uses.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Display size is read once at construction, so later rotation does not update these
        // values.
        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The model is fetched fresh for each bind, so a recycled holder always shows the row it
        // is currently assigned to.
        NotificationBusinessTripModel userBusinessTripModel = businessTrips.get(position);

        holder.tv_Leaves_Name.setText(userBusinessTripModel.getEmployee_name());
        holder.tv_designation_text.setText(userBusinessTripModel.getPosition());
        holder.tv_Leave_Type.setText(userBusinessTripModel.getReason());
        holder.tv_LeaveReason.setText(userBusinessTripModel.getReason());
        holder.tv_From_Date.setText(userBusinessTripModel.getFrom_date());
        holder.tv_To_Date.setText(userBusinessTripModel.getTo_date());
        holder.tv_Days_Text.setText(userBusinessTripModel.getNo_of_days());

    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so changes to the shared list reach the screen only
        // after the adapter is notified of them.
        return businessTrips.size();
    }

    /**
     * Inner (non-static) class so its click listeners can reach the adapter's context, list and
     * request methods.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only tv_viewProfile, tv_approve and tv_reject get listeners; the other views are filled
         * in onBindViewHolder.
         */
        TextView tv_Leaves_Name, tv_designation_text,tv_Leave_Type,tv_LeaveReason,tv_From_Date,tv_To_Date,tv_Days_Text,tv_approve,tv_reject,tv_viewProfile;

        public MyViewHolder(View view) {
            super(view);

            this.tv_Leaves_Name = (TextView) view.findViewById(R.id.tv_Leaves_Name);
            this.tv_designation_text = (TextView) view.findViewById(R.id.tv_designation_text);
            this.tv_viewProfile = (TextView) view.findViewById(R.id.tv_viewProfile);
            this.tv_reject = (TextView) view.findViewById(R.id.tv_reject);
            this.tv_approve = (TextView) view.findViewById(R.id.tv_approve);
            this.tv_Leave_Type = (TextView) view.findViewById(R.id.tv_Leave_Type);
            this.tv_LeaveReason = (TextView) view.findViewById(R.id.tv_LeaveReason);
            this.tv_From_Date = (TextView) view.findViewById(R.id.tv_From_Date);
            this.tv_To_Date = (TextView) view.findViewById(R.id.tv_To_Date);
            this.tv_Days_Text = (TextView) view.findViewById(R.id.tv_Days_Text);


            // Listeners are set once per holder rather than per bind, so each one finds its model
            // through getPosition when clicked.
            tv_viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(context, NotificationProfile.class);
                    // The profile screen receives only the applicant code, under the extra key
                    // "applicantCode".
                    intent.putExtra("applicantCode",businessTrips.get(getPosition()).getApplicant_code());
                    context.startActivity(intent);

                }
            });

            // Approval is not sent straight away; the request goes out only after the user
            // confirms with YES.
            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Are you sure you want to approve business trip?");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The request is queued before the confirm dialog closes; its reply
                            // arrives later on the listener below.
                            callNotificationBusinessTripApproveApi(businessTrips.get(getPosition()));
                            dialog.dismiss();


                        }
                    });
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Show it
                    alertDialog.create().show();
                }
            });

            tv_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                  showRejectAlertDialog(businessTrips.get(getPosition()));

                }
            });
        }

    }

    /**
     * Posts an approval for one model and reports the outcome by dialog or toast; it does not
     * change the list or notify the adapter.
     */
    private void callNotificationBusinessTripApproveApi(NotificationBusinessTripModel model) {


        String int_serial = null;
        String application_date = null;

        String applicant_code=null;

        // With a null model the three identifiers stay null and the request is still built and
        // sent with them.
        if (model != null) {

            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code=model.getApplicant_code();

        }

        // The logged-in user's company and branch ids scope the request on the server side.
        Userdetails userLoginDetails = MyAppPreference.getInstance(context).getUserLoginDetails();


        // The action string "notification_approve_other" goes into the params from
        // WebApiParams.getNotificationVacationApproveParams, along with the applicant code,
        // application date and serial of the chosen trip.
        HashMap<String, String> params = WebApiParams.getNotificationVacationApproveParams("notification_approve_other", userLoginDetails.getCompany_id(), userLoginDetails.getBranch_id(), applicant_code, application_date, int_serial);
        SmartPostWebRequest dataRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object responseData) {
                try {
                    // The reply is parsed from its string form, so a body that is not a JSON
                    // object throws and falls to the generic error toast below.
                    JSONObject responseObject = new JSONObject(responseData.toString());

                    // optInt returns 0 when "status" is missing or not a number, so such a reply
                    // takes the error branch; optString gives an empty message in the same case.
                    int status = responseObject.optInt("status");
                    String msg = responseObject.optString("msg");

                    // Only status 1 counts as success; any other value, such as 0 or 2, shows the
                    // server's msg as an error toast.
                    if (status == 1) {


                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        // Setting Dialog Message
                        alertDialog.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    // The dialog cannot be cancelled, so OK is the only way out
                                    // and it always finishes the hosting Activity, leaving the
                                    // list for that screen to rebuild.
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((Activity)context).finish();
                                    }
                                });

                        // Showing Alert Message
                        alertDialog.create().show();

                    } else {
                        WebmazixToast.getInstance().showErrorToast(context, msg);

                    }
                } catch (Exception ex) {
                    // Covers JSON parse failures and any exception thrown while building or
                    // showing the success dialog.
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                    ex.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and missing connectivity share one message, while every other Volley
                // error gets the general connection message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                }
            }
        });

        // Queuing returns at once; the success or error callback above runs later, when Volley
        // delivers the result.
        VolleySingleton.getInstance().addToRequestQueue(dataRequest);


    }


    /**
     * Builds a fresh reject popup on each call; the request is sent only after a non-empty reason
     * is entered and reject is tapped inside it.
     */
    private void showRejectAlertDialog(NotificationBusinessTripModel model) {

        String int_serial = null;
        String application_date = null;

        String applicant_code=null;

        if (model != null) {

            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code=model.getApplicant_code();

        }
        // The locals are reassigned inside the null check, so these final copies are what let the
        // anonymous listener below read them.
        final String finalApplicant_code = applicant_code;
        final String finalApplication_date = application_date;
        final String finalInt_serial = int_serial;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout

        View view = inflater.inflate(R.layout.notification_reject_popup, null);
        builder.setView(view);

        // Error text and reject button are final because the click listener uses them after this
        // method has returned.
        final TextView tv_Reason_Error = (TextView) view.findViewById(R.id.tv_Reason_error);
        final TextView rejectButton = (TextView) view.findViewById(R.id.tv_reject);

        final EditText reasonEditText=(EditText) view.findViewById(R.id.reasonEditText);
        ImageView cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        // The dialog is created and shown before listeners are attached; both listeners close this
        // same instance.
        final AlertDialog rejectDialog = builder.create();
        rejectDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is closed for good; a later tap on reject builds a new one.
                rejectDialog.dismiss();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reason is read when reject is tapped, not when the popup opens.
                String reason=reasonEditText.getText().toString();

                // When RegExp.chkEmpty reports the reason as empty, the popup stays open and
                // nothing is sent.
                if(RegExp.chkEmpty(reason)){

                    tv_Reason_Error.setText(context.getString(R.string.plsenterreason));
                    tv_Reason_Error.setVisibility(View.VISIBLE);
                    // Shakes the error text for 700 ms so a repeated empty submit is still
                    // noticed.
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .playOn(tv_Reason_Error);

                }else {

                    // Hides any earlier error once a reason is accepted.
                    tv_Reason_Error.setVisibility(View.GONE);

                    Userdetails userLoginDetails = MyAppPreference.getInstance(context).getUserLoginDetails();


                    // Same identifiers as approval plus the typed reason, under the action
                    // "notification_reject_other".
                    HashMap<String, String> params = WebApiParams.getNotificationVacationRejectParams("notification_reject_other", userLoginDetails.getCompany_id(), userLoginDetails.getBranch_id(), finalApplicant_code, finalApplication_date, finalInt_serial,reason);
                    SmartPostWebRequest dataRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, params, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object responseData) {
                            try {
                                JSONObject responseObject = new JSONObject(responseData.toString());

                                int status = responseObject.optInt("status");
                                String msg = responseObject.optString("msg");
                                // Closing here covers any parsed response; the popup is also closed
                                // right after queuing, so this usually has no visible effect.
                                rejectDialog.dismiss();
                                // Outcome handling mirrors approval: status 1 shows a blocking
                                // dialog that finishes the Activity, and anything else shows the
                                // server message.
                                if (status == 1) {

                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    // Setting Dialog Message
                                    alertDialog.setMessage(msg)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((Activity)context).finish();
                                                }
                                            });

                                    // Showing Alert Message
                                    alertDialog.create().show();

                                } else {
                                    // The popup is already closed by this point, so a rejected
                                    // reply cannot be retried without reopening it.
                                    WebmazixToast.getInstance().showErrorToast(context, msg);

                                }
                            } catch (Exception ex) {
                                // A parse failure still leaves the popup closed, since it was
                                // dismissed right after queuing.
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Network failures reach this callback before any dismiss inside
                            // onSuccess, so only the early dismiss closes the popup in this case.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                            }
                        }
                    });

                    // Each valid tap queues one request; nothing here prevents a second request if
                    // the button is tapped again before the popup closes.
                    VolleySingleton.getInstance().addToRequestQueue(dataRequest);


                    // The popup closes as soon as the request is queued, before any reply, so the
                    // user sees only the result dialog or a toast afterwards.
                    rejectDialog.dismiss();
                }
            }
        });

    }
}
