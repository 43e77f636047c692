/*
 * Shows pending overtime requests as list rows and lets the viewer open the applicant's profile,
 * approve a request or reject it. The holder wires each row's buttons once, and every click looks
 * up the row's model in the shared overtimes list at click time. Approve goes through a yes/no
 * dialog to callNotificationOvertimeApproveApi, while reject opens a popup where
 * showRejectAlertDialog collects a reason. Both post a parameter map to WebConstants.BASE_URL
 * through the Volley queue. A status of 1 in the JSON reply shows the server message in a dialog
 * whose OK closes the hosting Activity, and any other outcome only shows a toast.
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
import apps.webmazix.zetalents_new.all.modal.NotificationOvertimeModel;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Rows are bound from the list passed to the constructor, and the hosting context must be an
 * Activity, since the constructor and the success dialogs cast it.
 */
public class NotificationOverTimeAdapter extends RecyclerView.Adapter<NotificationOverTimeAdapter.MyViewHolder> {


    /**
     * Held by reference, not copied, so a caller that edits this list must notify the adapter
     * itself; the holder's click handlers index into it with the holder's current position.
     */
    ArrayList<NotificationOvertimeModel> overtimes;
    Context context;
    /**
     * This adapter's own inflater; showRejectAlertDialog inflates its popup through it.
     */
    private LayoutInflater inflater = null;
    /**
     * Display height and width in pixels, read once in the constructor, so they keep their first
     * values after a rotation.
     */
    int height;
    int width;



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_overtime_adapter, parent, false);
        return new MyViewHolder(itemView);
    }


    public NotificationOverTimeAdapter(Context context, ArrayList<NotificationOvertimeModel> overtimes) {

        this.overtimes = overtimes;
        this.context=context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These casts throw ClassCastException if the context is not an Activity, for example an
        // application context.
        height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Only display text is set here; the click listeners were set in the holder constructor
        // and read the model again when clicked.
        NotificationOvertimeModel model =overtimes.get(position);

        holder.tv_Leaves_Name.setText(model.getEmployee_name());
        holder.tv_designation_text.setText(model.getDepartment());
        holder.tv_Days_Text.setText(model.getNo_of_hours());

        String input_date=model.getApplication_date();
        // The pattern is lenient by default, so out-of-range fields roll over instead of failing,
        // e.g. day 32 of month 1 parses as day 1 of month 2, and parse reads only a leading match
        // and ignores trailing text.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date= null;
        try {
            // Text that does not match leaves date null, so the raw text is shown below instead
            // of a blank field.
            date = format.parse(input_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("date:"+date);

        // format the date into another format
        DateFormat displayFormat = new SimpleDateFormat("dd MMM,yyyy");
        // The reformat keeps day and year and writes the month as a short name in the device's
        // default locale, e.g. month 03 becomes Mar in an English locale, laid out as day, space,
        // month, comma, year.
        if (date != null) {
            System.out.println("Formated Date:"+displayFormat.format(date));

            System.out.println("date.getTime"+date.getTime());

            holder.dateRequestText.setText(displayFormat.format(date));
        } else {
            holder.dateRequestText.setText(input_date);
        }
        holder.tv_leavetype.setText(model.getLeave_type());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at each call.
        return overtimes.size();
    }


    /**
     * Sends the approve call for one overtime entry; a null model still sends the request, with
     * the three identifying values left null.
     */
    private void callNotificationOvertimeApproveApi(NotificationOvertimeModel model) {
        String applicant_code = null, application_date = null, int_serial = null;
        if (model != null) {
            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code = model.getApplicant_code();
        }

        Userdetails userdetails = MyAppPreference.getInstance(context).getUserLoginDetails();
        // The action name marks this as an overtime approval, although the map comes from the
        // vacation helper; company and branch come from the stored login details.
        HashMap<String, String> params = WebApiParams.getNotificationVacationApproveParams("notification_approve_overtime", userdetails.getCompany_id(),
                userdetails.getBranch_id(), applicant_code, application_date, int_serial);
        SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                JSONObject josnobject = null;
                try {
                    josnobject = new JSONObject(result.toString());
                    // optInt gives 0 and optString gives an empty string when the key is missing,
                    // so a reply without a status falls through to the error toast.
                    int status = josnobject.optInt("status");
                    String msg = josnobject.optString("msg");
                    if (status == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // The dialog cannot be dismissed with back or an outside touch, so the
                        // only way out is OK, which finishes the Activity and leaves the list
                        // screen.
                        builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Activity) context).finish();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        WebmazixToast.getInstance().showErrorToast(context, msg);
                    }

                } catch (Exception e1) {
                    // Reached when the reply is not a JSON object or when building the dialog
                    // throws.
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                // Timeouts and missing connections share one message; every other Volley error,
                // such as an HTTP error status, gets the general connection message.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                }

            }
        });
        // The request runs asynchronously, and Volley delivers both callbacks later on the main
        // thread, so this method returns before any reply arrives.
        VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
    }

    /**
     * Opens the custom reject popup for one entry and sends the reject call only after a non-empty
     * reason is entered; a null model leaves the identifiers null, as in the approve path.
     */
    private void showRejectAlertDialog(NotificationOvertimeModel model) {
        String applicant_code = null, application_date = null, int_serial = null;
        if (model != null) {
            int_serial = model.getInt_serial();
            application_date = model.getApplication_date();
            applicant_code = model.getApplicant_code();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with no parent, so the layout params on the popup's root are ignored and the
        // dialog sizes the view.
        final View view = inflater.inflate(R.layout.notification_reject_popup, null);
        builder.setView(view);
        final TextView tv_Reason_Error=(TextView)view.findViewById(R.id.tv_Reason_error);
        final TextView rejectButton=(TextView)view.findViewById(R.id.tv_reject);
        final EditText reasonEditText=(EditText)view.findViewById(R.id.reasonEditText);
        final ImageView cancelButton=(ImageView) view.findViewById(R.id.btnCancel);
        // Showing before the listeners are attached is fine, because clicks are handled on the
        // same main thread only after this method returns.
        final AlertDialog alertDialog =  builder.create();
        alertDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is dismissed, so it does not stay attached to the Activity.
                alertDialog.dismiss();
            }
        });
        // Final copies are needed because the anonymous listener can only capture effectively
        // final locals, and the originals are reassigned inside the null check.
        final String finalApplicant_code = applicant_code;
        final String finalApplication_date = application_date;
        final String finalInt_serial = int_serial;
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String reason=reasonEditText.getText().toString();
                // On an empty reason the popup stays open, the error text is shown and shaken for
                // 700 ms, and no request is made; another tap repeats the check.
                if(RegExp.chkEmpty(reason)){
                    tv_Reason_Error.setText(context.getString(R.string.plsenterreason));
                    tv_Reason_Error.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.Shake)
                            .duration(700)
                            .playOn(tv_Reason_Error);
                }else {
                    tv_Reason_Error.setVisibility(View.GONE);
                    Userdetails userdetails = MyAppPreference.getInstance(context).getUserLoginDetails();
                    // Same shape as the approve parameters plus the typed reason, with the
                    // overtime reject action name.
                    HashMap<String, String> params = WebApiParams.getNotificationVacationRejectParams("notification_reject_overtime", userdetails.getCompany_id(),
                            userdetails.getBranch_id(), finalApplicant_code, finalApplication_date, finalInt_serial, reason);
                    SmartPostWebRequest smartPostWebRequest = new SmartPostWebRequest(WebConstants.BASE_URL, context, true, params, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            JSONObject josnobject = null;
                            try {
                                josnobject = new JSONObject(result.toString());
                                int status = josnobject.optInt("status");
                                String msg = josnobject.optString("msg");
                                // This still refers to the reject popup, because the local
                                // alertDialog below is declared later in this block. The popup is
                                // closed whatever the status.
                                alertDialog.dismiss();

                                if (status == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ((Activity) context).finish();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    WebmazixToast.getInstance().showErrorToast(context, msg);
                                }

                            } catch (Exception e1) {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.somethingwentwrong));
                                e1.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                            if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.internetslow));
                            } else {
                                WebmazixToast.getInstance().showErrorToast(context, context.getString(R.string.connectionerror));
                            }

                        }
                    });
                    VolleySingleton.getInstance().addToRequestQueue(smartPostWebRequest);
                    // The popup is closed as soon as the request is queued, so it cannot be
                    // submitted twice while the call is pending; the response closes it again,
                    // which has no further effect.
                    alertDialog.dismiss();

                }
            }
        });
    }


    /**
     * Each holder attaches its three click listeners once at creation, and they resolve the row
     * through getPosition when tapped, so a recycled holder acts on whatever row it currently
     * shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_Days_Text is bound to the tv_noOfHours view and shows the requested hours.
         */
        TextView tv_Leaves_Name,tv_reject,tv_approve,tv_viewProfile,tv_designation_text,dateRequestText,tv_Days_Text,tv_leavetype;

        public MyViewHolder(View view) {
            super(view);
            tv_Leaves_Name = (TextView) view.findViewById(R.id.tv_Leaves_Name);
            tv_designation_text = (TextView) view.findViewById(R.id.tv_designation_text);
            tv_viewProfile = (TextView) view.findViewById(R.id.tv_viewProfile);
            tv_reject = (TextView) view.findViewById(R.id.tv_reject);
            tv_approve= (TextView) view.findViewById(R.id.tv_approve);
            tv_Days_Text=(TextView) view.findViewById(R.id.tv_noOfHours);
            dateRequestText=(TextView) view.findViewById(R.id.dateRequestText);
            tv_leavetype=(TextView) view.findViewById(R.id.tv_leavetype);


            tv_viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NotificationProfile.class);
                    // The applicant code is passed under the key applicantCode for the profile
                    // screen to read.
                    intent.putExtra("applicantCode", overtimes.get(getPosition()).getApplicant_code());
                    context.startActivity(intent);
                }
            });

            tv_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                    alertDialogBuilder.setTitle("Alert");
                    alertDialogBuilder.setMessage("Are you sure you want to approve overtime?");
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The model is fetched again when YES is pressed, using the holder's
                            // position at that moment.
                            callNotificationOvertimeApproveApi(overtimes.get(getPosition()));
                            dialog.dismiss();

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

            tv_reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All reject handling, including the reason check and the request, lives in
                    // showRejectAlertDialog.
                    showRejectAlertDialog(overtimes.get(getPosition()));
                }
            });
        }
    }
}
