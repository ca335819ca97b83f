/*
 * Ties BankFragment's four inputs and commit button to views found under the given source view.
 * Clicks on the bank-name text and on the commit button are routed to onViewClicked. Any missing
 * id or wrong view type fails immediately. unbind clears the fields and both listeners, and may
 * run only once.
 */
package com.welvonia.merchant.ui.balance;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;

public class BankFragment_ViewBinding implements Unbinder {
  private BankFragment target;

  /**
   * Kept so that unbind can remove the bank-name listener.
   */
  private View view7f09039a;

  /**
   * Kept so that unbind can remove the commit button's listener.
   */
  private View view7f0903b4;

  /**
   * A fragment has no window of its own, so the caller must pass the view to search.
   */
  public BankFragment_ViewBinding(final BankFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back_name, "field 'tvBackName' and method 'onViewClicked'");
    target.tvBackName = Utils.castView(view, R.id.tv_back_name, "field 'tvBackName'", TextView.class);
    view7f09039a = view;
    // A debounced listener, so a fast double tap does not open the bank picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubBackName = Utils.findRequiredViewAsType(source, R.id.et_sub_back_name, "field 'etSubBackName'", EditText.class);
    target.etBackNumber = Utils.findRequiredViewAsType(source, R.id.et_back_number, "field 'etBackNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", SuperTextView.class);
    view7f0903b4 = view;
    // The commit button is debounced the same way, so a double tap triggers only one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is null after the first unbind, so calling unbind again throws.
    BankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvBackName = null;
    target.etSubBackName = null;
    target.etBackNumber = null;
    target.tvCommit = null;

    view7f09039a.setOnClickListener(null);
    view7f09039a = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
  }
}
