/*
 * Covers the rate-us screen reached from the management drawer. Pressing rate with no stars is
 * refused with a toast. Five stars sends a JApplicationFeedback request to the rating host and
 * then starts an ACTION_VIEW intent.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementHomeTest.drawer;
import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;

import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.RateUsManagement;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating the app from the management drawer reaches the vendor's rating service. */
@RunWith(RobolectricTestRunner.class)
public class ManagementRateUsTest {

    /**
     * This test builds its rule with true, and the feedback request is then expected on the host
     * asserted below rather than on the school's server.
     */
    @Rule
    public StubServerRule school = new StubServerRule(true);

    @Test
    public void fiveStarsReachTheRatingService() {
        ManagementMainPage home = home(school);
        drawer(home, R.id.rateus);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof RateUsManagement);
        home.findViewById(R.id.ratebtn).performClick();
        // Rating with zero stars is refused before any request is sent.
        assertEquals("Please Select the Star for Rating Us", ShadowToast.getTextOfLatestToast());
        ((RatingBar) home.findViewById(R.id.ratingBar)).setRating(5);
        home.findViewById(R.id.ratebtn).performClick();
        // The view intent is started only after the feedback request completes, so waiting for it
        // orders the request checks after it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("www.service-host.example", school.requests("JApplicationFeedback").get(0).host);
        // Values 1 to 3 of the feedback request are the user id 401, "4" and the chosen rating
        // "5".
        assertEquals(Arrays.asList("401", "4", "5"), school.requests("JApplicationFeedback").get(0).values.subList(1, 4));
        // After rating, a mngmtnxtdate entry is written to the login preferences. Only its
        // presence is checked, not its value.
        assertTrue(home.getSharedPreferences("login", 0).contains("mngmtnxtdate"));
    }
}
