/*
 * Follows the fee screens opened from the management home's fee tile. These are class-wise
 * collection, one class's sections and students, month-wise collection and head-wise totals, plus
 * the defaulter chain from school through fee period and section to students. Each drill-down
 * starts a new activity, which the test builds by hand from the started intent, then waits for its
 * list adapter before reading rows. Values sent to the stub server are checked at each level. Two
 * tests replace a record to cover amounts with decimals and an empty defaulter list.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.open;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.alledor.entab.management_Module.managementActivities.FeeClassWiseDetails;
import com.alledor.entab.management_Module.managementActivities.FeeCollectionActivity;
import com.alledor.entab.management_Module.managementActivities.FeeDefaulterFlow;
import com.alledor.entab.management_Module.managementActivities.FeeDetailsClassWise;
import com.alledor.entab.management_Module.managementActivities.FeeHeadFragment;
import com.alledor.entab.management_Module.managementActivities.FeeStudentWiseDetails;
import com.alledor.entab.management_Module.managementActivities.FeeTab;
import com.alledor.entab.management_Module.managementActivities.ManagementTabClass;
import com.alledor.entab.management_Module.managementActivities.MonthCollectionFragment;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fee collection month-wise and head-wise down to a section, and fee defaulters. */
@RunWith(RobolectricTestRunner.class)
public class ManagementFeeTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Opens the tab screen behind the home's due_dtls tile. Its buttons can appear later, so
     * callers wait for them before tapping.
     */
    private ManagementTabClass feeTile() {
        ManagementMainPage home = home(school);
        return open(home, home.findViewById(R.id.due_dtls), ManagementTabClass.class);
    }

    /**
     * The class tab totals 1845000, with VII at 497500 in row 1. Clicking that row starts
     * FeeCollectionActivity.
     */
    @Test
    public void feeCollectionDownToOneSection() {
        ManagementTabClass tabs = feeTile();
        idleUntil(() -> tabs.findViewById(R.id.btn_asitiiis) != null);
        FeeTab fees = open(tabs, tabs.findViewById(R.id.btn_asitiiis), FeeTab.class);
        idleUntil(() -> fees.<ListView>findViewById(R.id.listNewArriawal) != null);
        ListView classes = fees.findViewById(R.id.listNewArriawal);
        assertEquals("1845000", text(root(fees), R.id.tvtc));
        View vii = row(classes, 1);
        assertEquals("VII", text(vii, R.id.tvIssuiDate));
        assertEquals("497500", text(vii, R.id.tvtc));

        classes.performItemClick(vii, 1, 1);
        Intent next = shadowOf(fees).getNextStartedActivity();
        // Robolectric records the started intent without launching it, so the next screen is built
        // from that intent.
        FeeCollectionActivity collection = Robolectric.buildActivity(FeeCollectionActivity.class, next).setup().get();
        idleUntil(() -> collection.getSupportFragmentManager().findFragmentById(R.id.frame_containered) != null
                && collection.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        // The first collection request sends "1". The second, for section A, sends "7_71" followed
        // by "1".
        assertEquals("1", school.requests("JGetFeeCollection").get(0).values.get(0));
        assertEquals(" Fee Details ( VII )", text(root(collection), R.id.tvWelcome));
        ListView sections = collection.findViewById(R.id.listNewArriawal);
        View sectionA = row(sections, 0);
        assertEquals("VII A", text(sectionA, R.id.Classes));
        assertEquals("248000", text(sectionA, R.id.Amount));

        // Tapping the section's main layout opens the students of VII-A. The student's name is
        // read from the Balance field and the amount from paid_amnt.
        FeeDetailsClassWise students = open(collection, sectionA.findViewById(R.id.mainlayout), FeeDetailsClassWise.class);
        idleUntil(() -> students.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        assertEquals("7_71", school.requests("JGetFeeCollection").get(1).values.get(0));
        assertEquals("1", school.requests("JGetFeeCollection").get(1).values.get(1));
        assertEquals("Apr-Jun Class Wise (VII-A)", text(root(students), R.id.hdr_topic));
        View diya = row(students.findViewById(R.id.lst_vw_fr_emplyee), 1);
        assertEquals("Diya Kapoor", text(diya, R.id.Balance));
        assertEquals("15000", text(diya, R.id.paid_amnt));

        // Tab 1 of the collection screen shows months in the same nested container, and row 2 is
        // May.
        collection.<TabLayout>findViewById(R.id.tabs).getTabAt(1).select();
        idleUntil(() -> collection.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof MonthCollectionFragment
                && collection.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        ListView months = collection.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView()
                .findViewById(R.id.listNewArriawal);
        View may = row(months, 2);
        assertEquals("May", text(may, R.id.monthname));
        assertEquals("127500", text(may, R.id.Amount));

        // Back on the FeeTab activity, tab 1 swaps FeeHeadFragment into R.id.frame. Its own total,
        // 2525500, differs from the class tab's 1845000.
        TabLayout heads = fees.findViewById(R.id.tabs);
        heads.getTabAt(1).select();
        idleUntil(() -> fees.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FeeHeadFragment
                && fees.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        View headList = fees.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
        assertEquals("2525500", text(headList, R.id.tvtc));
        assertEquals("Transport Fee", text(row(headList.findViewById(R.id.listNewArriawal), 1), R.id.tvIssuiDate));
    }

    /**
     * The replaced dashboard record has decimal amounts. 1250.50 plus 75.25 is 1325.75, and both
     * the class tab and the head tab must show that figure with its two decimals. The head list
     * also carries a Grand Total row of 1325.75.
     */
    @Test
    public void feeAmountsWithPaiseAreTotalled() {
        school.putRecord("JGetHODDashboard/default.json", "{\"StudentInfo\":[],\"GetMessageUserID\":[],"
                + "\"DataAnalysis\":[],\"GetUserID\":[],\"LoginDetail\":[],\"Payroll\":[],\"StaffInfo\":[],"
                + "\"FeeHeadDetail\":[{\"HeadName\":\"Tuition Fee\",\"Amount\":\"1250.50\",\"FeeHeadID\":\"1\"},"
                + "{\"HeadName\":\"Late Fine\",\"Amount\":\"75.25\",\"FeeHeadID\":\"4\"},"
                + "{\"HeadName\":\"Grand Total\",\"Amount\":\"1325.75\",\"FeeHeadID\":\"0\"}],"
                + "\"FeeCollection\":[{\"Class\":\"VII\",\"Pay\":\"1250.50\",\"FeeHeadID\":\"1\"},"
                + "{\"Class\":\"VIII\",\"Pay\":\"75.25\",\"FeeHeadID\":\"1\"}]}");
        ManagementTabClass tabs = feeTile();
        idleUntil(() -> tabs.findViewById(R.id.btn_asitiiis) != null);
        FeeTab fees = open(tabs, tabs.findViewById(R.id.btn_asitiiis), FeeTab.class);
        idleUntil(() -> fees.<ListView>findViewById(R.id.listNewArriawal) != null);
        assertEquals("1325.75", text(root(fees), R.id.tvtc));

        fees.<TabLayout>findViewById(R.id.tabs).getTabAt(1).select();
        idleUntil(() -> fees.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof FeeHeadFragment
                && fees.getSupportFragmentManager().findFragmentById(R.id.frame).getView() != null);
        assertEquals("1325.75", text(fees.getSupportFragmentManager().findFragmentById(R.id.frame).getView(), R.id.tvtc));
    }

    /**
     * Opening defaulters shows a popup with a school spinner. Choosing item 1 loads the fee
     * periods, where Oct-Dec owes 195000. VII-A then owes 30000, and its first student owes 15000.
     */
    @Test
    public void feeDefaultersDownToStudents() {
        ManagementTabClass tabs = feeTile();
        idleUntil(() -> tabs.findViewById(R.id.btn_dfltr) != null);
        FeeDefaulterFlow heads = open(tabs, tabs.findViewById(R.id.btn_dfltr), FeeDefaulterFlow.class);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow schools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Spinner pick = schools.getContentView().findViewById(R.id.spnnr1);
        assertEquals("Green Valley Public School", pick.getAdapter().getItem(1));
        pick.setSelection(1);
        // The listener is called directly so that the school choice takes effect at once, without
        // relying on the spinner to dispatch it.
        pick.getOnItemSelectedListener().onItemSelected(pick, null, 1, 1);
        ListView list = heads.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        View octDec = row(list, 0);
        assertEquals("Oct-Dec", text(octDec, R.id.tvIssuiDate));
        assertEquals("195000", text(octDec, R.id.tvtc));

        list.performItemClick(octDec, 0, 0);
        FeeClassWiseDetails classes = Robolectric.buildActivity(FeeClassWiseDetails.class,
                shadowOf(heads).getNextStartedActivity()).setup().get();
        ListView classList = classes.findViewById(R.id.listNewArriawal);
        idleUntil(() -> classList.getAdapter() != null);
        View viiA = row(classList, 0);
        assertEquals("VII-A", text(viiA, R.id.tvIssuiDate));
        assertEquals("30000", text(viiA, R.id.tvtc));

        classList.performItemClick(viiA, 0, 0);
        FeeStudentWiseDetails students = Robolectric.buildActivity(FeeStudentWiseDetails.class,
                shadowOf(classes).getNextStartedActivity()).setup().get();
        ListView names = students.findViewById(R.id.listNewArriawal);
        idleUntil(() -> names.getAdapter() != null);
        // Only the last defaulter request is checked, since the earlier levels make their own. Its
        // third value names the section as "7-71".
        assertEquals("7-71", school.requests("jFeeDefaulterDetails").get(school.requests("jFeeDefaulterDetails").size() - 1).values.get(2));
        assertEquals("Aarav Sharma # 1024", text(row(names, 0), R.id.tvIssuiDate));
        assertEquals("15000", text(row(names, 0), R.id.tvtc));
    }

    /**
     * An empty array replacing the defaulter reply must hide the list and show the status image.
     */
    @Test
    public void noDefaultersShowTheEmptyImage() {
        school.putRecord("jFeeDefaulterDetails/1/2026/0/0.json", "[]");
        ManagementTabClass tabs = feeTile();
        idleUntil(() -> tabs.findViewById(R.id.btn_dfltr) != null);
        FeeDefaulterFlow heads = open(tabs, tabs.findViewById(R.id.btn_dfltr), FeeDefaulterFlow.class);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        Spinner pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.spnnr1);
        // setSelection is skipped here, and the listener call alone starts the load.
        pick.getOnItemSelectedListener().onItemSelected(pick, null, 1, 1);
        idleUntil(() -> heads.findViewById(R.id.listNewArriawal).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, heads.findViewById(R.id.tvStatusMsg).getVisibility());
    }
}
