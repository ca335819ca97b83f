/*
 * A centered confirmation popup for unbinding, 75% of the screen wide, with cancel and confirm
 * buttons. Each button ignores fast repeat taps, calls its listener if one is set, and then
 * dismisses the popup. Listeners are set only through the three-argument constructor, and either
 * one may be null.
 */
package com.welvonia.merchant.ui.withdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.welvonia.merchant.R;

/**
 * 解绑弹框
 */
@SuppressLint("ViewConstructor")
public class UnBindPopup extends CenterPopupView {
    private OnConfirmListener onConfirmListener;
    private OnCancelListener onCancelListener;

    public UnBindPopup(@NonNull Context context) {
        super(context);
    }

    public UnBindPopup(@NonNull Context context, OnConfirmListener onConfirmListener, OnCancelListener onCancelListener) {
        this(context);
        this.onConfirmListener = onConfirmListener;
        this.onCancelListener = onCancelListener;
    }

    /**
     * Both width methods return the same 75% of the screen width. For example, a 1080 px screen
     * gives 810.
     */
    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_un_bind;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The buttons are looked up in the layout returned by getImplLayoutId, so both ids must
        // exist there.
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is dropped, so a quick double tap runs the listener and the
                // dismiss once.
                if (DoubleUtils.isFastDoubleClick()) return;
                if (onCancelListener != null) onCancelListener.onCancel();
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) return;
                if (onConfirmListener != null) onConfirmListener.onConfirm();
                dismiss();
            }
        });
    }
}
