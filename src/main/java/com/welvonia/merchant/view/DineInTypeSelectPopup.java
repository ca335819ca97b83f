/*
 * Popup that lets a merchant choose dine-in or not, fill three fixed photo slots, and save both
 * through one POST. onCreate sets the starting choice from the merchant entity, builds three
 * labelled slots in photoList, and wires up the adapter, the toggles and the submit button.
 * Tapping a slot records pendingPickPosition and opens the gallery, and the picked image comes
 * back through onPicturePickerResult, which swaps that slot. On submit, remote URLs are reused and
 * local files are uploaded to OSS on an IO thread. The resulting paths are then split by photo
 * type into door-head and other lists before doSaveDineIn posts them.
 */
package com.welvonia.merchant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.ShopKitchenPhotoAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.DineInPhotoEntity;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.utils.GlideEngine;
import com.welvonia.merchant.utils.MyLoadView;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.OssFileUploadUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 堂食设置弹窗：选择是否堂食、上传照片（最多3张，选择堂食时必填）、提交保存。
 */
public class DineInTypeSelectPopup extends CenterPopupView {

    /**
     * Request code passed to forResult; the host must match it when the picker result arrives and
     * hand that Intent to onPicturePickerResult.
     */
    public static final int REQUEST_PICK_DINE_IN_PHOTO = 23809;
    private static final int MAX_PHOTOS = 3;

    /**
     * Slot type codes: on submit, type "1" goes to doorHeadPhotoList and every other type,
     * including both "2" slots, goes to photoList.
     */
    private static final String PHOTO_TYPE_DOOR_HEAD = "1";
    private static final String PHOTO_TYPE_INDOOR = "2";

    private final MerchantDetailEntity entity;
    /**
     * Holds exactly three slots after initPhotoSlots, in the order door head, hall, food; the
     * adapter is built on this list and is refreshed after a slot changes.
     */
    private final ArrayList<DineInPhotoEntity> photoList = new ArrayList<>();
    protected MyLoadView mLoadView;
    private TextView tvUploadPicHint;
    private TextView tvDineIn;
    private TextView tvNoDine;
    private RecyclerView rvPhotos;
    private TextView tvSubmit;
    private ImageView ivClose;
    private ShopKitchenPhotoAdapter adapter;
    /** 当前选择器正在替换的照片槽位 */
    private int pendingPickPosition = -1;
    /** 是否选择堂食 */
    private boolean dineInSelected;
    /**
     * Runs after a successful save, once dismiss has been called.
     */
    private Runnable onSuccessListener;

    public DineInTypeSelectPopup(Context context, MerchantDetailEntity entity) {
        super(context);
        this.entity = entity;
    }

    public void setOnSuccessListener(Runnable onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_dine_in_type;
    }

    @Override
    protected int getMaxWidth() {
        // Both width hooks use 75% of the screen width, e.g. 810 px on a 1080 px wide screen.
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    protected int getPopupWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Only an exact "Y" counts as dine-in; a null entity or any other flag starts on the
        // no-dine-in side.
        dineInSelected = entity != null && "Y".equals(entity.getDineInFlag());
        // Slots are filled before the adapter is created, so the adapter starts with all three
        // entries.
        initPhotoSlots();
        tvUploadPicHint = findViewById(R.id.tv_upload_pic_hint);
        tvDineIn = findViewById(R.id.tv_toggle_dine_in);
        tvNoDine = findViewById(R.id.tv_toggle_no_dine);
        rvPhotos = findViewById(R.id.rv_dine_in_photos);
        tvSubmit = findViewById(R.id.tv_submit);
        ivClose = findViewById(R.id.iv_popup_close);
        mLoadView = new MyLoadView(getContext(), "数据加载中", true);

        rvPhotos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ShopKitchenPhotoAdapter(photoList);
        adapter.setMaxCount(MAX_PHOTOS);
        adapter.setEditable(true);
        // 始终展示 3 个槽位，不能增删
        adapter.setFixedSlots(true);
        // 展示照片类型标签（门头照/室内/菜品）
        adapter.setShowPhotoLabel(true);
        adapter.setListener(new ShopKitchenPhotoAdapter.Listener() {
            @Override
            public void onPick(int position) {
                // Remember the tapped slot before the picker opens; openGalleryPicker and the
                // later result both read it.
                pendingPickPosition = position;
                openGalleryPicker();
            }

            @Override
            public void onDelete(int position) {
                // 固定槽位，无需处理删除
            }
        });
        rvPhotos.setAdapter(adapter);

        // The toggles change only dineInSelected and the UI; slot contents are kept, so switching
        // back shows the same photos.
        tvDineIn.setOnClickListener(v -> {
            dineInSelected = true;
            applyToggleUi();
        });
        tvNoDine.setOnClickListener(v -> {
            dineInSelected = false;
            applyToggleUi();
        });

        ivClose.setOnClickListener(v -> dismiss());
        tvSubmit.setOnClickListener(v -> {
            // Ignore a tap that the picture library's helper treats as a fast repeat, so one press
            // does not start two uploads or saves.
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            onSubmitClick();
        });

        // Draws the starting state taken from the entity before any tap.
        applyToggleUi();
    }

