package com.welvonia.merchant.stickyheaders;

import android.view.View;

/**
 * Called when a drawn section header is tapped.
 */
public interface OnHeaderClickListener {
    /**
     * header is the drawn view, which is never attached to the list; headerId is the id of its
     * group.
     */
    void onHeaderClick(View header, long headerId);
}
