/*
 * Lists pending loan requests in a RecyclerView and lets an approver open the applicant's profile,
 * approve a request or reject it. Each row shows the employee name, position, loan amount and
 * reason from a NotificationLoanModel. The row buttons look up the model at the holder's current
 * position. Approving asks for a yes/no confirmation and then posts an approve request. Rejecting
 * opens a popup that needs a non-empty reason before it posts a reject request with the same loan
 * fields plus that reason. On status 1 either request shows the server message in a non-cancelable
 * dialog whose OK button finishes the hosting activity, while other statuses, unparsable replies
 * and network errors show error toasts.
 */
package apps.webmazix.zetalents_new.all.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.NotificationProfile;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.NotificationLoanModel;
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
 * The list and context are kept as given, and the context must be an Activity because the
 * constructor and both OK handlers cast it.
 */
public class NotificationLoanAdapter extends RecyclerView.Adapter<NotificationLoanAdapter.MyViewHolder> {
    /**
     * This adapter's own inflater, of its context; the reject popup inflates through it.
     */
    private LayoutInflater inflater = null;
    /**
     * Hold the default display's pixel size, read once in the constructor.
     */
    int width, height;
    /**
     * Backing list: its size is the item count, and every click handler indexes into it by holder
     * position.
     */
    ArrayList<NotificationLoanModel> loans;
    /**
     * Used to start activities, build dialogs, load strings and show toasts.
     */
    Context context;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and attachToRoot is false because RecyclerView attaches
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.notification_overtime_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Takes the inflater and screen size from the context up front, so the reject popup and size
     * fields need no lookup later.
     */
    public NotificationLoanAdapter(Context context, ArrayList<NotificationLoanModel> loans) {
        this.loans = loans;
        this.context = context;
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException if a non-Activity context, such as the application
        // context, is passed in.
        Activity mAcitvity = (Activity) context;
        Display d = mAcitvity.getWindowManager().getDefaultDisplay();
        // Display.getHeight and getWidth give the size in pixels at construction time, so later
        // rotation does not update these fields.
        height = d.getHeight();
        width = d.getWidth();

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount() - 1, so this lookup stays in
        // range while the list matches the adapter.
        NotificationLoanModel notificationLoanModel = loans.get(position);

        holder.tv_Leaves_Name.setText(notificationLoanModel.getEmployee_name());
        holder.tv_designation_text.setText(notificationLoanModel.getPosition());
        // The view found by id tv_noOfHours shows the loan amount for this adapter.
        holder.tv_Days_Text.setText(notificationLoanModel.getLoan_amount());
        holder.dateRequestText.setText(notificationLoanModel.getReason());

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would make this throw NullPointerException.
        return loans.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The three action views get listeners here, and the remaining four only show text set in
         * onBindViewHolder.
         */
        TextView tv_Leaves_Name, tv_designation_text, tv_viewProfile, tv_reject, tv_approve, tv_Days_Text, dateRequestText;

        public MyViewHolder(View view) {
            super(view);

            tv_Leaves_Name = (TextView) view.findViewById(R.id.tv_Leaves_Name);
            tv_designation_text = (TextView) view.findViewById(R.id.tv_designation_text);
            tv_viewProfile = (TextView) view.findViewById(R.id.tv_viewProfile);
            tv_reject = (TextView) view.findViewById(R.id.tv_reject);
            tv_approve = (TextView) view.findViewById(R.id.tv_approve);
            tv_Days_Text = (TextView) view.findViewById(R.id.tv_noOfHours);
            dateRequestText = (TextView) view.findViewById(R.id.dateRequestText);

            // Listeners are set once per holder, not on each bind, so each click reads the model
            // at the position the holder has when tapped, not the one it was first bound to.
            tv_viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NotificationProfile.class);
                    // Only the applicant code is passed, under the key "applicantCode".
                    intent.putExtra("applicantCode", loans.get(getPosition()).getApplicant_code());
                    context.startActivity(intent);
                }
            });

            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This dialog only confirms, and nothing is sent to the server until YES is
                    // tapped.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Alert");
                    builder.setMessage("Are you sure you want to approve loan?");

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The position is read again when YES is tapped, so if the list
                            // changed while the dialog was open, the model now at that position is
                            // sent.
                            callNotificationLoanApproveApi(loans.get(getPosition()));
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });

            tv_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No yes/no step here, because the reason popup serves as the confirmation.
                    showRejectAlertDialog(loans.get(getPosition()));
                }
            });
        }

    }

    /**
     * Builds the approve request from the loan's serial, application date and applicant code plus
     * the user's company and branch ids, then queues it with Volley and returns at once; the reply
     * is handled in the listener.
     */
    private void callNotificationLoanApproveApi(NotificationLoanModel model) {
        String int_serial = null, application_date = null, applicant_code = null;

        // A null model leaves all three fields null, and the request is still sent with those
        // nulls.
        if (model != null) {
            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code = model.getApplicant_code();
        }

        // Company and branch ids come from the stored login details of the current user, not from
        // the loan model.
        final Userdetails userDetails = MyAppPreference.getInstance(context).getUserLoginDetails();
        HashMap<String, String> HMapApi = WebApiParams.getNotificationVacationApproveParams("notification_approve_other", userDetails.getCompany_id(), userDetails.getBranch_id(), applicant_code, application_date, int_serial);

        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, HMapApi,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // optInt gives 0 when "status" is missing or not a number, so such a
                            // reply takes the error-toast branch, and optString gives an empty
                            // message when "msg" is missing.
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");

                            if (status == 1) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                // setCancelable(false) stops back or outside taps from closing it,
                                // so only OK closes it, and that finishes the activity and leaves
                                // the list screen after a success.
                                alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ((Activity) context).finish();
                                    }
                                });
                                AlertDialog alert = alertDialogBuilder.create();
                                alert.show();
                            } else {
                                WebmazixToast.getInstance().showErrorToast(context, msg);
                            }

                        }catch (Exception e){
                            WebmazixToast.getInstance().showErrorToast(context,context.getString(R.string.somethingwentwrong));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Timeouts and lost connections get the slow-internet message, and every
                        // other Volley error gets the generic connection message.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));

                        } else {
                            WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                        }
                    }
                });

        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Shows the reject popup for one loan. The request is only built after the reject button is
     * tapped with a non-empty reason, so cancelling sends nothing.
     */
    private void showRejectAlertDialog(NotificationLoanModel model) {
        String int_serial = null, application_date = null, applicant_code = null;

        if (model != null) {
            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code = model.getApplicant_code();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null root because the dialog supplies the parent once setView is
        // applied.
        final View mView = inflater.inflate(R.layout.notification_reject_popup, null);
        builder.setView(mView);
        final TextView tv_Reason_Error = (TextView) mView.findViewById(R.id.tv_Reason_error);
        final TextView rejectButton = (TextView) mView.findViewById(R.id.tv_reject);
        final EditText reasonEditText = (EditText) mView.findViewById(R.id.reasonEditText);

        final ImageView cancelButton = (ImageView) mView
                .findViewById(R.id.btnCancel);

        final AlertDialog alertDialog = builder.create();

        // Showing before the listeners are attached is fine, since the views already exist from
        // inflation and taps are handled after this method returns.
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed for good; a later tap on reject builds a new one.
                alertDialog.dismiss();
            }
        });

        // Effectively final copies let the anonymous listener capture the values, because the
        // originals are reassigned inside the null check.
        String finalApplicant_code = applicant_code;
        String finalApplication_date = application_date;
        String finalInt_serial = int_serial;

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = reasonEditText.getText().toString();
                // An empty reason shows the error text and shakes it for 700 ms, and the popup
                // stays open so the user can type and tap again.
                if (RegExp.chkEmpty(reason)) {
                    tv_Reason_Error.setText(context.getString(R.string.plsenterreason));
                    tv_Reason_Error.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).duration(700).playOn(tv_Reason_Error);
                } else {
                    // Hides any error left from an earlier empty attempt before sending.
                    tv_Reason_Error.setVisibility(View.GONE);

                    final Userdetails userDetails = MyAppPreference.getInstance(context).getUserLoginDetails();
                    // The reason is sent exactly as typed, with the same loan fields the approve
                    // request uses.
                    HashMap<String, String> HMapApi = WebApiParams.getNotificationVacationRejectParams("notification_reject_other", userDetails.getCompany_id(), userDetails.getBranch_id(), finalApplicant_code, finalApplication_date, finalInt_serial, reason);
                    SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, HMapApi,
                            new OnResponseListener() {
                                @Override
                                public void onSuccess(Object response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        int status = jsonObject.optInt("status");
                                        String msg = jsonObject.optString("msg");

                                        // The popup is closed once a response parses, before the
                                        // status is checked, so a failed rejection also closes it.
                                        alertDialog.dismiss();

                                        if (status == 1) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                                            alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    ((Activity) context).finish();
                                                }
                                            });
                                            AlertDialog alert = alertDialogBuilder.create();
                                            alert.show();
                                        } else {
                                            WebmazixToast.getInstance().showErrorToast(context, msg);
                                        }

                                    }catch (Exception e){
                                        WebmazixToast.getInstance().showErrorToast(context,context.getString(R.string.somethingwentwrong));
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                        WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));

                                    } else {
                                        WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                                    }
                                }
                            });

                    VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

                    // The popup closes as soon as the request is queued, without waiting for a
                    // reply, so the later dismiss in the success handler finds it already closed.
                    alertDialog.dismiss();
                }
            }
        });
    }
}
