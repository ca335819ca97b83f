package com.welvonia.merchant;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * XPopup's confirm popup with a way to set the title, the content and both button texts in one
 * call, for the splash screen's agreement popup (layout policy_popup, whose tv_title, tv_content,
 * tv_cancel and tv_confirm views take them; an empty content keeps the layout's own text).
 */
public class ConfirmPopupView extends com.lxj.xpopup.impl.ConfirmPopupView {

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Overridden only to return this type, so setTitleContentWithBtn() can be chained after it.
     */
    @Override
    public ConfirmPopupView bindLayout(int layoutId) {
        super.bindLayout(layoutId);
        return this;
    }

    public ConfirmPopupView setTitleContentWithBtn(CharSequence title, CharSequence content,
                                                   CharSequence cancelText, CharSequence confirmText) {
        // Only the fields are set; the popup's views are not touched here.
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        return this;
    }
}
