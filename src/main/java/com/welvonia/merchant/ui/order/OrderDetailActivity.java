/*
 * Shows one order's details to a merchant and lets the merchant print the order or call the rider
 * or customer from this screen. initViews reads the order id from the launching intent and calls
 * refresh, which fetches the order from the server. A successful reply is parsed with Gson and
 * passed to setData, which fills every label, shows or hides rows by order state, shipping type
 * and flags, and builds the goods and delivery photo lists. setData also stores the rider and
 * taker phones and the two goods lists that the click handler uses later, so calling, expanding
 * the goods and printing all depend on a finished detail load. Bluetooth printing goes through the
 * main screen's shared activity, and wifi printing goes through a server request.
 */
package com.welvonia.merchant.ui.order;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.MainActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.DeliveryTakePhotoAdapter;
import com.welvonia.merchant.adapter.OrderDetailListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.OrderDetailEntity;
import com.welvonia.merchant.print.bt.BluetoothActivity;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */

public class OrderDetailActivity extends BluetoothActivity {

    @BindView(R.id.iv_bargain)
    ImageView ivBargain;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.tv_commit_order_time)
    TextView tvCommitOrderTime;
    @BindView(R.id.tv_distribution_fee)
    TextView tvDistributionFee;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @BindView(R.id.tv_goods_total)
    TextView tvGoodsTotal;
    @BindView(R.id.tv_name_phone)
    TextView tvNamePhone;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_packing_fee)
    TextView tvPackingFee;

    @BindView(R.id.tv_school)
    TextView tvSchool;

    @BindView(R.id.tv_tableware_count)
    TextView tvTablewareCount;
    @BindView(R.id.ll_tableware_count)
    LinearLayout llTablewareCount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_delivery_pics)
    RecyclerView rvDeliveryPics;
    @BindView(R.id.img_goods_total)
    ImageView imgGoodsTotal;
    @BindView(R.id.ll_goods_total)
    LinearLayout llGoodsTotal;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.rel_1)
    RelativeLayout rel1;
    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.img_rider_phone)
    ImageView imgRiderPhone;
    @BindView(R.id.iv_self_deliver_flag)
    ImageView ivSelfDeliverFlag;//自配送标记
    @BindView(R.id.ll_paid_style)
    LinearLayout llPaidStyle;
    @BindView(R.id.ll_send_info)
    LinearLayout llSendInfo;
    @BindView(R.id.tv_paid_style)
    TextView tvPaidStyle;
    @BindView(R.id.tv_rider_name)
    TextView tvRiderName;
    @BindView(R.id.layout_part_refund)
    LinearLayout layoutPartRefund;
    @BindView(R.id.tv_part_refund)
    TextView tvPartRefund;
    @BindView(R.id.tv_part_refund_reason)
    TextView tvPartRefundReason;

    @BindView(R.id.tv_get_number)
    TextView tvGetNumber;
    @BindView(R.id.tv_get_number_title)//取餐码标题
            TextView tvGetNumberTitle;
    @BindView(R.id.ll_appointment_time)//预约时间
            LinearLayout llAppointmentTime;

    @BindView(R.id.iv_upstairs_flag)// 上楼标记
            ImageView ivUpstairsFlag;
    @BindView(R.id.tv_taker_time)
    TextView tvTakerTime;
    @BindView(R.id.tv_taker_name)
    TextView tvTakerName;
    @BindView(R.id.ll_taker_info)
    LinearLayout llTakerInfo;
    @BindView(R.id.tv_table_number)
    TextView tvTableNumber;
    @BindView(R.id.rel_2)
    RelativeLayout rel2;

    @BindView(R.id.rel_3)
    RelativeLayout rel3;
    @BindView(R.id.rel_4)
    RelativeLayout rel4;
    @BindView(R.id.rel_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.ll_rider_info)
    LinearLayout llRiderInfo;
    @BindView(R.id.layout_delivery_pics)
    ViewGroup layoutDeliveryPics;//配送图
    @BindView(R.id.toolbar_subtitle2)
    TextView mToolbarSubTitle2;


    /**
     * Created anew by every setData call. The goods total click swaps its data between the two
     * lists below, so the adapter must exist before that row is tapped.
     */
    private OrderDetailListAdapter orderDetailListAdapter;
    /**
     * Full goods list. It is filled only when the order has more than 9999 goods, and it is shown
     * when the goods total row is expanded.
     */
    private List<OrderDetailEntity.GoodsListBean> orderDetailEntityList = new ArrayList<>();
    /**
     * Goods list the adapter starts with. In the folded case it holds the first two goods;
     * otherwise it is the order's own goods list object, assigned rather than copied.
     */
    private List<OrderDetailEntity.GoodsListBean> orderDetailEntityList2 = new ArrayList<>();
    /**
     * Comes from the "orderId" intent extra. It is appended to the detail path and sent as the
     * wifi print parameter.
     */
    private String orderId;
    /**
     * Starts empty and is overwritten from each loaded order, so a tap before the first load
     * reaches the "not obtained" toast.
     */
    private String riderPhone = "";
    private String takerPhone = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Sets the toolbar captions for the two print actions, then starts the first load with the
     * spinner already showing, since the server callback is what turns it off.
     */
    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.order_detail);
        getSubTitle().setText("蓝牙打印");
        mToolbarSubTitle2.setText("wifi打印");

        orderId = getIntent().getStringExtra("orderId");
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // A pull hides the spinner at once and then reloads, so no spinner stays visible while a
        // pulled request runs.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                refresh();
            }
        });
        refresh();


    }

    /**
     * Single reload entry shared by the first load and pull to refresh.
     */
    private void refresh() {
        orderDetailsApi();
    }

    @Override
    protected void updateViews() {


    }

    /**
     * Last order parsed from the server. It stays null until the first successful load, and it is
     * what the Bluetooth print action passes on.
     */
    private OrderDetailEntity orderDetailEntity = null;

    /**
     * 获取详情
     */
    private void orderDetailsApi() {
        // GET request on the order path with the id appended; for example, id 123 gives
        // "app/v1/orders/123". Both outcomes stop the spinner, but only a reply whose flag check
        // yields non-null data is parsed and shown, so a rejected reply keeps the previous screen
        // content.
        EasyHttp.get("app/v1/orders/" + orderId)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        swipeRefresh.setRefreshing(false);
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            Gson gson = new GsonBuilder().create();
                            orderDetailEntity = gson.fromJson(data, OrderDetailEntity.class);
                            setData(orderDetailEntity);
                        }
                    }

                    @Override
                    protected void onPostError(String data) {
                        super.onPostError(data);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }


    /**
     * wifi打印
     */

    private void getWifiPrintOrder() {
        // Asks the server to print the order by posting its id. A success toast appears only when
        // the response flag check returns data, and no error handler is overridden here.
        EasyHttp.post("app/v1/orders/printOrder")
                .params("orderId", orderId)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        if (checkResponseFlag(response) != null) {
                            ToastUtils.showShort("打印成功");
                        }
                    }
                });
    }

    /**
     * Renders a parsed order and rebuilds both lists. It runs on every successful load, so most
     * rows are set both visible and hidden in their branches to replace the previous order's
     * state.
     */
    private void setData(OrderDetailEntity orderDetailEntity) {
        // Pickup number is shown with a hash, so "12" becomes "#12". A null or empty number falls
        // back to "暂无".
        if (!TextUtils.isEmpty(orderDetailEntity.getTodayNum())) {
            tvGetNumber.setText("#" + orderDetailEntity.getTodayNum());
        } else {
            tvGetNumber.setText("暂无");
        }
        //预约时间
        if ("Y".equals(orderDetailEntity.getReserveFlag())) {
            // Only reserveFlag "Y" shows the appointment row, with the estimated time followed by
            // "送达". Any other value, null included, hides the row.
            tvAppointmentTime.setText(orderDetailEntity.getEstimatedTime() + "送达");
            llAppointmentTime.setVisibility(View.VISIBLE);
        } else {
            llAppointmentTime.setVisibility(View.GONE);
        }

        // Kept in fields for the call buttons in onViewClicked.
        riderPhone = orderDetailEntity.getRiderPhone();
        takerPhone = orderDetailEntity.getTakerPhone();


        String shipMethod = orderDetailEntity.getShippingType();



        //商品总价
        tvGoodsAmount.setText("￥" + String.format("%.2f", orderDetailEntity.getOrderAmount()));
        //是否收取餐盒费
        if ("Y".equals(orderDetailEntity.getLunchBoxAmountCharge())) {
            // Packing fee row shows only when lunchBoxAmountCharge is "Y", but its amount is
            // written below in either case.
            rel2.setVisibility(View.VISIBLE);
        } else {
            rel2.setVisibility(View.GONE);
        }
        //餐盒费
        tvPackingFee.setText("￥" + String.format("%.2f", orderDetailEntity.getLunchBoxAmount()));
        //配送费
        tvDistributionFee.setText("￥" + String.format("%.2f", orderDetailEntity.getDeliveryFee()));
        // Money labels here use two decimals, so 12.5 becomes "￥12.50". The estimated time is
        // repeated on this line as plain text after the prefix.
        tvTime.setText("预计送到时间" + orderDetailEntity.getEstimatedTime());
        tvNamePhone.setText(orderDetailEntity.getReceiverUserName() + "   " + orderDetailEntity.getReceiverUserPhone());
        tvOrderNumber.setText(orderDetailEntity.getOrderNo());
        tvAddress.setText(orderDetailEntity.getReceiverAddress());
        tvCommitOrderTime.setText(orderDetailEntity.getOrderTime());
        tvNote.setText(orderDetailEntity.getPostRemark());
        tvSchool.setText(orderDetailEntity.getSchoolName());
        // Appending an empty string turns the count into text, so a numeric count is not looked up
        // as a string resource id by setText(int).
        tvTablewareCount.setText(orderDetailEntity.getTablewareCount() + "");

        //实际支付
        tvActualAmount.setText("￥" + String.format("%.2f", orderDetailEntity.getActualAmount()));


        // Reads the same value as shipMethod. Both are compared with "SELF_GET", and this one is
        // also compared with "SELF_DELIVERY".
        String shippingType = orderDetailEntity.getShippingType();
        //状态
        String orderState = orderDetailEntity.getOrderState();
        // Rider row starts hidden for every order. Only the Grab, Delivery and Cancel cases can
        // show it, and only when shipping is neither self pickup nor self delivery.
        llRiderInfo.setVisibility(View.GONE);
        // Each case sets the status text and colour, and for self pickup fills the taker name,
        // phone, table number and pickup time. The taker row is visible for pickup in Payed,
        // MerchantGet, Grab, Delivery and Cancel. It is hidden in the reject and refund states
        // even though its text is still filled. A state with no matching case leaves the status
        // and the taker row as the previous load left them.
        switch (orderState) {

            //待接单
            case "Payed": {
                tvOrderState.setText("待接单");
                tvOrderState.setTextColor(getResources().getColor(R.color.yellow));
                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.VISIBLE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }

            //已经接单
            case "MerchantGet": {
                tvOrderState.setText("已接单");
                tvOrderState.setTextColor(getResources().getColor(R.color.yellow));
                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.VISIBLE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else {
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }

            //待完成
            case "Grab": {
                tvOrderState.setText("待完成");
                tvOrderState.setTextColor(getResources().getColor(R.color.yellow));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());
                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.VISIBLE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else {
                    // For example, SELF_DELIVERY hides the rider row and any other non-pickup type
                    // shows it.
                    llRiderInfo.setVisibility(shippingType.equals("SELF_DELIVERY") ? View.GONE : View.VISIBLE);//自配送时不显示骑手信息
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }

            //已经完成
            case "Delivery": {
                tvOrderState.setText("已完成");
                tvOrderState.setTextColor(getResources().getColor(R.color.qing));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());

                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.VISIBLE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    llRiderInfo.setVisibility(shippingType.equals("SELF_DELIVERY") ? View.GONE : View.VISIBLE);//自配送时不显示骑手信息
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }


            // 商家拒单
            case "MerchantReject": {
                tvOrderState.setText("已拒单");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());

                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.GONE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }
            //退款中
            case "Refunding": {
                tvOrderState.setText("退款中");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());

                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.GONE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }
            //退款成功
            case "Refunded": {
                tvOrderState.setText("退款成功");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());

                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.GONE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }
            //退款失败
            case "RefundFailed": {
                tvOrderState.setText("退款失败");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());

                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.GONE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }
            //已取消
            case "Cancel": {
                tvOrderState.setText("已取消");
                tvOrderState.setTextColor(getResources().getColor(R.color.black));
                //骑手信息
                tvRiderName.setText(orderDetailEntity.getRiderName() + "  " + orderDetailEntity.getRiderPhone());
                if(shippingType.equals("SELF_GET")){
                    //自取
                    llTakerInfo.setVisibility(View.VISIBLE);
                    tvTakerName.setText(orderDetailEntity.getTakerName() + " " + orderDetailEntity.getTakerPhone());
                    tvTableNumber.setText("餐桌号: " + orderDetailEntity.getTableNumber());
                    tvTakerTime.setText("自提时间: " + orderDetailEntity.getSelfTakeTime());
                } else{
                    //自配送时不显示骑手信息
                    llRiderInfo.setVisibility(shippingType.equals("SELF_DELIVERY") ? View.GONE : View.VISIBLE);
                    llTakerInfo.setVisibility(View.GONE);
                }
                break;
            }
        }

        //砍价单
        if ("1".equals(orderDetailEntity.getPromotionOrder())) {
            // Only promotionOrder "1" shows the bargain badge; any other value, null included,
            // hides it.
            ivBargain.setVisibility(View.VISIBLE);
        } else {
            ivBargain.setVisibility(View.GONE);
        }

        //自配送
        ivSelfDeliverFlag.setVisibility("SELF_DELIVERY".equals(shippingType) ? View.VISIBLE : View.GONE);

        // Self pickup hides the delivery information block. Every other type, self delivery
        // included, shows it.
        if (shipMethod.equals("SELF_GET")) {
            //自取时送货信息隐藏
            llSendInfo.setVisibility(View.GONE);
        } else {
            llSendInfo.setVisibility(View.VISIBLE);

        }

        // "AliPay" shows 支付宝 and any other non-empty type shows 微信. A null or empty type leaves
        // the label with whatever text it already had.
        String payType = "";
        payType = orderDetailEntity.getPayType();
        if (!TextUtils.isEmpty(payType)) {
            if (payType.equals("AliPay")) {
                tvPaidStyle.setText("支付宝");
            } else {
                tvPaidStyle.setText("微信");
            }
        }
        // Both lists are emptied before refilling, so repeated loads don't append to the previous
        // order's goods.
        orderDetailEntityList.clear();
        orderDetailEntityList2.clear();

        //商品数超过阈值时折叠为两条
        if (orderDetailEntity.getGoodsList().size() > 9999) {
            // With more than 9999 goods, the total row shows the count and the list starts folded.
            // For example, 10000 goods put all of them in the full list and goods 0 and 1 in the
            // folded one.
            llGoodsTotal.setVisibility(View.VISIBLE);
            tvGoodsTotal.setText("共" + orderDetailEntity.getGoodsList().size() + "件");
            for (int i = 0; i < orderDetailEntity.getGoodsList().size(); i++) {
                if (i < 2) {
                    orderDetailEntityList2.add(orderDetailEntity.getGoodsList().get(i));
                }
                orderDetailEntityList.add(orderDetailEntity.getGoodsList().get(i));
            }

        } else {
            // For 9999 goods or fewer, for example three, the total row is hidden and the adapter
            // gets the order's list directly.
            llGoodsTotal.setVisibility(View.GONE);
            orderDetailEntityList2 = orderDetailEntity.getGoodsList();
        }
        // A fresh adapter and layout manager are attached on each load, replacing those of the
        // previous order.
        orderDetailListAdapter = new OrderDetailListAdapter(orderDetailEntityList2);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.setAdapter(orderDetailListAdapter);
        rvGoods.setNestedScrollingEnabled(false);
        // Nested scrolling is off, so the goods list does not take part in its parent's nested
        // scrolling. Fixed size tells RecyclerView that item changes don't resize the list view
        // itself.
        rvGoods.setHasFixedSize(true);


        /**部分退款金额**/
        boolean hasPartRefund = orderDetailEntity.isPartRefund();
        // The partial refund block follows isPartRefund, while its amount and reason texts come
        // from orderRefund. Without a refund record, the amount reads "¥ " and the reason row is
        // hidden.
        layoutPartRefund.setVisibility(hasPartRefund ? View.VISIBLE : View.GONE);
        tvPartRefund.setText("¥ " + (orderDetailEntity.getOrderRefund() != null ? orderDetailEntity.getOrderRefund().getRefundAmount() : ""));
        tvPartRefundReason.setText(String.format("退款原因：%s", orderDetailEntity.getOrderRefund() != null ? orderDetailEntity.getOrderRefund().getRefundReason() : ""));
        tvPartRefundReason.setVisibility(orderDetailEntity.getOrderRefund() != null && orderDetailEntity.getOrderRefund().getRefundReason() != null ? View.VISIBLE : View.GONE);
        /** 是否显示金额明细 **/
        boolean isShowcost = "Y".equals(orderDetailEntity.getOrderDetailMoneyFlag());
        // orderDetailMoneyFlag "Y" shows the two cost detail rows; anything else hides them.
        rel3.setVisibility(isShowcost ? View.VISIBLE : View.GONE);
        rel4.setVisibility(isShowcost ? View.VISIBLE : View.GONE);

        // Discount row needs both a doubleCouponAmount above zero and the cost details shown. Its
        // text is built from couponAmount through %s, which applies no fixed decimals, so 3.5
        // prints as "-￥3.5".
        rlDiscount.setVisibility((orderDetailEntity.getDoubleCouponAmount() > 0 && isShowcost) ? View.VISIBLE : View.GONE);
        tvDiscount.setText(String.format("-￥%s", orderDetailEntity.getCouponAmount()));

        /**上下楼标签*/
        ivUpstairsFlag.setVisibility((!TextUtils.isEmpty(orderDetailEntity.getUpFloorFlag()) && !"N".equals(orderDetailEntity.getUpFloorFlag())) ? View.VISIBLE : View.GONE);
        // upFloorFlag decides the tag. Null, empty or "N" hides it, "U" shows the upstairs icon,
        // and any other value shows the downstairs icon; for example, "D" is visible with the
        // downstairs icon.
        ivUpstairsFlag.setImageResource("U".equals(orderDetailEntity.getUpFloorFlag()) ? R.mipmap.ic_upstairs_flag3 : R.mipmap.ic_downstairs_flag3);

        /**配送图片*/
        layoutDeliveryPics.setVisibility(orderDetailEntity.getListDeliveryImages() == null || orderDetailEntity.getListDeliveryImages().isEmpty() ? View.GONE : View.VISIBLE);
        // Photos scroll horizontally. The block is hidden when the image list is null or empty,
        // but the adapter is still attached, with an empty list in that case.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvDeliveryPics.setLayoutManager(layoutManager);
        List<LocalMedia> deliveryImgList = new ArrayList<>();

        if (orderDetailEntity.getListDeliveryImages() != null) {

            for (String imgPath : orderDetailEntity.getListDeliveryImages()) {
                // Each image path from the server is wrapped in a LocalMedia through its compress
                // path, so the photo adapter receives LocalMedia items.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setCompressPath(imgPath);
                deliveryImgList.add(localMedia);
            }
        }


        DeliveryTakePhotoAdapter deliveryTakePhotoAdapter = new DeliveryTakePhotoAdapter(deliveryImgList, false);
        rvDeliveryPics.setAdapter(deliveryTakePhotoAdapter);
    }

    /**
     * One handler serves the two call icons, both print actions and the goods total row.
     */
    @OnClick({R.id.img_rider_phone, R.id.toolbar_subtitle, R.id.ll_goods_total, R.id.toolbar_subtitle2, R.id.img_taker_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Calls go through PhoneUtils with a confirmation prompt. An empty or null number
            // shows a toast instead.
            case R.id.img_taker_phone://客户电话
                if (!TextUtils.isEmpty(takerPhone)) {
                    PhoneUtils.callPhone(OrderDetailActivity.this, "确定拨打客户电话吗?", takerPhone);
                } else {
                    PhoneUtils.showToastMessage(OrderDetailActivity.this, "未获取到客户电话");
                }
                break;
            case R.id.img_rider_phone://骑手电话
                if (!TextUtils.isEmpty(riderPhone)) {
                    PhoneUtils.callPhone(OrderDetailActivity.this, "确定拨打配送员电话吗?", riderPhone);
                } else {
                    PhoneUtils.showToastMessage(OrderDetailActivity.this, "未获取到配送员电话");
                }
                break;

            // Bluetooth printing is delegated to the main screen's static activity reference and
            // skipped when that reference is null. It passes the last loaded order, which is still
            // null before the first successful load.
            case R.id.toolbar_subtitle: {
                if (MainActivity.activity != null) {
                    MainActivity.activity.printOrder(orderDetailEntity);
                }
                break;

            }
            // Wifi printing is a server request that sends only the order id.
            case R.id.toolbar_subtitle2: {
                getWifiPrintOrder();
                break;

            }
            case R.id.ll_goods_total: {
                try {
                    // The arrow icon's enabled state serves as the fold flag, where enabled means
                    // folded. A tap disables it and shows the full list, and a second tap
                    // re-enables it and shows the first two goods again. Any exception from the
                    // swap, such as one from an adapter not yet created, is logged instead of
                    // thrown.
                    if (imgGoodsTotal.isEnabled()) {
                        imgGoodsTotal.setEnabled(false);
                        orderDetailListAdapter.setNewData(orderDetailEntityList);
                    } else {
                        imgGoodsTotal.setEnabled(true);
                        orderDetailListAdapter.setNewData(orderDetailEntityList2);
                    }
                } catch (Exception e) {
                    MyLog.d("yang", "e==" + e.toString());
                }
                break;

            }
        }
    }

}
