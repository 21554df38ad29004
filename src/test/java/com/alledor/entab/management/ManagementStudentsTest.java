/*
 * Drives the management side of the app under Robolectric against a stub server. Each flow signs
 * in with management credentials, waits for the dashboard fragment, then follows taps from the
 * student tile through class-wise strength, a class's sections, a section's students and one
 * student's record. The shared helpers open each next screen by clicking a view and building
 * whatever Intent the previous Activity queued, so each step needs the step before it to have
 * started exactly that screen. Tests check both the text shown and the request bodies the stub
 * recorded. Some tests swap stub records so the server refuses, fails or answers with unreadable
 * text.
 */
package com.alledor.entab.management;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.management_Module.managementActivities.Feeb4Tab;
import com.alledor.entab.management_Module.managementActivities.LoginTab;
import com.alledor.entab.management_Module.managementActivities.ManagementTabClass;
import com.alledor.entab.management_Module.managementActivities.StudentAchivement_mnt;
import com.alledor.entab.management_Module.managementActivities.StudentDiscipline_mnt;
import com.alledor.entab.management_Module.managementActivities.StudentExamTab_mnt;
import com.alledor.entab.management_Module.managementActivities.StudentExam_mnt;
import com.alledor.entab.management_Module.managementActivities.StudentStrengthDetails_mnt;
import com.alledor.entab.management_Module.managementActivities.StudentTotalStrength_mnt;
import com.alledor.entab.management_Module.managementActivities.Student_Container_mnt;
import com.alledor.entab.management_Module.managementActivities.Student_Performance_mnt;
import com.alledor.entab.management_Module.managementDashbord.ManagementDashBoardMenu;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The management home, its student tile, class strength and one student's record. */
@RunWith(RobolectricTestRunner.class)
public class ManagementStudentsTest {

    /**
     * Each test gets its own stub server. putRecord and removeRecord change what an endpoint
     * answers, and requests(name) lists what was sent to it in order.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Signs in as management and waits for the dashboard fragment the HOD dashboard reply shows. */
    static ManagementMainPage home(StubServerRule school) {
        // signIn runs the sign-in against the stub and returns the Intent the main page is then
        // built from.
        Intent intent = signIn(school, "GVMG01", "manage123");
        ManagementMainPage home = Robolectric.buildActivity(ManagementMainPage.class, intent).setup().get();
        // The dashboard fragment is attached only after the HOD dashboard reply is handled, so
        // returning any earlier would leave callers looking for tiles that are not there yet.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof ManagementDashBoardMenu);
        return home;
    }

