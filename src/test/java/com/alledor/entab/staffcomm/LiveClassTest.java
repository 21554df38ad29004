/*
 * Exercises the staff live-class screens in Robolectric against a stub school server. The history
 * screen lists scheduled classes, and the schedule form is opened from its create button. The form
 * is filled through a subject, a section tick, dates, times and an available host key, and the
 * test checks the JSON bodies sent for the history, the key availability and the saved schedule.
 * Other tests cover the start-class link for a user id containing an ampersand, and saves that are
 * refused, or never sent, when the title, section or subject list is missing.
 */
package com.alledor.entab.staffcomm;

import static com.alledor.entab.staffattendance.StaffTiles.select;
import static com.alledor.entab.staffattendance.StaffTiles.pickDate;
import static com.alledor.entab.staffattendance.StaffTiles.pickTime;
import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.liveclass.activity.MeetingScheduleActivity;
import com.alledor.entab.liveclass.activity.MettingHistory_Staff;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The staff member's scheduled live classes and a new class scheduled on a free host key. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    /**
     * JUnit creates a new test object, and so a new rule, for each test method.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Opens the schedule history and, from its create button, the schedule form with its subjects. */
    private MeetingScheduleActivity form(MettingHistory_Staff history) {
        history.findViewById(R.id.create_layout).performClick();
        MeetingScheduleActivity form = StaffTiles.next(history, MeetingScheduleActivity.class);
        Spinner subjects = form.findViewById(R.id.subject_spin);
        // The form is returned only when the subject spinner holds three entries, so tests can
        // select entry 1 straight away.
        idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3);
        return form;
    }

    private MettingHistory_Staff history() {
        MettingHistory_Staff history = StaffTiles.open(StaffTiles.dashboard(school), "Live Classes", MettingHistory_Staff.class);
        RecyclerView list = history.findViewById(R.id.listZoommetting);
        // Two listed classes mark the history reply as bound to the list.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return history;
    }

    @Test
    public void historyListsTheClassesAndANewClassIsScheduled() throws Exception {
        MettingHistory_Staff history = history();
        View first = row(history.findViewById(R.id.listZoommetting), 0);
        assertEquals("Light and Shadows", text(first, R.id.tv_tittle));
        assertEquals("VII A", text(first, R.id.tvClass));
        assertEquals("Science", text(first, R.id.tv_SubjectName));
        assertEquals("18-12-2026 10:00 AM", text(first, R.id.FromDate_value));
        // The history request goes out as a JSON body rather than path values.
        JSONObject asked = new JSONObject(school.requests("JClassScheduleHistory").get(0).body);
        assertEquals(207, asked.getInt("UID"));
        assertEquals("S", asked.getString("Type"));

        MeetingScheduleActivity form = form(history);
        // Choosing a subject loads that subject's sections into the list below.
        select(form.findViewById(R.id.subject_spin), 1);
        RecyclerView sections = form.findViewById(R.id.recyclerview_sections);
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        View seventhA = row(sections, 0);
        assertEquals("VII-A", text(seventhA, R.id.class_section));
        seventhA.findViewById(R.id.checkBox_sections).performClick();
        pickDate(form, R.id.from_date, "22-Dec-2026");
        pickDate(form, R.id.to_date, "22-Dec-2026");
        pickTime(form, R.id.fromtime, 10, 0);
        pickTime(form, R.id.totime, 10, 45);
        // Checking availability sends the chosen date window and fills the host-key spinner.
        form.findViewById(R.id.avai_layout).performClick();
        Spinner keys = form.findViewById(R.id.key_spin);
        idleUntil(() -> keys.getAdapter() != null && keys.getAdapter().getCount() == 2);
        select(keys, 1);
        ((EditText) form.findViewById(R.id.meetingTitle)).setText("Reflection of Light");
        ((EditText) form.findViewById(R.id.meetingDisplayName)).setText("Meera Iyer");
        form.findViewById(R.id.save).performClick();
        idleUntil(() -> "Class Scheduled Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = new JSONObject(school.requests("JPostClassSchedule").get(0).body);
        // The section travels as class id and section id joined by a caret. Ticking VII-A gives
        // "7^1".
        assertEquals("7^1", saved.getString("ClassSection"));
        assertEquals("4", saved.getString("SubjectID"));
        assertEquals("12", saved.getString("HostID"));
        assertEquals("Reflection of Light", saved.getString("Title"));
        // The date picked as "22-Dec-2026" is sent as "2026-12-22".
        assertEquals("2026-12-22", saved.getString("FromDate"));
        // The times picked as 10 and 0, then 10 and 45, go out as "10:00" and "10:45".
        assertEquals("10:00", saved.getString("FromTime"));
        assertEquals("10:45", saved.getString("ToTime"));
        // The availability check sends the same date window as the saved schedule, along with the
        // teacher id.
        JSONObject window = new JSONObject(school.requests("JCheckKeyAvailability").get(0).body);
        assertEquals("2026-12-22", window.getString("FromDate"));
        assertEquals(58, window.getInt("TeacherID"));
        // A successful save returns to the history screen.
        StaffTiles.next(form, MettingHistory_Staff.class);
    }

    @Test
    public void classStartKeepsAUserIdWithAnAmpersandWhole() throws Exception {
        // This adds a sign-in whose user id contains an ampersand, using the same password.
        school.copySignIn("GVT207", "GVT&207", "staff123");
        // The schedule runs from 12:00AM to 11:59PM of the day the test runs, so the class is
        // current whenever the test runs.
        String today = new SimpleDateFormat("MMM dd yyyy", Locale.US).format(new Date());
        school.putRecord("JClassScheduleHistory/Type=S.json", "{\"Result\": \"OK\", \"ResponseCode\": \"OK\","
                + " \"ConferenceType\": \"Zoom\", \"ClassSchedules\": [{\"ScheduleID\": \"303\", \"ClassName\": \"VII\","
                + " \"SectionName\": \"A\", \"SubjectName\": \"Science\", \"Title\": \"Light and Shadows\","
                + " \"DisplayName\": \"Meera Iyer\", \"FromDate\": \"" + today + " 12:00AM\", \"ToDate\": \"" + today
                + " 11:59PM\", \"FromTime\": \"00:00:00.000\", \"ToTime\": \"23:59:59.999\"}]}");
        MettingHistory_Staff history = StaffTiles.open(StaffTiles.dashboard(school, "GVT&207", "staff123", Staff_Mainpage.class),
                "Live Classes", MettingHistory_Staff.class);
        RecyclerView list = history.findViewById(R.id.listZoommetting);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_startClass).performClick();
        Intent browser = shadowOf(history).getNextStartedActivity();
        // getQueryParameter returns the decoded value. If the ampersand were sent unescaped, this
        // parameter would read "GVT" and the start link would carry a separate "207" parameter.
        assertEquals("GVT&207", browser.getData().getQueryParameter("UserID"));
        assertEquals("303", browser.getData().getQueryParameter("ScheduleID"));
    }

    @Test
    public void classWithoutTitleIsNotScheduled() {
        MeetingScheduleActivity form = form(history());
        // Saving an untouched form stops at the title check before any request.
        form.findViewById(R.id.save).performClick();
        assertEquals("Please enter the Tittle.", alertText());
        assertTrue(school.requests("JPostClassSchedule").isEmpty());
    }

    @Test
    public void classWithoutSectionIsNotScheduled() {
        MeetingScheduleActivity form = form(history());
        select(form.findViewById(R.id.subject_spin), 1);
        RecyclerView sections = form.findViewById(R.id.recyclerview_sections);
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        pickDate(form, R.id.from_date, "22-Dec-2026");
        pickDate(form, R.id.to_date, "22-Dec-2026");
        pickTime(form, R.id.fromtime, 10, 0);
        pickTime(form, R.id.totime, 10, 45);
        ((EditText) form.findViewById(R.id.meetingTitle)).setText("Reflection of Light");
        ((EditText) form.findViewById(R.id.meetingDisplayName)).setText("Meera Iyer");
        // Everything but the section tick is filled, so the section check is the only one that can
        // refuse.
        form.findViewById(R.id.save).performClick();
        assertEquals("Select Class.", alertText());
        assertTrue(school.requests("JPostClassSchedule").isEmpty());
    }

    @Test
    public void saveWithoutTheSubjectListDoesNothing() {
        // Without the subject record, form() would wait forever for three subjects. The form is
        // therefore opened directly here.
        school.removeRecord("JLiveSubject.json");
        MettingHistory_Staff history = history();
        history.findViewById(R.id.create_layout).performClick();
        MeetingScheduleActivity form = StaffTiles.next(history, MeetingScheduleActivity.class);
        form.findViewById(R.id.save).performClick();
        // Saving with no subject list sends nothing.
        assertTrue(school.requests("JPostClassSchedule").isEmpty());
    }
}
