/*
 * Drives the transactions screen through its five tabs, which the tests call leaves, vacations,
 * overtime, raise and loans. The screen is reached from the drawer menu after a stored login for
 * 1001. A test selects a tab with tab(), picks a date range on that page with load() or pickDate,
 * and reads the first list row with row(), which waits for rows to arrive. The tests check the
 * values the HrStubServer returns, that a page still shows its rows after being left or rebuilt,
 * and the toasts for an empty range and a reversed range.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.adapter.PagerAdapter;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {
    private HrStubServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        storeLogin(server, "1001", "pass123");
        Activity drawer = startApp();
        ExpandableListView menu = drawer.findViewById(R.id.expandable_list_view);
        // With only group 3 expanded, flat positions 0 to 3 are the four group headers and
        // position 4 is group 3's first child. Without the expand, position 4 would be another
        // group's header.
        menu.expandGroup(3);
        menu.performItemClick(null, 4, 0);
        screen = next(drawer);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Selects the tab, lets the pager's scroll (which moves as it is drawn) end, answers the page. */
    private View tab(int position) {
        ViewPager pager = screen.findViewById(R.id.pager);
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The scroll is driven here instead of by drawing. After the idled second its time has run
        // out, so the first computeScroll jumps to the target page. The second call finds the
        // scroller finished, completes the scroll and settles the pager.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pager.computeScroll();
        pager.computeScroll();
        // A last short idle lets work posted while completing the scroll run before the page's
        // view is read.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        return ((PagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Picks 2023-12-01 to 2024-06-30, which holds all the stand-in's records of 1001. */
    private static View load(View page) {
        // Months are zero-based as in Calendar, so 11 is December and 5 is June.
        pickDate(page.findViewById(R.id.rl_startDate), 2023, 11, 1);
        pickDate(page.findViewById(R.id.rl_endDate), 2024, 5, 30);
        return page;
    }

    /** Text of the first row's view. */
    private static String row(View page, int id) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Rows come from a server reply, so this waits until the list has laid out at least one
        // child. Only row 0 is read.
        waitFor(() -> list.getChildCount() > 0);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsTheStandInsRecordsOfThePickedRange() {
        View leaves = load(tab(0));
        assertEquals("Personal leave", row(leaves, R.id.tv_suffering_text));
        assertEquals("2", row(leaves, R.id.tv_Set_days));

        View vacations = load(tab(1));
        assertEquals("2024-02-04", row(vacations, R.id.tv_Set_StartTime));
        assertEquals(2, ((RecyclerView) vacations.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        View overtime = load(tab(2));
        assertEquals("3 hour(s)", row(overtime, R.id.tv_hour));
        assertEquals("3", ((TextView) overtime.findViewById(R.id.tv_totalHours)).getText().toString());
        assertEquals("150", ((TextView) overtime.findViewById(R.id.tv_Total_Amount)).getText().toString());

        View raise = load(tab(3));
        TextView after = raise.findViewById(R.id.tv_sar_amount);
        // This amount is filled in by a later reply, so it is polled for rather than read at once.
        waitFor(() -> after.getText().toString().equals("6600"));
        assertEquals("6000", ((TextView) raise.findViewById(R.id.tv_sr_amount)).getText().toString());

        View loans = load(tab(4));
        assertEquals("Personal loan", row(loans, R.id.tv_personalLoan));
        assertEquals("5000", row(loans, R.id.tv_recive_sar_amount));
    }

    @Test
    public void rowsStayAfterTheTabPageIsLeftTwoTabsBehind() {
        // The text is discarded; the call only waits until tab 0 shows its rows.
        row(load(tab(0)), R.id.tv_suffering_text);
        // The test leaves tab 0 for tab 4 and then returns without calling load() again. row()
        // therefore passes only if the page still shows its earlier rows.
        tab(4);
        assertEquals("Personal leave", row(tab(0), R.id.tv_suffering_text));
    }

    @Test
    public void loansListAgainAfterTheirPageViewIsMadeAgain() {
        row(load(tab(4)), R.id.tv_personalLoan);
        FragmentManager fm = ((FragmentActivity) screen).getSupportFragmentManager();
        // This is the tag FragmentPagerAdapter gives a page's fragment, with 4 as the item id, so
        // it finds the loans page.
        Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":4");
        // Detaching and reattaching with commitNow destroys and recreates the fragment's view at
        // once while keeping the fragment. page.getView() below is therefore a new view that must
        // load and list again.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertEquals("Personal loan", row(load(page.getView()), R.id.tv_personalLoan));
    }

    @Test
    public void emptyRangeShowsStandInsMessageAndReversedRangeItsError() {
        View leaves = tab(0);
        // These dates make 1 January to 1 February 2023, which lies outside the range the load()
        // javadoc gives for 1001's records, so the reply holds no rows.
        pickDate(leaves.findViewById(R.id.rl_startDate), 2023, 0, 1);
        pickDate(leaves.findViewById(R.id.rl_endDate), 2023, 1, 1);
        assertEquals("No records found", waitForToast());
        // The end now precedes the start. This error toast is read without waiting, so it must be
        // shown during the pick itself.
        pickDate(leaves.findViewById(R.id.rl_endDate), 2022, 1, 1);
        assertEquals(screen.getString(R.string.end_date_error_msg), toastText());
    }
}
