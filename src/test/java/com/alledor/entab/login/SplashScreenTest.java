/*
 * Checks the launcher screen under Robolectric. On a fresh start it must clear the stored login
 * token and show the logo and a school name, then start Login after its delay and finish. Timing
 * is driven by idling the paused main looper by set amounts, so each step moves a fake clock
 * instead of waiting in real time. The stub school server held by the rule answers the logo fetch
 * when a saved school points its logo there.
 */
package com.alledor.entab.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.SchoolServer;

/** The launcher shows the splash, then after the fade-in and 2.5 s opens Login and finishes. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Serves the school's files for each test. Its baseUrl is saved as the logo address in the
     * third test, so a logo download shows up in its request log.
     */
    @Rule public StubServerRule school = new StubServerRule();

    /**
     * Seeds a stale token so the first assertion can prove that starting the splash sets it back
     * to null. No school is saved here, and the name shown is "School".
     */
    @Test
    public void freshStartShowsSplashThenOpensLogin() {
        Singlton.getInstance().logintoken = "old session";
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertNull(Singlton.getInstance().logintoken);
        ImageView logo = splash.findViewById(R.id.imageView1);
        assertEquals(R.drawable.entb_lg, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("School", ((TextView) splash.findViewById(R.id.tvSName)).getText().toString());

        // 2000 ms is still short of the 3000 ms wait (500 ms fade plus 2500 ms), so no activity
        // may have started and the splash must not be finishing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(!splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // fade 500 ms + 2500 ms
        // After 2000 + 1100 = 3100 ms the 3000 ms mark has passed, so Login is the next started
        // activity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Destroys the screen 1000 ms in, then idles another 3100 ms, well past the 3000 ms mark. No
     * Login start may be recorded even though the delay ran out after the destroy.
     */
    @Test
    public void leavingDuringTheWaitOpensNoLogin() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void savedSchoolShowsItsNameAndLogo() throws Exception {
        // Writes the saved user, school name and logo address to the "login_copy" preferences with
        // commit, so they are stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_copy", 0).edit()
                .putString("UserName", "Aarav Sharma")
                .putString("SchoolName", "Green Valley Public School")
                .putString("image_logo", school.baseUrl() + "images/Logo.png").commit();
        // Set to 1 here so the last assertion can show the splash resets it to 0 on its way to
        // Login.
        Singlton.lauchingTimeMainpagelandingInitializeOnly = 1;

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals("Green Valley Public School",
                ((TextView) splash.findViewById(R.id.tvSName)).getText().toString());
        assertTrue(SplashScreen.isFirstTime);
        boolean logoAsked = false;
        // Polls the stub server's request log up to 100 times at 50 ms each, about 5 s. The image
        // download does not run on the main looper that idleFor drives, so idling alone would not
        // finish it.
        for (int i = 0; i < 100 && !logoAsked; i++) { // Picasso fetches on its own thread
            Thread.sleep(50);
            for (SchoolServer.Request request : school.server().requests()) {
                logoAsked |= request.method.equals("GET") && request.path.endsWith("/images/Logo.png");
            }
        }
        assertTrue(logoAsked);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(Login.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Singlton.lauchingTimeMainpagelandingInitializeOnly);
    }
}
