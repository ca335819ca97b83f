/*
 * Fills each bank list row from a BankCardBean. When isCheck is "1" the row shows the card's bank
 * name, a fixed card-type label, the card number and the phone; any other value, null included,
 * shows an add-bank label with the other fields blank.
 */
package com.welvonia.merchant.ui.withdraw.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.ui.withdraw.bean.BankCardBean;

public class WithdrawBankListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {
    public WithdrawBankListAdapter() {
        super(R.layout.item_withdraw_bank, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardBean item) {
        boolean hasCard = "1".equals(item.getIsCheck());
        holder.setText(R.id.withdraw_bank_tv_name, hasCard ? item.getBankName() : "添加银行");
        holder.setText(R.id.withdraw_bank_tv_type, hasCard ? "储蓄卡" : "");
        holder.setText(R.id.withdraw_bank_tv_no, hasCard ? item.getCardNo() : "");
        holder.setText(R.id.withdraw_bank_tv_phone, hasCard ? item.getPhone():"");
    }
}
