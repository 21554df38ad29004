/*
 * Robolectric tests that walk the fee collection, fee defaulter and transport screens reached from
 * the "Fees" and "Transport" modules of the principal home. openLine chains sign-in,
 * SchoolModulesTest.openModule, a row tap and follow, and each later step waits with idleUntil for
 * text or an adapter count, because data from the stub server arrives asynchronously. Several
 * tests replace or remove a stub record before opening a screen so that a refused, empty or
 * changed response is served. The tests then assert on the shown text and on the values or JSON
 * bodies of the recorded requests.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalHomeTest.follow;
import static com.alledor.entab.principal.PrincipalHomeTest.openDrawerItem;
import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.principal.PrincipalHomeTest.root;
import static com.alledor.entab.principal.PrincipalHomeTest.tapRow;
import static com.alledor.entab.principal.PrincipalHomeTest.texts;
import static com.alledor.entab.principal.PrincipalHomeTest.waitForText;
import static com.alledor.entab.principal.SchoolModulesTest.openModule;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.PFeeClassWiseDetails;
import com.alledor.entab.principal_Module.principalActivities.PFeeCollectionActivity;
import com.alledor.entab.principal_Module.principalActivities.PFeeCollectionReport;
import com.alledor.entab.principal_Module.principalActivities.PFeeDefaulterReport;
import com.alledor.entab.principal_Module.principalActivities.PFeeDetailsClassWise;
import com.alledor.entab.principal_Module.principalActivities.PFeeStudentWiseDetails;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetails;
import com.alledor.entab.principal_Module.principalActivities.TransportActivityPrincipal;
import com.alledor.entab.principal_Module.principalActivities.TransportFinalDetailsPrincipal;
import com.alledor.entab.principal_Module.principalActivities.TransportPrincipalFinal;
import com.alledor.entab.principal_Module.principalActivities.TransportPrincipalMid;
import com.alledor.entab.principal_Module.principalActivities.Transport_FragmentPrincipal;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Fee collection, fee defaulters, bus routes, stops and students. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalFeesTransportTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Opens the line text of the module on the home and follows it to screen. */
    static <T extends Activity> T openLine(StubServerRule school, String module, String line, Class<T> screen) {
        // Each call signs in afresh, so any record change made beforehand applies to this whole
        // chain.
        PrincipalMainPage home = principal(school);
        SchoolDetails details = openModule(home, module);
        // The module's lines load after SchoolDetails opens, so tapping before the text shows
        // would find no row.
        waitForText(root(details), line);
        tapRow(root(details), line, R.id.mainhead);
        // follow skips any activity started by the details screen that is not of the requested
        // class.
        return follow(details, screen);
    }

    /** Waits for a dialog showing text as its message. */
    static void waitForMessage(String text) {
        // Every shown dialog is checked, not only the latest, so the message is still found if
        // another dialog opens after it. A dialog counts only while it is showing, and only when
        // its message view is a TextView whose text equals the given text exactly.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(android.R.id.message) instanceof TextView
                && text.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));
    }

    /** The list's rows once it has count of them, laid out. */
    static ListView rows(Activity activity, int id, int count) {
        ListView list = activity.findViewById(id);
        // The wait needs the exact count, so a list that is still filling, or has extra rows,
        // keeps waiting.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // Robolectric does not lay out list rows by itself; populateItems creates the child views,
        // so getChildAt returns rows that can be clicked.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void feeCollectionByMonthAndHeadDrillsDownToClassAndStudents() {
        // The report first shows the collection by month.
        PFeeCollectionReport report = openLine(school, "Fees", "Fee Collection", PFeeCollectionReport.class);
        waitForText(root(report), "April");
        assertTrue(texts(root(report)).containsAll(List.of("1250000", "July", "2525500")));

        // The stub data gives three month rows, and the first one is tapped.
        ListView months = rows(report, R.id.list_feemonth, 3);
        months.performItemClick(months.getChildAt(0), 0, 0);
        PFeeCollectionActivity classes = follow(report, PFeeCollectionActivity.class);
        waitForText(root(classes), "VII-A");
        // The first collection request sends "4" for the tapped month.
        assertEquals("4", school.requests("JGetFeeCollection").get(0).values.get(0));
        assertTrue(texts(root(classes)).contains("630000"));

        tapRow(root(classes), "VII-A", R.id.mainlayout);
        PFeeDetailsClassWise students = follow(classes, PFeeDetailsClassWise.class);
        waitForText(root(students), "Aarav Sharma");
        // The second request, made for class VII-A, starts with "7_71" and "1".
        assertEquals(List.of("7_71", "1"), school.requests("JGetFeeCollection").get(1).values.subList(0, 2));
        // Tapping the next class on the same classes screen starts another details activity, and
        // follow picks up that new one.
        tapRow(root(classes), "VII-B", R.id.mainlayout);
        waitForText(root(follow(classes, PFeeDetailsClassWise.class)), "Rohan Desai");
        // second_layout switches the classes screen to its other view, where the amount 430000 and
        // the mode "Cheque" appear.
        classes.findViewById(R.id.second_layout).performClick();
        waitForText(root(classes), "430000");
        assertTrue(texts(root(classes)).contains("Cheque"));

        // The report's own second_layout switches from months to fee heads.
        report.findViewById(R.id.second_layout).performClick();
        waitForText(root(report), "Tuition Fee");
        assertTrue(texts(root(report)).contains("505100"));
    }

    @Test
    public void aClassWithoutFeeRecordsShowsNoNullInItsHeader() {
        // Without the record for 7_72, the request for class VII-B gets no data.
        school.removeRecord("JGetFeeCollection/7_72.json");
        PFeeCollectionReport report = openLine(school, "Fees", "Fee Collection", PFeeCollectionReport.class);
        waitForText(root(report), "April");
        ListView months = rows(report, R.id.list_feemonth, 3);
        months.performItemClick(months.getChildAt(0), 0, 0);
        PFeeCollectionActivity classes = follow(report, PFeeCollectionActivity.class);
        waitForText(root(classes), "VII-B");
        tapRow(root(classes), "VII-B", R.id.mainlayout);
        PFeeDetailsClassWise students = follow(classes, PFeeDetailsClassWise.class);
        // The wait ends once the second request is recorded and the latest dialog is closed, so
        // the header has been set before it is read.
        idleUntil(() -> school.requests("JGetFeeCollection").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The header must not show the word "null" when the class has no records.
        assertFalse(((TextView) students.findViewById(R.id.hdr_topic)).getText().toString().contains("null"));
    }

    @Test
    public void rotatedFeeCollectionShowsOneClassList() {
        PFeeCollectionReport report = openLine(school, "Fees", "Fee Collection", PFeeCollectionReport.class);
        ListView months = rows(report, R.id.list_feemonth, 3);
        months.performItemClick(months.getChildAt(0), 0, 0);
        // The activity is built here instead of through follow so that the ActivityController is
        // kept and recreate can be called.
        ActivityController<PFeeCollectionActivity> classes = Robolectric.buildActivity(PFeeCollectionActivity.class,
                shadowOf(report).getNextStartedActivity()).setup();
        waitForText(root(classes.get()), "VII-A");
        // recreate rebuilds the activity the same way a rotation does.
        classes.recreate();
        // Two collection requests means the recreated screen has loaded again.
        idleUntil(() -> school.requests("JGetFeeCollection").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // Running the main looper lets pending fragment work finish before the children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // A frame with exactly one child shows that the reload did not stack a second class list.
        assertEquals(1, ((ViewGroup) classes.get().findViewById(R.id.frm_cntnr)).getChildCount());
    }

    @Test
    public void feeCollectionTotalsAmountsWithPaiseAndListsEveryHeadButTheGrandTotal() {
        // The record gives amounts with paise and lists a head after "Grand Total".
        school.putRecord("GetFeeDetails.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\","
                + "\"FeeCollection\":[{\"Class\":\"April\",\"Pay\":\"1250000.50\",\"FeeHeadID\":\"4\"},{\"Class\":\"July\",\"Pay\":\"675500\",\"FeeHeadID\":\"7\"}],"
                + "\"FeeHeadDetail\":[{\"HeadName\":\"Tuition Fee\",\"Amount\":\"2020400.25\"},{\"HeadName\":\"Grand Total\",\"Amount\":\"2525500.25\"},"
                + "{\"HeadName\":\"Transport Fee\",\"Amount\":\"505100\"}]}");
        PFeeCollectionReport report = openLine(school, "Fees", "Fee Collection", PFeeCollectionReport.class);
        // Worked example: 1250000.50 for April plus 675500 for July gives 1925500.50, so the sum
        // keeps the decimals.
        waitForText(root(report), "1925500.50");
        report.findViewById(R.id.second_layout).performClick();
        waitForText(root(report), "2020400.25");
        // The Grand Total amount is still shown on the heads view.
        assertTrue(texts(root(report)).contains("2525500.25"));
        // Transport Fee comes after Grand Total in the record, so this checks that rows after it
        // are listed; on failure the message shows every text on screen.
        assertTrue(texts(root(report)).toString(), texts(root(report)).contains("Transport Fee"));
    }

    @Test
    public void refusedFeeCollectionShowsTheServersReason() {
        // A ResponseCode of "NO" with a Result text is how a refusal is served.
        school.putRecord("GetFeeDetails.json", "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No fee collected yet.\"}");
        PFeeCollectionReport report = openLine(school, "Fees", "Fee Collection", PFeeCollectionReport.class);
        waitForMessage("No fee collected yet.");
        // Besides the dialog, the tvResult view becomes visible.
        assertEquals(View.VISIBLE, report.findViewById(R.id.tvResult).getVisibility());
    }

    @Test
    public void feeDefaultersByInstallmentClassAndStudent() {
        // Two installment rows are expected, and the first, showing "Oct-Dec", is tapped.
        PFeeDefaulterReport report = openLine(school, "Fees", "Fee Defaulters", PFeeDefaulterReport.class);
        ListView heads = rows(report, R.id.listNewArriawal, 2);
        assertTrue(texts(heads).containsAll(List.of("Oct-Dec", "195000")));
        heads.performItemClick(heads.getChildAt(0), 0, 0);
        PFeeClassWiseDetails classes = follow(report, PFeeClassWiseDetails.class);
        ListView classRows = rows(classes, R.id.listNewArriawal, 2);
        assertTrue(texts(classRows).containsAll(List.of("VII-A", "30000")));
        // The second defaulter request sends "0", "3" and "ClassWise" at indexes 2 to 4.
        assertEquals(List.of("0", "3", "ClassWise"), school.requests("jFeeDefaulterDetails").get(1).values.subList(2, 5));

        classRows.performItemClick(classRows.getChildAt(0), 0, 0);
        PFeeStudentWiseDetails students = follow(classes, PFeeStudentWiseDetails.class);
        ListView studentRows = rows(students, R.id.listNewArriawal, 2);
        // A student row joins the name and a number with " # ".
        assertTrue(texts(studentRows).contains("Aarav Sharma # 1024"));
        // For students the class is sent as "7-71" with a dash, unlike "7_71" in the fee
        // collection requests, along with the same "3" and "StudentWise".
        assertEquals(List.of("7-71", "3", "StudentWise"), school.requests("jFeeDefaulterDetails").get(2).values.subList(2, 5));
    }

    @Test
    public void noDefaultersShowsTheEmptyMark() {
        // An empty JSON array stands for no defaulters.
        school.putRecord("jFeeDefaulterDetails/1/2026/0/0.json", "[]");
        PFeeDefaulterReport report = openLine(school, "Fees", "Fee Defaulters", PFeeDefaulterReport.class);
        // There is no assert; idleUntil fails the test if the mark never shows, as the
        // AssertionError caught in waitForText shows.
        idleUntil(() -> report.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void busRoutesOpenStopsStudentsAndTransportDetails() throws Exception {
        TransportActivityPrincipal routes = openLine(school, "Transport", "Bus Routes", TransportActivityPrincipal.class);
        waitForText(root(routes), "Route 3 Kothrud");
        assertTrue(texts(root(routes)).containsAll(List.of("MH12 AB 4521", "Ramesh Patil")));
        // The first transport request is a JSON body whose Type is "Transport".
        assertEquals("Transport", new JSONObject(school.requests("GetTransportDetails").get(0).body).getString("Type"));

        tapRow(root(routes), "Route 3 Kothrud", R.id.card_view);
        TransportPrincipalMid stops = follow(routes, TransportPrincipalMid.class);
        waitForText(root(stops), "Karve Nagar");
        // Tapping Route 3 sends RouteID "3".
        assertEquals("3", new JSONObject(school.requests("GetTransportDetails").get(1).body).getString("RouteID"));
        tapRow(root(stops), "Lake View", R.id.card_view);
        TransportPrincipalFinal students = follow(stops, TransportPrincipalFinal.class);
        waitForText(root(students), "Diya Kapoor");
        // Tapping the Lake View stop sends StopID "31".
        assertEquals("31", new JSONObject(school.requests("GetTransportDetails").get(2).body).getString("StopID"));

        tapRow(root(students), "Aarav Sharma", R.id.card_view);
        TransportFinalDetailsPrincipal details = follow(students, TransportFinalDetailsPrincipal.class);
        idleUntil(() -> "Sunita Deshmukh".equals(((TextView) details.findViewById(R.id.text_transport_incharge)).getText().toString()));
        // The details request carries the student number "1024" at index 2.
        assertEquals("1024", school.requests("jgettransport").get(0).values.get(2));

        // A new sign-in gives a fresh home whose drawer opens the transport panel.
        PrincipalMainPage home = principal(school);
        View panel = openDrawerItem(home, R.id.p_transport, Transport_FragmentPrincipal.class).getView();
        RecyclerView list = panel.findViewById(R.id.listNewArriawal);
        // The panel is a RecyclerView, so it is waited on by item count, here three routes, rather
        // than through rows().
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        waitForText(panel, "Route 3 Kothrud");
    }

    @Test
    public void refusedRoutesShowTheServersReason() {
        // The routes record is keyed by Type=Transport, matching the Type sent in the first
        // request.
        school.putRecord("GetTransportDetails/Type=Transport.json", "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No bus routes found.\"}");
        TransportActivityPrincipal routes = openLine(school, "Transport", "Bus Routes", TransportActivityPrincipal.class);
        waitForMessage("No bus routes found.");
        // the search box has no routes to filter, and typing in it keeps the screen
        ((EditText) routes.findViewById(R.id.edittextsearch)).setText("Route");
        assertFalse(routes.isFinishing());
    }

    @Test
    public void stopTimesWithoutAnOffsetAreShown() {
        // Both times use the "/Date(millis)/" form with no zone offset.
        school.putRecord("GetTransportDetails/Type=RouteDetails.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\",\"Transport\":["
                + "{\"ID\":\"31\",\"BusRouteName\":\"Route 3 Kothrud\",\"StopName\":\"Lake View\",\"PickUpTime\":\"/Date(1775007600000)/\",\"DropTime\":\"/Date(1775033400000)/\",\"TravelType\":\"Both\"}]}");
        TransportActivityPrincipal routes = openLine(school, "Transport", "Bus Routes", TransportActivityPrincipal.class);
        waitForText(root(routes), "Route 3 Kothrud");
        tapRow(root(routes), "Route 3 Kothrud", R.id.card_view);
        TransportPrincipalMid stops = follow(routes, TransportPrincipalMid.class);
        waitForText(root(stops), "Lake View");
        // The expected text is formatted with the JVM's default zone and the same "hh:mm a"
        // pattern, so the check holds in whatever zone the tests run.
        assertTrue(texts(root(stops)).contains(new SimpleDateFormat("hh:mm a").format(new Date(1775007600000L))));
    }
}
