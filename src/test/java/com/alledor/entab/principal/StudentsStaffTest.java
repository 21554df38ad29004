/*
 * Robolectric tests of the principal's student and staff screens against a stub server. Each test
 * signs in with principal(school) and reaches a screen through a drawer item, a dashboard search
 * or a school module. It then waits on the main looper for views or logged requests and checks the
 * texts shown and the request bodies or values the stub recorded. Refusal tests put a reply with
 * ResponseCode NO before the screen loads and expect its Result text in an alert. The helpers
 * popup, alertMessage, search and tapHeader wrap the steps the tests share, and further helpers
 * come from PrincipalHomeTest, ManagementStudentsTest and SchoolModulesTest.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.management.ManagementStudentsTest.tap;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.Employee_Profile;
import com.alledor.entab.principal_Module.principalActivities.PEmpAttendance;
import com.alledor.entab.principal_Module.principalActivities.PayrollDetail_Principal;
import com.alledor.entab.principal_Module.principalActivities.Payroll_Principal;
import com.alledor.entab.principal_Module.principalActivities.PendingTask_Fragment;
import com.alledor.entab.principal_Module.principalActivities.PrincipalAchievements;
import com.alledor.entab.principal_Module.principalActivities.PrincipalEmp_attendance_m;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetails;
import com.alledor.entab.principal_Module.principalActivities.StaffDirectoryFragment;
import com.alledor.entab.principal_Module.principalActivities.StaffPayrollFragment;
import com.alledor.entab.principal_Module.principalActivities.Staff_leave_history;
import com.alledor.entab.principal_Module.principalActivities.StudentAttendanceRevise;
import com.alledor.entab.principal_Module.principalActivities.Student_Container;
import com.alledor.entab.principal_Module.principalDashbord.Employee_Class;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalDashbord.Student_Class;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The principal's student record (attendance and calendar, exams, health, library, achievements, fee) and employee record (leave, payroll, library), achievements, payroll, staff attendance, directory, pending tasks. */
@RunWith(RobolectricTestRunner.class)
public class StudentsStaffTest {

    /**
     * Each test gets a fresh stub server. Records a screen loads on opening must be put or removed
     * before that screen is reached, while records read later can be changed mid-test, as the exam
     * test does.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * A shared refusal reply. The refusal tests expect its Result text, "No Record Found", to come
     * back from alertMessage.
     */
    private static final String REFUSED = "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No Record Found\"}";

