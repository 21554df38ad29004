/*
 * Checks sending a message from the management inbox's compose screen. The recipient comes from a
 * user picker activity, the text and an optional document go to the stub server, and sending
 * without a recipient is refused. Robolectric records activities started for a result but does not
 * run them and pass their results back. Each test therefore reads the picker's result and feeds it
 * to the compose screen with receiveResult. Each test also destroys its compose activity at the
 * end, as the helper's comment requires.
 */
package com.alledor.entab.management;

import static com.alledor.entab.management.ManagementHomeTest.drawer;
import static com.alledor.entab.management.ManagementStudentsTest.home;
import static com.alledor.entab.management.ManagementStudentsTest.open;
import static com.alledor.entab.management.ManagementStudentsTest.row;
import static com.alledor.entab.management.ManagementStudentsTest.text;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.root;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alledor.entab.management_Module.managementActivities.ManagementComposeMail;
import com.alledor.entab.management_Module.managementActivities.MessageUserTypeActivity;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalActivities.ReceivedFragment;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Management composes a message to a staff member picked from the dashboard's users. */
@RunWith(RobolectricTestRunner.class)
public class ManagementComposeTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Compose opened from the inbox; a test closes it, as the compose flag lives as long as the app. */
    private ActivityController<ManagementComposeMail> compose() {
        // Opens the inbox and waits for both the ReceivedFragment and the compose button before
        // tapping the button.
        ManagementMainPage home = home(school);
        drawer(home, R.id.inbox);
        idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ReceivedFragment
                && home.findViewById(R.id.man_compose) != null);
        home.findViewById(R.id.man_compose).performClick();
        // The compose activity is built from the intent the button started, so it gets the extras
        // the inbox put in that intent.
        return Robolectric.buildActivity(ManagementComposeMail.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /**
     * Row 1 of the picker is Meera Iyer. Checking her and tapping Done must finish the picker with
     * RESULT_OK and a result intent.
     */
    @Test
    public void messageToAPickedStaffMember() throws Exception {
        ActivityController<ManagementComposeMail> screen = compose();
        ManagementComposeMail compose = screen.get();
        assertEquals("Compose", text(root(compose), R.id.tvWelcome));

        MessageUserTypeActivity users = open(compose, compose.findViewById(R.id.imgSender), MessageUserTypeActivity.class);
        ListView list = users.findViewById(R.id.listTypeOFUser);
        View meera = row(list, 1);
        assertEquals("Meera Iyer", text(meera, R.id.tv_contact_name));
        meera.<CheckBox>findViewById(R.id.checkBox1).setChecked(true);
        users.findViewById(R.id.btnDone).performClick();
        ShadowActivity picker = shadowOf(users);
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        Intent picked = picker.getResultIntent();
        // The request the compose screen started for a result is paired with the picker's result,
        // as the system would do.
        Intent asked = shadowOf(compose).getNextStartedActivityForResult().intent;
        shadowOf(compose).receiveResult(asked, Activity.RESULT_OK, picked);
        assertEquals("Meera Iyer", text(root(compose), R.id.etEMail));

        compose.<EditText>findViewById(R.id.message).setText("Please share the VII-A term test plan.");
        compose.findViewById(R.id.lets_snd).performClick();
        idleUntil(() -> "Message sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The saved message must carry TOUID 207 for the picked user, FromUID 401 and the typed
        // text.
        JSONObject sent = new JSONObject(school.requests("jgetsendmsg1").get(0).body);
        assertEquals("207", sent.getString("TOUID"));
        assertEquals("401", sent.getString("FromUID"));
        assertEquals("Please share the VII-A term test plan.", sent.getString("Content"));
        // A successful send closes the compose screen.
        assertTrue(compose.isFinishing());
        screen.pause().stop().destroy();
    }

    /**
     * A .docx file is written to the cache directory and returned as the picked document's Uri
     * after the attach dialog's document entry is tapped.
     */
    @Test
    public void wordDocumentGoesUpWithTheMessage() throws Exception {
        ActivityController<ManagementComposeMail> screen = compose();
        ManagementComposeMail compose = screen.get();
        MessageUserTypeActivity users = open(compose, compose.findViewById(R.id.imgSender), MessageUserTypeActivity.class);
        row(users.findViewById(R.id.listTypeOFUser), 1).<CheckBox>findViewById(R.id.checkBox1).setChecked(true);
        users.findViewById(R.id.btnDone).performClick();
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(users).getResultIntent());

        File plan = new File(compose.getCacheDir(), "term_test_plan.docx");
        Files.write(plan.toPath(), "VII-A term test plan".getBytes(UTF_8));
        compose.findViewById(R.id.fileattache_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.attached_doc).performClick();
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(plan)));
        compose.<EditText>findViewById(R.id.message).setText("The term test plan is attached.");
        compose.findViewById(R.id.lets_snd).performClick();
        // the document goes up after the message was saved as record 5012 (jgetsendmsg1.json)
        idleUntil(() -> !school.requests("jfileuploadMessage1").isEmpty());
        // The upload's first two values are the message record 5012 and a file name made of M,
        // that record and the .docx extension.
        assertEquals(Arrays.asList("5012", "M5012.docx"), school.requests("jfileuploadMessage1").get(0).values.subList(0, 2));
        screen.pause().stop().destroy();
    }

    /**
     * With a message typed but no recipient, Send only shows a toast and makes no send request.
     * The double space in the expected text matches the screen's string.
     */
    @Test
    public void noRecipientSendsNothing() {
        ActivityController<ManagementComposeMail> screen = compose();
        screen.get().<EditText>findViewById(R.id.message).setText("Hello");
        screen.get().findViewById(R.id.lets_snd).performClick();
        assertEquals("Please Select  the Recipient", ShadowToast.getTextOfLatestToast());
        assertEquals(0, school.requests("jgetsendmsg1").size());
        screen.pause().stop().destroy();
    }
}
