/*
 * Holds only the BannerType enum that AdBannerLoader.loadBanner takes, with CONTENT as its single
 * value.
 */
package com.ixlerel.dev22180.app871285;

/** Stand-in for the ad service's settings: no ad SDK is part of this build. */
public final class AdSettings {
    private AdSettings() {
    }

    public enum BannerType {
        CONTENT
    }
}
