package com.welvonia.merchant.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.welvonia.merchant.R;

/**
 * The loading dialog shown while a request runs: a spinner over a message such as "加载中...".
 * It may be made without a context (the request callbacks do that); the dialog itself is built
 * when it is first shown.
 */
public class MyLoadView {

    private final Context context;
    private final String message;
    private final boolean cancelable;
    private Dialog dialog;

    public MyLoadView(Context context, String message, boolean cancelable) {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }

    public void ShowLoadView() {
        // Built once and reused, so later calls show the same dialog again.
        if (dialog == null) {
            // Showing a dialog needs a context that can host windows, such as an activity.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_my_load_view);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            TextView tvMessage = dialog.findViewById(R.id.my_load_view_message);
            tvMessage.setText(message);
            dialog.setCancelable(cancelable);
            // A touch outside never closes it; the back key does only when it is cancelable.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void CancelLoadView() {
        if (dialog != null) {
            // Before the first show there is no dialog to dismiss.
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
