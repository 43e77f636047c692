/*
 * Turns each geofencing event delivered to this IntentService into at most one notification. An
 * event flagged with an error is dropped. An enter or an exit picks the matching string resource,
 * and any other transition type posts nothing. sendNotification builds the notification with
 * default sound, vibration and lights and a tap action that clears itself once used.
 * onHandleIntent runs on the service's worker thread, one intent at a time.
 */
package apps.webmazix.zetalents_new.all.geofencing;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.activity.Splash;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Receives the branch geofence's transitions (registered by Activity_Drawer) and posts a
 * notification that says whether the branch was entered or left; tapping it opens the app.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            return;
        }
        int transition = geofencingEvent.getGeofenceTransition();
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            sendNotification(getString(R.string.geofence_enter));
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            sendNotification(getString(R.string.geofence_exit));
        }
    }

    private void sendNotification(String message) {
        Intent intent = new Intent(this, Splash.class);
        // CLEAR_TOP closes any activities above an existing Splash in the task instead of stacking
        // another Splash on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this PendingIntent usable for a single send.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon_latest)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in milliseconds cast to int. Each call normally gets a new
        // id, so earlier notifications stay instead of being replaced. The cast keeps only the low
        // 32 bits, so the id can be negative.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
