/*
 * Lists pending vacation requests as cards and lets the viewer open the applicant's profile,
 * approve a request, or reject it with a reason. Each row's buttons get their listeners once in
 * the holder constructor, and each handler looks up the model by the holder's current position
 * when tapped. Approve passes a YES/NO confirmation into callNotificationVacationApproveApi.
 * Reject opens a popup built by showRejectAlertDialog, which checks the typed reason before
 * posting. Both paths post a form through SmartPostWebRequest on the shared Volley queue, and a
 * reply with status 1 shows a message whose OK closes the hosting Activity.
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
import apps.webmazix.zetalents_new.all.modal.NotificationVacationListModel;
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
 * The context must be an Activity: the constructor casts it to read the window size, and a
 * successful approve or reject casts it to close the screen.
 */
public class NotificationVacationAdapter extends RecyclerView.Adapter<NotificationVacationAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so the row count and bound data follow whatever the caller's
     * list holds, and click handlers index into it at tap time.
     */
    ArrayList<NotificationVacationListModel> vacations;
    int height;
    int width;
    /**
     * This adapter's own inflater, set by its constructor; the reject popup uses it.
     */
    private LayoutInflater inflater = null;


    /**
     * Caches the row's text views and wires the three action texts. Listeners are attached once
     * per holder and holders are recycled, so each handler reads its model through getPosition()
     * at click time instead of keeping the model it was first bound with.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_Leaves_Name, tv_designation_text;
        TextView tv_Leave_Type;
        TextView tv_LeaveReason;
        TextView tv_From_Date;
        TextView tv_To_Date;
        TextView tv_Days_Text;
        TextView tv_viewProfile;
        TextView tv_reject;
        TextView tv_approve;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_Leaves_Name = itemView.findViewById(R.id.tv_Leaves_Name);
            tv_designation_text = itemView.findViewById(R.id.tv_designation_text);
            tv_viewProfile = itemView.findViewById(R.id.tv_viewProfile);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            tv_approve = itemView.findViewById(R.id.tv_approve);
            tv_Leave_Type = itemView.findViewById(R.id.tv_Leave_Type);
            tv_LeaveReason = itemView.findViewById(R.id.tv_LeaveReason);
            tv_From_Date = itemView.findViewById(R.id.tv_From_Date);
            tv_To_Date = itemView.findViewById(R.id.tv_To_Date);
            tv_Days_Text = itemView.findViewById(R.id.tv_Days_Text);

            tv_viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The profile screen is given only the applicant code, under the extra key
                    // applicantCode.
                    Intent intent = new Intent(context, NotificationProfile.class);
                    intent.putExtra("applicantCode", vacations.get(getPosition()).getApplicant_code());
                    context.startActivity(intent);
                }
            });

            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Alert");
                    builder.setMessage("Are you sure you want to approve vacation?");
                    // The model is read when YES is tapped, not when the confirmation opens. The
                    // dialog is dismissed right after the request is queued, before any reply
                    // arrives.
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotificationVacationListModel model = vacations.get(getPosition());
                            callNotificationVacationApproveApi(model);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });

            tv_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject has no confirmation step; the reason popup takes that role and can be
                    // closed with its cancel image.
                    NotificationVacationListModel model = vacations.get(getPosition());
                    showRejectAlertDialog(model);
                }
            });

        }
    }

    /**
     * Builds and shows the reject popup for one request, then checks and posts the reason when its
     * reject text is tapped. A null model leaves the serial, application date and applicant code
     * as null in the request parameters.
     */
    private void showRejectAlertDialog(NotificationVacationListModel model) {

        String int_serial = null, application_date = null, applicant_code = null;

        if (model != null) {
            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code = model.getApplicant_code();
        }

        // Copies into final locals because the anonymous listeners below can only capture
        // effectively final variables, and the three originals are reassigned inside the null
        // check.
        final String finalApplicant_code = applicant_code;
        final String finalApplication_date = application_date;
        final String finalInt_serial = int_serial;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View dialogView = inflater.inflate(R.layout.notification_reject_popup, null);
        dialogBuilder.setView(dialogView);

        final TextView tv_Reason_Error = dialogView.findViewById(R.id.tv_Reason_error);
        TextView rejectView = dialogView.findViewById(R.id.tv_reject);
        final EditText reasonEditText = dialogView.findViewById(R.id.reasonEditText);
        ImageView cancelView = dialogView.findViewById(R.id.btnCancel);
        // Created and shown before the listeners are attached; both listeners close over this
        // instance to dismiss it.
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed for good; a later tap on reject builds a new one.
                alertDialog.dismiss();
            }
        });
        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is checked, so whether surrounding spaces count as a reason depends
                // on RegExp.chkEmpty.
                String strReason = reasonEditText.getText().toString();

                // On an empty reason the popup stays open, the error text becomes visible and
                // shakes for 700 ms, and no request is sent; tapping again repeats the shake.
                if (RegExp.chkEmpty(strReason)) {
                    tv_Reason_Error.setText(context.getString(R.string.plsenterreason));
                    tv_Reason_Error.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake).duration(700).playOn(tv_Reason_Error);

                } else {
                    // Hides any earlier error before sending, so a retry after an empty attempt
                    // does not show a stale message.
                    tv_Reason_Error.setVisibility(View.GONE);
                    Userdetails userdetails = MyAppPreference.getInstance(context).getUserLoginDetails();
                    // The action name, the company and branch from the stored login, the request's
                    // three keys and the typed reason go into the form posted to BASE_URL.
                    HashMap<String, String> params = WebApiParams.getNotificationVacationRejectParams("notification_reject_vacation", userdetails.getCompany_id(), userdetails.getBranch_id(), finalApplicant_code, finalApplication_date, finalInt_serial, strReason);
                    SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, params, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // optInt yields 0 and optString an empty string when the key is
                                // missing, so a reply without status falls to the error toast
                                // branch.
                                int status = jsonObject.optInt("status");
                                String msg = jsonObject.optString("msg");

                                // The popup is closed again on reply even though it was already
                                // closed right after the request was queued.
                                alertDialog.dismiss();

                                // Only status 1 counts as success. The message dialog cannot be
                                // cancelled by back or outside taps, so the user must press OK,
                                // which finishes the Activity rather than removing the row from
                                // the list.
                                if (status == 1) {
                                    AlertDialog.Builder dialogMessage = new AlertDialog.Builder(context);
                                    dialogMessage.setMessage(msg).setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((Activity) context).finish();
                                                }
                                            });
                                    // This local shadows the popup variable of the same name; the
                                    // dismiss above refers to the popup.
                                    AlertDialog alertDialog = dialogMessage.create();
                                    alertDialog.show();
                                } else {
                                    WebmazixToast.getInstance().showErrorToast(context, msg);
                                }
                            } catch (Exception e) {
                                // Reached when the reply text is not a JSON object, or when
                                // anything else inside the try throws.
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Timeouts and missing connections show the slow-internet text, and
                            // every other Volley failure shows the generic connection error. The
                            // popup has already been dismissed by then.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                            }
                        }
                    });
                    VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);

                    // The popup closes as soon as the request is queued, before any reply, so a
                    // failed request leaves it closed and the user must tap reject again.
                    alertDialog.dismiss();
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_vacation_adapter, parent, false);
        return new MyViewHolder(v);
    }


    public NotificationVacationAdapter(Context context, ArrayList<NotificationVacationListModel> vacations) {
        this.vacations = vacations;
        this.context = context;
        // Kept for showRejectAlertDialog, which inflates the popup layout without a parent because
        // the dialog takes it through setView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();


    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Only display text is bound here. The actions are already wired in the holder and find
        // their model by position, so nothing per row needs to be captured.
        final NotificationVacationListModel model = vacations.get(position);
        holder.tv_Leaves_Name.setText(model.getEmployee_name());
        holder.tv_designation_text.setText(model.getPosition());
        holder.tv_Leave_Type.setText(model.getVacation_type());
        holder.tv_LeaveReason.setText(model.getReason());
        holder.tv_From_Date.setText(model.getStart_date());
        holder.tv_To_Date.setText(model.getEnd_date());
        holder.tv_Days_Text.setText(model.getNo_of_days());

    }

    @Override
    public int getItemCount() {
        return vacations.size();
    }

    /**
     * Posts the approve request for one vacation. It follows the reject flow without a reason
     * field, and a null model sends the three keys as null.
     */
    private void callNotificationVacationApproveApi(final NotificationVacationListModel model) {

        String int_serial = null, application_date = null, applicant_code = null;

        if (model != null) {
            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code = model.getApplicant_code();
        }

        // Company and branch come from the login stored in MyAppPreference at call time, not from
        // when the adapter was built.
        Userdetails userdetails = MyAppPreference.getInstance(context).getUserLoginDetails();

        HashMap<String, String> params = WebApiParams.getNotificationVacationApproveParams("notification_approve_vacation", userdetails.getCompany_id(), userdetails.getBranch_id(), applicant_code, application_date, int_serial);
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    int status = jsonObject.optInt("status");
                    String msg = jsonObject.optString("msg");

                    // Same outcome handling as reject: status 1 shows a non-cancelable message
                    // whose OK closes the Activity, and anything else shows the server's msg as an
                    // error toast.
                    if (status == 1) {
                        AlertDialog.Builder dialogMessage = new AlertDialog.Builder(context);
                        dialogMessage.setMessage(msg).setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((Activity) context).finish();
                                    }
                                });
                        AlertDialog alertDialog = dialogMessage.create();
                        alertDialog.show();
                    } else {
                        WebmazixToast.getInstance().showErrorToast(context, msg);
                    }
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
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
        // The request runs asynchronously, so this method returns at once and all UI feedback
        // comes from the listener callbacks.
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }


}
