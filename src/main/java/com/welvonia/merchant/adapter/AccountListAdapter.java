/*
 * Binds each bank account to an item_account_list row showing the network logo, bank name, account
 * holder name and the tail of the account number. The adapter never removes rows itself. A tap on
 * the delete button passes the item and its current position to the listener set through
 * setOnItemDeleteListener. The caller then decides what happens and updates the list.
 */
package com.welvonia.merchant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.AccountEntity;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<AccountEntity, BaseViewHolder> {


    /**
     * Stays null until setOnItemDeleteListener is called; delete taps are ignored while it is
     * null.
     */
    private OnSetItemDeleteListener onSetItemDeleteListener;


    public AccountListAdapter(List<AccountEntity> data) {
        super(R.layout.item_account_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountEntity item) {
        ImageView img = helper.getView(R.id.img_logo);
        TextView tvBank = helper.getView(R.id.tv_back_name);
        TextView tvName = helper.getView(R.id.tv_name);
        SuperTextView tvDelete = helper.getView(R.id.tv_delete);
        TextView tvPoint = helper.getView(R.id.tv_point);
        TextView tvCard = helper.getView(R.id.tv_back_number);


        ImageLoaderV4.getInstance().displayImageByNet(mContext, item.getLogo(), img, R.mipmap.ic_launcher, new CenterCrop());
        tvBank.setText(item.getBankName());
        tvName.setText(item.getBankAccountName());
        // The substring needs at least four characters, so shorter numbers skip the setText; e.g.
        // "6222021234" shows as "1234".
        if(item.getBankAccountNumber().length()>=4){
            tvCard.setText(item.getBankAccountNumber().substring(item.getBankAccountNumber().length()-4));
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSetItemDeleteListener != null) {
                    // The position is read at tap time, not at bind time, so it accounts for rows
                    // moved or removed since this row was bound.
                    onSetItemDeleteListener.setOnDeleteListener(item, helper.getAdapterPosition());
                }
            }
        });
    }


    public void setOnItemDeleteListener(OnSetItemDeleteListener onSetItemDeleteListener) {
        this.onSetItemDeleteListener = onSetItemDeleteListener;
    }

    public interface OnSetItemDeleteListener {
        void setOnDeleteListener(AccountEntity item, int pos);
    }

}
