package com.welvonia.merchant.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.CenterPopupView;
import com.welvonia.merchant.R;

/**
 * Shows a delivery photo large in the middle of the screen; a tap on it closes the preview.
 */
public class DeliveryPhotoPreviewPop extends CenterPopupView {

    private final LocalMedia media;

    /**
     * media is read in onCreate without a null check, so it must not be null.
     */
    public DeliveryPhotoPreviewPop(@NonNull Context context, LocalMedia media) {
        super(context);
        this.media = media;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_delivery_photo_preview_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivPhoto = findViewById(R.id.delivery_photo_preview_image);
        // The compressed file is the one taken for the order; the cut or original path stands in
        // when there is none.
        String path = media.getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = media.getCutPath();
        }
        if (TextUtils.isEmpty(path)) {
            path = media.getPath();
        }
        Glide.with(getContext()).load(path).into(ivPhoto);
        // The whole image is the close target; no other control dismisses the preview.
        ivPhoto.setOnClickListener(v -> dismiss());
    }
}
