/*
 * Shows a centred confirm/cancel dialog from the second alert layout; otherwise it behaves the
 * same as the first alert popup. Texts and a listener are held from construction until onCreate
 * binds them to the inflated views. Each button filters fast repeat taps, reports to the listener
 * and then closes the popup. The popup width is set to 75 percent of the screen, with the maximum
 * width equal to it.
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

public class CenterAlertPopupV2 extends CenterPopupView {
    /**
     * Resolves to the nested OnItemClickListener declared in this class.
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
     * Leaves every text and the listener null; buttons then show no label and ignore taps.
     */
    public CenterAlertPopupV2(Context context) {
        super(context);
    }

    public CenterAlertPopupV2(Context context, String title, String message, String cancel, String confirm,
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
        // The second alert layout must still define tvAlertTitle, tvAlertMsg, tvCancel and
        // tvConfirm, or the findViewById results in onCreate are null.
        return R.layout.layout_popup_alert_v2;
    }

    @Override
    protected int getMaxWidth() {
        // Example: a 720-pixel screen gives 720 * 0.75f = 540 pixels, the same value getPopupWidth
        // returns.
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
        // Null or empty message hides its TextView, so the layout collapses around the title.
        if(TextUtils.isEmpty(mMessage)){
            tvAlertMsg.setVisibility(GONE);
        }
        tvCancel.setText(mCancel);
        tvConfirm.setText(mConfirm);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that DoubleUtils flags as too fast are dropped before the listener
                // is reached.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Without a listener nothing happens, and the popup is not dismissed either.
                if (mOnItemClickListener == null) {
                    return;
                }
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
                // The confirm callback fires first, then dismiss() closes the popup.
                mOnItemClickListener.onConfirm();
                dismiss();
            }
        });
    }
}
