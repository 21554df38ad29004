/*
 * Exercises the parent's attendance and leave screens against the rule's server. Each test opens a
 * dashboard tile through openTile, builds the started screen with start(), and idles until the
 * view it reads is filled. It then checks both the texts shown and the values the app sent, as
 * recorded by school.requests(). Records are swapped per test with putRecord to steer the app into
 * other paths, such as the older attendance service or an empty holiday list.
 */
package com.alledor.entab.feesleave;

import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.waitForAlert;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentActivities.AttCalendar;
import com.alledor.entab.parent.parentActivities.HolidayList_Parent;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.ui.Attgraph;
import com.alledor.entab.ui.LeaveSubmit;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.LeaveFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The monthly attendance calendar and graph; the child's leave (list, view, apply, delete). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceLeaveTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Grid children are the calendar cells in adapter order, so position 0 is the first weekday
     * header.
     */
    private static String cell(GridView grid, int position) {
        return text(grid.getChildAt(position), R.id.calendar_day_gridcell);
    }

    @Test
    public void calendarShowsMonthCountsAndHolidays() throws Exception {
        // Republic Day's date carries a negative time-zone offset
        school.putRecord("jgetattcal2.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/jgetattcal2.json")), UTF_8)
                .replace("1800945000000+0530", "1800945000000-0300"));
        AttCalendar calendar = start(AttCalendar.class, openTile(school, "Attendance"));
        GridView grid = calendar.findViewById(R.id.GcalenderView);
        // Waits for more than nine cells, which is enough for cell 9 to be laid out.
        idleUntil(() -> grid.getChildCount() > 9);
        // Seven weekday headers plus 35 day cells, which is five weeks of seven.
        assertEquals(7 + 35, grid.getAdapter().getCount());
        assertEquals("Sun", cell(grid, 0));
        // Positions 0 to 6 hold the weekday headers, so cell 9 is the third cell of the first week
        // of days.
        assertEquals("1", cell(grid, 9));
        // The calendar request sends 1024 first, the same id the leave requests send last.
        assertEquals("1024", school.requests("jgetattcal2").get(0).values.get(0));

        RecyclerView counts = calendar.findViewById(R.id.attendace_recy);
        idleUntil(() -> counts.findViewHolderForAdapterPosition(0) != null);
        View present = counts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Present", text(present, R.id.t1));
        assertEquals("10", text(present, R.id.attcalender_totalpresent));
        assertEquals(5, counts.getAdapter().getItemCount());

        // The click only records the started Intent; start() then builds the holiday list from it.
        calendar.findViewById(R.id.tvholiday).performClick();
        HolidayList_Parent holidays = start(HolidayList_Parent.class, shadowOf(calendar).getNextStartedActivity());
        RecyclerView list = holidays.findViewById(R.id.holiday_list);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Christmas", text(list.findViewHolderForAdapterPosition(0).itemView,
                R.id.list_row_timensyllabus_titlename));
        assertEquals("26", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tt_day));

    }

    @Test
    public void oldServiceCalendarIsUsedWhenTheNewOneIsMissing() throws Exception {
        // a jgetattcal2 folder with no record for this student hides the jgetattcal2 record: 404
        school.putRecord("jgetattcal2/9999.json", "{}");
        AttCalendar calendar = start(AttCalendar.class, openTile(school, "Attendance"));
        GridView grid = calendar.findViewById(R.id.GcalenderView);
        // 7 + 7 + 4 covers the seven headers, a full first row of days and four more cells, so
        // that cells 7+7+2 and 7+7+4 exist before they are read.
        idleUntil(() -> !school.requests("jgetattcal1").isEmpty() && grid.getChildCount() > 7 + 7 + 4);
        // The old service receives exactly the same values as the new one, so the fallback changes
        // only the endpoint.
        assertEquals(school.requests("jgetattcal2").get(0).values, school.requests("jgetattcal1").get(0).values);
        // The fallback shows oldlayout_p, whose totals are read below.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.oldlayout_p).getVisibility());
        assertEquals("8", cell(grid, 7 + 7 + 2));
        assertEquals("10", cell(grid, 7 + 7 + 4));
        assertEquals("10", text(calendar, R.id.attcalender_totalpresent));
        assertEquals("2", text(calendar, R.id.attcalender_totalpresent4));

        calendar.findViewById(R.id.celenderlay).performClick();
        Attgraph graph = start(Attgraph.class, shadowOf(calendar).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        int days = LocalDate.now().lengthOfMonth();
        assertEquals(text(calendar, R.id.currentMonth), text(graph, R.id.hdr_topic));
        // Percentages are days divided by the month's length: 10 present days in a 30-day month
        // give 33.33%, formatted with two decimals in the default locale.
        assertEquals(String.format("%.2f", (float) (10 * 100.0 / days)) + "%", text(graph, R.id.textview11));
        // With one day in a 31-day month, this label reads 3.23%.
        assertEquals(String.format("%.2f", (float) (1 * 100.0 / days)) + "%", text(graph, R.id.textview44));

        // a cancelled month picker leaves the month shown; the next month has the new service's cells
        // and no holidays
        calendar.findViewById(R.id.prevMonthPopUP).performClick();
        // waitForAlert returns the month picker, and cancel() dismisses it without choosing a
        // month.
        waitForAlert().cancel();
        LocalDate next = LocalDate.now().plusMonths(1);
        // The month key is the two-digit month, 01 for the first day and the four-digit year, the
        // same form the app sends as its second request value.
        String nextDate = String.format("%02d01%d", next.getMonthValue(), next.getYear());
        // The record is keyed by student and month, so only the next month's request finds it; its
        // holiday array is emptied with a regex replacement on the JSON text.
        school.putRecord("jgetattcal2/1024/" + nextDate + ".json", new String(Files.readAllBytes(Paths.get(
                "stubs/server/data/jgetattcal2.json")), UTF_8).replaceFirst("\"HolidayList\": \\[[^\\]]*\\]", "\"HolidayList\": []"));
        // Keeps the current adapter so that the wait below ends only once a new month's adapter is
        // set.
        Object shown = grid.getAdapter();
        calendar.findViewById(R.id.nextMonth).performClick();
        idleUntil(() -> grid.getAdapter() != shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Request 1 is the next-month load, and its second value is the month key built above.
        assertEquals(nextDate, school.requests("jgetattcal2").get(1).values.get(1));
        assertEquals("1", cell(grid, 9));
        assertEquals(View.GONE, calendar.findViewById(R.id.holidayicon).getVisibility());
        // a month that cannot be loaded leaves the arrows working
        school.server().stop();
        calendar.findViewById(R.id.nextMonth).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        calendar.findViewById(R.id.nextMonth).performClick();
        // Two clicks past the loaded month put the header at three months from now, which shows
        // the failed load still moved the month forward.
        assertEquals(next.plusMonths(2).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())),
                text(calendar, R.id.currentMonth));
    }

    private static ListView leaveList(LeaveFragment leaves) {
        ListView list = leaves.findViewById(R.id.mListIndex);
        // Waits until the list holds exactly the two leaves the server returns.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    /** Picks a date on the calendar the date field opens, as CustomCalenderActivity hands it back. */
    private static void pickDate(LeaveSubmit form, int field, LocalDate date) {
        form.findViewById(field).performClick();
        Intent calendar = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomCalenderActivity.class.getName(), calendar.getComponent().getClassName());
        // English month abbreviations keep the picked text the same whatever the device locale is.
        String picked = date.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
        shadowOf(form).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("data", picked));
    }

    @Test
    public void parentSeesLeavesAndAppliesForLeave() {
        LeaveFragment leaves = start(LeaveFragment.class, openTile(school, "Leave"));
        ListView list = leaveList(leaves);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("From :  28-12-2026", text(newest, R.id.leavefromdate));
        assertEquals("Reason :  Visiting grandparents", text(newest, R.id.leaveReason));
        assertEquals("Approved", text(list.getAdapter().getView(1, null, list), R.id.leavestatus));
        // The list request sends three values, the last being the student id 1024.
        assertEquals(Arrays.asList("3101", "2026", "1024"), school.requests("Jpostleavelist").get(0).values);

        leaves.findViewById(R.id.submit_areass).performClick();
        LeaveSubmit form = start(LeaveSubmit.class, shadowOf(leaves).getNextStartedActivity());
        // Tomorrow keeps the range in the future; from and from plus two days are counted
        // inclusively, so the total reads 3.
        LocalDate from = LocalDate.now().plusDays(1);
        pickDate(form, R.id.leavefromdateLayout, from);
        pickDate(form, R.id.leavetodateLayout, from.plusDays(2));
        assertEquals("Total leave days:- 3", text(form, R.id.leavetotaldays));
        ((EditText) form.findViewById(R.id.leaveReason)).setText("Fever / doctor visit");
        form.findViewById(R.id.leavebtnsubmit).performClick();
        // The form finishes itself after a successful apply, so waiting on isFinishing lets the
        // toast and the request be checked.
        idleUntil(form::isFinishing);
        assertEquals("Leave Applied Successfully", ShadowToast.getTextOfLatestToast());
        // Dates reach the server as yyyy-MM-dd, the form LocalDate.toString produces.
        assertEquals(Arrays.asList("3101", "2026", "1024", from.toString(), from.plusDays(2).toString(),
                "Fever - doctor visit"), school.requests("JpostleaveApply").get(0).values);
        // After applying, the leave list is requested a second time.
        idleUntil(() -> school.requests("Jpostleavelist").size() == 2);
    }

    @Test
    public void parentOpensALeaveReadOnly() {
        LeaveFragment leaves = start(LeaveFragment.class, openTile(school, "Leave"));
        ListView list = leaveList(leaves);
        // Clicking item 1 opens that leave in LeaveSubmit with its fields filled and the submit
        // button hidden.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        LeaveSubmit leave = start(LeaveSubmit.class, shadowOf(leaves).getNextStartedActivity());
        assertEquals("Status: Approved", text(leave, R.id.statustext));
        assertEquals("Approved By: Meera Iyer", text(leave, R.id.approvedby));
        assertEquals("Approved Date: 11/12/2026", text(leave, R.id.approveddate));
        assertEquals("14-12-2026", text(leave, R.id.leavefromdate));
        assertEquals("Family function in Jaipur", text(leave, R.id.leaveReason));
        assertEquals(View.GONE, leave.findViewById(R.id.leavebtnsubmit).getVisibility());
    }

    @Test
    public void leaveWithoutDatesIsNotSent() {
        LeaveFragment leaves = start(LeaveFragment.class, openTile(school, "Leave"));
        leaves.findViewById(R.id.submit_areass).performClick();
        LeaveSubmit form = start(LeaveSubmit.class, shadowOf(leaves).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.leaveReason)).setText("Fever");
        // No date was picked, so the form shows an alert and sends nothing.
        form.findViewById(R.id.leavebtnsubmit).performClick();
        assertEquals("Please select the From Date.", alertText());
        assertTrue(school.requests("JpostleaveApply").isEmpty());
    }

    @Test
    public void parentDeletesAPendingLeave() {
        LeaveFragment leaves = start(LeaveFragment.class, openTile(school, "Leave"));
        ListView list = leaveList(leaves);
        // Row 0 is the pending leave, and its id 5502 is what the delete request carries.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_icon).performClick();
        AlertDialog confirm = waitForAlert();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the delete is followed by a reload, which is the second list request.
        idleUntil(() -> school.requests("Jpostleavelist").size() == 2);
        assertEquals("5502", school.requests("JDeleteParentLeave").get(0).values.get(0));
    }

    @Test
    public void parentAppliesForAHalfDay() {
        LeaveFragment leaves = start(LeaveFragment.class, openTile(school, "Leave"));
        leaves.findViewById(R.id.submit_areass).performClick();
        LeaveSubmit form = start(LeaveSubmit.class, shadowOf(leaves).getNextStartedActivity());
        form.findViewById(R.id.leavebtntype).performClick();
        // Item 0 of the leave-type picker is the half-day choice, which hides the to-date field.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(View.GONE, form.findViewById(R.id.leavetodateLayout).getVisibility());
        LocalDate day = LocalDate.now().plusDays(1);
        pickDate(form, R.id.leavefromdateLayout, day);
        ((EditText) form.findViewById(R.id.leaveReason)).setText("Dentist");
        form.findViewById(R.id.leavebtnsubmit).performClick();
        idleUntil(form::isFinishing);
        // A half day sends the same date as both from and to.
        assertEquals(Arrays.asList("3101", "2026", "1024", day.toString(), day.toString(), "Dentist"),
                school.requests("JpostleaveApply").get(0).values);
    }
}
