/*
 * Binds the product add/edit screen's views from a root view into fields of
 * NewAddEditProductActivity and sends fourteen clickable views to its single click method. The
 * constructor looks up each required id, casts it to the declared widget type, and attaches a
 * debouncing click listener wherever a handler is needed, keeping each clickable view in a private
 * field. unbind reverses this: it clears the activity's view fields and removes every listener it
 * attached. It may be called only once per binding.
 */
package com.welvonia.merchant.ui.productmanager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.welvonia.merchant.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewAddEditProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the binding as cleared, so a
   * second unbind throws.
   */
  private NewAddEditProductActivity target;

  /**
   * Each click field keeps the view whose listener was installed, so unbind can later pass null to
   * setOnClickListener. Seven of these views (the four add rows, the toolbar subtitle and the two
   * upload icons) are never stored on the activity, so these fields are the only way back to them.
   */
  private View clickEditDesc;

  private View clickEditStandard;

  private View clickEditSidedish;

  private View clickEditAttrs;

  private View clickSelectCategory;

  private View clickConfirm;

  private View clickDelete;

  private View clickAddStandards;

  private View clickAddSideDish;

  private View clickAddAttrs;

  private View clickAddDesc;

  private View clickToolbarSubtitle;

  private View clickCustomUpload;

  private View clickCloudUpload;

  /**
   * Uses the window's decor view as the lookup root, so every id bound below must be somewhere in
   * the window's content, and the layout must already be set when this runs.
   */
  public NewAddEditProductActivity_ViewBinding(NewAddEditProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure. findRequiredView throws
   * IllegalStateException when an id is missing, with the description string naming the field or
   * method. The cast throws when the view has another type. Either way, later fields stay
   * unassigned.
   */
  public NewAddEditProductActivity_ViewBinding(final NewAddEditProductActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable lookup, so one variable feeds both the cast into the activity
    // field and the stored click field.
    View view;
    target.mFlowStandards = Utils.findRequiredViewAsType(source, R.id.flow_standards, "field 'mFlowStandards'", TagFlowLayout.class);
    target.mFlowDish = Utils.findRequiredViewAsType(source, R.id.flow_dish, "field 'mFlowDish'", TagFlowLayout.class);
    target.mLLContainerAttrs = Utils.findRequiredViewAsType(source, R.id.ll_container_attrs, "field 'mLLContainerAttrs'", LinearLayout.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    target.mFlowDesc = Utils.findRequiredViewAsType(source, R.id.flow_desc, "field 'mFlowDesc'", TagFlowLayout.class);
    target.mTvHintDesc = Utils.findRequiredViewAsType(source, R.id.tv_hint_desc, "field 'mTvHintDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_desc, "field 'mIvEditDesc' and method 'click'");
    target.mIvEditDesc = Utils.castView(view, R.id.iv_edit_desc, "field 'mIvEditDesc'", ImageView.class);
    clickEditDesc = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches target.click once. Every listener forwards the tapped
    // view, which is how the one click method tells the fourteen views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_standard, "field 'mIvEditStandard' and method 'click'");
    target.mIvEditStandard = Utils.castView(view, R.id.iv_edit_standard, "field 'mIvEditStandard'", ImageView.class);
    clickEditStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvTitleStandard = Utils.findRequiredViewAsType(source, R.id.tv_title_standard, "field 'mTvTitleStandard'", TextView.class);
    target.mTvSubTitleStandard = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_standard, "field 'mTvSubTitleStandard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_sidedish, "field 'mIvEditSidedish' and method 'click'");
    target.mIvEditSidedish = Utils.castView(view, R.id.iv_edit_sidedish, "field 'mIvEditSidedish'", ImageView.class);
    clickEditSidedish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvTitleSidedish = Utils.findRequiredViewAsType(source, R.id.tv_title_sidedish, "field 'mTvTitleSidedish'", TextView.class);
    target.mTvSubTitleSidedish = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_sidedish, "field 'mTvSubTitleSidedish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_attrs, "field 'mIvEditAttrs' and method 'click'");
    target.mIvEditAttrs = Utils.castView(view, R.id.iv_edit_attrs, "field 'mIvEditAttrs'", ImageView.class);
    clickEditAttrs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTvTitleAttrs = Utils.findRequiredViewAsType(source, R.id.tv_title_attrs, "field 'mTvTitleAttrs'", TextView.class);
    target.mTvSubTitleAttrs = Utils.findRequiredViewAsType(source, R.id.tv_sub_title_attrs, "field 'mTvSubTitleAttrs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_category, "field 'mTvSelectCategory' and method 'click'");
    target.mTvSelectCategory = Utils.castView(view, R.id.tv_select_category, "field 'mTvSelectCategory'", TextView.class);
    clickSelectCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLLDiscountPrice = Utils.findRequiredViewAsType(source, R.id.ll_discount_price, "field 'mLLDiscountPrice'", LinearLayout.class);
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.switch_view_promote, "field 'mSwitchView'", SwitchView.class);
    target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsName'", EditText.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'mEtPrice'", EditText.class);
    target.mEtNowPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_now_price, "field 'mEtNowPrice'", EditText.class);
    target.mEtSort = Utils.findRequiredViewAsType(source, R.id.et_sort, "field 'mEtSort'", EditText.class);
    target.mEtPackagePrice = Utils.findRequiredViewAsType(source, R.id.et_packedPrice, "field 'mEtPackagePrice'", EditText.class);
    target.mEtRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEtRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'click'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    clickConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'click'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    clickDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Fetched as a plain View with no type check, unlike the typed lookups around it.
    target.mDividerDiscountNumber = Utils.findRequiredView(source, R.id.divider_discount_number, "field 'mDividerDiscountNumber'");
    target.mLLDiscountNumber = Utils.findRequiredViewAsType(source, R.id.ll_discount_number, "field 'mLLDiscountNumber'", LinearLayout.class);
    target.mEtPerDiscount = Utils.findRequiredViewAsType(source, R.id.et_per_discount_number, "field 'mEtPerDiscount'", EditText.class);
    target.mEtDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount_number, "field 'mEtDiscount'", EditText.class);
    target.switchSingleOrder = Utils.findRequiredViewAsType(source, R.id.switch_single_order, "field 'switchSingleOrder'", SwitchView.class);
    target.mEtPackedCount = Utils.findRequiredViewAsType(source, R.id.et_packed_count, "field 'mEtPackedCount'", EditText.class);
    // From here on, views are bound only for their click handler; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ll_add_standards, "method 'click'");
    clickAddStandards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_side_dish, "method 'click'");
    clickAddSideDish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_attrs, "method 'click'");
    clickAddAttrs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_desc, "method 'click'");
    clickAddDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'click'");
    clickToolbarSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_iv_custom_upload, "method 'click'");
    clickCustomUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_product_iv_cloud_upload, "method 'click'");
    clickCloudUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }



  /**
   * Clearing this.target before anything else means a repeated call fails at once with
   * IllegalStateException instead of working on an already cleared activity.
   */
  @Override
  public void unbind() {
    NewAddEditProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding the view tree after unbind.
    // Activity code that touches these fields afterwards will see null.
    target.mFlowStandards = null;
    target.mFlowDish = null;
    target.mLLContainerAttrs = null;
    target.mRvImages = null;
    target.mFlowDesc = null;
    target.mTvHintDesc = null;
    target.mIvEditDesc = null;
    target.mIvEditStandard = null;
    target.mTvTitleStandard = null;
    target.mTvSubTitleStandard = null;
    target.mIvEditSidedish = null;
    target.mTvTitleSidedish = null;
    target.mTvSubTitleSidedish = null;
    target.mIvEditAttrs = null;
    target.mTvTitleAttrs = null;
    target.mTvSubTitleAttrs = null;
    target.mTvSelectCategory = null;
    target.mLLDiscountPrice = null;
    target.mSwitchView = null;
    target.mEtGoodsName = null;
    target.mEtPrice = null;
    target.mEtNowPrice = null;
    target.mEtSort = null;
    target.mEtPackagePrice = null;
    target.mEtRemarks = null;
    target.mTvConfirm = null;
    target.mTvDelete = null;
    target.mDividerDiscountNumber = null;
    target.mLLDiscountNumber = null;
    target.mEtPerDiscount = null;
    target.mEtDiscount = null;
    target.switchSingleOrder = null;
    target.mEtPackedCount = null;

    // Each anonymous listener captured the final target, so a view that kept its listener would
    // keep the activity reachable. Detaching them releases that reference.
    clickEditDesc.setOnClickListener(null);
    clickEditDesc = null;
    clickEditStandard.setOnClickListener(null);
    clickEditStandard = null;
    clickEditSidedish.setOnClickListener(null);
    clickEditSidedish = null;
    clickEditAttrs.setOnClickListener(null);
    clickEditAttrs = null;
    clickSelectCategory.setOnClickListener(null);
    clickSelectCategory = null;
    clickConfirm.setOnClickListener(null);
    clickConfirm = null;
    clickDelete.setOnClickListener(null);
    clickDelete = null;
    clickAddStandards.setOnClickListener(null);
    clickAddStandards = null;
    clickAddSideDish.setOnClickListener(null);
    clickAddSideDish = null;
    clickAddAttrs.setOnClickListener(null);
    clickAddAttrs = null;
    clickAddDesc.setOnClickListener(null);
    clickAddDesc = null;
    clickToolbarSubtitle.setOnClickListener(null);
    clickToolbarSubtitle = null;
    clickCustomUpload.setOnClickListener(null);
    clickCustomUpload = null;
    clickCloudUpload.setOnClickListener(null);
    clickCloudUpload = null;

  }
}
