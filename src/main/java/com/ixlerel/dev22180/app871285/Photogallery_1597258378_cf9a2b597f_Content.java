/*
 * Shows a fixed set of bundled asset photos in a swipeable pager, with menus for toggling
 * captions, sharing the current photo and setting it as wallpaper. Photo file names, titles and
 * captions come from three string-array resources indexed by pager position. The adapter builds
 * one viewer fragment per page and keeps weak references to them, so a caption toggle can reach
 * pages that already exist. The caption flag is read back in onCreate and onRestoreInstanceState
 * and saved in onSaveInstanceState. Wallpaper goes through requestStoragePermission and then
 * setWallpaper, which either copies the asset into a public Pictures folder and offers an
 * attach-data chooser, or streams it straight to WallpaperManager.
 */
package com.ixlerel.dev22180.app871285;

import android.Manifest;
import android.app.WallpaperManager;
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1597258378_cf9a2b597f_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
	int appId = -1;

	// Opens the pager at the index passed in the starting intent
	private boolean restoreIndex = true;

	// Wallpaper enabled
	private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();

	// Share enabled
	private boolean shareEnabled = true;

	// Captions enabled for this gallery
	private boolean captionsEnabled = true;

	// Determine captions state
	private boolean captionsVisible = captionsEnabled;

	/**
	 * Obtained once in onCreate; the same instance is passed to every fragment that getItem
	 * builds.
	 */
	private BitmapCache bitmapCache;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Set just before a direct WallpaperManager.setStream call, so the next wallpaper-changed
	 * broadcast shows a success toast. It is cleared after the toast or on failure, so wallpaper
	 * changes made elsewhere show nothing.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Reacts to ACTION_WALLPAPER_CHANGED, but only shows the toast when this activity started the
	 * change.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				final Toast toast = Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Pager adapter for the gallery photos that keeps weak references to the
	 * fragments it creates
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by pager position. Entries are cleared, not removed, when a page is destroyed, so
		 * a lookup can return a reference whose get() is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(final FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position, final Object object) {
			super.destroyItem(container, position, object);

			// Clear the stale reference
			final WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if (fragmentRef != null) 
				fragmentRef.clear();
		}

		@Override
		public int getCount() {
			// The page count is the length of the file-name array. The titles and captions arrays
			// are indexed by the same position in getItem, so they must be at least as long.
			final Resources resources = getResources();
			final String[] photoFiles = resources.getStringArray(R.array.Photogallery_1597258378_cf9a2b597f_photo_files);
			return photoFiles.length;
		}

		@Override
		public Fragment getItem(final int position) {
			final Resources res = getResources();

			if (res != null) {
				final String[] photoFiles = res.getStringArray(R.array.Photogallery_1597258378_cf9a2b597f_photo_files);
				final String[] photoTitles = res.getStringArray(R.array.Photogallery_1597258378_cf9a2b597f_photo_titles);
				final String[] photoCaptions = res.getStringArray(R.array.Photogallery_1597258378_cf9a2b597f_photo_captions);

				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// The asset path has the form folder/gallery_1/name. For example, position 0
					// with file a.jpg gives Photogallery_1597258378_cf9a2b597f/gallery_1/a.jpg,
					// the same form getAssetPath builds.
					return PhotoViewerFragment.newInstance(
							"Photogallery_1597258378_cf9a2b597f/" + "gallery_1" + "/" + photoFiles[position],
							photoTitles[position],
							photoCaptions[position],
							captionsVisible,
							bitmapCache);
				}
			}
			// Reached only when resources or one of the arrays are unavailable.
			return null;
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			// FragmentStatePagerAdapter returns the fragment already added for this position, or
			// calls getItem to create one.
			final Object object = super.instantiateItem(container, position);

			if (object != null) {
				final PhotoViewerFragment fragment = (PhotoViewerFragment) object;
				final WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);

				// Clear old references if needed
				if (fragmentRef != null) fragmentRef.clear();

				// Replaces any earlier entry, so each position holds at most one live reference.
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return object;
		}
	}

	PhotoPagerAdapter photoAdapter;
	PhotoViewPager photoPager;

	@Override
	public final void onPageScrollStateChanged(final int value) {
		// No-op
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		// Keep the caption state of the visible pages in sync
		setFragmentCaptions(position, captionsVisible, false);
		// During a swipe both this page and the next can be on screen, so both get the current
		// state without animation. setFragmentCaptions ignores position + 1 when it is past the
		// last page.
		setFragmentCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(final int position) {
		// Resets the pager's currentPageView field before the newly selected page receives its
		// caption state.
		photoPager.currentPageView = null;
		setFragmentCaptions(position, captionsVisible, false);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1597258378_cf9a2b597f_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected int getDetailOverridesResId() {
		// Maps the two unpinned detail styles to their pinned counterparts and passes any other
		// style through unchanged.
		int result = super.getDetailOverridesResId();

		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (result == R.style.DetailOverrides_UnpinnedNoImage)
			result = R.style.DetailOverrides_PinnedNoImage;

		return result;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return parentReachability.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// Group IDs match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. A
		// position of -1, or a group not listed, falls through to super.
		final int position = photoPager.getCurrentItem();

		// Position must be valid
		if (position != -1) {
			switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled)
					requestStoragePermission();
				return true;
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					final Intent shareIntent = createShareChooser(position);
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1597258378_cf9a2b597f_activity_title);

		// A saved bundle takes priority over the default, and a bundle without the key reads as
		// visible.
		captionsVisible = savedInstanceState != null 
				? savedInstanceState.getBoolean("CaptionState", true) 
				: captionsEnabled;

		// Shared bitmap cache handed to the photo fragments
		bitmapCache = BitmapCache.getInstance(this);

		// Track wallpaper changes
		final IntentFilter intent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intent);

		photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		photoPager = findViewById(R.id.pager);
		// Sets a 16 dp gap between pages, converted to pixels for the screen density. At density
		// 2.0 this is 32 px.
		photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		photoPager.setAdapter(photoAdapter);
		photoPager.setOnPageChangeListener(this);

		// The index_position extra picks the starting photo without animation. Missing extras or
		// -1 leave the pager on page 0.
		if (restoreIndex) {
			final Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null)
				index = extras.getInt("index_position", -1);

			if (index != -1)
				photoPager.setCurrentItem(index, false);
		}

		// Load banner
		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentAdLayout, AdSettings.BannerType.CONTENT);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The group IDs set here are the values onContextItemSelected switches on; item IDs are
		// left as Menu.NONE.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// Items for disabled features are removed after inflating. The share item is added in
			// code rather than from the menu resource.
			if (captionsEnabled == false)
				menu.removeItem(R.id.captions);
			if (wallpaperEnabled == false)
				menu.removeItem(R.id.set_as_wallpaper);
		}

		if (shareEnabled) {
			final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Load banner
		final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// Loads the same content banner again when the base class signals a delayed ad load.
		AdBannerLoader.loadBanner(this, contentAdLayout, AdSettings.BannerType.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// A null chooser, for example when copying the asset fails, is ignored silently.
		case R.id.share: {
			final int position = photoPager.getCurrentItem();
			final Intent shareIntent = createShareChooser(position);
			if (shareIntent != null)
				startActivity(shareIntent);
			return true;
		}

		case R.id.set_as_wallpaper:
			// setWallpaper returns early when wallpaper is disabled, so the permission step runs
			// first either way.
			requestStoragePermission();
			return true;
		case R.id.captions:
			// The current page fades its captions, while other pages switch instantly. Fragments
			// whose reference is cleared or collected are skipped; they get captionsVisible when
			// getItem recreates them.
			captionsVisible = !captionsVisible;
			// Immediately update captions displayed in the fragments
			final int position = photoPager.getCurrentItem();
			setFragmentCaptions(position, captionsVisible, true);
			// Then update the others (they are offscreen and thus don't need crossfading)
			for (int i = 0; i < photoAdapter.getCount(); i++) {
				Fragment fragment = null;
				final WeakReference<Fragment> fragmentRef = photoAdapter.fragmentRefs.get(i);
				if (fragmentRef != null)
					fragment = fragmentRef.get();
				final PhotoViewerFragment f = (PhotoViewerFragment) fragment;
				if (i != position && f != null)
					f.setCaptionsVisible(captionsVisible, false);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Storage-permission request code, set to 2 before each request and matched in
	 * onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		switch (requestCode) {
		case 2:
			// Only a granted first result sets the wallpaper. A denial, or an empty result from a
			// cancelled request, does nothing.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				final int position = photoPager.getCurrentItem();
				setWallpaper(position);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Must restore caption state before items are added
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Read back under the same key in onCreate and onRestoreInstanceState.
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

	private void requestStoragePermission() {
		// There are three paths. If permission is already granted, the wallpaper is set at once.
		// If a rationale is due, a dialog asks first and only OK sends the request. Otherwise the
		// request goes out directly. Both requests return to onRequestPermissionsResult with code
		// 2.
		permissionRequestCode = 2; 
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user; the permission is requested
				// once the user accepts it.

				final String message = getString(R.string.file_save_permission_request);
				showDialog(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int whichButton) {
						if (whichButton == DialogInterface.BUTTON_POSITIVE) {
							// Yes button clicked
							ActivityCompat.requestPermissions(Photogallery_1597258378_cf9a2b597f_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			// Permission already granted
			final int position = photoPager.getCurrentItem();
			setWallpaper(position);
		}
	}

	private void setFragmentCaptions(final int position, boolean visible, boolean animate) {
		// The bounds check stops scroll callbacks on the last page, which pass position + 1, from
		// reaching instantiateItem. For a page already created, instantiateItem returns the
		// existing fragment rather than making a new one.
		if (position >= 0 && position < photoAdapter.getCount()) {
			final PhotoViewerFragment f = (PhotoViewerFragment) photoAdapter.instantiateItem(photoPager, position);

			if (f != null) 
				f.setCaptionsVisible(visible, animate);
		}
	}
	
	/**
	 * Both buttons use the same listener, so the listener has to check which button was pressed.
	 */
	private void showDialog(final String message, final DialogInterface.OnClickListener onClickListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setMessage(message)
		.setPositiveButton(R.string.ok, onClickListener)
		.setNegativeButton(R.string.cancel, onClickListener);
		builder.create().show();
	}
	
	/**
	 * Copies the asset into private app storage under a timestamp name that keeps the original
	 * extension; for example, a.jpg at millisecond 12345 becomes 12345.jpg. Any exception during
	 * the copy or URI lookup returns null.
	 */
	private Intent createShareIntent(final int position) {
		if (shareEnabled) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			
			final String filename = getAssetPath(position);
			if (filename != "") {
				// lastIndexOf keeps the dot, so ext is ".jpg" rather than "jpg".
				final String ext = filename.substring(filename.lastIndexOf("."));
				String name = Long.toString(System.currentTimeMillis()) + ext;
				File photoFile = new File(getFilesDir(), name);
	
				try (final InputStream is = getAssets().open(filename);
						final FileOutputStream fos = new FileOutputStream(photoFile)) {
					final int size = 1024;
					final byte[] buffer = new byte[size];
	
					for (;;) {
	
						// read returns -1 at end of stream; a count of 0 also ends the loop.
						final int count = is.read(buffer, 0, size);
						if (count > 0)
							fos.write(buffer, 0, count);
						else
							break;
					}
	
					// The authority is the package name plus ".provider" and must match a
					// FileProvider declared with that authority; the copied file must lie in a
					// path that provider exposes.
					final Uri attachmentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider",
							photoFile);
	
					// Lets the receiving app read the content URI without holding any storage
					// permission.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
					return intent;
				} catch (final Exception e) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Wraps the share intent in a system chooser, or returns null when sharing is disabled or the
	 * copy failed.
	 */
	private Intent createShareChooser(final int position) {
		if (shareEnabled) {
			final Intent shareIntent = createShareIntent(position);
			if (shareIntent != null)
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
		}
		return null;
	}

	/**
	 * Returns the asset path of the photo at the given position.
	 * 
	 * @param position
	 *            Position of the photo in the gallery
	 * @return The asset path, or an empty string if there is none
	 */
	private String getAssetPath(final int position) {
		// Returns an empty string for an out-of-range position or an empty file name, and callers
		// treat an empty result as no photo.
		String filePath = "";
		final Resources resources = getResources();
		final String[] photoFiles = resources.getStringArray(R.array.Photogallery_1597258378_cf9a2b597f_photo_files);
		if (position >= 0 && position < photoFiles.length) {
			if (!"".equals(photoFiles[position]))
				filePath = "Photogallery_1597258378_cf9a2b597f/" + "gallery_1" + "/" + photoFiles[position];
		}
		return filePath;
	}
	
	
	private void setWallpaper(final int position) {
		if (wallpaperEnabled) {
			
			// The chooser path copies the file and hands it to another app; the other branch
			// writes the asset stream directly to the wallpaper.
			if (android.os.Build.VERSION.SDK_INT >= 9 || ShareFallback.isChooserSupported()) {
				setWallpaperViaChooser(position);
			} else {
				final String filePath = getAssetPath(position);
				if (filePath != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast shows the
						// success toast; the catch block clears it again.
						wallpaperPending = true;
						final InputStream is = getResources().getAssets().open(filePath);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (final IOException e) {
						wallpaperPending = false;
						final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
		}
	}
	
	/**
	 * Copies the asset into the public Pictures folder, gets or creates its media-store entry, and
	 * offers an ACTION_ATTACH_DATA chooser. If no activity can handle it, the fallback screen or a
	 * direct setStream is used.
	 */
	private void setWallpaperViaChooser(final int position) {
		if (wallpaperEnabled) {

			final String filePath = getAssetPath(position);
			if (filePath != "") {
				// Copy the asset to the Pictures directory
				final Uri copiedUri = copyAssetToPictures(position, wallpaperEnabled);
				// The media-store content URI, rather than the file URI, is what the attach-data
				// intent carries.
				final Uri mediaStoreImageUri = getMediaStoreUri(this, new File(copiedUri.getPath()));
				if (mediaStoreImageUri != null) {
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaStoreImageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// The chooser is started with NEW_TASK, so the picked app runs in its own
					// task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						startActivity(chooserIntent);
					} catch (final android.content.ActivityNotFoundException anfe) {
						if (ShareFallback.isAvailable()) {
							ShareFallback.openFallback(this);
						} else {
							try {
								if (filePath != "") {
									try {
										wallpaperPending = true;
										final InputStream is = getResources().getAssets().open(filePath);
										WallpaperManager.getInstance(this).setStream(is);
										is.close();
										getActivityTitleForAnalytics();
									} catch (final IOException e) {
										wallpaperPending = false;
										final Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
										toast.show();
									}
								}
							} catch (final NullPointerException e) {

							}
						}
					}
				}
			}
		}
	}
	
	
	private Uri copyAssetToPictures(final int position, final boolean wallpaper) {
		File copiedFile = null;
		Uri fileUri = null;

		final String filePath = getAssetPath(position);
		if (filePath != "") {
			final Uri assetUri = Uri.parse(filePath);
			if (assetUri != null) {
				// The asset path has no scheme, so Uri.parse treats it as a path and the last
				// segment is the bare file name.
				String origName = assetUri.getLastPathSegment();
				String filename = null;
				String fileExt = origName.substring(origName.lastIndexOf("."));
				if (wallpaper) {
					if (origName == null || "".equals(origName)) {
						filename = "wallpaper";
						fileExt = ".jpg";
					} else {
						filename = "wallpaper";
						fileExt = origName.substring(origName.lastIndexOf("."));
					}
				} else {
					if (origName == null || "".equals(origName)) {
						filename = "image";
						fileExt = ".jpg";
					} else {
						filename = origName;
					}
				}

				File dir;
				if (android.os.Build.VERSION.SDK_INT >= 8) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Guten Abend Gute Nacht Bilder");
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Guten Abend Gute Nacht Bilder");
				}

				// Creates the folder and any missing parents on first use.
				if (!dir.exists())
					dir.mkdirs();

				String filenameUri = dir.getAbsolutePath();
				if (filenameUri != null)
					filenameUri = buildUniqueFileUri(filenameUri, filename, fileExt);

				// Setup the new file
				if (filenameUri != null) {
					fileUri = Uri.parse(filenameUri);
					if (fileUri != null) {
						copiedFile = new File(fileUri.getPath());
					}
				}

				if (copiedFile != null) {
					try {
						final AssetFileDescriptor fd = getResources().getAssets().openFd(filePath);
						copyStream(fd, copiedFile);
						// Ask the media scanner to index the copied file
						final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(mediaScanIntent);
					} catch (final IOException e) {
						e.printStackTrace();
						copiedFile.delete();
					}
				}
			}
		}

		return fileUri;
	}

	private static String buildUniqueFileUri(final String basePath, final String baseName, final String extension) {
		int i = 0;

		String filename = baseName + extension;
		File file = new File(basePath, filename);
		while (file.exists() == true) {
			i++;
			filename = baseName + i + extension;
			file = new File(basePath, filename);
		}

		return "file://" + basePath + File.separator + filename;
	}

	/**
	 * Looks up an image row whose DATA column equals the file's absolute path and returns its
	 * content URI. If no row exists but the file does, it inserts a row with that path. If neither
	 * holds, it returns null. The cursor is closed in every branch.
	 */
	private static Uri getMediaStoreUri(final Context context, final File file) {

		final String path = file.getAbsolutePath();

		Uri baseUri = null;

		final String[] columns = new String[] { MediaStore.Images.Media._ID };
		final Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);

		if (c != null && c.moveToFirst()) {
			final int columnIndex = c.getColumnIndex(MediaStore.Images.Media._ID);
			final int id = c.getInt(columnIndex);

			final Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			baseUri = uri;
		} else if (file.exists()) {
			final ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			final Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			baseUri = uri;
		}
		if (c != null)
			c.close();

		return baseUri;
	}

	/**
	 * Copies with an 8 KB buffer until read returns -1. Both streams are closed in finally, and
	 * any IOException is logged and rethrown to the caller.
	 */
	private static void copyStream(final AssetFileDescriptor assetFd, final File output) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			{
				final int bufferSize = 8192;
				final byte[] buffer = new byte[bufferSize];

				in = new BufferedInputStream(assetFd.createInputStream());
				out = new BufferedOutputStream(new FileOutputStream(output));

				for (;;) {
					final int count = in.read(buffer);
					if (count == -1)
						break;
					out.write(buffer, 0, count);
				}
			}
		} catch (final IOException ioex) {
			ioex.printStackTrace();
			throw ioex;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (final IOException ioex) {
				ioex.printStackTrace();
				throw ioex;
			}
		}
	}

	/**
	 * A single instance is shared by every instance of this activity.
	 */
	private static AndromoActivity.ParentReachability parentReachability = new AndromoActivity.ParentReachability();

	@Override
	protected void setContentView() {
		// The layout must provide the pager and contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_main);
	}
}
