/*
 * Robolectric tests for the principal home's four dashboard panels, plus static helpers that the
 * other principal test classes import. principal signs in and builds the home, openDrawerItem
 * waits for a fragment to replace the one in frame_container, and follow builds the next started
 * activity of a given class. texts, withText, waitForText and tapRow search a view tree by its
 * shown text. Tests chain these: sign in, open a panel, tap a tile, follow to the list screen,
 * wait for server text, then check the recorded request bodies. refusedList stores the home, panel
 * and opened screen in fields so a test can keep acting on them.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.ActiveTcNewClass;
import com.alledor.entab.principal_Module.principalActivities.CommunicationMainClass;
import com.alledor.entab.principal_Module.principalActivities.CommunicationSMSClass;
import com.alledor.entab.principal_Module.principalActivities.EmployeeStrAtcDepClass;
import com.alledor.entab.principal_Module.principalActivities.Employee_Info;
import com.alledor.entab.principal_Module.principalActivities.PLogindetailClass;
import com.alledor.entab.principal_Module.principalActivities.StudentStrengthDetails;
import com.alledor.entab.principal_Module.principalDashbord.Communication_Class;
import com.alledor.entab.principal_Module.principalDashbord.Employee_Class;
import com.alledor.entab.principal_Module.principalDashbord.Login_Overview_Class;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalDashbord.Student_Class;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The principal home, its voice assistant and the four dashboard panels of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalHomeTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * signIn returns the intent the login screen started with these credentials.
     */
    static PrincipalMainPage principal(StubServerRule school) {
        Intent intent = signIn(school, "GVPR01", "principal123");
        // Asserting the target class catches a login that routes somewhere other than the
        // principal home.
        assertEquals(PrincipalMainPage.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views exist on return.
        return Robolectric.buildActivity(PrincipalMainPage.class, intent).setup().get();
    }

    static Fragment openDrawerItem(PrincipalMainPage home, int item, Class<? extends Fragment> screen) {
        ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(item, 0);
        // Replacing the fragment is not immediate, and the old fragment may still sit in the
        // container, so the wait checks the class.
        idleUntil(() -> screen.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The next activity that from starts of class cls (others skipped), built and shown. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // A one-element array lets the lambda store the found intent, which a local variable could
        // not.
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            // Every intent taken from the queue is removed from it, so skipped intents for other
            // classes are lost to later calls.
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && !next[0].getComponent().getClassName().equals(cls.getName())) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            // A null result makes idleUntil try again, so the loop waits until the target activity
            // has been started.
            return next[0] != null;
        });
        // The intent is passed on, so the new activity gets the extras its starter put in.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Every text shown under view. */
    static List<String> texts(View view) {
        List<String> all = new ArrayList<>();
        // Only text views that are shown count, so text in hidden views never matches. Children
        // are visited depth-first in child order.
        if (view instanceof TextView && view.isShown()) {
            all.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    static void waitForText(View root, String text) {
        // On timeout, the texts that were shown are printed before the failure is rethrown.
        try { idleUntil(() -> texts(root).contains(text)); } catch (AssertionError e) { System.out.println("TEXTS " + texts(root)); throw e; }
    }

    static TextView withText(View view, String text) {
        // Unlike texts, this does not check isShown, and it returns the first match found
        // depth-first, or null when none matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row (the ancestor with id row) that shows text. */
    static void tapRow(View root, String text, int row) {
        // The text must be present and some ancestor must carry the row id, because the walk has
        // no other stop.
        View view = withText(root, text);
        while (view.getId() != row) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View root(Activity activity) {
        // The decor view is the whole window tree, so content outside the layout's own root is
        // searched too.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void studentPanelShowsStrengthAndOpensClassesStudentsAndSearch() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment panel = openDrawerItem(home, R.id.p_student, Student_Class.class);
        // The panel shows each count in parentheses, as "(549)".
        assertEquals("(549)", ((TextView) panel.getView().findViewById(R.id.text_strength)).getText().toString());
        assertEquals("(540)", ((TextView) panel.getView().findViewById(R.id.text_active)).getText().toString());
        assertEquals("(7/2)", ((TextView) panel.getView().findViewById(R.id.text_tcdrop)).getText().toString());
        assertEquals("(26)", ((TextView) panel.getView().findViewById(R.id.text_new)).getText().toString());

        // The active tile opens the class list, which asks the server with flag "S".
        panel.getView().findViewById(R.id.ttl_active).performClick();
        ActiveTcNewClass active = follow(home, ActiveTcNewClass.class);
        waitForText(root(active), "VI A");
        assertEquals("S", new JSONObject(school.requests("JGetStudentStrengthDetails").get(0).body).getString("Flag"));
        assertTrue(texts(root(active)).contains("60"));
        RecyclerView classes = active.findViewById(R.id.lst_vw_fr_emplyee);
        // The RecyclerView has laid out its rows, so the holder at position 1, the second class,
        // can be reached.
        classes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.arrow_img).performClick();
        StudentStrengthDetails students = follow(active, StudentStrengthDetails.class);
        waitForText(root(students), "Kabir Singh");
        // The class request sends "6A-S", which ends in the same "S" flag as the list.
        assertEquals("6A-S", new JSONObject(school.requests("JGetClassInfo").get(0).body).getString("Flag"));

        ((EditText) panel.getView().findViewById(R.id.edittextsearch)).setText("Aar");
        waitForText(panel.getView(), "Aarav Sharma (VII-A)");
        assertEquals("Aar", new JSONObject(school.requests("JStudSrchPrinWCF").get(0).body).getString("SearchPattern"));
    }

    @Test
    public void staffPanelShowsStrengthAndOpensDepartmentsAndEmployees() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment panel = openDrawerItem(home, R.id.p_staff, Employee_Class.class);
        List<String> shown = texts(panel.getView());
        // On failure the message lists every shown text.
        assertTrue(shown.toString(), shown.containsAll(List.of("Total Strength - 81", "Active Staff - 77", "Left Staff - 4")));

        // The active staff tile sends flag "A".
        panel.getView().findViewById(R.id.ActiveStaff_Linear).performClick();
        EmployeeStrAtcDepClass departments = follow(home, EmployeeStrAtcDepClass.class);
        waitForText(root(departments), "Academics");
        assertEquals("A", new JSONObject(school.requests("JGetStaffStrengthDetails").get(0).body).getString("Flag"));
        ListView rows = departments.findViewById(R.id.lst_vw_fr_emplyee);
        // Without populateItems the ListView has no child rows and getChildAt(0) returns null.
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.active_complete).performClick();
        Employee_Info employees = follow(departments, Employee_Info.class);
        waitForText(root(employees), "Meera Iyer");

        ((EditText) panel.getView().findViewById(R.id.edittextsearch)).setText("Mee");
        waitForText(panel.getView(), "Meenakshi Rao (GVT231)");
        assertEquals("Mee", new JSONObject(school.requests("JStaffSrchPrinWCF").get(0).body).getString("SearchPattern"));
    }

    @Test
    public void failedEmployeeListShowsTheStatusMarkAndKeepsTheSearch() {
        // Removing the staff info record makes the employee list fail.
        school.removeRecord("JGetStaffInfo.json");
        PrincipalMainPage home = principal(school);
        openDrawerItem(home, R.id.p_staff, Employee_Class.class).getView().findViewById(R.id.ActiveStaff_Linear).performClick();
        EmployeeStrAtcDepClass departments = follow(home, EmployeeStrAtcDepClass.class);
        waitForText(root(departments), "Academics");
        ListView rows = departments.findViewById(R.id.lst_vw_fr_emplyee);
        shadowOf(rows).populateItems();
        rows.getChildAt(0).findViewById(R.id.active_complete).performClick();
        Employee_Info employees = follow(departments, Employee_Info.class);
        // The status mark shows once the load has failed.
        idleUntil(() -> employees.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        ((EditText) employees.findViewById(R.id.edittextsearch)).setText("Mee");
        // No assert follows; the test only needs searching on the failed screen to run without
        // throwing.
        employees.findViewById(R.id.donesearch).performClick();
    }

    @Test
    public void communicationPanelShowsCountsAndOpensMessages() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment panel = openDrawerItem(home, R.id.p_communication, Communication_Class.class);
        assertEquals("124", ((TextView) panel.getView().findViewById(R.id.today_sms_value)).getText().toString());
        assertEquals("870", ((TextView) panel.getView().findViewById(R.id.month_internal_value)).getText().toString());

        // The today SMS tile sends flag "TodaySMS".
        panel.getView().findViewById(R.id.today_sms_lay).performClick();
        CommunicationSMSClass sms = follow(home, CommunicationSMSClass.class);
        waitForText(root(sms), "Aarav Sharma");
        assertEquals("TodaySMS", new JSONObject(school.requests("JGetSMSDetails").get(0).body).getString("Flag"));

        // The week internal tile sends "WeekIM" in the second SMS request.
        panel.getView().findViewById(R.id.week_internal_lay).performClick();
        CommunicationMainClass messages = follow(home, CommunicationMainClass.class);
        waitForText(root(messages), "Meera Iyer");
        assertEquals("WeekIM", new JSONObject(school.requests("JGetSMSDetails").get(1).body).getString("Flag"));
    }

    @Test
    public void loginPanelShowsCountsAndOpensLogins() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment panel = openDrawerItem(home, R.id.p_login, Login_Overview_Class.class);
        // The login panel's counts are read straight from their views, without waiting.
        assertEquals("86", ((TextView) panel.getView().findViewById(R.id.today_parent_value)).getText().toString());
        assertEquals("642", ((TextView) panel.getView().findViewById(R.id.month_staff_value)).getText().toString());
        assertEquals("606", ((TextView) panel.getView().findViewById(R.id.week_mobile_value)).getText().toString());

        // The parent today tile sends flag "TP".
        panel.getView().findViewById(R.id.parent_login_layToday).performClick();
        PLogindetailClass logins = follow(home, PLogindetailClass.class);
        waitForText(root(logins), "Aarav Sharma");
        assertEquals("TP", new JSONObject(school.requests("JGetLoginDetails").get(0).body).getString("Flag"));
    }

    /** The message of the dialog now showing. */
    static String dialogMessage() {
        // A ProgressDialog is skipped, so the wait does not stop at a loading dialog. The dialog
        // must be showing and have a message view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * These are set by refusedList, so a test can keep acting on the home, panel and screen it
     * opened.
     */
    private PrincipalMainPage home;
    private Fragment panel;
    private Activity opened;

    /** Refuses record with reason, opens panel item, taps tile and returns the message its list screen shows. */
    private String refusedList(String record, int item, Class<? extends Fragment> panel, int tile, Class<? extends Activity> list) {
        // The named record is replaced by a refusal whose Result is "No Record Found".
        school.putRecord(record, "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        home = principal(school);
        // The parameter named panel hides this field, so this. is needed to store the fragment.
        this.panel = openDrawerItem(home, item, panel);
        this.panel.getView().findViewById(tile).performClick();
        opened = follow(home, list);
        // The returned text is what the list screen shows for the refusal.
        return dialogMessage();
    }

    @Test
    public void refusedStudentListShowsTheServersReason() {
        // Only the record keyed Flag=N is refused, so the message appears only if the
        // new-admission tile's screen reads it.
        assertEquals("No Record Found", refusedList("JGetStudentStrengthDetails/Flag=N.json", R.id.p_student, Student_Class.class, R.id.newadm, ActiveTcNewClass.class));
    }

    @Test
    public void leftStaffRowsShowTheDepartedCount() {
        PrincipalMainPage home = principal(school);
        Fragment panel = openDrawerItem(home, R.id.p_staff, Employee_Class.class);
        // The left staff tile opens the departments list.
        panel.getView().findViewById(R.id.LeftStaff_Linear).performClick();
        EmployeeStrAtcDepClass departments = follow(home, EmployeeStrAtcDepClass.class);
        waitForText(root(departments), "Mathematics");
        ListView rows = departments.findViewById(R.id.lst_vw_fr_emplyee);
        shadowOf(rows).populateItems();
        // The first row shows "1" in its left_text view.
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.left_text)).getText().toString());
    }

    @Test
    public void refusedStaffListShowsTheServersReason() {
        // The staff strength record is refused through its default.json key.
        assertEquals("No Record Found", refusedList("JGetStaffStrengthDetails/default.json", R.id.p_staff, Employee_Class.class, R.id.LeftStaff_Linear, EmployeeStrAtcDepClass.class));
    }

    @Test
    public void refusedMessagesShowTheServersReason() {
        // Refusing JGetSMSDetails.json affects both the SMS and the internal message lists.
        assertEquals("No Record Found", refusedList("JGetSMSDetails.json", R.id.p_communication, Communication_Class.class, R.id.month_sms_lay, CommunicationSMSClass.class));
        // searching a refused list, SMS or internal messages, keeps the screen
        ((EditText) opened.findViewById(R.id.edittextsearch)).setText("98");
        opened.findViewById(R.id.donesearch).performClick();
        assertTrue(opened.findViewById(R.id.edittextsearch).isShown());
        // Dismissing the dialog means the next dialogMessage cannot read this old one.
        ShadowDialog.getLatestDialog().dismiss();
        // The panel field set by refusedList is reused to open the internal messages.
        panel.getView().findViewById(R.id.week_internal_lay).performClick();
        CommunicationMainClass messages = follow(home, CommunicationMainClass.class);
        assertEquals("No Record Found", dialogMessage());
        ((EditText) messages.findViewById(R.id.edittextsearch)).setText("Meera");
        messages.findViewById(R.id.donesearch).performClick();
        assertTrue(messages.findViewById(R.id.edittextsearch).isShown());
    }

    @Test
    public void refusedLoginsShowTheServersReason() {
        assertEquals("No Record Found", refusedList("JGetLoginDetails.json", R.id.p_login, Login_Overview_Class.class, R.id.staff_login_lay_week, PLogindetailClass.class));
    }

    @Test
    public void searchingRefusedLoginsKeepsTheScreen() {
        school.putRecord("JGetLoginDetails.json", "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        PrincipalMainPage home = principal(school);
        openDrawerItem(home, R.id.p_login, Login_Overview_Class.class).getView().findViewById(R.id.staff_login_lay_week).performClick();
        PLogindetailClass logins = follow(home, PLogindetailClass.class);
        // dialogMessage waits for the refusal dialog before the search box is typed into.
        assertEquals("No Record Found", dialogMessage());
        ((EditText) logins.findViewById(R.id.edittextsearch)).setText("Aarav");
        assertTrue(logins.findViewById(R.id.edittextsearch).isShown());
    }

    @Test
    public void panelsStayClosedWithoutDashboard() {
        // An empty object as the dashboard record leaves the panels closed.
        school.putRecord("JGetHODDashboard/default.json", "{}");
        PrincipalMainPage home = principal(school);
        ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(R.id.p_staff, 0);
        // The tap shows a toast instead of a panel.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Server unable to handle the request right now. Please try later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelsSayWhenTheSchoolsFailToLoad() {
        // Removing the school names record for 701 gives the same toast as the empty dashboard.
        school.removeRecord("jGetPrincipalSchoolName/701.json");
        PrincipalMainPage home = principal(school);
        ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(R.id.p_staff, 0);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Server unable to handle the request right now. Please try later.", ShadowToast.getTextOfLatestToast());
    }
}
