/*
 * Fetches the current Firebase instance ID token and passes it to sendRegistrationToServer, which
 * only logs that a token arrived and does not log its value.
 */
package apps.webmazix.zetalents_new.all.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

public class MyFirebaseInstanceIDService {
    private static final String TAG = "MyFirebaseInstanceIDService";




    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
            }

    private void sendRegistrationToServer(String token) {
    Log.e(TAG, "sendRegistrationToServer: token received" );
    }
}
