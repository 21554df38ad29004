package com.alledor.entab.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.login.Login;
import com.alledor.entab.ui.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test helper: signs in through the real Login screen against the stand-in school server, as a user
 * does (school address, "Yes" on the school question, user id and password), and waits for the
 * dashboard Login starts.
 */
public final class SignIn {

    private SignIn() {
    }

    /**
     * Runs the main looper, 10 ms of its clock a step, until done holds (network answers arrive on
     * it), at most 20 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest alert shown (not a progress spinner), once it is showing. */
    public static AlertDialog waitForAlert() {
        idleUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the next alert, returns its message and closes it as the user's "OK" does. */
    public static String alertText() {
        AlertDialog alert = waitForAlert();
        String text = shadowOf(alert).getMessage().toString();
        alert.dismiss();
        return text;
    }

    /**
     * Types the school address on the sign-in form under root (Login or Add_Account), verifies it
     * and answers "Yes" to the school question.
     */
    public static void verifySchool(View root, String address) {
        type(root, R.id.txtverifiedUrl, address);
        root.findViewById(R.id.btnverifiedpost).performClick();
        AlertDialog question = waitForAlert();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginlayout).getVisibility());
    }

    /** Types user id and password on the second step of a verified form and taps Login. */
    public static void enterCredentials(View root, String user, String password) {
        type(root, R.id.txtUser, user);
        type(root, R.id.txtPass, password);
        root.findViewById(R.id.lgn_btn).performClick();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Long-presses a dashboard's first tile and drags it past the middle of the second one. */
    public static void dragFirstTileOntoSecond(RecyclerView grid) {
        View from = grid.findViewHolderForAdapterPosition(0).itemView, to = grid.findViewHolderForAdapterPosition(1).itemView;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from.getX() + 5, from.getY() + 5, 0));
        from.findViewById(R.id.img_vw).performLongClick();
        for (int t = 50; t <= 60; t += 10) { // the first move only takes the touch from the tile
            grid.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, to.getX() + to.getWidth() - 5, to.getY() + 5, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to.getX() + to.getWidth() - 5, to.getY() + 5, 0));
    }

    /** Opens Login, signs in and returns the Intent of the dashboard it starts. */
    public static Intent signIn(StubServerRule school, String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        verifySchool(root(login), school.address());
        enterCredentials(root(login), user, password);
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(login).getNextStartedActivity();
        assertNotNull(dashboard);
        return dashboard;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }
}
