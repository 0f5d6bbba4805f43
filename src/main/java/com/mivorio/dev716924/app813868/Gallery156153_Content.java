/*
 * Shows the bundled photo assets in a swipeable pager, one PhotoViewerFragment per entry of the
 * photo_files string array, and lets the user toggle captions, share the current photo or make it
 * the wallpaper. PhotoPagerAdapter keeps weak references to the fragments it instantiates so the
 * captions toggle can reach the live pages, while the page-change callbacks bring the pages being
 * scrolled or selected into line with captionsVisible. Setting a wallpaper first passes a
 * WRITE_EXTERNAL_STORAGE check, then copies the asset into the public Pictures directory, finds or
 * inserts it in the MediaStore and offers it to a "set as" chooser, falling back to streaming the
 * raw asset into WallpaperManager. Sharing hands out a content URI built from the asset path under
 * the app's file provider authority. Caption visibility survives recreation through the
 * "CaptionState" bundle key.
 */
package com.mivorio.dev716924.app813868;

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
import android.support.v4.content.ContextCompat;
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

public class Gallery156153_Content extends MivorioActivity implements ViewPager.OnPageChangeListener  {
    /**
     * Static, so one AdPolicy instance serves every instance of this activity; checkAdPolicy
     * queries it with the placement "none".
     */
    private static AdPolicy adPolicy = new AdPolicy();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; when false the wallpaper menu entries are removed
     * and setWallpaperFromPage returns at once.
     */
    private boolean wallpaperEnabled = !DeviceCompat.disablesWallpaper();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Request code read by the rationale dialog's OK handler; set to 2 so that
     * onRequestPermissionsResult handles the dialog path and the direct request path in the same
     * case.
     */
    private int storagePermissionRequest;

    /**
     * Listens for ACTION_WALLPAPER_CHANGED but shows the success toast only while
     * wallpaperSetPending is set, i.e. after this activity called WallpaperManager.setStream
     * itself, so wallpaper changes made elsewhere stay silent; clearing the flag gives one toast
     * per change.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }

    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before setStream, cleared on IOException or by WallpaperSetReceiver.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Field initializers run in textual order, so captionsEnabled already holds true here;
     * onCreate overwrites this from saved state.
     */
    private boolean captionsVisible = captionsEnabled;

	/**
	 * Obtained in onCreate and passed to every page fragment that getItem creates.
	 */
	private ImageCache imageCache = null;

