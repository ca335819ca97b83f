/*
 * Lets a merchant edit their store profile. initViews copies a MerchantDetailEntity from the
 * launching intent into string fields and widgets. Click handlers open pickers, photo action
 * sheets and a category popup, and each one updates those shared string fields. Results from photo
 * picking come back through onActivityResult, which uses imgType to decide where they go; imgType
 * must therefore be set before any picker is launched. The logo, background and new license images
 * are uploaded to OSS as soon as they are picked. Saving validates the fields, uploads new
 * storefront photos, builds a JSON body and sends it with PUT, then finishes with RESULT_OK.
 */
package com.welvonia.merchant.ui.merchant;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.GridImageAdapter;
import com.welvonia.merchant.adapter.GridImageAdapter2;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.entity.MerchantTypeEntity;
import com.welvonia.merchant.entity.OssFilePathEntity;
import com.welvonia.merchant.utils.KeybordUtils;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.OssFileUploadUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.PhotoSelectUtils;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;
import com.welvonia.merchant.view.FullyGridLayoutManager;
import com.welvonia.merchant.view.ShopCategorySelectPopup;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnDismissListener;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PutRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements OnDismissListener only so that onDismiss can close the soft keyboard; every other
 * callback is an anonymous class inside the methods below.
 */
public class EditMerchantActivity extends BaseActivity implements OnDismissListener {
    @BindView(R.id.tv_merchant_time)
    TextView tvMerchantTime;
    @BindView(R.id.ll_merchant_sort)
    LinearLayout llMerchantSort;
    @BindView(R.id.tv_merchant_sort_hint)
    TextView tvMerchantSortHint;
    @BindView(R.id.tv_merchant_state)
    TextView tvMerchantState;
    @BindView(R.id.tv_merchant_send_to_time)
    TextView tvMerchantSendToTime;
    private static final int TIME = 0x1003;
    /**
     * A single picker helper is shared by every image slot, so all picker results arrive through
     * onActivityResult with the same request code. The crop settings made in initSingleImgParams
     * stay on this object for every later launch.
     */
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);
    /**
     * imgType is written just before a picker opens and read in onActivityResult, including inside
     * the asynchronous upload callback. Its value at upload completion decides whether the key
     * becomes the logo or the background.
     */
    private int imgType = 2;//0logo,1营业资质,2门头照,3背景图
    private List<LocalMedia> selectLogoList = new ArrayList<>();
    private List<LocalMedia> selectBackgroundList = new ArrayList<>();
    /**
     * Holds the OSS paths of license images uploaded right after picking. updateInfoApi reads them
     * later, when it builds the businessLicense string.
     */
    private ArrayList<OssFilePathEntity> businessLicenseList = new ArrayList<>();
    /**
     * The license grid's contents, mixing remote entries (paths starting with http) and newly
     * picked local files.
     */
    private List<LocalMedia> selectbusinessLicenseList = new ArrayList<>();
    /**
     * Scratch list that is rebuilt before each license upload. It holds only the local, non-http
     * entries of selectbusinessLicenseList.
     */
    private List<LocalMedia> selectbusinessLicenseList2 = new ArrayList<>();

    /**
     * A limit of one is passed both to the grid pickers and to the storefront adapter's select
     * max.
     */
    private int maxSelectNum = 1;
    /**
     * Filled only inside updateInfoApi with the keys of storefront photos uploaded during that
     * save. It is cleared at the start of each save.
     */
    private ArrayList<OssFilePathEntity> merchantPhotoList = new ArrayList<>();
    /**
     * The storefront photo grid's contents. It starts with the server's photo URLs and is replaced
     * wholesale by picker results (imgType 2).
     */
    private List<LocalMedia> selectmerchantPhotoList = new ArrayList<>();
    private List<LocalMedia> selectmerchantPhotoList2 = new ArrayList<>();
    private GridImageAdapter adapter;
    private GridImageAdapter2 mGridImageAdapter;
    /**
     * Required intent extra; initViews dereferences it immediately without a null check.
     */
    private MerchantDetailEntity merchantDetailEntity;
    /**
     * Cached after the first successful fetch, so merchantTypeApi calls the network again only
     * while this is null or empty. The checked flags on its items are rewritten each time the
     * popup opens.
     */
    private List<MerchantTypeEntity> merchantTypeEntityList = new ArrayList<>();
    /**
     * Both the open-state picker and the send-time picker are stored here. The finish and cancel
     * buttons in their custom layouts act on whichever picker was built last.
     */
    private OptionsPickerView pvCustomOptions;

    /*需要提交的数据*/
    private String announcement, openState, isAutoOrder, logo, backgroundImage, description, mobile, lunchBoxAmount,
            name, sendToTime, shippingFee, startPrice, typeId, typeTile;
    @BindView(R.id.img_logo)
    ShapeImageView imgLogo;
    @BindView(R.id.et_merchant_name)
    EditText etMerchantName;
    @BindView(R.id.et_merchant_phone)
    EditText etMerchantPhone;
    @BindView(R.id.et_merchant_package_free)
    EditText etMerchantPackageFree;
    @BindView(R.id.et_merchant_distribution_free)
    EditText etMerchantDistributionFree;
    @BindView(R.id.et_merchant_start_price)
    EditText etMerchantStartPrice;
    @BindView(R.id.switch_view_get_order)
    SwitchView switchViewGetOrder;
    @BindView(R.id.tv_merchant_dec)
    TextView tvMerchantDec;
    @BindView(R.id.et_dec)
    EditText etDec;
    @BindView(R.id.et_announcement)
    EditText etAnnouncement;
    @BindView(R.id.iv_merchant_background)
    ImageView ivMerchantBackground;
    @BindView(R.id.rv_merchant_img)
    RecyclerView rvMerchantImg;
    @BindView(R.id.img_zizhi)
    ImageView imgZizhi;
    @BindView(R.id.rv_licenses_img)
    RecyclerView rvLicensesImg;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_merchant;
    }

    /**
     * Each loaded value is written both to its submit field and to its widget. Saving without
     * edits therefore resends what was loaded, because the validation step reads the widgets back
     * into the same fields.
     */
    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.edit_merchant_store);
        getSubTitle().setText("保存");
        merchantDetailEntity = (MerchantDetailEntity) getIntent().getSerializableExtra("merchantDetailEntity");
        // typeId may hold several comma-separated ids, which syncMerchantTypeSelection splits.
        typeId = merchantDetailEntity.getTypeId();

        logo = merchantDetailEntity.getLogo();
        ImageLoaderV4.getInstance().displayImageByNet(this, merchantDetailEntity.getLogo(), imgLogo, R.mipmap.ic_launcher, new CenterCrop());
        backgroundImage = merchantDetailEntity.getNavBackground();
        ImageLoaderV4.getInstance().displayImageByNet(this, merchantDetailEntity.getNavBackground(), ivMerchantBackground, R.drawable.iv_upload_merchant_background, new CenterCrop());
        name = merchantDetailEntity.getName();
        etMerchantName.setText(name);
        openState = merchantDetailEntity.getOpenState();
        // Only the exact value Y is shown as open; any other value shows the resting label.
        tvMerchantState.setText(openState.equals("Y") ? "营业中" : "休息中");
        typeTile = merchantDetailEntity.getTypeTitle();
        setMerchantTypeView();
        mobile = merchantDetailEntity.getMobile();
        etMerchantPhone.setText(mobile);
        // The submit field holds the raw value while the edit box shows two decimals, for example
        // 3.5 shown as 3.50. Saving re-reads the edit box, so the formatted text is what gets
        // sent.
        lunchBoxAmount = merchantDetailEntity.getLunchBoxAmount() + "";
        etMerchantPackageFree.setText(String.format("%.2f", merchantDetailEntity.getLunchBoxAmount()) + "");
        // The null-safe comparison means a missing modify flag leaves the box disabled, and the
        // server's amount is then sent back unchanged.
        etMerchantPackageFree.setEnabled("Y".equals(merchantDetailEntity.getLunchBoxAmountModify()));
        shippingFee = merchantDetailEntity.getShippingFee() + "";
        etMerchantDistributionFree.setText(String.format("%.2f", merchantDetailEntity.getShippingFee()) + "");

        startPrice = merchantDetailEntity.getStartPrice() + "";
        etMerchantStartPrice.setText("" + String.format("%.2f", merchantDetailEntity.getStartPrice()) + "");
        isAutoOrder = merchantDetailEntity.getIsAutoOrder();
        // When the server gives no auto-order value the switch is shown off and the field becomes
        // N, so the saved JSON always carries Y or N.
        if (!TextUtils.isEmpty(isAutoOrder)) {
            switchViewGetOrder.setOpened(isAutoOrder.equals("Y"));
        } else {
            switchViewGetOrder.setOpened(false);
            isAutoOrder = "N";
        }
        description = merchantDetailEntity.getDescription();
        etDec.setText(description);
        announcement = merchantDetailEntity.getAnnouncement();
        etAnnouncement.setText(announcement);

        // Shown as returned. The send-time picker replaces it with one of the strings from
        // sendToTimeData.
        sendToTime = merchantDetailEntity.getSendToTime();
        tvMerchantSendToTime.setText(sendToTime);
        /*营业资质*/
        ImageLoaderV4.getInstance().displayImageByNet(this,
                merchantDetailEntity.getBusinessLicense(), imgZizhi, R.mipmap.default_banner_bg, new CenterCrop());
        // Crop settings must be applied before any picker launch, because the helper keeps them
        // for every later call.
        initSingleImgParams();
        moreImgInitData();
        licensesImgInitData();
    }

    /**
     * Each remote license URL is wrapped in a LocalMedia whose path is the URL. The grid can then
     * show it, and the http prefix later tells remote entries apart from new local picks.
     */
    private void licensesImgInitData() {
        for (String licenses : merchantDetailEntity.getBusinessLicenses()) {
            LocalMedia media = new LocalMedia();
            media.setPath(licenses);
            selectbusinessLicenseList.add(media);
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        // The license grid has two columns.
        rvLicensesImg.setLayoutManager(new GridLayoutManager(this, 2));
        mGridImageAdapter = new GridImageAdapter2(this, new GridImageAdapter2.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int type) {
                // Type 1 is the only add-picture event that opens the upload action sheet.
                if (type == 1) {
                    if (KeybordUtils.isSoftShowing(EditMerchantActivity.this)) {
                        KeybordUtils.closeKeybord(etMerchantName, EditMerchantActivity.this);
                    }
                    // Routes the coming picker result into the license case of onActivityResult.
                    imgType = 1;
                    new AlertView("上传图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"},
                            EditMerchantActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                showPermissionTipDia("相机和存储权限使用说明", "实现您拍照功能，方便商品图片、个人信息头像更新等功能。",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The current grid list is passed in with the
                                                // one-image limit, so the picker starts from what
                                                // the grid already shows.
                                                photoSelectUtils.showCameraAction2(selectbusinessLicenseList, maxSelectNum);
                                            }
                                        });
                            } else if (position == 1) {
                                showPermissionTipDia("存储权限使用说明", "为了帮您实现分享、图片保存等功能。",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                photoSelectUtils.pickImageAction2(selectbusinessLicenseList, maxSelectNum);
                                            }
                                        });
                            }
                        }
                    }).setCancelable(true).show();
                }
            }
        });
        mGridImageAdapter.setList(selectbusinessLicenseList);
        rvLicensesImg.setAdapter(mGridImageAdapter);
        // Tapping an existing license image only switches imgType and opens nothing.
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                imgType = 1;

            }
        });

    }


    /**
     * Square 1:1 cropping with frame and grid shown, and no circular dim layer. The helper is
     * shared, so these settings apply to every picker launched from this screen.
     */
    private void initSingleImgParams() {
        //  图片视频单选 相关设置
        photoSelectUtils.setCircleDimmedLayer(false);  //圆形裁剪
        photoSelectUtils.setImgWidthProportion(1);//图片比例
        photoSelectUtils.setImgHightProportion(1);
        photoSelectUtils.setShowCropFrame(true);
        photoSelectUtils.setShowCropGrid(true);
    }


    /**
     * Mirrors licensesImgInitData for storefront photos, but uses a four-column
     * FullyGridLayoutManager. Remote photo URLs go into the list as LocalMedia paths.
     */
    private void moreImgInitData() {
        for (MerchantDetailEntity.MerchantsPhotoListBean merchantPhotoListBean : merchantDetailEntity.getMerchantsPhotoList()) {
            LocalMedia media = new LocalMedia();
            media.setPath(merchantPhotoListBean.getPhoto());
            selectmerchantPhotoList.add(media);
        }
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        rvMerchantImg.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int type) {
                if (type == 1) {
                    if (KeybordUtils.isSoftShowing(EditMerchantActivity.this)) {
                        KeybordUtils.closeKeybord(etMerchantName, EditMerchantActivity.this);
                    }
                    // Routes the coming picker result into the storefront case, which only
                    // refreshes the grid; the upload waits until save.
                    imgType = 2;
                    new AlertView("上传图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"},
                            EditMerchantActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                showPermissionTipDia("相机和存储权限使用说明", "实现您拍照功能，方便商品图片、个人信息头像更新等功能。",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                photoSelectUtils.showCameraAction2(selectmerchantPhotoList, maxSelectNum);
                                            }
                                        });
                            } else if (position == 1) {
                                showPermissionTipDia("存储权限使用说明", "为了帮您实现分享、图片保存等功能。",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                photoSelectUtils.pickImageAction2(selectmerchantPhotoList, maxSelectNum);
                                            }
                                        });
                            }
                        }
                    }).setCancelable(true).show();
                }
            }
        });
        adapter.setList(selectmerchantPhotoList);
        rvMerchantImg.setAdapter(adapter);
        adapter.setSelectMax(maxSelectNum);
        // Tapping an existing photo only resets imgType to the storefront slot.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                imgType = 2;

            }
        });

    }

    @Override
    protected void updateViews() {

    }

    /**
     * Shows a confirm dialog with the given title and message. The picker action runs only when
     * the user confirms, and dismissing the dialog launches nothing.
     */
    private void showPermissionTipDia(String title, String msg, OnConfirmListener onConfirmListener) {
        new XPopup.Builder(this).
                asConfirm(title, msg, onConfirmListener).
                show();
    }

    /**
     * The keyboard is closed first for every handled view, and then the click is dispatched by id.
     */
    @OnClick({R.id.toolbar_subtitle, R.id.rel_logo, R.id.rel_sort, R.id.rel_state, R.id.rel_time, R.id.iv_merchant_background, R.id.img_zizhi, R.id.rel_send_to_time, R.id.switch_view_get_order})
    public void onViewClicked(View view) {
        if (KeybordUtils.isSoftShowing(this)) {
            KeybordUtils.closeKeybord(etMerchantName, this);
        }
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                /*保存*/
                if (TextUtils.isEmpty(logo)) {
                    PhoneUtils.showToastMessage(this, "请上传店铺logo");
                    return;

                }
                // Each field is copied into its submit string as it is checked, so a later failure
                // still leaves earlier fields updated in memory.
                name = etMerchantName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    PhoneUtils.showToastMessage(this, "请输入店铺名称");
                    etMerchantName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(typeId)) {
                    PhoneUtils.showToastMessage(this, "请选择店铺分类");
                    return;
                }

                mobile = etMerchantPhone.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    PhoneUtils.showToastMessage(this, "请输入商家电话");
                    etMerchantPhone.requestFocus();
                    return;
                }

                lunchBoxAmount = etMerchantPackageFree.getText().toString();
                if (TextUtils.isEmpty(lunchBoxAmount)) {
                    PhoneUtils.showToastMessage(this, "请输入餐盒费");
                    etMerchantPackageFree.requestFocus();
                    return;

                }
                shippingFee = etMerchantDistributionFree.getText().toString();
                if (TextUtils.isEmpty(shippingFee)) {
                    PhoneUtils.showToastMessage(this, "请输入配送费");
                    etMerchantDistributionFree.requestFocus();
                    return;

                }
                // Read from the label, which holds either the loaded value or the last picker
                // choice.
                sendToTime = tvMerchantSendToTime.getText().toString();
                if (TextUtils.isEmpty(sendToTime)) {
                    PhoneUtils.showToastMessage(this, "请送达时间");
                    return;
                }

                startPrice = etMerchantStartPrice.getText().toString();
                if (TextUtils.isEmpty(startPrice)) {
                    PhoneUtils.showToastMessage(this, "请输入起送价");
                    return;
                }

                // Remote entries count too, so a store that already has photos passes without
                // picking new ones.
                if (selectmerchantPhotoList == null || selectmerchantPhotoList.isEmpty()) {
                    PhoneUtils.showToastMessage(this, "请上传店铺门头照片");
                    return;
                }


                // Description may be empty; the announcement is the last required field.
                description = etDec.getText().toString();
                announcement = etAnnouncement.getText().toString();
                if (TextUtils.isEmpty(announcement)) {
                    PhoneUtils.showToastMessage(this, "请输入店铺公告");
                    etAnnouncement.requestFocus();
                    return;
                }

                // updateInfoApi performs the upload and the PUT; the validated values travel
                // through the instance fields.
                updateInfoApi();
                break;

            case R.id.rel_logo:
                /*店铺图片*/
                imgType = 0;
                new AlertView("上传店铺图片", null, "取消", null,
                        new String[]{"拍照", "从相册中选择"},
                        this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showPermissionTipDia("相机和存储权限使用说明", "实现您拍照功能，方便商品图片、个人信息头像更新等功能。",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            photoSelectUtils.showCameraAction();
                                        }
                                    });
                        } else if (position == 1) {
                            showPermissionTipDia("存储权限使用说明", "为了帮您实现分享、图片保存等功能。",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                            photoSelectUtils.pickImageAction(selectLogoList);
                                        }
                                    });
                        }
                    }
                }).setCancelable(true).show();
                break;

            case R.id.iv_merchant_background:
                /*背景图片*/
                imgType = 3;
                new AlertView("上传店铺背景图", null, "取消", null,
                        new String[]{"拍照", "从相册中选择"},
                        this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showPermissionTipDia("相机和存储权限使用说明", "实现您拍照功能，方便商品图片、个人信息头像更新等功能。",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            photoSelectUtils.showCameraAction();
                                        }
                                    });
                        } else if (position == 1) {
                            showPermissionTipDia("存储权限使用说明", "为了帮您实现分享、图片保存等功能。",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                            photoSelectUtils.pickImageAction(selectBackgroundList);
                                        }
                                    });
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.img_zizhi:
                /*营业资质*/
                imgType = 1;
                new AlertView("上传营业资质", null, "取消", null,
                        new String[]{"拍照", "从相册中选择"},
                        this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {

                            photoSelectUtils.showCameraAction3();
                        } else if (position == 1) {

                            photoSelectUtils.pickImageAction3(selectbusinessLicenseList);
                        }
                    }
                }).setCancelable(true).show();
                break;

            case R.id.rel_sort:
                /*选择分类*/
               merchantTypeApi();
                break;
            case R.id.rel_state:
                /*状态*/
                openStateDialog();
                break;
            case R.id.rel_time:
                /*营业时间*/
                if (merchantDetailEntity == null) return;
                MerchantOpenTimeActivity.startMerchantOpenTimeActivity(this, merchantDetailEntity.getSchoolId());
                break;

            case R.id.switch_view_get_order:
                /*获取订单*/
                if (switchViewGetOrder.isOpened()) {
                    isAutoOrder = "Y";
                } else {
                    isAutoOrder = "N";
                }
                break;
            case R.id.rel_send_to_time:
                /*送达时间*/
                sendTotimeialog();
                break;
        }
    }

    /**
     * 获取商家品类
     */
    private void merchantTypeApi() {
        if (merchantTypeEntityList == null || merchantTypeEntityList.isEmpty()) {
            EasyHttp.get("app/v1/merchantType/getList").execute(new CustomCallBack<String>(this) {
                @Override
                public void onPostSuccess(String json) {
                    String data = CustomCallBack.checkResponseFlag(json);
                    if (data != null) {

                        merchantTypeEntityList = new Gson().fromJson(data,
                                new TypeToken<List<MerchantTypeEntity>>() {
                                }.getType());

                        if (merchantTypeEntityList == null || merchantTypeEntityList.size() <= 0) {
                            PhoneUtils.showToastMessage(EditMerchantActivity.this, "暂无商家品类");
                            return;
                        }

                        selectMerchantType();

                    }
                }
            });
        } else {
            selectMerchantType();
        }

    }

    /**
     * 修改商家 信息
     */
    private void updateInfoApi() {
        mLoadView.ShowLoadView();
        // Both lists are cleared so that repeated save taps do not accumulate earlier uploads.
        selectmerchantPhotoList2.clear();
        merchantPhotoList.clear();
        for (int i = 0; i < selectmerchantPhotoList.size(); i++) {
            // A path starting with http is treated as already on the server and is not uploaded
            // again.
            if (!selectmerchantPhotoList.get(i).getPath().startsWith("http")) {/*非网络*/
                selectmerchantPhotoList2.add(selectmerchantPhotoList.get(i));
            }
        }
        Flowable.fromArray(selectmerchantPhotoList2.toArray(new LocalMedia[selectmerchantPhotoList2.size()]))
                .subscribeOn(Schedulers.io())
                .map(baseMedia -> {
                    //图片压缩成功后的地址，如果没有压缩则往下执行，否则重新设置地址
                    String sourcePath = baseMedia.isCompressed() ? baseMedia.getCompressPath() : baseMedia.getPath();
                    // uploadSync blocks the thread, which is why the chain runs on the io
                    // scheduler. toList waits for every upload, so a single failure sends the
                    // chain to the error handler and no PUT is made.
                    return OssFileUploadUtil.uploadSync(sourcePath, OssFileUploadUtil.NameSpace.MERCHANTS);
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(putObjectRequests -> {
                    // The loading view is dismissed before the PUT starts; the request uses its
                    // own callback.
                    mLoadView.CancelLoadView();

                    OssFilePathEntity eneity;

                    for (int i = 0; i < putObjectRequests.size(); i++) {
                        eneity = new OssFilePathEntity();
                        // Only the object key of each upload result is kept, after passing it
                        // through dealKey.
                        eneity.setOriginalDrawingUrl(OssFileUploadUtil.dealKey(putObjectRequests.get(i).getObjectKey()));
                        merchantPhotoList.add(eneity);
                    }

                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("announcement", announcement);
                        jsonObject.put("description", description);

                        jsonObject.put("isAutoOrder", isAutoOrder);
                        // The logo and background may hold either the loaded URL or a key from a
                        // new upload; both pass through the same conversion.
                        jsonObject.put("logo", OssFileUploadUtil.convertMerchantSpaceImgUrl(logo));
                        jsonObject.put("navBackground", OssFileUploadUtil.convertMerchantSpaceImgUrl(backgroundImage));
                        jsonObject.put("lunchBoxAmount", lunchBoxAmount + "");
                        // The merchant id comes from the stored user session, not from the loaded
                        // entity.
                        jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(EditMerchantActivity.this));
                        jsonObject.put("name", name);
                        jsonObject.put("openState", openState);

                        jsonObject.put("phone", mobile);

                        jsonObject.put("sendToTime", sendToTime);
                        jsonObject.put("shippingFee", shippingFee + "");
                        jsonObject.put("startPrice", startPrice + "");
                        jsonObject.put("typeId", typeId);
                        // Builds a comma-joined string: uploaded license keys first, then remote
                        // grid entries. For example, one new upload plus two remote URLs gives
                        // "new,remote1,remote2". A comma is added only once the string is
                        // non-empty.
                        String businessLicenseSourceStr = "";
                        for (int i = 0; i < businessLicenseList.size(); i++) {
                            businessLicenseSourceStr = businessLicenseSourceStr + (TextUtils.isEmpty(businessLicenseSourceStr) ? "" : ",") + OssFileUploadUtil.convertMerchantSpaceImgUrl(businessLicenseList.get(i).getOriginalDrawingUrl());
                        }
                        for (int i = 0; i < selectbusinessLicenseList.size(); i++) {
                            if (selectbusinessLicenseList.get(i).getPath().startsWith("http")) {
                                businessLicenseSourceStr = businessLicenseSourceStr + (TextUtils.isEmpty(businessLicenseSourceStr) ? "" : ",") + OssFileUploadUtil.convertMerchantSpaceImgUrl(selectbusinessLicenseList.get(i).getPath());
                            }
                        }
                        jsonObject.put("businessLicense", businessLicenseSourceStr);
                        // Same joining rule for storefront photos. New uploads come first, so a
                        // grid of remote A, local B and remote C is sent in the order B, A, C.
                        String merchantPhotoSourceStr = "";
                        for (int i = 0; i < merchantPhotoList.size(); i++) {


                            merchantPhotoSourceStr = merchantPhotoSourceStr + (TextUtils.isEmpty(merchantPhotoSourceStr) ? "" : ",") + OssFileUploadUtil.convertMerchantSpaceImgUrl(merchantPhotoList.get(i).getOriginalDrawingUrl());

                        }

                        for (int i = 0; i < selectmerchantPhotoList.size(); i++) {
                            if (selectmerchantPhotoList.get(i).getPath().startsWith("http")) {

                                merchantPhotoSourceStr = merchantPhotoSourceStr + (TextUtils.isEmpty(merchantPhotoSourceStr) ? "" : ",") + OssFileUploadUtil.convertMerchantSpaceImgUrl(selectmerchantPhotoList.get(i).getPath());
                            }
                        }
                        jsonObject.put("photo", merchantPhotoSourceStr);

                    } catch (Exception e) {

                    }
                    MyLog.d(TAG, "编辑参数==" + jsonObject.toString());
                    // The whole JSON object is sent as the request body.
                    PutRequest mPutRequest = EasyHttp.put("app/v1/merchant/update")
                            .upJson(jsonObject.toString());

                    mPutRequest.execute(new CustomCallBack<String>(EditMerchantActivity.this) {
                        @Override
                        public void onPostSuccess(String json) {
                            String data = CustomCallBack.checkResponseFlag(json);
                            // On a passing response flag the server's message is shown as a toast,
                            // and the screen finishes with RESULT_OK so the caller can reload. On
                            // failure the screen stays open.
                            if (data != null) {

                                PhoneUtils.showToastMessage(EditMerchantActivity.this, data);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });


                }, throwable -> {
                    // Runs when any storefront upload fails; the loading view is cleared and no
                    // update request is made.
                    mLoadView.CancelLoadView();
                    MyLog.e("yang", "throwable===" + throwable.toString());
                });


    }

    /**
     * 选择商家品类
     */
    private void selectMerchantType() {
        syncMerchantTypeSelection();
        int maxPopupHeight = (int) (ScreenUtils.getScreenHeight() * 0.6f);
        final ShopCategorySelectPopup popup = new ShopCategorySelectPopup(this);
        popup.setMerchantTypeList(merchantTypeEntityList);
        popup.setConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                applyMerchantTypeSelection(popup.getCheckedList());
            }
        });

        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .maxHeight(maxPopupHeight)
                .dismissOnTouchOutside(true)
                .asCustom(popup)
                .show();
    }

    /**
     * Matches by id whenever typeId has any ids, and by display name only when it has none. Null
     * entries are skipped.
     */
    private void syncMerchantTypeSelection() {
        if (merchantTypeEntityList == null) {
            return;
        }

        Set<String> checkedIds = splitMerchantTypeValues(typeId);
        Set<String> checkedNames = splitMerchantTypeValues(typeTile);
        boolean matchById = !checkedIds.isEmpty();
        for (MerchantTypeEntity item : merchantTypeEntityList) {
            if (item == null) {
                continue;
            }
            item.setChecked(matchById ? checkedIds.contains(item.getMerchantTypeId()) : checkedNames.contains(item.getName()));
        }
    }

    /**
     * Splits on commas, trims each part and drops blanks, so " 3, ,5" gives {"3","5"}. Null or
     * empty input gives an empty set.
     */
    private Set<String> splitMerchantTypeValues(String source) {
        Set<String> set = new HashSet<>();
        if (TextUtils.isEmpty(source)) {
            return set;
        }
        for (String item : source.split(",")) {
            String trimmed = item.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                set.add(trimmed);
            }
        }
        return set;
    }

    /**
     * An empty or null selection is ignored and leaves the previous categories in place. Otherwise
     * ids and names are joined with commas, for example "3,5" and "A,B". Flags are then resynced
     * and the tags redrawn.
     */
    private void applyMerchantTypeSelection(List<MerchantTypeEntity> selectedList) {
        if (selectedList == null || selectedList.isEmpty()) {
            return;
        }

        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (MerchantTypeEntity item : selectedList) {
            if (item == null) {
                continue;
            }
            if (!TextUtils.isEmpty(item.getMerchantTypeId())) {
                ids.add(item.getMerchantTypeId());
            }
            if (!TextUtils.isEmpty(item.getName())) {
                names.add(item.getName());
            }
        }

        typeId = TextUtils.join(",", ids);
        typeTile = TextUtils.join(",", names);
        syncMerchantTypeSelection();
        setMerchantTypeView();
    }

    /**
     * The hint is shown when there are no non-blank names. Rendering is posted so that it runs
     * after layout, when the row's width is known.
     */
    private void setMerchantTypeView() {
        if (TextUtils.isEmpty(typeTile)) {
            tvMerchantSortHint.setVisibility(View.VISIBLE);
            llMerchantSort.setVisibility(View.GONE);
            llMerchantSort.removeAllViews();
            return;
        }

        List<String> names = new ArrayList<>();
        for (String item : typeTile.split(",")) {
            String trimmed = item.trim();
            if (!TextUtils.isEmpty(trimmed)) {
                names.add(trimmed);
            }
        }
        if (names.isEmpty()) {
            tvMerchantSortHint.setVisibility(View.VISIBLE);
            llMerchantSort.setVisibility(View.GONE);
            llMerchantSort.removeAllViews();
            return;
        }

        tvMerchantSortHint.setVisibility(View.GONE);
        llMerchantSort.setVisibility(View.VISIBLE);
        llMerchantSort.post(() -> renderMerchantTypeTags(names));
    }

    /**
     * Lays out category tags in one row. If all of them plus 6dp gaps fit, all are shown.
     * Otherwise tags are added while they still leave room for a trailing "..." tag. Example:
     * available 300 px, tags 120 px each, gap 12, "..." 40: the total of 384 overflows; the first
     * tag fits (0+132+40=172), the second does not (132+132+40=304), so one tag plus "..." is
     * shown.
     */
    private void renderMerchantTypeTags(List<String> names) {
        llMerchantSort.removeAllViews();
        int availableWidth = llMerchantSort.getWidth()
                - llMerchantSort.getPaddingLeft()
                - llMerchantSort.getPaddingRight();
        // A zero width means layout has not produced a size, and nothing is drawn.
        if (availableWidth <= 0 || names.isEmpty()) {
            return;
        }

        int itemSpace = dpToPx(6);
        List<TextView> tagViews = new ArrayList<>();
        int totalWidth = 0;
        for (String name : names) {
            TextView tagView = createMerchantTypeTag(name);
            measureWrapContent(tagView);
            tagViews.add(tagView);
            totalWidth += tagView.getMeasuredWidth();
        }

        totalWidth += itemSpace * Math.max(0, tagViews.size() - 1);
        if (totalWidth <= availableWidth) {
            for (int i = 0; i < tagViews.size(); i++) {
                int rightSpace = i < tagViews.size() - 1 ? itemSpace : 0;
                addMerchantTypeTag(tagViews.get(i), rightSpace);
            }
            return;
        }

        TextView moreView = createMerchantTypeTag("...");
        measureWrapContent(moreView);
        int usedWidth = 0;
        int visibleCount = 0;
        int moreWidth = moreView.getMeasuredWidth();
        for (TextView tagView : tagViews) {
            int nextWidth = tagView.getMeasuredWidth() + itemSpace;
            if (usedWidth + nextWidth + moreWidth > availableWidth) {
                break;
            }
            addMerchantTypeTag(tagView, itemSpace);
            usedWidth += nextWidth;
            visibleCount++;
        }

        // If not even the first tag fits beside "...", it is shrunk with an end ellipsis to the
        // remaining width, provided there is room for more than the "..." tag and one gap.
        if (visibleCount == 0 && availableWidth > moreWidth + itemSpace) {
            TextView tagView = tagViews.get(0);
            tagView.setMaxWidth(availableWidth - moreWidth - itemSpace);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            addMerchantTypeTag(tagView, itemSpace);
        }
        addMerchantTypeTag(moreView, 0);
    }

    /**
     * Builds one tag: single line, centred, with text size taken in pixels from a dimension
     * resource and 8dp of horizontal padding.
     */
    private TextView createMerchantTypeTag(String name) {
        TextView tagView = new TextView(this);
        tagView.setText(name);
        tagView.setTextColor(getResources().getColor(R.color.color_333333));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        tagView.setGravity(Gravity.CENTER);
        tagView.setSingleLine(true);
        tagView.setBackgroundResource(R.drawable.shape_4dp_d8d8d8_stoke);
        int horizontalPadding = dpToPx(8);
        tagView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        return tagView;
    }

    /**
     * Measuring with UNSPECIFIED gives the view's natural width before it is attached, and
     * renderMerchantTypeTags relies on that width.
     */
    private void measureWrapContent(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /**
     * Tags are wrap-width and a fixed 24dp tall, and the right margin supplies the gap between
     * them.
     */
    private void addMerchantTypeTag(TextView tagView, int rightSpace) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                dpToPx(24));
        params.rightMargin = rightSpace;
        llMerchantSort.addView(tagView, params);
    }

    /**
     * Rounds to the nearest pixel; 6dp at a density of 2.75 gives 16.5 + 0.5, which truncates to
     * 17.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with the picker request code are handled; imgType then chooses
        // the slot.
        if (resultCode == RESULT_OK) {
            // 188: picture selector request code
            if (requestCode == 188) {

                mLoadView.ShowLoadView();

                LocalMedia[] uploadLocalMedia = null;
                switch (imgType) {
                    case 0:
                        selectLogoList = PictureSelector.obtainMultipleResult(data);
                        // The preview uses the compressed path of the first picked item.
                        ImageLoaderV4.getInstance().displayImageByNet(this, selectLogoList.get(0).getCompressPath(), imgLogo, R.mipmap.ic_launcher, new CenterCrop());
                        uploadLocalMedia = selectLogoList.toArray(new LocalMedia[selectLogoList.size()]);
                        break;
                    case 1:
                        // Replaces the grid list with the picker result. Its non-http entries are
                        // uploaded right away, and their keys are kept in businessLicenseList for
                        // the next save.
                        selectbusinessLicenseList = PictureSelector.obtainMultipleResult(data);
                        mGridImageAdapter.setList(selectbusinessLicenseList);
                        mGridImageAdapter.notifyDataSetChanged();
                        mLoadView.CancelLoadView();
                        selectbusinessLicenseList2.clear();
                        businessLicenseList.clear();
                        for (int i = 0; i < selectbusinessLicenseList.size(); i++) {
                            if (!selectbusinessLicenseList.get(i).getPath().startsWith("http")) {/*非网络*/
                                selectbusinessLicenseList2.add(selectbusinessLicenseList.get(i));
                            }
                        }
                        Flowable.fromArray(selectbusinessLicenseList2.toArray(new LocalMedia[selectbusinessLicenseList2.size()]))
                                .subscribeOn(Schedulers.io())
                                .map(baseMedia -> {
                                    //图片压缩成功后的地址，如果没有压缩则往下执行，否则重新设置地址
                                    String sourcePath = baseMedia.isCompressed() ? baseMedia.getCompressPath() : baseMedia.getPath();
                                    return OssFileUploadUtil.uploadSync(sourcePath, OssFileUploadUtil.NameSpace.MERCHANTS);
                                })
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(putObjectRequests -> {
                                    mLoadView.CancelLoadView();

                                    OssFilePathEntity eneity;
                                    for (int i = 0; i < putObjectRequests.size(); i++) {
                                        eneity = new OssFilePathEntity();
                                        eneity.setOriginalDrawingUrl(OssFileUploadUtil.dealKey(putObjectRequests.get(i).getObjectKey()));
                                        businessLicenseList.add(eneity);
                                    }
                                }, throwable -> {
                                    mLoadView.CancelLoadView();
                                });
                        break;
                    case 2:
                        // Storefront photos are only shown here; updateInfoApi uploads them at
                        // save time.
                        selectmerchantPhotoList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectmerchantPhotoList);
                        adapter.notifyDataSetChanged();
                        mLoadView.CancelLoadView();
                        break;

                    case 3:
                        selectBackgroundList = PictureSelector.obtainMultipleResult(data);
                        ImageLoaderV4.getInstance().displayImageByNet(this, selectBackgroundList.get(0).getCompressPath(), ivMerchantBackground, R.mipmap.ic_launcher, new CenterCrop());
                        uploadLocalMedia = selectBackgroundList.toArray(new LocalMedia[selectBackgroundList.size()]);
                        break;
                }
                // Only cases 0 and 3 set an array, so license and storefront results return here;
                // license uploads have already started above.
                if (uploadLocalMedia == null) return;
                Flowable.fromArray(uploadLocalMedia)
                        .subscribeOn(Schedulers.io())
                        .map(baseMedia -> {
                            //图片压缩成功后的地址，如果没有压缩则往下执行，否则重新设置地址
                            String sourcePath = baseMedia.isCompressed() ? baseMedia.getCompressPath() : baseMedia.getPath();
                            return OssFileUploadUtil.uploadSync(sourcePath, OssFileUploadUtil.NameSpace.MERCHANTS);
                        })
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(putObjectRequests -> {

                            OssFilePathEntity eneity;
                            for (int i = 0; i < putObjectRequests.size(); i++) {
                                eneity = new OssFilePathEntity();
                                eneity.setOriginalDrawingUrl(OssFileUploadUtil.dealKey(putObjectRequests.get(i).getObjectKey()));
                                // imgType is read when the upload finishes. With several results
                                // the last key wins, and the single-image pickers normally return
                                // one.
                                switch (imgType) {
                                    case 0:
                                        /*店铺logo*/
                                        logo = eneity.getOriginalDrawingUrl();
                                        MyLog.d(TAG, "logo==" + logo);
                                        break;
                                    case 3:
                                        /*店铺背景*/
                                        backgroundImage = eneity.getOriginalDrawingUrl();
                                        MyLog.d(TAG, "businessLicense==" + backgroundImage);
                                        break;
                                }
                            }

                            mLoadView.CancelLoadView();
                        }, throwable -> {
                            mLoadView.CancelLoadView();
                            MyLog.e("yang", "throwable===" + throwable.toString());
                        });
            }
        }

    }

    /**
     * Closes the soft keyboard when a dismissable view reports that it was dismissed.
     */
    @Override
    public void onDismiss(Object o) {
        if (KeybordUtils.isSoftShowing(EditMerchantActivity.this)) {
            KeybordUtils.closeKeybord(etMerchantName, EditMerchantActivity.this);
        }
    }


    /**
     * Offers the two labels. The chosen label is shown, and resting maps to N while open maps to
     * Y.
     */
    private void openStateDialog() {
        List<String> openStateList = new ArrayList<>();
        openStateList.clear();
        openStateList.add("营业中");
        openStateList.add("休息中");

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String openType = openStateList.get(options1);

                tvMerchantState.setText(openType);
                if (openType.equals("休息中")) {
                    openState = "N";
                } else {
                    openState = "Y";

                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                // returnData fires onOptionsSelect with the current position, so pressing finish
                // commits the choice; cancel only dismisses.
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvCustomOptions.setPicker(openStateList);//添加数据源

        pvCustomOptions.show();
    }

    /**
     * Builds the send-time picker. The selected index is looked up in a fresh sendToTimeData list,
     * which matches the list given to setPicker because both have the same contents.
     */
    private void sendTotimeialog() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sendToTime = sendToTimeData().get(options1);
                tvMerchantSendToTime.setText(sendToTime);

            }
        }).setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvCustomOptions.setPicker(sendToTimeData());//添加数据源

        pvCustomOptions.show();
    }

    /**
     * Returns five choices, "20" through "60" in steps of 10, as a new list on each call.
     */
    private List<String> sendToTimeData() {

        List<String> intList = new ArrayList<>();
        intList.add(20 + "");
        intList.add(30 + "");
        intList.add(40 + "");
        intList.add(50 + "");
        intList.add(60 + "");

        return intList;

    }

}
