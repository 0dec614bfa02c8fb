/*
 * Describes each of the two galleries by its screen classes, asset folder and resource ids, and
 * gathers the Robolectric steps the tests repeat: opening screens, driving menus and the Up
 * button, and reading assets. Helpers that wait pump the main looper themselves, because decoded
 * pictures arrive there as posted callbacks.
 */
package com.ixlerel.dev22180.app871285;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/** One of the app's two galleries, as the tests drive it, with the steps the tests share. */
final class Gallery {
    /**
     * One single-element array per gallery, because the parameterized runner passes each array as
     * constructor arguments.
     */
    static final List<Object[]> BOTH = Arrays.asList(
            new Object[]{new Gallery(Photogallery_1597257970_ccc96f2605.class, Photogallery_1597257970_ccc96f2605_Content.class, "Photogallery_1597257970_ccc96f2605/gallery_0/",
                    R.string.Photogallery_1597257970_ccc96f2605_activity_title, R.array.Photogallery_1597257970_ccc96f2605_photo_files, R.array.Photogallery_1597257970_ccc96f2605_photo_titles, R.array.Photogallery_1597257970_ccc96f2605_photo_captions)},
            new Object[]{new Gallery(Photogallery_1597258378_cf9a2b597f.class, Photogallery_1597258378_cf9a2b597f_Content.class, "Photogallery_1597258378_cf9a2b597f/gallery_1/",
                    R.string.Photogallery_1597258378_cf9a2b597f_activity_title, R.array.Photogallery_1597258378_cf9a2b597f_photo_files, R.array.Photogallery_1597258378_cf9a2b597f_photo_titles, R.array.Photogallery_1597258378_cf9a2b597f_photo_captions)});

    final Class<? extends AndromoActivity> index;
    final Class<? extends AndromoActivity> viewer;
    /**
     * Ends with a slash, so assetPath can append a file name.
     */
    private final String assetFolder;
    final int title;
    private final int files;
    final int titles;
    final int captions;

    private Gallery(Class<? extends AndromoActivity> index, Class<? extends AndromoActivity> viewer, String assetFolder, int title, int files, int titles, int captions) {
        this.index = index;
        this.viewer = viewer;
        this.assetFolder = assetFolder;
        this.title = title;
        this.files = files;
        this.titles = titles;
        this.captions = captions;
    }

    String assetPath(int position) {
        // Example: the folder Photogallery_1597257970_ccc96f2605/gallery_0/ plus the file
        // abend_1.jpg gives the path BitmapCacheTest opens.
        return assetFolder + RuntimeEnvironment.getApplication().getResources().getStringArray(files)[position];
    }

    int photoCount() {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(files).length;
    }

    byte[] assetBytes(int position) throws IOException {
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(assetPath(position)));
    }

    /** Opens the gallery's index and waits until the grid shows every thumbnail. */
    AndromoActivity openIndex() throws InterruptedException {
        // setupActivity takes the screen through create, start and resume before the grid is read.
        AndromoActivity index = Robolectric.setupActivity(this.index);
        final RecyclerView grid = grid(index);
        // Only attached children count, so this needs every thumbnail to fit on the test screen;
        // otherwise it times out.
        idleUntil(() -> grid.getChildCount() == photoCount());
        return index;
    }

    /** Opens the gallery's viewer at a photo, as a tapped thumbnail does. */
    AndromoActivity openViewer(int position) {
        // setup() creates, starts and resumes the viewer with the position in the index_position
        // extra.
        return Robolectric.buildActivity(viewer, new Intent().putExtra("index_position", position)).setup().get();
    }

    static RecyclerView grid(AndromoActivity index) {
        return (RecyclerView) index.findViewById(R.id.recycler);
    }

    @Override
    public String toString() {
        // Names each parameterized case through the {0} pattern.
        return index.getSimpleName();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Reads 4096-byte chunks until read returns -1, then closes the stream after the last
        // chunk.
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds; pictures are decoded on a background thread. */
    static void idleUntil(Condition condition) throws InterruptedException {
        // 500 rounds with 10 ms sleeps give the decode thread about five seconds before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            // Idling first runs the callbacks the decode thread has posted; only then is the
            // condition checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** Long-presses the view as a user would and picks the context menu item with that title. */
    static void pickFromContextMenu(View view, int title) {
        assertTrue(view.performLongClick());
        // Robolectric shows the context menu as an alert dialog, so the latest dialog is the menu
        // just opened.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String wanted = view.getContext().getString(title);
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Items are matched by title text, so an item's position in the menu does not matter.
            if (wanted.equals(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no context menu item " + wanted);
    }

    /** Taps the toolbar's Up button. */
    static void tapUp(AndromoActivity screen) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the Up button, so no other ImageButton may
            // come before it.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no Up button");
    }

    /** The viewer's page at that position, as the pager holds it. */
    static View page(AndromoActivity viewer, int position) {
        PhotoViewPager pager = (PhotoViewPager) viewer.findViewById(R.id.pager);
        // Asks the adapter for the item at that position; the item must be a Fragment, and getView
        // is null if its view has not been made.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Picks an item of the toolbar's options menu. */
    static void pickFromOptionsMenu(AndromoActivity screen, int itemId) {
        // Idling first lets any posted menu setup finish before the item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns false when no item has that id or the item is not
        // handled, and that fails the test.
        assertTrue(((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0));
    }
}
