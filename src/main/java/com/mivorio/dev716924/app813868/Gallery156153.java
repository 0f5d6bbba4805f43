/*
 * Shows a grid of thumbnails for images stored in the app's assets and offers to open, set as
 * wallpaper or share each one. The adapter builds one cell per entry of a string-array resource,
 * and each cell reports its position to onItemClick, which opens a content activity, or to a
 * long-press context menu. The wallpaper action may first wait on a storage permission request,
 * keeping the position in pendingPosition until onRequestPermissionsResult resumes it.
 * setWallpaper copies the asset into public storage, registers it with MediaStore and offers a
 * system chooser, falling back to setting the stream directly. mWallpaperPending links that direct
 * path to WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev716924.app813868;

import android.Manifest;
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

public class Gallery156153 extends MivorioActivity implements ItemClickListener {

    /**
     * Read by PhotoViewHolder to decide whether the share entry is added to the context menu, and
     * by the share case in onContextItemSelected.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; when false, setWallpaper returns at once and no
     * wallpaper menu entry is added.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperBlocked();
    private static AdPolicy adPolicy = new AdPolicy();

    PhotoAdapter adapter;
    /**
     * -1 means no theme resolved yet; onCreate fills it in only while it still holds -1.
     */
    int themeId = -1;

    private Uri createImageUri(int position, boolean isWallpaper) {

		// Get the image path
		String imagePath = getImagePath(position);
		if (imagePath == "") {
			return null;
		}
		Uri srcUri = Uri.parse(imagePath);
		if (srcUri == null) {
			return null;
		}

		// Get the image file extension
		String fileName = srcUri.getLastPathSegment();
		// Keeps the dot, so "dino.png" gives ".png".
		String fileExt = fileName.substring(fileName.lastIndexOf("."));

		// Determine the file name
		if (isWallpaper) {

			if (fileName == null || "".equals(fileName)) {
				fileName = "wallpaper";
				fileExt = ".jpg";
			} else {
				fileExt = fileName.substring(fileName.lastIndexOf("."));
				fileName = "wallpaper";
			}

		} else {

			if (fileName == null || "".equals(fileName)) {
				fileName = "image";
				fileExt = ".jpg";
			}
		}

		// Create the pictures directory
        File storageDir;
        // API 8 and later ask the platform for the public Pictures directory; older builds put the
        // same "Pictures" subpath under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                storageDir = new File(
                                Environment
                                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                File.separator + "Jurassic World Wallpapers");
        } else {
                storageDir = new File(Environment.getExternalStorageDirectory()
                                + File.separator + "Pictures" + File.separator
                                + "Jurassic World Wallpapers");
        }
		// Creates the folder and any missing parents on first use, so the copy below has a
		// directory to write into.
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}

		// Create a unique filename in that directory
        String destPath = storageDir.getAbsolutePath();
        if (destPath != null) {
                destPath = uniqueFileName(destPath, fileName, fileExt);
        }

        // Create destination file
        Uri destUri = null;
        File destFile = null;
        if (destPath != null) {
                destUri = Uri.parse(destPath);
                if (destUri != null) {
                        destFile = new File(destUri.getPath());
                }
        }

		// Copy source to destination
		if (destFile != null) {
			try {
				// openFd works only on assets stored uncompressed in the package; a compressed
				// asset makes it throw FileNotFoundException, which is an IOException and lands in
				// the catch below.
				copyAsset(
						getResources().getAssets().openFd(imagePath),
						destFile);
                // Scan the new file
                Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                destUri);
                // Scanning the new file lets MediaStore index it, which the DATA query in
                // setWallpaper relies on to find a content id.
                sendBroadcast(mediaScanIntent);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed or partial copy is removed, so the caller finds no file to hand on.
				destFile.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		return destUri;
	}

    private static String uniqueFileName(String path, String fileName,
                                                                             String fileExt) {

            String fullName = fileName + fileExt;
            File test = new File(path, fullName);
            for (int index = 1; test.exists(); index += 1, test = new File(path,
                            fullName)) {

                    fullName = fileName + index + fileExt;
            }
            return "file://" + path + File.separator + fullName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks and rethrows any read or write error after
     * logging it. The finally block closes both streams; closing the buffered output is what
     * flushes its last bytes to disk.
     */
    private static void copyAsset(AssetFileDescriptor assetFD, File file)
                    throws IOException {

            InputStream src = null;
            OutputStream out = null;
            try {
                    byte[] buffer = new byte[8192];
                    int length;

                    src = new BufferedInputStream(assetFD.createInputStream());
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    // read returns -1 at end of stream; writing only length bytes keeps the last,
                    // partly filled chunk from adding stale buffer data.
                    while ((length = src.read(buffer)) != -1) {
                            out.write(buffer, 0, length);
                    }
            } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
            } finally {
                    try {
                            if (src != null) {
                                    src.close();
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

    /**
     * Maps a grid position to an asset path using the photo_files array, while the grid itself is
     * built from photo_index_files, so both arrays must list the same images in the same order. An
     * empty entry yields "", and position must lie within the array.
     */
    private String getImagePath(int position) {

		String[] photos = getResources().getStringArray(
                R.array.Gallery156153_photo_files);
		if (!"".equals(photos[position])) {
			return "Gallery156153/gallery_813868_716924_156153/"
					+ photos[position];
		}
		return "";
	}


    /**
     * Two routes: on builds before API 9 without WallpaperSupport, the asset stream goes straight
     * to WallpaperManager. Otherwise the image is copied out, given a MediaStore content Uri and
     * offered to a "set as" chooser, with the direct stream as fallback.
     */
    private void setWallpaper(int position) {

        if (!wallpaperEnabled) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isSupported()) {

            // Set the wallpaper with a temporary stream
            String imageName = getImagePath(position);
            if (imageName != "") {

                try {

                    // Set before setStream so the wallpaper-changed broadcast that follows finds
                    // the flag true and shows the success toast.
                    mWallpaperPending = true;
                    InputStream is = getResources().getAssets().open(imageName);
                    WallpaperManager.getInstance(this).setStream(is);
                    is.close();

                } catch (IOException e) {
                    mWallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        if (wallpaperEnabled) {

            String imageName = getImagePath(position);
            if (imageName != "") {

                boolean success = false;
                // wallpaperEnabled is always true at this point, since the method returned earlier
                // otherwise, so the copy is named "wallpaper" plus the source extension.
                Uri contentUri = createImageUri(position, wallpaperEnabled);
                File imageFile = new File(contentUri.getPath());
                String filePath = imageFile.getAbsolutePath();

                // Looks for an existing MediaStore row with this file path; a match reuses its id,
                // an unindexed but existing file gets a new row inserted, and a missing file
                // leaves contentUri null so no intent is sent.
                Cursor cursor = getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { MediaStore.Images.ImageColumns._ID },
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] { filePath }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int imageId = cursor
                            .getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                    // Builds the row's content Uri by appending the numeric id to the images
                    // collection Uri.
                    contentUri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(imageId));

                } else if (imageFile.exists()) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    contentUri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
                } else {
                    contentUri = null;
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (contentUri != null) {

                    // ATTACH_DATA lets the user pick an app to use the image, for example as
                    // wallpaper; the grant flags let the chosen app open the content Uri, and
                    // NEW_TASK starts the chooser in its own task.
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(wallpaperIntent,
                            getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                        success = true;
                    } catch (ActivityNotFoundException anfe) {
                        // When nothing can handle the chooser and WallpaperSupport asks for help
                        // to be shown, the help replaces the direct-stream fallback below.
                        if (WallpaperSupport.isChooserNeeded()) {
                            // Provide help on how to access the set wallpaper chooser
                            WallpaperSupport.showChooserHelp(this);
                            return;
                        }
                    }
                }

                // Runs only when a content Uri existed but the chooser could not be started; it
                // sets the wallpaper straight from the asset stream, like the pre-API 9 path.
                if (contentUri != null && !success) {
                    try {
                        // Set the wallpaper with a temporary stream
                        if (imageName != "") {

                            try {

                                mWallpaperPending = true;
                                InputStream is = getResources().getAssets().open(imageName);
                                WallpaperManager.getInstance(this).setStream(is);
                                is.close();

                            } catch (IOException e) {
                                mWallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                        // Ignored
                    }
                }
            }
        }
	}

    /**
     * Opens the content activity by class name at the tapped position, passed as the
     * "index_position" extra. CLEAR_TOP reuses an existing instance lower in the back stack, and
     * ActivityNavigator performs the start.
     */
    @Override
    public final void onItemClick(int position) {

        Intent intent = null;
        try {
            Class<?> targetClass = Class
                    .forName("com.mivorio.dev716924.app813868.Gallery156153_Content");
            intent = new Intent(this, targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);


        } catch (ClassNotFoundException e) {
            // Content activity not available; nothing to open
        }
        if (intent != null) {
            ActivityNavigator.navigate(this, intent);
        }
    }


    @Override
    public final String[] getActivityClasses() {
        // The activity class list comes from a shared resource array, not from this class.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery156153_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, layout);
    }

    @Override
    protected final boolean isHomeScreen() {
        return false;
    }


    @Override
    protected final boolean shouldShowAds() {
        // The "none" argument is handed to AdPolicy, which alone decides whether ads appear.
        return adPolicy.shouldShow(this, "none");
    }



    /**
     * Holds 2 while a wallpaper request is in progress; the rationale dialog passes it to
     * requestPermissions so the result reaches case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;


    /**
     * True only between starting a direct setStream and either its failure or the next
     * wallpaper-changed broadcast.
     */
    private boolean mWallpaperPending;
    private final BroadcastReceiver mWallpaperReceiver = new WallpaperReceiver();
    /**
     * Keeps the chosen photo across the asynchronous permission request so the wallpaper can be
     * set once the result arrives.
     */
    private int pendingPosition;


    /**
     * Menu item ids carry the adapter position set in onCreateContextMenu, and group ids choose
     * the action: 1 sets a wallpaper, 3 shares, 2 is consumed with no action. An id of -1 is
     * RecyclerView's NO_POSITION, so it is passed to super.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        int id = item.getItemId();
        if (id == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {

                case 1:
                    if (wallpaperEnabled) {

                        permissionRequestCode = 2;
                        pendingPosition = id;
                        // Without the storage permission the wallpaper is deferred: either a
                        // rationale dialog precedes the request, or the request goes out directly.
                        // Both report to onRequestPermissionsResult with code 2.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                String message = this
                                        .getString(R.string.file_save_permission_request);

                                // Serves both dialog buttons; only the positive one requests the
                                // permission, so cancel just dismisses the dialog.
                                DialogInterface.OnClickListener grantPermission = new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        switch (id) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery156153.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
                                dlgAlert.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, grantPermission)
                                        .setNegativeButton(android.R.string.cancel, grantPermission)
                                        .create()
                                        .show();

                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }

                            // Reports the item as handled even though the wallpaper is set later,
                            // from the permission callback.
                            return true;

                        } else {

                            setWallpaper(pendingPosition);
                        }
                    }
                    return true;

                case 2:
                    return true;

                // The shared stream is a content Uri on the app's FileAssetProvider authority
                // followed by the asset path, so the receiving app reads the file through that
                // provider rather than from storage.
                case 3:
                    Intent shareIntent = null;
                    if (shareEnabled) {

                        if (shareEnabled) {

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            String imagePath = getImagePath(id);
                            if (imagePath != "") {

                                sendIntent
                                        .putExtra(
                                                Intent.EXTRA_STREAM,
                                                Uri.parse("content://com.mivorio.dev716924.app813868.provider.FileAssetProvider/"
                                                        + imagePath));
                                shareIntent = Intent
                                        .createChooser(
                                                sendIntent,
                                                getString(R.string.share_using));
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                            return true;
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    /**
     * Both are computed in onCreate from the screen size; columnWidth becomes the square thumbnail
     * size handed to the adapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private final int numberOfColumns = 3;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Only GRID_LAYOUT is ever assigned to layoutType, so the list branches in onCreate are not
     * reached.
     */
    private final int VERTICAL_LIST_LAYOUT = 0;
    private final int GRID_LAYOUT = 1;


    private int layoutType = GRID_LAYOUT;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

       // Registered first so direct wallpaper changes are seen while the activity lives; onDestroy
       // unregisters it.
       registerReceiver(mWallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));


        if (themeId == -1) {
            themeId = ThemeHelper.resolveTheme(this);
        }

        setupToolbar();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();

            // Example for 1920x1080 landscape: min(640, 360) = 360, spanCount 1920 / 360 = 5,
            // rounded up to 6 because 5.33 > 5, then columnWidth 1920 / 6 = 320. For 1080x1920
            // portrait: 360 wide, 3 columns exactly.
            columnWidth = Math.min(screenWidth / numberOfColumns, screenHeight / numberOfColumns);

            spanCount = screenWidth / columnWidth;

            // Adds one column when the division left a remainder, so the screen width is fully
            // covered.
            if (spanCount < (double)screenWidth / columnWidth) {
                spanCount = spanCount + 1;
            }

            // Stretch the columns to fill the screen width
            columnWidth = screenWidth / spanCount;

            // Tells RecyclerView its own size does not depend on adapter content, letting it skip
            // relayout when items change.
            recyclerView.setHasFixedSize(true);


            switch(layoutType) {
                case VERTICAL_LIST_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case GRID_LAYOUT:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the column width as thumbnail size and this activity as click
            // listener for its cells.
            adapter = new PhotoAdapter(this, columnWidth, this);


            switch(layoutType) {
                case GRID_LAYOUT:
                    // Spacing is added only in grid mode; SpacingItemDecoration gets 4.0F as its
                    // spacing value.
                    recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);

        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Ads are loaded into the content ad container on creation as well as in refreshAds.
        AdLoader.load(this, contentAdLayout);

    }



    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mWallpaperReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onStop() {
        super.onStop();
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the success toast for a wallpaper change only when the direct stream path set the
     * pending flag, then clears it so later changes stay silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (mWallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                mWallpaperPending = false;
            }
        }
    }


    /**
     * Code 2 resumes setWallpaper at pendingPosition when the first result is granted; an empty
     * result array, given when the request is interrupted, leaves the wallpaper unset.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Creates one cell per entry of the photo_index_files array and binds each thumbnail from
     * ImageCache, handing it a ThumbnailLoadTask for images not yet in memory.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;

        Resources resources;
        String [] fileNames;
        int fileArrayId = R.array.Gallery156153_photo_index_files;

        private int thumbnailSize;
        private ItemClickListener itemClickListener;


        /**
         * Sizes the thumbnail to a square of thumbnailSize and forwards taps and long-presses for
         * its adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private ItemClickListener listener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView
                        .findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);

                }

            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be -1 (NO_POSITION) while the item is being removed
                    // or rebound; it is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes each item's id, and groups 1 and 3 match the wallpaper and
                // share cases in onContextItemSelected.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {

                    menu.add(
                            1,
                            position,
                            0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {

                    menu.add(
                            3,
                            position,
                            0,
                            R.string.photo_context_menu_share);
                }

            }
        }


        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemClickListener) {

            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.from(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getItemCount() {

            // One cell per entry of the index array; an empty entry still gets a cell.
            return fileNames.length;
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if (viewHolder != null && viewHolder.thumbnail != null) {

                String imagePath =
                        "Gallery156153/gallery_813868_716924_156153/" +
                        fileNames[position];
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(
                        viewHolder.thumbnail, imagePath);
                // The tag is set to the path before the cache lookup and cleared when the cache
                // returns a drawable at once; a null return leaves the tag and the current image
                // in place.
                viewHolder.thumbnail.setTag(imagePath);

                BitmapDrawable thumbnail = imageCache.get(imagePath,
                        loadTask);
                if (thumbnail != null) {
                    viewHolder.thumbnail.setImageDrawable(thumbnail);
                    viewHolder.thumbnail.setTag(null);
                }


            }

        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the cell itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, thumbnailSize, itemClickListener);
        }
    }
}
