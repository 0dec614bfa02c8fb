/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open, share or set any
 * photo as wallpaper. onCreate sizes square thumbnails from the display and attaches
 * PhotoIndexAdapter. Its holders send taps back to onValue, which opens the content screen. They
 * also build context menus whose item ids carry the adapter position. onContextItemSelected sends
 * wallpaper requests through a storage permission check, with pendingPosition keeping the position
 * across the permission callback, and sends share requests through a content provider URI. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast only while
 * wallpaperPending is set.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
 * The activity implements ValueCallback so it can pass itself to the adapter as the tap listener;
 * tapped positions arrive in onValue.
 */
public class Photogallery_1597257970_ccc96f2605 extends AndromoActivity implements ValueCallback {

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing this activity and a fixed key; the answer
        // comes entirely from that helper.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Listens for the system wallpaper-changed broadcast but acts only while wallpaperPending is
     * set, so wallpaper changes this activity did not request produce no toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1597257970_ccc96f2605.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag gives one toast per request; a later broadcast for the same
                // change is ignored.
                Photogallery_1597257970_ccc96f2605.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Loads the thumbnail file names from a string array resource once, in the constructor.
     * Adapter position n shows entry n, and the item count is the array length.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter<PhotoIndexAdapter.ThumbnailHolder> {
        Resources resources;
        String[] photoFiles;
        /**
         * This index array holds thumbnail files, while getPhotoAssetPath reads a separate
         * full-size photo array; both are indexed by the same adapter position.
         */
        int photoIndexArrayRes = R.array.Photogallery_1597257970_ccc96f2605_photo_index_files;
        private BitmapCache imageLoader = null;
        private final LayoutInflater inflater;
        private ValueCallback clickListener;
        /**
         * Side length in pixels computed by the activity; every thumbnail view is forced to a
         * square of this size.
         */
        private int thumbSize;

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ValueCallback clickListener;
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView, int size, ValueCallback clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The static flags are read when each holder is built. With both actions disabled,
                // no menu listener is attached and a long press shows no menu.
                if (Photogallery_1597257970_ccc96f2605.wallpaperEnabled || Photogallery_1597257970_ccc96f2605.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Using the same value for width and height makes each cell square and one
                    // column wide.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                    // being removed or is not yet laid out; the value is passed on unchanged.
                    this.clickListener.onValue(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id so onContextItemSelected can tell which
                // photo was long-pressed; group id 1 marks wallpaper and group id 3 marks share.
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Photogallery_1597257970_ccc96f2605.wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Photogallery_1597257970_ccc96f2605.shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoIndexAdapter(Context context, int thumbSize, ValueCallback clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            // The array is read only here, so the item list is fixed for the adapter's lifetime.
            this.photoFiles = this.resources.getStringArray(this.photoIndexArrayRes);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the view the parent's layout
            // params and leaves attaching to RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, this.thumbSize, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(ThumbnailHolder holder, int position) {
            if (holder != null && holder.thumbnail != null) {
                // Thumbnail paths share the gallery folder prefix that getPhotoAssetPath also
                // uses; for example, entry "a.jpg" becomes that prefix followed by "a.jpg".
                String filePath = "Photogallery_1597257970_ccc96f2605/gallery_0/" + this.photoFiles[position];
                BitmapLoadCallback callback = new BitmapLoadCallback(holder.thumbnail, filePath);
                // The view is tagged with the requested path before the load starts, so the view
                // itself records which image it is waiting for.
                holder.thumbnail.setTag(filePath);
                BitmapDrawable bd = this.imageLoader.loadDrawable(filePath, callback);
                // A non-null result means the cache could answer at once: the image is set
                // directly and the tag cleared. Otherwise the tag stays and the image is left to
                // the callback handed to the loader.
                if (bd != null) {
                    holder.thumbnail.setImageDrawable(bd);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Because the count equals the array length, onBindViewHolder never sees a position
            // outside photoFiles.
            return this.photoFiles.length;
        }
    }

    @Override
    public final void onValue(int position) {
        try {
            // The target activity is looked up by name at run time. If the class is not found, the
            // exception is swallowed and the tap does nothing. The position travels in the
            // "index_position" extra.
            Intent intent = new Intent(this, Class.forName("com.ixlerel.dev22180.app871285.Photogallery_1597257970_ccc96f2605_Content"));
            // Activities above an existing content screen are removed instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Evaluated once when the class loads and shared by every instance and by the static holder
     * class.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * onCreate uses 1 to select a grid; 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;
    /**
     * Holds the long-pressed position while a permission request is open, because
     * onRequestPermissionsResult receives no position.
     */
    private int pendingPosition;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoIndexAdapter adapter;
    int appId = -1;
    /**
     * Set to 2 before the rationale dialog appears; the dialog listener reads it when it requests
     * the permission, and onRequestPermissionsResult handles only code 2.
     */
    int permissionRequestCode;
    protected RecyclerView recyclerView;
    private int savedIndex = -1;
    /**
     * Set just before a direct WallpaperManager call. It is cleared on failure or by the receiver,
     * which ties the broadcast to this activity's own request.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private static ParentReachability parentHelper = new ParentReachability();
    /**
     * Both stay 0 until onCreate derives them from the display size.
     */
    private int thumbSize = 0;
    private int columnCount = 0;

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registration here is paired with unregistration in onDestroy; moving either one alone
        // would unbalance the pair and leak the receiver or throw on unregister.
        registerReceiver(this.wallpaperReceiver, filter);
        // -1 marks an app id not yet resolved.
        if (this.appId == -1) {
            this.appId = AppIdResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1597257970_ccc96f2605_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side and are then stretched to fill the width
            this.thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbSize;
            // Rounds the column count up when the width is not an exact multiple. In the landscape
            // case 5 < 5.33, so there are 6 columns and each one is narrower than 360.
            if (((double) this.columnCount) < ((double) display.getWidth()) / ((double) this.thumbSize)) {
                this.columnCount++;
            }
            // Final cell size, for example 1920 / 6 = 320. Integer division can leave up to
            // columnCount - 1 pixels unused at the right edge.
            this.thumbSize = display.getWidth() / this.columnCount;
            // Safe to declare because the item list never changes after the adapter is built.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // Passing this as the callback routes holder taps to onValue.
            this.adapter = new PhotoIndexAdapter(this, this.thumbSize, this);
            if (this.layoutMode == 1) {
                // Spacing is added only in grid mode; the list layouts get no decoration.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // onDelayedAdLoad repeats this same banner load.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.BannerType.CONTENT);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate; each instance registers exactly one.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pos = item.getItemId();
        // The item id carries the adapter position set when the menu was built. NO_POSITION means
        // the holder had no position, so the item is left to the superclass.
        if (pos == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group 1 sets wallpaper and group 3 shares. Group 2 is consumed with no action, and any
        // other group goes to the superclass.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The field is set before either branch; the dialog path reads it later, and
                    // the direct request below uses the same literal 2.
                    this.permissionRequestCode = 2;
                    this.pendingPosition = pos;
                    // Without write permission, the app either shows a rationale dialog, when the
                    // system asks for one, or requests the permission directly; the wallpaper is
                    // then set from onRequestPermissionsResult. With the permission already
                    // granted, it is set right away.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button goes on to request the permission.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1597257970_ccc96f2605.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Photogallery_1597257970_ccc96f2605.this.permissionRequestCode);
                                    }
                                }
                            };
                            android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request));
                            b.setPositiveButton(R.string.ok, onClickListener);
                            // The negative button shares the listener, but the which check ignores
                            // it, so Cancel only dismisses the dialog.
                            b.setNegativeButton(R.string.cancel, onClickListener).create().show();
                            break;
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            break;
                        }
                    } else {
                        setWallpaper(this.pendingPosition);
                        break;
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent chooser;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("image/jpeg");
                        // Sharing uses the full-size photo path, not the thumbnail path; an empty
                        // entry in the photo array leaves chooser null, so nothing happens.
                        String filePath = getPhotoAssetPath(pos);
                        if (filePath != "") {
                            // The stream is a content URI built from the app's asset provider
                            // authority plus the asset path, so the receiving app reads the asset
                            // through that provider rather than from a file.
                            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.ixlerel.dev22180.app871285.provider.FileAssetProvider/" + filePath));
                            chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            chooser = null;
                        }
                    } else {
                        chooser = null;
                    }
                    if (chooser != null) {
                        startActivity(chooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Groups 1 to 3 report the item as handled even when no action ran.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // An empty grantResults array (the request was interrupted) or a denial ends silently
            // with no message; other request codes go to the superclass.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaper(this.pendingPosition);
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Repeats the banner load from onCreate once ads become available later.
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.BannerType.CONTENT);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    private String getPhotoAssetPath(int position) {
        // The array is re-read on each call, and position must be inside it. An empty entry
        // returns "", which callers treat as no photo.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1597257970_ccc96f2605_photo_files);
        if (!"".equals(photoFiles[position])) {
            return "Photogallery_1597257970_ccc96f2605/gallery_0/" + photoFiles[position];
        }
        return "";
    }

    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // The asset is streamed straight into WallpaperManager only below API 9 and when the
            // fallback reports no chooser support; every other case goes to attachAsWallpaper.
            if (Build.VERSION.SDK_INT < 9 && !ShareFallback.isChooserSupported()) {
                String filePath = getPhotoAssetPath(position);
                if (filePath != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast finds the flag
                        // already raised.
                        this.wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(filePath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            attachAsWallpaper(position);
        }
    }

    /**
     * Copies the full-size asset into a fixed subfolder of public Pictures and returns a file URI
     * for it, or null for an empty entry. With wallpaper true the base name becomes "wallpaper"
     * and keeps the asset's extension; for example, an asset "sunset.png" saves as wallpaper.png,
     * then wallpaper1.png.
     */
    private Uri saveWallpaperImage(int position, boolean wallpaper) {
        Uri fileUri;
        String filePath = getPhotoAssetPath(position);
        File destinationFile = null;
        if (filePath != "") {
            Uri sourceUri = Uri.parse(filePath);
            if (sourceUri != null) {
                String baseName = sourceUri.getLastPathSegment();
                // Asset names must contain a dot: the extension runs from the last dot onward, dot
                // included, for example ".png".
                String extension = baseName.substring(baseName.lastIndexOf("."));
                if (wallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                File picturesDirectory;
                // API 8 and above ask the system for the public Pictures directory; older versions
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Guten Abend Gute Nacht Bilder");
                } else {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Guten Abend Gute Nacht Bilder");
                }
                if (!picturesDirectory.exists()) {
                    // mkdirs also creates any missing parent folders.
                    picturesDirectory.mkdirs();
                }
                String destinationPath = picturesDirectory.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = uniqueFilePath(destinationPath, baseName, extension);
                }
                if (destinationPath != null) {
                    fileUri = Uri.parse(destinationPath);
                    if (fileUri != null) {
                        destinationFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (destinationFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws, and the catch below removes the target
                        // file.
                        copyAssetToFile(getResources().getAssets().openFd(filePath), destinationFile);
                        // Asks the media scanner to index the new file so gallery apps can list
                        // it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written copy so no broken image remains in Pictures.
                        destinationFile.delete();
                    }
                }
                // Callers receive the URI even if the copy failed with an IOException, since that
                // error is only logged here; the partial copy is deleted, so no file is offered.
                return fileUri;
            }
        }
        return null;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1597257970_ccc96f2605_activity_title);
    }

    /** Returns the media store URI of the file, registering the file first when it is not yet known. */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // The lookup matches the media store's _data column against the absolute path and takes
        // the first row's _id. The finally block closes the cursor even on the early return.
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no matching row, a new row holding only the path is inserted, but only if the file
        // exists; the insert itself may return null.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /** Appends an increasing number to the base name until no file of that name exists. */
    private static String uniqueFilePath(String directory, String baseName, String extension) {
        // Example with "wallpaper" and ".jpg": it tries wallpaper.jpg, then wallpaper1.jpg,
        // wallpaper2.jpg and so on, so the first candidate carries no number even though n starts
        // at 0.
        int n = 0;
        String baseUrl = "file://" + directory + File.separator;
        String absPath = baseName + extension;
        while (new File(directory, absPath).exists()) {
            n++;
            absPath = baseName + n + extension;
        }
        return baseUrl + absPath;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and closing
     * the buffered writer flushes its last bytes. Errors are logged and rethrown so the caller can
     * delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAssetDescriptor, File destinationFile) throws IOException {
        InputStream reader = null;
        OutputStream writer = null;
        try {
            byte[] chunk = new byte[8192];
            reader = new BufferedInputStream(sourceAssetDescriptor.createInputStream());
            writer = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while (true) {
                int bytesRead = reader.read(chunk);
                if (bytesRead == -1) {
                    break;
                }
                // Only bytesRead bytes are written, because the last chunk is usually shorter than
                // 8192.
                writer.write(chunk, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void attachAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String filePath = getPhotoAssetPath(position);
            if (filePath != "") {
                // wallpaperEnabled is known to be true here, so the saved copy is named
                // "wallpaper". The saved file is then looked up or registered in the media store
                // to get a content URI for the chooser.
                Uri fileUri = findOrInsertMediaUri(this, new File(saveWallpaperImage(position, wallpaperEnabled).getPath()));
                if (fileUri != null) {
                    Intent wallpaperIntent = new Intent("android.intent.action.ATTACH_DATA");
                    wallpaperIntent.setDataAndType(fileUri, "image/*");
                    // The type is given both as the intent type and as a "mimeType" extra.
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // Grants the receiving app read and write access to the content URI.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen app start in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        // If no app can take the intent, ShareFallback is tried first. Otherwise
                        // the asset is streamed straight to WallpaperManager, as setWallpaper does
                        // on older versions.
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (ShareFallback.isAvailable()) {
                            ShareFallback.openFallback(this);
                            return;
                        }
                        try {
                            if (filePath != "") {
                                try {
                                    // As in setWallpaper, the flag is raised before setStream so
                                    // the receiver's toast fires on the resulting broadcast.
                                    this.wallpaperPending = true;
                                    InputStream inputStream = getResources().getAssets().open(filePath);
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                    inputStream.close();
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }
}
