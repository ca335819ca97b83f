/*
 * Fills an item_printer row from a found BluetoothDevice; getName can return null, so
 * TextUtils.isEmpty puts "未知设备" in its place, and the address is shown as is.
 */
package com.welvonia.merchant.print;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;

public class PrinterSearchAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public PrinterSearchAdapter() {
        super(R.layout.item_printer);
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "未知设备" : item.getName())
                .setText(R.id.tv_address, item.getAddress());
    }
}
