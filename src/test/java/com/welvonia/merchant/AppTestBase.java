package com.welvonia.merchant;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welvonia.merchant.db.UserHelper;
import com.welvonia.merchant.print.print.PrintQueue;
import com.welvonia.merchant.url.Url;
import com.welvonia.merchant.utils.ActivityHelper;
import com.welvonia.merchant.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

/**
 * Base of the job tests: a fresh stand-in server per test on the default seed (or seed()), and
 * the app's singletons cleared after each test, since Robolectric keeps static state between the
 * tests of one run while it makes a new application for each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The seed file of the tests' server; null for the default one. */
    protected String seed() {
        return null;
    }

    @Before
    public void startServer() throws Exception {
        AppHost.startServer(seed());
    }

    @After
    public void resetApp() throws Exception {
        // requests still under way answer within this test, not in the next one's set-up
        okhttp3.Dispatcher calls = com.zhouyou.http.EasyHttp.getInstance().getOkHttpClient().dispatcher();
        // Cancelling first stops queued requests from reaching a server that is about to stop.
        calls.cancelAll();
        // Waits at most 100 × 10 ms, one second, for running calls to end; a call that takes
        // longer is left running.
        for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // Gives the ended calls' callbacks time to post to the main looper before it is drained.
        Thread.sleep(50);
        try {
            // Delivers those posts now, while this test's screens and singletons still exist.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        } catch (RuntimeException late) {
            // an answer for a screen the test has left
        }
        AppHost.server.stop();
        AppHost.started.clear();
        // Disconnects the live queue before its static instance is dropped.
        PrintQueue.getQueue(AppHost.app()).disconnect();
        clear(UserHelper.class, "mInstance", null);
        clear(ActivityHelper.class, "instance", null);
        clear(PrintQueue.class, "mInstance", null);
        // JPush keeps its alias and state in statics, so each test would otherwise start with the
        // last one's.
        clear(JPushInterface.class, "sAlias", null);
        clear(JPushInterface.class, "sInitialized", false);
        clear(JPushInterface.class, "sStopped", true);
        // ButterKnife re-enables clicks from a main-looper post that a test may end before
        clear(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Zero, so the next test's first picker click is not taken as a repeat of this test's
        // last.
        clear(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        // the OSS client is built once, with the endpoint of the first test's server
        clear(com.welvonia.merchant.utils.OssFileUploadUtil.class, "client", null);
        clear(com.welvonia.merchant.utils.OssFileUploadUtil.class, "provider", null);
    }

    /**
     * Static fields only, since the target is null; a renamed field fails here with
     * NoSuchFieldException.
     */
    private static void clear(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A later start: the privacy agreement accepted, the guide seen, a device id stored. */
    protected static void acceptedBefore() {
        SharedPreferencesUtils.setParam(AppHost.app(), "merchant_sp_file_app_agreement", false);
        SharedPreferencesUtils.setParam(AppHost.app(), Url.SHARED_PREFERENCES_KEY_APP_GUIDE, false);
        UserHelper.getInstance().setDevicePid("test-device");
    }

    /** Starts the app as the launcher does and logs in on its login screen; returns the top screen. */
    protected static Activity login(String mobile, String password) {
        acceptedBefore();
        AppHost.launch();
        // Gives the launcher screen time to hand over to the login screen before the top is read.
        AppHost.run(1500);
        Activity login = AppHost.top();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tv_commit).performClick();
        // Waits on the screen change rather than a fixed time, since login is a round trip to the
        // server.
        AppHost.until(() -> AppHost.top() instanceof MainActivity);
        AppHost.run(1000);
        return AppHost.top();
    }

    /** Logs in as the seeded merchant 1001. */
    protected static MainActivity loginMain() {
        return (MainActivity) login("13800000001", "123456");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
