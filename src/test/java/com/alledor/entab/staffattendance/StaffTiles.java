package com.alledor.entab.staffattendance;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the staff dashboard after sign-in, and its tiles tapped as a user taps them. */
public final class StaffTiles {

    private StaffTiles() {
    }

    /** Signs in as the staff member GVT207 and returns the dashboard once its tiles are shown. */
    public static Activity dashboard(StubServerRule school) {
        return dashboard(school, "GVT207", "staff123", Staff_Mainpage.class);
    }

    public static Activity dashboard(StubServerRule school, String user, String password, Class<? extends Activity> type) {
        Intent intent = SignIn.signIn(school, user, password);
        Activity dashboard = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView tiles = dashboard.findViewById(R.id.lst_vw_);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return dashboard;
    }

    /** Taps the tile labelled label and returns the screen it starts, built from that Intent. */
    public static <T extends Activity> T open(Activity dashboard, String label, Class<T> type) {
        RecyclerView tiles = dashboard.findViewById(R.id.lst_vw_);
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 40000);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (label.equals(((TextView) tile.findViewById(R.id.tag)).getText().toString())) {
                tile.findViewById(R.id.img_vw).performClick();
                return next(dashboard, type);
            }
        }
        fail("no tile " + label);
        return null;
    }

    /** Builds the screen activity started last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        if (!type.getName().equals(started.getComponent().getClassName())) {
            fail("started " + started.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The row view at position of a list, laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the TextView id under view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the next AppCompat alert, returns its message and closes it as the user's "OK" does. */
    public static String compatAlertText() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** Picks position of a spinner as a user does, once it is laid out. */
    public static void select(Spinner spinner, int position) {
        View root = spinner.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the date field of a form and gives back picked from the calendar screen it starts. */
    public static void pickDate(Activity form, int field, String picked) {
        form.findViewById(field).performClick();
        Intent calendar = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomCalenderActivity.class.getName(), calendar.getComponent().getClassName());
        shadowOf(form).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("data", picked));
    }

    /** Taps the time field of a form and sets hour and minute in the time picker it shows. */
    public static void pickTime(Activity form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
