/*
 * Binds one merchant order to each row of a RecyclerView list. convert fills the row's texts and
 * goods thumbnails, then uses the order state and shipping type to choose which action bars and
 * rider views show. Most button taps go back to callbacks the host installs through the setters,
 * passing the order and its current adapter position; the detail link instead opens the order
 * detail screen itself. Selection mode keeps its state on each order bean: setShowCbx and
 * setCbxChecked set every bean and redraw the list, and getCheckedOrderIdList reads the same flags
 * back. Because rows are recycled, convert resets several shared views before its state switch.
 */
package com.welvonia.merchant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.ImagePagerUtilActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.OrdersListEntity;
import com.welvonia.merchant.ui.order.OrderDetailActivity;
import com.welvonia.merchant.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The list given to the constructor is handed to the base adapter, so getData in the selection
 * helpers returns it; each row inflates item_orders_list.
 */
public class OrderListAdapter extends BaseQuickAdapter<OrdersListEntity.ListBean, BaseViewHolder> {
    /**
     * Six optional callbacks, each null until its setter runs. Every click handler that uses one
     * checks it for null first, so an unset callback makes its button do nothing.
     */
    private OnSetItemStudentPhoneListener onSetItemStudentPhoneListener;
    private OnSetItemRiderPhoneListener onSetItemRiderPhoneListener;
    private OnSetItemMerchantRejectListener onSetItemMerchantRejectListener;
    private OnSetItemMerchantGetListener onSetItemMerchantGetListener;
    private OnSetItemSureGoodListener onSetItemSureGoodListener;
    private OnRefundListener onRefundListener;

    /**
     * Goods logo URLs for the row being bound. getPicUrl2 replaces it with a new list on every
     * bind, so each row's image adapter holds a list of its own.
     */
    private List<String> listimg2=null;
    /**
     * Built on the first bind and then kept for the adapter's whole life; see the null check in
     * convert.
     */
    private DividerGridItemDecoration dividerGridItemDecoration=null;

    public OrderListAdapter(List<OrdersListEntity.ListBean> data) {
        super(R.layout.item_orders_list, data);

    }

