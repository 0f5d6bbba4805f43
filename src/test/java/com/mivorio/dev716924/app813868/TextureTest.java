/*
 * Checks that texture size limits are recorded from the first hardware-accelerated draw of the
 * layout and that thumbnail decoding is bounded by them only once they are known. The limits live
 * in static fields of TextureSizeLimits, so they are shared by every test. Zero stands for "not
 * recorded".
 */
package com.mivorio.dev716924.app813868;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureTest {

    @After
    public void forgetLimits() {
        // Zeroing both limits after each test keeps limits recorded here from bounding decodes in
        // later tests.
        TextureSizeLimits.maxWidth = 0;
        TextureSizeLimits.maxHeight = 0;
    }

    @Test
    public void firstHardwareDrawRecordsTheLimitsASoftwareOneDoesNot() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // A canvas over a bitmap is not hardware accelerated, so this draw records nothing and the
        // width stays zero.
        layout.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(0, TextureSizeLimits.maxWidth);

        // This anonymous canvas reports itself as hardware accelerated with 4096 by 2048 maximums,
        // the values the asserts then expect.
        layout.draw(new Canvas() {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return 4096; }
            @Override public int getMaximumBitmapHeight() { return 2048; }
        });
        assertEquals(4096, TextureSizeLimits.maxWidth);
        assertEquals(2048, TextureSizeLimits.maxHeight);
    }

    @Test
    public void thumbnailsAreSampledWithinKnownLimitsOnly() throws Exception {
        assertEquals(480, decodedWidth("red_circle.png", 400));
        // With 100 by 100 limits known, the same 400-pixel view gets a far narrower bitmap: 60
        // wide, against 480 with no limits.
        TextureSizeLimits.maxWidth = 100;
        TextureSizeLimits.maxHeight = 100;
        assertEquals(60, decodedWidth("blue_circle.png", 400));
    }

    private static int decodedWidth(String file, int viewWidth) throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewWidth));
        String path = Screens.FOLDER + file;
        // Removing any cached entry forces a fresh decode, so the width read back comes from this
        // run and not from an earlier test.
        ImageCache.from(view.getContext()).remove(path);
        new ThumbnailLoadTask(view, path).execute();
        Screens.settle();
        // The task leaves its result in the cache, so the decoded width is read from there.
        return ImageCache.from(view.getContext()).get(path).getBitmap().getWidth();
    }
}
