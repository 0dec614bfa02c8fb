package com.ixlerel.dev22180.app871285;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

// An image viewer activity class for application app871285 for content category Photogallery_1597257970_ccc96f2605
public class Photogallery_1597257970_ccc96f2605_Content extends AndromoActivity implements ViewPager.OnPageChangeListener{
    // Helper that decides whether the parent screen is reachable
    private static ParentReachability parentReachability = new ParentReachability();
    // Photo pager adapter
    PhotoPagerAdapter adapter;
    // Photo view pager
    PhotoViewPager photoPager;
    // Whether to open at the index passed with the intent
    private boolean restoreIndex = true;
    // Whether setting a photo as wallpaper is enabled
    private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    // Whether captions can be toggled
    private boolean captionsEnabled = true;
    // Whether sharing is enabled
    private boolean shareEnabled = true;
    // Request code for the storage permission
    private int permissionRequestCode;
    int currentPosition = -1;

    // Wallpaper broadcast receiver
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    // Set while a wallpaper change started here is pending
    private boolean wallpaperPending = false;

    // Whether captions are shown
    private boolean captionsVisible = captionsEnabled;
    // Bitmap cache handed to the photo fragments
    private BitmapCache bitmapCache = null;

    // Copies the photo into the public pictures folder and returns its file URI
    private Uri saveWallpaperImage(int position, boolean wallpaper) {
        String photoAssetPath = getPhotoAssetPath(position);
        File file = null;
        if (photoAssetPath != "") {
            Uri assetUri = Uri.parse(photoAssetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // Example: for asset "sunset.jpg", the extension is ".jpg". When saving as
                // wallpaper the name becomes "wallpaper", and uniqueFilePath then picks
                // "wallpaper.jpg", or "wallpaper1.jpg" if that already exists.
                if (wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File directory;
                // API 8 and later expose the public Pictures directory. Older releases build the
                // same location by hand under external storage.
                if (Build.VERSION.SDK_INT >= 8) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Guten Abend Gute Nacht Bilder");
                }
                else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Guten Abend Gute Nacht Bilder");
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String path = directory.getAbsolutePath();
                if (path != null) {
                    path = uniqueFilePath(path, fileName, extension);
                }
                Uri uri = null;
                if (path != null) {
                    uri = Uri.parse(path);
                    if (uri != null)
                        file = new File(uri.getPath());
                }
                if (file != null) {
                    try {
                        // copyAssetToFile rethrows on failure, so the media scan broadcast is
                        // skipped when the copy fails. The partial copy is deleted, so the
                        // MediaStore lookup finds no file, and the URI is still returned.
                        copyAssetToFile(getResources().getAssets().openFd(photoAssetPath), file);
                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps and the MediaStore lookup can find it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    } catch (java.io.IOException iOException) {
                        iOException.printStackTrace();
                        file.delete();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    /**
     * Returns the MediaStore content URI for the file. An existing row is found by matching its
     * _data path, so repeated saves reuse the row. If there is no row and the file exists, a new
     * row is inserted. Otherwise the result is null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=? ",
                new String[]{absolutePath}, null);
        try {
            if (query != null && query.moveToFirst()) {
                // The row id is appended to the images collection URI to form the item's content URI.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(query.getInt(query.getColumnIndex("_id"))));
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    private static String uniqueFilePath(String path, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(path, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }
    // Check for external storage permissions when WALLPAPER is requested
    private void requestStoragePermission() {
        // Request code, also used for the request made after the rationale
        this.permissionRequestCode = 2;
        // Check storage permission state
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1597257970_ccc96f2605_Content.this,
                                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                            permissionRequestCode);
                                }
                            }
                        });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        } else {
            // Storage permission already granted, try to set wallpaper
            setWallpaperStream(photoPager.getCurrentItem());
        }
    }

    // Update user interface at given position if present in the cache
    private void updateFragment(int position, boolean state, boolean shouldAnimateHintView) {
        // Callers pass position + 1 while scrolling, which is past the end on the last page. This
        // check turns that into a no-op.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        // For a position the adapter already holds, this returns the existing fragment. Otherwise
        // it creates and adds one through getItem.
        PhotoViewerFragment f = (PhotoViewerFragment) adapter.instantiateItem(photoPager, position);
        if (f != null) {
            f.setCaptionsVisible(state, shouldAnimateHintView);
        }
    }

    // Copies an asset into the given file
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // The 8 KiB buffer only limits how much is read per step. Files of any size are
            // copied.
            byte[] data = new byte[1024 * 8];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int count;
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so the caller sees the failure and skips the media scan.
            throw e;
        } finally {
            // Closing out flushes the buffered bytes, and the file is complete only after that.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Show permission rationale
    private void showPermissionRationale(String infoStr, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(infoStr)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }

    // Copy the photo into app storage and build a share intent for it
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                String extension = photoAssetPath.substring(photoAssetPath.lastIndexOf("."));
                // The copy is named by the current time in milliseconds plus the asset's
                // extension, for example "<millis>.jpg", so successive shares do not overwrite
                // each other.
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(getFilesDir(), fileName);
                try (InputStream in = getAssets().open(photoAssetPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // A read of zero or fewer bytes ends the copy.
                        int read = in.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    Uri shareUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Lets the receiving app read the content URI from app-private storage.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", shareUri);
                    return intent;
                } catch (Exception exp) {
                    return null;
                }
            }
        }
        return null;
    }
    // Create share activity and provide intent chooser
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return null;
    }
    // Extract photo asset path by index from string resources
    private String getPhotoAssetPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1597257970_ccc96f2605_photo_files);
        // Any index outside the photo array yields the empty-string literal, which callers compare
        // against to stop early.
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            return "Photogallery_1597257970_ccc96f2605/gallery_0/" + photoFiles[position];
        }
        return "";
    }
    // Set the photo at the given position as wallpaper
    private void setWallpaperStream(int position) {
        if (wallpaperEnabled) {
            // Below API 9, the wallpaper is set directly from the asset stream unless
            // ShareFallback.isChooserSupported() returns true. All other cases go through the chooser in
            // applyWallpaper.
            if (Build.VERSION.SDK_INT < 9 && !ShareFallback.isChooserSupported()) {
                String photoAssetPath = getPhotoAssetPath(position);
                if (photoAssetPath != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows is
                        // recognized as started here and shows the success toast. It is reset on
                        // failure so a later, unrelated wallpaper change does not show it.
                        wallpaperPending = true;
                        InputStream open = getResources().getAssets().open(photoAssetPath);
                        WallpaperManager.getInstance(this).setStream(open);
                        open.close();
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException unused) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                // Try wallpaper chooser intent first and then fallback to wallpaper stream API
                applyWallpaper(position);
            }
        }
    }
    // Attach image to wallpaper chooser intent
    private void applyWallpaper(int position) {
        if (this.wallpaperEnabled) {
            String photoAssetPath = getPhotoAssetPath(position);
            if (photoAssetPath != "") {
                // Inside this branch wallpaperEnabled is always true, so the saved copy is named
                // "wallpaper" plus the asset's extension.
                Uri savedUri = saveWallpaperImage(position, this.wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(savedUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants both read and write URI permission to the app that receives the
                    // image.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // The chooser starts in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException exp) {
                        // If the chooser cannot start, a fallback offered by ShareFallback takes
                        // precedence over setting the wallpaper directly.
                        if (ShareFallback.isAvailable()) {
                            ShareFallback.openFallback(this);
                            return;
                        }
                        try {
                            if (photoAssetPath != "") {
                                try {
                                    // Same direct-stream path as setWallpaperStream, with the same
                                    // flag handling so the receiver reports success exactly once.
                                    wallpaperPending = true;
                                    InputStream open = getResources().getAssets().open(photoAssetPath);
                                    WallpaperManager.getInstance(this).setStream(open);
                                    open.close();
                                    getActivityTitleForAnalytics();
                                    return;
                                } catch (IOException unused) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch (NullPointerException npuExp) {
                            return;
                        }
                    }
                }
            }
        }
    }

    // ViewPager page listener callback, nothing to do here
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position Position index of the first page currently being displayed.
     *                 Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
     */
    // ViewPager OnPagerChangeLister interface implementation method
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page leaving and the page entering the screen get the current caption state
        // during the drag.
        updateFragment(position, captionsVisible, false);
        // Also update the page scrolling into view
        updateFragment(position + 1, captionsVisible, false);
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    // ViewPager OnPagerChangeLister interface implementation method
    @Override
    public final void onPageSelected(int position) {
        // Reset the pager state and refresh the selected page
        this.photoPager.currentPageView = null;
        updateFragment(position, captionsVisible, false);
    }

    // Broadcast receiver for wallpaper pending feedback
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }
        // Report success once the wallpaper change started here arrives
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change started by this screen is reported. Clearing the flag limits each
            // request to a single toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // ViewPager PagerAdapter implementation
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Weak references to instantiated fragments by position
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        // Default constructor.
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Destroy item at position and clear its weak reference
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared. The map entry stays, and later lookups see null from
            // get().
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        // Return the number of views available.
        @Override
        public final int getCount() {
            // The count comes from the same array used by getItem and getPhotoAssetPath, so pager
            // positions and asset indices line up.
            return getResources().getStringArray(R.array.Photogallery_1597257970_ccc96f2605_photo_files).length;
        }

        // Instantiate content fragment at given position with resolved resources
        @Override
        public final Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1597257970_ccc96f2605_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1597257970_ccc96f2605_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1597257970_ccc96f2605_photo_captions);
                if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                    return null;
                } else {
                    // Positions come from the files array, so the titles and captions arrays must
                    // be at least as long, or this index throws.
                    return PhotoViewerFragment.newInstance("Photogallery_1597257970_ccc96f2605/gallery_0/" + photoFiles[position],
                            photoTitles[position], photoCaptions[position], Photogallery_1597257970_ccc96f2605_Content.this.captionsVisible, bitmapCache);
                }
            }

            return null;
        }

