/*
 * Exercises the parent app's transport screens under Robolectric against the school server that
 * the StubServerRule field runs for each test. ParentDashboard.openTile, given the rule and a tile
 * title, supplies the Intent of the screen to test; the screen is built from it and idleUntil runs
 * the main looper until the server's answer shows. A test changes what a screen receives by
 * calling putRecord before that screen is started, and it checks what the app sent through
 * school.requests. Map screens are kept as ActivityControllers so each test can pause, stop and
 * destroy them itself. Where a test asserts that nothing happened, it first idles for a further
 * 500 ms so that a late answer has time to arrive.
 */
package com.alledor.entab.transport;

import static com.alledor.entab.parentcomm.ParentDashboard.layout;
import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.TransportFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Transport details, pick/drop status and the bus on the map, tracking alert settings. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /**
     * A fresh copy of the server data is made for each test, so putRecord changes made here never
     * carry over to another test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * The class name is asserted first because buildActivity builds whatever type is passed,
     * whatever the Intent names. Without this check, a tile that opened the wrong screen would
     * still pass, with the expected screen built from the wrong Intent.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails with a ClassCastException if the id names a view that is not a TextView.
     */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The "Pick/Drop Status" tile: the tracking menu, shown when the school allows the map (Value 3). */
    private TrackingMenu trackingMenu() {
        // The menu layout is polled rather than read at once, because its visibility settles only
        // after the looper has run. If it never turns visible, idleUntil fails after its 20 s
        // limit.
        TrackingMenu menu = start(openTile(school, "Pick/Drop Status"), TrackingMenu.class);
        idleUntil(() -> menu.findViewById(R.id.mapMenuLayout).getVisibility() == View.VISIBLE);
        return menu;
    }

    /** The pick/drop list opened from the menu's first card, its rows laid out. */
    private ListView pickDropList() {
        TrackingMenu menu = trackingMenu();
        // The first card opens the pick/drop list, and its Intent must pass on the permission
        // value "3" that the menu was shown with.
        menu.findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("Permission"));
        Pick_N_Drop_Parent list = start(next, Pick_N_Drop_Parent.class);
        ListView rows = list.findViewById(R.id.lst_vw_fr_emplyee);
        // Rows exist only once the adapter is set, and laying the list out creates the child views
        // that getChildAt reads.
        idleUntil(() -> rows.getAdapter() != null);
        layout(rows);
        return rows;
    }

    /** Builds a map screen; the test destroys it at its end, which stops its polling timer. */
    private static <T extends Activity> ActivityController<T> mapScreen(Intent intent, Class<T> type) {
        // Returns the controller rather than the activity so the test can drive pause, resume and
        // destroy later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static GoogleMap map(Activity screen) {
        // The map arrives through a getMapAsync callback, so it is stored in a one-element array,
        // which the lambda can write to while the local itself stays effectively final. idleUntil
        // then runs the looper until the callback has fired.
        GoogleMap[] map = new GoogleMap[1];
        SupportMapFragment fragment = (SupportMapFragment) ((androidx.fragment.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(m -> map[0] = m);
        idleUntil(() -> map[0] != null);
        return map[0];
    }

    /**
     * Uses the same yyyy-MM-dd form as the route requests and the default time zone, matching the
     * value the screens send.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void transportTileShowsBothRoutesAndTheChosenRoutesBus() {
        TransportFragment screen = start(openTile(school, "Transport"), TransportFragment.class);
        idleUntil(() -> screen.findViewById(R.id.parentRelative).getVisibility() == View.VISIBLE);
        // The first jgettransport request must send 3101, 2026 and 1024 as its first three values,
        // in that order.
        assertEquals(Arrays.asList("3101", "2026", "1024"), school.requests("jgettransport").get(0).values.subList(0, 3));
        assertEquals("Route 3 Kothrud", shown(screen, R.id.route1));
        assertEquals("Route 7 Karve Nagar", shown(screen, R.id.route2));
        // Tapping the second route shows its detail panel filled from that route's record. The bus
        // button afterwards hides the panel again.
        screen.findViewById(R.id.route2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scrollView).getVisibility());
        assertEquals("MH12 CD 7730", shown(screen, R.id.text_transport_busnumber));
        assertEquals("Karve Statue", shown(screen, R.id.text_transport_stopename));
        assertEquals("Sunil Jadhav", shown(screen, R.id.text_transport_drivername));
        assertEquals("14:40", shown(screen, R.id.text_transport_droptime));
        screen.findViewById(R.id.btnBus).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void noTransportShowsTheStatusImage() {
        // An empty JSON array makes the transport answer hold no routes, so the status message
        // replaces the main layout.
        school.putRecord("jgettransport/3101.json", "[]");
        TransportFragment screen = start(openTile(school, "Transport"), TransportFragment.class);
        idleUntil(() -> screen.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.parentRelative).getVisibility());
    }

    @Test
    public void pickDropListShowsEachStopsStatusAndTracksTheBus() {
        ListView rows = pickDropList();
        // The server data yields three rows. The first is picked but not dropped, the second
        // dropped but not arrived, and the third not picked.
        assertEquals(3, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals("VII-A ( Route 3 Kothrud )", text(first, R.id.stpg_cntr));
        assertEquals("Lake View", text(first, R.id.bs_rt_no));
        assertEquals("Picked 07:12 AM", text(first, R.id.stdnt_pck));
        assertEquals(View.GONE, first.findViewById(R.id.drp_rw).getVisibility());
        View second = rows.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.nm).getVisibility());
        assertEquals("Karve Statue", text(second, R.id.bs_rt_no));
        assertEquals("Dropped 02:41 PM", text(second, R.id.s_drp));
        assertEquals("Not Arrived", text(second, R.id.stdnt_pck));
        View third = rows.getChildAt(2);
        assertEquals("IV-B ( Route 3 Kothrud )", text(third, R.id.stpg_cntr));
        assertEquals("Not Picked", text(third, R.id.stdnt_pck));

        // The first row belongs to Route 3, so its track button starts the map with routeId "3".
        first.findViewById(R.id.track_location).performClick();
        Activity list = (Activity) rows.getContext();
        Intent track = shadowOf(list).getNextStartedActivity();
        assertEquals("3", track.getStringExtra("routeId"));
        ActivityController<StudenDetails_Map> opened = mapScreen(track, StudenDetails_Map.class);
        StudenDetails_Map mapScreen = opened.get();
        GoogleMap map = map(mapScreen);
        // Three markers are expected. The last one carries the route name as its title and the bus
        // position, on which the camera is centred.
        idleUntil(() -> map.getMarkers().size() == 3);
        assertEquals("Route 3 Kothrud", shown(mapScreen, R.id.hdr_topic));
        // The route request sends 3101, today's date and the route id, in that order.
        assertEquals(Arrays.asList("3101", today(), "3"), school.requests("jGetRouteList").get(0).values.subList(0, 3));
        Marker last = map.getMarkers().get(2);
        assertEquals("Route 3 Kothrud", last.getTitle());
        assertEquals(18.5074, last.getPosition().latitude, 1e-6);
        assertEquals(73.8159, map.getCameraTarget().longitude, 1e-6);
        // Destroying the screen stops its polling timer, so that no requests reach the next test's
        // server.
        opened.pause().stop().destroy();
    }

    @Test
    public void noPickDropRecordsShowTheStatusImage() {
        // An empty student list leaves the pick/drop screen with nothing to show, so the status
        // message replaces the list.
        school.putRecord("jGetStudentListforParents/3101.json", "[]");
        TrackingMenu menu = trackingMenu();
        menu.findViewById(R.id.card_view).performClick();
        Pick_N_Drop_Parent list = start(shadowOf(menu).getNextStartedActivity(), Pick_N_Drop_Parent.class);
        idleUntil(() -> list.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.lst_vw_fr_emplyee).getVisibility());
    }

    @Test
    public void mapCardsDrawTheBusLineAndTheRouteTravelled() {
        TrackingMenu menu = trackingMenu();
        // The second card opens the live map, which draws the bus path as a single three-point
        // polyline with one bus marker.
        menu.findViewById(R.id.card_view2).performClick();
        ActivityController<TrackMapsActivity> liveScreen = mapScreen(shadowOf(menu).getNextStartedActivity(), TrackMapsActivity.class);
        TrackMapsActivity live = liveScreen.get();
        GoogleMap liveMap = map(live);
        idleUntil(() -> liveMap.getPolylines().size() == 1);
        assertEquals("Route 3 Kothrud", shown(live, R.id.hdr_topic));
        assertEquals(Arrays.asList("3101", today(), "3"), school.requests("jGetRoute").get(0).values.subList(0, 3));
        assertEquals(3, liveMap.getPolylines().get(0).getPoints().size());
        assertEquals(1, liveMap.getMarkers().size());
        assertEquals(18.5074, liveMap.getMarkers().get(0).getPosition().latitude, 1e-6);
        // The empty loop drains every service started earlier, so that the next read returns only
        // what the back press starts.
        while (shadowOf(live.getApplication()).getNextStartedService() != null) {
            // services started before this screen (sign-in)
        }
        live.onBackPressed();
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(live.getApplication()).getNextStartedService().getComponent().getClassName());
        liveScreen.pause().stop().destroy();

        // The menu activity is still alive here, so its third card can open the travelled-route
        // screen after the live screen has been destroyed.
        menu.findViewById(R.id.card_view3).performClick();
        ActivityController<TrackedOnMap> travelledScreen = mapScreen(shadowOf(menu).getNextStartedActivity(), TrackedOnMap.class);
        TrackedOnMap travelled = travelledScreen.get();
        GoogleMap map = map(travelled);
        ListView routes = travelled.findViewById(R.id.routelist);
        idleUntil(() -> routes.getAdapter() != null);
        travelled.findViewById(R.id.btn_menu).performClick();
        assertEquals(View.VISIBLE, routes.getVisibility());
        assertEquals(2, routes.getAdapter().getCount());
        assertEquals("Route 7 Karve Nagar", routes.getAdapter().getItem(1));
        // Picks position 1 (id 1), the second route, which updates the header and reloads the
        // markers.
        routes.performItemClick(null, 1, 1);
        assertEquals("Route 7 Karve Nagar", shown(travelled, R.id.hdr_topic));
        idleUntil(() -> map.getMarkers().size() == 3);
        // In this test the first route-list request must already carry route id 7, the route
        // picked above.
        assertEquals("7", school.requests("jGetRouteList").get(0).values.get(2));
        assertEquals(1, map.getPolylines().size());
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        travelledScreen.pause().stop().destroy();
    }

    /** The alert settings of the first row (student 1024), from the pick/drop list. */
    private RouteTrackingSettings settings() {
        ListView rows = pickDropList();
        // The first row's settings button passes student 1024 to the settings screen.
        rows.getChildAt(0).findViewById(R.id.track_setting).performClick();
        Intent next = shadowOf((Activity) rows.getContext()).getNextStartedActivity();
        assertEquals("1024", next.getStringExtra("BusStudentID"));
        RouteTrackingSettings screen = start(next, RouteTrackingSettings.class);
        // Having sent the request does not mean the answer has been applied, so the helper also
        // waits until the notification box is checked from the saved settings.
        idleUntil(() -> !school.requests("jGetNotificationPermission").isEmpty()
                && ((CheckBox) screen.findViewById(R.id.checkBoxNotification)).isChecked());
        return screen;
    }

    @Test
    public void alertSettingsShowTheSavedChoiceAndSaveANewOne() {
        RouteTrackingSettings screen = settings();
        Spinner stops = screen.findViewById(R.id.notificationAlert);
        // Three stops are offered, and the saved choice, Lake View, is preselected.
        assertEquals(3, stops.getAdapter().getCount());
        assertEquals("Lake View", stops.getSelectedItem());
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBoxSms)).isChecked());
        // Idling after setSelection lets the posted selection callback run before the selection is
        // read back.
        stops.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Karve Statue", stops.getSelectedItem());
        ((CheckBox) screen.findViewById(R.id.checkBoxSms)).setChecked(true);
        screen.findViewById(R.id.btn_save).performClick();
        // A successful save closes the screen, so the test waits on isFinishing rather than on a
        // fixed delay.
        idleUntil(screen::isFinishing);
        List<String> sent = school.requests("jNotificationPermission").get(0).values;
        // The first two values follow the notification and SMS boxes (both checked here, so Y, Y),
        // followed by 704, 3101 and 1024.
        assertEquals(Arrays.asList("Y", "Y", "704", "3101", "1024"), sent.subList(0, 5));
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSaveKeepsTheSettingsOpen() {
        // A result other than the one that counts as saved must leave the screen open and show no
        // toast.
        school.putRecord("jNotificationPermission.json", "{\"Result\": \"Not Saved\"}");
        RouteTrackingSettings screen = settings();
        screen.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> !school.requests("jNotificationPermission").isEmpty());
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        // Only the notification box is checked here, so the values begin Y, N, 301.
        assertEquals(Arrays.asList("Y", "N", "301"), school.requests("jNotificationPermission").get(0).values.subList(0, 3));
        assertFalse(screen.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertSettingsWithAnEmptySavedChoiceShowNoChoice() {
        // An empty answer body must leave both boxes unchecked and the spinner at position 0.
        school.putRecord("jGetNotificationPermission/1024.json", "");
        ListView rows = pickDropList();
        rows.getChildAt(0).findViewById(R.id.track_setting).performClick();
        RouteTrackingSettings screen = start(shadowOf((Activity) rows.getContext()).getNextStartedActivity(), RouteTrackingSettings.class);
        idleUntil(() -> !school.requests("jGetNotificationPermission").isEmpty());
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBoxNotification)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.checkBoxSms)).isChecked());
        assertEquals(0, ((Spinner) screen.findViewById(R.id.notificationAlert)).getSelectedItemPosition());
    }

    @Test
    public void refreshingTwiceShowsEachStudentOnce() {
        ListView rows = pickDropList();
        Activity list = (Activity) rows.getContext();
        // Two refreshes back to back, plus the first load, make three requests. All three answers
        // are awaited, then 500 ms more, and the adapter must still hold 3 rows rather than a list
        // built up from repeated answers.
        list.findViewById(R.id.rfrsh_icn).performClick();
        list.findViewById(R.id.rfrsh_icn).performClick();
        idleUntil(() -> school.requests("jGetStudentListforParents").size() == 3);
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(3, rows.getAdapter().getCount());
    }

    @Test
    public void liveMapKeepsThePickedRouteAfterAPause() {
        TrackingMenu menu = trackingMenu();
        menu.findViewById(R.id.card_view2).performClick();
        ActivityController<TrackMapsActivity> liveScreen = mapScreen(shadowOf(menu).getNextStartedActivity(), TrackMapsActivity.class);
        TrackMapsActivity live = liveScreen.get();
        GoogleMap liveMap = map(live);
        ListView routes = live.findViewById(R.id.routelist);
        idleUntil(() -> routes.getAdapter() != null && liveMap.getPolylines().size() == 1);
        // Switches the live map to the second route, then waits until a poll for route 7 has been
        // sent.
        routes.performItemClick(null, 1, 1);
        idleUntil(() -> school.requests("jGetRoute").stream().anyMatch(r -> r.values.get(2).equals("7")));
        // The request count taken before the pause shows when the route list has been fetched
        // again after resume.
        int before = school.requests("jGetStudentListforParents").size();
        liveScreen.pause().resume();
        // the route list comes again on the pause, and polling restarts
        idleUntil(() -> school.requests("jGetStudentListforParents").size() > before);
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        List<stubserver.SchoolServer.Request> polls = school.requests("jGetRoute");
        // The newest poll after resume must still ask for route 7, and the header must still show
        // its name.
        assertEquals("7", polls.get(polls.size() - 1).values.get(2));
        assertEquals("Route 7 Karve Nagar", shown(live, R.id.hdr_topic));
        liveScreen.pause().stop().destroy();
    }

    /** The student list with checkboxes: no screen holds it yet, so it is built as its callers would. */
    @Test
    public void shorteningTheStudentSearchBringsRowsBack() {
        // Both names contain "r", so filtering by "riya" leaves 1 row and shortening the search to
        // "r" brings back 2. This holds only if each filter starts from the full list rather than
        // from the previous result.
        ArrayList<Modal_PND> students = new ArrayList<>();
        for (String name : Arrays.asList("aarav sharma", "riya patil")) {
            Modal_PND student = new Modal_PND();
            student.setName(name);
            students.add(student);
        }
        CustomAdapter rows = new CustomAdapter(RuntimeEnvironment.getApplication(), students, "false");
        rows.filter("riya");
        assertEquals(1, rows.getItemCount());
        rows.filter("r");
        assertEquals(2, rows.getItemCount());
    }
}
