/*
 * Robolectric tests walk through the library screens reached from dashboard tiles: book search
 * with reservation, book requests, new arrivals by month, and a two-tab list of issued and
 * reserved books. Each test opens its screen through openTile and start, then waits with idleUntil
 * for the stub server's replies to reach an adapter. Lists are laid out before their rows are read
 * by position. Tests check both the text shown and the values the stub recorded per endpoint. Some
 * tests first replace a stub record with putRecord to steer a screen into an empty or broken
 * reply. The helpers below wait for a spinner to fill, pick a month from a dialog, and search the
 * view tree for a list or a visible status view.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentActivities.LibSearchBook;
import com.alledor.entab.testutil.SignIn;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.LibHistoryAdapter;
import com.alledor.entab.ui.LibHistroyTab;
import com.alledor.entab.ui.LibNewArrival;
import com.alledor.entab.ui.LibRequestBook;
import com.alledor.entab.ui.LibSearchResult;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book search and reservation, book requests, new arrivals, my issues and reservations. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * JUnit creates this rule field anew for each test method, so requests(...).get(0) is the
     * first call of the current test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void searchFindsBooksAndReservesOne() {
        LibSearchBook search = start(LibSearchBook.class, openTile(school, "Search Book"));
        // Waits for four categories and then selects entry 2. The search request below is expected
        // to carry "2" as its fourth value.
        pick(search.findViewById(R.id.btnLibCategory), 4, 2);
        ((EditText) search.findViewById(R.id.EtTitleName)).setText("physics");
        search.findViewById(R.id.btnSearch).performClick();
        // The search button only starts the result screen; the test starts that screen itself from
        // the intent that was recorded.
        LibSearchResult result = start(LibSearchResult.class, shadowOf(search).getNextStartedActivity());
        RecyclerView list = result.findViewById(R.id.gvfee);
        // Waiting for an adapter keeps the checks below from running before the search reply is
        // shown.
        idleUntil(() -> list.getAdapter() != null);
        // Every value of the search request is compared: the typed title sits in fifth place and
        // the picked category in fourth.
        assertEquals(Arrays.asList("1024", "2026", "0", "2", "physics", "0", "0", "0", "S"),
                school.requests("jgetlibsearch").get(0).values);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are read with getChildAt only after layout(list), here and again after each change
        // below.
        layout(list);
        View row = list.getChildAt(1);
        // The expected title keeps its trailing space, so trimming the text on either side would
        // fail this check.
        assertEquals("A Brief History Of Time ", text(row, R.id.tvSearchTitle));
        assertEquals("Stephen Hawking", text(row, R.id.tvSearchAuthor));
        assertEquals("Not Available", text(row, R.id.tvSearchIssued));
        // The third result offers no reservation, because its reserve area is hidden.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.reserve_layout).getVisibility());

        // Inside a row the reserve button shares the btnSearch id. Clicking it shows a popup
        // window rather than a dialog, which is why the latest popup is fetched.
        row.findViewById(R.id.btnSearch).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tvDialog_yes).performClick();
        idleUntil(() -> "Book Reserved".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first three values of the reserve request are compared.
        assertEquals(Arrays.asList("1024", "2026", "A2042"), school.requests("jgetreserve").get(0).values.subList(0, 3));
        layout(list);
        // After the reservation the same row hides its reserve area without the screen being
        // reopened.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.reserve_layout).getVisibility());
    }

    @Test
    public void searchWithoutCategoryIsRefused() {
        LibSearchBook search = start(LibSearchBook.class, openTile(school, "Search Book"));
        // Waiting for the categories to load makes sure the refusal comes from the missing pick,
        // not from an unloaded spinner.
        idleUntil(() -> ((Spinner) search.findViewById(R.id.btnLibCategory)).getAdapter() != null);
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Select Catagery", ShadowToast.getTextOfLatestToast());
        // A refused search starts no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void earlierRequestsAndANewRequest() {
        LibRequestBook request = start(LibRequestBook.class, openTile(school, "Request Book"));
        // Waits for three languages and picks entry 2. The posted request is expected to carry "2"
        // as its third value.
        pick(request.findViewById(R.id.btnLibLanguage), 3, 2);
        // Shows the earlier requests. That list fills only after the stub replies, hence the wait
        // below.
        request.findViewById(R.id.btnPrevSearch).performClick();
        RecyclerView earlier = request.findViewById(R.id.listBookRequest);
        idleUntil(() -> earlier.getAdapter() != null);
        assertEquals(2, earlier.getAdapter().getItemCount());
        layout(earlier);
        assertEquals("Godaan", text(earlier.getChildAt(1), R.id.tvReqTitle));
        assertEquals("Hindi", text(earlier.getChildAt(1), R.id.tvReqLang));

        // Switches to the form for a new request.
        request.findViewById(R.id.btnGoForSearch).performClick();
        ((EditText) request.findViewById(R.id.EtTitleName)).setText("Gaban");
        ((EditText) request.findViewById(R.id.etAuthorName)).setText("Munshi Premchand");
        ((EditText) request.findViewById(R.id.etRemark)).setText("For the Hindi reading hour, class VII/VIII");
        request.findViewById(R.id.btnSearch).performClick();
        // Posting the request finishes the activity, and the toast is read once that has happened.
        idleUntil(request::isFinishing);
        assertEquals("Your book request has been posted successfully.", ShadowToast.getTextOfLatestToast());
        // The remark is typed with a slash and expected with a hyphen: "class VII/VIII" goes out
        // as "class VII-VIII".
        assertEquals(Arrays.asList("1024", "2026", "2", "Gaban", "Munshi Premchand", "For the Hindi reading hour, class VII-VIII"),
                school.requests("jgetlibsendrequest").get(0).values);
    }

    @Test
    public void requestWithoutTitleIsRefused() {
        LibRequestBook request = start(LibRequestBook.class, openTile(school, "Request Book"));
        // The author is filled in and the title left empty, so validation stops before any request
        // is sent.
        pick(request.findViewById(R.id.btnLibLanguage), 3, 1);
        ((EditText) request.findViewById(R.id.etAuthorName)).setText("Ruskin Bond");
        request.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Enter Book Title", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jgetlibsendrequest").isEmpty());
    }

    @Test
    public void newArrivalsOfAPickedMonth() {
        LibNewArrival arrivals = start(LibNewArrival.class, openTile(school, "New Arrivals"));
        RecyclerView list = arrivals.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        // The screen loads a first month on its own. Keeping that adapter lets the wait below spot
        // the reply for the picked month by its new adapter instance.
        RecyclerView.Adapter<?> current = list.getAdapter();
        pickMonth(arrivals, "NOV, 2026");
        idleUntil(() -> list.getAdapter() != current);
        // get(1) is the second arrivals request, the one for the picked month. "NOV, 2026" is sent
        // as "112026": month number 11, then the year.
        assertEquals(Arrays.asList("1024", "2026", "112026", "0"), school.requests("jgetlibarrival").get(1).values.subList(0, 4));
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("Malgudi Days", text(row, R.id.tvReqTitle));
        assertEquals("R. K. Narayan", text(row, R.id.tvReqAuthor));
        assertEquals("F1201", text(row, R.id.tvReqACCNO));
    }

    @Test
    public void monthWithoutArrivalsShowsTheEmptyImage() {
        LibNewArrival arrivals = start(LibNewArrival.class, openTile(school, "New Arrivals"));
        RecyclerView list = arrivals.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        RecyclerView.Adapter<?> current = list.getAdapter();
        pickMonth(arrivals, "APR, 2026");
        idleUntil(() -> list.getAdapter() != current);
        // A month with no arrivals shows the status view and hides the list.
        assertEquals(View.VISIBLE, arrivals.findViewById(R.id.tvStatusMsg).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void issuesAndCancellingAReservation() {
        LibHistroyTab history = start(LibHistroyTab.class, openTile(school, "My Books"));
        // Lists on this screen are found from the window's root by adapter type, not by id.
        View root = history.getWindow().getDecorView();
        RecyclerView issues = findList(root, com.alledor.entab.adaptors.ListTransectionAdapter.class);
        assertEquals(2, issues.getAdapter().getItemCount());
        layout(issues);
        assertEquals("Wings of Fire", text(issues.getChildAt(1), R.id.tvTitle));
        // The due date shows month first, then day, then year.
        assertEquals("12/24/2026", text(issues.getChildAt(1), R.id.tvDueDate));

        ((TabLayout) history.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting the second tab brings up the reservations list, which findList waits for.
        RecyclerView reserved = findList(root, LibHistoryAdapter.class);
        assertEquals(2, reserved.getAdapter().getItemCount());
        layout(reserved);
        View row = reserved.getChildAt(0);
        assertEquals("The Selfish Gene", text(row, R.id.tvTitle));
        assertEquals("11/12/2026", text(row, R.id.tvIssuiDate));
        // The expected status keeps two trailing spaces.
        assertEquals("Active  ", text(row, R.id.tvStatus));

        // The delete icon asks for confirmation in an AndroidX AlertDialog. The test waits for
        // that dialog before it presses the positive button.
        row.findViewById(R.id.delete_icon).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row leaves the adapter only after the delete reply arrives, so the count is polled.
        idleUntil(() -> reserved.getAdapter().getItemCount() == 1);
        // The delete request is checked only by its first value.
        assertEquals("7705", school.requests("JgetDeleteReserve").get(0).values.get(0));
        assertEquals("Book deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noIssuesShowsTheEmptyImage() {
        // The issue record is replaced by a single row with SLNO "0" and AccNo "No Record Found".
        // The screen is expected to treat this as no issues.
        school.putRecord("jgetlibissue/1024.json", "[{\"SLNO\":\"0\",\"AccNo\":\"No Record Found\",\"IssueDate\":\"\","
                + "\"DueDate\":\"\",\"ReturnDate\":\"\",\"Title\":\"\",\"Path\":\"\"}]");
        LibHistroyTab history = start(LibHistroyTab.class, openTile(school, "My Books"));
        // The status view sits somewhere below the window root, so the whole tree is searched
        // until a visible one turns up.
        idleUntil(() -> visibleStatus(history.getWindow().getDecorView()));
    }

    /** Picks item index of a spinner once its list of count entries is loaded. */
    private static void pick(Spinner spinner, int count, int index) {
        // The test waits for the expected count, not just any adapter, so the selection is made
        // only once the full list is there.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
        // Laying the spinner out and idling the main looper let its item-selected callback run
        // before the caller continues.
        spinner.setSelection(index);
        layout(spinner);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickMonth(Activity screen, String month) {
        // The month button reuses the btnLibLanguage id. It opens an AlertDialog whose list items
        // are matched by their text.
        screen.findViewById(R.id.btnLibLanguage).performClick();
        AlertDialog months = SignIn.waitForAlert();
        for (int i = 0; i < months.getListView().getAdapter().getCount(); i++) {
            if (month.equals(months.getListView().getAdapter().getItem(i).toString())) {
                // Clicks the first item whose text equals the month exactly, for example "NOV,
                // 2026".
                shadowOf(months).clickOnItem(i);
                return;
            }
        }
        // A month missing from the dialog fails the test instead of leaving the earlier month
        // selected.
        throw new AssertionError("no month " + month);
    }

    /** The list under root whose adapter is of the given type, once it is filled. */
    private static RecyclerView findList(View root, Class<?> adapter) {
        // A one-element array lets the lambda hand out the list it found, because a lambda cannot
        // assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        // Keeps idling until a matching list exists, and returns only that match.
        idleUntil(() -> (found[0] = find(root, adapter)) != null);
        return found[0];
    }

    private static RecyclerView find(View view, Class<?> adapter) {
        // isInstance is false for a null adapter, so lists without an adapter are passed over.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        // The search goes depth-first in child order and the first match wins. Two lists with the
        // same adapter type therefore resolve to the earlier one.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean visibleStatus(View view) {
        // Only the view's own visibility is tested, not that of its parents.
        if (view.getId() == R.id.tvStatusMsg && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (visibleStatus(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void myBooksTabsShowTheirTitles() {
        LibHistroyTab history = start(LibHistroyTab.class, openTile(school, "My Books"));
        TabLayout tabs = history.findViewById(R.id.tabs);
        // The My Books screen has exactly two tabs.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Issue", text(tabs.getTabAt(0).getCustomView(), R.id.tab_text));
        // Tab titles come from the tabs' custom views, and the second title keeps a leading space.
        assertEquals(" Reserve", text(tabs.getTabAt(1).getCustomView(), R.id.tab_text));
    }

    @Test
    public void languageListThatBreaksOffOffersOnlyRealLanguages() {
        // The second language has no LanguageID, so the reply is malformed part way through.
        school.putRecord("jgetliblanguage.json", "[{\"LanguageID\": \"1\", \"LanguageName\": \"English\"}, {\"LanguageName\": \"Hindi\"}]");
        LibRequestBook request = start(LibRequestBook.class, openTile(school, "Request Book"));
        Spinner languages = request.findViewById(R.id.btnLibLanguage);
        // The malformed reply leads to the database toast, yet the spinner ends up with two
        // entries.
        idleUntil(() -> "Could not connect to Database".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, languages.getAdapter().getCount());
    }
}