    /**
     * This reads the application's latest popup window. Once a nested popup opens, a new call
     * returns the nested one, and the achievements filter relies on this to reach its class list.
     */
    private static View popup() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The message of the alert shown (progress dialogs, which show none, skipped). */
    private static String alertMessage() {
        // The found text leaves the lambda through a one-element array. Each pass rescans every
        // shown dialog, and anyMatch stops at the first one, in shown order, whose message is
        // non-empty.
        String[] message = new String[1];
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> {
            TextView text = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            message[0] = text == null ? "" : text.getText().toString();
            return !message[0].isEmpty();
        }));
        return message[0];
    }

    /** Types part of a name in a dashboard panel's search and taps the result. */
    private static void search(PrincipalMainPage home, int item, Class<? extends Fragment> panelClass, String typed, String result) {
        // openDrawerItem returns the panel fragment. The panel's own search box is filled, and the
        // result row's card is tapped once its text appears.
        View panel = openDrawerItem(home, item, panelClass).getView();
        ((EditText) panel.findViewById(R.id.edittextsearch)).setText(typed);
        waitForText(panel, result);
        tapRow(panel, result, R.id.card_view);
    }

    /** The header's Back is taken by the screen and its Home opens the principal's home. */
    private static void tapHeader(PrincipalMainPage home, View screen) {
        // performClick returns true only when a click listener ran, so this asserts that Back is
        // handled.
        assertTrue(screen.findViewById(R.id.btnback).performClick());
        screen.findViewById(R.id.btnHome).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second tapHeader in the same
        // test checks a new start.
        assertEquals(PrincipalMainPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studentRecordFromSearchShowsProfileAttendanceAndModules() throws Exception {
        PrincipalMainPage home = principal(school);
        // Typing "Aar" is enough for the student search to list "Aarav Sharma (VII-A)".
        search(home, R.id.p_student, Student_Class.class, "Aar", "Aarav Sharma (VII-A)");
        Student_Container record = follow(home, Student_Container.class);
        waitForText(root(record), "Vikram Sharma");
        // The student details request carries the picked student's ID, 1024, in its JSON body.
        assertEquals("1024", new JSONObject(school.requests("JGetStudentDetails").get(0).body).getString("ID"));
        assertTrue(texts(root(record)).containsAll(List.of("Aarav Sharma", "VII-A", "GV1024")));
        // The record's modules are tapped by adapter position. Each step waits for a text that
        // only that module's reply carries.
        RecyclerView modules = record.findViewById(R.id.opsns);

        // Position 2 loads the student's attendance, and its request carries the same student ID,
        // 1024.
        tap(modules, 2);
        idleUntil(() -> !school.requests("JGetAttendaceDetails").isEmpty());
        assertEquals("1024", new JSONObject(school.requests("JGetAttendaceDetails").get(0).body).getString("StudentID"));
        waitForText(root(record), "Apr");
        record.findViewById(R.id.fullcalender).performClick();
        // The full-calendar button opens a separate activity that loads months through
        // jgetattcal1, whose request is checked by positional values.
        StudentAttendanceRevise calendar = follow(record, StudentAttendanceRevise.class);
        idleUntil(() -> !school.requests("jgetattcal1").isEmpty());
        assertEquals("1024", school.requests("jgetattcal1").get(0).values.get(0));
        waitForText(root(calendar), "December 2026");
        // A month popup closed without a choice leaves the month; each day is counted once, and the graph gets the shown month's days.
        GridView days = calendar.findViewById(R.id.GcalenderView);
        idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() > 7);
        // The December adapter is kept so the wait below can tell when a new month's adapter has
        // replaced it.
        ListAdapter december = days.getAdapter();
        calendar.findViewById(R.id.nextMonthPopup).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        calendar.findViewById(R.id.prevMonth).performClick();
        TextView present = calendar.findViewById(R.id.attcalender_totalpresent);
        // Both conditions are needed. The adapter must be new, and the present count must be
        // filled from the new reply rather than left at 0.
        idleUntil(() -> days.getAdapter() != december && !present.getText().toString().equals("0"));
        // An extra second of looper time lets the remaining delayed work for the new month run
        // before the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 1 is the request made by prevMonth, because the first one loaded December.
        assertEquals("11012026", school.requests("jgetattcal1").get(1).values.get(1));
        assertEquals("10", present.getText().toString());
        calendar.findViewById(R.id.btnattch).performClick();
        Intent graph = shadowOf(calendar).getNextStartedActivity();
        // 30 is the number of days in November, the month prevMonth moved to, so the graph gets
        // the shown month's 10 present days out of 30 rather than December's 31.
        assertEquals(List.of(10, 30), List.of(graph.getIntExtra("TotalPresent", 0), graph.getIntExtra("TotalDays", 0)));

        tap(modules, 3);
        // The exam spinner appears only after the exams module is bound, and it is filled from the
        // reply, so the wait checks both that it exists and that it has 3 entries.
        idleUntil(() -> record.findViewById(R.id.btnLibCategory) != null
                && ((Spinner) record.findViewById(R.id.btnLibCategory)).getAdapter().getCount() == 3);
        ((Spinner) record.findViewById(R.id.btnLibCategory)).setSelection(1);
        waitForText(root(record), "Mathematics");
        // Spinner position 1 requests the exam summary for ExamID 11.
        assertEquals("11", new JSONObject(school.requests("jGetExamSummaryDetails").get(0).body).getString("ExamID"));
        tap(modules, 6);
        waitForText(root(record), "Peanuts");
        tap(modules, 4);
        waitForText(root(record), "The Jungle Book");
        tap(modules, 8);
        waitForText(root(record), "Inter-school quiz");
        tap(modules, 7);
        idleUntil(() -> record.findViewById(R.id.relativepie) != null && record.findViewById(R.id.relativepie).isShown());
        // The pie labels and amounts are read in layout order. Balance 18500 equals the total
        // 37000 minus the 18500 paid, with a fine of 0.
        assertEquals(List.of("Total", "37000", "Paid", "18500", "Fine", "0", "Balance", "18500"), texts(record.findViewById(R.id.relativepie)));
    }

    @Test
    public void failedMarksOfAnotherExamLeaveNoRowsOfTheFirst() {
        // With the default exam-summary record removed, the exam at position 1 (ExamID 11) gets no
        // marks, while position 2 still gets rows, as the waits show.
        school.removeRecord("jGetExamSummaryDetails/default.json");
        PrincipalMainPage home = principal(school);
        search(home, R.id.p_student, Student_Class.class, "Aar", "Aarav Sharma (VII-A)");
        Student_Container record = follow(home, Student_Container.class);
        waitForText(root(record), "Vikram Sharma");
        tap(record.findViewById(R.id.opsns), 3);
        idleUntil(() -> record.findViewById(R.id.btnLibCategory) != null
                && ((Spinner) record.findViewById(R.id.btnLibCategory)).getAdapter().getCount() == 3);
        Spinner exams = record.findViewById(R.id.btnLibCategory);
        RecyclerView marks = record.findViewById(R.id.listNewArriawal);
        exams.setSelection(2);
        // Position 2 is loaded first so that the marks list has rows, which the later, failing
        // load must not leave behind.
        idleUntil(() -> marks.getChildCount() > 0);
        exams.setSelection(1);
        // The wait needs both the logged request for exam 11 and the closed progress dialog, so
        // that the visibility check reads the state after that reply was handled.
        idleUntil(() -> school.requests("jGetExamSummaryDetails").stream().anyMatch(r -> r.body.contains("\"11\""))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, marks.getVisibility());

        // a reply without its marks list fails in parsing, after the lists were cleared
        school.putRecord("jGetExamSummaryDetails/default.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\"}");
        exams.setSelection(2);
        idleUntil(() -> marks.getVisibility() == View.VISIBLE && marks.getChildCount() > 0);
        exams.setSelection(1);
        // The count is at least 2 because the first round already logged one request for exam 11.
        idleUntil(() -> school.requests("jGetExamSummaryDetails").stream().filter(r -> r.body.contains("\"11\"")).count() >= 2
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, marks.getVisibility());
    }

    @Test
    public void refusedStudentRecordShowsTheServersReason() {
        // The refusal is put under the key the student-details request is recorded with, so the
        // search itself still succeeds.
        school.putRecord("JGetStudentDetails/UID=701.json", REFUSED);
        PrincipalMainPage home = principal(school);
        search(home, R.id.p_student, Student_Class.class, "Aar", "Aarav Sharma (VII-A)");
        follow(home, Student_Container.class);
        assertEquals("No Record Found", alertMessage());
    }

    @Test
    public void achievementsFilteredByClass() throws Exception {
        PrincipalMainPage home = principal(school);
        View list = openDrawerItem(home, R.id.p_achievement, PrincipalAchievements.class).getView();
        waitForText(list, "Inter-school quiz");
        // The unfiltered list starts with three achievements.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.listNewArriawal)).getAdapter().getItemCount());
        // This opens the filter popup, which loads the class list.
        list.findViewById(R.id.shortlay).performClick();
        View filter = popup();
        idleUntil(() -> !school.requests("JGetClassList").isEmpty());
        filter.findViewById(R.id.btnSelct_class).performClick();
        // popup() now returns the nested class-list popup. Its adapter must hold both classes
        // before the first one is picked.
        ListView classes = popup().findViewById(R.id.list_PopUp);
        idleUntil(() -> classes.getAdapter().getCount() == 2);
        classes.performItemClick(null, 0, 0);
        filter.findViewById(R.id.btshowHomeWOrk).performClick();
        // The second achievements request is the filtered one. It sends ClassID 7 for the first
        // class in the list.
        idleUntil(() -> school.requests("jGetAchievements").size() == 2);
        assertEquals("7", new JSONObject(school.requests("jGetAchievements").get(1).body).getString("ClassID"));
        RecyclerView rows = list.findViewById(R.id.listNewArriawal);
        // After filtering, the list shows two achievements instead of three.
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        tapHeader(home, list);
    }

    @Test
    public void fullAchievementsPageOffersNextAndAFilterStartsAgain() throws Exception {
        StringBuilder rows = new StringBuilder();
        // This builds 100 achievement rows, which the test treats as a full page and which make
        // the Next button appear.
        for (int i = 0; i < 100; i++) {
            rows.append(i > 0 ? "," : "").append("{\"HeadName\":\"Quiz ").append(i).append("\",\"StudName\":\"Aarav Sharma\",\"StudentID\":\"1024\"}");
        }
        school.putRecord("jGetAchievements/default.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\",\"PersonalDairy\":[" + rows + "]}");
        View list = openDrawerItem(principal(school), R.id.p_achievement, PrincipalAchievements.class).getView();
        View next = list.findViewById(R.id.assignmentbtnNext);
        idleUntil(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        idleUntil(() -> school.requests("jGetAchievements").size() == 2);
        // Next asks for PageNo 1 in the second request.
        assertEquals(1, new JSONObject(school.requests("jGetAchievements").get(1).body).getInt("PageNo"));
        list.findViewById(R.id.shortlay).performClick();
        popup().findViewById(R.id.btshowHomeWOrk).performClick();
        idleUntil(() -> school.requests("jGetAchievements").size() == 3);
        // Applying the filter sends the third request with PageNo 0, so a filter starts again from
        // the first page.
        assertEquals(0, new JSONObject(school.requests("jGetAchievements").get(2).body).getInt("PageNo"));
    }

    @Test
    public void refusedAchievementsShowTheServersReason() {
        school.putRecord("jGetAchievements/default.json", REFUSED);
        View list = openDrawerItem(principal(school), R.id.p_achievement, PrincipalAchievements.class).getView();
        assertEquals("No Record Found", alertMessage());
        ((EditText) list.findViewById(R.id.edittextsearch)).setText("Aa");
        // The clear button appears while there is search text, even though no list was loaded.
        assertEquals(View.VISIBLE, list.findViewById(R.id.donesearch).getVisibility());
    }

    @Test
    public void employeeRecordFromSearchShowsProfileLeavePayrollAndLibrary() throws Exception {
        PrincipalMainPage home = principal(school);
        // Typing "Mee" is enough for the staff search to list "Meera Iyer (GVT207)".
        search(home, R.id.p_staff, Employee_Class.class, "Mee", "Meera Iyer (GVT207)");
        Employee_Profile record = follow(home, Employee_Profile.class);
        waitForText(root(record), "meera.iyer@mail.example");
        // The staff details request carries EmployeeID 58.
        assertEquals("58", new JSONObject(school.requests("JGetStaffDetails").get(0).body).getString("EmployeeID"));
        assertTrue(texts(root(record)).containsAll(List.of("Meera Iyer", "GVT207", "Teaching")));
        RecyclerView modules = record.findViewById(R.id.opsns);

        tap(modules, 1);
        waitForText(root(record), "Oct");
        // second_layout switches the attendance module to its leave tab, which loads the leave
        // list.
        record.findViewById(R.id.second_layout).performClick();
        waitForText(root(record), "Family function in Pune");
        // The leave list request sends three positional values, the last being the same
        // EmployeeID, 58.
        assertEquals(List.of("701", "2026", "58"), school.requests("jgetStaffApplyLeaveList").get(0).values);
        tap(modules, 2);
        // Payroll replaces the module fragment in frm_cntnr, and the test waits for that
        // replacement before checking what was left behind.
        idleUntil(() -> record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StaffPayrollFragment);
        // the attendance tabs' leave list went with them
        assertTrue(record.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof Staff_leave_history));
        waitForText(root(record), "53200");
        tap(modules, 3);
        waitForText(root(record), "Concepts of Physics");
    }

    @Test
    public void refusedEmployeeRecordShowsTheServersReason() {
        // This record key has no qualifier, unlike the student one, so the plain
        // JGetStaffDetails.json reply is refused.
        school.putRecord("JGetStaffDetails.json", REFUSED);
        PrincipalMainPage home = principal(school);
        search(home, R.id.p_staff, Employee_Class.class, "Mee", "Meera Iyer (GVT207)");
        follow(home, Employee_Profile.class);
        assertEquals("No Record Found", alertMessage());
    }

    @Test
    public void payrollMonthsOpenTheMonthsSalaries() {
        PrincipalMainPage home = principal(school);
        SchoolDetails staff = openModule(home, "Staff");
        waitForText(root(staff), "Staff Payroll");
        tapRow(root(staff), "Staff Payroll", R.id.mainhead);
        Payroll_Principal payroll = follow(staff, Payroll_Principal.class);
        ListView months = payroll.findViewById(R.id.listNewArriawal);
        idleUntil(() -> months.getAdapter() != null);
        // getView builds the second month row straight from the adapter, so no layout pass is
        // needed to read or tap it.
        View november = months.getAdapter().getView(1, null, months);
        assertEquals("Nov", ((TextView) november.findViewById(R.id.Instal)).getText().toString());
        november.findViewById(R.id.detailsicon).performClick();
        PayrollDetail_Principal salaries = follow(payroll, PayrollDetail_Principal.class);
        waitForText(root(salaries), "Meera Iyer");
        // The salary request for November names the month as 11-2026 in its path rather than in a
        // body.
        assertTrue(school.requests("JGetSalaryDetails").get(0).path.contains("11-2026"));
    }

    @Test
    public void payrollWithoutMonthsShowsTheEmptyImage() {
        // The dashboard reply with an empty Payroll array gives the payroll screen no months.
        school.putRecord("JGetHODDashboard/default.json", "{\"Payroll\":[]}");
        PrincipalMainPage home = principal(school);
        SchoolDetails staff = openModule(home, "Staff");
        waitForText(root(staff), "Staff Payroll");
        tapRow(root(staff), "Staff Payroll", R.id.mainhead);
        Payroll_Principal payroll = follow(staff, Payroll_Principal.class);
        // the status image shows from the start: wait for the list to be hidden, which only the reply does
        idleUntil(() -> payroll.findViewById(R.id.listNewArriawal).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, payroll.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the day view's search, pickers and counts leave no list at the default 320x470
    public void staffAttendanceForADayAndARange() throws Exception {
        PrincipalMainPage home = principal(school);
        View day = openDrawerItem(home, R.id.p_staff_attendance, PEmpAttendance.class).getView();
        // The day view is ready only once both the Single request is logged and its totals view
        // exists.
        idleUntil(() -> !school.requests("GetStaffAttandancedtl").isEmpty() && home.findViewById(R.id.present_total) != null);
        // The frame container is kept, not the fragment's view. After the range fragment replaces
        // the day fragment, the same container holds its rows.
        View single = home.findViewById(R.id.frame);
        waitForText(single, "Meera Iyer");
        assertEquals("Single", new JSONObject(school.requests("GetStaffAttandancedtl").get(0).body).optString("Type"));
        // The absent total for the day is 1, read from the Single reply.
        assertEquals("1", ((TextView) single.findViewById(R.id.absent_total)).getText().toString());
        tapHeader(home, single);

        // first_layout switches to the range view, which is loaded with Type Multiple in the
        // second request.
        day.findViewById(R.id.first_layout).performClick();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PrincipalEmp_attendance_m);
        waitForText(single, "Emp Code -GVT207");
        assertEquals("Multiple", new JSONObject(school.requests("GetStaffAttandancedtl").get(1).body).optString("Type"));
        tapHeader(home, single);
        RecyclerView rows = single.findViewById(R.id.listNewArriawal);
        // Tapping the present count of the first row opens a popup listing that employee's days.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_present).performClick();
        waitForText(popup(), "01-12-2026");
        JSONObject sent = new JSONObject(school.requests("GetAttDetailsForEmp").get(0).body);
        assertEquals("58", sent.getString("EmployeeID"));
        // StatusID 1 is sent for the present count. The absent count sends 2, as
        // anAbsenceCountWithAZeroDigitOpensItsDays checks.
        assertEquals("1", sent.getString("StatusID"));
        // a search whose last edit was a deletion is cleared by the clear button
        EditText search = single.findViewById(R.id.edittextsearch);
        search.setText("Meer");
        // Deleting the range 3 to 4 removes the final "r", leaving "Mee", so the last edit is a
        // deletion.
        search.getText().delete(3, 4);
        single.findViewById(R.id.donesearch).performClick();
        assertEquals("", search.getText().toString());
    }

    @Test
    public void refusedStaffAttendanceShowsTheServersReason() {
        // Only the Single day load is refused, because the record is keyed on Type=Single.
        school.putRecord("GetStaffAttandancedtl/Type=Single.json", REFUSED);
        PrincipalMainPage home = principal(school);
        openDrawerItem(home, R.id.p_staff_attendance, PEmpAttendance.class);
        assertEquals("No Record Found", alertMessage());
        // with no day loaded, searching keeps the screen
        ((EditText) home.findViewById(R.id.frame).findViewById(R.id.edittextsearch)).setText("Mee");
    }

    @Test
    public void staffDirectoryIsListedAndSearched() throws Exception {
        View directory = openDrawerItem(principal(school), R.id.p_staff_directory, StaffDirectoryFragment.class).getView();
        ListView rows = directory.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> rows.getAdapter() != null);
        shadowOf(rows).populateItems();
        // The first directory page holds three staff and is requested with PageNo "0" as a string.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("0", new JSONObject(school.requests("jGetStaffDirectory").get(0).body).getString("PageNo"));
        ((EditText) directory.findViewById(R.id.edittextsearch)).setText("libr");
        shadowOf(rows).populateItems();
        // "libr" narrows the list to one of the three rows. The assertion message below prints the
        // row texts if the name is missing.
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows).toString(), texts(rows).contains("Priya Nair"));
    }

    @Test
    public void clearingAnEmptiedDirectorySearchShowsEveryone() {
        View directory = openDrawerItem(principal(school), R.id.p_staff_directory, StaffDirectoryFragment.class).getView();
        ListView rows = directory.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> rows.getAdapter() != null);
        ((EditText) directory.findViewById(R.id.edittextsearch)).setText("libr");
        ((EditText) directory.findViewById(R.id.edittextsearch)).setText("");
        // After the search was emptied by typing, the clear button must still bring back all three
        // rows.
        directory.findViewById(R.id.donesearch).performClick();
        assertEquals(3, rows.getAdapter().getCount());
    }

    @Test
    public void refusedStaffDirectoryShowsTheServersReason() {
        school.putRecord("jGetStaffDirectory.json", REFUSED);
        View directory = openDrawerItem(principal(school), R.id.p_staff_directory, StaffDirectoryFragment.class).getView();
        assertEquals("No Record Found", alertMessage());
        // with no page loaded, searching and clearing the search keep the screen
        ((EditText) directory.findViewById(R.id.edittextsearch)).setText("libr");
        directory.findViewById(R.id.donesearch).performClick();
        // The clear button empties the search box even when no page was loaded.
        assertEquals("", ((EditText) directory.findViewById(R.id.edittextsearch)).getText().toString());
    }

    @Test
    public void pendingTasksOpenAnEmployeesTasks() {
        View tasks = openDrawerItem(principal(school), R.id.p_pending_task, PendingTask_Fragment.class).getView();
        waitForText(tasks, "Meera Iyer");
        RecyclerView rows = tasks.findViewById(R.id.listNewArriawal);
        // Tapping the count area of the first employee's row loads and shows that employee's tasks
        // within the same list.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coutlay).performClick();
        idleUntil(() -> texts(tasks).stream().anyMatch(t -> t.contains("Homework not uploaded ( VII-B )")));
    }

    @Test
    public void refusedPendingTasksShowTheServersReason() {
        school.putRecord("GetCheckPendingTask.json", REFUSED);
        View tasks = openDrawerItem(principal(school), R.id.p_pending_task, PendingTask_Fragment.class).getView();
        assertEquals("No Record Found", alertMessage());
        // searching the refused list keeps the screen
        ((EditText) tasks.findViewById(R.id.edittextsearch)).setText("Meera");
        tasks.findViewById(R.id.donesearch).performClick();
        // The search box is still shown after searching and clearing, so the panel stayed open.
        assertTrue(tasks.findViewById(R.id.edittextsearch).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anAbsenceCountWithAZeroDigitOpensItsDays() throws Exception {
        // The Multiple reply gives a single employee with 3 present and an absence count of 10, a
        // count that contains a 0 digit.
        school.putRecord("GetStaffAttandancedtl/Type=Multiple.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\",\"Attendancedetails\":["
                + "{\"EmpID\":\"58\",\"EmpCode\":\"GVT207\",\"EmpName\":\"Meera Iyer\",\"Status\":\"\",\"Present\":\"3\",\"Absent\":\"10\",\"HalfDay\":\"0\",\"LateArrival\":\"0\"}]}");
        PrincipalMainPage home = principal(school);
        View day = openDrawerItem(home, R.id.p_staff_attendance, PEmpAttendance.class).getView();
        idleUntil(() -> home.findViewById(R.id.present_total) != null);
        day.findViewById(R.id.first_layout).performClick();
        View range = home.findViewById(R.id.frame);
        waitForText(range, "Emp Code -GVT207");
        RecyclerView rows = range.findViewById(R.id.listNewArriawal);
        // The absent count of the first row is tapped, and the request it sends carries StatusID
        // 2.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_absent).performClick();
        idleUntil(() -> !school.requests("GetAttDetailsForEmp").isEmpty());
        assertEquals("2", new JSONObject(school.requests("GetAttDetailsForEmp").get(0).body).getString("StatusID"));
    }

    /** Opens Aarav's record on its assignment module and picks the first session, 2025-2026. */
    private void pickTheFirstSessionOnTheAssignments() {
        PrincipalMainPage home = principal(school);
        search(home, R.id.p_student, Student_Class.class, "Aar", "Aarav Sharma (VII-A)");
        Student_Container record = follow(home, Student_Container.class);
        waitForText(root(record), "Vikram Sharma");
        // Position 1 is the assignments module. Its session spinner appears once the module is
        // bound.
        tap(record.findViewById(R.id.opsns), 1);
        Spinner sessions = record.findViewById(R.id.spnnr);
        idleUntil(sessions::isShown);
        // One second of looper time lets the module's pending work finish, so that the selection
        // below is not overwritten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sessions.setSelection(0);
    }

    @Test
    public void firstSessionReloadsTheOpenModule() throws Exception {
        pickTheFirstSessionOnTheAssignments();
        // index 0 is the session 2025-2026; the open module is reloaded for it
        idleUntil(() -> school.requests("JGetAssignmentByAcaYear").stream().anyMatch(r -> r.body.contains("\"Acastart\":2025")));
    }

    @Test
    public void failedSessionReloadSaysSo() {
        // Without the assignment record, the session reload fails, and the test expects a generic
        // alert instead of the server's text.
        school.removeRecord("JGetAssignmentByAcaYear.json");
        pickTheFirstSessionOnTheAssignments();
        assertEquals("Unable to load data. Please try again.", alertMessage());
    }

    @Test
    public void unreadableExamPercentagesShowTheEmptyImage() {
        // a reply without its chart list fails in parsing
        school.putRecord("JGetExamPerformanceChart.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\"}");
        PrincipalMainPage home = principal(school);
        search(home, R.id.p_student, Student_Class.class, "Aar", "Aarav Sharma (VII-A)");
        Student_Container record = follow(home, Student_Container.class);
        waitForText(root(record), "Vikram Sharma");
        // Position 3 is the exams module. Its second_layout tab shows the performance chart that
        // JGetExamPerformanceChart loads.
        tap(record.findViewById(R.id.opsns), 3);
        idleUntil(() -> record.findViewById(R.id.second_layout) != null);
        record.findViewById(R.id.second_layout).performClick();
        // The wait needs both the logged chart request and the closed progress dialog, so that the
        // parsing failure has been handled.
        idleUntil(() -> !school.requests("JGetExamPerformanceChart").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        Fragment tabs = record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr);
        // The performance view sits one level down, in the exam tabs fragment's own child
        // container frm_cntnr11.
        View performance = tabs.getChildFragmentManager().findFragmentById(R.id.frm_cntnr11).getView();
        idleUntil(() -> performance.findViewById(R.id.tvStatusMsg).isShown());
    }

    @Test
    public void twoOpenedEmployeesEachShowTheirOwnTasks() {
        View tasks = openDrawerItem(principal(school), R.id.p_pending_task, PendingTask_Fragment.class).getView();
        // Waiting for the second employee's name makes sure both rows are bound before they are
        // tapped.
        waitForText(tasks, "Rahul Verma");
        RecyclerView rows = tasks.findViewById(R.id.listNewArriawal);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coutlay).performClick();
        // Both rows are expanded one after the other, so each must keep the tasks of its own
        // employee rather than the latest reply.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coutlay).performClick();
        idleUntil(() -> texts(rows.findViewHolderForAdapterPosition(1).itemView).stream().anyMatch(t -> t.contains("Exam marks not entered ( VIII-A )")));
        // Row 0 still shows Meera Iyer's homework task after row 1 loaded its exam-marks task.
        assertTrue(texts(rows.findViewHolderForAdapterPosition(0).itemView).stream().anyMatch(t -> t.contains("Homework not uploaded ( VII-B )")));
    }
}
