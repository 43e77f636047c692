/*
 * Robolectric tests of the login screen against a stub HR server started per test. The login
 * helper first configures the company with the config test's helper, then types the credentials
 * and taps the button. The tests check the stored employee, the header and the token the server
 * receives. They check that the password is refilled after sign-out only when remember-me was
 * ticked, and the messages shown for missing or wrong credentials. They cover switching to Arabic
 * from login and back to English from the drawer, and signing out from both the list row and the
 * menu item.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static apps.webmazix.zetalents_new.all.activity.Activity_ConfigTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class Activity_LoginTest {
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sets up the company from the login screen, then types the login and taps the button. */
    private Activity login(Activity login, String user, String password) {
        configure(login, "DEMO");
        waitForDialogMessage();
        type(login, R.id.et_username, user);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Fails the test unless the screen started by from is the drawer.
     */
    private static Activity drawer(Activity from) {
        Activity drawer = next(from);
        assertTrue(drawer instanceof Activity_Drawer);
        return drawer;
    }

    /** Text in the drawer's header (name, position). */
    private static String header(Activity drawer, int id) {
        NavigationView navigation = drawer.findViewById(R.id.nav_view);
        return ((TextView) navigation.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void loginStoresUserSendsTokenAndOpensDrawer() {
        Activity drawer = drawer(login(startLogin(), "1001", "pass123"));
        assertEquals("1001", MyAppPreference.getInstance(drawer).getUserLoginDetails().getEmployee_code());
        assertEquals("Sara Ahmed", header(drawer, R.id.tv_name));
        JsonObject employee = server.data().getAsJsonObject("employees").getAsJsonObject("1001");
        // The token reaches the server after the drawer opens, so the test waits until the
        // employee record gains fcm_token.
        waitFor(() -> employee.has("fcm_token"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), employee.get("fcm_token").getAsString());
    }

    @Test
    public void onlyATickedRememberMeFillsTheLoginAfterSignOut() {
        Activity drawer = drawer(login(startLogin(), "1001", "pass123"));
        ((ExpandableListView) drawer.findViewById(R.id.expandable_list_view)).performItemClick(null, 9, 9);
        Activity login = next(drawer);
        // Without remember-me, both the password field and the stored password are empty after
        // sign-out.
        assertEquals("", text(login, R.id.et_pwd));
        assertEquals("", MyAppPreference.getInstance(login).getFromPreference("password"));

        ((CheckBox) login.findViewById(R.id.ck_remberme)).setChecked(true);
        type(login, R.id.et_username, "1001");
        type(login, R.id.et_pwd, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        // No configure step is needed this time, because the company setting from the first login
        // is still stored.
        drawer = drawer(login);
        ((ExpandableListView) drawer.findViewById(R.id.expandable_list_view)).performItemClick(null, 9, 9);
        login = next(drawer);
        assertEquals("pass123", text(login, R.id.et_pwd));
        assertTrue(((CheckBox) login.findViewById(R.id.ck_remberme)).isChecked());
    }

    @Test
    public void loginRefusals() {
        Activity login = startLogin();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.invalidusername), text(login, R.id.tv_email_error));
        assertEquals(login.getString(R.string.passwordrequired), text(login, R.id.tv_pwd_error));
        // Tapping login with empty fields shows both field errors and the toast asking for
        // configuration, because no company is set yet.
        assertEquals(login.getString(R.string.plz_enter_config), toastText());
        // Resetting the toast record keeps waitForToast from returning the earlier configuration
        // toast.
        ShadowToast.reset();
        login(login, "1001", "wrong");
        assertEquals("Invalid employee code or password", waitForToast());
        // A refused login starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void arabicFromLoginThenEnglishFromDrawer() {
        Activity login = startLogin();
        // Choosing Arabic restarts the login screen, so the next assertions read the new instance.
        login.findViewById(R.id.ll_arabic).performClick();
        login = next(login);
        assertEquals("موافق", text(login, R.id.btn_login));
        Activity drawer = drawer(login(login, "1001", "pass123"));
        assertEquals("محاسبة", header(drawer, R.id.tv_position));
        ExpandableListView rows = drawer.findViewById(R.id.expandable_list_view);
        // Group 8 is the language row; under Arabic it offers the other language.
        assertEquals("الإنجليزية", rows.getExpandableListAdapter().getGroup(8));
        drawer.findViewById(R.id.iv_request).performClick();
        Activity requests = next(drawer);
        Spinner types = requests.findViewById(R.id.sp_vacation);
        // The leave-type spinner fills from the server, so the test waits until it holds more than
        // one entry before reading the translated item.
        waitFor(() -> types.getCount() > 1);
        assertEquals("إجازة سنوية", types.getItemAtPosition(1));

        // Clicking the language row on the drawer leads through one started screen to a new
        // drawer, hence next is applied twice.
        rows.performItemClick(null, 8, 8);
        drawer = drawer(next(drawer));
        assertEquals("Accountant", header(drawer, R.id.tv_position));
        // The list is fetched again from the new drawer, since the old reference belongs to the
        // replaced screen.
        rows = drawer.findViewById(R.id.expandable_list_view);
        assertEquals("Arabic", rows.getExpandableListAdapter().getGroup(8));
    }

    @Test
    public void signOutFromDrawerRowAndNavItemShowsLogin() throws Exception {
        storeLogin(server, "1001", "pass123");
        Activity drawer = startApp();
        ((ExpandableListView) drawer.findViewById(R.id.expandable_list_view)).performItemClick(null, 9, 9);
        assertTrue(next(drawer) instanceof Activity_Login);
        // A second start also lands on login, showing that signing out cleared the stored login.
        assertTrue(startApp() instanceof Activity_Login);

        storeLogin(server, "1001", "pass123");
        drawer = startApp();
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        assertTrue(next(drawer) instanceof Activity_Login);
        // The menu-item sign-out also leaves getUserLoginDetails returning null.
        assertEquals(null, MyAppPreference.getInstance(drawer).getUserLoginDetails());
    }
}
