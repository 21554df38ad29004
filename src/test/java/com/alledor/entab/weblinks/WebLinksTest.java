/*
 * Tests that the parent and staff portal tiles and the school's Facebook, website, gallery and
 * help tiles open the expected screen and load the expected address. Each test gets an intent from
 * openTile against the server held by the school rule, and start checks that the intent names the
 * expected activity before Robolectric builds it. Tests then wait with idleUntil until the page
 * has loaded, because the links reach the screen only after a request to the server. Expected
 * portal addresses hold the password as encrypted by the app's "util" service, so cipher asks that
 * same service instead of writing the encrypted text out. sent and school.requests check which
 * requests the server received and with which values.
 */
package com.alledor.entab.weblinks;

import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.Facebook_Class;
import com.alledor.entab.ui.Gallery_Class;
import com.alledor.entab.ui.Help_Class;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.WebParent;
import com.alledor.entab.ui.Website_Class;
import com.alledor.entab.ui.fragment.WebViewFragment;
import com.alledor.entab.util.InstanceFactory;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The portal tile, the school's Facebook, website, gallery and help pages. */
@RunWith(RobolectricTestRunner.class)
public class WebLinksTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // A tile that opens a different screen fails here, with the expected class name as the
        // message, before any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String cipher(String password) {
        // Goes through the same InstanceFactory service as the app, so the expected address
        // follows whatever encryption that service applies to the password.
        return ((UtilInterface) InstanceFactory.getInstance().getServiceObject("util")).encryptWithoutLoginToken(password);
    }

    /** How many requests of method the stand-in got with these values. */
    private long sent(String method, String... values) {
        // Counts only requests whose values match these, in this order; a request with the same
        // values in another order is not counted.
        return school.requests(method).stream().filter(r -> r.values.equals(Arrays.asList(values))).count();
    }

    /** The page the portal screen shows, once the school's links have come. */
    private static String portalPage(WebParent screen) {
        // The fragment is attached only once the links have arrived, so a lookup before this wait
        // could return null.
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
        Fragment page = screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(WebViewFragment.class, page.getClass());
        // Robolectric's WebView shadow gives the last address passed to loadUrl; no page is
        // fetched.
        return shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void parentPortalTileOpensThePortalSignedIn() {
        WebParent screen = start(openTile(school, "Parent Portal"), WebParent.class);
        assertEquals("http://www.schoolportal.example/portal/login.aspx?user=GV1024&pwd=" + cipher("parent123")
                + "&student=1024&session=2026", portalPage(screen));
        // the dashboard's drawer asks with the same values
        assertEquals(2, sent("JWebsiteUrl", "3101", "1024"));
    }

    @Test
    public void portalKeepsAUserIdWithAnAmpersandWhole() {
        school.copySignIn("GV1024", "GV&1024", "parent123");
        WebParent screen = start(openTile(school, "GV&1024", "parent123", "Parent Portal"), WebParent.class);
        // The ampersand in the user id must appear as %26, or the address would split it into a
        // user value "GV" and a new parameter.
        assertEquals("http://www.schoolportal.example/portal/login.aspx?user=GV%261024&pwd=" + cipher("parent123")
                + "&student=1024&session=2026", portalPage(screen));
    }

    @Test
    public void staffPortalTileOpensTheStaffPortal() {
        WebParent screen = start(openTile(school, "GVT207", "staff123", "Staff Portal"), WebParent.class);
        assertEquals("http://www.schoolportal.example/staff/login.aspx?user=GVT207&pwd=" + cipher("staff123")
                + "&session=2026", portalPage(screen));
        // Unlike the parent tests, this checks the values of the first JWebsiteUrlStaff request in
        // order rather than counting matching requests.
        assertEquals(Arrays.asList("207", "58"), school.requests("JWebsiteUrlStaff").get(0).values);
    }

    @Test
    public void portalWithoutALinkIsUnavailable() {
        // The server's link list now holds only a Facebook entry, so no portal link exists: the
        // screen must show the toast and attach no page fragment.
        school.putRecord("JWebsiteUrl.json", "[{\"Caption\": \"Facebook\", \"Url\": \"https://www.facebook.com/greenvalleyps\"}]");
        WebParent screen = start(openTile(school, "Parent Portal"), WebParent.class);
        idleUntil(() -> "Service Unavailable.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(screen.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /** Opens the tile labelled label and returns the address its WebView loads. */
    private String schoolPage(String label, Class<? extends Activity> type) {
        Activity screen = start(openTile(school, label), type);
        WebView page = screen.findViewById(R.id.webview);
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        // Checked after the page has loaded, so the single request it counts has already been
        // answered.
        assertEquals(1, sent("JWebsiteUrl", "3101", "2026"));
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void facebookTileLoadsTheSchoolsPage() {
        assertEquals("https://www.facebook.com/greenvalleyps", schoolPage("Facebook", Facebook_Class.class));
    }

    @Test
    public void websiteTileLoadsTheSchoolsSite() {
        assertEquals("http://www.greenvalleyps.example", schoolPage("Website", Website_Class.class));
    }

    @Test
    public void galleryTileLoadsTheGallery() {
        assertEquals("http://www.greenvalleyps.example/gallery", schoolPage("Gallery", Gallery_Class.class));
    }

    @Test
    public void helpTileLoadsTheHelpPage() {
        assertEquals("http://www.greenvalleyps.example/help", schoolPage("Help", Help_Class.class));
    }

    @Test
    public void portalOpensWhenTurnedWhileLoading() {
        Intent tile = openTile(school, "Parent Portal");
        // Background AsyncTask work is queued on this paused executor and does not run yet.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<WebParent> screen = Robolectric.buildActivity(WebParent.class, tile).setup();
        // The activity is recreated, as on turning the device, while the request for the links is
        // still waiting on the executor.
        screen.recreate();
        // Only now does the queued work run; screen.get() then returns the recreated activity,
        // which must still show the portal page.
        background.runAll();
        assertEquals("http://www.schoolportal.example/portal/login.aspx?user=GV1024&pwd=" + cipher("parent123")
                + "&student=1024&session=2026", portalPage(screen.get()));
    }
}
