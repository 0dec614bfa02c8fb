/*
 * Checks that the launcher entry opens HomeActivity, that its list shows both gallery titles in
 * order, and that tapping each title starts the matching gallery screen.
 */
package com.ixlerel.dev22180.app871285;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherListsBothGalleriesAndOpensTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is resolved from the package's launcher entry, so this fails if that
        // entry points at another screen.
        assertEquals(HomeActivity.class.getName(), start.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        // HomeActivity sets the ListView as its content view, so the list is the content frame's
        // only child.
        ListView galleries = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, galleries.getCount());
        Class<?>[] opened = {Photogallery_1597257970_ccc96f2605.class, Photogallery_1597258378_cf9a2b597f.class};
        String[] titles = {"Guten Abend", "Gute Nacht"};
        for (int i = 0; i < 2; i++) {
            assertEquals(titles[i], galleries.getItemAtPosition(i));
            galleries.performItemClick(galleries.getChildAt(i), i, i);
            // getNextStartedActivity removes the oldest recorded start, so each round checks the
            // start that its own tap caused.
            assertEquals(opened[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
