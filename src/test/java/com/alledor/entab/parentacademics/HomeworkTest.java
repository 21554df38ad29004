/*
 * Drives the parent app's homework screens in Robolectric against a stub school server that
 * StubServerRule provides. Each test opens a dashboard tile with openTile, builds the started
 * activity from the captured intent, and waits with idleUntil for background loading. It then
 * checks both the rendered rows and the request values the server recorded. Some tests swap a
 * server record with putRecord before the tile is opened, so the screen fetches the replacement.
 * The upload and review tests chain activities by feeding each started intent or result back into
 * the next screen by hand.
 */
package com.alledor.entab.parentacademics;

import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.assignment.Edit_Details;
import com.alledor.entab.parentcomm.ParentDashboard;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.HomeWorkSummary;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.VideoLinkWebView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.SchoolServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** Homework/circulars/projects/assignments/activities, answer upload and the teacher's review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeworkTest {

    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own rule
     * object.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void homeworkTileListsHomeworkWithAttachmentAndVideo() {
        // openTile returns the intent the dashboard tile started. The test checks its target and
        // then builds that activity itself, because Robolectric does not launch started activities
        // on its own.
        Intent opened = openTile(school, "Homework");
        assertEquals(HomeWorkSummary.class.getName(), opened.getComponent().getClassName());
        HomeWorkSummary screen = Robolectric.buildActivity(HomeWorkSummary.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.gvfee);
        // The list fills only after the homework reply arrives, so the test polls until the
        // adapter exists and at least one row is laid out before reading rows.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // These are the first seven values of the first jgethomework request. Index 1 holds the
        // tile's kind code, which is "P" for the Projects tile in
        // teacherReviewOfAProjectShowsItsRemark.
        assertEquals(Arrays.asList("1024", "H", "NULL", "NULL", "2026", "0", "3101"),
                school.requests("jgethomework").get(0).values.subList(0, 7));
        assertEquals("Homework", text(screen.getWindow().getDecorView(), R.id.tvWelcome));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Fractions worksheet", text(row, R.id.title_hmwrk));
        // The subject name is shown in the view with id Due, so the check goes by that id.
        assertEquals("Mathematics", text(row, R.id.Due));
        assertEquals("Parts of a plant cell", text(list.getChildAt(1), R.id.title_hmwrk));

        // The video button starts VideoLinkWebView. Building that activity from the intent shows
        // which URL it loads into its WebView.
        row.findViewById(R.id.btEAssignmentPathvideo).performClick();
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoLinkWebView.class.getName(), video.getComponent().getClassName());
        VideoLinkWebView player = Robolectric.buildActivity(VideoLinkWebView.class, video).setup().get();
        assertEquals("https://www.youtube.com/embed/fractions7",
                shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());

        // The attachment is fetched from the server before it is opened, so the test waits for a
        // started activity. It then checks for a PDF view intent and a server request for the file
        // under /assignment/.
        row.findViewById(R.id.btEAssignmentPath).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent file = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals("application/pdf", file.getType());
        assertTrue(school.server().requests().stream()
                .anyMatch(r -> r.path.endsWith("/assignment/Fractions_Worksheet.pdf")));
    }

    @Test
    public void eveningEntryShowsItsTimeAsPm() throws Exception {
        // The time is built in the default zone, so the hour matches the expected "09:00 PM"
        // whatever zone the tests run in.
        long ninePm = LocalDateTime.of(2026, 12, 16, 21, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Reads the stored homework record from disk and replaces its /Date(...)/ stamp with the
        // evening time, keeping the "+0530" suffix. The rest of the record matches what the other
        // tests see.
        school.putRecord("jgethomework/1024/H.json", new String(Files.readAllBytes(Paths.get("stubs/server/data/jgethomework/1024/H.json")))
                .replace("/Date(1797397200000+0530)/", "/Date(" + ninePm + "+0530)/"));
        HomeWorkSummary screen = Robolectric.buildActivity(HomeWorkSummary.class, openTile(school, "Homework")).setup().get();
        ListView list = screen.findViewById(R.id.gvfee);
        idleUntil(() -> list.getChildCount() > 0);
        // Instal holds the entry time in 12-hour form, so 21:00 must read as 09 with PM.
        assertEquals("16-12-2026 09:00 PM", text(list.getChildAt(0), R.id.Instal));
    }

    @Test
    public void noHomeworkShowsTheEmptyImage() {
        // A single row whose AssignmentDate is "No Record Found" is the empty reply; the screen
        // shows tvResult and hides the list for it.
        school.putRecord("jgethomework/1024/H.json", "[{\"AssignmentDate\":\"No Record Found\"}]");
        HomeWorkSummary screen = Robolectric.buildActivity(HomeWorkSummary.class,
                openTile(school, "Homework")).setup().get();
        // Waiting for the request as well as the visible image shows that the image appeared after
        // the reply, not as the layout's starting state.
        idleUntil(() -> !school.requests("jgethomework").isEmpty()
                && screen.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.gvfee).getVisibility());
    }

    @Test
    public void answerPhotoIsCroppedAndUploaded() throws Exception {
        HomeWorkSummary list = Robolectric.buildActivity(HomeWorkSummary.class, openTile(school, "Homework")).setup().get();
        ListView rows = list.findViewById(R.id.gvfee);
        idleUntil(() -> rows.getChildCount() > 0);
        // The picture button on a row opens Edit_Details for that homework.
        rows.getChildAt(0).findViewById(R.id.clk_fr_pctr).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Edit_Details.class.getName(), opened.getComponent().getClassName());
        Edit_Details edit = Robolectric.buildActivity(Edit_Details.class, opened).setup().get();
        // Edit_Details first asks jgetParentuploadReview for earlier uploads. With none, its
        // recyclerView stays hidden and the button reads "Upload".
        idleUntil(() -> !school.requests("jgetParentuploadReview").isEmpty()
                && edit.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("5101", "1024", "1", "2026"), school.requests("jgetParentuploadReview").get(0).values);
        Button upload = edit.findViewById(R.id.btn_upload);
        assertEquals("Upload", upload.getText().toString());

        // the parent takes a photo of the answer sheet with the camera and crops it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Upload opens a picker window, fetched through ParentDashboard.latestWindow. Its image
        // option then shows an AlertDialog whose negative button leads to the camera intent
        // checked below.
        upload.performClick();
        ParentDashboard.latestWindow().findViewById(R.id.imageupload).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is faked by serving a stored PNG at the EXTRA_OUTPUT Uri the camera intent
        // carries, so after RESULT_OK the screen reads real image bytes.
        byte[] photo = Files.readAllBytes(Paths.get("stubs/server/data/AssignmentSubmit/5080_1024_1.png"));
        shadowOf(edit.getContentResolver()).registerInputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new ByteArrayInputStream(photo));
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // The screen then starts the cropper. button1 confirms the crop, and the cropper's result
        // code and intent are passed back to Edit_Details by hand.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        RecyclerView picked = edit.findViewById(R.id.recy_selectimage);
        idleUntil(() -> picked.getChildCount() == 1);
        // selectall_lay sends the picked images, and the row's tv_upload reading "Success" marks
        // the end of the upload.
        edit.findViewById(R.id.selectall_lay).performClick();
        idleUntil(() -> picked.getChildCount() == 1 && "Success".equals(text(picked.getChildAt(0), R.id.tv_upload)));
        SchoolServer.Request sent = school.requests("jParentupload").get(0);
        // The jParentupload values repeat the four review values with a fifth "1" added; the body
        // is only checked to be non-empty.
        assertEquals(Arrays.asList("5101", "1024", "1", "2026", "1"), sent.values.subList(0, 5));
        assertTrue(sent.body.length() > 0);
    }

    @Test
    public void teacherReviewOfAProjectShowsItsRemark() {
        // The Projects tile opens the same HomeWorkSummary screen, but with a different kind code
        // in the request.
        HomeWorkSummary list = Robolectric.buildActivity(HomeWorkSummary.class, openTile(school, "Projects")).setup().get();
        ListView rows = list.findViewById(R.id.gvfee);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("P", school.requests("jgethomework").get(0).values.get(1));
        rows.getChildAt(0).findViewById(R.id.clk_fr_pctr).performClick();
        Edit_Details edit = Robolectric.buildActivity(Edit_Details.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView uploaded = edit.findViewById(R.id.recyclerView);
        // The first project already has two uploads on the stub server, so recyclerView lists them
        // and the button becomes "Teacher Remark".
        idleUntil(() -> uploaded.getChildCount() == 2);
        Button review = edit.findViewById(R.id.btn_upload);
        assertEquals("Teacher Remark", review.getText().toString());
        // The tap requests jTeacherAssignmentReviewFile and fills tv_teacherremark. The wait keys
        // on the "Remark:" prefix that comes before the remark text.
        review.performClick();
        idleUntil(() -> text(edit.getWindow().getDecorView(), R.id.tv_teacherremark).startsWith("Remark:"));
        assertEquals(Arrays.asList("5080", "1024", "2026"), school.requests("jTeacherAssignmentReviewFile").get(0).values.subList(0, 3));
        assertEquals("Remark:Good working model. Label the pipes and the storage tank.",
                text(edit.getWindow().getDecorView(), R.id.tv_teacherremark));
    }

    /**
     * Returns the text of the TextView with the given id under root. A missing id gives null and
     * then a NullPointerException; a view of another type gives a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sortingKeepsTheSevenDayFilter() {
        // Entry dates are set relative to now, one day and twenty days back, so a seven-day filter
        // keeps exactly one row on any day the test runs.
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        school.putRecord("jgethomework/1024/H.json", "["
                + "{\"AssignmentID\":\"5101\",\"AssignmentTitle\":\"Fractions worksheet\",\"AssignmentDate\":\"16-12-2026\",\"EntryDate\":\"/Date(" + (now - day) + "+0530)/\",\"SubjectName\":\"Mathematics\"},"
                + "{\"AssignmentID\":\"5080\",\"AssignmentTitle\":\"Map of India\",\"AssignmentDate\":\"28-11-2026\",\"EntryDate\":\"/Date(" + (now - 20 * day) + "+0530)/\",\"SubjectName\":\"Geography\"}]");
        HomeWorkSummary screen = Robolectric.buildActivity(HomeWorkSummary.class, openTile(school, "Homework")).setup().get();
        ListView list = screen.findViewById(R.id.gvfee);
        // Both rows load first, because no filter applies until a spinner changes.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Selections reach the listener as on a device, with the spinner's own row as the view.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) screen.findViewById(R.id.spnnr)).setSelection(1);
            idleUntil(() -> list.getAdapter().getCount() == 1);
            ((Spinner) screen.findViewById(R.id.spnnr0)).setSelection(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            // Clearing the property in finally keeps Robolectric's default spinner behaviour for
            // later tests in the same JVM, even when an assertion fails.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals(1, list.getAdapter().getCount());
    }
}
