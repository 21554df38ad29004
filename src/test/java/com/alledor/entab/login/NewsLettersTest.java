/*
 * Builds NewsLetters from an intent whose ArrayObject extra holds the list as a JSON string, then
 * lays out the RecyclerView by hand so a row exists to read and tap. The tap's started intent is
 * used to build EdWebViews, whose WebView shadow gives the loaded URL. A second test starts with
 * no extra and expects the status message to be shown.
 */
package com.alledor.entab.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Newsletters passed as JSON; a row opens its page in EdWebViews. */
@RunWith(RobolectricTestRunner.class)
public class NewsLettersTest {

    @Test
    public void rowOpensItsPage() {
        Intent intent = new Intent().putExtra("ArrayObject",
                "[{\"sno\":\"1\",\"Description\":\"Annual Day 2026\",\"Url\":\"http://127.0.0.1/news/annual.html\"}]");
        NewsLetters news = Robolectric.buildActivity(NewsLetters.class, intent).setup().get();
        RecyclerView list = news.findViewById(R.id.news_list);
        // Without measure and layout the list may have no children; 1000 by 1000 gives row 0 room
        // to be bound before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        // The row's title is looked up through androidx.media.R.id.title.
        assertEquals("Annual Day 2026", ((TextView) row.findViewById(androidx.media.R.id.title)).getText().toString());
        assertEquals(View.GONE, news.findViewById(R.id.tvStatusMsg).getVisibility());

        row.findViewById(R.id.main).performClick();
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(EdWebViews.class.getName(), page.getComponent().getClassName());
        EdWebViews web = Robolectric.buildActivity(EdWebViews.class, page).setup().get();
        // Idles the main looper so any posted loadUrl has run before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/news/annual.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void noNewslettersShowsTheEmptyImage() {
        // No ArrayObject extra at all is the empty case, which makes the status message visible.
        NewsLetters news = Robolectric.buildActivity(NewsLetters.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, news.findViewById(R.id.tvStatusMsg).getVisibility());
    }
}
