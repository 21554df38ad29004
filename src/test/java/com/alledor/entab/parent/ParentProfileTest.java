/*
 * Drives the parent's student profile and the authorised pick-up list against the stub server held
 * in the school rule, checking both what each screen shows and what requests reach the stub. Each
 * screen is reached the way a user reaches it: profile() clicks the home header image and builds
 * the activity from the intent that home started, and pickUpPersons() goes one step further from
 * that profile. Negative cases change a stub record with putRecord or removeRecord before the
 * screen is built, so its first request already sees the altered data. The photo test chains
 * gallery, crop and upload by hand, feeding each started intent's result back with receiveResult.
 */
package com.alledor.entab.parent;

import static com.alledor.entab.parent.ParentHomeTest.home;
import static com.alledor.entab.parent.ParentHomeTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;
import com.alledor.entab.ui.fragment.AuthorisedlistActivity;
import com.alledor.entab.ui.fragment.FragmentProfileActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The student's profile with photo upload, and the authorised pick-up persons. */
@RunWith(RobolectricTestRunner.class)
public class ParentProfileTest {

    /**
     * JUnit creates a new test-class instance for every test method, so each test gets its own
     * rule and stub records, and a record changed in one test does not leak into the next.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    /** Taps the photo in the home header as the user does and opens the profile it starts. */
    private FragmentProfileActivity profile() {
        Parent_MainPage home = home(school);
        home.findViewById(R.id.image_header).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Checking the target class before building catches a header click that opens the wrong
        // screen. Building from that same intent keeps any extras home put in it.
        assertEquals(FragmentProfileActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FragmentProfileActivity.class, open).setup().get();
    }

    @Test
    public void profileShownAndNewPhotoUploaded() throws IOException {
        FragmentProfileActivity profile = profile();
        // The profile text arrives from the stub after setup returns, so the name field is waited
        // on before any field is read; asserting at once would see empty text.
        idleUntil(() -> text(profile, R.id.tvProName).length() > 0);
        // get(1), not get(0): the profile endpoint is expected to have been called at least twice
        // by now, and only the first two values of the second call are checked.
        assertEquals(Arrays.asList("1024", "2026"), school.requests("jgetsiprofile").get(1).values.subList(0, 2));
        assertEquals("Aarav Sharma", text(profile, R.id.tvProName));
        assertEquals("VII-A", text(profile, R.id.tvProClass));
        assertEquals("GV1024", text(profile, R.id.tvProAdmn));
        assertEquals("29-02-2012", text(profile, R.id.tvDob));
        assertEquals("Vikram Sharma", text(profile, R.id.tvProFather));
        assertEquals("9876505678", text(profile, R.id.tvMotherMobile));

        View upload = profile.findViewById(R.id.image_upload);
        assertEquals(View.VISIBLE, upload.getVisibility());
        // The upload control must be visible before it is clicked. The click shows an AlertDialog,
        // and its positive button leads to the gallery chooser.
        upload.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog button, so the chooser intent
        // has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(profile);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());

        // A real 80 by 60 JPEG is written into the app's files directory, so the crop screen can
        // decode an image at the returned Uri.
        File picture = new File(profile.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file Uri is handed back as the chooser's OK result, which makes the profile start
        // the crop activity checked next.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropping = shadow.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropping.getComponent().getClassName());
        // The crop activity runs for real. Its button1 is clicked as the confirm control, and the
        // result code and intent it set are forwarded to the profile unchanged.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        crop.findViewById(android.R.id.button1).performClick();
        shadow.receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idleUntil(() -> "Photo uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is named from the student number 1024 as S1024.jpg, and the body must be
        // non-empty, so something was actually sent and not just a name.
        assertEquals("S1024.jpg", school.requests("jStudentPhotoupload").get(0).values.get(0));
        assertTrue(school.requests("jStudentPhotoupload").get(0).body.length() > 0);
        assertEquals("Photo uploaded successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedProfileIsReported() {
        Parent_MainPage home = home(school);
        // The record is replaced after home() has loaded but before the header click, so only the
        // profile request gets this non-JSON reply.
        school.putRecord("jgetsiprofile/1024.json", "Invalid Request");
        home.findViewById(R.id.image_header).performClick();
        Robolectric.buildActivity(FragmentProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idleUntil(() -> "Unable to load the profile.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void admissionNumberWithTooFewPartsIsReported() {
        Parent_MainPage home = home(school);
        // One profile row whose AdmNo has fewer ^^^ and &&& separated parts than the screen
        // expects. The same load-failure toast as a refused request is required, not a crash.
        school.putRecord("jgetsiprofile/1024.json", "[{\"AdmNo\": \"GV1024^^^Emergency&&&9876501234\"}]");
        home.findViewById(R.id.image_header).performClick();
        Robolectric.buildActivity(FragmentProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idleUntil(() -> "Unable to load the profile.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the profile, then its authorised-persons row, checks that the started intent targets
     * the list screen, and builds that screen from it.
     */
    private AuthorisedlistActivity pickUpPersons() {
        FragmentProfileActivity profile = profile();
        profile.findViewById(R.id.layout_authorised).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(AuthorisedlistActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(AuthorisedlistActivity.class, open).setup().get();
    }

    @Test
    public void authorisedPickUpPersonsListed() {
        AuthorisedlistActivity persons = pickUpPersons();
        RecyclerView list = persons.findViewById(R.id.listNewArriawal);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("1024", school.requests("jAuthorisedPickUpUsers").get(0).values.get(0));
        // An explicit measure and layout at 1000 by 2000 gives the list room to bind every row, so
        // findViewHolderForAdapterPosition finds a holder at each position. An unbound position
        // would return null and fail on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> shown = new ArrayList<>();
        // Each row becomes "name / relation / phone", so the whole list can be checked in order
        // with one equality assertion.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tv_relation)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tv_phone)).getText());
        }
        assertEquals(Arrays.asList("Vikram Sharma / Father / 9876501234", "Kamla Devi / Grandmother / 9876509012"), shown);
    }

    @Test
    public void noPickUpPersonsShowsTheEmptyNotice() {
        // An empty APD array is a successful reply with no persons. The last test covers a missing
        // record instead.
        school.putRecord("jAuthorisedPickUpUsers/1024.json", "{\"APD\":[]}");
        AuthorisedlistActivity persons = pickUpPersons();
        idleUntil(() -> persons.findViewById(R.id.listNewArriawal).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, persons.findViewById(R.id.tvStatusMsg).getVisibility());
    }

    @Test
    public void pickUpPersonsNotFoundClosesTheSpinner() {
        // With the record removed the stub has nothing to serve, so the screen takes its failure
        // path.
        school.removeRecord("jAuthorisedPickUpUsers/1024.json");
        AuthorisedlistActivity persons = pickUpPersons();
        idleUntil(() -> persons.findViewById(R.id.tvStatusMsg).getVisibility() == View.VISIBLE);
        // The latest dialog is the loading spinner. After the failure it must be dismissed, not
        // left over the status message.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
