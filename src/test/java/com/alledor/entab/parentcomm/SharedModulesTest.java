/*
 * Exercises two screens reached from dashboard tiles: the birthday list in MyBirthdayClass and the
 * utility links in More_Class_Menu, as the parent GV1024 and as the staff member GVT207. Each test
 * gets the tile's Intent from ParentDashboard.openTile, builds that activity and waits until its
 * list has an adapter. It then checks two things: the values the stub server received, which
 * school.requests returns in the order they were sent, and the text of rows forced into child
 * views by layout. Records put with putRecord before the tile is opened change what the stub
 * answers, which gives the empty and odd-shaped cases.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.birthdayList.MyBirthdayClass;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.WebFeeUtility;
import com.alledor.entab.ui.fragment.More_Class_Menu;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Birthdays and utility links, as the parent and as the staff member. */
@RunWith(RobolectricTestRunner.class)
public class SharedModulesTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own rule object.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void birthdaysOfTodayAndUpcomingAndSearch() {
        // openTile signs in, taps the tile and returns the started Intent. start runs the activity
        // through setup, so it is created, started and resumed.
        MyBirthdayClass birthdays = start(MyBirthdayClass.class, openTile(school, "Birthdays"));
        RecyclerView list = birthdays.findViewById(R.id.gvfee);
        // The adapter is only set once the birthday reply is handled, so the counts below mean
        // nothing before this wait.
        idleUntil(() -> list.getAdapter() != null);
        // Checks the first birthday request's values, in the order they were sent.
        assertEquals(Arrays.asList("1024", "2026", "3101"), school.requests("jpostStudentBirthdayList").get(0).values);
        assertEquals(3, list.getAdapter().getItemCount());
        // Before this layout the RecyclerView has no child rows, and getChildAt would return null.
        layout(list);
        assertEquals("Riya Kapoor", text(list.getChildAt(0), R.id.name_student));
        assertEquals("VII-A", text(list.getChildAt(0), R.id.section_class));
        assertEquals("Today, 17 Dec", text(list.getChildAt(0), R.id.bddy_dt));
        // The second row's date header is hidden, while the third row shows another date. So a
        // header is expected only where the date changes from the row before.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.layout_id).getVisibility());
        assertEquals("Fri, 18 Dec", text(list.getChildAt(2), R.id.bddy_dt));

