/*
 * Shows the signed-in employee's profile fetched from the server and lets the user replace the
 * profile picture. onCreate binds views, attaches the back and edit listeners and posts a
 * "profile" request. A status of 1 in the reply is mapped with Gson into a User and written into
 * the views. The edit control offers camera or gallery; either result goes to the CropImage
 * activity, and the cropped file is previewed and uploaded by Upload_Profile_Image_Async. The
 * camera output Uri is kept in the file field between launching the camera and handling its
 * result, and the cropped path in img_Decodable_Str between cropping and upload.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.custom_ui.WebmazixToast;
import apps.webmazix.zetalents_new.all.modal.User;
import apps.webmazix.zetalents_new.all.modal.Userdetails;
import apps.webmazix.zetalents_new.all.util.SUtil;
import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.OnResponseListener;
import apps.webmazix.zetalents_new.all.webapi.util.PermissionUtility;
import apps.webmazix.zetalents_new.all.webapi.util.SmartPostWebRequest;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiParams;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;
import apps.webmazix.zetalents_new.all.webapi.util.multipart.OnTaskCompleteListner;
import apps.webmazix.zetalents_new.all.webapi.util.multipart.Upload_Profile_Image_Async;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class Activity_Profile extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private Context curr_Context;
    private Activity curr_Activity;
    private TextView tv_name;
    private TextView tv_designation;
    private TextView tv_age;
    private TextView tv_gender;
    private TextView edt_officePhone;
    private TextView edt_mobileNo;
    private TextView edt_work_email;
    private TextView edt_address;
    private TextView edt_employeeName;
    private RelativeLayout rl_edit;
    private ImageView iv_profile_pic;
    private ImageView imageView2;
    /**
     * Uri the camera writes to. onActivityResult needs it because the crop step for a camera shot
     * starts from this Uri, not from the returned Intent.
     */
    Uri file;
    public static final int REQUEST_CAMERA = 1;
    /**
     * Login details read when the activity object is built. They are used only to fill the
     * employee code row in setData.
     */
    Userdetails userpub = MyAppPreference.getInstance(this).getUserLoginDetails();
    /**
     * Differs from REQUEST_CAMERA, so onActivityResult tells a gallery pick from a photo by request
     * code.
     */
    private static int RESULT_LOAD = 2;
    /**
     * Path of the last cropped image. It is set in onActivityResult and read by the upload call.
     */
    private String img_Decodable_Str = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        curr_Activity = this;
        curr_Context = this;

        // Views must be found before listeners are set and before the reply can reach setData.
        findViews();
        setListeners();
        onclick();
        callProfileApi();

    }

    private void onclick() {
        rl_edit.setOnClickListener(this);
    }



    private void callProfileApi() {
        Userdetails loginDtls = MyAppPreference.getInstance(this).getUserLoginDetails();
        // Ids come from the stored login details, and the request names the "profile" action and
        // posts to BASE_URL.
        HashMap<String, String> params = WebApiParams.getUserProfileInfo("profile",loginDtls.getEmployee_code(),loginDtls.getCompany_id(),loginDtls.getBranch_id());

        String url = WebConstants.BASE_URL;
        SmartPostWebRequest webRequest = new SmartPostWebRequest(url, this, true, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject json_obj = new JSONObject(response.toString());
                    // The reply is a JSON object with status, msg and data. getInt and getString
                    // throw when a key is missing, which lands in the catch and shows the generic
                    // error.
                    int status= json_obj.getInt("status");
                    String msg= json_obj.getString("msg");
                    // Only status 1 counts as success. Any other value shows the server's msg
                    // instead of filling the views.
                    if (status==1) {
                        User responcePojo =null;
                        Gson gson = new Gson();
                        JSONObject data_obj = json_obj.getJSONObject("data");
                        // Gson maps the data object onto User by field names. A null result leaves
                        // the views as they were.
                        responcePojo = gson.fromJson(data_obj.toString(), User.class);
                        if (responcePojo != null) {
                            setData(responcePojo);
                        }
                    }else {
                        WebmazixToast.getInstance().showErrorToast(curr_Activity, msg);
                    }
                } catch (Exception e) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.internetslow));
                } else {
                    WebmazixToast.getInstance().showErrorToast(curr_Activity, getString(R.string.connectionerror));
                }
            }
        });
        VolleySingleton.getInstance().addToRequestQueue(webRequest);

    }

    private void findViews() {
        imageView2 = (ImageView) findViewById(R.id.iv_profile_pic);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        edt_officePhone = (TextView) findViewById(R.id.edt_officePhone);
        edt_mobileNo = (TextView) findViewById(R.id.edt_mobileNo);
        edt_work_email = (TextView) findViewById(R.id.edt_work_email);
        edt_address = (TextView) findViewById(R.id.edt_address);
        edt_employeeName = (TextView) findViewById(R.id.edt_employeeName);

        rl_edit = (RelativeLayout) findViewById(R.id.rl_edit);
        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
    }
    private void setData(User responcePojo) {
        // A null name clears the field, while the other rows go through SUtil.setTextnotavailable
        // instead.
        if (responcePojo.getName()!=null) {
            tv_name.setText(responcePojo.getName());
        }else {
            tv_name.setText("");
        }
        SUtil.setTextnotavailable(tv_designation,responcePojo.getPosition());
        SUtil.setTextnotavailable(tv_age,responcePojo.getAge());
        SUtil.setTextnotavailable(tv_gender,responcePojo.getGender());
        // Both phone rows are filled from the same getPhone_number value.
        SUtil.setTextnotavailable(edt_officePhone,responcePojo.getPhone_number());
        SUtil.setTextnotavailable(edt_mobileNo,responcePojo.getPhone_number());
        SUtil.setTextnotavailable(edt_work_email,responcePojo.getEmail());
        SUtil.setTextnotavailable(edt_address,responcePojo.getAddress());
        // This row takes the main employee code from the stored login details, not from the server
        // reply.
        SUtil.setTextnotavailable(edt_employeeName,userpub.getmain_employee_code());
        if(responcePojo!=null){
            // A non-empty picture URL is loaded at 160x160 with the placeholder shown meanwhile. A
            // null or empty URL loads the placeholder drawable itself.
            if(responcePojo.getPicture()!=null&&!responcePojo.getPicture().equals("")) {
                Picasso.with(this).load(responcePojo.getPicture()).resize(160, 160).placeholder(R.drawable.default_placeholder).into(iv_profile_pic);
            }else {
                Picasso.with(this).load(R.drawable.default_placeholder).resize(160, 160).into(iv_profile_pic);
            }
        }
    }
    private void setListeners() {
        ivBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rl_edit:
                 // The chosen item is matched back by its string text, so the camera and gallery
                 // labels must differ.
                 final CharSequence[] items = {getString(R.string.camera),getString(R.string.gallery)};
                 AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Profile.this);
                 builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Storage permission is checked before either source. When it is not granted, the
                // tap does nothing further in this handler.
                boolean result= PermissionUtility.checkStoragePermission(Activity_Profile.this);

                if (items[which].equals(getString(R.string.camera))){
                    if(result){
                        checkCameraPermission("1");
                    }
                } else if (items[which].equals(getString(R.string.gallery))){
                    if(result){
                        galleryIntent("1");
                    }
                }
            }
        });
                 builder.show();
                 builder.setCancelable(true);
                break;

        }
    }

    private void galleryIntent(String img_no) {
        try {
            // Picks from external image storage. The chosen item comes back as data.getData()
            // under RESULT_LOAD.
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            gallery.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(gallery,RESULT_LOAD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void checkCameraPermission(String img_no) {
        try {
            // Without camera permission the request path runs; with it, the photo is taken with an
            // output file.
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestCameraPermission();
            }else{
                takePicture(img_no);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void takePicture(String img_no) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file lives under zetalents/Captured in external storage. Its name follows the
            // pattern IMG_yyyyMMdd_HHmmss.jpg, built from the current time to the second.
            File file1 = getOutputMediaFile();

            file= Uri.fromFile(file1);
            // From Android N on, a content Uri from FileProvider with authority
            // "<package>.provider" is passed to the camera. Earlier versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                file = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file1);
            } else {
                file = Uri.fromFile(file1);
            }
            // EXTRA_OUTPUT makes the camera write the full image into file, and the image number
            // extra is attached alongside.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
            intent.putExtra(Constant.IMAGE_NUMBER,img_no);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            WebmazixToast.getInstance().showErrorToast(this, getString(R.string.somethingwentwrong));
            e.printStackTrace();
        }
    }
    private static File getOutputMediaFile() {
        String root = Environment.getExternalStorageDirectory().toString();
        File mediaStorageDir = new File(root + File.separator + "zetalents" + File.separator + "Captured");
        // The directory is created on first use. If mkdirs fails, the method returns null instead
        // of a file.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }
    private void requestCameraPermission() {
        try {
            // Asks for camera permission; the photo is taken once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePicture("1");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A gallery pick crops data.getData(); a photo crops the saved file Uri, whatever
            // Intent the camera hands back.
            if (requestCode == RESULT_LOAD && resultCode == RESULT_OK && null != data) {
                // A zero padding ratio opens the crop window over the whole image.
                CropImage.activity(data.getData()).setInitialCropWindowPaddingRatio(0).start(this);
            } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                CropImage.activity(file).setInitialCropWindowPaddingRatio(0).start(this);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    // The crop activity's Uri path is kept for the upload. The preview is drawn
                    // from it at 80x80 before the upload starts.
                    img_Decodable_Str = resultUri.getPath();
                    Picasso.with(this).load(new File(img_Decodable_Str)).resize(80, 80).placeholder(R.drawable.default_placeholder).into(iv_profile_pic);
                    update_profile_image_api();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    WebmazixToast.getInstance().showErrorToast(this, getString(R.string.somethingwentwrong));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update_profile_image_api() {
        // The upload runs in the background, so the user is told at once and the screen stays
        // usable.
        Toast.makeText(Activity_Profile.this, getString(R.string.uploading_in_background), Toast.LENGTH_LONG).show();

        Userdetails loginDtls = MyAppPreference.getInstance(Activity_Profile.this).getUserLoginDetails();
        Upload_Profile_Image_Async asyn = new Upload_Profile_Image_Async(Activity_Profile.this,img_Decodable_Str,loginDtls.getEmployee_code(),loginDtls.getCompany_id(),loginDtls.getBranch_id(),new OnTaskCompleteListner<String>() {
            @Override
            public void onTaskComplete(Object result) {
                try {
                    String responcePojo = (String) result;
                    JSONObject json_obj = new JSONObject(responcePojo);
                    // optInt yields 0 when status is missing, so such replies count as failure and
                    // show msg.
                    int status= json_obj.optInt("status");
                    String message= json_obj.optString("msg");
                    String picture= json_obj.optString("data");

                    if(status==1){
                        // On success, the new picture URL from data is written into the stored
                        // login details, so later reads of them return it.
                        Userdetails userdetails = MyAppPreference.getInstance(Activity_Profile.this).getUserLoginDetails();
                        userdetails.setPicture(picture);
                        MyAppPreference.getInstance(curr_Activity).saveUserLoginDetails(userdetails);
                    }else {
                        Toast.makeText(Activity_Profile.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){
                    WebmazixToast.getInstance().showErrorToast(Activity_Profile.this, getString(R.string.somethingwentwrong));
                    e.printStackTrace();
                }
            }
        });
        asyn.execute();
    }

}
