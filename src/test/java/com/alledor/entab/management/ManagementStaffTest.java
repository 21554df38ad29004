/*
 * Tests the management Staff tab and its payroll tab. staffTab opens the tab from the dashboard's
 * summary tile. From there the staff tests drill down: a category row opens departments
 * (JGetStaffStrengthDetails), a department opens its employees (JGetStaffInfo), and an employee
 * opens a profile (JGetStaffDetails). Several tests rewrite a stub JSON file read from
 * stubs/server/data, or replace a record, before signing in, so the screens see altered server
 * data.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.open;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.shownAlert;
import static com.alledor.entab.management.ManagementStudentsTest.tap;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementActivities.EmployeeStrAtcDepClass;
import com.alledor.entab.management_Module.managementActivities.Employee_Info_mngmt;
import com.alledor.entab.management_Module.managementActivities.Employee_Profile_mngmt;
import com.alledor.entab.management_Module.managementActivities.ManagementTabClass;
import com.alledor.entab.management_Module.managementActivities.PayrollDetail;
import com.alledor.entab.management_Module.managementActivities.PayrollFragment;
import com.alledor.entab.management_Module.managementActivities.RequisitionFragment_mnt;
import com.alledor.entab.management_Module.managementActivities.StaffDetailClass;
import com.alledor.entab.management_Module.managementActivities.StaffProfile_mngmt;
import com.alledor.entab.management_Module.managementActivities.StudentLibrary_mngt;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Staff strength down to one employee's record, and payroll by month. */
@RunWith(RobolectricTestRunner.class)
public class ManagementStaffTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    private ManagementTabClass staffTab() {
        ManagementMainPage home = home(school);
        ManagementTabClass tabs = open(home, home.findViewById(R.id.summary), ManagementTabClass.class);
        assertEquals("Staff", text(root(tabs), R.id.tvWelcome));
        // The tab title is checked first, then the test waits until the staff fragment fills
        // frame_containered, where the category list lives.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof StaffDetailClass);
        return tabs;
    }

    @Test
    public void staffStrengthDownToOneEmployee() throws Exception {
        // The joining timestamp is rewritten to one with no zone offset that falls at midday UTC.
        // The formatted day asserted at the end therefore does not shift under any zone offset
        // smaller than twelve hours.
        school.putRecord("JGetStaffDetails.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/JGetStaffDetails.json")), UTF_8)
                .replace("/Date(1435732200000+0530)/", "/Date(1435752000000)/"));
        ManagementTabClass tabs = staffTab();
        assertEquals("77", text(root(tabs), R.id.active_text));
        ListView categories = tabs.findViewById(R.id.listNewArriawal);
        View teaching = row(categories, 0);
        assertEquals("Teaching", text(teaching, R.id.Instal));
        assertEquals("48", text(teaching, R.id.active_text));

        // The active part of the Teaching row asks for departments with flag A_1. The departed
        // part, used in a later test, sends D_1 instead.
        EmployeeStrAtcDepClass departments = open(tabs, teaching.findViewById(R.id.active_layout), EmployeeStrAtcDepClass.class);
        idleUntil(() -> departments.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        assertEquals("A_1", new JSONObject(school.requests("JGetStaffStrengthDetails").get(0).body).getString("Flag"));
        View maths = row(departments.findViewById(R.id.lst_vw_fr_emplyee), 0);
        assertEquals("Mathematics", text(maths, R.id.Balance));
        assertEquals("12", text(maths, R.id.active_text));

        Employee_Info_mngmt employees = open(departments, maths.findViewById(R.id.moreLayout), Employee_Info_mngmt.class);
        idleUntil(() -> employees.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        // The staff-info request's ID ends with the A_1 flag from the department step.
        assertEquals("1_3-A_1", new JSONObject(school.requests("JGetStaffInfo").get(0).body).getString("ID"));
        ListView names = employees.findViewById(R.id.lst_vw_fr_emplyee);
        assertEquals("Meera Iyer", text(row(names, 0), R.id.tvSearchPublisher));

        // performItemClick simulates tapping the row. Robolectric only records the started intent,
        // so the profile activity is built from that intent by hand.
        names.performItemClick(row(names, 0), 0, 0);
        Intent next = shadowOf(employees).getNextStartedActivity();
        Employee_Profile_mngmt profile = Robolectric.buildActivity(Employee_Profile_mngmt.class, next).setup().get();
        idleUntil(() -> profile.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StaffProfile_mngmt
                && profile.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr).getView() != null);
        // The profile's first JGetStaffDetails request names employee 58, the id carried from the
        // tapped row.
        assertEquals("58", new JSONObject(school.requests("JGetStaffDetails").get(0).body).getString("EmployeeID"));
        assertEquals("Meera Iyer", text(root(profile), R.id.hdr_topic));
        assertEquals("GVT207", text(root(profile), R.id.emp_code));
        assertEquals("01-07-2015", text(root(profile), R.id.jnng_dt));
    }

    @Test
    public void requisitionDatedInUtcShowsItsDate() throws Exception {
        // A requisition with an epoch-millisecond date and no offset is put into the staff
        // details, and the list must show it as the day asserted below.
        school.putRecord("JGetStaffDetails.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/JGetStaffDetails.json")), UTF_8)
                .replace("\"Requisition\": []", "\"Requisition\": [{\"Author\": \"NCERT\", \"Publisher\": \"NCERT\","
                        + " \"Title\": \"Mathematics VII\", \"RequestDate\": \"/Date(1796126400000)/\"}]"));
        ManagementMainPage home = home(school);
        // The profile is opened directly with the IDS, EMPID and EMPNAME extras, skipping the
        // drill-down.
        Employee_Profile_mngmt profile = Robolectric.buildActivity(Employee_Profile_mngmt.class,
                new Intent(home, Employee_Profile_mngmt.class).putExtra("IDS", "S").putExtra("EMPID", "58")
                        .putExtra("EMPNAME", "Meera Iyer")).setup().get();
        idleUntil(() -> profile.<RecyclerView>findViewById(R.id.opsns).getAdapter() != null);
        // Option 3 of the profile's RecyclerView shows the library fragment. Its third layout then
        // loads the requisition list as a child fragment in frm_cntnr11.
        tap(profile.findViewById(R.id.opsns), 3);
        idleUntil(() -> profile.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StudentLibrary_mngt
                && profile.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr).getView() != null);
        Fragment library = profile.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr);
        library.getView().findViewById(R.id.thrd_layout).performClick();
        idleUntil(() -> library.getChildFragmentManager().findFragmentById(R.id.frm_cntnr11) instanceof RequisitionFragment_mnt
                && library.getChildFragmentManager().findFragmentById(R.id.frm_cntnr11).getView() != null);
        ListView rows = library.getChildFragmentManager().findFragmentById(R.id.frm_cntnr11).getView().findViewById(R.id.lst_vw_fr_emplyee);
        assertEquals("01/12/2026", text(row(rows, 0), R.id.tvDueDate));
    }

    @Test
    public void departedStaffByDepartment() throws Exception {
        ManagementTabClass tabs = staffTab();
        View teaching = row(tabs.findViewById(R.id.listNewArriawal), 0);
        EmployeeStrAtcDepClass departments = open(tabs, teaching.findViewById(R.id.departed_layout), EmployeeStrAtcDepClass.class);
        idleUntil(() -> departments.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        assertEquals("D_1", new JSONObject(school.requests("JGetStaffStrengthDetails").get(0).body).getString("Flag"));
        assertEquals("Departed Employee", text(root(departments), R.id.hdr_topic));
        View maths = row(departments.findViewById(R.id.lst_vw_fr_emplyee), 0);
        assertEquals("Mathematics", text(maths, R.id.Balance));
        // The Mathematics row shows one departed employee, and its more layout still opens the
        // employee list.
        assertEquals("1", text(maths, R.id.departed_text));
        open(departments, maths.findViewById(R.id.moreLayout), Employee_Info_mngmt.class);
    }

    @Test
    public void refusedDepartmentsShowTheServersText() {
        // Replacing the default JGetStaffStrengthDetails record makes every department request
        // fail, so opening departments shows the server's text.
        school.putRecord("JGetStaffStrengthDetails/default.json",
                "{\"ResponseCode\":\"Failed\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        ManagementTabClass tabs = staffTab();
        open(tabs, row(tabs.findViewById(R.id.listNewArriawal), 0).findViewById(R.id.active_layout),
                EmployeeStrAtcDepClass.class);
        assertEquals("No Record Found", shownAlert());
    }

    /**
     * The staff tabs sit in the fragment in frame_container. Selecting index 1 swaps the fragment
     * in frame_containered for PayrollFragment.
     */
    private static void payrollTab(ManagementTabClass tabs) {
        TabLayout staffTabs = tabs.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getView().findViewById(R.id.tabs);
        staffTabs.getTabAt(1).select();
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof PayrollFragment);
    }

    @Test
    public void payrollOfAMonth() {
        ManagementTabClass tabs = staffTab();
        payrollTab(tabs);
        ListView months = tabs.findViewById(R.id.listNewArriawal);
        View october = row(months, 0);
        assertEquals("Oct", text(october, R.id.Instal));
        assertEquals("1987500", text(october, R.id.netpay));

        PayrollDetail detail = open(tabs, october.findViewById(R.id.detailsicon), PayrollDetail.class);
        idleUntil(() -> detail.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        // Opening October's detail sends month and year as "10-2026" as the first salary-request
        // value.
        assertEquals("10-2026", school.requests("JGetSalaryDetails").get(0).values.get(0));
        View meera = row(detail.findViewById(R.id.lst_vw_fr_emplyee), 0);
        assertEquals("Meera Iyer", text(meera, R.id.Balance));
        assertEquals("53200", text(meera, R.id.netpay));
    }

    @Test
    public void noPayrollShowsTheEmptyImage() {
        // Every dashboard array is empty, Payroll included, so the payroll fragment shows its
        // status message and hides the month list.
        school.putRecord("JGetHODDashboard/default.json", "{\"StudentInfo\":[],\"GetMessageUserID\":[],"
                + "\"DataAnalysis\":[],\"GetUserID\":[],\"LoginDetail\":[],\"FeeHeadDetail\":[],\"Payroll\":[],"
                + "\"StaffInfo\":[],\"FeeCollection\":[]}");
        ManagementTabClass tabs = staffTab();
        payrollTab(tabs);
        View payroll = tabs.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView();
        assertEquals(View.VISIBLE, payroll.findViewById(R.id.tvStatusMsg).getVisibility());
        assertEquals(View.GONE, payroll.findViewById(R.id.listNewArriawal).getVisibility());
    }
}
