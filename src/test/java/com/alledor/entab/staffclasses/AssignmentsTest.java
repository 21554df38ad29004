/*
 * Robolectric tests that sign in as the staff member, open one dashboard tile and act on the
 * screen it starts, as a user would: picking spinner rows, filling fields, answering calendars,
 * pickers and dialogs. Each check then compares what the screen shows (row texts, toasts, alerts,
 * visibility) with what it sent to the StubServerRule, read back through requests(endpoint) as
 * ordered parameter values or a JSON body. The private helpers chain in a fixed order: uploadForm,
 * createForm and review open a form through the dashboard; diary feeds diaryStudents, which feeds
 * remarkDialog and attach. Most steps wait with idleUntil for a popup, adapter or request first,
 * because replies are handled asynchronously.
 */
package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffattendance.StaffTiles.popup;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.staffclasses.MyClassTest.shown;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.model.StaffClassSubjectList;
import com.alledor.entab.new_dashboard.StaffWorkSummary;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.new_dashboard.Diary_Assigner_Fragment;
import com.alledor.entab.new_dashboard.Diary_assigner_Display_List;
import com.alledor.entab.new_dashboard.assignment.AssignmentHistory;
import com.alledor.entab.new_dashboard.assignment.AssignmentReview;
import com.alledor.entab.new_dashboard.assignment.AssignmentReviewMultipleImage;
import com.alledor.entab.new_dashboard.assignment.Final_Edit;
import com.alledor.entab.new_dashboard.assignment.Assignmenttype;
import com.alledor.entab.new_dashboard.time_table.TimeTableHistory;
import com.alledor.entab.new_dashboard.time_table.TimeTable_Syllabus;
import com.alledor.entab.new_dashboard.youtubegallery.YoutubeGalleryActivity;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff member's work summary, assignments, reviews, diary, time tables and class videos. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh stub school.
     * putRecord replaces a canned reply before the screen asks for it. The keys used here are the
     * endpoint name followed by its values, joined by slashes; for example, the Circulars summary
     * request 58, 2026, C, null, null is answered from jpostStaffAssignt/58/2026/C/null/null.json.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Picks a spinner row as a user does (the real spinner tells its listener once, on layout). */
    static void pick(Spinner spinner, int count, int position) {
        // Wait for exactly count rows, so the selection is not made while the list is still empty
        // or only partly filled. In this file the count is always 3 and the pick is position 1,
        // except in the diary school test, which picks position 2.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
        // Let the selection callback that the spinner fires on layout run before our own
        // selection. Otherwise that late callback could arrive afterwards and act on the default
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Passing false turns off animation so the change is applied at once. The idle that
        // follows lets the listener run and send any request it triggers before the caller goes
        // on.
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * setText fires the field's text watchers but no key events. The root is normally the window's
     * decor view, so any field in the window can be reached.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void workSummaryListsHomework() {
        // The tile label chooses the summary type. Homework is sent as H here, and Circulars as C
        // in the next test, as the third value of jpostStaffAssignt.
        StaffWorkSummary summary = StaffTiles.open(StaffTiles.dashboard(school), "Homework", StaffWorkSummary.class);
        RecyclerView rows = shown(summary, R.id.gvfee);
        // The last two parameters are sent as the literal text null.
        assertEquals(Arrays.asList("58", "2026", "H", "null", "null"), school.requests("jpostStaffAssignt").get(0).values);
        // getChildCount counts only laid-out rows, so the two rows from the stub reply must both
        // fit on screen.
        assertEquals(2, rows.getChildCount());
        assertEquals("VII-A Science: Light", text(rows.getChildAt(0), R.id.Due));
        assertEquals("14 Dec 2026 09:30", text(rows.getChildAt(0), R.id.Instal));
        assertEquals("Draw and label a plant cell.", text(rows.getChildAt(1), R.id.tvtextAssignment));
    }

    @Test
    public void workSummaryWithoutRecordsShowsTheEmptyImage() {
        // A single row whose date field reads "No Record Found" is the reply form this test uses
        // for "no records". The screen must answer it with the empty image, not with a row.
        school.putRecord("jpostStaffAssignt/58/2026/C/null/null.json", "[{\"AssignmentDate\":\"No Record Found\"}]");
        StaffWorkSummary summary = StaffTiles.open(StaffTiles.dashboard(school), "Circulars", StaffWorkSummary.class);
        // Wait on visibility, not on the request, because the empty image appears only after the
        // reply has been handled.
        idleUntil(() -> summary.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        // Only the type letter is checked here; the other values match the record key above.
        assertEquals("C", school.requests("jpostStaffAssignt").get(0).values.get(2));
        assertEquals(View.GONE, summary.findViewById(R.id.gvfee).getVisibility());
    }

    @Test
    public void searchingAnEmptyWorkSummaryKeepsTheEmptyImage() {
        school.putRecord("jpostStaffAssignt/58/2026/C/null/null.json", "[{\"AssignmentDate\":\"No Record Found\"}]");
        StaffWorkSummary summary = StaffTiles.open(StaffTiles.dashboard(school), "Circulars", StaffWorkSummary.class);
        idleUntil(() -> summary.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        ((EditText) summary.findViewById(R.id.edittextsearch)).setText("exam");
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tvResult).getVisibility());
    }

    @Test
    public void classVideoLinkIsPosted() {
        YoutubeGalleryActivity video = StaffTiles.open(StaffTiles.dashboard(school), "Videos", YoutubeGalleryActivity.class);
        // The class is picked before the section, and each pick waits for its spinner to hold
        // three rows.
        pick(video.findViewById(R.id.spnnr_class), 3, 1);
        pick(video.findViewById(R.id.spnnr_section), 3, 1);
        // Fields are looked up from the decor view so they are found wherever they sit in the
        // window.
        View root = video.getWindow().getDecorView();
        type(root, R.id.et_title, "Light and Shadow");
        type(root, R.id.et_dscrpsn, "How shadows form");
        type(root, R.id.et_url, "youtu.be/Lt7Shd2026");
        type(root, R.id.et_ctgry, "Science");
        video.findViewById(R.id.btnSave).performClick();
        // The toast appears only after the reply, so wait for both the request and the toast
        // before reading either.
        idleUntil(() -> !school.requests("jPostYourTubeChannel").isEmpty() && ShadowToast.getLatestToast() != null);
        List<String> sent = school.requests("jPostYourTubeChannel").get(0).values;
        // Only the first six posted values are checked: the four typed texts in field order, then
        // the values for the class and section picked. Any later values are not pinned.
        assertEquals(Arrays.asList("Light and Shadow", "How shadows form", "youtu.be/Lt7Shd2026", "Science", "7", "1"),
                sent.subList(0, 6));
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        // After a successful save the screen finishes itself.
        assertTrue(video.isFinishing());
    }

    @Test
    public void classVideoWithoutTitleIsNotPosted() {
        YoutubeGalleryActivity video = StaffTiles.open(StaffTiles.dashboard(school), "Videos", YoutubeGalleryActivity.class);
        video.findViewById(R.id.btnSave).performClick();
        // Saving an empty form stops at the title: the error is set on the title field and nothing
        // is posted.
        assertEquals("Please enter Title", ((EditText) video.findViewById(R.id.et_title)).getError().toString());
        assertTrue(school.requests("jPostYourTubeChannel").isEmpty());
    }
    @Test
    public void timeTablesListedAndOneDeleted() {
        TimeTableHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Time Table", TimeTableHistory.class);
        // Opening the time table shows a school chooser popup first. The list loads only after a
        // school is picked and shw is tapped.
        idleUntil(() -> popup() != null && popup().isShowing());
        View picker = popup().getContentView();
        pick(picker.findViewById(R.id.spnnr1), 3, 1);
        picker.findViewById(R.id.shw).performClick();
        RecyclerView rows = shown(history, R.id.recyclerView);
        // The third value follows the school picked. The diary test below shows the same pattern,
        // where picking position 2 sends 2.
        assertEquals(Arrays.asList("207", "2026", "1"), school.requests("GetUploadTimeTableDetails").get(0).values.subList(0, 3));
        assertEquals(2, rows.getChildCount());
        assertEquals("VII-A Time Table, Term 2", text(rows.getChildAt(0), R.id.title));
        assertEquals("10/12/2026", text(rows.getChildAt(0), R.id.date));
        // Row 1 is the syllabus upload, told apart by its options label.
        assertEquals("Syllabus", text(rows.getChildAt(1), R.id.options));

        rows.getChildAt(0).findViewById(R.id.delete_icon).performClick();
        // The delete asks for confirmation in an AppCompat dialog. Nothing is sent until its
        // positive button is tapped.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !school.requests("jRemoveTimeTable").isEmpty() && ShadowToast.getLatestToast() != null);
        // 61 identifies the first row's time table, and 207 is the signed-in staff id sent with
        // it.
        assertEquals(Arrays.asList("61", "207"), school.requests("jRemoveTimeTable").get(0).values.subList(0, 2));
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // Use the adapter's count here, not getChildCount: the list has not been laid out again
        // since the delete, so the second child view may still be attached.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * Opens the upload form with a school already chosen. The history's own school popup is closed
     * with cross, so no list is loaded before save_layout opens the form.
     */
    private TimeTable_Syllabus uploadForm() {
        TimeTableHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Time Table", TimeTableHistory.class);
        idleUntil(() -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.cross).performClick();
        history.findViewById(R.id.save_layout).performClick();
        TimeTable_Syllabus upload = StaffTiles.next(history, TimeTable_Syllabus.class);
        // popup() returns the latest popup, so also wait until that popup holds spnnr1. This
        // ensures the form's own school chooser is the one being answered.
        idleUntil(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.spnnr1) != null);
        View picker = popup().getContentView();
        pick(picker.findViewById(R.id.spnnr1), 3, 1);
        picker.findViewById(R.id.shw).performClick();
        return upload;
    }

    @Test
    public void timeTableIsUploadedForASection() throws Exception {
        TimeTable_Syllabus upload = uploadForm();
        // Upload type position 1 is sent as T, the first posted value.
        pick(upload.findViewById(R.id.inputtype), 3, 1);
        upload.findViewById(R.id.leavefromdateLayout).performClick();
        Intent calendar = shadowOf(upload).getNextStartedActivity();
        assertEquals(CustomCalenderActivity.class.getName(), calendar.getComponent().getClassName());
        // The calendar screen answers through the data extra. The date 04-Jan-2027 is posted as
        // 04-01-2027, with the month name turned into its number.
        shadowOf(upload).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("data", "04-Jan-2027"));
        upload.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        pick(upload.findViewById(R.id.spinner_class), 3, 1);
        // The section rows appear only after a class is picked. The first row is VII-A, and
        // ticking it makes it the section sent.
        RecyclerView sections = shown(upload, R.id.recyclerview_sections);
        assertEquals("VII-A", text(sections.getChildAt(0), R.id.class_section));
        ((CheckBox) sections.getChildAt(0).findViewById(R.id.checkBox_sections)).setChecked(true);
        type(upload.getWindow().getDecorView(), R.id.title, "Term 2 Time Table");

        upload.findViewById(R.id.attachment11).performClick();
        // The attachment popup's pdfupload button starts a file chooser. The test answers that
        // chooser with a file it writes itself.
        popup().getContentView().findViewById(R.id.pdfupload).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        java.io.File pdf = new java.io.File(upload.getFilesDir(), "term2.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4 time table".getBytes());
        // The reply is a file Uri, so the screen must read the PDF through it. The file name
        // term2.pdf later appears as the ninth posted value.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));

        upload.findViewById(R.id.save).performClick();
        // jTTfileupload follows jPostUploadTimeTable, so waiting on the upload and the toast
        // covers both requests.
        idleUntil(() -> !school.requests("jTTfileupload").isEmpty() && ShadowToast.getLatestToast() != null);
        List<String> sent = school.requests("jPostUploadTimeTable").get(0).values;
        assertEquals(Arrays.asList("T", "Term 2 Time Table", "7", "04-01-2027", "207", "1", "2026", "1", "term2.pdf"),
                sent.subList(0, 9));
        // The file is uploaded as TT62.pdf, not under the name it was picked with.
        assertEquals("TT62.pdf", school.requests("jTTfileupload").get(0).values.get(0));
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void timeTableFromAMalformedReplyFallsBack() {
        // An unparseable body replaces the list reply for school 1, the school picked below.
        school.putRecord("GetUploadTimeTableDetails/207/2026/1.json", "Server Error");
        StaffTiles.open(StaffTiles.dashboard(school), "Time Table", TimeTableHistory.class);
        idleUntil(() -> popup() != null && popup().isShowing());
        View picker = popup().getContentView();
        pick(picker.findViewById(R.id.spnnr1), 3, 1);
        picker.findViewById(R.id.shw).performClick();
        // This test's only check is that a second details request goes out after the unparseable
        // reply.
        idleUntil(() -> school.requests("GetUploadTimeTableDetails").size() == 2);
    }

    @Test
    public void timeTableUploadNeedsASection() {
        TimeTable_Syllabus upload = uploadForm();
        ((CheckBox) upload.findViewById(R.id.checkBox_all)).setChecked(true);
        pick(upload.findViewById(R.id.inputtype), 3, 1);
        upload.findViewById(R.id.leavefromdateLayout).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "04-Jan-2027"));
        upload.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        pick(upload.findViewById(R.id.spinner_class), 3, 1);
        // Wait for the section rows to appear, but tick none of them.
        shown(upload, R.id.recyclerview_sections);
        type(upload.getWindow().getDecorView(), R.id.title, "Term 2 Time Table");
        upload.findViewById(R.id.save).performClick();
        // The refusal is an alert, not a toast, and no upload is posted.
        assertEquals("Please select Section.", alertText());
        assertTrue(school.requests("jPostUploadTimeTable").isEmpty());
    }

    @Test
    public void timeTableUploadNeedsItsType() {
        TimeTable_Syllabus upload = uploadForm();
        // With nothing filled, the upload type is the first check that fails.
        upload.findViewById(R.id.save).performClick();
        assertEquals("Please select Upload Type", alertText());
        assertTrue(school.requests("jPostUploadTimeTable").isEmpty());
    }
    @Test
    public void assignmentHistoryShowsReadersAndDeletes() {
        AssignmentHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Assignments", AssignmentHistory.class);
        // the history loads twice (onCreate, onResume) and each reply sets a new list: act on the
        // second, whose reply hides the last Loading dialog
        idleUntil(() -> school.requests("jpostStaffAssigntHistory1").size() == 2
                && !ShadowDialog.getLatestDialog().isShowing());
        // This is the second list, the one the existing wait settled on.
        RecyclerView rows = shown(history, R.id.listNewArriawal);
        // The fourth value is 0 on the first load. The next-page test shows it rising to 25.
        assertEquals(Arrays.asList("58", "2026", "207", "0"), school.requests("jpostStaffAssigntHistory1").get(0).values.subList(0, 4));
        assertEquals(2, rows.getChildCount());
        assertEquals("Light", text(rows.getChildAt(0), R.id.tvstatus));
        assertEquals("14/12/2026", text(rows.getChildAt(0), R.id.tvEmpCode));
        assertEquals("Class: (VIII-B)", text(rows.getChildAt(1), R.id.tvMobile1));

        // Tapping the read count asks JGetAssignmentReadName for the readers. The values are 901
        // and A for this row.
        rows.getChildAt(0).findViewById(R.id.read_count).performClick();
        idleUntil(() -> popup() != null && popup().isShowing());
        ListView readers = popup().getContentView().findViewById(R.id.lvFeePopup);
        assertEquals(Arrays.asList("901", "A"), school.requests("JGetAssignmentReadName").get(0).values);
        // getView with a null convertView builds the popup row directly, so the list inside the
        // popup needs no layout.
        assertEquals("Diya Kapoor", text(readers.getAdapter().getView(1, null, readers), R.id.tvRight));
        // Close the popup so later popup() and dialog waits do not find it.
        popup().dismiss();

        rows.getChildAt(1).findViewById(R.id.delete_icon).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !school.requests("JgetDeleteAss").isEmpty() && ShadowToast.getLatestToast() != null);
        // 887 identifies the second row's assignment, sent after the staff id and year.
        assertEquals(Arrays.asList("207", "2026", "887"), school.requests("JgetDeleteAss").get(0).values.subList(0, 3));
        assertEquals("Assignment deleted Successfully", ShadowToast.getTextOfLatestToast());
        // Count through the adapter, as in the time table delete: one row is left from two.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void assignmentHistoryNextPageAsksForTheNextRecords() {
        AssignmentHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Assignments", AssignmentHistory.class);
        idleUntil(() -> school.requests("jpostStaffAssigntHistory1").size() == 2
                && !ShadowDialog.getLatestDialog().isShowing());
        // btnNext asks for more records. It is a third request, after the two initial loads.
        history.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> school.requests("jpostStaffAssigntHistory1").size() == 3);
        List<String> first = school.requests("jpostStaffAssigntHistory1").get(0).values;
        List<String> next = school.requests("jpostStaffAssigntHistory1").get(2).values;
        // From the fourth value on, the next page sends 25 in place of 0 and leaves the fifth and
        // sixth values as the first request sent them. For example, 0, a, b becomes 25, a, b.
        assertEquals(Arrays.asList("25", first.get(4), first.get(5)), next.subList(3, next.size()));
    }

    private Assignmenttype createForm() {
        AssignmentHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Assignments", AssignmentHistory.class);
        // The add button must be visible and the permissions request must have gone out before
        // save_layout is tapped; otherwise no form may start.
        idleUntil(() -> history.findViewById(R.id.save_layout).getVisibility() == View.VISIBLE
                && !school.requests("JGetPermissions").isEmpty());
        history.findViewById(R.id.save_layout).performClick();
        return StaffTiles.next(history, Assignmenttype.class);
    }

    @Test
    public void assignmentIsCreatedForASection() throws Exception {
        Assignmenttype form = createForm();
        ((Spinner) form.findViewById(R.id.inputtype)).setSelection(1);
        pick(form.findViewById(R.id.spinner_class), 3, 1);
        ListView sections = form.findViewById(R.id.listView);
        // Two sections are offered once the class is picked. The rows are built through getView
        // because the ListView is not laid out.
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2);
        View first = sections.getAdapter().getView(0, null, sections);
        assertEquals("VII-A", text(first, R.id.tv_contact_name));
        ((CheckBox) first.findViewById(R.id.checkBox1)).setChecked(true);
        type(form.getWindow().getDecorView(), R.id.title, "Magnets");
        type(form.getWindow().getDecorView(), R.id.description, "List five uses of magnets at home.");
        form.findViewById(R.id.leavefromdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 11 is December. 21 Dec 2026 is posted below as
        // 21-12-2026.
        picker.updateDate(2026, 11, 21);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.save).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The success message is an AppCompat alert. Its text is read from the standard message
        // view of the dialog window.
        assertEquals("Assignment Saved Successfully.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // This endpoint gets a JSON body, not ordered values, so fields are checked by name.
        JSONObject sent = new JSONObject(school.requests("jPostUploadAssignment").get(0).body);
        assertEquals("H", sent.getString("AssignmentType"));
        // Only VII-A was ticked, so the section list holds the single id 1.
        assertEquals("1", sent.getString("ClassSectionIDs"));
        assertEquals("Magnets", sent.getString("AssignmentTitle"));
        assertEquals("21-12-2026", sent.getString("AssignmentDate"));
        assertEquals("207", sent.getString("UID"));
    }

    @Test
    public void reusedRowsOfTheFormKeepTheirOwnNoteAndTick() {
        DBHelper notes = new DBHelper(RuntimeEnvironment.getApplication());
        // Two saved drawings are stored before the form opens, so its note list has two rows, in
        // insertion order.
        notes.insertDraw(new DrawingListArray(0, "Ray diagram", new byte[1]));
        notes.insertDraw(new DrawingListArray(0, "Magnet poles", new byte[1]));
        Assignmenttype form = createForm();
        ListView saved = form.findViewById(R.id.showeNoteList);
        // Row 0's view is reused for position 1. It must show the second note's title, not keep
        // the first one's.
        View row = saved.getAdapter().getView(0, null, saved);
        assertEquals("Magnet poles", text(saved.getAdapter().getView(1, row, saved), R.id.title));

        pick(form.findViewById(R.id.spinner_class), 3, 1);
        ListView sections = form.findViewById(R.id.listView);
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2);
        View first = sections.getAdapter().getView(0, null, sections);
        ((CheckBox) first.findViewById(R.id.checkBox1)).setChecked(true);
        // Rebinding the ticked row view to position 1 must not change item 0. Its flag, set by the
        // tick, must stay true.
        sections.getAdapter().getView(1, first, sections);
        assertTrue(((StaffClassSubjectList) sections.getAdapter().getItem(0)).isFlag());
    }

    @Test
    public void assignmentWithoutTypeIsNotSent() {
        Assignmenttype form = createForm();
        form.findViewById(R.id.save).performClick();
        // With nothing filled in, the assignment type is checked first, and the refusal is an
        // alert.
        assertEquals("Please select Type.", alertText());
        assertTrue(school.requests("jPostUploadAssignment").isEmpty());
    }
    /** Opens the review screen and answers its two calendars with the given days. */
    private AssignmentReview review(String from, String to) {
        // Both calendars answer with the day text they are given. The screen checks the order of
        // the two dates once the second one arrives.
        AssignmentReview review = StaffTiles.open(StaffTiles.dashboard(school), "Assignment Review", AssignmentReview.class);
        review.findViewById(R.id.leavefromdateLayout).performClick();
        Intent calendar = shadowOf(review).getNextStartedActivity();
        assertEquals(CustomCalenderActivity.class.getName(), calendar.getComponent().getClassName());
        shadowOf(review).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("data", from));
        review.findViewById(R.id.leavetodateLayout).performClick();
        // The second calendar's intent is not checked; it is taken to be the same calendar screen.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", to));
        return review;
    }

    @Test
    public void submittedAssignmentGetsARemark() {
        AssignmentReview review = review("01-Dec-2026", "17-Dec-2026");
        // Three spinners are picked in order; each pick waits for its own three rows before
        // selecting.
        pick(review.findViewById(R.id.spnnr0), 3, 1);
        pick(review.findViewById(R.id.spnnr), 3, 1);
        pick(review.findViewById(R.id.spnnr1), 3, 1);
        RecyclerView rows = shown(review, R.id.recyclerView);
        // The dates are sent year first. For example, 01-Dec-2026 becomes 2026-12-01.
        assertEquals(Arrays.asList("2026-12-01", "2026-12-17", "1", "2026", "207"),
                school.requests("jGetClassesByDate").get(0).values.subList(0, 5));
        // Several review requests may go out as the spinners change. Only the last one carries all
        // three picks, so it is the one checked.
        assertEquals(Arrays.asList("7-1", "12", "901"), school.requests("jGetAssignmentsForReviews")
                .get(school.requests("jGetAssignmentsForReviews").size() - 1).values.subList(0, 3));
        assertEquals(3, rows.getChildCount());
        assertEquals("Diya Kapoor", text(rows.getChildAt(1), R.id.stnt_nm));
        assertEquals("Neat diagrams", text(rows.getChildAt(1), R.id.et_rmrk));
        // The third student has not read the work. Their row is used by the marking test below.
        assertEquals("Unread", text(rows.getChildAt(2), R.id.rvw_stts));

        ((EditText) rows.getChildAt(0).findViewById(R.id.et_rmrk)).setText("Good ray diagrams");
        rows.getChildAt(0).findViewById(R.id.btn_rmrk_save).performClick();
        idleUntil(() -> !school.requests("jSaveAssignmentRemark").isEmpty() && ShadowToast.getLatestToast() != null);
        // 1024 is the first row's student. The values follow with 901, the school value 1, the
        // year and the typed remark.
        assertEquals(Arrays.asList("1024", "901", "1", "2026", "Good ray diagrams"),
                school.requests("jSaveAssignmentRemark").get(0).values.subList(0, 5));
        assertEquals("Remark Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewDatesOutOfOrderAreRefused() {
        AssignmentReview review = review("17-Dec-2026", "01-Dec-2026");
        // When To comes before From, the to-date field is cleared and no class request is sent.
        assertEquals("To Date should be greater than or equal to From Date", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((android.widget.TextView) review.findViewById(R.id.leavetodate)).getText().toString());
        assertTrue(school.requests("jGetClassesByDate").isEmpty());
    }
    @Test
    public void unreadWorkIsOpenedForMarking() {
        AssignmentReview review = review("01-Dec-2026", "17-Dec-2026");
        pick(review.findViewById(R.id.spnnr0), 3, 1);
        pick(review.findViewById(R.id.spnnr), 3, 1);
        pick(review.findViewById(R.id.spnnr1), 3, 1);
        RecyclerView rows = shown(review, R.id.recyclerView);
        // btn_orgnl on the unread row opens the multi-image screen for that student's work.
        rows.getChildAt(2).findViewById(R.id.btn_orgnl).performClick();
        AssignmentReviewMultipleImage images = StaffTiles.next(review, AssignmentReviewMultipleImage.class);
        // Wait until the file request has gone out and the reply has been applied. The reply shows
        // img2 and hides img3.
        idleUntil(() -> !school.requests("jLoadAssignmentFiles").isEmpty()
                && images.findViewById(R.id.img3).getVisibility() == View.GONE);
        // 1042 is the unread row's student, sent ahead of the other ids.
        assertEquals(Arrays.asList("1042", "7", "901", "1", "2026", "1"), school.requests("jLoadAssignmentFiles").get(0).values.subList(0, 6));
        assertEquals(View.VISIBLE, images.findViewById(R.id.img2).getVisibility());
        images.findViewById(R.id.txt_btn).performClick();
        Final_Edit edit = StaffTiles.next(images, Final_Edit.class);
        assertEquals("1042", edit.getIntent().getStringExtra("student_ID"));
        // ImageName carries a file path that must already hold the image to edit.
        assertTrue(new java.io.File(edit.getIntent().getStringExtra("ImageName")).length() > 0);
        assertEquals("Edit Image", text(edit.getWindow().getDecorView(), R.id.tv_page_title));
        // Give the edit screen 100 ms of posted work before saving.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        edit.findViewById(R.id.btnsave).performClick();
        // Only the prefix is fixed: Review_ and the student id. The rest of the saved name is not
        // pinned.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved Review_1042_"));
    }
    /** Taps a dropdown button of the diary screen and the row labelled label in the list it drops. */
    private static void choose(Activity screen, int button, String label) {
        screen.findViewById(button).performClick();
        // Each dropdown shows its choices as a ListView in the latest popup.
        ListView list = popup().getContentView().findViewById(R.id.list_PopUp);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The list items compare equal to plain label strings, so labels are matched by
            // equals.
            if (label.equals(list.getAdapter().getItem(i))) {
                // The row view is built through getView because the popup list is not laid out.
                // The position is also passed as the id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // A label that is not offered fails the test at once.
        throw new AssertionError("no " + label);
    }

    private Diary_Assigner_Fragment diary() {
        Diary_Assigner_Fragment diary = StaffTiles.open(StaffTiles.dashboard(school), "Diary", Diary_Assigner_Fragment.class);
        idleUntil(() -> popup() != null && popup().isShowing());
        View schools = popup().getContentView();
        pick(schools.findViewById(R.id.spnnr1), 3, 1);
        schools.findViewById(R.id.shw).performClick();
        // A null check comes before isShowing. The wait ends once the diary request is sent and
        // the latest dialog, shown during loading, is hidden again.
        idleUntil(() -> !school.requests("jgetStaffDiaryAssigner").isEmpty() && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return diary;
    }

    /** Picks VII-A, Academic, Science and 18 Dec 2026 on the diary screen and shows its students. */
    private Diary_assigner_Display_List diaryStudents() {
        Diary_Assigner_Fragment diary = diary();
        // Class, group, section and head are chosen in this order. Each dropdown may be filled
        // only after the previous choice.
        choose(diary, R.id.btnLibLanguage, "VII");
        choose(diary, R.id.btn_fr_grp, "Academic");
        choose(diary, R.id.btnsec, "A");
        choose(diary, R.id.btn_fr_head, "Science");
        diary.findViewById(R.id.btn_date).performClick();
        // Idle so the date picker is shown and is the latest dialog before it is cast.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December. 18 Dec 2026 is sent as 2026-12-18 in the student list request.
        picker.updateDate(2026, 11, 18);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        diary.findViewById(R.id.btn_dsply).performClick();
        return StaffTiles.next(diary, Diary_assigner_Display_List.class);
    }

    /** Opens a student's remark dialog from the upload icon of the row at position. */
    private static androidx.appcompat.app.AlertDialog remarkDialog(Diary_assigner_Display_List students, int position) {
        RecyclerView rows = shown(students, R.id.lst_vw_);
        // The upload icon on a row opens that student's remark dialog.
        rows.getChildAt(position).findViewById(R.id.upload_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's attach box and the chooser's button (Gallery, Camera or PDF). */
    private static Intent attach(Diary_assigner_Display_List students, androidx.appcompat.app.AlertDialog remark, int button) {
        // im_document opens a second dialog whose buttons choose the source. In this file the
        // positive button opens the gallery and the neutral button opens the PDF chooser.
        remark.findViewById(R.id.im_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is returned as started for result, so receiveResult can route the answer back
        // to the screen's result handler.
        return shadowOf(students).getNextStartedActivityForResult().intent;
    }

    @Test
    public void diaryNoteIsAssignedToAStudent() throws Exception {
        Diary_assigner_Display_List students = diaryStudents();
        assertEquals(Arrays.asList("2026", "207", "1"), school.requests("jgetStaffDiaryAssigner").get(0).values);
        RecyclerView rows = shown(students, R.id.lst_vw_);
        // 13 is the head id for Science, which is also posted as HeadID below. The date is the one
        // picked in diaryStudents.
        assertEquals(Arrays.asList("7", "1", "13", "1", "2026-12-18", "1", "2026"), school.requests("JGetPDClassWiseDetails").get(0).values);
        assertEquals(3, rows.getChildCount());
        assertEquals("Diya Kapoor", text(rows.getChildAt(1), R.id.name));
        // Row 1 shows the parent's remark from the stub reply.
        assertEquals("Noted, thank you.", text(rows.getChildAt(1), R.id.prnt_rmrk));

        ((EditText) rows.getChildAt(2).findViewById(R.id.pssst)).setText("Bring the magnet kit tomorrow.");
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.checkBox)).setChecked(true);
        // Only rows that are ticked are posted. Row 2 is the only tick, so the JSON array holds
        // one entry.
        students.findViewById(R.id.btn_Save).performClick();
        idleUntil(() -> !school.requests("jPostClassWiseAssiger").isEmpty() && ShadowToast.getLatestToast() != null);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        // After saving, the screen starts the diary screen again.
        assertEquals(Diary_Assigner_Fragment.class.getName(),
                shadowOf(students).getNextStartedActivity().getComponent().getClassName());
        org.json.JSONArray sent = new org.json.JSONArray(school.requests("jPostClassWiseAssiger").get(0).body);
        assertEquals(1, sent.length());
        assertEquals("1042", sent.getJSONObject(0).getString("StudentID"));
        assertEquals("Bring the magnet kit tomorrow.", sent.getJSONObject(0).getString("Remarks"));
        // AssignID is 0 for this note.
        assertEquals("0", sent.getJSONObject(0).getString("AssignID"));
        assertEquals("13", sent.getJSONObject(0).getString("HeadID"));
        assertEquals("2026-12-18", sent.getJSONObject(0).getString("Date"));
    }

    @Test
    public void diaryGalleryClosedWithoutAPickLeavesTheDialogOpen() {
        Diary_assigner_Display_List students = diaryStudents();
        androidx.appcompat.app.AlertDialog remark = remarkDialog(students, 0);
        Intent gallery = attach(students, remark, AlertDialog.BUTTON_POSITIVE);
        // A cancelled result with no data must leave the dialog open and the attachment count
        // empty.
        shadowOf(students).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertTrue(remark.isShowing());
        assertEquals("", ((android.widget.TextView) remark.findViewById(R.id.img_count)).getText().toString());
    }

    @Test
    public void diaryFileGoesOnlyWithTheRemarkItWasPickedFor() throws Exception {
        // The post reply carries 345 as its Value. The upload that follows uses it both as its
        // first value and as the file name 345.pdf.
        school.putRecord("JPostDiaryStudentWise.json", "{\"ResponseCode\": \"OK\", \"Result\": \"Saved Scucessfully\", \"Value\": \"345\"}");
        Diary_assigner_Display_List students = diaryStudents();
        File pdf = new File(students.getCacheDir(), "magnet_kit.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n% magnet kit list\n%%EOF\n".getBytes(UTF_8));
        androidx.appcompat.app.AlertDialog remark = remarkDialog(students, 2);
        Intent chooser = attach(students, remark, AlertDialog.BUTTON_NEUTRAL);
        shadowOf(students).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        ((EditText) remark.findViewById(R.id.et_techerremark)).setText("Bring the magnet kit tomorrow.");
        remark.findViewById(R.id.btnSelected).performClick();
        // Each remark save reloads the student list, so the list request count rises by one per
        // save.
        idleUntil(() -> school.requests("JGetPDClassWiseDetails").size() == 2);
        assertEquals(Arrays.asList("345", "345.pdf"), school.requests("JDairyFileUpload").get(0).values.subList(0, 2));

        remark = remarkDialog(students, 0);
        ((EditText) remark.findViewById(R.id.et_techerremark)).setText("Well done in the quiz.");
        remark.findViewById(R.id.btnSelected).performClick();
        idleUntil(() -> school.requests("JGetPDClassWiseDetails").size() == 3);
        assertEquals("1024", new JSONObject(school.requests("JPostDiaryStudentWise").get(1).body).getString("StudentID"));
        // The second remark, for row 0 (student 1024), goes out without a file. The upload count
        // stays at one, so the file picked for row 2 was not carried over.
        assertEquals(1, school.requests("JDairyFileUpload").size());
    }

    @Test
    public void diaryLoadsTheSchoolPicked() {
        StaffTiles.open(StaffTiles.dashboard(school), "Diary", Diary_Assigner_Fragment.class);
        idleUntil(() -> popup() != null && popup().isShowing());
        View schools = popup().getContentView();
        pick(schools.findViewById(R.id.spnnr1), 3, 2);
        schools.findViewById(R.id.shw).performClick();
        idleUntil(() -> !school.requests("jgetStaffDiaryAssigner").isEmpty());
        // Picking position 2 sends 2 as the third value.
        assertEquals(Arrays.asList("2026", "207", "2"), school.requests("jgetStaffDiaryAssigner").get(0).values);
    }

    @Test
    public void diaryChooserClosedOffersNoClass() {
        Diary_Assigner_Fragment diary = StaffTiles.open(StaffTiles.dashboard(school), "Diary", Diary_Assigner_Fragment.class);
        idleUntil(() -> popup() != null && popup().isShowing());
        // Closing the school chooser with cross loads no diary data, so the class dropdown offers
        // no rows.
        popup().getContentView().findViewById(R.id.cross).performClick();
        diary.findViewById(R.id.btnLibLanguage).performClick();
        assertEquals(0, ((ListView) popup().getContentView().findViewById(R.id.list_PopUp)).getAdapter().getCount());
    }

    @Test
    public void diaryWithoutClassIsNotShown() {
        Diary_Assigner_Fragment diary = diary();
        diary.findViewById(R.id.btn_dsply).performClick();
        // Display without a class shows a toast and starts no screen.
        assertEquals("Please Select class first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(diary).getNextStartedActivity());
    }
}
