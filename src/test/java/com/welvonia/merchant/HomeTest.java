/*
 * Drives the merchant app's main screen under Robolectric and JUnit, asserting what the tabs, the
 * Mine page and its dialogs show, which screens or system intents they start, and what the fake
 * server holds afterwards. Each test logs in one account, and the phone number picks the case: an
 * authenticated shop, one with no school phone and a forced authentication tip, pending
 * authorization, under review, refused, or an expired licence. Three small helpers read the shown
 * dialog, the last toast and the next started intent. AppHost runs are placed after each action
 * whose result the next assertion reads.
 */
package com.welvonia.merchant;

import static com.welvonia.merchant.ShopTest.click;
import static com.welvonia.merchant.ShopTest.press;
import static com.welvonia.merchant.ShopTest.tab;
import static com.welvonia.merchant.ShopTest.text;
import static com.welvonia.merchant.ShopTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.bottom.MineFragment;
import com.welvonia.merchant.ui.merchant.MerchantAuthenticationActivity;
import com.welvonia.merchant.ui.merchant.MerchantAuthorizationActivity;
import com.welvonia.merchant.ui.merchant.MerchantCodeActivity;
import com.welvonia.merchant.ui.merchant.MerchantLicenseActivity;
import com.welvonia.merchant.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Home: tabs, Mine header and grids, open state, service call, mini programs, 虾角, QR code, authentication, licence reminder, notification reminder. */
public class HomeTest extends AppTestBase {

