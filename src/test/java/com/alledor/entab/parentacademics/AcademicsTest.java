/*
 * Covers the academic screens a parent opens from dashboard tiles or by voice: report cards and
 * marks, exam schedule, syllabus, time table, teachers and messaging, question papers and lesson
 * plans. Each test reaches its screen through open(), which checks the started intent's target
 * class, then waits for the stub's data and asserts both the request values and the row texts.
 * Empty and failing cases swap or remove a stub record before the screen is built. The h1600dp
 * qualifier gives a tall screen, so the ListView and RecyclerView children read by index all
 * exist; only rows on screen have child views.
 */
package com.alledor.entab.parentacademics;

import static com.alledor.entab.parentacademics.HomeworkTest.text;
import static com.alledor.entab.parentcomm.ParentDashboard.latestWindow;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.parent.parentActivities.ExamReport_Tab;
import com.alledor.entab.parentcomm.ParentDashboard;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.ExamActivity;
import com.alledor.entab.ui.LessionPlanning;
import com.alledor.entab.ui.LessionPlanningDetails;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.ExamSchedule;
import com.alledor.entab.ui.fragment.MyClassTeacher;
import com.alledor.entab.ui.fragment.MySubjectTeacher;
import com.alledor.entab.ui.fragment.MyTeacherTabs;
import com.alledor.entab.ui.fragment.QuestionBank;
import com.alledor.entab.ui.fragment.SyllabusFragment;
import com.alledor.entab.ui.fragment.TimeTableFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Report cards and marks, exam schedule, syllabus, time table, teachers, question papers, lesson plans. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AcademicsTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Opens a dashboard tile by its label, fails unless the intent targets the expected class, and
     * returns that screen built from the intent. The type parameter lets each test get its
     * concrete activity class without casting.
     */
    private <T extends Activity> T open(String tile, Class<T> screen) {
        Intent opened = openTile(school, tile);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    /**
     * Waits for an adapter and at least one child view before returning the list, because callers
     * read rows with getChildAt straight away. An adapter count alone does not mean the rows have
     * been laid out.
     */
    private static ListView filled(Activity screen, int id) {
        ListView list = screen.findViewById(id);
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void reportCardDownloadsAndMarksOfAnExamShow() {
        ExamReport_Tab screen = open("Report Card", ExamReport_Tab.class);
        ListView exams = filled(screen, R.id.gvfee);
        assertEquals("Term 1 Examination", text(exams.getChildAt(0), R.id.btExamName));
        assertEquals("Half Yearly Examination", text(exams.getChildAt(1), R.id.btExamName));

        // The second exam's PDF button gives the not-published toast at once, with no wait, so no
        // download is started for it.
        exams.getChildAt(1).findViewById(R.id.btPDFPath).performClick();
        assertEquals("The Half Yearly report card is not published yet.", ShadowToast.getTextOfLatestToast());
        // External storage is reported as mounted only from this point, before the Term 1
        // download. The not-published check above therefore did not depend on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        exams.getChildAt(0).findViewById(R.id.btPDFPath).performClick();
        // Both the viewer intent and the viewed-report request must have happened. Waiting for
        // only one could read the other before it exists.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null && !school.requests("jgetexamnameViewed").isEmpty());
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        // server().requests() holds every request the stub received, so the PDF fetch is found by
        // its path ending rather than through a named request list.
        assertTrue(school.server().requests().stream().anyMatch(r -> r.path.endsWith("/ExamPDF/RC_1024_Term1.pdf")));
        // 11 is the Term 1 exam, the same number as in the record path
        // jExamMarksDisplay/1024/11.json used further down for Term 1's marks.
        assertEquals(Arrays.asList("1024", "11", "2026", "3101"), school.requests("jgetexamnameViewed").get(0).values.subList(0, 4));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Marks Details", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // Exactly one marks request is made when the page appears. The exam chosen from the picker
        // below makes the second, which is read with get(1).
        idleUntil(() -> school.requests("jExamMarksDisplay").size() == 1);
        idleUntil(() -> screen.findViewById(R.id.topLayout) != null);
        // topLayout opens a popup list of the two exams. Picking index 1, Half Yearly, sends a
        // marks request whose second value is 12 and puts the exam name in the header.
        screen.findViewById(R.id.topLayout).performClick();
        ListView picker = latestWindow().findViewById(R.id.list_PopUp);
        idleUntil(() -> picker.getChildCount() == 2);
        picker.performItemClick(picker.getChildAt(1), 1, 1);
        ListView marks = filled(screen, R.id.mListView);
        assertEquals(Arrays.asList("1024", "12", "2026"), school.requests("jExamMarksDisplay").get(1).values.subList(0, 3));
        assertEquals("Half Yearly Examination", text(screen.getWindow().getDecorView(), R.id.at_class_section));
        assertEquals("English", text(marks.getChildAt(0), R.id.subject));
        assertEquals("72", text(marks.getChildAt(0), R.id.marks));
        // Seven subjects come back for Half Yearly, counted on the adapter because only the first
        // row's views are read.
        assertEquals(7, marks.getAdapter().getCount());

        // Term 1's marks are not entered yet: Half Yearly's rows go and the empty image shows.
        school.putRecord("jExamMarksDisplay/1024/11.json", "{\"ExamName\":[],\"lstExamSummary\":[]}");
        screen.findViewById(R.id.topLayout).performClick();
        ListView again = latestWindow().findViewById(R.id.list_PopUp);
        idleUntil(() -> again.getChildCount() == 2);
        // Choosing Term 1 again loads the empty record. The wait on a count of 0 proves the Half
        // Yearly rows are cleared, not kept.
        again.performItemClick(again.getChildAt(0), 0, 0);
        idleUntil(() -> marks.getAdapter().getCount() == 0);
        // The notice is looked up from topLayout's parent, so the one checked is on the marks
        // page.
        assertEquals(View.VISIBLE, ((View) screen.findViewById(R.id.topLayout).getParent()).findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void spokenExamReportOpensTheExamList() {
        Activity main = ParentDashboard.dashboard(school);
        // RECORD_AUDIO is granted before the mic tap, so the tap starts speech recognition
        // directly and that intent is the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.search_voice).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        // The recognized phrase is handed back as the only EXTRA_RESULTS entry. "open exam report"
        // opens ExamActivity, not the report-card tabs.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("open exam report"))));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), opened.getComponent().getClassName());
        ExamActivity screen = Robolectric.buildActivity(ExamActivity.class, opened).setup().get();
        ListView exams = filled(screen, R.id.gvfee);
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jgetexamname").get(0).values.subList(0, 2));
        assertEquals("Term 1 Examination", text(exams.getChildAt(0), R.id.btExamName));
        assertEquals("Half Yearly Examination", text(exams.getChildAt(1), R.id.btExamName));
    }

    @Test
    public void examScheduleListsPapersByExam() {
        ExamSchedule screen = open("Exam Schedule", ExamSchedule.class);
        ListView list = filled(screen, R.id.lst_vw_);
        // jExamSchedule gets exactly three values: 1024, the year and 1.
        assertEquals(Arrays.asList("1024", "2026", "1"), school.requests("jExamSchedule").get(0).values);
        assertEquals("Periodic Test 3", text(list.getChildAt(0), R.id.ttl));
        assertEquals("Mathematics", text(list.getChildAt(0), R.id.sbjct));
        assertEquals("11/01/2027", text(list.getChildAt(0), R.id.date));
        assertEquals("Note : Chapters 8 to 10", text(list.getChildAt(0), R.id.note));
        // The second row hides its title, so rows under the same exam show the title only once, at
        // the first row.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ttl).getVisibility());
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void noExamScheduleShowsTheEmptyImage() {
        // An empty JSON array gives the empty state: the list is GONE and the status message is
        // shown.
        school.putRecord("jExamSchedule.json", "[]");
        ExamSchedule screen = open("Exam Schedule", ExamSchedule.class);
        idleUntil(() -> screen.findViewById(R.id.lst_vw_).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void examScheduleClosedWhileLoadingLeavesNoDialog() {
        Intent tile = openTile(school, "Exam Schedule");
        // The paused executor keeps the loading task from running, so the screen is destroyed
        // while its progress dialog is up. That dialog must not still be showing afterwards.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Robolectric.buildActivity(ExamSchedule.class, tile).setup().pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void syllabusListsFilesAndOpensOne() {
        SyllabusFragment screen = open("Syllabus", SyllabusFragment.class);
        ListView list = filled(screen, R.id.mListIndex);
        // Syllabus and time table share jgetsyllabustt with the same first three values. Only the
        // last value differs: S here, T for the time table.
        assertEquals(Arrays.asList("3101", "2026", "1024", "S"), school.requests("jgetsyllabustt").get(0).values);
        assertEquals("Syllabus class VII, Term 1", text(list.getChildAt(0), R.id.list_row_timensyllabus_titlename));
        assertEquals("Apr", text(list.getChildAt(0), R.id.tt_mnth));
        assertEquals("Syllabus class VII, Term 2", text(list.getChildAt(1), R.id.list_row_timensyllabus_titlename));
        // The second row's first file link fetches the PDF and then starts a viewer, so both the
        // intent and the server request are checked.
        list.getChildAt(1).findViewById(R.id.list_row_timensyllabus_path1).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(school.server().requests().stream().anyMatch(r -> r.path.endsWith("/Syllabus/Syllabus_VII_Term2.pdf")));
    }

    @Test
    public void syllabusAddedSinceTheLastLoginIsMarkedNew() {
        // One row with empty file paths and an EntryDate in the server's /Date(...)/ form. The
        // test expects that entry to count as added since the last login.
        school.putRecord("jgetsyllabustt/3101/2026/1024/S.json", "[{\"ID\":\"23\",\"Title\":\"Syllabus class VII, Term 2 (revised)\","
                + "\"Vdate\":\"20/12/2026\",\"EntryDate\":\"/Date(1797748200000+0530)/\",\"FilePath\":\"\",\"FilePath2\":\"\",\"FilePath3\":\"\"}]");
        ListView list = filled(open("Syllabus", SyllabusFragment.class), R.id.mListIndex);
        View mark = list.getChildAt(0).findViewById(R.id.assigntype);
        // The new marker is shown with a plain colour background.
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(mark.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void timeTableListsTheClassTimeTables() {
        TimeTableFragment screen = open("Time Table", TimeTableFragment.class);
        ListView list = filled(screen, R.id.mListIndex);
        assertEquals(Arrays.asList("3101", "2026", "1024", "T"), school.requests("jgetsyllabustt").get(0).values);
        assertEquals("Time table VII-A", text(list.getChildAt(0), R.id.list_row_timensyllabus_titlename));
        assertEquals("2", text(list.getChildAt(1), R.id.tt_day));
    }

    @Test
    public void noTimeTableShowsTheEmptyImage() {
        // The time table uses the same empty-state handling as the syllabus list, here for an
        // empty T record.
        school.putRecord("jgetsyllabustt/3101/2026/1024/T.json", "[]");
        TimeTableFragment screen = open("Time Table", TimeTableFragment.class);
        idleUntil(() -> screen.findViewById(R.id.mListIndex).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void teachersListAndWritingToTheClassTeacher() {
        MyTeacherTabs screen = open("My Teachers", MyTeacherTabs.class);
        // Both teacher fragments live in the activity's fragment manager. Class teachers are on
        // the first page, so they are waited on by two laid-out children.
        RecyclerView classTeachers = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyClassTeacher).findFirst().get().getView().findViewById(R.id.gvfee);
        idleUntil(() -> classTeachers.getAdapter() != null && classTeachers.getChildCount() == 2);
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jgetStuClassTeacher").get(0).values);
        assertEquals("Meera Iyer", text(classTeachers.getChildAt(0), R.id.name_student));
        assertEquals("Anil Deshmukh", text(classTeachers.getChildAt(1), R.id.name_student));
        RecyclerView subjectTeachers = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MySubjectTeacher).findFirst().get().getView().findViewById(R.id.gvfee);
        // Subject teachers are waited on by adapter count first, because their page is not shown
        // yet and has no child views until the pager moves to page 1.
        idleUntil(() -> subjectTeachers.getAdapter() != null && subjectTeachers.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jgetStusubjectTeacher").get(0).values);
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        idleUntil(() -> subjectTeachers.getChildCount() == 3);
        assertEquals("Ravi Menon", text(subjectTeachers.getChildAt(1), R.id.name_student));
        assertEquals("English", text(subjectTeachers.getChildAt(1), R.id.section_class));
        // Send on the first class teacher opens compose with that teacher's name as the recipient
        // and an empty message body.
        classTeachers.getChildAt(0).findViewById(R.id.send).performClick();
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(ComposeEmail_parent.class.getName(), write.getComponent().getClassName());
        ComposeEmail_parent compose = Robolectric.buildActivity(ComposeEmail_parent.class, write).setup().get();
        assertEquals("Meera Iyer", text(compose.getWindow().getDecorView(), R.id.etEMail));
        assertEquals("", text(compose.getWindow().getDecorView(), R.id.etCompose));
        ((EditText) compose.findViewById(R.id.etCompose)).setText("Please send the Term 2 worksheet.");
        compose.findViewById(R.id.lets_snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The message goes out as a JSON body. TOUID 207 identifies the chosen teacher, and
        // FromUID 3101 is the same id sent first to jgetsyllabustt.
        String sent = school.requests("jgetsendmsg1").get(0).body;
        assertTrue(sent, sent.contains("\"TOUID\":\"207\"") && sent.contains("\"FromUID\":\"3101\"")
                && sent.contains("\"Content\":\"Please send the Term 2 worksheet.\""));
    }

    @Test
    public void noClassTeacherShowsTheEmptyImage() {
        // Here the server reports no class teacher as one placeholder row whose EmployeeID reads
        // No Record Found, not as an empty array. The page must still show its empty state.
        school.putRecord("jgetStuClassTeacher.json",
                "[{\"Name\":\"\",\"MobileNo\":\"\",\"EmployeeID\":\"No Record Found\",\"UID\":\"0\"}]");
        MyTeacherTabs screen = open("My Teachers", MyTeacherTabs.class);
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyClassTeacher).findFirst().get().getView();
        idleUntil(() -> page.findViewById(R.id.gvfee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void questionPaperComesFromTheSchool() {
        QuestionBank screen = open("Question Papers", QuestionBank.class);
        ListView list = filled(screen, R.id.lst_vw_fr_emplyee);
        assertEquals(Arrays.asList("2026", "1024"), school.requests("jQuestionPapers").get(0).values);
        assertEquals("Mathematics", text(list.getChildAt(0), R.id.sbjct));
        assertEquals("Annual Examination", text(list.getChildAt(0), R.id.ttl));
        assertEquals("Science", text(list.getChildAt(1), R.id.sbjct));
        list.getChildAt(1).findViewById(R.id.attch).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent file = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", file.getType());
        assertTrue(school.server().requests().stream().anyMatch(r -> r.path.endsWith("/QuestionPaper/VII_Science_2025.pdf")));
    }

    @Test
    public void noQuestionPaperShowsTheEmptyImage() {
        school.putRecord("jQuestionPapers.json", "[]");
        QuestionBank screen = open("Question Papers", QuestionBank.class);
        idleUntil(() -> screen.findViewById(R.id.lst_vw_fr_emplyee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void lessonPlanListAndDetails() {
        LessionPlanning screen = open("Lesson Plan", LessionPlanning.class);
        RecyclerView plans = screen.findViewById(R.id.rcy_lessionPlanning);
        // The wait also requires a jgetLessonData request, so the list is checked only after both
        // lesson requests have gone out.
        idleUntil(() -> plans.getAdapter() != null && plans.getChildCount() == 2 && !school.requests("jgetLessonData").isEmpty());
        // StudentID is sent as a JSON number in the body, not as a string.
        assertTrue(school.requests("jgetLessonSubjectTerm").get(0).body.contains("\"StudentID\":1024"));
        assertEquals("Fractions and Decimals", text(plans.getChildAt(0), R.id.tv_topic));
        assertEquals("Nutrition in Plants", text(plans.getChildAt(1), R.id.tv_topic));
        plans.getChildAt(0).findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(LessionPlanningDetails.class.getName(), details.getComponent().getClassName());
        LessionPlanningDetails detail = Robolectric.buildActivity(LessionPlanningDetails.class, details).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rcy_lessionPlanning);
        idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        // ColID for the first plan is sent as the string 301. The later tests change the record
        // jgetLessonDetails/ColID=301.json for that same plan.
        assertTrue(school.requests("jgetLessonDetails").get(0).body.contains("\"ColID\":\"301\""));
        assertTrue(ParentDashboard.findText(rows, "Multiplication of a fraction by a whole number") != null);
    }

    @Test
    public void lessonPlanWithoutDetailsSaysSo() {
        // An empty Data array is a valid reply with no rows and gives No Record Found. A missing
        // record, in the next test, gives the load-failure toast instead.
        school.putRecord("jgetLessonDetails/ColID=301.json", "{\"Data\":[]}");
        LessionPlanning screen = open("Lesson Plan", LessionPlanning.class);
        RecyclerView plans = screen.findViewById(R.id.rcy_lessionPlanning);
        idleUntil(() -> plans.getChildCount() == 2);
        plans.getChildAt(0).findViewById(R.id.tv_details).performClick();
        Robolectric.buildActivity(LessionPlanningDetails.class, shadowOf(screen).getNextStartedActivity()).setup();
        idleUntil(() -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lessonDetailsThatFailToLoadSaySo() {
        school.removeRecord("jgetLessonDetails/ColID=301.json");
        LessionPlanning screen = open("Lesson Plan", LessionPlanning.class);
        RecyclerView plans = screen.findViewById(R.id.rcy_lessionPlanning);
        idleUntil(() -> plans.getChildCount() == 2);
        plans.getChildAt(0).findViewById(R.id.tv_details).performClick();
        Robolectric.buildActivity(LessionPlanningDetails.class, shadowOf(screen).getNextStartedActivity()).setup();
        idleUntil(() -> "Unable to load data. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void teacherTabsShowTheirTitles() {
        MyTeacherTabs screen = open("My Teachers", MyTeacherTabs.class);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals("Class Teacher", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Subject Teachers", String.valueOf(tabs.getTabAt(1).getText()));
    }

    @Test
    public void noSubjectTeacherShowsTheEmptyImage() {
        // For subject teachers the placeholder carries No Record Found in Name rather than
        // EmployeeID, and it must still give the empty state.
        school.putRecord("jgetStusubjectTeacher.json",
                "[{\"Name\":\"No Record Found\",\"UID\":\"0\",\"SubjectName\":\"\",\"EmployeeID\":\"\"}]");
        MyTeacherTabs screen = open("My Teachers", MyTeacherTabs.class);
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MySubjectTeacher).findFirst().get().getView();
        idleUntil(() -> page.findViewById(R.id.gvfee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void searchingSubjectTeachersAfterAFailedLoadKeepsTheScreen() {
        // A non-JSON reply leaves the subject page with no list, only the status message.
        school.putRecord("jgetStusubjectTeacher.json", "Server Error");
        MyTeacherTabs screen = open("My Teachers", MyTeacherTabs.class);
        View page = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MySubjectTeacher).findFirst().get().getView();
        idleUntil(() -> page.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.edittextsearch)).setText("Ravi");
        // Searching after that failed load must leave the screen usable, and the search box ends
        // up cleared.
        page.findViewById(R.id.donesearch).performClick();
        assertEquals("", ((EditText) page.findViewById(R.id.edittextsearch)).getText().toString());
    }
}
