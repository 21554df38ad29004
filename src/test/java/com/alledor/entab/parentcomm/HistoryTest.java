/*
 * Tests the SMS history and notification history screens. Both load a list from the stub server
 * and filter it through the spinner R.id.spnnr. Choosing position 3 ("Custom") there opens a
 * DialogFragment tagged "DatePicker". pickCustomDay drives that picker, and the tests check that a
 * day with one entry leaves one row and a day with none shows the status message. Further tests
 * cover an empty notification reply, and cancelling the custom day before a choice in the second
 * spinner R.id.spnnr0.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.new_dashboard.NotificationHistoryParent;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.transport.SMS_Detailss;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SMS history and notification history, each filtered to one day picked in the date picker. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void smsHistoryFilteredToAPickedDay() {
        SMS_Detailss sms = start(SMS_Detailss.class, openTile(school, "SMS"));
        ListView list = sms.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("1024", school.requests("jGetMessageDetails").get(0).values.get(0));
        assertEquals(3, list.getAdapter().getCount());

        // The stubbed list has three SMS, and 10 December 2026 keeps only one.
        pickCustomDay(sms, 2026, 12, 10);
        assertEquals(1, list.getAdapter().getCount());
        layout(list);
        View row = list.getChildAt(0);
        // The row shows the day as dd-MM-yyyy.
        assertEquals("10-12-2026", text(row, R.id.todate));
        assertEquals("Parent Teacher Meeting for VII-A on 19 Dec 2026 at 10 AM. Green Valley Public School",
                text(row, R.id.comment));
        assertEquals("9876543210", text(row, R.id.tosms));
    }

    @Test
    public void dayWithoutSmsShowsTheEmptyImage() {
        SMS_Detailss sms = start(SMS_Detailss.class, openTile(school, "SMS"));
        ListView list = sms.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        // 2 December has no SMS in the stubbed reply, so the list is hidden and the status message
        // shown.
        pickCustomDay(sms, 2026, 12, 2);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tvStatusMsg).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void notificationHistoryFilteredToAPickedDay() {
        NotificationHistoryParent history = start(NotificationHistoryParent.class, openTile(school, "Notifications"));
        ListView list = history.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("GV1024", school.requests("JNotifyHistory").get(0).values.get(0));
        assertEquals(2, list.getAdapter().getCount());

        // Of the two notifications, only one is on 9 December.
        pickCustomDay(history, 2026, 12, 9);
        assertEquals(1, list.getAdapter().getCount());
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("09-12-2026", text(row, R.id.date_history));
        assertEquals("Circular", text(row, R.id.header_history));
        assertEquals("Annual Sports Day", text(row, R.id.title_history));
        assertEquals("The Annual Sports Day is on 19 December 2026.", text(row, R.id.message_history));
        // The expected label keeps two spaces after "By" and three before the colon's value.
        assertEquals("Notify By  :   Dr. Rajesh Kumar", text(row, R.id.notifyby_history));
    }

    @Test
    public void noNotificationsShowsTheEmptyImage() {
        // The record key carries the signed-in user name, matching the request's first value.
        school.putRecord("JNotifyHistory/GV1024.json", "[]");
        NotificationHistoryParent history = start(NotificationHistoryParent.class, openTile(school, "Notifications"));
        // the empty image shows from the start; the reply is in once its "Loading..." dialog is gone
        idleUntil(() -> !school.requests("JNotifyHistory").isEmpty() && !ShadowDialog.getLatestDialog().isShowing()
                && history.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.lst_vw_fr_emplyee).getVisibility());
    }

    @Test
    public void sortAfterTheCustomDayIsCancelledShowsTheEmptyImage() {
        NotificationHistoryParent history = start(NotificationHistoryParent.class, openTile(school, "Notifications"));
        ListView list = history.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        ((Spinner) history.findViewById(R.id.spnnr)).setSelection(3);
        idleUntil(() -> history.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        DialogFragment picker = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag("DatePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((Spinner) history.findViewById(R.id.spnnr0)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    /** Chooses "Custom" in the filter and sets the day (month 1-12) in the date picker it opens. */
    private static void pickCustomDay(FragmentActivity screen, int year, int month, int day) {
        Spinner filter = screen.findViewById(R.id.spnnr);
        filter.setSelection(3);
        // Idling lets the spinner's selection listener run and show the picker fragment.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DatePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months count from 0, so the 1-12 month is lowered by one: 12 becomes
        // 11.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picked day be applied to the list before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsSortAfterTheCustomDayIsCancelledShowsTheEmptyImage() {
        SMS_Detailss sms = start(SMS_Detailss.class, openTile(school, "SMS"));
        ListView list = sms.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        ((Spinner) sms.findViewById(R.id.spnnr)).setSelection(3);
        idleUntil(() -> sms.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        DialogFragment picker = (DialogFragment) sms.getSupportFragmentManager().findFragmentByTag("DatePicker");
        ((DatePickerDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((Spinner) sms.findViewById(R.id.spnnr0)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The SMS screen must behave like notification history after a cancelled custom day
        // followed by a choice in the second spinner.
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tvStatusMsg).getVisibility());
    }
}
