package com.alledor.entab.parentcomm;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: signs in (the parent GV1024 unless told), opens the dashboard and taps one of its tiles. */
public final class ParentDashboard {

    private ParentDashboard() {
    }

    /** Taps the tile labelled label on the parent's dashboard grid and returns the screen it starts. */
    public static Intent openTile(StubServerRule school, String label) {
        return openTile(school, "GV1024", "parent123", label);
    }

    /** Signs in as user and taps the tile labelled label on the dashboard grid of that user's role. */
    public static Intent openTile(StubServerRule school, String user, String password, String label) {
        Activity main = dashboard(school, user, password);
        RecyclerView grid = main.findViewById(R.id.lst_vw_);
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (label.equals(text(tile, R.id.tag))) {
                tile.findViewById(R.id.img_vw).performClick();
                Intent next = shadowOf(main).getNextStartedActivity();
                assertNotNull(next);
                return next;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Signs in as the parent GV1024 and returns the dashboard once its grid is filled. */
    public static Activity dashboard(StubServerRule school) {
        return dashboard(school, "GV1024", "parent123");
    }

    /** Signs in as user and returns the dashboard of that user's role once its grid is filled. */
    @SuppressWarnings("unchecked")
    private static Activity dashboard(StubServerRule school, String user, String password) {
        Intent dashboard = SignIn.signIn(school, user, password);
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(dashboard.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity main = Robolectric.buildActivity(type, dashboard).setup().get();
        RecyclerView grid = main.findViewById(R.id.lst_vw_);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return main;
    }

    /** Lays a list out on a tall screen so that its rows exist as child views. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
    }

    /** The text of the TextView id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Builds the screen an Intent starts. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The root view of the window added last (a popup shown by the screen). */
    public static View latestWindow() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(ParentDashboard.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    /** The first shown view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
