/*
 * Tests the privacy popup on first start and SplashActivity's routing, using AppHost to launch the
 * app, advance its clock and tap views by their text. Each test checks what the app leaves behind:
 * the agreement flag in SharedPreferences, JPushInterface's initialized flag, the device pid in
 * UserHelper and EasyHttp's common params, and the top activity after a timed run. The timings
 * track the splash delay: 500 ms after accepting, SplashActivity is still on top, and 700 ms later
 * it has moved on.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.ui.login.AppGuideActivity;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.GetDeviceId;
import com.welvonia.merchant.utils.SharedPreferencesUtils;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;

import java.security.Permission;

import cn.jpush.android.api.JPushInterface;

/** Privacy agreement on first start, splash routing; both from the launcher intent. */
public class StartTest extends AppTestBase {

    private static boolean agreementPending() {
        // The default of true makes a fresh install read as pending; the cast unboxes the Object
        // that getParam returns.
        return (boolean) SharedPreferencesUtils.getParam(AppHost.app(), "merchant_sp_file_app_agreement", true);
    }

    private static Dialog policyPopup() {
        Dialog d = AppHost.dialog();
        assertNotNull("privacy popup shows", d);
        // containsAll only requires that the three labels appear somewhere in the dialog's view
        // tree, in any order and among other texts.
        assertTrue(AppHost.texts(d.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("温馨提示", "不同意", "同意并使用")));
        return d;
    }

    @Test
    public void acceptingThePolicyRunsTheSdksAndRoutesToTheGuide() {
        AppHost.launch();
        AppHost.run(500);
        Dialog popup = policyPopup();
        // A dialog acts on Back only on a key-up that follows a tracked key-down, so both events
        // are sent to really test that the popup ignores Back.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.run(200);
        assertTrue("Back doesn't close it", popup.isShowing());
        // Until the user agrees, no SDK has been started.
        assertFalse(JPushInterface.isInitialized());

        AppHost.tap("同意并使用");
        AppHost.run(1500);
        assertFalse(agreementPending());
        assertTrue("initSdk ran", JPushInterface.isInitialized());
        assertEquals(AppGuideActivity.class, AppHost.top().getClass());
    }

    @Test
    public void decliningThePolicyExitsAndAsksAgainNextStart() {
        Activity splash = AppHost.launch();
        AppHost.run(500);
        policyPopup();
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into an exception so the test JVM keeps running; checkPermission is
        // left empty so that every other check passes, including restoring the old manager below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            AppHost.tap("不同意");
            fail("the app should exit");
        } catch (SecurityException expected) {
            // System.exit(0) was called
        } finally {
            // Restored in finally so that a failing tap does not leave exit blocked for later
            // tests.
            System.setSecurityManager(old);
        }
        assertTrue(splash.isFinishing());
        // Declining does not store the flag, so it stays at its default of true.
        assertTrue(agreementPending());
        assertFalse(JPushInterface.isInitialized());

        // Because the flag is still pending, a second launch must show the popup again.
        AppHost.launch();
        AppHost.run(500);
        policyPopup();
    }

    @Test
    public void firstStartStoresTheDeviceIdAndOpensGuideOrLogin() {
        AppHost.launch();
        AppHost.run(300);
        AppHost.tap("同意并使用");
        AppHost.run(500);
        // Computes the id again the same way, so the stored pid and the pid request parameter must
        // both equal this combined id.
        String pid = new GetDeviceId(AppHost.app()).getCombinedId();
        assertEquals(pid, UserHelper.getInstance().getDevicePid());
        assertEquals(pid, EasyHttp.getInstance().getCommonParams().urlParamsMap.get("pid"));
        // Total time since launch here is 800 ms: 300 before the tap and 500 after it, which is
        // still within the splash wait.
        assertEquals("waits a second", SplashActivity.class, AppHost.top().getClass());
        AppHost.run(700);
        assertEquals(AppGuideActivity.class, AppHost.top().getClass());
    }

    @Test
    public void firstStartWithTheGuideSeenOpensLogin() {
        // false marks the guide as already seen, so accepting should lead to login instead.
        SharedPreferencesUtils.setParam(AppHost.app(), Url.SHARED_PREFERENCES_KEY_APP_GUIDE, false);
        AppHost.launch();
        AppHost.run(300);
        AppHost.tap("同意并使用");
        AppHost.run(1500);
        assertEquals(LoginActivity.class, AppHost.top().getClass());
    }

    @Test
    public void laterStartsOpenMainWhenLoggedInElseLogin() {
        acceptedBefore();
        AppHost.launch();
        AppHost.run(1500);
        assertEquals(LoginActivity.class, AppHost.top().getClass());
        // Finishing LoginActivity ensures that the next assertion sees the activity that the
        // second launch opens, not this leftover one.
        AppHost.top().finish();

        UserHelper.getInstance().saveLoginEntity(AppHost.app(),
                "{\"merchantId\":\"1001\",\"access_token\":\"" + AppHost.server.newToken("1001") + "\"}");
        // what the next process's WelvoNiaApplication.onCreate does with the stored login
        com.welvonia.merchant.application.WelvoNiaApplication.setEasyHttp();
        AppHost.launch();
        AppHost.run(1500);
        assertEquals(MainActivity.class, AppHost.top().getClass());
    }

    @Test
    public void laterStartWithAgreementStillPendingShowsPopupThenGuide() {
        // A stored pid and a seen guide make this look like a later start, but the agreement flag
        // is left at its default; the expected AppGuideActivity shows that routing follows the
        // agreement read at start rather than the stored guide flag.
        UserHelper.getInstance().setDevicePid("test-device");
        SharedPreferencesUtils.setParam(AppHost.app(), Url.SHARED_PREFERENCES_KEY_APP_GUIDE, false);
        AppHost.launch();
        AppHost.run(300);
        AppHost.tap("同意并使用");
        AppHost.run(1500);
        assertEquals("the agreement flag read at start decides", AppGuideActivity.class, AppHost.top().getClass());
    }
}
