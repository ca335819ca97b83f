/*
 * Lets the user choose a Bluetooth printer. It shows the saved default printer in one list and the
 * devices found by discovery in another, and stores the chosen device's name and address through
 * PrintUtil. initViews checks that Bluetooth exists and is on. checkBluePermission then requires
 * the GPS provider and fine-location permission before it sets bluetoothAdapter, registers
 * mBtReceiver and starts discovery. Discovery and bond callbacks from the BluetoothActivity base
 * fill the lists, and a device becomes the default at once if already bonded, or when its bond
 * completes. onStop cancels discovery and unregisters the receiver.
 */
package com.welvonia.merchant.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welvonia.merchant.R;
import com.welvonia.merchant.WebViewActivity;
import com.welvonia.merchant.entity.PrinterEntity;
import com.welvonia.merchant.print.bt.BluetoothActivity;
import com.welvonia.merchant.print.bt.BtUtil;
import com.welvonia.merchant.print.print.PrintQueue;
import com.welvonia.merchant.print.print.PrintUtil;
import com.welvonia.merchant.utils.PhoneUtils;
import com.welvonia.merchant.view.popup.CenterAlertPopupV2;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 蓝牙搜索打印机设备用于打印机配置
 */
public class SearchBluetoothActivity extends BluetoothActivity implements CenterAlertPopupV2.OnItemClickListener {

    /**
     * Request code for the system enable-Bluetooth dialog; onActivityResult matches it and closes
     * the screen when the user declines.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    @BindView(R.id.rv_blue_tooth)
    RecyclerView mConnectedList;
    @BindView(R.id.rv_other_blue_tooth)
    RecyclerView mSearchedList;
    @BindView(R.id.tv_start_search)
    TextView mStartSearch;
    @BindView(R.id.tv_stop_search)
    TextView mStopSearch;
    @BindView(R.id.tv_blue_tooth_status)
    TextView mTvStatus;

    /**
     * After a selection this list holds exactly one PrinterEntity, because connectBlt clears it
     * before adding; initViews may seed it from the stored default.
     */
    private PrinterAdapter mConnectedAdapter;
    /**
     * Devices found by discovery, kept unique by hardware address in btFoundDevice.
     */
    private PrinterSearchAdapter mSearchedAdapter;
    /**
     * Set only in checkBluePermission once fine-location permission is granted; init,
     * btStatusChanged, searchDeviceOrOpenBluetooth and every cancelDiscovery call here read this
     * field, not the local adapter from initViews.
     */
    private BluetoothAdapter bluetoothAdapter;
    private RxPermissions rxPermissions = new RxPermissions(this);
    private LocationManager locationManager;
    /**
     * GPS-provider state from the last checkBluePermission run, false before the first; clicked
     * uses it to decide whether to explain the location requirement before checking again.
     */
    private boolean isOpenLocation = false;


    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_printer;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("添加打印机");
        getSubTitle().setText("帮助");

        mConnectedAdapter = new PrinterAdapter();
        mConnectedList.setLayoutManager(new LinearLayoutManager(this));
        mConnectedList.setAdapter(mConnectedAdapter);
        mConnectedList.setNestedScrollingEnabled(false);

        mSearchedAdapter = new PrinterSearchAdapter();
        mSearchedList.setLayoutManager(new LinearLayoutManager(this));
        mSearchedList.setAdapter(mSearchedAdapter);
        mSearchedList.setNestedScrollingEnabled(false);

        mSearchedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BluetoothDevice item = (BluetoothDevice) adapter.getItem(position);
                try {
                    // Discovery is stopped first in both branches, so a running scan does not
                    // compete with bonding or with the saved connection.
                    BtUtil.cancelDiscovery(bluetoothAdapter);
                    if (item.getBondState() != BluetoothDevice.BOND_BONDED) { // 未配对，主动发起配对
                        ToastUtils.showShort("开始连接");
                        // Bonding is started through reflection and finishes asynchronously; the
                        // device is saved later by btBondStatusChange when it reports BOND_BONDED,
                        // not here.
                        Method method1 = BluetoothDevice.class.getMethod("createBond");
                        method1.invoke(item);
                    } else { // 已配对设备，直接配置
                        connectBlt(item);
                    }
                    // Runs after either branch, dropping the print queue's existing connection.
                    PrintQueue.getQueue(getApplicationContext()).disconnect();
                    item.getName();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception the stored default is reset to empty strings, so the next
                    // initViews sees an empty address and adds no entry to the connected list.
                    PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                    PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                    ToastUtils.showShort("蓝牙绑定失败,请重试");
                }

            }
        });

        // 查询已配对的设备
        // 先取SP存储的
        String bluethoothDeviceAddress = PrintUtil.getDefaultBluethoothDeviceAddress(getApplicationContext());
        // The saved printer is listed only when a non-empty address is stored; the name is shown
        // as stored, even if empty.
        if (!TextUtils.isEmpty(bluethoothDeviceAddress)) {
            String defaultBluetoothDeviceName = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
            PrinterEntity printerEntity = new PrinterEntity(defaultBluetoothDeviceName, bluethoothDeviceAddress);
            mConnectedAdapter.addData(printerEntity);
        }
        // This local adapter is used only for the support and enabled checks; the field is
        // assigned later after the permission grant.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // 检测设备是否支持蓝牙，不支持的话直接弹出提示
        if (defaultAdapter == null) {
            PhoneUtils.showToastMessage(SearchBluetoothActivity.this, "不支持蓝牙");
            return;
        }
        // With Bluetooth off, the system dialog is shown instead, and a result other than
        // RESULT_OK closes the screen.
        if (defaultAdapter.isEnabled()) {
            checkBluePermission();
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    private void checkBluePermission() {
        //判断定位服务是否开启
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        // Only the GPS provider is checked, so a device with network-only location counts as
        // having location off.
        isOpenLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isOpenLocation) {

            // One permission is requested, so the Consumer receives a single Boolean telling
            // whether it was granted.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The field must be set before init, receiver registration and the
                                // search, because all three read it.
                                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                init();
                                // 注册蓝牙监听广播
                                BtUtil.registerBluetoothReceiver(mBtReceiver, SearchBluetoothActivity.this);
                                // 发现设备
                                searchDeviceOrOpenBluetooth();
                            } else {
                                // 用户拒绝了定位权限，则弹窗提示并提供去设置中手动授权。
                                new XPopup.Builder(SearchBluetoothActivity.this)
                                        .moveUpToKeyboard(false)
                                        .enableDrag(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new CenterAlertPopupV2(SearchBluetoothActivity.this, "定位权限使用说明", "为了使用蓝牙，请打开定位服务并允许定位权限", "取消", "确定",
                                                new CenterAlertPopupV2.OnItemClickListener() {
                                                    @Override
                                                    public void onCancel() {

                                                        finish();

                                                    }

                                                    @Override
                                                    public void onConfirm() {

                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//这是打开本App设置界面的Action，不是打开手机设置界面的Action。
                                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                                        intent.setData(uri);
                                                        startActivity(intent);
                                                    }
                                                })).show();
                            }

                        }
                    });
        } else {
//           将会先去弹窗提示，再跳转定位服务
            new XPopup.Builder(this)
                    .moveUpToKeyboard(false)
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new CenterAlertPopupV2(this, "定位服务已关闭", "为了使用蓝牙，请打开定位服务并允许定位权限", "取消", "确定", this))
                    .show();
        }
    }


    /**
     * onCancel and onConfirm serve the location-service-off dialog: cancelling closes the screen,
     * and confirming opens the system location-source settings.
     */
    @Override
    public void onCancel() {
        finish();

    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Sets the status text for three cases: adapter off, adapter on with no bonded printer per
     * PrintUtil, or otherwise the stored printer name with a connected suffix; it runs after
     * permission grant, after discovery ends and after connectBlt.
     */
    private void init() {
        //如果没打开蓝牙
        if (!BtUtil.isOpen(bluetoothAdapter)) {
            mTvStatus.setText("未连接到蓝牙打印机，蓝牙未打开");
        }
        //如果没配对打印机
        else if (!PrintUtil.isBondPrinter(this, bluetoothAdapter)) {
            mTvStatus.setText("未连接到蓝牙打印机");
        }
        //已配对打印机
        else {
            mTvStatus.setText(getPrinterName() + "已连接");
        }
    }

    @Override
    public void btStatusChanged(Intent intent) {
        // Reads the adapter's current state, not the intent extras: off shows a toast, and on
        // restarts discovery.
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            ToastUtils.showShort("蓝牙已关闭");
        }
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            searchDeviceOrOpenBluetooth();
        }

    }

    //获取添加的打印机名称
    private String getPrinterName() {
        //如果存储的有打印机信息，则该打印机名字拿出来显示
        String defaultBluetoothDeviceName = PrintUtil.getDefaultBluetoothDeviceName(this);
        // 如果名字为空，就显示未知设备。
        if (!TextUtils.isEmpty(defaultBluetoothDeviceName)) {
            return defaultBluetoothDeviceName;
        }
        // Fallback label when no name is stored, for example after connectBlt saved a device whose
        // name came back empty.
        return "未知设备";
    }


    /**
     * 搜索设备或者打开蓝牙
     */
    private void searchDeviceOrOpenBluetooth() {
        BtUtil.searchDevices(this, bluetoothAdapter);
    }

    @Override
    protected void onStop() {
        // Undoes the registration done in checkBluePermission and stops any scan still running
        // when the screen is no longer visible.
        super.onStop();
        // 取消搜索操作
        BtUtil.cancelDiscovery(bluetoothAdapter);
        // 取消广播监听
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    public void btStartDiscovery(Intent intent) {
        mTvStatus.setText("正在搜索蓝牙设备…");
    }

    @Override
    public void btFinishDiscovery(Intent intent) {
        mTvStatus.setText("搜索完成");
        // 搜索完成后查看连接状态
        init();
    }

    @Override
    public void btFoundDevice(Intent intent) {
        BluetoothDevice newDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (newDevice == null) {
            return;
        }
        //判断该蓝牙是否已经添加过
        List<BluetoothDevice> data = mSearchedAdapter.getData();
        // Linear scan by address, so a printer reported twice during one scan (same address both
        // times) is listed once; each found device costs one pass over the list.
        boolean isExist = false;
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getAddress().equals(newDevice.getAddress())) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            mSearchedAdapter.addData(newDevice);
        }
    }

    // 蓝牙配对状态事件
    @Override
    public void btBondStatusChange(Intent intent) {
        super.btBondStatusChange(intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Only BOND_BONDED has an effect: it shows a toast and calls connectBlt to save the device
        // as default; the other states are only logged.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                Log.d("BlueToothTestActivity", "取消配对");
                break;
            case BluetoothDevice.BOND_BONDING:
                Log.d("BlueToothTestActivity", "正在配对......");
                break;
            case BluetoothDevice.BOND_BONDED:
                ToastUtils.showShort("连接成功");
                Log.d("BlueToothTestActivity", "完成配对");
                connectBlt(device);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the connected list with this one device, saves its address and name as the default,
     * and refreshes the status; choosing a second printer replaces the first in both the list and
     * storage.
     */
    private void connectBlt(BluetoothDevice bluetoothDevice) {

        //刷新已添加打印机列表
        mConnectedAdapter.getData().clear();
        // The backing list was cleared directly, which bypasses the adapter's own notifications,
        // so the adapter is told explicitly before the new entry is added.
        mConnectedAdapter.notifyDataSetChanged();
        PrinterEntity printerEntity = new PrinterEntity(bluetoothDevice.getName(), bluetoothDevice.getAddress());
        mConnectedAdapter.addData(printerEntity);
        //记录这个打印机信息
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), bluetoothDevice.getAddress());
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), bluetoothDevice.getName());
        //刷新当前配对的打印机
        init();

    }


    /**
     * 显示权限提示弹窗
     *
     * @param title     提示框标题
     * @param content   提示内容
     * @param listeners 点击确定的回调
     */
    private void showPermissionTipDia(String title, String content, OnConfirmListener listeners) {
        // Shows a confirm dialog; only confirming runs the listener, and cancelling just dismisses
        // it.
        new XPopup.Builder(SearchBluetoothActivity.this).
                asConfirm(title, content,
                        listeners).show();
    }

    @OnClick({R.id.tv_start_search, R.id.tv_stop_search, R.id.toolbar_subtitle})
    void clicked(View v) {
        // The three handled ids are the views whose clicks are routed here by
        // SearchBluetoothActivity_ViewBinding.
        switch (v.getId()) {
            case R.id.tv_start_search:
                // If the last check saw GPS on, the check runs again directly; otherwise an
                // explanation comes first, and checkBluePermission then shows the location-service
                // dialog if GPS is still off.
                if (isOpenLocation) {
                    checkBluePermission();

                } else {
                    showPermissionTipDia("位置信息使用说明", "为了搜索到附近蓝牙设备，需要使用到请位置信息访问权限，打开定位服务该功能才可正常使用。", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            checkBluePermission();
                        }
                    });
                }
                break;
            case R.id.tv_stop_search:
                // Uses the field adapter set during the permission flow.
                BtUtil.cancelDiscovery(bluetoothAdapter);
                break;
            case R.id.toolbar_subtitle:
                // Opens the printer help page in WebViewActivity, passing a title and a relative
                // page path as extras.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("title", "打印机帮助")
                        .putExtra("htmlUrl", "app/v1/html/printerHelp"));
                break;
            default:
                break;
        }
    }
}
