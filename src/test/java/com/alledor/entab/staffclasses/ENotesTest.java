/*
 * Drives the E-Notes tile from start to finish under Robolectric. It opens the list from the staff
 * dashboard, draws and saves a note, and checks the relisted row and the counter. It then deletes
 * the row with a long press and checks that the list, the database and the counter are all
 * emptied. pressAndHold sends the raw touch gesture the list needs, advancing the main looper past
 * the long-press timeout between the down and up events.
 */
package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.staffclasses.MyClassTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.staff_module.e_notes.DrawNotes;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** E-notes drawn on the device, kept in its database, listed, and deleted by a long press on the row. */
@RunWith(RobolectricTestRunner.class)
public class ENotesTest {

    /**
     * Gives the test a fresh school server that the dashboard signs in against.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void drawnNoteIsKeptAndListed() {
        E_notesList notes = StaffTiles.open(StaffTiles.dashboard(school), "E-Notes", E_notesList.class);
        // The counter is hidden before any note exists, and the same check at the end shows that
        // deleting returns the screen to this state.
        assertEquals(View.GONE, notes.findViewById(R.id.btnCount).getVisibility());
        notes.findViewById(R.id.fabAdd).performClick();
        DrawNotes draw = StaffTiles.next(notes, DrawNotes.class);
        // Saving opens a dialog asking for a subject, and the note is kept only once add_record is
        // clicked.
        draw.findViewById(R.id.laysave).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.subject_edittext)).setText("Refraction diagram");
        save.findViewById(R.id.add_record).performClick();

        // Saving leads to a fresh E_notesList, so the later checks read that new screen rather
        // than the first one.
        E_notesList again = StaffTiles.next(draw, E_notesList.class);
        RecyclerView rows = shown(again, R.id.list_view);
        assertEquals(1, rows.getChildCount());
        // Only the start of the title is checked, because the saved subject is followed by further
        // text and a space.
        assertTrue(text(rows.getChildAt(0), R.id.title).startsWith("Refraction diagram "));
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.btnCount));

        // The press is aimed at the title view inside the first row, since a long press on the
        // title is what asks for deletion.
        pressAndHold(rows, rows.getChildAt(0).findViewById(R.id.title));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("a long press on the note's title asks to delete it", ask instanceof AlertDialog && ask.isShowing());
        assertEquals("Are you sure want to delete it ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the deletion work queued on the main looper before the adapter, database and
        // counter are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows.getAdapter().getItemCount());
        // Reads the database directly to show the note was removed from storage, not only from the
        // adapter.
        assertTrue(new DBHelper(again).getAllDraw().isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.btnCount).getVisibility());
    }

    /** Puts a finger down on the middle of target inside list, holds it past the long-press time and lifts it. */
    private static void pressAndHold(View list, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Turns the target's window position into coordinates inside the list, which
        // dispatchTouchEvent on the list expects: a target at (40, 300), 200 wide and 50 high, in
        // a list at (0, 200) gives x 140 and y 125.
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock 100 ms past the long-press timeout lets the posted long-press
        // check fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Keeps the original down time so the up event ends the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
