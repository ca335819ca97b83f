/*
 * Drives the merchant app's settings screens end to end under Robolectric through the AppHost
 * harness, and checks each UI action against the in-process server's database and request log,
 * shared preferences and the stored login. Small helpers find views by resource-entry name, tap by
 * id or by visible text, and read dialogs and toasts. Every test starts from loginMain() or from
 * settings(), which reaches the settings screen from a logged-in main screen. Tests that change
 * the phone or password end logged out and then log in again through loginOn, which expects the
 * login screen on top. Update tests seed the server's offered version with offerVersion before the
 * check runs.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import ch.ielse.view.SwitchView;

import com.google.gson.JsonObject;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.ui.setting.SettingActivity;
import com.welvonia.merchant.ui.setting.UpdateBindPhoneActivity;
import com.welvonia.merchant.ui.setting.UpdateLoginPasswordActivity;
import com.welvonia.merchant.utils.MD5;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Settings, change the bound phone, change the password, log out, update check. */
public class SettingsTest extends AppTestBase {

    /**
     * Resolves the id from its resource-entry name at run time rather than through R, so callers
     * pass names such as "tv_cache_size".
     */
    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String text(Activity a, String id) {
        // Throws ClassCastException if the view found is not a TextView; EditText qualifies.
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Taps the view showing the text, or the nearest clickable view holding it (a grid cell). */
    private static void click(String text) {
        // Searches the dialog on top first, so a label such as "确定" that also appears on the
        // screen below is taken from the dialog.
        View v = AppHost.dialog() == null ? null : AppHost.withText(AppHost.dialog().getWindow().getDecorView(), text);
        if (v == null) {
            v = AppHost.withText(AppHost.top().getWindow().getDecorView(), text);
        }
        assertNotNull("no view shows " + text, v);
        // A label is often a plain TextView inside a clickable row or grid cell, so this climbs to
        // the first ancestor with a click listener; if none has one, the topmost view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Gives the app 1000 ms so the click's handler, any server round trip and the resulting
        // screen changes settle before the next assertion.
        AppHost.run(1000);
    }

    private static void tap(String id) {
        // The "#" prefix tells AppHost.tap to match an id name rather than a visible label.
        AppHost.tap("#" + id);
        AppHost.run(1000);
    }

    /** From a logged-in start: 个人中心 → 设置. */
    private static SettingActivity settings() {
        // The tab at index 2 holds the "设置" entry; the tab is switched in code rather than tapped.
        MainActivity main = loginMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        AppHost.run(1500);
        click("设置");
        // The cast fails the test if "设置" opened some other screen.
        return (SettingActivity) AppHost.top();
    }

    private static List<String> dialogTexts() {
        Dialog d = AppHost.dialog();
        // Fails the test when no dialog is showing, rather than returning an empty list.
        assertNotNull("a dialog shows", d);
        return AppHost.texts(d.getWindow().getDecorView());
    }

    /** Logs in on the login screen that shows. */
    private static Activity loginOn(String mobile, String password) {
        Activity login = AppHost.top();
        // Precondition: the login screen must already be on top.
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) view(login, "et_phone")).setText(mobile);
        ((EditText) view(login, "et_password")).setText(password);
        ((CheckBox) view(login, "cb_agreement")).setChecked(true);
        tap("tv_commit");
        // An extra 2000 ms after tap's own second, so the login request and any switch to
        // MainActivity finish before the top screen is read.
        AppHost.run(2000);
        return AppHost.top();
    }

    private static void assertLoggedOut(String message) {
        assertEquals(message, toast());
        assertEquals(LoginActivity.class, AppHost.top().getClass());
        // Counts the started activities that are not finishing; exactly 1 means everything behind
        // the login screen was finished.
        assertEquals(1, AppHost.started.stream().filter(c -> !c.get().isFinishing()).count());
        // No stored login entity is left after the logout.
        assertNull(UserHelper.getInstance().getLoginEntity(AppHost.app()));
    }

    /** The text of the latest toast of utilcode's ToastUtils, which shows it in a view of its own. */
    private static String utilToast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null both when no toast was shown and when the toast has no custom view, so a
        // plain toast reads as null here and must be checked with toast() instead.
        return t == null || t.getView() == null ? null : String.join("", AppHost.texts(t.getView()));
    }

    private static void offerVersion(String version, String force) {
        // Edits the server's appVersion record in place, so it must run before the version-check
        // request that reads it; force "1" gives a prompt without the "以后再说" option, while "0"
        // keeps it.
        JsonObject v = AppHost.server.db.getAsJsonObject("appVersion");
        v.addProperty("androidMerchantVersion", version);
        v.addProperty("androidMerchantIsForce", force);
    }

    @Test
    public void settingsKeepTheirSwitchesClearTheCacheAndShowAboutAndVersion() throws Exception {
        File junk = new File(AppHost.app().getCacheDir(), "junk.bin");
        // A 20 KiB file in the cache dir gives the cache size something to drop; it must be gone
        // after the clear.
        Files.write(junk.toPath(), new byte[20 * 1024]);
        SettingActivity s = settings();
        assertEquals("v1.0.0", text(s, "tv_current_version"));
        assertFalse("auto order as the server has it", ((SwitchView) view(s, "switch_view_get_order")).isOpened());
        tap("switch_view_get_order");
        // The auto-order switch round-trips to the server, so this waits for its toast before
        // reading the stored "Y".
        AppHost.until(() -> "已开启自动接单".equals(toast()));
        assertEquals("Y", AppHost.server.merchantById("1001").get("isAutoOrder").getAsString());
        SwitchView notice = (SwitchView) view(s, "switch_new_order_notice");
        assertTrue(notice.isOpened());
        tap("switch_new_order_notice");
        assertFalse(notice.isOpened());
        // getParam's default is true, so reading false proves the switch wrote the preference.
        assertEquals(false, SharedPreferencesUtils.getParam(s, SettingActivity.KEY_NEW_ORDER_NOTICE, true));
        tap("switch_printer_notice");
        assertEquals(false, SharedPreferencesUtils.getParam(s, SettingActivity.KEY_PRINTER_NOTICE, true));

        String before = text(s, "tv_cache_size");
        tap("rel_clean_cache");
        click("确定");
        assertEquals("清除成功", toast());
        assertFalse(junk.exists());
        // The displayed size must change once the 20 KiB file is deleted.
        assertNotEquals(before, text(s, "tv_cache_size"));

        tap("rel_about_us");
        // The about-us dialog text must match the server's "aboutUs" record.
        assertTrue(dialogTexts().contains(AppHost.server.db.get("aboutUs").getAsString()));
        click("知道了");

        tap("rel_we_chat_notice");
        // This message comes through the custom-view toast, hence utilToast rather than toast().
        assertEquals("未安装微信", utilToast());

        // a new screen reads the stored switches
        SettingActivity again = (SettingActivity) AppHost.start(s.getIntent());
        AppHost.run(1000);
        assertFalse(((SwitchView) view(again, "switch_new_order_notice")).isOpened());
        assertFalse(((SwitchView) view(again, "switch_printer_notice")).isOpened());
        assertTrue(((SwitchView) view(again, "switch_new_order_3_notice")).isOpened());
    }

    @Test
    public void changingTheBoundPhoneLogsOutAndTheNewPhoneLogsIn() {
        settings();
        tap("rel_account_security");
        click("更换绑定手机号");
        UpdateBindPhoneActivity bind = (UpdateBindPhoneActivity) AppHost.top();
        ((EditText) view(bind, "et_phone")).setText("13800000002");
        tap("tv_get_sms_code");
        // The server refuses to send a code to a phone already bound to another merchant.
        assertEquals("a phone of another shop", "该手机号已被绑定", toast());

        ((EditText) view(bind, "et_phone")).setText("13800000088");
        tap("tv_get_sms_code");
        // The same type number 4 appears in the request path and in the server's "phone,4" key for
        // the stored code.
        assertTrue(AppHost.server.log.contains("POST /app/v1/jiguang/sendSMSCode/13800000088/4"));
        String code = AppHost.server.db.getAsJsonObject("smsCodes").getAsJsonObject("13800000088,4").get("code").getAsString();
        ((EditText) view(bind, "et_sms_code")).setText(code.equals("000000") ? "000001" : "000000");
        tap("tv_bind");
        assertEquals("验证码错误", toast());
        assertEquals(UpdateBindPhoneActivity.class, AppHost.top().getClass());

        ((EditText) view(bind, "et_sms_code")).setText(code);
        tap("tv_bind");
        assertLoggedOut("修改成功,请重新登录");
        assertEquals("13800000088", AppHost.server.merchantById("1001").get("mobile").getAsString());

        // The old phone no longer logs in, while the unchanged password works with the new phone
        // for the same merchant 1001.
        assertEquals(LoginActivity.class, loginOn("13800000001", "123456").getClass());
        assertEquals("账号或密码错误", toast());
        assertEquals(MainActivity.class, loginOn("13800000088", "123456").getClass());
        assertEquals("1001", UserHelper.getInstance().getMerchantId(AppHost.app()));
    }

    @Test
    public void changingThePasswordChecksTheOldOneAndLogsOut() {
        settings();
        tap("rel_account_security");
        click("修改登录密码");
        UpdateLoginPasswordActivity pass = (UpdateLoginPasswordActivity) AppHost.top();
        tap("tv_sure");
        // The empty current password is checked first, before any other field.
        assertEquals("请输入当前的登录密码", toast());
        ((EditText) view(pass, "et_current_password")).setText("111111");
        ((EditText) view(pass, "et_new_password")).setText("abc789");
        ((EditText) view(pass, "et_sure_new_password")).setText("abc788");
        tap("tv_sure");
        // The confirmation mismatch is caught locally, before the server is asked to check the
        // current password.
        assertEquals("两次密码输入的不一致", toast());
        ((EditText) view(pass, "et_sure_new_password")).setText("abc789");
        tap("tv_sure");
        assertEquals("当前密码错误", toast());
        assertEquals(UpdateLoginPasswordActivity.class, AppHost.top().getClass());

        ((EditText) view(pass, "et_current_password")).setText("123456");
        tap("tv_sure");
        assertLoggedOut("修改密码成功,请重新登录");
        // The server keeps the MD5 digest of the new password, computed here with the app's own
        // MD5 helper.
        assertEquals(MD5.stringToMD5("abc789"), AppHost.server.merchantById("1001").get("passwordMd5").getAsString());
        assertEquals(LoginActivity.class, loginOn("13800000001", "123456").getClass());
        assertEquals("the old password is refused", "账号或密码错误", toast());
        assertEquals(MainActivity.class, loginOn("13800000001", "abc789").getClass());
    }

    @Test
    public void logoutClearsTheLoginAndTheNextStartOpensLogin() {
        SettingActivity s = settings();
        tap("tv_exit_login");
        assertTrue(dialogTexts().contains("确定退出登录吗？"));
        click("确定");
        assertEquals(LoginActivity.class, AppHost.top().getClass());
        assertTrue(s.isFinishing());
        assertNull(UserHelper.getInstance().getLoginEntity(AppHost.app()));
        // Logout leaves the token header set to an empty string, not removed.
        assertEquals("", EasyHttp.getInstance().getCommonHeaders().headersMap.get("token"));

        AppHost.top().finish();
        // Finishing the login screen and launching again acts as a fresh app start; with no stored
        // login it lands on login again.
        AppHost.launch();
        AppHost.run(1500);
        assertEquals(LoginActivity.class, AppHost.top().getClass());
    }

    @Test
    public void aNewerVersionAtStartIsPromptedAndDownloaded() throws Exception {
        offerVersion("1.2.0", "0");
        loginMain();
        List<String> prompt = dialogTexts();
        assertTrue(prompt.toString(), prompt.contains("是否升级到1.2.0版本？"));
        String message = prompt.stream().filter(t -> t.startsWith("新版本大小")).findFirst().orElse("");
        // The stated size of 64K matches the download checked below: 65536 bytes / 1024 = 64.
        assertTrue(message, message.startsWith("新版本大小：64K") && message.contains("2. 优化打印速度"));
        assertTrue(prompt.contains("以后再说"));

        click("立即更新");
        AppHost.run(2000);
        // The downloaded file is named merchant_<version>.apk in the app's external downloads dir.
        File apk = new File(AppHost.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "merchant_1.2.0.apk");
        assertTrue(AppHost.server.log.contains("GET /app/v1/common/download/merchant_1.2.0.apk"));
        assertEquals(65536, apk.length());
    }

    @Test
    public void theSameVersionPromptsNothingAndAForcedUpdateCantBeDismissed() {
        loginMain();
        // Login itself triggers the update check; the seeded version equals the installed one, so
        // no dialog appears.
        assertTrue(AppHost.server.log.contains("GET /app/v1/common/updateMerchantApp"));
        assertNull(AppHost.dialog());

        offerVersion("1.0.1", "1");
        // A new MainActivity is started so the check runs again against the now newer, forced
        // 1.0.1.
        AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        AppHost.run(1500);
        Dialog prompt = AppHost.dialog();
        assertTrue(dialogTexts().contains("是否升级到1.0.1版本？"));
        assertFalse(dialogTexts().contains("以后再说"));
        // A full back press, down then up; a forced prompt must stay showing.
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.run(300);
        assertTrue(prompt.isShowing());
    }

    @Test
    public void theManualCheckSaysWhenThereIsNoUpdateAndPromptsWhenThereIsOne() {
        settings();
        tap("rel_check_version");
        // With no newer version, the manual check answers only with a custom-view toast.
        assertEquals("已经是最新版本啦~", utilToast());
        offerVersion("2.0.0", "0");
        tap("rel_check_version");
        assertTrue(dialogTexts().contains("是否升级到2.0.0版本？"));
    }
}
