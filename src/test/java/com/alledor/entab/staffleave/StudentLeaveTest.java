/*
 * Covers the class teacher's review of student leave. The list shows each leave's student, class,
 * dates, status and reason, and an edit dialog lets her pick a status and add a remark, which is
 * posted as JPostStudentLeaveStatus. Other tests check that a status is required, that an empty
 * reply keeps the list hidden even while searching, and that a leave missing its status still
 * lists its student.
 */
package com.alledor.entab.staffleave;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staff_module.parentleavereview.StudentLeveHistoryActivity;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The class teacher reviews her students' leave applications and sets a status. */
@RunWith(RobolectricTestRunner.class)
public class StudentLeaveTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Opens the review, taps edit on the first leave and returns the status dialog once it lists the statuses. */
    private AlertDialog openEdit(StudentLeveHistoryActivity review) {
        // The edit button exists only once rows are bound, so the list must have its adapter
        // first.
        RecyclerView list = review.findViewById(R.id.leaverecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.leaveEdit1).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView statuses = edit.findViewById(R.id.recy_statustype);
        // The statuses fill the dialog's own RecyclerView after it opens; waiting here lets
        // callers read or tap them straight away.
        idleUntil(() -> statuses.getAdapter() != null);
        return edit;
    }

    @Test
    public void pendingLeaveIsDisapprovedWithARemark() {
        StudentLeveHistoryActivity review = StaffTiles.open(StaffTiles.dashboard(school), "Student Leave", StudentLeveHistoryActivity.class);
        RecyclerView list = review.findViewById(R.id.leaverecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View aarav = row(list, 0);
        assertEquals("Aarav Sharma", text(aarav, R.id.studentName));
        assertEquals("VII-A", text(aarav, R.id.empdesignation));
        assertEquals("21-12-2026 to 22-12-2026", text(aarav, R.id.leavedate));
        assertEquals("Pending", text(aarav, R.id.tv_leavestatus));
        assertEquals("Going to grandparents' home in Nashik", text(aarav, R.id.reason));
        // The second row carries the approver's name, Meera Iyer.
        assertEquals("Meera Iyer", text(row(list, 1), R.id.approvedBy));

        AlertDialog edit = openEdit(review);
        RecyclerView statuses = edit.findViewById(R.id.recy_statustype);
        View disapproved = row(statuses, 1);
        assertEquals("DisApproved", text(disapproved, R.id.tv_leave_name));
        // Tapping the tv_leave_name view of row 1 selects DisApproved before the remark is typed.
        disapproved.findViewById(R.id.tv_leave_name).performClick();
        ((EditText) edit.findViewById(R.id.ed_leaveremark)).setText("Exams that week");
        edit.findViewById(R.id.btnSelected).performClick();
        // Waits for both the post and the dialog closing, so the toast read next is the one from
        // this update.
        idleUntil(() -> !school.requests("JPostStudentLeaveStatus").isEmpty() && !edit.isShowing());
        // The remark travels as the last of four values, after 207, 9101 and 2.
        assertEquals(Arrays.asList("207", "9101", "2", "Exams that week"), school.requests("JPostStudentLeaveStatus").get(0).values);
        assertEquals("Leave status updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusMustBeChosen() {
        StudentLeveHistoryActivity review = StaffTiles.open(StaffTiles.dashboard(school), "Student Leave", StudentLeveHistoryActivity.class);
        AlertDialog edit = openEdit(review);
        // btnSelected with no status chosen must show the alert and post nothing.
        edit.findViewById(R.id.btnSelected).performClick();
        assertEquals("Please Select any Status", alertText());
        assertTrue(school.requests("JPostStudentLeaveStatus").isEmpty());
    }

    @Test
    public void searchWithNoLeavesKeepsTheEmptyImage() {
        // An empty StudentLeaves array hides the list; the search text typed afterwards must leave
        // tvResult visible.
        school.putRecord("JStudentLeaveDetails/Flag=GetStudentsLeaveHis.json", "{\"StudentLeaves\": []}");
        StudentLeveHistoryActivity review = StaffTiles.open(StaffTiles.dashboard(school), "Student Leave", StudentLeveHistoryActivity.class);
        View empty = review.findViewById(R.id.tvResult);
        // The wait ends once the empty reply has hidden the list, before any search text is typed.
        idleUntil(() -> review.findViewById(R.id.leaverecyclerView).getVisibility() == View.GONE);
        ((EditText) review.findViewById(R.id.edittextsearch)).setText("Aarav");
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void leaveWithoutStatusStillShowsItsStudent() {
        // The only leave lacks a Status key, yet its row is still built with Kabir Mehta's name.
        school.putRecord("JStudentLeaveDetails/Flag=GetStudentsLeaveHis.json", "{\"StudentLeaves\": [{\"StudentLeaveID\": \"9102\", \"StudentID\": \"1025\", "
                + "\"StudentName\": \"Kabir Mehta\", \"ClassName\": \"VII-A\", \"AppliedFor\": \"23-12-2026 to 23-12-2026\", \"Reason\": \"Dentist visit\"}]}");
        StudentLeveHistoryActivity review = StaffTiles.open(StaffTiles.dashboard(school), "Student Leave", StudentLeveHistoryActivity.class);
        RecyclerView list = review.findViewById(R.id.leaverecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Kabir Mehta", text(row(list, 0), R.id.studentName));
    }
}