    private void applyToggleUi() {
        // The chosen button gets the blue background and white text, and the other gets grey with
        // this dark text; with no dine-in, the hint and the photo row are hidden.
        int textNormal = Color.parseColor("#3D3D3D");
        if (dineInSelected) {
            tvUploadPicHint.setVisibility(VISIBLE);
            rvPhotos.setVisibility(VISIBLE);
            tvDineIn.setBackgroundResource(R.drawable.shape_13dp_51bef5);
            tvDineIn.setTextColor(Color.WHITE);
            tvNoDine.setBackgroundResource(R.drawable.shape_13dp_f2f2f2);
            tvNoDine.setTextColor(textNormal);
        } else {
            tvUploadPicHint.setVisibility(GONE);
            rvPhotos.setVisibility(GONE);
            tvNoDine.setBackgroundResource(R.drawable.shape_13dp_51bef5);
            tvNoDine.setTextColor(Color.WHITE);
            tvDineIn.setBackgroundResource(R.drawable.shape_13dp_f2f2f2);
            tvDineIn.setTextColor(textNormal);
        }
    }

    /**
     * 提交：先校验/上传本地照片，再调用保存堂食接口。
     */
    private void onSubmitClick() {
        // Falls back to the merchant id from UserHelper when no entity was given.
        String merchantId = entity != null ? entity.getMerchantId()
                : UserHelper.getInstance().getMerchantId(getContext());
        String dineInFlag = dineInSelected ? "Y" : "N";

        List<String> doorHeadList = new ArrayList<>();
        // This local list shadows the field name, hence this.photoList in the loop; slots are read
        // in the order door head, hall, food.
        List<String> photoList = new ArrayList<>();
        List<DineInPhotoEntity> uploadQueue = new ArrayList<>();

        // 按照片类型分组（门头照对应 doorHeadPhotoList，其它对应 photoList），
        // 区分已存在的远程图片与本地待上传图片。
        for (DineInPhotoEntity item : this.photoList) {
            String path = item.getPhoto();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            // A path starting with http is an image that is already uploaded, so it is converted
            // for the request and not uploaded again; any other non-empty path is a local file.
            // Example: slot 0 holds a URL, slot 1 a local file and slot 2 is empty, so
            // doorHeadList gets one entry, uploadQueue gets one item and slot 2 is skipped.
            if (path.startsWith("http")) {
                addPhotoPathByType(item.getPhotoType(),
                        OssFileUploadUtil.convertMerchantSpaceImgUrl(path), doorHeadList, photoList);
            } else {
                uploadQueue.add(item);
            }
        }

        // The photo requirement applies only to dine-in. Photos are still collected and sent when
        // dine-in is off, and with no dine-in and no photos the save goes ahead with two empty
        // lists.
        if (dineInSelected && doorHeadList.isEmpty() && photoList.isEmpty() && uploadQueue.isEmpty()) {
            PhoneUtils.showToastMessage(getContext(), getContext().getString(R.string.dine_in_need_photo));
            return;
        }

        // Nothing to upload, so save directly without showing the loading view.
        if (uploadQueue.isEmpty()) {
            doSaveDineIn(merchantId, dineInFlag, doorHeadList, photoList);
            return;
        }

        showLoadView(true);
        // Uploads run one by one on the IO scheduler. toList waits for every item, so the save
        // starts only after all uploads succeed, and the results are handled on the main thread.
        Flowable.fromIterable(uploadQueue)
                .subscribeOn(Schedulers.io())
                .map(item -> {
                    try {
                        PutObjectRequest request = OssFileUploadUtil.uploadSync(
                                item.getPhoto(), OssFileUploadUtil.NameSpace.MERCHANTS);
                        return new UploadedPhoto(item.getPhotoType(),
                                OssFileUploadUtil.dealKey(request.getObjectKey()));
                    } catch (ClientException | ServiceException | IOException e) {
                        // Wrap the checked upload exceptions so the lambda can throw; any single
                        // failure ends the stream in the error handler and no save is sent.
                        throw new RuntimeException(e);
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploaded -> {
                    for (UploadedPhoto item : uploaded) {
                        // Uploaded paths are appended after the remote ones, so a list may not
                        // follow slot order.
                        addPhotoPathByType(item.photoType, item.relativePath, doorHeadList, photoList);
                    }
                    doSaveDineIn(merchantId, dineInFlag, doorHeadList, photoList);
                }, throwable -> {
                    // On failure the loading view closes and the popup stays open, so the user can
                    // submit again.
                    showLoadView(false);
                    PhoneUtils.showToastMessage(getContext(), "图片上传失败，请重试");
                    MyLog.e("DineInTypeSelectPopup", throwable.toString());
                });
    }

    /**
     * 显示或隐藏 loading。
     *
     * @param show true 显示，false 隐藏
     */
    private void showLoadView(boolean show) {
        // mLoadView is created in onCreate; calls made before that do nothing.
        if (mLoadView == null) {
            return;
        }
        if (show) {
            if (!mLoadView.isShowing()) {
                mLoadView.ShowLoadView();
            }
        } else {
            mLoadView.CancelLoadView();
        }
    }

    /**
     * 调用 /app/v1/saveDineIn 保存堂食信息（dineInFlag、相册路径）。
     *
     * @param merchantId   商户id
     * @param dineInFlag   是否堂食 Y/N
     * @param doorHeadList 门头照相对路径列表
     * @param photoList    室内/菜品照片相对路径列表
     */
    private void doSaveDineIn(String merchantId, String dineInFlag,
                              List<String> doorHeadList, List<String> photoList) {
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("merchantId", merchantId);
            jsonBody.put("dineInFlag", dineInFlag);
            // Both lists are sent as JSON arrays even when empty, e.g. a no-dine-in save without
            // photos sends [] for each.
            jsonBody.put("doorHeadPhotoList", new JSONArray(doorHeadList));
            jsonBody.put("photoList", new JSONArray(photoList));

            EasyHttp.post("/app/v1/saveDineIn")
                    .upJson(jsonBody.toString())
                    .execute(new CustomCallBack<String>(getContext(), false) {
                        @Override
                        public void onPostSuccess(String response) {
                            DineInTypeSelectPopup.this.showLoadView(false);
                            // The success steps run only when checkResponseFlag returns non-null;
                            // otherwise this method only closes the loading view.
                            if (CustomCallBack.checkResponseFlag(response) != null) {
                                PhoneUtils.showToastMessage(DineInTypeSelectPopup.this.getContext(), "提交成功");
                                // Dismiss is requested first and the listener runs after it, so
                                // the caller acts once the popup is closing.
                                DineInTypeSelectPopup.this.dismiss();
                                if (onSuccessListener != null) {
                                    onSuccessListener.run();
                                }
                            }
                        }

                        @Override
                        protected void onPostError(String errorInfo) {
                            super.onPostError(errorInfo);
                            // Parent handling runs first; then the loading view closes and the
                            // server message is shown, or a fixed text when that message is empty.
                            DineInTypeSelectPopup.this.showLoadView(false);
                            PhoneUtils.showToastMessage(DineInTypeSelectPopup.this.getContext(),
                                    TextUtils.isEmpty(errorInfo) ? "提交失败" : errorInfo);
                        }
                    });
        } catch (Exception e) {
            // Reached when building the JSON or starting the request throws; the popup stays open.
            showLoadView(false);
            MyLog.e("DineInTypeSelectPopup", e.toString());
            PhoneUtils.showToastMessage(getContext(), "提交失败");
        }
    }

    /**
     * 图片选择结果回调，替换 pendingPickPosition 对应槽位的照片。
     */
    public void onPicturePickerResult(Intent data) {
        // Only the first item is used, which matches the single-selection picker.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (result == null || result.isEmpty()) {
            return;
        }
        LocalMedia media = result.get(0);
        // Prefer the compressed file when compression ran, since the picker is opened with
        // compress(true).
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Ignore a result when no slot is pending, e.g. after pendingPickPosition was reset to -1.
        if (pendingPickPosition < 0 || pendingPickPosition >= photoList.size()) {
            return;
        }
        // 保留原槽位的照片类型与标签，仅替换照片
        DineInPhotoEntity oldEntity = photoList.get(pendingPickPosition);
        // The new entity gets the path, the slot's type and its label; the old slot's cover photo
        // and photo list are not copied over.
        DineInPhotoEntity newEntity = new DineInPhotoEntity(path, oldEntity.getPhotoType());
        newEntity.setPhotoLabel(oldEntity.getPhotoLabel());
        photoList.set(pendingPickPosition, newEntity);
        // Reset so that a later result arriving without a new tap is ignored.
        pendingPickPosition = -1;
        adapter.refresh();
    }

