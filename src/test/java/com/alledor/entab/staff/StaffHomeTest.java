/*
 * Exercises the staff home screen against a stub school server: the header and bell popup,
 * dashboard tiles with search and voice, session and school switching, password change,
 * fingerprint and logout, rating feedback, and the profile screen with its photo upload. Each test
 * signs in through the rule's server, builds the activity with Robolectric, and then polls with
 * idleUntil until the server has recorded the expected request or the views are filled. Many
 * assertions read the parameter values the server recorded for a request, so the position of each
 * value in a request is part of what is tested. Some tests replace a server record before the home
 * is built, so the very first load already gets the altered reply.
 */
package com.alledor.entab.staff;

import static com.alledor.entab.testutil.SignIn.dragFirstTileOntoSecond;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static com.alledor.entab.testutil.SignIn.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.login.Login;
import com.alledor.entab.new_dashboard.Payroll;
import com.alledor.entab.staff_module.attendance.AttendanceChecker;
import com.alledor.entab.staff_module.message_staff.Inbox_staff;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.FragmentStaffProfileActivity;
import com.alledor.entab.ui.fragment.NotificationHistory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The staff home (drawer, header, bell popup, dashboard tiles) and the account jobs. */
@RunWith(RobolectricTestRunner.class)
public class StaffHomeTest {

    /**
     * A per-test stub server. Its requests(name) list records each call by name with its parameter
     * values, and putRecord swaps the reply.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Signs in as the staff member and opens the home screen Login starts, with its tiles loaded. */
    private Staff_Mainpage home() {
        // signIn returns the intent that Login would start for this account.
        Intent intent = signIn(school, "GVT207", "staff123");
        Staff_Mainpage home = Robolectric.buildActivity(Staff_Mainpage.class, intent).setup().get();
        // Waits both for the first tile and for the school-name request, because tests read that
        // request and the school-change item right after this returns.
        idleUntil(() -> tiles(home) != null && tiles(home).getChildCount() > 0
                && !school.requests("jGetPrincipalSchoolName").isEmpty());
        return home;
    }

    /** Signs in as the staff member, then opens the home screen with no network. */
    private Staff_Mainpage offlineHome() {
        Intent intent = signIn(school, "GVT207", "staff123");
        // The network is cleared only after sign-in, so sign-in still reaches the server while the
        // home sees no active connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        return Robolectric.buildActivity(Staff_Mainpage.class, intent).setup().get();
    }

