/*
 * Walks the online assessment from subject choice to an answered quiz, its submitted answers, and
 * the score screens of a quiz already taken, against the rule's scripted school server. The
 * subject grid opens an exam list; the open exam's Start Exam button leads to the paper, whose
 * submit opens the result screen and sends a jSubmitTestpaper body, which the test parses as JSON.
 * The taken exam's button opens the review screen, and that screen's review button opens the
 * analyzer, whose rows nest their own option lists. Each next screen is started by hand from the
 * intent the previous activity recorded, since Robolectric does not start it.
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.onlineAssesment.AssesmentAnalyzerActivity;
import com.alledor.entab.parent.onlineAssesment.AssesmentResultActivity;
import com.alledor.entab.parent.onlineAssesment.AssesmentReviewActivity;
import com.alledor.entab.parent.onlineAssesment.ExamCateogry_assesment;
import com.alledor.entab.parent.onlineAssesment.SetsExamDone_assesment;
import com.alledor.entab.parent.onlineAssesment.SubjectSelection_assesment;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The student opens Mathematics in the online assessment, takes the open quiz (one right and
 * one wrong answer) and reviews the score of the quiz already taken.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAssessmentTest {

    /**
     * A fresh scripted server for each test, so the empty subject list of the second test does not
     * reach the first.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void quizIsTakenAndTheResultReviewed() throws Exception {
        SubjectSelection_assesment subjects = start(SubjectSelection_assesment.class, openTile(school, "Online Assessment"));
        RecyclerView grid = subjects.findViewById(R.id.subjectListSelection);
        // Waits on the item count rather than the adapter, because the adapter can exist before
        // the two subjects arrive.
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        layout(grid);
        assertEquals("Mathematics", text(grid.getChildAt(0), R.id.subject_name));
        assertEquals("Science", text(grid.getChildAt(1), R.id.subject_name));
        // A plain performClick would not open the subject, because the grid reacts to touch
        // events; tap sends a down and an up at the row's centre.
        tap(grid, grid.getChildAt(0));
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        // Mathematics, the first row, carries subject id 3 into the exam list.
        assertEquals("3", opened.getStringExtra("subjectId"));

        // The exam list uses a layout with the same subjectListSelection id as the subject grid.
        ExamCateogry_assesment tests = start(ExamCateogry_assesment.class, opened);
        RecyclerView list = tests.findViewById(R.id.subjectListSelection);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        View open = list.getChildAt(0);
        View taken = list.getChildAt(1);
        assertEquals("Fractions quiz", text(open, R.id.result));
        // The open quiz offers Start Exam on its get_marks button, while the taken quiz shows its
        // marks, 2.
        assertEquals("Start Exam", text(open, R.id.get_marks));
        assertEquals("Integers quiz", text(taken, R.id.result));
        assertEquals("2", text(taken, R.id.marks_obtained));

        // The video button opens a screen that receives the link as the URL extra.
        open.findViewById(R.id.btEAssignmentPathvideo).performClick();
        assertEquals("https://www.youtube.com/watch?v=GVfrac7A01",
                shadowOf(tests).getNextStartedActivity().getStringExtra("URL"));
        open.findViewById(R.id.get_marks).performClick();
        SetsExamDone_assesment paper = start(SetsExamDone_assesment.class, shadowOf(tests).getNextStartedActivity());
        LinearLayout questions = paper.findViewById(R.id.container_content);
        // The paper adds its views into one LinearLayout; six children hold the question texts and
        // the four answer boxes.
        idleUntil(() -> questions.getChildCount() == 6);
        assertEquals("Q1. What is 1/2 + 1/4?", ((TextView) questions.getChildAt(0)).getText().toString());
        ((CheckBox) questions.getChildAt(1)).setChecked(true);   // 3/4, right
        ((CheckBox) questions.getChildAt(5)).setChecked(true);   // 3/5, wrong
        // Submitting opens the result screen and sends the answers to jSubmitTestpaper.
        paper.findViewById(R.id.submit).performClick();
        AssesmentResultActivity result = start(AssesmentResultActivity.class, shadowOf(paper).getNextStartedActivity());
        TextView said = result.findViewById(R.id.result);
        idleUntil(() -> said.getText().length() > 0);
        assertEquals("Exam Submitted Successfully", said.getText().toString());
        JSONObject sent = new JSONObject(school.requests("jSubmitTestpaper").get(0).body);
        assertEquals("301", sent.getString("QSID"));
        // Compared through toString, so the test passes whether StudentID is sent as a number or
        // as a string.
        assertEquals("1024", sent.get("StudentID").toString());
        // Answers is a JSON array sent as a string inside the body, so it is parsed a second time.
        JSONArray answers = new JSONArray(sent.getString("Answers"));
        assertEquals(4, answers.length());
        // Each option goes out as its QBDID with Y when its box was checked and N otherwise;
        // checking children 1 and 5 gives 1:Y and 4:Y.
        String[] expected = {"1:Y", "2:N", "3:N", "4:Y"};
        for (int i = 0; i < 4; i++) {
            JSONObject a = answers.getJSONObject(i);
            assertEquals(expected[i], a.getString("QBDID") + ":" + a.getString("Answer"));
        }

        // The taken row was read before the paper was opened, and its button still opens the
        // review of that quiz.
        taken.findViewById(R.id.get_marks).performClick();
        AssesmentReviewActivity review = start(AssesmentReviewActivity.class, shadowOf(tests).getNextStartedActivity());
        TextView marks = review.findViewById(R.id.marks_text);
        idleUntil(() -> marks.getText().length() > 0);
        // The review shows the marks with a two-digit count, 02/6, while the analyzer below shows
        // 2/6.
        assertEquals("02/6", marks.getText().toString());
        assertEquals("Mathematics", ((TextView) review.findViewById(R.id.sub_text)).getText().toString());
        // One correct, one wrong and one not attempted add up to the analyzer's three question
        // rows.
        assertEquals("1", ((TextView) review.findViewById(R.id.correct_text)).getText().toString());
        assertEquals("1", ((TextView) review.findViewById(R.id.wrong_text)).getText().toString());
        assertEquals("1", ((TextView) review.findViewById(R.id.not_attempt_text)).getText().toString());

        review.findViewById(R.id.button_review).performClick();
        AssesmentAnalyzerActivity analyzer = start(AssesmentAnalyzerActivity.class, shadowOf(review).getNextStartedActivity());
        assertEquals("2/6", ((TextView) analyzer.findViewById(R.id.marks_text)).getText().toString());
        RecyclerView rows = analyzer.findViewById(R.id.subjectListSelection);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        // Row 1 holds an option list with views of the same id, so the question is read from the
        // row's direct children only.
        assertEquals("What is (-4) x (-2)?", ownText(rows.getChildAt(1), R.id.text_question));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.skip_text).getVisibility());
        // The third question, which was not attempted, is the only row here whose skip label is
        // shown.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.skip_text).getVisibility());
        // Q1 keeps its own two options once Q3, which has three, is bound.
        RecyclerView firstOptions = rows.getChildAt(0).findViewById(R.id.subjectListSelection);
        // Counts two options for the first question after the three-option third row has been
        // bound.
        assertEquals(2, firstOptions.getAdapter().getItemCount());
    }

    @Test
    public void noSubjectsShowsTheEmptyImage() {
        // An empty SubjectList replaces the recorded reply, so the grid gets no subjects.
        school.putRecord("JGetTestPaperSubjects.json", "{\"SubjectList\": []}");
        SubjectSelection_assesment subjects = start(SubjectSelection_assesment.class, openTile(school, "Online Assessment"));
        // Waits on the status view instead of the count, since the count is already 0 before the
        // reply is handled.
        idleUntil(() -> subjects.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) subjects.findViewById(R.id.subjectListSelection)).getAdapter().getItemCount());
    }

    /** The text of the TextView id placed right in row (its option list holds views of the same id). */
    private static String ownText(View row, int id) {
        ViewGroup group = (ViewGroup) row;
        // Looks only at the row's direct children, skipping the nested option list that
        // findViewById could reach.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == id) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        // Fails the test when no direct child has the id, rather than returning null.
        throw new AssertionError("no view " + id);
    }

    /** A finger's tap on row of list, as its item touch listener reads it. */
    private static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the list, so the point lands in the row's centre in
        // the coordinates the list receives.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up comes 50 ms after the down at the same point, which reads as a tap and not as a
        // drag or a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }
}
