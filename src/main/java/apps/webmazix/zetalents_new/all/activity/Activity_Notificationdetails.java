/*
 * Shows one approval notification passed in the launching Intent and lets the user accept or
 * reject it with a reason. onCreate reads the Notifications extra and the stored user, branch and
 * company, binds the views, shows the trip section only for request type "5", then fills the text
 * fields. Tapping accept or reject sets action and opens a dialog. A valid reason posts the
 * decision through SmartPostWebRequest on the Volley queue, and a parsed reply closes the dialog
 * and finishes the screen. The action and operationaction fields carry the choice from the button
 * tap to the submit call.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.Notifications;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.RegExp;
import apps.webmazix.zetalents_new.all.util.SUtil;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppSession;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Notificationdetails extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private String branch_id;
    private Context curr_Context;
    private Activity curr_Activity;
    TextView tv_employeename ;

    TextView tv_requesttype ;
    TextView tv_requestdate ;
    TextView tv_startdate ;
    TextView tv_starttime ;

    TextView tv_endtime ;
    TextView tv_enddate ;
    TextView tv_requestvalue ;

    TextView tv_reason ;

    TextView tv_fromcountry ;
    TextView tv_tocountry ;
    TextView tv_fromcity ;
    TextView tv_tocity ;

    LinearLayout btn_reject;
    LinearLayout ll_businessTripCase;
    /**
     * True for accept and false for reject. It is set in onClick just before commonpopup reads it
     * to pick the heading, the button text and operationaction.
     */
    boolean action=true;
    LinearLayout btn_accept;
    Userdetails user;
    Notifications notifications;
    /**
     * Company id from preferences, sent with branch_id and the user's employee code on every
     * accept/reject call.
     */
    private String comp_id ="";

    /**
     * Action code sent to the server: "1" for accept, "2" for reject. It is set again each time
     * the dialog opens.
     */
    String operationaction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationdetails);
        curr_Activity = this;
        curr_Context = this;
        user = MyAppPreference.getInstance(this).getUserLoginDetails();

        // The extra may be absent, leaving notifications null. requestTypeBasis and populatedata
        // then skip filling, and the views keep their layout text.
        if (getIntent()!=null){
            notifications = (Notifications) getIntent().getSerializableExtra("Notificationdetails");
        }
        branch_id = MyAppPreference.getInstance(curr_Context).getFromPreference(Constant.KEY_CONFIG_BRANCH_ID);
        comp_id = MyAppPreference.getInstance(curr_Context).getFromPreference(Constant.KEY_CONFIG_COMPANY_ID);
        // Views must be bound before the two fill steps and before listeners are attached, since
        // all of them dereference the view fields.
        getallids();
        requestTypeBasis();
        populatedata(notifications);
        setactions();
    }

    private void requestTypeBasis() {
       if (notifications!=null){
           // Only request type "5" shows the from/to country and city rows. Any other value,
           // including a null type, hides the whole block, and the null check keeps a missing type
           // from throwing.
           if (notifications.getRequestType()!=null && notifications.getRequestType().equals("5")){
               ll_businessTripCase.setVisibility(View.VISIBLE);
               SUtil.setText(tv_fromcountry,notifications.getCountry_from());
               SUtil.setText(tv_tocountry,notifications.getCountry_to());
               SUtil.setText(tv_fromcity,notifications.getCity_from());
               SUtil.setText(tv_tocity,notifications.getCity_to());
           }else {
               ll_businessTripCase.setVisibility(View.GONE);
           }
       }
    }

    private void populatedata(Notifications notifications) {
        if (notifications!=null){
            // MyAppSession.lang decides the language: exactly "ar" selects the Arabic employee and
            // transaction names, and anything else selects the default names.
            if (MyAppSession.lang.equals("ar")){
                SUtil.setText(tv_employeename,notifications.getEmployeeNameAr());
            }else {
                SUtil.setText(tv_employeename,notifications.getEmployeeName());
            }

            if (MyAppSession.lang.equals("ar")){
                // The type line joins the transaction name and the request name with " , ". A
                // transaction "Leave" and request "Sick" shows "Leave , Sick". The request name
                // has no Arabic variant here.
                SUtil.setText(tv_requesttype,notifications.getTransactionNameAr()+" , "+notifications.getRequestName());
            }else {
                SUtil.setText(tv_requesttype,notifications.getTransactionName()+" , "+notifications.getRequestName());
            }
            // Dates, times, value and reason are shown as the notification carries them, with no
            // formatting.
            SUtil.setText(tv_requestdate,notifications.getRequestDate());
            SUtil.setText(tv_requestvalue,notifications.getRequestValue());
            SUtil.setText(tv_reason,notifications.getRequestReason());
            SUtil.setText(tv_starttime,notifications.getRequestStartTime());
            SUtil.setText(tv_endtime,notifications.getRequestEndTime());
            SUtil.setText(tv_startdate,notifications.getRequestStartDate());
            SUtil.setText(tv_enddate,notifications.getRequestEndDate());
        }
    }

    private void setactions() {
        ivBack.setOnClickListener(this);
        btn_reject.setOnClickListener(this);
        btn_accept.setOnClickListener(this);
    }

    private void getallids() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btn_accept = (LinearLayout) findViewById(R.id.btn_accept);
        btn_reject = (LinearLayout) findViewById(R.id.btn_reject);
        tv_employeename = (TextView) findViewById(R.id.tv_employeename);
        tv_requesttype = (TextView) findViewById(R.id.tv_requesttype);
        tv_requestdate = (TextView) findViewById(R.id.tv_requestdate);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);



        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);


        tv_requestvalue = (TextView) findViewById(R.id.tv_requestvalue);

        tv_reason = (TextView) findViewById(R.id.tv_reason);


        ll_businessTripCase = (LinearLayout) findViewById(R.id.ll_businessTripCase);
        tv_fromcountry = (TextView) findViewById(R.id.tv_fromcountry);
        tv_tocountry = (TextView) findViewById(R.id.tv_tocountry);
        tv_fromcity = (TextView) findViewById(R.id.tv_fromcity);
        tv_tocity = (TextView) findViewById(R.id.tv_tocity);



    }

    @Override
    public void onClick(View view) {
        // Accept and reject share one dialog, and only the action flag set here tells it which one
        // to build.
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_reject:
                action = false;
                commonpopup();
                break;

            case R.id.btn_accept:
                action = true;
                commonpopup();
                break;

        }
    }

    /**
     * Builds a fresh dialog on each tap, so the reason box always starts empty. The heading,
     * button label and operationaction are chosen from action before any listener can run.
     */
    private void commonpopup() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view= getLayoutInflater().inflate(R.layout.dialog_acceptreject,null,false);
        ImageView ivCross =(ImageView)view.findViewById(R.id.iv_cross);
        TextView tvHeading =(TextView)view.findViewById(R.id.tv_heading);
        TextView btnSubmit =(TextView)view.findViewById(R.id.btn_submit);

        TextView tv_reason_error =(TextView)view.findViewById(R.id.tv_reason_error);

        EditText et_reason =(EditText)view.findViewById(R.id.et_reason);

        builder.setView(view);
        AlertDialog dialog=builder.create();

        if (action){
            tvHeading.setText(R.string.acceptrequest);
            btnSubmit.setText(R.string.accept);
            operationaction = "1";
        }else {
            tvHeading.setText(R.string.rejectrequest);
            btnSubmit.setText(R.string.tv_reject);
            operationaction = "2";
        }


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent until the reason passes the empty check. On failure the dialog
                // stays open with its error label shown.
                if (checkdialogValidation(et_reason,tv_reason_error)){
                    String reason = SUtil.getText(et_reason);
                    // Ids are read from the notification at submit time and passed along with the
                    // chosen action and reason.
                    String approvalId = SUtil.checkNull(notifications.getApprovalId());
                    String requestType = SUtil.checkNull(notifications.getRequestType());
                    String requestId= SUtil.checkNull(notifications.getRequestId());

                    // The dialog is passed along so the success handler can close it after the
                    // server replies.
                    call_acceptrejectApi(reason,approvalId,requestType,requestId,operationaction,dialog);

                }
            }
        });

        // The animation style is set on the window attributes before show, so it applies to the
        // opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    private void call_acceptrejectApi(String reason, String approvalId, String requestType, String requestId, String operationaction,AlertDialog dialog) {

        // The request carries the fixed action name "SetUserAction", the user, company and branch
        // ids, the approval id, reason, action code, request id and request type.
        HashMap<String, String> params = WebApiParams.get_Common_acceptreject("SetUserAction",user.getEmployee_code(),comp_id,branch_id,approvalId,reason,operationaction,requestId,requestType);
        String url = WebConstants.ACCEPT_REJECT_URL;
        SmartPostWebRequest webRequest = new SmartPostWebRequest(url, this, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // The reply is expected as a JSON array whose first object holds a "Result"
                    // message. An empty array or a non-array reply throws into the catch, which
                    // shows a generic error and leaves the dialog and screen open.
                    JSONArray jsonArray = new JSONArray(response.toString());
                    JSONObject jobj = jsonArray.getJSONObject(0);
                    String msg= jobj.optString("Result");

                    WebmazixToast.getInstance().showSuccessToast(curr_Activity, msg);

                    dialog.dismiss();
                    // Finishing returns to the previous screen once the server has answered with a
                    // parsable result.
                    finish();



                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Timeouts and missing connections get the slow-internet message, and every other
                // Volley error gets the generic connection message. The dialog stays open so the
                // user can submit again.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);
    }

    /**
     * Returns true only for a non-empty reason. The error label is hidden again on success, so a
     * corrected entry clears it.
     */
    private boolean checkdialogValidation(EditText et_reason, TextView tv_reason_error) {

        boolean flag = false;
        if (RegExp.chkEmpty(et_reason.getText().toString())){
            flag = false;
            tv_reason_error.setVisibility(View.VISIBLE);

            // The shake lasts 700 ms and runs each time an empty submit is tried.
            YoYo.with(Techniques.Shake)
                    .duration(700)
                    .playOn(tv_reason_error);
        }else {
            flag = true;
            tv_reason_error.setVisibility(View.GONE);
        }
        return flag;
    }
}
