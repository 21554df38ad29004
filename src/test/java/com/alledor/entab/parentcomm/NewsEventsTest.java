/*
 * Drives the News & Events and Planned Events screens under Robolectric against the rule's
 * scripted school server. Each test builds the tile's intent with openTile, starts the activity
 * and waits with idleUntil until the list has an adapter, then lays the list out and reads rows by
 * view id. Some tests first replace the recorded jgetevents.json reply, either with an edited copy
 * of the file on disk or with a fixed body, so that one row loses a date or nothing is found. The
 * month tests pick a month through pickMonth, wait for the list to receive a different adapter,
 * and check the second request sent.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.EventActivity;
import com.alledor.entab.ui.PlanedEventActivity;
import com.alledor.entab.ui.R;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** School news and planned events by month, opened from the parent's dashboard tiles. */
@RunWith(RobolectricTestRunner.class)
public class NewsEventsTest {

    /**
     * A fresh scripted server for each test, so records replaced with putRecord do not carry over
     * to other tests.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void newsListOpensItsDetail() {
        EventActivity news = start(EventActivity.class, openTile(school, "News & Events"));
        RecyclerView list = news.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        // The first three values of the first jgetevents request; the later tests that change the
        // reply rely on the same request.
        assertEquals(Arrays.asList("1024", "2026", "0"), school.requests("jgetevents").get(0).values.subList(0, 3));
        assertEquals(3, list.getAdapter().getItemCount());
        // Children of a RecyclerView exist only after a layout pass, so getChildAt would return
        // null without this call.
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("ANNUAL SPORTS DAY", text(row, R.id.tvEventTitle));
        // The reply's dates are month first and the row shows them day first; for example the
        // second row's FromDate 12/10/2026 shows as 10/12/2026.
        assertEquals("18/12/2026", text(row, R.id.details1));
        assertEquals("19/12/2026", text(row, R.id.todate));

        row.findViewById(R.id.tvEventTitle).performClick();
        // Tapping the title opens a popup rather than an activity, so the detail is read from the
        // application's latest popup window.
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("The Annual Sports Day of Green Valley Public School is on 19 December 2026. Parents are welcome from 9 AM.",
                text(detail.getContentView(), R.id.pic_desc));
    }

    @Test
    public void eventWithoutToDateShowsNoToDate() throws Exception {
        // Empties only the Date of the second event (12/11/2026, shown as 11/12/2026), so the
        // other rows keep their replies.
        school.putRecord("jgetevents.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/jgetevents.json")))
                .replace("\"Date\": \"12/11/2026\"", "\"Date\": \"\""));
        EventActivity news = start(EventActivity.class, openTile(school, "News & Events"));
        RecyclerView list = news.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        View row = list.getChildAt(1);
        assertEquals("10/12/2026", text(row, R.id.details1));
        // With Date empty, the to-date view holds an empty string, while the from date still
        // shows.
        assertEquals("", text(row, R.id.todate));
    }

    @Test
    public void eventWithoutFromDateIsShared() throws Exception {
        // Empties only the second event's FromDate, 12/10/2026, which the other tests show as
        // 10/12/2026.
        school.putRecord("jgetevents.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/jgetevents.json")))
                .replace("\"FromDate\": \"12/10/2026\"", "\"FromDate\": \"\""));
        EventActivity news = start(EventActivity.class, openTile(school, "News & Events"));
        RecyclerView list = news.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        layout(list);
        list.getChildAt(1).findViewById(R.id.share_message).performClick();
        // The share text has no from-date line, so it starts with the to date, which is Date
        // 12/11/2026 shown day first.
        assertEquals("To Date: 11/12/2026\nTitle: SCIENCE EXHIBITION\nDescription: Students of classes VI to VIII show their science projects in the school hall.",
                shadowOf(news).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noNewsShowsTheEmptyImage() {
        // A one-item array carrying only a Msg is the server's no-record reply, replacing the
        // whole file.
        school.putRecord("jgetevents.json", "[{\"Msg\":\"No Record Found\"}]");
        EventActivity news = start(EventActivity.class, openTile(school, "News & Events"));
        // An adapter is still set when nothing is found, so this wait ends before the status view
        // is checked.
        idleUntil(() -> ((RecyclerView) news.findViewById(R.id.listNewArriawal)).getAdapter() != null);
        assertEquals(View.VISIBLE, news.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void pickedMonthShowsItsEvents() {
        PlanedEventActivity events = start(PlanedEventActivity.class, openTile(school, "Planned Events"));
        RecyclerView list = events.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        // Keeps the adapter of the month loaded at start, because picking a month installs a new
        // one; the wait below ends only when it changes.
        RecyclerView.Adapter<?> currentMonth = list.getAdapter();
        pickMonth(events, "JAN, 2027");
        idleUntil(() -> list.getAdapter() != currentMonth);
        assertEquals(2, list.getAdapter().getItemCount());
        // Request 0 loaded the first month at start, so request 1 is the one for the picked month;
        // the third value is the month as two digits and the year, so JAN, 2027 gives 012027.
        assertEquals(Arrays.asList("1024", "2026", "012027"), school.requests("jgetplevents").get(1).values.subList(0, 3));
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("REPUBLIC DAY", text(row, R.id.tvPEventSubject));
        assertEquals("School Ground", text(row, R.id.tvPVenue));
        assertEquals("26", text(row, R.id.evnt_day));
        // The month button's label follows the picked month.
        assertEquals("JAN, 2027", text(events.getWindow().getDecorView(), R.id.btnLibLanguage));
        assertEquals(View.GONE, events.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void monthWithoutEventsShowsTheEmptyImage() {
        PlanedEventActivity events = start(PlanedEventActivity.class, openTile(school, "Planned Events"));
        RecyclerView list = events.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> currentMonth = list.getAdapter();
        pickMonth(events, "APR, 2026");
        idleUntil(() -> list.getAdapter() != currentMonth);
        // APR, 2026 is sent as 042026, the same month-and-year form as in the test above.
        assertEquals("042026", school.requests("jgetplevents").get(1).values.get(2));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, events.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    /** Opens the month button's list and picks month, as the user taps it. */
    private static void pickMonth(PlanedEventActivity events, String month) {
        // The button opens an AlertDialog whose list holds the month labels; waitForAlert returns
        // it once shown.
        events.findViewById(R.id.btnLibLanguage).performClick();
        AlertDialog months = SignIn.waitForAlert();
        int index = -1;
        // Compares each item's toString with month and keeps the index of the item that matches.
        for (int i = 0; i < months.getListView().getAdapter().getCount(); i++) {
            if (month.equals(months.getListView().getAdapter().getItem(i).toString())) {
                index = i;
            }
        }
        // The dialog offers twelve months; this is checked before the click, so a shorter list
        // fails here.
        assertEquals(12, months.getListView().getAdapter().getCount());
        // Clicks the item as the user would, which makes the activity fetch that month.
        shadowOf(months).clickOnItem(index);
    }

    @Test
    public void monthButtonWithoutNetworkOpensNothing() {
        // The intent is built before the network is cleared, so only the started activity runs
        // without a network.
        Intent tile = openTile(school, "Planned Events");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        PlanedEventActivity events = start(PlanedEventActivity.class, tile);
        events.findViewById(R.id.btnLibLanguage).performClick();
        // Tapping the month button without a network sends no jgetattmont request to the server.
        assertTrue(school.requests("jgetattmont").isEmpty());
    }
}
