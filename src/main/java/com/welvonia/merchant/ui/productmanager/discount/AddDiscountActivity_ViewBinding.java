/*
 * Binds AddDiscountActivity's annotated view fields. The constructor looks up each view by id
 * under the given source, which defaults to the window's decor view, and assigns it to the
 * matching field. findRequiredView and findRequiredViewAsType throw when a view is missing or has
 * the wrong type, naming the field. unbind clears the target reference and every bound field.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

public class AddDiscountActivity_ViewBinding implements Unbinder {
  private AddDiscountActivity target;

  public AddDiscountActivity_ViewBinding(AddDiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDiscountActivity_ViewBinding(AddDiscountActivity target, View source) {
    this.target = target;

    target.rvRuleInput = Utils.findRequiredViewAsType(source, R.id.add_discount_rv_input, "field 'rvRuleInput'", RecyclerView.class);
    target.etTotalCount = Utils.findRequiredViewAsType(source, R.id.add_discount_et_total_count, "field 'etTotalCount'", EditText.class);
    target.etLimitPerCount = Utils.findRequiredViewAsType(source, R.id.add_discount_et_limit_per_count, "field 'etLimitPerCount'", EditText.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.add_discount_tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.add_discount_tv_end_date, "field 'tvEndDate'", TextView.class);
    target.rvTimes = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'rvTimes'", RecyclerView.class);
    target.layoutEmptyTimes = Utils.findRequiredView(source, R.id.layout_empty_times, "field 'layoutEmptyTimes'");
    target.tvAddTimes = Utils.findRequiredViewAsType(source, R.id.add_discount_iv_add_times, "field 'tvAddTimes'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.add_discount_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDiscountActivity target = this.target;
    // A second unbind call finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRuleInput = null;
    target.etTotalCount = null;
    target.etLimitPerCount = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.rvTimes = null;
    target.layoutEmptyTimes = null;
    target.tvAddTimes = null;
    target.tvSave = null;
  }
}
