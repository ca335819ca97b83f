/*
 * Builds the merchant's personal centre tab: a header with logo, name, school, opening hours and
 * open or resting state, order statistics, and three four-column grids of shortcuts for assets,
 * marketing and more features. initViews fills the grids and wires their clicks. updateViews,
 * onResume and pull-to-refresh call refresh, which fires the detail, order-count and
 * customer-phone requests side by side; an OpenTimeEvent reloads only the detail. The parsed
 * MerchantDetailEntity is the shared state that clicks and dialogs read, so several actions do
 * nothing until the first detail response arrives. After each detail load the authentication tip
 * takes priority over the licence-expiry tip, and changing the open state goes through a picker
 * and a PUT before the detail is reloaded.
 */
package com.welvonia.merchant.ui.bottom;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvonia.merchant.BaseFragment;
import com.welvonia.merchant.R;
import com.welvonia.merchant.adapter.MineClassificationListAdapter;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.CommonInfoEntity;
import com.welvonia.merchant.entity.MerchantCenterOrderEntity;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.entity.MineClassificationEntity;
import com.welvonia.merchant.eventbus.OpenTimeEvent;
import com.welvonia.merchant.print.SearchBluetoothActivity;
import com.welvonia.merchant.ui.coupons.CouponsActivity;
import com.welvonia.merchant.ui.login.SwitchMerchantActivity;
import com.welvonia.merchant.ui.merchant.MerchantActivity;
import com.welvonia.merchant.ui.merchant.MerchantAuthenticationActivity;
import com.welvonia.merchant.ui.merchant.MerchantAuthenticationTipHelper;
import com.welvonia.merchant.ui.merchant.MerchantAuthorizationActivity;
import com.welvonia.merchant.ui.merchant.MerchantCodeActivity;
import com.welvonia.merchant.ui.merchant.MerchantLicenseActivity;
import com.welvonia.merchant.ui.merchant.MerchantSchoolActivity;
import com.welvonia.merchant.ui.productmanager.SortManagerActivity;
import com.welvonia.merchant.ui.productmanager.discount.DiscountListActivity;
import com.welvonia.merchant.ui.setting.SettingActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawHomeActivity;
import com.welvonia.merchant.utils.GsonUtils;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.ShapeImageView;
import com.welvonia.merchant.utils.StrUtils;
import com.welvonia.merchant.utils.imageload.ImageLoaderV4;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.img_header) ShapeImageView imgHeader;
    @BindView(R.id.tv_nick_name) TextView tvNickName;
    @BindView(R.id.rel_user_info) RelativeLayout relUserInfo;
    @BindView(R.id.img_merchant_status) ImageView imgMerchantStatus;
    @BindView(R.id.tv_merchant_status) TextView tvMerchantStatus;
    @BindView(R.id.ll_merchant_status) LinearLayout llMerchantStatus;

    @BindView(R.id.tv_today_order) TextView tvTodayOrder;
    @BindView(R.id.tv_today_income) TextView tvTodayIncome;
    @BindView(R.id.tv_mouth_orders) TextView tvMouthOrders;
    @BindView(R.id.tv_mouth_income) TextView tvMouthIncome;
    @BindView(R.id.tv_total_orders) TextView tvTotalOrders;
    @BindView(R.id.tv_total_income) TextView tvTotalIncome;
    @BindView(R.id.tv_this_month_order) TextView tvThisMonthOrders;
    @BindView(R.id.tv_this_month_income) TextView tvThisMonthIncome;

    @BindView(R.id.rv_assets) RecyclerView rvAssets;
    @BindView(R.id.rv_marketing) RecyclerView rvMarketing;
    @BindView(R.id.rv_features) RecyclerView rvFeatures;
    /**
     * One adapter per grid; the assets adapter's entry at index 4 is the authentication cell whose
     * tag updateAuthenticationTag rewrites.
     */
    private MineClassificationListAdapter mineAssetsAdapter, mineMarketingAdapter, mineFeaturesAdapter;
    @BindView(R.id.tv_school_name) TextView mTvSchoolName;
    @BindView(R.id.tv_open_time) TextView tvOpenTime;
    /**
     * Rebuilt on every openStateDialog call and kept in a field so the custom layout's finish and
     * cancel buttons can reach the current picker.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Null until the first successful detail response and replaced on each reload; click handlers
     * that need it return early while it is null.
     */
    private MerchantDetailEntity merchantDetailEntity;
    /**
     * Stays empty until phoneApi succeeds; the customer-service click then falls back to a fixed
     * number.
     */
    private String customerPhone = "";
    /**
     * Holds the last licence tip popup so that reloads arriving while it is still showing do not
     * stack a second one.
     */
    private BasePopupView mPopDia;

    /**
     * Lives as long as the fragment; its dialog is dismissed in onDestroy.
     */
    private final MerchantAuthenticationTipHelper authenticationTipHelper = new MerchantAuthenticationTipHelper();

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.mine_center);
        imgMerchantStatus.setEnabled(true);
        // Paired with the unregister in onDestroy; this registration is what lets
        // onOpenTimeMainThread receive OpenTimeEvent.
        EventBus.getDefault().register(this);
        //===================资产管理=============================
        String[] arrays = getResources().getStringArray(R.array.type_mine_assets_with_auth);

        List<MineClassificationEntity> list = new ArrayList<>();
        int[] icons = new int[]{R.mipmap.icon_balance, R.mipmap.icon_storegl, R.mipmap.icon_sort,
                R.mipmap.ic_mine_switch_merchant, R.drawable.ic_mine_authentication};
        for (int i = 0; i < arrays.length; i++) {
            MineClassificationEntity entity = new MineClassificationEntity();
            entity.setName(arrays[i]);
            entity.setIcon(icons[i]);
            // Position 0 (withdraw) carries a bind-card tag and position 4 (authentication) starts
            // as unauthenticated until updateAuthenticationTag replaces it with the real state.
            if (i == 0) {
                entity.setTag("绑卡");
            } else if (i == 4) {
                entity.setTag("未认证");
            }
            list.add(entity);
        }
        mineAssetsAdapter = new MineClassificationListAdapter(list);
        // Four columns, so the five asset entries wrap onto a second row.
        rvAssets.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvAssets.setAdapter(mineAssetsAdapter);
        mineAssetsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://提现
                        // When the detail is loaded and its business licence state is empty, the
                        // literal text "null" or UNAPPROVED in any case, a confirm dialog explains
                        // the licence requirement, its button opens MerchantLicenseActivity, and
                        // the return keeps withdrawal closed; for example "unapproved" is blocked.
                        // If the detail has not loaded yet, the check is skipped and withdrawal
                        // opens directly.
                        if (null != merchantDetailEntity) {
                            String businessLicenseCheckState = merchantDetailEntity.getBusinessLicenseCheckState();
                            if (TextUtils.isEmpty(businessLicenseCheckState) ||
                                    "null".equalsIgnoreCase(businessLicenseCheckState) ||
                                    "UNAPPROVED".equalsIgnoreCase(businessLicenseCheckState)) {
                                new XPopup.Builder(MineFragment.this.getContext()).asConfirm("",
                                        "根据市场监管局和网络餐饮服务平台管理办法,平台运营商户需要上传营业执照和食品经营许可证(或小餐饮证),且保证上传的资质真实有效,平台会对上传的信息进行审查,如有问题可联系平台或校虾所在学校管理人员",
                                        "", "去认证",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() { //去更新资质
                                                MerchantLicenseActivity.startActivity(MineFragment.this.getContext(), "");
                                            }
                                        }, null, true).show();
                                return;
                            }
                        }
                        WithdrawHomeActivity.startActivity(MineFragment.this.getContext());
                        break;
                    case 1://门店管理
                        startActivity(new Intent(getActivity(), MerchantActivity.class));
                        break;
                    case 2://分类管理
                        startActivity(new Intent(getActivity(), SortManagerActivity.class).putExtra("isMine", true));
                        break;
                    case 3://切换商户
                        SwitchMerchantActivity.startActivity(MineFragment.this.getContext());
                        break;
                    case 4://店铺认证
                        // Only the pending-authorization state goes to the authorization screen;
                        // every other state, including authenticated, opens the authentication
                        // screen.
                        if (isAuthenticationPendingAuthorization()) { //待授权
                            MerchantAuthorizationActivity.startActivity(MineFragment.this.getContext());
                        } else { //未认证、认证失败
                            MerchantAuthenticationActivity.startActivity(MineFragment.this.getContext());
                        }
                        break;
                }
            }
        });
        //===================营销管理=============================
        String[] arrays2 = getResources().getStringArray(R.array.type_mine_marketing);

        List<MineClassificationEntity> list2 = new ArrayList<>();
        int[] icons2 = new int[]{R.mipmap.icon_coupon, R.mipmap.ic_mine_discount, R.mipmap.ic_mine_xiajiao};
        for (int i = 0; i < arrays2.length; i++) {
            MineClassificationEntity entity = new MineClassificationEntity();
            entity.setName(arrays2[i]);
            entity.setIcon(icons2[i]);
            list2.add(entity);
        }
        mineMarketingAdapter = new MineClassificationListAdapter(list2);
        rvMarketing.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvMarketing.setAdapter(mineMarketingAdapter);
        mineMarketingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://优惠券
                        startActivity(new Intent(getActivity(), CouponsActivity.class));
                        break;
                    case 1://限时折扣
                        DiscountListActivity.startActivity(MineFragment.this.getContext());
                        break;
                    case 2://虾角
                        // Explanatory popup whose confirm listener is null, so its single button
                        // just closes it.
                        new XPopup.Builder(MineFragment.this.getContext()).asConfirm("",
                                "此功能用户增加用户对店铺的浏览时间，通过浏览时间来赠送用户虾角兑换虾券用于平台下单，具体配置可联系校虾所在学校城市合伙人",
                                "", "知道了", null, null, true).show();
                        break;
                }
            }
        });
        //===================更多功能=============================
        String[] arrays3 = getResources().getStringArray(R.array.type_mine_features);

        List<MineClassificationEntity> list3 = new ArrayList<>();
        int[] icons3 = new int[]{R.mipmap.icon_printer, R.mipmap.icon_setup, R.mipmap.icon_customer,
                R.drawable.icon_school, R.mipmap.ic_cloud_notice};
        for (int i = 0; i < arrays3.length; i++) {
            MineClassificationEntity entity = new MineClassificationEntity();
            entity.setName(arrays3[i]);
            entity.setIcon(icons3[i]);
            list3.add(entity);
        }
        mineFeaturesAdapter = new MineClassificationListAdapter(list3);
        rvFeatures.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvFeatures.setAdapter(mineFeaturesAdapter);
        mineFeaturesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://打印机设置
                        startActivity(new Intent(getActivity(), SearchBluetoothActivity.class));
                        break;
                    case 1://设置
                        // Settings needs the merchant's mobile as an extra, so the tap is ignored
                        // until the detail has loaded.
                        if (merchantDetailEntity == null) return;
                        startActivity(new Intent(getActivity(), SettingActivity.class).putExtra("phone",
                                merchantDetailEntity.getMobile()));
                        break;
                    case 2://客服
                        // Shows a confirm prompt before dialling; customerPhone is used when
                        // PhoneUtils.checkIsNotNull accepts it, otherwise the fixed fallback
                        // number.
                        PhoneUtils.callPhone(getActivity(), "确认拨打客服电话吗?",
                                PhoneUtils.checkIsNotNull(customerPhone) ? customerPhone : "13800000000");
                        break;
                    case 3://校园引流模块
                        startActivity(new Intent(getActivity(), MerchantSchoolActivity.class));
                        break;
                    case 4://云喇叭
                        // Launches a mini program through the WeChat open SDK, opening the given
                        // page of the release build; if the WeChat app is missing a toast is shown
                        // instead.
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                        if (api.isWXAppInstalled()) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                            req.path = "pages/home/home_all/home_all_new_page"; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        } else {
                            ToastUtils.showShort("未安装微信");
                        }
                        break;
                }
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only merchantDetailApi's success callback clears this flag, so the spinner waits
                // for the detail response and not for the order counts or phone.
                swipeRefresh.setRefreshing(true);
                refresh();
            }
        });
    }
    @Override
    protected void updateViews() {
        // Refresh also runs on every resume, so returning from screens such as settings, licence
        // or authentication reloads the header and counts.
        refresh();
    }
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The three requests are independent and their responses can arrive in any order; phoneApi
        // reads the school id that merchantDetailApi stores, so it may use the id saved by an
        // earlier detail load.
        merchantDetailApi();
        merchantOrderApi();
        phoneApi();
    }

    //商家详情
    private void merchantDetailApi() {
        GetRequest request = EasyHttp.get("app/v1/merchant/center");
        request.execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String responseData) {
                // Cleared before the response flag is checked so the spinner stops even when the
                // response carries no data.
                swipeRefresh.setRefreshing(false);
                // A null result from checkResponseFlag skips every header update and both tip
                // dialogs.
                String data = CustomCallBack.checkResponseFlag(responseData);
                if (data != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    final Gson gson = builder.create();
                    merchantDetailEntity = gson.fromJson(data, MerchantDetailEntity.class);
                    ImageLoaderV4.getInstance().displayImageByNet(getActivity(), merchantDetailEntity.getLogo(),
                            imgHeader, R.mipmap.ic_launcher, new CenterCrop());
                    tvNickName.setText(merchantDetailEntity.getName());

                    // Each opening slot is appended as start-end followed by two spaces; for
                    // example slots 08:00-10:00 and 16:00-20:00 give "08:00-10:00  16:00-20:00  ",
                    // and an empty or null list leaves only the label.
                    String timeSetTemp = "";
                    if (merchantDetailEntity.getMerchantOpenTimeList() != null &&
                            merchantDetailEntity.getMerchantOpenTimeList().size() > 0) {
                        for (int i = 0; i < merchantDetailEntity.getMerchantOpenTimeList().size(); i++) {
                            timeSetTemp += merchantDetailEntity.getMerchantOpenTimeList().get(i).getStartTime() +
                                    "-" + merchantDetailEntity.getMerchantOpenTimeList().get(i).getEndTime() + "  ";
                        }
                    }
                    mTvSchoolName.setText(merchantDetailEntity.getSchoolName());
                    tvOpenTime.setText("营业时间:" + timeSetTemp);
                    //  "Y": "营业中", 其他: "休息中"
                    tvMerchantStatus.setText(merchantDetailEntity.getOpenState().equals("Y") ? "营业中" : "休息中");

                    // Persists the school id, which phoneApi sends on its next request, and the
                    // merchant summary that other screens read from UserHelper.
                    UserHelper.getInstance().saveCollageId(MineFragment.this.getContext(), merchantDetailEntity.getSchoolId());
                    UserHelper.getInstance().updateMerchant(merchantDetailEntity.getMerchantId(), merchantDetailEntity.getName(),
                            merchantDetailEntity.getLogo(), merchantDetailEntity.getMobile(), merchantDetailEntity.getSchoolName());
                    // When the authentication helper shows its tip, the licence tip is not shown
                    // here; the helper's callback decides later whether to show it.
                    if (showMerchantAuthenticationTipDia()) {
                        return;
                    }
                    showLicenseStateTipDia();
                }
            }
        });
    }

    /**
     * 更新店铺认证标签
     */
    private void updateAuthenticationTag() {
        // Guards against the adapter not being built yet and against fewer than five asset
        // entries, since index 4 is the authentication cell.
        if (null != mineAssetsAdapter && mineAssetsAdapter.getData().size() > 4) {
            MineClassificationEntity entity = mineAssetsAdapter.getData().get(4);
            // A missing detail counts as an empty state and falls through to the unauthenticated
            // branch.
            String checkState = merchantDetailEntity == null ? "" : merchantDetailEntity.getCheckState();
            // Tag types group the states: 1 for authenticated, 2 for in-progress states (pending
            // authorization and reviewing), 0 for unapproved and any unrecognised value.
            if ("AUTHENTICATED".equalsIgnoreCase(checkState)) {
                entity.setTag("已认证");
                entity.setTagType(1);
            } else if ("PENDING_AUTHORIZATION".equalsIgnoreCase(checkState)) {
                entity.setTag("待授权");
                entity.setTagType(2);
            } else if ("REVIEWING".equalsIgnoreCase(checkState)) {
                entity.setTag("审核中");
                entity.setTagType(2);
            } else if ("UNAPPROVED".equalsIgnoreCase(checkState)) {
                entity.setTag("不通过");
                entity.setTagType(0);
            } else {
                entity.setTag("未认证");
                entity.setTagType(0);
            }
            // Rebinds only the authentication cell instead of the whole grid.
            mineAssetsAdapter.notifyItemChanged(4);
        }
    }

    /**
     * 显示营业执照状态提示弹框
     */
    private void showLicenseStateTipDia() {
        // Response callbacks can arrive after the fragment is detached, and a popup cannot be
        // built without a context.
        if (!isAdded() || getContext() == null) return;
        if (merchantDetailEntity == null) return;
        String tip = merchantDetailEntity.getLicenseExpiredTip();
        // An empty tip means there is no licence warning to show.
        if (tip == null || TextUtils.isEmpty(tip)) return;
        // Prevents a second popup when several reloads complete while the first one is still open.
        if (mPopDia != null && mPopDia.isShow()) return;
        // Cannot be closed by touching outside; its confirm button opens the licence screen.
        mPopDia = new XPopup.Builder(MineFragment.this.getContext())
                .dismissOnTouchOutside(false)
                .asConfirm("营业资质状态提醒", tip,
                        "", "去更新资质", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                MerchantLicenseActivity.startActivity(MineFragment.this.getContext(), "");
                            }
                        }, null, true).show();
    }

    /**
     * 显示店铺认证提示弹框
     */
    private boolean showMerchantAuthenticationTipDia() {
        if (!isAdded() || getActivity() == null) return false;
        // The third argument is the inverse of isForceAuthentication. The helper's return value
        // tells merchantDetailApi whether it took over; its callback rechecks isAdded, refreshes
        // the authentication tag, and shows the licence tip only when the state is AUTHENTICATED.
        return authenticationTipHelper.show(getActivity(), merchantDetailEntity,
                !merchantDetailEntity.isForceAuthentication(), () -> {
                    if (!isAdded()) return;
                    updateAuthenticationTag();
                    if ("AUTHENTICATED".equalsIgnoreCase(merchantDetailEntity.getCheckState())) {
                        this.showLicenseStateTipDia();
                    }
                });
    }

    /**
     * 是否认证待授权
     */
    private boolean isAuthenticationPendingAuthorization() {
        // Delegates to the helper's static check so the grid click and the tip dialog judge the
        // pending state the same way.
        return MerchantAuthenticationTipHelper.isAuthenticationPendingAuthorization(merchantDetailEntity);
    }

    //商家订单统计
    private void merchantOrderApi() {
        // Unlike the detail request, this one does not touch the refresh spinner.
        GetRequest request = EasyHttp.get("app/v1/merchant/center/orderCount");
        request.execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String responseData) {
                String data = CustomCallBack.checkResponseFlag(responseData);
                if (data != null) {
                    final GsonBuilder builder = new GsonBuilder();
                    final Gson gson = builder.create();
                    MerchantCenterOrderEntity entity = gson.fromJson(data, MerchantCenterOrderEntity.class);
                    // Money fields go through StrUtils.fullPayPriceTwoZero before display, while
                    // the count fields are set as returned.
                    tvTodayIncome.setText(StrUtils.fullPayPriceTwoZero(entity.getTodayMoney()));
                    tvTodayOrder.setText(entity.getTodayOrderCount());
                    tvMouthIncome.setText(StrUtils.fullPayPriceTwoZero(entity.getLastMonthMoney()));
                    tvMouthOrders.setText(entity.getLastMonthOrderCount());
                    tvTotalIncome.setText(StrUtils.fullPayPriceTwoZero(entity.getTotalMoney()));
                    tvTotalOrders.setText(entity.getTotalOrderCount());
                    tvThisMonthIncome.setText(StrUtils.fullPayPriceTwoZero(entity.getMonthAmount()));
                    tvThisMonthOrders.setText(entity.getMonthOrderCount());
                }
            }
        });
    }

    private void phoneApi() {
        // Asks the common-info endpoint for the kfPhone entry of the school id stored by
        // UserHelper.
        GetRequest request = EasyHttp.get("app/v1/common/commonInfo")
                .params("schoolId", UserHelper.getInstance().getCollageId(getContext()))
                .params("type", "kfPhone");

        request.execute(new CustomCallBack<String>(getActivity(), false) {
            @Override
            public void onPostSuccess(String responseData) {
                String data = CustomCallBack.checkResponseFlag(responseData);
                if (data != null) {
                    List<CommonInfoEntity> entities = GsonUtils.fromJsonList(data, CommonInfoEntity.class);
                    // Only the first entry's value is used; an empty or null list leaves the
                    // previous customerPhone in place.
                    if (entities != null && entities.size() > 0)
                        customerPhone = entities.get(0).getValue();
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these views here.
     */
    @OnClick({R.id.layout_wx_notice, R.id.ll_code, R.id.ll_merchant_status, R.id.layout_wx_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_wx_notice: //云小程序通知
                // The notice mini program receives the merchant's mobile in its query string, for
                // example mobile M gives the path /pages/third/index?phone=M&type=1, so the tap is
                // ignored until the detail has loaded.
                if (merchantDetailEntity == null) return;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
                if (api.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_NOTICE_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                    req.path = "/pages/third/index?phone=" + merchantDetailEntity.getMobile()
                            + "&type=1";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else {
                    ToastUtils.showShort("未安装微信");
                }
                break;
            case R.id.ll_code: //门店二维码
                // Passes the school id and school name from the loaded detail as extras.
                if (merchantDetailEntity == null) return;
                startActivity(new Intent(getActivity(), MerchantCodeActivity.class)
                        .putExtra("schoolId", merchantDetailEntity.getSchoolId())
                        .putExtra("schoolName", merchantDetailEntity.getSchoolName()));
                break;
            case R.id.ll_merchant_status: //修改店铺状态
                openStateDialog();
                break;
        }
    }

    /**
     * 弹窗店铺状态
     */
    private void openStateDialog() {
        // Built fresh on each call; index 0 maps to "Y" and index 1 to "N" when an option is
        // chosen.
        List<String> openStateList = new ArrayList<>();
        openStateList.clear();
        openStateList.add("营业中");
        openStateList.add("休息中");
        pvCustomOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The label changes before the PUT completes; the reload after the request
                // rewrites it from the server's value.
                tvMerchantStatus.setText(openStateList.get(options1));
                openStateApi(openStateList.get(options1).equals("营业中") ? "Y" : "N");
            }
        }).setLayoutRes(R.layout.pickerview_custom_single, new CustomListener() {
            @Override
            public void customLayout(View v) {

                // The custom layout supplies its own buttons: finish calls returnData, which fires
                // onOptionsSelect, then dismisses, while cancel dismisses without a selection.
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvCustomOptions.setPicker(openStateList);
        // Preselects the state currently shown, so any label other than open selects resting.
        pvCustomOptions.setSelectOptions(tvMerchantStatus.getText().equals("营业中") ? 0 : 1);
        pvCustomOptions.show();
        // Disabled while the picker is showing and enabled again by the dismiss listener.
        imgMerchantStatus.setEnabled(false); //设置点击不可
        pvCustomOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                imgMerchantStatus.setEnabled(true);//pvCustomOptions dismiss
            }
        });
    }

    private void openStateApi(String openState) {
        // The path ends with the merchant id from UserHelper and the new state; for example
        // merchant id 42 closing gives app/v1/merchant/42/N.
        PutRequest request = EasyHttp.put("app/v1/merchant/" + UserHelper.getInstance()
                .getMerchantId(getActivity()) + "/" + openState);
        request.execute(new CustomCallBack<String>(getActivity()) {
            @Override
            public void onPostSuccess(String responseData) {
                String data = CustomCallBack.checkResponseFlag(responseData);
                if (data != null) {
                    // The returned data is shown to the user as a toast.
                    PhoneUtils.showToastMessage(getActivity(), data);
                }
                // Success and error both reload the detail, so the optimistic label set in the
                // picker is replaced by the server's state either way.
                merchantDetailApi();
            }

            @Override
            protected void onPostError(String disposable) {
                super.onPostError(disposable);
                merchantDetailApi();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTimeMainThread(OpenTimeEvent event) {
        merchantDetailApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the helper's dialog so it does not outlive the fragment, then ends the
        // EventBus registration made in initViews.
        authenticationTipHelper.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
