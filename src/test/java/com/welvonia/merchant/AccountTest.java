/*
 * Robolectric tests that drive the account flows reached from the login screen: registering a shop
 * with its school and canteen, searching or hand-picking a school, resetting a lost password by
 * SMS code, and opening the agreement pages. Every test starts with loginScreen, which launches
 * the app, so the other navigation helpers only work after it. Views are found by resource name,
 * text is set directly, and dialogs and lists are read back through AppHost. Screen results are
 * handed back by returnResult, one hop at a time. Outcomes are checked against the fake server's
 * stored data and request log; SMS codes are read from that store, not typed from a message.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.FindPasswordActivity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.ui.login.OpenMerchantActivity;
import com.welvonia.merchant.ui.school.ManualSelectionActivity;
import com.welvonia.merchant.ui.school.ManualSelectionActivity2;
import com.welvonia.merchant.ui.school.SelectSchoolActivity;
import com.welvonia.merchant.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Open a shop, pick a school, pick a canteen, find a lost password, agreement pages. */
public class AccountTest extends AppTestBase {

    /**
     * Calls acceptedBefore before the launch, lets the app run for 1500 ms, and returns whatever
     * activity is then on top; callers treat that as the login screen.
     */
    private static Activity loginScreen() {
        acceptedBefore();
        AppHost.launch();
        AppHost.run(1500);
        return AppHost.top();
    }

    /**
     * The login toolbar subtitle opens the register screen; the cast throws ClassCastException if
     * some other screen ends up on top.
     */
    private static OpenMerchantActivity openShopScreen() {
        loginScreen();
        AppHost.tap("#toolbar_subtitle");
        AppHost.run(500);
        return (OpenMerchantActivity) AppHost.top();
    }

