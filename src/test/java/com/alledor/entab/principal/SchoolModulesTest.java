/*
 * Robolectric tests that sign a principal in against a stub server, open modules from the home
 * screen's school list, and check both the drill-down screens and the requests the stub logged.
 * openModule is also used by StudentsStaffTest. It waits for the module list's adapter and scrolls
 * one position per idle pass until the named module's text is bound. It then taps that row's
 * heading and follows into SchoolDetails. Each test gets its own StubServerRule, so replies can be
 * overridden before the home screen loads and the request log can be read afterwards.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalHomeTest.dialogMessage;
import static com.alledor.entab.principal.PrincipalHomeTest.follow;
import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.principal.PrincipalHomeTest.root;
import static com.alledor.entab.principal.PrincipalHomeTest.tapRow;
import static com.alledor.entab.principal.PrincipalHomeTest.texts;
import static com.alledor.entab.principal.PrincipalHomeTest.waitForText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.LoginDevices_Principal;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetails;
import com.alledor.entab.principal_Module.principalActivities.SchoolDetailsInformation;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Class;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The school modules on the principal home and their drill-downs; own logged-in devices. */
@RunWith(RobolectricTestRunner.class)
public class SchoolModulesTest {

    /**
     * Each test gets a fresh stub server. Replies that the home screen loads at start, such as the
     * module list, must be put before principal(school) is called.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * The module list is a RecyclerView that binds only the rows near the visible area, so a
     * module further down has no text to find until the list is scrolled to it.
     */
    static SchoolDetails openModule(PrincipalMainPage home, String module) {
        RecyclerView modules = home.findViewById(R.id.list_schooldetails);
        idleUntil(() -> modules.getAdapter() != null);
        // The position counter is held in a one-element array so the lambda can advance it. Each
        // idle pass scrolls one row further and then rechecks the bound texts.
        int[] next = {0};
        idleUntil(() -> {
            modules.scrollToPosition(next[0]++);
            return texts(modules).contains(module);
        });
        tapRow(modules, module, R.id.mainhead);
        // follow is expected to pick up the activity that the tap started and return it as
        // SchoolDetails, the screen that lists the module's items.
        return follow(home, SchoolDetails.class);
    }

    @Test
    public void moduleSummaryOpensStrengthAndSubDetails() throws Exception {
        PrincipalMainPage home = principal(school);
        SchoolDetails students = openModule(home, "Students");
        waitForText(root(students), "Student Strength");
        // 549 is the total strength, and the note splits it as 540 active plus 7 TC plus 2
        // dropouts.
        assertTrue(texts(root(students)).containsAll(List.of("549", "Note: 540 active, 7 TC, 2 dropouts")));
        // The Students module is requested with ModuleID 1 in the JSON body of the first
        // GetSchoolDetails call.
        assertEquals("1", new JSONObject(school.requests("GetSchoolDetails").get(0).body).getString("ModuleID"));

        // New Admissions is a row on the same Students screen, and it leads to
        // SchoolDetailsInformation, which loads through GetModuleSubDetail.
        tapRow(root(students), "New Admissions", R.id.mainhead);
        SchoolDetailsInformation admissions = follow(students, SchoolDetailsInformation.class);
        waitForText(root(admissions), "Kabir Singh");
        assertEquals("NewAdmission", new JSONObject(school.requests("GetModuleSubDetail").get(0).body).getString("TextKey"));

        // The test taps the students screen again, because the Student Strength row opens a
        // different activity from the sub-detail rows.
        tapRow(root(students), "Student Strength", R.id.mainhead);
        Student_Total_Strength_Class strength = follow(students, Student_Total_Strength_Class.class);
        waitForText(root(strength), "Boys - 61");
    }

    @Test
    public void refusedModuleListShowsTheServersReason() {
        // The overriding reply carries ResponseCode NO. The test expects its Result text to reach
        // the dialog, with tvResult made visible as well.
        school.putRecord("GetMyModuleList.json", "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No modules are assigned to you.\"}");
        PrincipalMainPage home = principal(school);
        assertEquals("No modules are assigned to you.", dialogMessage());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvResult).getVisibility());
    }

    @Test
    public void ownDevicesAreListedAndOneIsRemoved() {
        PrincipalMainPage home = principal(school);
        SchoolDetails account = openModule(home, "My Account");
        waitForText(root(account), "My Logged-in Devices");
        tapRow(root(account), "My Logged-in Devices", R.id.mainhead);
        LoginDevices_Principal devices = follow(account, LoginDevices_Principal.class);
        ListView list = devices.findViewById(R.id.lst_vw_fr_emplyee);
        // Waiting for exactly two entries makes sure that both devices from the stub reply are in
        // the adapter before any rows are read.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // populateItems lays out the list's child views, so that texts and getChildAt can see the
        // rows.
        shadowOf(list).populateItems();
        assertTrue(texts(list).containsAll(List.of("Pixel 7", "iPad Air")));
        // The registered-devices request is checked by its first positional value rather than a
        // JSON body.
        assertEquals("GVPR01", school.requests("JGetRegisteredDevicesList").get(0).values.get(0));

        // Child 1 is the iPad Air row, as the final check shows. Its delete icon asks for
        // confirmation before anything is sent.
        list.getChildAt(1).findViewById(R.id.delete_icon).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The adapter count falling from 2 to 1 shows that the removal reply was applied to the
        // list.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("7012", "7012"), school.requests("jsonRemoveDevices").get(0).values);
        // The rows are laid out again after the change, because texts reads the list's current
        // children.
        shadowOf(list).populateItems();
        assertFalse(texts(list).contains("iPad Air"));
    }
}
