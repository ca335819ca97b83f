package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welvonia.merchant.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.welvonia.merchant.print.BtService;
import com.welvonia.merchant.print.SearchBluetoothActivity;
import com.welvonia.merchant.print.print.PrintUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Scanner;
import java.util.UUID;

/** The printer set-up, the Bluetooth ticket of an order, the cloud print, the help page, phone masking. */
@Config(qualifiers = "w411dp-h2000dp")
public class PrintTest extends AppTestBase {

    static final String MAC = "00:11:22:33:44:55";
    static final Charset GBK = Charset.forName("GBK");

    /** The latest toast, also one of utilcode's ToastUtils, which shows its text in a view of its own. */
    static String shown() {
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        return t == null || t.getView() == null ? text : String.join("", texts(t.getView()));
    }

    static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** The phone's side: Bluetooth on, location on and the permissions granted. */
    static void bluetoothOn() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(adapter()).setEnabled(true);
        gps(true);
    }

    static void gps(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    static BluetoothDevice device(String name) {
        BluetoothDevice d = adapter().getRemoteDevice(MAC);
        shadowOf(d).setName(name);
        return d;
    }

    /** A printer paired with the phone and saved as the default one, as set up before. */
    static void savedPrinter() {
        bluetoothOn();
        BluetoothDevice d = device("XP-58");
        shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter()).setBondedDevices(Collections.singleton(d));
        PrintUtil.setDefaultBluetoothDeviceAddress(app(), MAC);
        PrintUtil.setDefaultBluetoothDeviceName(app(), "XP-58");
    }

    /** What the printer receives: the bytes written to its socket, read as they come. */
    static ByteArrayOutputStream printerPaper() throws IOException {
        PipedInputStream sink = shadowOf(adapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
        ByteArrayOutputStream paper = new ByteArrayOutputStream();
        Thread reader = new Thread(() -> {
            byte[] b = new byte[4096];
            while (true) {
                try {
                    int n = sink.read(b);
                    paper.write(b, 0, Math.max(n, 0));
                } catch (IOException e) {
                    pause(20);
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        return paper;
    }

    /** Runs the print service the app started, as the system would, until the ticket is cut. */
    static String runPrintService(ByteArrayOutputStream paper) {
        Intent started;
        do {
            started = shadowOf(app()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(BtService.class.getName()));
        assertEquals("action_print_order", started.getAction());
        Robolectric.buildService(BtService.class, started).create().startCommand(0, 1);
        for (int i = 0; i < 200 && !paper.toString(GBK).endsWith("\u001dVB\u0000"); i++) {
            pause(25);
        }
        assertTrue("the ticket ends with the cut", paper.toString(GBK).endsWith("\u001dVB\u0000"));
        return paper.toString(GBK);
    }

    static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void assertInOrder(String ticket, String... parts) {
        int at = 0;
        for (String p : parts) {
            at = ticket.indexOf(p, at);
            assertTrue(p + " in order in " + ticket, at >= 0);
        }
    }

    private static SearchBluetoothActivity openPrinterSettings() {
        MainActivity main = loginMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        run(1500);
        OrderTest.tapItem("打印机设置");
        run(1000);
        return (SearchBluetoothActivity) top();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setUpAPrinterByScanningAndPairing() {
        bluetoothOn();
        SearchBluetoothActivity search = openPrinterSettings();
        assertEquals("添加打印机", search.getToolbarTitle().getText().toString());
        assertTrue("the scan runs", adapter().isDiscovering());
        BluetoothDevice found = device("XP-58");
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        run(500);
        RecyclerView list = search.findViewById(R.id.rv_other_blue_tooth);
        assertEquals("listed once", 1, list.getAdapter().getItemCount());
        OrderTest.has(list, "XP-58");
        list.getChildAt(0).performClick();
        run(300);
        assertEquals("开始连接", shown());
        assertFalse(adapter().isDiscovering());
        // the phone pairs and tells the app
        shadowOf(found).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter()).setBondedDevices(Collections.singleton(found));
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        run(500);
        assertEquals("XP-58已连接", OrderTest.text(search, R.id.tv_blue_tooth_status));
        assertEquals(MAC, PrintUtil.getDefaultBluethoothDeviceAddress(app()));
        search.finish();
        OrderTest.tapItem("打印机设置");
        run(1000);
        Activity again = top();
        assertTrue(texts(again.findViewById(R.id.rv_blue_tooth)).toString().contains("XP-58"));
        assertEquals("XP-58已连接", OrderTest.text(again, R.id.tv_blue_tooth_status));
        // a printer the phone has paired already is set up on the tap
        BluetoothDevice paired = adapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(paired).setName("XP-80");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter()).setBondedDevices(new java.util.HashSet<>(java.util.Arrays.asList(found, paired)));
        again.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, paired));
        run(500);
        ((RecyclerView) again.findViewById(R.id.rv_other_blue_tooth)).getChildAt(0).performClick();
        run(300);
        assertEquals("XP-80已连接", OrderTest.text(again, R.id.tv_blue_tooth_status));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndDecliningLeaves() {
        shadowOf(adapter()).setEnabled(false);
        SearchBluetoothActivity search = openPrinterSettings();
        Intent ask = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(search).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(search.isFinishing());
    }

    @Test
    public void refusedPermissionOrLocationOffExplainsAndOpensSettings() {
        shadowOf(adapter()).setEnabled(true);
        gps(true);
        SearchBluetoothActivity search = openPrinterSettings();
        Fragment asker = search.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        run(500);
        OrderTest.has(OrderTest.dlg(), "定位权限使用说明");
        tap("确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
        search.finish();
        gps(false);
        OrderTest.tapItem("打印机设置");
        run(1000);
        Activity off = top();
        OrderTest.has(OrderTest.dlg(), "定位服务已关闭");
        tap("确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).getNextStartedActivity().getAction());
    }

    @Test
    public void printAnOrderToThePairedPrinter() throws Exception {
        savedPrinter();
        ByteArrayOutputStream paper = printerPaper();
        loginMain();
        OrderTest.detail("O101");
        tap("蓝牙打印");
        String ticket = runPrintService(paper);
        assertTrue("starts with the reset", ticket.startsWith("\u001b@"));
        assertInOrder(ticket, "年", "外卖", "#11 青禾外卖", "一食堂小炒", "在线支付(已支付)", "下单时间:", "立即送出",
                "订单号:WN2024000101", "菜品", "宫保鸡丁盖饭（大份/微辣）", "x1   ￥15", "米饭", "x1   ￥1.50",
                "打包费:￥1", "备注:少放辣", "合计:￥19.50", "北苑大学", "北苑1号楼 305", "张晓明", "13900000001",
                "***************完***************", "\u001dv0", "快速录单码:", "Q101", "提前预定避免排队", "顾客的完美满意");
        assertTrue("emphasis and double size", ticket.contains("\u001bE\u0001") && ticket.contains("\u001d!\u0011"));
        assertTrue("centered lines", ticket.contains("\u001ba\u0001"));
    }

    @Test
    public void printWithoutAPrinterOpensTheSearch() {
        loginMain();
        OrderTest.detail("O101");
        tap("蓝牙打印");
        run(1000);
        assertEquals("请连接蓝牙...", shown());
        assertEquals(SearchBluetoothActivity.class, top().getClass());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void selfPickupPhonePrintsInFullOnlyWhenTheSchoolAllowsIt() throws Exception {
        savedPrinter();
        ByteArrayOutputStream paper = printerPaper();
        loginMain();
        OrderTest.detail("O104");
        tap("蓝牙打印");
        String ticket = runPrintService(paper);
        assertInOrder(ticket, "自提", "#7 青禾外卖", "酸辣土豆丝（微辣）", "x2   ￥1.50", "合计:￥11", "赵一鸣 13900000004",
                "餐桌号:B03", "自提时间:10:30", "***************完***************");
        assertFalse("no rider code", ticket.contains("快速录单码"));
    }

    @Test
    public void selfPickupPhoneIsMaskedWhenTheSchoolSaysNo() throws Exception {
        for (JsonElement e : server.db.getAsJsonArray("schools")) {
            if ("1".equals(e.getAsJsonObject().get("schoolId").getAsString())) {
                e.getAsJsonObject().addProperty("printFlag", "N");
            }
        }
        savedPrinter();
        ByteArrayOutputStream paper = printerPaper();
        loginMain();
        OrderTest.detail("O104");
        tap("蓝牙打印");
        String ticket = runPrintService(paper);
        assertInOrder(ticket, "赵一鸣 139****0004", "餐桌号:B03");
        assertFalse(ticket.contains("13900000004"));
    }

    @Test
    public void wifiPrintGoesThroughTheServer() {
        loginMain();
        OrderTest.detail("O101");
        tap("wifi打印");
        run(1000);
        assertEquals("打印成功", shown());
        assertEquals(1, OrderTest.order("O101").get("printTimes").getAsInt());
    }

    @Test
    public void wifiPrintIsRefusedWithoutACloudPrinter() {
        login("13800000002", "654321");
        OrderTest.detail("O202");
        tap("wifi打印");
        run(1000);
        assertEquals("未绑定云打印机", shown());
        assertFalse(OrderTest.order("O202").has("printTimes"));
    }

    @Test
    public void helpPageOpensInTheWebView() throws Exception {
        bluetoothOn();
        SearchBluetoothActivity search = openPrinterSettings();
        tap("帮助");
        run(1000);
        Activity web = top();
        assertEquals(WebViewActivity.class, web.getClass());
        OrderTest.has(web.getWindow().getDecorView(), "打印机帮助");
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "app/v1/html/printerHelp", url);
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("<h3>打印机帮助</h3>"));
        }
    }
}
