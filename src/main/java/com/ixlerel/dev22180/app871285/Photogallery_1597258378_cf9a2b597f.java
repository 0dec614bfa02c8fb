/*
 * Shows bundled asset photos as thumbnails in a RecyclerView, opens a detail screen on tap, and
 * offers long-press menu entries to set a photo as wallpaper or share it. PhotoAdapter binds
 * thumbnails through a bitmap cache, and its view holders send taps to the activity's onValue.
 * They also build the context menu whose group ids (1 wallpaper, 3 share) and item ids (the
 * adapter position) onContextItemSelected reads back. Setting a wallpaper first needs the
 * external-storage write permission, then copies the asset to a public pictures folder, registers
 * it with the media store and offers a chooser, or writes it straight through WallpaperManager.
 * wallpaperPending is set before a direct write and read by WallpaperChangeReceiver, which is
 * registered in onCreate and unregistered in onDestroy, to show a success toast.
 */
package com.ixlerel.dev22180.app871285;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ValueCallback so that clicks on PhotoViewHolder, passed through PhotoAdapter, arrive
 * in onValue with the tapped adapter position.
 */
public class Photogallery_1597258378_cf9a2b597f extends AndromoActivity implements ValueCallback {

    /**
     * Enable or disable wallpaper context-menu entry.
     */
    private static boolean wallpaperMenuEnabled = !BuildFlags.isWallpaperDisabled();

    /**
     * Enable or disable share context-menu entry.
     */
    private static boolean shareMenuEnabled = true;

    /**
     * Shared by every instance; isParentReachable asks it whether the parent screen under the
     * "material" key can be reached.
     */
    private static AndromoActivity.ParentReachability navigationHelper = new AndromoActivity.ParentReachability();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    /**
     * Starts at -1 so that onCreate resolves it once through AppIdResolver; any other value is
     * kept as it is.
     */
    int appId = -1;

    private int selectedIndex = -1;
    /**
     * Set true just before a direct WallpaperManager write and cleared on failure or when
     * WallpaperChangeReceiver sees the change, so only changes started here produce the success
     * toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both are computed in onCreate from the display; thumbnailSize ends as the display width
     * divided by columnCount so the columns fill the screen.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;

    /**
     * Read by the rationale dialog's listener when it requests the permission; set to 2 so that
     * onRequestPermissionsResult routes the answer to the wallpaper path.
     */
    int permissionRequestCode;
    /**
     * Photo position kept across the asynchronous permission request so that
     * onRequestPermissionsResult can resume setAsWallpaper for the same item.
     */
    private int pendingPosition;

    private Uri copyAssetToPictures(final int index, final boolean isWallpaper) {
        final String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            final Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                final String assetName = assetUri.getLastPathSegment();
                // The extension keeps its dot and starts at the last '.', e.g. ".jpg" for asset
                // "b.jpg"; in the wallpaper case that asset is saved as wallpaper.jpg, or
                // wallpaper1.jpg if that name is taken.
                String extension = assetName.substring(assetName.lastIndexOf("."));
                String fileBaseName;
                if (isWallpaper) {
                    if (assetName == null || "".equals(assetName)) {
                        extension = ".jpg";
                        fileBaseName = "wallpaper";
                    } else {
                        // use asset name and detect extension
                        extension = assetName.substring(assetName.lastIndexOf("."));
                        fileBaseName = "wallpaper";
                    }
                } else {
                    if (assetName == null || "".equals(assetName)) {
                        extension = ".jpg";
                        fileBaseName = "image";
                    } else {
                        fileBaseName = assetName;
                    }
                }

                final File pictureDir;
                // API 8 and later use the platform's public pictures directory; older versions
                // build the same kind of path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= 8) {
                    //noinspection deprecation
                    pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Guten Abend Gute Nacht Bilder");
                } else {
                    pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Guten Abend Gute Nacht Bilder");
                }
                // mkdirs also creates missing parents; if it can't, opening the output file in
                // copyStream throws an IOException, which the catch below handles.
                if (!pictureDir.exists()) {
                    pictureDir.mkdirs();
                }

                String uriString = pictureDir.getAbsolutePath();
                if (uriString != null) {
                    uriString = buildUniqueFileUri(uriString, fileBaseName, extension);
                }

