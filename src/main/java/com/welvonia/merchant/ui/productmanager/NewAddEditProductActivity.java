/*
 * Lets a merchant create or edit a product. Intent extras pick add or edit mode. In edit mode,
 * getGoodsInfoApi fetches the record and loadGoodsInfo fills the form, including the spec, side
 * dish, attribute and description sections. Each section is edited in its own activity started for
 * a result. onActivityResult stores the returned data in shared fields and redraws that section
 * through its load method. Images live in the UploadImagesAdapter's list, which is fed by the
 * camera or gallery picker (uploaded on an io thread) or by cloud picks. click validates the form,
 * then saveGoods turns the fields and adapter data into JSON and posts it; in flash mode it blanks
 * the merchant, goods and item ids.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.UploadImagesAdapter;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.DescValueListEntity;
import com.welvonia.merchant.entity.EditAttrsEntity;
import com.welvonia.merchant.entity.EditSideDishEntity;
import com.welvonia.merchant.entity.EditStandardEntity;
import com.welvonia.merchant.entity.GoodsImageEntity;
import com.welvonia.merchant.entity.GoodsInfoBean;
import com.welvonia.merchant.entity.ImageBean;
import com.welvonia.merchant.entity.SortListEntity;
import com.welvonia.merchant.utils.MyInputFilter;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.OssFileUploadUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.PhotoSelectUtils;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.welvonia.merchant.view.popup.CenterAlertPopup;
import com.zhouyou.http.EasyHttp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加、编辑商品
 */
