/*
 * Drives the staff visitor screens under Robolectric against a stub school server held by the
 * rule. Each test opens a screen from a staff dashboard tile and taps its views. It then checks
 * the rendered rows, the toasts, and the requests the server recorded by method name, with their
 * path values or JSON body. Replies come from stored records, and a test can replace a record with
 * putRecord before the screen opens to steer it into an empty, partial or error case. The screens
 * load asynchronously, so every step that needs a reply first waits with idleUntil or idles the
 * main looper. pickMenu, pick, visitorsOn, saveOffline and firstPass bundle the steps that several
 * tests share.
 */
package com.alledor.entab.staffvisitors;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.meetingappointment.MeetingAppointmentDetails;
import com.alledor.entab.new_dashboard.meetingappointment.MeetingAppointmentHitory;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.visitorModule.VisiorNewHitory;
import com.alledor.entab.visitorModule.Visitor_Details_2_Print;
import com.alledor.entab.visitorModule.Visitor_Login;
import com.alledor.entab.visitorModule.Visitor_Login_new;
import com.alledor.entab.visitorModule.VisitorsList;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Visitors of the staff member: registration and list, approval, meeting appointments. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh rule. Its records
     * are the replies the screens receive, and its recorded requests are what the assertions read.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void approveAVisitorThenDeleteTheEntry() {
        // The approval screen opens from the dashboard tile titled "Visitor Approval", and its
        // list is read only after the reply has set an adapter.
        VisiorNewHitory approval = StaffTiles.open(StaffTiles.dashboard(school), "Visitor Approval", VisiorNewHitory.class);
        RecyclerView list = approval.findViewById(R.id.meetinghistory_recy);
        idleUntil(() -> list.getAdapter() != null);
        // The default visit record holds two entries: a pending one first, then an approved one.
        assertEquals(2, list.getAdapter().getItemCount());
        View rahul = row(list, 0);
        assertEquals("Rahul Sharma", text(rahul, R.id.tvvisitorname));
        assertEquals("Pending", text(rahul, R.id.tv_leavestatus));
        assertEquals("Parent-Teacher Meeting", text(rahul, R.id.tvperponse));
        assertEquals("Approved", text(row(list, 1), R.id.tv_leavestatus));
        // An already approved row keeps its approve/reject controls hidden, while the pending row
        // keeps them shown.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.leave_submitlayout).getVisibility());
        rahul.findViewById(R.id.btnCSStaffMarkAttdSubmit).performClick();
        // The tap opens a confirmation dialog, and only its positive button sends the status
        // change.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the request count and the toast are waited for, because the toast appears only
        // after the reply is read. It is null until some toast has been shown.
        idleUntil(() -> school.requests("JPostApprvDisapprvStatus").size() == 1
                && ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Status Updated Successfully"));
        // The values are the path parts of the request. 58 is the EmpID of the visit record path,
        // and 521 is the visitor number of the tapped row.
        assertEquals("[58, 521, 1, SSSSSSSSSS]", school.requests("JPostApprvDisapprvStatus").get(0).values.toString());
        // the visitor's pass
        row(list, 0).findViewById(R.id.editrelalayout).performClick();
        // Tapping the row's edit area leads to the pass screen for that visitor, which fetches the
        // visitor details by number.
        Visitor_Details_2_Print pass = StaffTiles.next(approval, Visitor_Details_2_Print.class);
        idleUntil(() -> "Rahul Sharma".equals(text(pass.getWindow().getDecorView(), R.id.visitor_name)));
        // The number field is filled with a leading space, so the expected text keeps it.
        assertEquals(" 521", text(pass.getWindow().getDecorView(), R.id.visitor_number_value));
        assertEquals("Meera Iyer", text(pass.getWindow().getDecorView(), R.id.officer_name_value));
        assertEquals("521", school.requests("jGetVisitorDetails").get(0).values.get(0));
        // delete the entry
        row(list, 0).findViewById(R.id.img_deletet).performClick();
        idleUntil(() -> "Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The delete request carries the staff id and the visitor number, and the list then holds
        // one row fewer, going from two rows to one.
        assertEquals("[58, 521]", school.requests("JDelVisDetails").get(0).values.toString());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noVisitorsShowsTheEmptyImage() {
        // An empty JSON array as the visit reply gives the screen no rows.
        school.putRecord("JGetVisDetails/EmpID=58.json", "[]");
        VisiorNewHitory approval = StaffTiles.open(StaffTiles.dashboard(school), "Visitor Approval", VisiorNewHitory.class);
        // the empty image shows from the start: wait for the reply to hide the list
        idleUntil(() -> approval.findViewById(R.id.meetinghistory_recy).getVisibility() == View.GONE);
        // The empty image is checked only after the list is gone, since it is also visible before
        // the reply arrives.
        assertEquals(View.VISIBLE, approval.findViewById(R.id.tvResult).getVisibility());
    }

    /** Taps the anchor until its menu holds the item (the menu's lists come with a reply), then picks it. */
    private static void pickMenu(View anchor, String title) {
        // Each round taps the anchor again, because the popup gets its items only once the reply
        // with the choices has been read. An earlier tap shows a menu without the wanted title.
        idleUntil(() -> {
            anchor.performClick();
            // Only the latest popup is looked at, so each retry inspects the menu opened by its
            // own tap.
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            for (int i = 0; i < menu.getMenu().size(); i++) {
                if (title.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                    // The shadow's click listener is called directly with the matching item, as a
                    // user's tap on a popup row would, and returning true ends the wait.
                    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                    return true;
                }
            }
            // No item matched yet, so the wait goes on and the anchor is tapped again on the next
            // round.
            return false;
        });
    }

    @Test
    public void bookAnAppointment() throws Exception {
        // The appointment history opens from the "Appointments" tile, and its list starts with a
        // pending appointment and a finished one that carries a final remark.
        MeetingAppointmentHitory history = StaffTiles.open(StaffTiles.dashboard(school), "Appointments", MeetingAppointmentHitory.class);
        RecyclerView list = history.findViewById(R.id.meetinghistory_recy);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View rahul = row(list, 0);
        assertEquals("Rahul Sharma", text(rahul, R.id.tvvisitorname));
        assertEquals("Pending", text(rahul, R.id.tv_leavestatus));
        assertEquals("Meera Iyer", text(rahul, R.id.tvpersonnae));
        assertEquals("Met in the staff room", text(row(list, 1), R.id.tv_finalremark));
        // answer the pending appointment, then drop it
        idleUntil(() -> school.requests("jgetAppointmentFilter").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        rahul.findViewById(R.id.leaveEdit1).performClick();
        // The edit button opens a dialog with a remark box and a list of statuses. Tapping a
        // status name sends the answer at once, with no separate confirm button.
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) answer.findViewById(R.id.ed_leaveremark)).setText("See you at 10:30");
        RecyclerView statuses = answer.findViewById(R.id.recy_statustype);
        assertEquals("Approved", text(row(statuses, 0), R.id.tv_leave_name));
        row(statuses, 0).findViewById(R.id.tv_leave_name).performClick();
        idleUntil(() -> "Status Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 207 is the same value that the saved form later sends as UID, and the remark typed into
        // the dialog travels as the last value.
        assertEquals("[512, 207, 1, See you at 10:30]", school.requests("JAppointmentStatusupdate").get(0).values.toString());
        row(list, 0).findViewById(R.id.img_deletet).performClick();
        idleUntil(() -> "Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 512 appears in both the status and the delete request, so it identifies the tapped
        // appointment, and 58 is the staff id.
        assertEquals("[512, 58]", school.requests("JDeleteAppnHistory").get(0).values.toString());

        history.findViewById(R.id.img_addappointdetails).performClick();
        MeetingAppointmentDetails form = StaffTiles.next(history, MeetingAppointmentDetails.class);
        // The form asks for the filter choices again, so the count reaches at least two, counting
        // the one the history screen already made.
        idleUntil(() -> school.requests("jgetAppointmentFilter").size() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.visitorname_ed)).setText("Sunita Rao");
        ((EditText) form.findViewById(R.id.contacno_ed)).setText("9822033145");
        ((EditText) form.findViewById(R.id.emailid_ed)).setText("sunita.rao@example.com");
        ((EditText) form.findViewById(R.id.noofperson)).setText("2");
        ((EditText) form.findViewById(R.id.etotherperpose)).setText("Ananya Rao VII-A");
        ((EditText) form.findViewById(R.id.et_des)).setText("Science project progress");
        // The contact and the purpose come from popup menus filled by the filter reply, so
        // pickMenu retries until the reply has arrived.
        pickMenu(form.findViewById(R.id.tv_appointwith), "Meera Iyer");
        pickMenu(form.findViewById(R.id.tv_purpose), "Parent-Teacher Meeting");
        form.findViewById(R.id.selecteddate_lay).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero based, so month index 11 is saved as 12 in VisitDate with
        // slashes between the parts.
        date.updateDate(2026, 11, 21);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button with this id saves the form on this screen.
        form.findViewById(R.id.btn_takephot).performClick();
        idleUntil(() -> "Appointment Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The appointment goes out as a JSON body rather than as path values, so each field is
        // read by its key.
        JSONObject sent = new JSONObject(school.requests("jPostAppointmentDetails").get(0).body);
        assertEquals("Sunita Rao", sent.getString("VisitorName"));
        assertEquals("9822033145", sent.getString("ContactNo"));
        // The picked contact name is sent as its id from the filter reply, so choosing the contact
        // whose DDLID is 58 yields PersonContactID "58".
        assertEquals("58", sent.getString("PersonContactID"));
        assertEquals("1", sent.getString("PurposeID"));
        assertEquals("2026/12/21", sent.getString("VisitDate"));
        // A new appointment sends Edit "N", while the check-out save in a later test sends "Y".
        assertEquals("N", sent.getString("Edit"));
        assertEquals("207", sent.getString("UID"));
        // After a successful save, the form leads back to the history screen.
        StaffTiles.next(form, MeetingAppointmentHitory.class);
    }

    @Test
    public void appointmentChoicesWithoutStatusesStillLoad() {
        // This filter record holds contact and purpose types only. The test passes as long as the
        // screen and the form still fill their menus without the status list.
        school.putRecord("jgetAppointmentFilter/58.json", "{\"ContactTypes\":[{\"DDLID\":\"58\",\"DDLName\":\"Meera Iyer\"}],"
                + "\"PurposeTypes\":[{\"DDLID\":\"1\",\"DDLName\":\"Parent-Teacher Meeting\"}]}");
        MeetingAppointmentHitory history = StaffTiles.open(StaffTiles.dashboard(school), "Appointments", MeetingAppointmentHitory.class);
        history.findViewById(R.id.csstt_add_img).performClick();
        // The add icon opens a filter dialog, and its class-section anchor carries the purpose
        // menu.
        pickMenu(ShadowDialog.getLatestDialog().findViewById(R.id.selectLeaveFilterClassSection), "Parent-Teacher Meeting");
        history.findViewById(R.id.img_addappointdetails).performClick();
        MeetingAppointmentDetails form = StaffTiles.next(history, MeetingAppointmentDetails.class);
        pickMenu(form.findViewById(R.id.tv_appointwith), "Meera Iyer");
    }

    @Test
    public void appointmentWithEmptyFieldsIsRefused() {
        MeetingAppointmentHitory history = StaffTiles.open(StaffTiles.dashboard(school), "Appointments", MeetingAppointmentHitory.class);
        history.findViewById(R.id.img_addappointdetails).performClick();
        MeetingAppointmentDetails form = StaffTiles.next(history, MeetingAppointmentDetails.class);
        ((EditText) form.findViewById(R.id.visitorname_ed)).setText("Sunita Rao");
        // Only the name is filled, so the save is stopped by the form's own check. The toast is
        // read straight away, and no appointment request reaches the server.
        form.findViewById(R.id.btn_takephot).performClick();
        assertEquals("Please fill out all the fields!", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jPostAppointmentDetails").isEmpty());
    }

    /** Opens the visitor list and shows the visitors of the given day through the "Custom" filter. */
    private VisitorsList visitorsOn(int year, int month, int day) {
        // Opens from the "Visitors" tile. The list counts as loaded once its single list request
        // is recorded and the static list on VisitorsList has been filled from the reply.
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        Spinner filter = visitors.findViewById(R.id.spnnr);
        // The spinner is measured and laid out by hand at a fixed size, because no real window
        // lays it out under the test runner. The idle after setSelection then lets the selection
        // listener run.
        filter.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        filter.layout(0, 0, 1080, 120);
        // Position 4 is the "Custom" choice, which opens a date picker instead of filtering at
        // once.
        filter.setSelection(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        // Confirming the date filters the loaded list to that day. The idle runs the posted update
        // before the caller reads the list.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return visitors;
    }

    @Test
    public void visitorsOfADayAndRegisterANewOne() throws Exception {
        VisitorsList visitors = visitorsOn(2026, 11, 16);
        // The list request is sent once, on opening; picking a day afterwards does not add a
        // request.
        assertEquals("[2026, 1]", school.requests("jVisitorMaster").get(0).values.toString());
        RecyclerView list = visitors.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View kavita = row(list, 0);
        assertEquals("Kavita Singh", text(kavita, R.id.tvcontent));
        // The number and the name come from the default list record, shown in the order of the
        // reply.
        assertEquals("518", text(kavita, R.id.visitors_no_value));
        assertEquals("Sunil Jadhav", text(row(list, 1), R.id.tvcontent));
        // the school's -100 marker sends a new visitor to the newer registration form
        visitors.findViewById(R.id.create_visitor).performClick();
        Visitor_Login_new form = StaffTiles.next(visitors, Visitor_Login_new.class);
        Spinner person = form.findViewById(R.id.spnnr0);
        Spinner purpose = form.findViewById(R.id.spnnr1);
        // The person spinner holds one entry more than the people in the reply, as the one-person
        // reply in a later test gives a count of two. So three entries mean two people loaded.
        idleUntil(() -> person.getAdapter() != null && person.getAdapter().getCount() == 3);
        ((EditText) form.findViewById(R.id.et_cntct)).setText("9822033150");
        ((EditText) form.findViewById(R.id.et_name)).setText("Sunita Rao");
        ((EditText) form.findViewById(R.id.et_icardno)).setText("4321 8765 2109");
        // Position 1 is the first person or purpose from the reply, which is saved as
        // PersonContactID "58" and PurposeID "1".
        pick(person, 1);
        pick(purpose, 1);
        // the visitor's photo comes from the gallery through the cropper
        form.findViewById(R.id.image_upload_visitor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cropping = shadowOf(form).getNextStartedActivityForResult().intent;
        // The cropper is built from the intent the form started, so the result it returns goes
        // back to that same request.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // The cropper in turn asks for a gallery pick, and its intent is needed to deliver the
        // chosen picture back.
        Intent gallery = shadowOf(crop).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/77");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64 by 64 bitmap compressed to JPEG at quality 90 gives the content resolver real image
        // bytes to decode.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The content URI resolves through the shadow resolver to a fresh stream of those bytes
        // each time it is opened.
        shadowOf(crop.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // After the picture loads, this button makes the cropper set its result code and result
        // intent.
        crop.findViewById(android.R.id.button1).performClick();
        // The cropper's recorded result is handed to the form as the answer to its crop request,
        // which is how the form receives the photo.
        shadowOf(form).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        form.findViewById(R.id.btn_save).performClick();
        // the school asks for a one-time password sent to the visitor's mobile
        idleUntil(() -> "OTP Send Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The one-time password box is a popup window rather than a dialog, so it is found as the
        // application's latest popup.
        View otp = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) otp.findViewById(R.id.txt_pin_entry)).setText("4821");
        otp.findViewById(R.id.submit).performClick();
        idleUntil(() -> ShadowToast.showedToast("Visitor Saved Successfully"));
        // Index 1 is the second validation request: the first sent the password, the second checks
        // the entered one.
        JSONObject check = new JSONObject(school.requests("JOTPValidation").get(1).body);
        assertEquals("4821", check.getString("OTPNumber"));
        assertEquals("9822033150", check.getString("MobileNumber"));
        // OtpDetailID 71 reaches the check request as a string and the save body as a bare number.
        assertEquals("71", check.getString("OtpDetailID"));
        String body = school.requests("jSaveVisitorDetails").get(0).body;
        assertTrue(body, body.contains("\"OtpDetailID\":71"));
        // The photo is uploaded after the visitor is saved, so its toast is waited for separately.
        idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The first path value is the file name, and the non-empty body shows the picture bytes
        // were sent.
        assertEquals("E530.jpg", school.requests("jVisitorPhotoupload").get(0).values.get(0));
        assertTrue(school.requests("jVisitorPhotoupload").get(0).body.length() > 0);
        assertTrue(body, body.contains("\"VisitorName\":\"Sunita Rao\""));
        assertTrue(body, body.contains("\"ContactNo\":\"9822033150\""));
        assertTrue(body, body.contains("\"PersonContactID\":\"58\""));
        assertTrue(body, body.contains("\"PurposeID\":\"1\""));
        // Without an admission search, this form saves Gender "1".
        assertTrue(body, body.contains("\"Gender\":\"1\""));
    }

    private static void pick(Spinner spinner, int position) {
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1080, 120);
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationWithoutMobileIsRefused() {
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        // Waiting for the list to load first means the create button's choice of form follows the
        // loaded reply.
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        visitors.findViewById(R.id.create_visitor).performClick();
        Visitor_Login_new form = StaffTiles.next(visitors, Visitor_Login_new.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("Sunita Rao");
        form.findViewById(R.id.btn_save).performClick();
        // The mobile check runs before any password request, so none is recorded.
        assertEquals("Please enter a valid Mobile Number.", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("JOTPValidation").isEmpty());
    }

    @Test
    public void anAdmissionSearchWithoutAVisitorKeepsTheForm() {
        // A list record without the -100 entry makes the create button open the older
        // Visitor_Login form.
        school.putRecord("jVisitorMaster/2026/1.json", "[{\"VisitorNo\": \"518\", \"Datetime\": \"Dec 16 2026 11:15AM\", \"VisitorName\": \"Kavita Singh\"}]");
        // An empty JSON object as the details reply finds no visitor for admission number 1099.
        school.putRecord("jGetVisitorDetails/1099.json", "{}");
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        visitors.findViewById(R.id.create_visitor).performClick();
        Visitor_Login form = StaffTiles.next(visitors, Visitor_Login.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("Sunita Rao");
        ((EditText) form.findViewById(R.id.et_admno)).setText("1099");
        form.findViewById(R.id.donesearch).performClick();
        // The wait also requires the progress dialog to be closed, so the reply has been fully
        // handled before the name is read.
        idleUntil(() -> school.requests("jGetVisitorDetails").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The typed name survives an empty search result instead of being cleared.
        assertEquals("Sunita Rao", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void aSearchedVisitorIsSavedWithHerGender() {
        school.putRecord("jVisitorMaster/2026/1.json", "[{\"VisitorNo\": \"518\", \"Datetime\": \"Dec 16 2026 11:15AM\", \"VisitorName\": \"Kavita Singh\"}]");
        school.putRecord("jVisitor.json", "{\"PersonContactMaster\": [{\"ID\": \"58\", \"Name\": \"Meera Iyer\"}],"
                + " \"PurposeMaster\": [{\"ID\": \"1\", \"Name\": \"Parent-Teacher Meeting\"}]}");
        // The details sit under the VDW key. They fill the contact box and carry Gender "2", which
        // has no field on the form.
        school.putRecord("jGetVisitorDetails/1099.json", "{\"VDW\": {\"VisitorName\": \"Sunita Rao\", \"ContactNo\": \"9822033150\", \"Gender\": \"2\"}}");
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        visitors.findViewById(R.id.create_visitor).performClick();
        Visitor_Login form = StaffTiles.next(visitors, Visitor_Login.class);
        Spinner person = form.findViewById(R.id.spnnr0);
        // The one-person master record gives two spinner entries.
        idleUntil(() -> person.getAdapter() != null && person.getAdapter().getCount() == 2);
        ((EditText) form.findViewById(R.id.et_admno)).setText("1099");
        form.findViewById(R.id.donesearch).performClick();
        // The filled contact box shows the search reply has been applied.
        idleUntil(() -> "9822033150".equals(((EditText) form.findViewById(R.id.et_cntct)).getText().toString()));
        ((EditText) form.findViewById(R.id.et_icardno)).setText("4321 8765 2109");
        pick(person, 1);
        pick(form.findViewById(R.id.spnnr1), 1);
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> school.requests("jSaveVisitorDetails").size() == 1);
        String body = school.requests("jSaveVisitorDetails").get(0).body;
        // The gender from the search reply is sent with the save, not the "1" the new form sends.
        assertTrue(body, body.contains("\"Gender\":\"2\""));
    }

    /** Opens the registration form of the given type with the network off, so its lists never load, and saves a name and mobile. */
    private void saveOffline(Class<? extends Activity> type) {
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        visitors.findViewById(R.id.create_visitor).performClick();
        // The network is cut after the list has loaded but before the form starts, so only the
        // form's own requests fail.
        shadowOf((ConnectivityManager) visitors.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity form = StaffTiles.next(visitors, type);
        ((EditText) form.findViewById(R.id.et_cntct)).setText("9822033150");
        ((EditText) form.findViewById(R.id.et_name)).setText("Sunita Rao");
        // Name and mobile pass their checks. With no purpose list loaded, the save stops at the
        // purpose check.
        form.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void theFormOpenedOfflineAsksForThePurpose() {
        // This record without the -100 entry makes saveOffline reach the older form.
        school.putRecord("jVisitorMaster/2026/1.json", "[{\"VisitorNo\": \"518\", \"Datetime\": \"Dec 16 2026 11:15AM\", \"VisitorName\": \"Kavita Singh\"}]");
        saveOffline(Visitor_Login.class);
        assertEquals("Please Select Purpose to visit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewFormOpenedOfflineAsksForThePurpose() {
        // The default list record leads to the newer form, which keeps the same purpose check.
        saveOffline(Visitor_Login_new.class);
        assertEquals("Please Select Purpose to visit.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayWithoutVisitorsShowsTheEmptyImage() {
        // The default record has visits only on other days of that month, so no row is left for
        // day 1.
        VisitorsList visitors = visitorsOn(2026, 11, 1);
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.tvResult).getVisibility());
        assertEquals(View.GONE, visitors.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void visitorChoicesWithoutStatusesStillLoad() {
        // This filter record carries a purpose list only and no statuses.
        school.putRecord("JGetVisitorFilter/58.json", "{\"LstPurpose\":[{\"DDLID\":\"1\",\"DDLName\":\"Parent-Teacher Meeting\"}]}");
        VisiorNewHitory approval = StaffTiles.open(StaffTiles.dashboard(school), "Visitor Approval", VisiorNewHitory.class);
        // Opening the approval screen sends two filter requests, and both replies are waited for
        // before the dialog is used.
        idleUntil(() -> school.requests("JGetVisitorFilter").size() == 2);
        approval.findViewById(R.id.csstt_add_img).performClick();
        pickMenu(ShadowDialog.getLatestDialog().findViewById(R.id.selectLeaveFilterClassSection), "Parent-Teacher Meeting");
    }

    @Test
    public void aVisitorWithoutAddressIsShown() {
        // The address is JSON null, and the row still renders the name.
        school.putRecord("JGetVisDetails/EmpID=58.json", "[{\"VisitorNumber\": 521, \"VisitorName\": \"Rahul Sharma\", \"VisitorAddress\": null,"
                + " \"Status\": \"Pending\", \"StatusColor\": \"#6057C3\", \"ContPersonRemarks\": \"\", \"Remarks\": \"\", \"IsEditable\": \"Y\", \"IsDeletable\": \"Y\"}]");
        VisiorNewHitory approval = StaffTiles.open(StaffTiles.dashboard(school), "Visitor Approval", VisiorNewHitory.class);
        RecyclerView list = approval.findViewById(R.id.meetinghistory_recy);
        idleUntil(() -> list.getAdapter() != null);
        View rahul = row(list, 0);
        assertEquals("Rahul Sharma", text(rahul, R.id.tvvisitorname));
        // A null address hides the address view rather than showing empty or "null" text.
        assertEquals(View.GONE, rahul.findViewById(R.id.tv_address).getVisibility());
    }

    @Test
    public void deleteTappedTwiceRemovesOnlyThatEntry() {
        VisiorNewHitory approval = StaffTiles.open(StaffTiles.dashboard(school), "Visitor Approval", VisiorNewHitory.class);
        RecyclerView list = approval.findViewById(R.id.meetinghistory_recy);
        idleUntil(() -> list.getAdapter() != null);
        View delete = row(list, 0).findViewById(R.id.img_deletet);
        // Two quick taps on the same delete button must still remove only that one entry.
        delete.performClick();
        delete.performClick();
        idleUntil(() -> "Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        // The former second row moves up to the top, showing the first entry alone was removed.
        assertEquals("Kavita Singh", text(row(list, 0), R.id.tvvisitorname));
    }

    @Test
    public void todaysEmptyListShowsTheEmptyImage() {
        // the stored visits are all of earlier days
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        // The extra idle lets the screen's post-reply filtering to today finish before visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.tvResult).getVisibility());
        assertEquals(View.GONE, visitors.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aScannedVisitorIsCheckedOutAndTheListReloaded() {
        VisitorsList visitors = StaffTiles.open(StaffTiles.dashboard(school), "Visitors", VisitorsList.class);
        idleUntil(() -> school.requests("jVisitorMaster").size() == 1 && !VisitorsList.ttl_stdnt_strngth.isEmpty());
        visitors.findViewById(R.id.scan_visitor).performClick();
        // The scan button starts a scanner for a result, and its intent is needed to deliver the
        // scan back.
        Intent scan = shadowOf(visitors).getNextStartedActivityForResult().intent;
        // The scanner result carries the scanned visitor number and its format as extras.
        shadowOf(visitors).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "521").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        // The confirmation dialog's yes layout sends the check-out save.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_layut).performClick();
        idleUntil(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        String body = school.requests("jSaveVisitorDetails").get(0).body;
        // A check-out is saved as an edit of the scanned visitor number.
        assertTrue(body, body.contains("\"VisitorNo\":\"521\"") && body.contains("\"Edit\":\"Y\""));
        // the list is asked for again, so the visitor shows as out
        idleUntil(() -> school.requests("jVisitorMaster").size() == 2);
    }

    /** Opens the pass of the first visitor awaiting approval. */
    private Visitor_Details_2_Print firstPass() {
        // Always uses the default first row, so a test steers the pass only through the details
        // record it stores.
        VisiorNewHitory approval = StaffTiles.open(StaffTiles.dashboard(school), "Visitor Approval", VisiorNewHitory.class);
        RecyclerView list = approval.findViewById(R.id.meetinghistory_recy);
        idleUntil(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.editrelalayout).performClick();
        Visitor_Details_2_Print pass = StaffTiles.next(approval, Visitor_Details_2_Print.class);
        // the pass's progress dialog closes once its reply is read
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return pass;
    }

    @Test
    public void aPassShowsTheVisitorsOwnPhoneAndName() {
        // The reply holds the FVD and VDA sections, and the pass reads the visitor's phone and the
        // printed name from VDA.
        school.putRecord("jGetVisitorDetails/521.json", "{\"FVD\": {\"VisitorNo\": \"521\", \"VisitorName\": \"Rahul Sharma\", \"VisitDate\": \"/Date(1797480600000+0530)/\"},"
                + " \"VDA\": {\"VisitorName\": \"Rahul Sharma\", \"PhoneNo\": \"9822033101\", \"EmailID\": \"rahul.sharma@example.com\"}}");
        View pass = firstPass().getWindow().getDecorView();
        idleUntil(() -> "Rahul Sharma".equals(text(pass, R.id.visitor_name)));
        assertEquals("9822033101", text(pass, R.id.visitor_phn_value));
        assertEquals("Rahul Sharma", text(pass, R.id.txt_name_value));
    }

    @Test
    public void aPassOfAnUnknownVisitorStaysOpen() {
        // A reply that carries only an error message fills no field.
        school.putRecord("jGetVisitorDetails/521.json", "{\"ErrorMsg\": \"Record Not Found\"}");
        Visitor_Details_2_Print pass = firstPass();
        // The pass stays open and leaves the name empty instead of closing.
        assertEquals("", text(pass.getWindow().getDecorView(), R.id.visitor_name));
    }
}