    /**
     * The tile grid. It may be null before the layout inflates, which is why the waits check for
     * null first.
     */
    private static RecyclerView tiles(Activity home) {
        return home.findViewById(R.id.lst_vw_);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so header and drawer views are found as well as content views.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Fires the drawer item's action directly, the same way a tap would, without opening the
     * drawer.
     */
    private static void tapDrawer(Activity home, int id) {
        ((NavigationView) home.findViewById(R.id.list_slidermenu)).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * The newest popup window shown in the app. The bell list, the password form and the rating
     * form are all reached through it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Polls until an activity start is queued, then pops it and returns its class name. Each call
     * consumes one start, so a second call waits for the next one.
     */
    private static String started(Activity from) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Computes the value the app is expected to send for a password: HMAC-SHA256 under a fixed
     * key, written as lowercase hex. %02x prints a negative byte as unsigned, so -1 gives "ff" and
     * the 32 bytes give 64 characters.
     */
    private static String cipher(String password) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("entab".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(password.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void homeShowsHeaderAndBellPopup() {
        Staff_Mainpage home = home();
        assertEquals("Meera Iyer", text(home, R.id.title_text));
        assertEquals("   |   2026-27 ", text(home, R.id.sessn));
        assertEquals("Meera Iyer", text(home, R.id.student_name));
        assertEquals("VII-A", text(home, R.id.class_name));
        assertEquals("2026-2027", text(home, R.id.academic_name));
        // The school-name request carries a single parameter.
        assertEquals(Arrays.asList("207"), school.requests("jGetPrincipalSchoolName").get(0).values);

        // The bell opens a popup whose list holds the notification lines, in the order the server
        // sent them.
        home.findViewById(R.id.notification).performClick();
        ListView list = popup().getContentView().findViewById(R.id.list_PopUp);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView builds each row fresh, so rows are read even if the popup
            // never laid them out.
            shown.add(text(list.getAdapter().getView(i, null, list), R.id.textView1));
        }
        assertEquals(Arrays.asList("New message from Dr. Rajesh Kumar: staff meeting on Friday at 2 PM",
                "Aarav Sharma (VII-A) submitted the Science assignment", "Annual Sports Day on 14/11/2026"), shown);
        // Tapping the first row is expected to open the staff inbox.
        list.performItemClick(null, 0, 0);
        assertEquals(Inbox_staff.class.getName(), started(home));
    }

    @Test
    public void tilesSearchAndVoiceOpenScreens() {
        Staff_Mainpage home = home();
        assertEquals("Messages", text(tiles(home).getChildAt(0), R.id.tag));
        assertEquals(" 1", text(tiles(home).getChildAt(0), R.id.bdg));
        // Only the first four menu parameters are fixed by this test, and their order matters.
        assertEquals(Arrays.asList("1", "207", "2026", "58"), school.requests("JMenuList").get(0).values.subList(0, 4));

        // Switches the grid to another tab whose first tile is Notifications. hm_clk below
        // switches back and triggers a second menu request.
        home.findViewById(R.id.evnt_clk).performClick();
        idleUntil(() -> tiles(home).getChildCount() > 0
                && text(tiles(home).getChildAt(0), R.id.tag).equals("Notifications"));
        tiles(home).getChildAt(0).findViewById(R.id.img_vw).performClick();
        assertEquals(NotificationHistory.class.getName(), started(home));
        home.findViewById(R.id.hm_clk).performClick();
        idleUntil(() -> school.requests("JMenuList").size() == 2 && tiles(home).getChildCount() > 1);

        ((EditText) home.findViewById(R.id.edittextsearch)).setText("payroll");
        idleUntil(() -> tiles(home).getChildCount() == 1);
        assertEquals("Payroll", text(tiles(home).getChildAt(0), R.id.tag));
        tiles(home).getChildAt(0).findViewById(R.id.img_vw).performClick();
        assertEquals(Payroll.class.getName(), started(home));

        // The microphone permission is granted first, so the voice button starts speech
        // recognition rather than asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.search_voice).performClick();
        Intent speech = shadowOf(home).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        ArrayList<String> said = new ArrayList<>(Arrays.asList("open my attendance"));
        // Feeds a recognised phrase back as the recognizer's result. The home is expected to map
        // it to the attendance screen.
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        assertEquals(AttendanceChecker.class.getName(), started(home));
    }

    @Test
    public void menuWithoutItemsShowsNoTiles() {
        // A menu reply with no item list must give an empty grid rather than fail.
        school.putRecord("JMenuList/1.json", "{\"LastLogin\":\"\"}");
        Staff_Mainpage home = Robolectric.buildActivity(Staff_Mainpage.class, signIn(school, "GVT207", "staff123"))
                .setup().get();
        idleUntil(() -> !school.requests("JMenuList").isEmpty() && tiles(home).getAdapter() != null);
        assertEquals(0, tiles(home).getAdapter().getItemCount());
    }

    @Test
    public void searchDoneOfflineDoesNotCrash() {
        Staff_Mainpage home = offlineHome();
        ((EditText) home.findViewById(R.id.edittextsearch)).setText("leave");
        // Offline, the done button still clears the search field instead of crashing.
        home.findViewById(R.id.donesearch).performClick();
        assertEquals("", text(home, R.id.edittextsearch));
    }

    @Test
    public void dossierTabOfflineShowsNoTiles() {
        Staff_Mainpage home = offlineHome();
        // With no network, switching tabs leaves the adapter empty.
        home.findViewById(R.id.evnt_clk).performClick();
        assertEquals(0, tiles(home).getAdapter().getItemCount());
    }

    @Test
    public void menuReplyAfterTheHomeIsClosedIsDropped() {
        // The controller is kept so the test can drive the lifecycle by hand.
        ActivityController<Staff_Mainpage> screen = Robolectric.buildActivity(Staff_Mainpage.class,
                signIn(school, "GVT207", "staff123")).setup();
        idleUntil(() -> tiles(screen.get()).getChildCount() > 0);
        // Background tasks are queued, not run, so the menu reply can be released after the
        // activity is gone.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen.get().findViewById(R.id.hm_clk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home is destroyed while its menu load is still pending.
        screen.pause().stop().destroy();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the late reply is handled, the latest dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sessionChangeReloadsTheDashboard() {
        Staff_Mainpage home = home();
        tapDrawer(home, R.id.acedamicsession);
        AlertDialog sessions = waitForAlert();
        // The session list request is expected to carry these first three values in order.
        assertEquals(Arrays.asList("207", "2026", "1"), school.requests("jgetacayear").get(0).values.subList(0, 3));
        assertEquals(Arrays.asList("2025-2026", "2026-2027"), Arrays.asList(shadowOf(sessions).getItems()).stream()
                .map(CharSequence::toString).collect(java.util.stream.Collectors.toList()));
        // Picking the first session reloads the menu with 2025 as its third value and updates both
        // session labels.
        shadowOf(sessions).clickOnItem(0);
        idleUntil(() -> school.requests("JMenuList").stream().anyMatch(r -> r.values.get(2).equals("2025")));
        assertEquals("2025-2026", text(home, R.id.academic_name));
        assertEquals("   |   2025-26 ", text(home, R.id.sessn));
    }

    @Test
    public void schoolChangeSetsTheSchool() {
        Staff_Mainpage home = home();
        NavigationView drawer = home.findViewById(R.id.list_slidermenu);
        assertTrue(drawer.getMenu().findItem(R.id.change_school).isVisible());
        // Counts menu loads before the change, so the reload is detected by the list growing.
        int loads = school.requests("JMenuList").size();
        tapDrawer(home, R.id.change_school);
        AlertDialog schools = waitForAlert();
        assertEquals("Green Valley Junior School", shadowOf(schools).getItems()[1].toString());
        shadowOf(schools).clickOnItem(1);
        // Picking the second school stores id 2 in the singleton's shared state.
        assertEquals(2, Singlton.getInstance().SchoolId);
        idleUntil(() -> school.requests("JMenuList").size() > loads);
    }

    @Test
    public void oneSchoolHidesSchoolChange() {
        // A reply with a single school hides the change item and keeps the school id at 1.
        school.putRecord("jGetPrincipalSchoolName/207.json", "[{\"Name\":\"Green Valley Public School\",\"ID\":\"1\"}]");
        Staff_Mainpage home = home();
        NavigationView drawer = home.findViewById(R.id.list_slidermenu);
        idleUntil(() -> !drawer.getMenu().findItem(R.id.change_school).isVisible());
        assertEquals(1, Singlton.getInstance().SchoolId);
    }

    /**
     * Fills the old, new and confirm fields, with confirm the same as new. It waits for the
     * request and a toast, because the refusal case also sends the request.
     */
    private void changePassword(Activity home, String old, String now) {
        tapDrawer(home, R.id.chng_psswrd);
        View form = popup().getContentView();
        ((EditText) form.findViewById(R.id.txtoldy_pass)).setText(old);
        ((EditText) form.findViewById(R.id.txtnwly_pass)).setText(now);
        ((EditText) form.findViewById(R.id.cnfrm_pass)).setText(now);
        form.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> !school.requests("jgetchangepassword").isEmpty() && ShadowToast.getLatestToast() != null);
    }

    @Test
    public void passwordChangeIsSent() throws Exception {
        Staff_Mainpage home = home();
        changePassword(home, "staff123", "Meera@2026");
        // Both passwords are sent in ciphered form, followed by the staff id.
        assertEquals(Arrays.asList(cipher("staff123"), cipher("Meera@2026"), "207"),
                school.requests("jgetchangepassword").get(0).values.subList(0, 3));
        assertEquals("Your Password has changed successfully", ShadowToast.getTextOfLatestToast());
        // A success closes the form.
        assertFalse(popup().isShowing());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        Staff_Mainpage home = home();
        // The request is still sent. The refusal comes from the reply, and the form stays open.
        changePassword(home, "staff999", "Meera@2026");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
    }

    @Test
    public void fingerprintThenLogout() {
        // Fakes fingerprint hardware so the drawer offers the fingerprint item.
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        Staff_Mainpage home = home();
        NavigationView drawer = home.findViewById(R.id.list_slidermenu);
        tapDrawer(home, R.id.enable_finger);
        waitForAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Disable Fingerprint", drawer.getMenu().findItem(R.id.enable_finger).getTitle().toString());
        // Enabling it stores the string "true" under this preference key.
        assertEquals("true", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));

        home.findViewById(R.id.lgt_btn).performClick();
        AlertDialog logout = waitForAlert();
        assertEquals("Are you sure want to logout ?", shadowOf(logout).getMessage().toString());
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Login.class.getName(), started(home));
        // Logout sends these first two values, starts Login and clears the fingerprint flag.
        assertEquals(Arrays.asList("207", "1"), school.requests("jLogout").get(0).values.subList(0, 2));
        assertEquals("", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
    }

    /**
     * Waits for the rating bar, since the rating screen is shown only after the drawer action
     * runs.
     */
    private void rate(Activity home, float stars) {
        tapDrawer(home, R.id.rateus);
        idleUntil(() -> home.findViewById(R.id.ratingBar) != null);
        ((RatingBar) home.findViewById(R.id.ratingBar)).setRating(stars);
        home.findViewById(R.id.ratebtn).performClick();
    }

    @Test
    public void ratingWithFeedbackIsSent() throws Exception {
        // The server answers on fixed host names using this key store, so the host of the feedback
        // request can be checked.
        school.server().listenOnFixedHosts(Paths.get("src/test/resources/stand-in/server.p12"));
        Staff_Mainpage home = home();
        rate(home, 3);
        View form = popup().getContentView();
        RadioGroup options = form.findViewById(R.id.radiogroup);
        // Picks the second option of the radio group.
        options.check(options.getChildAt(1).getId());
        ((EditText) form.findViewById(R.id.cmnt)).setText("Timetable tile please");
        form.findViewById(R.id.submit).performClick();
        idleUntil(() -> !school.requests("JApplicationFeedback").isEmpty() && ShadowToast.getLatestToast() != null);
        assertEquals("www.schoolfeedback.example", school.requests("JApplicationFeedback").get(0).host);
        List<String> sent = school.requests("JApplicationFeedback").get(0).values;
        // Values 1 to 3 hold the staff id, the chosen option and the stars, and value 5 holds the
        // comment.
        assertEquals(Arrays.asList("207", "2", "3"), sent.subList(1, 4));
        assertEquals("Timetable tile please", sent.get(5));
        assertEquals("Thanks for your Feedback.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingWithoutStarsIsNotSent() {
        Staff_Mainpage home = home();
        // With zero stars, only a toast is shown and nothing is sent.
        rate(home, 0);
        assertEquals("Please Select the Star for Rating Us", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("JApplicationFeedback").isEmpty());
    }

    private FragmentStaffProfileActivity profile(Activity home) {
        home.findViewById(R.id.headerlayout).performClick();
        // A header tap queues the profile intent. Robolectric does not launch it, so the activity
        // is built from that intent below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentStaffProfileActivity.class.getName(), intent.getComponent().getClassName());
        FragmentStaffProfileActivity profile = Robolectric.buildActivity(FragmentStaffProfileActivity.class, intent)
                .setup().get();
        // Waits either for the filled layout or for a failure toast, so tests for both outcomes
        // can share this helper.
        idleUntil(() -> profile.findViewById(R.id.mainlayout).getVisibility() == View.VISIBLE
                || ShadowToast.getLatestToast() != null);
        return profile;
    }

    @Test
    public void profileShowsTheStaffMember() {
        FragmentStaffProfileActivity profile = profile(home());
        assertEquals(Arrays.asList("58", "2026"), school.requests("jpostEmpProfile").get(0).values.subList(0, 2));
        assertEquals("Meera Iyer", text(profile, R.id.tvProName));
        assertEquals("Emp Code : GVT207", text(profile, R.id.tvEmpCode));
        assertEquals("14, Lake View Road, Green Valley", text(profile, R.id.emp_add_data));
        assertEquals("TGT Science", text(profile, R.id.tvDesignation));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.image_upload).getVisibility());
    }

    @Test
    public void unreadableProfileStaysHidden() {
        // A profile record missing most fields is expected to give a toast, keep the layout
        // invisible and hide the upload button.
        school.putRecord("jpostEmpProfile/58.json", "[{\"Employee\":\"Meera Iyer\"}]");
        FragmentStaffProfileActivity profile = profile(home());
        assertEquals("Unable to load the profile.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.mainlayout).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.image_upload).getVisibility());
    }

    @Test
    public void profileWithoutAnAddressStillShows() {
        // A code field with nothing after its address separators must still show the code and the
        // layout.
        school.putRecord("jpostEmpProfile/58.json", "[{\"Employee\":\"Meera Iyer\",\"EmployeeCode\":\"GVT207^^^Address&&&\"}]");
        FragmentStaffProfileActivity profile = profile(home());
        assertEquals("Emp Code : GVT207", text(profile, R.id.tvEmpCode));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.mainlayout).getVisibility());
    }

