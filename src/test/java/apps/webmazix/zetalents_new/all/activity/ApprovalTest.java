/*
 * Drives the approver's side of the HR app under Robolectric, against a local HR server from
 * startServer, with employee code 2001's login saved by storeLogin. Two routes are covered. The
 * bell icon leads to a task list and a details screen whose accept and reject buttons open a notes
 * dialog. The drawer's notifications inbox has five tabs, each listing one kind of request with
 * approve, reject and profile actions. Outcomes are read back from the server's JSON "requests"
 * array through server.data(), which is the state the tests and the app share. setUp must run
 * before any screen opens, and tearDown stops the server after each test.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.fragment.BTNoficationFragment;
import apps.webmazix.zetalents_new.all.adapter.Change_Notifcations_Adapter;
import apps.webmazix.zetalents_new.all.fragment.LeavesNoficationFragment;
import apps.webmazix.zetalents_new.all.fragment.LoansNofticationFragment;
import apps.webmazix.zetalents_new.all.fragment.OvertimeNoficationFragment;
import apps.webmazix.zetalents_new.all.fragment.VacationNotificationFragment;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;
import hrstub.HrStubServer;

/** Signed in as the approver 2001; the seed's request 2 is employee 1001's pending vacation. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
    /**
     * Assigned in setUp before each test and stopped in tearDown. The app reaches this server over
     * HTTP, while the tests read and edit its JSON data directly.
     */
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started first so that storeLogin can be given it, and the login is saved
        // before any test calls startApp.
        server = startServer();
        storeLogin(server, "2001", "boss456");
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped after every test.
        server.stop();
    }

    @Test
    public void acceptingTheLastTaskChangesItsStatusAndEmptiesTheList() {
        Activity drawer = startApp();
        // Robolectric records the started intent instead of launching it, so the next line builds
        // the task list from that intent and keeps the controller for the later pause and resume.
        drawer.findViewById(R.id.iv_notification).performClick();
        ActivityController<Activity_ChangeNotification> tasks = Robolectric.buildActivity(
                Activity_ChangeNotification.class, shadowOf(drawer).getNextStartedActivity()).setup();
        RecyclerView list = tasks.get().findViewById(R.id.rv_notification);
        // Rows arrive after a network call, so the test polls until the one seeded pending request
        // is drawn.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Sara Ahmed", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        // next returns the activity that the tapped row started, here the request's details.
        Activity details = next(tasks.get());
        assertEquals("Vacation , Annual vacation", text(details, R.id.tv_requesttype));

        // Accept opens a dialog with a notes field, which is filled before submit is pressed.
        Dialog dialog = openDecision(details, R.id.btn_accept);
        ((TextView) dialog.findViewById(R.id.et_reason)).setText("Enjoy");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Request approved successfully", waitForToast());
        // After a successful decision, the details screen finishes itself.
        assertTrue(details.isFinishing());
        // The server's own record is checked as well as the toast, which proves that the decision
        // reached it.
        assertEquals("approved", status("2"));

        // Pausing and resuming makes the task list load again; with its only request decided, it
        // must now show no rows.
        tasks.pause().resume();
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void emptyNotesShowTheirErrorAndRejectingWithNotesRejects() {
        Activity drawer = startApp();
        drawer.findViewById(R.id.iv_notification).performClick();
        Activity tasks = next(drawer);
        RecyclerView list = tasks.findViewById(R.id.rv_notification);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Activity details = next(tasks);

        Dialog dialog = openDecision(details, R.id.btn_reject);
        // Submitting with empty notes must show the notes error and keep the dialog open rather
        // than send.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_reason_error).getVisibility());
        assertTrue(dialog.isShowing());

        ((TextView) dialog.findViewById(R.id.et_reason)).setText("Month-end closing");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Request rejected successfully", waitForToast());
        assertEquals("rejected", status("2"));
    }

    @Test
    public void aTaskRowReboundToAnOddPlaceTakesTheOddRowsDetailsColour() throws Exception {
        // The added requests give the list a second row at position 1, the odd position to compare
        // against.
        addRequests();
        Activity drawer = startApp();
        drawer.findViewById(R.id.iv_notification).performClick();
        Activity tasks = next(drawer);
        RecyclerView list = tasks.findViewById(R.id.rv_notification);
        waitFor(() -> list.getChildCount() > 1);
        // This is the colour of the details button as drawn for the row bound at position 1.
        int odd = ((TextView) list.getChildAt(1).findViewById(R.id.btn_details)).getCurrentTextColor();
        RecyclerView.ViewHolder even = list.getChildViewHolder(list.getChildAt(0));
        ((Change_Notifcations_Adapter) list.getAdapter()).onBindViewHolder((Change_Notifcations_Adapter.MyViewHolder) even, 1);
        assertEquals(odd, ((TextView) even.itemView.findViewById(R.id.btn_details)).getCurrentTextColor());
    }

    @Test
    public void approvalTabsListEachKindApproveAndRejectWithReason() throws Exception {
        addRequests();
        Activity inbox = openInbox();
        // Expected text for each tab's first row, paired by index with the view that holds it. The
        // overtime tab uses its own type view, and the loan tab shows its amount in the hours
        // view.
        String[] shown = {"Annual vacation", "Personal leave", "Working day overtime", "Training: Client workshop", "2500"};
        int[] shownIn = {R.id.tv_Leave_Type, R.id.tv_Leave_Type, R.id.tv_leavetype, R.id.tv_Leave_Type, R.id.tv_noOfHours};
        for (int tab = 0; tab < 5; tab++) {
            View row = row(inbox, tab);
            assertEquals("Sara Ahmed", ((TextView) row.findViewById(R.id.tv_Leaves_Name)).getText().toString());
            assertEquals(shown[tab], ((TextView) row.findViewById(shownIn[tab])).getText().toString());
        }

        // Approve asks for confirmation in an alert dialog, and its positive button sends the
        // approval.
        row(inbox, 0).findViewById(R.id.tv_approve).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Request approved successfully", waitForDialogMessage());
        assertEquals("approved", status("2"));

        // Tab 4 holds the loan request that addRequests sends, which the tests address as request
        // 13; its reject popup takes a reason.
        AlertDialog popup = openReject(inbox, 4);
        ((TextView) popup.findViewById(R.id.reasonEditText)).setText("Over the limit");
        popup.findViewById(R.id.tv_reject).performClick();
        // The status is polled first because the reject call completes after the click returns.
        waitFor(() -> status("13").equals("rejected"));
        assertEquals("Request rejected successfully", waitForDialogMessage());
        // The reason typed in the popup is stored on the request as its decision notes.
        assertEquals("Over the limit", request("13").get("decision_notes").getAsString());
    }

    @Test
    public void businessTripTabShowsTheServersTripsAgainAfterARevisit() throws Exception {
        addRequests();
        Activity inbox = openInbox();
        // The first row's parent is the trip tab's RecyclerView, kept so that its adapter can be
        // compared across the revisit.
        RecyclerView trips = (RecyclerView) row(inbox, 3).getParent();
        RecyclerView.Adapter<?> shown = trips.getAdapter();
        assertEquals(1, shown.getItemCount());
        // Moving to the loan tab and back makes the trip tab load again, which installs a new
        // adapter.
        row(inbox, 4);
        row(inbox, 3);
        waitFor(() -> trips.getAdapter() != shown);
        // The reloaded adapter still holds the single trip, not a doubled list.
        assertEquals(1, trips.getAdapter().getItemCount());
    }

    @Test
    public void inboxOpenedAtTheLeavesTabListsItsRequests() throws Exception {
        addRequests();
        startApp();
        // The inbox is started directly with a page number extra of "1", and row fails unless the
        // leave tab then draws a row.
        row(Robolectric.buildActivity(Notification_Activity.class,
                new Intent().putExtra(Constant.PAGE_NUMBER, "1")).setup().get(), 1);
    }

    @Test
    public void vacationTabListsItsRequestOnceAfterItsViewIsMadeAgain() {
        Activity inbox = openInbox();
        row(inbox, 0);
        FragmentManager fm = ((FragmentActivity) inbox).getSupportFragmentManager();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the vacation page.
        Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // Detaching and then attaching destroys and rebuilds the page's view while the fragment
        // itself stays.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.recyclerview_LeaveNotification);
        waitFor(() -> list.getAdapter() != null);
        // One item shows that the rebuilt view did not append the request a second time.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyRejectReasonShowsItsErrorAndServerRefusalShowsItsMessage() {
        Activity inbox = openInbox();
        AlertDialog popup = openReject(inbox, 0);
        // A reject with no reason shows the localized reason error and sends nothing, as the still
        // pending status confirms.
        popup.findViewById(R.id.tv_reject).performClick();
        TextView error = popup.findViewById(R.id.tv_Reason_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(inbox.getString(R.string.plsenterreason), error.getText().toString());
        assertEquals("pending", status("2"));

        // Marks request 2 approved in the server data, so the following approval is refused and
        // the app shows the server's message.
        request("2").addProperty("status", "approved");
        row(inbox, 0).findViewById(R.id.tv_approve).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("This request has already been approved", waitForToast());
    }

    @Test
    public void viewProfileShowsTheApplicantsProfileAndKeepsTheLogin() {
        Activity inbox = openInbox();
        row(inbox, 0).findViewById(R.id.tv_viewProfile).performClick();
        Activity profile = next(inbox);
        waitFor(() -> text(profile, R.id.tv_name).equals("Sara Ahmed"));
        assertEquals("Omar Khalid", text(profile, R.id.tv_designation));
        assertEquals("29", text(profile, R.id.tv_age));
        assertEquals("+966500000001", text(profile, R.id.edt_mobileNo));
        assertEquals("sara@demo.test", text(profile, R.id.edt_work_email));
        assertEquals("Olaya St., Riyadh", text(profile, R.id.edt_address));
        // Opening another employee's profile must leave the saved login as the approver's own.
        assertEquals("2001", MyAppPreference.getInstance(profile).getUserLoginDetails().getEmployee_code());
    }

    /**
     * The dialog the button opened is taken as the latest one Robolectric saw shown.
     */
    private Dialog openDecision(Activity details, int button) {
        details.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the inbox through the drawer's menu entry; the navigation view's context is the drawer
     * activity, so next can find the started inbox.
     */
    private Activity openInbox() {
        NavigationView navigation = startApp().findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        return next((Activity) navigation.getContext());
    }

    /**
     * Reject on a tab's first row opens an AlertDialog that holds the reason field and its own
     * reject button.
     */
    private AlertDialog openReject(Activity inbox, int tab) {
        row(inbox, tab).findViewById(R.id.tv_reject).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Shows the tab and answers the first row of its list, once it has loaded. */
    private static View row(Activity inbox, int tab) {
        ((TabLayout) inbox.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // The page classes and list ids are indexed by tab in tab order: vacation, leaves,
        // overtime, business trip and loans. The vacation and leaves pages share one list id.
        Class<?> page = new Class<?>[]{VacationNotificationFragment.class, LeavesNoficationFragment.class,
                OvertimeNoficationFragment.class, BTNoficationFragment.class, LoansNofticationFragment.class}[tab];
        int[] lists = {R.id.recyclerview_LeaveNotification, R.id.recyclerview_LeaveNotification,
                R.id.recyclerview_OverTimeNotification, R.id.recyclerview_BT_Notification, R.id.recyclerview_Loan_Notification};
        // Fragments are matched by class, since the pager can keep several pages attached at once.
        for (Fragment f : ((FragmentActivity) inbox).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(lists[tab]);
                // Blocks until the tab's data has loaded and drawn at least one row.
                waitFor(() -> list.getChildCount() > 0);
                return list.getChildAt(0);
            }
        }
        // Reached only when no attached fragment has the tab's page class.
        throw new AssertionError("no tab " + tab);
    }

    /** Employee 1001's pending leave (10), overtime (11), business trip (12) and loan (13), sent as the request forms send them. */
    private void addRequests() throws Exception {
        // Sent in the order that the ids in the comment above follow; the tests address the loan
        // as request 13.
        send("leave_request", "leave_type=21&start_time=9:00&end_time=11:00&reason=Bank&notes=&leave_date=02/06/2024");
        send("overtime_request", "overtime_type=31&start_time=17:0&end_time=19:0&reason=Audit&notes=&overtime_date=03/06/2024");
        send("business_trip_request", "from_country_id=1&country_id=2&from_city_id=101&city_id=201&travel_method=61"
                + "&application_type=71&ticket_price=900&start_date=2024-06-04&end_date=2024-06-05&notes=Client workshop");
        send("loan_request", "trx_value=2500&trx_loan_count=5&reason=Car repair&notes=&application_type=41&trx_type=51&trx_date=04/06/2024");
    }

    private void send(String apiName, String params) throws Exception {
        // Posts straight to the server's request API without going through the app.
        // setDoOutput(true) makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "api/system_request_api.php").openConnection();
        connection.setDoOutput(true);
        // Fixed company, branch, employee 1001 and language fields come before the parameters of
        // each kind.
        connection.getOutputStream().write(("apiName=" + apiName + "&dream_company_id=1&dream_branch_id=1&employee_code=1001&lang=1&"
                + params).getBytes(StandardCharsets.UTF_8));
        // Reading the response completes the exchange, and the exact success body confirms that
        // the server accepted the request.
        assertEquals("[{\"Result\":\"Your request has been sent successfully\"}]",
                new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private JsonObject request(String id) {
        // Looks the request up by its "id" string and fails the test when no request has that id.
        for (JsonElement r : server.data().getAsJsonArray("requests")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                return r.getAsJsonObject();
            }
        }
        throw new AssertionError("no request " + id);
    }

    private String status(String id) {
        // Answers the stored status, such as pending, approved or rejected, as the tests compare
        // it.
        return request(id).get("status").getAsString();
    }
}
