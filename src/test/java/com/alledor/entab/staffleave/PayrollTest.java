/*
 * Checks the Payroll screen against the stub server: the salary list, one month's breakdown popup
 * and the payslip download. It also covers rows dropped for a missing date and a payslip the
 * server has not released. Each test opens Payroll from the staff dashboard and reads rows,
 * popups, toasts, started intents and the values recorded for each request.
 */
package com.alledor.entab.staffleave;

import static com.alledor.entab.staffattendance.StaffTiles.row;
import static com.alledor.entab.staffattendance.StaffTiles.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.new_dashboard.Payroll;
import com.alledor.entab.staffattendance.StaffTiles;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The staff member's salary slips, a month's breakdown and its payslip. */
@RunWith(RobolectricTestRunner.class)
public class PayrollTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /**
     * Returns once the salary list has an adapter, so row counts read right after it come from
     * loaded data.
     */
    private Payroll open() {
        Payroll payroll = StaffTiles.open(StaffTiles.dashboard(school), "Payroll", Payroll.class);
        RecyclerView list = payroll.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        return payroll;
    }

    @Test
    public void salaryMonthsBreakdownAndPayslip() {
        Payroll payroll = open();
        RecyclerView list = payroll.findViewById(R.id.listNewArriawal);
        assertEquals(3, list.getAdapter().getItemCount());
        // The salary list request carries these two values; the breakdown and receipt requests
        // below also start with 58.
        assertEquals(Arrays.asList("58", "2026"), school.requests("jpostEmpSalary").get(0).values);
        View april = row(list, 0);
        assertEquals("April 2026", text(april, R.id.month));
        assertEquals("52000.00", text(april, R.id.tvGross));
        assertEquals("6400.00", text(april, R.id.deduction));
        assertEquals("45600.00", text(april, R.id.netpay));

        april.findViewById(R.id.moretext).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The breakdown request pairs 58 with 4 for April; the receipt request below adds 2026 and
        // 1 to the same pair.
        assertEquals(Arrays.asList("58", "4"), school.requests("jpostEmpSalaryDetails").get(0).values);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView breakdown = popup.getContentView().findViewById(R.id.lvFeePopup);
        // the zero Transport Allowance is left out
        assertEquals(7, breakdown.getAdapter().getCount());
        // getView with a null convertView inflates row 0 fresh, so its text can be read without
        // laying out the ListView.
        View basic = breakdown.getAdapter().getView(0, null, breakdown);
        assertEquals("Basic Pay", text(basic, R.id.tvLeft));
        assertEquals("36000.00", text(basic, R.id.tvRight));
        // The popup is dismissed so that the payslip button on the same row is tapped with no
        // popup open.
        popup.dismiss();

        april.findViewById(R.id.Print_Recipt).performClick();
        // The PDF view intent starts only after the receipt request, so the test waits for that
        // intent before checking the request.
        idleUntil(() -> shadowOf(payroll).peekNextStartedActivity() != null);
        assertEquals(Arrays.asList("58", "4", "2026", "1"), school.requests("JEmployeePayrollReceiptCall").get(0).values);
        Intent view = shadowOf(payroll).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // Only the end of the file name is checked; the rest of the URI is left open.
        assertTrue(view.getData().toString().endsWith("E58_Apr2026.pdf"));
    }

    @Test
    public void salaryRowWithoutItsDateIsLeftOut() {
        // Replaces the salary reply: May has no SalaryDate, and only April stays listed.
        school.putRecord("jpostEmpSalary.json", "[{\"FullMonth\": \"April 2026\", \"NoOfPay\": \"30\", \"GrossPay\": \"52000.00\","
                + " \"TotDed\": \"6400.00\", \"NetPay\": \"45600.00\", \"SalaryDate\": \"4\"},"
                + " {\"FullMonth\": \"May 2026\", \"NoOfPay\": \"31\", \"GrossPay\": \"52000.00\", \"TotDed\": \"6400.00\", \"NetPay\": \"45600.00\"}]");
        RecyclerView list = open().findViewById(R.id.listNewArriawal);
        assertEquals("April 2026", text(row(list, 0), R.id.month));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void unreleasedPayslipShowsTheSchoolsMessage() {
        Payroll payroll = open();
        // Row 2's payslip is the unreleased one; tapping it must show the server's message as a
        // toast and send no receipt request.
        row(payroll.findViewById(R.id.listNewArriawal), 2).findViewById(R.id.Print_Recipt).performClick();
        assertEquals("The June payslip is not yet released.", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("JEmployeePayrollReceiptCall").isEmpty());
    }
}
