/*
 * Shows a merchant's related schools, each row with its open state, school and shop names and
 * minimum order price, and lets the shop name and minimum price be edited in place. Tapping either
 * edit view opens an input popup prefilled with the current value. Confirming calls
 * editMerchantName or editMerchantStartPrice, which check the text, post it to the server and,
 * only on success, write it into the row's entity and rebind that row. Toggling the switch and
 * tapping the open-time view are handled by the adapter's child-click listener.
 */
package com.welvonia.merchant.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import ch.ielse.view.SwitchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.entity.MerchantSchoolListEntity;
import com.welvonia.merchant.print.util.ToastUtil;
import com.zhouyou.http.EasyHttp;

public class EditSchoolAdapter extends BaseQuickAdapter<MerchantSchoolListEntity, BaseViewHolder> {


    public EditSchoolAdapter() {
        super(R.layout.layout_item_edit_related_school);

    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantSchoolListEntity item) {

        // Only the exact string "Y" counts as open; null or any other value shows the closed label
        // in the lighter color, and the switch below follows the same test.
        if("Y".equals(item.getOpenState())){
            helper.setText(R.id.tv_open_state,"营业中")
                    .setTextColor(R.id.tv_open_state, ContextCompat.getColor(mContext,R.color.color_333333));
        }else{
            helper.setText(R.id.tv_open_state,"打烊中")
                    .setTextColor(R.id.tv_open_state, ContextCompat.getColor(mContext,R.color.color_999999));
        }
        SwitchView switchView = helper.getView(R.id.switch_open_state);
        switchView.setOpened("Y".equals(item.getOpenState()));

        // The title number is 1-based: the row at position 0 shows the prefix followed by 1.
        helper.setText(R.id.tv_title,"关联学校"+(helper.getAbsoluteAdapterPosition()+1))
                .setText(R.id.tv_school_name,item.getCollegeName())
                .setText(R.id.tv_merchant_name,item.getMerchantName())
                .setText(R.id.tv_merchant_start_price,item.getBuyMinPrice())
                .addOnClickListener(R.id.switch_open_state)
                .addOnClickListener(R.id.tv_open_time);

        // setOnClickListener replaces any listener from an earlier bind, so recycled rows do not
        // stack handlers; the anonymous class captures this bind's item.
        helper.getView(R.id.it_edit_merchant_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .dismissOnTouchOutside(true)
                        .asInputConfirm("修改店铺名称", item.getMerchantName(),
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        // The position is read at confirm time, so it matches the
                                        // row's place when the user finishes typing rather than
                                        // when the row was bound.
                                        editMerchantName(text,helper.getBindingAdapterPosition(),item);
                                    }
                                })
                        .show();
            }
        });
        helper.getView(R.id.it_edit_merchant_start_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .moveUpToKeyboard(false)
                        .enableDrag(true)
                        .dismissOnTouchOutside(true)
                        .asInputConfirm("修改起送价", item.getBuyMinPrice(),
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        editMerchantStartPrice(text,helper.getBindingAdapterPosition(),item);
                                    }
                                })
                        .show();
            }
        });
    }

    /**
     * Empty or null input is rejected with a toast and no request is sent.
     */
    private void editMerchantName(String name,int pos,MerchantSchoolListEntity item){
        if(TextUtils.isEmpty(name)){
            ToastUtil.showToast(mContext,"请输入店铺名称");
            return;
        }
        EasyHttp.post("app/v2/updateMerchantCollegeName")
                .params("merchantCollegeId",item.getId())
                .params("name",name)
                .execute(new CustomCallBackV2<String>(mContext, true) {
                    @Override
                    public void onPostSuccess(String list) {
                        ToastUtil.showToast(mContext,"修改成功");
                        // The entity changes only after the server accepts the name;
                        // notifyItemChanged then rebinds the row at pos so the new name and title
                        // show.
                        item.setMerchantName(name);
                        notifyItemChanged(pos);
                    }
                });
    }

    private void editMerchantStartPrice(String value,int pos,MerchantSchoolListEntity item){

        if(TextUtils.isEmpty(value)){
            ToastUtil.showToast(mContext,"请输入起送价");
            return;
        }
        // unparsable input stays negative and is rejected below
        float price = -1;
        try{
            price = Float.parseFloat(value);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Negative numbers such as "-2" are rejected the same way as unparsable text, while "12.5"
        // passes.
        if(price < 0){
            ToastUtil.showToast(mContext,"起送价只能输入数字");
            return;
        }
        // The original text, not the parsed float, is sent and stored, so input "05" stays "05".
        EasyHttp.post("app/v2/updateMerchantCollegeBuyMinPrice")
                .params("merchantCollegeId",item.getId())
                .params("buyMinPrice",value)
                .execute(new CustomCallBackV2<String>(mContext, true) {
                    @Override
                    public void onPostSuccess(String list) {
                        ToastUtil.showToast(mContext,"修改成功");
                        item.setBuyMinPrice(value);
                        notifyItemChanged(pos);
                    }
                });
    }
}
