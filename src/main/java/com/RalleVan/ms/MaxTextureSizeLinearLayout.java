/*
 * LinearLayout that, on its first draw, stores the canvas's maximum bitmap size in TextureLimits
 * when hardware acceleration is on, then turns off its own drawing.
 */
package com.RalleVan.ms;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default when it has nothing to draw; clearing the flag
        // makes onDraw run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isHardwareAccelerated and the maximum bitmap size getters need API 14, and only a
        // hardware canvas reports the GPU texture limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxBitmapWidth = canvas
                        .getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas
                        .getMaximumBitmapHeight();
            }
        }
        // After one pass onDraw stops being called, even if that pass ran without hardware
        // acceleration and stored nothing.
        setWillNotDraw(true);
    }
}
