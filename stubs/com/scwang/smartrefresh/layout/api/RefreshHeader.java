// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader): the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The view the layout places above its content. */
    View getView();

    /** Called when the refresh starts. */
    void onStartAnimator(RefreshLayout layout);

    /** Called when the refresh ends; returns how many milliseconds the header stays before it hides. */
    int onFinish(RefreshLayout layout, boolean success);
}
