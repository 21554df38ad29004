package com.alledor.entab.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inflates the app's layouts in the app theme: each view class, attribute and structure
 * (drawer, radio groups, map fragments, shape backgrounds) must inflate. Layouts that name the
 * project's own views or the library stand-ins of stubs/ are left out until those compile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    private static final Pattern NOT_YET_BUILT =
            Pattern.compile("<(com\\.alledor|katex|io\\.github\\.kexanie|com\\.github\\.mikephil)\\.");

    @Test
    public void layoutsInflate() throws Exception {
        AppCompatActivity activity = null;
        int inflated = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String xml = new String(Files.readAllBytes(file.toPath()), UTF_8);
            if (NOT_YET_BUILT.matcher(xml).find()) {
                continue;
            }
            if (activity == null || xml.contains("<fragment")) { // one map fragment per activity
                activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            }
            String name = file.getName().replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            assertNotEquals(name, 0, id);
            ViewGroup parent = new FrameLayout(activity);
            assertNotNull(name, LayoutInflater.from(activity).inflate(id, parent, false));
            inflated++;
        }
        assertTrue(inflated > 500);
    }
}
