/*
 * Robolectric tests cover parent and staff messaging against the stub school server. They exercise
 * the inbox (sort, date filter and search), a conversation opened from an inbox row, and replies
 * with text, a PDF and an e-note stored on the device. They also compose new messages to picked
 * recipients with a PDF or a Word document attached. Screens start from dashboard tiles, and later
 * screens start from the intent the previous screen started. Each test checks what the stub
 * recorded, mostly the JSON body sent to jgetsendmsg1 and the values sent to jfileuploadMessage1.
 * Compose screens are built with an ActivityController so a test can pause, stop and destroy them.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.latestWindow;
import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.commanfiles_Internalmsg.Discussion_Comments_new;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.parent.message_parent.ComposeEmail_parent;
import com.alledor.entab.parent.message_parent.Inbox_parent;
import com.alledor.entab.parent.message_parent.UserTypeActivity_;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The parent's inbox (sort, search, open a conversation), a reply with text and a PDF in
 * the conversation (as the parent and as staff, each with an e-note picked after compose was closed), a
 * new message to a teacher with a PDF.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * JUnit creates this rule field anew for each test method, so get(0) on a request list is the
     * first call of the current test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void parentRepliesWithTextAndPdf() throws Exception {
        // The inbox helper returns only once the list has rows.
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        // The inbox request starts with 3101, the FromUID the parent later sends with, followed by
        // 1024 and 1.
        assertEquals(Arrays.asList("3101", "1024", "1"), school.requests("jgetmsginbox2").get(0).values.subList(0, 3));
        assertEquals(2, inbox.getAdapter().getCount());
        // The compose button is pressed and compose is closed again before any conversation work.
        inbox.getRootView().findViewById(R.id.submit_areass).performClick();
        // Compose is built through a controller rather than start, so it can be torn down with
        // pause, stop and destroy.
        ActivityController<ComposeEmail_parent> compose = Robolectric.buildActivity(ComposeEmail_parent.class,
                shadowOf((Activity) inbox.getContext()).getNextStartedActivity()).setup();
        // The test waits for the recipient request, so compose is torn down only after that
        // request went out.
        idleUntil(() -> !school.requests("jgetmsguserid").isEmpty());
        compose.get().findViewById(R.id.btnback).performClick();
        compose.pause().stop().destroy();
        Spinner sort = inbox.getRootView().findViewById(R.id.spnnr0);
        // Sort entry 2 takes effect once the main looper has been idled, and it changes which
        // message comes first.
        sort.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        layout(inbox);
        assertEquals("Dr. Rajesh Kumar", text(inbox.getChildAt(0), R.id.tv_studentname));
        ((EditText) inbox.getRootView().findViewById(R.id.edittextsearch)).setText("trip");
        // Search filters as the text changes, with no idling: "trip" leaves one of the two rows.
        assertEquals(1, inbox.getAdapter().getCount());
        layout(inbox);
        View row = inbox.getChildAt(0);
        assertEquals("Meera Iyer", text(row, R.id.tv_studentname));
        assertEquals("Please bring the signed trip form by Friday.", text(row, R.id.tv_content));

        // The conversation is requested with 3101, 207 and 1024. The reply below carries the same
        // ids as FromUID, TOUID and StudID.
        Discussion_Comments_new talk = openConversation(row, Arrays.asList("3101", "207", "1024"));
        ((EditText) talk.findViewById(R.id.pssst)).setText("Thank you, the signed form is attached.");
        // The PDF is attached before sending, so its upload follows the saved message.
        attachPdf(talk, talk.findViewById(R.id.fileattache_txt));
        talk.findViewById(R.id.snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The reply goes out as a JSON body, which is checked field by field.
        JSONObject sent = new JSONObject(school.requests("jgetsendmsg1").get(0).body);
        assertEquals("3101", sent.getString("FromUID"));
        assertEquals("207", sent.getString("TOUID"));
        assertEquals("1024", sent.getString("StudID"));
        assertEquals("2026", sent.getString("AcaStart"));
        assertEquals("Thank you, the signed form is attached.", sent.getString("Content"));
        assertUploaded();
        // After the send, the conversation is fetched a second time, and the e-note is attached
        // only after that refresh.
        idleUntil(() -> school.requests("jGetInboxDetails").size() == 2);
        attachStoredENote(talk);
    }

    /** Attach, E-notes, ticks the e-note kept on the phone and checks the conversation attached it. */
    public static void attachStoredENote(Discussion_Comments_new talk) {
        // A 20 by 20 PNG, stored through DBHelper as a drawing, gives the e-note list a row to
        // tick.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        new DBHelper(talk).insertDraw(new DrawingListArray(0, "Trip route", png.toByteArray()));
        // The attachment count is taken before the pick, so the check holds whatever was attached
        // earlier, such as the PDF.
        int attached = ((RecyclerView) talk.findViewById(R.id.selectimages_recy)).getAdapter().getItemCount();
        talk.findViewById(R.id.fileattache_txt).performClick();
        // The attachment sheet is the latest dialog. Its e-notes entry opens a separate window,
        // which latestWindow returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.enotes_layout).performClick();
        View picker = latestWindow();
        ListView notes = picker.findViewById(R.id.showeNoteList);
        layout(notes);
        ((CheckBox) notes.getChildAt(0).findViewById(R.id.checkBox1)).setChecked(true);
        // Pressing btn_No after ticking the first row must add exactly one attachment.
        picker.findViewById(R.id.btn_No).performClick();
        assertEquals(attached + 1, ((RecyclerView) talk.findViewById(R.id.selectimages_recy)).getAdapter().getItemCount());
    }

    @Test
    public void filterKeepsTheLastSevenOrThirtyDays() {
        // The date pattern of inbox rows in this record: month name, day, year, then a 12-hour
        // time.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 86400000L;
        // Two messages, dated two and twenty days before now.
        school.putRecord("jgetmsginbox2/3101.json", "{\"ComposePermisson\":\"Y\",\"Result\":\"OK\",\"GetInboxList\":["
                + message("Meera Iyer", "207", format.format(new Date(System.currentTimeMillis() - 2 * day))) + ","
                + message("Dr. Rajesh Kumar", "701", format.format(new Date(System.currentTimeMillis() - 20 * day))) + "]}");
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        Spinner filter = inbox.getRootView().findViewById(R.id.spnnr);
        // Filter entry 1 keeps only the message from two days ago, since 2 days falls inside seven
        // and 20 does not.
        filter.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, inbox.getAdapter().getCount());
        layout(inbox);
        assertEquals("Meera Iyer", text(inbox.getChildAt(0), R.id.tv_studentname));
        // Filter entry 2 keeps both messages, since 20 days still falls inside thirty.
        filter.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, inbox.getAdapter().getCount());
    }

    /**
     * Builds one inbox row in the stub's JSON shape; only the sender, UID and date vary.
     */
    private static String message(String sender, String uid, String date) {
        return "{\"Content\":\"Hello\",\"Date\":\"" + date + "\",\"Path\":\"\",\"UID\":\"" + uid + "\",\"Sender\":\""
                + sender + "\",\"UserID\":\"\",\"UnReadCount\":\"0\",\"Name\":\"\",\"StudentID\":\"1024\"}";
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyImage() {
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        ((EditText) inbox.getRootView().findViewById(R.id.edittextsearch)).setText("library");
        // No message matches "library", so the adapter is empty.
        assertEquals(0, inbox.getAdapter().getCount());
        // With no rows the status view shows and the list hides.
        assertEquals(View.VISIBLE, inbox.getRootView().findViewById(R.id.tvStatusMsg).getVisibility());
        assertEquals(View.GONE, inbox.getVisibility());
    }

    @Test
    public void inboxWithoutNetworkShowsTheEmptyImage() {
        Intent messages = openTile(school, "Messages");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The network was removed only after openTile returned, so only the inbox screen finds it
        // missing.
        Activity inbox = start(Inbox_parent.class, messages);
        // One idle lets the screen settle. Without a network, no inbox request is sent at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.tvStatusMsg).getVisibility());
        assertTrue(school.requests("jgetmsginbox2").isEmpty());
    }

    @Test
    public void emptyReplyIsNotSent() {
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        layout(inbox);
        Discussion_Comments_new talk = openConversation(inbox.getChildAt(0), Arrays.asList("3101", "207", "1024"));
        // Sending with an empty text box is refused with a toast.
        talk.findViewById(R.id.snd).performClick();
        assertEquals("Please write somthing", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jgetsendmsg1").isEmpty());
    }

    @Test
    public void firstReplyInAConversationWithoutMessagesIsSent() throws Exception {
        // An empty conversation record, after which the message list is expected to hide.
        school.putRecord("jGetInboxDetails/3101/207/1024.json", "[]");
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        layout(inbox);
        inbox.getChildAt(0).findViewById(R.id.mainroot_layout).performClick();
        Discussion_Comments_new talk = start(Discussion_Comments_new.class,
                shadowOf((Activity) inbox.getContext()).getNextStartedActivity());
        // The hidden message list shows that the empty reply was handled. The reply typed next
        // must still go out.
        idleUntil(() -> talk.findViewById(R.id.lst_vw_).getVisibility() == View.GONE);
        ((EditText) talk.findViewById(R.id.pssst)).setText("Is the trip still on Friday?");
        talk.findViewById(R.id.snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Is the trip still on Friday?",
                new JSONObject(school.requests("jgetsendmsg1").get(0).body).getString("Content"));
    }

    @Test
    public void aMessageFromThisDayLastYearShowsItsDate() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // Uses a single-digit day pattern. A message from this day a year back should be shown
        // exactly as stored.
        String sent = new SimpleDateFormat("MMM d yyyy hh:mma", Locale.US).format(lastYear.getTime());
        school.putRecord("jGetInboxDetails/3101/207/1024.json", "[{\"Date\":\"" + sent + "\",\"FromUid\":\"207\","
                + "\"Content\":\"Welcome to the new session.\",\"ToUID\":\"3101\",\"Sender\":\"Meera Iyer\",\"Subject\":\"Welcome\","
                + "\"ImageUrl\":\"EmployeePhotos/E58.jpg\",\"Attachment\":[],\"Status\":\"true\"}]");
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        layout(inbox);
        inbox.getChildAt(0).findViewById(R.id.mainroot_layout).performClick();
        Discussion_Comments_new talk = start(Discussion_Comments_new.class,
                shadowOf((Activity) inbox.getContext()).getNextStartedActivity());
        ListView messages = talk.findViewById(R.id.lst_vw_);
        idleUntil(() -> messages.getAdapter() != null);
        layout(messages);
        // The date text must be the stored string, unchanged.
        assertEquals(sent, text(messages.getChildAt(0), R.id.msg_date_time));
    }

    @Test
    public void aPictureAlreadyDownloadedOpensFromItsCopy() throws Exception {
        // Reads the stub's own conversation file from the working directory, so the attachment is
        // the only change.
        String talkRecord = new String(Files.readAllBytes(Paths.get("stubs/server/data/jGetInboxDetails/3101/207/1024.json")), UTF_8);
        // replaceFirst takes a regex, hence the escaped brackets. The first empty Attachment array
        // becomes one picture.
        school.putRecord("jGetInboxDetails/3101/207/1024.json",
                talkRecord.replaceFirst("\"Attachment\": \\[\\]", "\"Attachment\": [{\"Attachurl\": \"route_map.jpg\"}]"));
        // A file of the attachment's name already sits in the downloads folder on external
        // storage. The screen should open that copy instead of downloading the picture.
        File copy = new File(Environment.getExternalStorageDirectory(), "AlleDor/Downloads/route_map.jpg");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), new byte[] {1});
        ListView inbox = inbox(start(Inbox_parent.class, openTile(school, "Messages")));
        layout(inbox);
        Discussion_Comments_new talk = openConversation(inbox.getChildAt(0), Arrays.asList("3101", "207", "1024"));
        ListView messages = talk.findViewById(R.id.lst_vw_);
        layout(messages);
        ((ViewGroup) messages.getChildAt(0).findViewById(R.id.ImageLayout)).getChildAt(0).performClick();
        // The first child of the image area is the attached picture. Clicking it starts the viewer
        // recorded here.
        Intent viewer = shadowOf(talk).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The copy is shared as a content URI from the app's file provider, with read permission
        // granted to the viewer.
        assertEquals("content://com.alledor.entab.ui.provider/external/AlleDor/Downloads/route_map.jpg", viewer.getData().toString());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void staffRepliesInAConversation() throws Exception {
        // Staff signs in with its own id and password and opens the staff inbox screen.
        ListView inbox = inbox(start(Inbox_staff.class, openTile(school, "GVT207", "staff123", "Messages")));
        inbox.getRootView().findViewById(R.id.submit_areass).performClick();
        // Staff compose is opened and closed in the same way as the parent's.
        ActivityController<ComposeMail_S> compose = Robolectric.buildActivity(ComposeMail_S.class,
                shadowOf((Activity) inbox.getContext()).getNextStartedActivity()).setup();
        compose.get().findViewById(R.id.tv_back).performClick();
        compose.pause().stop().destroy();
        layout(inbox);
        View row = inbox.getChildAt(0);
        assertEquals("Aarav Sharma", text(row, R.id.tv_studentname));
        // The ids come in the other order here: 207 writes to 3101 about 1024.
        Discussion_Comments_new talk = openConversation(row, Arrays.asList("207", "3101", "1024"));
        ((EditText) talk.findViewById(R.id.pssst)).setText("Thank you, I have received it.");
        talk.findViewById(R.id.snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(school.requests("jgetsendmsg1").get(0).body);
        assertEquals("207", sent.getString("FromUID"));
        assertEquals("3101", sent.getString("TOUID"));
        assertEquals("Thank you, I have received it.", sent.getString("Content"));
        // The same e-note pick as in the parent test, now from a staff conversation.
        attachStoredENote(talk);
    }

    @Test
    public void parentComposesToATeacherWithPdf() throws Exception {
        ActivityController<ComposeEmail_parent> screen = openCompose();
        ComposeEmail_parent compose = screen.get();
        // The recipient button starts the picker for result.
        compose.findViewById(R.id.imgSender).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        // The test starts the picker itself from the requested intent.
        UserTypeActivity_ picker = start(UserTypeActivity_.class, pick.intent);
        ListView people = picker.findViewById(R.id.listTypeOFUser);
        layout(people);
        // The picker first lists one group with names in capitals. btnCTeacher then switches to
        // another group.
        assertEquals("DR. RAJESH KUMAR", text(people.getChildAt(0), R.id.tv_contact_name));
        picker.findViewById(R.id.btnCTeacher).performClick();
        layout(people);
        assertEquals("MEERA IYER", text(people.getChildAt(0), R.id.tv_contact_name));
        ((CheckBox) people.getChildAt(0).findViewById(R.id.checkBox1)).setChecked(true);
        picker.findViewById(R.id.btnDone).performClick();
        // The picker's result code and intent are handed to compose as if the picker had returned.
        Intent chosen = shadowOf(picker).getResultIntent();
        shadowOf(compose).receiveResult(pick.intent, shadowOf(picker).getResultCode(), chosen);
        // Compose shows the picked name in mixed case.
        assertEquals("Meera Iyer", text(compose.getWindow().getDecorView(), R.id.etEMail));

        ((EditText) compose.findViewById(R.id.etCompose)).setText("Can we meet on Saturday about the trip?");
        attachPdf(compose, compose.findViewById(R.id.fileattache_txt));
        // the audio picker, opened and cancelled, leaves the PDF attached
        compose.findViewById(R.id.fileattache_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.attachment_audio).performClick();
        // The cancelled audio pick returns no intent.
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        compose.findViewById(R.id.lets_snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send starts the parent inbox.
        assertEquals(Inbox_parent.class.getName(), shadowOf(compose).getNextStartedActivity().getComponent().getClassName());
        JSONObject sent = new JSONObject(school.requests("jgetsendmsg1").get(0).body);
        // TOUID 207 comes from the picked teacher.
        assertEquals("207", sent.getString("TOUID"));
        assertEquals("3101", sent.getString("FromUID"));
        assertEquals("1024", sent.getString("StudID"));
        assertEquals("Can we meet on Saturday about the trip?", sent.getString("Content"));
        assertUploaded();
        screen.pause().stop().destroy();
    }

    @Test
    public void parentWritesToRecipientsOfSeveralTabsWithAWordDocument() throws Exception {
        // Three recipients, one of each UserType: A, C and S.
        school.putRecord("jgetmsguserid/1024.json", "[{\"Subject\":\"Principal\",\"UID\":\"701\",\"UserID\":\"GVPR01\","
                + "\"UserType\":\"A\",\"Username\":\"Dr. Rajesh Kumar\"},{\"Subject\":\"Class Teacher VII-A\",\"UID\":\"207\","
                + "\"UserID\":\"GVT207\",\"UserType\":\"C\",\"Username\":\"Meera Iyer\"},{\"Subject\":\"Music\",\"UID\":\"70\","
                + "\"UserID\":\"GVT070\",\"UserType\":\"S\",\"Username\":\"Kavita Rao\"}]");
        ActivityController<ComposeEmail_parent> screen = openCompose();
        ComposeEmail_parent compose = screen.get();
        compose.findViewById(R.id.imgSender).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        UserTypeActivity_ picker = start(UserTypeActivity_.class, pick.intent);
        // The header checkbox stays the same view across group switches, so a single reference
        // serves every group.
        View all = picker.findViewById(R.id.layout_header).findViewById(R.id.checkBox1);
        all.performClick(); // every admin
        picker.findViewById(R.id.btnCTeacher).performClick();
        all.performClick(); // every class teacher, then none
        all.performClick();
        // Switches to the S group, whose first row is then ticked by hand.
        picker.findViewById(R.id.btnSTeacher).performClick();
        ListView people = picker.findViewById(R.id.listTypeOFUser);
        layout(people);
        ((CheckBox) people.getChildAt(0).findViewById(R.id.checkBox1)).setChecked(true);
        // Done returns the recipients ticked across the groups.
        picker.findViewById(R.id.btnDone).performClick();
        shadowOf(compose).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Shows the names of the A and S recipients joined by a comma in record order; the C
        // recipient was unticked.
        assertEquals("Dr. Rajesh Kumar,Kavita Rao", text(compose.getWindow().getDecorView(), R.id.etEMail));

        // A .docx file in the cache gives the upload its extension.
        File doc = new File(compose.getCacheDir(), "trip_plan.docx");
        Files.write(doc.toPath(), "trip plan".getBytes(UTF_8));
        compose.findViewById(R.id.fileattache_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.attached_doc).performClick();
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(doc)));
        // The first send is refused with Value "0".
        school.putRecord("jgetsendmsg1.json", "{\"Result\":\"Not Saved\",\"Value\":\"0\"}");
        compose.findViewById(R.id.lets_snd).performClick();
        // A refused send shows this toast.
        idleUntil(() -> "Message could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused send, the latest dialog is not left showing.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The same click then succeeds with record 5012.
        school.putRecord("jgetsendmsg1.json", "{\"Result\":\"Saved Successfully\",\"Value\":\"5012\"}");
        compose.findViewById(R.id.lets_snd).performClick();
        idleUntil(() -> !school.requests("jfileuploadMessage1").isEmpty());
        // get(1) is the second, accepted send. TOUID lists 701 and 70 but not 207.
        assertEquals("701,70", new JSONObject(school.requests("jgetsendmsg1").get(1).body).getString("TOUID"));
        // The upload name is M, then the record value, then the picked file's extension: 5012 and
        // .docx give M5012.docx.
        assertEquals(Arrays.asList("5012", "M5012.docx"), school.requests("jfileuploadMessage1").get(0).values.subList(0, 2));
        screen.pause().stop().destroy();
    }

    @Test
    public void messageWithoutRecipientIsNotSent() {
        ActivityController<ComposeEmail_parent> screen = openCompose();
        ((EditText) screen.get().findViewById(R.id.etCompose)).setText("Can we meet on Saturday?");
        screen.get().findViewById(R.id.lets_snd).performClick();
        // With no recipient picked, the send is refused before any request.
        assertEquals("Please Select Recipient", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jgetsendmsg1").isEmpty());
        screen.pause().stop().destroy();
    }

    /** Waits for the inbox list of the messages screen. */
    private static ListView inbox(Activity messages) {
        // Used by every test that needs the inbox list.
        ListView inbox = messages.findViewById(R.id.mListIndex);
        // Waits for at least one row, so a test that needs an empty list has to filter only after
        // this returns.
        idleUntil(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() > 0);
        return inbox;
    }

    /** Taps an inbox row and opens the conversation it starts, checking the ids it asks for. */
    private Discussion_Comments_new openConversation(View row, java.util.List<String> ids) {
        // The row's main layout opens the conversation.
        row.findViewById(R.id.mainroot_layout).performClick();
        Intent opened = shadowOf((Activity) row.getContext()).getNextStartedActivity();
        Discussion_Comments_new talk = start(Discussion_Comments_new.class, opened);
        ListView messages = talk.findViewById(R.id.lst_vw_);
        idleUntil(() -> messages.getAdapter() != null);
        // Only the first conversation request is checked, so this helper suits the first
        // conversation opened in a test.
        assertEquals(ids, school.requests("jGetInboxDetails").get(0).values.subList(0, 3));
        // The default conversation record holds two messages, and its first message body is
        // checked below.
        assertEquals(2, messages.getAdapter().getCount());
        layout(messages);
        assertEquals("Please bring the signed trip form by Friday.", text(messages.getChildAt(0), R.id.message_body));
        return talk;
    }

    /**
     * Opens compose from the parent's inbox and waits for the recipients it loads. A test closes it at
     * its end: the compose flags live as long as the app, so one left open would steer a later e-note pick.
     */
    private ActivityController<ComposeEmail_parent> openCompose() {
        Activity messages = start(Inbox_parent.class, openTile(school, "Messages"));
        inbox(messages);
        // The compose button on the inbox.
        messages.findViewById(R.id.submit_areass).performClick();
        ActivityController<ComposeEmail_parent> compose = Robolectric.buildActivity(ComposeEmail_parent.class,
                shadowOf(messages).getNextStartedActivity()).setup();
        // the people to write to come with the reply, which hides the progress bar
        idleUntil(() -> !school.requests("jgetmsguserid").isEmpty()
                && compose.get().findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // The recipient request starts with 1024 and 2026.
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jgetmsguserid").get(0).values.subList(0, 2));
        return compose;
    }

    /** Taps the attachment button, "PDF" in its sheet, and picks a PDF file in the picker it opens. */
    private static void attachPdf(Activity screen, View attach) throws Exception {
        // A small file with PDF-style lines; only its name and bytes travel through the pick.
        File pdf = new File(screen.getCacheDir(), "trip_form.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n% trip consent form\n%%EOF\n".getBytes(UTF_8));
        attach.performClick();
        // The attachment sheet is the latest dialog after the click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.atached_pdf).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The pick returns the file's URI as the data of the result.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    }

    /** The PDF went up after the message was saved as record 5012 (jgetsendmsg1.json). */
    private void assertUploaded() {
        // The upload runs after the message has been saved, so it is polled for. Its first two
        // values are the record value and the derived file name, 5012 and M5012.pdf.
        idleUntil(() -> !school.requests("jfileuploadMessage1").isEmpty());
        assertEquals(Arrays.asList("5012", "M5012.pdf"), school.requests("jfileuploadMessage1").get(0).values.subList(0, 2));
    }
}
