/*
 * Binds a list of attribute value strings to editable rows and reports each edit, with the row's
 * current position, to an optional listener. On each bind the watcher kept in the EditText's tag
 * is detached, the text is set, and a fresh watcher is attached and stored, so a recycled row
 * reports through one watcher only. The adapter never writes edits back into its list; the
 * listener has to do that.
 */
package com.welvonia.merchant.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvonia.merchant.R;

import java.util.List;

public class EditAttrsValueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnTextChangeListener mOnTextChangeListener;

    /**
     * Receives the full text after every change and the row's absolute position at that moment.
     */
    public interface OnTextChangeListener{
        void onTextChanged(String text,int position);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        mOnTextChangeListener = onTextChangeListener;
    }

    public EditAttrsValueAdapter(List<String> data) {
        super(R.layout.layout_item_edit_attrs_value, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Position 0 and all later rows get opposite visibility for the add icon and the divider,
        // so only the first row differs; add icon clicks go to the adapter's child-click listener.
        helper.setGone(R.id.iv_add,helper.getAbsoluteAdapterPosition() == 0)
                .setGone(R.id.divider,helper.getAbsoluteAdapterPosition() != 0)
                .addOnClickListener(R.id.iv_add);

        // remove the watcher left from a previous bind before setting the text
        EditText editText = helper.getView(R.id.et_attr_value);
        if(editText.getTag() instanceof TextWatcher){
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        // No watcher is attached while this text is set, so binding itself never reports a change.
        helper.setText(R.id.et_attr_value,item);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(null != mOnTextChangeListener){
                    // The position is read when the text changes, not at bind time, so a row that
                    // moved since binding reports its current index.
                    mOnTextChangeListener.onTextChanged(s.toString(),helper.getAbsoluteAdapterPosition());
                }
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);

    }
}
