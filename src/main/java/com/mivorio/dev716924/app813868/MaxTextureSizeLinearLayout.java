/*
 * LinearLayout that, on a hardware-accelerated draw on ICE_CREAM_SANDWICH or later, stores the
 * canvas's maximum bitmap width and height in TextureSizeLimits' static fields. Both constructors
 * call setWillNotDraw(false) so that onDraw runs at all.
 */
package com.mivorio.dev716924.app813868;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // record the canvas's maximum bitmap size, then stop drawing
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureSizeLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureSizeLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Drawing is turned off after the first pass whether or not the limits were recorded, so a
        // first draw without hardware acceleration leaves them unset.
        setWillNotDraw(true);
    }

}
