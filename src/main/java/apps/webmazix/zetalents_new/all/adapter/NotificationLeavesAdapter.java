/*
 * Shows pending leave requests as cards and lets the reviewer approve or reject each one, or open
 * the applicant's profile. Binding only copies text from each NotificationLeaveModel into its
 * card. The click listeners are set once per holder and look up the model for the holder's current
 * row when tapped. Approve asks for a YES/NO confirmation, and reject opens a popup that requires
 * a reason. Both then post to WebConstants.BASE_URL with the logged-in user's company and branch
 * plus the leave's applicant code, application date and serial. A reply with status 1 shows its
 * message in a dialog whose OK finishes the hosting Activity; any other outcome ends in an error
 * toast.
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
import apps.webmazix.zetalents_new.all.modal.NotificationLeaveModel;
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

public class NotificationLeavesAdapter extends RecyclerView.Adapter<NotificationLeavesAdapter.MyViewHolder> {
    /**
     * Must be an Activity. The constructor casts it to read the display size, and both success
     * dialogs cast it again to call finish().
     */
    Context context;
    /**
     * Stored by reference, not copied. getItemCount and every click listener read it live, so
     * outside edits show only after the adapter is notified.
     */
    ArrayList<NotificationLeaveModel> leaves;
    /**
     * Set in the constructor and used only to inflate the reject popup.
     */
    private LayoutInflater inflater = null;
    /**
     * Display width and height in pixels, read once in the constructor.
     */
    int width;
    int height;


    @Override
    public NotificationLeavesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against the list.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_leave_adapter, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * A non-Activity context fails here with a ClassCastException, before any row is bound.
     */
    public NotificationLeavesAdapter(Context context, ArrayList<NotificationLeaveModel> leaves) {
        this.leaves = leaves;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }


    @Override
    public void onBindViewHolder(NotificationLeavesAdapter.MyViewHolder holder, int position) {

        // Binding sets text only. Listeners are not rewired here because the holder's listeners
        // resolve their row when clicked.
        NotificationLeaveModel notificationLeaveModel = leaves.get(position);

        holder.tv_Leaves_Name.setText(notificationLeaveModel.getEmployee_name());
        holder.tv_designation_text.setText(notificationLeaveModel.getDepartment());
        holder.tv_Leave_Type.setText(notificationLeaveModel.getLeave_type());
        holder.tv_LeaveReason.setText(notificationLeaveModel.getReason());
        holder.tv_From_Date.setText(notificationLeaveModel.getStart_date());
        holder.tv_To_Date.setText(notificationLeaveModel.getEnd_date());
        // The days field shows the model's no_of_hours value exactly as received.
        holder.tv_Days_Text.setText(notificationLeaveModel.getNo_of_hours());

    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it matches whatever leaves holds now.
        return leaves.size();
    }

    /**
     * Inner (non-static) so its listeners can reach context, leaves and the adapter's API methods.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Leaves_Name,tv_designation_text,tv_viewProfile,tv_reject,tv_approve,
                    tv_Leave_Type,tv_LeaveReason,tv_From_Date,tv_To_Date,tv_Days_Text;

        public MyViewHolder(View v) {
            super(v);
            tv_Leaves_Name = (TextView)v.findViewById(R.id.tv_Leaves_Name);
            tv_designation_text = (TextView)v.findViewById(R.id.tv_designation_text);
            tv_viewProfile = (TextView)v.findViewById(R.id.tv_viewProfile);
            tv_reject = (TextView)v.findViewById(R.id.tv_reject);
            tv_approve = (TextView)v.findViewById(R.id.tv_approve);

            tv_Leave_Type = (TextView)v.findViewById(R.id.tv_Leave_Type);
            tv_LeaveReason = (TextView)v.findViewById(R.id.tv_LeaveReason);
            tv_From_Date = (TextView)v.findViewById(R.id.tv_From_Date);
            tv_To_Date = (TextView)v.findViewById(R.id.tv_To_Date);
            tv_Days_Text = (TextView)v.findViewById(R.id.tv_Days_Text);

            // Approve needs confirmation: only YES sends the request, and NO just closes the
            // dialog.
            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setTitle("Alert");

                    alertDialogBuilder.setMessage("Are you sure you want to approve leave?");
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // getPosition() is read when YES is tapped, so a recycled holder acts
                            // on the row it currently shows.
                            callNotificationLeaveApproveApi(leaves.get(getPosition()));
                            arg0.dismiss();
                        }
                    });
					alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });

            // Reject has no confirmation step; the popup it opens collects the reason and sends
            // the request.
            tv_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRejectAlertDialog(leaves.get(getPosition()));
                }
            });

            tv_viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent notificationProfileIntent = new Intent(context, NotificationProfile.class);
                    // The profile screen receives the applicant code under the "applicantCode"
                    // extra.
                    notificationProfileIntent.putExtra("applicantCode", leaves.get(getPosition()).getApplicant_code());
                    context.startActivity(notificationProfileIntent);
                }
            });

        }
    }


    // Leave Approve
    private void callNotificationLeaveApproveApi(NotificationLeaveModel notificationLeaveModel){
        // With a null model these stay null and are passed to the parameter builder as nulls.
        String int_serial = null,application_date = null,applicant_code = null;
        if (notificationLeaveModel != null){
            int_serial = notificationLeaveModel.getInt_serial();
            application_date = notificationLeaveModel.getApplication_date();
            applicant_code = notificationLeaveModel.getApplicant_code();
        }

        // Login details are read fresh from preferences on each call, so the request uses the
        // current user's company and branch.
        Userdetails userdetails = MyAppPreference.getInstance(context).getUserLoginDetails();

        // The parameters are the action name, company, branch, applicant code, application date
        // and serial.
        HashMap<String, String> hashMap = WebApiParams.getNotificationVacationApproveParams("notification_approve_leave",
                userdetails.getCompany_id(),userdetails.getBranch_id(),applicant_code,application_date,int_serial);

        // The listener below runs when the queued request finishes; nothing here waits for it.
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true,
                hashMap, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                try{
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // optInt returns 0 when "status" is missing or not numeric, so such replies
                    // fall into the error branch.
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");

                    // Example: {"status":1,"msg":"Leave approved"} shows "Leave approved" in a
                    // non-cancelable dialog; {"status":0,"msg":"Already processed"} shows "Already
                    // processed" as an error toast.
                    if(status == 1){

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    // OK finishes the Activity behind context, so a successful
                                    // approval leaves this list screen instead of refreshing it.
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((Activity)context).finish();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }else {
                        WebmazixToast.getInstance().showErrorToast(context, msg);
                    }

                }catch (Exception e) {
                    // Reached when the reply is not valid JSON, or on any other exception while
                    // handling it.
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and lost connections get the slow-internet message; every other Volley
                // error gets the generic connection message.
                if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                }
            }
        });

        // Sending happens only when the request is added to the shared Volley queue.
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    // Reject Alert dialog for leave
    private void showRejectAlertDialog(NotificationLeaveModel notificationLeaveModel) {

        // Pulls the same three keys as approve; a null model leaves them null.
        String int_serial = null,application_date = null,applicant_code = null;
        if (notificationLeaveModel != null){
            int_serial = notificationLeaveModel.getInt_serial();
            application_date = notificationLeaveModel.getApplication_date();
            applicant_code = notificationLeaveModel.getApplicant_code();
        }

        // Final copies are needed because the anonymous click listener can capture only
        // effectively final locals, and the originals are reassigned above.
        final String finalApplicant_code = applicant_code;
        final String finalApplication_date = application_date;
        final String finalInt_serial = int_serial;

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Uses this adapter's inflater, set in the constructor.
        View dialogLayout = inflater.inflate(R.layout.notification_reject_popup, null);
        // A new popup view is inflated on every reject tap, so no reason text or error state
        // carries over between tries.
        alertDialogBuilder.setView(dialogLayout);

        // Stays hidden until a reject tap finds the reason empty.
        final TextView tv_Reason_Error = (TextView) dialogLayout.findViewById(R.id.tv_Reason_error);
        final TextView rejectButton = (TextView) dialogLayout.findViewById(R.id.tv_reject);
        final EditText reasonEditText = (EditText) dialogLayout.findViewById(R.id.reasonEditText);
        ImageView cancelButton = (ImageView) dialogLayout.findViewById(R.id.btnCancel);

        // The dialog is shown before its buttons are wired, but no tap can arrive until this
        // method returns on the UI thread.
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed for good; a later tap on reject builds a new one.
                alertDialog.dismiss();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reasonStr = reasonEditText.getText().toString();
                // An empty reason sends nothing and keeps the popup open with a visible error, so
                // the user can type and tap again.
                if (RegExp.chkEmpty(reasonStr)){
                    tv_Reason_Error.setText(context.getString(R.string.plsenterreason));
                    tv_Reason_Error.setVisibility(View.VISIBLE);
                    // The shake runs for 700 ms on every failed tap, drawing attention even if the
                    // error text was already visible.
                    YoYo.with(Techniques.Shake).duration(700).playOn(tv_Reason_Error);
                }else {

                    // Hides an error left from an earlier empty attempt once a reason is present.
                    tv_Reason_Error.setVisibility(View.GONE);

                    // api call for reject leave
                    Userdetails userdetails = MyAppPreference.getInstance(context).getUserLoginDetails();

                    // Same keys as approve plus the typed reason, taken exactly as entered.
                    HashMap<String, String> hashMap = WebApiParams.getNotificationVacationRejectParams("notification_reject_leave",
                            userdetails.getCompany_id(),userdetails.getBranch_id(), finalApplicant_code, finalApplication_date,finalInt_serial,reasonStr);

                    SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true,
                            hashMap, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            try{
                                JSONObject jsonObject = new JSONObject(result.toString());
                                int status = jsonObject.optInt("status");
                                String msg = jsonObject.optString("msg");

                                // The reject dialog is closed as soon as any parseable reply
                                // arrives, whether it reports success or failure.
                                alertDialog.dismiss();

                                // Example: {"status":1,"msg":"Leave rejected"} shows a
                                // non-cancelable dialog whose OK finishes the Activity; any other
                                // status shows msg as a toast.
                                if(status == 1){

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage(msg)
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ((Activity)context).finish();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();

                                }else {
                                    WebmazixToast.getInstance().showErrorToast(context, msg);
                                }

                            }catch (Exception e) {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Same split as for approve: Timeout or NoConnection gives the
                            // slow-internet message, and anything else gives the connection
                            // message.
                            if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                            }
                        }
                    });

                    // Queued only after the reason check passes, so each sent reject carries a
                    // reason.
                    VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

                    // The dialog is closed right after queuing, so the request runs with no dialog
                    // on screen; the reply handlers only show toasts or the result dialog.
                    alertDialog.dismiss();
                }
            }
        });
    }
}
