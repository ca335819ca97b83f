/*
 * ButterKnife binder for SetProductsTagActivity that assigns its seven annotated view fields from
 * the layout and nulls them again on unbind.
 */
package com.welvonia.merchant.ui.productmanager.discount;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;

/**
 * desc   : 设置商品标签
 */
public class SetProductsTagActivity_ViewBinding implements Unbinder {

    private SetProductsTagActivity target;

    public SetProductsTagActivity_ViewBinding(SetProductsTagActivity target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public SetProductsTagActivity_ViewBinding(SetProductsTagActivity target, View source) {
        this.target = target;
        // Typed lookups fail with an error naming the field when the id is absent or the view has
        // another class.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rvTags'", RecyclerView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.tvSelGoods = Utils.findRequiredViewAsType(source, R.id.tv_sel_goods, "field 'tvSelGoods'", TextView.class);
        target.tvCancelAllTags = Utils.findRequiredViewAsType(source, R.id.tv_cancel_all_tags, "field 'tvCancelAllTags'", TextView.class);
        // The empty and content containers are bound as plain View, so any view type is accepted
        // for them.
        target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
        target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    }

    @Override
    public void unbind() {
        SetProductsTagActivity target = this.target;
        // Unbinding twice throws; the target is released first, then each field is cleared so the
        // activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.rvTags = null;
        target.rvGoods = null;
        target.tvSelGoods = null;
        target.tvCancelAllTags = null;
        target.layoutEmpty = null;
        target.layoutContent = null;
    }
}
