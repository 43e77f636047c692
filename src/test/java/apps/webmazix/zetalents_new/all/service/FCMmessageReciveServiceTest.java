/*
 * Hands two data messages straight to the messaging service under Robolectric and checks the
 * notifications it posts. Each notification must carry its message's title and body. Tapping
 * either one, including the older one after a newer one is posted, must start Splash.
 */
package apps.webmazix.zetalents_new.all.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import apps.webmazix.zetalents_new.all.AppTestSupport;
import apps.webmazix.zetalents_new.all.activity.Splash;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class FCMmessageReciveServiceTest {
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void messagePostsNotificationThatOpensSplash() throws Exception {
        // setupService builds the service and runs onCreate before the message is handed in
        // directly.
        FCMmessageReciveService service = Robolectric.setupService(FCMmessageReciveService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Leave request approved", "body", "Your leave was approved.")));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Leave request approved", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your leave was approved.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Robolectric's shadow gives back the Intent the PendingIntent wraps, whose component
        // names the activity a tap would open.
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second push, tapped after the first, still opens the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        // The main looper's clock has moved on before this message, so the two posts do not happen
        // at the same instant.
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Loan approved", "body", "Your loan was approved.")));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Two entries show that the second post did not replace the first notification.
        assertEquals(2, posted.size());
        // Both PendingIntents are sent in posting order, and each send records one started
        // activity. A PendingIntent cancelled by the second post would throw CanceledException
        // here instead.
        posted.get(0).contentIntent.send();
        posted.get(1).contentIntent.send();
        // getNextStartedActivity removes the activities in the order they started, so these two
        // checks match the first and second send.
        assertEquals(Splash.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Splash.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
