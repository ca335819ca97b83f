/*
 * Renders coupon rows with face value, name, minimum-spend rule, validity range and remark. It
 * also shows the share already used as a percent label and a progress bar. The used share is
 * (total - remaining) / total, rounded to two decimals through a US-locale formatter, then scaled
 * to a percent with two decimal places kept.
 */
package com.welvonia.merchant.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.CouponsEntity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CouponsAdapter extends BaseQuickAdapter<CouponsEntity.ListBean, BaseViewHolder> {
    public CouponsAdapter(List<CouponsEntity.ListBean> data) {
        super(R.layout.item_coupons_list, data);
    }

    /**
     * Locale.US fixes "." as the decimal separator, so Double.parseDouble can read the formatted
     * text back whatever the device locale.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void convert(BaseViewHolder helper, CouponsEntity.ListBean item) {
        TextView tvCoupons = helper.getView(R.id.tv_coupons_amount);
        TextView tvGoodName = helper.getView(R.id.tv_name);

        TextView tvProgress = helper.getView(R.id.tv_used_progress);
        ProgressBar progressBar = helper.getView(R.id.myProgressBar);

        TextView tvManJian = helper.getView(R.id.tv_man_jian);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvOtherTip = helper.getView(R.id.tv_other_tip);

        tvCoupons.setText(item.getFaceValue() + "");
        tvGoodName.setText(item.getName());

        tvManJian.setText("满" + item.getMinUseMoney() + "元可用");
        tvTime.setText(item.getValidateStartDate() + "-" + item.getValidateEndDate());
        tvOtherTip.setText(item.getRemark());


        int canUseCount = item.getCanUseCount();
        int totalCount = item.getTotalCount();
        // The cast avoids integer division; e.g. total 8 and remaining 5 give 3 / 8.0 = 0.375.
        double rate = (totalCount - canUseCount) / (double) totalCount;
        // Continuing the example: df.format(0.375) is "0.38" (HALF_EVEN, by default), times 10000
        // rounds to 3800, and 3800 / 100.0 gives 38.0.
        double currentRate = Math.round(Double.parseDouble(df.format(rate)) * 10000) / 100.0;


        tvProgress.setText(currentRate + "%已使用");
        // The "0" pattern drops the fraction for the bar, so 38.0 gives progress 38; with the
        // default HALF_EVEN rounding, 12.5 would give 12.
        progressBar.setProgress(Integer.parseInt(new DecimalFormat("0").format(currentRate)));
        // The comment-coupon flag shows for APPRAISE coupons only.
        helper.setGone(R.id.tv_goods_comment_coupon_flag, "APPRAISE".equals(item.getCouponType()));

    }
}
