/*
 * Tests the online assessment screens against the stub server: listing assessments, sending a PDF
 * answer sheet, reading the teacher's review and filtering by subject and dates. openList opens
 * the list screen through its dashboard tile and waits until the adapter is set. pickAnswerSheet
 * builds on openList to reach the upload screen with one PDF already picked, and three tests start
 * from there to send it or delete it. RecyclerView rows can only be read as children after layout,
 * so the tests call layout before getChildAt.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.onlineAssesment.AssignmentReview_web;
import com.alledor.entab.parent.onlineAssesment.Edit_Details_web;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The student sends a PDF answer sheet for an online assessment, reads the teacher's review of
 * another and narrows the list to one subject.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessmentReviewTest {

    /**
     * JUnit makes a new test instance, and so a new rule object, for every test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void answerSheetIsSentAndReviewIsShown() throws Exception {
        RecyclerView list = openList();
        // jOnlineAssessment sends its arguments as a JSON body, so they are read by key rather
        // than by position.
        JSONObject asked = new JSONObject(school.requests("jOnlineAssessment").get(0).body);
        assertEquals("1024", asked.get("StudentID").toString());
        assertEquals("3101", asked.get("UID").toString());
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        // The stub data lists the assessment still awaiting an answer first, and the reviewed one,
        // with its mark and remark, second.
        View pending = list.getChildAt(0);
        View reviewed = list.getChildAt(1);
        assertEquals("Fractions worksheet", text(pending, R.id.tv_title));
        assertEquals("Mathematics", text(pending, R.id.tv_sub));
        assertEquals("Nutrition in plants", text(reviewed, R.id.tv_title));
        assertEquals("18/20", text(reviewed, R.id.tv_mark));
        assertEquals("Well labelled diagrams, Aarav.", text(reviewed, R.id.teacher_remark_tv));
        // The list's context is its hosting activity, whose shadow records the intents the rows
        // start.
        Activity screen = (Activity) list.getContext();

        // View on the reviewed row opens Edit_Details_web showing the two files sent earlier.
        reviewed.findViewById(R.id.btn_view).performClick();
        Edit_Details_web review = start(Edit_Details_web.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView sent = review.findViewById(R.id.recy_uploadedImage);
        assertEquals(2, sent.getAdapter().getItemCount());
        layout(sent);
        // Tapping a sent file here must end in the "Please Try Again Later" toast with the latest
        // dialog no longer showing.
        sent.getChildAt(0).findViewById(R.id.upload_layout).performClick();
        idleUntil(() -> "Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Resetting the toasts makes the next wait see a new toast and not the one just checked.
        ShadowToast.reset();
        // On this screen btn_upload reveals recy_teacherreview with the teacher's two files, and
        // tapping one gives the same toast outcome as a sent file.
        review.findViewById(R.id.btn_upload).performClick();
        RecyclerView remarks = review.findViewById(R.id.recy_teacherreview);
        assertEquals(View.VISIBLE, remarks.getVisibility());
        assertEquals(2, remarks.getAdapter().getItemCount());
        layout(remarks);
        remarks.getChildAt(0).findViewById(R.id.upload_layout).performClick();
        idleUntil(() -> "Please Try Again Later".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The pending row's btn_upload opens the same Edit_Details_web class, this time for
        // sending an answer.
        pending.findViewById(R.id.btn_upload).performClick();
        Edit_Details_web upload = start(Edit_Details_web.class, shadowOf(screen).getNextStartedActivity());
        upload.findViewById(R.id.btn_upload).performClick();
        // Upload shows a PopupWindow, and its pdfupload option starts a chooser for a result.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.pdfupload).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivityForResult().intent;
        // A small file starting with the PDF header is written to the cache, and its Uri is
        // returned as the chooser's result so that the screen reads real bytes.
        File sheet = new File(upload.getCacheDir(), "fractions_answers.pdf");
        Files.write(sheet.toPath(), "%PDF-1.4 fractions answers".getBytes(StandardCharsets.US_ASCII));
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        assertEquals(1, ((RecyclerView) upload.findViewById(R.id.recy_selectimage)).getAdapter().getItemCount());
        // tv_selectall sends the picked files. The checks cover the request's first four values
        // and the body, which must equal the file's text exactly.
        upload.findViewById(R.id.tv_selectall).performClick();
        idleUntil(() -> !school.requests("jOnlineAssessmentFiles").isEmpty());
        assertEquals(Arrays.asList("41", "1024", "2026", "1"),
                school.requests("jOnlineAssessmentFiles").get(0).values.subList(0, 4));
        assertEquals("%PDF-1.4 fractions answers", school.requests("jOnlineAssessmentFiles").get(0).body);

        // A to-date before the from-date is refused and not sent.
        screen.findViewById(R.id.leavefromdateLayout).performClick();
        // Each date screen is faked by answering its started activity with a "data" extra in
        // dd-MMM-yyyy form.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", "10-Jan-2027"));
        screen.findViewById(R.id.leavetodateLayout).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", "05-Jan-2027"));
        ((Spinner) screen.findViewById(R.id.spnnr)).setSelection(2);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        JSONObject filter = new JSONObject(school.requests("JOnlineAssessmentRecordFilter").get(0).body);
        assertEquals("5", filter.getString("Subject"));
        assertEquals("2027/01/10", filter.getString("frmDate"));
        assertFalse(filter.has("toDate"));
        // The filtered reply leaves only the reviewed assessment.
        layout(list);
        assertEquals("Nutrition in plants", text(list.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void answerSheetThatCouldNotBeSentCanBeSentAgain() throws Exception {
        Edit_Details_web upload = pickAnswerSheet();
        // Stopping the stub server after the pick makes the send fail at the connection.
        school.server().stop();
        upload.findViewById(R.id.tv_selectall).performClick();
        RecyclerView picked = upload.findViewById(R.id.recy_selectimage);
        layout(picked);
        // Right after the tap the row reads "Uploading..". After the "Upload failed" toast it must
        // read "Upload" again so the file can be resent.
        assertEquals("Uploading..", text(picked.getChildAt(0), R.id.tv_upload));
        idleUntil(() -> "Upload failed".equals(ShadowToast.getTextOfLatestToast()));
        layout(picked);
        assertEquals("Upload", text(picked.getChildAt(0), R.id.tv_upload));
    }

    @Test
    public void answerSheetWhoseReplyIsNotReadCanBeSentAgain() throws Exception {
        // The server answers, but with text the screen cannot read as a reply, and the screen must
        // treat this like a failed send.
        school.putRecord("jOnlineAssessmentFiles.json", "Service Unavailable");
        Edit_Details_web upload = pickAnswerSheet();
        upload.findViewById(R.id.tv_selectall).performClick();
        idleUntil(() -> "Upload failed".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView picked = upload.findViewById(R.id.recy_selectimage);
        layout(picked);
        assertEquals("Upload", text(picked.getChildAt(0), R.id.tv_upload));
    }

    @Test
    public void uploadAllAfterTheOnlyPickedFileIsDeletedSendsNothing() throws Exception {
        Edit_Details_web upload = pickAnswerSheet();
        RecyclerView picked = upload.findViewById(R.id.recy_selectimage);
        layout(picked);
        // Deleting the only picked file empties the list, so select-all has nothing to send and no
        // files request may appear.
        picked.getChildAt(0).findViewById(R.id.delete_layout).performClick();
        upload.findViewById(R.id.tv_selectall).performClick();
        assertEquals(0, picked.getAdapter().getItemCount());
        assertTrue(school.requests("jOnlineAssessmentFiles").isEmpty());
    }

    @Test
    public void noAssessmentsSaysNoRecord() {
        // An empty OnlineAssessment array gives a "No Record Found" toast and leaves the adapter
        // null. openList would wait forever for an adapter here, so the screen is started
        // directly.
        school.putRecord("jOnlineAssessment.json", "{\"Value\": \"PDF\", \"OnlineAssessment\": [], \"SubjectList\": []}");
        AssignmentReview_web screen = start(AssignmentReview_web.class, openTile(school, "Assessment Review"));
        idleUntil(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }

    /** Opens the first assessment's upload screen and picks a PDF answer sheet there. */
    private Edit_Details_web pickAnswerSheet() throws Exception {
        RecyclerView list = openList();
        layout(list);
        list.getChildAt(0).findViewById(R.id.btn_upload).performClick();
        Edit_Details_web upload = start(Edit_Details_web.class, shadowOf((Activity) list.getContext()).getNextStartedActivity());
        upload.findViewById(R.id.btn_upload).performClick();
        // These are the same popup and chooser steps as in answerSheetIsSentAndReviewIsShown. The
        // returned screen has one file picked and nothing sent yet.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pdfupload).performClick();
        File sheet = new File(upload.getCacheDir(), "fractions_answers.pdf");
        Files.write(sheet.toPath(), "%PDF-1.4 fractions answers".getBytes(StandardCharsets.US_ASCII));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        return upload;
    }

    private RecyclerView openList() {
        // Callers need a reply with records, since the wait below ends only once the adapter is
        // set, which the empty-reply test shows does not happen for no records.
        AssignmentReview_web screen = start(AssignmentReview_web.class, openTile(school, "Assessment Review"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }
}
