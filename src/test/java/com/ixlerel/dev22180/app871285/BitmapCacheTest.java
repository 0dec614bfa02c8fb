/*
 * Checks that a background decode reaches only a view whose tag still names its path, and that the
 * picture is then served from memory.
 */
package com.ixlerel.dev22180.app871285;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

    @Test
    public void aDecodedPictureGoesOnlyToAViewStillWaitingForItAndIsThenServedFromMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BitmapCache cache = BitmapCache.getInstance(app);
        String photo = "Photogallery_1597257970_ccc96f2605/gallery_0/abend_1.jpg";
        String otherPhoto = "Photogallery_1597257970_ccc96f2605/gallery_0/abend_2.jpg";
        ImageView recycled = new ImageView(app);
        final ImageView waiting = new ImageView(app);

        // The cache is empty, so this queues a decode and returns null.
        assertNull(cache.loadDrawable(photo, new BitmapLoadCallback(recycled, photo)));
        // Recycled for another photo before its first picture arrived.
        recycled.setTag(otherPhoto);
        waiting.setTag(photo);
        // Still a miss, because the first decode has not been cached yet, so a second decode is
        // queued.
        assertNull(cache.loadDrawable(photo, new BitmapLoadCallback(waiting, photo)));
        Gallery.idleUntil(() -> waiting.getDrawable() != null);

        assertNull(waiting.getTag());
        // Its callback ran too, but the tag named the other photo, so nothing was set and the tag
        // stayed.
        assertNull(recycled.getDrawable());
        assertEquals(otherPhoto, recycled.getTag());
        // Both decodes were cached in queue order, so a hit now returns the later one, which was
        // handed to the waiting view.
        assertSame(waiting.getDrawable(), cache.loadDrawable(photo, new BitmapLoadCallback(recycled, photo)));
    }
}
