/*
 * Looks up MineFragment's views by resource id in the given root view and stores them in the
 * fragment's fields, then wires four tappable views to the fragment's single onViewClicked
 * handler. The constructor does all binding at once, and unbind reverses it by nulling the fields
 * and detaching the listeners. The four click-source views are also kept here, so unbind can reach
 * the two that have no matching fragment field. Calling unbind a second time throws, so each
 * binding is meant to be cleared exactly once.
 */
package com.welvonia.merchant.ui.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvonia.merchant.R;
import com.welvonia.merchant.utils.ShapeImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; setting it to null is what marks the bindings as cleared.
     */
    private MineFragment target;

    /**
     * Click sources are held here, apart from the fragment's fields, so unbind can remove their
     * listeners; viewCode and viewWxNotice exist only here.
     */
    private View viewMerchantStatus;
    private View viewUserInfo;
    private View viewCode;
    private View viewWxNotice;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing from source or the view is not of the requested class.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ShapeImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
        target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
        target.tvMerchantStatus = Utils.findRequiredViewAsType(source, R.id.tv_merchant_status, "field 'tvMerchantStatus'", TextView.class);
        target.imgMerchantStatus = Utils.findRequiredViewAsType(source, R.id.img_merchant_status, "field 'imgMerchantStatus'", ImageView.class);
        // Found and cast in two steps because this one view fills a fragment field and is also a
        // click source kept in viewMerchantStatus.
        view = Utils.findRequiredView(source, R.id.ll_merchant_status, "field 'llMerchantStatus' and method 'onViewClicked'");
        target.llMerchantStatus = Utils.castView(view, R.id.ll_merchant_status, "field 'llMerchantStatus'", LinearLayout.class);
        viewMerchantStatus = view;
        // The debouncing listener drops repeated taps that arrive before the first one has been
        // handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method, so onViewClicked must tell the sources
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_user_info, "field 'relUserInfo' and method 'onViewClicked'");
        target.relUserInfo = Utils.castView(view, R.id.rel_user_info, "field 'relUserInfo'", RelativeLayout.class);
        viewUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
        target.tvTodayOrder = Utils.findRequiredViewAsType(source, R.id.tv_today_order, "field 'tvTodayOrder'", TextView.class);
        target.tvMouthIncome = Utils.findRequiredViewAsType(source, R.id.tv_mouth_income, "field 'tvMouthIncome'", TextView.class);
        target.tvMouthOrders = Utils.findRequiredViewAsType(source, R.id.tv_mouth_orders, "field 'tvMouthOrders'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvTotalOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_orders, "field 'tvTotalOrders'", TextView.class);
        target.tvThisMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_this_month_income, "field 'tvThisMonthIncome'", TextView.class);
        target.tvThisMonthOrders = Utils.findRequiredViewAsType(source, R.id.tv_this_month_order, "field 'tvThisMonthOrders'", TextView.class);
        target.rvAssets = Utils.findRequiredViewAsType(source, R.id.rv_assets, "field 'rvAssets'", RecyclerView.class);
        target.rvMarketing = Utils.findRequiredViewAsType(source, R.id.rv_marketing, "field 'rvMarketing'", RecyclerView.class);
        target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features, "field 'rvFeatures'", RecyclerView.class);
        // Bound only for its click, with no fragment field, so viewCode is the only reference
        // unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.ll_code, "method 'onViewClicked'");
        viewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wx_notice, "method 'onViewClicked'");
        viewWxNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and clearing this.target first means a repeated unbind fails the null
        // check instead of nulling fields again.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.imgHeader = null;
        target.tvNickName = null;
        target.tvOpenTime = null;
        target.mTvSchoolName = null;
        target.tvMerchantStatus = null;
        target.imgMerchantStatus = null;
        target.llMerchantStatus = null;
        target.relUserInfo = null;
        target.tvTodayIncome = null;
        target.tvTodayOrder = null;
        target.tvMouthIncome = null;
        target.tvMouthOrders = null;
        target.tvTotalIncome = null;
        target.tvTotalOrders = null;
        target.tvThisMonthIncome = null;
        target.tvThisMonthOrders = null;
        target.rvAssets = null;
        target.rvMarketing = null;
        target.rvFeatures = null;

        // Each anonymous listener captured the fragment, so detaching them stops these views from
        // keeping the fragment reachable after unbind.
        viewMerchantStatus.setOnClickListener(null);
        viewMerchantStatus = null;
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewCode.setOnClickListener(null);
        viewCode = null;
        viewWxNotice.setOnClickListener(null);
        viewWxNotice = null;
    }
}
