/*
 * Walks the personal diary from the dashboard: the heads list, the "Academic" head, its note list,
 * and then the comment popup of the first note. The tests type a comment and check what the save
 * request carries, or that nothing is sent. openNoteComment holds the whole opening path,
 * including checks on the heads and diary requests, so every test also checks them. A success
 * toast is the signal that a save round trip has finished.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentActivities.ParentDiary;
import com.alledor.entab.parent.parentActivities.ParentDiaryMenu;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The parent opens a head of the personal diary, reads the teachers' notes and comments on one. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void commentOnANoteIsSaved() {
        View comment = openNoteComment();
        ((EditText) comment.findViewById(R.id.message)).setText("We will practise fractions daily");
        comment.findViewById(R.id.btshowHomeWOrk).performClick();
        // The toast appears only after the save reply is handled, so the request is recorded by
        // the time it shows.
        idleUntil(() -> "Save Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The typed text must arrive as the third value, unchanged.
        assertEquals(Arrays.asList("701", "3101", "We will practise fractions daily"),
                school.requests("jgetDiaryCommentSave").get(0).values.subList(0, 3));
    }

    @Test
    public void commentWithASlashIsSavedWhole() {
        View comment = openNoteComment();
        ((EditText) comment.findViewById(R.id.message)).setText("Finished 3/4 of the sums");
        comment.findViewById(R.id.btshowHomeWOrk).performClick();
        idleUntil(() -> "Save Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // A text with a slash must come back as one whole third value, not cut at the slash.
        assertEquals(Arrays.asList("701", "3101", "Finished 3/4 of the sums"),
                school.requests("jgetDiaryCommentSave").get(0).values.subList(0, 3));
    }

    @Test
    public void emptyCommentIsNotSent() {
        View comment = openNoteComment();
        ((EditText) comment.findViewById(R.id.message)).setText("   ");
        comment.findViewById(R.id.btshowHomeWOrk).performClick();
        assertEquals("Please enter the Comment.", ShadowToast.getTextOfLatestToast());
        // The empty check stops the request entirely, so the stub records none.
        assertTrue(school.requests("jgetDiaryCommentSave").isEmpty());
    }

    /** Opens the diary from the dashboard, its head "Academic" and the comment box of its first note. */
    private View openNoteComment() {
        ParentDiaryMenu menu = start(ParentDiaryMenu.class, openTile(school, "Personal Diary"));
        ListView heads = menu.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> heads.getAdapter() != null);
        // Both values of the heads request are pinned in order.
        assertEquals(Arrays.asList("3101", "1024"), school.requests("jDiaryHeads").get(0).values);
        layout(heads);
        assertEquals("Academic", text(heads.getChildAt(0), R.id.tag));
        // The row's nxt button, not a row click, opens the head, and its intent carries ID "1".
        heads.getChildAt(0).findViewById(R.id.nxt).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("ID"));

        ParentDiary diary = start(ParentDiary.class, opened);
        RecyclerView notes = diary.findViewById(R.id.listNewArriawal);
        idleUntil(() -> notes.getAdapter() != null);
        // The head ID from the intent reaches the diary request as its third value.
        assertEquals(Arrays.asList("1024", "2026", "1"), school.requests("jgetStuPersonalDiary").get(0).values);
        // The notes use a RecyclerView, so the count comes from getItemCount rather than getCount.
        assertEquals(2, notes.getAdapter().getItemCount());
        layout(notes);
        View note = notes.getChildAt(0);
        assertEquals("Mathematics", text(note, R.id.particular));
        assertEquals("Aarav should practise fractions every day.", text(note, R.id.remarks));
        assertEquals("12/12/2026", text(note, R.id.date));
        // The note's edit button opens a popup window, whose content view is the comment box
        // returned.
        note.findViewById(R.id.edit).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
