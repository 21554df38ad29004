package com.alledor.entab.stafftransport;

import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alledor.entab.new_dashboard.transportstaff.TransportFragmentStaff;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S40-S42: the staff member's bus pick/drop, transport attendance by route and own transport route. */
@RunWith(RobolectricTestRunner.class)
public class StaffTransportTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void ownRouteShowsPickAndDropRoutes() {
        TransportFragmentStaff transport = StaffTiles.open(StaffTiles.dashboard(school), "Transport", TransportFragmentStaff.class);
        idleUntil(() -> transport.findViewById(R.id.parentRelative).getVisibility() == View.VISIBLE
                && "Pick".equals(text(transport.getWindow().getDecorView(), R.id.route1)));
        assertEquals("58", school.requests("JGetStaffRouteDetails").get(0).values.get(0));
        assertEquals("Drop", text(transport.getWindow().getDecorView(), R.id.route2));
        transport.findViewById(R.id.route1).performClick();
        View screen = transport.getWindow().getDecorView();
        assertEquals(View.VISIBLE, transport.findViewById(R.id.scrollView).getVisibility());
        assertEquals("Route 7 Karve Nagar", text(screen, R.id.text_transport_routename));
        assertEquals("MH12 CD 7730", text(screen, R.id.text_transport_busnumber));
        assertEquals("Karve Statue", text(screen, R.id.text_transport_stopename));
        assertEquals("07:25", text(screen, R.id.text_transport_picktime));
        assertEquals("Sunil Jadhav", text(screen, R.id.text_transport_drivername));
        transport.findViewById(R.id.route2).performClick();
        assertEquals("Route 3 Kothrud", text(screen, R.id.text_transport_routename));
        assertEquals("Ramesh Patil", text(screen, R.id.text_transport_drivername));
        assertEquals("14:20", text(screen, R.id.text_transport_droptime));
    }

    @Test
    public void noRouteShowsTheEmptyImage() {
        school.putRecord("JGetStaffRouteDetails/58.json", "{\"ResponseCode\":\"OK\",\"Routes\":[]}");
        TransportFragmentStaff transport = StaffTiles.open(StaffTiles.dashboard(school), "Transport", TransportFragmentStaff.class);
        idleUntil(() -> transport.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
    }
}
