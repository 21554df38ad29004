/*
 * Covers Login's verify-then-sign-in flow against the stub server. The signIn helper runs the
 * whole flow and returns the intent Login started, and each role test checks it against the
 * expected dashboard class. The refusal tests build Login themselves and check the message shown,
 * and also that no jauthnew1 request was sent or no activity started. After a successful sign-in,
 * state is read from the login and login_copy shared preferences, the DBHelper accounts table and
 * the Singlton token.
 */
package com.alledor.entab.login;

import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.enterCredentials;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static com.alledor.entab.testutil.SignIn.signIn;
import static com.alledor.entab.testutil.SignIn.verifySchool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;


import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Verify the school address and sign in on Login, reaching each role's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Application context, so preferences and the database are read from the same store the
     * activities write to.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void parentSignsInAfterProfile() {
        Intent dashboard = signIn(school, "GV1024", "parent123");
        assertEquals(Parent_MainPage.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("GV1024", school.requests("jauthnew1").get(0).values.get(0));
        // On the parent path a jgetsiprofile request carrying 1024 follows the jauthnew1 call.
        assertEquals("1024", school.requests("jgetsiprofile").get(0).values.get(0));
        // login_copy holds the school name, the verified base URL and the user name; login holds
        // numeric ids such as StudentID; the empty and 0 defaults make a missing key fail.
        SharedPreferences copy = app.getSharedPreferences("login_copy", 0);
        assertEquals("Green Valley Public School", copy.getString("SchoolName", ""));
        assertEquals(school.baseUrl(), copy.getString("VerifiedUrl", ""));
        assertEquals("GV1024", copy.getString("LoginUserName", ""));
        assertEquals(1024, app.getSharedPreferences("login", 0).getInt("StudentID", 0));
        assertTrue(new DBHelper(app).CheckIsDataAlreadyInDBorNot("3101"));
        // homeCount is a static String on Login, compared as the text true.
        assertEquals("true", Login.homeCount);
    }

    @Test
    public void staffSignsIn() {
        Intent dashboard = signIn(school, "GVT207", "staff123");
        assertEquals(Staff_Mainpage.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(207, app.getSharedPreferences("login", 0).getInt("UID", 0));
        // Checks only that a non-empty token was stored, not its value.
        assertTrue(Singlton.getInstance().logintoken.length() > 0);
    }

    @Test
    public void principalSignsIn() {
        Intent dashboard = signIn(school, "GVPR01", "principal123");
        assertEquals(PrincipalMainPage.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(7, app.getSharedPreferences("login", 0).getInt("UserTypeID", 0));
    }

    @Test
    public void managementSignsIn() {
        Intent dashboard = signIn(school, "GVMG01", "manage123");
        assertEquals(ManagementMainPage.class.getName(), dashboard.getComponent().getClassName());
        assertEquals(401, app.getSharedPreferences("login", 0).getInt("UID", 0));
    }

    @Test
    public void schoolWhoseNameHoldsA303IsVerified() {
        // A school name containing 303 must still pass verification and be stored whole in
        // login_copy.
        school.putRecord("JgetInstitutenamenew.json", "[{\"SchoolID\":\"1\",\"SchoolName\":\"Green Valley Public School, Sector 303\","
                + "\"Attendance\":\"Y\",\"Fees\":\"Y\",\"Examination\":\"Y\",\"Library\":\"Y\",\"PayUrl\":\"Parent/OnlinePayment.aspx\"}]");
        Intent dashboard = signIn(school, "GVT207", "staff123");
        assertEquals(Staff_Mainpage.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("Green Valley Public School, Sector 303", app.getSharedPreferences("login_copy", 0).getString("SchoolName", ""));
    }

    @Test
    public void emptyFieldsAreNotSent() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Verifying with an empty address raises an alert; an empty password and then an empty
        // user id each give a toast, and no jauthnew1 request is sent.
        login.findViewById(R.id.btnverifiedpost).performClick();
        assertEquals("Please enter Url to verify.", alertText());
        verifySchool(root(login), school.address());
        enterCredentials(root(login), "GV1024", "");
        assertEquals("Please Enter the Password", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.txtPass)).setText("parent123");
        ((EditText) login.findViewById(R.id.txtUser)).setText("");
        login.findViewById(R.id.lgn_btn).performClick();
        assertEquals("Please Enter User ID", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jauthnew1").isEmpty());
    }

    @Test
    public void unknownSchoolIsRefused() {
        // SchoolID 0 with an empty name is the unknown-school reply; the request must carry the
        // typed address and the login fields must stay GONE.
        school.putRecord("JgetInstitutenamenew.json", "[{\"SchoolID\":\"0\",\"SchoolName\":\"\"}]");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.txtverifiedUrl)).setText(school.address());
        login.findViewById(R.id.btnverifiedpost).performClick();
        assertEquals("you have entered Unauthorized url.", alertText());
        assertEquals(school.address(), school.requests("JgetInstitutenamenew").get(0).values.get(0));
        assertEquals(View.GONE, login.findViewById(R.id.loginlayout).getVisibility());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        verifySchool(root(login), school.address());
        enterCredentials(root(login), "GV1024", "wrong");
        // Waiting for the request makes sure the alert that is checked comes after the reply; no
        // activity may have been started.
        idleUntil(() -> !school.requests("jauthnew1").isEmpty());
        assertEquals("Incorrect User Credential.", alertText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
