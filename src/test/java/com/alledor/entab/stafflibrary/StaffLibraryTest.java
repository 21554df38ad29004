/*
 * Exercises the staff library screens against the stub server. It covers a search by category and
 * title leading to a result list with a reserve, book requests and their history, new arrivals by
 * month with a reserve, and the My Books tabs of issues and reservations with a cancel. Search and
 * book-request calls are checked through their bodies, whose first part before a "|" joins the
 * fields with "/"; other calls are checked through their value lists. Helpers pick spinner items,
 * confirm the reserve popup and find fragments by type.
 */
package com.alledor.entab.stafflibrary;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.staff_module.library_staff.LibHistory;
import com.alledor.entab.staff_module.library_staff.LibNewArrival;
import com.alledor.entab.staff_module.library_staff.LibRequestBook;
import com.alledor.entab.staff_module.library_staff.LibSearchBook;
import com.alledor.entab.staff_module.library_staff.LibSearchResult;
import com.alledor.entab.staff_module.library_staff.LibTransaction;
import com.alledor.entab.staff_module.library_staff.LibTransactionHistoryTab;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff member searches the library and reserves, requests a book, sees new arrivals and own books. */
@RunWith(RobolectricTestRunner.class)
public class StaffLibraryTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * The spinner is given a fixed 1080 by 120 layout before the selection so that the selection
     * is handled as on a shown screen. Setting it without animation and then idling the main
     * looper lets the item-selected callback run before the test goes on.
     */
    private static void pick(Spinner spinner, int position) {
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1080, 120);
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the reserve popup as the user's "Yes" does. */
    /** Opens Request Book from the staff dashboard, fills it in Hindi and sends it. */
    private LibRequestBook request(String title, String author, String remark) {
        // Waits for the language spinner to hold four entries before picking index 2, which the
        // request body sends as 2.
        LibRequestBook request = StaffTiles.open(StaffTiles.dashboard(school), "Request Book", LibRequestBook.class);
        Spinner language = request.findViewById(R.id.btnLibLanguage);
        idleUntil(() -> language.getAdapter() != null && language.getAdapter().getCount() == 4);
        pick(language, 2);
        ((EditText) request.findViewById(R.id.EtTitleName)).setText(title);
        ((EditText) request.findViewById(R.id.etAuthorName)).setText(author);
        ((EditText) request.findViewById(R.id.etRemark)).setText(remark);
        // btnSearch is the send button on this screen; callers check the toast and the recorded
        // request.
        request.findViewById(R.id.btnSearch).performClick();
        return request;
    }

    /**
     * Taps the Yes view of the newest popup window, the reserve confirmation, as the user would.
     */
    private static void confirmPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvDialog_yes).performClick();
    }

    @Test
    public void searchByCategoryAndTitleThenReserve() {
        LibSearchBook search = StaffTiles.open(StaffTiles.dashboard(school), "Search Book", LibSearchBook.class);
        Spinner category = search.findViewById(R.id.btnLibCategory);
        // The category spinner holds four entries once loaded; index 1 is picked before the title
        // is typed.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 4);
        pick(category, 1);
        ((EditText) search.findViewById(R.id.EtTitleName)).setText("physics");
        search.findViewById(R.id.btnSearch).performClick();
        LibSearchResult result = StaffTiles.next(search, LibSearchResult.class);
        RecyclerView books = result.findViewById(R.id.gvfee);
        idleUntil(() -> books.getAdapter() != null);
        assertEquals(2, books.getAdapter().getItemCount());
        // Worked example: category index 1 and the title physics give 58/2026/0/2/physics/0/0/0/E
        // as the first part of the body.
        assertEquals("58/2026/0/2/physics/0/0/0/E", school.requests("jgetlibsearch").get(0).body.split("\\|")[0]);
        View physics = row(books, 0);
        assertEquals("Concepts Of Physics Vol 1 ", text(physics, R.id.tvSearchTitle));
        assertEquals("H C Verma", text(physics, R.id.tvSearchAuthor));
        assertEquals("Available", text(physics, R.id.tvSearchIssued));
        assertEquals("Not Available", text(row(books, 1), R.id.tvSearchIssued));
        // The unavailable book hides its reserve control, so only the first row can be reserved
        // here.
        assertEquals(View.GONE, row(books, 1).findViewById(R.id.reserve_layout).getVisibility());
        physics.findViewById(R.id.btnSearch).performClick();
        confirmPopup();
        idleUntil(() -> "Book Reserved".equals(ShadowToast.getTextOfLatestToast()));
        // The third value of the reserve request names the book, here A1021; in the new-arrivals
        // test it is the accession number shown on the row.
        assertEquals("A1021", school.requests("jgetStaffreserve").get(0).values.get(2));
        // After the reserve succeeds, row 0 also hides its reserve control.
        assertEquals(View.GONE, row(books, 0).findViewById(R.id.reserve_layout).getVisibility());
    }

    @Test
    public void searchWithoutKeyIsRefused() {
        LibSearchBook search = StaffTiles.open(StaffTiles.dashboard(school), "Search Book", LibSearchBook.class);
        Spinner category = search.findViewById(R.id.btnLibCategory);
        idleUntil(() -> category.getAdapter() != null);
        // With the category loaded but no title, the search is refused with a toast and no result
        // screen starts.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Enter Search Key", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void requestABookAndSeeEarlierRequests() {
        LibRequestBook request = request("Panch Parmeshwar", "Premchand", "For class VII reading hour");
        // The request is checked only after its success toast, which shows once the reply is in.
        idleUntil(() -> "Your book request has been posted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Fields in the body are joined with slashes: 58, 2026, language index 2, title, author
        // and remark.
        assertEquals("58/2026/2/Panch Parmeshwar/Premchand/For class VII reading hour",
                school.requests("jgetStafflibsendrequest").get(0).body.split("\\|")[0]);
        // earlier requests
        request.findViewById(R.id.btnPrevSearch).performClick();
        // Earlier requests load into listBookRequest after btnPrevSearch; the expected title of
        // row 1 keeps a trailing space.
        RecyclerView list = request.findViewById(R.id.listBookRequest);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View godan = row(list, 1);
        assertEquals("Godan ", text(godan, R.id.tvReqTitle));
        assertEquals("Premchand", text(godan, R.id.tvReqAuthor));
        assertEquals("Hindi", text(godan, R.id.tvReqLang));
    }

    @Test
    public void requestWithASlashKeepsEachFieldInItsPlace() {
        request("Godan", "Premchand", "For class VII/VIII");
        idleUntil(() -> !school.requests("jgetStafflibsendrequest").isEmpty());
        // Worked example: the remark For class VII/VIII is sent as For class VII-VIII, so the
        // slash adds no seventh field and does not shift the fields after it.
        assertEquals("58/2026/2/Godan/Premchand/For class VII-VIII",
                school.requests("jgetStafflibsendrequest").get(0).body.split("\\|")[0]);
    }

    @Test
    public void requestWithoutTitleIsRefused() {
        LibRequestBook request = StaffTiles.open(StaffTiles.dashboard(school), "Request Book", LibRequestBook.class);
        // Without a title the request is refused by a toast and jgetStafflibsendrequest is never
        // called.
        request.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Enter Book Title", ShadowToast.getTextOfLatestToast());
        assertEquals(0, school.requests("jgetStafflibsendrequest").size());
    }

    @Test
    public void newArrivalsOfAPickedMonth() {
        LibNewArrival arrivals = StaffTiles.open(StaffTiles.dashboard(school), "New Arrivals", LibNewArrival.class);
        RecyclerView list = arrivals.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        // the first page is asked for the current month, month and year joined as in every request
        assertEquals(new java.text.SimpleDateFormat("MMyyyy", java.util.Locale.getDefault()).format(new java.util.Date()),
                school.requests("jgetlibarrival").get(0).values.get(2));
        // The month picker is a platform AlertDialog, unlike the androidx dialogs elsewhere, with
        // one item per month.
        arrivals.findViewById(R.id.btnLibLanguage).performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, months.getListView().getAdapter().getCount());
        // Worked example: item 8 of the twelve yields a second request whose third value is
        // 122026, month 12 then year 2026, in the same MMyyyy form as the first request.
        shadowOf(months).clickOnItem(8);
        // Waits for both the second request and its two rows, so the rows read below belong to the
        // picked month.
        idleUntil(() -> school.requests("jgetlibarrival").size() == 2 && list.getAdapter().getItemCount() == 2);
        assertEquals("122026", school.requests("jgetlibarrival").get(1).values.get(2));
        View gandhi = row(list, 0);
        assertEquals("The Story Of My Experiments With Truth ", text(gandhi, R.id.tvReqTitle));
        assertEquals("A1102", text(gandhi, R.id.tvReqACCNO));
        assertEquals("M K Gandhi ", text(gandhi, R.id.tvReqAuthor));
        gandhi.findViewById(R.id.btnSearch).performClick();
        confirmPopup();
        // Reserving from new arrivals sends the shown accession number A1102 as the third value,
        // as on the search results.
        idleUntil(() -> school.requests("jgetStaffreserve").size() == 1);
        assertEquals("A1102", school.requests("jgetStaffreserve").get(0).values.get(2));
    }

    @Test
    public void noNewArrivalsShowsTheEmptyImage() {
        // A reply whose only record has AccNo No Record Found and otherwise empty fields must show
        // tvStatusMsg and hide the list.
        school.putRecord("jgetlibarrival/58.json", "[{\"AccNo\":\"No Record Found\",\"AccDate\":\"\",\"Title\":\"\",\"Authors\":\"\",\"LanguageName\":\"\",\"ReserveStatus\":\"\"}]");
        LibNewArrival arrivals = StaffTiles.open(StaffTiles.dashboard(school), "New Arrivals", LibNewArrival.class);
        idleUntil(() -> arrivals.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, arrivals.findViewById(R.id.listNewArriawal).getVisibility());
    }

    /**
     * Returns the first attached fragment of the given type, or null, so callers can poll for it
     * while the tabs are still being set up.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void ownIssuesAndReservations() {
        LibTransactionHistoryTab books = StaffTiles.open(StaffTiles.dashboard(school), "My Books", LibTransactionHistoryTab.class);
        // Both tab fragments must exist and have views before their lists are read.
        idleUntil(() -> fragment(books, LibTransaction.class) != null && fragment(books, LibHistory.class) != null);
        RecyclerView issued = fragment(books, LibTransaction.class).getView().findViewById(R.id.gvfee);
        RecyclerView reserved = fragment(books, LibHistory.class).getView().findViewById(R.id.gvfee);
        idleUntil(() -> issued.getAdapter() != null && reserved.getAdapter() != null);
        com.google.android.material.tabs.TabLayout tabs = books.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        // Tab titles sit in custom views, so they are read from tab_text rather than from the
        // tab's own text.
        assertEquals("Issue", text(tabs.getTabAt(0).getCustomView(), R.id.tab_text));
        assertEquals("Reserve", text(tabs.getTabAt(1).getCustomView(), R.id.tab_text));
        assertEquals(2, issued.getAdapter().getItemCount());
        View wings = row(issued, 0);
        assertEquals("A0987", text(wings, R.id.tvAccountNo));
        assertEquals("wings of fire", text(wings, R.id.tvTitle));
        assertEquals(2, reserved.getAdapter().getItemCount());
        View hawking = row(reserved, 0);
        assertEquals("A1044", text(hawking, R.id.tvAccountNo));
        assertEquals(" Active ", text(hawking, R.id.tvStatus));
        // cancel the reservation
        hawking.findViewById(R.id.delete_icon).performClick();
        // The cancel confirmation is an androidx AlertDialog; its positive button sends the
        // delete.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The reserved list shrinks from two rows to one once the delete succeeds; the request's
        // first value is 5801, and a toast confirms it.
        idleUntil(() -> reserved.getAdapter().getItemCount() == 1);
        assertEquals("5801", school.requests("JgetDeleteReserve").get(0).values.get(0));
        assertEquals("Book deleted Successfully", ShadowToast.getTextOfLatestToast());
    }
}
