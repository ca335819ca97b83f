// Stands in for CoorChice's SuperTextView (com.coorchice.library.SuperTextView): a TextView whose background is a solid colour (keeping the shape's corners) that the app can change.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {

    private GradientDrawable mBackground;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // This stub takes its colour and shape from the layout's android:background, not from the
        // library's own stv_ attributes such as its solid colour.
        super(context, attrs, defStyleAttr);
        // The layout's shape (or plain colour) becomes the background whose colour setSolid changes.
        Drawable background = getBackground();
        if (background instanceof GradientDrawable) {
            mBackground = (GradientDrawable) background.mutate();
        } else if (background instanceof ColorDrawable) {
            mBackground = new GradientDrawable();
            mBackground.setColor(((ColorDrawable) background).getColor());
            setBackground(mBackground);
        }
    }

    /** Fills the background with this colour. */
    public SuperTextView setSolid(int color) {
        if (mBackground == null) {
            mBackground = new GradientDrawable();
        }
        mBackground.setColor(color);
        if (getBackground() != mBackground) {
            setBackground(mBackground);
        }
        return this;
    }
}
