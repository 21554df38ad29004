/*
 * Runs the staff transport screens on the stub server. It covers the own-route screen switching
 * between pick and drop details, transport attendance by route with saves that fail and are
 * retried, and the bus pick/drop run with its SMS, tracking, QR scanner and boarding. Helpers tap
 * rows of lists that react to touches and start a bus run on route 3 with the tracker service
 * bound. Each test checks views and toasts together with the JSON bodies or value lists the stub
 * recorded, and putRecord or removeRecord change a reply before the step that uses it.
 */
package com.alledor.entab.stafftransport;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.transportstaff.TransportFragmentStaff;
import com.alledor.entab.pickdrop.Pick_N_Drop_N;
import com.alledor.entab.service.TrackerService;
import com.alledor.entab.transport.Pick_N_Drop;
import com.alledor.entab.transport.Pick_N_Drop_List;
import com.alledor.entab.transport.QRCodeScannerActivity;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The staff member's bus pick/drop, transport attendance by route and own transport route. */
@RunWith(RobolectricTestRunner.class)
public class StaffTransportTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void ownRouteShowsPickAndDropRoutes() {
        // The screen is ready once parentRelative shows and route1 reads Pick; route2 then reads
        // Drop.
        TransportFragmentStaff transport = StaffTiles.open(StaffTiles.dashboard(school), "Transport", TransportFragmentStaff.class);
        idleUntil(() -> transport.findViewById(R.id.parentRelative).getVisibility() == View.VISIBLE
                && "Pick".equals(text(transport.getWindow().getDecorView(), R.id.route1)));
        assertEquals("58", school.requests("JGetStaffRouteDetails").get(0).values.get(0));
        assertEquals("Drop", text(transport.getWindow().getDecorView(), R.id.route2));
        // route1 and route2 switch the same detail views between the pick route and the drop
        // route, so the same TextViews are read after each tap.
        transport.findViewById(R.id.route1).performClick();
        View screen = transport.getWindow().getDecorView();
        assertEquals(View.VISIBLE, transport.findViewById(R.id.scrollView).getVisibility());
        assertEquals("Route 7 Karve Nagar", text(screen, R.id.text_transport_routename));
        assertEquals("MH12 CD 7730", text(screen, R.id.text_transport_busnumber));
        assertEquals("Karve Statue", text(screen, R.id.text_transport_stopename));
        assertEquals("07:25", text(screen, R.id.text_transport_picktime));
        assertEquals("Sunil Jadhav", text(screen, R.id.text_transport_drivername));
        // After route2 the route name and driver change to the drop route's, and the drop time is
        // read in place of the pick time.
        transport.findViewById(R.id.route2).performClick();
        assertEquals("Route 3 Kothrud", text(screen, R.id.text_transport_routename));
        assertEquals("Ramesh Patil", text(screen, R.id.text_transport_drivername));
        assertEquals("14:20", text(screen, R.id.text_transport_droptime));
    }

    @Test
    public void noRouteShowsTheEmptyImage() {
        // A reply with an empty Routes array must show tvStatusMsg; the wait is the only check in
        // this test.
        school.putRecord("JGetStaffRouteDetails/58.json", "{\"ResponseCode\":\"OK\",\"Routes\":[]}");
        TransportFragmentStaff transport = StaffTiles.open(StaffTiles.dashboard(school), "Transport", TransportFragmentStaff.class);
        idleUntil(() -> transport.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
    }

    /** Taps the row at position of a list that reacts to touches (RecyclerItemClickListener). */
    private static void tap(RecyclerView list, int position) {
        // The row's centre is taken in the list's own coordinates, since the item's left and top
        // are relative to the RecyclerView that receives the events.
        View item = row(list, position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point read as a single tap; performClick
        // on the row sends no touch events at all.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void routeAttendanceMarksPickedStudents() throws Exception {
        Pick_N_Drop_N attendance = StaffTiles.open(StaffTiles.dashboard(school), "Transport Attendance", Pick_N_Drop_N.class);
        RecyclerView routes = attendance.findViewById(R.id.recy_showroutename);
        // Two routes load for the value 207; row 0 is then tapped to load its students.
        idleUntil(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 2);
        assertEquals("207", school.requests("JGetRoutesByUID").get(0).values.get(0));
        tap(routes, 0);
        RecyclerView students = attendance.findViewById(R.id.recy_droplist);
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 3);
        // The pick list request's JSON body names RouteID 3, the route in row 0.
        assertEquals("3", new JSONObject(school.requests("JGetPickListByRouteID").get(0).body).getString("RouteID"));
        View aarav = row(students, 0);
        assertEquals("Aarav Sharma  GV1024", text(aarav, R.id.stdnt_nm));
        assertEquals("Lake View", text(aarav, R.id.bs_rt_no));
        // Aarav's checkbox is already checked when the list loads; Ananya's is checked by hand
        // below.
        assertEquals(true, ((CheckBox) aarav.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("Ananya Sharma", text(row(students, 1), R.id.stdnt_nm));
        ((CheckBox) row(students, 1).findViewById(R.id.checkBox1)).setChecked(true);
        attendance.findViewById(R.id.btn_Save).performClick();
        idleUntil(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sent = new JSONObject(school.requests("JPostPickDropStatus").get(0).body);
        // Worked example: the checked students 1024 and 1187 are sent as ,1024,1187, with each ID
        // preceded by a comma, along with Flag P and RouteID 3.
        assertEquals(",1024,1187", sent.getString("StudentIDs"));
        assertEquals("P", sent.getString("Flag"));
        assertEquals("3", sent.getString("RouteID"));

        // a failed save is reported, and saving again sends each student once
        idleUntil(() -> school.requests("JGetPickListByRouteID").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // Removing the recorded reply makes the next save fail, and that failure must end in the
        // retry toast.
        school.removeRecord("JPostPickDropStatus.txt");
        attendance.findViewById(R.id.btn_Save).performClick();
        idleUntil(() -> "Could not save, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // Restores the success reply so that the second try goes through.
        school.putRecord("JPostPickDropStatus.txt", "Saved Successfully");
        attendance.findViewById(R.id.btn_Save).performClick();
        idleUntil(() -> school.requests("JGetPickListByRouteID").size() == 3 && !ShadowDialog.getLatestDialog().isShowing());
        // The third save, at request index 2, sends only ,1024. The reloaded list checks Aarav
        // again and Ananya's earlier tick is gone, so no ID is sent twice; index 1 is the failed
        // attempt.
        assertEquals(",1024", new JSONObject(school.requests("JPostPickDropStatus").get(2).body).getString("StudentIDs"));
        // a route without students empties the list, so the last route's students are not saved under it
        school.putRecord("JGetPickListByRouteID/RouteID=7.json", "[]");
        // later than a double tap on the routes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Row 1 is route 7, whose reply is now an empty array, so the student list empties and No
        // Student Found is shown.
        tap(routes, 1);
        idleUntil(() -> "No Student Found".equals(ShadowToast.getTextOfLatestToast()));
        attendance.findViewById(R.id.btn_Save).performClick();
        // With the emptied list the save is refused, and the post count stays at the three earlier
        // attempts, the failed one included.
        assertEquals("Please Select Students", ShadowToast.getTextOfLatestToast());
        assertEquals(3, school.requests("JPostPickDropStatus").size());
    }

    @Test
    public void routeAttendanceWithNoStudentsIsRefused() {
        Pick_N_Drop_N attendance = StaffTiles.open(StaffTiles.dashboard(school), "Transport Attendance", Pick_N_Drop_N.class);
        // Saving before any route is tapped is refused in the same way.
        attendance.findViewById(R.id.btn_Save).performClick();
        assertEquals("Please Select Students", ShadowToast.getTextOfLatestToast());
    }

    /** The bus run of route 3, started: its three students are listed. */
    private Pick_N_Drop_List startedRun() {
        Pick_N_Drop bus = StaffTiles.open(StaffTiles.dashboard(school), "Pick/Drop", Pick_N_Drop.class);
        Spinner routes = bus.findViewById(R.id.spnnr);
        // The spinner holds three entries once loaded; index 1 is picked after a fixed layout so
        // that the selection is handled as on a shown screen.
        idleUntil(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 3);
        routes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        routes.layout(0, 0, 1080, 120);
        routes.setSelection(1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bus.findViewById(R.id.pck_btn_clk).performClick();
        // the tracker service binds as on a device: Robolectric hands over the binder it returns
        TrackerService tracker = Robolectric.buildService(TrackerService.class).create().get();
        // The binder is registered before StaffTiles.next brings up the run screen, so that
        // screen's bindService receives the tracker's own binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TrackerService.class), tracker.onBind(null));
        Pick_N_Drop_List run = StaffTiles.next(bus, Pick_N_Drop_List.class);
        // strt_end starts the run; the three students of route 3 then fill list_PopUp.
        run.findViewById(R.id.strt_end).performClick();
        ListView students = run.findViewById(R.id.list_PopUp);
        idleUntil(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
        return run;
    }

    @Test
    public void busPickRunsTheRoute() throws Exception {
        Pick_N_Drop_List run = startedRun();
        ListView students = run.findViewById(R.id.list_PopUp);
        // The student list request names RouteID 3, the route picked in startedRun.
        assertEquals("3", new JSONObject(school.requests("JGetStudentListByRouteName").get(0).body).getString("RouteID"));
        // the parents hear that the bus has started
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject sms = new JSONObject(school.requests("jSendSMS").get(0).body);
        // The start SMS goes to all three students, their IDs joined by commas with no leading
        // comma, unlike the attendance save.
        assertEquals("1024,1187,1040", sms.getString("studentid"));
        assertEquals("BusStart", sms.getString("Message"));
        assertEquals("Total : 3", text(run.getWindow().getDecorView(), R.id.ttl_stdnt_strnth));
        // the bus's position is tracked from the start
        assertEquals(true, android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean(com.alledor.entab.util.Util.KEY_REQUESTING_LOCATION_UPDATES, false));
        // The ListView is laid out 4000 pixels tall so that all three rows become children and
        // getChildAt can reach each one.
        students.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        students.layout(0, 0, 1080, 4000);
        assertEquals("Aarav Sharma", text(students.getChildAt(0), R.id.stdnt_nm));
        assertEquals("Lake View", text(students.getChildAt(0), R.id.bs_rt_no));
        assertEquals("Kabir Singh", text(students.getChildAt(2), R.id.stdnt_nm));
        // the QR scanner opens over the list and hands the list back when closed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        run.findViewById(R.id.scan_visitor).performClick();
        android.content.Intent scan = shadowOf(run).getNextStartedActivityForResult().intent;
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, scan).setup().get();
        scanner.findViewById(R.id.closeButton).performClick();
        // Closing the scanner sets RESULT_OK; passing its result intent back to the run must leave
        // all three students listed.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(run).receiveResult(scan, android.app.Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals(3, students.getAdapter().getCount());
        // The list is laid out again after the result so its children reflect the current data.
        students.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        students.layout(0, 0, 1080, 4000);
        assertEquals("Ananya Sharma", text(students.getChildAt(1), R.id.stdnt_nm));
        // an SMS to the marked students of the first stop goes to each of them once
        students.getChildAt(0).findViewById(R.id.stopage_nm).performClick();
        // The stop's SMS popup is reached through ParentDashboard.latestWindow, and its fields are
        // filled in from there.
        View popup = com.alledor.entab.parentcomm.ParentDashboard.latestWindow();
        ((android.widget.EditText) popup.findViewById(R.id.pssst)).setText("The bus is late");
        ((CheckBox) popup.findViewById(R.id.checkBox_sections)).setChecked(true);
        popup.findViewById(R.id.pst).performClick();
        idleUntil(() -> school.requests("jSendSMS").size() == 2);
        assertEquals("1024,1187", new JSONObject(school.requests("jSendSMS").get(1).body).getString("studentid"));
        // the first stop's students board
        run.findViewById(R.id.pck_btn_clk).performClick();
        idleUntil(() -> "Student has picked successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject picked = new JSONObject(school.requests("jpostPickDropDtl").get(0).body);
        assertEquals("1024,1187", picked.getString("studentid"));
        assertEquals("P", picked.getString("Flag"));
        assertEquals("1", picked.getString("Priorityid"));
        assertEquals("3", picked.getString("iUID"));
    }

    @Test
    public void bindingTheFirstRowAgainKeepsTheListAndAnSmsToAll() throws Exception {
        ListView students = startedRun().findViewById(R.id.list_PopUp);
        students.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        students.layout(0, 0, 1080, 4000);
        // A one-element array gives the anonymous observer a counter it can change.
        int[] changes = {0};
        students.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // the first row is bound again, as when it scrolls back into view
        students.getAdapter().getView(0, null, students);
        // Binding a row must not report a data change to the adapter's observers.
        assertEquals(0, changes[0]);
        students.getChildAt(0).findViewById(R.id.stopage_nm).performClick();
        View popup = com.alledor.entab.parentcomm.ParentDashboard.latestWindow();
        ((android.widget.EditText) popup.findViewById(R.id.pssst)).setText("The bus is late");
        // The section box is left unchecked here, so the SMS goes to all three students,
        // 1024,1187,1040.
        popup.findViewById(R.id.pst).performClick();
        idleUntil(() -> school.requests("jSendSMS").size() == 2);
        assertEquals("1024,1187,1040", new JSONObject(school.requests("jSendSMS").get(1).body).getString("studentid"));
    }

    @Test
    public void busPickWithoutARouteIsRefused() {
        Pick_N_Drop bus = StaffTiles.open(StaffTiles.dashboard(school), "Pick/Drop", Pick_N_Drop.class);
        Spinner routes = bus.findViewById(R.id.spnnr);
        idleUntil(() -> routes.getAdapter() != null);
        // the spinner stays on "Select Routes"
        routes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        routes.layout(0, 0, 1080, 120);
        // Laying the spinner out without setSelection keeps it on the prompt entry, so the pick
        // button must be refused with a toast and no activity started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bus.findViewById(R.id.pck_btn_clk).performClick();
        assertEquals("Please Select the Route", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(bus).getNextStartedActivity());
    }

    @Test
    public void busPickWithOneRouteShowsItAndRunsIt() {
        // A reply with a single route makes the screen show that route's name in fr_n_schl and
        // hide the spinner's layout.
        school.putRecord("JGetCheckRouteCount/207.json", "[{\"ID\": \"3\", \"Name\": \"Route 3 Kothrud\", \"IsQREnabled\": \"\"}]");
        Pick_N_Drop bus = StaffTiles.open(StaffTiles.dashboard(school), "Pick/Drop", Pick_N_Drop.class);
        Spinner routes = bus.findViewById(R.id.spnnr);
        idleUntil(() -> routes.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // the only route is shown by name, without a spinner to pick from
        assertEquals(View.VISIBLE, bus.findViewById(R.id.fr_n_schl).getVisibility());
        assertEquals("Route 3 Kothrud", text(bus.getWindow().getDecorView(), R.id.fr_n_schl));
        assertEquals(View.GONE, bus.findViewById(R.id.spnnr_lyt).getVisibility());
        // With the single route, the pick button starts Pick_N_Drop_List at once and passes the
        // record's ID 3 as the routeId extra.
        bus.findViewById(R.id.pck_btn_clk).performClick();
        android.content.Intent run = shadowOf(bus).getNextStartedActivity();
        assertEquals(Pick_N_Drop_List.class.getName(), run.getComponent().getClassName());
        assertEquals("3", run.getStringExtra("routeId"));
    }
}
