/*
 * Robolectric tests of the company-key configuration screen, which is reached from the login
 * screen's settings icon. A stub HR server is started before each test and stopped after it. The
 * shared configure helper opens the screen, types a key and taps save. One test checks the success
 * dialog and the company, branch and server address that are then stored. The other checks the
 * inline error for an empty key, and the toast and empty preference for a key the server rejects.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class Activity_ConfigTest {
    /**
     * Assigned in setUp from startServer and stopped in tearDown, so each test talks to its own
     * running stub.
     */
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the config screen from the login screen's settings icon, types the company key and taps save. */
    static Activity configure(Activity login, String key) {
        login.findViewById(R.id.ivSettings).performClick();
        Activity config = next(login);
        type(config, R.id.et_companyname, key);
        config.findViewById(R.id.tv_save).performClick();
        return config;
    }

    @Test
    public void knownKeySavesCompanyBranchAndServer() {
        Activity config = configure(startLogin(), "DEMO");
        assertEquals(config.getString(R.string.success), waitForDialogMessage());
        MyAppPreference preference = MyAppPreference.getInstance(config);
        assertEquals("1", preference.getFromPreference("config_comp_id"));
        assertEquals("1", preference.getFromPreference("config_branch_id"));
        assertEquals(server.baseUrl(), preference.getFromPreference("Serverurl"));
        // Saving also rewrites the static WebConstants.BASE_URL to the stub's address plus
        // api2/api.php, besides the Serverurl preference.
        assertEquals(server.baseUrl() + "api2/api.php", WebConstants.BASE_URL);
    }

    @Test
    public void emptyNameShowsErrorAndUnknownKeyShowsToast() {
        Activity config = configure(startLogin(), "");
        assertEquals(View.VISIBLE, config.findViewById(R.id.tv_company_error).getVisibility());
        assertEquals(config.getString(R.string.enterservername), text(config, R.id.tv_company_error));
        // The second attempt reuses the same config screen after the empty-key error instead of
        // reopening it from login.
        type(config, R.id.et_companyname, "NOPE");
        config.findViewById(R.id.tv_save).performClick();
        assertEquals(config.getString(R.string.somethingwentwrong), waitForToast());
        // An empty string for config_comp_id shows that a rejected key stores nothing.
        assertEquals("", MyAppPreference.getInstance(config).getFromPreference("config_comp_id"));
    }
}
