/*
 * Drives the class video screens in Robolectric against a stub school server. The tests open the
 * Videos tile, check the category list and the request it sent, then follow a category into its
 * video list and a video into the player. Each next screen is started with start on the intent the
 * previous screen recorded. idleUntil waits for adapters, because loading finishes after start
 * returns. Other tests cover an empty category reply, leaving the gallery while its lookup is
 * still pending, and a search in a category that has no videos.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.YoutubePlayerActivity;
import com.alledor.entab.ui.fragment.YoutubeCateogryListParent;
import com.alledor.entab.ui.fragment.YoutubeCateogrylistDetails;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The parent opens the class video gallery, a category, and plays one of its videos. */
@RunWith(RobolectricTestRunner.class)
public class ClassVideosTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a fresh rule;
     * putRecord and removeRecord in a test change the replies that the screens under test receive.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void videoOfACategoryPlays() {
        ListView categories = openGallery();
        // Only the first two values of the first class lookup are pinned, so later values in that
        // request don't affect this check.
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jGetClassIDSectionID").get(0).values.subList(0, 2));
        assertEquals(2, categories.getAdapter().getCount());
        // Lays the list out so getChildAt has row views to read text from.
        layout(categories);
        assertEquals("Mathematics", text(categories.getChildAt(0), R.id.cateogry_name));
        assertEquals("Science", text(categories.getChildAt(1), R.id.cateogry_name));
        // The list's context is the gallery activity, whose shadow holds the intent that the row
        // click starts.
        YoutubeCateogryListParent gallery = (YoutubeCateogryListParent) categories.getContext();
        // Position 1 is the second category, "Science", which is then expected as the fourth value
        // of the channel request.
        categories.performItemClick(categories.getChildAt(1), 1, 1);

        // The click only records the intent; start launches the details screen from it.
        YoutubeCateogrylistDetails details = start(YoutubeCateogrylistDetails.class,
                shadowOf(gallery).getNextStartedActivity());
        ListView videos = details.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> videos.getAdapter() != null);
        // The category name sent as the fourth value ties this request to the row clicked above.
        assertEquals(Arrays.asList("7", "1", "0", "Science"),
                school.requests("jGetYouTubeChannel").get(0).values.subList(0, 4));
        layout(videos);
        // Row 1, not row 0, is both checked and clicked, so the player URL below belongs to this
        // video.
        assertEquals("Heat and temperature", text(videos.getChildAt(1), R.id.titleYoutube));
        assertEquals("Class VII: how a thermometer works", text(videos.getChildAt(1), R.id.descriptionYoutube));
        videos.performItemClick(videos.getChildAt(1), 1, 1);

        Intent play = shadowOf(details).getNextStartedActivity();
        YoutubePlayerActivity player = start(YoutubePlayerActivity.class, play);
        WebView page = player.findViewById(R.id.webview);
        // The shadow WebView keeps the last URL loaded, which must be the watch page of the
        // clicked video.
        assertEquals("https://www.youtube.com/watch?v=GVsci7A02", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void noCategoriesShowsTheEmptyImage() {
        // Replaces the stored category reply with an empty JSON array.
        school.putRecord("jGetVideoCategory/7/1.json", "[]");
        YoutubeCateogryListParent gallery = start(YoutubeCateogryListParent.class, openTile(school, "Videos"));
        // Requiring the request to have gone out ties the hidden list to the handling of the empty
        // reply, not to the screen's first state.
        idleUntil(() -> !school.requests("jGetVideoCategory").isEmpty()
                && gallery.findViewById(R.id.lst_vw_fr_emplyee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void galleryLeftWhileLookingUpTheClassLoadsNoCategories() {
        Intent tile = openTile(school, "Videos");
        // Background AsyncTasks are queued on a paused executor and don't run until runAll, so the
        // screen can be left while its lookup is still pending.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        YoutubeCateogryListParent gallery = start(YoutubeCateogryListParent.class, tile);
        // Closes the latest dialog and then leaves the gallery, both before any queued background
        // work has run.
        ShadowDialog.getLatestDialog().cancel();
        gallery.onBackPressed();
        // Runs the pending lookup only after the gallery is gone, and idling the main looper
        // delivers its result.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second runAll returning 0 shows the finished lookup queued no further background task,
        // such as a category load.
        assertEquals(0, background.runAll());
    }

    /**
     * Starts the gallery from the Videos tile and waits until the category adapter is set; callers
     * reach the gallery through the returned list's context.
     */
    private ListView openGallery() {
        YoutubeCateogryListParent gallery = start(YoutubeCateogryListParent.class, openTile(school, "Videos"));
        ListView categories = gallery.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> categories.getAdapter() != null);
        return categories;
    }

    @Test
    public void searchInACategoryWithoutVideos() {
        // The record key matches the four values the channel request sends for "Science", giving
        // that category an empty video list.
        school.putRecord("jGetYouTubeChannel/7/1/0/Science.json", "[]");
        ListView categories = openGallery();
        layout(categories);
        YoutubeCateogryListParent gallery = (YoutubeCateogryListParent) categories.getContext();
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        YoutubeCateogrylistDetails details = start(YoutubeCateogrylistDetails.class,
                shadowOf(gallery).getNextStartedActivity());
        // The status message becoming visible marks the empty reply as handled, before the search
        // is tried.
        idleUntil(() -> details.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        EditText search = details.findViewById(R.id.edittextsearch);
        search.setText("Heat");
        details.findViewById(R.id.donesearch).performClick();
        // After Done the search box is cleared and the search icon is shown again, even though the
        // category has no videos to search.
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.search_icon).getVisibility());
    }
}
