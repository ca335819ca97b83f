/*
 * One labelled license field: a title and an EditText inflated from include_license_item into this
 * layout. setData shows an item's title, hint, text and editable flag. getItem copies the current
 * input back into that same item before returning it, so the entity holds the latest edit after
 * each read.
 */
package com.welvonia.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonia.merchant.R;
import com.welvonia.merchant.entity.LicenseItemEntity;

public class LicenseItemView extends LinearLayout {

    private LicenseItemEntity item;

    private TextView tvTitle;
    private EditText etContent;

    public LicenseItemView(Context context) {
        super(context);
        initView();
    }

    public LicenseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LicenseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_license_item, this);
        tvTitle = view.findViewById(R.id.tv_title);
        etContent = view.findViewById(R.id.et_content);
    }

    public void setData(LicenseItemEntity item) {
        // A null item is stored, but the old title and text stay on screen.
        this.item = item;
        if (item != null) {
            tvTitle.setText(item.getTitle());
            etContent.setHint(this.item.getHint());
            etContent.setText(this.item.getContent());
            etContent.setEnabled(this.item.isEditable());
        }
    }

    public LicenseItemEntity getItem() {
        if (this.item != null) {
            // Writes the text back on every call, so the item passed to setData is changed in
            // place.
            item.setContent(etContent.getText().toString());
        }
        return item;
    }
}
