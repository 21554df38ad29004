/*
 * Drives the management home screen through the drawer to the academic pages and checks what they
 * show against the stub school's records. Time tables and syllabus sit in the nested container
 * frame_containered inside the tab page, while the class-teacher list replaces the page in
 * frame_container. The helpers therefore wait on the right container before reading any views.
 * Dropdowns open popup lists and are picked by position through the latest popup window. The last
 * two tests stop or destroy the activity before the reply arrives, then check that the late reply
 * does not swap the current page and that the loading dialog is gone.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementHomeTest.drawer;
import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.management_Module.managementActivities.ClassteacherList;
import com.alledor.entab.management_Module.managementActivities.SyllabusClass;
import com.alledor.entab.management_Module.managementActivities.TimeSyllabusTab;
import com.alledor.entab.management_Module.managementActivities.TimeTableClass;
import com.alledor.entab.management_Module.managementDashbord.ManagementDashBoardMenu;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Time tables and syllabus by class and section, and the class-teacher list. */
@RunWith(RobolectricTestRunner.class)
public class ManagementAcademicsTest {

    /**
     * Each test gets its own stub server. putRecord replaces one reply before the screen asks for
     * it.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Waits until the container holds a fragment of the given type whose view already exists,
     * since fragment transactions and replies land on later looper turns. Returns that view for
     * the caller to search.
     */
    private static View shown(ManagementMainPage home, int container, Class<? extends Fragment> type) {
        idleUntil(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(container))
                && home.getSupportFragmentManager().findFragmentById(container).getView() != null);
        return home.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /** Taps a dropdown button and picks the row at position of the popup list it shows. */
    private static void pick(View button, int position) {
        button.performClick();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_PopUp);
        // The click goes through the list so that its item listener receives the row view, and the
        // position is also passed as the id.
        options.performItemClick(row(options, position), position, position);
    }

    /**
     * Opens the time table and syllabus page from the drawer and waits for its first tab,
     * TimeTableClass, to be shown.
     */
    private ManagementMainPage timeTables() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.timesyllabus);
        shown(home, R.id.frame_containered, TimeTableClass.class);
        return home;
    }

    /**
     * Before filtering the list has 3 entries. Choosing class row 1 (VII) and section row 0 (A)
     * leaves the 2 entries of VII-A. Tapping the first entry's file both requests that file from
     * the stub server and starts an ACTION_VIEW intent.
     */
    @Test
    public void timeTableOfOneSectionOpensItsFile() {
        ManagementMainPage home = timeTables();
        View screen = shown(home, R.id.frame_containered, TimeTableClass.class);
        // The first value sent with the time table request is expected to be "1,2", the same as
        // for the class-teacher list below.
        assertEquals("1,2", school.requests("jGetTimetableSyallabus").get(0).values.get(0));
        ListView list = screen.findViewById(R.id.mListIndex);
        assertEquals(3, list.getAdapter().getCount());

        Button classes = screen.findViewById(R.id.btnLibLanguage);
        pick(classes, 1);
        assertEquals("VII", classes.getText().toString());
        Button sections = screen.findViewById(R.id.btnsec);
        pick(sections, 0);
        assertEquals("A", sections.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("(VII-A) - Time table VII-A", text(first, R.id.list_row_timensyllabus_titlename));
        assertEquals("Jun", text(first, R.id.tt_day));

        first.findViewById(R.id.list_row_timensyllabus_path1).performClick();
        // The viewer starts on a later looper turn, so the test waits until a started activity is
        // queued before reading it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(school.server().requests().stream().anyMatch(r -> r.path.endsWith("/TimeTable/TT_VII_A.pdf")));

        // Tab 1 swaps SyllabusClass into the same nested container. Its unfiltered row 1 is
        // checked first, then the same VII-A filter narrows the list to 2 rows.
        home.<TabLayout>findViewById(R.id.tabs).getTabAt(1).select();
        View syllabus = shown(home, R.id.frame_containered, SyllabusClass.class);
        ListView terms = syllabus.findViewById(R.id.mListIndex);
        assertEquals("Syllabus class VII, Term 2", text(row(terms, 1), R.id.list_row_timensyllabus_titlename));
        pick(syllabus.findViewById(R.id.btnLibLanguage), 1);
        pick(syllabus.findViewById(R.id.btnsec), 0);
        assertEquals(2, terms.getAdapter().getCount());
    }

    /**
     * Section row 1 of class VII has no time tables, so the status image shows and the list's
     * container is hidden.
     */
    @Test
    public void aSectionWithoutTimeTablesShowsTheEmptyImage() {
        ManagementMainPage home = timeTables();
        View screen = shown(home, R.id.frame_containered, TimeTableClass.class);
        pick(screen.findViewById(R.id.btnLibLanguage), 1);
        pick(screen.findViewById(R.id.btnsec), 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvStatusMsg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.frame_container).getVisibility());
    }

    /**
     * The list's adapter is set only once the reply has been handled, so the test waits for it
     * before reading row 0.
     */
    @Test
    public void classTeacherList() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.classteacher);
        View screen = shown(home, R.id.frame_container, ClassteacherList.class);
        ListView list = screen.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("1,2", school.requests("JGetClassTeacherList").get(0).values.get(0));
        View viiA = row(list, 0);
        assertEquals("Meera Iyer", text(viiA, R.id.name_student));
        assertEquals("VII-A", text(viiA, R.id.section_class));
    }

    /**
     * An empty array reply must hide the list and show the status image. The wait also requires
     * exactly one request, so a repeated fetch would keep it from ending.
     */
    @Test
    public void noClassTeachersShowTheEmptyImage() {
        school.putRecord("JGetClassTeacherList.json", "[]");
        ManagementMainPage home = home(school);
        drawer(home, R.id.classteacher);
        View screen = shown(home, R.id.frame_container, ClassteacherList.class);
        idleUntil(() -> school.requests("JGetClassTeacherList").size() == 1
                && screen.findViewById(R.id.listNewArriawal).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    /**
     * Pause, saveInstanceState and stop stand in for the Home key before the reply. The reply
     * still fills the static TimeSyllabusTab list, and after restart and resume the time table tab
     * must appear.
     */
    @Test
    public void timeTablesArrivingWhileAwayOrAfterLeaving() {
        ActivityController<ManagementMainPage> app = Robolectric.buildActivity(ManagementMainPage.class,
                signIn(school, "GVMG01", "manage123")).setup();
        ManagementMainPage home = app.get();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ManagementDashBoardMenu);
        drawer(home, R.id.timesyllabus);
        home.getSupportFragmentManager().executePendingTransactions();
        // the Home key before the reply, then back to the app
        app.pause().saveInstanceState(new Bundle()).stop();
        idleUntil(() -> !TimeSyllabusTab.studentDetailModelArrayList.isEmpty());
        app.restart().resume();
        shown(home, R.id.frame_containered, TimeTableClass.class);

        // another page opened before the reply
        drawer(home, R.id.timesyllabus);
        home.getSupportFragmentManager().executePendingTransactions();
        drawer(home, R.id.classteacher);
        home.getSupportFragmentManager().executePendingTransactions();
        idleUntil(() -> !TimeSyllabusTab.studentDetailModelArrayList.isEmpty());
        // Five extra idles let any work the late reply posted run, so a page swap it caused would
        // be visible before the check.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ClassteacherList);
    }

    /**
     * The request is held on a paused executor, so it cannot finish before the activity is
     * destroyed.
     */
    @Test
    public void classTeachersArrivingAfterTheScreenTurnedAreDropped() {
        ActivityController<ManagementMainPage> app = Robolectric.buildActivity(ManagementMainPage.class,
                signIn(school, "GVMG01", "manage123")).setup();
        idleUntil(() -> app.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ManagementDashBoardMenu);
        // AsyncTask background work is queued on this executor and runs only when runAll is
        // called.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        drawer(app.get(), R.id.classteacher);
        app.get().getSupportFragmentManager().executePendingTransactions();
        // Kept so the test can check that destroying the activity dismissed the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        app.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // The held work now completes, and its result is delivered after the destroy. The test
        // passes as long as neither step throws.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
