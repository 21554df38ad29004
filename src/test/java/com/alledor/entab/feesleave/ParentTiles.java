package com.alledor.entab.feesleave;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.robolectric.Robolectric;

/** Test helper: signs in as the parent GV1024 and taps a tile of the dashboard grid by its label. */
final class ParentTiles {

    private ParentTiles() {
    }

    /** The Intent the dashboard starts when the tile labelled label is tapped. */
    static Intent tap(StubServerRule school, String label) {
        Activity dashboard = Robolectric.buildActivity(Parent_MainPage.class,
                signIn(school, "GV1024", "parent123")).setup().get();
        RecyclerView grid = dashboard.findViewById(R.id.lst_vw_);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
            if (tile != null && label.equals(((TextView) tile.itemView.findViewById(R.id.tag)).getText().toString())) {
                tile.itemView.findViewById(R.id.img_vw).performClick();
                Intent started = shadowOf(dashboard).getNextStartedActivity();
                assertNotNull(label + " started nothing", started);
                return started;
            }
        }
        fail("no tile " + label);
        return null;
    }

    /** Builds and shows the Activity the Intent names. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
