/*
 * Tests the forgot-password screen reached from the login screen, against a local HR server
 * started for each test. openForgot sets the company code on the login screen, waits for its
 * result dialog, opens the forgot screen and returns it once the branch list has loaded. fill
 * picks a company and a branch, types the employee code and an email, and presses Done. The tests
 * cover a successful request, a screen whose lists could not load after the server was stopped,
 * and a malformed email.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static apps.webmazix.zetalents_new.all.activity.Activity_ConfigTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The forgot-password screen, opened from the login screen once the company is set up, with its lists loaded. */
    private static Activity openForgot() {
        Activity login = startLogin();
        configure(login, "DEMO");
        // Waiting for the configuration's result dialog makes sure the company is set before the
        // forgot link is used.
        waitForDialogMessage();
        login.findViewById(R.id.btnTvForgetPwd).performClick();
        Activity forgot = next(login);
        Spinner branches = forgot.findViewById(R.id.sp_BranchDropDown);
        // The spinners fill from the server asynchronously, so the screen is returned only after
        // the branch list has items.
        waitFor(() -> branches.getCount() > 0);
        return forgot;
    }

    private static void fill(Activity forgot, String email) {
        ((Spinner) forgot.findViewById(R.id.sp_companyDropDown)).setSelection(1);
        ((Spinner) forgot.findViewById(R.id.sp_BranchDropDown)).setSelection(2);
        type(forgot, R.id.employeeCodeEditText, "1001");
        type(forgot, R.id.emailAddressEditText, email);
        forgot.findViewById(R.id.btn_Done).performClick();
    }

    @Test
    public void listsLoadAndRequestShowsServerMessage() {
        Activity forgot = openForgot();
        Spinner companies = forgot.findViewById(R.id.sp_companyDropDown);
        Spinner branches = forgot.findViewById(R.id.sp_BranchDropDown);
        assertEquals("Demo Trading Co.", companies.getItemAtPosition(1));
        assertEquals("Jeddah Branch", branches.getItemAtPosition(2));
        fill(forgot, "sara@demo.test");
        assertEquals("Password reset instructions were sent to sara@demo.test", waitForDialogMessage());
    }

    @Test
    public void withoutItsListsDoneShowsTheCompanyAndBranchErrors() {
        Activity login = startLogin();
        configure(login, "DEMO");
        waitForDialogMessage();
        // Stopping the server before the screen opens makes its list loads fail, so the
        // slow-internet toast shows and the spinners stay empty.
        server.stop();
        login.findViewById(R.id.btnTvForgetPwd).performClick();
        Activity forgot = next(login);
        assertEquals(forgot.getString(R.string.internetslow), waitForToast());
        type(forgot, R.id.employeeCodeEditText, "1001");
        type(forgot, R.id.emailAddressEditText, "sara@demo.test");
        // With no company or branch to pick, Done shows both of those errors even though the code
        // and email are filled in.
        forgot.findViewById(R.id.btn_Done).performClick();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.tv_company_error).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.tv_branch_error).getVisibility());
    }

    @Test
    public void malformedEmailShowsInvalidEmailError() {
        Activity forgot = openForgot();
        // An address with nothing after the @ fails the format check and shows the invalid-email
        // text.
        fill(forgot, "sara@");
        assertEquals(forgot.getString(R.string.invalidemail), text(forgot, R.id.tv_email_error));
    }
}
