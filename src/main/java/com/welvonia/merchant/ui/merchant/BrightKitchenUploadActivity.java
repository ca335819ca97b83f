/*
 * Lets a merchant attach one kitchen video and up to three photos in each of four kitchen
 * categories, then send them to the server for review. initViews reads the merchant detail from
 * the Intent, sorts its saved photos into five per-section lists by photo type, and binds each
 * list to a horizontal RecyclerView row. Tapping a slot stores the section and position in shared
 * fields and opens the media picker; onActivityResult then routes the chosen path back to that
 * section through applyPickedPath. Each new item appears at once as an uploading placeholder, is
 * uploaded on an IO thread, and is then given its remote URL or rolled back, with submit disabled
 * while any item is uploading. onSubmit requires at least one item in each of the four photo
 * sections and posts relative paths as JSON.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.ImagePagerUtilActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.ShopKitchenPhotoAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.DineInPhotoEntity;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.utils.GlideEngine;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.OssFileUploadUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrightKitchenUploadActivity extends BaseActivity {

    /** 商家详情实体的 Intent key */
    public static final String EXTRA_MERCHANT = "merchantDetailEntity";

    /**
     * Photo-type codes carried by each DineInPhotoEntity; fillFromMerchantPhotos uses them to sort
     * saved items into sections, and addOrReplaceSlot stamps them on newly picked items.
     */
    private static final String PHOTO_TYPE_VIDEO = "1";
    private static final String PHOTO_TYPE_ENV = "2";
    private static final String PHOTO_TYPE_COOK = "3";
    private static final String PHOTO_TYPE_CUT = "4";
    private static final String PHOTO_TYPE_PACK = "5";

    /**
     * Slot limits, passed to each row's adapter and used by addOrReplaceSlot to refuse appending
     * to a full row.
     */
    private static final int MAX_VIDEO = 1;
    private static final int MAX_PHOTOS_EACH = 3;

    /**
     * Section indices held in pickSection between opening the picker and receiving its result;
     * applyPickedPath switches on them.
     */
    private static final int SECTION_VIDEO = 0;
    private static final int SECTION_ENV = 1;
    private static final int SECTION_COOK = 2;
    private static final int SECTION_CUT = 3;
    private static final int SECTION_PACK = 4;

    @BindView(R.id.rv_section_video)
    RecyclerView rvVideo;
    @BindView(R.id.rv_section_env)
    RecyclerView rvEnv;
    @BindView(R.id.rv_section_cook)
    RecyclerView rvCook;
    @BindView(R.id.rv_section_cut)
    RecyclerView rvCut;
    @BindView(R.id.rv_section_pack)
    RecyclerView rvPack;
    @BindView(R.id.layout_bk_status)
    View layoutBkStatus;
    @BindView(R.id.iv_bk_merchant_logo)
    ShapeImageView ivBkLogo;
    @BindView(R.id.tv_bk_merchant_name)
    TextView tvBkMerchantName;
    @BindView(R.id.tv_bk_submit_time)
    TextView tvBkSubmitTime;
    @BindView(R.id.tv_bk_verify_state)
    TextView tvBkVerifyState;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private MerchantDetailEntity merchantDetailEntity;
    /**
     * One list per section, handed by reference to that row's adapter, so edits here appear after
     * notifyRv. An entry with an empty photo counts as an empty slot and is skipped when counting,
     * checking busy state or submitting.
     */
    private final ArrayList<DineInPhotoEntity> videoPaths = new ArrayList<>();
    private final ArrayList<DineInPhotoEntity> envPaths = new ArrayList<>();
    private final ArrayList<DineInPhotoEntity> cookPaths = new ArrayList<>();
    private final ArrayList<DineInPhotoEntity> cutPaths = new ArrayList<>();
    private final ArrayList<DineInPhotoEntity> packPaths = new ArrayList<>();

    /** 选图/选视频后 OSS 上传，结束前禁止提交 */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    /**
     * Written by a row's onPick just before openPicker and read in applyPickedPath when the result
     * returns; only one pick is tracked, so a new pick overwrites them.
     */
    private int pickSection = SECTION_VIDEO;
    private int pickPosition = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bright_kitchen_upload;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initViews() {
        // Without the merchant extra the screen closes before any row is bound.
        merchantDetailEntity = (MerchantDetailEntity) getIntent().getSerializableExtra(EXTRA_MERCHANT);
        if (merchantDetailEntity == null) {
            PhoneUtils.showToastMessage(this, "数据异常");
            finish();
            return;
        }
        // A non-empty check state means a submission already exists, so the status header is
        // shown; a state other than the three handled below leaves the badge text and background
        // unchanged.
        boolean editMode = !TextUtils.isEmpty(merchantDetailEntity.getOpenKitchenCheckState());
        getToolbarTitle().setText(editMode ? R.string.bright_kitchen_title_edit : R.string.bright_kitchen_title);

        if (editMode) {
            layoutBkStatus.setVisibility(View.VISIBLE);
            ImageLoaderV4.getInstance().displayImageByNet(BrightKitchenUploadActivity.this, merchantDetailEntity.getLogo(), ivBkLogo, R.mipmap.ic_launcher, new CenterCrop());
            tvBkMerchantName.setText(merchantDetailEntity.getName());
            tvBkSubmitTime.setText("上传时间：" + (TextUtils.isEmpty(merchantDetailEntity.getUpdateDate()) ? "--" : merchantDetailEntity.getUpdateDate()));
            String s = merchantDetailEntity.getOpenKitchenCheckState();
            if ("IN_REVIEW".equals(s)) {
                tvBkVerifyState.setText("待审核");
                tvBkVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_dsh_bg);
            } else if ("UNAPPROVED".equals(s)) {
                tvBkVerifyState.setText("审核不通过");
                tvBkVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_btg_bg);
            }
            else if ("APPROVE".equals(s)) {
                tvBkVerifyState.setText("审核通过");
                tvBkVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_tg_bg);
                // An approved submission can no longer be resubmitted, so the submit button is
                // hidden.
                tvSubmit.setVisibility(View.GONE);
            }
        }
        // Only an approved submission is read-only; in-review and unapproved ones stay editable.
        // When false, bindRow puts every row in preview mode instead of pick mode.
        boolean editable = !"APPROVE".equals(merchantDetailEntity.getOpenKitchenCheckState());
        // Must run before bindRow, because each adapter is built around these lists.
        fillFromMerchantPhotos();
        bindRow(rvVideo, videoPaths, MAX_VIDEO, true, SECTION_VIDEO, editable);
        bindRow(rvEnv, envPaths, MAX_PHOTOS_EACH, false, SECTION_ENV, editable);
        bindRow(rvCook, cookPaths, MAX_PHOTOS_EACH, false, SECTION_COOK, editable);
        bindRow(rvCut, cutPaths, MAX_PHOTOS_EACH, false, SECTION_CUT, editable);
        bindRow(rvPack, packPaths, MAX_PHOTOS_EACH, false, SECTION_PACK, editable);
        // Sets the submit button's starting state from the lists just filled, before any pick
        // happens.
        refreshSubmitUi();
    }

    @Override
    protected void updateViews() {
    }

    @Override
    protected void onDestroy() {
        // Disposing pending uploads stops their callbacks from touching the lists and views once
        // the activity is gone.
        uploadDisposables.clear();
        super.onDestroy();
    }

    /**
     * Clears all five lists, then puts each saved item with a non-empty photo into the section
     * matching its type; items with an empty photo or an unknown type are dropped. For example,
     * types "2", "2", "4" give two environment entries and one cut entry. No per-section limit is
     * applied here.
     */
    private void fillFromMerchantPhotos() {
        videoPaths.clear();
        envPaths.clear();
        cookPaths.clear();
        cutPaths.clear();
        packPaths.clear();
        List<DineInPhotoEntity> photos = merchantDetailEntity.getOpenKitchenPhotoList();
        if (photos == null) {
            return;
        }
        for (DineInPhotoEntity e : photos) {
            if (TextUtils.isEmpty(e.getPhoto())) {
                continue;
            }
            String t = e.getPhotoType();
            if (PHOTO_TYPE_VIDEO.equals(t)) {
                videoPaths.add(e);
            } else if (PHOTO_TYPE_ENV.equals(t)) {
                envPaths.add(e);
            } else if (PHOTO_TYPE_COOK.equals(t)) {
                cookPaths.add(e);
            } else if (PHOTO_TYPE_CUT.equals(t)) {
                cutPaths.add(e);
            } else if (PHOTO_TYPE_PACK.equals(t)) {
                packPaths.add(e);
            }
        }
    }

    /**
     * Sets up one horizontal row whose adapter works directly on the given list. When editable,
     * the adapter's listener records the section and tapped position and opens the picker, and a
     * delete only refreshes the row and the submit state. When read-only, a tap previews the item
     * instead: the video row hands its URL to an external player, and the other rows open the
     * image pager over that row's non-empty photos.
     */
    private void bindRow(RecyclerView rv, ArrayList<DineInPhotoEntity> list, int max, boolean videoMode, int section, boolean editable) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ShopKitchenPhotoAdapter adapter = new ShopKitchenPhotoAdapter(list);
        adapter.setMaxCount(max);
        adapter.setEditable(editable);
        adapter.setVideoMode(videoMode);

        if (editable) {
            adapter.setListener(new ShopKitchenPhotoAdapter.Listener() {
                @Override
                public void onPick(int position) {
                    pickSection = section;
                    pickPosition = position;
                    openPicker();
                }

                @Override
                public void onDelete(int position) {
                    notifyRv(rv);
                }
            });
        }else {
            // Decided from the section rather than the videoMode argument; as initViews calls
            // bindRow, both are true only for the video row.
            boolean finalVideoMode = section == SECTION_VIDEO;
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DineInPhotoEntity entity = (DineInPhotoEntity) adapter.getItem(position);
                    // An empty slot has nothing to preview.
                    if (entity == null || TextUtils.isEmpty(entity.getPhoto())){
                        return;
                    }
                    if (finalVideoMode){
                        // 视频预览：交给系统播放器打开
                        try {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setDataAndType(Uri.parse(entity.getPhoto()), "video/*");
                            startActivity(viewIntent);
                        } catch (Exception e) {
                            PhoneUtils.showToastMessage(BrightKitchenUploadActivity.this, "无法打开视频");
                        }
                    } else {
                        // 图片预览：使用现有的图片预览界面
                        List<String> photoList = new ArrayList<>();
                        for (DineInPhotoEntity e : list) {
                            if (!TextUtils.isEmpty(e.getPhoto())) {
                                photoList.add(e.getPhoto());
                            }
                        }
                        // The tapped view's size is passed along so the pager can size its initial
                        // image.
                        ImagePagerUtilActivity.ImageSize imageSize = new ImagePagerUtilActivity.ImageSize(view.getWidth(), view.getHeight());
                        ImagePagerUtilActivity.startImagePagerActivity(BrightKitchenUploadActivity.this, photoList, position, imageSize);
                    }
                }
            });
        }
        rv.setAdapter(adapter);
    }

    /**
     * Both branches select a single item, allow the camera, compress into the cache directory and
     * return with request code 188, which onActivityResult matches. The video branch shows videos
     * only; the others show images only.
     */
    private void openPicker() {
        if (pickSection == SECTION_VIDEO) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_QQ_style)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(MAX_VIDEO)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewVideo(true)
                    .previewImage(false)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .videoQuality(1)
                    .minimumCompressSize(10)
                    .compressSavePath(getCacheDir().getAbsolutePath())
                    .forResult(188);
        } else {
            PictureSelector.create(this)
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
                    .compressSavePath(getCacheDir().getAbsolutePath())
                    .forResult(188);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result with data is handled here; anything else, including a
        // cancelled pick, goes to the superclass.
        if (requestCode == 188 && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            String path;
            // Path priority: the compressed file if compression ran, else the real path, else the
            // raw path. If all are empty the pick is ignored.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getRealPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = media.getPath();
            }
            if (!TextUtils.isEmpty(path)) {
                applyPickedPath(path);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the section stored at pick time to its list, photo type, limit and row; an unknown
     * section is ignored.
     */
    private void applyPickedPath(String path) {
        switch (pickSection) {
            case SECTION_VIDEO:
                addOrReplaceSlot(videoPaths, path, PHOTO_TYPE_VIDEO, MAX_VIDEO, rvVideo, pickPosition);
                break;
            case SECTION_ENV:
                addOrReplaceSlot(envPaths, path, PHOTO_TYPE_ENV, MAX_PHOTOS_EACH, rvEnv, pickPosition);
                break;
            case SECTION_COOK:
                addOrReplaceSlot(cookPaths, path, PHOTO_TYPE_COOK, MAX_PHOTOS_EACH, rvCook, pickPosition);
                break;
            case SECTION_CUT:
                addOrReplaceSlot(cutPaths, path, PHOTO_TYPE_CUT, MAX_PHOTOS_EACH, rvCut, pickPosition);
                break;
            case SECTION_PACK:
                addOrReplaceSlot(packPaths, path, PHOTO_TYPE_PACK, MAX_PHOTOS_EACH, rvPack, pickPosition);
                break;
            default:
                break;
        }
    }

    /**
     * 先写入本地占位并刷新列表，再在 IO 线程上传 OSS，成功后再次刷新。
     */
    private void addOrReplaceSlot(ArrayList<DineInPhotoEntity> list, String localPath, String photoType, int max, RecyclerView rv, int pickPos) {
        // Counts filled slots in n and remembers the first empty slot, which a pick can reuse.
        int n = 0;
        int firstEmpty = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getPhoto())) {
                n++;
            } else if (firstEmpty < 0) {
                firstEmpty = i;
            }
        }
        int idx;
        // Target slot: the tapped position if it is inside the list (replace), else the first
        // empty slot, else append while under the limit. For example, with 2 filled photos and
        // limit 3, a tap at position 2 appends at index 2; with 3 filled and a tap at position 3,
        // no slot qualifies and idx is -1.
        if (pickPos >= 0 && pickPos < list.size()) {
            idx = pickPos;
        } else if (firstEmpty >= 0) {
            idx = firstEmpty;
        } else if (n < max) {
            idx = list.size();
        } else {
            idx = -1;
        }
        // Drops the pick when no slot qualifies, or when it would append to a full row.
        if (idx < 0 || (idx >= list.size() && n >= max)) {
            return;
        }

        // The old entry is kept so a failed upload can restore it.
        DineInPhotoEntity previous = idx < list.size() ? list.get(idx) : null;
        // The placeholder holds the local path as its photo, so it counts as both filled and busy;
        // notifyRv then disables submit until the upload ends.
        DineInPhotoEntity pending = new DineInPhotoEntity(localPath, photoType);
        pending.setUploading(true);
        if (idx < list.size()) {
            list.set(idx, pending);
        } else {
            list.add(pending);
        }
        notifyRv(rv);
        // idx is passed only as a hint, because the list may change before the upload completes.
        uploadPickedMediaAsync(rv, list, idx, localPath, pending, previous);
    }

    /**
     * @param previous 该槽位在加入 pending 前的状态；上传失败时恢复，增位失败则整槽删除。
     */
    private void uploadPickedMediaAsync(RecyclerView rv, ArrayList<DineInPhotoEntity> list, int idx, String localPath, DineInPhotoEntity pending, DineInPhotoEntity previous) {
        Disposable d = Single.<String>fromCallable(() -> {
            try {
                return "https://oss.merchant-files.example/" + OssFileUploadUtil.uploadSync(localPath, OssFileUploadUtil.NameSpace.MERCHANTS).getObjectKey();
            } catch (Exception e) {
                // Wrapping the checked exception lets Single send it to the error callback.
                throw new RuntimeException(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(url -> {
            int at = findPendingIndex(list, idx, pending);
            if (at >= 0) {
                DineInPhotoEntity slot = list.get(at);
                slot.setPhoto(url);
                slot.setUploading(false);
                notifyRv(rv);
            }
        }, e -> {
            int at = findPendingIndex(list, idx, pending);
            if (at >= 0) {
                if (previous != null && !TextUtils.isEmpty(previous.getPhoto())) {
                    previous.setUploading(false);
                    list.set(at, previous);
                } else {
                    list.remove(at);
                }
                notifyRv(rv);
            }
            PhoneUtils.showToastMessage(BrightKitchenUploadActivity.this, getString(R.string.bright_kitchen_upload_slot_failed));
            MyLog.e(TAG, e.toString());
        });
        // Tracked so onDestroy can cancel it.
        uploadDisposables.add(d);
    }

    /**
     * Checks the hinted index first, comparing by reference, and otherwise searches the list with
     * indexOf; returns -1 if the entry is absent.
     */
    private static int findPendingIndex(ArrayList<DineInPhotoEntity> list, int hint, DineInPhotoEntity pending) {
        if (hint >= 0 && hint < list.size() && list.get(hint) == pending) {
            return hint;
        }
        return list.indexOf(pending);
    }

    /**
     * True while any item in any section is still uploading.
     */
    private boolean hasUploadInProgress() {
        return anyBusy(videoPaths) || anyBusy(envPaths) || anyBusy(cookPaths) || anyBusy(cutPaths) || anyBusy(packPaths);
    }

    private static boolean anyBusy(ArrayList<DineInPhotoEntity> list) {
        for (DineInPhotoEntity p : list) {
            // Only an entry holding a photo can count as busy; empty slots are skipped.
            if (!TextUtils.isEmpty(p.getPhoto()) && p.isUploading()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after every list change through notifyRv; dims and disables submit while an upload
     * runs.
     */
    private void refreshSubmitUi() {
        if (hasUploadInProgress()) {
            tvSubmit.setEnabled(false);
            tvSubmit.setAlpha(0.45f);
        } else {
            tvSubmit.setEnabled(true);
            tvSubmit.setAlpha(1f);
        }
    }

    /**
     * Uses the adapter's own refresh when it is a ShopKitchenPhotoAdapter, else a full dataset
     * change, then recomputes the submit state so the button tracks every list change.
     */
    private void notifyRv(RecyclerView rv) {
        if (rv.getAdapter() instanceof ShopKitchenPhotoAdapter) {
            ((ShopKitchenPhotoAdapter) rv.getAdapter()).refresh();
        } else if (rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
        refreshSubmitUi();
    }

    /**
     * Number of slots holding a photo; empty slots are not counted.
     */
    private static int realSize(List<DineInPhotoEntity> list) {
        int n = 0;
        for (DineInPhotoEntity e : list) {
            if (!TextUtils.isEmpty(e.getPhoto())) {
                n++;
            }
        }
        return n;
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        // Checks sections in the fixed order environment, cooking, cutting, packing and names only
        // the first empty one; the video is optional.
        String missing = null;
        if (realSize(envPaths) == 0) {
            missing = getString(R.string.bright_kitchen_section_env_title);
        } else if (realSize(cookPaths) == 0) {
            missing = getString(R.string.bright_kitchen_section_cook_title);
        } else if (realSize(cutPaths) == 0) {
            missing = getString(R.string.bright_kitchen_section_cut_title);
        } else if (realSize(packPaths) == 0) {
            missing = getString(R.string.bright_kitchen_section_pack_title);
        }
        if (missing != null) {
            PhoneUtils.showToastMessage(this, "请上传" + missing);
            return;
        }
        // Checks again before posting, because an entry still uploading holds a local path, which
        // toRelativePath would send unchanged.
        if (hasUploadInProgress()) {
            PhoneUtils.showToastMessage(this, getString(R.string.bright_kitchen_upload_in_progress));
            return;
        }
        doSaveOpenKitchen();
    }

    /**
     * Builds a JSON body with the merchant id, the video path and the four photo lists as relative
     * paths, and posts it. The screen closes only when the response passes checkResponseFlag;
     * errors show the server message or a default toast.
     */
    private void doSaveOpenKitchen() {
        String merchantId = UserHelper.getInstance().getMerchantId(this);
        // Only the first video entry is sent; with no entry, the video is sent as an empty string.
        String kitchenVideo = videoPaths.isEmpty() ? "" : toRelativePath(videoPaths.get(0).getPhoto());
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("kitchenVideo", kitchenVideo);
            jsonObject.put("kitchenPhotoList", new JSONArray(toRelativePathList(envPaths)));
            jsonObject.put("cookingPhotoList", new JSONArray(toRelativePathList(cookPaths)));
            jsonObject.put("processingPhotoList", new JSONArray(toRelativePathList(cutPaths)));
            jsonObject.put("packingPhotoList", new JSONArray(toRelativePathList(packPaths)));
            PostRequest request = EasyHttp.post("/app/v1/saveOpenKitchen");
            request.upJson(jsonObject.toString()).execute(new CustomCallBack<String>(this) {
                @Override
                public void onPostSuccess(String json) {
                    if (CustomCallBack.checkResponseFlag(json) != null) {
                        PhoneUtils.showToastMessage(BrightKitchenUploadActivity.this, "提交成功");
                        BrightKitchenUploadActivity.this.finish();
                    }
                }

                @Override
                protected void onPostError(String message) {
                    super.onPostError(message);
                    PhoneUtils.showToastMessage(BrightKitchenUploadActivity.this, TextUtils.isEmpty(message) ? "提交失败" : message);
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or starting the request throws; nothing is posted.
            MyLog.e(TAG, e.toString());
            PhoneUtils.showToastMessage(this, "提交失败");
        }
    }

    /**
     * Converts a URL starting with "http" with convertMerchantSpaceImgUrl, returns any other path
     * unchanged, and returns "" for empty input.
     */
    private static String toRelativePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.startsWith("http") ? OssFileUploadUtil.convertMerchantSpaceImgUrl(url) : url;
    }

    /**
     * Keeps list order and skips empty slots, so the server gets only filled photos.
     */
    private static List<String> toRelativePathList(List<DineInPhotoEntity> list) {
        List<String> result = new ArrayList<>();
        for (DineInPhotoEntity e : list) {
            if (!TextUtils.isEmpty(e.getPhoto())) {
                result.add(toRelativePath(e.getPhoto()));
            }
        }
        return result;
    }
}
