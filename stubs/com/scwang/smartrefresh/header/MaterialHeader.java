// Stands in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header.MaterialHeader): a spinning circle above the content while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar mProgress;

    public MaterialHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        int size = (int) (36 * density);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
    }

    /** Colours the spinner with the first colour given. */
    public MaterialHeader setColorSchemeResources(int... colorIds) {
        // Only the first colour is used here; the library's MaterialHeader cycles its spinner
        // through every colour given.
        if (colorIds.length > 0) {
            mProgress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorIds[0])));
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout) {
        mProgress.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }
}
