/*
 * Sends every screen start through one static call, which hands the intent unchanged to the given
 * activity's startActivity.
 */
package com.ixlerel.dev22180.app871285;

import android.app.Activity;
import android.content.Intent;

/** Opens the app's screens. */
final class ActivityLauncher {
    /**
     * Private, so the class is never instantiated and is used only through its static call.
     */
    private ActivityLauncher() {
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
