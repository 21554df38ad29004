/*
 * Drives each home screen through sign-in, the drawer's Settings item and the settings page's
 * card, then checks which activity the card tap started. The phone maker and the set of installed
 * activities are faked before the home is built. The shared autoStart helper returns the next
 * started intent, so each test only sets up the device and asserts on the target. The last test
 * sets no maker and expects the Settings item to be hidden.
 */
package com.alledor.entab.settings;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The auto-start setting from the parent, staff and management drawers (vivo and xiaomi phones). */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {

    /**
     * The component the card should open when the maker is set to the first brand and this
     * activity is registered with the package manager.
     */
    private static final ComponentName VIVO = new ComponentName("com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
    /**
     * The same, for the other brand's auto-start activity.
     */
    private static final ComponentName MIUI = new ComponentName("com.miui.securitycenter",
            "com.miui.permcenter.autostart.AutoStartManagementActivity");

    /**
     * A JUnit rule, so the stub server that sign-in and the home screens talk to is set up around
     * each test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    private static Menu drawer(FragmentActivity home) {
        return ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu();
    }

    /**
     * Signs in, opens the home screen, waits for its dashboard, taps the drawer's Settings and then
     * the auto-start card.
     */
    private <T extends FragmentActivity> Intent autoStart(String user, String password, Class<T> type) {
        // setup() runs create, start, resume and visible, so the home is live and sending requests
        // before the wait below.
        T home = Robolectric.buildActivity(type, signIn(school, user, password)).setup().get();
        // the home's dashboard in the frame first: the management home fills its menu when its
        // school list comes and shows the dashboard when that answer comes, which would replace a
        // Settings page tapped before
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) != null
                && drawer(home).findItem(R.id.enable_settings).isVisible());
        // Fires the item's selection as a tap would, without opening the drawer.
        drawer(home).performIdentifierAction(R.id.enable_settings, 0);
        // Runs the posted main-thread work so the fragment transaction has committed before the
        // frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(SettingsForApp.class, shown.getClass());
        // The card click is what starts the target. getNextStartedActivity pops that intent from
        // the shadow's queue and returns null if nothing was started.
        shown.getView().findViewById(R.id.card_view).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Registers the component so intent resolution finds it. The management test skips this and
     * gets the fallback instead.
     */
    private static void install(ComponentName page) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(page);
    }

    @Test
    public void parentOnAVivoPhoneOpensItsAutoStartPage() {
        ShadowBuild.setManufacturer("vivo");
        install(VIVO);
        assertEquals(VIVO, autoStart("GV1024", "parent123", Parent_MainPage.class).getComponent());
    }

    @Test
    public void staffOnAXiaomiPhoneOpensItsAutoStartPage() {
        ShadowBuild.setBrand("Xiaomi");
        install(MIUI);
        assertEquals(MIUI, autoStart("GVT207", "staff123", Staff_Mainpage.class).getComponent());
    }

    @Test
    public void managementWithoutAnAutoStartPageOpensTheAppsSettings() {
        ShadowBuild.setManufacturer("vivo");
        // With the maker set but no page installed, the tap falls back to the app details screen,
        // which is matched by a package URI built from this app's name.
        Intent next = autoStart("GVMG01", "manage123", ManagementMainPage.class);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals(Uri.fromParts("package", RuntimeEnvironment.getApplication().getPackageName(), null), next.getData());
    }

    @Test
    public void otherPhonesHaveNoSettingsItem() {
        Parent_MainPage home = Robolectric.buildActivity(Parent_MainPage.class, signIn(school, "GV1024", "parent123"))
                .setup().get();
        // Waits for the menu request, so the home has had its chance to show drawer items before
        // visibility is checked.
        idleUntil(() -> !school.requests("JMenuList").isEmpty());
        assertFalse(drawer(home).findItem(R.id.enable_settings).isVisible());
    }
}
