/*
 * Answers build-time feature checks with fixed constants instead of anything read at run time.
 */
package com.ixlerel.dev22180.app871285;

/** Features fixed when the app is built. */
final class BuildFlags {
    private BuildFlags() {
    }

    /** Setting a photo as wallpaper is part of this build. */
    static boolean isWallpaperDisabled() {
        return false;
    }
}
