/*
 * Replaces WallpaperManager.setStream with a test version whose outcome the tests set through two
 * static fields.
 */
package com.ixlerel.dev22180.app871285;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands for the device's wallpaper service: Robolectric 4.18.1's own shadow needs a class that
 * SDK 35's android-all lacks. It keeps the bytes it is given, or refuses them when told to.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
    /**
     * Static, so tests read and set these fields without an instance; reset clears both between
     * tests.
     */
    static byte[] wallpaper;
    static boolean refuses;

    @Implementation
    protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        if (refuses) {
            throw new IOException("the wallpaper service refused the picture");
        }
        wallpaper = Gallery.readAll(bitmapData);
        return 1;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
        refuses = false;
    }
}
