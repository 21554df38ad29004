/*
 * Drives the staff dashboard's drawer under Robolectric against the stub server. Each test signs
 * in as staff with signIn, builds Staff_Mainpage from the returned intent, then triggers a drawer
 * entry or a button and waits for the activity that should start. signIn calls made earlier in a
 * test leave extra saved accounts, which the Other_Account list then shows. Checks include the
 * user id sent to jauthnew1, rows stored through DBHelper, and flags in the login shared
 * preferences.
 */
package com.alledor.entab.login;

import static com.alledor.entab.testutil.SignIn.enterCredentials;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static com.alledor.entab.testutil.SignIn.verifySchool;
import static com.alledor.entab.testutil.SignIn.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Add an account, switch to a saved one, logout and session expiry, from the staff drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Asserts that the sign-in leads to Staff_Mainpage before building it, so a different role
     * fails here; setup runs the activity through create, start and resume.
     */
    private Staff_Mainpage staffDashboard() {
        Intent intent = signIn(school, "GVT207", "staff123");
        assertEquals(Staff_Mainpage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Staff_Mainpage.class, intent).setup().get();
    }

    private Fragment openDrawerItem(Staff_Mainpage staff, int item, Class<? extends Fragment> screen) {
        ((NavigationView) staff.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction runs the menu item as if it were tapped; the fragment swap is
        // asynchronous, so the wait checks that the container holds an instance of the expected
        // class.
        idleUntil(() -> screen.isInstance(staff.getSupportFragmentManager().findFragmentById(R.id.frame_container)));
        return staff.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Waits until activity starts cls, skipping whatever else it starts. */
    private static void started(Activity activity, Class<?> cls) {
        idleUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Each getNextStartedActivity call removes one intent, so intents started for other
            // classes before cls are dropped; the loop stops at the first match or when the queue
            // is empty.
            while (next != null && !next.getComponent().getClassName().equals(cls.getName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            return next != null;
        });
    }

    @Test
    public void addAccountSignsInTheParentToo() {
        Staff_Mainpage staff = staffDashboard();
        Fragment add = openDrawerItem(staff, R.id.add_account, Add_Account.class);
        // The Add_Account form repeats the Login steps: verify the school address, then enter the
        // parent's credentials.
        verifySchool(add.getView(), school.address());
        enterCredentials(add.getView(), "GV1024", "parent123");
        started(staff, Parent_MainPage.class);
        DBHelper accounts = new DBHelper(staff);
        // The ids 207 and 3101 must both be found in the accounts database after the parent is
        // added.
        assertTrue(accounts.CheckIsDataAlreadyInDBorNot("207"));
        assertTrue(accounts.CheckIsDataAlreadyInDBorNot("3101"));
        // get(1) is the second jauthnew1 call, after the staff sign-in at index 0.
        assertEquals("GV1024", school.requests("jauthnew1").get(1).values.get(0));
    }

    @Test
    public void otherAccountSwitchesToTheSavedParent() {
        // Signing in as the parent first leaves a saved account, so the list holds two rows.
        signIn(school, "GV1024", "parent123");
        Staff_Mainpage staff = staffDashboard();
        Fragment other = openDrawerItem(staff, R.id.other_account, Other_Account.class);
        ListView list = other.getView().findViewById(R.id.list_PopUp);
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("Aarav Sharma"));
        started(staff, Parent_MainPage.class);
        // Index 2: calls 0 and 1 came from the two signIn calls, the third from the switch.
        assertEquals("GV1024", school.requests("jauthnew1").get(2).values.get(0));
    }

    @Test
    public void deletingAnAccountKeepsTheNextOnesSignIn() {
        // Two extra sign-ins give three saved rows, with the parent's row at index 2.
        signIn(school, "GV1024", "parent123");
        signIn(school, "GVPR01", "principal123");
        Staff_Mainpage staff = staffDashboard();
        Fragment other = openDrawerItem(staff, R.id.other_account, Other_Account.class);
        ListView list = other.getView().findViewById(R.id.list_PopUp);
        assertEquals(3, list.getCount());
        assertEquals(2, shadowOf(list).findIndexOfItemContainingText("Aarav Sharma"));
        // Deletes row 1, which sits before the parent's row, and confirms the dialog; the parent's
        // row should then move to index 1, and tapping it must still send GV1024 as jauthnew1 call
        // 3.
        list.getAdapter().getView(1, null, list).findViewById(R.id.dlt_account).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(1);
        started(staff, Parent_MainPage.class);
        assertEquals("GV1024", school.requests("jauthnew1").get(3).values.get(0));
    }

    @Test
    public void logoutReturnsToLogin() {
        Staff_Mainpage staff = staffDashboard();
        staff.findViewById(R.id.lgt_btn).performClick();
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(staff, Login.class);
        // jLogout carries the staff id 207; the isLoggedIn read uses true as its default, so a
        // missing key also fails the assert.
        assertEquals("207", school.requests("jLogout").get(0).values.get(0));
        assertFalse(staff.getSharedPreferences("login", 0).getBoolean("isLoggedIn", true));
    }

    @Test
    public void expiredSessionReturnsToLogin() {
        Staff_Mainpage staff = staffDashboard();
        // Clearing the shared token makes the next drawer action meet an expired session; the
        // alert's neutral button leads back to Login.
        Singlton.getInstance().logintoken = null;
        ((NavigationView) staff.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(R.id.add_account, 0);
        AlertDialog expired = waitForAlert();
        assertEquals("Login Session has been expired. Please Login.", shadowOf(expired).getMessage().toString());
        expired.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        started(staff, Login.class);
    }

    @Test
    public void backFromAddAccountReturnsToTheStaffHome() {
        Staff_Mainpage staff = staffDashboard();
        openDrawerItem(staff, R.id.add_account, Add_Account.class);
        // Back from the Add_Account fragment is expected to start Staff_Mainpage rather than leave
        // the activity.
        staff.onBackPressed();
        started(staff, Staff_Mainpage.class);
    }
}
