/*
 * Edits product description attributes in place. Each row holds a name, a sort-order field, a
 * display switch and a flow of editable label values. Every edit writes straight into the bound
 * DescValueListEntity: labels through index-based set and remove on getLabels, the sort order
 * through a watcher, and the display flag through the switch. The data list is therefore the
 * editing state, and callers read it afterwards. Rows with merchantFlag 1 get long, non-removable
 * values; other rows get short, removable values plus an add icon whose taps go to the base
 * adapter's child-click listener.
 */
package com.welvonia.merchant.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import ch.ielse.view.SwitchView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.DescValueListEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DescValueListAdapter extends BaseQuickAdapter<DescValueListEntity, BaseViewHolder> {

    public DescValueListAdapter(List<DescValueListEntity> data) {
        super(R.layout.layout_item_desc_value_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final DescValueListEntity item) {
        EditText etOrder = helper.getView(R.id.et_order);
        // The old watcher has to come off before the chained setText below; otherwise it would
        // copy this item's sort into the previously bound item.
        Object oldOrderWatcher = etOrder.getTag(R.id.et_order);
        if (oldOrderWatcher instanceof TextWatcher) {
            etOrder.removeTextChangedListener((TextWatcher) oldOrderWatcher);
        }
        // The divider shows only at absolute position 0, and the add icon only when merchantFlag
        // is 0; addOnClickListener routes iv_add taps to the adapter's item-child click listener.
        helper.setGone(R.id.divider, helper.getAbsoluteAdapterPosition() != 0)
                .setText(R.id.tv_desc, item.getName() + "：")
                .setGone(R.id.iv_add, item.getMerchantFlag() == 0)
                .setChecked(R.id.switch_view_promote, true)
                .setText(R.id.et_order, String.valueOf(item.getSort()))
                .addOnClickListener(R.id.iv_add);
        SwitchView switchView = helper.getView(R.id.switch_view_promote);
        // Any flag other than "Y", including null, shows the switch as off.
        switchView.setOpened("Y".equals(item.getDisplayFlag()));
        TagFlowLayout flowForms = helper.getView(R.id.flow_forms);
        // The TagAdapter wraps the entity's own label list, so the set and remove calls below
        // change the entity directly.
        flowForms.setAdapter(new TagAdapter<String>(item.getLabels()) {
            @Override
            public View getView(FlowLayout parent, final int position, final String o) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_flow_desc_forms, flowForms, false);
                EditText etValue = view.findViewById(R.id.et_value);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                etValue.setText(o);
                // Puts the caret after the existing text.
                etValue.setSelection(o.length());
                // With merchantFlag 1 a value may hold 20 characters over two lines at screen
                // width, with no close icon; otherwise it holds 6 characters on one line at 62dp
                // minimum width, with a close icon.
                if (item.getMerchantFlag() == 1) {
                    etValue.setMaxLines(2);
                    etValue.setMinWidth(ScreenUtils.getScreenWidth());
                    etValue.setHint("请输入内容最多20字");
                    etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//限制最大输入长度
                    ivClose.setVisibility(View.GONE);
                } else {
                    etValue.setMaxLines(1);
                    etValue.setMinWidth(SizeUtils.dp2px(62f));
                    etValue.setHint("请输入");
                    etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});//限制最大输入长度
                    ivClose.setVisibility(View.VISIBLE);

                }
                etValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        List<String> forms = item.getLabels();
                        // The position is fixed when this view is created; it stays valid because
                        // each removal re-renders the flow and recreates the views.
                        forms.set(position, s.toString());
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // Removing by index shifts later labels down one place; onChanged rebuilds
                        // the tag views so each one gets its new index.
                        item.getLabels().remove(position);
                        flowForms.onChanged();
                    }
                });
                return view;
            }
        });
        // Each bind replaces the previous watcher on the reused field, so only the item bound
        // now is written to.
        TextWatcher orderWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field stores sort 1; e.g. "" becomes 1 and "7" becomes 7.
                if (TextUtils.isEmpty(s.toString())) {
                    item.setSort(1);
                } else {
                    item.setSort(Integer.parseInt(s.toString()));
                }
            }
        };
        etOrder.addTextChangedListener(orderWatcher);
        // The watcher is saved under the et_order key so the next bind of this recycled field can
        // find and remove it.
        etOrder.setTag(R.id.et_order, orderWatcher);
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The entity flag is written before the switch state is set, so the data already
                // matches the new position when the switch changes.
                item.setDisplayFlag("Y");
                view.setOpened(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                item.setDisplayFlag("N");
                view.setOpened(false);
            }
        });
    }
}
