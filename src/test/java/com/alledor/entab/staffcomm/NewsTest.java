/*
 * Tests the staff news screens in Robolectric against a stub school server. The history screen
 * lists the staff member's news items, and one item is deleted after a confirmation. The news form
 * is opened from the history; a school is picked in a popup, which loads that school's classes;
 * then a class and one of its students are picked. The JSON or path values sent for the history,
 * delete, class list and save are checked. Other tests cover saves refused without a class, an
 * empty history reply and date text under a French default locale.
 */
package com.alledor.entab.staffcomm;

import static com.alledor.entab.staffattendance.StaffTiles.select;
import static com.alledor.entab.staffattendance.StaffTiles.pickDate;
import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staff_module.staffActivities.NewsActivity;
import com.alledor.entab.staff_module.staffActivities.NewsHistory;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff member's news history (delete an item) and a news item posted to students of a class. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * JUnit creates a new test object, and so a new rule, for each test method.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    private NewsHistory history() {
        NewsHistory history = StaffTiles.open(StaffTiles.dashboard(school), "News", NewsHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // onCreate and onResume both load the list; the second reply replaces the adapter, so wait
        // for both before a row is touched
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
        return history;
    }

    /** Opens the news form from the history and picks the school the staff member works at. */
    private NewsActivity form(NewsHistory history) {
        history.findViewById(R.id.save_layout).performClick();
        NewsActivity form = StaffTiles.next(history, NewsActivity.class);
        // The school picker appears as a popup window over the form, so the test waits for it
        // before touching its spinner.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow schools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        select(schools.getContentView().findViewById(R.id.spnnr1), 1);
        // Confirming the school loads its classes. The form is returned once the class spinner
        // holds three entries.
        schools.getContentView().findViewById(R.id.shw).performClick();
        Spinner classes = form.findViewById(R.id.btnLibCategory);
        idleUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 3);
        return form;
    }

    @Test
    public void historyDeletesAnItemAndANewsItemIsPosted() throws Exception {
        NewsHistory history = history();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        View exhibition = row(list, 0);
        assertEquals("Science Exhibition", text(exhibition, R.id.title));
        assertEquals("VII", text(exhibition, R.id.class_name));
        // Dates are shown as day/month/year with a " - " between the from and till dates.
        assertEquals("10/12/2026 - 11/12/2026", text(exhibition, R.id.from_tilldate));
        JSONObject asked = new JSONObject(school.requests("jGetNewsHistory").get(0).body);
        // The history request carries the UID and the academic start year as strings.
        assertEquals("207", asked.getString("UID"));
        assertEquals("2026", asked.getString("Acastart"));

        exhibition.findViewById(R.id.delete_icon1).performClick();
        assertEquals("Are You Sure Want To Delete", StaffTiles.compatAlertText());
        // The list dropping from two rows to one marks the delete as done.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // The second delete value is the same staff UID, 207, sent with the history request.
        assertEquals(Arrays.asList("801", "207"), school.requests("jNewsDelete").get(0).values.subList(0, 2));

        NewsActivity form = form(history);
        // the placeholder school asks for school 0 (no record), the picked one for school 1
        assertEquals(Arrays.asList("2026", "0", "207"), school.requests("jGetNewsClassList").get(0).values);
        assertEquals(Arrays.asList("2026", "1", "207"), school.requests("jGetNewsClassList").get(1).values);
        // Android calls onUserInteraction on touch and key input. The test calls it before
        // selecting a class, as a real tap would.
        form.onUserInteraction();
        select(form.findViewById(R.id.btnLibCategory), 1);
        RecyclerView students = form.findViewById(R.id.recyclerview_sections);
        // Picking class VII lists its two students with tick boxes.
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 2);
        View aarav = row(students, 0);
        assertEquals("Aarav Sharma", text(aarav, R.id.class_section));
        aarav.findViewById(R.id.checkBox_sections).performClick();
        pickDate(form, R.id.leavefromdate_from, "18-Dec-2026");
        pickDate(form, R.id.leavefromdate_to, "19-Dec-2026");
        ((EditText) form.findViewById(R.id.title)).setText("Sports Day Practice");
        ((EditText) form.findViewById(R.id.news)).setText("Practice for the relay race is after school on Friday.");
        form.findViewById(R.id.save).performClick();
        idleUntil(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = new JSONObject(school.requests("jNewsDataSave").get(0).body);
        assertEquals("Sports Day Practice", saved.getString("MessageTitle"));
        assertEquals("Practice for the relay race is after school on Friday.", saved.getString("Message"));
        // The picked dates "18-Dec-2026" and "19-Dec-2026" are saved as "18/12/2026" and
        // "19/12/2026".
        assertEquals("18/12/2026", saved.getString("MessageFromDates"));
        assertEquals("19/12/2026", saved.getString("MessageTillDates"));
        assertEquals("7", saved.getString("ClassID"));
        // The student id sent is Aarav Sharma's, the one ticked above.
        assertEquals("1024", saved.getString("StudentID"));
        assertEquals("207", saved.getString("UID"));
        // A successful save returns to the news history.
        StaffTiles.next(form, NewsHistory.class);
    }

    @Test
    public void allStudentsTickedBeforeAClassIsPicked() {
        NewsActivity form = form(history());
        // Select-all is ticked while no student list has been loaded. The box must still end up
        // checked.
        form.findViewById(R.id.checkBox_all).performClick();
        assertTrue(((CheckBox) form.findViewById(R.id.checkBox_all)).isChecked());
    }

    @Test
    public void newsWithoutClassIsNotSaved() {
        // Only the title is typed; no class is picked.
        NewsActivity form = form(history());
        ((EditText) form.findViewById(R.id.title)).setText("Sports Day Practice");
        form.findViewById(R.id.save).performClick();
        assertEquals("Please select Class Type", alertText());
        assertTrue(school.requests("jNewsDataSave").isEmpty());
    }

    @Test
    public void newsSavedBeforeAnyClassListIsRefused() {
        // Without the school record the popup never fills, so form(), which waits on it, cannot be
        // used.
        school.removeRecord("jGetPrincipalSchoolName/207.json");
        NewsHistory history = history();
        history.findViewById(R.id.save_layout).performClick();
        StaffTiles.next(history, NewsActivity.class).findViewById(R.id.save).performClick();
        // Saving before any class list exists gives the same alert as saving with no class picked.
        assertEquals("Please select Class Type", alertText());
    }

    @Test
    public void replyWithoutNewsShowsTheEmptyImage() {
        // A reply that is an object saying "No Record Found" is treated as no news.
        school.putRecord("jGetNewsHistory.json", "{\"Result\": \"No Record Found\"}");
        NewsHistory history = StaffTiles.open(StaffTiles.dashboard(school), "News", NewsHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null);
        // An empty adapter is bound and the status message shows in place of rows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void historyDatesReadOnAFrenchDevice() {
        Locale device = Locale.getDefault();
        // The default locale is switched for this test only. The finally block restores it so
        // later tests in the same run see the device locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            RecyclerView list = history().findViewById(R.id.recyclerView);
            // The dates read the same under the French default locale as under the device locale.
            assertEquals("10/12/2026 - 11/12/2026", text(row(list, 0), R.id.from_tilldate));
        } finally {
            Locale.setDefault(device);
        }
    }
}