        // Return an instance of PhotoViewerFragment at given position and keep a weak reference to it
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                // A page recreated at the same position replaces the older reference, so
                // fragmentRefs holds at most one fragment per position.
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }
    }
    // Activity lifecycle overrides
    // Get activity title for analytics
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1597257970_ccc96f2605_activity_title);
    }

    // Get activity type for analytics
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }
    // Use the pinned variant of the detail overrides style
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // This screen maps each unpinned detail style to its pinned counterpart. Any other style
        // passes through unchanged.
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }

        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        // No custom window color on this screen
        return false;
    }

    // Get the parent classes string array
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    // Indicate if this is a detail screen for parent activity usage
    @Override
    protected boolean isDetailActivity() {
        return true;
    }
    // Check whether the parent screen can be reached
    @Override
    protected boolean isParentReachable() {
        return parentReachability.isReachable(this, "material");
    }
    // The toolbar is always enabled
    @Override
    protected boolean isToolbarEnabled() {
        return true;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Handle context menu selections
    @Override
    public boolean onContextItemSelected(MenuItem menuitem) {
        int position = photoPager.getCurrentItem();
        if (position != -1) {
            switch (menuitem.getGroupId()) {
                // Group ids match those added in onCreateContextMenu: 1 is the wallpaper item and
                // 3 is share. Group 2 is consumed with no action.
                case 1:
                    if (wallpaperEnabled)
                        requestStoragePermission();
                    return true;

                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareChooser(position);
                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        }
                    }
                    return true;
                default:
                    break;
            }
        }

        return super.onContextItemSelected(menuitem);
    }

    // Start activity setup
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1597257970_ccc96f2605_activity_title);

        // A restored instance defaults to captions shown. A fresh start uses captionsEnabled. The
        // "CaptionState" key must match onSaveInstanceState and onRestoreInstanceState.
        captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : captionsEnabled;

        bitmapCache = BitmapCache.getInstance(this);

        // Registered here and unregistered in onDestroy. The two calls must stay paired, or
        // unregisterReceiver throws or the receiver leaks.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperReceiver, intentFilter);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = findViewById(R.id.pager);
        // For example, 16dp at density 3.0 gives 48px between pages.
        float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        photoPager.setPageMargin((int) pageMargin);
        photoPager.setAdapter(adapter);
        photoPager.setOnPageChangeListener(this);
        if (restoreIndex) {
            Bundle extras = getIntent().getExtras();
            // -1 means no index_position extra was passed, and the pager stays on page 0.
            int index = -1;
            if (extras != null)
                index = extras.getInt("index_position", -1);
            // Jumping without animation avoids scrolling through every page before the requested
            // one.
            if (index != -1)
                photoPager.setCurrentItem(index, false);
        }

        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdSettings.BannerType.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Items are added only for enabled features. Their group ids are the keys
        // onContextItemSelected switches on.
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
            contextMenu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
            contextMenu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
    }

    // Handle options menu setup
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items for disabled features are removed so the menu offers only what this screen
            // allows.
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        if (shareEnabled) {
            // The share item is added in code rather than by the menu resource, and is kept on the
            // toolbar.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the banner ad when delayed ad loading is triggered.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
                AdSettings.BannerType.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    // Handle options menu callbacks
    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case R.id.share:
                Intent intent = createShareChooser(photoPager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int pagerCurrentItem = photoPager.getCurrentItem();
                // The visible page animates its caption change. Pages still held in fragmentRefs
                // update without animation. Destroyed pages pick up captionsVisible when getItem
                // recreates them.
                updateFragment(pagerCurrentItem, captionsVisible, true);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = adapter.fragmentRefs.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (i != pagerCurrentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuitem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Handle permission request for storage read/write access
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code set in requestStoragePermission. Other codes go to the
        // superclass.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Storage permission granted
                setWallpaperStream(photoPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored after super so the key sits beside the framework state and is read back in
        // onCreate and onRestoreInstanceState.
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }
}
