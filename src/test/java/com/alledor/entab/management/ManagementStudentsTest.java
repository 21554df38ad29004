package com.alledor.entab.management;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.management_Module.managementActivities.ManagementTabClass;
import com.alledor.entab.management_Module.managementActivities.StudentStrengthDetails_mnt;
import com.alledor.entab.management_Module.managementActivities.StudentTotalStrength_mnt;
import com.alledor.entab.management_Module.managementDashbord.ManagementDashBoardMenu;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M01-M04: the management home, its overview tiles and the students' strength down to one student. */
@RunWith(RobolectricTestRunner.class)
public class ManagementStudentsTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Signs in as management and waits for the dashboard fragment the HOD dashboard reply shows. */
    static ManagementMainPage home(StubServerRule school) {
        Intent intent = signIn(school, "GVMG01", "manage123");
        ManagementMainPage home = Robolectric.buildActivity(ManagementMainPage.class, intent).setup().get();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof ManagementDashBoardMenu);
        return home;
    }

    /** Taps a view and builds the Activity it starts. */
    static <T extends Activity> T open(Activity from, View tap, Class<T> type) {
        tap.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void studentStrengthDownToClassList() throws Exception {
        ManagementMainPage home = home(school);
        assertEquals("1,2", school.requests("JGetHODDashboard").get(0).values.get(2));
        assertEquals(2, ((android.widget.LinearLayout) home.findViewById(R.id.radio2)).getChildCount());

        ManagementTabClass tabs = open(home, home.findViewById(R.id.feeSummary), ManagementTabClass.class);
        assertEquals("Class Wise Student", text(root(tabs), R.id.tvWelcome));
        ListView classes = tabs.findViewById(R.id.listNewArriawal);
        View vii = row(classes, 1);
        assertEquals("Class : VII", text(vii, R.id.slno));
        assertEquals("124", text(vii, R.id.tvSumTotalDue));
        assertEquals("540", text(root(tabs), R.id.tv_Total_Active));

        StudentTotalStrength_mnt sections = open(tabs, vii.findViewById(R.id.actv_clk), StudentTotalStrength_mnt.class);
        idleUntil(() -> sections.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        JSONObject sent = new JSONObject(school.requests("JGetStudentStrengthDetails").get(0).body);
        assertEquals("A_7", sent.getString("Flag"));
        ListView list = sections.findViewById(R.id.lst_vw_fr_emplyee);
        View sectionA = row(list, 0);
        assertEquals("VII A", text(sectionA, R.id.Instal));
        assertEquals("62", text(sectionA, R.id.total_amm));

        StudentStrengthDetails_mnt students = open(sections, sectionA.findViewById(R.id.mainlayout),
                StudentStrengthDetails_mnt.class);
        idleUntil(() -> students.<ListView>findViewById(R.id.lst_vw_fr_emplyee).getAdapter() != null);
        assertEquals("7_71-S", new JSONObject(school.requests("JGetClassInfo").get(0).body).getString("Flag"));
        ListView names = students.findViewById(R.id.lst_vw_fr_emplyee);
        assertEquals(2, names.getAdapter().getCount());
        assertEquals("Aarav Sharma", text(row(names, 0), R.id.tvSearchPublisher));
    }
}
