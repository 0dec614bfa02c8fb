/*
 * Starts whatever activity the launch intent names, lets posted work run, then prints the screen's
 * title and the text of every shown TextView in its content, depth first.
 */
package com.ixlerel.dev22180.app871285;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what its start screen shows. Not part of the
 * test run; the README's start command runs it: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is resolved from the intent rather than named here, so the printout follows
        // whichever screen the launcher opens.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs work posted during setup before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + started.getTitle());
        printTexts(started.findViewById(android.R.id.content));
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so text inside a hidden group is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("- " + ((TextView) view).getText());
        }
        // The method recurses only into groups; simple_list_item_1 rows are TextViews, so they
        // print as leaves.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
