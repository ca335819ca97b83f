/*
 * Shows a centred notice popup, 87 percent of the screen wide, with a close icon and a settings
 * button. The close icon only dismisses. The settings button opens this app's system details
 * screen through an action intent and then dismisses.
 */
package com.welvonia.merchant.view.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.welvonia.merchant.R;

public class CenterNoticePopup extends CenterPopupView {
    public CenterNoticePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_center_notice;
    }

    @Override
    protected int getPopupWidth() {
        // Example: 1080 * 0.87f = 939.6, and the int cast truncates it to 939 pixels.
        return (int) (ScreenUtils.getScreenWidth() * 0.87f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvSet = findViewById(R.id.tv_set);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data URI uses the package scheme with the application's package name, which
                // targets the details screen at this app.
                Intent localIntent = new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package",
                        getContext().getApplicationContext().getPackageName(), null));
                getContext().startActivity(localIntent);
                dismiss();
            }
        });
    }

    /**
     * Same string value as the Android framework's Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
}