    /**
     * Sets the text directly, without key events, so the screen reads it only when it next reads
     * the field.
     */
    private static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /**
     * Resolves the id from its resource name at run time; a name that does not exist resolves to
     * 0, which matches no view.
     */
    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    /** Taps the row showing the text (the nearest clickable view holding it). */
    private static void tapRow(String text) {
        // Climbs from the view showing the text to the nearest ancestor with a click listener,
        // such as a list item whose text sits in a child TextView. If no ancestor has one, the
        // loop stops at the root and that root is clicked.
        View v = AppHost.withText(AppHost.top().getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.run(300);
    }

    /** Hands the result of the finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity callee) {
        // The callee must already have called finish, or its result code and intent are not final.
        assertTrue(callee.isFinishing());
        // Each startActivityForResult made by the caller is queued. The loop skips older requests
        // until it reaches the one aimed at the callee's class, so results chained through several
        // screens can be delivered in order.
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        while (!req.intent.getComponent().getClassName().equals(callee.getClass().getName())) {
            req = shadowOf(caller).getNextStartedActivityForResult();
        }
        // Feeds the callee's result code and intent into the caller's onActivityResult.
        shadowOf(caller).receiveResult(req.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppHost.run(300);
    }

    private static String code(String phone, String type) {
        // The fake server keeps codes under "phone,type". These tests use type 5 for registering
        // and type 3 for a password reset, so a code exists only after its send request has been
        // made.
        return AppHost.server.db.getAsJsonObject("smsCodes").getAsJsonObject(phone + "," + type).get("code").getAsString();
    }

    private static List<String> schoolRows(Activity a) {
        // Every text under the school list, in layout order.
        return AppHost.texts(view(a, "rv_school_list"));
    }

    /**
     * Opens the school screen, taps the named row after the 1000 ms load, and returns the pick to
     * the register screen. The name must be in the first list shown.
     */
    private static void pickSchool(OpenMerchantActivity open, String name) {
        AppHost.tap("#rel_select_school");
        AppHost.run(1000);
        Activity select = AppHost.top();
        tapRow(name);
        returnResult(open, select);
    }

    /**
     * Depth-first search that returns the first NumberPicker under the view, or null if there is
     * none.
     */
    private static NumberPicker picker(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker p = picker(((ViewGroup) root).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Fills the whole register form for the given phone, with its SMS code. */
    private static void fill(OpenMerchantActivity open, String phone) {
        type(open, "et_merchant_name", "西山煎饼");
        type(open, "et_address", "西山学生食堂一楼5号窗口");
        type(open, "et_name", "刘强");
        type(open, "et_phone", phone);
        // The code is requested before it is typed, because it exists in the fake server only once
        // the send request has been handled.
        AppHost.tap("#tv_get_sms_code");
        AppHost.run(1000);
        type(open, "et_sms_code", code(phone, "5"));
        type(open, "et_password", "abc123");
        type(open, "et_password_again", "abc123");
        ((CheckBox) view(open, "cb")).setChecked(true);
    }

    @Test
    public void openingAShopRegistersItAwaitingReview() {
        // Walks the full register path: school, canteen, form, SMS countdown, then commit.
        OpenMerchantActivity open = openShopScreen();
        pickSchool(open, "西山职业技术学院");
        assertEquals("西山职业技术学院", ((TextView) view(open, "tv_select_school")).getText().toString());

        // The canteen dialog lists the picked school's canteens in a wheel, and tv_finish confirms
        // the wheel's current value.
        AppHost.tap("#rel_select_shitang");
        AppHost.run(1000);
        Dialog d = AppHost.dialog();
        assertEquals(Arrays.asList("西山学生食堂"), Arrays.asList(picker(d.getWindow().getDecorView()).getDisplayedValues()));
        d.getWindow().getDecorView().findViewById(R.id.tv_finish).performClick();
        AppHost.run(300);
        assertEquals("西山学生食堂", ((TextView) view(open, "tv_select_shitang")).getText().toString());
        // Picking a school again clears the canteen, so the dialog is opened and confirmed once
        // more before the form is filled.
        pickSchool(open, "西山职业技术学院");
        assertEquals("a school picked again drops the canteen", "", ((TextView) view(open, "tv_select_shitang")).getText().toString());
        AppHost.tap("#rel_select_shitang");
        AppHost.run(1000);
        AppHost.dialog().getWindow().getDecorView().findViewById(R.id.tv_finish).performClick();
        AppHost.run(300);

        fill(open, "13800000077");
        assertTrue(AppHost.server.log.contains("POST /app/v1/jiguang/sendSMSCode/13800000077/5"));
        // Whether a one-second tick has already passed within the 1000 ms run decides between 60
        // and 59, so both are accepted. While the countdown runs, the button is not clickable.
        assertTrue(((TextView) view(open, "tv_get_sms_code")).getText().toString().matches("(60|59)秒后重新发送"));
        assertFalse(view(open, "tv_get_sms_code").isClickable());
        // After 60 s the countdown ends, the label changes to the resend text, and the button is
        // clickable again.
        AppHost.run(60000);
        assertEquals("重新发送", ((TextView) view(open, "tv_get_sms_code")).getText().toString());
        assertTrue(view(open, "tv_get_sms_code").isClickable());

        AppHost.tap("#tv_commit");
        AppHost.run(1000);
        assertEquals("注册成功,等待系统审核", toast());
        assertTrue(open.isFinishing());
        // The saved registration waits for review, holds school id "3" and canteen id "c31" for
        // the picks made above, and stores the MD5 of the password rather than the plain text.
        JsonObject r = AppHost.server.db.getAsJsonArray("registrations").get(0).getAsJsonObject();
        assertEquals("WAITING_REVIEW", r.get("state").getAsString());
        assertEquals("西山煎饼", r.get("name").getAsString());
        assertEquals("刘强", r.get("legalPerson").getAsString());
        assertEquals("3", r.get("schoolId").getAsString());
        assertEquals("c31", r.get("hallId").getAsString());
        assertEquals(MD5.stringToMD5("abc123"), r.get("passwordMd5").getAsString());
    }

    @Test
    public void registerChecksEachFieldBeforeSending() {
        OpenMerchantActivity open = openShopScreen();
        // Each row is {field id, value, expected toast}. The toast is checked on the commit made
        // before that row's value is typed, so each value clears the error just seen and exposes
        // the next one. For example, "1380000" fills the empty phone but has only 7 digits, so the
        // next commit asks for a correct number and the following row types 11 digits. Likewise
        // "abc124" fills the confirmation but then triggers the mismatch message.
        String[][] steps = {
                {"et_merchant_name", "西山煎饼", "请输入店铺名称"}, {null, null, "请选择学校"},
                {"et_address", "西山食堂", "请输入详细地址"}, {"et_name", "刘强", "请输入姓名"},
                {"et_phone", "1380000", "请输入电话号码"}, {"et_phone", "13800000077", "请输入正确的电话号码"},
                {"et_sms_code", "000000", "请输入验证码"}, {"et_password", "abc123", "请输入密码"},
                {"et_password_again", "abc124", "请再次输入密码"}, {"et_password_again", "abc123", "两次输入密码不一致"},
                {null, null, "请阅读并接受商家开店协议和隐私政策"}};
        for (String[] step : steps) {
            AppHost.tap("#tv_commit");
            AppHost.run(100);
            assertEquals(step[2], toast());
            // A row with a null field either picks a school, when the toast asks for one, or
            // changes nothing, as in the last row where the agreement box stays unticked.
            if (step[0] != null) {
                type(open, step[0], step[1]);
            } else if (step[2].equals("请选择学校")) {
                pickSchool(open, "北苑大学");
            }
        }
        // Every refusal above came from checks on the screen itself; none of them sent a register
        // request.
        assertFalse(AppHost.server.log.contains("POST /app/v1/merchant/register"));

        ((CheckBox) view(open, "cb")).setChecked(true);
        AppHost.tap("#tv_commit");
        AppHost.run(1000);
        // "000000" was typed, but no code was ever requested for that phone, so the server refuses
        // the commit and stores nothing.
        assertEquals("a code never sent is refused", "验证码错误", toast());
        assertEquals(0, AppHost.server.db.getAsJsonArray("registrations").size());

        // A phone the server already knows is refused at the send step, and the button stays
        // clickable because no countdown was started.
        type(open, "et_phone", "13800000002");
        AppHost.tap("#tv_get_sms_code");
        AppHost.run(1000);
        assertEquals("该手机号已注册", toast());
        assertTrue(view(open, "tv_get_sms_code").isClickable());
    }

    @Test
    public void schoolsAreListedSearchedAndPickedByHandWithTheirCanteens() {
        OpenMerchantActivity open = openShopScreen();
        // The canteen row refuses to open until a school has been picked.
        AppHost.tap("#rel_select_shitang");
        AppHost.run(100);
        assertEquals("请先选择学校", toast());

        AppHost.tap("#rel_select_school");
        AppHost.run(1000);
        SelectSchoolActivity select = (SelectSchoolActivity) AppHost.top();
        assertEquals(Arrays.asList("北苑大学", "西山职业技术学院", "北苑理工学院", "南湖学院"), schoolRows(select));
        EditText search = (EditText) view(select, "et_search");
        search.setText("北苑");
        // The log size is recorded first, so the difference counts only the search's own requests:
        // the Enter key's down and up events together produce exactly 1.
        int sent = AppHost.server.log.size();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHost.run(1000);
        assertEquals(Arrays.asList("北苑大学", "北苑理工学院"), schoolRows(select));
        assertEquals("Enter's down and up search once", 1, AppHost.server.log.size() - sent);

        // 手动选择: the schools of each city; the pick goes back through the school screen
        AppHost.tap("#toolbar_subtitle");
        AppHost.run(1000);
        // The city is tapped first, then one of its schools. The result then goes back twice,
        // manual screen to school screen and school screen to register screen, in that order.
        ManualSelectionActivity2 manual = (ManualSelectionActivity2) AppHost.top();
        tapRow("杭州市");
        tapRow("南湖学院");
        returnResult(select, manual);
        returnResult(open, select);
        assertEquals("南湖学院", ((TextView) view(open, "tv_select_school")).getText().toString());
        // The pick is also saved through UserHelper, not just displayed; this school's id is "2".
        assertEquals("2", UserHelper.getInstance().getCollageId(open));

        AppHost.tap("#rel_select_shitang");
        AppHost.run(1000);
        // The toast names the picked school when it has no canteens.
        assertEquals("南湖学院暂未添加食堂", toast());

        // the older manual screen, which nothing opens, started with its intent
        Activity v1 = AppHost.start(new Intent(open, ManualSelectionActivity.class));
        // This screen shows cities and schools in one view. Tapping a school sets RESULT_OK and
        // saves its id "4" and its name through UserHelper.
        AppHost.run(1000);
        assertTrue(AppHost.texts(v1.getWindow().getDecorView()).containsAll(Arrays.asList("北京市", "杭州市", "北苑理工学院")));
        tapRow("北苑理工学院");
        assertEquals(Activity.RESULT_OK, shadowOf(v1).getResultCode());
        assertEquals("4", UserHelper.getInstance().getCollageId(open));
        assertEquals("北苑理工学院", UserHelper.getInstance().getSchoolName(open));
    }

    @Test
    public void aLostPasswordIsResetWithAnSmsCode() {
        Activity login = loginScreen();
        type(login, "et_phone", "13800000001");
        AppHost.tap("#tv_forget_password");
        AppHost.run(500);
        FindPasswordActivity find = (FindPasswordActivity) AppHost.top();
        // The phone typed on the login screen is carried into the reset screen.
        assertEquals("13800000001", ((EditText) view(find, "et_phone")).getText().toString());
        AppHost.tap("#tv_get_sms_code");
        AppHost.run(1000);
        type(find, "et_sms_code", code("13800000001", "3"));
        type(find, "et_new_password", "newpass1");
        type(find, "et_sure_new_password", "newpass2");
        AppHost.tap("#tv_sure");
        AppHost.run(100);
        // The mismatched confirmation is refused on the device before any reset request.
        assertEquals("两次密码输入的不一致", toast());
        type(find, "et_sure_new_password", "newpass1");
        AppHost.tap("#tv_sure");
        AppHost.run(1000);
        assertEquals("密码重置成功,请重新登录", toast());
        assertTrue(find.isFinishing());
        // The server stores the MD5 of the new password on the first merchant.
        assertEquals(MD5.stringToMD5("newpass1"), AppHost.server.db.getAsJsonArray("merchants").get(0).getAsJsonObject().get("passwordMd5").getAsString());

        // The old password "123456" now fails, and the login screen stays on top.
        type(login, "et_password", "123456");
        ((CheckBox) view(login, "cb_agreement")).setChecked(true);
        AppHost.tap("#tv_commit");
        AppHost.run(1000);
        assertEquals("the old password is refused", "账号或密码错误", toast());
        assertEquals(LoginActivity.class, AppHost.top().getClass());

        type(login, "et_password", "newpass1");
        AppHost.tap("#tv_commit");
        AppHost.run(2000);
        // With the new password, login reaches the main screen.
        assertEquals(MainActivity.class, AppHost.top().getClass());
    }

    @Test
    public void findPasswordRefusesAnUnknownPhoneAndAWrongCode() {
        Activity login = loginScreen();
        AppHost.tap("#tv_forget_password");
        AppHost.run(100);
        // With an empty phone field, the forgot-password link shows a toast instead of opening the
        // screen.
        assertEquals("手机号码不能为空", toast());
        type(login, "et_phone", "13800000099");
        AppHost.tap("#tv_forget_password");
        AppHost.run(500);
        FindPasswordActivity find = (FindPasswordActivity) AppHost.top();
        AppHost.tap("#tv_get_sms_code");
        AppHost.run(1000);
        // A phone the server does not know is refused when a code is requested.
        assertEquals("该手机号未注册", toast());

        type(find, "et_phone", "13800000001");
        AppHost.tap("#tv_get_sms_code");
        AppHost.run(1000);
        String code = code("13800000001", "3");
        // Picks a code that cannot match: "000001" if the stored code is "000000", otherwise
        // "000000".
        type(find, "et_sms_code", code.equals("000000") ? "000001" : "000000");
        type(find, "et_new_password", "newpass1");
        type(find, "et_sure_new_password", "newpass1");
        AppHost.tap("#tv_sure");
        AppHost.run(1000);
        assertEquals("验证码错误", toast());
        assertFalse(find.isFinishing());
        // The refused reset leaves the reset screen open and writes no password hash for merchant
        // 1001.
        assertFalse(AppHost.server.merchantById("1001").has("passwordMd5"));
    }

    @Test
    public void agreementLinksOpenTheirPagesAndTheRelativeOneLoadsFromTheServer() throws Exception {
        loginScreen();
        AppHost.tap("#tv_xie_yi");
        AppHost.run(500);
        Activity web = AppHost.top();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("商家开店协议", ((TextView) view(web, "toolbar_title")).getText().toString());
        String url = shadowOf((android.webkit.WebView) view(web, "webview")).getLastLoadedUrl();
        // The agreement link is relative, so it loads from the server's base URL. The page is then
        // fetched with a separate OkHttp client to check that it is HTML carrying the agreement
        // heading.
        assertEquals(AppHost.server.baseUrl() + "app/v1/html/merchantAgreement", url);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("<h3>商家开店协议</h3>"));
        }
        web.finish();

        AppHost.tap("#tv_private_cause");
        AppHost.run(500);
        web = AppHost.top();
        assertEquals("隐私政策", ((TextView) view(web, "toolbar_title")).getText().toString());
        // The privacy link is an absolute address and loads as given.
        assertEquals("http://www.shop.example/merchant.html",
                shadowOf((android.webkit.WebView) view(web, "webview")).getLastLoadedUrl());
        web.finish();

        // The privacy link on the register screen points to a different absolute page from the one
        // on the login screen.
        AppHost.tap("#toolbar_subtitle");
        AppHost.run(500);
        AppHost.tap("#tv_private_cause");
        AppHost.run(500);
        assertEquals("http://www.shop-portal.example/merchant.html",
                shadowOf((android.webkit.WebView) view(AppHost.top(), "webview")).getLastLoadedUrl());
    }
}
