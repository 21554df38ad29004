package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.staffclasses.MyClassTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staff_module.e_notes.DrawNotes;
import com.alledor.entab.staff_module.e_notes.E_notesList;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S21: e-notes drawn on the device, kept in its database and listed. */
@RunWith(RobolectricTestRunner.class)
public class ENotesTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void drawnNoteIsKeptAndListed() {
        E_notesList notes = StaffTiles.open(StaffTiles.dashboard(school), "E-Notes", E_notesList.class);
        assertEquals(View.GONE, notes.findViewById(R.id.btnCount).getVisibility());
        notes.findViewById(R.id.fabAdd).performClick();
        DrawNotes draw = StaffTiles.next(notes, DrawNotes.class);
        draw.findViewById(R.id.laysave).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.subject_edittext)).setText("Refraction diagram");
        save.findViewById(R.id.add_record).performClick();

        E_notesList again = StaffTiles.next(draw, E_notesList.class);
        RecyclerView rows = shown(again, R.id.list_view);
        assertEquals(1, rows.getChildCount());
        assertTrue(text(rows.getChildAt(0), R.id.title).startsWith("Refraction diagram "));
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.btnCount));
    }
}
