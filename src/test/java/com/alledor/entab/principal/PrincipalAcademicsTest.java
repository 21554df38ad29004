/*
 * Covers the principal's academic screens: class teachers, time table and syllabus, assignments by
 * today, week and month, exam sheets, and lesson plan review. Some screens are activities opened
 * from a home line by openLine. Others are fragments opened from the drawer by openDrawerItem.
 * follow picks up the activity that the last tap started. The helper pick chooses an entry in a
 * popup drop-down, and shownList waits for a tab's list to hold a given number of rows. The tests
 * then compare the shown text with the request bodies and values the stub server recorded.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalFeesTransportTest.openLine;
import static com.alledor.entab.principal.PrincipalFeesTransportTest.rows;
import static com.alledor.entab.principal.PrincipalFeesTransportTest.waitForMessage;
import static com.alledor.entab.principal.PrincipalHomeTest.follow;
import static com.alledor.entab.principal.PrincipalHomeTest.openDrawerItem;
import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.principal.PrincipalHomeTest.root;
import static com.alledor.entab.principal.PrincipalHomeTest.texts;
import static com.alledor.entab.principal.PrincipalHomeTest.waitForText;
import static com.alledor.entab.principal.PrincipalHomeTest.withText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.lessionplan.LessionCreateFragment;
import com.alledor.entab.principal_Module.lessionplan.LessionPlanActivity;
import com.alledor.entab.principal_Module.principalActivities.AssignmentClass;
import com.alledor.entab.principal_Module.principalActivities.ClassTeacherList_Principal;
import com.alledor.entab.principal_Module.principalActivities.ExamSheetFragment;
import com.alledor.entab.principal_Module.principalActivities.MonthAssignClass;
import com.alledor.entab.principal_Module.principalActivities.MonthDetailClass;
import com.alledor.entab.principal_Module.principalActivities.TimeTableSyllabusPrincipal;
import com.alledor.entab.principal_Module.principalActivities.WeekAssignClass;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.android.volley.NetworkDispatcher;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Class teachers, time tables and syllabus, assignments, exam sheets, lesson plans. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalAcademicsTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Taps button and picks text in the drop-down it opens. */
    private static void pick(View button, String text) {
        // The popup is remembered before the click so the wait can tell the new one apart. This
        // matters on a test's second pick, where the class popup from the first pick is still the
        // latest until the section popup opens.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        button.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_PopUp);
        // Robolectric does not lay out the ListView by itself; populateItems makes its rows exist,
        // otherwise getChildCount is zero.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // The position and the id are both passed as i.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // The failure message lists every text the drop-down held.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The list the panel's tab shows, once it has count rows, laid out. */
    private static ListView shownList(View panel, int count) {
        // The list is looked up again on every poll, because a tab change can put a different
        // fragment and list into the panel.
        idleUntil(() -> {
            ListView list = panel.findViewById(R.id.listNewArriawal);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        // Looked up again here, since the list found inside the lambda is not visible out here.
        ListView list = panel.findViewById(R.id.listNewArriawal);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void classTeachersAreListedAndFilteredByName() {
        // Opens the "Class Teachers" line under the "Staff" heading of the home.
        ClassTeacherList_Principal teachers = openLine(school, "Staff", "Class Teachers", ClassTeacherList_Principal.class);
        // rows waits until the list has three entries.
        ListView list = rows(teachers, R.id.listNewArriawal, 3);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Meera Iyer", "VII-A", "Anil Mehta", "VII-B")));
        // Only the first two values are checked.
        assertEquals(List.of("1", "2026"), school.requests("JGetClassTeacherList").get(0).values.subList(0, 2));

        ((EditText) teachers.findViewById(R.id.edittextsearch)).setText("Anil");
        // The search filters as the text is set, so "Anil" leaves one teacher without any idling.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void noClassTeachersShowsTheEmptyMark() {
        // An empty array stands for a school with no class teachers.
        school.putRecord("JGetClassTeacherList.json", "[]");
        ClassTeacherList_Principal teachers = openLine(school, "Staff", "Class Teachers", ClassTeacherList_Principal.class);
        idleUntil(() -> teachers.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void timeTablesAndSyllabusByClassAndSection() {
        TimeTableSyllabusPrincipal screen = openLine(school, "Academics", "Time Table and Syllabus", TimeTableSyllabusPrincipal.class);
        // the list is in the time table tab, which the screen adds once its reply is in
        idleUntil(() -> screen.findViewById(R.id.mListIndex) != null);
        // Three time tables are listed before any class is picked.
        ListView list = rows(screen, R.id.mListIndex, 3);
        assertTrue(texts(list).toString(), texts(list).contains("(VI-A) - Time table VI-A"));

        // Picking class VII and then section A narrows the list to two entries, both for VII-A.
        pick(screen.findViewById(R.id.btnLibLanguage), "VII");
        pick(screen.findViewById(R.id.btnsec), "A");
        ListView picked = rows(screen, R.id.mListIndex, 2);
        assertTrue(texts(picked).toString(), texts(picked).contains("(VII-A) - Time table VII-A"));

        // second_layout switches the screen to its syllabus tab.
        screen.findViewById(R.id.second_layout).performClick();
        // The search starts from the screen's root because the syllabus text is outside the time
        // table list.
        idleUntil(() -> texts(root(screen)).contains("Syllabus class VII, Term 1"));
    }

    @Test
    public void noTimeTablesShowsTheEmptyMark() {
        // All four arrays in the reply are empty.
        school.putRecord("jGetTimetableSyallabus.json", "{\"Syllabus\":[],\"Class\":[],\"Section\":[],\"TimeTable\":[]}");
        TimeTableSyllabusPrincipal screen = openLine(school, "Academics", "Time Table and Syllabus", TimeTableSyllabusPrincipal.class);
        // The null check is needed because tvStatusMsg only exists once the tab has been added, as
        // with mListIndex above.
        idleUntil(() -> screen.findViewById(R.id.tvStatusMsg) != null && screen.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void assignmentsOfTodayWeekAndMonthOpenTheMonthsList() throws Exception {
        PrincipalMainPage home = principal(school);
        // The drawer opens a fragment, and the test works in its view.
        View panel = openDrawerItem(home, R.id.p_assignment, AssignmentClass.class).getView();
        // The Today tab starts with a single assignment.
        ListView today = shownList(panel, 1);
        assertTrue(texts(today).toString(), texts(today).containsAll(List.of("Fractions worksheet", "Meera Iyer", "VII-A")));
        // The assignment request sends UID 701 in its JSON body.
        assertEquals("701", new JSONObject(school.requests("JGetAssignmentCircular").get(0).body).get("UID").toString());

        ((TabLayout) panel.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof WeekAssignClass);
        assertTrue(texts(shownList(panel, 2)).contains("Parts of a plant cell"));
        ((TabLayout) panel.findViewById(R.id.tabs)).getTabAt(2).select();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof MonthAssignClass);
        // The Month tab lists three months.
        ListView months = shownList(panel, 3);
        assertTrue(texts(months).toString(), texts(months).containsAll(List.of("Dec", "Nov")));
        // The first month row's view_assign button starts MonthDetailClass, which follow returns.
        months.getChildAt(0).findViewById(R.id.view_assign).performClick();
        MonthDetailClass december = follow(home, MonthDetailClass.class);
        assertTrue(texts(rows(december, R.id.listNewArriawal, 3)).contains("Parts of a plant cell"));
        // The month request carries the ID 12_S of the tapped December row.
        assertEquals("12_S", new JSONObject(school.requests("JGetMonthAssignment").get(0).body).getString("ID"));
    }

    @Test
    public void refusedAssignmentsShowTheServersReason() {
        // A refused reply, with ResponseCode NO, whose Result text is what the screen is expected
        // to show.
        school.putRecord("JGetAssignmentCircular.json", "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No assignments posted.\"}");
        openDrawerItem(principal(school), R.id.p_assignment, AssignmentClass.class);
        waitForMessage("No assignments posted.");
    }

    @Test
    public void examSheetsByClassAndSection() throws Exception {
        PrincipalMainPage home = principal(school);
        View panel = openDrawerItem(home, R.id.p_exam_sheet, ExamSheetFragment.class).getView();
        // Mathematics comes from the first load, before any class is picked.
        waitForText(panel, "Mathematics");
        pick(panel.findViewById(R.id.btnLibLanguage), "VII");
        pick(panel.findViewById(R.id.btnsec), "A");
        waitForText(panel, "English");
        // The first four texts are the exam name, the Subject and Date header, and the first
        // subject.
        assertEquals(List.of("Unit Test 3", "Subject", "Date", "English"), texts(panel.findViewById(R.id.listNewArriawal)).subList(0, 4));
        // Index 1 is the reload after the picks; index 0 was the first load.
        JSONObject sent = new JSONObject(school.requests("jGetExamSheets").get(1).body);
        // The picked class and section are sent as classID 7 and secID 71.
        assertEquals(List.of("7", "71"), List.of(sent.get("classID").toString(), sent.get("secID").toString()));
        // btnHome starts PrincipalMainPage again rather than just closing the panel.
        panel.findViewById(R.id.btnHome).performClick();
        assertEquals(PrincipalMainPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshedExamSheetsOfferTheClassesAgain() {
        ExamSheetFragment sheets = (ExamSheetFragment) openDrawerItem(principal(school), R.id.p_exam_sheet, ExamSheetFragment.class);
        View panel = sheets.getView();
        waitForText(panel, "Mathematics");
        ListView list = panel.findViewById(R.id.listNewArriawal);
        panel.findViewById(R.id.btnrefresh).performClick();
        // the refresh empties the sheet list, so rows again mean its reload has answered
        idleUntil(() -> !sheets.ClassModelList.isEmpty() && list.getAdapter().getCount() > 0);
        pick(panel.findViewById(R.id.btnLibLanguage), "VII");
        pick(panel.findViewById(R.id.btnsec), "A");
        waitForText(panel, "English");
    }

    @Test
    public void sectionWithoutExamSheetsShowsTheEmptyMarkOnly() {
        // This record answers only requests with secID=72, which picking section B of class VII
        // reaches.
        school.putRecord("jGetExamSheets/secID=72.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\",\"ExamShetDtl\":[]}");
        View panel = openDrawerItem(principal(school), R.id.p_exam_sheet, ExamSheetFragment.class).getView();
        waitForText(panel, "Mathematics");
        pick(panel.findViewById(R.id.btnLibLanguage), "VII");
        pick(panel.findViewById(R.id.btnsec), "B");
        // isShown also checks the parents, so a list inside a hidden parent counts as not shown.
        idleUntil(() -> panel.findViewById(R.id.tvStatusMsg).isShown());
        assertFalse(panel.findViewById(R.id.listNewArriawal).isShown());
    }

    @Test
    public void examSectionNeedsAClassFirst() {
        View panel = openDrawerItem(principal(school), R.id.p_exam_sheet, ExamSheetFragment.class).getView();
        waitForText(panel, "Mathematics");
        panel.findViewById(R.id.btnsec).performClick();
        // The toast shows at once, with no request, so it is asserted without waiting.
        assertEquals("Please Select class first", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the lesson plans from the drawer, the first plan's history and its review. */
    private LessionCreateFragment reviewFirstPlan() {
        // Both the plan's detail text and its Approved option must have arrived before the review
        // is edited.
        LessionCreateFragment review = openFirstPlanReview();
        waitForText(root(review), "Number line walk in groups of four");
        waitForText(root(review), "Approved");
        return review;
    }

    private LessionCreateFragment openFirstPlanReview() {
        PrincipalMainPage home = principal(school);
        View panel = openDrawerItem(home, R.id.p_lesson_plan, LessionPlanActivity.class).getView();
        RecyclerView plans = panel.findViewById(R.id.prcy_lessionPlanning);
        // Waits for the two plans in the stub's list.
        idleUntil(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        waitForText(panel, "Integers");
        assertTrue(texts(panel).toString(), texts(panel).containsAll(List.of("Meera Iyer", "VII-A", "Mathematics", "Pending")));
        // The first plan's create_lessionplan icon opens its history in a dialog.
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.create_lessionplan).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View history = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitForText(history, "Dr. Rajesh Kumar");
        // The history dialog is closed before the second tap on the same row.
        history.findViewById(R.id.cancel).performClick();
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.time_img).performClick();
        // The row's time_img starts the review screen, which follow returns.
        return follow(home, LessionCreateFragment.class);
    }

    /** Volley's network threads now running. */
    private static long volleyThreads() {
        // Counts the live NetworkDispatcher threads, which Volley starts for each request queue it
        // runs.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void lessonPlanFilterReusesTheListsRequestQueue() {
        View panel = openDrawerItem(principal(school), R.id.p_lesson_plan, LessionPlanActivity.class).getView();
        waitForText(panel, "Integers");
        // The baseline is taken after the list has loaded, so the list's own queue is already
        // counted.
        long threads = volleyThreads();
        panel.findViewById(R.id.csstt_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSelected).performClick();
        // The filter's Apply causes a second JGetLPlanDetails request, and opening the filter
        // dialog causes one JGetLessonPlanFilters request.
        idleUntil(() -> school.requests("JGetLPlanDetails").size() == 2 && school.requests("JGetLessonPlanFilters").size() == 1);
        // No more threads than before means the filtered reload ran on the list's existing queue.
        // The check allows fewer, since threads may end.
        assertTrue(volleyThreads() <= threads);
    }

    @Test
    public void lessonPlanFilterReplyWithClassesOnlyOffersTheClasses() {
        // A filter reply with the Classes list only.
        school.putRecord("JGetLessonPlanFilters.json", "{\"Classes\":[{\"DDLID\":\"7_71\",\"DDLName\":\"VII-A\"}]}");
        View panel = openDrawerItem(principal(school), R.id.p_lesson_plan, LessionPlanActivity.class).getView();
        waitForText(panel, "Integers");
        panel.findViewById(R.id.csstt_add_img).performClick();
        View classes = ShadowDialog.getLatestDialog().findViewById(R.id.selectLeaveFilterClassSection);
        // The click is repeated inside the wait because the popup menu lists what has loaded at
        // the time of the tap. The loop ends when the reply has filled it with one class.
        idleUntil(() -> {
            classes.performClick();
            return ShadowPopupMenu.getLatestPopupMenu().getMenu().size() == 1;
        });
        assertEquals("VII-A", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void lessonPlanIsReviewedWithRemarksAndStatus() throws Exception {
        LessionCreateFragment review = reviewFirstPlan();
        // Request 1 is the history for plan 501, and request 2 fetches the review details with the
        // LessonPlanDetail flag.
        assertEquals("501", new JSONObject(school.requests("JGetLPlanDetails").get(1).body).getString("LPID"));
        assertEquals("LessonPlanDetail", new JSONObject(school.requests("JGetLPlanDetails").get(2).body).getString("Flag"));
        RecyclerView remarks = review.findViewById(R.id.prcy_createlesstionplan);
        ((EditText) remarks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.emailid_ed)).setText("Add a practice worksheet");
        // A status must be chosen before saving.
        withText(root(review), "Approved").performClick();
        review.findViewById(R.id.btnsave_lp).performClick();
        idleUntil(() -> "Remarks saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The post's values include the plan's LPID 501.
        assertEquals(List.of("701", "501", "2"), school.requests("JPostLPApprvRemarks").get(0).values);
        JSONArray sent = new JSONArray(school.requests("JPostLPApprvRemarks").get(0).body);
        String objective = "";
        // Scans every sent row and keeps the OtherRemarks of the row keyed Objective. If no row
        // matches, objective stays empty and the assertion below fails.
        for (int i = 0; i < sent.length(); i++) {
            if (sent.getJSONObject(i).getString("Key").equals("Objective")) {
                objective = sent.getJSONObject(i).getString("OtherRemarks");
            }
        }
        assertEquals("Add a practice worksheet", objective);
        // On a successful save the review screen closes itself.
        assertTrue(review.isFinishing());
    }

    @Test
    public void lessonPlanWithoutDetailRowsIsReviewedWithAStatus() {
        // A reply with no detail rows, so only a status can be chosen.
        school.putRecord("JGetLPlanDetails/Flag=LessonPlanDetail.json", "{\"LPApprovalRemarks\":[]}");
        // Without this record the save does not succeed, which leads to the failure toast below.
        school.removeRecord("JPostLPApprvRemarks.json");
        LessionCreateFragment review = openFirstPlanReview();
        waitForText(root(review), "Approved");
        withText(root(review), "Approved").performClick();
        review.findViewById(R.id.btnsave_lp).performClick();
        idleUntil(() -> "Remarks could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        // With no detail rows, the remarks post sends an empty array.
        assertEquals("[]", school.requests("JPostLPApprvRemarks").get(0).body);
        // After a failed save the screen stays open.
        assertFalse(review.isFinishing());
    }

    @Test
    public void lessonPlanReviewNeedsAStatus() {
        LessionCreateFragment review = reviewFirstPlan();
        // Saving with no status chosen is stopped before anything is sent.
        review.findViewById(R.id.btnsave_lp).performClick();
        assertEquals("Please give remarks", ShadowToast.getTextOfLatestToast());
        assertFalse(review.isFinishing());
        assertTrue(school.requests("JPostLPApprvRemarks").isEmpty());
    }

    @Test
    public void erasingTheAssignmentSearchBringsBackTheList() {
        View panel = openDrawerItem(principal(school), R.id.p_assignment, AssignmentClass.class).getView();
        ListView today = shownList(panel, 1);
        EditText search = panel.findViewById(R.id.edittextsearch);
        // A search that matches nothing empties the list. Clearing it must bring back the one
        // assignment with the list visible.
        search.setText("no such work");
        assertEquals(0, today.getAdapter().getCount());
        search.setText("");
        assertEquals(1, today.getAdapter().getCount());
        assertEquals(View.VISIBLE, today.getVisibility());
    }

    @Test
    public void eachAssignmentRowDownloadsItsOwnAttachment() {
        PrincipalMainPage home = principal(school);
        View panel = openDrawerItem(home, R.id.p_assignment, AssignmentClass.class).getView();
        shownList(panel, 1);
        ((TabLayout) panel.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_containered) instanceof WeekAssignClass);
        ListView week = shownList(panel, 2);
        // The first row of the week list is the Fractions worksheet.
        assertTrue(texts(week.getChildAt(0)).contains("Fractions worksheet"));
        week.getChildAt(0).findViewById(R.id.btEAssignmentPath).performClick();
        // Waits for any request whose path goes under /assignment/.
        idleUntil(() -> school.server().requests().stream().anyMatch(r -> r.path.contains("/assignment/")));
        // The downloaded file must be the attachment of the tapped row.
        assertTrue(school.server().requests().stream().anyMatch(r -> r.path.endsWith("/assignment/Fractions_Worksheet.pdf")));
    }
}
