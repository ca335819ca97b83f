// Stands in for XPopup 2.x's com.lxj.xpopup.impl.ConfirmPopupView (no registry serves XPopup): a
// centered popup with a title, a content text and cancel / confirm buttons. Its own look is built
// in code; bindLayout(layoutId) puts a layout of the app in its place, whose views with the ids
// tv_title, tv_content, tv_cancel, tv_confirm (and et_input) take the texts and the clicks. Texts
// left empty keep what the layout shows. Cancel calls the OnCancelListener and dismisses; confirm
// calls the OnConfirmListener and dismisses when autoDismiss (the default).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    protected OnCancelListener cancelListener;
    protected OnConfirmListener confirmListener;
    protected TextView tv_title;
    protected TextView tv_content;
    protected TextView tv_cancel;
    protected TextView tv_confirm;
    protected EditText et_input;
    protected View divider;
    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence hint;
    protected CharSequence cancelText;
    protected CharSequence confirmText;
    protected boolean isHideCancel = false;
    protected int bindLayoutId;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    /** Shows this layout of the app instead of the built-in look (see the class comment). */
    public ConfirmPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // Gives 0 for the built-in look, which onCreateImplView builds in code; XPopup returns its
        // own confirm layout resource here instead.
        return bindLayoutId;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView hideCancelBtn() {
        isHideCancel = true;
        return this;
    }

    public TextView getTitleTextView() {
        return tv_title;
    }

    public TextView getContentTextView() {
        return tv_content;
    }

    public TextView getCancelTextView() {
        return tv_cancel;
    }

    public TextView getConfirmTextView() {
        return tv_confirm;
    }

    @Override
    protected View onCreateImplView(ViewGroup parent) {
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(10));
        body.setBackground(bg);

        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.parseColor("#222222"));
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setPadding(dp2px(20), dp2px(20), dp2px(20), 0);
        body.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_content = new TextView(context);
        tv_content.setTextSize(15);
        tv_content.setTextColor(Color.parseColor("#555555"));
        tv_content.setLineSpacing(dp2px(3), 1f);
        tv_content.setPadding(dp2px(20), dp2px(14), dp2px(20), dp2px(6));
        body.addView(tv_content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        et_input = new EditText(context);
        et_input.setTextSize(15);
        et_input.setSingleLine(true);
        et_input.setVisibility(View.GONE);
        LinearLayout.LayoutParams inputLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLp.leftMargin = dp2px(20);
        inputLp.rightMargin = dp2px(20);
        body.addView(et_input, inputLp);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineLp.topMargin = dp2px(14);
        body.addView(line, lineLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tv_cancel = newButton(context, "取消", "#666666");
        buttons.addView(tv_cancel, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_confirm = newButton(context, "确定", "#1E88E5");
        buttons.addView(tv_confirm, new LinearLayout.LayoutParams(0, dp2px(48), 1f));
        body.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48)));
        return body;
    }

    private static TextView newButton(Context context, String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        boolean builtIn = bindLayoutId == 0;
        if (!builtIn) {
            tv_title = findByName("tv_title");
            tv_content = findByName("tv_content");
            tv_cancel = findByName("tv_cancel");
            tv_confirm = findByName("tv_confirm");
            et_input = findByName("et_input");
        }
        if (tv_title != null) {
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            } else if (builtIn) {
                tv_title.setVisibility(GONE);
            }
        }
        if (tv_content != null) {
            if (!TextUtils.isEmpty(content)) {
                tv_content.setText(content);
            } else if (builtIn) {
                tv_content.setVisibility(GONE);
            }
        }
        if (tv_cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
            tv_cancel.setOnClickListener(v -> onCancelClick());
            if (isHideCancel) {
                tv_cancel.setVisibility(GONE);
                if (divider != null) {
                    divider.setVisibility(GONE);
                }
            }
        }
        if (tv_confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tv_confirm.setText(confirmText);
            }
            tv_confirm.setOnClickListener(v -> onConfirmClick());
        }
    }

    /** Cancel: the listener, then away. */
    protected void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    /** Confirm: the listener, then away when autoDismiss. */
    protected void onConfirmClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
        if (popupInfo == null || popupInfo.autoDismiss) {
            dismiss();
        }
    }

    /** The view of the bound layout with this id name (null when the layout has none). */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        View view = findViewById(id);
        return (V) view;
    }
}
