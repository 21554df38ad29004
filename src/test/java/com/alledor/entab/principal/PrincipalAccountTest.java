/*
 * Robolectric tests that drive the principal's rate-us fragment and the logout item of the drawer
 * against the stub server. They reuse PrincipalHomeTest's helpers to sign in, open drawer items
 * and follow started activities. Each test signs in afresh, acts on views, then checks the toasts,
 * the recorded requests or the shared preferences.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalHomeTest.follow;
import static com.alledor.entab.principal.PrincipalHomeTest.openDrawerItem;
import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.alledor.entab.login.Login;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.RateUsPrincipal;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rate the app; logout from the principal drawer. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalAccountTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule and its own
     * log of requests.
     */
    @Rule
    public StubServerRule school = new StubServerRule(true);

    @Test
    public void ratingWithFeedbackIsSent() {
        PrincipalMainPage home = principal(school);
        Fragment rate = openDrawerItem(home, R.id.rateus, RateUsPrincipal.class);
        ((RatingBar) rate.getView().findViewById(R.id.ratingBar)).setRating(3);
        // With three stars set, this tap is allowed to go on to the feedback form, unlike the
        // starless tap in the refusal test below.
        rate.getView().findViewById(R.id.ratebtn).performClick();
        // The child at index 1 is the second option, and it is sent as "2" in the request checked
        // below.
        RadioGroup options = rate.getView().findViewById(R.id.radiogroup);
        ((RadioButton) options.getChildAt(1)).setChecked(true);
        ((EditText) rate.getView().findViewById(R.id.cmnt)).setText("Clear dashboard");
        rate.getView().findViewById(R.id.submit).performClick();
        // Waiting for the thank-you toast makes sure the feedback request has been recorded before
        // its values are read.
        idleUntil(() -> "Thanks for your Feedback.".equals(ShadowToast.getTextOfLatestToast()));
        // These are the values of the first feedback request. Indexes 1 to 3 hold "701", the
        // chosen option and the star count, and index 5 holds the comment.
        List<String> sent = school.requests("JApplicationFeedback").get(0).values;
        // Worked example: the option at index 1 gives "2" and setRating(3) gives "3", after the
        // leading "701".
        assertEquals(List.of("701", "2", "3"), sent.subList(1, 4));
        assertEquals("Clear dashboard", sent.get(5));
    }

    @Test
    public void ratingWithoutStarsIsRefused() {
        PrincipalMainPage home = principal(school);
        Fragment rate = openDrawerItem(home, R.id.rateus, RateUsPrincipal.class);
        rate.getView().findViewById(R.id.ratebtn).performClick();
        assertEquals("Please Select the Star for Rating Us", ShadowToast.getTextOfLatestToast());
        // No recorded feedback request proves the refusal happens before any call to the server.
        assertEquals(0, school.requests("JApplicationFeedback").size());
    }

    @Test
    public void logoutReturnsToLogin() {
        PrincipalMainPage home = principal(school);
        ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(R.id.logout, 0);
        // Logout first asks for confirmation, and only the positive button goes on.
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        follow(home, Login.class);
        // The first logout request starts with "701" and "7".
        assertEquals(List.of("701", "7"), school.requests("jLogout").get(0).values.subList(0, 2));
        // The default of true means a missing key fails too, so only a stored false passes.
        assertFalse(home.getSharedPreferences("login", 0).getBoolean("isLoggedIn", true));
    }
}
