/*
 * Sends Volley requests through VolleySingleton's queue to an HrStubServer started for each test,
 * and waits on the listener before checking. One test sends a GET with a company key and expects a
 * config whose strCloudFullPath is the server's base URL. The other queues two POSTs at once, each
 * with an activity and the flag set to true, and checks that no dialog is left showing after both
 * answer.
 */
package apps.webmazix.zetalents_new.all.webapi.util;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apps.webmazix.zetalents_new.all.util.VolleySingleton;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {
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
    public void parametersOfAGetGoInItsQuery() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("strCompanyKeyName", "DEMO");
        // A one-slot array lets the anonymous listener, which can only capture effectively final
        // locals, hand the reply back.
        String[] reply = new String[1];
        VolleySingleton.getInstance().addToRequestQueue(new SmartGETWebRequest(WebConstants.CONFIG_URL, params, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = result.toString();
            }

            @Override
            public void onError(VolleyError error) {
                // An error fills the same slot, so the wait ends either way and the JSON parse
                // below fails on the error text instead of timing out.
                reply[0] = String.valueOf(error);
            }
        }));
        waitFor(() -> reply[0] != null);
        assertEquals(server.baseUrl(), new JSONArray(reply[0]).getJSONObject(0).getString("strCloudFullPath"));
    }

    @Test
    public void overlappingRequestsLeaveNoLoadingDialog() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The count sits in a one-element array for the same capture reason. Errors count too, so
        // the wait ends even if a request fails.
        int[] replies = {0};
        OnResponseListener count = new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                replies[0]++;
            }

            @Override
            public void onError(VolleyError error) {
                replies[0]++;
            }
        };
        // Both requests are queued before either can answer, so they are pending together. The
        // first to finish must not leave the other's dialog showing.
        for (int i = 0; i < 2; i++) {
            VolleySingleton.getInstance().addToRequestQueue(new SmartPostWebRequest(server.baseUrl() + "api2/api.php",
                    screen, true, WebApiParams.get_branch_data_Params(), count));
        }
        waitFor(() -> replies[0] == 2);
        // ShadowDialog records every dialog shown, and each must be closed once both replies are
        // in.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