        ((EditText) birthdays.findViewById(R.id.edittextsearch)).setText("ishaan");
        // The search filters as the text is set, so the count can be read at once without idling;
        // "ishaan" leaves one of the three rows.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void searchKeepsTheHeaderOfEachDate() {
        MyBirthdayClass birthdays = start(MyBirthdayClass.class, openTile(school, "Birthdays"));
        RecyclerView list = birthdays.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        ((EditText) birthdays.findViewById(R.id.edittextsearch)).setText("h");
        // Laid out after filtering, so the child views show the filtered rows.
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.layout_id).getVisibility());
        assertEquals("Today, 17 Dec", text(list.getChildAt(0), R.id.bddy_dt));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.layout_id).getVisibility());
        assertEquals("Fri, 18 Dec", text(list.getChildAt(1), R.id.bddy_dt));
    }

    @Test
    public void staffSeesTheSchoolsBirthdays() {
        // The staff sign-in opens a different dashboard, which has its own Birthdays tile.
        MyBirthdayClass birthdays = start(MyBirthdayClass.class, openTile(school, "GVT207", "staff123", "Birthdays"));
        RecyclerView list = birthdays.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        // The staff request sends a different set of values from the parent's.
        assertEquals(Arrays.asList("58", "2026", "207"), school.requests("jpostStudentBirthdayList").get(0).values);
        assertEquals(4, list.getAdapter().getItemCount());
        layout(list);
        assertEquals("Ananya Sharma", text(list.getChildAt(2), R.id.name_student));
        assertEquals("IV-B", text(list.getChildAt(2), R.id.section_class));
    }

    @Test
    public void classWithoutSectionAndNameWithoutClass() {
        // Name holds the name and the class joined by '#', and Class holds the date followed by
        // '#'. The first record shows "Riya Kapoor" and "VII-A" this way. The second Name has no
        // '#', so its class cell must come out empty.
        school.putRecord("jpostStudentBirthdayList/1024.json",
                "[{\"Name\": \"Riya Kapoor#VII-A\", \"UID\": \"3144\", \"Class\": \"Today, 17 Dec#\", \"Studentid\": \"1031\"},"
                + " {\"Name\": \"Meena Iyer\", \"UID\": \"207\", \"Class\": \"Today, 17 Dec#\", \"Studentid\": \"1107\"}]");
        MyBirthdayClass birthdays = start(MyBirthdayClass.class, openTile(school, "Birthdays"));
        RecyclerView list = birthdays.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        assertEquals("Meena Iyer", text(list.getChildAt(1), R.id.name_student));
        assertEquals("", text(list.getChildAt(1), R.id.section_class));
    }

    @Test
    public void noBirthdaysShowsTheEmptyImage() {
        // An empty JSON array stands for a school with no birthdays.
        school.putRecord("jpostStudentBirthdayList/1024.json", "[]");
        MyBirthdayClass birthdays = start(MyBirthdayClass.class, openTile(school, "Birthdays"));
        // The list turning GONE shows that the empty reply has been handled, so the status message
        // can then be checked.
        idleUntil(() -> birthdays.findViewById(R.id.gvfee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, birthdays.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void utilityLinkOpensItsPage() {
        More_Class_Menu menu = start(More_Class_Menu.class, openTile(school, "Utility"));
        ListView links = menu.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> links.getAdapter() != null);
        // The utility request's values, in the order they were sent.
        assertEquals(Arrays.asList("3101", "1024"), school.requests("JWebsiteUrl").get(0).values);
        assertEquals(2, links.getAdapter().getCount());
        layout(links);
        assertEquals("School Calendar", text(links.getChildAt(1), R.id.tag));

        // Tapping the row's nxt arrow starts WebFeeUtility, with the row's caption passed as the
        // Caption extra.
        links.getChildAt(1).findViewById(R.id.nxt).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals("School Calendar", page.getStringExtra("Caption"));
        WebFeeUtility utility = start(WebFeeUtility.class, page);
        WebView web = utility.findViewById(R.id.webview);
        // The WebView loads the link's address with the student and session filled into its query.
        assertEquals("http://www.schoolportal.example/calendar.aspx?student=1024&session=2026",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void staffUtilityLinks() {
        More_Class_Menu menu = start(More_Class_Menu.class, openTile(school, "GVT207", "staff123", "Utility"));
        ListView links = menu.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> links.getAdapter() != null);
        // Staff links come from JWebsiteUrlStaff, sent with the values 207 and 58.
        assertEquals(Arrays.asList("207", "58"), school.requests("JWebsiteUrlStaff").get(0).values);
        assertEquals(2, links.getAdapter().getCount());
        layout(links);
        links.getChildAt(1).findViewById(R.id.nxt).performClick();
        WebFeeUtility utility = start(WebFeeUtility.class, shadowOf(menu).getNextStartedActivity());
        // The staff page's query carries emp=58 instead of a student.
        assertEquals("http://www.schoolportal.example/staff/templates.aspx?emp=58&session=2026",
                shadowOf((WebView) utility.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void noUtilityLinksShowsTheEmptyImage() {
        // A reply whose only entry is a Facebook link must still leave the list hidden and the
        // empty message shown.
        school.putRecord("JWebsiteUrl.json", "[{\"Caption\":\"Facebook\",\"Url\":\"https://www.facebook.com/greenvalleyps\"}]");
        More_Class_Menu menu = start(More_Class_Menu.class, openTile(school, "Utility"));
        idleUntil(() -> menu.findViewById(R.id.lst_vw_fr_emplyee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tvStatusMsg).getVisibility());
    }
}
