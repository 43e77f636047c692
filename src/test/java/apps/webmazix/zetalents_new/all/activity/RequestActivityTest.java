/*
 * Tests the six forms of one tabbed request screen (vacation, leave, overtime, business trip, loan
 * and other) against a local HR server, each test opening the screen as employee 1001 through
 * open. The fields screen and form hold the current activity and the view of the selected pager
 * page. tab must run before select, time, type or text, because those helpers search only form. A
 * successful send is checked by assertStored against the last entry in the server's requests
 * array. A refused send is checked by refused, which expects the error views shown, no new dialog
 * and the array still at five entries.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apps.webmazix.zetalents_new.R;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {
    /**
     * Next year, so that every picked date lies after today whenever the tests run.
     */
    private static final int Y = Calendar.getInstance().get(Calendar.YEAR) + 1;
    private HrStubServer server;
    /**
     * Set by open to the activity that the drawer's requests icon started; it stays null until a
     * test calls open.
     */
    private RequestActivity screen;
    /**
     * The view of the pager page that tab last selected.
     */
    private View form;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vacationRequestShowsBalanceAndDayCountAndIsStored() throws Exception {
        open(0);
        // The balances load after the types; the type is picked again once they are in.
        waitFor(() -> {
            select(R.id.sp_vacation, 0);
            select(R.id.sp_vacation, 1);
            return text(R.id.tv_you_have_only).equals("You have only 25 days");
        });
        // The end date is picked first, then the start date; the day count is inclusive, so days
        // 10 to 12 give 3.
        pickDate(form.findViewById(R.id.rl_endDate), Y, 0, 12);
        pickDate(form.findViewById(R.id.rl_startDate), Y, 0, 10);
        assertEquals("3", text(R.id.tv_set_days));
        type(R.id.edt_reason, "Wedding");
        type(R.id.et_notes, "Back on Sunday");
        assertEquals("Your request has been sent successfully", submit(R.id.btn_apply_now));
        // The expected return date is the day after the end date, the 13th, written
        // day/month/year.
        assertStored("kind=vacation type=11 start_date=" + Y + "-01-10 end_date=" + Y + "-01-12 value=3 reason=Wedding"
                + " trx_return_date_expected=13/01/" + Y);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK click's work run on the main looper before the test checks that the screen
        // finished.
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leaveRequestIsStored() throws Exception {
        unnamed("leave"); // it gets no row, and the rows after it keep their own types
        open(1);
        select(R.id.casualLeaveDropDown, 1);
        // Month index 1 is February.
        pickDate(form.findViewById(R.id.ll_leaveDate), Y, 1, 3);
        time(R.id.rl_start_Date, 9, 0);
        assertEquals("", text(R.id.tv_set_days)); // no duration before an end time
        time(R.id.rl_end_Date, 11, 30);
        // 9:00 to 11:30 shows as 02:30.
        assertEquals("02:30", text(R.id.tv_set_days));
        type(R.id.et_reason, "Doctor");
        type(R.id.et_notes, "Clinic");
        assertEquals("Your request has been sent successfully", submit(R.id.btn_apply_now));
        // The stored value is the duration in hours: 2 hours 30 minutes gives 2.5.
        assertStored("kind=leave type=22 start_date=" + Y + "-02-03 start_time=9:00 end_time=11:30 value=2.5");
    }

    @Test
    public void overtimeRequestIsStored() throws Exception {
        unnamed("overtime");
        open(2);
        select(R.id.sp_overTimeTypeDropDown, 1);
        pickDate(form.findViewById(R.id.requestDateLinear), Y, 2, 5);
        time(R.id.fromTime_Linear, 17, 0);
        time(R.id.toTime_Linear, 20, 5);
        // 17:00 to 20:05 is 3 hours 5 minutes, which shows as 03:05 and is stored as 3.08, that is
        // 3 + 5/60 rounded to two places.
        assertEquals("03:05", text(R.id.noOfDaysText));
        type(R.id.reasonEditText, "Closing");
        type(R.id.notesEditText, "Month end");
        assertEquals("Your request has been sent successfully", submit(R.id.btn_Send));
        assertStored("kind=overtime type=32 start_date=" + Y + "-03-05 start_time=17:00 end_time=20:05 value=3.08");
    }

    @Test
    public void businessTripRequestLoadsCitiesOfPickedCountriesAndIsStored() throws Exception {
        open(3);
        select(R.id.sp_fromcountry, 1);
        select(R.id.sp_fromcity, 2);
        select(R.id.sp_tocountry, 2);
        select(R.id.sp_tocity, 1);
        // Each city list belongs to the country picked above it, so these two names show that the
        // lists were loaded for each country.
        assertEquals("Jeddah Dubai", ((Spinner) form.findViewById(R.id.sp_fromcity)).getSelectedItem() + " "
                + ((Spinner) form.findViewById(R.id.sp_tocity)).getSelectedItem());
        select(R.id.sp_travelmethod, 1);
        select(R.id.sp_businesstype, 2);
        pickDate(form.findViewById(R.id.rl_endDate), Y, 3, 4);
        pickDate(form.findViewById(R.id.rl_startDate), Y, 3, 1);
        // Days 1 to 4 count inclusively as 4.
        assertEquals("4", text(R.id.tv_set_days));
        type(R.id.et_ticketprice, "1200");
        type(R.id.et_notes, "Client meeting");
        // A country picked again has no city until its cities come in: the form is sent as soon as
        // the spinner's listener has emptied the old city list, before the new cities can come.
        Spinner cities = form.findViewById(R.id.sp_fromcity);
        ((Spinner) form.findViewById(R.id.sp_fromcountry)).setSelection(2, false);
        // Runs main-looper tasks one at a time, at most 50, and stops as soon as the from-city
        // list is empty, before the new country's cities can arrive.
        for (int task = 0; task < 50 && cities.getAdapter() != null && !cities.getAdapter().isEmpty(); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // With no from-city, send shows that error and stores nothing.
        refused(R.id.btn_apply_now, R.id.tv_fromcity_error);
        // Picking country 1 again reloads its cities so that city 2 can be chosen.
        select(R.id.sp_fromcountry, 1);
        select(R.id.sp_fromcity, 2);
        assertEquals("Your request has been sent successfully", submit(R.id.btn_apply_now));
        // City 102 comes from country 1's list, which shows that the repick took effect.
        assertStored("kind=business_trip type=72 from_country_id=1 from_city_id=102 country_id=2 city_id=201 travel_method=61"
                + " ticket_price=1200 start_date=" + Y + "-04-01 end_date=" + Y + "-04-04 value=4");
    }

    @Test
    public void loanRequestIsStored() throws Exception {
        open(4);
        select(R.id.sp_loantype, 2);
        select(R.id.sp_loanrequesttype, 1);
        pickDate(form.findViewById(R.id.rl_Date), Y, 4, 20);
        type(R.id.et_requestedamount, "3000");
        type(R.id.et_loancount, "6");
        type(R.id.et_reason, "Rent");
        type(R.id.et_notes, "Monthly");
        assertEquals("Your request has been sent successfully", submit(R.id.btn_request_now));
        assertStored("kind=loan type=42 trx_type=51 trx_loan_count=6 start_date=" + Y + "-05-20 value=3000");
    }

    @Test
    public void otherRequestIsStored() throws Exception {
        open(5);
        select(R.id.sp_otherrequesttype, 1);
        pickDate(form.findViewById(R.id.rl_start_Date), Y, 5, 1);
        type(R.id.et_requestedamount, "1");
        type(R.id.et_reason, "Bank");
        type(R.id.et_notes, "English");
        assertEquals("Your request has been sent successfully", submit(R.id.btn_request_now));
        assertStored("kind=other type=81 value=1 reason=Bank notes=English");
    }

    @Test
    public void timeOffFormsShowErrorsOfMissingFieldsAndSendNothing() throws Exception {
        open(0);
        // With nothing filled in, each required field of the vacation form shows its error.
        refused(R.id.btn_apply_now, R.id.tv_selectvacation_error, R.id.tv_startdate_error, R.id.tv_enddate_error,
                R.id.tv_reason_error, R.id.tv_notes_error);
        select(R.id.sp_vacation, 1);
        type(R.id.edt_reason, "Wedding");
        type(R.id.et_notes, "Back on Sunday");
        pickDate(form.findViewById(R.id.rl_startDate), Y, 0, 10);
        // An end date before the start date is refused with a message dialog.
        pickDate(form.findViewById(R.id.rl_endDate), Y, 0, 9);
        assertEquals(screen.getString(R.string.plz_select_another_date), message());
        // OK opens the end date picker again; closing it leaves no end date.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Cancelling the reopened picker leaves no end date, so the next send flags only the end
        // date.
        ShadowDialog.getLatestDialog().cancel();
        refused(R.id.btn_apply_now, R.id.tv_enddate_error);
        tab(1);
        time(R.id.rl_start_Date, 11, 0);
        time(R.id.rl_end_Date, 9, 0);
        // An end time before the start time brings up this message instead of a duration.
        assertEquals("The end time can't be before the start time", message());
        refused(R.id.btn_apply_now, R.id.tv_Casual_error, R.id.tv_selectLeaveDate_error, R.id.tv_reason_error, R.id.tv_notes_error);
        tab(2);
        refused(R.id.btn_Send, R.id.tv_overtime_error, R.id.tv_FromTime_error, R.id.tv_To_Time_error, R.id.tv_Reason_error,
                R.id.tv_Notes_error);
        select(R.id.sp_overTimeTypeDropDown, 1);
        time(R.id.fromTime_Linear, 17, 0);
        time(R.id.toTime_Linear, 18, 0);
        type(R.id.reasonEditText, "Closing");
        type(R.id.notesEditText, "Month end");
        // With every field filled except the date, send shows no error view, and a toast asks for
        // the date instead.
        refused(R.id.btn_Send);
        assertEquals("Please select the overtime date", toastText());
    }

    @Test
    public void tripLoanAndOtherFormsShowErrorsOfMissingFieldsAndSendNothing() throws Exception {
        open(3);
        // A destination country is picked and its city is set to position 0, so the errors below
        // leave out the destination country but still flag the city.
        select(R.id.sp_tocountry, 2);
        select(R.id.sp_tocity, 0);
        refused(R.id.btn_apply_now, R.id.tv_fromcountry_error, R.id.tv_tocity_error, R.id.tv_businesstype_error,
                R.id.tv_selecttravelmethod_error, R.id.tv_startdate_error, R.id.tv_enddate_error, R.id.tv_ticketprice_error,
                R.id.tv_notes_error);
        tab(4);
        refused(R.id.btn_request_now, R.id.tv_loantype_error, R.id.tv_loanrequesttype_error, R.id.tv_date_error,
                R.id.tv_Requestedamount_error, R.id.tv_loancount_error, R.id.tv_reason_error, R.id.tv_notes_error);
        tab(5);
        refused(R.id.btn_request_now, R.id.tv_otherrequesttype_error, R.id.tv_SelectDate_error, R.id.tv_requestedamount_error,
                R.id.tv_reason_error, R.id.tv_notes_error);
    }

    @Test
    public void formsWhoseTypeListsFailedToLoadShowTheTypeErrorAndSendNothing() throws Exception {
        // Without lookups every type list fails to load. Each form below is filled except its
        // type, so sending flags only the type errors.
        server.data().remove("lookups"); // the stand-in fails every type list
        open(1);
        pickDate(form.findViewById(R.id.ll_leaveDate), Y, 1, 3);
        time(R.id.rl_start_Date, 9, 0);
        time(R.id.rl_end_Date, 11, 30);
        type(R.id.et_reason, "Doctor");
        type(R.id.et_notes, "Clinic");
        refused(R.id.btn_apply_now, R.id.tv_Casual_error);
        tab(2);
        pickDate(form.findViewById(R.id.requestDateLinear), Y, 2, 5);
        time(R.id.fromTime_Linear, 17, 0);
        time(R.id.toTime_Linear, 20, 5);
        type(R.id.reasonEditText, "Closing");
        type(R.id.notesEditText, "Month end");
        refused(R.id.btn_Send, R.id.tv_overtime_error);
        tab(4);
        pickDate(form.findViewById(R.id.rl_Date), Y, 4, 20);
        type(R.id.et_requestedamount, "3000");
        type(R.id.et_loancount, "6");
        type(R.id.et_reason, "Rent");
        type(R.id.et_notes, "Monthly");
        // The loan form has two type lists, so both of their errors show.
        refused(R.id.btn_request_now, R.id.tv_loantype_error, R.id.tv_loanrequesttype_error);
        tab(5);
        pickDate(form.findViewById(R.id.rl_start_Date), Y, 5, 1);
        type(R.id.et_requestedamount, "1");
        type(R.id.et_reason, "Bank");
        type(R.id.et_notes, "English");
        refused(R.id.btn_request_now, R.id.tv_otherrequesttype_error);
    }

    /** The stand-in's first type of this kind loses its name. */
    private void unnamed(String kind) {
        server.data().getAsJsonObject("lookups").getAsJsonArray(kind).get(0).getAsJsonObject().addProperty("name", "");
    }

    /** From the app's start with a stored login: the drawer's requests icon, then the tab. */
    private void open(int tab) throws Exception {
        // open runs after any edits a test makes to the server data, since unnamed and the removal
        // of lookups happen before it; the app then loads the edited data.
        storeLogin(server, "1001", "pass123");
        Activity drawer = startApp();
        drawer.findViewById(R.id.iv_request).performClick();
        screen = next(drawer);
        tab(tab);
    }

    private void tab(int tab) {
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(tab);
        idle();
        form = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms and runs the tasks due in that time, such as
        // listener callbacks and posted UI work.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    private void select(int id, int position) {
        Spinner spinner = form.findViewById(id);
        // A spinner whose adapter was dropped keeps its old count, so the adapter's count is asked.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // Robolectric's setSelection(int) tells the listener at once and the layout tells it again.
        spinner.setSelection(position, false);
        idle();
    }

    private void time(int row, int hour, int minute) {
        form.findViewById(row).performClick();
        // The row's click shows a TimePickerDialog; the time is set and OK is pressed, as a user
        // would do.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void type(int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Clicks the send button and answers the message of the result dialog. */
    private String submit(int button) {
        // The dialog shown before the click is remembered, so that a result dialog left from an
        // earlier send is not taken for this one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(button).performClick();
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The progress dialog shown while sending is skipped; only a new, showing,
            // non-progress dialog counts as the result.
            return d != before && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return message();
    }

    private String message() {
        // Reads the message view of the latest dialog, which serves both result dialogs and
        // validation dialogs.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks the send button: the errors show, and no request is sent (no progress dialog, nothing stored). */
    private void refused(int button, int... errors) {
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(button).performClick();
        // Gives validation, and any send it might start, a chance to run before the checks.
        idle();
        for (int error : errors) {
            TextView shown = form.findViewById(error);
            // Each error must be visible and non-empty, and a failure names the view's resource
            // entry, such as tv_notes_error.
            assertTrue(screen.getResources().getResourceEntryName(error), shown.getVisibility() == View.VISIBLE && shown.length() > 0);
        }
        // The same latest dialog means that neither a progress dialog nor a result dialog opened.
        assertSame(before, ShadowDialog.getLatestDialog());
        // The seeded data holds five requests, so a count of five means nothing was added.
        assertEquals(5, server.data().getAsJsonArray("requests").size());
    }

    /** The request the stand-in stored last: the employee's, pending at the approver, with these fields. */
    private void assertStored(String fields) {
        JsonArray requests = server.data().getAsJsonArray("requests");
        // The newest request is the array's last element.
        JsonObject r = requests.get(requests.size() - 1).getAsJsonObject();
        String expected = "employee_code=1001 approver=2001 status=pending " + fields;
        StringBuilder actual = new StringBuilder();
        // For each expected key, the stored value is read, or null when the key is missing, and
        // the pairs are joined in the same order. One assertEquals then shows every difference;
        // for example, a missing value would read value=null.
        for (String field : expected.split(" ")) {
            String key = field.split("=")[0];
            actual.append(' ').append(key).append('=').append(r.has(key) ? r.get(key).getAsString() : null);
        }
        // substring(1) drops the space that leads the first pair.
        assertEquals(expected, actual.substring(1));
    }
}
