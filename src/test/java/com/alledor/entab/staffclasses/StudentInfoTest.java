package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.staffclasses.AssignmentsTest.pick;
import static com.alledor.entab.staffclasses.MyClassTest.shown;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.staff.StudentInfo;
import com.alledor.entab.ui.staff.StudentInfoSearchResult;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** S19: student information looked up by class and section. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void classAndSectionListTheirStudents() {
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        pick(search.findViewById(R.id.btnLibCategory), 3, 1);
        idleUntil(() -> school.requests("jEmpSectionList").size() > 1);
        assertEquals(Arrays.asList("58", "2026", "7"), school.requests("jEmpSectionList").get(1).values);
        pick(search.findViewById(R.id.btnLibCategory1), 3, 1);
        search.findViewById(R.id.btnSearch).performClick();
        StudentInfoSearchResult result = StaffTiles.next(search, StudentInfoSearchResult.class);
        RecyclerView rows = shown(result, R.id.gvfee);
        assertEquals(Arrays.asList("58", "0", "7", "1", "2026", "0"), school.requests("jpostStudentList1").get(0).values);
        assertEquals(3, rows.getChildCount());
        assertEquals("Diya Kapoor", text(rows.getChildAt(1), R.id.name_student));
        assertEquals("GV1031", text(rows.getChildAt(1), R.id.section_class));
        assertEquals("Adm. No.", text(result.findViewById(R.id.main), R.id.section_class));

        // jpostStudentList1 answers 404, so jpostStudentList is listed
        school.removeRecord("jpostStudentList1/58/0/7/1/2026/0.json");
        search.findViewById(R.id.btnSearch).performClick();
        rows = shown(StaffTiles.next(search, StudentInfoSearchResult.class), R.id.gvfee);
        assertEquals("Diya Kapoor (GV1031)", text(rows.getChildAt(1), R.id.name_student));
        assertEquals("VII-A", text(rows.getChildAt(1), R.id.section_class));
    }

    @Test
    public void searchWithoutClassIsRefused() {
        StudentInfo search = StaffTiles.open(StaffTiles.dashboard(school), "Student Information", StudentInfo.class);
        idleUntil(() -> !school.requests("jEmpSectionList").isEmpty());
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Select Class", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
