/*
 * Tests the consent alert flow: the list opens from the dashboard tile, and a row's detail popup
 * can give consent. After consent the test checks the save request, the result dialog and the list
 * reloaded after OK. An alert that is already answered shows a checked box and a button that can't
 * be used. openAlert holds the shared steps and returns the popup's content view, and alert builds
 * JSON list records so a test can replace the server's reply before the reload.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.Alert_Notifications;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent reads a consent alert and gives consent; an answered one can't be sent again. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAlertTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void givenConsentIsSaved() {
        // Row 0 is the alert this test consents to; its popup heading, title and admission text
        // come from the stub list.
        View detail = openAlert(0);
        assertEquals("Consent Details", text(detail, R.id.tv_notification_type));
        assertEquals("Educational Trip to Science City", text(detail, R.id.tv_cnsnt_ttl));
        assertEquals("I allow my ward to take part and accept the school's terms.", text(detail, R.id.tv_cnsnt_admt));

        ((CheckBox) detail.findViewById(R.id.checkBox1)).setChecked(true);
        // Proceed sends the save, and SignIn.waitForAlert waits for the dialog that reports the
        // result.
        detail.findViewById(R.id.btn_proceed).performClick();
        AlertDialog saved = SignIn.waitForAlert();
        assertEquals("Successfully Saved", shadowOf(saved).getMessage().toString());
        // All four values of the save request are pinned, not a prefix.
        assertEquals(Arrays.asList("31", "1", "1024", "3101"), school.requests("jSaveConsentPermission").get(0).values);
        // Swapping the list reply before OK lets the reload be told apart from the first two-row
        // list: the new reply has three alerts, the third still unanswered.
        school.putRecord("jConsentNotify.json", "{\"list\": [" + alert("31", "Educational Trip to Science City", "1")
                + ", " + alert("32", "Annual Day Participation", "1") + ", " + alert("33", "Sports Day Relay", "0")
                + "], \"Message\": \"I allow my ward to take part and accept the school's terms.\"}");
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A count of 2 means the opening load plus the reload that tapping OK triggered.
        idleUntil(() -> school.requests("jConsentNotify").size() == 2);
        ListView list = ((Alert_Notifications) detail.getContext()).findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter().getCount() == 3);
        layout(list);
        assertEquals(3, list.getChildCount());
        // "Sports Day Relay" exists only in the swapped reply, so it proves the list shows
        // reloaded data.
        assertEquals("Sports Day Relay", text(list.getChildAt(2), R.id.textview_consent_title));
    }

    /** A consent alert record of the server's list. */
    private static String alert(String nid, String title, String given) {
        // The nid also names the icon and banner, the body is the title plus a period, and given
        // goes into IsPermissionGiven as a string ("1" or "0" in the calls here).
        return "{\"Nid\": \"" + nid + "\", \"Title\": \"" + title + "\", \"NofifyBody\": \"" + title
                + ".\", \"TillDate\": \"/Date(1797748200000+0530)/\", \"NotificationType\": \"2\", \"Attachment\": \"\", "
                + "\"IconPath\": \"" + nid + ".png\", \"BannerPath\": \"" + nid + ".png\", \"IsPermissionGiven\": \"" + given + "\"}";
    }

    @Test
    public void answeredConsentCannotBeSentAgain() {
        View detail = openAlert(1);
        assertEquals("Annual Day Participation", text(detail, R.id.tv_cnsnt_ttl));
        // For the answered alert on row 1, the box is shown ticked but disabled, and Proceed is
        // disabled too, so no second save can be made.
        assertTrue(((CheckBox) detail.findViewById(R.id.checkBox1)).isChecked());
        assertFalse(detail.findViewById(R.id.checkBox1).isEnabled());
        assertFalse(detail.findViewById(R.id.btn_proceed).isEnabled());
    }

    /** Opens the consent alerts from the dashboard and the detail of row position. */
    private View openAlert(int position) {
        // Every call checks the same opening request and a two-row list before picking a row.
        Alert_Notifications alerts = start(Alert_Notifications.class, openTile(school, "Consent Alerts"));
        ListView list = alerts.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("2026", "1024"), school.requests("jConsentNotify").get(0).values);
        assertEquals(2, list.getAdapter().getCount());
        layout(list);
        View row = list.getChildAt(position);
        // The row content text is checked only for row 0.
        if (position == 0) {
            assertEquals("Class VII-A visits Science City on 22 December 2026.",
                    text(row, R.id.textview_consent_content));
        }
        // More details opens a popup window, and the application shadow gives the latest one,
        // whose content view is returned as the detail.
        row.findViewById(R.id.moredetails).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
