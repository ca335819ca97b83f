/*
 * Callback contract receiving an untyped source object and an integer position on click.
 */
package com.welvonia.merchant.view.aleretview;

public interface OnItemClickListener {
    void onItemClick(Object obj, int position);
}