public class NewAddEditProductActivity extends BaseActivity implements
        OnItemClickListener, CenterAlertPopup.OnItemClickListener{

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult. They
     * must stay distinct from each other and from the literal 188 that onActivityResult also
     * handles.
     */
    private static final int SORT = 0x1001;
    private static final int STANDARDS = 0x1002;
    private static final int SIDEDISH = 0x1003;
    private static final int ATTRS = 0x1004;
    private static final int DESC = 0x1005;
    private static final int SEL_CLOUD_IMG = 0x1006;

    /**
     * Upper bound on product images. calculateMaxSelectCount subtracts the images that already
     * hold a URL from it, and both pickers receive the difference as their limit.
     */
    private static final int MAX_SEL_PIC_COUNT = 6;


    /**
     * Non-empty only in edit mode. It decides the toolbar text, the visibility of the confirm and
     * delete buttons, whether details are fetched, and whether a goodsId key goes into the save
     * payload.
     */
    private String goodsId;
    /**
     * Does double duty. initViews reads the category title from the intent into it, and
     * loadGoodsInfo displays it in flash mode. click later overwrites it with the trimmed goods
     * name that saveGoods sends.
     */
    private String name;
    /**
     * These four are snapshots taken in click just before validation. saveGoods reads them rather
     * than the EditTexts, so they must be refreshed before each save.
     */
    private String price;
    private String nowPrice;
    private String discountNum;
    private String perDiscountNum;
    /**
     * Holds the last fetched record. The form is filled from it once, and later edits are not
     * written back into it.
     */
    private GoodsInfoBean goodsBean;

    /**
     * Category id sent on save. It comes from the intent, from the fetched record (unless
     * flashAddProduct), or from the SortManagerActivity result. While it is empty, click refuses
     * to save.
     */
    private String typeId;

    @BindView(R.id.et_per_discount_number)
    EditText mEtPerDiscount;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.tv_select_category)
    TextView mTvSelectCategory;
    @BindView(R.id.et_goods_name)
    EditText mEtGoodsName;
    @BindView(R.id.switch_view_promote)
    SwitchView mSwitchView;
    @BindView(R.id.et_goods_price)
    EditText mEtPrice;
    @BindView(R.id.et_goods_now_price)
    EditText mEtNowPrice;
    @BindView(R.id.et_packedPrice)
    EditText mEtPackagePrice;
    /**
     * The discount price row, its divider and the discount count row are shown and hidden
     * together: by the switch listener, by loadGoodsInfo, and only while promotion is on.
     */
    @BindView(R.id.ll_discount_price)
    LinearLayout mLLDiscountPrice;
    @BindView(R.id.divider_discount_number)
    View mDividerDiscountNumber;
    @BindView(R.id.ll_discount_number)
    LinearLayout mLLDiscountNumber;
    @BindView(R.id.et_discount_number)
    EditText mEtDiscount;
    @BindView(R.id.et_sort)
    EditText mEtSort;
    @BindView(R.id.et_remarks)
    EditText mEtRemarks;
    @BindView(R.id.iv_edit_standard)
    ImageView mIvEditStandard;
    @BindView(R.id.tv_sub_title_standard)
    TextView mTvSubTitleStandard;
    @BindView(R.id.tv_title_standard)
    TextView mTvTitleStandard;
    @BindView(R.id.flow_standards)
    TagFlowLayout mFlowStandards;
    @BindView(R.id.iv_edit_sidedish)
    ImageView mIvEditSidedish;
    @BindView(R.id.tv_sub_title_sidedish)
    TextView mTvSubTitleSidedish;
    @BindView(R.id.tv_title_sidedish)
    TextView mTvTitleSidedish;
    @BindView(R.id.flow_dish)
    TagFlowLayout mFlowDish;
    @BindView(R.id.iv_edit_attrs)
    ImageView mIvEditAttrs;
    @BindView(R.id.tv_sub_title_attrs)
    TextView mTvSubTitleAttrs;
    @BindView(R.id.tv_title_attrs)
    TextView mTvTitleAttrs;
    @BindView(R.id.ll_container_attrs)
    LinearLayout mLLContainerAttrs;
    @BindView(R.id.iv_edit_desc)
    ImageView mIvEditDesc;
    @BindView(R.id.tv_hint_desc)
    TextView mTvHintDesc;
    @BindView(R.id.flow_desc)
    TagFlowLayout mFlowDesc;

    @BindView(R.id.rv_images)
    RecyclerView mRvImages;

    @BindView(R.id.switch_single_order)
    SwitchView switchSingleOrder;

    @BindView(R.id.et_packed_count)
    EditText mEtPackedCount;

    /**
     * standard and sideDish are whole group objects: they are handed to their editor activities
     * and serialised by saveGoods. standards and sideDishs hold only the item lists, which drive
     * the tag displays.
     */
    private EditStandardEntity standard;
    private ArrayList<EditStandardEntity.EditStandardItemEntity> standards;
    private ArrayList<EditSideDishEntity.EditSideDishItemEntity> sideDishs;
    private EditSideDishEntity sideDish;
    /**
     * Parcelable lists passed to and returned from their editor activities. When a list is null or
     * empty, its section is hidden and its key is left out of the save payload.
     */
    private ArrayList<EditAttrsEntity> attrs;
    private ArrayList<DescValueListEntity> descList;

    /**
     * Configured by initSingleImgParams for cropped pictures. Both the two-argument pickers in
     * selectImages and the single-argument ones in onItemClick go through it.
     */
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);
    /**
     * Preselection list used only by the gallery call in onItemClick.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private UploadImagesAdapter mUploadImagesAdapter;

    private String addImgStr = "android.resource://";
    private List<ImageBean> mImageList;
    /**
     * Passed to the picker as the already-selected list. onActivityResult replaces it with the
     * picker's results and clears it once the uploads finish, so the next pick starts empty.
     */
    private List<LocalMedia> selectPhotoList = new ArrayList<>();

    /**
     * Holds Y or N and is kept in step with mSwitchView. saveGoods compares it with Y to choose
     * how the two price fields map onto originalPrice and nowPrice.
     */
    private String isPromote = "N";

    /**
     * Last category chosen in SortManagerActivity. Its goods type id and title are copied into
     * typeId and the category label.
     */
    private SortListEntity sortListEntity;

    /**
     * When set, the delete button stays hidden, the intent's category overrides the record's, and
     * saveGoods sends empty merchantId, goodsId and item ids.
     */
    private boolean flashAddProduct = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_product_new;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Setup runs in a fixed order: read extras, set mode-specific buttons, install input filters,
     * prepare the picker and the image grid, hook up the switch, and only then fetch details. The
     * order matters because loadGoodsInfo writes into mImageList and mUploadImagesAdapter, which
     * initImgList creates.
     */
    @Override
    protected void initViews() {
        goodsId = getIntent().getStringExtra("goodsId");
        typeId = getIntent().getStringExtra("typeId");
        flashAddProduct = getIntent().getBooleanExtra("flashAddProduct", false);
        name = getIntent().getStringExtra("typeTitle");

        if (!TextUtils.isEmpty(goodsId)) {
            // 编辑商品
            getToolbarTitle().setText(R.string.edit_product);
            // In edit mode the toolbar subtitle acts as the save button. click treats
            // toolbar_subtitle exactly like tv_confirm.
            getSubTitle().setText("保存");
            mTvConfirm.setVisibility(View.GONE);
            // Editing in flash mode offers no delete, so deleteGoods can only run for a normal
            // edit.
            mTvDelete.setVisibility(flashAddProduct ? View.GONE : View.VISIBLE);
        } else {
            // 新增
            getToolbarTitle().setText(R.string.add_product);
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvDelete.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(name)) {
            mTvSelectCategory.setText(name);
        }

        // All three price inputs use the same MyInputFilter configured with 2.
        mEtPrice.setFilters(new InputFilter[]{new MyInputFilter(2)});
        mEtNowPrice.setFilters(new InputFilter[]{new MyInputFilter(2)});
        mEtPackagePrice.setFilters(new InputFilter[]{new MyInputFilter(2)});

        initSingleImgParams();
        initImgList();

        // Each callback sets the switch state itself, together with isPromote and the three
        // discount views. This keeps the switch, the flag and the visible rows in step.
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                mSwitchView.setOpened(true);
                isPromote = "Y";
                mLLDiscountPrice.setVisibility(View.VISIBLE);
                mDividerDiscountNumber.setVisibility(View.VISIBLE);
                mLLDiscountNumber.setVisibility(View.VISIBLE);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                mSwitchView.setOpened(false);
                isPromote = "N";
                mLLDiscountPrice.setVisibility(View.GONE);
                mDividerDiscountNumber.setVisibility(View.GONE);
                mLLDiscountNumber.setVisibility(View.GONE);
            }
        });

        if (!TextUtils.isEmpty(goodsId)) {
            getGoodsInfoApi();
        }
    }

    /**
     * 获取商品详情
     */
    private void getGoodsInfoApi() {
        // Fetches the record by goodsId. checkResponseFlag yields either a payload string or null.
        // Only a non-null payload is parsed into GoodsInfoBean and rendered; otherwise the form
        // keeps its current contents.
        EasyHttp.get("app/v2/goods/info")
                .params("goodsId", goodsId)
                .execute(new CustomCallBackV2<String>(this) {
                    @Override
                    public void onPostSuccess(String s) {
                        String response = CustomCallBackV2.checkResponseFlag(s);
                        if (response != null) {
                            goodsBean = new Gson().fromJson(response, new TypeToken<GoodsInfoBean>() {
                            }.getType());

                            loadGoodsInfo(goodsBean);
                        }
                    }
                });
    }


    /**
     * 加载商品详情
     *
     * @param bean
     */
    private void loadGoodsInfo(GoodsInfoBean bean) {

        // Fills every form section from the fetched record. A null bean leaves the form untouched.
        if (bean == null) {
            return;
        }

        // In flash mode the category passed in the intent wins over the record's category, for
        // both the saved typeId and the displayed title.
        typeId = flashAddProduct ? typeId : bean.getTypeId();

        mTvSelectCategory.setText(flashAddProduct ? name : bean.getTypeName());
        mEtGoodsName.setText(bean.getName());

        // The record's flag is copied as is. saveGoods later calls equals on it to pick the price
        // mapping.
        isPromote = bean.getIsPromote();
        // 打折
        if ("Y".equals(bean.getIsPromote())) {
            // Promoted: the original price goes into mEtPrice and the special price into
            // mEtNowPrice, matching the labels that click validates against.
            mSwitchView.setOpened(true);
            mLLDiscountPrice.setVisibility(View.VISIBLE);
            mDividerDiscountNumber.setVisibility(View.VISIBLE);
            mLLDiscountNumber.setVisibility(View.VISIBLE);
            mEtPrice.setText(bean.getOriginalPrice());
            mEtNowPrice.setText(bean.getNowPrice());
        } else {
            // 不打折
            mSwitchView.setOpened(false);
            mLLDiscountPrice.setVisibility(View.GONE);
            mDividerDiscountNumber.setVisibility(View.GONE);
            mLLDiscountNumber.setVisibility(View.GONE);
            // Not promoted: the fields are filled in swapped order, with nowPrice into mEtPrice.
            // saveGoods mirrors this by sending mEtPrice as nowPrice. For example, nowPrice 12 and
            // originalPrice 15 give mEtPrice 12 and mEtNowPrice 15, which save back as nowPrice 12
            // and originalPrice 15.
            mEtPrice.setText(bean.getNowPrice());
            mEtNowPrice.setText(bean.getOriginalPrice());
        }
        mEtPerDiscount.setText(bean.getPerDiscountNum());
        mEtDiscount.setText(bean.getDiscountNum());

        List<String> imageUrls = bean.getImageUrls();
        List<String> images = bean.getImages();

        // The image list is rebuilt from the record. images and imageUrls are paired by index:
        // each images entry supplies the first two ImageBean arguments and the matching imageUrls
        // entry supplies the third.
        mImageList.clear();
        if (imageUrls != null && imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageBean imageBean = new ImageBean(images.get(i), images.get(i), imageUrls.get(i));
                mImageList.add(imageBean);
            }
        }

        mUploadImagesAdapter.setNewData(mImageList);

        mEtSort.setText(bean.getSort());
        mEtRemarks.setText(bean.getRemarks());

        mEtPackagePrice.setText(bean.getPackedPrice());
        // The packing price stays editable only when the record's lunchBoxAmountModify is Y.
        // Otherwise the fetched value is shown but cannot be changed.
        mEtPackagePrice.setEnabled("Y".equals(bean.getLunchBoxAmountModify()));

        // 规格
        this.standard = bean.getSpec();
        // standards is refreshed only when the record has a spec. Without one, the previous value
        // stays and loadStandards decides visibility from it.
        if (standard != null) {
            standards = (ArrayList<EditStandardEntity.EditStandardItemEntity>) standard.getList();
        }
        loadStandards();

        // 附加项
        this.sideDish = bean.getSideDish();
        if (sideDish != null) {
            sideDishs = (ArrayList<EditSideDishEntity.EditSideDishItemEntity>) sideDish.getList();
        }
        loadSideDish();

        // 商品属性
        attrs = (ArrayList<EditAttrsEntity>) bean.getAttributes();
        // loadAttrs runs on the record's attribute list; a null list hides the section and shows
        // its title and subtitle.
        loadAttrs();

        // 商品描述
        descList = (ArrayList<DescValueListEntity>) bean.getDescList();
        loadDesc();

        // 单次下单
        String singleFlag = bean.getSingleFlag();
        // Only an exact Y turns the single-order switch on; any other value, including null,
        // leaves it off.
        switchSingleOrder.setOpened("Y".equals(singleFlag));

        // 最小起售份数
        mEtPackedCount.setText(bean.getMinSaleNum());
    }


    /**
     * Sets up a three-column image grid with drag-to-reorder. The adapter's data list is the
     * single source of image order, so the order after a drag is the order saveGoods sends.
     */
    private void initImgList() {
        mImageList = new ArrayList<>();
        mRvImages.setLayoutManager(new GridLayoutManager(this, 3));
        mUploadImagesAdapter = new UploadImagesAdapter(mImageList);
        mRvImages.setAdapter(mUploadImagesAdapter);
        mUploadImagesAdapter.setNewData(mImageList);

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mUploadImagesAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);

        // 开启拖动
        mUploadImagesAdapter.enableDragItem(itemTouchHelper);
        // The touch helper must be attached to the same RecyclerView the adapter is bound to, or
        // drags on the grid are not detected.
        itemTouchHelper.attachToRecyclerView(mRvImages);
        // getViewByPosition, which the image viewer below relies on, looks views up through the
        // bound RecyclerView.
        mUploadImagesAdapter.bindToRecyclerView(mRvImages);

        mUploadImagesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Removing an image frees a slot, which the next calculateMaxSelectCount
                        // reflects.
                        mUploadImagesAdapter.remove(position);
                        break;

                    case R.id.iv_images:
                        // The viewer pages through every image's logo_name value and starts at the
                        // tapped position. The tapped cell's ImageView is the viewer's source
                        // view.
                        List<ImageBean> srcData = mUploadImagesAdapter.getData();
                        final List<Object> mediaList = new ArrayList<>();
                        for (ImageBean bean : srcData) {
                            mediaList.add(bean.getLogo_name());
                        }
                        ImageView child = (ImageView) adapter.getViewByPosition(position, R.id.iv_images);
                        new XPopup.Builder(NewAddEditProductActivity.this)
                                .asImageViewer(child, position, mediaList, true, true,
                                        -1, -1, -1, true, Color.rgb(32, 36, 46),
                                        new OnSrcViewUpdateListener() {     //作用是当Pager切换了图片，需要更新源View
                                            @Override
                                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                                // When the pager changes image, the matching grid
                                                // cell becomes the source view. If that cell has no
                                                // view laid out, the lookup returns null and the
                                                // previous source is kept.
                                                ImageView viewByPosition = (ImageView) adapter.getViewByPosition(position, R.id.iv_images);
                                                if (viewByPosition != null) {
                                                    popupView.updateSrcView(viewByPosition);
                                                }
                                            }
                                        }, new ImageLoader(), null).isShowSaveButton(false).show();
                        break;
                }
            }
        });

        mUploadImagesAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Redraws the whole grid once a drag ends, so every cell is rebound from the
                // reordered list.
                mUploadImagesAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 计算还可以选择的图片数量
     */
    private int calculateMaxSelectCount() {
        // Counts adapter entries whose imgUrl is non-empty and subtracts that count from 6;
        // entries with an empty imgUrl take no slot. For example, 4 such images leave 2. With 6 or
        // more the result is 0 or negative, and both callers treat that as full.
        List<ImageBean> data = mUploadImagesAdapter.getData();
        int len = 0;

        for (ImageBean bean : data) {
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                len += 1;
            }
        }
        return MAX_SEL_PIC_COUNT - len;
    }

    /**
     * 选择图片
     */
    private void selectImages() {
        // The remaining count is computed once, before the sheet opens. Both picker options
        // capture it as their limit.
        final int maxSelectNum = calculateMaxSelectCount();
        if (maxSelectNum <= 0) {
            PhoneUtils.showToastMessage(this, "图片最多只能上传6张");
            return;
        }
        // The keyboard is hidden so the action sheet is not covered.
        KeyboardUtils.hideSoftInput(this);
        // 选择图片
        AlertView alertView = new AlertView("上传图片", null, "取消",
                null, new String[]{"拍照", "从相册中选择"}, this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    // Each option first shows an explanation popup. The picker opens only from its
                    // onConfirm, with the captured limit and selectPhotoList as the preselection.
                    case 0:
                        showPermissionTipDia("相机和存储权限使用说明", "实现您拍照功能，方便商品图片、个人信息头像更新等功能。", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                photoSelectUtils.showCameraAction2(selectPhotoList, maxSelectNum);
                            }
                        });

                        break;
                    case 1:
                        showPermissionTipDia("存储权限使用说明", "为了帮您实现分享、图片保存等功能。", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                photoSelectUtils.pickImageAction2(selectPhotoList, maxSelectNum);
                            }
                        });

                        break;
                }

            }
        });
        alertView.setCancelable(true).show();
    }

    /**
     * 权限申请提示弹窗
     *
     * @param listener
     */
    private void showPermissionTipDia(String title, String content, OnConfirmListener listener) {
        // Shows a confirm popup with the given title and text. The listener's onConfirm is where
        // the caller's follow-up action runs.
        new XPopup.Builder(this)
                .asConfirm(title, content, listener)
                .show();
    }

    /**
     * One handler for every clickable control, dispatched by view id. Saving goes through
     * validation first, and each section editor is started for its own result code.
     */
    @OnClick({R.id.edit_product_iv_cloud_upload,
            R.id.edit_product_iv_custom_upload,
            R.id.tv_select_category,
            R.id.ll_add_standards,
            R.id.iv_edit_standard,
            R.id.ll_add_side_dish,
            R.id.iv_edit_sidedish,
            R.id.ll_add_attrs,
            R.id.iv_edit_attrs,
            R.id.iv_edit_desc,
            R.id.ll_add_desc,
            R.id.toolbar_subtitle,
            R.id.tv_confirm,
            R.id.tv_delete})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
            case R.id.toolbar_subtitle:
                // 保存
                name = mEtGoodsName.getText().toString().trim();
                // All four values are copied from the form before any check, so saveGoods always
                // sees the values current at this click.
                price = mEtPrice.getText().toString();
                nowPrice = mEtNowPrice.getText().toString().trim();
                perDiscountNum = mEtPerDiscount.getText().toString().trim();
                discountNum = mEtDiscount.getText().toString().trim();
                // Checks run in this order: category, name, prices by switch mode, then at least
                // one image. The first failure shows a toast, focuses the field where there is
                // one, and returns before saveGoods.
                if (TextUtils.isEmpty(typeId)) {
                    PhoneUtils.showToastMessage(this, "请选择商品分类");
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    PhoneUtils.showToastMessage(this, "请输入商品名称");
                    mEtGoodsName.requestFocus();
                    return;
                }
                // With promotion on, both the original and the special price are required; with it
                // off, only mEtPrice is required.
                if (mSwitchView.isOpened()) {
                    // 打开
                    if (TextUtils.isEmpty(price)) {
                        PhoneUtils.showToastMessage(this, "请输入原价");
                        mEtPrice.requestFocus();
                        return;
                    }
                    if (TextUtils.isEmpty(nowPrice)) {
                        PhoneUtils.showToastMessage(this, "请输入特价");
                        mEtNowPrice.requestFocus();
                        return;
                    }
                } else {
                    // 如果没有折扣
                    if (TextUtils.isEmpty(price)) {
                        PhoneUtils.showToastMessage(this, "请输入价格");
                        mEtPrice.requestFocus();
                        return;
                    }
                }
                // An empty adapter blocks saving, so saveGoods always builds a non-empty images
                // array.
                List<ImageBean> data = mUploadImagesAdapter.getData();
                if (data == null || data.size() == 0) {
                    PhoneUtils.showToastMessage(this, "请添加商品图片");
                    return;
                }
                saveGoods();
                break;
            case R.id.tv_delete:
                // 删除
                showAlertDialog();
                break;
            case R.id.edit_product_iv_cloud_upload:
                // 云上传
                String goodsName = this.mEtGoodsName.getText().toString().trim();
                // The cloud picker works from the goods name, so a name is required before it
                // opens. It also receives the number of free image slots.
                if (TextUtils.isEmpty(goodsName)) {
                    PhoneUtils.showToastMessage(this, "请输入商品名称");
                    mEtGoodsName.requestFocus();
                    return;
                }

                final int maxSelectCount = calculateMaxSelectCount();
                if (maxSelectCount <= 0) {
                    PhoneUtils.showToastMessage(this, "图片最多只能上传6张");
                    return;
                }

                SelectCloudProductPicActivity.startIntent(this, SEL_CLOUD_IMG, goodsName, maxSelectCount);
                break;
            case R.id.edit_product_iv_custom_upload:
                // 自定义上传
                selectImages();
                break;
            case R.id.ll_add_side_dish:
            case R.id.iv_edit_sidedish:
                // 附加项
                Intent sideDishIntent = new Intent(this, SideDishManagerActivity.class);
                // The current group and goodsId are passed so the editor starts from the existing
                // values. The edited group comes back under SIDEDISH as the serializable result
                // extra.
                sideDishIntent.putExtra("sideDish", sideDish);
                sideDishIntent.putExtra("goodsId", goodsId);
                startActivityForResult(sideDishIntent, SIDEDISH);
                break;
            case R.id.ll_add_standards:
            case R.id.iv_edit_standard:
                // 规格
                Intent intent1 = new Intent(this, StandardsManagerActivity.class);
                // The standards editor gets the whole spec group and answers under STANDARDS.
                intent1.putExtra("standard", standard);
                intent1.putExtra("goodsId", goodsId);
                startActivityForResult(intent1, STANDARDS);
                break;
            case R.id.tv_select_category:
                // 分类
                Intent intent = new Intent(this, SortManagerActivity.class);
                // SortManagerActivity gets no extras. Its pick comes back under SORT as a
                // SortListEntity.
                startActivityForResult(intent, SORT);
                break;
            case R.id.ll_add_attrs:
            case R.id.iv_edit_attrs:
                // 商品属性
                Intent attrsIntent = new Intent(this, AttrsManagerActivity.class);
                // attrs travels as a Parcelable list, and the edited list comes back under ATTRS
                // in the result extra.
                attrsIntent.putExtra("attrs", attrs);
                attrsIntent.putExtra("goodsId", goodsId);
                startActivityForResult(attrsIntent, ATTRS);
                break;
            case R.id.ll_add_desc:
            case R.id.iv_edit_desc:
                // 商品描述
                Intent descIntent = new Intent(this, DescManagerActivity.class);
                // The description list travels as a Parcelable array list, and the edited list
                // comes back under DESC.
                descIntent.putParcelableArrayListExtra("desc", descList);
                descIntent.putExtra("goodsId", goodsId);
                startActivityForResult(descIntent, DESC);
                break;
        }
    }

    /**
     * The popup uses this activity as its listener, so its delete button reaches onConfirm below.
     * Outside taps and drags do not dismiss it, so only the two buttons can.
     */
    private void showAlertDialog() {
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .enableDrag(false)
                .dismissOnTouchOutside(false)
                .asCustom(new CenterAlertPopup(this, "确认删除此商品？", "", "取消", "删除", this))
                .show();
    }

    /**
     * Called from the delete confirmation popup only; cancelling needs no action.
     */
    @Override
    public void onConfirm() {
        deleteGoods();
    }

    @Override
    public void onCancel() {

    }

    /**
     * 删除商品
     */
    private void deleteGoods() {
        // Posts the delete for the current goodsId. On a successful response it shows a toast and
        // finishes; other responses are left to CustomCallBackV2.
        EasyHttp.post("app/v2/goods/delete")
                .params("goodsId", goodsId)
                .execute(new CustomCallBackV2<String>(this) {
                    @Override
                    public void onPostSuccess(String s) {
                        PhoneUtils.showToastMessage(NewAddEditProductActivity.this, "已删除");
                        finish();
                    }
                });
    }

    /**
     * 保存商品
     */
    private void saveGoods() {
        // Builds the JSON body from the click snapshots, the live EditTexts and the section
        // fields, then posts it and finishes on success. An exception raised while building the
        // object skips the request, but the log line after the try still prints whatever was
        // built.
        JSONObject obj = new JSONObject();
        try {
            // Flash mode sends an empty merchantId; otherwise the id comes from the logged-in
            // user's stored data.
            obj.put("merchantId", flashAddProduct ?
                    "" : UserHelper.getInstance().getMerchantId(this));
            if (!TextUtils.isEmpty(goodsId)) {
                // goodsId is written only in edit mode. Flash mode writes an empty string, so the
                // save carries no existing goods id.
                obj.put("goodsId", flashAddProduct ? "" : goodsId);
            }
            obj.put("typeId", typeId);
            obj.put("name", name);
            obj.put("isPromote", isPromote);
            // 折扣售价
            if (isPromote.equals("Y")) {
                // Promoted: the fields map directly onto their labels. The else branch mirrors the
                // swapped loading in loadGoodsInfo.
                obj.put("originalPrice", price); // 原价
                obj.put("nowPrice", nowPrice); // 特价
            } else {
                obj.put("originalPrice", nowPrice);
                obj.put("nowPrice", price);
            }
            obj.put("perDiscountNum", perDiscountNum);
            obj.put("discountNum", discountNum);

            // images is filled in adapter order, so the grid's drag order is the order sent. click
            // guarantees the list is non-empty.
            List<ImageBean> data = mUploadImagesAdapter.getData();

            JSONArray imgArr = new JSONArray();
            for (ImageBean bean : data) {
                imgArr.put(bean.getImgUrl());
                obj.put("images", imgArr);
            }
            String sort = mEtSort.getText().toString();
            // An empty sort is sent as the number 0; otherwise the typed text is sent as a string.
            if (TextUtils.isEmpty(sort)) {
                obj.put("sort", 0);
            } else {
                obj.put("sort", sort);
            }
            // packedPrice and remarks are always present, as empty strings when blank.
            String packPrice = mEtPackagePrice.getText().toString();
            if (TextUtils.isEmpty(packPrice)) {
                obj.put("packedPrice", "");
            } else {
                obj.put("packedPrice", packPrice);
            }
            String remark = mEtRemarks.getText().toString();
            if (!TextUtils.isEmpty(remark)) {
                obj.put("remarks", remark);
            } else {
                obj.put("remarks", "");
            }
            // spec is sent only when a standard group exists, with its name and every item's id,
            // name and price. Item ids are blanked in flash mode.
            if (standard != null) {
                JSONObject spec = new JSONObject();
                spec.put("name", standard.getName());
                JSONArray list = new JSONArray();
                for (EditStandardEntity.EditStandardItemEntity entity : standard.getList()) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("id", flashAddProduct ? "" : entity.getId());
                    itemObj.put("name", entity.getName());
                    itemObj.put("price", entity.getPrice());
                    list.put(itemObj);
                }
                spec.put("list", list);
                obj.put("spec", spec);
            }
            if (sideDish != null) {
                JSONObject sideDishObj = new JSONObject();
                sideDishObj.put("name", sideDish.getName());
                JSONArray sideDishsList = new JSONArray();
                for (EditSideDishEntity.EditSideDishItemEntity entity : sideDish.getList()) {
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("id", flashAddProduct ? "" : entity.getId());
                    itemObj.put("name", entity.getName());
                    itemObj.put("price", entity.getPrice());
                    sideDishsList.put(itemObj);
                }
                sideDishObj.put("list", sideDishsList);
                obj.put("sideDish", sideDishObj);
            }
            // Each attribute is sent with its id, name and labels copied into a fresh array. The
            // key is left out when the list is null or empty.
            if (attrs != null && attrs.size() > 0) {
                JSONArray attrsArr = new JSONArray();
                for (EditAttrsEntity entity : attrs) {
                    JSONObject attrsObj = new JSONObject();
                    attrsObj.put("id", flashAddProduct ? "" : entity.getId());
                    attrsObj.put("name", entity.getName());
                    JSONArray labelsArr = new JSONArray();
                    for (String label : entity.getLabels()) {
                        labelsArr.put(label);
                    }
                    attrsObj.put("labels", labelsArr);
                    attrsArr.put(attrsObj);
                }
                obj.put("attributes", attrsArr);
            }

            // Each description is sent with its id, code, flags, name, sort and labels. Only the
            // id is blanked in flash mode.
            if (descList != null && descList.size() > 0) {
                JSONArray descArr = new JSONArray();
                for (DescValueListEntity entity : descList) {
                    JSONObject descObj = new JSONObject();
                    descObj.put("id", flashAddProduct ? "" : entity.getId());
                    descObj.put("code", entity.getCode());
                    descObj.put("displayFlag", entity.getDisplayFlag());
                    descObj.put("merchantFlag", entity.getMerchantFlag());
                    descObj.put("name", entity.getName());
                    descObj.put("sort", entity.getSort());
                    JSONArray labelsArr = new JSONArray();
                    for (String label : entity.getLabels()) {
                        labelsArr.put(label);
                    }
                    descObj.put("labels", labelsArr);
                    descArr.put(descObj);
                }
                obj.put("descList", descArr);
            }

            // The switch is read at save time, so its current position is sent as Y or N.
            String singleFlag = switchSingleOrder.isOpened() ? "Y" : "N";
            obj.put("singleFlag", singleFlag);

            String packedCount = mEtPackedCount.getText().toString();
            // minSaleNum is left out when blank, unlike packedPrice and remarks, which are sent
            // empty.
            if (!TextUtils.isEmpty(packedCount)) {
                obj.put("minSaleNum", packedCount);
            }


            // The body goes out as a raw JSON string. On success the toast text depends on flash
            // mode and the activity finishes.
            EasyHttp.post("app/v2/goods/save")
                    .upJson(obj.toString())
                    .execute(new CustomCallBackV2<String>(this) {
                        @Override
                        public void onPostSuccess(String s) {
                            PhoneUtils.showToastMessage(NewAddEditProductActivity.this, flashAddProduct ? "商品已添加" : "保存成功");
                            finish();
                        }
                    });
        } catch (Exception e) {

        }
        // Runs right after the request is queued, whatever the response turns out to be.
        MyLog.d("yang", "保存商品参数==" + obj.toString());
    }


    /**
     * Sets the picker's crop options: width and height proportions 4 and 3, crop frame and grid
     * shown, and a non-circular dimmed layer.
     */
    private void initSingleImgParams() {
        photoSelectUtils.setCircleDimmedLayer(false);
        photoSelectUtils.setImgWidthProportion(4);
        photoSelectUtils.setImgHightProportion(3);
        photoSelectUtils.setShowCropFrame(true);
        photoSelectUtils.setShowCropGrid(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled editor or picker leaves all state as it was.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Results from the photo picker. Each file is uploaded synchronously on an io
                // thread, the results are gathered with toList, and they are appended to the
                // adapter on the main thread. Because toList emits only after every upload
                // succeeds, a single failure goes to the error handler and none of the batch is
                // added. The loading view covers the whole batch either way.
                case 188:
                    // 自定义图片（图片选择器返回）
                    mLoadView.ShowLoadView();
                    // The field is then replaced by the picker's list, which the upload stream
                    // reads.
                    selectPhotoList.clear();
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                    selectPhotoList = localMedias;
                    Flowable.fromArray(selectPhotoList.toArray(new LocalMedia[selectPhotoList.size()]))
                            .subscribeOn(Schedulers.io())
                            .map(localMedia -> {
                                PutObjectRequest putObjectRequest = OssFileUploadUtil.uploadSync(
                                        localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath(),
                                        OssFileUploadUtil.NameSpace.GOODS);
                                return putObjectRequest;
                            }).toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(putObjectRequests -> {
                                // Clearing the list means the next picker call starts with no
                                // preselection.
                                selectPhotoList.clear();
                                final List<ImageBean> data1 = mUploadImagesAdapter.getData();
                                for (int i = 0; i < putObjectRequests.size(); i++) {
                                    String objectKey = putObjectRequests.get(i).getObjectKey();
                                    // New images go after the existing ones. Each is built from
                                    // the processed object key, an empty second value and the
                                    // local file path.
                                    data1.add(new ImageBean(OssFileUploadUtil.dealKey(objectKey), "",
                                            putObjectRequests.get(i).getUploadFilePath()));
                                }
                                mUploadImagesAdapter.setNewData(data1);
                                mLoadView.CancelLoadView();

                            }, throwable -> {
                                mLoadView.CancelLoadView();
                                MyLog.e("yang", "throwable===" + throwable.toString());
                            });


                    break;
                case SORT:
                    // 分类
                    sortListEntity = (SortListEntity) data.getSerializableExtra("sortListEntity");
                    mTvSelectCategory.setText(sortListEntity.getTitle());
                    typeId = sortListEntity.getGoodsTypeId();
                    break;
                case STANDARDS:
                    // 规格参数
                    standard = (EditStandardEntity) data.getSerializableExtra("result");
                    standards = (ArrayList<EditStandardEntity.EditStandardItemEntity>) standard.getList();
                    loadStandards();
                    break;
                case SIDEDISH:
                    // 附加项返回
                    sideDish = (EditSideDishEntity) data.getSerializableExtra("result");
                    // The side dish group is replaced, and its items drive the tag display.
                    sideDishs = (ArrayList<EditSideDishEntity.EditSideDishItemEntity>) sideDish.getList();
                    loadSideDish();
                    break;
                case ATTRS:
                    // 商品属性
                    attrs = data.getParcelableArrayListExtra("result");
                    // The returned list replaces attrs, and loadAttrs rebuilds the rows from
                    // scratch.
                    loadAttrs();
                    break;
                case DESC:
                    // 商品描述
                    descList = data.getParcelableArrayListExtra("result");
                    // The returned list replaces descList; loadDesc then redraws the tags.
                    loadDesc();
                    break;
                case SEL_CLOUD_IMG:
                    // 选择云图片
                    Serializable selCloudPic = data.getSerializableExtra("selCloudPic");
                    // A result without a selection changes nothing.
                    if (selCloudPic == null) {
                        return;
                    }
                    List<GoodsImageEntity> GoodsImageEntitys = (List<GoodsImageEntity>) selCloudPic;
                    final List<ImageBean> adapterData = mUploadImagesAdapter.getData();
                    // Cloud picks are appended after the current images. Their count was already
                    // limited by the slot count passed to the cloud picker.
                    for (GoodsImageEntity entity : GoodsImageEntitys) {
                        adapterData.add(new ImageBean(entity.getImage(), "", entity.getImageUrl()));
                    }
                    mUploadImagesAdapter.setNewData(adapterData);
                    break;
            }
        }
    }

    /**
     * Flattens the labels of all descriptions into one tag flow. With none, the flow and edit icon
     * are hidden and the hint is shown. The adapter is reset on every call, so an empty list
     * clears any old tags.
     */
    private void loadDesc() {
        List<String> strings = new ArrayList<>();
        if (descList != null && descList.size() > 0) {
            mFlowDesc.setVisibility(View.VISIBLE);
            mIvEditDesc.setVisibility(View.VISIBLE);
            mTvHintDesc.setVisibility(View.GONE);
            for (DescValueListEntity entity : descList) {
                strings.addAll(entity.getLabels());
            }
        } else {
            // 商品描述
            mFlowDesc.setVisibility(View.GONE);
            // Without descriptions only the hint stays visible, so the whole row serves as the add
            // entry.
            mIvEditDesc.setVisibility(View.GONE);
            mTvHintDesc.setVisibility(View.VISIBLE);
        }
        mFlowDesc.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View childAt = LayoutInflater.from(NewAddEditProductActivity.this).inflate(R.layout.layout_item_flow_desc, mFlowDesc, false);
                TextView textView = childAt.findViewById(R.id.tv_desc);
                textView.setText(s);
                return childAt;
            }
        });
    }

    /**
     * Inflates one row per attribute: its name plus a tag flow of its labels. The container is
     * cleared first so repeated calls do not duplicate rows.
     */
    private void loadAttrs() {
        if (attrs != null && attrs.size() > 0) {
            // 商品属性
            mLLContainerAttrs.setVisibility(View.VISIBLE);
            // The title and subtitle give way to the rows, and the edit icon becomes the way back
            // into the editor.
            mIvEditAttrs.setVisibility(View.VISIBLE);
            mTvTitleAttrs.setVisibility(View.GONE);
            mTvSubTitleAttrs.setVisibility(View.GONE);
            mLLContainerAttrs.removeAllViews();
            for (int i = 0; i < attrs.size(); i++) {
                View childAt = LayoutInflater.from(this).inflate(R.layout.layout_item_attrs, null, false);
                TextView tvName = childAt.findViewById(R.id.tv_name_attrs);
                TagFlowLayout flowAttrs = childAt.findViewById(R.id.flow_attrs);
                tvName.setText(attrs.get(i).getName());
                flowAttrs.setAdapter(new TagAdapter<String>(attrs.get(i).getLabels()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View view = LayoutInflater.from(NewAddEditProductActivity.this).inflate(R.layout.layout_item_flow_attrs, flowAttrs, false);
                        TextView attrs = view.findViewById(R.id.tv_attrs);
                        attrs.setText(s);
                        return view;
                    }
                });
                mLLContainerAttrs.addView(childAt);
            }
        } else {
            mLLContainerAttrs.setVisibility(View.GONE);
            mIvEditAttrs.setVisibility(View.GONE);
            mTvTitleAttrs.setVisibility(View.VISIBLE);
            mTvSubTitleAttrs.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows side dish items as name and price tags, reusing the standards item layout. With no
     * items, the flow and edit icon are hidden and the title and subtitle are shown instead.
     */
    private void loadSideDish() {
        if (sideDishs != null && sideDishs.size() > 0) {
            mFlowDish.setVisibility(View.VISIBLE);
            mIvEditSidedish.setVisibility(View.VISIBLE);
            mTvTitleSidedish.setVisibility(View.GONE);
            mTvSubTitleSidedish.setVisibility(View.GONE);
        } else {
            mFlowDish.setVisibility(View.GONE);
            mIvEditSidedish.setVisibility(View.GONE);
            mTvTitleSidedish.setVisibility(View.VISIBLE);
            mTvSubTitleSidedish.setVisibility(View.VISIBLE);
        }
        mFlowDish.setAdapter(new TagAdapter<EditSideDishEntity.EditSideDishItemEntity>(sideDishs) {
            @Override
            public View getView(FlowLayout parent, int position, EditSideDishEntity.EditSideDishItemEntity sideDishItemEntity) {
                View childAt = LayoutInflater.from(NewAddEditProductActivity.this).inflate(R.layout.layout_item_flow_standards, mFlowDish, false);
                TextView name = childAt.findViewById(R.id.tv_standard_name);
                TextView price = childAt.findViewById(R.id.tv_standard_price);
                name.setText(sideDishItemEntity.getName());
                price.setText(sideDishItemEntity.getPrice());
                return childAt;
            }
        });
    }

    /**
     * Shows spec items as name and price tags. Visibility follows whether standards holds any
     * items.
     */
    private void loadStandards() {
        if (standards != null && standards.size() > 0) {
            mFlowStandards.setVisibility(View.VISIBLE);
            mIvEditStandard.setVisibility(View.VISIBLE);
            mTvTitleStandard.setVisibility(View.GONE);
            mTvSubTitleStandard.setVisibility(View.GONE);
        } else {
            mFlowStandards.setVisibility(View.GONE);
            mIvEditStandard.setVisibility(View.GONE);
            mTvTitleStandard.setVisibility(View.VISIBLE);
            mTvSubTitleStandard.setVisibility(View.VISIBLE);
        }
        mFlowStandards.setAdapter(new TagAdapter<EditStandardEntity.EditStandardItemEntity>(standards) {
            @Override
            public View getView(FlowLayout parent, int position, EditStandardEntity.EditStandardItemEntity standardItemEntity) {
                View childAt = LayoutInflater.from(NewAddEditProductActivity.this).inflate(R.layout.layout_item_flow_standards, mFlowStandards, false);
                TextView name = childAt.findViewById(R.id.tv_standard_name);
                TextView price = childAt.findViewById(R.id.tv_standard_price);
                name.setText(standardItemEntity.getName());
                price.setText(standardItemEntity.getPrice());
                return childAt;
            }
        });
    }


    /**
     * 图片选择
     *
     * @param view
     */
    public void alertShow(View view) {

        // 选择图片
        AlertView alertView = new AlertView("上传商品图片", null, "取消",
                null, new String[]{"拍照", "从相册中选择"}, this,
                AlertView.Style.ActionSheet, this);
        // The sheet reports to this activity's onItemClick. selectImages uses its own inline
        // listener instead.
        alertView.setCancelable(true).show();
    }

    /**
     * Handles the sheet from alertShow: the camera, or the gallery with selectList as its
     * preselection. Both use the single-argument picker variants rather than the limited ones.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                photoSelectUtils.showCameraAction();
                break;
            case 1:
                photoSelectUtils.pickImageAction(selectList);
                break;
        }
    }


    /**
     * Glide-based loader for the XPopup image viewer. loadImage displays the full-resolution
     * image, and getImageFile fetches a file for the given uri.
     */
    public static class ImageLoader implements XPopupImageLoader {

        int unit10M = 10 * 1024 * 1024;

        private RequestOptions buildOptions() {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            return options;
        }

        @Override
        public void loadImage(int position, Object uri, final ImageView imageView) {
            Glide.with(imageView)
                    .load(uri)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))//按原图尺寸加载
                    .into(imageView);
        }


        /**
         * submit().get() blocks the calling thread until the download ends, and Glide does not
         * allow this wait on the main thread. Any failure is printed and null is returned.
         */
        @Override
        public File getImageFile(Context context, Object uri) {
            File file = null;
            try {
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

}