    @Test
    public void photoIsUploaded() throws Exception {
        FragmentStaffProfileActivity profile = profile(home());
        profile.findViewById(R.id.image_upload).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        File picture = new File(profile.getFilesDir(), "meera.jpg");
        // Copies a stub photo into app storage so a file URI can be returned as the gallery pick.
        Files.copy(Paths.get("stubs/server/data/EmployeePhotos/E58.jpg"), picture.toPath());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent cropping = shadowOf(profile).getNextStartedActivity();
        // The crop screen runs for real. button1 finishes it with a result, which is handed back
        // to the profile.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        shadowOf(profile).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idleUntil(() -> "Photo Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is named after the stored photo and carries a non-empty body.
        assertEquals("E58.jpg", school.requests("jStaffPhotoupload").get(0).values.get(0));
        assertTrue(school.requests("jStaffPhotoupload").get(0).body.length() > 0);
        assertEquals("Photo Uploaded Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tileDraggedWhileSearchingKeepsItsPlaceOnceTheSearchIsCleared() {
        Staff_Mainpage home = home();
        ((EditText) home.findViewById(R.id.edittextsearch)).setText("leave");
        RecyclerView grid = tiles(home);
        assertEquals(Arrays.asList("Leave", "Leave Review", "Student Leave"), labels(grid));
        // The drag reorders the filtered list shown while the search text is set.
        dragFirstTileOntoSecond(grid);
        assertEquals(Arrays.asList("Leave Review", "Leave", "Student Leave"), labels(grid));
        ((EditText) home.findViewById(R.id.edittextsearch)).setText("");
        List<String> all = labels(grid);
        // After the search is cleared, the dragged order must hold in the full list as well.
        assertTrue(all.toString(), all.indexOf("Leave Review") < all.indexOf("Leave"));
    }

    private static List<String> labels(RecyclerView grid) {
        // Measuring and laying out at 1000 by 2000 creates view holders.
        // findViewHolderForAdapterPosition returns null for any position that was not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            labels.add(text(grid.findViewHolderForAdapterPosition(i).itemView, R.id.tag));
        }
        return labels;
    }

