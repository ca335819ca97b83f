// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter): the view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    /** The view the layout places below its content. */
    View getView();

    /** Called when the load-more starts. */
    void onStartAnimator(RefreshLayout layout);

    /** Called when the load-more ends; returns how many milliseconds the footer stays before it hides. */
    int onFinish(RefreshLayout layout, boolean success);
}
