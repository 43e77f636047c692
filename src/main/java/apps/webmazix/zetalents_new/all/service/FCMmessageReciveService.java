/*
 * Turns each incoming Firebase Cloud Messaging message into a status-bar notification.
 * onMessageReceived passes the message to handlePush. handlePush reads the "title" and "body" keys
 * from the message's data map and hands them to sendNotification_in_bar. That method builds a
 * notification whose tap opens the Splash activity and posts it under a time-based id.
 */
package apps.webmazix.zetalents_new.all.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.Splash;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMmessageReciveService extends FirebaseMessagingService {

    String post_id="";

@Override
public void onMessageReceived(RemoteMessage remoteMessage) {
    handlePush(remoteMessage);
}

@Override
public void onNewToken(String s) {
    super.onNewToken(s);

}


private void handlePush(RemoteMessage remoteMessage) {
    // A key missing from the data map yields null, and that null is passed straight to the builder
    // as title or text.
    sendNotification_in_bar(remoteMessage.getData().get("title"),remoteMessage.getData().get("body"));
}

    private void sendNotification_in_bar(String title, String message) {
        Intent intent;
                    intent = new Intent(this, Splash.class);
                    // CLEAR_TOP makes a tap close any activities above an existing Splash in the
                    // task instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every notification shares request code 0 and so this one pending intent, which stays
        // valid after a tap so the other notifications still open the app.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // setDefaults replaces rather than adds, so the later DEFAULT_ALL call overrides the
        // earlier DEFAULT_VIBRATE. Auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.app_icon_latest)
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The current millisecond count cast to int keeps only its low 32 bits, so the id can be
        // negative. Messages that arrive in different milliseconds get different ids and add new
        // notifications rather than replacing earlier ones.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
