/*
 * Binds vpImagePager of ImagePagerUtilActivity from its window's decor view and sets it back to
 * null on unbind.
 */
package com.welvonia.merchant;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImagePagerUtilActivity_ViewBinding implements Unbinder {
  private ImagePagerUtilActivity target;

  public ImagePagerUtilActivity_ViewBinding(ImagePagerUtilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePagerUtilActivity_ViewBinding(ImagePagerUtilActivity target, View source) {
    this.target = target;

    // A layout without vp_image_pager fails here instead of leaving the field null.
    target.vpImagePager = Utils.findRequiredViewAsType(source, R.id.vp_image_pager, "field 'vpImagePager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImagePagerUtilActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImagePager = null;
  }
}
