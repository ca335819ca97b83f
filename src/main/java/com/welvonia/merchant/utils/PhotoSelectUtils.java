package com.welvonia.merchant.utils;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.R;

import java.util.List;

/**
 * Presets for PictureSelector. Every action casts the context to Activity, so building this with a
 * non-Activity context fails with ClassCastException when an action is launched. Every action
 * reports back to that Activity with request code 188, so callers cannot tell the modes apart by
 * request code.
 */
public class PhotoSelectUtils {
    private Context context;
    /**
     * The defaults are 160x160 list thumbnails, a 1:1 crop and a circular dim layer. The setters
     * must be called before an action, because the getters are read only when the selector is
     * launched.
     */
    private int imgWidth = 160;
    private int imgHight = 160;
    private int imgWidthProportion = 1;
    private int imgHightProportion = 1;
    private boolean circleDimmedLayer = true;
    private boolean showCropFrame;
    private boolean showCropGrid;

    public PhotoSelectUtils(Context context) {
        this.context = context;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHight() {
        return imgHight;
    }

    public void setImgHight(int imgHight) {
        this.imgHight = imgHight;
    }

    public int getImgWidthProportion() {
        return imgWidthProportion;
    }

    public void setImgWidthProportion(int imgWidthProportion) {
        this.imgWidthProportion = imgWidthProportion;
    }

    public int getImgHightProportion() {
        return imgHightProportion;
    }

    public void setImgHightProportion(int imgHightProportion) {
        this.imgHightProportion = imgHightProportion;
    }

    public boolean isCircleDimmedLayer() {
        return circleDimmedLayer;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
    }

    public boolean isShowCropFrame() {
        return showCropFrame;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public boolean isShowCropGrid() {
        return showCropGrid;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    /**
     * 允许拍照，允许裁剪，自由裁剪，圆形剪裁
     */
    public void showCameraAction() {
        // Camera capture with cropping. It uses the configurable size, ratio and crop-frame flags,
        // and unlike the gallery modes it sets no theme or image engine.
        PictureSelector.create((Activity) context)
                .openCamera(PictureMimeType.ofImage())   // 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .previewImage(true)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true) //是否压缩 true or false
                .glideOverride(getImgWidth(), getImgHight())// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(getImgWidthProportion(), getImgHightProportion())   // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(isCircleDimmedLayer())// 是否圆形裁剪 true or false
                .showCropFrame(isShowCropFrame())// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(isShowCropGrid())// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(188);
    }

    /**
     * 不允许拍照，允许裁剪，自由裁剪，圆形剪裁
     *
     * @param selectList 已选图片
     */
    public void pickImageAction(List<LocalMedia> selectList) {
        // Single-image gallery pick with cropping. Both min and max are 1, and selectList is shown
        // as already selected.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)//主题样式
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(getImgWidth(), getImgHight())// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(getImgWidthProportion(), getImgHightProportion())   // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(isCircleDimmedLayer())// 是否圆形裁剪 true or false
                .showCropFrame(isShowCropFrame())// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(isShowCropGrid())// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(188);
    }


    /**
     * 允许拍照，不允许裁剪，多选
     */
    public void showCameraAction2(List<LocalMedia> selectList, int maxSelectNum) {
        // Camera entry that takes the multi-select options. maxSelectNum caps the count with a
        // minimum of 1, and cropping is off, so the fixed 160 and 1:1 values are used instead of
        // the configurable fields.
        PictureSelector.create((Activity) context)
                .openCamera(PictureMimeType.ofImage())   // 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true) //是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)   // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(188);
    }

    /**
     * 不允许拍照，不允许裁剪 多选
     */
    public void pickImageAction2(List<LocalMedia> selectList, int maxSelectNum) {
        // Multi-image gallery pick without cropping, laid out four per row. selectList is passed
        // through so earlier picks stay selected, and maxSelectNum limits the total.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)//主题样式
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)   // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(188);
    }

    /**
     * 以下两个方法选择图片时不裁剪
     */

    public void showCameraAction3() {
        // Camera capture with no cropping and no theme. Rotation and scaling are off and the
        // bottom controls are left visible.
        PictureSelector.create((Activity) context)
                .openCamera(PictureMimeType.ofImage())   // 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .previewImage(true)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true) //是否压缩 true or false
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(188);
    }


    public void pickImageAction3(List<LocalMedia> selectList) {
        // Single-image gallery pick without cropping. Unlike pickImageAction it sets no image
        // engine, and selectList is shown as already selected.
        PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)//主题样式
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(false)// 裁剪是否可放大缩小图片 true or false
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(188);
    }

}
