/*
 * Shows asset records as title rows and detail rows in three modes: by day, by month, and month
 * with details. Each mode has its own header view type and detail view type. The constructor maps
 * the header types to the title layout and the detail types to the detail layout, and convert then
 * fills each row from the entity according to its view type. Detail rows open an order screen or a
 * withdrawal detail screen on click, and the month-detail header forwards clicks on its promotion
 * amount to an outside listener. The header type given to the constructor is handed to
 * FullSpanUtil when the adapter and its rows are attached.
 */
package com.welvonia.merchant.ui.withdraw.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.order.OrderDetailActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawDetailActivity;
import com.welvonia.merchant.ui.withdraw.bean.AssetRecordEntity;

public class AssetRecordAdapter extends BaseMultiItemQuickAdapter<AssetRecordEntity, BaseViewHolder> {
    private final static int FINANCE_TYPE_HEADER_DAY = 10;
    private final static int FINANCE_TYPE_HEADER_MONTH = 20;
    private final static int FINANCE_TYPE_HEADER_MONTH_DETAIL = 30;
    private final static int FINANCE_TYPE_DETAIL_DAY = 100;
    private final static int FINANCE_TYPE_DETAIL_MONTH = 200;
    private final static int FINANCE_TYPE_DETAIL_MONTH_DETAIL = 300;

    /**
     * View type passed to FullSpanUtil in both attach callbacks.
     */
    private final int typeHeader;
    /**
     * Read at click time, so a listener set after rows are bound still receives their clicks;
     * while it is null, clicks are ignored.
     */
    private View.OnClickListener promotionListener;

    public void setPromotionListener(View.OnClickListener promotionListener) {
        this.promotionListener = promotionListener;
    }

    public AssetRecordAdapter(int typeHeader) {
        // Starts with no data, which is supplied later; each item's type selects the layout
        // registered for it below.
        super(null);
        this.typeHeader = typeHeader;
        addItemType(FINANCE_TYPE_DETAIL_DAY, R.layout.item_asset_record_detail);
        addItemType(FINANCE_TYPE_HEADER_DAY, R.layout.item_asset_record_title);
        addItemType(FINANCE_TYPE_DETAIL_MONTH, R.layout.item_asset_record_detail);
        addItemType(FINANCE_TYPE_HEADER_MONTH, R.layout.item_asset_record_title);
        addItemType(FINANCE_TYPE_DETAIL_MONTH_DETAIL, R.layout.item_asset_record_detail);
        addItemType(FINANCE_TYPE_HEADER_MONTH_DETAIL, R.layout.item_asset_record_title);
    }

