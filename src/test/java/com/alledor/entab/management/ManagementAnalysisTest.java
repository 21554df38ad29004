/*
 * Opens two HOD dashboard drawer pages, data analysis and user details, and checks the row counts
 * and labelled rows their lists show from the stub school's records. One helper signs in, picks
 * the drawer item and waits for the page's fragment and view before handing back its list.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementHomeTest.drawer;
import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.management_Module.managementActivities.DatanalysisFragment;
import com.alledor.entab.management_Module.managementActivities.UserDetailFragment;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data-analysis entries and the user types of the HOD dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ManagementAnalysisTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Waits for both the fragment type and its view in frame_container, because the drawer swap
     * lands on a later looper turn. The list is then read from that view.
     */
    private ListView drawerList(int item, Class<? extends Fragment> type) {
        ManagementMainPage home = home(school);
        drawer(home, item);
        idleUntil(() -> type.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                && home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView()
                .findViewById(R.id.listNewArriawal);
    }

    /**
     * Of the three entries, row 1 is Fee Collection, with 2 in its tvtc field.
     */
    @Test
    public void dataAnalysisEntries() {
        ListView list = drawerList(R.id.analysis, DatanalysisFragment.class);
        assertEquals(3, list.getAdapter().getCount());
        View fees = row(list, 1);
        assertEquals("Fee Collection", text(fees, R.id.tvIssuiDate));
        assertEquals("2", text(fees, R.id.tvtc));
    }

    /**
     * Of the two user types, row 1 is Parent, with 3 in its tvtc field.
     */
    @Test
    public void userDetails() {
        ListView list = drawerList(R.id.userdetail, UserDetailFragment.class);
        assertEquals(2, list.getAdapter().getCount());
        View parents = row(list, 1);
        assertEquals("Parent", text(parents, R.id.tvIssuiDate));
        assertEquals("3", text(parents, R.id.tvtc));
    }
}
