package com.mivorio.dev716924.app813868;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, sampled down to the size of its view and within the
 * texture limits when they are known, caches it, and shows it while the view's tag is still the
 * asset's path: a view recycled for another image is left alone.
 */
public final class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final WeakReference<ImageView> viewReference;
    private final String path;
    private final Resources resources;
    private final ImageCache imageCache;
    private final int size;

    public ThumbnailLoadTask(ImageView view, String path) {
        viewReference = new WeakReference<ImageView>(view);
        this.path = path;
        resources = view.getResources();
        imageCache = ImageCache.from(view.getContext());
        // A view without a fixed width is sized to the screen.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        size = layoutParams != null && layoutParams.width > 0
                ? layoutParams.width : resources.getDisplayMetrics().widthPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);

            // Halve while both sides stay at least the view's size, then while a side is over
            // the texture limits.
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            while (TextureSizeLimits.maxWidth > 0
                    && (options.outWidth / options.inSampleSize > TextureSizeLimits.maxWidth
                    || options.outHeight / options.inSampleSize > TextureSizeLimits.maxHeight)) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            imageCache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = resources.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewReference.get();
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
