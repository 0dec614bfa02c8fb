/*
 * Checks the set-as-wallpaper flow of both gallery screens, once per Gallery value: the index
 * offers it on a long-pressed thumbnail and the viewer from its options menu. With storage
 * permission the photo is copied into a folder under the public Pictures directory, registered
 * with FakeMediaStore, which serves MediaStore.AUTHORITY, and offered through an ATTACH_DATA
 * chooser. Without the permission it is requested, or a rationale dialog is shown first. When no
 * app can take the chooser, the asset must be set directly through the DeviceWallpaper shadow, and
 * wallpaper-changed broadcasts must produce exactly one toast per outcome.
 */
package com.ixlerel.dev22180.app871285;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = DeviceWallpaper.class)
public class WallpaperTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Gallery.BOTH;
    }

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Gallery gallery;
    /**
     * Registered fresh before each test so pathOf can map the URI handed to ATTACH_DATA back to a
     * file path.
     */
    private FakeMediaStore media;

    public WallpaperTest(Gallery gallery) {
        this.gallery = gallery;
    }

    @Before
    public void standInForTheDevicesMediaStore() {
        media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    private static void longPressWallpaper(AndromoActivity index, int thumbnail) {
        Gallery.pickFromContextMenu(Gallery.grid(index).getChildAt(thumbnail), R.string.photo_context_menu_wallpaper);
    }

    /**
     * Consumes the next started activity, so each call checks one offer, in the order they were
     * made.
     */
    private void assertWallpaperOffered(AndromoActivity screen, int position, String fileName) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals("image/*", attach.getStringExtra("mimeType"));
        // Masking with 3 keeps only the two lowest flag bits, read grant (1) and write grant (2);
        // the equality requires both to be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, attach.getFlags() & 3);
        // The media store entry must point at this copy in the named folder under public Pictures,
        // and the copy must hold the asset's exact bytes.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Guten Abend Gute Nacht Bilder/" + fileName);
        assertEquals(saved.getAbsolutePath(), media.pathOf(attach.getData()));
        assertArrayEquals(gallery.assetBytes(position), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void withPermissionThePhotoIsCopiedAndOfferedThroughAttachData() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AndromoActivity viewer = gallery.openViewer(1);
        Gallery.pickFromOptionsMenu(viewer, R.id.set_as_wallpaper);
        assertWallpaperOffered(viewer, 1, "wallpaper.jpg");

        AndromoActivity index = gallery.openIndex();
        longPressWallpaper(index, 2);
        // The second save in the same test gets wallpaper1.jpg rather than overwriting the first
        // copy.
        assertWallpaperOffered(index, 2, "wallpaper1.jpg");
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantGoesOn() throws Exception {
        AndromoActivity index = gallery.openIndex();
        longPressWallpaper(index, 2);
        // Without the grant, Robolectric records the permission request as a started activity with
        // this action instead of an offer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());
        AndromoActivity viewer = gallery.openViewer(1);
        Gallery.pickFromContextMenu(Gallery.page(viewer, 1).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());

        for (AndromoActivity screen : new AndromoActivity[]{index, viewer}) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // Request code 2 is the one the results below are reported with.
            assertEquals(2, request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);
            // A denial and an empty result array, which arrives when the request is interrupted,
            // must both start nothing.
            screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
            screen.onRequestPermissionsResult(2, STORAGE, new int[0]);
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // The grant is recorded on the application as well as in the result, so a later permission
        // check also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        index.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Here the index saves first and so gets wallpaper.jpg, the reverse of the earlier test:
        // the name follows save order, not the screen.
        assertWallpaperOffered(index, 2, "wallpaper.jpg");
        viewer.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertWallpaperOffered(viewer, 1, "wallpaper1.jpg");
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyFromItsPositiveButton() throws Exception {
        AndromoActivity index = gallery.openIndex();
        AndromoActivity viewer = gallery.openViewer(0);
        for (AndromoActivity screen : new AndromoActivity[]{index, viewer}) {
            // With the rationale flag set, asking for the wallpaper must show an explanation
            // dialog rather than request the permission at once.
            shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
            // The negative button goes first: the assertNull on the second round shows it
            // requested nothing, and only the positive button leaves the request checked after the
            // loop.
            for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                setWallpaperFrom(screen, 0);
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(screen.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "OK" : "Abbrechen", dialog.getButton(button).getText().toString());
                assertNull(shadowOf(screen).getLastRequestedPermission());
                dialog.getButton(button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    private void setWallpaperFrom(AndromoActivity screen, int position) {
        // The index takes a long press on the thumbnail at position; the viewer uses its menu on
        // the page it shows, so position is not used there.
        if (screen.getClass() == gallery.index) {
            longPressWallpaper(screen, position);
        } else {
            Gallery.pickFromOptionsMenu(screen, R.id.set_as_wallpaper);
        }
    }

    private static void announceWallpaperChange() {
        // Idling after the broadcast lets registered receivers run before toasts are counted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoAppForAttachDataTheAssetIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With unresolvable starts made to fail, starting the chooser fails, so the asset must be
        // set directly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int toasts = 0;
        for (AndromoActivity screen : new AndromoActivity[]{gallery.openIndex(), gallery.openViewer(2)}) {
            // refuses makes the DeviceWallpaper shadow reject the set, so only the failure toast
            // appears, and a later wallpaper-changed broadcast must not add another.
            DeviceWallpaper.refuses = true;
            setWallpaperFrom(screen, 2);
            // toasts keeps counting across both screens because the shown-toast count is not reset
            // within a test.
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals(screen.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
            announceWallpaperChange();
            assertEquals(toasts, ShadowToast.shownToastCount());

            // On success the shadow holds the asset bytes, and two broadcasts must yield just one
            // success toast.
            DeviceWallpaper.refuses = false;
            setWallpaperFrom(screen, 2);
            assertArrayEquals(gallery.assetBytes(2), DeviceWallpaper.wallpaper);
            announceWallpaperChange();
            announceWallpaperChange();
            assertEquals(++toasts, ShadowToast.shownToastCount());
            assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            screen.finish();
        }
    }
}
