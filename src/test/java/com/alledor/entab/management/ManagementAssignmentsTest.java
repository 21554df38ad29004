/*
 * Checks the assignment pages under the management home. It covers the today list, month-wise
 * counts leading to a month's detail screen, the class and section filter, text-to-speech, search
 * on empty lists and the server's refusal text. The page sits in frame_container and hosts its
 * tabs' fragments in the nested frame_containered, so each step waits for the tab's fragment and
 * view there. Request bodies are read back from the stub server as JSON to check what the screens
 * sent.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementHomeTest.drawer;
import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.open;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.shownAlert;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alledor.entab.management_Module.managementActivities.AssignmentClass_mnt;
import com.alledor.entab.management_Module.managementActivities.ClassteacherList;
import com.alledor.entab.management_Module.managementActivities.MonthAssignClass_mnt;
import com.alledor.entab.management_Module.managementActivities.MonthDetailClass_mnt;
import com.alledor.entab.management_Module.managementActivities.TodayAssignClass_mnt;
import com.alledor.entab.management_Module.managementActivities.WeekAssignClass_mnt;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Assignments posted today and by month, filtered by class and section (Section before a class asks for the class). */
@RunWith(RobolectricTestRunner.class)
public class ManagementAssignmentsTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Taps a dropdown button and picks the row at position of the popup list it shows. */
    private static void pick(View button, int position) {
        button.performClick();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_PopUp);
        options.performItemClick(row(options, position), position, position);
    }

    /**
     * Signs in, opens the assignment page from the drawer and waits until it occupies
     * frame_container. Its tab fragment may still be loading when this returns, so callers wait
     * again for the tab they need.
     */
    private ManagementMainPage assignments() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.assignmnet);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AssignmentClass_mnt);
        return home;
    }

    /**
     * The today reply must come from a request whose HodSchoolID is "1,2", and its first row shows
     * title, uploader and class-section. Tab 2 is the month list, where December counts 3
     * assignments. Opening December starts MonthDetailClass_mnt, which requests ID "12_S" and
     * lists 3 rows.
     */
    @Test
    public void assignmentsOfTodayAndOfOneMonthsSection() throws Exception {
        ManagementMainPage home = assignments();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof TodayAssignClass_mnt
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        assertEquals("1,2", new JSONObject(school.requests("JGetAssignmentCircular").get(0).body).getString("HodSchoolID"));
        View today = row(home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView()
                .findViewById(R.id.listNewArriawal), 0);
        assertEquals("Fractions worksheet", text(today, R.id.title_hmwrk));
        assertEquals("Meera Iyer", text(today, R.id.uplddby));
        assertEquals("VII-A", text(today, R.id.clssscsn));

        home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView()
                .<TabLayout>findViewById(R.id.tabs).getTabAt(2).select();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof MonthAssignClass_mnt
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        View december = row(home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView()
                .findViewById(R.id.listNewArriawal), 0);
        assertEquals("Dec", text(december, R.id.tvIssuiDate));
        assertEquals("3", text(december, R.id.tvtc));

        MonthDetailClass_mnt month = open(home, december.findViewById(R.id.view_assign), MonthDetailClass_mnt.class);
        ListView list = month.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("12_S", new JSONObject(school.requests("JGetMonthAssignment").get(0).body).getString("ID"));
        assertEquals("Student (Dec) Assignment", text(root(month), R.id.hdr_topic));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Anil Mehta", text(row(list, 2), R.id.uplddby));

        // Tapping Section before any class is chosen only shows a toast. The filter request is
        // sent once class row 0 and then section row 0 are picked.
        month.findViewById(R.id.btnsec).performClick();
        assertEquals("Please Select class first", ShadowToast.getTextOfLatestToast());
        pick(month.findViewById(R.id.btnLibLanguage), 0);
        pick(month.findViewById(R.id.btnsec), 0);
        // Waits for exactly one filter request and for the list to shrink from 3 rows to 2.
        idleUntil(() -> school.requests("jGetMonthAssignmentFilterClsSec").size() == 1 && list.getAdapter().getCount() == 2);
        JSONObject sent = new JSONObject(school.requests("jGetMonthAssignmentFilterClsSec").get(0).body);
        // Picking class row 0 and section row 0 sends ids 7 and 71.
        assertEquals("7", sent.getString("ClsID"));
        assertEquals("71", sent.getString("SecID"));
        assertEquals("Parts of a plant cell", text(row(list, 1), R.id.title_hmwrk));
    }

    /**
     * On its first tap, the speaker on the first today row speaks the title and the description,
     * joined by fixed phrases.
     */
    @Test
    public void firstTapOnTheSpeakerReadsTheAssignment() {
        ManagementMainPage home = assignments();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof TodayAssignClass_mnt
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        row(home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView()
                .findViewById(R.id.listNewArriawal), 0).findViewById(R.id.readingSpeech).performClick();
        assertEquals("The Title is Fractions worksheet and the Description is Solve questions 1 to 15 of the worksheet"
                + " on multiplying fractions.", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** Waits for the tab's list, types a search and taps Done, as a user does; returns the list's view. */
    private static View searched(ManagementMainPage home, Class<?> tab) {
        idleUntil(() -> tab.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frame_containered))
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        View list = home.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView();
        list.<EditText>findViewById(R.id.edittextsearch).setText("Fractions");
        list.findViewById(R.id.donesearch).performClick();
        return list;
    }

    /**
     * Replaces the reply with a success that has empty lists for every period. A search must leave
     * the status image visible on the today tab and on the week tab, tab 1.
     */
    @Test
    public void searchingWithoutAssignmentsKeepsTheEmptyImage() {
        school.putRecord("JGetAssignmentCircular.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\","
                + "\"MonthWise\":[],\"WeekAssignment\":[],\"TodayAssignment\":[]}");
        ManagementMainPage home = assignments();
        assertEquals(View.VISIBLE, searched(home, TodayAssignClass_mnt.class).findViewById(R.id.tvStatusMsg).getVisibility());
        home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView()
                .<TabLayout>findViewById(R.id.tabs).getTabAt(1).select();
        assertEquals(View.VISIBLE, searched(home, WeekAssignClass_mnt.class).findViewById(R.id.tvStatusMsg).getVisibility());
    }

    /**
     * Assignments and then the class-teacher list are opened from the drawer before any reply, so
     * the reply arrives for a page already left.
     */
    @Test
    public void leavingBeforeTheReplyKeepsTheNextScreen() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.assignmnet);
        home.getSupportFragmentManager().executePendingTransactions();
        drawer(home, R.id.classteacher);
        home.getSupportFragmentManager().executePendingTransactions();
        // the assignments' reply fills the today list and then sets up the tabs of the page left
        idleUntil(() -> !AssignmentClass_mnt.todayDetailModelArrayList.isEmpty());
        // Five idles let any work the late reply posted run. The class-teacher list must still own
        // frame_container, and no nested tab fragment may have been added.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ClassteacherList);
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.frame_containered));
    }

    /**
     * A "Failed" response code must bring up an alert showing the Result text, here "Invalid
     * Request". shownAlert reads that text back.
     */
    @Test
    public void refusedAssignmentsShowTheServersText() {
        school.putRecord("JGetAssignmentCircular.json", "{\"ResponseCode\":\"Failed\",\"Error\":\"\",\"Result\":\"Invalid Request\"}");
        assignments();
        assertEquals("Invalid Request", shownAlert());
    }
}
