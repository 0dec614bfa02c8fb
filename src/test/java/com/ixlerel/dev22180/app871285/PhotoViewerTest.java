/*
 * Drives the index and viewer screens of a photo gallery under Robolectric, running every test
 * once for each entry of Gallery.BOTH. The Gallery value names the screen classes and the title,
 * caption and photo resources the screens are compared against. Screens are started either by
 * replaying the intent the index launched or directly, and the main looper is idled after every
 * page change so the pager's pages exist before they are inspected. The tests cover opening at a
 * tapped position, the captions toggle across live pages and recreation, sharing a copy through a
 * content URI, sharing nothing when the copy fails, and Up navigation.
 */
package com.ixlerel.dev22180.app871285;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Each Object[] from Gallery.BOTH becomes one constructor call, and {0} puts the gallery into
     * the test name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.BOTH;
    }

    private final Gallery gallery;

    public PhotoViewerTest(Gallery gallery) {
        this.gallery = gallery;
    }

    @Before
    public void forgetFileProviderRoots() {
        // FileProvider keeps the files folder of the first app it served; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * The expected title and caption are the entries at position in the gallery's string arrays;
     * the photo may load after the page is built, hence the wait for a drawable instead of an
     * immediate check.
     */
    private void assertShowsPhoto(AndromoActivity viewer, int position) throws InterruptedException {
        View page = Gallery.page(viewer, position);
        assertEquals(viewer.getResources().getStringArray(gallery.titles)[position], ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals(viewer.getResources().getStringArray(gallery.captions)[position], ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        Gallery.idleUntil(() -> photo.getDrawable() != null);
    }

    private static int captionVisibility(AndromoActivity viewer, int position) {
        return Gallery.page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void tappedThumbnailOpensTheViewerThereAndPagesShowTitleAndCaption() throws Exception {
        AndromoActivity index = gallery.openIndex();
        Gallery.grid(index).getChildAt(2).performClick();
        Intent opened = shadowOf(index).getNextStartedActivity();
        // Grid child 2 must pass position 2 in the index_position extra; -1 marks a missing extra.
        assertEquals(2, opened.getIntExtra("index_position", -1));

        // Replaying the captured intent is what lets the viewer read the tapped position.
        AndromoActivity viewer = Robolectric.buildActivity(gallery.viewer, opened).setup().get();
        PhotoViewPager pager = (PhotoViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(gallery.photoCount(), pager.getAdapter().getCount());
        assertShowsPhoto(viewer, 2);
        pager.setCurrentItem(1);
        // Idling lets the page change settle before page 1 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsPhoto(viewer, 1);

        // Started without an index_position extra, the viewer falls back to position 0.
        AndromoActivity fromStart = Robolectric.setupActivity(gallery.viewer);
        assertEquals(0, ((PhotoViewPager) fromStart.findViewById(R.id.pager)).getCurrentItem());
        assertShowsPhoto(fromStart, 0);
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndTheStateSurvivesRecreation() throws Exception {
        // Starting at 1 makes pages 0, 1 and 2 the ones checked, one on each side of the current
        // page.
        Intent atMiddle = new Intent().putExtra("index_position", 1);
        ActivityController<? extends AndromoActivity> controller = Robolectric.buildActivity(gallery.viewer, atMiddle).setup();
        AndromoActivity viewer = controller.get();
        for (int position = 0; position < 3; position++) {
            assertEquals(View.VISIBLE, captionVisibility(viewer, position));
        }
        Gallery.pickFromOptionsMenu(viewer, R.id.captions);
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, captionVisibility(viewer, position));
        }
        // A second pick turns the captions back on.
        Gallery.pickFromOptionsMenu(viewer, R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 2));

        // A third pick leaves captions off, the state that recreation must carry over, both to the
        // restored page 1 and to page 2 reached afterwards.
        Gallery.pickFromOptionsMenu(viewer, R.id.captions);
        AndromoActivity recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(recreated, 1));
        ((PhotoViewPager) recreated.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(recreated, 2));
    }

    @Test
    public void longPressOnPhotoAndShareItemOfferACopyThroughFileProvider() throws Exception {
        AndromoActivity viewer = gallery.openViewer(2);
        Gallery.pickFromContextMenu(Gallery.page(viewer, 2).findViewById(R.id.photo), R.string.photo_context_menu_share);
        Intent fromLongPress = shadowOf(viewer).getNextStartedActivity();
        // The long press and the share menu item are two routes that must produce the same
        // chooser, checked together by the loop.
        Gallery.pickFromOptionsMenu(viewer, R.id.share);
        Intent fromMenu = shadowOf(viewer).getNextStartedActivity();

        for (Intent chooser : new Intent[]{fromLongPress, fromMenu}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            // Without the read grant the receiving app could not open the content URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.ixlerel.dev22180.app871285.provider", shared.getAuthority());
            // Reading the URI back through the content resolver must yield the asset's exact
            // bytes, so the copy is complete.
            assertArrayEquals(gallery.assetBytes(2), Gallery.readAll(viewer.getContentResolver().openInputStream(shared)));
        }
    }

    @Test
    public void shareOffersNothingWhenTheCopyCannotBeWritten() throws Exception {
        AndromoActivity viewer = gallery.openViewer(0);
        // A plain file where the files folder belongs: the copy for sharing cannot be written.
        File files = viewer.getFilesDir();
        assertTrue(files.delete() && files.createNewFile());
        Gallery.pickFromContextMenu(Gallery.page(viewer, 0).findViewById(R.id.photo), R.string.photo_context_menu_share);
        Gallery.pickFromOptionsMenu(viewer, R.id.share);
        // Neither the long press nor the menu item may start an activity once the copy fails.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void upInTheToolbarOfIndexAndViewerOpensTheStartScreen() {
        // The same Up behaviour is expected from both screens, each started without extras.
        for (Class<? extends AndromoActivity> screen : new Class[]{gallery.index, gallery.viewer}) {
            AndromoActivity opened = Robolectric.setupActivity(screen);
            assertEquals(opened.getString(gallery.title), ((Toolbar) opened.findViewById(R.id.toolbar)).getTitle().toString());
            Gallery.tapUp(opened);
            Intent up = shadowOf(opened).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
            // CLEAR_TOP together with the finishing check means Up returns to the start screen
            // instead of stacking a new one over the gallery.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(opened.isFinishing());
        }
    }
}
