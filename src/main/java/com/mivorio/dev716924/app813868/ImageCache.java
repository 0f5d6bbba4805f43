package com.mivorio.dev716924.app813868;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's decoded thumbnails, keyed by asset path, held in an eighth of the app's memory. */
public final class ImageCache extends LruCache<String, BitmapDrawable> {

    private static ImageCache instance;

    private ImageCache(int maxBytes) {
        super(maxBytes);
    }

    public static ImageCache from(Context context) {
        return getInstance(context);
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            instance = new ImageCache(activityManager.getMemoryClass() * 1024 * 1024 / 8);
        }
        return instance;
    }

    @Override
    protected int sizeOf(String path, BitmapDrawable drawable) {
        return drawable.getBitmap().getByteCount();
    }

    /** Returns the cached image, or null after starting the task that decodes and caches it. */
    public BitmapDrawable get(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = get(path);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }
}