    /**
     * Fails if no dialog is showing, so a caller's contains check can never pass on an empty list.
     * It returns every text found under the dialog window's decor view.
     */
    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        assertNotNull("a dialog shows", d);
        return AppHost.texts(d.getWindow().getDecorView());
    }

    /** The text of the last toast, also one shown with its own view (utilcodex ToastUtils). */
    private static String shownToast() {
        Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown at all, so assertNull-style checks stay meaningful.
        if (t == null) {
            return null;
        }
        // Prefers the base class's toast() text. If that is null, it joins the texts inside the
        // toast's own view, which covers toasts that carry a custom layout instead of plain text.
        return toast() != null ? toast() : String.join("", AppHost.texts(t.getView()));
    }

    /** The next activity the app started, read before the host follows it. */
    private static Intent started() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next unread start. A second call after nothing new was launched returns null.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void tabsShowTheirScreensAndTheStartLoadsTheShop() throws Exception {
        MainActivity main = loginMain();
        TabHost host = main.findViewById(android.R.id.tabhost);
        assertEquals(0, host.getCurrentTab());
        assertTrue(ShopTest.texts().containsAll(Arrays.asList("订单列表", "商品管理", "个人中心")));
        String[] tags = {"订单列表", "商品管理", "个人中心"};
        String[] classes = {"OrderListFragment", "ProductMagHomeFragment", "MineFragment"};
        for (int i = 0; i < 3; i++) {
            tab(i);
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertEquals(classes[i], f.getClass().getSimpleName());
            assertTrue(f.isVisible());
        }
        assertEquals("1", UserHelper.getInstance().getCollageId(main));
        // The flag is private, so reflection reads it. The test expects it to be true for the
        // account's school id "1".
        Field flag = MainActivity.class.getDeclaredField("showAllPhoneNum");
        flag.setAccessible(true);
        assertTrue("school 1 prints whole numbers", (boolean) flag.get(main));
    }

    @Test
    public void mineShowsTheShopAndItsStatisticsAndReloadsOnPull() throws Exception {
        MainActivity main = loginMain();
        tab(2);
        assertEquals("一食堂小炒", text(main, "tv_nick_name"));
        assertEquals("北苑大学", text(main, "tv_school_name"));
        assertEquals("营业时间:07:00-10:00  10:30-13:30  16:30-20:00  ", text(main, "tv_open_time"));
        assertEquals("营业中", text(main, "tv_merchant_status"));
        String[] stats = {"tv_today_income", "tv_today_order", "tv_mouth_income", "tv_mouth_orders",
                "tv_total_income", "tv_total_orders", "tv_this_month_income", "tv_this_month_order"};
        String[] shown = new String[8];
        for (int i = 0; i < 8; i++) {
            shown[i] = text(main, stats[i]);
        }
        // The first two stats are today's income and order count, and indexes 4 and 5 are the
        // totals. The expected numbers come from the fake server's data for merchant 1001.
        assertEquals("today", "178.50 9", shown[0] + " " + shown[1]);
        assertEquals("total", "363.00 18", shown[4] + " " + shown[5]);
        // The month order count includes today's 9 orders, so it must be at least 9.
        assertTrue("this month holds today", Integer.parseInt(shown[7]) >= 9);
        assertTrue(ShopTest.texts().contains("已认证"));
        assertNull("an authenticated shop gets no prompt", AppHost.dialog());

        // Renaming the merchant on the server first gives the reload a visible effect to assert
        // on.
        AppHost.server.merchantById("1001").addProperty("merchantName", "一食堂小炒·新");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(main, "swipe_refresh");
        // Calls the refresh listener stored in the private mListener field, which triggers a
        // reload without simulating a drag gesture.
        Field l = SwipeRefreshLayout.class.getDeclaredField("mListener");
        l.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) l.get(swipe)).onRefresh();
        AppHost.run(1500);
        assertEquals("一食堂小炒·新", text(main, "tv_nick_name"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void mineGridsOpenTheScreensTheirPositionsName() {
        MainActivity main = loginMain();
        tab(2);
        String[][] entries = {{"分类管理", "SortManagerActivity"}, {"切换店铺", "SwitchMerchantActivity"},
                {"店铺认证", "MerchantAuthenticationActivity"}, {"优惠券", "CouponsActivity"},
                {"限时折扣", "DiscountListActivity"}, {"打印机设置", "SearchBluetoothActivity"},
                {"设置", "SettingActivity"}, {"校园引流", "MerchantSchoolActivity"}, {"提现", "WithdrawHomeActivity"}};
        for (String[] e : entries) {
            click(e[0]);
            AppHost.run(500);
            Activity opened = AppHost.top();
            // The entry's label is the assertion message, so a failure names which grid item
            // opened the wrong screen.
            assertEquals(e[0], e[1], opened.getClass().getSimpleName());
            if (e[0].equals("设置")) {
                // The settings screen alone also receives the logged-in phone number as an extra.
                assertEquals("13800000001", opened.getIntent().getStringExtra("phone"));
            }
            opened.finish();
            AppHost.run(300);
            // Closing each opened screen brings the main activity back on top, so the next click
            // is made on the Mine page.
            assertEquals(main, AppHost.top());
        }
    }

    @Test
    public void shopIsClosedFromTheHeaderAndTheNextLoadShowsIt() {
        MainActivity main = loginMain();
        tab(2);
        press(main, "ll_merchant_status", 300);
        ShopTest.wheels(1);
        click("完成");
        // The status label changes as soon as the choice is confirmed, before the run lets the
        // request finish. The toast and the server's openState "N" are only checked after that
        // run.
        assertEquals("休息中", text(main, "tv_merchant_status"));
        AppHost.run(1000);
        assertEquals("店铺已休息", toast());
        assertEquals("N", AppHost.server.merchantById("1001").get("openState").getAsString());
        // Leaving the tab and returning reloads the header, and it still shows the closed state.
        tab(0);
        tab(2);
        assertEquals("休息中", text(main, "tv_merchant_status"));
    }

    /**
     * Clicks the service entry, confirms in the dialog and idles the main looper so the dial
     * intent is recorded. It returns the number from the tel URI, so "tel:4008001001" yields
     * "4008001001".
     */
    private static String dialledNumber() {
        click("客服");
        assertTrue(dialogTexts().contains("确认拨打客服电话吗?"));
        AppHost.tap("拨打");
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().getSchemeSpecificPart();
    }

    @Test
    public void customerServiceIsTheSchoolsNumber() {
        loginMain();
        tab(2);
        assertEquals("4008001001", dialledNumber());
    }

    @Test
    public void customerServiceFallsBackWhenTheSchoolHasNone() {
        login("13800000002", "654321");
        tab(2);
        // This account's school has no service phone, so the fallback number is dialled.
        assertEquals("13800000000", dialledNumber());
    }

    @Test
    public void miniProgramsNeedWeChatAndTheXiajiaoInfoCloses() {
        MainActivity main = loginMain();
        tab(2);
        press(main, "layout_wx_notice", 300);
        // No WeChat is installed in the test environment, so both mini program entries only toast.
        assertEquals("未安装微信", shownToast());
        // Clearing the toasts makes the next check read a toast from the second entry rather than
        // the first.
        ShadowToast.reset();
        click("云喇叭");
        assertEquals("未安装微信", shownToast());
        // Neither entry launched any activity.
        assertNull(started());

        click("虾角");
        assertTrue(String.join("", dialogTexts()).contains("赠送用户虾角兑换虾券"));
        AppHost.tap("知道了");
        AppHost.run(300);
        assertNull(AppHost.dialog());
    }

    @Test
    public void shopCodeScreenShowsTheCodeOfTheSchool() throws Exception {
        MainActivity main = loginMain();
        tab(2);
        press(main, "ll_code", 1500);
        MerchantCodeActivity code = (MerchantCodeActivity) AppHost.top();
        assertEquals("北苑大学", text(code, "tv_school_name"));
        // Reads the QR bitmap straight from the ImageView's drawable and copies its ARGB pixels
        // for ZXing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) view(code, "iv_merchant_code")).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code with no surrounding
        // scene. The decoded text must be the shop URL carrying merchant 1001 and school 1.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(AppHost.server.baseUrl() + "shop?merchantId=1001&schoolId=1", content);
    }

    @Test
    public void forcedAuthenticationTipCannotBeClosedAndOpensTheAuthPage() {
        login("13800000002", "654321");
        AppHost.run(1000);
        Dialog tip = AppHost.dialog();
        assertNotNull(tip);
        // A forced tip hides its close button and ignores back, so the only way out is tapping the
        // tip content.
        assertEquals(View.GONE, tip.findViewById(R.id.btn_close_merchant_authentication).getVisibility());
        tip.onBackPressed();
        assertTrue("not cancellable", tip.isShowing());
        tip.findViewById(R.id.iv_auth_tip_content).performClick();
        AppHost.run(1000);
        assertFalse(tip.isShowing());
        assertEquals("WebViewActivity", AppHost.top().getClass().getSimpleName());
        assertEquals("信息认证", AppHost.top().getIntent().getStringExtra("title"));
    }

    @Test
    public void pendingAuthorizationTipOpensTheAuthorizationScreen() {
        login("13800000003", "123456");
        tab(2);
        Dialog tip = AppHost.dialog();
        assertNotNull(tip);
        assertTrue(ShopTest.texts().contains("待授权"));
        tip.findViewById(R.id.iv_authorization_tip_content).performClick();
        AppHost.run(1000);
        assertEquals(MerchantAuthorizationActivity.class, AppHost.top().getClass());
    }

    @Test
    public void reviewingShopGetsNoPrompt() {
        login("13800000004", "123456");
        tab(2);
        assertNull(AppHost.dialog());
        assertTrue(ShopTest.texts().contains("审核中"));
    }

    @Test
    public void refusedAuthenticationShowsTheReasonAndIsResubmittedToAuthorization() {
        login("13800000005", "123456");
        tab(2);
        // A refused shop shows the server's refusal reason in the dialog and "不通过" on the page.
        assertTrue(dialogTexts().contains("营业执照上的名称与店铺名称不一致，请修改后重新提交"));
        assertTrue(ShopTest.texts().contains("不通过"));
        AppHost.dialog().findViewById(R.id.btn_modify_authentication).performClick();
        AppHost.run(1500);
        Activity auth = AppHost.top();
        assertEquals(MerchantAuthenticationActivity.class, auth.getClass());
        // The ID card field is located by the prefix of its current text, then replaced with a
        // full 18-digit number.
        EditText id = (EditText) AppHost.withText(auth.getWindow().getDecorView(), "11010119800101");
        id.setText("110101198001010011");
        press(auth, "btn_submit", 300);
        assertNotNull("the countdown shows", AppHost.dialog());
        // After a voluntary resubmission the tip can be closed, unlike the forced tip shown at
        // login.
        assertEquals("not forced: 关闭 shows", View.VISIBLE,
                AppHost.dialog().findViewById(R.id.btn_close_merchant_authentication).getVisibility());
        AppHost.run(1500);
        // The server now marks the authentication as waiting for authorization, and the dialog's
        // authorization tip opens that screen.
        assertEquals("PENDING_AUTHORIZATION",
                AppHost.server.merchantById("1005").getAsJsonObject("authentication").get("checkState").getAsString());
        AppHost.dialog().findViewById(R.id.iv_authorization_tip_content).performClick();
        AppHost.run(1000);
        assertEquals(MerchantAuthorizationActivity.class, AppHost.top().getClass());
    }

    @Test
    public void aMalformedIdCardIsRefusedWithTheReason() {
        login("13800000002", "654321");
        tab(2);
        click("店铺认证");
        AppHost.run(1500);
        Activity auth = AppHost.top();
        view(auth, "btn_submit").performClick();
        // An empty form is rejected on the first required field, the licence name, with no request
        // made.
        assertEquals("请输入营业执照上的名称", toast());
        // The values fill the EditTexts in their layout order. The third one, "1234", is the
        // malformed ID card number that the server refuses.
        String[] values = {"南湖面馆", "赵六", "1234", "钱七", "13600000002"};
        List<EditText> fields = ShopTest.all(view(auth, "layout_content"), EditText.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        press(auth, "btn_submit", 2000);
        assertTrue(dialogTexts().contains("法定代表人身份证号格式不正确"));
        // A refused submission leaves the server's checkState as it was.
        assertEquals("UNAPPROVED",
                AppHost.server.merchantById("1002").getAsJsonObject("authentication").get("checkState").getAsString());
    }

    @Test
    public void expiredLicenceReminderAndTheWithdrawGateLeadToTheLicenceScreen() {
        MainActivity main = (MainActivity) login("13800000006", "123456");
        tab(2);
        List<String> texts = dialogTexts();
        assertTrue(texts.contains("营业资质状态提醒"));
        // The reminder names the expired state somewhere in its text, and "去更新资质" opens the
        // licence screen.
        assertTrue(String.join("", texts).contains("过期"));
        AppHost.tap("去更新资质");
        AppHost.run(1000);
        assertEquals(MerchantLicenseActivity.class, AppHost.top().getClass());
        AppHost.top().finish();
        AppHost.run(300);
        // Withdrawal is gated for this shop. Its prompt leads to the same licence screen, and
        // closing it returns to main.
        click("提现");
        AppHost.tap("去认证");
        AppHost.run(1000);
        assertEquals(MerchantLicenseActivity.class, AppHost.top().getClass());
        AppHost.top().finish();
        AppHost.run(300);
        assertEquals(main, AppHost.top());
    }

    @Test
    public void notificationReminderShowsOnceInSevenDaysAndOpensTheSettings() {
        // Turning notifications off is the condition for the reminder to appear at login.
        shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = loginMain();
        // The show time is stored when the popup appears. A value above the default 0 proves it
        // was recorded.
        long shownAt = (long) SharedPreferencesUtils.getParam(main, "notification_tip_last_show_time", 0L);
        assertTrue(shownAt > 0);
        Dialog popup = AppHost.dialog();
        assertNotNull(popup);
        popup.findViewById(R.id.tv_set).performClick();
        Intent settings = started();
        // The settings intent targets this app's own details page through a package URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        AppHost.run(300);
        assertFalse(popup.isShowing());

        // A fresh MainActivity within the 7-day window shows no reminder.
        AppHost.start(new Intent(main, MainActivity.class));
        AppHost.run(500);
        assertNull("not again within 7 days", AppHost.dialog());
        // Moving the stored time back by exactly 7 days (7 × 24 × 3600 × 1000 = 604,800,000 ms)
        // makes the next start show the popup again. The 7L keeps the product a long to match the
        // stored type.
        SharedPreferencesUtils.setParam(main, "notification_tip_last_show_time", shownAt - 7L * 24 * 3600 * 1000);
        AppHost.start(new Intent(main, MainActivity.class));
        AppHost.run(500);
        assertNotNull(AppHost.dialog());
    }
}
