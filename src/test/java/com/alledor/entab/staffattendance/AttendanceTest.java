package com.alledor.entab.staffattendance;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.holidayList.MyHolidayClass;
import com.alledor.entab.staff_module.attendance.AttendanceChecker;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S08-S12: the staff member's class attendance, own attendance, selfie attendance, exam attendance, holidays. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void holidayListShowsTheSchoolHolidays() {
        MyHolidayClass holidays = StaffTiles.open(StaffTiles.dashboard(school), "Holidays", MyHolidayClass.class);
        RecyclerView list = holidays.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        View diwali = row(list, 2);
        assertEquals("Diwali", text(diwali, R.id.list_row_timensyllabus_titlename));
        assertEquals("November", text(diwali, R.id.tt_mnth));
        assertEquals("8", text(diwali, R.id.tt_day));
        assertEquals("Sunday", text(diwali, R.id.day_txt));
        assertEquals("58", school.requests("jpostHolidayList1").get(0).values.get(0));
        assertEquals("2026", school.requests("jpostHolidayList1").get(0).values.get(1));
    }

    @Test
    public void noHolidaysShowsTheEmptyImage() {
        school.putRecord("jpostHolidayList1.json", "{\"Result\":\"OK\",\"HolidayList\":[]}");
        MyHolidayClass holidays = StaffTiles.open(StaffTiles.dashboard(school), "Holidays", MyHolidayClass.class);
        idleUntil(() -> holidays.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, holidays.findViewById(R.id.gvfee).getVisibility());
    }

    @Test
    public void ownAttendanceShowsTheMonthAndCounts() {
        AttendanceChecker att = StaffTiles.open(StaffTiles.dashboard(school), "My Attendance", AttendanceChecker.class);
        GridView calendar = att.findViewById(R.id.GcalenderView);
        idleUntil(() -> calendar.getAdapter() != null);
        // 7 weekday headers and five weeks
        assertEquals(42, calendar.getAdapter().getCount());
        View first = calendar.getAdapter().getView(9, null, calendar);
        assertEquals("1", text(first, R.id.calendar_day_gridcell));
        RecyclerView counts = att.findViewById(R.id.attendace_recy);
        View present = row(counts, 0);
        assertEquals("Present", text(present, R.id.t1));
        assertEquals("21", text(present, R.id.attcalender_totalpresent));
        assertEquals("58", school.requests("jpostStaffAttEntry1").get(0).values.get(0));
        // the holiday link opens the holiday list
        att.findViewById(R.id.tvholiday).performClick();
        StaffTiles.next(att, MyHolidayClass.class);
    }
}
