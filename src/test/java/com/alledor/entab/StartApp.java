/*
 * Drives the app end to end under Robolectric as a runnable walkthrough, building each activity
 * from the Intent the previous one started. After every screen, show() idles the main looper,
 * prints the visible texts and writes a numbered PNG. The school address check always runs first,
 * and the role system property decides whether a sign-in follows. The screens counter is shared
 * across show() calls, so file names keep the order of visits.
 */
package com.alledor.entab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alledor.entab.login.SplashScreen;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start command (README "Start the app"), not part of the test run:
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Drole=parent|staff|principal|management]}.
 * Starts the stand-in school server, launches SplashScreen, verifies the school address on Login and,
 * with a role, signs in with that role's stand-in data; prints each screen's title and visible texts
 * and saves its screenshot as target/screenshots/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule public StubServerRule school = new StubServerRule();
    /**
     * Incremented before each screenshot, so the first file is numbered 01.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(splash);
        // Advances the looper clock by 3100 ms so that the splash screen's timed start of its next
        // screen has run before next() reads the started Intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Activity login = next(splash);
        show(login);

        ((TextView) login.findViewById(R.id.txtverifiedUrl)).setText(school.address());
        login.findViewById(R.id.btnverifiedpost).performClick();
        // Requires an AlertDialog that is not a ProgressDialog: ProgressDialog extends
        // AlertDialog, so a progress spinner shown during the request would otherwise satisfy the
        // wait at once.
        assertTrue("no school reply", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing(), 10000));
        AlertDialog verified = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + shadowOf(verified).getMessage());
        verified.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        show(login);

        // An unset or unknown role leaves user null, so the run ends right after the address
        // check.
        String role = System.getProperty("role", "");
        String[] user = role.equals("parent") ? new String[] {"GV1024", "parent123"}
                : role.equals("staff") ? new String[] {"GVT207", "staff123"}
                : role.equals("principal") ? new String[] {"GVPR01", "principal123"}
                : role.equals("management") ? new String[] {"GVMG01", "manage123"} : null;
        if (user == null) {
            return;
        }
        ((TextView) login.findViewById(R.id.txtUser)).setText(user[0]);
        ((TextView) login.findViewById(R.id.txtPass)).setText(user[1]);
        login.findViewById(R.id.lgn_btn).performClick();
        // follow the screens the sign-in opens (a dashboard may open its home screen in turn)
        for (Activity from = login; waitFor(started(from), 10000); ) {
            from = next(from);
            show(from);
        }
    }

    private static BooleanSupplier started(Activity from) {
        return () -> shadowOf(from).peekNextStartedActivity() != null;
    }

    private Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the Intent, unlike the peek in started(), so each
        // started screen is built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the Intent's component name, so any activity the app starts can be
        // followed without being listed here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper (its clock too) until the condition holds or the time is up. */
    private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Works in 50 ms slices: the looper clock moves 50 ms, then the thread sleeps 50 ms so
        // background work such as network replies can finish in real time. A limit of 10000 ms
        // therefore means up to 200 checks.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Lets the screen's first replies and images arrive, prints its title and visible texts, saves its screenshot. */
    private void show(Activity activity) throws Exception {
        // A condition that never holds turns this into a fixed 2000 ms wait.
        waitFor(() -> false, 2000);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // %02d pads the counter, so a third screen of type Login is saved as
        // target/screenshots/03-Login.png.
        File out = new File(String.format("target/screenshots/%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Only shown, non-empty TextViews are kept; EditTexts and Buttons are included because
        // they are TextView subclasses.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