    void openGalleryPicker() {
        // 已达上限时仅允许替换已有照片
        int realCount = 0;
        for (DineInPhotoEntity p : photoList) {
            if (!TextUtils.isEmpty(p.getPhoto())) {
                realCount++;
            }
        }
        boolean isReplacing = pendingPickPosition >= 0 && pendingPickPosition < photoList.size()
                && !TextUtils.isEmpty(photoList.get(pendingPickPosition).getPhoto());
        if (realCount >= MAX_PHOTOS && !isReplacing) {
            PhoneUtils.showToastMessage(getContext(), "最多上传" + MAX_PHOTOS + "张");
            return;
        }
        // The context must be an Activity for this cast; the result is delivered to that Activity
        // under REQUEST_PICK_DINE_IN_PHOTO.
        PictureSelector.create((Activity) getContext())
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .minimumCompressSize(10)
                .compressSavePath(getContext().getCacheDir().getAbsolutePath())
                .forResult(REQUEST_PICK_DINE_IN_PHOTO);
    }

    /**
     * 预先放入 3 个空槽位（门头照、室内、菜品），再用已有照片填充。
     */
    private void initPhotoSlots() {
        // Clear first so that a second call does not append extra slots.
        photoList.clear();
        photoList.add(createPhotoSlot(PHOTO_TYPE_DOOR_HEAD, getContext().getString(R.string.dine_in_photo_type_door_head)));
        photoList.add(createPhotoSlot(PHOTO_TYPE_INDOOR, getContext().getString(R.string.dine_in_photo_type_hall)));
        // The food slot shares the indoor type, so its photo is also sent in photoList.
        photoList.add(createPhotoSlot(PHOTO_TYPE_INDOOR, getContext().getString(R.string.dine_in_photo_type_food)));

        List<DineInPhotoEntity> existed = entity == null ? null : entity.getDineInPhotoList();
        if (existed == null || existed.isEmpty()) {
            return;
        }

        // Indoor photos fill slots 1 and 2 in order and any extras are dropped, while a door-head
        // photo always goes to slot 0, so a later one overwrites an earlier one. Example: types 2,
        // 1, 2, 2 put the type 1 photo in slot 0 and the first two type 2 photos in slots 1 and 2,
        // and drop the last one.
        int indoorIndex = 1;
        for (DineInPhotoEntity item : existed) {
            if (item == null || TextUtils.isEmpty(item.getPhoto())) {
                continue;
            }
            if (PHOTO_TYPE_DOOR_HEAD.equals(item.getPhotoType())) {
                fillSlot(0, item);
            } else if (indoorIndex < MAX_PHOTOS) {
                fillSlot(indoorIndex, item);
                indoorIndex++;
            }
        }
    }

