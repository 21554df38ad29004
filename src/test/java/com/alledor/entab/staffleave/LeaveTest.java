/*
 * Drives the staff leave screens through Robolectric against the StubServerRule's canned replies.
 * Each test opens the Leave tile from a staff dashboard, works the list or the Add_Leave form, and
 * checks both the views and the values recorded for each named request. JUnit builds a new test
 * instance for every test, so the rule field is fresh each time, and a putRecord call made before
 * open() changes only that test's reply.
 */
package com.alledor.entab.staffleave;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leave.Add_Leave;
import com.alledor.entab.new_dashboard.leave.LeaveFragment;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff member's own leave: the list, a leave's days, deleting one and applying for one. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Waits until the list has its adapter and add_leavess has turned visible, so every caller
     * reads rows and taps from a fully loaded screen.
     */
    private LeaveFragment open() {
        LeaveFragment leaves = StaffTiles.open(StaffTiles.dashboard(school), "Leave", LeaveFragment.class);
        RecyclerView list = leaves.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null && leaves.findViewById(R.id.add_leavess).getVisibility() == View.VISIBLE);
        return leaves;
    }

    @Test
    public void ownLeavesShowTheirDaysAndOneIsDeleted() {
        LeaveFragment leaves = open();
        RecyclerView list = leaves.findViewById(R.id.listNewArriawal);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list request carries these three values in this order; the delete request below
        // repeats them and appends 5012.
        assertEquals(Arrays.asList("207", "2026", "58"), school.requests("jgetStaffApplyLeaveList").get(0).values);
        View casual = row(list, 0);
        assertEquals(" Leave Applied on - 10-08-2026", text(casual, R.id.tvEmpCode));
        assertEquals("Casual Leave", text(casual, R.id.tvMobile));
        assertEquals("Family function in Pune", text(casual, R.id.tvEmailid));
        assertEquals("2", text(casual, R.id.tvNoOfDays));
        assertEquals("Pending", text(casual, R.id.tvstatus));
        // Only the second row hides its delete button; the first row's dlt_lv is tapped further
        // down.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.dlt_lv).getVisibility());

        casual.findViewById(R.id.moredetails).performClick();
        // The days popup appears after the click returns, so the test waits for Robolectric to
        // record a popup window before reading it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dates = days.getContentView().findViewById(R.id.showdates);
        // The adapter's items are the date strings themselves, one per day; two dates match the
        // row's day count of 2.
        assertEquals("17-08-2026", dates.getAdapter().getItem(0));
        assertEquals("18-08-2026", dates.getAdapter().getItem(1));
        // btn_No closes the days popup before the delete is tried on the same row.
        days.getContentView().findViewById(R.id.btn_No).performClick();

        casual.findViewById(R.id.dlt_lv).performClick();
        // The confirmation is an androidx AlertDialog, which is not an android.app.AlertDialog, so
        // it is found through ShadowDialog rather than ShadowAlertDialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Delete Leave", text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete request goes out after the positive button, so the test waits for the success
        // toast before reading what was recorded.
        idleUntil(() -> "Leave deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("207", "2026", "58", "5012"), school.requests("jDeleteStaffLeave").get(0).values);
    }

    @Test
    public void aLeaveWithoutStatusIsLeftOut() {
        // Replaces the list reply: the second leave has no Status key, and the test checks that it
        // is dropped rather than shown with an empty status.
        school.putRecord("jgetStaffApplyLeaveList/207.json", "[{\"PRLEmployeeLeaveID\": \"5012\", \"Leavetype\": \"Casual Leave\", \"Reason\": \"Family function\","
                + " \"SactionedDate\": \"10-08-2026\", \"NoOFLeave\": \"2\", \"Status\": \"Pending\"},"
                + " {\"PRLEmployeeLeaveID\": \"5007\", \"Leavetype\": \"Medical Leave\", \"Reason\": \"Fever\", \"SactionedDate\": \"22-07-2026\", \"NoOFLeave\": \"3\"}]");
        RecyclerView list = open().findViewById(R.id.listNewArriawal);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Pending", text(row(list, 0), R.id.tvstatus));
    }

    /**
     * Opens the field's picker, sets a date and confirms it. The month is zero-based as in
     * DatePickerDialog, so 11 means December, and idling the main looper lets the field's listener
     * write the date before the next step.
     */
    private static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaveIsApplied() {
        LeaveFragment leaves = open();
        leaves.findViewById(R.id.sbmt_area).performClick();
        Add_Leave apply = StaffTiles.next(leaves, Add_Leave.class);
        // The leave types are requested when Add_Leave opens; the request's two values are checked
        // before the type list is used.
        idleUntil(() -> !school.requests("JGetFilterDDL").isEmpty());
        assertEquals(Arrays.asList("58", "2026"), school.requests("JGetFilterDDL").get(0).values);
        // The click is repeated inside the wait until one of them opens a showing dialog, so the
        // test does not depend on when the leave types arrive.
        idleUntil(() -> {
            apply.findViewById(R.id.leavebtntype).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // Item 2 of the type list is Earned Leave, as the next assertion checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Earned Leave", text(apply.getWindow().getDecorView(), R.id.leavebtntype));
        pickDate(apply.findViewById(R.id.leavefromdate), 2026, 11, 21);
        pickDate(apply.findViewById(R.id.leavetodate), 2026, 11, 23);
        ((EditText) apply.findViewById(R.id.leaveReason)).setText("Sister's wedding in Jaipur");
        apply.findViewById(R.id.leavebtnsubmit).performClick();
        // Add_Leave finishes itself after a successful submit; waiting on isFinishing ensures the
        // post and its toast have both happened.
        idleUntil(apply::isFinishing);
        assertEquals("Leave Applied Successfully", ShadowToast.getTextOfLatestToast());
        // Worked example: picks of 2026/11/21 and 2026/11/23 reach the server as 2026-12-21 and
        // 2026-12-23. They follow the three list values and 3, and the reason comes last.
        assertEquals(Arrays.asList("207", "2026", "58", "3", "2026-12-21", "2026-12-23", "Sister's wedding in Jaipur"),
                school.requests("jpostStaffApplyLeave").get(0).values);
    }

    @Test
    public void leaveWithoutTypeIsNotSent() {
        LeaveFragment leaves = open();
        leaves.findViewById(R.id.sbmt_area).performClick();
        Add_Leave apply = StaffTiles.next(leaves, Add_Leave.class);
        // Submitting with no type picked must stop at the alert; the empty request list shows that
        // no post went out.
        apply.findViewById(R.id.leavebtnsubmit).performClick();
        assertEquals("Please select the Leave Type.", alertText());
        assertTrue(school.requests("jpostStaffApplyLeave").isEmpty());
    }
}
