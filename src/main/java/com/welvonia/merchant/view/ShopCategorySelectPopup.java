/*
 * Bottom sheet for choosing shop categories from a list, with cancel and confirm actions. Callers
 * pass categories to setMerchantTypeList, which stores copies, and the adapter receives them in
 * doAfterShow, so a list set after showing reaches the adapter only on the next show. Confirm
 * reads the adapter's checked rows into checkedList and keeps the sheet open with a toast when
 * none are checked. Otherwise it calls the OnConfirmListener and dismisses, and the listener then
 * reads getCheckedList.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.ShopCategoryListAdapter;
import com.welvonia.merchant.entity.MerchantTypeEntity;
import com.welvonia.merchant.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCategorySelectPopup extends BottomPopupView {
    private OnConfirmListener confirmListener;

    private List<MerchantTypeEntity> merchantTypeList = new ArrayList<>();

    private ShopCategoryListAdapter adapter;

    /**
     * Filled only when confirm is pressed; null before that, and cancel leaves its last value in
     * place.
     */
    private List<MerchantTypeEntity> checkedList;

    public ShopCategorySelectPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedList = adapter.getCheckedList();
                // No categories checked: the sheet stays open and the listener is not called.
                if (checkedList.isEmpty()) {
                    PhoneUtils.showToastMessage(getContext(), "请选择分类");
                } else {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    dismiss();
                }
            }
        });
        RecyclerView rvTag = findViewById(R.id.rv_tag);
        rvTag.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopCategoryListAdapter();
        rvTag.setAdapter(adapter);
    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        // Data is pushed on every show, taking the latest copied list.
        adapter.setNewData(merchantTypeList);
    }

    public void setMerchantTypeList(List<MerchantTypeEntity> merchantTypeList) {
        // The old contents are cleared first, so a null argument leaves an empty list; null
        // entries are skipped.
        this.merchantTypeList.clear();
        if (merchantTypeList == null){
            return;
        }
        for (MerchantTypeEntity merchantTypeEntity : merchantTypeList) {
            // 深拷贝
            if (merchantTypeEntity != null) {
                MerchantTypeEntity merchantTypeEntityCopy = copyMerchantType(merchantTypeEntity);
                this.merchantTypeList.add(merchantTypeEntityCopy);
            }
        }
    }

    /**
     * Field-by-field copy, including the checked flag, so changes the adapter makes to these rows
     * do not reach the caller's entities.
     */
    private MerchantTypeEntity copyMerchantType(MerchantTypeEntity merchantType) {
        MerchantTypeEntity merchantTypeCopy = new MerchantTypeEntity();
        merchantTypeCopy.setIcon(merchantType.getIcon());
        merchantTypeCopy.setMerchantTypeId(merchantType.getMerchantTypeId());
        merchantTypeCopy.setName(merchantType.getName());
        merchantTypeCopy.setParentId(merchantType.getParentId());
        merchantTypeCopy.setSort(merchantType.getSort());
        merchantTypeCopy.setChecked(merchantType.isChecked());
        return merchantTypeCopy;
    }

    public List<MerchantTypeEntity> getCheckedList() {
        return checkedList;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.shop_category_select_popup;
    }
}
