/*
 * Robolectric tests of the merchant session: the login form, what a successful login stores
 * (UserHelper, shared preferences, EasyHttp's token header and platform parameter, the JPush
 * alias), and the ways a session ends or changes. loginScreen and submit drive LoginActivity and
 * then run the looper for 1500 ms, so the test server's reply and any following screen arrive
 * before the assertions. The server's request log proves whether a request was sent at all.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welvonia.merchant.api.CustomCallBack;
import com.welvonia.merchant.api.CustomCallBackV2;
import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.entity.LoginRegisterEntity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.ui.login.SwitchMerchantActivity;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

/** Log in, forced logout, switch merchant, leave with Back, hidden switch. */
public class SessionTest extends AppTestBase {

    /**
     * Starts from a logged-out state via acceptedBefore, launches the app, waits 1500 ms and
     * returns the top activity, which callers use as the login screen.
     */
    private static Activity loginScreen() {
        acceptedBefore();
        AppHost.launch();
        AppHost.run(1500);
        return AppHost.top();
    }

    /**
     * All three inputs are set on every call, so consecutive submits on the same screen never
     * carry over an earlier value.
     */
    private static void submit(Activity login, String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(agreed);
        login.findViewById(R.id.tv_commit).performClick();
        AppHost.run(1500);
    }

    private static String token() {
        // Reads the live common header, so it shows the token the next request would carry; after
        // a logout it is "".
        return EasyHttp.getInstance().getCommonHeaders().headersMap.get("token");
    }

    @Test
    public void loginOpensMainAndStoresTheSession() {
        MainActivity main = loginMain();
        LoginRegisterEntity login = UserHelper.getInstance().getLoginEntity(main);
        assertEquals("1001", login.getMerchantId());
        assertEquals(login.getAccess_token(), token());
        assertEquals("2", EasyHttp.getInstance().getCommonParams().urlParamsMap.get("platform"));
        // The password is kept in shared preferences under this key, which is what lets a later
        // login screen prefill it.
        assertEquals("123456", SharedPreferencesUtils.getParam(main, "merchant_sp_file_USER_PASSWORD", ""));
        assertEquals("1001", UserHelper.getInstance().getMerchantList().get(0).getMerchantId());
        assertEquals("1001", JPushInterface.getAlias());
        assertTrue(AppHost.server.log.contains("GET /app/v1/merchant/center"));
    }

    @Test
    public void loginChecksTheFormBeforeSending() {
        Activity login = loginScreen();
        submit(login, "", "123456", true);
        assertEquals("手机号码不能为空", toast());
        submit(login, "12345", "123456", true);
        assertEquals("手机号码格式错误", toast());
        submit(login, "13800000001", "", true);
        assertEquals("密码不能为空", toast());
        submit(login, "13800000001", "123456", false);
        assertEquals("请阅读并接受商家开店协议和隐私政策", toast());
        // None of the four invalid forms above may reach the server; only the wrong-password
        // attempt after this point sends a login POST.
        assertFalse(AppHost.server.log.contains("POST /app/v1/merchant/login"));

        submit(login, "13800000001", "wrong", true);
        assertEquals("账号或密码错误", toast());
        assertEquals(LoginActivity.class, AppHost.top().getClass());
        // A rejected login stores no merchant, so the stored merchant ID stays empty.
        assertEquals("", UserHelper.getInstance().getMerchantId(login));
    }

    @Test
    public void loginScreenPrefillsTheLastAccountAndHidesTheEnvironmentSwitch() {
        loginMain();
        // Finishing main first leaves a new LoginActivity to read the values saved by the earlier
        // login.
        AppHost.top().finish();
        Activity login = AppHost.start(new android.content.Intent(AppHost.app(), LoginActivity.class));
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("123456", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.tv_url).getVisibility());
        // 记住密码 unticked: the next login screen keeps the phone only
        login.findViewById(R.id.cb).performClick();
        Activity next = AppHost.start(new android.content.Intent(AppHost.app(), LoginActivity.class));
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("", ((EditText) next.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void expiredSessionLogsOutToLogin() {
        MainActivity main = loginMain();
        AppHost.server.expireSessions();
        // Calling onResume makes the screen send a request, and the server now rejects the expired
        // token, which starts the logout.
        main.onResume();
        AppHost.run(1500);
        assertEquals("登录已过期,请重新登录", toast());
        assertEquals(LoginActivity.class, AppHost.top().getClass());
        // The logout clears the stored login entity and the token header as well as switching
        // screens.
        assertEquals("", SharedPreferencesUtils.getParam(main, "merchant_sp_file_LOGIN_ENTITY_1", ""));
        assertEquals("", token());
    }

    @Test
    public void otherLogoutCodesOpenSplashAndV2FinishesAll() {
        MainActivity main = loginMain();
        // Passing a response body straight to onSuccess exercises the callback's status handling
        // without a request: status 10001002 shows its message and opens SplashActivity.
        new CustomCallBack<String>(main) {
            @Override
            public void onPostSuccess(String s) {
            }
        }.onSuccess("{\"result\":{\"status\":10001002,\"message\":\"账号在其他设备登录\"},\"data\":null}");
        AppHost.run(100);
        assertEquals("账号在其他设备登录", toast());
        assertEquals(SplashActivity.class, AppHost.top().getClass());

        MainActivity again = loginMain();
        // CustomCallBackV2 handles 401 differently: it finishes the current screen and lands on
        // LoginActivity.
        new CustomCallBackV2<String>(again) {
            @Override
            public void onPostSuccess(String s) {
            }
        }.onSuccess("{\"result\":{\"status\":401,\"message\":\"请重新登录\"},\"data\":null}");
        AppHost.run(100);
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class, AppHost.top().getClass());
    }

    @Test
    public void addAShopThenSwitchBackToTheFirst() {
        // The second account logs in first, then the first account is added through the login form
        // opened by the list; after that the current merchant is 1001.
        login("13800000002", "654321");
        AppHost.start(new android.content.Intent(AppHost.app(), SwitchMerchantActivity.class));
        AppHost.tap("添加店铺");
        AppHost.run(500);
        submit(AppHost.top(), "13800000001", "123456", true);
        AppHost.run(1500);
        assertEquals(MainActivity.class, AppHost.top().getClass());
        assertEquals("1001", UserHelper.getInstance().getMerchantId(AppHost.app()));

        Activity list = AppHost.start(new android.content.Intent(AppHost.app(), SwitchMerchantActivity.class));
        assertEquals("一食堂小炒", ((android.widget.TextView) list.findViewById(R.id.tv_name)).getText().toString());
        // Tapping the switch button in the list changes the merchant back to 1002, and the JPush
        // alias follows; the 3000 ms wait covers the switch and the new main screen.
        AppHost.withText(list.findViewById(R.id.rv_merchant), "切换店铺").performClick();
        AppHost.run(3000);
        assertEquals(MainActivity.class, AppHost.top().getClass());
        assertEquals("1002", UserHelper.getInstance().getMerchantId(AppHost.app()));
        assertEquals("1002", JPushInterface.getAlias());
    }

    @Test
    public void doubleBackMovesTheTaskBack() {
        MainActivity main = loginMain();
        // The first Back only shows a toast; the second one, sent right after it, moves the task
        // to the back without finishing MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", toast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
