/*
 * Robolectric tests drive the management home screen, through its navigation drawer and dashboard
 * buttons, against the stub server from StubServerRule. Each test checks both what the app then
 * shows and the requests the stub recorded. Most tests start from home(school), shared from
 * ManagementStudentsTest. They reach a feature with drawer, then idle with waitForPopup or
 * waitForAlert until its window appears. Popups are read through the application shadow's latest
 * popup window, so each check sees whichever popup opened most recently.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.shownAlert;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static com.alledor.entab.testutil.SignIn.signIn;
import static com.alledor.entab.testutil.SignIn.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.alledor.entab.login.Login;
import com.alledor.entab.management_Module.managementDashbord.ManagementDashBoardMenu;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The management drawer's yearly strength analysis, session, password and log out. */
@RunWith(RobolectricTestRunner.class)
public class ManagementHomeTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule, and a
     * record replaced with putRecord before home(...) applies only to that test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Fires the menu item's action directly through the NavigationView's menu, as a tap would,
     * without opening the drawer first. It is package-private so ManagementRateUsTest can reuse
     * it.
     */
    static void drawer(ManagementMainPage home, int item) {
        NavigationView nav = home.findViewById(R.id.list_slidermenu);
        nav.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Gives the most recently shown popup window in the whole application, or null if none has
     * been shown during the test.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Also requires the given view id because one popup can replace another. The school picker is
     * followed by the strength list, so waiting for "any popup showing" would match the old one.
     */
    private static void waitForPopup(int id) {
        idleUntil(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null);
    }

    @Test
    public void yearlyStrengthOfAPickedSchool() throws Exception {
        ManagementMainPage home = home(school);
        drawer(home, R.id.stdnt_strngth);
        waitForPopup(R.id.spnnr1);
        View picker = popup().getContentView();
        Spinner schools = picker.findViewById(R.id.spnnr1);
        // Adapter position 2 holds the junior school. Position 1 is picked next, and it is sent
        // below as SchoolID "1".
        assertEquals("Green Valley Junior School", schools.getAdapter().getItem(2));
        schools.setSelection(1);
        // setSelection is applied asynchronously, so the test waits for the position to change and
        // then drains the main looper so the selection listener runs before show is pressed.
        idleUntil(() -> schools.getSelectedItemPosition() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.shw).performClick();
        waitForPopup(R.id.tv_Total_Active);
        // The strength request is sent as a JSON body, so its fields are read by name rather than
        // by position.
        JSONObject sent = new JSONObject(school.requests("jGetAnalysisChart").get(0).body);
        assertEquals("1", sent.getString("SchoolID"));
        assertEquals(2026, sent.getInt("Acastart"));
        View strength = popup().getContentView();
        assertEquals("77", text(strength, R.id.tv_Total_Active));
        ListView years = strength.findViewById(R.id.showserialnumbers);
        // Row 1 of the year list must be the 2026-2027 session with 540 active students, taken
        // from the stub's chart data.
        assertEquals("2026-2027", text(row(years, 1), R.id.yrs));
        assertEquals("540", text(row(years, 1), R.id.actv_vlu));
    }

    @Test
    public void yearlyStrengthOfAllSchoolsFromTheDashboard() {
        ManagementMainPage home = home(school);
        // The dashboard's strength tile skips the school picker and asks for every school at once.
        home.findViewById(R.id.tttt).performClick();
        waitForPopup(R.id.showserialnumbers);
        // Form values are compared by position: the school id list "1,2", the year, the category
        // list, the grouping field and a final "3".
        assertEquals(Arrays.asList("1,2", "2026", "Active,TC,DropOut,NewAdmission", "AcademicSession", "3"),
                school.requests("jGetAnalysisChart").get(0).values.subList(0, 5));
        View strength = popup().getContentView();
        assertEquals("School Strength Year Wise", text(strength, R.id.abv));
        ListView years = strength.findViewById(R.id.showserialnumbers);
        assertEquals("2025-2026", text(row(years, 0), R.id.yrs));
        assertEquals("532", text(row(years, 0), R.id.actv_vlu));
    }

    @Test
    public void strengthArrivingAfterTheDashboardClosedShowsNothing() {
        ActivityController<ManagementMainPage> screen = Robolectric.buildActivity(ManagementMainPage.class,
                signIn(school, "GVMG01", "manage123")).setup();
        idleUntil(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof ManagementDashBoardMenu);
        // A paused executor holds the AsyncTask's background work, so the request cannot finish
        // until runAll is called, after the screen is gone.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen.get().findViewById(R.id.tttt).performClick();
        // The progress dialog is cancelled, and the activity is destroyed next, before any reply
        // exists.
        ShadowDialog.getLatestDialog().cancel();
        screen.pause().stop().destroy();
        // The background task now finishes and its result is posted. Idling the looper runs that
        // result, and the test expects no popup to have been created for the destroyed screen.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(popup());
    }

    @Test
    public void refusedStrengthShowsTheServersText() {
        // The record is keyed by UID 401, the signed-in user's id that other tests see in
        // requests. A "Failed" code makes the app show the Result text in an alert.
        school.putRecord("jGetAnalysisChart/UID=401.json",
                "{\"ResponseCode\":\"Failed\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        ManagementMainPage home = home(school);
        drawer(home, R.id.stdnt_strngth);
        waitForPopup(R.id.spnnr1);
        popup().getContentView().findViewById(R.id.shw).performClick();
        assertEquals("No Record Found", shownAlert());
    }

    @Test
    public void sessionChangeReloadsTheDashboard() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.acedamicsession);
        AlertDialog sessions = waitForAlert();
        // Picking the second session reloads the dashboard, so a second JGetHODDashboard request
        // appears carrying the year 2025, and the session label changes.
        shadowOf(sessions).clickOnItem(1);
        idleUntil(() -> school.requests("JGetHODDashboard").size() == 2);
        assertEquals("2025", school.requests("JGetHODDashboard").get(1).values.get(1));
        assertEquals("2025-2026", text(root(home), R.id.academic_name));
    }

    @Test
    public void schoolChangeNarrowsTheDashboard() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.school_change);
        waitForPopup(R.id.btn_No);
        View chooser = popup().getContentView();
        ListView schools = chooser.findViewById(R.id.showserialnumbers);
        row(schools, 0);
        View junior = row(schools, 1);
        assertEquals("Green Valley Junior School", text(junior, R.id.tv_contact_name));
        // Ticking the junior school and confirming with the btn_No button narrows the dashboard.
        // The reload sends "1" as its school value, and the radio2 layout is left with one child.
        junior.findViewById(R.id.checkBox1).performClick();
        chooser.findViewById(R.id.btn_No).performClick();
        idleUntil(() -> school.requests("JGetHODDashboard").size() == 2);
        assertEquals("1", school.requests("JGetHODDashboard").get(1).values.get(2));
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.radio2)).getChildCount());

        // In the second round, clicking the first row's checkbox leaves nothing ticked. Confirming
        // is then refused with a toast.
        drawer(home, R.id.school_change);
        waitForPopup(R.id.btn_No);
        View again = popup().getContentView();
        ListView none = again.findViewById(R.id.showserialnumbers);
        row(none, 1);
        row(none, 0).findViewById(R.id.checkBox1).performClick();
        again.findViewById(R.id.btn_No).performClick();
        assertEquals("Please select school first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fingerprintSignInIsSwitchedOn() {
        // The fingerprint item is shown only when hardware is reported present, so the shadow is
        // told to report it before the screen is built.
        FingerprintManager sensor = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        ((ShadowFingerprintManager) Shadow.extract(sensor)).setIsHardwareDetected(true);
        ManagementMainPage home = home(school);
        NavigationView nav = home.findViewById(R.id.list_slidermenu);
        assertTrue(nav.getMenu().findItem(R.id.enable_finger).isVisible());
        drawer(home, R.id.enable_finger);
        AlertDialog question = waitForAlert();
        assertEquals("Are you sure want to Enable", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Enabling stores the string "true" under FingerPrintAuth_id in FingerPref and flips the
        // menu title to its disable wording.
        assertEquals("true", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
        assertEquals("Disable Fingerprint", nav.getMenu().findItem(R.id.enable_finger).getTitle().toString());
    }

    @Test
    public void passwordChangeSendsBothCiphers() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.chng_psswrd);
        waitForPopup(R.id.txtoldy_pass);
        View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.txtoldy_pass)).setText("manage123");
        // With only the old password filled in, the form stops at the new-password check and shows
        // a toast.
        form.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter new password.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.txtnwly_pass)).setText("Manage@2027");
        ((EditText) form.findViewById(R.id.cnfrm_pass)).setText("Manage@2027");
        form.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> "Your Password has changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<String> sent = school.requests("jgetchangepassword").get(0).values;
        // The first value of the change request must equal the second value of the earlier
        // jauthnew1 sign-in request. This means the old password is encoded the way sign-in
        // encoded it. The new password's value must differ, and the third value is the user id.
        assertEquals(school.requests("jauthnew1").get(0).values.get(1), sent.get(0));
        assertTrue(!sent.get(1).equals(sent.get(0)));
        assertEquals("401", sent.get(2));
    }

    @Test
    public void confirmationDifferingInCaseIsNotSent() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.chng_psswrd);
        waitForPopup(R.id.txtoldy_pass);
        View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.txtoldy_pass)).setText("manage123");
        ((EditText) form.findViewById(R.id.txtnwly_pass)).setText("Manage@2027");
        ((EditText) form.findViewById(R.id.cnfrm_pass)).setText("manage@2027");
        // The confirmation differs from the new password only in letter case, so the match check
        // is case sensitive.
        form.findViewById(R.id.btnLogin).performClick();
        assertEquals("New password and confirmed password do not match.", ShadowToast.getTextOfLatestToast());
        // The looper is drained so that any request the click had queued would already be recorded
        // before the count of zero is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, school.requests("jgetchangepassword").size());
    }

    @Test
    public void sessionDialogOverADrawerScreenPushesItNoMore() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.userdetail);
        // Pending fragment transactions are run so the back stack count reflects the user details
        // screen before the session dialog is opened.
        home.getSupportFragmentManager().executePendingTransactions();
        int screens = home.getSupportFragmentManager().getBackStackEntryCount();
        drawer(home, R.id.acedamicsession);
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals(screens, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void logOutReturnsToLogin() {
        ManagementMainPage home = home(school);
        // commit writes the preference synchronously, so the fingerprint flag is set before logout
        // runs.
        home.getSharedPreferences("FingerPref", 0).edit().putString("FingerPrintAuth_id", "true").commit();
        home.findViewById(R.id.lgt_btn).performClick();
        AlertDialog question = waitForAlert();
        assertEquals("Are you sure want to logout ?", shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits until an activity start is recorded, which happens only after the logout
        // request completes.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
        // The logout request's first two values are the user id 401 and "4". The fingerprint flag
        // is cleared to an empty string, and getNextStartedActivity consumes the recorded Login
        // intent.
        assertEquals(Arrays.asList("401", "4"), school.requests("jLogout").get(0).values.subList(0, 2));
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAnsweredNoKeepsFingerprintSignIn() {
        ManagementMainPage home = home(school);
        home.getSharedPreferences("FingerPref", 0).edit().putString("FingerPrintAuth_id", "true").commit();
        home.findViewById(R.id.lgt_btn).performClick();
        // Answering no leaves the stored fingerprint flag as "true".
        waitForAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("true", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
    }
}
