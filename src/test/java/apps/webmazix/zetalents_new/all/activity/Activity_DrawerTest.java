/*
 * Robolectric tests of the main drawer screen that opens after a stored login, run against a stub
 * HR server started per test. They check the header's name, position and downloaded photo. They
 * check that every expandable-list row, shortcut icon and navigation item starts the right screen,
 * and on the right pager page where there is one. They also cover the check-in/check-out button,
 * which flips only after confirmation and the server's answer. The geofence tests check that the
 * branch fence is registered only with location permission and valid coordinates, that an enter
 * event posts a notification, and that location updates stop when the drawer is destroyed.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.geofencing.GeofenceTransitionsIntentService;
import apps.webmazix.zetalents_new.all.webapi.util.WebApiProgressDialog;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class Activity_DrawerTest {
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
    public void headerShowsUserAndEachEntryOpensItsScreenOnItsPage() throws Exception {
        storeLogin(server, "1001", "pass123");
        Activity drawer = startApp();
        View header = ((NavigationView) drawer.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Sara Ahmed", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Accountant", ((TextView) header.findViewById(R.id.tv_position)).getText().toString());
        ImageView photo = header.findViewById(R.id.imageView);
        // The width of 4 is what tells the downloaded picture apart from the placeholder; the main
        // looper is advanced on each poll so queued image results get delivered.
        waitFor(() -> { // files/1001.png, not the 96 px placeholder
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso delivers its batch after 200 ms
            return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 4;
        });

        // {group, child (-1: the group row), screen, page (-1: none)}
        Object[][] rows = {
                {1, -1, Activity_Profile.class, -1}, {5, -1, Activity_ChangeNotification.class, -1},
                {6, -1, Activity_Change_Password.class, -1}, {7, -1, Activity_Push_Notification.class, -1},
                {2, 0, Activity_Inquiry.class, 0}, {2, 1, Activity_Inquiry.class, 1},
                {3, 0, TransactionActivity.class, 0}, {3, 1, TransactionActivity.class, 1}, {3, 2, TransactionActivity.class, 2},
                {3, 3, TransactionActivity.class, 3}, {3, 4, TransactionActivity.class, 4},
                {4, 0, RequestActivity.class, 0}, {4, 1, RequestActivity.class, 1}, {4, 2, RequestActivity.class, 2},
                {4, 3, RequestActivity.class, 3}, {4, 4, RequestActivity.class, 4}, {4, 5, RequestActivity.class, 5}};
        ExpandableListView list = drawer.findViewById(R.id.expandable_list_view);
        // Each row expands its group first, because a child has no flat-list position while its
        // group is collapsed.
        for (Object[] row : rows) {
            int group = (int) row[0], child = (int) row[1], page = (int) row[3];
            list.expandGroup(group);
            // Group rows are packed with getPackedPositionForGroup and child rows with
            // getPackedPositionForChild; both are converted to the flat index that
            // performItemClick expects.
            list.performItemClick(null, list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                    : ExpandableListView.getPackedPositionForChild(group, child)), 0);
            // peekNextStartedActivity leaves the intent queued, so next(drawer) can still build
            // the screen for the last-page case below.
            Intent intent = shadowOf(drawer).peekNextStartedActivity();
            assertEquals(((Class<?>) row[2]).getName(), intent.getComponent().getClassName());
            if (page >= 0) {
                assertEquals(String.valueOf(page), intent.getStringExtra(Constant.PAGE_NUMBER));
            }
            // Only the last child of a paged group is actually opened, once per group; for example
            // group 3 has five children, so only child 4 builds TransactionActivity and checks
            // that its pager shows page 4.
            if (page >= 0 && child == list.getExpandableListAdapter().getChildrenCount(group) - 1) { // its last page: open the screen
                Activity screen = next(drawer);
                View pager = screen.findViewById(R.id.pager);
                // Screens use either a pager or a viewpager id, so the lookup falls back from one
                // to the other.
                assertEquals(page, ((ViewPager) (pager != null ? pager : screen.findViewById(R.id.viewpager))).getCurrentItem());
            } else {
                // Consuming the queued intent here keeps the next row's peek from seeing this
                // row's screen.
                shadowOf(drawer).getNextStartedActivity();
            }
        }

        // Clicking the position text is expected to open the profile, just as the profile icon
        // rows do.
        Object[][] icons = {{R.id.iv_inquiry, Activity_Inquiry.class}, {R.id.iv_trans, TransactionActivity.class},
                {R.id.iv_request, RequestActivity.class}, {R.id.iv_notification, Activity_ChangeNotification.class},
                {R.id.tv_position, Activity_Profile.class}};
        for (Object[] icon : icons) {
            drawer.findViewById((int) icon[0]).performClick();
            assertEquals(((Class<?>) icon[1]).getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        }

        Object[][] items = {{R.id.nav_profile, Activity_Profile.class}, {R.id.nav_inquiry, Activity_Inquiry.class},
                {R.id.nav_transaction, TransactionActivity.class}, {R.id.nav_requests, RequestActivity.class},
                {R.id.nav_notifications, Notification_Activity.class}};
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        for (Object[] item : items) {
            // performIdentifierAction runs the menu item's handler directly, without opening the
            // drawer.
            nav.getMenu().performIdentifierAction((int) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void checkInAsksToConfirmThenFlipsTheButton() throws Exception {
        storeLogin(server, "1001", "pass123");
        Activity drawer = startApp();
        // The check-in block stays hidden until the employee's status has loaded, so the test
        // waits for it to become visible.
        waitFor(() -> drawer.findViewById(R.id.ll_in_out).getVisibility() == View.VISIBLE);
        assertEquals("Check In", text(drawer, R.id.tv_in_out));
        assertTrue(shows(drawer, R.drawable.red));

        drawer.findViewById(R.id.ll_in_out).performClick();
        assertEquals("Are you sure you want to check in?", waitForDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(drawer, R.id.tv_in_out).equals("Check Out"));
        assertTrue(shows(drawer, R.drawable.green));
        // The stub records the check-in on employee 1001, where check_type becomes "1".
        assertEquals("1", employee().get("check_type").getAsString());
    }

    @Test
    public void checkedInStatusShowsCheckOutAndARefusalShowsItsMessage() throws Exception {
        storeLogin(server, "1001", "pass123");
        // Set before startApp so the drawer's first status request already reports a check-in.
        employee().addProperty("check_type", "1");
        Activity drawer = startApp();
        waitFor(() -> text(drawer, R.id.tv_in_out).equals("Check Out"));
        assertTrue(shows(drawer, R.drawable.green));

        employee().addProperty("check_type", "2"); // checked out elsewhere meanwhile
        drawer.findViewById(R.id.ll_in_out).performClick();
        assertEquals("Are you sure you want to check out?", waitForDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's refusal message reaches a toast, and the label stays "Check Out" because
        // the flip happens only on success.
        assertEquals("You are already checked out", waitForToast());
        assertEquals("Check Out", text(drawer, R.id.tv_in_out));
    }

    @Test
    public void branchFenceIsRegisteredAndAnEnterEventPostsANotification() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        storeLogin(server, "1001", "pass123");
        // before counts fences left by earlier tests in the same process, so the one added by this
        // start is read at index before; the test polls this one list object for growth.
        List<Geofence> fences = LocationServices.GeofencingApi.getGeofences();
        int before = fences.size();
        startApp();
        waitFor(() -> fences.size() == before + 1);
        Geofence fence = fences.get(before);
        assertEquals(24.7136, fence.getLatitude(), 1e-9); // the seed's branch 1 of company 1
        assertEquals(46.6753, fence.getLongitude(), 1e-9);
        // The fence radius must equal exactly 50, since the tolerance is zero.
        assertEquals(50f, fence.getRadius(), 0f);

        // Only the ENTER transition extra is set; the service is then run through create and a
        // single start command.
        Intent event = new Intent(RuntimeEnvironment.getApplication(), GeofenceTransitionsIntentService.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, event).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waiting for exactly one notification also fails if the event posts more than one.
        waitFor(() -> shadowOf(manager).size() == 1);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You have arrived at your branch", shadowOf(posted).getContentText().toString());
    }

    @Test
    public void withoutLocationPermissionNoFenceIsRegistered() throws Exception {
        // No location permission is granted here, unlike the fence test above.
        storeLogin(server, "1001", "pass123");
        int before = LocationServices.GeofencingApi.getGeofences().size();
        Activity drawer = startApp();
        waitFor(() -> shadowOf(drawer).getLastRequestedPermission() != null); // asked once the fence is ready
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(drawer).getLastRequestedPermission().requestedPermissions[0]);
        // The request alone must not register a fence; the count has to stay at its starting
        // value.
        assertEquals(before, LocationServices.GeofencingApi.getGeofences().size());
    }

    /** A drawer built on its own, with location allowed; Splash only applies the stored server address. */
    private ActivityController<Activity_Drawer> drawerWithLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        storeLogin(server, "1001", "pass123");
        Robolectric.buildActivity(Splash.class).setup();
        // setup() drives the drawer through create, start and resume; the controller is returned
        // so a test can later pause, stop and destroy it.
        return Robolectric.buildActivity(Activity_Drawer.class).setup();
    }

    @Test
    public void aBranchWithoutCoordinatesGetsNoFence() throws Exception {
        // Blanking the first branch's latitude leaves it without usable coordinates.
        server.data().getAsJsonArray("branches").get(0).getAsJsonObject().addProperty("latitude", "");
        int before = LocationServices.GeofencingApi.getGeofences().size();
        drawerWithLocation();
        waitFor(() -> !WebApiProgressDialog.getInstance().isShowing()); // the branch list has come
        // One more second of main-looper time gives any delayed fence registration the chance to
        // run before the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, LocationServices.GeofencingApi.getGeofences().size());
    }

    @Test
    public void leavingTheDrawerEndsItsLocationUpdates() throws Exception {
        ActivityController<Activity_Drawer> drawer = drawerWithLocation();
        LocationManager manager = (LocationManager) drawer.get().getSystemService(Context.LOCATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getLocationUpdateListeners().isEmpty()); // no last location yet
        // After the full teardown, no location update listener may remain on the LocationManager.
        drawer.pause().stop().destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    private JsonObject employee() {
        // Returns the object inside the stub's own data, so addProperty on it changes what the
        // server answers; the check-in tests rely on this.
        return server.data().getAsJsonObject("employees").getAsJsonObject("1001");
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so this identity comparison
     * tells which resource the button image currently shows.
     */
    private static boolean shows(Activity activity, int drawable) {
        return ((ImageView) activity.findViewById(R.id.iv_button)).getDrawable().getConstantState()
                == activity.getResources().getDrawable(drawable).getConstantState();
    }
}
