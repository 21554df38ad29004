/*
 * Drives the parent fee screens under Robolectric against the stub server held by the school rule.
 * Each test opens a dashboard tile with openTile and start, waits with idleUntil for the
 * asynchronous load, then reads views by id. The helpers text, row and item turn views and list
 * positions into strings or bound rows. popup returns the application's latest popup window, so a
 * test that expects a new popup first captures the current one and then waits for a different
 * window that is showing. Several tests change or remove one stub record before starting the
 * screen to reach the empty and missing-data branches, then check the values the screen sent in
 * its requests.
 */
package com.alledor.entab.feesleave;

import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.FeeDetails;
import com.alledor.entab.ui.FeeDueSummary;
import com.alledor.entab.ui.FeeSummary;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.Webfee;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The parent's fee summary, paid fees and receipts, dues and online payment. */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

    /**
     * JUnit builds a new test instance for each test method, and with it a new rule.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Casts to TextView, so the id must name a TextView or a subclass inside root; an id that
     * matches no view gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view in the activity's window is found.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Only the most recent popup Robolectric knows of; it may be stale or already dismissed, so
     * callers compare it with an earlier reference and check isShowing.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Row i of a list in a popup, as the list would show it. */
    private static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        // Passes no view to recycle, so the adapter builds a row just for this call, separate from
        // anything on screen.
        return adapter.getView(i, null, list);
    }

    private static View item(RecyclerView list, int i) {
        // RecyclerView only keeps holders near the visible range, so the list is scrolled first;
        // findViewHolderForAdapterPosition stays null until position i is bound, which is what the
        // wait polls.
        list.scrollToPosition(i);
        idleUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void feeSummaryShowsInstalmentsAndTotals() {
        FeeSummary summary = start(FeeSummary.class, openTile(school, "Fee Summary"));
        ListView rows = summary.findViewById(R.id.gvfee);
        // The adapter appearing is taken as the sign that the reply has been shown; the totals are
        // read only after it.
        idleUntil(() -> rows.getAdapter() != null);
        assertEquals("60000", text(summary, R.id.tvSumTotalDue));
        assertEquals("30000", text(summary, R.id.tvSumTotalPaid));
        // Net balance is due minus paid in the stub data: 60000 - 30000 = 30000.
        assertEquals("30000", text(summary, R.id.tvSumNetBalance));
        assertEquals(20, rows.getAdapter().getCount());
        View first = row(rows, 0);
        assertEquals("Apr-Jun", text(first, R.id.tvSumMonth));
        assertEquals("Tuition Fee", text(first, R.id.tvNameInstallment));
        assertEquals("12000", text(first, R.id.tvInsMonth));
        // The first value of the first jfeesummary request is 1024, the same id used in the record
        // path jfeesummary/1024.json.
        assertEquals("1024", school.requests("jfeesummary").get(0).values.get(0));
    }

    @Test
    public void emptyFeeSummaryShowsNoResult() {
        // An empty body for this record reaches the no-data branch: the result text becomes
        // visible and the list never gets an adapter.
        school.putRecord("jfeesummary/1024.json", "");
        FeeSummary summary = start(FeeSummary.class, openTile(school, "Fee Summary"));
        idleUntil(() -> summary.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        assertEquals(null, ((ListView) summary.findViewById(R.id.gvfee)).getAdapter());
    }

    @Test
    public void paidFeesShowBreakdownAndReceipt() {
        FeeDetails paid = start(FeeDetails.class, openTile(school, "Paid Fees"));
        RecyclerView list = paid.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = item(list, 1);
        assertEquals("736", text(second, R.id.tvReciptNumber));
        assertEquals("Jul-Sep", text(second, R.id.tvInsMonth));
        assertEquals("Cheque", text(second, R.id.tvInsPayMode));
        assertEquals("15000", text(second, R.id.tvInsAmt));

        PopupWindow before = popup(); // the dashboard's notification popup may be showing

        // The breakdown button should send jfeepaiddetail and open a new popup that lists the fee
        // heads.
        second.findViewById(R.id.btInsButton).performClick();

        // All three checks are needed: the latest popup may still be the earlier one, may be null
        // before any popup exists, or may be created but not yet shown.
        idleUntil(() -> popup() != before && popup() != null && popup().isShowing());
        ListView heads = popup().getContentView().findViewById(R.id.lvFeePopup);
        assertEquals(2, heads.getAdapter().getCount());
        assertEquals("Transport Fee", text(row(heads, 1), R.id.tvLeft));
        assertEquals("3000", text(row(heads, 1), R.id.tvRight));
        // The second value of the detail request is the receipt number 736 shown on the tapped
        // row.
        assertEquals("736", school.requests("jfeepaiddetail").get(0).values.get(1));
        popup().dismiss();

        // After dismissal this window is still the latest popup, so it is kept to tell it apart
        // from the receipt popup that follows.
        PopupWindow details = popup();

        second.findViewById(R.id.Print_Recipt).performClick();

        idleUntil(() -> popup() != details && popup() != null && popup().isShowing());
        View receipt = popup().getContentView();
        ListView lines = receipt.findViewById(R.id.listItemRecipt);
        // Printing sends jMobileFeeReceiptCall with 5012 and jfeereceipt whose third value is the
        // receipt number 736.
        assertEquals("5012", school.requests("jMobileFeeReceiptCall").get(0).values.get(0));
        assertEquals("736", school.requests("jfeereceipt").get(0).values.get(2));
        // Row 0 of the receipt list is a header with name, class and session; row 2 holds a fee
        // head and row 3 the cheque number.
        View header = row(lines, 0);
        assertEquals("Aarav Sharma", text(header, R.id.tvReciptName));
        assertEquals("VII-A", text(header, R.id.tvReciptClass));
        assertEquals("2026-2027", text(header, R.id.tvReciptTitle));
        assertEquals("Transport Fee", text(row(lines, 2), R.id.infleDisCription));
        assertEquals("104522", text(row(lines, 3), R.id.TvRecCheckNumber));
        popup().dismiss();

        // The first row's receipt takes a different path: it starts a PDF view intent whose data
        // ends with /R412.pdf instead of opening a popup, and its receipt call carries 5011.
        item(list, 0).findViewById(R.id.Print_Recipt).performClick();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // removes it from the queue.
        idleUntil(() -> shadowOf(paid).peekNextStartedActivity() != null);
        Intent file = shadowOf(paid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("application/pdf", file.getType());
        assertTrue(file.getData().toString().endsWith("/R412.pdf"));
        assertEquals("5011", school.requests("jMobileFeeReceiptCall").get(1).values.get(0));
    }

    @Test
    public void emptyReceiptSaysSoAndClosesItsSpinner() {
        // Empties the receipt record for 736 so the tap on row 1 hits the not-found path; the last
        // check requires that the latest dialog is no longer showing on that path.
        school.putRecord("jfeereceipt/1024/2026/736.json", "");
        FeeDetails paid = start(FeeDetails.class, openTile(school, "Paid Fees"));
        RecyclerView list = paid.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        item(list, 1).findViewById(R.id.Print_Recipt).performClick();
        idleUntil(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noPaidFeesShowNoResult() {
        // Here an empty JSON array, not an empty body, is the no-paid-fees case.
        school.putRecord("jfeepaid/1024.json", "[]");
        FeeDetails paid = start(FeeDetails.class, openTile(school, "Paid Fees"));
        idleUntil(() -> paid.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) paid.findViewById(R.id.gvfee)).getAdapter());
    }

    @Test
    public void duesShowInstalmentHeads() {
        FeeDueSummary dues = start(FeeDueSummary.class, openTile(school, "Due Fees"));
        RecyclerView list = dues.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View last = item(list, 1);
        assertEquals("Jan-Mar", text(last, R.id.Instal));
        assertEquals("15000", text(last, R.id.Balance));
        PopupWindow before = popup(); // the dashboard's notification popup may be showing
        last.findViewById(R.id.mainlayout).performClick();
        idleUntil(() -> popup() != before && popup() != null && popup().isShowing());
        ListView heads = popup().getContentView().findViewById(R.id.lvFeePopup);
        assertEquals("Tuition Fee", text(row(heads, 0), R.id.tvLeft));
        assertEquals("12000", text(row(heads, 0), R.id.tvRight));
        // The second value of the detail request is the instalment id of the tapped row, 4 for the
        // last row.
        assertEquals("4", school.requests("jfeeduedetail").get(0).values.get(1));
    }

    @Test
    public void dueWithoutDetailsSaysSoAndOtherDuesStillOpen() {
        // Removing the record for instalment 4 makes the tap on row 1 end in a toast; the rest
        // checks that row 0 still opens its popup afterwards.
        school.removeRecord("jfeeduedetail/1024/4.json");
        FeeDueSummary dues = start(FeeDueSummary.class, openTile(school, "Due Fees"));
        RecyclerView list = dues.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        item(list, 1).findViewById(R.id.mainlayout).performClick();
        idleUntil(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        PopupWindow before = popup();
        item(list, 0).findViewById(R.id.mainlayout).performClick();
        idleUntil(() -> popup() != before && popup() != null && popup().isShowing());
        // get(1) is the second detail request, the one for row 0, whose instalment id is 3.
        assertEquals("3", school.requests("jfeeduedetail").get(1).values.get(1));
    }

    @Test
    public void noDuesShowNoResult() {
        // A single row named No Record Found with amount 0 is expected to be treated as no dues,
        // so the result text shows and no adapter is set.
        school.putRecord("jfeedue/1024.json",
                "[{\"InstallmentName\":\"No Record Found\",\"Amt\":\"0\",\"InstallmentID\":\"0\"}]");
        FeeDueSummary dues = start(FeeDueSummary.class, openTile(school, "Due Fees"));
        idleUntil(() -> dues.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) dues.findViewById(R.id.gvfee)).getAdapter());
    }

    @Test
    public void onlinePaymentOpensTheSchoolPayPage() {
        Webfee pay = start(Webfee.class, openTile(school, "Pay Fees"));
        // The WebView shadow records the last loadUrl call, so the URL can be read without loading
        // a page.
        String url = shadowOf((android.webkit.WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the prefix and suffix are checked; the password value after UserPassword= is not.
        assertTrue(url, url.startsWith(school.baseUrl() + "Parent/OnlinePayment.aspx?UserID=GV1024&UserPassword="));
        assertTrue(url, url.endsWith("&AcaStart=2026&Flag=MOnlinePayment&StudentID=1024"));
        assertEquals("Online Payment", text(pay, R.id.tvWelcome));
    }

    @Test
    public void onlinePaymentKeepsAUserIdWithAnAmpersandWhole() {
        // Gives the stub a sign-in under GV&1024; the URL must encode the ampersand as %26 so the
        // id stays one query value instead of splitting into two parameters.
        school.copySignIn("GV1024", "GV&1024", "parent123");
        Webfee pay = start(Webfee.class, openTile(school, "GV&1024", "parent123", "Pay Fees"));
        String url = shadowOf((android.webkit.WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(school.baseUrl() + "Parent/OnlinePayment.aspx?UserID=GV%261024&UserPassword="));
    }

    @Test
    public void schoolWithoutPayUrlHasNoOnlinePayment() {
        // The same school record but with an empty PayUrl; the screen then shows a toast and never
        // calls loadUrl, so the last loaded URL stays null.
        school.putRecord("JgetInstitutenamenew.json",
                "[{\"SchoolID\":\"1\",\"SchoolName\":\"Green Valley Public School\",\"Attendance\":\"Y\","
                        + "\"Fees\":\"Y\",\"Examination\":\"Y\",\"Library\":\"Y\",\"PayUrl\":\"\"}]");
        Webfee pay = start(Webfee.class, openTile(school, "Pay Fees"));
        assertEquals("Service Unavailable.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf((android.webkit.WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
