/*
 * Tests the parent's drawer actions: switching to a sibling, listing and removing login devices,
 * changing the password, toggling fingerprint sign-in and opening the school links. It reuses
 * ParentHomeTest's sign-in and view lookups. Drawer items are fired through the menu, and then the
 * main looper is drained so the chosen fragment or popup is in place before any check. Assertions
 * cover the values the stub recorded for each request, and the toasts, dialogs, shared preferences
 * and loaded URLs the app leaves behind.
 */
package com.alledor.entab.parent;

import static com.alledor.entab.parent.ParentHomeTest.drawer;
import static com.alledor.entab.parent.ParentHomeTest.home;
import static com.alledor.entab.parent.ParentHomeTest.shown;
import static com.alledor.entab.parent.ParentHomeTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.NotificationSetting;
import com.alledor.entab.ui.fragment.Sibling_Fragment;
import com.alledor.entab.ui.fragment.WebViewFragment;
import com.alledor.entab.util.InstanceFactory;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Siblings, login devices, password, fingerprint and school links from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ParentAccountTest {

    /**
     * Each test gets its own stub server, whose records and recorded requests the tests below read
     * and change.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * performIdentifierAction runs the item's selection handler the way a tap would. Draining the
     * main looper then runs the fragment transaction or popup that handler posted.
     */
    static void tap(Parent_MainPage home, int item) {
        drawer(home).performIdentifierAction(item, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        // Returns the latest popup window shown anywhere in the app, as tracked by the
        // application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The view must be an EditText, otherwise the cast throws.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void switchToSiblingReloadsHomeForThatChild() {
        Parent_MainPage home = home(school);
        tap(home, R.id.sibling);
        assertTrue(shown(home) instanceof Sibling_Fragment);
        ListView list = shown(home).getView().findViewById(R.id.list_PopUp);
        idleUntil(() -> list.getAdapter() != null);
        // The sibling request starts with the current student 1024 and session 2026.
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jgetsibling").get(0).values.subList(0, 2));
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Ananya Sharma", ((TextView) second.findViewById(R.id.tvProName)).getText().toString());
        assertEquals("IV-B", ((TextView) second.findViewById(R.id.tvProRollNo)).getText().toString());
        // The row view built above is handed to performItemClick for position 1 and id 1, which
        // fires the list's item listener for the second sibling.
        list.performItemClick(second, 1, 1);
        // Switching siblings reloads the home, which sends a second menu request carrying the
        // sibling's values.
        idleUntil(() -> school.requests("JMenuList").size() == 2);
        assertEquals(Arrays.asList("3", "3101", "2026", "1187"), school.requests("JMenuList").get(1).values);
        assertEquals("Ananya Sharma ", text(home, R.id.title_text));
    }

    @Test
    public void loginDevicesListedAndOtherDeviceRemoved() {
        // Sets ANDROID_ID. The device list request sends the admission number together with this
        // id, and the matching row is marked as this phone.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5ff74b96e9463a19");
        Parent_MainPage home = home(school);
        tap(home, R.id.notification);
        assertTrue(shown(home) instanceof NotificationSetting);
        ListView list = shown(home).getView().findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("GV1024", "5ff74b96e9463a19"), school.requests("JGetRegisteredDevicesList").get(0).values);
        assertEquals(2, list.getAdapter().getCount());
        View mine = list.getAdapter().getView(0, null, list);
        assertEquals("Pixel 7  ( MY PHONE )", ((TextView) mine.findViewById(R.id.tvdevicename)).getText().toString());
        // The row for this phone has no delete icon, so the current device cannot remove itself.
        assertEquals(View.GONE, mine.findViewById(R.id.delete_icon).getVisibility());
        View tablet = list.getAdapter().getView(1, null, list);
        assertEquals("Galaxy Tab A8", ((TextView) tablet.findViewById(R.id.tvdevicename)).getText().toString());
        tablet.findViewById(R.id.delete_icon).performClick();
        // The removal is confirmed through the positive button of an androidx alert.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list shrinks to one row only after the removal reply is handled.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("fT5h2Ze1PgJ3tLb2", "fT5h2Ze1PgJ3tLb2"), school.requests("jsonRemoveDevices").get(0).values);
        assertEquals("Device Removed Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noLoginDevicesShowsTheEmptyNotice() {
        // An empty array for this admission number must hide the list and show the status message.
        school.putRecord("JGetRegisteredDevicesList/GV1024.json", "[]");
        Parent_MainPage home = home(school);
        tap(home, R.id.notification);
        View page = shown(home).getView();
        idleUntil(() -> page.findViewById(R.id.lst_vw_fr_emplyee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void passwordChangeSendsBothCiphers() {
        Parent_MainPage home = home(school);
        tap(home, R.id.chng_psswrd);
        PopupWindow form = popup();
        View root = form.getContentView();
        type(root, R.id.txtoldy_pass, "parent123");
        type(root, R.id.txtnwly_pass, "Green@2027");
        type(root, R.id.cnfrm_pass, "Green@2027");
        root.findViewById(R.id.btnLogin).performClick();
        // The form closes only after a successful change reply.
        idleUntil(() -> !form.isShowing());
        // The expected values come from the same encryptWithoutLoginToken that the app uses, so
        // the test does not depend on the cipher's output.
        UtilInterface util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        List<String> sent = school.requests("jgetchangepassword").get(0).values;
        assertEquals(Arrays.asList(util.encryptWithoutLoginToken("parent123"), util.encryptWithoutLoginToken("Green@2027"), "3101"),
                sent.subList(0, 3));
        assertEquals("Your Password has changed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weakNewPasswordIsNotSent() {
        Parent_MainPage home = home(school);
        tap(home, R.id.chng_psswrd);
        View root = popup().getContentView();
        type(root, R.id.txtoldy_pass, "parent123");
        type(root, R.id.txtnwly_pass, "green2027");
        type(root, R.id.cnfrm_pass, "green2027");
        root.findViewById(R.id.btnLogin).performClick();
        // The new password has no symbol from the list, so the app only shows a toast and sends
        // nothing, as the empty request list confirms.
        assertEquals("New password must have atleast one symbol out of @,#,$,%,^,&,*,_", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jgetchangepassword").isEmpty());
    }

    @Test
    public void fingerprintLoginTurnedOnAndOff() {
        // Hardware detection is switched on before the home is built, and the drawer item is
        // checked as visible straight after.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        Parent_MainPage home = home(school);
        assertTrue(drawer(home).findItem(R.id.enable_finger).isVisible());
        assertEquals("Enable Fingerprint", drawer(home).findItem(R.id.enable_finger).getTitle().toString());
        tap(home, R.id.enable_finger);
        AlertDialog ask = SignIn.waitForAlert();
        assertEquals("Are you sure want to Enable", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Enabling stores the string "true" under FingerPrintAuth_id, and the item title flips to
        // Disable.
        assertEquals("true", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
        assertEquals("Disable Fingerprint", drawer(home).findItem(R.id.enable_finger).getTitle().toString());
        tap(home, R.id.enable_finger);
        ask = SignIn.waitForAlert();
        assertEquals("Are you sure want to Disable", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With null as the default, null means the key is absent once fingerprint sign-in is
        // disabled.
        assertNull(home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", null));
    }

    @Test
    public void schoolLinksOpenTheirPages() {
        Parent_MainPage home = home(school);
        // Link two becomes visible only after the website URL reply is handled, so this wait makes
        // sure the links are loaded.
        idleUntil(() -> drawer(home).findItem(R.id.two).isVisible());
        tap(home, R.id.one);
        assertTrue(shown(home) instanceof WebViewFragment);
        WebView page = shown(home).getView().findViewById(R.id.webview);
        UtilInterface util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // The portal URL carries the admission number, the password encrypted by the util service,
        // the student and the session.
        assertEquals("http://www.schoolportal.example/portal/login.aspx?user=GV1024&pwd="
                        + util.encryptWithoutLoginToken("parent123") + "&student=1024&session=2026",
                shadowOf(page).getLastLoadedUrl());
        tap(home, R.id.two);
        assertEquals("School Calendar", text(home, R.id.title_text));
        // The link's caption also reaches the fragment's arguments under Caption.
        assertEquals("School Calendar", shown(home).getArguments().getString("Caption"));
        page = shown(home).getView().findViewById(R.id.webview);
        assertEquals("http://www.schoolportal.example/calendar.aspx?student=1024&session=2026",
                shadowOf(page).getLastLoadedUrl());
    }
}
