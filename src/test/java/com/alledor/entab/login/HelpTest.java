/*
 * Exercises the two help screens reached from Login, NeedHelpVerify before a school is verified
 * and NeedHelp after, against a stub server rule built with true. A full flow fills in the
 * address, user id and problem text, submits a mobile number to get the OTP popup, types a code
 * into that popup and waits for the screen to finish. It then checks the values sent to jGetOTP
 * and JApplicationFeedback. Other tests cover a refused short number and an address field that is
 * locked after verify.
 */
package com.alledor.entab.login;

import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static com.alledor.entab.testutil.SignIn.verifySchool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;


import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.NeedHelpVerify;
import com.alledor.entab.ui.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Help before login, from Login's help link: an OTP to the mobile, then the feedback. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Rule
    public StubServerRule school = new StubServerRule(true);

    private NeedHelpVerify openHelp() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The help link starts NeedHelpVerify by intent; the test builds the screen from that
        // intent and fills everything except the mobile number, which each test sets.
        login.findViewById(R.id.needhelp_verify).performClick();
        Intent help = shadowOf(login).getNextStartedActivity();
        assertEquals(NeedHelpVerify.class.getName(), help.getComponent().getClassName());
        NeedHelpVerify activity = Robolectric.buildActivity(NeedHelpVerify.class, help).setup().get();
        type(activity, R.id.editText, school.address());
        type(activity, R.id.editText2, "GV1024");
        type(activity, R.id.editText3, "Password lost");
        return activity;
    }

    @Test
    public void otpThenFeedbackReachTheVendor() {
        NeedHelpVerify help = openHelp();
        type(help, R.id.editText4, "9876543210");
        help.findViewById(R.id.submit).performClick();
        idleUntil(() -> popup() != null && popup().isShowing());
        // The OTP request is checked by its host and by its single value, the mobile number.
        assertEquals("www.service.example", school.requests("jGetOTP").get(0).host);
        assertEquals(Arrays.asList("9876543210"), school.requests("jGetOTP").get(0).values);

        View otpPopup = popup().getContentView();
        ((EditText) otpPopup.findViewById(R.id.editText)).setText("4711");
        otpPopup.findViewById(R.id.submit).performClick();
        // The wait ends once the screen is finishing, after the OTP popup is submitted.
        idleUntil(help::isFinishing);
        // Values 0 to 3 are the address, the user id and two zeros; index 4 is not checked, and 5
        // to 7 are the problem text, mobile and OTP.
        assertEquals(Arrays.asList(school.address(), "GV1024", "0", "0"),
                school.requests("JApplicationFeedback").get(0).values.subList(0, 4));
        assertEquals(Arrays.asList("Password lost", "9876543210", "4711"),
                school.requests("JApplicationFeedback").get(0).values.subList(5, 8));
    }

    @Test
    public void shortMobileNumberIsRefused() {
        NeedHelpVerify help = openHelp();
        // Nine digits: the screen refuses the number with a toast and no OTP request is made.
        type(help, R.id.editText4, "987654321");
        help.findViewById(R.id.submit).performClick();
        assertEquals("Please enter 10 Digit Mobile No ", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jGetOTP").isEmpty());
    }

    @Test
    public void helpAfterVerifyKeepsTheVerifiedAddress() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Verifying on Login first should make NeedHelp prefill the verified address and disable
        // the field.
        verifySchool(root(login), school.address());
        login.findViewById(R.id.needhelp).performClick();
        NeedHelp help = Robolectric.buildActivity(NeedHelp.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText address = help.findViewById(R.id.editText);
        assertEquals(school.address(), address.getText().toString());
        assertFalse(address.isEnabled());
    }

    @Test
    public void feedbackWithASlashReachesTheVendorWhole() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        verifySchool(root(login), school.address());
        login.findViewById(R.id.needhelp).performClick();
        NeedHelp help = Robolectric.buildActivity(NeedHelp.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(help, R.id.editText2, "GV1024");
        // The slash must reach JApplicationFeedback unchanged, as one value at index 5.
        type(help, R.id.editText3, "Bus 5/6 was late");
        type(help, R.id.editText4, "9876543210");
        help.findViewById(R.id.submit).performClick();
        idleUntil(() -> popup() != null && popup().isShowing());
        ((EditText) popup().getContentView().findViewById(R.id.editText)).setText("4711");
        popup().getContentView().findViewById(R.id.submit).performClick();
        idleUntil(help::isFinishing);
        assertEquals(Arrays.asList("Bus 5/6 was late", "9876543210", "4711"),
                school.requests("JApplicationFeedback").get(0).values.subList(5, 8));
    }

    /**
     * Returns null until some popup has been created, which is why the waits check for null.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Casts to EditText, so the id must name an EditText in the activity's layout.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
