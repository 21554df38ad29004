/*
 * Robolectric tests open the iLearn upload screen from its dashboard tile and check what the stub
 * school server recorded. One test hands two files back through the screen's picker result and
 * follows them through the upload button, which should send one request per file. The other test
 * presses upload with nothing picked.
 */
package com.alledor.entab.parentcomm;

import static com.alledor.entab.parentcomm.ParentDashboard.openTile;
import static com.alledor.entab.parentcomm.ParentDashboard.start;
import static com.alledor.entab.testutil.SignIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.parent.onlineAssesment.MultipleImageUploading;
import com.alledor.entab.testutil.StubServerRule;
import com.alledor.entab.ui.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** iLearn: the student picks two images of their work and uploads them. */
@RunWith(RobolectricTestRunner.class)
public class ILearnTest {

    /**
     * JUnit builds a new test instance for each test method, so this rule field is created anew
     * for each test.
     */
    @Rule
    public StubServerRule school = new StubServerRule();

    @Test
    public void pickedImagesAreUploaded() throws IOException {
        // openTile yields the intent that the tile would start, and start brings up the screen of
        // the given class from that intent.
        MultipleImageUploading screen = start(MultipleImageUploading.class, openTile(school, "iLearn"));
        // The text written into each file is what the matching upload request must carry as its
        // body, which ties each request to one picked file.
        File first = page(screen, "page1.jpg", "fractions worksheet");
        File second = page(screen, "page2.jpg", "integers worksheet");
        // The picker button has to start an activity for result, because its recorded intent is
        // what the reply below is addressed to.
        screen.findViewById(R.id.imageupload).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        // The reply carries no data URI, only two clip items. Both list rows below therefore have
        // to come from the clip.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(first));
        clip.addItem(new ClipData.Item(Uri.fromFile(second)));
        picked.setClipData(clip);
        // RESULT_OK with the clip is delivered as if the system picker had returned.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, picked);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_upload).performClick();
        // The upload runs off the main thread, so the test waits for the success toast before it
        // reads any recorded requests.
        idleUntil(() -> "Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, school.requests("jiLearnFileUpload").size());
        for (int i = 0; i < 2; i++) {
            // The first two values are fixed, and the third counts from 1: i = 0 expects "1" and i
            // = 1 expects "2". Values after the third are not checked.
            assertEquals(Arrays.asList("1024", "2026", String.valueOf(i + 1)),
                    school.requests("jiLearnFileUpload").get(i).values.subList(0, 3));
        }
        // Requests follow the clip order, so the first body is the first picked file.
        assertEquals("fractions worksheet", school.requests("jiLearnFileUpload").get(0).body);
        assertEquals("integers worksheet", school.requests("jiLearnFileUpload").get(1).body);
        // A successful upload leaves the picked list empty.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void uploadWithoutImagesSendsNothing() {
        MultipleImageUploading screen = start(MultipleImageUploading.class, openTile(school, "iLearn"));
        screen.findViewById(R.id.btn_upload).performClick();
        // With nothing picked the screen only shows a toast, and no request reaches the stub.
        assertEquals("Please select images first", ShadowToast.getTextOfLatestToast());
        assertTrue(school.requests("jiLearnFileUpload").isEmpty());
    }

    /**
     * Writes UTF-8 text into the activity's cache directory and returns the file, replacing any
     * earlier file of that name.
     */
    private static File page(Activity screen, String name, String content) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
