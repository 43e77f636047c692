/*
 * Checks the app's launch path against an HrStubServer that each test starts and stops. With no
 * stored login, startApp() is expected to end on Activity_Login. With a stored login for employee
 * 1001, it is expected to end on Activity_Drawer, and the server's record for 1001 must gain the
 * Firebase token this device reports.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutStoredLoginStartOpensLogin() {
        Activity screen = startApp();
        assertTrue(screen instanceof Activity_Login);
    }

    @Test
    public void withStoredLoginStartRegistersTokenAndOpensDrawer() throws Exception {
        storeLogin(server, "1001", "pass123");
        Activity screen = startApp();
        assertTrue(screen instanceof Activity_Drawer);
        JsonObject employee = server.data().getAsJsonObject("employees").getAsJsonObject("1001");
        // The token may reach the server after startApp() returns, so the test polls the
        // employee's JSON until the field exists before comparing it.
        waitFor(() -> employee.has("fcm_token"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), employee.get("fcm_token").getAsString());
    }
}
