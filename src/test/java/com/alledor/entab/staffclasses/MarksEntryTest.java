/*
 * Tests subject-wise marks entry. form() opens the Marks Entry tile, picks a school in the opening
 * popup and waits for that school's choices to load; each test then picks class, section, exam,
 * subject group and subject down the spinners. The search opens MarksEntryList, whose rows are
 * checked against the request body the school server received, then edited and saved through two
 * confirmation alerts. Other tests cover a class change that leaves no section, a list reply
 * lacking the expected data, and a search made with no class.
 */
package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffclasses.AssignmentsTest.pick;
import static com.alledor.entab.staffattendance.StaffTiles.popup;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.staffclasses.MyClassTest.shown;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.marksentrykotlin.MarksEntry;
import com.alledor.entab.new_dashboard.marksentrykotlin.MarksEntryList;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Subject-wise marks entry, from school, class, section, exam, group and subject to the saved marks. */
@RunWith(RobolectricTestRunner.class)
public class MarksEntryTest {

    /**
     * A fresh school server per test, which records every request so bodies can be checked
     * afterwards.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Waits until the newest dialog is a showing AndroidX AlertDialog, so the message read belongs
     * to the step just taken rather than to an earlier framework dialog.
     */
    private static String compatAlert() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    private MarksEntry form() {
        MarksEntry form = StaffTiles.open(StaffTiles.dashboard(school), "Marks Entry", MarksEntry.class);
        // The school has to be chosen in this popup before the form's spinners can be filled.
        idleUntil(() -> popup() != null && popup().isShowing());
        pick(popup().getContentView().findViewById(R.id.spnnr1), 3, 1);
        popup().getContentView().findViewById(R.id.shw).performClick();
        // The picked school's class list puts the class spinner back on its first row: pick a
        // class only once the picked school was asked for and the Loading dialog is closed.
        idleUntil(() -> school.requests("JGetMarksEntryDDLlist").stream()
                .anyMatch(r -> r.body.contains("\"SchoolID\":\"1\""))
                && !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    @Test
    public void marksAreEnteredAndSaved() throws Exception {
        // Spinners are picked from top to bottom because each list below is filled from the choice
        // above it.
        MarksEntry form = form();
        pick(form.findViewById(R.id.spinner_class), 3, 1);
        pick(form.findViewById(R.id.spinner_section), 3, 1);
        pick(form.findViewById(R.id.spinner_exam), 3, 1);
        pick(form.findViewById(R.id.spinner_subjectGroup), 3, 1);
        pick(form.findViewById(R.id.spinner_subject), 3, 1);
        // The sort choice made here is expected to reach the server as SortID 2.
        form.findViewById(R.id.radioName).performClick();
        form.findViewById(R.id.button_search).performClick();
        MarksEntryList marks = StaffTiles.next(form, MarksEntryList.class);
        RecyclerView rows = shown(marks, R.id.listNewArriawal);
        // Takes the newest JGetMarksEntryDDLlist body, the one sent for the student list, to check
        // that the chosen subject, sort and school reached the server.
        JSONObject asked = new JSONObject(school.requests("JGetMarksEntryDDLlist")
                .get(school.requests("JGetMarksEntryDDLlist").size() - 1).body);
        assertEquals("12", asked.getString("SubjectID"));
        assertEquals("2", asked.getString("SortID"));
        assertEquals("1", asked.getString("SchoolID"));
        assertEquals(3, rows.getChildCount());
        assertEquals("Kabir Singh", text(rows.getChildAt(2), R.id.StudentName));
        // externalMarks_p lies outside the rows, so it is read from the whole window.
        assertEquals("80", text(marks.getWindow().getDecorView(), R.id.externalMarks_p));

        EditText kabir = rows.getChildAt(2).findViewById(R.id.Marks);
        // Appending one character at a time stands for typing; the third digit is expected to be
        // refused, leaving 65.
        kabir.getText().append("6");
        kabir.getText().append("5");
        kabir.getText().append("0");
        assertEquals("65", kabir.getText().toString());

        marks.findViewById(R.id.btnsave).performClick();
        // Saving first asks for confirmation, and marks are sent only after the positive button.
        assertEquals("Are you sure want to save", compatAlert());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the save request and its reply finish before the result message is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Marks Saved Successfully", compatAlert());
        JSONObject sent = new JSONObject(school.requests("jpostSubjectWiseMarkSave").get(0).body);
        // The Type field packs every row into one string, each entry ending in ^, and the expected
        // value carries the 65 typed into the third row.
        assertEquals("1024~72~0~^1042~65~0~^", sent.getString("Type"));
        assertEquals("12", sent.getString("SubjectID"));
        assertEquals("3", sent.getString("ExamID"));
    }

    @Test
    public void changingTheClassDropsTheLaterChoices() {
        MarksEntry form = form();
        pick(form.findViewById(R.id.spinner_class), 3, 1);
        pick(form.findViewById(R.id.spinner_section), 3, 1);
        pick(form.findViewById(R.id.spinner_exam), 3, 1);
        pick(form.findViewById(R.id.spinner_subjectGroup), 3, 1);
        pick(form.findViewById(R.id.spinner_subject), 3, 1);
        // VIII has no sections on record
        pick(form.findViewById(R.id.spinner_class), 3, 2);
        form.findViewById(R.id.radioName).performClick();
        form.findViewById(R.id.button_search).performClick();
        assertEquals("Please select Section", com.alledor.entab.testutil.SignIn.alertText());
        // No activity is started, so the refusal keeps the user on the form.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void listWithoutOptionalKeyOpensAndIsNotSaved() {
        // Only signs in, because the list screen is then built directly from an Intent rather than
        // through the form.
        StaffTiles.dashboard(school);
        // Replaces the reply for these exact choices with a record holding only a Result field.
        school.putRecord("JGetMarksEntryDDLlist/ClassID=7/SecID=1/ExamID=3/SubGroupID=1/SubjectID=12.json",
                "{\"Result\":\"No Record Found\"}");
        // The extras match the path of the record put above, so the screen asks for exactly that
        // reply.
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), MarksEntryList.class).putExtra("classID", "7")
                .putExtra("sectionID", "1").putExtra("examID", "3").putExtra("subjectGrpID", "1").putExtra("subID", "12")
                .putExtra("sortID", "2").putExtra("TC", "N").putExtra("school_id", "1");
        MarksEntryList marks = Robolectric.buildActivity(MarksEntryList.class, chosen).setup().get();
        // The message appears as soon as the screen opens.
        assertEquals("No Record Found", compatAlert());
        // Saving an empty list shows the same message again instead of the save confirmation.
        marks.findViewById(R.id.btnsave).performClick();
        assertEquals("No Record Found", compatAlert());
    }

    @Test
    public void searchWithoutClassIsRefused() {
        MarksEntry form = form();
        // Waits for the class spinner to appear, so search is pressed with the form loaded but
        // nothing picked.
        idleUntil(() -> form.findViewById(R.id.spinner_class).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.button_search).performClick();
        assertEquals("Please select Class", com.alledor.entab.testutil.SignIn.alertText());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
