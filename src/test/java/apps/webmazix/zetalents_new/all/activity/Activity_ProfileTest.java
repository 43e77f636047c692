/*
 * Robolectric tests of the profile screen, opened through the drawer after setUp stores employee
 * 1001's login against a per-test stub server. They check the fields and photo taken from the
 * server. They also run the full photo change from both gallery and camera: each source first only
 * asks for its permission, then starts its picker, passes the file to the cropper and uploads the
 * result. cropAndCheckUpload checks that the stored picture address changes to the server's new
 * path and that the server serves back the same bytes. A direct upload of a file named without an
 * extension checks that the server accepts it too.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.multipart.Upload_Profile_Image_Async;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class Activity_ProfileTest {
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Every test here starts from a stored login, so startApp opens the drawer rather than the
        // login screen.
        storeLogin(server, "1001", "pass123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Start → drawer → the drawer's profile item. */
    private Activity_Profile openProfile() {
        Activity drawer = startApp();
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        return next(drawer);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheServersFields() {
        Activity_Profile profile = openProfile();
        waitFor(() -> text(profile, R.id.tv_name).equals("Sara Ahmed"));
        assertEquals("Accountant", text(profile, R.id.tv_designation));
        assertEquals("29", text(profile, R.id.tv_age));
        assertEquals("Female", text(profile, R.id.tv_gender));
        assertEquals("+966500000001", text(profile, R.id.edt_officePhone));
        assertEquals("+966500000001", text(profile, R.id.edt_mobileNo));
        assertEquals("sara@demo.test", text(profile, R.id.edt_work_email));
        assertEquals("Olaya St., Riyadh", text(profile, R.id.edt_address));
        assertEquals("1001", text(profile, R.id.edt_employeeName));
        ImageView photo = profile.findViewById(R.id.iv_profile_pic);
        // Picasso hands its results over in batches after 200 ms of the (paused) clock.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The photo counts as loaded only when it is a bitmap whose pixel at (80, 80) has the
            // expected colour, which distinguishes the server's image from anything shown earlier.
            return photo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(80, 80) == 0xff3478c8;
        });
    }

    @Test
    public void pickedPhotoIsUploadedAndBecomesTheStoredPicture() throws Exception {
        Activity_Profile profile = openProfile();
        byte[] image = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mM4EWUDRwzEcQBB0hXhqfcvcAAAAABJRU5ErkJggg==");
        // The picked file is written into the app's cache directory, and its bytes are later
        // compared with what the server serves back.
        File picked = new File(profile.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), image);

        // Without storage permission the gallery item only asks for it.
        profile.findViewById(R.id.rl_edit).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every started activity to prove that none of them was a gallery pick while
        // permission was missing.
        for (Intent started; (started = shadowOf(profile).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.rl_edit).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        // With both storage permissions granted, the same gallery item now starts a pick for
        // result on the external images URI.
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The result carries the file's Uri as the picked image, which leads the profile to start
        // the cropper.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndCheckUpload(profile, image);

        // The camera starts once its permission is granted, and writes its shot into the FileProvider
        // file that EXTRA_OUTPUT names; the Intent it hands back carries no data.
        byte[] shot = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4YaMBRAwQCgAjXgSxbgN+HAAAAABJRU5ErkJggg==");
        profile.findViewById(R.id.rl_edit).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // While the camera permission is missing, no capture intent may have been started.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(profile).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The callback is invoked directly with REQUEST_CAMERA and GRANTED; this is what makes the
        // profile start the capture intent.
        profile.onRequestPermissionsResult(Activity_Profile.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot goes to the external-storage zetalents/Captured folder under the output Uri's
        // last path segment, where the profile then looks for it.
        File captured = new File(Environment.getExternalStorageDirectory(), "zetalents/Captured/" + output.getLastPathSegment());
        Files.write(captured.toPath(), shot);
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        cropAndCheckUpload(profile, shot);
    }

    @Test
    public void anImageWhoseNameGivesNoTypeIsStillUploaded() throws Exception {
        Activity_Profile profile = openProfile();
        File image = new File(profile.getCacheDir(), "cropped");
        Files.write(image.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4YaMBRAwQCgAjXgSxbgN+HAAAAABJRU5ErkJggg=="));
        // A one-element array lets the lambda store the reply for the polling loop.
        String[] reply = new String[1];
        new Upload_Profile_Image_Async(profile, image.getPath(), "1001", "1", "1", result -> reply[0] = (String) result).execute();
        waitFor(() -> reply[0] != null);
        // A status of 1 in the reply's JSON is taken as the server accepting the upload.
        assertEquals(1, new JSONObject(reply[0]).getInt("status"));
    }

    /** Runs the cropper that the profile started, hands its result back and waits for the upload to become the stored picture. */
    private void cropAndCheckUpload(Activity_Profile profile, byte[] image) throws Exception {
        // The old address is kept so the wait below can detect when the upload has replaced it.
        String before = MyAppPreference.getInstance(profile).getUserLoginDetails().getPicture();
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // Only create() is run; the cropper under this test already finishes with RESULT_OK there,
        // which the next line asserts.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The toast comes right after the crop result, before the upload has finished.
        assertEquals(profile.getString(R.string.uploading_in_background), toastText());

        waitFor(() -> !MyAppPreference.getInstance(profile).getUserLoginDetails().getPicture().equals(before));
        String picture = MyAppPreference.getInstance(profile).getUserLoginDetails().getPicture();
        JsonObject employee = server.data().getAsJsonObject("employees").getAsJsonObject("1001");
        // The stored address must be the stub's base URL followed by the picture path the server
        // recorded for the employee.
        assertEquals(server.baseUrl() + employee.get("picture").getAsString(), picture);
        try (InputStream in = new URL(picture).openStream()) {
            // Byte equality shows the crop and upload passed the image through unchanged.
            assertArrayEquals(image, in.readAllBytes());
        }
    }
}
