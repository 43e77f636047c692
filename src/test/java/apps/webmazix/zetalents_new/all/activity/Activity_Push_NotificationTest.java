/*
 * Robolectric tests of the notifications screen opened from the drawer's group 7 row, with a stub
 * server started per test. Employee 1001's two notifications appear in order as list rows. An
 * employee without any gets the server's message in a toast.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class Activity_Push_NotificationTest {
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
    public void drawerRowListsTheEmployeesNotifications() throws Exception {
        storeLogin(server, "1001", "pass123");
        RecyclerView list = openFromDrawer().findViewById(R.id.recycler_view);
        // Rows arrive after the server replies, so the test waits until exactly two are laid out.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Welcome", row(list, 0, R.id.tv_title));
        assertEquals("Your employee self-service account is ready.", row(list, 0, R.id.tv_message));
        assertEquals("Salary slip", row(list, 1, R.id.tv_title));
        assertEquals("Your salary slip for January 2024 is available.", row(list, 1, R.id.tv_message));
    }

    @Test
    public void anEmptyListShowsTheServersMessage() throws Exception {
        // Employee 2001 has no notifications in the stub's data.
        storeLogin(server, "2001", "boss456");
        openFromDrawer();
        assertEquals("No notifications found", waitForToast());
    }

    private static Activity openFromDrawer() {
        Activity drawer = startApp();
        ExpandableListView rows = drawer.findViewById(R.id.expandable_list_view);
        // Group 7 is clicked through its flat position while its group row is not expanded.
        rows.performItemClick(null, rows.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(7)), 0);
        return next(drawer);
    }

    private static String row(RecyclerView list, int position, int id) {
        // getChildAt indexes laid-out rows, so position matches the data index only while every
        // row is on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
