package com.alledor.entab.staffvisitors;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.visitorModule.Visitor_Login_new;
import com.alledor.entab.visitorModule.VisitorsList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** S43: the visitors of the school on a picked day, and the way to register a new one. */
@RunWith(RobolectricTestRunner.class)
public class VisitorListTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Opens the visitor list and shows the visitors of the given day through the "Custom" filter. */
    private VisitorsList visitorsOn(int year, int month, int day) {
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        Spinner filter = visitors.findViewById(R.id.spnnr);
        filter.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        filter.layout(0, 0, 1080, 120);
        filter.setSelection(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return visitors;
    }

    @Test
    public void visitorsOfADayAndRegisterANewOne() {
        VisitorsList visitors = visitorsOn(2026, 11, 16);
        assertEquals("[2026, 1]", school.requests("jVisitorMaster").get(0).values.toString());
        RecyclerView list = visitors.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View kavita = row(list, 0);
        assertEquals("Kavita Singh", text(kavita, R.id.tvcontent));
        assertEquals("518", text(kavita, R.id.visitors_no_value));
        assertEquals("Sunil Jadhav", text(row(list, 1), R.id.tvcontent));
        // the school's -100 marker sends a new visitor to the newer registration form
        visitors.findViewById(R.id.create_visitor).performClick();
        StaffTiles.next(visitors, Visitor_Login_new.class);
    }

    @Test
    public void aDayWithoutVisitorsShowsTheEmptyImage() {
        VisitorsList visitors = visitorsOn(2026, 11, 1);
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.tvResult).getVisibility());
        assertEquals(View.GONE, visitors.findViewById(R.id.recyclerView).getVisibility());
    }
}
