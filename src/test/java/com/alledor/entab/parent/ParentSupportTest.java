/*
 * Exercises the drawer's Need Help and Rate Us pages against a stub rule built with true, checking
 * the ordered values each request carries and, in places, the host it was sent to. Need Help posts
 * jGetOTP first and sends JApplicationFeedback only after the OTP popup is submitted. A five-star
 * rating posts JApplicationFeedback and then opens the store. A three-star rating shows a feedback
 * popup and posts once that is submitted. Validation failures are checked as an immediate toast
 * with no request recorded.
 */
package com.alledor.entab.parent;

import static com.alledor.entab.parent.ParentAccountTest.popup;
import static com.alledor.entab.parent.ParentAccountTest.tap;
import static com.alledor.entab.parent.ParentAccountTest.type;
import static com.alledor.entab.parent.ParentHomeTest.home;
import static com.alledor.entab.parent.ParentHomeTest.shown;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.NeedHelpFragment;
import com.alledor.entab.ui.fragment.RateUsParent;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Support request and app rating from the drawer, sent to the vendor's fixed hosts. */
@RunWith(RobolectricTestRunner.class)
public class ParentSupportTest {

    @Rule
    public StubServerRule school = new StubServerRule(true);

    /**
     * Fills and submits the Need Help form with the given mobile and returns the page. The first
     * field must already hold the stub's address. The other fields get the admission number
     * GV1024, the mobile and a message.
     */
    private View openNeedHelp(String mobile) {
        Parent_MainPage home = home(school);
        tap(home, R.id.contact_us);
        assertTrue(shown(home) instanceof NeedHelpFragment);
        View page = shown(home).getView();
        assertEquals(school.address(), ((EditText) page.findViewById(R.id.editText)).getText().toString());
        type(page, R.id.editText2, "GV1024");
        type(page, R.id.editText4, mobile);
        type(page, R.id.editText3, "Fee receipt not received");
        page.findViewById(R.id.submit).performClick();
        return page;
    }

    @Test
    public void supportRequestVerifiedByOtp() {
        openNeedHelp("9876501234");
        // Showing alone is not enough: the condition also requires the timer view, which marks the
        // popup as the OTP step and not some earlier window.
        idleUntil(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.timer) != null);
        // The OTP request goes to a fixed host rather than the school address, and its only value
        // is the mobile number.
        assertEquals("www.portal-service.example", school.requests("jGetOTP").get(0).host);
        assertEquals(Arrays.asList("9876501234"), school.requests("jGetOTP").get(0).values);
        View otp = popup().getContentView();
        type(otp, R.id.editText, "5821");
        otp.findViewById(R.id.submit).performClick();
        // The feedback post follows the OTP submit asynchronously, so the test waits until it has
        // been recorded before reading its values.
        idleUntil(() -> !school.requests("JApplicationFeedback").isEmpty());
        List<String> sent = school.requests("JApplicationFeedback").get(0).values;
        // Values 0 to 3 are the address, admission number and two zeros, and values 5 to 7 are
        // message, mobile and OTP. Value 4 is not checked here.
        assertEquals(Arrays.asList(school.address(), "GV1024", "0", "0"), sent.subList(0, 4));
        assertEquals(Arrays.asList("Fee receipt not received", "9876501234", "5821"), sent.subList(5, 8));
    }

    @Test
    public void supportNeedsTenDigitMobile() {
        openNeedHelp("98765012");
        // The toast is read straight after submit with no waiting, so the 8-digit number is
        // rejected synchronously, before jGetOTP could be sent.
        assertEquals("Please enter 10 Digit Mobile No. ", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jGetOTP").isEmpty());
    }

    @Test
    public void fiveStarRatingSentThenStoreOpened() {
        Parent_MainPage home = home(school);
        tap(home, R.id.rateus);
        assertTrue(shown(home) instanceof RateUsParent);
        View page = shown(home).getView();
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(5);
        page.findViewById(R.id.ratebtn).performClick();
        // The store intent starts after the feedback post. The request is read below with get(0)
        // and no further wait, so it has been recorded by the time the activity starts.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.alledor.entab.ui", store.getDataString());
        List<String> sent = school.requests("JApplicationFeedback").get(0).values;
        assertEquals("www.schoolportal.example", school.requests("JApplicationFeedback").get(0).host);
        // The first value joins the school name, the stub address in parentheses and the suffix
        // UT-3, with no space before UT-3.
        assertEquals("Green Valley Public School( " + school.address() + ")UT-3", sent.get(0));
        // Values 1 to 3 are 3101, 4 and 5. The 5 matches the five stars set above, and value 5
        // carries the word label for that rating.
        assertEquals(Arrays.asList("3101", "4", "5"), sent.subList(1, 4));
        assertEquals("Excellent", sent.get(5));
        // A five-star rating also leaves a non-empty nxtdate in the "login" preferences.
        assertTrue(home.getSharedPreferences("login", 0).getString("nxtdate", "").length() > 0);
    }

    @Test
    public void ratingNeedsAStar() {
        Parent_MainPage home = home(school);
        tap(home, R.id.rateus);
        shown(home).getView().findViewById(R.id.ratebtn).performClick();
        // Submitting with no stars set gives the toast synchronously, and no feedback request is
        // recorded.
        assertEquals("Please Select the Star for Rating Us", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("JApplicationFeedback").isEmpty());
    }

    @Test
    public void supportMessageWithASlashReachesTheVendorWhole() {
        Parent_MainPage home = home(school);
        tap(home, R.id.contact_us);
        View page = shown(home).getView();
        type(page, R.id.editText2, "GV1024");
        type(page, R.id.editText4, "9876501234");
        // The slash must stay inside one value. If it split the message, the values at positions 5
        // to 7 would no longer be message, mobile and OTP, and the assertion below would fail.
        type(page, R.id.editText3, "Fee for 2026/27 not received");
        page.findViewById(R.id.submit).performClick();
        idleUntil(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.timer) != null);
        type(popup().getContentView(), R.id.editText, "5821");
        popup().getContentView().findViewById(R.id.submit).performClick();
        idleUntil(() -> !school.requests("JApplicationFeedback").isEmpty());
        assertEquals(Arrays.asList("Fee for 2026/27 not received", "9876501234", "5821"),
                school.requests("JApplicationFeedback").get(0).values.subList(5, 8));
    }

    @Test
    public void ratingWithFeedbackSendsPhoneAndComment() {
        Parent_MainPage home = home(school);
        tap(home, R.id.rateus);
        View page = shown(home).getView();
        ((RatingBar) page.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars does not open the store. It shows a form in a popup, where the second radio
        // option is chosen and a comment is typed.
        page.findViewById(R.id.ratebtn).performClick();
        View form = popup().getContentView();
        ((RadioButton) ((RadioGroup) form.findViewById(R.id.radiogroup)).getChildAt(1)).setChecked(true);
        type(form, R.id.cmnt, "Can the fee page show the bus fee?");
        form.findViewById(R.id.submit).performClick();
        idleUntil(() -> "Thanks for your Feedback.".equals(ShadowToast.getTextOfLatestToast()));
        List<String> sent = school.requests("JApplicationFeedback").get(0).values;
        // Value 4 is built from the emulated device's manufacturer, model and Android release plus
        // the -11.9 suffix, so the expected string is assembled from the same Build fields.
        assertEquals(Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE + "-11.9", sent.get(4));
        assertEquals("Can the fee page show the bus fee?", sent.get(5));
    }
}
