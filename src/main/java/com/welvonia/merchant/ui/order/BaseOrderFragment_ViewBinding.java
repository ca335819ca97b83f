/*
 * Fills BaseOrderFragment's fifteen view fields from the fragment's inflated root: the list and
 * refresh views, the date filter bar with its date, start, end, clear and search controls, the
 * rbAll/rbHouse radio filter, and the batch bar with its select-all box. Only the two-argument
 * constructor exists, so the caller supplies the root view. Each id must be present with the
 * stated type, or the lookup throws. unbind nulls the same fields and may run only once.
 */
package com.welvonia.merchant.ui.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * Binds the order list fragment's views by id after inflation and clears them on unbind.
 */
public class BaseOrderFragment_ViewBinding implements Unbinder {
  private BaseOrderFragment target;

  /**
   * A fragment is bound against its own inflated view, which is passed in as source, rather than
   * against a window.
   */
  public BaseOrderFragment_ViewBinding(BaseOrderFragment target, View source) {
    this.target = target;

    // The quoted text names the field only in the error thrown when the id is missing or the view
    // has another type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.layoutFilterDate = Utils.findRequiredViewAsType(source, R.id.layout_filter_date, "field 'layoutFilterDate'", LinearLayout.class);
    target.tvSelDate = Utils.findRequiredViewAsType(source, R.id.tv_sel_date, "field 'tvSelDate'", TextView.class);
    target.tvCleanDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'tvCleanDate'", TextView.class);
    target.tvSelStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sel_start_time, "field 'tvSelStartTime'", TextView.class);
    target.tvSelEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sel_end_time, "field 'tvSelEndTime'", TextView.class);
    target.tvSearchDate = Utils.findRequiredViewAsType(source, R.id.tv_search_date, "field 'tvSearchDate'", TextView.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbHouse = Utils.findRequiredViewAsType(source, R.id.rb_house, "field 'rbHouse'", RadioButton.class);
    target.rgFilter = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'rgFilter'", RadioGroup.class);
    target.tvSwitchBatch = Utils.findRequiredViewAsType(source, R.id.tv_switch_batch, "field 'tvSwitchBatch'", TextView.class);
    target.layoutBatchConfirm = Utils.findRequiredViewAsType(source, R.id.layout_batch_confirm, "field 'layoutBatchConfirm'", RelativeLayout.class);
    target.cbxBatchAll = Utils.findRequiredViewAsType(source, R.id.cbx_batch_all, "field 'cbxBatchAll'", CheckBox.class);
    target.tvBatchAll = Utils.findRequiredViewAsType(source, R.id.tv_batch_all, "field 'tvBatchAll'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseOrderFragment target = this.target;
    // A second call throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released view hierarchy be collected while the fragment object
    // itself stays alive.
    target.swipeRefresh = null;
    target.rv = null;
    target.layoutFilterDate = null;
    target.tvSelDate = null;
    target.tvCleanDate = null;
    target.tvSelStartTime = null;
    target.tvSelEndTime = null;
    target.tvSearchDate = null;
    target.rbAll = null;
    target.rbHouse = null;
    target.rgFilter = null;
    target.tvSwitchBatch = null;
    target.layoutBatchConfirm = null;
    target.cbxBatchAll = null;
    target.tvBatchAll = null;
  }
}
