/*
 * Drives the staff live-class screens under Robolectric against a stub school server, which also
 * records the requests sent to the Microsoft Graph calendar host. The first test opens the history
 * and waits for the calendar GET and the school's single row. It then fills in the Teams
 * scheduling form, checks the event body POSTed to the calendar, and checks the schedule posted
 * back to the school once the history shows again. The second test seeds a calendar reply whose
 * newest event is not an online meeting and checks that the school's row is still listed. Both
 * grant calendar permissions and seed the history record before the screen opens, and both read
 * calendar traffic through graph().
 */
package com.alledor.entab.staffcomm;

import static com.alledor.entab.staffattendance.StaffTiles.select;
import static com.alledor.entab.staffattendance.StaffTiles.pickDate;
import static com.alledor.entab.staffattendance.StaffTiles.pickTime;
import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.liveclass.activity.MettingHistory_Staff;
import com.alledor.entab.liveclass.activity.TeamMeetingScheduleActivity;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

/**
 * Live classes with Microsoft Teams: the history signs in with Microsoft and reads the calendar through
 * Graph, a Teams meeting is created through Graph and then recorded with the school.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsMeetingTest {

    /**
     * Each test gets its own stub server from this rule, and records are put into it before any
     * screen is opened.
     */
    @Rule
    public StubServerRule school = new StubServerRule(true);

    /**
     * A history reply with ConferenceType Team and one schedule, 301. Its ConferenceLink is the
     * join URL that the second test's calendar event also carries.
     */
    private static final String TEAMS_HISTORY = "{\"Result\":\"OK\",\"ResponseCode\":\"OK\",\"ConferenceType\":\"Team\","
            + "\"Android_Client_Id\":\"4f1c7d2e-gv-app\",\"ClassSchedules\":[{\"ScheduleID\":\"301\",\"ClassName\":\"VII\","
            + "\"SectionName\":\"A\",\"SubjectName\":\"Science\",\"Title\":\"Light and Shadows\",\"DisplayName\":\"Meera Iyer\","
            + "\"FromDate\":\"Dec 18 2026 10:00AM\",\"ToDate\":\"Dec 18 2026 10:45AM\",\"FromTime\":\"10:00:00.000\","
            + "\"ToTime\":\"10:45:00.000\",\"ConferenceLink\":\"https://teams.microsoft.com/l/meetup-join/GV-301\"}]}";

    /**
     * Returns the recorded requests with the given HTTP method whose path starts with
     * /v1.0/me/events, in recorded order, so get(0) is the first such call; school requests on
     * other paths are left out.
     */
    private List<SchoolServer.Request> graph(String method) {
        return school.server().requests().stream()
                .filter(r -> r.method.equals(method) && r.path.startsWith("/v1.0/me/events"))
                .collect(Collectors.toList());
    }

    @Test
    public void teamsMeetingIsCreatedInTheCalendarAndRecorded() throws Exception {
        // Seeding this key gives the history list exactly one row, which the wait below counts on.
        school.putRecord("JClassScheduleHistory/Type=S.json", TEAMS_HISTORY);
        // Calendar read and write permissions are granted before the history screen, which reads
        // the calendar, is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MettingHistory_Staff history = StaffTiles.open(StaffTiles.dashboard(school), "Live Classes", MettingHistory_Staff.class);
        RecyclerView list = history.findViewById(R.id.listZoommetting);
        // Waits for both the calendar GET and the adapter holding the one school row, without
        // assuming which finishes first.
        idleUntil(() -> !graph("GET").isEmpty() && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The first calendar request was addressed to the Graph host, even though the stub server
        // answered it.
        assertEquals("graph.microsoft.com", graph("GET").get(0).host);

        history.findViewById(R.id.create_layout).performClick();
        TeamMeetingScheduleActivity form = StaffTiles.next(history, TeamMeetingScheduleActivity.class);
        Spinner subjects = form.findViewById(R.id.subject_spin);
        // Selecting index 1 needs all three subject entries loaded first; before the adapter is
        // set there would be nothing to select.
        idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3);
        select(subjects, 1);
        RecyclerView sections = form.findViewById(R.id.recyclerview_sections);
        // The two section rows for the chosen subject are awaited before the first one is ticked.
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        row(sections, 0).findViewById(R.id.checkBox_sections).performClick();
        form.findViewById(R.id.tv_done).performClick();
        // the emails' reply (the meeting's attendees) hides the "please wait..." that Done shows
        idleUntil(() -> !school.requests("jGetEmailIDs").isEmpty()
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // Done again with the same classes leaves the same attendees, not each one twice
        form.findViewById(R.id.tv_done).performClick();
        // Waiting on exactly two email requests, rather than any, makes sure it is the second
        // reply that has closed the latest progress dialog.
        idleUntil(() -> school.requests("jGetEmailIDs").size() == 2
                && ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // Dates are given as dd-MMM-yyyy. The 22-Dec-2026 10:00 entered here reappears below as
        // 2026-12-22T10:00:00.000 in the event, and as 2026-12-22 and 10:45 in the school's
        // record.
        pickDate(form, R.id.from_date, "22-Dec-2026");
        pickDate(form, R.id.to_date, "22-Dec-2026");
        pickTime(form, R.id.fromtime, 10, 0);
        pickTime(form, R.id.totime, 10, 45);
        ((EditText) form.findViewById(R.id.meetingTitle)).setText("Reflection of Light");
        ((EditText) form.findViewById(R.id.MDescription)).setText("Bring a plane mirror.");
        form.findViewById(R.id.save).performClick();
        // Three seconds of main-looper time are run first, so delayed work posted by Save can
        // happen before the success dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog created = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Event Creation Successfully...", shadowOf(created).getMessage().toString());
        // The first calendar POST is the created event. Two attendees confirm that the second Done
        // did not add the emails twice.
        JSONObject event = new JSONObject(graph("POST").get(0).body);
        assertEquals("Reflection of Light", event.getString("subject"));
        assertTrue(event.getJSONObject("start").getString("dateTime").startsWith("2026-12-22T10:00:00.000"));
        assertEquals("aarav.sharma@greenvalley.example",
                event.getJSONArray("attendees").getJSONObject(0).getJSONObject("emailAddress").getString("address"));
        assertEquals(2, event.getJSONArray("attendees").length());
        // Confirming the dialog leaves the form; idling lets the history activity start before it
        // is fetched.
        created.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // back on the history, the new meeting read from the calendar is recorded with the school
        StaffTiles.next(form, MettingHistory_Staff.class);
        // The school post happens only after the history has read the new meeting, so it is
        // awaited rather than asserted at once.
        idleUntil(() -> !school.requests("JPostClassSchedule").isEmpty());
        JSONObject saved = new JSONObject(school.requests("JPostClassSchedule").get(0).body);
        assertEquals("Reflection of Light", saved.getString("Title"));
        assertEquals("7^1", saved.getString("ClassSection"));
        assertEquals("2026-12-22", saved.getString("FromDate"));
        assertEquals("10:45", saved.getString("ToTime"));
        // The join URL is sent percent-encoded, with each colon and slash escaped.
        assertEquals("https%3A%2F%2Fteams.microsoft.com%2Fl%2Fmeetup-join%2FGV-301", saved.getString("ConferenceLink"));
        idleUntil(() -> "Class Scheduled Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void calendarWhoseNewestEventIsNoMeetingIsListed() {
        school.putRecord("JClassScheduleHistory/Type=S.json", TEAMS_HISTORY);
        // Two events are seeded, newest first: a plain Staff meeting with isOnlineMeeting false,
        // then the Teams meeting whose joinUrl matches schedule 301.
        school.putRecord("v1.0/me/events.json", "{\"value\":[{\"id\":\"AAMkADGV-310\",\"subject\":\"Staff meeting\","
                + "\"start\":{\"dateTime\":\"2026-12-19T14:00:00.0000000\",\"timeZone\":\"Asia/Kolkata\"},"
                + "\"end\":{\"dateTime\":\"2026-12-19T15:00:00.0000000\",\"timeZone\":\"Asia/Kolkata\"},\"isOnlineMeeting\":false},"
                + "{\"id\":\"AAMkADGV-301\",\"subject\":\"Light and Shadows\","
                + "\"start\":{\"dateTime\":\"2026-12-18T10:00:00.0000000\",\"timeZone\":\"Asia/Kolkata\"},"
                + "\"end\":{\"dateTime\":\"2026-12-18T10:45:00.0000000\",\"timeZone\":\"Asia/Kolkata\"},\"isOnlineMeeting\":true,"
                + "\"onlineMeetingProvider\":\"teamsForBusiness\",\"onlineMeeting\":{\"joinUrl\":\"https://teams.microsoft.com/l/meetup-join/GV-301\"}}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MettingHistory_Staff history = StaffTiles.open(StaffTiles.dashboard(school), "Live Classes", MettingHistory_Staff.class);
        RecyclerView list = history.findViewById(R.id.listZoommetting);
        // the calendar's events have been gone through once the list is bound to the school's rows again
        idleUntil(() -> !ShadowLog.getLogsForTag("zoomHistoryArrays_microsoft002").isEmpty());
        // Exactly one row remains, the school's schedule, so the non-meeting event neither adds a
        // row nor empties the list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Light and Shadows", StaffTiles.text(row(list, 0), R.id.tv_tittle));
    }
}
