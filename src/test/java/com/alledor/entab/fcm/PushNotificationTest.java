/*
 * Tests push handling by feeding a FirebaseMessagingService intent straight into the app's
 * FirebaseMessagService, then reading the posted notifications from the shadow
 * NotificationManager. Each test builds the activity that a notification's PendingIntent would
 * open. The message extra is five fields joined by &&&, with the title first, the text third and a
 * school host last; a push naming another host posts nothing. Each test first signs in as a parent
 * against the server run by the JUnit rule.
 */
package com.alledor.entab.fcm;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alledor.entab.login.temp.SplashScreenNotification;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

/** A push notification arrives, is shown, and opening it signs in again and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Path of the notification-details record, keyed by id 12, which matches the Nid the first
     * test's push carries.
     */
    private static final String RECORD = "JGetNotfInfoDetails/Nid=12.json";

    @Rule
    public StubServerRule school = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openingThePushSignsInAgainAndOpensItsScreen() throws Exception {
        // the record names the school by its address; this test's server has its own port
        school.putRecord(RECORD, new String(Files.readAllBytes(Paths.get("stubs/server/data", RECORD)), UTF_8)
                .replace("127.0.0.1:8080", school.address()));
        signInAsParent();

        receive("Homework&&&VII-A&&&Read chapter 4&&&x&&&127.0.0.1", "12");
        // The service posts this notification under id 1, which getNotification(1) reads back.
        Notification shown = notifications().getNotification(1);
        assertEquals("Homework", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read chapter 4", shown.extras.getString(Notification.EXTRA_TEXT));
        // The Nid is also stored in the notification_data preferences under push_noti_id.
        assertEquals("12", app.getSharedPreferences("notification_data", Context.MODE_PRIVATE)
                .getString("push_noti_id", ""));

        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent, so
        // building the activity from it reproduces a tap on the notification.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        SplashScreenNotification splash = Robolectric.buildActivity(SplashScreenNotification.class, opened)
                .setup().get();
        // The splash screen signs in again over the network before starting its next screen, so
        // the test idles until an activity has been started.
        SignIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeWorkSummary.class.getName(), next.getComponent().getClassName());
        // A Homework push opens the summary screen with assignment type H.
        assertEquals("H", next.getStringExtra("AssgnType"));
        assertTrue(school.requests("JGetNotfInfoDetails").get(0).body.contains("\"Nid\":\"12\""));
        // Request index 1 is the second sign-in, the one made on opening the notification; its
        // first two values are the user id and a credential string that differs from the typed
        // password.
        assertEquals(Arrays.asList("GV1024", "be73bad39d7b7cf7a6761260956b789facce19f6217d59e8224c5de00b676c17"),
                school.requests("jauthnew1").get(1).values.subList(0, 2));
    }

    @Test
    public void pushForAnotherSchoolIsDroppedAndOneWithoutNidOpensTheDialog() {
        signInAsParent();

        // The host field names another school, so nothing is posted.
        receive("Fees&&&Due&&&Pay by Friday&&&x&&&other-school.example", "12");
        assertEquals(0, notifications().size());

        // Without a Nid, the notification opens PushNotificationDialog instead of the splash
        // screen.
        receive("Fees&&&Due&&&Pay by Friday&&&x&&&127.0.0.1", null);
        Notification shown = notifications().getAllNotifications().get(0);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PushNotificationDialog.class.getName(), opened.getComponent().getClassName());
        PushNotificationDialog dialog = Robolectric.buildActivity(PushNotificationDialog.class, opened).setup().get();
        assertEquals("Fees", ((TextView) dialog.findViewById(R.id.txt_pushheader)).getText().toString());
        assertEquals("Pay by Friday", ((TextView) dialog.findViewById(R.id.txt_pushevent)).getText().toString());

        // Advances the clock one second before the next push; after it, two notifications are
        // present rather than one replacing the other.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        receive("Sports&&&Day&&&Bring your kit&&&x&&&127.0.0.1", null);
        assertEquals(2, notifications().size());
        // The test does not rely on the order of getAllNotifications; it finds the Sports
        // notification by its title.
        Notification later = notifications().getAllNotifications().stream()
                .filter(n -> "Sports".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        PushNotificationDialog second = Robolectric.buildActivity(PushNotificationDialog.class,
                shadowOf(later.contentIntent).getSavedIntent()).setup().get();
        assertEquals("Bring your kit", ((TextView) second.findViewById(R.id.txt_pushevent)).getText().toString());
    }

    private void receive(String message, String nid) {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", message);
        if (nid != null) {
            push.putExtra("Nid", nid);
        }
        // Creates the service and starts it with the push Intent, which the Firebase base class
        // turns into a received message.
        Robolectric.buildService(FirebaseMessagService.class, push).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Signs in on the Login screen as the parent GV1024 of the stand-in school. */
    private void signInAsParent() {
        // SignIn.signIn returns the Intent that Login started after the reply, and checking that
        // it targets Parent_MainPage confirms the sign-in succeeded before any push arrives.
        assertEquals(Parent_MainPage.class.getName(),
                SignIn.signIn(school, "GV1024", "parent123").getComponent().getClassName());
    }
}
