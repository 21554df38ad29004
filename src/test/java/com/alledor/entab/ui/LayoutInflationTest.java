package com.alledor.entab.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates the app's layouts in the app theme: each view class, attribute and structure
 * (drawer, radio groups, map fragments, shape backgrounds, the project's own views and the
 * library stand-ins of stubs/) must inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void layoutsInflate() throws Exception {
        AppCompatActivity activity = null;
        int inflated = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String xml = new String(Files.readAllBytes(file.toPath()), UTF_8);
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
        assertTrue(inflated > 580);
    }
}
