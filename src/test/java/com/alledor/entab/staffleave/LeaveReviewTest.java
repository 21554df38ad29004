/*
 * Checks the staff leave review screen against the stub server's default records. The open()
 * helper returns only once the list adapter is set and the filter lists have been requested, so
 * every test starts from a loaded screen. One test approves the pending application and opens that
 * colleague's leave record. Another replaces the filter reply with one that has no employee types.
 * The third shows that saving the edit dialog without a status only raises an alert.
 */
package com.alledor.entab.staffleave;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.leavereview.EmpInformationActivity;
import com.alledor.entab.new_dashboard.leavereview.LeaveReviewActivity;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The reviewer sees staff leave applications, approves one and opens a colleague's leave record. */
@RunWith(RobolectricTestRunner.class)
public class LeaveReviewTest {

    /**
     * A fresh stub server per test, built with the rule's default constructor.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Opens the screen from the dashboard's Leave Review tile. It waits for both the adapter and
     * the JGetFilterDDL request, because the list and the filter popup each need their reply.
     */
    private LeaveReviewActivity open() {
        LeaveReviewActivity review = StaffTiles.open(StaffTiles.dashboard(school), "Leave Review", LeaveReviewActivity.class);
        RecyclerView list = review.findViewById(R.id.leaverecyclerView);
        idleUntil(() -> list.getAdapter() != null && !school.requests("JGetFilterDDL").isEmpty());
        return review;
    }

    @Test
    public void pendingLeaveIsApprovedAndTheColleaguesRecordOpens() {
        LeaveReviewActivity review = open();
        RecyclerView list = review.findViewById(R.id.leaverecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is loaded with the LvAppHistory flag in the request body.
        assertTrue(school.requests("JLeaveApprovalDetails").get(0).body.contains("\"Flag\":\"LvAppHistory\""));
        View rahul = row(list, 0);
        assertEquals("Rahul Verma", text(rahul, R.id.empName));
        assertEquals("TGT Mathematics", text(rahul, R.id.empdesignation));
        assertEquals("Casual Leave ( 2 ) ", text(rahul, R.id.empLeaveType));
        assertEquals("21-12-2026 to 22-12-2026", text(rahul, R.id.leavedate));
        assertEquals("Pending", text(rahul, R.id.status));
        // The status button is hidden on the second row, so only the first row can be approved
        // here.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.status_btn).getVisibility());

        rahul.findViewById(R.id.status_btn).performClick();
        Dialog approve = ShadowDialog.getLatestDialog();
        approve.findViewById(R.id.yes_button).performClick();
        idleUntil(() -> !school.requests("JLeaveChangeStatus").isEmpty()
                && "Leave status changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The request's values are compared in full and in order, so a changed, missing or extra
        // value fails the test.
        assertEquals(Arrays.asList("58", "5020", "1", "SSSSSSSSSS"), school.requests("JLeaveChangeStatus").get(0).values);

        row(list, 0).findViewById(R.id.infoImage).performClick();
        EmpInformationActivity info = StaffTiles.next(review, EmpInformationActivity.class);
        RecyclerView counts = info.findViewById(R.id.recy_studentinfo);
        idleUntil(() -> counts.getAdapter() != null);
        // The info screen asks for the leave status of employee 61, the row opened.
        assertTrue(school.requests("JEmpLeaveStatus").get(0).body.contains("\"EmpID\":\"61\""));
        // The name is read from the window's decor view rather than from a list row.
        assertEquals("Rahul Verma", text(info.getWindow().getDecorView(), R.id.empName));
        View casual = row(counts, 0);
        assertEquals("Casual Leave", text(casual, R.id.tv_leave_name));
        assertEquals("8", text(casual, R.id.tv_available));
        RecyclerView history = info.findViewById(R.id.empinfo_recyclerView);
        assertEquals("House shifting", text(row(history, 1), R.id.reason));
    }

    @Test
    public void filterListsWithoutEmployeeTypesStillOfferTheLeaveTypes() {
        // Replaces the default filter reply with one leave type, no employee-type list at all and
        // an empty status list.
        school.putRecord("JGetFilterDDL/58.json", "{\"LeaveTypes\":[{\"DDLID\":\"1\",\"DDLName\":\"Casual Leave\"}],\"StatusTypes\":[]}");
        LeaveReviewActivity review = open();
        review.findViewById(R.id.imgBtnfilterPopup).performClick();
        View leaveType = ShadowDialog.getLatestDialog().findViewById(R.id.selectLeaveFilterClassSection);
        // The click is repeated on each round because the popup may be built before the filter
        // reply arrives; the wait ends once the latest popup holds the single leave type.
        idleUntil(() -> {
            leaveType.performClick();
            return ShadowPopupMenu.getLatestPopupMenu().getMenu().size() == 1;
        });
    }

    @Test
    public void statusMustBeChosen() {
        LeaveReviewActivity review = open();
        row(review.findViewById(R.id.leaverecyclerView), 0).findViewById(R.id.leaveEdit1).performClick();
        // The edit control opens an androidx AlertDialog, which holds the status choices in its
        // own list.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView statuses = edit.findViewById(R.id.recy_statustype);
        assertEquals("Approved", text(row(statuses, 1), R.id.tv_leave_name));
        // Pressing the button with no status chosen must show the alert and send no status-change
        // request.
        edit.findViewById(R.id.btnSelected).performClick();
        assertEquals("Please Select any Status", alertText());
        assertTrue(school.requests("JLeaveChangeStatus").isEmpty());
    }
}
