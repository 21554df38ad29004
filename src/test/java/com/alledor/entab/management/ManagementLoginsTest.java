/*
 * Tests the login-details path from the management dashboard. The pd_dtls tile opens a
 * ManagementTabClass whose LoginDetailsFragment lists login counts per user type. Tapping the
 * Parent count opens LogindetailClass, which asks JGetLoginDetails for the users who signed in.
 * todaysParentLogins walks that path once for both tests and checks the Parent row on the way.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.open;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.shownAlert;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alledor.entab.management_Module.managementActivities.LoginDetailsFragment;
import com.alledor.entab.management_Module.managementActivities.LogindetailClass;
import com.alledor.entab.management_Module.managementActivities.ManagementTabClass;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Today's app logins by user type and who signed in. */
@RunWith(RobolectricTestRunner.class)
public class ManagementLoginsTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    private LogindetailClass todaysParentLogins() {
        ManagementMainPage home = home(school);
        ManagementTabClass tabs = open(home, home.findViewById(R.id.pd_dtls), ManagementTabClass.class);
        // The fragment must be attached and must also have created its view, because the per-type
        // list lives inside that view.
        idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof LoginDetailsFragment
                && tabs.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView() != null);
        ListView types = tabs.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView()
                .findViewById(R.id.listNewArriawal);
        View parents = row(types, 0);
        assertEquals("Parent", text(parents, R.id.tvIssuiDate));
        assertEquals("86", text(parents, R.id.tvtc));
        // open, shared from ManagementStudentsTest, clicks the Parent count and returns the
        // LogindetailClass activity the click starts.
        return open(tabs, parents.findViewById(R.id.tvtc), LogindetailClass.class);
    }

    @Test
    public void todaysParentLoginsListWhoSignedIn() throws Exception {
        LogindetailClass logins = todaysParentLogins();
        ListView list = logins.findViewById(R.id.lst_vw_fr_emplyee);
        // The adapter is set only once the stub's reply has been handled, so waiting for it means
        // the list is filled.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("Today's Parent Login", text(root(logins), R.id.hdr_topic));
        JSONObject sent = new JSONObject(school.requests("JGetLoginDetails").get(0).body);
        // The Parent count asks with flag T_P and page 0, the first page.
        assertEquals("T_P", sent.getString("Flag"));
        assertEquals(0, sent.getInt("PageNo"));
        View aarav = row(list, 0);
        assertEquals("Aarav Sharma", text(aarav, R.id.tvUsername));
        // The login time is shown as day/month/year hour:minute.
        assertEquals("16/12/2026 08:12", text(aarav, R.id.login_time));
        assertEquals("Android", text(aarav, R.id.tvDeviceType));
    }

    @Test
    public void refusedLoginDetailsShowTheServersText() {
        // Replacing JGetLoginDetails.json with a "Failed" reply makes the screen alert with the
        // server's Result text instead of listing users.
        school.putRecord("JGetLoginDetails.json", "{\"ResponseCode\":\"Failed\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        LogindetailClass logins = todaysParentLogins();
        assertEquals("No Record Found", shownAlert());
        // a search typed on the empty page, and its done button, leave the screen open
        logins.<EditText>findViewById(R.id.edittextsearch).setText("Aarav");
        logins.findViewById(R.id.donesearch).performClick();
        // The done button empties the search field on the empty page.
        assertEquals("", text(root(logins), R.id.edittextsearch));
    }
}
