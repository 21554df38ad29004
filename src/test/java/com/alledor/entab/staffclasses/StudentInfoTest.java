/*
 * Drives the student-information search in Robolectric against a stub school server whose records
 * each test can put or remove and whose received requests it reads back. Each test opens the
 * search screen from the staff dashboard and picks a class, then a section, from the two
 * selectors. It then checks the path values sent to the section-list and student-list endpoints,
 * and the rows, intent extras or toasts that result. Removing a record, stopping the server or
 * giving a class no sections steers the screen onto its fallback list, its no-section case or a
 * failed load.
 */
package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.staffclasses.AssignmentsTest.pick;
import static com.alledor.entab.staffclasses.MyClassTest.shown;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StudentInfoAdapter1;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.staff.StudentInfo;
import com.alledor.entab.ui.staff.StudentInfoSearchResult;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Student information looked up by class and section. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {

    /**
     * JUnit builds a new test object for every test method, so each test gets its own rule
     * instance. Records changed in one test are therefore set up only through that instance.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void classAndSectionListTheirStudents() {
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        // Picking a class starts a second section-list request. The first one is sent when the
        // screen opens, as the refusal test below relies on.
        pick(search.findViewById(R.id.btnLibCategory), 3, 1);
        // Waiting for more than one request means the section request for the picked class has
        // been made before its values are read.
        idleUntil(() -> school.requests("jEmpSectionList").size() > 1);
        // The last path value is the picked class's id. The other two come from the signed-in
        // session.
        assertEquals(Arrays.asList("58", "2026", "7"), school.requests("jEmpSectionList").get(1).values);
        pick(search.findViewById(R.id.btnLibCategory1), 3, 1);
        search.findViewById(R.id.btnSearch).performClick();
        StudentInfoSearchResult result = StaffTiles.next(search, StudentInfoSearchResult.class);
        RecyclerView rows = shown(result, R.id.gvfee);
        // The student-list request is checked value by value. It also shows that the search
        // carries the class id 7 picked above.
        assertEquals(Arrays.asList("58", "0", "7", "1", "2026", "0"), school.requests("jpostStudentList1").get(0).values);
        assertEquals(3, rows.getChildCount());
        assertEquals("Diya Kapoor", text(rows.getChildAt(1), R.id.name_student));
        // In the primary list the second column holds the admission number, matching the "Adm.
        // No." header. The fallback list below shows the class and section there instead.
        assertEquals("GV1031", text(rows.getChildAt(1), R.id.section_class));
        assertEquals("Adm. No.", text(result.findViewById(R.id.main), R.id.section_class));

        // jpostStudentList1 answers 404, so jpostStudentList is listed
        school.removeRecord("jpostStudentList1/58/0/7/1/2026/0.json");
        // The second search reuses the class and section already picked, so only the removed
        // record changes the outcome.
        search.findViewById(R.id.btnSearch).performClick();
        rows = shown(StaffTiles.next(search, StudentInfoSearchResult.class), R.id.gvfee);
        // The fallback list puts the admission number after the name in parentheses: "Diya Kapoor
        // (GV1031)" against "Diya Kapoor" plus "GV1031" in the primary list.
        assertEquals("Diya Kapoor (GV1031)", text(rows.getChildAt(1), R.id.name_student));
        assertEquals("VII-A", text(rows.getChildAt(1), R.id.section_class));
    }

    @Test
    public void searchWithoutClassIsRefused() {
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        // The click must come after the opening section-list request, so the refusal is checked on
        // a loaded screen rather than one still starting.
        idleUntil(() -> !school.requests("jEmpSectionList").isEmpty());
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Select Class", ShadowToast.getTextOfLatestToast());
        // No result screen is started when the class is missing.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void classWithoutSectionsSearchesNoEarlierSection() {
        // Two classes are served so that a second class can be picked after a section of the
        // first.
        school.putRecord("jEmpClassList/58/2026.json",
                "[{\"ClassID\": \"7\", \"ClassName\": \"VII\"}, {\"ClassID\": \"9\", \"ClassName\": \"IX\"}]");
        // Class 9 has an empty section list.
        school.putRecord("jEmpSectionList/58/2026/9.json", "[]");
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        // The order is class VII, then one of its sections, then class IX. This tests whether the
        // VII section leaks into the IX search.
        pick(search.findViewById(R.id.btnLibCategory), 3, 1);
        pick(search.findViewById(R.id.btnLibCategory1), 3, 2);
        pick(search.findViewById(R.id.btnLibCategory), 3, 2);
        idleUntil(() -> school.requests("jEmpSectionList").stream().anyMatch(r -> r.values.contains("9")));
        // The search is clicked only after the loading dialog for IX's sections has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        search.findViewById(R.id.btnSearch).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals("9", started.getStringExtra("ClassIdinfo"));
        // The section picked for VII is not carried over: a class with no sections searches with
        // section "0".
        assertEquals("0", started.getStringExtra("SectionIDinfo"));
    }

    @Test
    public void typingWhileNoListCameKeepsTheScreen() {
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        pick(search.findViewById(R.id.btnLibCategory), 3, 1);
        idleUntil(() -> school.requests("jEmpSectionList").size() > 1);
        pick(search.findViewById(R.id.btnLibCategory1), 3, 1);
        // The server stops after the selections are made, so the result screen's list requests
        // fail.
        school.server().stop();
        search.findViewById(R.id.btnSearch).performClick();
        StudentInfoSearchResult result = StaffTiles.next(search, StudentInfoSearchResult.class);
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) result.findViewById(R.id.edittextsearch)).setText("Diya");
        assertFalse(result.isFinishing());
    }

    @Test
    public void searchAfterAFallbackFiltersTheReloadedList() {
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        pick(search.findViewById(R.id.btnLibCategory), 3, 1);
        idleUntil(() -> school.requests("jEmpSectionList").size() > 1);
        pick(search.findViewById(R.id.btnLibCategory1), 3, 1);
        // jpostStudentList1 answers 404 at first, so jpostStudentList is listed; once its record is
        // back, returning to the screen lists jpostStudentList1 again
        String primary = "jpostStudentList1/58/0/7/1/2026/0.json";
        school.removeRecord(primary);
        search.findViewById(R.id.btnSearch).performClick();
        // The result activity is built by hand from the started intent so the test holds its
        // controller and can drive pause and resume.
        ActivityController<StudentInfoSearchResult> controller = Robolectric.buildActivity(
                StudentInfoSearchResult.class, shadowOf(search).getNextStartedActivity()).setup();
        RecyclerView rows = shown(controller.get(), R.id.gvfee);
        // This restores a two-student primary record, Aarav Sharma then Diya Kapoor, while the
        // fallback list is on screen.
        school.putRecord(primary, "[{\"AdmissionNo\": \"GV1024\", \"GenderName\": \"Male\", \"Name\": \"Aarav Sharma\", "
                + "\"SLNO\": 1, \"StudentID\": 1024, \"UID\": \"3101\", \"LstOfAttr\": []}, "
                + "{\"AdmissionNo\": \"GV1031\", \"GenderName\": \"Female\", \"Name\": \"Diya Kapoor\", "
                + "\"SLNO\": 2, \"StudentID\": 1031, \"UID\": \"3108\", \"LstOfAttr\": []}]");
        controller.pause().resume();
        // The wait keys on the adapter's class, so it ends only once the reloaded list is bound
        // with StudentInfoAdapter1.
        idleUntil(() -> rows.getAdapter() instanceof StudentInfoAdapter1);
        ((EditText) controller.get().findViewById(R.id.edittextsearch)).setText("Diya");
        // Filtering the two reloaded students by "Diya" leaves one.
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
