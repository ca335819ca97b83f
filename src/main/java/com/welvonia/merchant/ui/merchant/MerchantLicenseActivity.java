/*
 * Lets a merchant fill in and submit two licences: a business licence and a food operation
 * licence. The current record is loaded into licenseData and its two form entities, which
 * showLicense renders into two LicenseGroupView groups and two images. Picking a photo uploads it
 * to OSS on an io thread, stores the key on the matching entity, then posts the key for
 * recognition. The recognition result overwrites that entity's fields and rebuilds its group.
 * Submit validates both groups and both images in order, writes the forms back into licenseData
 * and posts the whole object.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.entity.LicenseItemEntity;
import com.welvonia.merchant.entity.MerchantLicenseDataEntity;
import com.welvonia.merchant.entity.MerchantLicenseEntity;
import com.welvonia.merchant.entity.MerchantLicenseOCREntity;
import com.welvonia.merchant.utils.GlideEngine;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.OssFileUploadUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.LicenseGroupView;
import com.welvonia.merchant.url.Url;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业资质：营业执照和食品经营许可证。上传证照照片后识别出证照信息填入各项，核对修改后提交审核。
 */
public class MerchantLicenseActivity extends BaseActivity {

    /**
     * Sent as the recognition request's type and stored as the entity's image type. It is also
     * compared to choose which entity an upload or recognition result updates.
     */
    private static final String TYPE_BUSINESS_LICENSE = "BUSINESS_LICENSE";
    private static final String TYPE_FOOD_LICENSE = "FOOD_LICENSE";

    /**
     * Request codes for the photo picker. onActivityResult uses them both to accept the result and
     * to tell which licence the photo belongs to.
     */
    private static final int PICK_BUSINESS_LICENSE = 0x201;
    private static final int PICK_FOOD_LICENSE = 0x202;

