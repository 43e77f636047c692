package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class Activity_Change_PasswordTest {
    private HrStubServer server;
    private Activity drawer;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // password() and both tests assume pass123 is the password before any change.
        storeLogin(server, "1001", "pass123");
        drawer = startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a row of the drawer's list (6 change password, 9 sign out) and shows the screen it opens. */
    private <T extends Activity> T drawerRow(int row) {
        ((ExpandableListView) drawer.findViewById(R.id.expandable_list_view)).performItemClick(null, row, row);
        // next waits for the intent the tap started and builds that activity. The caller's
        // declared type decides the cast, so a wrong row fails with a ClassCastException at the
        // assignment.
        return next(drawer);
    }

    private void save(Activity screen, String old, String password, String confirm) {
        type(screen, R.id.et_old_password, old);
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_confirm_new_password, confirm);
        // All three fields are typed before the tap, so each call fully replaces what the previous
        // call left in the form.
        screen.findViewById(R.id.tv_save).performClick();
    }

    /** The error label's text while it shows, else null. */
    private String error(Activity screen, int id) {
        // Returns null for a label that is not visible, so assertNull checks that the label is
        // hidden whatever stale text it still holds.
        return screen.findViewById(id).getVisibility() == View.VISIBLE ? text(screen, id) : null;
    }

    private String password() {
        return server.data().getAsJsonObject("employees").getAsJsonObject("1001").get("password").getAsString();
    }

    @Test
    public void validChangeShowsTheServersMessageClosesAndLoginTakesOnlyTheNewPassword() {
        Activity_Change_Password screen = drawerRow(6);
        save(screen, "pass123", "newpass9", "newpass9");
        // The toast carries the server's reply message; waitForToast keeps idling the main looper
        // until Volley delivers it.
        assertEquals("Password changed successfully", waitForToast());
        assertTrue(screen.isFinishing());
        assertEquals("newpass9", password());

        // Row 9 signs out and lands on the login screen, where the old password is tried first.
        Activity_Login login = drawerRow(9);
        type(login, R.id.et_username, "1001");
        type(login, R.id.et_pwd, "pass123");
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends only on the server's refusal toast and fails after ten seconds if that
        // toast never shows.
        waitFor(() -> "Invalid employee code or password".equals(toastText()));
        type(login, R.id.et_pwd, "newpass9");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen; next then confirms that it opened the
        // drawer.
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof Activity_Drawer);
    }

    @Test
    public void invalidFormsShowTheirErrorsAndTheServersRefusalKeepsTheScreen() {
        Activity_Change_Password screen = drawerRow(6);
        // With every field blank, the old and new labels show their required errors, while the
        // confirm label stays hidden.
        save(screen, "", "", "");
        assertEquals(screen.getString(R.string.passwordrequired), error(screen, R.id.tvErr_old_password));
        assertEquals(screen.getString(R.string.newpwdrequired), error(screen, R.id.tvErr_new_password));
        assertNull(error(screen, R.id.tvErr_confirm_new_password));

        // A new password equal to the old one is refused on the new-password label, and the
        // old-password label is now cleared.
        save(screen, "pass123", "pass123", "pass123");
        assertNull(error(screen, R.id.tvErr_old_password));
        assertEquals(screen.getString(R.string.comparemsg), error(screen, R.id.tvErr_new_password));

        save(screen, "pass123", "newpass9", "newpass8");
        assertNull(error(screen, R.id.tvErr_new_password));
        assertEquals(screen.getString(R.string.pwdnotmatched), error(screen, R.id.tvErr_confirm_new_password));
        // No toast after the three invalid forms shows that none of them produced one.
        assertNull(toastText());

        // This form passes the local checks, so the request goes out. The server refuses the wrong
        // old password, the screen stays open and the stored password is unchanged.
        save(screen, "wrong1", "newpass9", "newpass9");
        assertEquals("The old password is incorrect", waitForToast());
        assertFalse(screen.isFinishing());
        assertEquals("pass123", password());
    }
}