                Uri photoUri = null;
                File photoFile = null;
                if (uriString != null) {
                    photoUri = Uri.parse(uriString);
                    if (photoUri != null) {
                        photoFile = new File(photoUri.getPath());
                    }
                }
                if (photoFile != null) {
                    try {
                        final AssetFileDescriptor fd = getResources().getAssets().openFd(photoPath);
                        copyStream(fd, photoFile);
                        // Tell the media scanner about the new file so that it is immediately available to the user.
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        sendBroadcast(intent);
                    } catch (final IOException e) {
                        e.printStackTrace();
                        photoFile.delete();
                    }
                }
                return photoUri;
            }
        }

        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri. If no row matches but the file exists, it inserts a row holding
     * just that path and returns the insert's Uri; otherwise it returns null. The finally block
     * closes the cursor on every path, the early returns included.
     */
    private static Uri getMediaStoreUri(Context context, final File file) {
        final String path = file.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();
        final Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The row id is appended as a path segment, e.g. id 42 gives EXTERNAL_CONTENT_URI
                // followed by "/42".
                final int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String buildUniqueFileUri(final String filePath, final String fileBaseName, final String extension) {
        String fileName = fileBaseName + extension;
        File file = new File(filePath, fileName);
        int c = 0;
        while (file.exists()) {
            c = c + 1;
            fileName = fileBaseName + c + extension;
            file = new File(filePath, fileName);
        }
        return "file://" + filePath + File.separator + fileName;
    }

    /**
     * Copies the descriptor's bytes to outFile in 8192-byte chunks until read returns -1 at the
     * end of the data. IOExceptions are printed and rethrown so that copyAssetToPictures can
     * delete the file; closing the buffered output also flushes its last bytes.
     */
    private static void copyStream(final AssetFileDescriptor fd, final File outFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[8192];
            is = new BufferedInputStream(fd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outFile));

            int count;
            while ((count = is.read(buf)) != -1) {
                os.write(buf, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position in the photo_files array to a path under the assets root, e.g. entry "b.jpg"
     * gives the gallery_1 folder path ending in "/b.jpg". An empty entry yields "", which callers
     * treat as no photo. The adapter draws thumbnails from a different array, so the positions of
     * both arrays must match.
     */
    private String getPhotoPath(final int index) {
        final String[] names = getResources().getStringArray(R.array.Photogallery_1597258378_cf9a2b597f_photo_files);
        if (!"".equals(names[index])) {
            return "Photogallery_1597258378_cf9a2b597f/gallery_1/" + names[index];
        } else {
            return "";
        }
    }

    /**
     * Returns at once when the wallpaper menu is disabled. From API 9, or when ShareFallback
     * reports chooser support, it hands over to openWallpaperChooser. Otherwise it streams the
     * asset straight into WallpaperManager, setting wallpaperPending first so the receiver shows
     * its success toast, and on IOException resets the flag and shows an error toast.
     */
    private void setAsWallpaper(final int index) {
        if (!wallpaperMenuEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 9 || ShareFallback.isChooserSupported()) {
            openWallpaperChooser(index);
        } else {
            final String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    wallpaperPending = true;
                    InputStream stream = getResources().getAssets().open(photoPath);
                    final WallpaperManager mgr = WallpaperManager.getInstance(this);
                    mgr.setStream(stream);
                    stream.close();
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies the asset to shared storage, resolves a MediaStore content Uri for the copy and
     * offers it in an ACTION_ATTACH_DATA ("set as") chooser that grants the chosen app read and
     * write access. Nothing is offered when no media Uri can be resolved.
     */
    private void openWallpaperChooser(final int index) {
        if (!wallpaperMenuEnabled) {
            return;
        }
        final String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            final boolean isWallpaper = true;
            final Uri photoUri = copyAssetToPictures(index, isWallpaper);
            final File photoFile = new File(photoUri.getPath());
            final Uri mediaUri = getMediaStoreUri(this, photoFile);
            if (mediaUri != null) {
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                String type = "image/*";
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, type);
                intent.putExtra("mimeType", type);
                intent.addFlags(flags);
                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    this.startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {
                    // When no activity handles the chooser, ShareFallback gets the first chance;
                    // only when it is unavailable is the wallpaper written directly, with the same
                    // pending-flag and toast handling as setAsWallpaper.
                    if (ShareFallback.isAvailable()) {
                        ShareFallback.openFallback(this);
                    } else {
                        try {
                            if (photoPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(photoPath);
                                    final WallpaperManager mgr = WallpaperManager.getInstance(this);
                                    mgr.setStream(stream);
                                    stream.close();
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e1) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the content activity, looked up by class name at run time, with the tapped position in
     * the "index_position" extra. The position can be -1 (RecyclerView.NO_POSITION) when the
     * holder has none, and it is passed on unchanged. If the class can't be found, the tap is
     * ignored.
     */
    @Override
    public final void onValue(int index) {
        try {
            final Class<?> clazz = Class.forName("com.ixlerel.dev22180.app871285.Photogallery_1597258378_cf9a2b597f_Content");
            final Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an instance of the content activity already in the task and closes
            // the screens above it, rather than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }


    /**
     * Serves as the analytics screen name and is the same string that onCreate sets as the toolbar
     * title.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1597258378_cf9a2b597f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Class names of the screens this activity may treat as its parent, read from a string array
     * resource.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the items built in PhotoViewHolder.onCreateContextMenu: the item id holds the photo
     * position and the group id the action, 1 for wallpaper and 3 for share. Group 2 is consumed
     * without any action, while other groups and an item id of -1 go to the base class.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int index = item.getItemId();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperMenuEnabled) {
                        // Code and position are stored before any asynchronous step, so that the
                        // dialog listener and onRequestPermissionsResult can read them later.
                        permissionRequestCode = 2;
                        pendingPosition = index;
                        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                                // Show an explanation to the user *asynchronously*
                                final String explanation = getString(R.string.file_save_permission_request);
                                // Only the positive button requests the permission; cancelling
                                // drops the wallpaper request without further notice.
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1597258378_cf9a2b597f.this,
                                                    new String[]{permission}, permissionRequestCode);
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(explanation)
                                        .setPositiveButton(R.string.ok, listener)
                                        .setNegativeButton(R.string.cancel, listener)
                                        .create()
                                        .show();

                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{permission}, 2);
                            }
                        } else {
                            // The permission is already held, so the wallpaper is set at once.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    // Returns true even when the wallpaper menu is disabled, so the event counts
                    // as handled and does not reach the base class.
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareMenuEnabled) {
                        Intent intent = null;
                        if (shareMenuEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            final String photoPath = getPhotoPath(index);
                            if (photoPath != "") {
                                // Shares through the app's asset content provider by appending the
                                // asset-relative path to its authority, so the file is served from
                                // the assets and not copied to storage.
                                final Uri uri = Uri.parse("content://com.ixlerel.dev22180.app871285.provider.FileAssetProvider/" + photoPath);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                // Wrapped in a chooser so the user picks the target app each time.
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole lifetime and paired with unregisterReceiver in
        // onDestroy; the two calls must stay paired, since unregistering a receiver that isn't
        // registered throws.
        IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChangeFilter);
        if (appId == -1) {
            appId = AppIdResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1597258378_cf9a2b597f_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Aims at a third of the shorter side, rounds the column count up and stretches the
            // size to divide the width evenly. E.g. on 1000x1800: min(333, 600) = 333, 1000/333 =
            // 3 but 3 < 3.003, so 4 columns and a size of 1000/4 = 250. On 1080x1920: 360, exactly
            // 3 columns, size 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if ((double) columnCount < ((double) display.getWidth() / (double) thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // Tells RecyclerView that adapter changes don't change its own size, so it can skip
            // re-measuring itself.
            recyclerView.setHasFixedSize(true);
            // layoutMode is set to 1 in the field, so the grid with columnCount spans is used; an
            // unknown mode falls back to a vertical list.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // The spacing decoration is added in grid mode only, with a gap of 4.0F.
                recyclerView.addItemDecoration(new GridSpacingDecoration(Photogallery_1597258378_cf9a2b597f.this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        // Loads a content banner into the ad container; onDelayedAdLoad repeats the same call.
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, adLayout, AdSettings.BannerType.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs the banner load again when the base class triggers a delayed ad load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, adLayout, AdSettings.BannerType.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only code 2, the storage request for a wallpaper, is handled here; a grant resumes with the
     * position in pendingPosition. A denial, or a cancelled request that returns empty arrays,
     * does nothing, and other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Inflates the layout in which onCreate looks up R.id.recycler and R.id.contentAdLayout;
        // without the recycler the gallery setup is skipped.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail for each entry of the photo_index_files array; each view holder
     * reports its position, which the activity also uses with the photo_files array for the detail
     * screen, wallpaper and share.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        /**
         * Shared cache from BitmapCache.getInstance; a drawable not yet cached is delivered later
         * through BitmapLoadCallback.
         */
        private BitmapCache imageCache = null;
        Resources resources;
        int photoIndexArrayRes = R.array.Photogallery_1597258378_cf9a2b597f_photo_index_files;
        String[] photoNames;
        private int thumbnailSize;
        private ValueCallback clickListener;

        public PhotoAdapter(final Context context, int size, ValueCallback onClickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = BitmapCache.getInstance(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoIndexArrayRes);
            thumbnailSize = size;
            clickListener = onClickListener;
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        /**
         * Tags the ImageView with the asset path before asking the cache. A cached drawable is
         * shown at once and the tag cleared, so the tag stays set only on views still waiting for
         * a load of that path.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder vh = (PhotoViewHolder) holder;
            if (vh != null && vh.thumbnail != null) {
                final String photoPath = "Photogallery_1597258378_cf9a2b597f/gallery_1/" + photoNames[position];
                final BitmapLoadCallback bitmapLoadCallback = new BitmapLoadCallback(vh.thumbnail, photoPath);
                vh.thumbnail.setTag(photoPath);
                final BitmapDrawable bitmap = imageCache.loadDrawable(photoPath, bitmapLoadCallback);
                if (bitmap != null) {
                    vh.thumbnail.setImageDrawable(bitmap);
                    vh.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            // Every row uses the same grid entry layout and the square thumbnailSize computed by
            // the activity; viewType is not read.
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ValueCallback clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, final ValueCallback onClickListener) {
                super(itemView);
                clickListener = onClickListener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its entries will be
                // added, so with both disabled a long-press opens no menu.
                if (wallpaperMenuEnabled || shareMenuEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Uses LinearLayout.LayoutParams, so the thumbnail's parent in the entry
                    // layout is expected to be a LinearLayout.
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    int index = getAdapterPosition();
                    clickListener.onValue(index);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperMenuEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareMenuEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner, non-static class so it can read and clear the activity's wallpaperPending. Wallpaper
     * changes arriving while the flag is false, including those made by other apps, are ignored.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
