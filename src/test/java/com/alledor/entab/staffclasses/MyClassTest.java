/*
 * Tests the My Class and Subject Class screens against the school server. Each opens from a
 * dashboard tile, lists class rows from jEmpClassTimeTable, and leads on to students, a message to
 * all, an assignment or a photo change. shown is also used by the other test classes: it waits for
 * a list to have items, then lays it out large enough that its rows exist as child views. Tests
 * check both what is displayed and the values each request carried. Some replace server records
 * with putRecord before opening a screen, so that empty or incomplete rows are exercised.
 */
package com.alledor.entab.staffclasses;

import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.assignment.Assignmenttype;
import com.alledor.entab.new_dashboard.myclass.ChangePick;
import com.alledor.entab.new_dashboard.myclass.MyClassMain;
import com.alledor.entab.new_dashboard.myclass.MyClassSubject;
import com.alledor.entab.new_dashboard.myclass.StudentDetails;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff member's own and subject classes, their students, messages and assignments. */
@RunWith(RobolectricTestRunner.class)
public class MyClassTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Robolectric does no layout by itself, so without the measure and layout calls the
     * RecyclerView would have no row views to read. The 40000-pixel height leaves room for every
     * row in these short lists, so getChildCount matches the number of items.
     */
    static RecyclerView shown(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Waits first because the adapter is filled only after the server reply; laying out an
        // empty list would create no rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    @Test
    public void myClassShowsStudentsAndWritesToAll() {
        MyClassMain classes = StaffTiles.open(StaffTiles.dashboard(school), "My Class", MyClassMain.class);
        RecyclerView rows = shown(classes, R.id.gvfee);
        // The timetable request carries 58, 2026 and C, while the Subject Class test expects S in
        // the third place.
        assertEquals(Arrays.asList("58", "2026", "C"), school.requests("jEmpClassTimeTable").get(0).values);
        assertEquals(2, rows.getChildCount());
        assertEquals("VII-A", text(rows.getChildAt(0), R.id.section_class));
        assertEquals("Moral Science", text(rows.getChildAt(1), R.id.name_student));
        assertEquals("3", text(rows.getChildAt(0), R.id.image_header));

        rows.getChildAt(0).findViewById(R.id.student_but).performClick();
        StudentDetails students = StaffTiles.next(classes, StudentDetails.class);
        RecyclerView names = shown(students, R.id.gvfee);
        // The student list request carries the first row's class 7 and section 1 among its values.
        assertEquals(Arrays.asList("58", "0", "7", "1", "2026"), school.requests("jpostStudentList").get(0).values);
        assertEquals(3, names.getChildCount());
        assertEquals("Aarav Sharma", text(names.getChildAt(0), R.id.name_student));

        rows.getChildAt(0).findViewById(R.id.sndtoall).performClick();
        // The compose screen starts only after more work on the looper, hence waiting for a
        // started activity before reading it.
        idleUntil(() -> shadowOf(classes).peekNextStartedActivity() != null);
        Intent write = shadowOf(classes).getNextStartedActivity();
        assertEquals(ComposeMail_S.class.getName(), write.getComponent().getClassName());
        // Writing to all fetches the class's students again, so a second jpostStudentList request
        // is expected.
        assertEquals(2, school.requests("jpostStudentList").size());
        // Runs the compose screen through its whole lifecycle with that intent, showing it opens
        // and closes without error.
        Robolectric.buildActivity(ComposeMail_S.class, write).setup().pause().stop().destroy();
    }

    @Test
    public void classWithoutRecordsShowsTheEmptyImage() {
        // A single row whose SubjectName is No Record Found stands for an empty timetable; the
        // screen should show the status message and set no adapter.
        school.putRecord("jEmpClassTimeTable/58/2026/C.json", "[{\"ClassSection\":\"\",\"SubjectName\":\"No Record Found\","
                + "\"TotalStudents\":\"0\",\"ClassID\":\"0\",\"SectionID\":\"0\"}]");
        MyClassMain classes = StaffTiles.open(StaffTiles.dashboard(school), "My Class", MyClassMain.class);
        idleUntil(() -> classes.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) classes.findViewById(R.id.gvfee)).getAdapter());
    }

    @Test
    public void classRowMissingAKeyIsLeftOut() {
        // The second row lacks TotalStudents, and both screens are expected to drop it and list
        // only the first.
        String rows = "[{\"ClassSection\":\"VII-A\",\"SubjectName\":\"Science\",\"TotalStudents\":\"3\",\"ClassID\":\"7\",\"SectionID\":\"1\"},"
                + "{\"ClassSection\":\"VIII-B\",\"SubjectName\":\"Science\",\"ClassID\":\"8\",\"SectionID\":\"2\"}]";
        school.putRecord("jEmpClassTimeTable/58/2026/C.json", rows);
        // Both the C and S records are replaced because My Class and Subject Class ask for
        // different ones.
        school.putRecord("jEmpClassTimeTable/58/2026/S.json", rows);
        Activity dashboard = StaffTiles.dashboard(school);
        assertEquals(1, shown(StaffTiles.open(dashboard, "My Class", MyClassMain.class), R.id.gvfee).getChildCount());
        assertEquals(1, shown(StaffTiles.open(dashboard, "Subject Class", MyClassSubject.class), R.id.gvfee).getChildCount());
    }

    @Test
    public void searchingStudentsOfflineDoesNotCrash() {
        MyClassMain classes = StaffTiles.open(StaffTiles.dashboard(school), "My Class", MyClassMain.class);
        View row = shown(classes, R.id.gvfee).getChildAt(0);
        // Clearing the active network after the class list has loaded makes the search run
        // offline.
        shadowOf((ConnectivityManager) classes.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.student_but).performClick();
        StudentDetails students = StaffTiles.next(classes, StudentDetails.class);
        ((EditText) students.findViewById(R.id.edittextsearch)).setText("Aarav");
        students.findViewById(R.id.donesearch).performClick();
        // The search box is expected to be emptied rather than the screen failing.
        assertEquals("", ((EditText) students.findViewById(R.id.edittextsearch)).getText().toString());
    }

    @Test
    public void subjectClassOpensTheAssignmentForItsClass() {
        MyClassSubject classes = StaffTiles.open(StaffTiles.dashboard(school), "Subject Class", MyClassSubject.class);
        RecyclerView rows = shown(classes, R.id.gvfee);
        assertEquals("S", school.requests("jEmpClassTimeTable").get(0).values.get(2));
        assertEquals("VIII-B", text(rows.getChildAt(1), R.id.section_class));
        // The second row's send button is refused with a toast, while the first row's opens
        // Assignmenttype labelled with its class, section and subject.
        rows.getChildAt(1).findViewById(R.id.send_but).performClick();
        assertEquals("You don't have permission to access this.", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).findViewById(R.id.send_but).performClick();
        Assignmenttype create = StaffTiles.next(classes, Assignmenttype.class);
        assertEquals("VII-A - Science", ((TextView) create.findViewById(R.id.section_class)).getText().toString());
    }
    @Test
    public void studentPhotoIsChangedFromTheClassList() throws Exception {
        MyClassMain classes = StaffTiles.open(StaffTiles.dashboard(school), "My Class", MyClassMain.class);
        shown(classes, R.id.gvfee).getChildAt(0).findViewById(R.id.student_but).performClick();
        StudentDetails students = StaffTiles.next(classes, StudentDetails.class);
        View photo = shown(students, R.id.gvfee).getChildAt(0).findViewById(R.id.image_header);
        // A bare ACTION_DOWN on the photo is enough to open ChangePick for that student.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ChangePick change = StaffTiles.next(students, ChangePick.class);
        assertEquals("1024", change.getIntent().getStringExtra("StudentIdPic"));
        change.findViewById(R.id.image_upload).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(change).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        File picture = new File(change.getFilesDir(), "aarav.jpg");
        // A real image file is copied into app storage so the crop screen has a picture it can
        // read.
        Files.copy(Paths.get("stubs/server/data/studentphoto/s1024.jpg"), picture.toPath());
        // Hands the picked file back as the chooser's result, which in turn starts the crop
        // activity.
        shadowOf(change).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadowOf(change).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        // The crop screen's result code and intent are passed back to ChangePick as if returning
        // from it.
        shadowOf(change).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload completes asynchronously, so the test waits for both the request and the
        // toast.
        idleUntil(() -> !school.requests("jStudentPhotoupload").isEmpty() && ShadowToast.getLatestToast() != null);
        // The uploaded name is expected as S1024.jpg, built from the student id rather than from
        // the picked file's name.
        assertEquals("S1024.jpg", school.requests("jStudentPhotoupload").get(0).values.get(0));
        assertEquals("Photo uploaded successfully", ShadowToast.getTextOfLatestToast());
    }
}
