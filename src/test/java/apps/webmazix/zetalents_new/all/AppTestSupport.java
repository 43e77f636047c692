package apps.webmazix.zetalents_new.all;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.Splash;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppSession;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiProgressDialog;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;
import hrstub.HrStubServer;

/**
 * Runs the app under Robolectric against the stand-in HR server started in this process.
 * Each Robolectric test gets a new application, but the app's static singletons outlive it:
 * resetApp drops them so that a test starts with no stored login.
 */
public class AppTestSupport {

    public static void resetApp() {
        clear(MyAppPreference.class, "mInstance", "mPreferences", "mEditor");
        WebApiProgressDialog.webApiProgressDialog = null;
        MyAppSession.lang = "en";
        WebConstants.BASE_URL = WebConstants.COMMMON_URL = WebConstants.NOTIFICATION_URL = "";
        WebConstants.ACCEPT_REJECT_URL = WebConstants.COMMON_SYSTEM_URL = "";
    }

    /** A fresh app and a fresh stand-in server, which the config screen is pointed at. */
    public static HrStubServer startServer() throws Exception {
        resetApp();
        HrStubServer server = HrStubServer.start(0);
        WebConstants.CONFIG_URL = server.configUrl();
        // A device always has an ANDROID_ID; Robolectric's starts empty.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2a9c1e7b3d4a60");
        return server;
    }

    /**
     * The state that company setup and login leave behind, with the stand-in's own login reply:
     * the next start goes to the drawer.
     */
    public static void storeLogin(HrStubServer server, String employeeCode, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api2/api.php").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("action=login&lang_code=en&company_id=1&branch_id=1&employee_code="
                + employeeCode + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        MyAppPreference preference = MyAppPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.saveInPreference("Serverurl", server.baseUrl());
        preference.saveInPreference("config_comp_id", "1");
        preference.saveInPreference("config_branch_id", "1");
        preference.saveInPreference("jsonUserDetails", new JSONObject(reply).getJSONObject("data").toString());
    }

    /** Launches Splash and lets its delay run out; answers the screen that it opened. */
    public static Activity startApp() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return next(splash);
    }

    /** Waits for the next activity that {@code from} starts, then builds and shows it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Permission requests are started too; they name no component of the app.
            do {
                started[0] = shadowOf(from).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null);
            return started[0] != null;
        });
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper, where Volley posts its replies, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Text of the latest toast, plain or WebmazixToast's own view; null when none shows. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.tvToastMsg);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static String waitForToast() {
        waitFor(() -> toastText() != null);
        return toastText();
    }

    /** Message of the latest dialog, once one shows and no loading dialog does. */
    public static String waitForDialogMessage() {
        waitFor(() -> !WebApiProgressDialog.getInstance().isShowing()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Taps the row that opens a date picker, sets the date and confirms it. */
    public static void pickDate(View row, int year, int month, int day) {
        row.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app without a stored login; drops Splash's permission request from the started intents. */
    public static Activity startLogin() {
        Activity login = startApp();
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clear(Class<?> type, String... fields) {
        try {
            for (String name : fields) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
