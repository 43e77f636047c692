/*
 * Lets the logged-in user change their password through a three-field form. onCreate binds the
 * views and registers this activity as the click listener. Tapping save runs validation, which
 * checks every field and shows an error label under each one that fails. Only when all checks pass
 * does save_password post the old and new passwords with the user's employee code, company and
 * branch. The server replies with a JSON status and message: status 1 closes the screen, and any
 * other status keeps the form open and shows the message as an error toast.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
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

import java.util.HashMap;

import org.json.JSONObject;

public class Activity_Change_Password extends AppCompatActivity implements View.OnClickListener {

    private EditText et_old_password, et_new_password, et_confirm_new_password;
    private TextView tvErr_old_password, tvErr_new_password, tvErr_confirm_new_password, tv_save;
    /**
     * Written only by validation, which resets it to true on each call and sets it to false when
     * any check fails.
     */
    private boolean isValid;
    private LinearLayout ll_old_password, ll_new_password, ll_c_new_password;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        findids();
        onclick();
    }

    private void onclick() {
        tv_save.setOnClickListener(this);
        ll_new_password.setOnClickListener(this);
        ll_old_password.setOnClickListener(this);
        ll_c_new_password.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void findids() {
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_new_password = (EditText) findViewById(R.id.et_confirm_new_password);
        tvErr_old_password = (TextView) findViewById(R.id.tvErr_old_password);
        tvErr_new_password = (TextView) findViewById(R.id.tvErr_new_password);
        tvErr_confirm_new_password = (TextView) findViewById(R.id.tvErr_confirm_new_password);
        tv_save = findViewById(R.id.tv_save);
        ll_old_password = findViewById(R.id.ll_old_password);
        ll_new_password = findViewById(R.id.ll_new_password);
        ll_old_password = findViewById(R.id.ll_old_password);
        ll_c_new_password = findViewById(R.id.ll_c_new_password);
        ivBack = findViewById(R.id.ivBack);

    }

    /**
     * Runs all three checks without returning early, so every invalid field shows its error label
     * at once. Example: old, new and confirm are all "abc123". If both passwords pass
     * RegExp.isValidPASSWORD, the second check reaches the equality branch and shows comparemsg.
     * The confirm check passes and hides its label, and the method returns false.
     */
    public boolean validation() {
        isValid = true;
        String password = et_old_password.getText().toString();
        String newpassword = et_new_password.getText().toString();
        String confirmpassword = et_confirm_new_password.getText().toString();

        //************************PASSWORD*************************
        if (!RegExp.isValidPASSWORD(password)) {
            // The old password is only checked locally against RegExp.isValidPASSWORD. Any failure
            // shows the generic passwordrequired text.
            tvErr_old_password.setText(getString(R.string.passwordrequired));
            isValid = false;
            tvErr_old_password.setVisibility(View.VISIBLE);

        } else {
            tvErr_old_password.setVisibility(View.GONE);
        }

        // The format check comes first. Only a well-formed new password is compared with the old
        // one, and a new password identical to the old one is rejected with comparemsg.
        if (!RegExp.isValidPASSWORD(newpassword)) {
            isValid = false;

            tvErr_new_password.setText(getString(R.string.newpwdrequired));
            tvErr_new_password.setVisibility(View.VISIBLE);
            // The shake animation draws the eye to this label. The old-password label appears
            // without one.
            YoYo.with(Techniques.Shake).duration(700).playOn(tvErr_new_password);

        } else if (newpassword.equals(password)) {
            isValid = false;
            tvErr_new_password.setText(getString(R.string.comparemsg));
            tvErr_new_password.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tvErr_new_password);
        } else {
            tvErr_new_password.setVisibility(View.GONE);
        }

        // Compares the raw strings and runs even when the new password has already failed. A
        // difference in case or whitespace counts as a mismatch.
        if (!newpassword.equals(confirmpassword)) {
            tvErr_confirm_new_password.setText(getString(R.string.pwdnotmatched));
            isValid = false;
            tvErr_confirm_new_password.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.Shake).duration(700).playOn(tvErr_confirm_new_password);

        } else {
            tvErr_confirm_new_password.setVisibility(View.GONE);
        }


        return isValid;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();

        } else if (id == R.id.tv_save) {
            // save_password is reached only when validation returns true, which guarantees that
            // the new and confirm fields hold equal strings.
            if (validation()) {
                save_password();
            }
        }
    }

    private void save_password() {
        Userdetails userdetails = MyAppPreference.getInstance(this).getUserLoginDetails();
        // Sends the confirm field as the new password. After validation it equals et_new_password,
        // so either field gives the same request. The text is read again from the fields, not
        // taken from validation's locals.
        HashMap<String, String> param = WebApiParams.get_save_password_Info("change_password", userdetails.getEmployee_code(), userdetails.getCompany_id(), userdetails.getBranch_id(), et_old_password.getText().toString(), et_confirm_new_password.getText().toString());
        SmartPostWebRequest request = new SmartPostWebRequest(WebConstants.BASE_URL, this, true, param, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject changePasswordJsonObject = new JSONObject(result.toString());
                    // getInt and getString throw if "status" or "msg" is missing. That exception
                    // is caught below and reported with the generic somethingwentwrong message.
                    int status = changePasswordJsonObject.getInt("status");
                    String msg = changePasswordJsonObject.getString("msg");
                    // Only status 1 counts as success: the server's msg appears as a plain toast
                    // and the screen closes.
                    if (status == 1) {
                        Toast.makeText(Activity_Change_Password.this, msg, Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        // Any other status keeps the form open and shows the server's msg text as
                        // an error toast.
                        WebmazixToast.getInstance().showErrorToast(Activity_Change_Password.this, msg);
                    }
                } catch (Exception exception) {
                    WebmazixToast.getInstance().showErrorToast(Activity_Change_Password.this, getString(R.string.somethingwentwrong));
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError result) {
                // A timeout or no connection shows internetslow; any other Volley error shows
                // connectionerror.
                if (result instanceof TimeoutError || result instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(Activity_Change_Password.this, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(Activity_Change_Password.this, getString(R.string.connectionerror));
                }

            }
        });
        VolleySingleton.getInstance().addToRequestQueue(request);

    }
}
