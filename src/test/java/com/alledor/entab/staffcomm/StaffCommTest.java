/*
 * Covers staff communication screens in Robolectric against a stub school server. These are
 * notification history, the staff directory and the compose screen it opens, e-note attachments,
 * the events and news menu, template SMS to class sections, and the inbox's recipient picker with
 * its employee and parent tabs. Tests reach each screen from the staff dashboard through
 * StaffTiles and wait with idleUntil for replies to bind. They then check shown text, toasts and
 * the path values or JSON bodies the stub server recorded. Shared helpers open the directory
 * search, compose a message to Meenakshi from it, and open a given tab of the recipient picker.
 */
package com.alledor.entab.staffcomm;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.new_dashboard.StaffMessages;
import com.alledor.entab.new_dashboard.event_News.StaffEventActivity;
import com.alledor.entab.new_dashboard.event_News.StaffEventMenu;
import com.alledor.entab.new_dashboard.event_News.StaffNewsActivity;
import com.alledor.entab.parent.parentAdapters.ParentAdapter;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.staff_module.staffActivities.StaffSearchResult;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.ui.staff.StaffDirect;
import com.google.android.material.tabs.TabLayout;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Staff communication: a message composed from the inbox to an admin picked in the recipient
 * picker, template notification to class sections, staff news and events, notification history, the staff directory and a message to the
 * colleague found there.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffCommTest {

    /**
     * JUnit creates a new test object, and so a new rule, for each test method. Records changed in
     * one test do not reach the next.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void notificationHistoryListsTheStaffNotifications() {
        NotificationHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Notifications", NotificationHistory.class);
        ListView list = history.findViewById(R.id.lst_vw_fr_emplyee);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built straight from the list adapter with no parent layout pass, so their text
        // can be read without scrolling.
        View leave = list.getAdapter().getView(0, null, list);
        assertEquals("Leave", text(leave, R.id.header_history));
        assertEquals("Leave Approved", text(leave, R.id.title_history));
        assertEquals("Your casual leave for 22 December 2026 is approved.", text(leave, R.id.message_history));
        // The label and its spacing are compared exactly as the row shows them.
        assertEquals("Notify By  :   Dr. Rajesh Kumar", text(leave, R.id.notifyby_history));
        // The notification history request is keyed by the login id, not the numeric UID.
        assertEquals("GVT207", school.requests("JNotifyHistory").get(0).values.get(0));
    }

    @Test
    public void noNotificationsShowsTheEmptyImage() {
        // An empty array reply hides the list and shows the status message.
        school.putRecord("JNotifyHistory/GVT207.json", "[]");
        NotificationHistory history = StaffTiles.open(StaffTiles.dashboard(school), "Notifications", NotificationHistory.class);
        idleUntil(() -> history.findViewById(R.id.lst_vw_fr_emplyee).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void moreThanFiveGroupsKeepTheComposeScreenShowing() {
        // The loop builds seven groups. A comma goes before every entry but the first, giving
        // [{"GroupId": "1", "GroupName": "Group 1"}, ...] through Group 7.
        StringBuilder groups = new StringBuilder("[");
        for (int i = 1; i <= 7; i++) {
            groups.append(i > 1 ? "," : "").append("{\"GroupId\": \"").append(i).append("\", \"GroupName\": \"Group ").append(i).append("\"}");
        }
        school.putRecord("jpostGroup.json", groups.append("]").toString());
        ComposeMail_S compose = composeToMeenakshi();
        ListView groupList = compose.findViewById(R.id.group_itemed);
        idleUntil(() -> groupList.getAdapter() != null);
        View screen = compose.getWindow().getDecorView();
        // The window is measured and laid out at an exact 1080 by 1920 so the group list gets a
        // real height to compare.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        View first = groupList.getAdapter().getView(0, null, groupList);
        // A measure spec of 0 is UNSPECIFIED in both directions, giving a row's natural height.
        first.measure(0, 0);
        // With seven groups, the list height is held to four and a half rows, truncated to an int.
        // A 100-pixel row gives a 450-pixel list.
        assertEquals((int) (first.getMeasuredHeight() * 4.5), groupList.getHeight());
    }

    @Test
    public void deletedENoteLeavesTheTicksOnTheirOwnNotes() {
        ComposeMail_S compose = composeToMeenakshi();
        for (String title : Arrays.asList("Leaf", "Root", "Stem", "Seed")) {
            // Four drawings are stored in this order, and the note list shows them in the same
            // order: Leaf, Root, Stem, Seed.
            new DBHelper(compose).insertDraw(new DrawingListArray(0, title, new byte[0]));
        }
        compose.findViewById(R.id.sent_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enotes_layout).performClick();
        ListView notes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.showeNoteList);
        // This ticks Stem, at index 2.
        notes.getAdapter().getView(2, null, notes).findViewById(R.id.checkBox1).performClick();
        // A long press on Root, at index 1, asks to delete it, and the positive button confirms.
        notes.getAdapter().getView(1, null, notes).findViewById(R.id.main).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the delete and the list refresh finish before the rows are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stem", text(notes.getAdapter().getView(1, null, notes), R.id.title));
        assertTrue(((CheckBox) notes.getAdapter().getView(1, null, notes).findViewById(R.id.checkBox1)).isChecked());
        // After Root is gone, Stem moves to index 1 and keeps its tick, while Seed, now at index
        // 2, stays unticked. Ticks follow the note, not the position.
        assertFalse(((CheckBox) notes.getAdapter().getView(2, null, notes).findViewById(R.id.checkBox1)).isChecked());
    }

    /** Finds Meenakshi in the directory and taps her row's send button. */
    private ComposeMail_S composeToMeenakshi() {
        StaffSearchResult result = search("Meenakshi");
        RecyclerView list = result.findViewById(R.id.gvfee);
        // The list becomes visible only when the search reply has filled it.
        idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.send_but).performClick();
        return StaffTiles.next(result, ComposeMail_S.class);
    }

    /** Opens the directory, picks the first category once the lists are in and searches for the name. */
    private StaffSearchResult search(String name) {
        StaffDirect direct = StaffTiles.open(StaffTiles.dashboard(school), "Staff Directory", StaffDirect.class);
        Spinner category = direct.findViewById(R.id.btnLibCategory);
        // The search waits for both the category list and the department request, so picking a
        // category does not race the opening loads.
        idleUntil(() -> category.getAdapter() != null && category.getAdapter().getCount() == 3
                && !school.requests("jpostDepartment").isEmpty());
        // Passing false selects without animation. The looper is then run so the selection
        // listener fires before the name is typed.
        category.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) direct.findViewById(R.id.EtTitleName)).setText(name);
        direct.findViewById(R.id.btnSearch).performClick();
        return StaffTiles.next(direct, StaffSearchResult.class);
    }

    @Test
    public void directoryFindsAColleagueAndSendsHerAMessage() throws Exception {
        StaffSearchResult result = search("Meenakshi");
        RecyclerView list = result.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // The search path ends with the typed name. Its second value is 0 for the first page.
        assertEquals(Arrays.asList("58", "0", "1", "0", "0", "Meenakshi"), school.requests("jpostStaffList").get(0).values);
        View colleague = row(list, 0);
        // The directory row shows the name, designation and phone in lower case. The compose
        // screen below receives the name as "Meenakshi Rao".
        assertEquals("meenakshi rao", text(colleague, R.id.tvSearchTitle));
        assertEquals("pgt mathematics", text(colleague, R.id.tvSearchACCNO));
        assertEquals("9876501231", text(colleague, R.id.tvSearchPublisher));

        colleague.findViewById(R.id.send_but).performClick();
        ComposeMail_S compose = StaffTiles.next(result, ComposeMail_S.class);
        assertEquals("Meenakshi Rao", ((EditText) compose.findViewById(R.id.to)).getText().toString());
        // the message to her is built only once the groups' reply has filled the group list
        ListView groupList = compose.findViewById(R.id.group_itemed);
        idleUntil(() -> groupList.getAdapter() != null);
        ((EditText) compose.findViewById(R.id.subject)).setText("Unit test papers");
        ((EditText) compose.findViewById(R.id.message)).setText("Please share the class VII question paper.");
        compose.findViewById(R.id.forward_image).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The send request body is a JSON array, and the message is its first object.
        JSONObject sent = new JSONArray(school.requests("jPostsendmsgEmp1").get(0).body).getJSONObject(0);
        assertEquals("207", sent.getString("FromUID"));
        // The recipient is the colleague picked in the directory; the sender is the signed-in
        // staff UID 207.
        assertEquals("231", sent.getString("TouID"));
        assertEquals("Unit test papers", sent.getString("Subject"));
        assertEquals("Please share the class VII question paper.", sent.getString("Content"));
        // A sent message opens the inbox.
        StaffTiles.next(compose, Inbox_staff.class);
    }

    @Test
    public void directoryNextAsksForTheNextPage() {
        StaffSearchResult result = search("Meenakshi");
        RecyclerView list = result.findViewById(R.id.gvfee);
        idleUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        result.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> school.requests("jpostStaffList").size() == 2);
        // After Next, the second value of the staff-list request goes from 0 on the first search
        // to 25.
        assertEquals("25", school.requests("jpostStaffList").get(1).values.get(1));
    }

    @Test
    public void emptyMessageIsNotSent() {
        ComposeMail_S compose = composeToMeenakshi();
        // Sending with empty subject and message is refused with a toast, and no request is made.
        compose.findViewById(R.id.forward_image).performClick();
        assertEquals("Please Write Something", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jPostsendmsgEmp1").isEmpty());
    }

    /** The list of the menu's page of the given type, once it is filled. */
    private static RecyclerView page(StaffEventMenu menu, Class<? extends Fragment> type) {
        // The page's fragment may not exist or have a view yet, so the wait returns false until a
        // fragment of the given type has a view whose list holds at least one row.
        idleUntil(() -> {
            for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.listNewArriawal);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        // After the wait, the first fragment of the given type supplies the list. The method
        // returns null only if no fragment of that type is present.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.listNewArriawal);
            }
        }
        return null;
    }

    @Test
    public void eventsAndNewsShowTheStaffNewsAndTheMonthsEvents() {
        StaffEventMenu menu = StaffTiles.open(StaffTiles.dashboard(school), "Events & News", StaffEventMenu.class);
        RecyclerView news = page(menu, StaffNewsActivity.class);
        assertEquals(2, news.getAdapter().getItemCount());
        View meeting = row(news, 0);
        assertEquals("STAFF MEETING", text(meeting, R.id.tvtitel));
        // Staff news shows its date range as month/day/year joined by a hyphen.
        assertEquals("12/15/2026-12/18/2026", text(meeting, R.id.todate));
        assertEquals(Arrays.asList("58", "2026"), school.requests("jpostEmpNewsList").get(0).values);

        RecyclerView events = page(menu, StaffEventActivity.class);
        assertEquals(2, events.getAdapter().getItemCount());
        View sports = row(events, 0);
        assertEquals("Annual Sports Day", text(sports, androidx.media.R.id.title));
        assertEquals("19 Dec", text(sports, R.id.date));
        assertEquals("@School Ground Timing : 09:00 AM", text(sports, R.id.venue));
        // The events request is keyed by the current month as MMyyyy, so in December 2026 it would
        // be "122026".
        String month = new SimpleDateFormat("MMyyyy").format(new Date());
        assertEquals(Arrays.asList("58", month, "2026"), school.requests("jpostEmpEventList").get(0).values);
    }

    @Test
    public void monthButtonWithoutNetworkOpensTheMonthList() {
        Activity dashboard = StaffTiles.dashboard(school);
        // Clearing the active network info makes the device read as offline before the menu opens.
        shadowOf((ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StaffEventMenu menu = StaffTiles.open(dashboard, "Events & News", StaffEventMenu.class);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof StaffEventActivity) {
                f.getView().findViewById(R.id.btnLibLanguage).performClick();
            }
        }
        // Offline, the month button still opens the month list, but no events request is made.
        assertEquals("Select Month", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(school.requests("jpostEmpEventList").isEmpty());
    }

    @Test
    public void noStaffNewsShowsTheEmptyImage() {
        // A one-element array whose message is "No Record Found" counts as no news.
        school.putRecord("jpostEmpNewsList.json", "[{\"Message\":\"No Record Found\"}]");
        StaffEventMenu menu = StaffTiles.open(StaffTiles.dashboard(school), "Events & News", StaffEventMenu.class);
        // The wait ends once the news fragment shows its status message and hides its list.
        idleUntil(() -> {
            for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
                if (f instanceof StaffNewsActivity && f.getView() != null) {
                    return f.getView().findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE
                            && f.getView().findViewById(R.id.listNewArriawal).getVisibility() == View.GONE;
                }
            }
            return false;
        });
    }

    @Test
    public void templateNotificationGoesToTheCheckedSection() {
        StaffMessages sms = StaffTiles.open(StaffTiles.dashboard(school), "SMS", StaffMessages.class);
        RecyclerView sections = sms.findViewById(R.id.recyclerview_sections);
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() >= 2);
        // This opens the template list and picks its first entry, which fills the template text
        // with a @Date@ placeholder.
        sms.findViewById(R.id.reason_message).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TextView template = sms.findViewById(R.id.template_text);
        idleUntil(() -> template.getText().toString().contains("@Date@"));
        // The picked template's id, 11, is the first value of the field-update request. It appears
        // again as the second value of the send request.
        assertEquals(Arrays.asList("11"), school.requests("jTemplateFieldupdate").get(0).values.subList(0, 1));

        // The update button opens a popup listing the template's fields, one row per placeholder.
        sms.findViewById(R.id.button_update).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView fields = popup.getContentView().findViewById(R.id.listView);
        // each row's name and value views take the row's position as their id
        ViewGroup date = (ViewGroup) fields.getAdapter().getView(1, null, fields);
        assertEquals("@Date@", ((TextView) date.getChildAt(0)).getText().toString());
        ((EditText) date.getChildAt(1)).setText("19 December 2026");
        // Confirming the popup writes "19 December 2026" in place of @Date@ in the template text.
        popup.getContentView().findViewById(R.id.update_button).performClick();
        String message = "Dear Parent, the parent-teacher meeting of VII is on 19 December 2026 at 10 AM. Green Valley Public School";
        assertEquals(message, template.getText().toString());

        View section = row(sections, 0);
        assertEquals("VII-A", text(section, R.id.class_section));
        section.findViewById(R.id.checkBox_sections).performClick();
        sms.findViewById(R.id.send).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Ticking VII-A sends the section as "7^1". The fourth and fifth values are "null" and "N"
        // here; the next test shows them becoming "F" and "S" after its picks.
        assertEquals(Arrays.asList("7^1", "11", message, "null", "N", "2026"), school.requests("jSMSSend").get(0).values);
    }

    @Test
    public void smsRefusedForWantOfAReceiverGoesAsSmsOnceOneIsTicked() {
        // a second visit of the screen lists each section once
        StaffMessages first = StaffTiles.open(StaffTiles.dashboard(school), "SMS", StaffMessages.class);
        idleUntil(() -> ((RecyclerView) first.findViewById(R.id.recyclerview_sections)).getAdapter() != null);
        // The first visit is finished before the second opens, so the two screens are not live at
        // once.
        first.finish();
        StaffMessages sms = StaffTiles.open(StaffTiles.dashboard(school), "SMS", StaffMessages.class);
        RecyclerView sections = sms.findViewById(R.id.recyclerview_sections);
        // Four template requests across both visits, plus a closed loading dialog, mark the second
        // screen as fully loaded.
        idleUntil(() -> school.requests("jGetSMSTemplate").size() == 4 && !ShadowDialog.getLatestDialog().isShowing());
        // Two sections after the second visit means the sections were not listed twice.
        assertEquals(2, sections.getAdapter().getItemCount());
        sms.findViewById(R.id.reason_message).performClick();
        // The second template is picked; its id, 12, is sent second below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TextView template = sms.findViewById(R.id.template_text);
        idleUntil(() -> template.getText().toString().startsWith("Dear Parent, the fee"));
        sms.findViewById(R.id.reason_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // This ticks the second section, sent as "7^2".
        row(sections, 1).findViewById(R.id.checkBox_sections).performClick();
        sms.findViewById(R.id.send).performClick();
        // With a section ticked but no receiver, the send is refused. Ticking the father box then
        // lets it go out.
        assertEquals("Please select atlest one receiver", ShadowToast.getTextOfLatestToast());
        sms.findViewById(R.id.checkBox_father).performClick();
        sms.findViewById(R.id.send).performClick();
        idleUntil(() -> !school.requests("jSMSSend").isEmpty());
        assertEquals(Arrays.asList("7^2", "12"), school.requests("jSMSSend").get(0).values.subList(0, 2));
        // The fourth and fifth values become "F" and "S" after the father box and the second entry
        // of the type list are picked.
        assertEquals(Arrays.asList("F", "S"), school.requests("jSMSSend").get(0).values.subList(3, 5));
    }

    @Test
    public void sendWithoutTemplateIsRefused() {
        StaffMessages sms = StaffTiles.open(StaffTiles.dashboard(school), "SMS", StaffMessages.class);
        // Sending before any template is picked is refused and makes no request.
        sms.findViewById(R.id.send).performClick();
        assertEquals("please select template", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jSMSSend").isEmpty());
    }

    @Test
    public void inboxComposeSendsToAPickedAdmin() throws Exception {
        Inbox_staff inbox = StaffTiles.open(StaffTiles.dashboard(school), "Messages", Inbox_staff.class);
        ListView messages = inbox.findViewById(R.id.mListIndex);
        idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
        inbox.findViewById(R.id.submit_areass).performClick();
        Intent started = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ComposeMail_S.class.getName(), started.getComponent().getClassName());
        // The compose screen is built by hand so the test holds its controller and can pause and
        // resume it after the picker closes.
        ActivityController<ComposeMail_S> controller = Robolectric.buildActivity(ComposeMail_S.class, started).setup();
        ComposeMail_S compose = controller.get();
        // Compose sends both an employee-list and a class-section request on opening. The looper
        // run lets their replies bind before the picker is opened.
        idleUntil(() -> !school.requests("jpostEmpSendMessage").isEmpty() && !school.requests("jpostClassSectionForMessage").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        compose.findViewById(R.id.imgSender).performClick();
        UserType_staff picker = StaffTiles.next(compose, UserType_staff.class);
        RecyclerView admins = picker.findViewById(R.id.list_viewed);
        idleUntil(() -> admins.getAdapter() != null && admins.getAdapter().getItemCount() > 0);
        View principal = row(admins, 0);
        assertEquals("Dr. Rajesh Kumar", text(principal, R.id.tv_name));
        principal.findViewById(R.id.checkBox1).performClick();
        // This confirms the picker's selection, which finishes the picker.
        picker.findViewById(R.id.num_details).performClick();
        assertTrue(picker.isFinishing());
        // Pausing and resuming compose takes the place of returning from the finished picker. Only
        // after that does the To field show the picked admin.
        controller.pause().resume();
        assertEquals("Dr. Rajesh Kumar", ((EditText) compose.findViewById(R.id.to)).getText().toString());

        ((EditText) compose.findViewById(R.id.subject)).setText("Science exhibition");
        ((EditText) compose.findViewById(R.id.message)).setText("The VII-A projects are ready for Friday.");
        compose.findViewById(R.id.forward_image).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONArray(school.requests("jPostsendmsgEmp1").get(0).body).getJSONObject(0);
        // The recipient id is the picked principal's, 701, not the directory colleague's 231.
        assertEquals("701", sent.getString("TouID"));
        assertEquals("207", sent.getString("FromUID"));
        assertEquals("Science exhibition", sent.getString("Subject"));
        assertEquals("The VII-A projects are ready for Friday.", sent.getString("Content"));
        // The hand-built compose activity is taken through the rest of its lifecycle.
        controller.pause().stop().destroy();
    }

    @Test
    public void directoryMessageGoesOutWhenThereAreNoGroups() throws Exception {
        // An empty group list must not stop the directory message from sending.
        school.putRecord("jpostGroup.json", "[]");
        ComposeMail_S compose = composeToMeenakshi();
        // Sending waits for the group request so the empty reply has been handled first.
        idleUntil(() -> !school.requests("jpostGroup").isEmpty());
        ((EditText) compose.findViewById(R.id.subject)).setText("Unit test papers");
        ((EditText) compose.findViewById(R.id.message)).setText("Please share the class VII question paper.");
        compose.findViewById(R.id.forward_image).performClick();
        idleUntil(() -> !school.requests("jPostsendmsgEmp1").isEmpty());
        JSONObject sent = new JSONArray(school.requests("jPostsendmsgEmp1").get(0).body).getJSONObject(0);
        assertEquals("231", sent.getString("TouID"));
        assertEquals("Please share the class VII question paper.", sent.getString("Content"));
    }

    @Test
    public void employeeTabWhoseListFailedTakesASearchAndSelectAll() {
        // Without its record, the employee list request fails.
        school.removeRecord("jpostEmpSendMessage.json");
        View employees = recipientTab(1);
        // The wait needs two employee-list requests to the missing record and a closed dialog.
        idleUntil(() -> school.requests("jpostEmpSendMessage").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) employees.findViewById(R.id.edittextsearch)).setText("Meen");
        employees.findViewById(R.id.checkBox1).performClick();
        // Searching and ticking select-all on the failed tab leave the list with no adapter, and
        // confirming still closes the picker.
        assertNull(((RecyclerView) employees.findViewById(R.id.list_viewed)).getAdapter());
        UserType_staff picker = (UserType_staff) employees.getContext();
        picker.findViewById(R.id.num_details).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void parentTabSelectAllTickedBeforeASectionStillSelectsTheRowsLater() {
        // A single parent row, for Aarav Sharma's parent, is served for any section.
        school.putRecord("jpostParentStudentListForMesMessage.json", "[{\"UserName\": \"Anil Sharma\", \"Name\": \"Aarav Sharma\","
                + " \"SLNo\": \"1\", \"StudentID\": \"1024\", \"UID\": \"924\", \"UserID\": \"GV1024\"}]");
        View parents = recipientTab(2);
        CheckBox all = parents.findViewById(R.id.checkBox1);
        // Select-all is ticked before a section is picked, so no rows exist yet.
        all.performClick();
        StaffTiles.select(parents.findViewById(R.id.division), 1);
        ListView rows = parents.findViewById(R.id.list_viewed);
        idleUntil(() -> rows.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows.getAdapter().getCount());
        // Once the row has arrived, select-all is clicked twice: first off, then on. Ticking it
        // again with rows present must check row 0.
        all.performClick();
        all.performClick();
        assertTrue(((ParentAdapter) rows.getAdapter()).isChecked(0));
    }

    @Test
    public void parentTabTurnedWhileItsListLoadsLeavesNoDialog() {
        View parents = recipientTab(2);
        // A paused executor holds each AsyncTask's background work until runAll, so the list load
        // is still running while the activity is recreated.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        StaffTiles.select(parents.findViewById(R.id.division), 1);
        Dialog loading = ShadowDialog.getLatestDialog();
        ((Activity) parents.getContext()).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        // The held load then finishes against the recreated activity; the test passes if nothing
        // throws.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void employeeFilterWithoutCategoriesShowsNoMenu() throws Exception {
        // This reads the stub inbox record from disk and flips only the category-filter flag from
        // "N" to "Y", so the filter icon shows.
        String inbox = new String(Files.readAllBytes(Paths.get("stubs/server/data/jgetmsginbox2/207.json")), UTF_8);
        school.putRecord("jgetmsginbox2/207.json", inbox.replace("\"IsCatFilterVisible\": \"N\"", "\"IsCatFilterVisible\": \"Y\""));
        // The filter reply has a result but no categories.
        school.putRecord("JGetStaffFilterDDL.json", "{\"Result\": \"OK\"}");
        UserType_staff picker = (UserType_staff) recipientTab(1).getContext();
        View filter = picker.findViewById(R.id.short_imge);
        assertEquals(View.VISIBLE, filter.getVisibility());
        filter.performClick();
        // A log under the "NewVisitor" tag marks that the filter reply has been handled before the
        // popup menu is checked.
        idleUntil(() -> !ShadowLog.getLogsForTag("NewVisitor").isEmpty());
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        // With no categories, no popup menu appears and the picker stays open.
        assertFalse(picker.isFinishing());
    }

    /** Opens the recipient picker from the inbox's compose screen and shows the tab at position. */
    private View recipientTab(int position) {
        Inbox_staff inbox = StaffTiles.open(StaffTiles.dashboard(school), "Messages", Inbox_staff.class);
        ListView messages = inbox.findViewById(R.id.mListIndex);
        idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
        inbox.findViewById(R.id.submit_areass).performClick();
        ComposeMail_S compose = StaffTiles.next(inbox, ComposeMail_S.class);
        // The picker is opened only after the class-section request is made and its dialog has
        // closed.
        idleUntil(() -> !school.requests("jpostClassSectionForMessage").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        compose.findViewById(R.id.imgSender).performClick();
        UserType_staff picker = StaffTiles.next(compose, UserType_staff.class);
        picker.<TabLayout>findViewById(R.id.tabs).getTabAt(position).select();
        // Running the looper lets the tab change replace the fragment before its view is returned.
        // The tests use position 1 for employees and 2 for parents.
        shadowOf(Looper.getMainLooper()).idle();
        return picker.getSupportFragmentManager().findFragmentById(R.id.frame_containered).getView();
    }
}
