/*
 * Wires OrderDetailActivity's view fields and click handling to a layout. The constructor looks up
 * each required view in a source view, casts it to the field's type and stores it on the activity.
 * It also attaches debouncing click listeners to five views, and every one of them forwards to the
 * activity's single onViewClicked(View). Those five clickable views are also kept here so that
 * unbind can detach their listeners later. unbind runs after the constructor and only once: it
 * nulls every view field it set on the activity and removes the listeners, which releases the
 * activity that the listeners captured.
 */
package com.welvonia.merchant.ui.order;

import android.view.View;
import android.view.ViewGroup;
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private OrderDetailActivity target;

    /**
     * These clickable views are kept only so unbind can clear their listeners. Each is set in the
     * constructor and nulled in unbind, so they are non-null only between those two calls.
     */
    private View view7f09036f;
    private View view7f09016d;
    private View view7f090205;
    private View view7f09036e;
    private View view7f09016f;

    /**
     * Binds against the activity's window decor view. The activity's content view must already be
     * set, or the required lookups below find nothing and throw.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A missing id makes ButterKnife's Utils throw an
     * IllegalStateException that names the field from the description string, and a view of the
     * wrong class fails the cast the same way. The layout must therefore contain all these ids
     * with matching types. A failure partway through leaves the earlier fields already assigned on
     * the activity.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click target, so the description names both. It is
        // fetched once as a plain View, and that one lookup feeds the cast, the saved reference
        // and the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle2, "field 'mToolbarSubTitle2' and method 'onViewClicked'");
        target.mToolbarSubTitle2 = Utils.castView(view, R.id.toolbar_subtitle2, "field 'mToolbarSubTitle2'", TextView.class);
        view7f09036f = view;
        // ButterKnife's debouncing listeners share one enabled flag, so a tap is dropped while
        // another bound click is still pending on the main thread. All five clickable views call
        // the same onViewClicked, which has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.tvGetNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_get_number_title, "field 'tvGetNumberTitle'", TextView.class);
        target.tvGetNumber = Utils.findRequiredViewAsType(source, R.id.tv_get_number, "field 'tvGetNumber'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvCommitOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_commit_order_time, "field 'tvCommitOrderTime'", TextView.class);
        target.tvPaidStyle = Utils.findRequiredViewAsType(source, R.id.tv_paid_style, "field 'tvPaidStyle'", TextView.class);
        target.llPaidStyle = Utils.findRequiredViewAsType(source, R.id.ll_paid_style, "field 'llPaidStyle'", LinearLayout.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.llNote = Utils.findRequiredViewAsType(source, R.id.ll_note, "field 'llNote'", LinearLayout.class);
        target.llTablewareCount = Utils.findRequiredViewAsType(source, R.id.ll_tableware_count, "field 'llTablewareCount'", LinearLayout.class);
        target.tvTablewareCount = Utils.findRequiredViewAsType(source, R.id.tv_tableware_count, "field 'tvTablewareCount'", TextView.class);
        target.tvRiderName = Utils.findRequiredViewAsType(source, R.id.tv_rider_name, "field 'tvRiderName'", TextView.class);
        // Same pattern as the toolbar subtitle: one lookup serves the imgRiderPhone field and the
        // click handler.
        view = Utils.findRequiredView(source, R.id.img_rider_phone, "field 'imgRiderPhone' and method 'onViewClicked'");
        target.imgRiderPhone = Utils.castView(view, R.id.img_rider_phone, "field 'imgRiderPhone'", ImageView.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llRiderInfo = Utils.findRequiredViewAsType(source, R.id.ll_rider_info, "field 'llRiderInfo'", LinearLayout.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.tvGoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_goods_total, "field 'tvGoodsTotal'", TextView.class);
        target.imgGoodsTotal = Utils.findRequiredViewAsType(source, R.id.img_goods_total, "field 'imgGoodsTotal'", ImageView.class);
        // The whole goods-total row is clickable, not only its text and image children bound just
        // above.
        view = Utils.findRequiredView(source, R.id.ll_goods_total, "field 'llGoodsTotal' and method 'onViewClicked'");
        target.llGoodsTotal = Utils.castView(view, R.id.ll_goods_total, "field 'llGoodsTotal'", LinearLayout.class);
        view7f090205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel_1, "field 'rel1'", RelativeLayout.class);
        target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tv_packing_fee, "field 'tvPackingFee'", TextView.class);
        target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel_2, "field 'rel2'", RelativeLayout.class);
        target.tvDistributionFee = Utils.findRequiredViewAsType(source, R.id.tv_distribution_fee, "field 'tvDistributionFee'", TextView.class);
        target.rel3 = Utils.findRequiredViewAsType(source, R.id.rel_3, "field 'rel3'", RelativeLayout.class);
        target.tvActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tvActualAmount'", TextView.class);
        target.rel4 = Utils.findRequiredViewAsType(source, R.id.rel_4, "field 'rel4'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llSendInfo = Utils.findRequiredViewAsType(source, R.id.ll_send_info, "field 'llSendInfo'", LinearLayout.class);
        target.llTakerInfo = Utils.findRequiredViewAsType(source, R.id.ll_taker_info, "field 'llTakerInfo'", LinearLayout.class);
        target.tvTakerName = Utils.findRequiredViewAsType(source, R.id.tv_taker_name, "field 'tvTakerName'", TextView.class);
        target.tvTableNumber = Utils.findRequiredViewAsType(source, R.id.tv_table_number, "field 'tvTableNumber'", TextView.class);
        target.tvTakerTime = Utils.findRequiredViewAsType(source, R.id.tv_taker_time, "field 'tvTakerTime'", TextView.class);
        target.ivBargain = Utils.findRequiredViewAsType(source, R.id.iv_bargain, "field 'ivBargain'", ImageView.class);
        target.llAppointmentTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_time, "field 'llAppointmentTime'", LinearLayout.class);
        target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
        target.ivSelfDeliverFlag = Utils.findRequiredViewAsType(source, R.id.iv_self_deliver_flag, "field 'ivSelfDeliverFlag'", ImageView.class);
        target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rel_discount, "field 'rlDiscount'", RelativeLayout.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.layoutPartRefund = Utils.findRequiredViewAsType(source, R.id.layout_part_refund, "field 'layoutPartRefund'", LinearLayout.class);
        target.tvPartRefund = Utils.findRequiredViewAsType(source, R.id.tv_part_refund, "field 'tvPartRefund'", TextView.class);
        target.tvPartRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_part_refund_reason, "field 'tvPartRefundReason'", TextView.class);
        target.ivUpstairsFlag = Utils.findRequiredViewAsType(source, R.id.iv_upstairs_flag, "field 'ivUpstairsFlag'", ImageView.class);
        // Looked up as a generic ViewGroup, so any container class used in the layout passes the
        // cast.
        target.layoutDeliveryPics = Utils.findRequiredViewAsType(source, R.id.layout_delivery_pics, "field 'layoutDeliveryPics'", ViewGroup.class);
        target.rvDeliveryPics = Utils.findRequiredViewAsType(source, R.id.rv_delivery_pics, "field 'rvDeliveryPics'", RecyclerView.class);
        // This view and img_taker_phone are bound for clicks only. No activity field receives
        // them, so the saved view here is the only reference this class keeps, and unbind needs
        // it.
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        view7f09036e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_taker_phone, "method 'onViewClicked'");
        view7f09016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Steps run in a fixed order. The target is read and then nulled first, so a repeated call
        // throws instead of clearing twice. The activity's view fields are cleared next, and the
        // listeners last.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor assigned, in the same order. The two
        // click-only views have no field to clear.
        target.mToolbarSubTitle2 = null;
        target.swipeRefresh = null;
        target.tvGetNumberTitle = null;
        target.tvGetNumber = null;
        target.tvOrderState = null;
        target.tvOrderNumber = null;
        target.tvCommitOrderTime = null;
        target.tvPaidStyle = null;
        target.llPaidStyle = null;
        target.tvNote = null;
        target.tvSchool = null;
        target.llNote = null;
        target.llTablewareCount = null;
        target.tvTablewareCount = null;
        target.tvRiderName = null;
        target.imgRiderPhone = null;
        target.llRiderInfo = null;
        target.rvGoods = null;
        target.tvGoodsTotal = null;
        target.imgGoodsTotal = null;
        target.llGoodsTotal = null;
        target.tvGoodsAmount = null;
        target.rel1 = null;
        target.tvPackingFee = null;
        target.rel2 = null;
        target.tvDistributionFee = null;
        target.rel3 = null;
        target.tvActualAmount = null;
        target.rel4 = null;
        target.tvTime = null;
        target.tvNamePhone = null;
        target.tvAddress = null;
        target.llSendInfo = null;
        target.llTakerInfo = null;
        target.tvTakerName = null;
        target.tvTableNumber = null;
        target.tvTakerTime = null;
        target.ivBargain = null;
        target.llAppointmentTime = null;
        target.tvAppointmentTime = null;
        target.ivSelfDeliverFlag = null;
        target.rlDiscount = null;
        target.tvDiscount = null;
        target.layoutPartRefund = null;
        target.tvPartRefund = null;
        target.tvPartRefundReason = null;
        target.ivUpstairsFlag = null;
        target.layoutDeliveryPics = null;
        target.rvDeliveryPics = null;

        // Removing each listener drops the listener's captured reference to the activity, which
        // the views would otherwise keep reachable. The saved view fields are then nulled as well.
        view7f09036f.setOnClickListener(null);
        view7f09036f = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f090205.setOnClickListener(null);
        view7f090205 = null;
        view7f09036e.setOnClickListener(null);
        view7f09036e = null;
        view7f09016f.setOnClickListener(null);
        view7f09016f = null;
    }
}
