/*
 * Searches the online library by author or ISBN after signing in as a parent or a staff user, then
 * opens a book's details. The rule's server also answers requests to the Google Books host,
 * recording each request, and booksRequest checks that exactly one search reached it and returns
 * its path. Each search goes through one helper that picks the kind of search, types the text,
 * taps Search and starts the results screen from the recorded intent; it waits for exactly two
 * books, so every reply used here lists two volumes.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.alledor.entab.new_dashboard.onlineLibrary.BookDetails;
import com.alledor.entab.new_dashboard.onlineLibrary.BookSearchDetails;
import com.alledor.entab.new_dashboard.onlineLibrary.Online_Library;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import stubserver.SchoolServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Online library: books by author or ISBN from Google Books (its host answered by the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class OnlineLibraryTest {

    /**
     * The rule is created with true, and its server records requests to the Google Books host that
     * booksRequest reads.
     */
    @Rule
    public StubServerRule school = new StubServerRule(true);

    @Test
    public void booksByAuthorAndABooksDetails() {
        BookSearchDetails results = search(openLibrary("GV1024", "parent123"), R.id.author, "Ruskin Bond");
        // Spaces in the author are sent as plus signs in the q parameter.
        assertEquals("/books/v1/volumes?q=Ruskin+Bond", booksRequest());
        ListView list = results.findViewById(R.id.list_items);
        layout(list);
        assertEquals("The Blue Umbrella", text(list.getChildAt(1), R.id.tvTitle));
        // The publisher row keeps its label and the padding spaces before the name.
        assertEquals("PUBLISHER:       Rupa Publications", text(list.getChildAt(1), R.id.tvPublisher));

        // View More on the second book opens the detail screen, started by hand from the recorded
        // intent.
        list.getChildAt(1).findViewById(R.id.viewMore).performClick();
        BookDetails details = start(BookDetails.class, shadowOf(results).getNextStartedActivity());
        assertEquals("The Blue Umbrella", text(details.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Language:    en", text(details.getWindow().getDecorView(), R.id.tvLanguage));
    }

    @Test
    public void aBookWithoutCoverKeepsTheOthers() {
        // Two volumes with titles only and no other fields replace the recorded reply.
        school.putRecord("books/v1/volumes", "{\"totalItems\":2,\"items\":[{\"volumeInfo\":{\"title\":\"The Room on the Roof\"}},"
                + "{\"volumeInfo\":{\"title\":\"The Blue Umbrella\"}}]}");
        BookSearchDetails results = search(openLibrary("GV1024", "parent123"), R.id.author, "Ruskin & Bond");
        // The ampersand is escaped as %26 so it cannot end the q parameter; the spaces still
        // become plus signs.
        assertEquals("/books/v1/volumes?q=Ruskin+%26+Bond", booksRequest());
        ListView list = results.findViewById(R.id.list_items);
        layout(list);
        // The second title still shows although neither volume has any fields besides its title.
        assertEquals("The Blue Umbrella", text(list.getChildAt(1), R.id.tvTitle));
    }

    @Test
    public void staffSearchesByIsbn() {
        search(openLibrary("GVT207", "staff123"), R.id.isbn, "9788129111719");
        // An ISBN search sends the number after an isbn: prefix in q, with the colon kept as it
        // is.
        assertEquals("/books/v1/volumes?q=isbn:9788129111719", booksRequest());
    }

    @Test
    public void searchWithoutAuthorOrIsbnIsRefused() {
        Online_Library library = openLibrary("GV1024", "parent123");
        ((EditText) library.findViewById(R.id.edittextsearch)).setText("Ruskin Bond");
        library.findViewById(R.id.searchBook).performClick();
        // Typing text without picking author or ISBN only shows this toast and starts no results
        // screen.
        assertEquals("please select author or isbn", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(library).getNextStartedActivity());
    }

    /** The path of the one search that reached the Google Books host. */
    private String booksRequest() {
        List<String> paths = new ArrayList<>();
        for (SchoolServer.Request request : school.server().requests()) {
            // Only requests to that host under /books/v1/ count, so the school's own requests are
            // skipped.
            if ("www.googleapis.com".equals(request.host) && request.path.startsWith("/books/v1/")) {
                paths.add(request.path);
            }
        }
        // Exactly one search must have reached the host; a repeated or missing search fails here.
        assertEquals(1, paths.size());
        return paths.get(0);
    }

    private Online_Library openLibrary(String user, String password) {
        // Signs in with the given user and password, then starts the library from its tile's
        // intent.
        return start(Online_Library.class, openTile(school, user, password, "Online Library"));
    }

    /** Picks the kind of search, types text, taps Search and waits for the books found. */
    private static BookSearchDetails search(Online_Library library, int kind, String text) {
        library.findViewById(kind).performClick();
        ((EditText) library.findViewById(R.id.edittextsearch)).setText(text);
        library.findViewById(R.id.searchBook).performClick();
        BookSearchDetails results = start(BookSearchDetails.class, shadowOf(library).getNextStartedActivity());
        ListView list = results.findViewById(R.id.list_items);
        // Waits until the results list holds two books, the count of every reply used in these
        // tests.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        return results;
    }
}
