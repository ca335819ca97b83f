/*
 * Binds standard (size) entries to rows with an editable name and price, each titled with a shared
 * prefix plus its 1-based index. Per bind, the watchers saved in each EditText's tag are detached,
 * the entity's values are loaded, and new watchers are attached and saved that copy each edit into
 * the bound entity. The list passed in therefore always reflects the fields, and delete icon
 * clicks are left to the adapter's child-click listener.
 */
package com.welvonia.merchant.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.EditStandardEntity;
import com.welvonia.merchant.utils.MyInputFilter;

import java.util.List;

public class EditStandardsAdapter extends BaseQuickAdapter<EditStandardEntity.EditStandardItemEntity, BaseViewHolder> {

    /**
     * Title prefix shared by all rows; changing it takes effect only when rows next rebind,
     * because the setter triggers no refresh.
     */
    private String mainStandardName = "规格";

    public EditStandardsAdapter(List<EditStandardEntity.EditStandardItemEntity> data) {
        super(R.layout.layout_item_edit_standards, data);
    }

    public void setMainStandardName(String mainStandardName) {
        this.mainStandardName = mainStandardName;
    }

    public String getMainStandardName() {
        return mainStandardName;
    }

    @Override
    protected void convert(BaseViewHolder helper, EditStandardEntity.EditStandardItemEntity item) {

        // With the default prefix, position 0 is titled with the prefix followed by 1.
        helper.setText(R.id.tv_title,mainStandardName+(helper.getAbsoluteAdapterPosition()+1))
                .addOnClickListener(R.id.iv_delete);
        EditText et_name = helper.getView(R.id.et_standard_name);
        EditText et_price = helper.getView(R.id.et_standard_price);
        // The filter array is replaced on every bind, so filters do not accumulate on recycled
        // rows.
        et_price.setFilters(new InputFilter[] { new MyInputFilter(2)});

        // remove the watchers left from a previous bind before setting the text
        if(et_name.getTag() instanceof TextWatcher){
            et_name.removeTextChangedListener((TextWatcher) et_name.getTag());
        }
        if(et_price.getTag() instanceof TextWatcher){
            et_price.removeTextChangedListener((TextWatcher) et_price.getTag());
        }
        // Both watchers are detached at this point, so filling the fields does not echo the values
        // back into the item.
        helper.setText(R.id.et_standard_name,item.getName())
                .setText(R.id.et_standard_price,item.getPrice());

        TextWatcher watcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the item bound here; the next bind detaches this watcher so a reused row
                // cannot edit an older item.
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
                // Stored as typed text, so clearing the field leaves an empty string in the item.
                item.setPrice(s.toString());
            }
        };

        et_name.addTextChangedListener(watcherName);
        et_name.setTag(watcherName);

        et_price.addTextChangedListener(watcherPrice);
        et_price.setTag(watcherPrice);

    }
}