    /**
     * Runs for each row as it is shown. A holder's views can still carry values from the order it
     * showed before, so any view that varies between orders must be set for every order.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrdersListEntity.ListBean item) {
        TextView tvTodayNum = helper.getView(R.id.tv_today_num);
        TextView tvJing = helper.getView(R.id.tv_jing);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvAddress = helper.getView(R.id.tv_address);
        ImageView imgPhone = helper.getView(R.id.img_phone);
        TextView tvCommitTime = helper.getView(R.id.tv_commit_time);
        TextView tvOrderNumber = helper.getView(R.id.tv_order_number);
        TextView tvNote = helper.getView(R.id.tv_note);
        TextView tvProductCount = helper.getView(R.id.tv_product_count);
        TextView tvDetail = helper.getView(R.id.tv_detail);
        RecyclerView rvOrderPic = helper.getView(R.id.rv_order_pic);
        TextView tvGoodPrice = helper.getView(R.id.tv_good_price);
        TextView tvGoodCount = helper.getView(R.id.tv_good_count);
        SuperTextView tvSureGetGood = helper.getView(R.id.tv_sure_get_good);
        //今日第几单
        if (!TextUtils.isEmpty(item.getTodayNum())){
            // The number and its label tvJing are shown or hidden together. A null or empty today
            // number hides both, so a recycled row does not keep an old count.
            tvTodayNum.setText(""+item.getTodayNum());
            tvTodayNum.setVisibility(View.VISIBLE);
            tvJing.setVisibility(View.VISIBLE);
        }else {
            tvJing.setVisibility(View.GONE);
            tvTodayNum.setVisibility(View.GONE);
        }
        //商家接单拒单
        LinearLayout llMerchantAction = helper.getView(R.id.ll_merchant_action);
        LinearLayout llMerchantRefund = helper.getView(R.id.ll_merchant_refund);
        SuperTextView tvStatus1 = helper.getView(R.id.tv_status_1);
        SuperTextView tvStatus2 = helper.getView(R.id.tv_status_2);
        //跑腿部分
        View viewRider = helper.getView(R.id.view_rider);
        RelativeLayout relRiderInfo = helper.getView(R.id.rel_rider_info);
        ImageView imgRider = helper.getView(R.id.img_rider);
        TextView tvRiderName = helper.getView(R.id.tv_rider_name);
        ImageView imgRiderPhone = helper.getView(R.id.img_rider_phone);
        ImageView imgZiti = helper.getView(R.id.img_ziti);
        ImageView imgOrderType = helper.getView(R.id.img_order_type);

        //预约单背景
        helper
                .setBackgroundRes(R.id.rl_top_status, "Y".equals(item.getReserveFlag()) ? R.drawable.shape_orders_appointment_bg : R.drawable.shape_orders_item_bg)
                .setGone(R.id.tv_time,"Y".equals(item.getReserveFlag()) ? false : true)
                .setGone(R.id.divider_top,"Y".equals(item.getReserveFlag()) ? false : true)
                .setGone(R.id.ll_appointment_time,"Y".equals(item.getReserveFlag()))
                .setText(R.id.tv_appointment_time,item.getEstimatedTime()+"送达")
                ;
        tvCommitTime.setText("下单时间: "+item.getOrderTime());
        tvOrderNumber.setText("订单编号: "+item.getOrderNo());
        tvNote.setText("备注: "+item.getPostRemark());
        // Adds up goodsNumber across the goods, e.g. two goods with 2 and 3 units give 5, shown as
        // 商品(5) and 共5件. An empty goods list gives 0. The list itself must not be null, since the
        // loop walks it directly.
        int goodsCount=0;
        for (OrdersListEntity.ListBean.GoodsListBean goodsBean : item.getGoodsList()) {
            goodsCount+= goodsBean.getGoodsNumber();
        }
        tvProductCount.setText("商品("+ goodsCount+")");
        // %.2f rounds the order amount to two decimals, so 12.5 prints as ￥12.50.
        tvGoodPrice.setText("￥"+String.format("%.2f",item.getOrderAmount()));
        tvGoodCount.setText("共"+goodsCount+"件");
        // listimg2 is rebuilt from this order's goods before the image adapter is made from it, so
        // the four-column grid shows this row's logos, one cell per goods entry.
        getPicUrl2(item.getGoodsList());
        SingleImageAdapter imageAdapter=new SingleImageAdapter(listimg2);
        rvOrderPic.setLayoutManager(new GridLayoutManager(mContext,4));
        // The decoration is created on the first bind and stored in the field. addItemDecoration
        // runs only in that bind, because later binds find the field non-null.
        if (dividerGridItemDecoration==null){
            dividerGridItemDecoration=new DividerGridItemDecoration(mContext,6,R.drawable.shape_recyclerview_grid_divider_decoration_commen);
            rvOrderPic.addItemDecoration(dividerGridItemDecoration);
        }
        rvOrderPic.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped cell's width and height go to the pager together with the full URL
                // list and the tapped index. An empty list opens nothing.
                ImagePagerUtilActivity.ImageSize imageSize = new ImagePagerUtilActivity.ImageSize(view.getWidth(),view.getHeight());
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    ImagePagerUtilActivity.startImagePagerActivity(mContext, adapter.getData(), position, imageSize);
                }
            }
        });


        /**自配送标识**/
        helper.setGone(R.id.iv_self_deliver_flag, "SELF_DELIVERY".equals(item.getShippingType()));
        // Neither value may be null: the switch and the equals calls below dereference both.
        String shippingType = item.getShippingType();
        String orderState = item.getOrderState();
        // Reset before the switch because only some branches show the pickup button, change its
        // label or show rider info. Without this, a recycled row could keep the previous order's
        // button or its 确认收货 text.
        tvSureGetGood.setVisibility(View.GONE);
        tvSureGetGood.setText("确认提货");
        relRiderInfo.setVisibility(View.GONE);
        //订单状态
        switch (orderState){
            // Only this state shows the refund bar, whose agree and refuse buttons are wired
            // further down.
            case "Refunding"://退款中
                tvOrderStatus.setText("退款中");
                llMerchantRefund.setVisibility(View.VISIBLE);
                llMerchantAction.setVisibility(View.GONE);
                viewRider.setVisibility(View.GONE);
                relRiderInfo.setVisibility(View.GONE);
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            // Payed is the only state that shows llMerchantAction, the merchant accept and reject
            // bar.
            case "Payed"://待接单
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.VISIBLE);
                viewRider.setVisibility(View.GONE);
                tvOrderStatus.setText("待接单");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
                break;
            case "MerchantGet"://已接单
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                viewRider.setVisibility(View.GONE);
                tvOrderStatus.setText("已接单");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
                // Self-pickup shows the button as 确认提货, self-delivery relabels the same button
                // 确认收货, and any other shipping type keeps it hidden.
                if (shippingType.equals("SELF_GET")){
                    tvSureGetGood.setVisibility(View.VISIBLE);
                }else if (shippingType.equals("SELF_DELIVERY")){ // 自配送
                    tvSureGetGood.setText("确认收货");
                    tvSureGetGood.setVisibility(View.VISIBLE);
                }else {
                    tvSureGetGood.setVisibility(View.GONE);
                }
                break;
            // Rider name and phone are filled in here, but the rider block shows only for shipping
            // types other than SELF_GET and SELF_DELIVERY. Self-delivery shows the 确认收货 button
            // instead, and self-pickup also hides the rider divider.
            case "Grab"://待完成
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                tvOrderStatus.setText("待完成");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.yellow));
                tvRiderName.setText(item.getRiderName()+"  "+item.getRiderPhone());
                if (shippingType.equals("SELF_GET")){
                    viewRider.setVisibility(View.GONE);
                }else {
                    viewRider.setVisibility(View.VISIBLE);
                    if (shippingType.equals("SELF_DELIVERY")){
                        tvSureGetGood.setText("确认收货");
                        tvSureGetGood.setVisibility(View.VISIBLE);
                    }else {
                        relRiderInfo.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Delivery, Appraise and Cancel share one layout rule: SELF_GET hides the rider
            // divider and the rider info, SELF_DELIVERY shows the divider only, and any other type
            // shows both. They differ only in status text and color.
            case "Delivery"://已完成
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                if (shippingType.equals("SELF_GET")){
                    viewRider.setVisibility(View.GONE);
                    relRiderInfo.setVisibility(View.GONE);
                }else {
                    viewRider.setVisibility(View.VISIBLE);
                    relRiderInfo.setVisibility(shippingType.equals("SELF_DELIVERY") ? View.GONE : View.VISIBLE);
                }
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.qing));
                tvRiderName.setText(item.getRiderName()+"  "+item.getRiderPhone());
                break;
            case "Appraise"://已评价
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                if (shippingType.equals("SELF_GET")){
                    viewRider.setVisibility(View.GONE);
                    relRiderInfo.setVisibility(View.GONE);
                }else {
                    viewRider.setVisibility(View.VISIBLE);
                    relRiderInfo.setVisibility(shippingType.equals("SELF_DELIVERY") ? View.GONE : View.VISIBLE);
                }
                tvOrderStatus.setText("已评价");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.qing));
                tvRiderName.setText(item.getRiderName()+"  "+item.getRiderPhone());
                break;
            case "Cancel"://已取消
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                if (shippingType.equals("SELF_GET")){
                    viewRider.setVisibility(View.GONE);
                    relRiderInfo.setVisibility(View.GONE);
                }else {
                    viewRider.setVisibility(View.VISIBLE);
                    relRiderInfo.setVisibility(shippingType.equals("SELF_DELIVERY") ? View.GONE : View.VISIBLE);
                }
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                tvRiderName.setText(item.getRiderName()+"  "+item.getRiderPhone());
                break;
            // MerchantReject, Refunded and RefundFailed hide every action bar and rider view,
            // leaving only the status text.
            case "MerchantReject"://已拒单
                tvOrderStatus.setText("已拒单");
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                viewRider.setVisibility(View.GONE);
                relRiderInfo.setVisibility(View.GONE);
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case "Refunded": // 退款成功
                tvOrderStatus.setText("退款成功");
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                viewRider.setVisibility(View.GONE);
                relRiderInfo.setVisibility(View.GONE);
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case "RefundFailed": // 退款失败
                tvOrderStatus.setText("退款失败");
                llMerchantRefund.setVisibility(View.GONE);
                llMerchantAction.setVisibility(View.GONE);
                viewRider.setVisibility(View.GONE);
                relRiderInfo.setVisibility(View.GONE);
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
        }

        //订单类型
        helper.setGone(R.id.iv_bargain, "1".equals(item.getPromotionOrder()));

        // Pickup orders show the pickup time, taker and table number; other orders show the
        // estimated delivery time, receiver and address. An empty pickup time prints just 自提,
        // while a time of 12:30 prints 12:30自提.
        if (shippingType.equals("SELF_GET")){
            imgOrderType.setImageResource(R.mipmap.icon_zi);
            if (TextUtils.isEmpty(item.getSelfTakeTime())){
                tvTime.setText("自提");
            }else {
                tvTime.setText(item.getSelfTakeTime()+"自提");
            }
            tvName.setText(item.getTakerName()+"  "+item.getTakerPhone());
            imgZiti.setVisibility(View.VISIBLE);
            tvAddress.setText("餐桌号: "+ item.getTableNumber());
        }else {
            imgOrderType.setImageResource(R.mipmap.icon_wai);
            tvTime.setText(item.getEstimatedTime()+"送达");
            tvName.setText(item.getReceiverUserName()+"  "+item.getReceiverUserPhone());
            imgZiti.setVisibility(View.GONE);
            tvAddress.setText(item.getReceiverAddress());
        }

        helper.setText(R.id.tv_school_name,item.getSchoolName());
        // The listener is attached before setChecked. The change fired by setChecked then writes
        // into this row's item, not into whichever item the recycled view showed before. That
        // write only stores the value the item already holds.
        CheckBox cbxSelect = helper.getView(R.id.cbx_select);
        cbxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCbxChecked(isChecked);
            }
        });
        cbxSelect.setChecked(item.isCbxChecked());
        // Visibility comes from the bean's own flag, which setShowCbx sets on all rows at once.
        cbxSelect.setVisibility(item.isShowCbx() ? View.VISIBLE : View.GONE);

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, through getAdapterPosition, rather
                // than captured at bind time, so it reflects moves made since the bind.
                if (onSetItemStudentPhoneListener!=null){
                    onSetItemStudentPhoneListener.setOnStudentPhoneListener(item,helper.getAdapterPosition());
                }
            }
        });
        imgRiderPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onSetItemRiderPhoneListener!=null){
                    onSetItemRiderPhoneListener.setOnRiderPhoneListener(item,helper.getAdapterPosition());
                }
            }
        });
        tvStatus1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onSetItemMerchantRejectListener!=null){
                    onSetItemMerchantRejectListener.setOnMerchantRejectListener(item,helper.getAdapterPosition());
                }
            }
        });
        tvStatus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onSetItemMerchantGetListener!=null){
                    onSetItemMerchantGetListener.setOnMerchantGetListener(item,helper.getAdapterPosition());
                }
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen directly, passing the order id under the extra key
                // orderId; no callback is involved.
                Intent intent =new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId",item.getOrderId());
                mContext.startActivity(intent);
            }
        });
        tvSureGetGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSetItemSureGoodListener!=null){
                    onSetItemSureGoodListener.setOnSureGoodListener(item,helper.getAdapterPosition());
                }
            }
        });

        // 退款条
        TextView tvAgreeRefund = helper.getView(R.id.tv_agree_refund);
        TextView tvRefuseRefund = helper.getView(R.id.tv_refuse_refund);
        tvAgreeRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefundListener != null) {
                    // Agree and refuse both report the order's refund id with a fixed status
                    // string, MerchantApproved or MerchantNotApproved, and an empty deny reason.
                    onRefundListener.onRefund(item.getRefundId(), "MerchantApproved", "", helper.getAdapterPosition());
                }
            }
        });
        tvRefuseRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefundListener != null) {
                    onRefundListener.onRefund(item.getRefundId(), "MerchantNotApproved", "", helper.getAdapterPosition());
                }
            }
        });

        // The partial-refund row shows only when isPartRefund is true. With no refund object the
        // amount becomes an empty string, leaving just ¥.
        helper.setGone(R.id.layout_part_refund, item.isPartRefund());
        helper.setText(R.id.tv_part_refund, "¥"+ (item.getOrderRefund() != null ? item.getOrderRefund().getRefundAmount() : ""));

        ImageView ivUpstairsFlag = helper.getView(R.id.iv_upstairs_flag);
        // The flag shows only for a non-empty value other than N. U picks the upstairs icon and
        // any other shown value picks the downstairs icon, e.g. U shows upstairs, D shows
        // downstairs, and N or empty hides the view.
        ivUpstairsFlag.setVisibility(!TextUtils.isEmpty(item.getUpFloorFlag()) && !"N".equals(item.getUpFloorFlag()) ? View.VISIBLE : View.GONE);
        ivUpstairsFlag.setImageResource("U".equals(item.getUpFloorFlag()) ? R.mipmap.ic_upstairs_flag2 : R.mipmap.ic_downstairs_flag2);
    }

    /**
     * Each setter replaces any earlier callback. Passing null turns the matching button into a
     * no-op.
     */
    public void setOnItemStudentPhoneListener(OnSetItemStudentPhoneListener onSetItemStudentPhoneListener){
        this.onSetItemStudentPhoneListener=onSetItemStudentPhoneListener;
    }
    public void setOnItemRiderPhoneListener(OnSetItemRiderPhoneListener onSetItemRiderPhoneListener){
        this.onSetItemRiderPhoneListener=onSetItemRiderPhoneListener;
    }
    public void setOnItemMerchantRejectListener(OnSetItemMerchantRejectListener onSetItemMerchantRejectListener){
        this.onSetItemMerchantRejectListener=onSetItemMerchantRejectListener;
    }
    public void setOnItemMerchantGetListener(OnSetItemMerchantGetListener onSetItemMerchantGetListener){
        this.onSetItemMerchantGetListener=onSetItemMerchantGetListener;
    }
    public void setOnItemSureGoodListener(OnSetItemSureGoodListener onSetItemSureGoodListener){
        this.onSetItemSureGoodListener=onSetItemSureGoodListener;
    }
    public void setOnRefundListener(OnRefundListener onRefundListener) {
        this.onRefundListener = onRefundListener;
    }

    /**
     * Each callback gets the bound order and its adapter position at tap time. That position can
     * be RecyclerView.NO_POSITION while the row is being removed or is no longer bound.
     */
    public interface OnSetItemStudentPhoneListener{
        void setOnStudentPhoneListener(OrdersListEntity.ListBean item, int adapterPosition);
    }
    public interface OnSetItemRiderPhoneListener{
        void setOnRiderPhoneListener(OrdersListEntity.ListBean item, int adapterPosition);
    }
    public interface OnSetItemMerchantRejectListener{
        void setOnMerchantRejectListener(OrdersListEntity.ListBean item, int adapterPosition);
    }
    public interface OnSetItemMerchantGetListener{
        void setOnMerchantGetListener(OrdersListEntity.ListBean item, int adapterPosition);
    }
    public interface OnSetItemSureGoodListener{
        void setOnSureGoodListener(OrdersListEntity.ListBean item, int adapterPosition);
    }
    /**
     * From this adapter, status is MerchantApproved or MerchantNotApproved and denyReason is
     * always empty.
     */
    public interface OnRefundListener{
        void onRefund(String refundId, String status, String denyReason, int adapterPosition);
    }

    /**
     * Fills a new listimg2 with the logo URL of each goods entry in order, adding null URLs as
     * they are. convert reads listimg2 right after this call.
     */
    private void getPicUrl2(List<OrdersListEntity.ListBean.GoodsListBean> goodsList){
        listimg2=new ArrayList<>();
        listimg2.clear();
        for (int i = 0; i <goodsList.size(); i++) {
            listimg2.add(goodsList.get(i).getLogoUrl());
        }
    }
    /**
     * 修改是否显示选择框
     */
    public void setShowCbx(boolean showCbx) {
        // The flag is written onto every bean rather than kept in the adapter, then every row is
        // redrawn so convert picks it up.
        List<OrdersListEntity.ListBean> list = getData();
        for (OrdersListEntity.ListBean bean : list) bean.setShowCbx(showCbx);
        notifyDataSetChanged();
    }

    /**
     * 修改选择状态
     */
    public void setCbxChecked(boolean cbxChecked) {
        // Checks or unchecks every order, including those whose box is hidden;
        // getCheckedOrderIdList filters the hidden ones out.
        List<OrdersListEntity.ListBean> list = getData();
        for (OrdersListEntity.ListBean bean : list) bean.setCbxChecked(cbxChecked);
        notifyDataSetChanged();
    }
    /**
     * 获取选择列表
     */
    public List<String> getCheckedOrderIdList() {
        // Collects, in list order, the ids of orders whose box is both shown and checked. Returns
        // an empty list when none match.
        List<String> list = new ArrayList<>();
        List<OrdersListEntity.ListBean> listBeans = getData();
        for (OrdersListEntity.ListBean bean : listBeans) {
            if (bean.isShowCbx() && bean.isCbxChecked()) {
                list.add(bean.getOrderId());
            }
        }
        return list;
    }
}