    /** Taps a view and builds the Activity it starts. */
    static <T extends Activity> T open(Activity from, View tap, Class<T> type) {
        // performClick must make from start an Activity. getNextStartedActivity removes that
        // Intent from the shadow's queue, so a second call sees the next start. If nothing
        // started, next is null and the getComponent call fails.
        tap.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails at once, with both class names, when the tap started some other screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup takes the Activity through create, start and resume, so its views exist when it is
        // returned.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static View row(ListView list, int position) {
        // Asks the adapter for a fresh row with no convert view, so it works for rows that are not
        // laid out. The result is not attached to the list, so clicking it reaches only listeners
        // the adapter put on that view.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the item at position of a RecyclerView as a finger does (down and up on its centre). */
    public static void tap(RecyclerView list, int position) {
        // scrollToPosition only requests a layout. The wait below polls until the item is actually
        // laid out, because findViewByPosition returns null before that.
        list.scrollToPosition(position);
        idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View item = list.getLayoutManager().findViewByPosition(position);
        // The centre is in the RecyclerView's own coordinates. For example, an item at left 0 with
        // width 200 gives x = 100.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events land on the same point 50 ms apart, which makes a plain tap.
        // Dispatching to the list itself lets its own touch handling see the gesture, rather than
        // only a click listener on the item view.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String text(View root, int id) {
        // The view must be a TextView. An id missing from root gives a NullPointerException, and a
        // view of another kind gives a ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the student tile and the active students of class VII. */
    private StudentTotalStrength_mnt classVii() {
        ManagementMainPage home = home(school);
        // The feeSummary tile opens the class-wise student tabs. Row 1 of their list is class VII,
        // as studentStrengthDownToClassList asserts.
        ManagementTabClass tabs = open(home, home.findViewById(R.id.feeSummary), ManagementTabClass.class);
        return open(tabs, row(tabs.findViewById(R.id.listNewArriawal), 1).findViewById(R.id.actv_clk),
                StudentTotalStrength_mnt.class);
    }

    /** Opens section VII A of the class and its first student's record. */
    private static Student_Container_mnt firstStudent(StudentTotalStrength_mnt sections) {
        ListView list = sections.findViewById(R.id.lst_vw_fr_emplyee);
        // The section list has no adapter until the strength reply is handled.
        idleUntil(() -> list.getAdapter() != null);
        StudentStrengthDetails_mnt students = open(sections, row(list, 0).findViewById(R.id.mainlayout),
                StudentStrengthDetails_mnt.class);
        ListView names = students.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> names.getAdapter() != null);
        // The student list answers item clicks through the ListView's own listener, not a click on
        // a child view. For that reason the Intent is taken here directly instead of through open.
        names.performItemClick(row(names, 0), 0, 0);
        Intent next = shadowOf(students).getNextStartedActivity();
        return Robolectric.buildActivity(Student_Container_mnt.class, next).setup().get();
    }

    /** The message of the latest (androidx) alert, once one shows. */
    static String shownAlert() {
        // null instanceof is false, so the check is safe before any dialog exists. It also ignores
        // platform dialogs and an androidx alert that has already been dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void studentStrengthDownToClassList() throws Exception {
        ManagementMainPage home = home(school);
        // The third value sent with the dashboard request must be "1,2", and the radio2 container
        // must hold two children.
        assertEquals("1,2", school.requests("JGetHODDashboard").get(0).values.get(2));
        assertEquals(2, ((LinearLayout) home.findViewById(R.id.radio2)).getChildCount());

        ManagementTabClass tabs = open(home, home.findViewById(R.id.feeSummary), ManagementTabClass.class);
        assertEquals("Class Wise Student", text(root(tabs), R.id.tvWelcome));
        ListView classes = tabs.findViewById(R.id.listNewArriawal);
        View vii = row(classes, 1);
        assertEquals("Class : VII", text(vii, R.id.slno));
        // Row VII shows 124 active students, and the page header shows 540 in total.
        assertEquals("124", text(vii, R.id.tvSumTotalDue));
        assertEquals("540", text(root(tabs), R.id.tv_Total_Active));

        StudentTotalStrength_mnt sections = open(tabs, vii.findViewById(R.id.actv_clk), StudentTotalStrength_mnt.class);
        idleUntil(() -> sections.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        JSONObject sent = new JSONObject(school.requests("JGetStudentStrengthDetails").get(0).body);
        // The strength request for class VII carries Flag A_7. The section's class request further
        // down carries 7_71-S.
        assertEquals("A_7", sent.getString("Flag"));
        ListView list = sections.findViewById(R.id.lst_vw_fr_emplyee);
        View sectionA = row(list, 0);
        assertEquals("VII A", text(sectionA, R.id.Instal));
        assertEquals("62", text(sectionA, R.id.total_amm));

        StudentStrengthDetails_mnt students = open(sections, sectionA.findViewById(R.id.mainlayout),
                StudentStrengthDetails_mnt.class);
        idleUntil(() -> students.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        assertEquals("7_71-S", new JSONObject(school.requests("JGetClassInfo").get(0).body).getString("Flag"));
        ListView names = students.findViewById(R.id.lst_vw_fr_emplyee);
        // The stub gives section VII A exactly two students.
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("Aarav Sharma", text(row(names, 0), R.id.tvSearchPublisher));
    }

    @Test
    public void aSectionRowRecycledFromTheGrandTotalShowsItsClass() {
        ListView list = classVii().findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        // Passing row 2's view as convertView imitates a ListView reusing that row for position 0.
        // The classlaou layout must come back visible, so anything the adapter hides for row 2 has
        // to be reset when the row is reused.
        View sectionA = list.getAdapter().getView(0, row(list, 2), list);
        assertEquals(View.VISIBLE, sectionA.findViewById(R.id.classlaou).getVisibility());
    }

    @Test
    public void unreadableSchoolListLoadsNoDashboard() {
        // The school-name reply for this sign-in is replaced with plain text that is not JSON.
        school.putRecord("jGetPrincipalSchoolName/401.json", "Service Unavailable");
        Intent intent = signIn(school, "GVMG01", "manage123");
        Robolectric.buildActivity(ManagementMainPage.class, intent).setup();
        idleUntil(() -> "Server unable to handle the request right now. Please try later."
                .equals(ShadowToast.getTextOfLatestToast()));
        // No dashboard request was sent, so the flow stops at the unreadable reply and goes no
        // further than the toast.
        assertEquals(0, school.requests("JGetHODDashboard").size());
    }

    @Test
    public void feeAndLoginTilesOpenTheirOverviews() {
        ManagementMainPage home = home(school);
        // The due_dtls and pd_dtls tiles open the same tab Activity. Only the title and the
        // fragment placed in frame_container differ.
        ManagementTabClass fee = open(home, home.findViewById(R.id.due_dtls), ManagementTabClass.class);
        assertEquals("Fee", text(root(fee), R.id.tvWelcome));
        idleUntil(() -> fee.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Feeb4Tab);
        ManagementTabClass logins = open(home, home.findViewById(R.id.pd_dtls), ManagementTabClass.class);
        assertEquals("Login", text(root(logins), R.id.tvWelcome));
        idleUntil(() -> logins.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof LoginTab);
    }

    @Test
    public void refusedClassStrengthShowsTheServersText() {
        // A Failed ResponseCode with an empty Error must still show the Result text in an alert.
        school.putRecord("JGetStudentStrengthDetails/default.json",
                "{\"ResponseCode\":\"Failed\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        classVii();
        assertEquals("No Record Found", shownAlert());
    }

    @Test
    public void oneStudentsRecord() throws Exception {
        Student_Container_mnt record = firstStudent(classVii());
        // The header text views are filled only once the fragment tagged StdntFrgmntTg has a view,
        // so they are read after this wait.
        idleUntil(() -> record.getSupportFragmentManager().findFragmentByTag("StdntFrgmntTg") != null
                && record.getSupportFragmentManager().findFragmentByTag("StdntFrgmntTg").getView() != null);
        // The details request carries the ID of the first student row.
        assertEquals("1024", new JSONObject(school.requests("JGetStudentDetails").get(0).body).getString("ID"));
        assertEquals("Aarav Sharma", text(root(record), R.id.s_name));
        assertEquals("VII-A", text(root(record), R.id.clss));
        assertEquals("Vikram Sharma", text(root(record), R.id.f_name));
        RecyclerView modules = record.findViewById(R.id.opsns);
        // The record offers seven modules. Position 3 opens exams, 4 discipline and 6
        // achievements.
        assertEquals(7, modules.getAdapter().getItemCount());
        tap(modules, 3);
        idleUntil(() -> record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StudentExamTab_mnt);
        // The exam tab nests its pages in its own child fragment manager, inside frm_cntnr11.
        FragmentManager tabs = record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr).getChildFragmentManager();
        idleUntil(() -> tabs.findFragmentById(R.id.frm_cntnr11) instanceof StudentExam_mnt);
        View exam = tabs.findFragmentById(R.id.frm_cntnr11).getView();
        ((Spinner) exam.findViewById(R.id.btnLibCategory)).setSelection(2);
        RecyclerView marks = exam.findViewById(R.id.listNewArriawal);
        idleUntil(() -> marks.getChildCount() > 0);
        // getLocationInWindow fills [x, y]. Only x is compared, so the third header column and the
        // first row's mark must start at the same horizontal position.
        int[] word = new int[2], value = new int[2];
        ((ViewGroup) exam.findViewById(R.id.header_lay)).getChildAt(2).getLocationInWindow(word);
        marks.getChildAt(0).findViewById(R.id.name_student).getLocationInWindow(value);
        assertEquals("80", text(marks.getChildAt(0), R.id.name_student));
        assertEquals(word[0], value[0]);
        // second_layout switches the inner tab from marks to performance.
        record.findViewById(R.id.second_layout).performClick();
        idleUntil(() -> tabs.findFragmentById(R.id.frm_cntnr11) instanceof Student_Performance_mnt);
        View performance = tabs.findFragmentById(R.id.frm_cntnr11).getView();
        RecyclerView exams = performance.findViewById(R.id.listNewArriawal);
        idleUntil(() -> exams.getChildCount() > 0);
        assertEquals("Term 1 Examination", text(exams.getChildAt(0), R.id.ggrgt));
        // Both columns of the first performance row must line up with their headers.
        for (int id : new int[] {R.id.ggrgt, R.id.ggrgt_yr}) {
            performance.findViewById(id).getLocationInWindow(word);
            exams.getChildAt(0).findViewById(id).getLocationInWindow(value);
            assertEquals(word[0], value[0]);
        }
        tap(modules, 4);
        idleUntil(() -> record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StudentDiscipline_mnt);
        ListView discipline = record.findViewById(R.id.lst_vw_fr_emplyee);
        assertEquals("Late to class", text(row(discipline, 0), R.id.particular));
        tap(modules, 6);
        idleUntil(() -> record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StudentAchivement_mnt);
        // Searching inside the fragment's view returns the view under that fragment, not the first
        // view with the same id somewhere else in the Activity.
        ListView achievements = record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr).getView().findViewById(R.id.lst_vw_fr_emplyee);
        assertEquals("14/11/2026", text(row(achievements, 0), R.id.date));
    }

    @Test
    public void failedMarksOfAnotherExamLeaveNoRowsOfTheFirst() {
        // Without the default record, only exam summary requests that match a specific stub record
        // get marks. Entry 2 still fills the list, and entry 1 does not.
        school.removeRecord("jGetExamSummaryDetails/default.json");
        Student_Container_mnt record = firstStudent(classVii());
        idleUntil(() -> record.getSupportFragmentManager().findFragmentByTag("StdntFrgmntTg") != null
                && record.getSupportFragmentManager().findFragmentByTag("StdntFrgmntTg").getView() != null);
        tap(record.findViewById(R.id.opsns), 3);
        idleUntil(() -> record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr) instanceof StudentExamTab_mnt);
        FragmentManager tabs = record.getSupportFragmentManager().findFragmentById(R.id.frm_cntnr).getChildFragmentManager();
        idleUntil(() -> tabs.findFragmentById(R.id.frm_cntnr11) instanceof StudentExam_mnt);
        View exam = tabs.findFragmentById(R.id.frm_cntnr11).getView();
        Spinner exams = exam.findViewById(R.id.btnLibCategory);
        RecyclerView marks = exam.findViewById(R.id.listNewArriawal);
        exams.setSelection(2);
        idleUntil(() -> marks.getChildCount() > 0);
        exams.setSelection(1);
        // The wait holds until a summary request with "11" in its body was sent and its progress
        // dialog has closed. At that point the failed reply must have hidden the marks list, not
        // left exam 2's rows showing.
        idleUntil(() -> school.requests("jGetExamSummaryDetails").stream().anyMatch(r -> r.body.contains("\"11\""))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, marks.getVisibility());
    }

    @Test
    public void refusedStudentRecordShowsTheServersText() {
        // A Failed details reply must show its Result text in an alert, not the student record.
        school.putRecord("JGetStudentDetails/default.json",
                "{\"ResponseCode\":\"Failed\",\"Error\":\"\",\"Result\":\"Invalid Request\"}");
        firstStudent(classVii());
        assertEquals("Invalid Request", shownAlert());
    }
}
