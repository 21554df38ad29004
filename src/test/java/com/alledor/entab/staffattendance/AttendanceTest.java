/*
 * Robolectric tests that drive the staff attendance screens against a stub school server and check
 * both what the screens show and what requests they send. Each test opens a screen from the
 * dashboard through StaffTiles, then waits with idleUntil because lists and alerts only appear
 * after the stubbed responses arrive. The test then checks views and the values or JSON bodies
 * that the server recorded. A test that needs a different answer calls putRecord before opening
 * the screen, because the screen asks for its data as it opens. Private helpers chain the user
 * steps: choosing a school, a class, drop-down items, a date or a location fix.
 */
package com.alledor.entab.staffattendance;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.alertText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.examattendance.AttendanceEntry;
import com.alledor.entab.new_dashboard.examattendance.ExamAttendanceActivity;
import com.alledor.entab.new_dashboard.examattendance.ExameAttandacelistActivity;
import com.alledor.entab.new_dashboard.examattendance.ExamplelistAdapter;
import com.alledor.entab.new_dashboard.holidayList.MyHolidayClass;
import com.alledor.entab.new_dashboard.markatt.MarkAttenance;
import com.alledor.entab.new_dashboard.markatt.MarkAttenanceHistory;
import com.alledor.entab.staff_module.attendance.AttendanceChecker;
import com.alledor.entab.staff_module.attendance.AttendanceRevise;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

