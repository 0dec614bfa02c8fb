/*
 * Gives screens a static banner call whose body ignores the activity, the layout and the banner
 * type, so calling it changes nothing on screen.
 */
package com.ixlerel.dev22180.app871285;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in for the ad service: no ad SDK is part of this build, so no banner is loaded and the ad area stays empty. */
public final class AdBannerLoader {
    private AdBannerLoader() {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.BannerType type) {
    }
}
