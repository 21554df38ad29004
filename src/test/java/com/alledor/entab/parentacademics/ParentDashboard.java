package com.alledor.entab.parentacademics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: signs in as the parent GV1024 and taps a tile of the dashboard grid by its label. */
final class ParentDashboard {

    private ParentDashboard() {
    }

    /** Signs in, opens the dashboard, taps the tile labelled label and returns the Intent it starts. */
    static Intent openTile(StubServerRule school, String label) {
        Activity main = dashboard(school);
        RecyclerView grid = main.findViewById(R.id.lst_vw_);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
            if (tile != null && label.equals(((TextView) tile.itemView.findViewById(R.id.tag)).getText().toString())) {
                tile.itemView.findViewById(R.id.img_vw).performClick();
                Intent started = shadowOf(main).getNextStartedActivity();
                assertNotNull(started);
                return started;
            }
        }
        fail("no tile " + label);
        return null;
    }

    /** Signs in and returns the dashboard once its grid is filled. */
    static Activity dashboard(StubServerRule school) {
        Intent dashboard = SignIn.signIn(school, "GV1024", "parent123");
        Activity main = Robolectric.buildActivity(Parent_MainPage.class, dashboard).setup().get();
        RecyclerView grid = main.findViewById(R.id.lst_vw_);
        SignIn.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return main;
    }

    /** The root view of the window added last (a popup shown by the screen). */
    static View latestWindow() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(ParentDashboard.class.getClassLoader(), "android.view.WindowManagerGlobal"),
                "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    /** The first shown view under root whose text is text, or null. */
    static TextView findText(View root, String text) {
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
