// Part of the XPopup 2.x stand-in (no registry serves XPopup): the frame that holds a popup's
// content, never measured wider or taller than the popup's maximum sizes (0 = no maximum).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.function.IntSupplier;

public class MaxSizeFrameLayout extends FrameLayout {
    private final IntSupplier maxWidth;
    private final IntSupplier maxHeight;

    public MaxSizeFrameLayout(Context context, IntSupplier maxWidth, IntSupplier maxHeight) {
        super(context);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(clamp(widthMeasureSpec, maxWidth.getAsInt()), clamp(heightMeasureSpec, maxHeight.getAsInt()));
    }

    private static int clamp(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
    }
}
