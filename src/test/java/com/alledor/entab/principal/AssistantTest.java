/*
 * Drives the voice assistant on PrincipalMainPage through the helper ask. It grants the microphone
 * permission, taps the mic and feeds one recognised phrase to Robolectric's latest
 * SpeechRecognizer. It then waits until the answer appears in question_list. The tests check the
 * answers and the jVoiceResponse request body, and the record screens that tapping an answer row
 * starts. They also check that one TextToSpeech instance lasts across questions and is shut down
 * when the home is destroyed. principal, tapRow, texts and withText come from PrincipalHomeTest.
 */
package com.alledor.entab.principal;

import static com.alledor.entab.principal.PrincipalHomeTest.principal;
import static com.alledor.entab.principal.PrincipalHomeTest.tapRow;
import static com.alledor.entab.principal.PrincipalHomeTest.texts;
import static com.alledor.entab.principal.PrincipalHomeTest.withText;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static com.alledor.entab.testutil.SignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.alledor.entab.principal_Module.principalActivities.Employee_Profile;
import com.alledor.entab.principal_Module.principalActivities.Student_Container;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The voice assistant on the principal home. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    @Rule
    public StubServerRule school = new StubServerRule();

    /** Taps Ask and says words; returns once the assistant's answer is listed. */
    private static void ask(PrincipalMainPage home, String words, String answer) {
        // The grant is made on the application's shadow before the mic is tapped.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.ask_mic).performClick();
        Bundle results = new Bundle();
        // The result bundle holds a list with the single spoken phrase, as a recogniser would
        // report it.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        // getLatestSpeechRecognizer returns the recogniser made by the mic tap, so this call must
        // come after performClick.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        // The answer shows only after the jVoiceResponse reply arrives, so it is waited for rather
        // than asserted at once.
        idleUntil(() -> texts(home.findViewById(R.id.question_list)).contains(answer));
    }

    @Test
    public void suggestionAndSpokenQuestionsAreAnsweredAndOpenRecords() throws Exception {
        PrincipalMainPage home = principal(school);
        // Tapping the suggestion row asks its question without speech.
        tapRow(home.findViewById(R.id.suggest_list), "Staff Details", R.id.main);
        String staff = "Green Valley Public School has 81 staff: 77 active and 4 left.";
        // The staff summary is the assistant's answer to that suggestion.
        idleUntil(() -> texts(home.findViewById(R.id.question_list)).contains(staff));

        String student = "Aarav Sharma, class VII-A, admission no GV1024. Tap to open the record.";
        ask(home, "Aarav Sharma", student);
        // Index 1 is used because the suggestion's question came first. The spoken name is sent as
        // SelectId.
        assertEquals("Aarav Sharma", new JSONObject(school.requests("jVoiceResponse").get(1).body).getString("SelectId"));
        withText(home.findViewById(R.id.question_list), student).performClick();
        Intent record = shadowOf(home).getNextStartedActivity();
        assertEquals(Student_Container.class.getName(), record.getComponent().getClassName());
        // The student answer row starts Student_Container for student 1024.
        assertEquals("1024", record.getStringExtra("Student_Id"));

        String employee = "Meera Iyer, TGT Science, employee code GVT207. Tap to open the record.";
        ask(home, "Meera Iyer", employee);
        withText(home.findViewById(R.id.question_list), employee).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(Employee_Profile.class.getName(), profile.getComponent().getClassName());
        // The employee answer row starts Employee_Profile with EMPID 58.
        assertEquals("58", profile.getStringExtra("EMPID"));
    }

    @Test
    public void theTalkKeepsOneSpeechEngineAndReleasesItWithTheHome() {
        // The controller is kept here, unlike with principal, so the test can later drive the home
        // through pause, stop and destroy.
        ActivityController<PrincipalMainPage> opened = Robolectric.buildActivity(PrincipalMainPage.class,
                signIn(school, "GVPR01", "principal123")).setup();
        PrincipalMainPage home = opened.get();
        ask(home, "Library fines", "Oops We Could not Find Anything, Please ask again.");
        // Holds the speech engine created for the first answer.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ask(home, "Aarav Sharma", "Aarav Sharma, class VII-A, admission no GV1024. Tap to open the record.");
        // The second answer must reuse that engine, not make a new one.
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
        opened.pause().stop().destroy();
        // Destroying the home must shut the engine down.
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void unknownQuestionGetsTheNotFoundLine() {
        PrincipalMainPage home = principal(school);
        // ask is itself the check: it only returns once the not-found line is listed.
        ask(home, "Library fines", "Oops We Could not Find Anything, Please ask again.");
    }
}
