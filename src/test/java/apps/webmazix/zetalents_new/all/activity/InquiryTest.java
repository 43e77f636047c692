/*
 * Tests the inquiry screens of employee 1001 against a local HR server. The salary slip screen
 * turns a picked month into a slip page that a WebView loads. The vacation balance page is reached
 * through the drawer's expandable menu, and the PDF viewer has a back button. The login is saved
 * in setUp before any screen opens, and the server is stopped after each test.
 */
package apps.webmazix.zetalents_new.all.activity;

import static apps.webmazix.zetalents_new.all.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import apps.webmazix.zetalents_new.R;
import hrstub.HrStubServer;

@RunWith(RobolectricTestRunner.class)
public class InquiryTest {
    private HrStubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        storeLogin(server, "1001", "pass123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The drawer's inquiry icon starts the salary slip screen, which next returns.
     */
    private static Activity openSalarySlip() {
        Activity drawer = startApp();
        drawer.findViewById(R.id.iv_inquiry).performClick();
        return next(drawer);
    }

    @Test
    public void salarySlipOfPickedMonthOpensTheStandInsPage() throws Exception {
        Activity inquiry = openSalarySlip();
        // Android date pickers count months from zero, so month 2 is March and the label shows 03.
        pickDate(inquiry.findViewById(R.id.rl_Select_Month_Year), 2024, 2, 15);
        assertEquals("2024-03-15", text(inquiry, R.id.tv_month_year_Text));
        inquiry.findViewById(R.id.ll_pdf_view).performClick();
        Activity slip = next(inquiry);
        String url = shadowOf((WebView) slip.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is built from the base URL, the employee code and the picked year and month:
        // employee 1001 and month 3 of 2024 give slips/1001/2024-03.html.
        assertEquals(server.baseUrl() + "slips/1001/2024-03.html", url);
        // Fetching the page itself proves that the URL resolves on the server.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("Salary slip 2024-03"));
    }

    @Test
    public void salarySlipWithoutMonthOrSlipShowsItsError() {
        Activity inquiry = openSalarySlip();
        // Without a picked month, the click shows only the month error.
        inquiry.findViewById(R.id.ll_pdf_view).performClick();
        assertEquals(View.VISIBLE, inquiry.findViewById(R.id.tv_month_year_error).getVisibility());
        // Month 4 is May. The server has no slip for it, so a toast names the month, and the month
        // error is hidden again now that a month is set.
        pickDate(inquiry.findViewById(R.id.rl_Select_Month_Year), 2023, 4, 1);
        inquiry.findViewById(R.id.ll_pdf_view).performClick();
        assertEquals("No salary slip for 2023-05", waitForToast());
        assertEquals(View.GONE, inquiry.findViewById(R.id.tv_month_year_error).getVisibility());
    }

    @Test
    public void vacationBalanceRowShowsNetBalanceAndVacations() {
        Activity drawer = startApp();
        ExpandableListView menu = drawer.findViewById(R.id.expandable_list_view);
        menu.expandGroup(2);
        // Flat position 4 counts group headers and the expanded group's items together; the test
        // expects it to open the vacation inquiry.
        menu.performItemClick(null, 4, 0);
        Activity inquiry = next(drawer);
        // Waits for the server's balance to arrive before the rows are checked.
        waitFor(() -> text(inquiry, R.id.tv_balance).equals("45"));
        RecyclerView rows = inquiry.findViewById(R.id.recycler_view_vacations);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Annual vacation", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_company_id)).getText().toString());
        assertEquals("Sara Ahmed", text(inquiry, R.id.tv_username));

        // Made again, the page lists the vacations once.
        FragmentManager fm = ((FragmentActivity) inquiry).getSupportFragmentManager();
        // Page 1 is found through FragmentPagerAdapter's tag format, and detaching then attaching
        // it rebuilds its view.
        Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        RecyclerView again = page.getView().findViewById(R.id.recycler_view_vacations);
        waitFor(() -> again.getAdapter() != null);
        // One item shows that the rebuilt view did not list the vacations twice.
        assertEquals(1, again.getAdapter().getItemCount());
    }

    @Test
    public void showPdfLoadsItsDocumentAndBackOpensInquiry() {
        String url = server.baseUrl() + "slips/1001/2024-01.html";
        // The viewer is started directly, with the document URL in its salaryPdf extra.
        Activity pdf = Robolectric.buildActivity(ShowPdfActivity.class,
                new Intent().putExtra("salaryPdf", url)).setup().get();
        assertEquals(url, shadowOf((WebView) pdf.findViewById(R.id.webView_pdf)).getLastLoadedUrl());
        pdf.findViewById(R.id.ivBack).performClick();
        // Back starts the inquiry screen and finishes the viewer.
        assertTrue(next(pdf) instanceof Activity_Inquiry);
        assertTrue(pdf.isFinishing());
    }
}