    @BindView(R.id.tv_license_tip)
    TextView tvLicenseTip;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.group_business_license)
    LicenseGroupView groupBusinessLicense;
    @BindView(R.id.iv_food_license)
    ImageView ivFoodLicense;
    @BindView(R.id.group_food_license)
    LicenseGroupView groupFoodLicense;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private final Gson gson = new Gson();
    /**
     * Holds the upload subscriptions so onDestroy can drop them before their main-thread callbacks
     * touch this screen's views.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    /**
     * These start as blank entities so showLicense can run in initViews before any response
     * arrives. Recognition and submit edit businessLicense and foodLicense in place.
     */
    private MerchantLicenseDataEntity licenseData = new MerchantLicenseDataEntity();
    private MerchantLicenseEntity businessLicense = new MerchantLicenseEntity();
    private MerchantLicenseEntity foodLicense = new MerchantLicenseEntity();

    /**
     * @param tips 页面顶部的提示语，为空时不显示
     */
    public static void startActivity(Context context, String tips) {
        Intent intent = new Intent(context, MerchantLicenseActivity.class);
        intent.putExtra("tips", tips);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_merchant_license;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("营业资质");
        String tips = getIntent().getStringExtra("tips");
        tvLicenseTip.setText(tips);
        // An empty or missing tips extra hides the banner entirely.
        tvLicenseTip.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        // Renders the blank entities first, so both groups have their items before the request
        // returns.
        showLicense();
    }

    @Override
    protected void updateViews() {
        businessLicenseApi();
    }

    /**
     * 获取营业资质
     */
    private void businessLicenseApi() {
        EasyHttp.get(Url.MERCHANT_BUSINESS_LICENSE)
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // An empty body or the literal text "null" leaves the blank state on
                        // screen.
                        if (TextUtils.isEmpty(data) || "null".equals(data)) {
                            return;
                        }
                        licenseData = gson.fromJson(data, MerchantLicenseDataEntity.class);
                        // A form missing from the response keeps the current entity rather than
                        // replacing it, so businessLicense and foodLicense stay non-null.
                        if (licenseData.getBusinessLicenseForm() != null) {
                            businessLicense = licenseData.getBusinessLicenseForm();
                        }
                        if (licenseData.getFoodLicenseDetailForm() != null) {
                            foodLicense = licenseData.getFoodLicenseDetailForm();
                        }
                        showLicense();
                    }
                });
    }

    private void showLicense() {
        // Maps the server state to a label: "IN_REVIEW" shows 审核中, while null or any unlisted
        // value falls through to 未认证.
        String checkState = licenseData.getCheckState();
        if ("IN_REVIEW".equals(checkState)) {
            tvCheckState.setText("审核中");
        } else if ("UNAPPROVED".equals(checkState)) {
            tvCheckState.setText("认证不通过");
        } else if ("APPROVE".equals(checkState)) {
            tvCheckState.setText("认证成功");
        } else {
            tvCheckState.setText("未认证");
        }
        groupBusinessLicense.setData(businessLicenseItems(businessLicense));
        groupFoodLicense.setData(foodLicenseItems(foodLicense));
        showImage(ivBusinessLicense, businessLicense.getImageUrl());
        showImage(ivFoodLicense, foodLicense.getImageUrl());
    }

    private void showImage(ImageView imageView, String url) {
        // Empty URLs are skipped, so a licence with no uploaded image leaves the ImageView as it
        // is.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(imageView);
        }
    }

    /**
     * 营业执照各项，itemId 对应 LicenseGroupView.verifyData 回填的字段
     */
    private List<LicenseItemEntity> businessLicenseItems(MerchantLicenseEntity license) {
        // Seven items in a fixed order. The business licence uses the LicenseNo and EnterpriseType
        // ids, which the food list lacks.
        List<LicenseItemEntity> list = new ArrayList<>();
        list.add(new LicenseItemEntity("LicenseNo", "统一社会信用代码", "请输入统一社会信用代码", license.getLicenseNo(), true));
        list.add(new LicenseItemEntity("EnterpriseName", "名称", "请输入营业执照上的名称", license.getEnterpriseName(), true));
        list.add(new LicenseItemEntity("EnterpriseType", "类型", "请输入营业执照上的类型", license.getEnterpriseType(), true));
        list.add(new LicenseItemEntity("LegalRepresentative", "法定代表人", "请输入法定代表人", license.getLegalRepresentative(), true));
        list.add(new LicenseItemEntity("Address", "住所", "请输入住所", license.getAddress(), true));
        list.add(new LicenseItemEntity("BusinessTerm", "营业期限", "请输入营业期限", license.getBusinessTerm(), true));
        list.add(new LicenseItemEntity("BusinessScope", "经营范围", "请输入经营范围", license.getBusinessScope(), true));
        return list;
    }

    /**
     * 食品经营许可证各项
     */
    private List<LicenseItemEntity> foodLicenseItems(MerchantLicenseEntity license) {
        // Also seven items, but keyed by LicenseNumber and including IssueDate. Both lists share
        // the EnterpriseName, LegalRepresentative, Address, BusinessScope and BusinessTerm ids.
        List<LicenseItemEntity> list = new ArrayList<>();
        list.add(new LicenseItemEntity("LicenseNumber", "许可证编号", "请输入许可证编号", license.getLicenseNumber(), true));
        list.add(new LicenseItemEntity("EnterpriseName", "经营者名称", "请输入经营者名称", license.getEnterpriseName(), true));
        list.add(new LicenseItemEntity("LegalRepresentative", "法定代表人（负责人）", "请输入法定代表人（负责人）", license.getLegalRepresentative(), true));
        list.add(new LicenseItemEntity("Address", "经营场所", "请输入经营场所", license.getAddress(), true));
        list.add(new LicenseItemEntity("BusinessScope", "经营项目", "请输入经营项目", license.getBusinessScope(), true));
        list.add(new LicenseItemEntity("IssueDate", "发证日期", "请输入发证日期", license.getIssueDate(), true));
        list.add(new LicenseItemEntity("BusinessTerm", "有效期至", "请输入有效期", license.getBusinessTerm(), true));
        return list;
    }

    @OnClick({R.id.iv_business_license, R.id.iv_food_license, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Both image taps open the same picker and are told apart only by request code.
        switch (view.getId()) {
            case R.id.iv_business_license:
                openPicker(PICK_BUSINESS_LICENSE);
                break;
            case R.id.iv_food_license:
                openPicker(PICK_FOOD_LICENSE);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void openPicker(int requestCode) {
        // Picks one image from the gallery or camera, without cropping, and compresses it into the
        // app's cache directory. The result comes back to onActivityResult under requestCode.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .minimumCompressSize(10)
                .compressSavePath(getCacheDir().getAbsolutePath())
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == PICK_BUSINESS_LICENSE || requestCode == PICK_FOOD_LICENSE)
                && resultCode == RESULT_OK && data != null) {
            // Only the first entry is used, since the picker is limited to one selection.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            LocalMedia media = selectList.get(0);
            // Prefers the compressed file, else the real path, and falls back to getPath when that
            // is empty. For example, an uncompressed pick with an empty real path uses getPath.
            String path = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
            if (TextUtils.isEmpty(path)) {
                path = media.getPath();
            }
            if (!TextUtils.isEmpty(path)) {
                boolean business = requestCode == PICK_BUSINESS_LICENSE;
                // The local file is shown at once, before the upload finishes, so the image
                // reflects the pick even if the upload later fails.
                Glide.with(this).load(path).into(business ? ivBusinessLicense : ivFoodLicense);
                uploadLicenseImage(path, business ? TYPE_BUSINESS_LICENSE : TYPE_FOOD_LICENSE);
            }
            // Licence results return here without reaching super; all other request codes are
            // passed on.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 证照照片上传 OSS，成功后识别证照信息
     */
    private void uploadLicenseImage(String path, String type) {
        uploadDisposables.add(Single.<String>fromCallable(() -> {
            try {
                // uploadSync blocks, so it runs on an io thread. Its checked exception is wrapped
                // so that Single reports it through the error consumer.
                return OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.MERCHANTS).getObjectKey();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(key -> {
            // Picks the entity by type, then stores the type, object key and full URL before
            // recognition. This records the image even if recognition returns nothing.
            MerchantLicenseEntity license = TYPE_BUSINESS_LICENSE.equals(type) ? businessLicense : foodLicense;
            license.setImageType(type);
            license.setImageRelativeUrl(key);
            license.setImageUrl(OssFileUploadUtil.buildUrlByKey(key));
            // The object key, not the full URL, is sent for recognition.
            licenseOcrApi(key, type);
        }, e -> {
            // An upload failure only logs and toasts. The entity keeps any earlier image key,
            // while the ImageView already shows the new local file.
            MyLog.e(TAG, e.toString());
            PhoneUtils.showToastMessage(MerchantLicenseActivity.this, "图片上传失败");
        }));
    }

    /**
     * 识别证照信息，识别到的内容替换这张证照的各项
     */
    private void licenseOcrApi(String image, String type) {
        // The request body is {"image": key, "type": type}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image", image);
            jsonObject.put("type", type);
        } catch (Exception e) {
        }
        EasyHttp.post(Url.MERCHANT_BUSINESS_LICENSE_OCR)
                .upJson(jsonObject.toString())
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        // Empty or "null" data, or a result without detail, leaves the entity and
                        // its group unchanged.
                        if (TextUtils.isEmpty(data) || "null".equals(data)) {
                            return;
                        }
                        MerchantLicenseOCREntity ocr = gson.fromJson(data, MerchantLicenseOCREntity.class);
                        MerchantLicenseEntity detail = ocr.getDetail();
                        if (detail == null) {
                            return;
                        }
                        MerchantLicenseEntity license = TYPE_BUSINESS_LICENSE.equals(type) ? businessLicense : foodLicense;
                        // Every field is copied from detail, including ones the groups do not
                        // show, such as establishment date and registration authority, so they go
                        // out with the submit. Values already in the entity are overwritten even
                        // where detail holds none.
                        license.setImageId(ocr.getId());
                        license.setLicenseNo(detail.getLicenseNo());
                        license.setLicenseNumber(detail.getLicenseNumber());
                        license.setEnterpriseName(detail.getEnterpriseName());
                        license.setEnterpriseType(detail.getEnterpriseType());
                        license.setLegalRepresentative(detail.getLegalRepresentative());
                        license.setAddress(detail.getAddress());
                        license.setBusinessTerm(detail.getBusinessTerm());
                        license.setBusinessScope(detail.getBusinessScope());
                        license.setIssueDate(detail.getIssueDate());
                        license.setEstablishmentDate(detail.getEstablishmentDate());
                        license.setRegistrationAuthority(detail.getRegistrationAuthority());
                        // 只重建这张证照的各项，另一张已输入的内容不受影响
                        if (TYPE_BUSINESS_LICENSE.equals(type)) {
                            groupBusinessLicense.setData(businessLicenseItems(businessLicense));
                        } else {
                            groupFoodLicense.setData(foodLicenseItems(foodLicense));
                        }
                    }
                });
    }

    /**
     * 提交营业资质审核
     */
    private void submit() {
        // Checks run in order: business items, business image, food items, food image. The first
        // failure shows its message and stops. verifyData reports failure as a non-empty string.
        String tips = groupBusinessLicense.verifyData(businessLicense);
        if (!TextUtils.isEmpty(tips)) {
            PhoneUtils.showToastMessage(this, tips);
            return;
        }
        // The image check looks at the relative key, which is set only after a successful upload.
        if (TextUtils.isEmpty(businessLicense.getImageRelativeUrl())) {
            PhoneUtils.showToastMessage(this, "请上传营业执照照片");
            return;
        }
        tips = groupFoodLicense.verifyData(foodLicense);
        if (!TextUtils.isEmpty(tips)) {
            PhoneUtils.showToastMessage(this, tips);
            return;
        }
        if (TextUtils.isEmpty(foodLicense.getImageRelativeUrl())) {
            PhoneUtils.showToastMessage(this, "请上传食品经营许可证照片");
            return;
        }
        // The forms go back into licenseData, so the posted JSON carries them together with every
        // other field of the loaded record, such as its check state.
        licenseData.setBusinessLicenseForm(businessLicense);
        licenseData.setFoodLicenseDetailForm(foodLicense);
        EasyHttp.post(Url.SAVE_MERCHANT_BUSINESS_LICENSE)
                .upJson(gson.toJson(licenseData))
                .execute(new CustomCallBack<String>(this, true) {
                    @Override
                    public void onPostSuccess(String response) {
                        // Success closes the screen without reloading the record.
                        PhoneUtils.showToastMessage(MerchantLicenseActivity.this, "提交成功,等待审核");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super, so a pending upload cannot call back into a destroyed activity.
        uploadDisposables.clear();
        super.onDestroy();
    }
}
