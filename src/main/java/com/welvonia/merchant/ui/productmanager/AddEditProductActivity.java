/*
 * Lets a merchant add a new product or edit an existing one. initViews picks the mode from the
 * "goodsBean" extra: when it is present the form is filled from that product, otherwise optional
 * category extras are read. Switch clicks keep the string flags isPromote, state and recommend in
 * step with the switches. The category screen and the picture picker feed sort, typeId and image
 * back through onActivityResult. The commit button validates the form before goodsSaveApi sends
 * it, by PUT to the update path when editing or by POST to the save path when adding; when
 * checkResponseFlag returns a message, the screen posts a ProductEvent, sets RESULT_OK and
 * finishes.
 */
package com.welvonia.merchant.ui.productmanager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.coorchice.library.SuperTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.BaseActivity;
import com.welvonia.merchant.R;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.OssFilePathEntity;
import com.welvonia.merchant.entity.ProductManagerEntity;
import com.welvonia.merchant.entity.SortListEntity;
import com.welvonia.merchant.eventbus.ProductEvent;
import com.welvonia.merchant.utils.KeybordUtils;
import com.welvonia.merchant.utils.MyLog;
import com.welvonia.merchant.utils.OssFileUploadUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.PhotoSelectUtils;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;
import com.welvonia.merchant.view.aleretview.AlertView;
import com.welvonia.merchant.view.aleretview.OnDismissListener;
import com.welvonia.merchant.view.aleretview.OnItemClickListener;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 添加或编辑商品Activity
 */