    @Override
    protected void convert(BaseViewHolder holder, final AssetRecordEntity item) {
        // The holder's view type is the item's type; there is no default branch, so any other type
        // is left unfilled.
        switch (holder.getItemViewType()) {
            case FINANCE_TYPE_HEADER_MONTH:
                ((TextView) (holder.getView(R.id.item_asset_record_title_tv_month))).setText(item.getMonthTime());
                TextView tvWithdraw = (TextView) holder.getView(R.id.item_asset_record_title_tv_withdraw_amount);
                TextView tvIncome = (TextView) holder.getView(R.id.item_asset_record_title_tv_income_amount);
                // Month headers leave the withdraw slot blank and show the total from txMoney in
                // the income slot. The label is wrapped in a font color tag, and an empty amount
                // leaves just the currency sign, e.g. txMoney "1200.00" gives the label followed
                // by ￥1200.00.
                tvWithdraw.setText("");
                tvIncome.setText(Html.fromHtml(String.format("<font color='#767676'>%s</font>￥%s", "总计", TextUtils.isEmpty(item.getTxMoney()) ? "" : item.getTxMoney())));
                // setGone with false hides the promotion block, so headers of this type never show
                // it.
                holder.setGone(R.id.item_asset_record_title_layout_promotion, false);
                break;
            case FINANCE_TYPE_HEADER_MONTH_DETAIL:
                ((TextView) (holder.getView(R.id.item_asset_record_title_tv_month))).setText(item.getMonthTime());
                TextView tvWithdraw2 = (TextView) holder.getView(R.id.item_asset_record_title_tv_withdraw_amount);
                TextView tvIncome2 = (TextView) holder.getView(R.id.item_asset_record_title_tv_income_amount);
                tvWithdraw2.setText(Html.fromHtml(String.format("<font color='#767676'>%s</font>￥%s", "提现", TextUtils.isEmpty(item.getTxMoney()) ? "" : item.getTxMoney())));
                tvIncome2.setText(Html.fromHtml(String.format("<font color='#767676'>%s</font>￥%s", "收入", TextUtils.isEmpty(item.getSrMoney()) ? "" : item.getSrMoney())));
                // The promotion block is shown only when hasPromotionOrder is exactly "Y"; any
                // other value, null included, hides it.
                holder.setGone(R.id.item_asset_record_title_layout_promotion, "Y".equals(item.getHasPromotionOrder()));
                TextView tvPromotion = (TextView) holder.getView(R.id.item_asset_record_title_tv_promotion_money);
                // An empty or null total shows as ￥ 0 rather than a bare sign.
                tvPromotion.setText("￥ " + (TextUtils.isEmpty(item.getPromotionTotalMoney()) ? "0" : item.getPromotionTotalMoney()));
                // Each bind of a recycled row replaces the previous listener with a new one.
                tvPromotion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (promotionListener != null) {
                            promotionListener.onClick(v);
                        }
                    }
                });
                break;
            case FINANCE_TYPE_HEADER_DAY:
                ((TextView) (holder.getView(R.id.item_asset_record_title_tv_month))).setText(item.getCreateTime());
                TextView tvWithdraw3 = (TextView) holder.getView(R.id.item_asset_record_title_tv_withdraw_amount);
                TextView tvIncome3 = (TextView) holder.getView(R.id.item_asset_record_title_tv_income_amount);
                tvWithdraw3.setText("");
                tvIncome3.setText(Html.fromHtml(String.format("<font color='#767676'>%s</font>￥%s", "收入", TextUtils.isEmpty(item.getMoney()) ? "" : item.getMoney())));
                holder.setGone(R.id.item_asset_record_title_layout_promotion, false);
                break;

            case FINANCE_TYPE_DETAIL_DAY:
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_title))).setText(item.getMoneyName());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_amount))).setText(item.getMoney());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_time))).setText(item.getCreateTime());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_balance))).setText("");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the order only when the record has an order id and
                        // showTotalAssetFlag is "Y"; otherwise the click does nothing.
                        if (!TextUtils.isEmpty(item.getOrderId()) && "Y".equals(item.getShowTotalAssetFlag())) {
                            Intent toOrderDetail = new Intent(mContext, OrderDetailActivity.class);
                            toOrderDetail.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(toOrderDetail);
                        }
                    }
                });
                holder.setGone(R.id.item_asset_record_detail_tv_promotion_flag,false);
                break;
            case FINANCE_TYPE_DETAIL_MONTH:
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_title))).setText(String.format("%s(%s)", item.getBankAccountName(), item.getBankAccountNumber()));
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_amount))).setText(item.getMoney());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_time))).setText(item.getCreateTime());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_balance))).setText(item.getStatusName());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_amount))).setTextColor(Color.parseColor("#1A1A1A"));
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_balance))).setTextColor(Color.parseColor("2".equals(item.getStatus()) ? "#019C3B" : "3".equals(item.getStatus()) ? "#EE3838" : "#FFAA05"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only records with a non-empty flowId open the withdrawal detail screen.
                        if (!TextUtils.isEmpty(item.getFlowId())) {
                            WithdrawDetailActivity.startActivity(mContext, item.getFlowId());
                        }
                    }
                });
                holder.setGone(R.id.item_asset_record_detail_tv_promotion_flag,false);
                break;
            case FINANCE_TYPE_DETAIL_MONTH_DETAIL:
                // moneyType "5" or "3" marks an outgoing entry, which gets a minus sign and its
                // own color; any other type gets a plus sign. For example, type "3" with money
                // "50.00" shows -50.00.
                boolean loss = "5".equals(item.getMoneyType()) || "3".equals(item.getMoneyType());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_title))).setText(item.getMoneyName());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_amount))).setText(String.format("%s%s", loss ? "-" : "+", item.getMoney()));
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_time))).setText(item.getCreateTime());
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_balance))).setText("");
                ((TextView) (holder.getView(R.id.item_asset_record_detail_tv_amount))).setTextColor(Color.parseColor(loss ? "#1A1A1A" : "#51BEF6"));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getOrderId()) && "Y".equals(item.getShowTotalAssetFlag())) {
                            Intent toOrderDetail = new Intent(mContext, OrderDetailActivity.class);
                            toOrderDetail.putExtra("orderId", item.getOrderId());
                            mContext.startActivity(toOrderDetail);
                        }
                    }
                });
                // The promotion flag shows only when promotionOrderFlag is "Y"; the other two
                // detail types always hide it.
                holder.setGone(R.id.item_asset_record_detail_tv_promotion_flag,"Y".equals(item.getPromotionOrderFlag()));
                break;

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Runs the base handling first, then lets FullSpanUtil apply its full-span handling to
        // rows of typeHeader.
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, typeHeader);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Per-row counterpart of the call above, made each time a row is attached to the window.
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, typeHeader);
    }
}
