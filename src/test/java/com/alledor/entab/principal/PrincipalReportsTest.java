/*
 * Robolectric tests that drive the principal's staff and student analysis, the analysis-report PDF
 * downloads, and the staff events and news screens against a StubServerRule, asserting on what is
 * shown and on the requests recorded. tapTabs clicks analysis tabs in turn and collects the Group
 * each tab asked for. viewReport expands the Student Reports group and taps a report. popup,
 * pickDate and filterVIIA then work the filter popups that a report or a list opens. openedPdf
 * checks the viewer Intent that a downloaded report starts. shownMessage and refused read the
 * school's reason from the dialog that a refused reply raises.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalHomeTest.dialogMessage;
import static com.alledor.entab.principal.PrincipalHomeTest.openDrawerItem;
import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.principal.PrincipalHomeTest.texts;
import static com.alledor.entab.principal.PrincipalHomeTest.waitForText;
import static com.alledor.entab.principal.PrincipalHomeTest.withText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.principal_Module.principalActivities.AnalysisReport;
import com.alledor.entab.principal_Module.principalActivities.StaffEventActivity;
import com.alledor.entab.principal_Module.principalActivities.StaffNewsActivity;
import com.alledor.entab.principal_Module.principalActivities.StaffReports;
import com.alledor.entab.principal_Module.principalActivities.StudentReports;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The principal's staff and student analysis, analysis report downloads, staff events and news. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalReportsTest {

    /**
     * Each test gets its own stub school; putRecord replaces a reply before the screen asks, and
     * requests(name) lists what was sent.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Taps each tab of a report screen and returns the Group each tab asked jGetAnalysisChart for. */
    private List<String> tapTabs(PrincipalMainPage home, Fragment reports, int[] tabs, String... shown) throws Exception {
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            // The count before the tap is the index of the request this tap adds; if the screen's
            // first load already made one request, the first tap's request is get(1).
            int before = school.requests("jGetAnalysisChart").size();
            reports.getView().findViewById(tabs[i]).performClick();
            idleUntil(() -> school.requests("jGetAnalysisChart").size() > before);
            // The chart is drawn into the home's frame rather than into the fragment's view, so
            // the expected label is awaited there.
            waitForText(home.findViewById(R.id.frame), shown[i]);
            // Each request body is JSON whose Group names the grouping asked for.
            groups.add(new JSONObject(school.requests("jGetAnalysisChart").get(before).body).getString("Group"));
        }
        return groups;
    }

    @Test
    public void staffAnalysisShowsEachGrouping() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment reports = openDrawerItem(home, R.id.p_staff_report, StaffReports.class);
        waitForText(reports.getView(), "Teaching");
        // 77 and 48 are figures from the first load, before any tab is tapped.
        assertTrue(texts(reports.getView()).containsAll(List.of("77", "48")));
        // Tabs are tapped second, third, fourth and then first, so Staff Category, the first tab's
        // grouping, comes last in the list.
        assertEquals(List.of("Department", "Gender", "Designation", "Staff Category"),
                tapTabs(home, reports, new int[] {R.id.second_layout, R.id.thrd_layout, R.id.fouth_layout, R.id.first_layout},
                        "Academics", "Female", "PGT", "Teaching"));
    }

    @Test
    public void studentAnalysisShowsEachGrouping() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment reports = openDrawerItem(home, R.id.p_student_report, StudentReports.class);
        waitForText(reports.getView(), "2025-2026");
        // The groupings are sent with the spellings AcedemicSession and Releigion as they stand.
        assertEquals(List.of("Class", "AcedemicSession", "Gender", "Releigion"),
                tapTabs(home, reports, new int[] {R.id.first_layout, R.id.second_layout, R.id.thrd_layout, R.id.fouth_layout}, "Class - VI", "2025-2026", "Boys", "Hindu"));
        assertTrue(texts(reports.getView()).contains("Muslim"));
        // The Class tab again: its totals are counted once, and class X gets a colour of its own after IX.
        tapTabs(home, reports, new int[] {R.id.first_layout}, "Class - VI");
        assertEquals("540", ((TextView) home.findViewById(R.id.total_bottom).findViewById(R.id.actv_vlu)).getText().toString());
        RecyclerView classes = home.findViewById(R.id.frame).findViewById(R.id.listNewArriawal);
        // A RecyclerView binds only the holders it shows, so it scrolls to position 4 and waits
        // for its holder before the colours of positions 3 and 4 are compared.
        classes.scrollToPosition(4);
        idleUntil(() -> classes.findViewHolderForAdapterPosition(4) != null);
        assertNotEquals(((ColorDrawable) classes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.class_layout_l).getBackground()).getColor(),
                ((ColorDrawable) classes.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.class_layout_l).getBackground()).getColor());
    }

    /** Opens the Analysis Reports screen, expands Student Reports and taps the report in row. */
    private PrincipalMainPage viewReport(String row) {
        PrincipalMainPage home = principal(school);
        Fragment reports = openDrawerItem(home, R.id.p_analysis_report, AnalysisReport.class);
        waitForText(reports.getView(), "Student Reports");
        RecyclerView groups = reports.getView().findViewById(R.id.list_schooldetails);
        // Row 0 of the groups is Student Reports; its circle1 view expands the group so its
        // reports show.
        groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.circle1).performClick();
        waitForText(reports.getView(), row);
        View report = withText(reports.getView(), row);
        // Climbs from the report's title to the view that holds its view_report button.
        while (report.findViewById(R.id.view_report) == null) {
            report = (View) report.getParent();
        }
        report.findViewById(R.id.view_report).performClick();
        return home;
    }

    /**
     * Student Strength needs no filter, so tapping it alone sends the PDF request.
     */
    private PrincipalMainPage viewStudentStrength() {
        PrincipalMainPage home = viewReport("1.  Student Strength");
        idleUntil(() -> !school.requests("GetAnalysisReportPdf").isEmpty());
        return home;
    }

    /** The PDF the screen opened. */
    private static Intent openedPdf(PrincipalMainPage home) {
        // The array lets the wait's lambda store the Intent it finds.
        Intent[] view = new Intent[1];
        idleUntil(() -> (view[0] = shadowOf(home).getNextStartedActivity()) != null);
        // The downloaded report is handed on as ACTION_VIEW with the application/pdf type.
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        return view[0];
    }

    /** Taps the date icon of the filter and sets day of December 2026 in the picker it opens. */
    private static void pickDate(PopupWindow filter, int icon, int day) {
        filter.getContentView().findViewById(icon).performClick();
        // The date icon shows a DatePickerDialog, the latest dialog at that moment.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 11 is December, since DatePickerDialog counts months from 0.
        picker.updateDate(2026, 11, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper delivers the picked date to the filter before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filteredReportSendsClassAndDates() throws Exception {
        PrincipalMainPage home = viewReport("2.  Class Wise Attendance");
        // Class Wise Attendance opens a filter popup instead of asking for the PDF at once.
        PopupWindow filter = popup();
        idleUntil(() -> !school.requests("JGetClassList").isEmpty());
        pickDate(filter, R.id.imageView1, 1);
        pickDate(filter, R.id.imageView2, 15);
        filter.getContentView().findViewById(R.id.btnSelct_class).performClick();
        // btnSelct_class opens a second popup, the class list, so popup() now returns that list
        // rather than the filter.
        ListView classes = popup().getContentView().findViewById(R.id.list_PopUp);
        idleUntil(() -> classes.getAdapter().getCount() == 2);
        // The first of the two classes is VII-A, sent as ClassID 7.
        shadowOf(classes).performItemClick(0);
        filter.getContentView().findViewById(R.id.btshowHomeWOrk).performClick();
        idleUntil(() -> !school.requests("GetAnalysisReportPdf").isEmpty());
        JSONObject sent = new JSONObject(school.requests("GetAnalysisReportPdf").get(0).body);
        assertEquals("Class Wise Attendance", sent.getString("ReportName"));
        assertEquals("7", sent.getString("ClassID"));
        // Dates go out as year-month-day with no zero padding, so December 1 becomes 2026-12-1.
        assertEquals("2026-12-1", sent.getString("fromDate"));
        assertEquals("2026-12-15", sent.getString("ToDate"));
        // The file the viewer opens is named after the report and the class picked.
        assertTrue(openedPdf(home).getData().toString().endsWith("ClassWiseAttendance_VII-A.pdf"));
    }

    @Test
    public void analysisReportDownloadsAndOpensThePdf() throws Exception {
        PrincipalMainPage home = viewStudentStrength();
        assertEquals("Student Strength", new JSONObject(school.requests("GetAnalysisReportPdf").get(0).body).getString("ReportName"));
        assertEquals("701", new JSONObject(school.requests("GetReportList").get(0).body).getString("UID"));
        assertTrue(openedPdf(home).getData().toString().endsWith("StudentStrength_2026.pdf"));
    }

    @Test
    public void missingReportShowsTheSchoolsMessage() {
        school.putRecord("GetAnalysisReportPdf/ReportName=Student Strength.json",
                "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No Student Strength report for 2026-2027\"}");
        viewStudentStrength();
        assertEquals("No Student Strength report for 2026-2027", shownMessage());
    }

    static PopupWindow popup() {
        // The latest popup window the application showed, which is whichever popup the last click
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the filter of an events or news screen, picks 50 records and class VII-A, and shows. */
    private void filterVIIA(Fragment screen) throws Exception {
        screen.getView().findViewById(R.id.shortlay).performClick();
        PopupWindow filter = popup();
        idleUntil(() -> !school.requests("JGetClassList").isEmpty());
        // tcfilterselect1 picks the 50-record option, which the screen sends as TotalRecord 50.
        filter.getContentView().findViewById(R.id.tcfilterselect1).performClick();
        filter.getContentView().findViewById(R.id.btnSelct_class).performClick();
        ListView classes = popup().getContentView().findViewById(R.id.list_PopUp);
        idleUntil(() -> classes.getAdapter().getCount() == 2);
        shadowOf(classes).performItemClick(0);
        filter.getContentView().findViewById(R.id.btshowHomeWOrk).performClick();
    }

    @Test
    public void staffEventsListAndFilterByClass() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment events = openDrawerItem(home, R.id.p_event, StaffEventActivity.class);
        waitForText(events.getView(), "Annual Sports Day");
        assertTrue(texts(events.getView()).contains("Science Exhibition"));
        filterVIIA(events);
        // Two event requests: the screen's first load, then the filtered one at index 1.
        idleUntil(() -> school.requests("jGetEventDetails").size() == 2);
        JSONObject sent = new JSONObject(school.requests("jGetEventDetails").get(1).body);
        assertEquals("7", sent.getString("ClassID"));
        assertEquals("50", sent.getString("TotalRecord"));
        // btnHome starts the principal home again instead of popping back.
        events.getView().findViewById(R.id.btnHome).performClick();
        assertEquals(PrincipalMainPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsFilterSendsThePickedDates() throws Exception {
        PrincipalMainPage home = principal(school);
        openDrawerItem(home, R.id.p_event, StaffEventActivity.class).getView().findViewById(R.id.shortlay).performClick();
        View filter = popup().getContentView();
        int[] rows = {R.id.layone, R.id.laytwo};
        String[] days = {"01-Dec-2026", "15-Dec-2026"};
        for (int i = 0; i < rows.length; i++) {
            // Each date row starts an activity for a date; receiveResult hands the test's date
            // back as the data extra, as that activity would.
            filter.findViewById(rows[i]).performClick();
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", days[i]));
        }
        filter.findViewById(R.id.btshowHomeWOrk).performClick();
        idleUntil(() -> school.requests("jGetEventDetails").size() == 2);
        JSONObject sent = new JSONObject(school.requests("jGetEventDetails").get(1).body);
        // A picked 01-Dec-2026 goes out as 2026-12-01, zero-padded, unlike the analysis report's
        // dates.
        assertEquals(List.of("2026-12-01", "2026-12-15"), List.of(sent.getString("FromDate"), sent.getString("ToDate")));
    }

    @Test
    public void clearingAnEmptiedEventSearchShowsEveryEvent() {
        View events = openDrawerItem(principal(school), R.id.p_event, StaffEventActivity.class).getView();
        waitForText(events, "Annual Sports Day");
        ((TextView) events.findViewById(R.id.edittextsearch)).setText("Sports");
        ((TextView) events.findViewById(R.id.edittextsearch)).setText("");
        events.findViewById(R.id.donesearch).performClick();
        assertEquals(2, ((RecyclerView) events.findViewById(R.id.listNewArriawal)).getAdapter().getItemCount());
    }

    @Test
    public void reloadedNewsReleaseTheFormerSpeechEngine() throws Exception {
        Fragment news = openDrawerItem(principal(school), R.id.p_news, StaffNewsActivity.class);
        waitForText(news.getView(), "Winter Break");
        // The engine made for the first list; loading a new list must shut it down.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        RecyclerView list = news.getView().findViewById(R.id.listNewArriawal);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        filterVIIA(news);
        // A filtered load is done when the adapter has been replaced by a new one.
        idleUntil(() -> list.getAdapter() != shown);
        assertTrue(shadowOf(engine).isShutdown());
        waitForText(news.getView(), "Winter Break");
        TextToSpeech current = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Removing the fragment must shut down the engine of the list then shown, which is a
        // different instance from the first.
        news.getParentFragmentManager().beginTransaction().remove(news).commitNow();
        assertTrue(current != engine && shadowOf(current).isShutdown());
    }

    @Test
    public void firstTapOnANewsSpeakerReadsItAloud() {
        Fragment news = openDrawerItem(principal(school), R.id.p_news, StaffNewsActivity.class);
        waitForText(news.getView(), "Winter Break");
        RecyclerView list = news.getView().findViewById(R.id.listNewArriawal);
        // The first tap on a row's speaker reads that news at once, built as The Title is, then
        // the title, and the Description is, then the text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.readingSpeech).performClick();
        assertEquals("The Title is Winter Break and the Description is School stays closed from Dec 25 to Jan 01.",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void newsAndCircularsListFilterAndClassDetails() throws Exception {
        PrincipalMainPage home = principal(school);
        Fragment news = openDrawerItem(home, R.id.p_news, StaffNewsActivity.class);
        waitForText(news.getView(), "Winter Break");
        assertTrue(texts(news.getView()).contains("School stays closed from Dec 25 to Jan 01."));
        RecyclerView list = news.getView().findViewById(R.id.listNewArriawal);
        // Asking for a news item's classes sends its MessageID, 301, and shows VII-A, VII-B.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvdetails_view).performClick();
        waitForText(news.getView(), "VII-A, VII-B");
        assertEquals("301", school.requests("JGetClassSecDetailsByID").get(0).values.get(0));
        filterVIIA(news);
        idleUntil(() -> school.requests("jGetNewsCircular").size() == 2);
        assertEquals("7", new JSONObject(school.requests("jGetNewsCircular").get(1).body).getString("ClassID"));
        news.getView().findViewById(R.id.btnHome).performClick();
        assertEquals(PrincipalMainPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsFilterShowsTheRangeItSendsAndClosingItKeepsTheFilter() throws Exception {
        // One news row of type N with MessageID 301 and a Winter Break title.
        String row = "{\"MessageID\":\"301\",\"Type\":\"N\",\"MessageTitles\":\"Winter Break\",\"Message\":\"School stays closed.\",\"MessageFromDates\":\"Dec 16 2026\",\"MessageTillDates\":\"Jan 01 2027\",\"ClassDetails\":\"\",\"UploadBy\":\"Office\",\"UPloadDate\":\"/Date(1796877000000+0530)/\",\"Attachment\":\"\",\"Attachment1\":\"\",\"Attachment2\":\"\"}";
        // Fifty copies fill a page of the 50 records filterVIIA asks for, which is what makes the
        // screen show its next button.
        school.putRecord("jGetNewsCircular.json", "{\"ResponseCode\":\"OK\",\"Error\":\"\",\"Result\":\"\",\"NewsCircular\":[" + String.join(",", Collections.nCopies(50, row)) + "]}");
        Fragment news = openDrawerItem(principal(school), R.id.p_news, StaffNewsActivity.class);
        filterVIIA(news);
        View next = news.getView().findViewById(R.id.assignmentbtnNext);
        idleUntil(() -> next.getVisibility() == View.VISIBLE);
        // The filtered request's FromDate is year-month-day; reopening the filter must show it as
        // day-month-year, for example 2026-12-01 shown as 01-12-2026.
        String[] from = new JSONObject(school.requests("jGetNewsCircular").get(1).body).getString("FromDate").split("-");
        news.getView().findViewById(R.id.shortlay).performClick();
        assertEquals(from[2] + "-" + from[1] + "-" + from[0], ((TextView) popup().getContentView().findViewById(R.id.tvStartDate)).getText().toString());
        // btnFeePopup closes the filter without showing; the next page must still use class 7 and
        // 50 records.
        popup().getContentView().findViewById(R.id.btnFeePopup).performClick();
        next.performClick();
        idleUntil(() -> school.requests("jGetNewsCircular").size() == 3);
        JSONObject sent = new JSONObject(school.requests("jGetNewsCircular").get(2).body);
        // The third request asks for PageNo 1, sent as a number rather than a string.
        assertEquals(List.of("7", "50", 1), List.of(sent.getString("ClassID"), sent.getString("TotalRecord"), sent.getInt("PageNo")));
    }

    @Test
    public void malformedEventsShowTheEmptyImageAndSearchStaysUsable() {
        // An OK reply without a list counts as no events.
        school.putRecord("jGetEventDetails.json", "{\"ResponseCode\":\"OK\"}");
        Fragment events = openDrawerItem(principal(school), R.id.p_event, StaffEventActivity.class);
        idleUntil(() -> events.getView().findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        ((TextView) events.getView().findViewById(R.id.edittextsearch)).setText("Sports");
        // Typing in the search still shows its done icon when there are no rows.
        assertEquals(View.VISIBLE, events.getView().findViewById(R.id.donesearch).getVisibility());
    }

    @Test
    public void noEventsShowsTheEmptyImage() {
        // A NO reply shows the empty image and hides the list.
        school.putRecord("jGetEventDetails.json", "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        PrincipalMainPage home = principal(school);
        Fragment events = openDrawerItem(home, R.id.p_event, StaffEventActivity.class);
        idleUntil(() -> events.getView().findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, events.getView().findViewById(R.id.listNewArriawal).getVisibility());
    }

    /** The message of the dialog showing a non-empty one (a progress dialog may show first). */
    static String shownMessage() {
        // A progress dialog can be the latest while the reply is loading, so the wait holds until
        // a showing dialog has a message that is not empty.
        idleUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // No dialog may have been shown yet, so shown can be null.
            TextView message = shown == null ? null : shown.findViewById(android.R.id.message);
            return message != null && shown.isShowing() && message.getText().length() > 0;
        });
        return dialogMessage();
    }

    /** Refuses record with the school's reason, opens the drawer item and returns the message shown. */
    private String refused(String record, int item, Class<? extends Fragment> screen) {
        // Stores a NO reply with No Record Found under record, so the screen gets it on its first
        // load.
        school.putRecord(record, "{\"ResponseCode\":\"NO\",\"Error\":\"\",\"Result\":\"No Record Found\"}");
        openDrawerItem(principal(school), item, screen);
        return shownMessage();
    }

    @Test
    public void refusedStaffAnalysisShowsTheSchoolsReason() {
        // The staff screen's first load asks for the Staff Category group, which is the record
        // refused.
        assertEquals("No Record Found", refused("jGetAnalysisChart/Group=Staff Category.json", R.id.p_staff_report, StaffReports.class));
    }

    @Test
    public void refusedStudentAnalysisShowsTheSchoolsReason() {
        // The student screen's first load asks for AcedemicSession.
        assertEquals("No Record Found", refused("jGetAnalysisChart/Group=AcedemicSession.json", R.id.p_student_report, StudentReports.class));
        // After the refusal no progress dialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(shown -> shown instanceof ProgressDialog && shown.isShowing()));
    }

    @Test
    public void refusedNewsShowsTheSchoolsReason() {
        assertEquals("No Record Found", refused("jGetNewsCircular.json", R.id.p_news, StaffNewsActivity.class));
    }

    @Test
    public void filteredReportSendsTheShownDatesWhenNoneArePicked() throws Exception {
        viewReport("2.  Class Wise Attendance");
        PopupWindow filter = popup();
        idleUntil(() -> !school.requests("JGetClassList").isEmpty());
        // Showing the report without picking dates sends the dates the filter shows, today's, in
        // the same unpadded form.
        filter.getContentView().findViewById(R.id.btshowHomeWOrk).performClick();
        idleUntil(() -> !school.requests("GetAnalysisReportPdf").isEmpty());
        JSONObject sent = new JSONObject(school.requests("GetAnalysisReportPdf").get(0).body);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to match the month the screen sends.
        String shown = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        assertEquals(shown, sent.optString("fromDate"));
        assertEquals(shown, sent.optString("ToDate"));
    }

    @Test
    public void aPlainReportAfterAFilteredOneIsRequestedAtOnce() {
        PrincipalMainPage home = viewReport("2.  Class Wise Attendance");
        // Closing the Class Wise Attendance filter with btnFeePopup sends no PDF request.
        popup().getContentView().findViewById(R.id.btnFeePopup).performClick();
        idleUntil(() -> !school.requests("JGetClassList").isEmpty());
        // The report list is looked up through the window's decor view, as the fragment is not
        // kept here.
        View report = withText(home.getWindow().getDecorView(), "1.  Student Strength");
        while (report.findViewById(R.id.view_report) == null) {
            report = (View) report.getParent();
        }
        // Student Strength must be asked for at once, not through the filter that was opened and
        // closed before.
        report.findViewById(R.id.view_report).performClick();
        idleUntil(() -> !school.requests("GetAnalysisReportPdf").isEmpty());
        assertTrue(openedPdf(home).getData().toString().endsWith("StudentStrength_2026.pdf"));
    }
}