	@Override
	protected final boolean isDetailActivity() {
		return true;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag both the outgoing page (position) and the incoming one (position + 1) are
		// on screen, so both get the current caption state without animation; updatePageCaptions
		// ignores position + 1 past the last page.
		updatePageCaptions(position, captionsVisible, false);
		updatePageCaptions(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageSelected(int position) {
		updatePageCaptions(position, captionsVisible, false);

	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery156153_activity_title);
	}

	@Override
	protected final boolean checkAdPolicy() {
		return adPolicy.check(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

    @Override
    public final int getThemeResId() {
        // Maps the two "Unpinned" detail themes to their "Pinned" counterparts and passes any
        // other theme through unchanged.
        int result = super.getThemeResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (result == R.style.DetailOverrides_UnpinnedNoImage)
            return R.style.DetailOverrides_PinnedNoImage;
        else
            return result;
    }

	@Override
	public final void reloadBannerAd() {
		super.reloadBannerAd();

		// After the base reload, the banner is shown again in this layout's contentAdLayout
		// container.
		AdLoader.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		// The context menu acts on the page currently shown in the pager, not on the view it was
		// opened from.
		int itemPosition = pager.getCurrentItem();

		if (itemPosition != -1) {
			// Group ids match those given to menu.add in onCreateContextMenu: 1 is wallpaper and 3
			// is share; group 2 is consumed without any action.
			switch (item.getGroupId()) {
			case 1:
				// wallpaper menu item
				if (wallpaperEnabled)
                    checkPermissionAndSetWallpaper();
				result = true;
				break;
			case 2:
				result = true;
				break;
			case 3:
				// share menu item
				if (shareEnabled) {
					// createShareIntent returns null when the page has no photo path, in which
					// case nothing is started.
					Intent shareIntent = createShareIntent(itemPosition);

					if (shareIntent != null)
						startActivity(shareIntent);
				}
				result = true;
				break;
			default:
				result = super.onContextItemSelected(item);
				break;
			}
		}
		else
			result = super.onContextItemSelected(item);
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();

        // The saved "CaptionState" value wins, defaulting to true if the key is absent; a fresh
        // start uses captionsEnabled. It is set before the pager is built so pages created by
        // getItem start in this state.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageCache = ImageCache.getInstance(this);

        IntentFilter autoWallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole lifetime, not only while it is visible.
        registerReceiver(wallpaperReceiver, autoWallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels for the current screen density.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // A missing bundle or extra yields -1 and leaves the pager on its first page; any other
        // value is passed to setCurrentItem without animation.
        if (useIntentIndex) {
            int position = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                position = bundle.getInt("index_position", -1);

            if (position != -1)
                pager.setCurrentItem(position, false);
            }

        // fetch and show a banner ad
        AdLoader.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Items are added only for enabled features; their group ids pick the branch in
		// onContextItemSelected.
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items for disabled features are removed from the inflated menu.
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        // The share action is added in code rather than inflated, and is shown on the action bar
        // with the share icon.
        if (shareEnabled) {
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

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

        switch (item.getItemId()) {
            case R.id.captions:
                // The selected page animates its change; every other page still held in
                // pageFragments changes without animation, and pages with no live fragment pick up
                // the new state when getItem builds them.
                captionsVisible = !captionsVisible;
                int selectedPage = pager.getCurrentItem();
                updatePageCaptions(selectedPage, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // pageFragments is filled by instantiateItem and cleared by destroyItem, so
                    // the reference or its target can be null for pages not currently held.
                    WeakReference<Fragment> reference = pagerAdapter.pageFragments.get(i);
                    if (reference != null)
                        fragment = reference.get();
                    PhotoViewerFragment page = (PhotoViewerFragment) fragment;
                    if (i != selectedPage && page != null)
                        page.setCaptionsVisible(captionsVisible, false);
                }
                result = true;
                break;
            case R.id.set_as_wallpaper:
                checkPermissionAndSetWallpaper();
                result = true;
                break;
            case R.id.share:
                // Shares the page currently shown in the pager.
                startActivity(createShareIntent(pager.getCurrentItem()));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Indexes outside 0 to count - 1 are ignored. FragmentStatePagerAdapter.instantiateItem
     * returns the fragment it already holds for the position, creating one otherwise, and the
     * override also re-records it in pageFragments.
     */
    private void updatePageCaptions(int index, boolean captionsVisible, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment captionableFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (captionableFragment != null)
                captionableFragment.setCaptionsVisible(captionsVisible, animate);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the caption flag with the same key and default as onCreate before the base
		// class restores view state.
		if (savedInstanceState != null)
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Read back by onCreate and onRestoreInstanceState.
		if (outState != null)
			outState.putBoolean("CaptionState", captionsVisible);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 2 comes from both request paths in checkPermissionAndSetWallpaper; on grant,
            // the wallpaper is set from whichever page is current when the result arrives.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setWallpaperFromPage(pager.getCurrentItem());
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Sets the wallpaper at once if WRITE_EXTERNAL_STORAGE is already granted; otherwise it
     * requests the permission directly, or first shows a rationale dialog whose OK button makes
     * the request, and the outcome arrives in onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper() {
		storagePermissionRequest = 2;

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener requestHandler = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button requests the permission; cancel just closes the
                        // dialog, so no result callback follows.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery156153_Content.this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, requestHandler).setNegativeButton(android.R.string.cancel, requestHandler).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setWallpaperFromPage(pager.getCurrentItem());
        }
    }

    private Intent createShareIntent(int imageIndex) {
        boolean result = true;
        Intent shareIntent = null;

        if (!shareEnabled)
            result = false;

        // create share intent
        if (result) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");

                String imagePath = getPhotoPath(imageIndex);
                if (imagePath != "") {
                    Uri imageUri = Uri.parse("content://com.mivorio.dev716924.app813868.provider.FileAssetProvider/" + imagePath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                else
                    shareIntent = null;
            }
            else
                shareIntent = null;
        }

        if (shareIntent != null)
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));

        return shareIntent;
    }

	/**
	 * Sets the photo at imageIndex as wallpaper by one of two routes chosen below; does nothing
	 * when wallpaperEnabled is false or the index has no asset path.
	 */
	private void setWallpaperFromPage(int imageIndex) {
		if (!wallpaperEnabled)
			return;

		// On GINGERBREAD and later, or when WallpaperSupport reports chooser support, the
		// copy-to-Pictures and "set as" chooser route is used and the method returns; only
		// otherwise is the asset streamed straight into WallpaperManager further down.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.supportsSetAsChooser()) {
            if (wallpaperEnabled) {
                String imagePath = getPhotoPath(imageIndex);

                if (imagePath != "") {
                    // copy the asset bitmap to external storage and insert it as a content for user to set it as the desied wallpaper from system app
                    Uri imageUri = copyAssetToPictures(imageIndex, wallpaperEnabled);

                    // look up or insert the copied image in the media store so the system wallpaper application can use it
                    Uri contentUri = null;

                    File imageFile = new File(imageUri.getPath());
                    String imageFilePath = imageFile.getAbsolutePath();

                    // Looks for an existing MediaStore row whose DATA equals the copied file's
                    // path; a match reuses its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI/42.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{imageFilePath}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                    } else if (imageFile.exists()) {
                        // No row yet, so one is inserted for the file, but only when the copy
                        // exists on disk.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, imageFilePath);

                        contentUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null)
                        cursor.close();

                    if (contentUri != null) {
                        Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                        wallpaperIntent.setDataAndType(contentUri, "image/*");
                        wallpaperIntent.putExtra("mimeType", "image/*");
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // When nothing handles the chooser, WallpaperSupport's fallback picker
                            // is used if there is one; otherwise the packaged asset is streamed
                            // into WallpaperManager and the pending flag lets WallpaperSetReceiver
                            // confirm success.
                            if (WallpaperSupport.hasFallbackPicker())
                                WallpaperSupport.openFallbackPicker(this);
                            else
                                try {
                                    if (imagePath != "") {
                                        try {
                                            wallpaperSetPending = true;
                                            InputStream asset = getResources().getAssets()
                                                    .open(imagePath);
                                            WallpaperManager manager = WallpaperManager
                                                    .getInstance(this);
                                            manager.setStream(asset);
                                            asset.close();
                                        } catch (IOException ex) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this,
                                                    R.string.failed_to_set_wallpaper,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    ;
                                }
                        }
                    }
                }
            }

            return;
        }

        // Route for the remaining devices: the asset is streamed directly; an IOException clears
        // the pending flag and shows the failure toast.
        if (wallpaperEnabled) {
            String imagePath = getPhotoPath(imageIndex);

            if (imagePath != "") {
                try {
                    wallpaperSetPending = true;
                    InputStream asset = getResources().getAssets().open(imagePath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(asset);
                    asset.close();
                } catch (IOException ex) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
	}

	private Uri copyAssetToPictures(int imageIndex, boolean asWallpaper) {
		String imageUriString = getPhotoPath(imageIndex);
        File imageFile = null;

		if (imageUriString != "") {
			Uri imageUri = Uri.parse(imageUriString);

			if (imageUri != null) {
				String imageUriPath = imageUri.getLastPathSegment();
				// The extension runs from the last "." of the asset's last path segment, e.g.
				// "sea.png" gives ".png".
				String fileExtension = imageUriPath.substring(imageUriPath
						.lastIndexOf("."));
				String fileName = imageUriPath;

                if (asWallpaper) {
                    // For a wallpaper, the ".jpg" default is replaced by the asset's own extension
                    // whenever the segment is non-empty, so "sea.png" becomes "wallpaper.png"
                    // before uniqueness is applied.
                    fileName = "wallpaper";
                    fileExtension = ".jpg";

                    if (imageUriPath != null && !"".equals(imageUriPath)) {
                        fileExtension = imageUriPath.substring(imageUriPath
                                .lastIndexOf("."));
                    }
                }
                else {
                    fileName = "image";
                    fileExtension = ".jpg";

                    if (imageUriPath != null && !"".equals(imageUriPath)) {
                        fileName = imageUriPath;
                        fileExtension = imageUriPath.substring(imageUriPath
                                .lastIndexOf("."));
                    }
                }

				File targetDir;
				// FROYO and later use getExternalStoragePublicDirectory(DIRECTORY_PICTURES); older
				// builds assemble <external storage>/Pictures by hand; both append the same app
				// folder name, created along with its parents when missing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					targetDir = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Jurassic World Wallpapers");
				else
					targetDir = new File(Environment
                            .getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jurassic World Wallpapers");
				if (!targetDir.exists())
					targetDir.mkdirs();

				String imageTarget = targetDir.getAbsolutePath();

				if (imageTarget != null) {
					imageTarget = Gallery156153_Content.buildUniqueFileUri(
							imageTarget, fileName,
							fileExtension);
				}

				if (imageTarget != null) {
					imageUri = Uri.parse(imageTarget);
					if (imageUri != null)
						imageFile = new File(imageUri.getPath());
				}
				else
					imageUri = null;

				if (imageFile != null) {
					try {
						// openFd only works for assets stored uncompressed in the package. Any
						// other asset fails here with an IOException, which is logged and shown as a
						// failure toast; a partial copy is removed.
						Gallery156153_Content.copyAssetToFile(getResources().getAssets().openFd(
                                imageUriString), imageFile);

                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(intent);
                    }
					catch (IOException ex) {
						ex.printStackTrace();
						imageFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

                return imageUri;
			}
		}
        return null;
	}

    /**
     * Returns the asset path for index under the gallery's asset folder, or "" when the index is
     * outside the photo_files array or that entry is empty; callers treat "" as no photo.
     */
    private String getPhotoPath(int index) {
        String assetPath = "";

        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery156153_photo_files);

        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index]))
            assetPath = "Gallery156153/gallery_813868_716924_156153/"
                    + photoFiles[index];

        return assetPath;
    }

	private static String buildUniqueFileUri(String folderPath, String fileName, String fileExtension) {
		String imageTarget;

		String newFileName = fileName + fileExtension;
		int counter = 0;
		File imageTargetFile = new File(folderPath, newFileName);
		while (imageTargetFile.exists()) {
			counter++;
			newFileName = fileName + (counter) + fileExtension;
			imageTargetFile = new File(folderPath, newFileName);
		}

		imageTarget = "file://" + folderPath + File.separator
				+ newFileName;
		return imageTarget;
	}

	/**
	 * Copies the asset's bytes to target in 8 KB chunks; an IOException is printed and rethrown so
	 * the caller can delete the partial file, and both streams are closed in finally.
	 */
	private static void copyAssetToFile(AssetFileDescriptor asset, File target) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			byte[] buffer = new byte[8192];
			int read;

			in = new BufferedInputStream(asset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(target));

			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;

		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();

			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}


    /**
	 * This pager adapter implementation allows the viewer to update its captions after page items are created.
     *
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Position to a weak reference of the fragment last instantiated there; weak so the map
         * does not keep a destroyed page alive. destroyItem clears entries without removing them.
         */
        Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> oldFragment = pageFragments.get(position);
            if (oldFragment != null)
                oldFragment.clear();
        }

        @Override
        public final int getCount() {
            // The page count is the length of photo_files, re-read from resources on every call.
            Resources resources = getResources();
            String[] photoFiles = resources.getStringArray(R.array.Gallery156153_photo_files);
            return photoFiles.length;
        }

        @Override
        public final Fragment getItem(int index) {
            Fragment result = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles;
                String[] photoTitles;
                String[] photoCaptions;

                photoFiles = resources.getStringArray(R.array.Gallery156153_photo_files);

                photoTitles = resources.getStringArray(R.array.Gallery156153_photo_titles);

                photoCaptions = resources.getStringArray(R.array.Gallery156153_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String photoAssetPath = "Gallery156153/gallery_813868_716924_156153/"
                            + photoFiles[index];

                    result = PhotoViewerFragment.newInstance(photoAssetPath, photoTitles[index],
                            photoCaptions[index], captionsVisible, imageCache);
                }
            }

            return result;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Records whichever fragment the base class returns, existing or new, so the captions
            // toggle can reach it; the previous reference for the position is cleared first.
            Object instance = super.instantiateItem(container, position);
            if (instance != null) {
                PhotoViewerFragment page = (PhotoViewerFragment) instance;
                WeakReference<Fragment> oldFragment = pageFragments.get(position);
                if (oldFragment != null)
                    oldFragment.clear();
                pageFragments.put(position, new WeakReference<Fragment>(page));
            }
            return instance;
        }
    }
}