    @Test
    public void notSentReplyAfterLeavingTheRatingScreen() throws Exception {
        school.server().listenOnFixedHosts(Paths.get("src/test/resources/stand-in/server.p12"));
        // The feedback reply is replaced with a failure text.
        school.putRecord("JApplicationFeedback.txt", "Feedback not saved");
        ActivityController<Staff_Mainpage> screen = Robolectric.buildActivity(Staff_Mainpage.class,
                signIn(school, "GVT207", "staff123")).setup();
        Staff_Mainpage home = screen.get();
        idleUntil(() -> tiles(home) != null && tiles(home).getChildCount() > 0
                && !school.requests("jGetPrincipalSchoolName").isEmpty());
        rate(home, 3);
        View form = popup().getContentView();
        RadioGroup options = form.findViewById(R.id.radiogroup);
        options.check(options.getChildAt(1).getId());
        form.findViewById(R.id.submit).performClick();
        // The home is destroyed right after submit, before the reply is handled.
        screen.pause().stop().destroy();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Exactly one feedback request must have gone out.
        assertEquals(1, school.requests("JApplicationFeedback").size());
    }

    @Test
    public void logoutAnsweredNoKeepsFingerprintSignIn() {
        Staff_Mainpage home = home();
        // commit() writes at once, so the flag is set before logout is tapped.
        home.getSharedPreferences("FingerPref", 0).edit().putString("FingerPrintAuth_id", "true").commit();
        home.findViewById(R.id.lgt_btn).performClick();
        // Answering no leaves the fingerprint flag untouched.
        waitForAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("true", home.getSharedPreferences("FingerPref", 0).getString("FingerPrintAuth_id", ""));
    }
}
