/*
 * Inflates each XML file under the module's layout resource folder inside a plain
 * FragmentActivity. Any layout that throws is collected rather than stopping the loop, so one run
 * reports every layout whose view classes or resources fail to resolve.
 */
package com.belledex.ui;

import static com.belledex.support.AppHarness.closeScreens;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.belledex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates against its resources (view classes and resources exist). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @After
    public void leaveScreens() {
        closeScreens();
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory of the test run, which must be the module
        // folder.
        String[] files = new File("src/main/res/layout").list();
        List<String> failed = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            // The R.layout field has the file name without ".xml"; a file with no such field makes
            // getField throw and ends the test there.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // A throwaway FrameLayout parent lets the root's layout params resolve, and
                // attachToRoot false keeps it unattached.
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(files.length + " layouts; failed: " + failed, failed.isEmpty());
    }
}
