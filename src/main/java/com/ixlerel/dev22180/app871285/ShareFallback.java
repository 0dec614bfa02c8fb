/*
 * Answers two questions about the photo hand-off with fixed false values and offers one action:
 * starting whatever activity handles ACTION_SET_WALLPAPER.
 */
package com.ixlerel.dev22180.app871285;

import android.app.Activity;
import android.content.Intent;

/**
 * What the screens fall back on when no app takes a photo through ACTION_ATTACH_DATA. This build
 * offers no fallback screen, so the screens write the wallpaper themselves.
 */
final class ShareFallback {
    private ShareFallback() {
    }

    /** Whether a device below API 9 still goes through the ATTACH_DATA chooser: no. */
    static boolean isChooserSupported() {
        return false;
    }

    static boolean isAvailable() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    static void openFallback(Activity activity) {
        // Started directly from the given activity; with no handler installed, the platform throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
