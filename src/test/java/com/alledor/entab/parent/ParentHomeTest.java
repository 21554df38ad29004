/*
 * Tests the parent home: sign-in, the dashboard grid, the notification popup read aloud, tile
 * search by typing and by voice, dragging tiles while a filter is on, the birthday greeting, a
 * lost session, a change of academic session and log out. The static helpers home, shown, grid,
 * drawer and text are shared with ParentAccountTest. grid returns null until the dashboard
 * fragment has a view, so home waits on it before anything else looks up tiles.
 */
package com.alledor.entab.parent;

import static com.alledor.entab.testutil.SignIn.dragFirstTileOntoSecond;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.login.Login;
import com.alledor.entab.parent.parentDashbord.ParentDashboardActivity;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.BirthdayGifActivity;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.FragmentProfileActivity;
import com.alledor.entab.util.Singlton;
import com.google.android.material.navigation.NavigationView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The parent's home, its dashboard grid, birthday greeting, session and log out. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest {

    /**
     * Each test gets its own stub server, whose records and recorded requests the tests below read
     * and change.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    static Parent_MainPage home(StubServerRule school) {
        Intent dashboard = signIn(school, "GV1024", "parent123");
        Parent_MainPage home = Robolectric.buildActivity(Parent_MainPage.class, dashboard).setup().get();
        // The grid exists only once the dashboard fragment has a view, and it fills only after the
        // menu reply. Waiting for at least one tile keeps callers from seeing an empty adapter.
        idleUntil(() -> grid(home) != null && grid(home).getAdapter() != null
                && grid(home).getAdapter().getItemCount() > 0);
        return home;
    }

    static Fragment shown(Parent_MainPage home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static RecyclerView grid(Parent_MainPage home) {
        Fragment f = shown(home);
        // Returning null for any other fragment, or one without a view, lets idleUntil keep
        // polling without a ClassCastException or NullPointerException.
        return f instanceof ParentDashboardActivity && f.getView() != null
                ? f.getView().findViewById(R.id.lst_vw_) : null;
    }

    static Menu drawer(Parent_MainPage home) {
        return ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsStudentSessionLastLoginAndSchoolLinks() {
        // an afternoon sign-in
        school.putRecord("JGetLastLogin/default.json", "{\"Lastlogin\": \"/Date(1797431400000+0530)/\"}");
        Parent_MainPage home = home(school);
        Menu drawer = drawer(home);
        idleUntil(() -> drawer.findItem(R.id.two).isVisible());
        assertEquals("Aarav Sharma ", text(home, R.id.title_text));
        assertEquals("2026-27", text(home, R.id.sessn));
        assertEquals("2026-2027", text(home, R.id.academic_name));
        assertEquals("Aarav Sharma", text(home, R.id.student_name));
        // The expected text is formatted from the same millisecond value with the same pattern
        // (two spaces before the time) and the default time zone, so it holds in any zone.
        String lastLogin = new SimpleDateFormat("dd/MM/yyyy  hh:mm a").format(new Date(1797431400000L));
        idleUntil(() -> lastLogin.equals(text(home, R.id.logout)));
        // The last login request sends the student 1024, then 3101, then the session 2026.
        assertEquals(Arrays.asList("1024", "3101", "2026"), school.requests("JGetLastLogin").get(0).values);
        assertEquals(Arrays.asList("3101", "1024"), school.requests("JWebsiteUrl").get(0).values);
        assertEquals("Parent Portal", drawer.findItem(R.id.one).getTitle().toString());
        assertEquals("School Calendar", drawer.findItem(R.id.two).getTitle().toString());
        // The stub answers with two links, so the third item stays hidden.
        assertFalse(drawer.findItem(R.id.three).isVisible());
    }

    @Test
    public void dashboardTilesSearchVoiceAndNotificationsReadAloud() {
        Parent_MainPage home = home(school);
        int tiles = grid(home).getAdapter().getItemCount();
        assertEquals(Arrays.asList("3", "3101", "2026", "1024"), school.requests("JMenuList").get(0).values);

        // The notification popup opens on its own with the home and lists two notes.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView notes = popup.getContentView().findViewById(R.id.lvFeePopup);
        assertEquals(2, notes.getAdapter().getCount());
        View sound = popup.getContentView().findViewById(R.id.sound_icon);
        sound.performClick();
        sound.performClick();
        String spoken = shadowOf(ParentDashboardActivity.textToSpeech).getLastSpokenText();
        // The spoken text joins the count and the numbered notes with no spaces in places. For
        // example, it reads "You have2Notifications1" before the first note.
        assertTrue(spoken, spoken.contains("You have2Notifications1   Homework: Mathematics exercise 7.2"));
        assertTrue(spoken, spoken.contains("2   Circular: Winter break"));
        popup.getContentView().findViewById(R.id.btnFeePopup).performClick();
        // Closing the popup sets the static Login.homeCount to "false".
        assertEquals("false", Login.homeCount);

        View dashboard = shown(home).getView();
        ((EditText) dashboard.findViewById(R.id.edittextsearch)).setText("fee");
        RecyclerView grid = grid(home);
        // Search matches "fee" against "Fee Summary" and others regardless of case, and it keeps
        // their order.
        assertEquals(Arrays.asList("Fee Summary", "Pay Fees", "Paid Fees", "Due Fees"), labels(grid));
        ((EditText) dashboard.findViewById(R.id.edittextsearch)).setText("Profile");
        assertEquals(Arrays.asList("Profile"), labels(grid));
        // The image of the only tile left after filtering opens the profile screen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_vw).performClick();
        assertEquals(FragmentProfileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Granting RECORD_AUDIO first lets the voice button start the recognizer Intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        dashboard.findViewById(R.id.search_voice).performClick();
        Intent speech = shadowOf(home).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("please open my profile")));
        // Hands the recognizer's result back to the home. "please open my profile" becomes "my
        // profile" in the search box, and the profile opens again.
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK, heard);
        assertEquals("my profile", ((EditText) dashboard.findViewById(R.id.edittextsearch)).getText().toString());
        assertEquals(FragmentProfileActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a tile dragged while searching keeps the hidden tiles in the saved order
        ((EditText) dashboard.findViewById(R.id.edittextsearch)).setText("fee");
        // Laying the grid out first creates the view holders that the drag needs.
        labels(grid);
        dragFirstTileOntoSecond(grid);
        // Only the two dragged tiles swap places among the filtered ones.
        assertEquals(Arrays.asList("Pay Fees", "Fee Summary", "Paid Fees", "Due Fees"), labels(grid));
        ((EditText) dashboard.findViewById(R.id.edittextsearch)).setText("");
        // With the filter cleared, the full list keeps the new order of those two tiles.
        java.util.List<String> all = labels(grid);
        assertTrue(all.toString(), all.indexOf("Pay Fees") < all.indexOf("Fee Summary"));
        dashboard.findViewById(R.id.hm_clk).performClick();
        // hm_clk rebuilds the dashboard. Waiting for a grid other than the old one makes sure the
        // tile count is read from the new dashboard.
        idleUntil(() -> grid(home) != null && grid(home) != grid);
        assertEquals(tiles, grid(home).getAdapter().getItemCount());
    }

    private static java.util.List<String> labels(RecyclerView grid) {
        // Measuring and laying out at 1000 by 2000 creates holders for the visible positions.
        // Every tile must fit in that area, otherwise findViewHolderForAdapterPosition returns
        // null and the loop throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        java.util.List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tag))
                    .getText().toString());
        }
        return labels;
    }

    @Test
    public void birthdayGreetingOnTheStudentsBirthday() {
        // The date of birth is built as today's month and day followed by -2012, so the sign-in
        // day always counts as the birthday.
        String today = new SimpleDateFormat("MM-dd").format(new Date());
        school.putRecord("jgetsiprofile/1024.json", "[{\"StudentID\":\"1024\",\"StName\":\"Aarav Sharma\","
                + "\"AdmNo\":\"GV1024\",\"Class\":\"VII\",\"Section\":\"A\",\"DateOfBirth\":\"" + today + "-2012\"}]");
        Parent_MainPage home = home(school);
        // The greeting Activity is started after the profile reply, so the test waits until it is
        // queued.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent greeting = shadowOf(home).getNextStartedActivity();
        assertEquals(BirthdayGifActivity.class.getName(), greeting.getComponent().getClassName());
        // Without a media info provider, ShadowMediaPlayer rejects the data source that the
        // greeting's player sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BirthdayGifActivity gif = Robolectric.buildActivity(BirthdayGifActivity.class, greeting).setup().get();
        assertEquals("Dear Aarav Sharma  Wish You Very Happy Birthday ", text(gif, R.id.message));
    }

    @Test
    public void homeRestartedWithoutItsSessionAsksToSignIn() {
        Intent dashboard = signIn(school, "GV1024", "parent123");
        // the process was restarted: what sign-in kept in memory is gone
        ReflectionHelpers.setStaticField(Singlton.class, "instance", null);
        // The landing counter is static too, so it is reset along with the singleton.
        Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
        Robolectric.buildActivity(Parent_MainPage.class, dashboard).setup();
        // With the singleton gone, building the home must ask the user to sign in again.
        assertEquals("Login Session has been expired. Please Login.", shadowOf(SignIn.waitForAlert()).getMessage().toString());
    }

    @Test
    public void changeOfSessionReloadsTheDashboard() {
        Parent_MainPage home = home(school);
        home.findViewById(R.id.sessn).performClick();
        AlertDialog picker = SignIn.waitForAlert();
        // The session list request starts with the student 1024, the session 2026 and 3.
        assertEquals(Arrays.asList("1024", "2026", "3"), school.requests("jgetacayear").get(0).values.subList(0, 3));
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("2025-2026", picker.getListView().getAdapter().getItem(0).toString());
        // Choosing 2025-2026 reloads the menu, and the session value in the request changes from
        // 2026 to 2025.
        shadowOf(picker).clickOnItem(0);
        idleUntil(() -> school.requests("JMenuList").size() == 2);
        assertEquals(Arrays.asList("3", "3101", "2025", "1024"), school.requests("JMenuList").get(1).values);
        // The short session label keeps a trailing space.
        assertEquals("2025-26 ", text(home, R.id.sessn));
        assertEquals("2025-2026", text(home, R.id.academic_name));
    }

    @Test
    public void refusedSessionListIsReported() {
        Parent_MainPage home = home(school);
        // The record is replaced after the home has loaded, so only the session picker gets the
        // unreadable reply.
        school.putRecord("jgetacayear/1024.json", "Invalid Request");
        home.findViewById(R.id.sessn).performClick();
        idleUntil(() -> "Server unable to handle the request right now. Please try later."
                .equals(ShadowToast.getTextOfLatestToast()));
        // A failed session list leaves the current session start at 2026.
        assertEquals(2026, Singlton.getInstance().AcaStart);
    }

    @Test
    public void logoutReturnsToLogin() {
        Parent_MainPage home = home(school);
        home.findViewById(R.id.lgt_btn).performClick();
        AlertDialog ask = SignIn.waitForAlert();
        assertEquals("Are you sure want to logout ?", shadowOf(ask).getMessage().toString());
        // The confirm button's text colour must not be white.
        assertNotEquals(Color.WHITE, ask.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The logout request starts with 3101 and 3.
        assertEquals(Arrays.asList("3101", "3"), school.requests("jLogout").get(0).values.subList(0, 2));
        // A default of true means this passes only if isLoggedIn was actually stored as false.
        assertFalse(home.getSharedPreferences("login", 0).getBoolean("isLoggedIn", true));
    }

    @Test
    public void logoutAnsweredNoKeepsFingerprintSignIn() {
        Parent_MainPage home = home(school);
        // commit writes the preference synchronously, so it is in place before logout is tried.
        home.getSharedPreferences("FingerPref", 0).edit().putString("FingerPrintAuth_id", "true").commit();
        home.findViewById(R.id.lgt_btn).performClick();
        SignIn.waitForAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Answering No keeps the stored fingerprint flag.
        assertEquals("true", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
    }
}
