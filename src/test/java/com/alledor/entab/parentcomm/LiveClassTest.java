/*
 * Robolectric tests open the live class schedule from its dashboard tile, starting a fresh
 * schedule screen each time. They check the rows, the join button, and what joining a class sends
 * or launches. Schedule replies come from the stub record for type P. The tests replace that
 * record with putRecord to make a class run today, to leave out its conference type, or to have no
 * classes at all. A class with a conference link is joined through a view intent for that link and
 * an attendance request. Without a conference type, the class opens in a browser package that the
 * test installs.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.liveclass.activity.MettingHistory_parent;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent sees the scheduled live classes, joins the one going on today and attendance is marked. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    /**
     * JUnit creates this rule field anew for each test method, so get(0) is the first schedule
     * request of the current test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void classOfTodayIsJoined() throws Exception {
        // The tile intent is kept so that the same screen can be opened again after the record
        // changes.
        Intent tile = openTile(school, "Live Classes");
        RecyclerView list = openList(tile);
        // The schedule request body is JSON, and only its StudentID and Type are checked.
        JSONObject asked = new JSONObject(school.requests("JClassScheduleHistory").get(0).body);
        assertEquals("1024", asked.get("StudentID").toString());
        assertEquals("P", asked.getString("Type"));
        assertEquals(2, list.getAdapter().getItemCount());
        View maths = list.getChildAt(0);
        assertEquals("VII A", text(maths, R.id.tvClass));
        assertEquals("Arjun Nair", text(maths, R.id.tvDisplayName));
        assertEquals("Mathematics", text(maths, R.id.tv_SubjectName));
        assertEquals("Fractions: revision", text(maths, R.id.tv_tittle));
        // Start times show as day-month-year with a 12-hour clock.
        assertEquals("21-12-2026 09:00 AM", text(maths, R.id.FromDate_value));
        // The first class of the default record offers no join button.
        assertEquals(View.GONE, maths.findViewById(R.id.tv_startClass).getVisibility());
        assertEquals("Science", text(list.getChildAt(1), R.id.tv_SubjectName));

        // Today's date in the record's own pattern with US month names, so the reply below
        // describes a class on the current day.
        String today = new SimpleDateFormat("MMM dd yyyy", Locale.US).format(new Date());
        // The class runs from midnight to 23:59:59.999, which covers the whole day, so it counts
        // as running whenever the test runs. The conference type and link sit on the class itself.
        school.putRecord("JClassScheduleHistory/Type=P.json", "{\"Result\": \"Success\", \"ResponseCode\": \"OK\","
                + " \"ConferenceType\": \"Team\", \"ClassSchedules\": [{\"ScheduleID\": \"803\", \"ClassName\": \"VII\","
                + " \"SectionName\": \"A\", \"DisplayName\": \"Meera Iyer\", \"SubjectName\": \"Science\","
                + " \"Title\": \"Heat and temperature\", \"FromDate\": \"" + today + " 12:00AM\", \"ToDate\": \"" + today
                + " 11:59PM\", \"FromTime\": \"00:00:00.000\", \"ToTime\": \"23:59:59.999\", \"ConferenceType\": \"Team#803\","
                + " \"ConferenceLink\": \"https://teams.microsoft.com/l/meetup-join/gv-vii-a-803\"}]}");
        // Opens a new schedule screen, which fetches the replaced record.
        list = openList(tile);
        View now = list.getChildAt(0);
        View join = now.findViewById(R.id.tv_startClass);
        assertEquals(View.VISIBLE, join.getVisibility());
        // Joining starts a view intent for the class's link and, apart from that, an attendance
        // request.
        join.performClick();
        Intent meeting = shadowOf((MettingHistory_parent) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, meeting.getAction());
        assertEquals("https://teams.microsoft.com/l/meetup-join/gv-vii-a-803", meeting.getDataString());
        // The attendance request is waited for rather than read at once.
        idleUntil(() -> !school.requests("JLiveClassAttInsert").isEmpty());
        // The last value is the ScheduleID of the joined class, 803 from the record above.
        assertEquals(Arrays.asList("GV1024", "1024", "2026", "803"), school.requests("JLiveClassAttInsert").get(0).values);
    }

    @Test
    public void classWithoutConferenceTypeOpensOnlyInChrome() throws Exception {
        // Sets up a sign-in for a user id that contains an ampersand, GV&1024. It is used below to
        // check that the id survives the URL.
        school.copySignIn("GV1024", "GV&1024", "parent123");
        // Installing a package under the browser's name gives the screen a browser to target.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        chrome.versionName = "120.0.6099.144";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chrome);
        String today = new SimpleDateFormat("MMM dd yyyy", Locale.US).format(new Date());
        // ConferenceType is empty at the top and absent on the class, unlike the record in the
        // join test.
        school.putRecord("JClassScheduleHistory/Type=P.json", "{\"Result\": \"Success\", \"ResponseCode\": \"OK\","
                + " \"ConferenceType\": \"\", \"ClassSchedules\": [{\"ScheduleID\": \"804\", \"ClassName\": \"VII\","
                + " \"SectionName\": \"A\", \"DisplayName\": \"Meera Iyer\", \"SubjectName\": \"Science\","
                + " \"Title\": \"Heat and temperature\", \"FromDate\": \"" + today + " 12:00AM\", \"ToDate\": \"" + today
                + " 11:59PM\", \"FromTime\": \"00:00:00.000\", \"ToTime\": \"23:59:59.999\"}]}");
        RecyclerView list = openList(openTile(school, "GV&1024", "parent123", "Live Classes"));
        list.getChildAt(0).findViewById(R.id.tv_startClass).performClick();
        MettingHistory_parent screen = (MettingHistory_parent) list.getContext();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        // The intent is pinned to the installed browser package.
        assertEquals("com.android.chrome", browser.getPackage());
        // getQueryParameter decodes the query. Getting "GV&1024" back means the ampersand was
        // encoded instead of splitting the parameter.
        assertEquals("GV&1024", browser.getData().getQueryParameter("UserID"));
        assertEquals("804", browser.getData().getQueryParameter("ScheduleID"));
        // The browser intent is the only activity started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void noClassesSaysSo() {
        school.putRecord("JClassScheduleHistory/Type=P.json",
                "{\"Result\": \"Success\", \"ResponseCode\": \"OK\", \"ConferenceType\": \"Team\", \"ClassSchedules\": []}");
        // With an empty ClassSchedules list the screen shows an alert, which alertText reads.
        start(MettingHistory_parent.class, openTile(school, "Live Classes"));
        assertEquals("Meeting Not Available .", alertText());
    }

    private static RecyclerView openList(Intent tile) {
        // Each call starts a new schedule screen.
        MettingHistory_parent screen = start(MettingHistory_parent.class, tile);
        RecyclerView list = screen.findViewById(R.id.listZoommetting);
        idleUntil(() -> list.getAdapter() != null);
        // The list is laid out so that rows can be read by position.
        layout(list);
        return list;
    }
}