public class AddEditProductActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.tv_select_sort)
    TextView tvSelectSort;
    @BindView(R.id.switch_view_promote)
    SwitchView switchViewPromote;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.rel_price1_style)
    RelativeLayout relPrice1Style;
    @BindView(R.id.et_old_price)
    EditText etOldPrice;
    @BindView(R.id.et_now_price)
    EditText etNowPrice;
    @BindView(R.id.rel_price2_style)
    LinearLayout relPrice2Style;
    @BindView(R.id.switch_view_sold)
    SwitchView switchViewSold;
    @BindView(R.id.switch_view_recommend)
    SwitchView switchViewRecommend;
    @BindView(R.id.tv_commit)
    SuperTextView tvCommit;

    /**
     * Request code that starts SortManagerActivity and recognises its result in onActivityResult.
     */
    private static final int SORT = 0x1001;
    /**
     * Filled again from scratch after each finished upload; image takes the path of its first
     * entry.
     */
    private ArrayList<OssFilePathEntity> imageList = new ArrayList<>();
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);
    /**
     * Passed to pickImageAction and replaced by the picker result; only its first entry is
     * previewed.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Image path sent to the server; it stays empty until an existing product is loaded or an
     * upload finishes, and commit will not save while it is empty.
     */
    private String image;
    private String name;
    private String sort;
    private String typeId;
    private String typeTitle;
    /**
     * "Y" or "N"; with "Y" the request sends nowPrice as the current price, otherwise it sends
     * price.
     */
    private String isPromote = "N";
    private String price;
    private String nowPrice;
    private String originalPrice;
    /**
     * "PUT_AWAY" or "SOLD_OUT", following switchViewSold.
     */
    private String state = "PUT_AWAY";
    /**
     * A new product defaults to "Y", but an edited product whose value is empty falls back to "N".
     */
    private String recommend = "Y";
    /**
     * Non-null only in edit mode; it also makes goodsSaveApi call update instead of save and
     * supplies the goodsId.
     */
    private ProductManagerEntity.GoodsListBean goodsBean;
    /**
     * Null until SortManagerActivity returns a category; it is handed back to that screen on the
     * next pick.
     */
    private SortListEntity sortListEntity;

    @Override
    protected void initViews() {
        // A non-null product here switches the whole screen into edit mode.
        goodsBean = (ProductManagerEntity.GoodsListBean) getIntent().getSerializableExtra("goodsBean");
        if (goodsBean != null) {
            getToolbarTitle().setText(R.string.edit_product);
            // The field keeps the path processed by dealImgUrl, while the preview loads the raw
            // value from the product.
            image = OssFileUploadUtil.dealImgUrl(goodsBean.getImage());
            ImageLoaderV4.getInstance().displayImageByNet(this, goodsBean.getImage(),
                    imgAdd, R.mipmap.ic_launcher, new CenterCrop());
            name = goodsBean.getName();
            etGoodsName.setText(name);
            sort = goodsBean.getSort();
            tvSelectSort.setText(goodsBean.getTypeTitle());
            typeId = goodsBean.getTypeId();
            isPromote = goodsBean.getIsPromote();

            // An empty flag falls back to "N" and leaves the switch untouched; otherwise the
            // switch opens only for "Y".
            if (TextUtils.isEmpty(isPromote)) {
                isPromote = "N";
            } else {
                switchViewPromote.setOpened(isPromote.equals("Y"));
            }

            // The price layout follows the switch, not isPromote, so it matches whatever state the
            // switch ended up in above.
            if (switchViewPromote.isOpened()) {
                relPrice1Style.setVisibility(View.GONE);
                relPrice2Style.setVisibility(View.VISIBLE);
                // Both prices are prefilled and shown to two decimals, e.g. a stored 12.5 appears
                // as "12.50", while nowPrice and originalPrice keep the unformatted text.
                nowPrice = goodsBean.getNowPrice() + "";
                originalPrice = goodsBean.getOriginalPrice() + "";
                etNowPrice.setText("" + String.format("%.2f", Double.valueOf(goodsBean.getNowPrice())));
                etOldPrice.setText("" + String.format("%.2f", Double.valueOf(goodsBean.getOriginalPrice())));
            } else {
                relPrice1Style.setVisibility(View.VISIBLE);
                relPrice2Style.setVisibility(View.GONE);
                price = goodsBean.getNowPrice() + "";
                // Without a promotion the original price is fixed at "0.00" and only the single
                // price field is filled.
                originalPrice = "0.00";
                etPrice.setText("" + String.format("%.2f", Double.valueOf(goodsBean.getNowPrice())));
            }

            // An empty state falls back to "PUT_AWAY"; otherwise the switch opens only for
            // "PUT_AWAY".
            state = goodsBean.getState();
            if (TextUtils.isEmpty(state)) {
                state = "PUT_AWAY";
            } else {
                switchViewSold.setOpened(state.equals("PUT_AWAY"));
            }

            recommend = goodsBean.getRecommend();
            if (TextUtils.isEmpty(recommend)) {
                recommend = "N";
            } else {
                switchViewRecommend.setOpened(recommend.equals("Y"));
            }

        } else {
            getToolbarTitle().setText(R.string.add_product);

            // Add mode: all three category extras are optional, the title is shown only when
            // checkIsNotNull passes, and any exception is only logged.
            try {
                sort = getIntent().getStringExtra("sort");
                typeId = getIntent().getStringExtra("typeId");
                typeTitle = getIntent().getStringExtra("typeTitle");
                if (PhoneUtils.checkIsNotNull(typeTitle)) {
                    tvSelectSort.setText(typeTitle);
                }
            } catch (Exception e) {
                MyLog.d("yang", "e==" + e.toString());
            }
        }
        // The crop settings apply in both modes, before the user can open the picker.
        initSingleImgParams();
    }

    /**
     * Sets up the picker for a rectangular 4:3 crop with frame and grid shown and no circular
     * dimmed layer.
     */
    private void initSingleImgParams() {
        photoSelectUtils.setCircleDimmedLayer(false);
        photoSelectUtils.setImgWidthProportion(4);
        photoSelectUtils.setImgHightProportion(3);
        photoSelectUtils.setShowCropFrame(true);
        photoSelectUtils.setShowCropGrid(true);
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_product;
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Action sheet with two choices; this activity receives both the item clicks and the
     * dismissal.
     */
    public void alertShow(View view) {
        new AlertView("上传商品图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this)
                .setCancelable(true).show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 opens the camera and 1 opens the album; any other position does nothing.
        switch (position) {
            case 0:
                photoSelectUtils.showCameraAction();
                break;
            case 1:
                photoSelectUtils.pickImageAction(selectList);
                break;
        }
    }


    @OnClick({R.id.img_add, R.id.tv_select_sort, R.id.switch_view_promote, R.id.tv_commit, R.id.switch_view_sold, R.id.switch_view_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // The keyboard is closed before the sheet appears so it does not cover the sheet.
                if (KeybordUtils.isSoftShowing(this)) {
                    KeybordUtils.closeKeybord(etGoodsName, this);
                }
                alertShow(view);
                break;
            case R.id.tv_select_sort:
                // The chosen category comes back through onActivityResult under SORT.
                Intent intent = new Intent(this, SortManagerActivity.class);
                intent.putExtra("sortListEntity", sortListEntity);
                startActivityForResult(intent, SORT);
                break;
            case R.id.switch_view_promote:
                // The switch state read at click time swaps between the single-price layout and
                // the original/special-price layout and sets isPromote to match.
                if (switchViewPromote.isOpened()) {
                    relPrice1Style.setVisibility(View.GONE);
                    relPrice2Style.setVisibility(View.VISIBLE);
                    isPromote = "Y";
                } else {
                    relPrice1Style.setVisibility(View.VISIBLE);
                    relPrice2Style.setVisibility(View.GONE);
                    isPromote = "N";
                }
                break;
            case R.id.switch_view_sold:
                if (switchViewSold.isOpened()) {
                    state = "PUT_AWAY";
                } else {
                    state = "SOLD_OUT";
                }
                break;
            case R.id.switch_view_recommend:
                if (switchViewRecommend.isOpened()) {
                    recommend = "Y";
                } else {
                    recommend = "N";
                }
                break;
            case R.id.tv_commit:
                // Checks run in a fixed order (image, name, category, then prices); the first
                // failure shows a toast and nothing is sent.
                name = etGoodsName.getText().toString().trim();
                price = etPrice.getText().toString();
                nowPrice = etNowPrice.getText().toString().trim();
                originalPrice = etOldPrice.getText().toString().trim();
                if (TextUtils.isEmpty(image)) {
                    PhoneUtils.showToastMessage(this, "请添加商品图片");
                } else if (TextUtils.isEmpty(name)) {
                    PhoneUtils.showToastMessage(this, "请输入商品名称");
                    etGoodsName.requestFocus();
                } else if (TextUtils.isEmpty(typeId)) {
                    PhoneUtils.showToastMessage(this, "请选择商品分类");
                } else {
                    // In promotion mode both prices are required, and the original price is
                    // checked first.
                    if (switchViewPromote.isOpened()) {//特价
                        if (TextUtils.isEmpty(originalPrice)) {
                            PhoneUtils.showToastMessage(this, "请输入原价");
                            etOldPrice.requestFocus();
                        } else if (TextUtils.isEmpty(nowPrice)) {
                            PhoneUtils.showToastMessage(this, "请输入特价");
                            etNowPrice.requestFocus();
                        } else {
                            goodsSaveApi();
                        }
                    } else {
                        // Without a promotion, originalPrice is reset to "0.00" whatever
                        // etOldPrice holds.
                        originalPrice = "0.00";
                        if (TextUtils.isEmpty(price)) {
                            PhoneUtils.showToastMessage(this, "请输入价格");
                            etPrice.requestFocus();
                        } else {
                            goodsSaveApi();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SORT:
                    // The returned category replaces sort, typeId and the shown title, and is
                    // remembered for the next pick.
                    sortListEntity = (SortListEntity) data.getSerializableExtra("sortListEntity");
                    sort = sortListEntity.getSort();
                    typeId = sortListEntity.getGoodsTypeId();
                    tvSelectSort.setText(sortListEntity.getTitle());
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The first pick is previewed from its compressed path at once, before the
                    // upload finishes.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    ImageLoaderV4.getInstance().displayImageByNet(AddEditProductActivity.this, selectList.get(0).getCompressPath(),
                            imgAdd, R.mipmap.ic_launcher, new CenterCrop());
                    //上传到OSS获得图片实体
                    mLoadView.ShowLoadView();
                    // Each picked item is uploaded on the io scheduler, using the compressed path
                    // when one exists; toList gathers all results into one list delivered on the
                    // main thread.
                    Flowable.fromArray(selectList.toArray(new LocalMedia[selectList.size()])).
                            subscribeOn(Schedulers.io()).
                            map(localMedia -> OssFileUploadUtil.uploadSync(
                                    localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath(), OssFileUploadUtil.NameSpace.GOODS)).
                            toList().
                            observeOn(AndroidSchedulers.mainThread()).subscribe(putObjectRequests -> {
                        // On success image becomes the dealKey form of the first uploaded object
                        // key; on error it keeps its previous value. The loading view is cancelled
                        // either way.
                        imageList.clear();
                        for (int i = 0; i < putObjectRequests.size(); i++) {
                            OssFilePathEntity filePath = new OssFilePathEntity();
                            filePath.setOriginalDrawingUrl(OssFileUploadUtil.dealKey(putObjectRequests.get(i).getObjectKey()));
                            imageList.add(filePath);
                            image = imageList.get(0).getOriginalDrawingUrl();
                        }
                        mLoadView.CancelLoadView();
                    }, throwable -> {
                        mLoadView.CancelLoadView();
                        MyLog.e("yang", "throwable===" + throwable.toString());
                    });
                    break;
            }
        }
    }

    private void goodsSaveApi() {
        // With isPromote "N" and price "9.9", the body carries nowPrice "9.9" and originalPrice
        // "0.00"; with "Y" it carries the entered special and original prices.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image", image);
            jsonObject.put("name", name);
            jsonObject.put("sort", sort);
            jsonObject.put("typeId", typeId);
            jsonObject.put("isPromote", isPromote);
            if (isPromote.equals("Y")) {
                jsonObject.put("nowPrice", nowPrice);
            } else {
                jsonObject.put("nowPrice", price);
            }
            jsonObject.put("originalPrice", originalPrice);
            jsonObject.put("recommend", recommend);
            jsonObject.put("state", state);
            jsonObject.put("merchantId", UserHelper.getInstance().getMerchantId(this));
            // Only edit mode adds goodsId and uses PUT on the update path; add mode uses POST on
            // the save path.
            if (goodsBean != null) {
                jsonObject.put("goodsId", goodsBean.getGoodsId());
                EasyHttp.put("app/v1/goods/update")
                        .upJson(jsonObject.toString())
                        .execute(new CustomCallBack<String>(this) {
                            @Override
                            public void onPostSuccess(String s) {
                                // A non-null message closes the screen after notifying listeners;
                                // a null one leaves the form open for another try.
                                String msg = CustomCallBack.checkResponseFlag(s);
                                if (msg != null) {
                                    PhoneUtils.showToastMessage(AddEditProductActivity.this, msg);
                                    EventBus.getDefault().post(new ProductEvent("更新商品列表"));
                                    AddEditProductActivity.this.setResult(RESULT_OK);
                                    AddEditProductActivity.this.finish();
                                }
                            }
                        });
            } else {
                EasyHttp.post("app/v1/goods/save")
                        .upJson(jsonObject.toString())
                        .execute(new CustomCallBack<String>(this) {
                            @Override
                            public void onPostSuccess(String s) {
                                String msg = CustomCallBack.checkResponseFlag(s);
                                if (msg != null) {
                                    PhoneUtils.showToastMessage(AddEditProductActivity.this, msg);
                                    EventBus.getDefault().post(new ProductEvent("更新商品列表"));
                                    AddEditProductActivity.this.setResult(RESULT_OK);
                                    AddEditProductActivity.this.finish();
                                }
                            }
                        });
            }
        } catch (Exception e) {

        }
        // The body is logged whether or not a request was started.
        MyLog.d("yang", "保存商品参数==" + jsonObject.toString());
    }

    @Override
    public void onDismiss(Object o) {
        if (KeybordUtils.isSoftShowing(AddEditProductActivity.this)) {
            KeybordUtils.closeKeybord(etGoodsName, AddEditProductActivity.this);
        }
    }
}