    private DineInPhotoEntity createPhotoSlot(String photoType, String label) {
        DineInPhotoEntity entity = new DineInPhotoEntity("", photoType);
        entity.setPhotoLabel(label);
        return entity;
    }

    private void fillSlot(int index, DineInPhotoEntity source) {
        // Copies only the image fields onto the existing slot, so the slot keeps its own type and
        // label, not the source's.
        DineInPhotoEntity target = photoList.get(index);
        target.setPhoto(source.getPhoto());
        target.setCoverPhoto(source.getCoverPhoto());
        target.setPhotoList(source.getPhotoList());
    }

    /**
     * 按照片类型向对应列表添加相对路径（门头照 -> doorHeadList，其它 -> photoList）。
     */
    private void addPhotoPathByType(String photoType, String relativePath,
                                    List<String> doorHeadList, List<String> photoList) {
        // Any type other than "1", including null, goes to photoList.
        if (PHOTO_TYPE_DOOR_HEAD.equals(photoType)) {
            doorHeadList.add(relativePath);
        } else {
            photoList.add(relativePath);
        }
    }

    /**
     * 已上传照片的类型 + OSS 相对路径。
     */
    private static class UploadedPhoto {
        final String photoType;
        final String relativePath;

        UploadedPhoto(String photoType, String relativePath) {
            this.photoType = photoType;
            this.relativePath = relativePath;
        }
    }
}
