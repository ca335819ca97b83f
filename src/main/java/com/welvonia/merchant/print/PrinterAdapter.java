/*
 * Fills each item_printer row from a PrinterEntity, showing its address and its name, or "未知设备"
 * when the name is null or empty.
 */
package com.welvonia.merchant.print;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.PrinterEntity;

public class PrinterAdapter extends BaseQuickAdapter<PrinterEntity, BaseViewHolder> {
    public PrinterAdapter() {
        super(R.layout.item_printer);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrinterEntity item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "未知设备" : item.getName())
                .setText(R.id.tv_address, item.getAddress());
    }
}
