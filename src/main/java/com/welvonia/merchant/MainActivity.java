/*
 * Runs the merchant app's main screen: it builds three fragment tabs with a custom tab bar, and it
 * shows a notification tip at most once per interval. It also registers the stored merchant id as
 * the push alias, starts update, Bluetooth and speech setup, and hands orders to BtService for
 * printing. Each onResume fetches the merchant centre data, saves it, may show the authentication
 * tip and then asks for the school print flag. That flag is stored in showAllPhoneNum and stamped
 * on every order that printOrder sends.
 */
package com.welvonia.merchant;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.lxj.xpopup.XPopup;
import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.application.WelvoNiaApplication;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.MerchantDetailEntity;
import com.welvonia.merchant.entity.OrderDetailEntity;
import com.welvonia.merchant.entity.generator.DataGenerator;
import com.welvonia.merchant.jpush.TagAliasOperatorHelper;
import com.welvonia.merchant.print.BluetoothController;
import com.welvonia.merchant.print.BtService;
import com.welvonia.merchant.print.SearchBluetoothActivity;
import com.welvonia.merchant.print.base.AppInfo;
import com.welvonia.merchant.print.bt.BluetoothActivity;
import com.welvonia.merchant.ui.merchant.MerchantAuthenticationTipHelper;
import com.welvonia.merchant.utils.CourseUtils;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.welvonia.merchant.utils.TTSUtils;
import com.welvonia.merchant.utils.appupdate.AppUpdateMag;
import com.welvonia.merchant.view.LiquidGlassTabBar;
import com.welvonia.merchant.view.popup.CenterNoticePopup;
import com.zhouyou.http.EasyHttp;

import java.nio.charset.Charset;

