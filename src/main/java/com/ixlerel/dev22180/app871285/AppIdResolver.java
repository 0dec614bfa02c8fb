/*
 * Keeps the app-specific part of the uid by taking its remainder modulo PER_USER_RANGE.
 */
package com.ixlerel.dev22180.app871285;

import android.content.Context;

/** Resolves the app id that the system gave this app: its uid without the user part. */
final class AppIdResolver {
    private static final int PER_USER_RANGE = 100000;

    private AppIdResolver() {
    }

    static int resolve(Context context) {
        // Example: uid 1010123 gives 10123; a uid below 100000 is returned unchanged.
        return context.getApplicationInfo().uid % PER_USER_RANGE;
    }
}
