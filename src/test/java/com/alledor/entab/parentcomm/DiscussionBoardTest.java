/*
 * Drives the school discussion board against the stub server, signed in as a parent ("GV1024") or
 * as staff ("GVT207"). openBoard signs in through the dashboard tile and waits for the two stubbed
 * posts. Parent tests read a post, open its comments and reply, and post text with or without a
 * photo. postWithAPhoto fakes the gallery pick by writing a real JPEG and feeding its Uri back as
 * an activity result. Other tests cover a failed photo upload, a staff post, and an empty board.
 * Each test checks the exact values that reach the stub's request records.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alledor.entab.adaptors.Discussion_Comments;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.Discussion_Board;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** School discussion board: read the posts, comment on one, post with a photo (parent) and post as staff. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionBoardTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void parentReadsAPostAndComments() {
        Discussion_Board board = openBoard("GV1024", "parent123");
        assertEquals(Arrays.asList("1", "2026", "1024", "S"), school.requests("jDiscussion").get(0).values);
        ListView posts = board.findViewById(R.id.lst_vw_);
        layout(posts);
        View post = posts.getChildAt(0);
        assertEquals("Aarav Sharma", text(post, R.id.sbjct));
        assertEquals("15/12/2026", text(post, R.id.date));
        assertEquals("Meera Iyer", text(posts.getChildAt(1), R.id.sbjct));
        // Only the second post shows the attachment image.
        assertEquals(View.VISIBLE, posts.getChildAt(1).findViewById(R.id.imageview_attch).getVisibility());

        // The post's attchmnt button opens the comments screen, and its DID "501" is sent back as
        // the first value of the comments request.
        post.findViewById(R.id.attchmnt).performClick();
        Intent opened = shadowOf(board).getNextStartedActivity();
        assertEquals("501", opened.getStringExtra("DID"));
        Discussion_Comments comments = start(Discussion_Comments.class, opened);
        ListView list = comments.findViewById(R.id.lst_vw_);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("501", "S", "1024"), school.requests("jGetDiscussionbyDID").get(0).values);
        assertEquals(3, list.getAdapter().getCount());
        layout(list);
        assertEquals("Meera Iyer", text(list.getChildAt(0), R.id.sbjct));
        assertEquals("Good idea! Meet me after assembly on Monday.", text(list.getChildAt(0), R.id.desc));
        // Row 2 of the comments shows kkk and hides kkkkk, unlike the layout that rows 0 and 1 are
        // not checked for.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.kkk).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.kkkkk).getVisibility());

        ((EditText) comments.findViewById(R.id.pssst)).setText("Can the first quiz be on space");
        // Sending adds the reply, so the count rises from the three loaded comments to 4.
        comments.findViewById(R.id.snd).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 4);
        // Seven values, with the typed text first and the post's DID second.
        assertEquals(Arrays.asList("Can the first quiz be on space", "501", "0", "S", "1024", "3101", "1"),
                school.requests("jReplyDiscussion").get(0).values);
    }

    @Test
    public void parentsQuestionIsSentWhole() {
        Discussion_Board board = openBoard("GV1024", "parent123");
        ListView posts = board.findViewById(R.id.lst_vw_);
        layout(posts);
        posts.getChildAt(0).findViewById(R.id.attchmnt).performClick();
        Discussion_Comments comments = start(Discussion_Comments.class, shadowOf(board).getNextStartedActivity());
        ListView list = comments.findViewById(R.id.lst_vw_);
        idleUntil(() -> list.getAdapter() != null);
        ((EditText) comments.findViewById(R.id.pssst)).setText("Can the first quiz be on space?");
        comments.findViewById(R.id.snd).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 4);
        // A text ending in "?" must arrive whole as the first value, with nothing cut off.
        assertEquals(Arrays.asList("Can the first quiz be on space?", "501", "0", "S", "1024", "3101", "1"),
                school.requests("jReplyDiscussion").get(0).values);
    }

    @Test
    public void parentPostsWithAPhoto() throws IOException {
        postWithAPhoto(openBoard("GV1024", "parent123"));
        idleUntil(() -> "Post Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("1024", "1", "Image", "2026", "Our class garden", "3101", "0", "S", "S", "0"),
                school.requests("jPostDiscussion").get(0).values);
        // The upload's first value is the name "513.jpg", not the picked "garden.jpg"; a body over
        // 100 characters shows image data was sent.
        assertEquals("513.jpg", school.requests("Dfileupload").get(0).values.get(0));
        assertTrue(school.requests("Dfileupload").get(0).body.length() > 100);
    }

    @Test
    public void refusedPhotoUploadIsReported() throws IOException {
        // With the upload record removed, the stub has no reply for the upload, and the screen
        // must report the failure.
        school.removeRecord("Dfileupload.json");
        postWithAPhoto(openBoard("GV1024", "parent123"));
        // Any toast will do as the wait signal; its text is checked on the next line.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unable to Post. Please try later..", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the post popup, types a text, picks a JPEG from the gallery and taps Post. */
    private void postWithAPhoto(Discussion_Board board) throws IOException {
        // clk_add opens the post popup, read back from the application shadow.
        board.findViewById(R.id.clk_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.pssst)).setText("Our class garden");
        popup.findViewById(R.id.ttchmnt).performClick();
        // Tapping attach shows an appcompat AlertDialog, and its positive button leads to the
        // gallery intent once the main looper is idled.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(board);
        Intent gallery = shadow.getNextStartedActivity();
        // The file is written to the app's files directory before the result is handed back, so
        // the screen can read a real 80x60 JPEG at quality 90.
        File picture = new File(board.getFilesDir(), "garden.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns RESULT_OK with the file Uri as the picked data, to the same intent the screen
        // started.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The popup's txt view shows a name ending in ".jpg" once the pick is handled.
        assertTrue(text(popup, R.id.txt).endsWith(".jpg"));

        popup.findViewById(R.id.pst).performClick();
    }

    @Test
    public void staffPostsToTheBoard() {
        Discussion_Board board = openBoard("GVT207", "staff123");
        assertEquals(Arrays.asList("1", "2026", "207", "E"), school.requests("jDiscussion").get(0).values);
        ListView posts = board.findViewById(R.id.lst_vw_);
        // The old adapter is kept because the screen sets a new one after posting, and that swap
        // is the wait signal.
        android.widget.ListAdapter before = posts.getAdapter();
        board.findViewById(R.id.clk_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.pssst)).setText("Quiz club meets on Fridays after school in the library");
        popup.findViewById(R.id.pst).performClick();
        idleUntil(() -> posts.getAdapter() != before);
        // The staff post sends "E" twice and "207" as its user ID, where a parent sends "S" and
        // "3101".
        assertEquals(Arrays.asList("58", "1", "0", "2026", "Quiz club meets on Fridays after school in the library",
                "207", "0", "E", "E", "0"), school.requests("jPostDiscussion").get(0).values);
        // After the post the list holds three posts.
        assertEquals(3, posts.getAdapter().getCount());
        layout(posts);
        assertEquals("Meera Iyer", text(posts.getChildAt(0), R.id.sbjct));
        assertEquals("17/12/2026", text(posts.getChildAt(0), R.id.date));
    }

    @Test
    public void emptyBoardShowsTheEmptyImage() {
        // Replaces the board reply with an empty JSON array.
        school.putRecord("jDiscussion.json", "[]");
        Discussion_Board board = start(Discussion_Board.class, openTile(school, "Discussion Board"));
        idleUntil(() -> board.findViewById(R.id.lst_vw_).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, board.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    /** Opens the board from the dashboard tile of the signed-in user and waits for its posts. */
    private Discussion_Board openBoard(String user, String password) {
        // Passing the user and password signs in as that user before the tile is opened.
        Discussion_Board board = start(Discussion_Board.class, openTile(school, user, password, "Discussion Board"));
        ListView posts = board.findViewById(R.id.lst_vw_);
        idleUntil(() -> posts.getAdapter() != null);
        assertEquals(2, posts.getAdapter().getCount());
        return board;
    }

    @Test
    public void parentsQuestionIsPostedWhole() {
        Discussion_Board board = openBoard("GV1024", "parent123");
        ListView posts = board.findViewById(R.id.lst_vw_);
        android.widget.ListAdapter before = posts.getAdapter();
        board.findViewById(R.id.clk_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.pssst)).setText("Who can help at the book fair?");
        popup.findViewById(R.id.pst).performClick();
        idleUntil(() -> posts.getAdapter() != before);
        // Without a photo the third value is "0", and a text ending in "?" is sent whole as the
        // fifth.
        assertEquals(Arrays.asList("1024", "1", "0", "2026", "Who can help at the book fair?", "3101", "0", "S", "S", "0"),
                school.requests("jPostDiscussion").get(0).values);
    }
}
