/*
 * Robolectric tests that drive the principal's and management's inbox, conversation, notification
 * history and compose screens against a StubServerRule, then assert on the rows shown and on the
 * requests the stub recorded. The inbox helper waits for rows and lays them out. openConversation
 * climbs from a sender's text to its row, taps it and waits for the opened conversation's two
 * messages. openCompose reaches compose from the inbox and waits for its three recipient loads.
 * Activities that a screen starts are built by hand from the next started Intent, and each test
 * closes the compose controllers it builds with pause, stop and destroy.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.parentcomm.MessagesTest.attachStoredENote;
import static com.alledor.entab.principal.PrincipalHomeTest.follow;
import static com.alledor.entab.principal.PrincipalHomeTest.openDrawerItem;
import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.principal.PrincipalHomeTest.texts;
import static com.alledor.entab.principal.PrincipalHomeTest.waitForText;
import static com.alledor.entab.principal.PrincipalHomeTest.withText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.alledor.entab.commanfiles_Internalmsg.Discussion_Comments_new;
import com.alledor.entab.management_Module.managementActivities.ManagementComposeMail;
import com.alledor.entab.management_Module.managementDashbord.ManagementDashBoardMenu;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.ComposeMail;
import com.alledor.entab.principal_Module.principalActivities.NotificationHistoryPrincipal;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.principal_Module.principalActivities.UserTypeActivity;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The principal's and management's inbox and a conversation (an e-note picked there after compose was
 * closed), a new message to users, groups and classes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrincipalMessagesTest {

    /**
     * Each test gets its own stub school; a test needing another reply calls putRecord before the
     * screen asks for it, and school.requests(name) returns what the screens sent, with values,
     * body and path.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Waits for the inbox rows of the messages screen and lays them out. */
    private static ListView inbox(Fragment messages) {
        // The list id is looked up in the fragment's own view, so the fragment must already be
        // attached and have created its view.
        ListView list = messages.getView().findViewById(R.id.mListIndex);
        // The rows come from a reply that arrives after the fragment shows, so the wait needs both
        // an adapter and at least one row; an empty inbox would never satisfy it.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Robolectric does not lay out a ListView by itself; without this the list has no child
        // views for texts or withText to search.
        shadowOf(list).populateItems();
        return list;
    }

    /** Taps the inbox row showing sender and builds the conversation it opens. */
    private Discussion_Comments_new openConversation(Activity home, ListView inbox, String sender) {
        // the inbox loads again on resume; a late second reply replaces the adapter and its rows
        shadowOf(inbox).populateItems();
        // withText returns the view holding the text, which sits somewhere inside a row; the loop
        // climbs until the parent is the list itself, so row becomes the row's top view, where
        // mainroot_layout is found.
        View row = withText(inbox, sender);
        while (row.getParent() != inbox) {
            row = (View) row.getParent();
        }
        // The click is on mainroot_layout rather than the row, and follow then builds the
        // conversation activity the home started.
        row.findViewById(R.id.mainroot_layout).performClick();
        Discussion_Comments_new talk = follow(home, Discussion_Comments_new.class);
        ListView messages = talk.findViewById(R.id.lst_vw_);
        // Two rows is the stub's conversation for the senders used here; waiting for exactly two
        // also lets a second, late reply finish replacing the adapter before the test types.
        idleUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
        return talk;
    }

    @Test
    public void principalReadsInboxRepliesAndSeesNotifications() throws Exception {
        // principal signs in through the stub and returns the built principal home.
        PrincipalMainPage home = principal(school);
        Fragment messages = openDrawerItem(home, R.id.inbox, ReceivedFragment.class);
        ListView list = inbox(messages);
        // Compose is opened and closed with its back view before the conversation, so the later
        // steps run on an inbox whose compose has already gone through pause, stop and destroy.
        messages.getView().findViewById(R.id.prin_compose).performClick();
        // Robolectric only records startActivity, so the recorded Intent is replayed into a real
        // ComposeMail with setup.
        ActivityController<ComposeMail> compose = Robolectric.buildActivity(ComposeMail.class, shadowOf(home).getNextStartedActivity()).setup();
        compose.get().findViewById(R.id.tv_back).performClick();
        compose.pause().stop().destroy();
        assertTrue(texts(list).containsAll(List.of("Meera Iyer", "The unit test marks of VII-A are uploaded.", "Sunita Verma")));
        // The inbox request carries the principal's UID, 701, as its first value.
        assertEquals("701", school.requests("jgetmsginbox2").get(0).values.get(0));

        Discussion_Comments_new talk = openConversation(home, list, "Meera Iyer");
        // The conversation request names the reader, 701, then the sender Meera Iyer, 207, then 0.
        assertEquals(List.of("701", "207", "0"), school.requests("jGetInboxDetails").get(0).values.subList(0, 3));
        ((EditText) talk.findViewById(R.id.pssst)).setText("Thank you, I will review them today.");
        talk.findViewById(R.id.snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The reply is posted as one JSON object whose FromUID is the reader and whose TOUID is
        // the person who wrote, 207.
        JSONObject sent = new JSONObject(school.requests("jgetsendmsg1").get(0).body);
        assertEquals("701", sent.getString("FromUID"));
        assertEquals("207", sent.getString("TOUID"));
        assertEquals("Thank you, I will review them today.", sent.getString("Content"));
        // a forwarded message keeps the edited text when compose comes back from the recipient picker
        ListView said = talk.findViewById(R.id.lst_vw_);
        shadowOf(said).populateItems();
        // A long press on the first message's body shows a snackbar, and its action starts
        // ComposeMail with the message to forward.
        said.getChildAt(0).findViewById(R.id.message_body).performLongClick();
        idleUntil(() -> talk.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        talk.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ActivityController<ComposeMail> forward = Robolectric.buildActivity(ComposeMail.class, shadowOf(talk).getNextStartedActivity()).setup();
        ((EditText) forward.get().findViewById(R.id.message)).setText("Please check the marks.");
        // Pause then resume stands in for leaving to the recipient picker and coming back; the
        // message field must still hold what was typed.
        forward.pause().resume();
        assertEquals("Please check the marks.", ((EditText) forward.get().findViewById(R.id.message)).getText().toString());
        forward.pause().stop().destroy();
        // attachStoredENote comes from MessagesTest and is run on this conversation screen.
        attachStoredENote(talk);

        messages.getView().findViewById(R.id.notification_layout).performClick();
        NotificationHistoryPrincipal history = follow(home, NotificationHistoryPrincipal.class);
        ListView notes = history.findViewById(R.id.lst_vw_fr_emplyee);
        // Notification history loads on its own, so the test waits for both of its two rows before
        // laying them out.
        idleUntil(() -> notes.getAdapter() != null && notes.getAdapter().getCount() == 2);
        shadowOf(notes).populateItems();
        assertTrue(texts(notes).containsAll(List.of("Annual Sports Day", "Winter Break")));
        // The notification request's first value is GVPR01.
        assertEquals("GVPR01", school.requests("JNotifyHistory").get(0).values.get(0));
    }

    @Test
    public void managementReadsInboxAndConversation() {
        // signIn returns the Intent that starts the management home with the GVMG01 account.
        ManagementMainPage home = Robolectric.buildActivity(ManagementMainPage.class, signIn(school, "GVMG01", "manage123")).setup().get();
        // the home fills its drawer when its school list comes and then shows its dashboard, which
        // would replace a page opened before
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ManagementDashBoardMenu);
        ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(R.id.inbox, 0);
        // The page switch goes through the fragment manager, so the test waits until the container
        // holds the inbox fragment before reading it.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ReceivedFragment);
        Fragment messages = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ListView list = inbox(messages);
        assertTrue(texts(list).containsAll(List.of("Dr. Rajesh Kumar", "The annual day budget is attached.", "Meera Iyer")));
        messages.getView().findViewById(R.id.man_compose).performClick();
        ActivityController<ManagementComposeMail> compose = Robolectric.buildActivity(ManagementComposeMail.class,
                shadowOf(home).getNextStartedActivity()).setup();
        compose.get().findViewById(R.id.btnback).performClick();
        compose.pause().stop().destroy();
        Discussion_Comments_new talk = openConversation(home, list, "Dr. Rajesh Kumar");
        // For management the reader is 401 and the sender, Dr. Rajesh Kumar, is 701.
        assertEquals(List.of("401", "701", "0"), school.requests("jGetInboxDetails").get(0).values.subList(0, 3));
        attachStoredENote(talk);
    }

    @Test
    public void emptyInboxShowsTheEmptyImageAndNoCompose() {
        // The inbox reply has ComposePermisson N and an empty list, keyed by the principal's UID
        // 701.
        school.putRecord("jgetmsginbox2/701.json", "{\"ComposePermisson\":\"N\",\"Result\":\"No Record Found\",\"GetInboxList\":[]}");
        PrincipalMainPage home = principal(school);
        Fragment messages = openDrawerItem(home, R.id.inbox, ReceivedFragment.class);
        // compose shows until the reply hides it
        idleUntil(() -> messages.getView().findViewById(R.id.prin_compose).getVisibility() == View.GONE);
        // With no rows the status view shows and the list is hidden, so the inbox helper, which
        // waits for rows, cannot be used here.
        assertEquals(View.VISIBLE, messages.getView().findViewById(R.id.tvStatusMsg).getVisibility());
        assertEquals(View.GONE, messages.getView().findViewById(R.id.mListIndex).getVisibility());
    }

    @Test
    public void aSectionWithoutParentsAfterOneWithParentsListsNone() {
        PrincipalMainPage home = principal(school);
        // openCompose has already waited for jGetStudentMessageList, so the parents' section
        // spinner has sections to pick from.
        ActivityController<ComposeMail> controller = openCompose(home);
        controller.get().findViewById(R.id.imgSender).performClick();
        UserTypeActivity picker = follow(controller.get(), UserTypeActivity.class);
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(3).select();
        idleUntil(() -> picker.findViewById(R.id.division) != null);
        // the parents' tab, not the admins' list that may still be attached
        View tab = (View) picker.findViewById(R.id.division).getParent();
        while (tab.findViewById(R.id.list_viewed) == null) {
            tab = (View) tab.getParent();
        }
        ListView parents = tab.findViewById(R.id.list_viewed);
        Spinner sections = tab.findViewById(R.id.division);
        // Section 1 has parents, so its list fills first; at least two rows, rather than exactly
        // two, because each load adds the same two parents again.
        sections.setSelection(1);
        // a selection may be delivered twice, each load adding the section's two parents
        idleUntil(() -> parents.getAdapter() != null && parents.getAdapter().getCount() >= 2);
        // Section 2 has no parents; the list must drop the first section's rows instead of keeping
        // them.
        sections.setSelection(2);
        // the second section's load has ended when its progress dialog, the latest one, closes
        idleUntil(() -> school.requests("jGetStudentMessageList").stream().anyMatch(r -> r.path.contains("/7/2/"))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, parents.getAdapter().getCount());
        // With no rows the list's header is hidden as well.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_header).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Opens compose from the principal's inbox and waits for the recipient lists it loads; a test closes it. */
    private ActivityController<ComposeMail> openCompose(PrincipalMainPage home) {
        Fragment messages = openDrawerItem(home, R.id.inbox, ReceivedFragment.class);
        inbox(messages);
        messages.getView().findViewById(R.id.prin_compose).performClick();
        // A lambda can only capture effectively final locals, so the one-element array holds the
        // Intent assigned inside the wait's condition.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        ActivityController<ComposeMail> compose = Robolectric.buildActivity(ComposeMail.class, next[0]).setup();
        // Compose asks for the employees, the students and the groups; the test waits until each
        // request has been recorded.
        idleUntil(() -> !school.requests("JGetMessageSendIDs").isEmpty() && !school.requests("jGetStudentMessageList").isEmpty()
                && !school.requests("jpostGroup").isEmpty());
        // Replies can post further work to the main looper; five passes let that follow-up run
        // before a test touches the lists.
        for (int i = 0; i < 5; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        return compose;
    }

    @Test
    public void principalComposesToAnEmployee() throws Exception {
        PrincipalMainPage home = principal(school);
        ActivityController<ComposeMail> controller = openCompose(home);
        ComposeMail compose = controller.get();
        // The recipient-ID request starts with the principal's UID, 701, and then 1.
        assertEquals(List.of("701", "1"), school.requests("JGetMessageSendIDs").get(0).values.subList(0, 2));

        compose.findViewById(R.id.imgSender).performClick();
        UserTypeActivity picker = follow(compose, UserTypeActivity.class);
        // The picker opens on its first tab, the admins, whose list is already filled.
        ListView admins = picker.findViewById(R.id.list_viewed);
        shadowOf(admins).populateItems();
        assertTrue(texts(admins).toString(), texts(admins).contains("ANIL MEHTA"));
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> {
            ListView people = picker.findViewById(R.id.list_viewed);
            shadowOf(people).populateItems();
            return texts(people).contains("MEERA IYER");
        });
        View row = withText(picker.findViewById(R.id.list_viewed), "MEERA IYER");
        ((CheckBox) ((View) row.getParent()).findViewById(R.id.checkBox1)).setChecked(true);
        // num_details confirms the picks and finishes the picker.
        picker.findViewById(R.id.num_details).performClick();
        assertTrue(picker.isFinishing());
        // Pause then resume lets compose pick up the chosen names; the To field shows them in
        // title case while the picker shows upper case.
        controller.pause().resume();
        assertEquals("Meera Iyer", ((android.widget.TextView) compose.findViewById(R.id.to)).getText().toString());

        ((EditText) compose.findViewById(R.id.subject)).setText("Staff meeting");
        ((EditText) compose.findViewById(R.id.message)).setText("Please join the staff meeting at 3 PM on Friday.");
        compose.findViewById(R.id.forward_image).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The employee message is posted as a JSON array, one object per recipient; this test has
        // just one, Meera Iyer with TouID 207.
        JSONObject sent = new JSONArray(school.requests("jPostsendmsgEmp1").get(0).body).getJSONObject(0);
        assertEquals("701", sent.getString("FromUID"));
        assertEquals("207", sent.getString("TouID"));
        assertEquals("Staff meeting", sent.getString("Subject"));
        assertEquals("Please join the staff meeting at 3 PM on Friday.", sent.getString("Content"));
        // After a successful send compose finishes itself.
        assertTrue(compose.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void messageWithoutRecipientIsNotSent() {
        ActivityController<ComposeMail> compose = openCompose(principal(school));
        ((EditText) compose.get().findViewById(R.id.message)).setText("Please join the staff meeting.");
        compose.get().findViewById(R.id.forward_image).performClick();
        // With no recipient the toast shows at once and no request is made.
        assertEquals("Please Select Recipient", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jPostsendmsgEmp1").isEmpty());
        // a group as recipient, and the school refuses the message: the screen says so and stays
        school.putRecord("jPostsendmsgEmp1.json", "{\"ResponseCode\":\"NO\",\"Result\":\"Not saved\",\"Value\":\"0\"}");
        // The group list lives in compose itself, so ticking its first row picks a recipient
        // without the picker.
        ListView groups = compose.get().findViewById(R.id.group_itemed);
        shadowOf(groups).populateItems();
        ((CheckBox) groups.getChildAt(0).findViewById(R.id.checkBox1)).setChecked(true);
        compose.get().findViewById(R.id.forward_image).performClick();
        idleUntil(() -> "Message not sent".equals(ShadowToast.getTextOfLatestToast()));
        // A refused message leaves compose open so the text is not lost.
        assertTrue(!compose.get().isFinishing());
        compose.pause().stop().destroy();
    }

    /** Searches a picker tab for name, ticks the one row found and closes the search with its done icon. */
    private static void tickThroughSearch(UserTypeActivity picker, String search, String name) {
        EditText box = picker.findViewById(R.id.edittextsearch);
        // Typing filters the tab's list, so withText below finds only the matching row.
        box.setText(search);
        ListView people = picker.findViewById(R.id.list_viewed);
        shadowOf(people).populateItems();
        View row = withText(people, name);
        ((CheckBox) ((View) row.getParent()).findViewById(R.id.checkBox1)).setChecked(true);
        picker.findViewById(R.id.donesearch).performClick();
        // After donesearch the list shows all its rows again, and laying them out once more lets
        // the test read the ticks that were kept.
        shadowOf(people).populateItems();
    }

    @Test
    public void peopleTickedInASearchStayTickedAfterIt() {
        ActivityController<ComposeMail> controller = openCompose(principal(school));
        ComposeMail compose = controller.get();
        compose.findViewById(R.id.imgSender).performClick();
        UserTypeActivity picker = follow(compose, UserTypeActivity.class);
        // the second admin and the second employee, each found by a search
        tickThroughSearch(picker, "kavita", "KAVITA JOSHI");
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> {
            ListView people = picker.findViewById(R.id.list_viewed);
            shadowOf(people).populateItems();
            return texts(people).contains("MEENAKSHI RAO");
        });
        tickThroughSearch(picker, "rao", "MEENAKSHI RAO");
        picker.findViewById(R.id.num_details).performClick();
        controller.pause().resume();
        // Names are joined with a comma and no space, in the order they were ticked, admin first.
        assertEquals("Kavita Joshi,Meenakshi Rao", ((android.widget.TextView) compose.findViewById(R.id.to)).getText().toString());
        controller.pause().stop().destroy();
    }
}