public class MainActivity extends BluetoothActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost mTabHost;
    private LiquidGlassTabBar mLiquidTabBar;
    private Fragment[] mFragments;
    /**
     * Static handle to the running instance; it is assigned at the start of initViews.
     */
    public static MainActivity activity;
    /**
     * Time of the last back press that showed the exit toast; the starting value of 0 means the
     * first press always shows the toast.
     */
    private long exitTime = 0;
    private String printerAddress = "";
    public BluetoothAdapter mAdapter;
    public int PERMISSION_REQUEST_COARSE_LOCATION = 2;
    /**
     * Request code checked in onActivityResult to report whether Bluetooth was turned on.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    private final MerchantAuthenticationTipHelper authenticationTipHelper = new MerchantAuthenticationTipHelper();
    private boolean showAllPhoneNum;
    private static final String KEY_NOTIFICATION_TIP_LAST_SHOW_TIME = "notification_tip_last_show_time";
    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000; the L suffix makes the
     * product long.
     */
    private static final long NOTIFICATION_TIP_INTERVAL = 7L * 24 * 60 * 60 * 1000;

    @Override
    protected void initInjector() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        activity = this;
        // The show time is saved before the popup opens, so the tip waits the full interval even
        // if the user dismisses it at once.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()
                && shouldShowNotificationTip()) {
            SharedPreferencesUtils.setParam(
                    this,
                    KEY_NOTIFICATION_TIP_LAST_SHOW_TIME,
                    System.currentTimeMillis());
            new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .enableDrag(true)
                    .dismissOnTouchOutside(true)
                    .asCustom(new CenterNoticePopup(this))
                    .show();
        }
        // The alias is bound only when a merchant id is stored; the shared sequence is raised
        // first so that this request gets a new sequence number.
        if (PhoneUtils.checkIsNotNull(UserHelper.getInstance().getMerchantId(this))) {
            String merchantId = UserHelper.getInstance().getMerchantId(this);
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = merchantId;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(
                    getApplicationContext(),
                    TagAliasOperatorHelper.sequence,
                    tagAliasBean
            );
        }

        // Only each fragment's class goes to addTab; FragmentTabHost creates its own instances
        // inside home_container.
        mFragments = DataGenerator.getFragments();
        mTabHost = findViewById(android.R.id.tabhost);
        mLiquidTabBar = findViewById(R.id.liquid_tab_indicator);
        mLiquidTabBar.setTabCount(DataGenerator.mTabTitle.length);
        // setup must run before any addTab call, or the host has no fragment manager or container
        // to attach tabs to.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.home_container);
        mTabHost.setOnTabChangedListener(this);
        // The count of 3 is fixed, so mTabTitle, mFragments and the tab resource arrays need at
        // least three entries each.
        for (int i = 0; i < 3; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(DataGenerator.mTabTitle[i])
                    .setIndicator(DataGenerator.getTabView(this, i));
            Bundle bundle = new Bundle();
            mTabHost.addTab(tabSpec, mFragments[i].getClass(), bundle);
        }
        mLiquidTabBar.setTabContent(
                mTabHost.getTabWidget(),
                DataGenerator.mTabResPressed,
                getResources().getColor(R.color.appThemeColor));
        // Dividers, the strip and the background are cleared so only the liquid tab bar's own
        // drawing shows behind the tabs.
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setStripEnabled(false);
        mTabHost.getTabWidget().setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
        mTabHost.setCurrentTab(0);
        // Brings the liquid bar and every tab view in line with tab 0 before the user touches
        // anything.
        updateTabState();
        AppUpdateMag.getInstance().checkUpdate(MainActivity.this, false);
        initBluetooth();
        initTTS();
    }

    /**
     * True when the tip was never shown (stored 0) or a full interval has passed; for example,
     * last shown at T gives false at T+6 days and true at T+7 days.
     */
    private boolean shouldShowNotificationTip() {
        long lastShowTime = (long) SharedPreferencesUtils.getParam(
                this,
                KEY_NOTIFICATION_TIP_LAST_SHOW_TIME,
                0L
        );
        long now = System.currentTimeMillis();
        return lastShowTime <= 0 || now - lastShowTime >= NOTIFICATION_TIP_INTERVAL;
    }

    private void initBluetooth() {
        // getDefaultAdapter returns null on devices without Bluetooth; mAdapter then stays null.
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            //设备不支持蓝牙，提示
            PhoneUtils.showToastMessage(this, "不支持蓝牙");
            return;
        }
        //设备支持蓝牙，检测蓝牙是否打开
        if (!mAdapter.isEnabled()) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BluetoothController.init runs on every start and on every Bluetooth status change, so
        // its state follows the adapter.
        BluetoothController.init(this);
    }

    @Override
    public void btStatusChanged(Intent statusChanged) {
        super.btStatusChanged(statusChanged);
        BluetoothController.init(this);
    }

    public void printOrder(OrderDetailEntity orderInfo) {
        printOrder(orderInfo, true);
    }

    /**
     * Printing needs a saved printer address in AppInfo.btAddress and an adapter that is not off.
     * With no address, emptyPrinterPopup decides between opening the device search screen and
     * returning silently, so callers can skip printing without prompting.
     */
    public void printOrder(OrderDetailEntity orderInfo, boolean emptyPrinterPopup) {
        if (TextUtils.isEmpty(AppInfo.btAddress)) {
            if (emptyPrinterPopup) {
                ToastUtils.showShort("请连接蓝牙...");
                Intent intent = new Intent(this, SearchBluetoothActivity.class);
                startActivity(intent);
            }
            return;
        }
        if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            ToastUtils.showShort("蓝牙被关闭请打开...");
            return;
        }
        // Stamps the latest school print flag on the order before it is handed to the service.
        if (orderInfo != null) {
            orderInfo.setShowAllPhoneNum(showAllPhoneNum);
        }
        // BtService receives the order under the "action_print_order" action and the
        // "print_content" extra.
        Intent intent = new Intent(getApplicationContext(), BtService.class);
        intent.setAction("action_print_order");
        intent.putExtra(
                "print_content",
                orderInfo
        );
        CourseUtils.startService(getApplicationContext(), intent);
    }

    /**
     * Column widths in GB2312 bytes used by printThreeData: center text is centred on byte 20, and
     * right text ends about 14 bytes after that.
     */
    private static final int LEFT_LENGTH = 20;
    private static final int RIGHT_LENGTH = 14;
    private static final int LEFT_TEXT_MAX_LENGTH = 10;

    @Override
    public void onTabChanged(String tabId) {
        switch (tabId) {
            case "商品管理":
                // 商品管理被选中
                break;
            case "订单列表":
                // 订单列表被选中
                break;
            case "个人中心":
                // 个人中心被选中
                break;
        }
        // The cases do nothing; all visual work for a tab change happens in updateTabState.
        updateTabState();
    }

    /**
     * Moves the liquid bar to the current tab and marks only that tab view as selected. Every tab
     * gets the same icon from mTabRes and the same title colour, so any difference for the
     * selected tab comes from the selected state alone.
     */
    private void updateTabState() {
        TabWidget tabWidget = mTabHost.getTabWidget();
        int currentTab = mTabHost.getCurrentTab();
        if (mLiquidTabBar != null) {
            mLiquidTabBar.setSelectedIndex(currentTab, true);
        }

        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            View tabView = tabWidget.getChildTabViewAt(i);
            ImageView tabImage = tabView.findViewById(R.id.tab_image);
            TextView tabTitle = tabView.findViewById(R.id.tab_title);

            tabView.setSelected(i == currentTab);
            tabImage.setImageResource(DataGenerator.mTabRes[i]);
            tabTitle.setTextColor(getResources().getColor(R.color.appThemeTitleColor));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat from a held key. A second press within 2000 ms
        // moves the task to the background instead of finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                PhoneUtils.showToastMessage(this, "再按一次退出应用");
                exitTime = System.currentTimeMillis();
            } else {
                //不退出应用，回到桌面
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onDestroy() {
        // The tip is dismissed and TTS released before super.onDestroy tears the activity down.
        authenticationTipHelper.dismiss();
        TTSUtils.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    PhoneUtils.showToastMessage(this, "蓝牙已经打开");
                } else {
                    PhoneUtils.showToastMessage(this, "蓝牙已关闭,有新订单无法打印");
                }
                break;
        }
    }

    /**
     * Left text over 10 characters is cut to 10 and given "...". Example: "Tea", "x2", "9.00" have
     * 3, 2 and 4 bytes. The center padding is 20-3-1=16, so the line is 21 long after the center.
     * The right padding is 14-1-4=9, giving 30. One character is deleted, giving 29, and the right
     * text brings it to 33. A negative padding adds no spaces.
     */
    public static String printThreeData(String left, String center, String right) {

        //按 GB2312 字节长度补空格，排成左中右三列
        StringBuilder sb = new StringBuilder();
        if (left.length() > LEFT_TEXT_MAX_LENGTH) {
            left = left.substring(0, LEFT_TEXT_MAX_LENGTH) + "...";
        }
        int leftLength = getBytesLength(left);
        int centerLength = getBytesLength(center);
        int rightLength = getBytesLength(right);
        sb.append(left);

        int centerPadding = LEFT_LENGTH - leftLength - centerLength / 2;

        for (int i = 0; i < centerPadding; i++) {
            sb.append(" ");
        }
        sb.append(center);
        int rightPadding = RIGHT_LENGTH - centerLength / 2 - rightLength;
        for (int i = 0; i < rightPadding; i++) {
            sb.append(" ");
        }
        sb.delete(sb.length() - 1, sb.length()).append(right);
        return sb.toString();
    }

    /**
     * Counts GB2312 bytes, so an ASCII character counts 1 and a Chinese character counts 2,
     * matching printer column widths.
     */
    private static int getBytesLength(String msg) {
        return msg.getBytes(Charset.forName("GB2312")).length;
    }

    private void initTTS() {
        // The speech utility is created here, before TTSUtils.init runs.
        SpeechUtility.createUtility(MainActivity.this, "appid=YOUR_IFLYTEK_APP_ID");
        Setting.setShowLog(true);
        TTSUtils.getInstance().init();
    }

    /**
     * Message codes; mHandler acts only on MESSAGE_CONNECTION_LOST and MESSAGE_UNABLE_CONNECT.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST = 6;
    public static final int MESSAGE_UNABLE_CONNECT = 7;
    /* 蓝牙连接断开或无法连接时给出提示 */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case MESSAGE_CONNECTION_LOST:
                    PhoneUtils.showToastMessage(WelvoNiaApplication.getAppContext(), "蓝牙已断开连接");
                    break;
                case MESSAGE_UNABLE_CONNECT:
                    PhoneUtils.showToastMessage(WelvoNiaApplication.getAppContext(), "无法连接设备");
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 获取商家信息
        merchantDetailApi();
    }

    /**
     * On success the school id is saved as the collage id, merchant details are updated, the
     * forced authentication tip may show, and the print flag is fetched for that school. On error
     * the print flag is fetched with the last saved collage id, or skipped if none is stored.
     */
    private void merchantDetailApi() {
        EasyHttp.get("app/v1/merchant/center")
                .execute(new CustomCallBack<String>(this) {
                    @Override
                    public void onPostSuccess(String response) {
                        // A null result from checkResponseFlag skips all saving and the print flag
                        // request.
                        String data = checkResponseFlag(response);
                        if (data != null) {
                            Gson gson = new GsonBuilder().create();
                            MerchantDetailEntity entity =
                                    gson.fromJson(data, MerchantDetailEntity.class);
                            String schoolId = entity.getSchoolId();
                            UserHelper.getInstance().saveCollageId(
                                    MainActivity.this, schoolId);
                            UserHelper.getInstance().updateMerchant(
                                    entity.getMerchantId(),
                                    entity.getName(),
                                    entity.getLogo(),
                                    entity.getMobile(),
                                    entity.getSchoolName());
                            if (entity.isForceAuthentication()) {
                                authenticationTipHelper.show(MainActivity.this, entity, false);
                            }
                            getSchoolPrintFlag(schoolId);
                        }
                    }

                    @Override
                    protected void onPostError(String error) {
                        super.onPostError(error);
                        String collageId = UserHelper.getInstance().getCollageId(MainActivity.this);
                        if (!TextUtils.isEmpty(collageId)) {
                            getSchoolPrintFlag(collageId);
                        }
                    }
                });
    }

    /**
     * showAllPhoneNum becomes true only when the returned data equals "Y"; null or any other value
     * makes it false.
     */
    private void getSchoolPrintFlag(String collegeId) {
        EasyHttp.get("/app/v1/qrySchoolPrintFlag")
                .params("collegeId", collegeId)
                .execute(new CustomCallBack<String>(this, false) {
                    @Override
                    public void onPostSuccess(String response) {
                        String data = checkResponseFlag(response);
                        showAllPhoneNum = "Y".equals(data);
                    }
                });
    }
}
