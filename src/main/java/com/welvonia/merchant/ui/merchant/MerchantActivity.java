/*
 * Shows a merchant's store profile and lets the merchant change it. Each time the screen resumes,
 * and again when an OpenTimeEvent arrives, one GET request loads the merchant detail. The response
 * is parsed into merchantDetailEntity and written to the header, the open-time text, the license
 * badge, the dine-in section and the bright-kitchen section. Taps lead to the edit, bright-kitchen
 * and license screens, to a dine-in type popup, or to a picker that changes the open state. The
 * picker saves the change with a PUT request and then posts an OpenTimeEvent, which starts the
 * reload. EventBus registration in initViews is paired with unregistration in onDestroy.
 */
package com.welvonia.merchant.ui.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.ImagePagerUtilActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.LicensesAdapter;
import com.welvonia.merchant.adapter.ShopKitchenPhotoAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.DineInPhotoEntity;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.eventbus.OpenTimeEvent;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;
import com.welvonia.merchant.view.DineInTypeSelectPopup;
import com.zhouyou.http.EasyHttp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All view fields are injected through ButterKnife from R.layout.activity_merchant, so each R.id
 * named here must exist in that layout.
 */
public class MerchantActivity extends BaseActivity {

    @BindView(R.id.img_logo)
    ShapeImageView imgLogo;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.tv_merchant_phone)
    TextView tvMerchantPhone;
    @BindView(R.id.img_merchant_status)
    ImageView imgMerchantStatus;
    @BindView(R.id.tv_open_state)
    TextView tvOpenState;
    @BindView(R.id.tv_merchant_dec)
    TextView tvMerchantDec;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.rv_licenses_img)
    RecyclerView rvLicensesImg;
    @BindView(R.id.tv_licenses)
    TextView tvLicenses;
    @BindView(R.id.layout_licenses)
    RelativeLayout layoutLicense;
    @BindView(R.id.tv_bright_kitchen_hint)
    TextView tvBrightKitchenHint;
    @BindView(R.id.rv_merchant_img)
    RecyclerView rvMerchantImg;
    @BindView(R.id.ll_is_open)
    LinearLayout llIsOpen;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_mclz_verify_state)
    TextView tvMclzVerifyState;
    @BindView(R.id.tv_mclz_verify_update_tip)
    TextView tvMclzUpdateTip;
    @BindView(R.id.layout_tstype_pics)
    View layoutDineInPics;
    @BindView(R.id.layout_dine_in_entry)
    View layoutDineInEntry;
    @BindView(R.id.tv_dine_in_sub)
    TextView tvDineInSub;
    @BindView(R.id.tv_dine_in_tag)
    TextView tvDineInTag;
    @BindView(R.id.layout_dine_in_entry_options)
    TextView tvDineInDiaOptions;
    @BindView(R.id.tv_tstype_verify_state)
    TextView tvDineInVerifyState;
    @BindView(R.id.tv_tstype_update_tip)
    TextView tvDineInUpdateTip;
    @BindView(R.id.tv_tstype_pics_tip)
    TextView tvDineInPicTip;
    @BindView(R.id.iv_tstype_pics_edit)
    ImageView ivDineInPicsEdit;
    @BindView(R.id.rv_tstype_pics)
    RecyclerView rvDineInPics;
    /**
     * Holds the most recently parsed detail and is null until the first load succeeds. The click
     * handlers check it before opening screens that need it, and it is passed as an Intent extra
     * to the edit and bright-kitchen screens.
     */
    private MerchantDetailEntity merchantDetailEntity;
    /**
     * Request code used when opening the edit screen; onActivityResult never checks for it, so
     * changes made there show up through the reload in onResume instead.
     */
    private static final int REFRESH_EDIT = 0x123;
    /**
     * Rebuilt on every openStateDialog call; it is kept as a field so the custom Finish and Cancel
     * buttons can reach the picker from inside their listeners.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Set only when the dine-in entry is tapped. It receives picture-picker results in
     * onActivityResult and is dismissed in onDestroy if it is still showing.
     */
    public DineInTypeSelectPopup dineInSelectPopup;
    /**
     * Created once here and fed new license data on every successful load through setNewData.
     */
    private LicensesAdapter mLicensesAdapter;

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.merchant_store);
        getSubTitle().setText("编辑");
        // The registration must stay paired with the unregister call in onDestroy, or the event
        // bus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);

        // The status image is disabled while the open-state picker is showing and enabled again
        // when the picker is dismissed.
        imgMerchantStatus.setEnabled(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        // The spinner stays visible until the first successful load clears it in
        // merchantDetailApi; if the response flag check fails, it keeps spinning.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual pull starts the request and then hides the spinner at once, without
                // waiting for the response.
                refresh();
                swipeRefresh.setRefreshing(false);
            }
        });

        mLicensesAdapter = new LicensesAdapter();
        rvLicensesImg.setAdapter(mLicensesAdapter);

        layoutLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the license screen with an empty string argument every time.
                MerchantLicenseActivity.startActivity(MerchantActivity.this, "");
            }
        });
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_merchant;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means edits saved on child screens (edit, bright kitchen,
        // license) appear when the user returns here.
        refresh();
    }

    private void refresh() {
        merchantDetailApi();
    }

    private void merchantDetailApi() {
        // checkResponseFlag returns the payload string, or null when the response is not accepted;
        // with null, nothing on screen changes.
        EasyHttp.get("app/v1/merchant/center")
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String o) {
                        String domain = CustomCallBack.checkResponseFlag(o);
                        if (domain != null) {
                            swipeRefresh.setRefreshing(false);

                            Gson gson = new GsonBuilder().create();
                            merchantDetailEntity = gson.fromJson(domain, MerchantDetailEntity.class);
                            ImageLoaderV4.getInstance().displayImageByNet(MerchantActivity.this, merchantDetailEntity.getLogo(),
                                    imgLogo, R.mipmap.ic_launcher, new CenterCrop());
                            tvMerchantName.setText(merchantDetailEntity.getName());
                            tvMerchantPhone.setText(merchantDetailEntity.getMobile());

                            // Each open-time slot becomes "start-end" followed by two spaces. For
                            // example, slots 08:00–11:00 and 17:00–21:00 produce "08:00-11:00
                            // 17:00-21:00  ", trailing spaces included. A null or empty list
                            // leaves nothing after the label's colon.
                            List<MerchantDetailEntity.MerchantsOpenTimeListBean> list1 = merchantDetailEntity.getMerchantOpenTimeList();
                            String openTime = "";
                            if (list1 != null && merchantDetailEntity.getMerchantOpenTimeList().size() > 0) {
                                for (int i = 0; i < merchantDetailEntity.getMerchantOpenTimeList().size(); i++) {
                                    openTime += merchantDetailEntity.getMerchantOpenTimeList().get(i).getStartTime() + "-" + merchantDetailEntity.getMerchantOpenTimeList().get(i).getEndTime() + "  ";
                                }

                            }
                            tvOpenTime.setText("营业时间:" + openTime);
                            mTvSchoolName.setText(merchantDetailEntity.getSchoolName());
                            mLicensesAdapter.setNewData(merchantDetailEntity.getBusinessLicenses());
                            // Only an open state of exactly "Y" shows the open label; any other
                            // value shows the resting label.
                            tvOpenState.setText(merchantDetailEntity.getOpenState().equals("Y") ? "营业中" : "休息中");
                            tvMerchantDec.setText(merchantDetailEntity.getAnnouncement());

                            // An empty state, or the literal text "null" in any letter case, shows
                            // the certify prompt. The three known states each set their own text,
                            // color and background. Any other value leaves the badge as the
                            // previous load left it.
                            if (TextUtils.isEmpty(merchantDetailEntity.getBusinessLicenseCheckState()) || "null".equalsIgnoreCase(merchantDetailEntity.getBusinessLicenseCheckState())) {
                                tvLicenses.setText("去认证");
                                tvLicenses.setTextColor(Color.parseColor("#FFFFFF"));
                                tvLicenses.setBackgroundResource(R.drawable.shape_fe4f4f_16dp_corner);
                            } else {
                                if ("IN_REVIEW".equals(merchantDetailEntity.getBusinessLicenseCheckState())) {
                                    tvLicenses.setText("审核中");
                                    tvLicenses.setTextColor(Color.parseColor("#F06F06"));
                                    tvLicenses.setBackgroundResource(R.drawable.shape_f6eedc_16dp_corner);
                                } else if ("UNAPPROVED".equals(merchantDetailEntity.getBusinessLicenseCheckState())) {
                                    tvLicenses.setText("认证不通过");
                                    tvLicenses.setTextColor(Color.parseColor("#ED3D34"));
                                    tvLicenses.setBackgroundResource(R.drawable.shape_fce4e3_16dp_corner);
                                } else if ("APPROVE".equals(merchantDetailEntity.getBusinessLicenseCheckState())) {
                                    tvLicenses.setText("认证成功");
                                    tvLicenses.setTextColor(Color.parseColor("#00BD71"));
                                    tvLicenses.setBackgroundResource(R.drawable.shape_def5eb_16dp_corner);
                                }
                            }

                            // The dine-in section is bound before the bright-kitchen section; the
                            // two methods touch separate views, so the order has no effect on
                            // their output.
                            bindDineInEntry(merchantDetailEntity);
                            bindBrightKitchen(merchantDetailEntity);
                        }
                    }
                });
    }

    /**
     * Shows the kitchen review badge and the kitchen media. Photos are grouped by type, and each
     * group is shown as one tile that opens its group's content.
     */
    private void bindBrightKitchen(MerchantDetailEntity entity) {
        boolean bright = "Y".equals(entity.getOpenKitchenFlag());

        // The badge is hidden when the review state is empty. The update tip starts hidden and is
        // shown for UNAPPROVED and for any unrecognized or empty state, so an empty state hides
        // the badge but shows the tip.
        tvMclzVerifyState.setVisibility(TextUtils.isEmpty(entity.getOpenKitchenCheckState()) ? View.GONE : View.VISIBLE);
        tvMclzUpdateTip.setVisibility(View.GONE);
        if ("IN_REVIEW".equals(entity.getOpenKitchenCheckState())) {
            tvMclzVerifyState.setText("待审核");
            tvMclzVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_dsh_bg);
        } else if ("UNAPPROVED".equals(entity.getOpenKitchenCheckState())) {
            tvMclzVerifyState.setText("审核不通过");
            tvMclzVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_btg_bg);
            tvMclzUpdateTip.setVisibility(View.VISIBLE);
        } else if ("APPROVE".equals(entity.getOpenKitchenCheckState())) {
            tvMclzVerifyState.setText("审核通过");
            tvMclzVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_tg_bg);
        } else {
            tvMclzUpdateTip.setVisibility(View.VISIBLE);
        }

        // The media area is visible only when the kitchen flag is exactly "Y" and the photo list
        // is not null and not empty.
        boolean hasKitchenPhoto = bright
                && entity.getOpenKitchenPhotoList() != null
                && !entity.getOpenKitchenPhotoList().isEmpty();
        tvBrightKitchenHint.setVisibility(hasKitchenPhoto ? View.VISIBLE : View.GONE);
        rvMerchantImg.setVisibility(hasKitchenPhoto ? View.VISIBLE : View.GONE);

        List<DineInPhotoEntity> kitchenList = new ArrayList<>();
        if (hasKitchenPhoto) {
            // A LinkedHashMap keeps the types in the order they first appear. The first item of
            // each type supplies the tile's label, photo and cover, and every photo of that type
            // is appended to the tile's photoList. Example: A(type "1"), B(type "2"), C(type "2")
            // gives two tiles, "1" with [A] and "2" showing B with list [B, C]. Items with an
            // empty type or photo are skipped.
            Map<String, DineInPhotoEntity> map = new LinkedHashMap<>();
            for (DineInPhotoEntity item : entity.getOpenKitchenPhotoList()) {
                String type = item.getPhotoType();
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(item.getPhoto())) {
                    continue;
                }
                DineInPhotoEntity coverEntity = map.get(type);
                if (coverEntity == null) {
                    coverEntity = new DineInPhotoEntity();
                    coverEntity.setPhotoType(type);
                    coverEntity.setPhotoLabel(item.getPhotoLabel());
                    coverEntity.setPhoto(item.getPhoto());
                    coverEntity.setPhotoList(new ArrayList<>());
                    coverEntity.setCoverPhoto(item.getCoverPhoto());
                    map.put(type, coverEntity);
                }
                coverEntity.getPhotoList().add(item.getPhoto());
            }
            kitchenList.addAll(map.values());
        }

        // A new adapter is set on each bind, so a reload never keeps tiles from the previous one;
        // when kitchenList is empty the list is simply cleared.
        ShopKitchenPhotoAdapter kitchenAdapter = new ShopKitchenPhotoAdapter(kitchenList);
        kitchenAdapter.setVideoMode(true);
        kitchenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DineInPhotoEntity entity = (DineInPhotoEntity) adapter.getItem(position);
                if (entity == null || TextUtils.isEmpty(entity.getPhoto())) {
                    return;
                }
                // A type "1" tile hands its first photo URL to an ACTION_VIEW intent with a video
                // MIME type. If no app can handle it, startActivity throws and a toast is shown
                // instead.
                if ("1".equals(entity.getPhotoType())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(entity.getPhoto()), "video/*");
                        startActivity(intent);
                    } catch (Exception e) {
                        PhoneUtils.showToastMessage(MerchantActivity.this, "无法打开视频");
                    }
                } else {
                    // Any other type opens the image pager at index 0 over the group's photos, or
                    // over the single cover photo when the group list is null or empty.
                    List<String> images = entity.getPhotoList();
                    if (images == null || images.isEmpty()) {
                        images = new ArrayList<>();
                        images.add(entity.getPhoto());
                    }
                    ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(view.getWidth(), view.getHeight());
                    ImagePagerUtilActivity.startImagePagerActivity(MerchantActivity.this, images, 0, size);
                }
            }
        });
        rvMerchantImg.setAdapter(kitchenAdapter);
    }

    /**
     * Binds the dine-in tag, the review badge, the option label and up to three labelled photos. A
     * null entity leaves the whole section untouched.
     */
    private void bindDineInEntry(MerchantDetailEntity merchantDetailEntity) {
        if (merchantDetailEntity == null) {
            return;
        }
        boolean dineIn = "Y".equals(merchantDetailEntity.getDineInFlag());
        tvDineInTag.setText(getString(dineIn ? R.string.dine_in_type_dine_shop : R.string.dine_in_type_no_dine));
        tvDineInTag.setBackgroundResource(dineIn ? R.drawable.shape_tag_dine_in_pill : R.drawable.shape_tag_dine_out_pill);
        tvDineInTag.setTextColor(Color.parseColor(dineIn ? "#00BD71" : "#666666"));
        tvDineInSub.setText(getString(dineIn ? R.string.dine_in_support_instore : R.string.dine_in_no_instore));

        // The option label starts as the chosen text and is switched to the prompt text only when
        // the review state is empty or unrecognized. The update tip appears only for UNAPPROVED.
        tvDineInVerifyState.setVisibility(TextUtils.isEmpty(merchantDetailEntity.getDineInCheckState()) ? View.GONE : View.VISIBLE);
        tvDineInUpdateTip.setVisibility(View.GONE);
        tvDineInDiaOptions.setText("已选择");
        if ("IN_REVIEW".equals(merchantDetailEntity.getDineInCheckState())) {
            tvDineInVerifyState.setText("待审核");
            tvDineInVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_dsh_bg);
        } else if ("UNAPPROVED".equals(merchantDetailEntity.getDineInCheckState())) {
            tvDineInVerifyState.setText("审核不通过");
            tvDineInVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_btg_bg);
            tvDineInUpdateTip.setVisibility(View.VISIBLE);
        } else if ("APPROVE".equals(merchantDetailEntity.getDineInCheckState())) {
            tvDineInVerifyState.setText("审核通过");
            tvDineInVerifyState.setBackgroundResource(R.drawable.shape_bright_kitchen_state_tg_bg);
        } else {
            tvDineInDiaOptions.setText("请选择");
        }

        List<DineInPhotoEntity> displayPhotos = buildDineInDisplayPhotoList(merchantDetailEntity.getDineInPhotoList());
        // Photos are shown only when the dine-in flag is exactly "Y"; with the flag off, any
        // photos are hidden even if the server sent some.
        boolean hasDineInPhotos = dineIn && !displayPhotos.isEmpty();
        tvDineInPicTip.setVisibility(hasDineInPhotos ? View.VISIBLE : View.GONE);
        layoutDineInPics.setVisibility(hasDineInPhotos ? View.VISIBLE : View.GONE);
        // 无图时也重新设置 Adapter，清空上次绑定的图片
        ShopKitchenPhotoAdapter dineInPicAdapter = new ShopKitchenPhotoAdapter(
                hasDineInPhotos ? displayPhotos : new ArrayList<>());
        dineInPicAdapter.setShowPhotoLabel(true);
        dineInPicAdapter.setOverlayPhotoLabel(true);
        dineInPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DineInPhotoEntity photoEntity = (DineInPhotoEntity) adapter.getItem(position);
                if (photoEntity == null || TextUtils.isEmpty(photoEntity.getPhoto())) {
                    return;
                }
                List<String> images = new ArrayList<>();
                // The pager list is rebuilt from the adapter's items. Every item from
                // buildDineInDisplayPhotoList already has a non-empty photo, so the tapped
                // position matches the same index in images.
                for (DineInPhotoEntity item : ((ShopKitchenPhotoAdapter) adapter).getData()) {
                    if (item != null && !TextUtils.isEmpty(item.getPhoto())) {
                        images.add(item.getPhoto());
                    }
                }
                ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(view.getWidth(), view.getHeight());
                ImagePagerUtilActivity.startImagePagerActivity(MerchantActivity.this, images, position, size);
            }
        });
        rvDineInPics.setAdapter(dineInPicAdapter);
    }

    /**
     * Builds at most three tiles, in this order: the first type "1" photo labelled as the door
     * head, then up to two other photos, the first labelled hall and the second food. Example:
     * [x(type "2"), d(type "1"), y(type "3"), z(type "2")] gives [d, x as hall, y as food], and z
     * is dropped. Null entries and entries without a photo are skipped; a null or empty input
     * returns an empty list.
     */
    private List<DineInPhotoEntity> buildDineInDisplayPhotoList(List<DineInPhotoEntity> rawList) {
        List<DineInPhotoEntity> list = new ArrayList<>();
        if (rawList == null || rawList.isEmpty()) {
            return list;
        }
        DineInPhotoEntity doorHead = null;
        List<DineInPhotoEntity> hallAndFood = new ArrayList<>();
        for (DineInPhotoEntity item : rawList) {
            if (item == null || TextUtils.isEmpty(item.getPhoto())) {
                continue;
            }
            // The doorHead == null check keeps only the first type "1" photo; later ones are
            // ignored.
            if ("1".equals(item.getPhotoType()) && doorHead == null) {
                doorHead = copyDineInPhoto(item);
                doorHead.setPhotoLabel(getString(R.string.dine_in_photo_type_door_head));
            }
        }
        for (DineInPhotoEntity item : rawList) {
            if (item == null || TextUtils.isEmpty(item.getPhoto())) {
                continue;
            }
            if (!"1".equals(item.getPhotoType())) {
                DineInPhotoEntity copy = copyDineInPhoto(item);
                copy.setPhotoLabel(hallAndFood.isEmpty()
                        ? getString(R.string.dine_in_photo_type_hall)
                        : getString(R.string.dine_in_photo_type_food));
                hallAndFood.add(copy);
                // The loop stops after two non-door photos so that at most one hall and one food
                // tile are shown.
                if (hallAndFood.size() >= 2) {
                    break;
                }
            }
        }
        if (doorHead != null) {
            list.add(doorHead);
        }
        list.addAll(hallAndFood);
        return list;
    }

    /**
     * Returns a new object so that relabelling a display tile does not change the labels on the
     * entity's own photo list.
     */
    private DineInPhotoEntity copyDineInPhoto(DineInPhotoEntity source) {
        DineInPhotoEntity copy = new DineInPhotoEntity(source.getPhoto(), source.getPhotoType());
        copy.setPhotoLabel(source.getPhotoLabel());
        copy.setPhotoList(source.getPhotoList());
        copy.setCoverPhoto(source.getCoverPhoto());
        return copy;
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Handles the four clickable rows bound through ButterKnife.
     */
    @OnClick({R.id.toolbar_subtitle, R.id.ll_is_open, R.id.layout_dine_in_entry,
            R.id.layout_bright_kitchen_title_row})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                Intent intent = new Intent(this, EditMerchantActivity.class);
                intent.putExtra("merchantDetailEntity", merchantDetailEntity);
                // The edit screen gets the current entity; the refresh when returning comes from
                // onResume, because this request code is not handled.
                startActivityForResult(intent, REFRESH_EDIT);
                break;
            case R.id.ll_is_open:
                openStateDialog();
                break;
            case R.id.layout_bright_kitchen_title_row:
                // Until the first load finishes there is no entity to pass on, so a loading toast
                // is shown instead.
                if (merchantDetailEntity == null) {
                    PhoneUtils.showToastMessage(this, "数据加载中");
                    return;
                }
                Intent brightKitchenIntent = new Intent(this, BrightKitchenUploadActivity.class);
                brightKitchenIntent.putExtra("merchantDetailEntity", merchantDetailEntity);
                startActivity(brightKitchenIntent);
                break;
            case R.id.layout_dine_in_entry:
                if (merchantDetailEntity == null) {
                    PhoneUtils.showToastMessage(this, "数据加载中");
                    return;
                }
                // Once dine-in is approved the entry no longer opens the popup; the tap does
                // nothing.
                if ("APPROVE".equals(merchantDetailEntity.getDineInCheckState())) {
                    return;
                }
                dineInSelectPopup = new DineInTypeSelectPopup(this, merchantDetailEntity);
                // A successful submit in the popup reloads the whole screen through refresh.
                dineInSelectPopup.setOnSuccessListener(this::refresh);
                new XPopup.Builder(this).moveUpToKeyboard(false).enableDrag(false)
                        .dismissOnTouchOutside(true)
                        .asCustom(dineInSelectPopup)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a two-option picker for open or resting. The screen label is updated as soon as a
     * choice is made, before the server answers.
     */
    private void openStateDialog() {
        final List<String> openStateList = new ArrayList<>();
        openStateList.clear();
        openStateList.add("营业中");
        openStateList.add("休息中");

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvOpenState.setText(openStateList.get(options1));
                // The choice is sent as "Y" for the open option and "N" otherwise; the label set
                // just above is replaced on the next reload by whatever state the server returns.
                openStateApi(openStateList.get(options1).equals("营业中") ? "Y" : "N");
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires the OnOptionsSelectListener with the current
                                // wheel position; without it, Finish would only close the picker.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2f)
                .build();
        pvCustomOptions.setPicker(openStateList);
        // The wheel starts on the option that matches the label currently on screen.
        pvCustomOptions.setSelectOptions(tvOpenState.getText().equals("营业中") ? 0 : 1);
        pvCustomOptions.show();
        // The status image stays disabled while the picker is open and is enabled again from the
        // dismiss listener.
        imgMerchantStatus.setEnabled(false);
        pvCustomOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                imgMerchantStatus.setEnabled(true);
            }
        });
    }

    private void openStateApi(String status) {
        // The merchant id and the "Y"/"N" status are placed in the URL path of the PUT request.
        EasyHttp.put("app/v1/merchant/" + UserHelper.getInstance().getMerchantId(this) + "/" + status)
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String o) {
                        // On an accepted response the returned payload text is shown as a toast.
                        String domain = CustomCallBack.checkResponseFlag(o);
                        if (domain != null) {
                            PhoneUtils.showToastMessage(MerchantActivity.this, domain);
                        }

                        // An OpenTimeEvent is posted on both success and error. The subscriber
                        // below then reloads the detail, so the open-state label always ends up
                        // showing the server's value.
                        EventBus.getDefault().post(new OpenTimeEvent("刷新营业时间"));
                    }

                    @Override
                    protected void onPostError(String msg) {
                        super.onPostError(msg);
                        EventBus.getDefault().post(new OpenTimeEvent("刷新营业时间"));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this request code is passed to the dine-in popup only when it is OK,
        // carries data and the popup has been created.
        if (requestCode == 23809
                && resultCode == Activity.RESULT_OK
                && data != null
                && dineInSelectPopup != null) {
            dineInSelectPopup.onPicturePickerResult(data);
        }
    }

    /**
     * Runs on the main thread, so merchantDetailApi can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTimeMainThread(OpenTimeEvent event) {
        merchantDetailApi();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed only if it is still showing before the reference is cleared;
        // after that the event bus registration made in initViews is released.
        if (dineInSelectPopup != null && dineInSelectPopup.isShow()) {
            dineInSelectPopup.dismiss();
            dineInSelectPopup = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
