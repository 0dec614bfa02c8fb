/*
 * Binds an image view to the path it was tagged with and applies a finished picture only on a
 * match, then clears the tag.
 */
package com.ixlerel.dev22180.app871285;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a decoded picture on its image view, but only while the view's tag still names that path:
 * a recycled view may wait for another picture by then.
 */
public class BitmapLoadCallback {
    private final ImageView imageView;
    private final String path;

    public BitmapLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // A cleared tag marks the view as filled, so a later delivery for the same path no
            // longer matches.
            imageView.setTag(null);
        }
    }
}
