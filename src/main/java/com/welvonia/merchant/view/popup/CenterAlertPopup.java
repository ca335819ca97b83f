/*
 * Shows a centred two-button confirmation dialog built on the XPopup CenterPopupView base. The
 * six-argument constructor stores the title, message, button labels and a listener. onCreate later
 * copies those strings into the inflated layout and wires both buttons. Each button ignores rapid
 * repeat taps, calls the matching listener method and then dismisses. The width is fixed at three
 * quarters of the screen width.
 */
package com.welvonia.merchant.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.welvonia.merchant.R;

public class CenterAlertPopup extends CenterPopupView {
    /**
     * The field type resolves to the nested interface below, not the aleretview listener of the
     * same name.
     */
    private OnItemClickListener mOnItemClickListener;
    private String mTitle;
    private String mMessage;
    private String mCancel;
    private String mConfirm;

    public interface OnItemClickListener {
        /**
         * 点击确认按钮处理
         */
        void onConfirm();

        /**
         * 点击取消按钮处理
         */
        void onCancel();

    }

    /**
     * With this constructor alone, all texts and the listener stay null, so neither button
     * responds or closes the popup.
     */
    public CenterAlertPopup(Context context) {
        super(context);
    }

    public CenterAlertPopup(Context context, String title, String message, String cancel, String confirm,
                            OnItemClickListener onItemClickListener) {
        this(context);
        this.mOnItemClickListener = onItemClickListener;
        this.mTitle = title;
        this.mMessage =message;
        this.mCancel = cancel;
        this.mConfirm = confirm;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_alert;
    }

    @Override
    protected int getMaxWidth() {
        // Example: on a 1080-pixel-wide screen, 1080 * 0.75f = 810 pixels. This equals
        // getPopupWidth, so the cap never trims the chosen width.
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    //指定宽度
    @Override
    protected int getPopupWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvAlertTitle = findViewById(R.id.tvAlertTitle);
        TextView tvAlertMsg = findViewById(R.id.tvAlertMsg);
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);
        tvAlertTitle.setText(mTitle);
        tvAlertMsg .setText(mMessage);
        // TextUtils.isEmpty is true for null or zero length, so the message row is hidden and only
        // the title and buttons remain.
        if(TextUtils.isEmpty(mMessage)){
            tvAlertMsg.setVisibility(GONE);
        }
        tvCancel.setText(mCancel);
        tvConfirm.setText(mConfirm);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when DoubleUtils reports a fast repeat click, so a double tap does
                // not call onCancel twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // With no listener the tap is ignored and the popup stays open, because dismiss()
                // is only reached after the callback.
                if (mOnItemClickListener == null) {
                    return;
                }
                // The listener runs before dismiss() starts closing the popup.
                mOnItemClickListener.onCancel();
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (mOnItemClickListener == null) {
                    return;
                }
                mOnItemClickListener.onConfirm();
                dismiss();
            }
        });
    }
}
