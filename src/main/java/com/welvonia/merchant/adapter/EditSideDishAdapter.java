/*
 * Binds side dish entries to rows with an editable name and price, titled with a shared prefix and
 * a 1-based index. Each bind removes the two watchers kept in the EditTexts' tags, fills in the
 * entity's values, then attaches fresh watchers that write every edit straight back into the bound
 * entity, so the data list holds what was typed. Delete icon clicks go to the adapter's
 * child-click listener.
 */
package com.welvonia.merchant.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.EditSideDishEntity;
import com.welvonia.merchant.utils.MyInputFilter;

import java.util.List;

public class EditSideDishAdapter extends BaseQuickAdapter<EditSideDishEntity.EditSideDishItemEntity, BaseViewHolder> {

    /**
     * Prefix for every row title; a new value shows only after rows rebind, since the setter does
     * not notify.
     */
    private String mainSideDishName = "辅菜";

    public EditSideDishAdapter(List<EditSideDishEntity.EditSideDishItemEntity> data) {
        super(R.layout.layout_item_edit_side_dish, data);
    }

    public String getMainSideDishName() {
        return mainSideDishName;
    }

    public void setMainSideDishName(String mainSideDishName) {
        this.mainSideDishName = mainSideDishName;
    }

    @Override
    protected void convert(BaseViewHolder helper, EditSideDishEntity.EditSideDishItemEntity item) {

        // With the default prefix, the row at position 2 is titled with the prefix followed by 3.
        helper.setText(R.id.tv_title,mainSideDishName+(helper.getAbsoluteAdapterPosition()+1))
                .addOnClickListener(R.id.iv_delete);
        EditText et_name = helper.getView(R.id.et_side_dish_name);
        EditText et_price = helper.getView(R.id.et_side_dish_price);
        // A new filter array is set on each bind, replacing rather than adding to filters from
        // earlier binds.
        et_price.setFilters(new InputFilter[] { new MyInputFilter(2)});

        // remove the watchers left from a previous bind before setting the text
        if(et_name.getTag() instanceof TextWatcher){
            et_name.removeTextChangedListener((TextWatcher) et_name.getTag());
        }
        if(et_price.getTag() instanceof TextWatcher){
            et_price.removeTextChangedListener((TextWatcher) et_price.getTag());
        }
        // Neither watcher is attached during these setText calls, so loading the values does not
        // write them back into the item.
        helper.setText(R.id.et_side_dish_name,item.getName())
                .setText(R.id.et_side_dish_price,item.getPrice());

        TextWatcher watcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes into the item captured at this bind; removing this watcher on the next
                // bind keeps a recycled row from editing the previous item.
                item.setName(s.toString());
            }
        };
        TextWatcher watcherPrice = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The price is stored as the raw text, so an empty field stores an empty string.
                item.setPrice(s.toString());
            }
        };

        et_name.addTextChangedListener(watcherName);
        et_name.setTag(watcherName);

        et_price.addTextChangedListener(watcherPrice);
        et_price.setTag(watcherPrice);

    }
}
