/*
 * Runs each test once per gallery. The index grid must show square thumbnails that tile the screen
 * width and receive their pictures. A long-press share must offer the asset through
 * FileAssetProvider with matching bytes and type.
 */
package com.ixlerel.dev22180.app871285;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * {0} uses Gallery.toString, so each case is named after its index class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.BOTH;
    }

    private final Gallery gallery;

    public PhotoIndexTest(Gallery gallery) {
        this.gallery = gallery;
    }

    @Test
    public void showsOneSquareThumbnailPerPhotoAcrossTheScreen() throws Exception {
        AndromoActivity index = gallery.openIndex();
        RecyclerView grid = Gallery.grid(index);
        int width = index.getResources().getDisplayMetrics().widthPixels;
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        for (int i = 0; i < grid.getChildCount(); i++) {
            final ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // The side is the screen width divided by the span count, rounded down: 1080 px across
            // 3 columns gives 360.
            assertEquals(width / columns, thumbnail.getLayoutParams().width);
            assertEquals(width / columns, thumbnail.getLayoutParams().height);
            Gallery.idleUntil(() -> thumbnail.getDrawable() != null);
            // BitmapLoadCallback clears the tag once it sets the picture, so null here means the
            // delivery matched the path.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void longPressShareOffersTheAssetThroughFileAssetProvider() throws Exception {
        AndromoActivity index = gallery.openIndex();
        // Child 1 is the second thumbnail, matching assetPath(1) below.
        Gallery.pickFromContextMenu(Gallery.grid(index).getChildAt(1), R.string.photo_context_menu_share);

        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's full class name, and the path is the asset path, which
        // openAssetFile strips of its leading slash.
        assertEquals("content://com.ixlerel.dev22180.app871285.provider.FileAssetProvider/" + gallery.assetPath(1), shared.toString());
        // Reading through the resolver goes through openAssetFile, so the bytes must match the
        // asset read directly.
        assertArrayEquals(gallery.assetBytes(1), Gallery.readAll(index.getContentResolver().openInputStream(shared)));
        assertEquals("image/jpeg", index.getContentResolver().getType(shared));
    }
}