/** The staff member's class attendance, own attendance, selfie attendance, exam attendance, holidays. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /**
     * JUnit creates a new test instance for each test, so every test gets its own stub server and
     * its own request log.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void holidayListShowsTheSchoolHolidays() {
        MyHolidayClass holidays = StaffTiles.open(StaffTiles.dashboard(school), "Holidays", MyHolidayClass.class);
        RecyclerView list = holidays.findViewById(R.id.gvfee);
        // The adapter is attached only once the holiday response has been handled, so reading it
        // any earlier would find null.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Rows are zero-based, so position 2 is the third holiday in the stub list.
        View diwali = row(list, 2);
        assertEquals("Diwali", text(diwali, R.id.list_row_timensyllabus_titlename));
        assertEquals("November", text(diwali, R.id.tt_mnth));
        assertEquals("8", text(diwali, R.id.tt_day));
        assertEquals("Sunday", text(diwali, R.id.day_txt));
        // These are the first two values the holiday request carried; the own-attendance test
        // expects the same leading value.
        assertEquals("58", school.requests("jpostHolidayList1").get(0).values.get(0));
        assertEquals("2026", school.requests("jpostHolidayList1").get(0).values.get(1));
    }

    @Test
    public void noHolidaysShowsTheEmptyImage() {
        // The empty list must be in place before the screen opens, or the default five holidays
        // would load instead.
        school.putRecord("jpostHolidayList1.json", "{\"Result\":\"OK\",\"HolidayList\":[]}");
        MyHolidayClass holidays = StaffTiles.open(StaffTiles.dashboard(school), "Holidays", MyHolidayClass.class);
        // An empty list shows the status message and hides the list; the test waits on the message
        // becoming visible.
        idleUntil(() -> holidays.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, holidays.findViewById(R.id.gvfee).getVisibility());
    }

    @Test
    public void aHolidayDatedBehindUtcIsListed() {
        // The timestamp carries a negative offset suffix, and the row must still show 8 November.
        school.putRecord("jpostHolidayList1.json", "{\"Result\":\"OK\",\"HolidayList\":[{\"CalendarDate\": \"/Date(1794119400000-0300)/\", \"CalendarRemarks\": \"Diwali\"}]}");
        MyHolidayClass holidays = StaffTiles.open(StaffTiles.dashboard(school), "Holidays", MyHolidayClass.class);
        RecyclerView list = holidays.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("November", text(row(list, 0), R.id.tt_mnth));
        assertEquals("8", text(row(list, 0), R.id.tt_day));
    }

    @Test
    public void ownAttendanceShowsTheMonthAndCounts() {
        AttendanceChecker att = StaffTiles.open(StaffTiles.dashboard(school), "My Attendance", AttendanceChecker.class);
        GridView calendar = att.findViewById(R.id.GcalenderView);
        idleUntil(() -> calendar.getAdapter() != null);
        // 7 weekday headers and five weeks
        assertEquals(42, calendar.getAdapter().getCount());
        // Positions 0 to 6 hold the weekday headers, so position 9 is the third cell of the first
        // week; day 1 falling there fixes the weekday the month starts on.
        View first = calendar.getAdapter().getView(9, null, calendar);
        assertEquals("1", text(first, R.id.calendar_day_gridcell));
        RecyclerView counts = att.findViewById(R.id.attendace_recy);
        View present = row(counts, 0);
        assertEquals("Present", text(present, R.id.t1));
        assertEquals("21", text(present, R.id.attcalender_totalpresent));
        // The staff attendance request leads with the same value as the holiday request.
        assertEquals("58", school.requests("jpostStaffAttEntry1").get(0).values.get(0));
        // the holiday link opens the holiday list
        att.findViewById(R.id.tvholiday).performClick();
        // Passes only if the tap started the holiday screen.
        StaffTiles.next(att, MyHolidayClass.class);
    }

    /** Opens class attendance, waits for the classes, picks VII-A and returns once its students are listed. */
    private AttendanceRevise openClass() {
        AttendanceRevise att = StaffTiles.open(StaffTiles.dashboard(school), "Student Attendance", AttendanceRevise.class);
        pickFirstSchool();
        att.findViewById(R.id.topLayout).performClick();
        ListView classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_PopUp);
        // The check also waits until the remark request has gone out, so the class pick happens
        // only after both loads have finished.
        idleUntil(() -> classes.getAdapter().getCount() == 2 && !school.requests("jpostAttRemark1").isEmpty());
        assertEquals("VII-A", classes.getAdapter().getItem(0));
        shadowOf(classes).performItemClick(0);
        // Choosing the class loads its students, and the server's remark text comes back as an
        // alert.
        assertEquals("Attendance Entry Not Done", StaffTiles.compatAlertText());
        return att;
    }

    @Test
    public void classAttendanceIsRevisedForADateAndAbsenteesGetAnSms() throws Exception {
        AttendanceRevise att = openClass();
        List<SchoolServer.Request> classLists = school.requests("jpostStaffClasssection");
        // The newest class-section request is checked, so any earlier request for the same list
        // does not count.
        assertEquals(Arrays.asList("58", "2026", "207", "1"), classLists.get(classLists.size() - 1).values);
        // a past weekday of this session
        Calendar day = Calendar.getInstance();
        // The loop steps back at least one day and skips Sundays, because a Sunday is refused with
        // "Its Sunday". For example, on a Monday the first step lands on Sunday and the loop goes
        // on to Saturday.
        do {
            day.add(Calendar.DAY_OF_MONTH, -1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        // Calendar months start at zero, hence the +1. Day 5 of month index 2 becomes "05-03-"
        // followed by the four-digit year.
        String picked = String.format(Locale.US, "%02d-%02d-%04d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR));
        att.findViewById(R.id.topLayout2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's student fetch and its alert run before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Attendance Entry Not Done", StaffTiles.compatAlertText());
        assertEquals(picked, text(att.getWindow().getDecorView(), R.id.at_Date));
        // The second student request is read because the first one went out when the class was
        // picked in openClass.
        JSONObject asked = new JSONObject(school.requests("jgetstudentforatt2").get(1).body);
        assertEquals(picked, asked.getString("Attdate"));
        assertEquals("7", asked.getString("ClassID"));
        assertEquals("1", asked.getString("SectionID"));

        View present = row(att.findViewById(R.id.showattandacestatus_recy), 0);
        assertEquals("Present", text(present, R.id.tvcaption));
        assertEquals("3", text(present, R.id.tv_cationvalue));
        RecyclerView students = att.findViewById(R.id.studdentList);
        assertEquals(4, students.getAdapter().getItemCount());
        View aarav = row(students, 0);
        assertEquals("1 # GV1024", text(aarav, R.id.RollNo));
        assertEquals("Aarav Sharma", text(aarav, R.id.Name));
        LinearLayout marks = aarav.findViewById(R.id.DynamicLayout);
        // Each row builds its mark buttons at run time; child 1 is "A", and tapping it opens the
        // remark popup.
        assertEquals("A", ((TextView) marks.getChildAt(1)).getText().toString());
        marks.getChildAt(1).performClick();
        View remark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) remark.findViewById(R.id.remark_edit)).setText("Fever");
        remark.findViewById(R.id.btn_Yes).performClick();

        att.findViewById(R.id.sms_area).performClick();
        assertEquals("Message Send Successfully", StaffTiles.compatAlertText());
        // The SMS body holds one entry per student: only the first, just marked absent, is flagged
        // true, and the second stays false.
        JSONArray sms = new JSONArray(school.requests("jSMSstudentattendance").get(0).body);
        assertEquals("true", sms.getJSONObject(0).getString("SMS"));
        assertEquals("false", sms.getJSONObject(1).getString("SMS"));

        att.findViewById(R.id.save_layout).performClick();
        assertEquals("Attendance Saved Successfully", StaffTiles.compatAlertText());
        JSONArray saved = new JSONArray(school.requests("jinsertstudentattendance1").get(0).body);
        assertEquals(4, saved.length());
        // The save body uses year-month-day order, while the screen shows day-month-year, so the
        // same date is formatted twice.
        String iso = String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(iso, saved.getJSONObject(0).getString("Attdate"));
        assertEquals("1024", saved.getJSONObject(0).getString("Studentid"));
        // Marking absent changed the first student's remark id to 2; the untouched second student
        // keeps id 1.
        assertEquals("2", saved.getJSONObject(0).getString("AttRemarkId"));
        assertEquals("Fever", saved.getJSONObject(0).getString("AttRemarks"));
        assertEquals("1", saved.getJSONObject(1).getString("AttRemarkId"));

    }

    @Test
    public void attendanceIsNotSavedBeforeAClassIsChosen() {
        AttendanceRevise att = StaffTiles.open(StaffTiles.dashboard(school), "Student Attendance", AttendanceRevise.class);
        // the staff member teaches in two schools: the school popup waits for a pick
        idleUntil(() -> StaffTiles.popup() != null && StaffTiles.popup().isShowing());
        // Because no school has been chosen, there is no class yet, and saving must stop at a
        // toast without sending any insert request.
        att.findViewById(R.id.save_layout).performClick();
        assertEquals("Please Select class", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jinsertstudentattendance1").isEmpty());
    }

    /** The staff member teaches in two schools: picks the first in the school popup and taps Show. */
    private static void pickFirstSchool() {
        // Wait for the latest popup to be the school popup, shown and holding the school spinner,
        // before reading it.
        idleUntil(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing() && shown.getContentView().findViewById(R.id.spnnr1) != null;
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Spinner schools = popup.findViewById(R.id.spnnr1);
        // Position 1 is the first school, so the three entries are the two schools plus one more
        // at position 0.
        idleUntil(() -> schools.getAdapter() != null && schools.getAdapter().getCount() == 3);
        // A spinner reports a new selection to its listener while it lays out, so it is given a
        // size and laid out first. Without this the pick could go unreported.
        schools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        schools.layout(0, 0, 1080, 120);
        schools.setSelection(1, false);
        // Runs the selection listener before Show is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        popup.findViewById(R.id.shw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item at position of a drop-down as a user does and waits for the next list it loads. */
    private static void choose(Spinner spinner, int position, Spinner next) {
        // Every drop-down in the exam path is expected to hold three entries, with position 1 the
        // item chosen.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1080, 120);
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // When a next drop-down is given, the selection is expected to load it; the last drop-down
        // passes null because nothing follows it.
        if (next != null) {
            idleUntil(() -> next.getAdapter() != null && next.getAdapter().getCount() == 3);
        }
    }

    @Test
    public void examAttendanceIsEnteredForClassExamAndSubject() throws Exception {
        ExamAttendanceActivity exam = StaffTiles.open(StaffTiles.dashboard(school), "Exam Attendance", ExamAttendanceActivity.class);
        Spinner classes = exam.findViewById(R.id.spinner_class);
        Spinner sections = exam.findViewById(R.id.spinner_section);
        Spinner exams = exam.findViewById(R.id.spinner_exam);
        Spinner groups = exam.findViewById(R.id.spinner_subjectGroup);
        Spinner subjects = exam.findViewById(R.id.spinner_subject);
        pickFirstSchool();
        choose(classes, 1, sections);
        choose(sections, 1, exams);
        assertEquals("Half Yearly Examination", exams.getAdapter().getItem(1));
        choose(exams, 1, groups);
        choose(groups, 1, subjects);
        assertEquals("Mathematics", subjects.getAdapter().getItem(1));
        choose(subjects, 1, null);
        // Choosing this option before searching is what makes the fetch carry IntSort "2" below.
        exam.findViewById(R.id.radioName).performClick();
        exam.findViewById(R.id.button_search).performClick();

        ExameAttandacelistActivity list = StaffTiles.next(exam, ExameAttandacelistActivity.class);
        RecyclerView students = list.findViewById(R.id.listNewArriawal);
        idleUntil(() -> students.getAdapter() != null);
        List<SchoolServer.Request> asked = school.requests("JExamAttDDL");
        JSONObject fetch = new JSONObject(asked.get(asked.size() - 1).body);
        assertEquals("FethExamAttendance", fetch.getString("Flag"));
        // The five ids are joined into one string, so a mismatch shows all of them at once.
        assertEquals("7/1/5/2/11", fetch.getString("ClassID") + "/" + fetch.getString("SectionID") + "/" + fetch.getString("ExamID")
                + "/" + fetch.getString("ExamSGID") + "/" + fetch.getString("ExamSBID"));
        assertEquals("2", fetch.getString("IntSort"));
        assertEquals("4", text(list.getWindow().getDecorView(), R.id.Student_p11));
        View aarav = row(students, 0);
        assertEquals("Aarav Sharma", text(aarav, R.id.StudentName));
        // The mark field starts with the value the adapter exposes as the maximum attendance mark,
        // 22 here.
        assertEquals("22", text(aarav, R.id.et_mark));
        EditText attended = aarav.findViewById(R.id.et_attandance);
        // The field is focused before the text is set, as it would be when a user types into it.
        attended.requestFocus();
        attended.setText("19");

        list.findViewById(R.id.btnsave).performClick();
        assertEquals("Attendance Saved Successfully", StaffTiles.compatAlertText());
        JSONArray saved = new JSONArray(school.requests("JExamMarkAttSave").get(0).body);
        assertEquals(4, saved.length());
        assertEquals("1024", saved.getJSONObject(0).getString("StudentID"));
        assertEquals("19", saved.getJSONObject(0).getString("AttMark"));
        assertEquals("11", saved.getJSONObject(0).getString("ExamSBID"));
        // The third student was not edited, so the saved value is the one the server sent.
        assertEquals("20", saved.getJSONObject(2).getString("AttMark"));
    }

    @Test
    public void examAttendanceNeedsAClass() {
        ExamAttendanceActivity exam = StaffTiles.open(StaffTiles.dashboard(school), "Exam Attendance", ExamAttendanceActivity.class);
        exam.findViewById(R.id.button_search).performClick();
        assertEquals("Please select Class", alertText());
        // The search must stop at the alert and must not start the list screen.
        assertNull(shadowOf(exam).getNextStartedActivity());
    }

    /** VII-A's Half Yearly Mathematics attendance as the exam attendance search opens it. */
    private ExameAttandacelistActivity examList() {
        // The dashboard is opened first, as on the real path, before the list screen is built
        // straight from an intent.
        StaffTiles.dashboard(school);
        // These extras carry the ids the search test saw in the fetch: class 7, section 1, exam 5,
        // group 2, subject 11 and sort 2.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), ExameAttandacelistActivity.class).putExtra("classID", "7")
                .putExtra("sectionID", "1").putExtra("examID", "5").putExtra("subjectGrpID", "2").putExtra("subID", "11")
                .putExtra("sortID", "2").putExtra("T", "N").putExtra("school_id", "1");
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // fetch starts at once.
        return Robolectric.buildActivity(ExameAttandacelistActivity.class, search).setup().get();
    }

    @Test
    public void examAttendanceWithNoStudentsSavesNothing() {
        // This overrides only the fetch flag of this endpoint, with an empty list that is still
        // marked editable.
        school.putRecord("JExamAttDDL/Flag=FethExamAttendance.json", "{\"ResponseCode\": \"OK\", \"IsEditable\": \"Y\", \"LstAttendance\": []}");
        ExameAttandacelistActivity list = examList();
        idleUntil(() -> !school.requests("JExamAttDDL").isEmpty());
        list.findViewById(R.id.btnsave).performClick();
        // With no students there is nothing to save, so no save request may be recorded.
        assertTrue(school.requests("JExamMarkAttSave").isEmpty());
    }

    @Test
    public void marksTypedAfterScrollingStayWithTheirStudent() {
        RecyclerView students = examList().findViewById(R.id.listNewArriawal);
        idleUntil(() -> students.getAdapter() != null);
        // Row 0 has already been laid out by the default layout, which gives one row's height.
        int height = row(students, 0).getHeight();
        // one row on screen and no spare views, so scrolling rebinds the row views of students scrolled past
        students.setItemViewCacheSize(0);
        // The list is sized to exactly one row, so only one row view is on screen at a time.
        students.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        students.layout(0, 0, 1080, height);
        // Two scrolls of one row height each bring student 2, the third, onto the screen inside a
        // rebound row view.
        students.scrollBy(0, height);
        students.scrollBy(0, height);
        EditText marks = students.getLayoutManager().findViewByPosition(2).findViewById(R.id.et_mark);
        marks.requestFocus();
        marks.setText("12");
        // Only entry 2 may change to 12, and the others keep 22; a stale binding would write the
        // mark to another student.
        List<AttendanceEntry> entries = ((ExamplelistAdapter) students.getAdapter()).getDataList();
        assertEquals(Arrays.asList("22", "22", "12", "22"), Arrays.asList(entries.get(0).getMaxAttMark(), entries.get(1).getMaxAttMark(),
                entries.get(2).getMaxAttMark(), entries.get(3).getMaxAttMark()));
    }

    /** Grants what the staff member allows and gives the platform a GPS fix at the school. */
    private static void atSchool() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted too, because the selfie step starts the camera.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.559);
        fix.setLongitude(73.7868);
        // The fix carries the current time, so it reads as a fresh last-known location.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void ownAttendanceIsMarkedWithLocationAndSelfie() throws Exception {
        atSchool();
        MarkAttenance mark = StaffTiles.open(StaffTiles.dashboard(school), "Mark Attendance", MarkAttenance.class);
        RecyclerView today = mark.findViewById(R.id.leaverecyclerView);
        idleUntil(() -> today.getAdapter() != null);
        // The first entry of today's list shows a check-in, and the submit button offers Check
        // Out.
        assertEquals("Check In", text(row(today, 0), R.id.tvStaffMarkAttdStatus));
        assertEquals("Check Out", text(mark.getWindow().getDecorView(), R.id.btnCSStaffMarkAttdSubmit));

        // the camera returns a picture into the place the app gave it
        mark.findViewById(R.id.btn_takephot).performClick();
        Intent camera = shadowOf(mark).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names where the photo should be written, and the screen later reads
        // the picture back from there.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Reads of that uri now return a small real JPEG, so the screen decodes a valid image.
        shadowOf(mark.getContentResolver()).registerInputStreamSupplier(shot, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result data is null because the photo is delivered through the uri, not through the
        // intent.
        shadowOf(mark).receiveResult(camera, Activity.RESULT_OK, null);
        // the cropper opens on it; the user taps Crop
        Intent cropping = shadowOf(mark).getNextStartedActivity();
        // The cropper is built from the intent the screen started; button1 is its Crop action.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        // The cropper's own result code and intent are handed back to the marking screen.
        shadowOf(mark).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        mark.findViewById(R.id.btnCSStaffMarkAttdSubmit).performClick();
        // Marking is treated as finished once the photo upload request has arrived.
        idleUntil(() -> !school.requests("jStaffLivePhotoupload").isEmpty());
        // The location endpoint serves more than one purpose; only the request that carries
        // PostLocationTrace is the attendance mark.
        SchoolServer.Request marked = school.requests("jGetLocationDetails").stream()
                .filter(r -> r.values.contains("PostLocationTrace")).findFirst().get();
        // The first value 207 matches the third value of the class-section request.
        assertEquals("207", marked.values.get(0));
        JSONObject sent = new JSONObject(marked.body);
        assertEquals("18.559", sent.getString("Lat"));
        assertEquals("73.7868", sent.getString("Long"));
        assertEquals("1", sent.getString("SchoolId"));
        assertEquals("2026", sent.getString("AcaStart"));
        String photo = school.requests("jStaffLivePhotoupload").get(0).values.get(0);
        // The photo name is 207, an underscore, twelve digits and .jpg.
        assertTrue(photo, photo.matches("207_\\d{12}\\.jpg"));
        assertTrue(school.requests("jStaffLivePhotoupload").get(0).body.length() > 0);
        // Waits for the upload toast, then confirms that the attendance toast was shown at some
        // point before it.
        idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("Attendance marked successfully"));

        // the history screen lists the earlier days
        mark.findViewById(R.id.icon).performClick();
        MarkAttenanceHistory history = StaffTiles.next(mark, MarkAttenanceHistory.class);
        RecyclerView days = history.findViewById(R.id.leaverecyclerView);
        idleUntil(() -> days.getAdapter() != null);
        assertEquals(3, days.getAdapter().getItemCount());
        // Rows are zero-based, so this checks the date of the third history day.
        assertEquals("15-12-2026", text(row(days, 2), R.id.tvStaffMarkAttdDate));
    }

    @Test
    public void uncroppedSelfieIsUploadedUnderTheMarkedName() throws Exception {
        atSchool();
        MarkAttenance mark = StaffTiles.open(StaffTiles.dashboard(school), "Mark Attendance", MarkAttenance.class);
        idleUntil(() -> ((RecyclerView) mark.findViewById(R.id.leaverecyclerView)).getAdapter() != null);
        mark.findViewById(R.id.btn_takephot).performClick();
        Intent camera = shadowOf(mark).getNextStartedActivity();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(mark.getContentResolver()).registerInputStreamSupplier(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(mark).receiveResult(camera, Activity.RESULT_OK, null);
        // the user backs out of the cropper and submits the photo as taken
        shadowOf(mark).receiveResult(shadowOf(mark).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        mark.findViewById(R.id.btnCSStaffMarkAttdSubmit).performClick();
        idleUntil(() -> !school.requests("jStaffLivePhotoupload").isEmpty());
        SchoolServer.Request marked = school.requests("jGetLocationDetails").stream()
                .filter(r -> r.values.contains("PostLocationTrace")).findFirst().get();
        // The name given in the attendance post must equal the name used for the upload.
        assertEquals(new JSONObject(marked.body).getString("MediaFile"), school.requests("jStaffLivePhotoupload").get(0).values.get(0));
    }

    @Test
    public void attendanceNeedsASelfie() {
        atSchool();
        MarkAttenance mark = StaffTiles.open(StaffTiles.dashboard(school), "Mark Attendance", MarkAttenance.class);
        mark.findViewById(R.id.btnCSStaffMarkAttdSubmit).performClick();
        assertEquals("Please Click a Photo", alertText());
        // Without a photo, no attendance post may be sent.
        assertTrue(school.requests("jGetLocationDetails").stream().noneMatch(r -> r.values.contains("PostLocationTrace")));
    }

    @Test
    public void ownAttendanceDayWithoutAMessageCanBeTapped() {
        // The first row is an empty object, and each Cal value splits on "^". Cal2 has an empty
        // part after its second "^", while Cal3 ends in "Absent".
        school.putRecord("jpostStaffAttEntry1/58.json", "{\"StaffAttDts\": [{}, {\"Cal1\": \"\", \"Cal2\": \"1^#43A047^\","
                + " \"Cal3\": \"2^#F44336^Absent\", \"Cal4\": \"3\", \"Cal5\": \"4\", \"Cal6\": \"5\", \"Cal7\": \"6\"}], \"AttCounts\": []}");
        AttendanceChecker att = StaffTiles.open(StaffTiles.dashboard(school), "My Attendance", AttendanceChecker.class);
        GridView calendar = att.findViewById(R.id.GcalenderView);
        idleUntil(() -> calendar.getAdapter() != null);
        // Since position 9 yields "Absent", it is Cal3's cell, which makes position 8 Cal2's cell
        // with an empty message. Tapping it must not stop the second tap.
        calendar.getAdapter().getView(8, null, calendar).findViewById(R.id.calendar_day_gridcell).performClick();
        calendar.getAdapter().getView(9, null, calendar).findViewById(R.id.calendar_day_gridcell).performClick();
        assertEquals("Absent", alertText());
    }

    @Test
    public void monthArrowsWorkAgainAfterAFailedLoad() {
        AttendanceChecker att = StaffTiles.open(StaffTiles.dashboard(school), "My Attendance", AttendanceChecker.class);
        idleUntil(() -> ((GridView) att.findViewById(R.id.GcalenderView)).getAdapter() != null);
        TextView shown = att.findViewById(R.id.currentMonth);
        // Stopping the server makes the next month's load fail.
        school.server().stop();
        att.findViewById(R.id.nextMonth).performClick();
        String next = shown.getText().toString();
        // The wait lasts until the progress dialog of the failed load has closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        att.findViewById(R.id.nextMonth).performClick();
        // A second tap must still move the month, which shows the failed load left the arrows
        // working.
        assertNotEquals(next, shown.getText().toString());
    }

    /** Picks day in the date picker of class attendance as the user does. */
    private static void pickDay(AttendanceRevise att, Calendar day) {
        att.findViewById(R.id.topLayout2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar lastSunday() {
        // The date always goes back at least one day, so on a Sunday this gives the Sunday a week
        // earlier.
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, -1);
        } while (day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        return day;
    }

    @Test
    public void aSundayIsFreeInAnyLanguage() {
        AttendanceRevise att = openClass();
        int asked = school.requests("jgetstudentforatt2").size();
        Locale before = Locale.getDefault();
        // The default locale is shared by the whole process, so it is restored in finally to keep
        // it from leaking into later tests.
        Locale.setDefault(Locale.FRANCE);
        try {
            pickDay(att, lastSunday());
        } finally {
            Locale.setDefault(before);
        }
        // The Sunday must be refused under French day names too.
        assertEquals("Its Sunday", StaffTiles.compatAlertText());
        // An unchanged count means no student list was asked for the Sunday.
        assertEquals(asked, school.requests("jgetstudentforatt2").size());
    }

    @Test
    public void aClassOfTwoIsListedAfterASunday() {
        // This overrides only class 7, with two students instead of four.
        school.putRecord("jgetstudentforatt2/ClassID=7.json", "{\"Result\": \"OK\", \"lstCounts\": [], \"StudList\": ["
                + "{\"Slno\": \"1\", \"StudentID\": 1024, \"AdmissionNo\": \"GV1024\", \"ClassRollNo\": \"1\", \"StudentName\": \"Aarav Sharma\", \"AttRemarks\": 1, \"AttRemarktype\": \"P\", \"Remarks\": \"Attendance Entry Not Done\"},"
                + "{\"Slno\": \"2\", \"StudentID\": 1031, \"AdmissionNo\": \"GV1031\", \"ClassRollNo\": \"2\", \"StudentName\": \"Diya Kapoor\", \"AttRemarks\": 1, \"AttRemarktype\": \"P\", \"Remarks\": \"Attendance Entry Not Done\"}]}");
        AttendanceRevise att = openClass();
        Calendar sunday = lastSunday();
        pickDay(att, sunday);
        assertEquals("Its Sunday", StaffTiles.compatAlertText());
        // One day before a Sunday is a Saturday, a weekday this screen accepts.
        sunday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(att, sunday);
        assertEquals("Attendance Entry Not Done", StaffTiles.compatAlertText());
        RecyclerView students = att.findViewById(R.id.studdentList);
        assertEquals(View.VISIBLE, students.getVisibility());
        assertEquals(2, students.getAdapter().getItemCount());
    }

    @Test
    public void aStudentMarkedOnLeaveTwiceStaysTickedForSms() throws Exception {
        AttendanceRevise att = openClass();
        RecyclerView students = att.findViewById(R.id.studdentList);
        for (int tap = 0; tap < 2; tap++) {
            // The row is looked up again on each pass because the first tap can rebind the list
            // and replace its views.
            LinearLayout marks = row(students, 0).findViewById(R.id.DynamicLayout);
            assertEquals("L", ((TextView) marks.getChildAt(3)).getText().toString());
            marks.getChildAt(3).performClick();
            // Confirming leave a second time must not undo the SMS tick.
            StaffTiles.popup().getContentView().findViewById(R.id.btn_Yes).performClick();
            // One second of looper time lets any delayed work from the confirm run before the next
            // tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        att.findViewById(R.id.sms_area).performClick();
        assertEquals("Message Send Successfully", StaffTiles.compatAlertText());
        JSONArray sms = new JSONArray(school.requests("jSMSstudentattendance").get(0).body);
        assertEquals("true", sms.getJSONObject(0).getString("SMS"));
    }
}
