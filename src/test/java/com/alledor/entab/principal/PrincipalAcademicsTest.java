package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalHomeTest.follow;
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

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alledor.entab.principal_Module.principalActivities.ClassTeacherList_Principal;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetails;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** R19 class teachers, R20 time tables and syllabus, R21 assignments, R22 exam sheets, R23 lesson plans. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalAcademicsTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void classTeachersAreListedAndFilteredByName() {
        PrincipalMainPage home = principal(school);
        SchoolDetails staff = openModule(home, "Staff");
        waitForText(root(staff), "Class Teachers");
        tapRow(root(staff), "Class Teachers", R.id.mainhead);
        ClassTeacherList_Principal teachers = follow(staff, ClassTeacherList_Principal.class);
        ListView list = teachers.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Meera Iyer", "VII-A", "Anil Mehta", "VII-B")));
        assertEquals(List.of("1", "2026"), school.requests("JGetClassTeacherList").get(0).values.subList(0, 2));

        ((EditText) teachers.findViewById(R.id.edittextsearch)).setText("Anil");
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void noClassTeachersShowsTheEmptyMark() {
        school.putRecord("JGetClassTeacherList.json", "[]");
        PrincipalMainPage home = principal(school);
        SchoolDetails staff = openModule(home, "Staff");
        waitForText(root(staff), "Class Teachers");
        tapRow(root(staff), "Class Teachers", R.id.mainhead);
        ClassTeacherList_Principal teachers = follow(staff, ClassTeacherList_Principal.class);
        idleUntil(() -> teachers.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
    }
}
