/*
 * Robolectric tests that drive the app's push handling from the broadcast side. push() builds the
 * intent JPush would deliver, sends it straight to MyReceiver and drains the main looper, so the
 * receiver's work has happened before any assertion. The @Before hook registers media info for the
 * two raw sounds and records every ShadowMediaPlayer the app creates, which lets sounds() report
 * the resource IDs now in STARTED state. Most tests call loginMain first, because the alias, the
 * sounds and the order screens are checked for a logged-in merchant.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welvonia.merchant.AppHost.*;
import static cn.jpush.android.api.JPushInterface.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.welvonia.merchant.jpush.MyReceiver;
import com.welvonia.merchant.jpush.TagAliasOperatorHelper;
import com.welvonia.merchant.ui.login.LoginActivity;
import com.welvonia.merchant.ui.order.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;


/** The JPush alias, pushes as the broadcasts JPush sends to MyReceiver, speech set-up. */
public class PushTest extends AppTestBase {

    /**
     * Each test gets a fresh instance of this list, so players from an earlier test never show up
     * in sounds().
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void speaker() {
        // The URI must match the android.resource form the app plays, or the shadow player cannot
        // prepare it; the 60000 ms duration keeps playback in STARTED while the test asserts.
        for (int raw : new int[]{R.raw.music_order, R.raw.music_appointment}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Records players created anywhere, including inside MyReceiver, not just those made by
        // the test itself.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper, such as delayed posts, before the next
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The raw sounds playing. */
    private List<Integer> sounds() {
        // Only STARTED players count, so a player that stopped or completed drops out of the
        // result.
        List<Integer> played = new ArrayList<>();
        players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).forEach(p -> played.add(p.getSourceResId()));
        return played;
    }

    static void push(String action, String extra) {
        // The package category and the explicit class make the broadcast reach MyReceiver; a null
        // extra leaves EXTRA_EXTRA out, as for registration or connection broadcasts.
        Intent intent = new Intent(action).addCategory(app().getPackageName()).setClass(app(), MyReceiver.class);
        if (extra != null) {
            intent.putExtra(EXTRA_EXTRA, extra);
        }
        intent.putExtra(EXTRA_NOTIFICATION_ID, 7);
        app().sendBroadcast(intent);
        // Idling here makes the receiver's immediate effects, such as a started sound or activity,
        // visible without a call to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aliasIsTheMerchantIdAfterLoginAndStart() {
        // The static counter is read first, so the check below compares a difference and does not
        // depend on earlier tests.
        int before = TagAliasOperatorHelper.sequence;
        assertNull(getAlias());
        loginMain();
        assertEquals("1001", getAlias());
        assertEquals("the login and the main screen each bump it", before + 2, TagAliasOperatorHelper.sequence);
    }

    @Test
    public void newOrderPushPlaysTheSoundAndPrintsTheOrder() throws Exception {
        // The printer and its captured output must be set up before login, so the print that the
        // push triggers writes into paper.
        PrintTest.savedPrinter();
        ByteArrayOutputStream paper = PrintTest.printerPaper();
        loginMain();
        push(ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"orderMsg3\",\"paramId\":\"O103\",\"type\":\"OrderPayed\"}");
        assertEquals(List.of(R.raw.music_order), sounds());
        run(1500);
        assertEquals("no printer popup", MainActivity.class, top().getClass());
        // The ticket text read back from paper must contain these pieces in exactly this order.
        String ticket = PrintTest.runPrintService(paper);
        PrintTest.assertInOrder(ticket, "外卖", "#13 青禾外卖", "出餐时间:", "送达时间:", "订单号:WN2024000103", "鱼香肉丝盖饭（中辣）",
                "西山学生公寓A栋 512", "王浩", "***************完***************");
    }

    @Test
    public void newOrderPushWithoutAPrinterOnlyPlaysTheSound() {
        loginMain();
        // This payload has no type, yet the order sound still plays, so the sound depends on url
        // alone.
        push(ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"orderMsg3\",\"paramId\":\"O101\"}");
        run(1500);
        assertEquals(List.of(R.raw.music_order), sounds());
        assertEquals(MainActivity.class, top().getClass());
        Intent service;
        // Consumes every started-service intent until the queue returns null and fails on any
        // print action.
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            assertFalse("no print", "action_print_order".equals(service.getAction()));
        }
        assertFalse("请连接蓝牙...".equals(toast()));
    }

    @Test
    public void reservationReminderPlaysItsSound() {
        loginMain();
        push(ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"orderMsgRsvRemind\",\"paramId\":\"O103\"}");
        assertEquals(List.of(R.raw.music_appointment), sounds());
        // An unknown url starts no player, so the count stays at the single one left by the
        // reminder.
        push(ACTION_NOTIFICATION_RECEIVED, "{\"url\":\"other\",\"paramId\":\"O103\"}");
        assertEquals("other pushes are silent", 1, sounds().size());
    }

    @Test
    public void tappingANotificationOpensTheOrderWhenLoggedIn() {
        loginMain();
        // Each of these eight types must open OrderDetailActivity with paramId as orderId;
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver context.
        for (String type : new String[]{"ReserveOrderRemind", "OrderPayed", "OrderGrab", "OrderMerchantGet",
                "OrderMerchantReject", "RunOrderDelivery", "OrderCancel", "OrderAppraise"}) {
            push(ACTION_NOTIFICATION_OPENED, "{\"type\":\"" + type + "\",\"paramId\":\"O108\"}");
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own push.
            Intent open = shadowOf(app()).getNextStartedActivity();
            assertNotNull(type, open);
            assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("O108", open.getStringExtra("orderId"));
            assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        push(ACTION_NOTIFICATION_OPENED, "{\"type\":\"Other\",\"paramId\":\"O108\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
        // This time the started activity is actually run, and the order number it displays shows
        // that paramId O108 was loaded.
        push(ACTION_NOTIFICATION_OPENED, "{\"type\":\"OrderGrab\",\"paramId\":\"O108\"}");
        run(1500);
        assertEquals(OrderDetailActivity.class, top().getClass());
        assertTrue(texts(top().getWindow().getDecorView()).contains("WN2024000108"));
    }

    @Test
    public void tappingANotificationOpensLoginWhenLoggedOut() {
        // The app is left without a login, so a tap leads to LoginActivity; the extra is read with
        // a default of true, so a missing extra fails the check.
        acceptedBefore();
        push(ACTION_NOTIFICATION_OPENED, "{\"type\":\"OrderPayed\",\"paramId\":\"O101\"}");
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("merchanttransmission_content", true));
    }

    @Test
    public void otherJPushBroadcastsOnlyKeepThePushServiceRunning() {
        loginMain();
        // Services started during login are cleared, so only the three started by these broadcasts
        // are counted.
        shadowOf(app()).clearStartedServices();
        push(ACTION_REGISTRATION_ID, null);
        // A custom message carrying the same orderMsg3 payload as a new-order notification must
        // stay silent.
        push(ACTION_MESSAGE_RECEIVED, "{\"url\":\"orderMsg3\",\"paramId\":\"O101\"}");
        push(ACTION_CONNECTION_CHANGE, null);
        run(500);
        // Each of the three broadcasts starts PushService exactly once and starts no other
        // service.
        for (int i = 0; i < 3; i++) {
            Intent s = shadowOf(app()).getNextStartedService();
            assertEquals(cn.jpush.android.service.PushService.class.getName(), s.getComponent().getClassName());
        }
        assertNull(shadowOf(app()).getNextStartedService());
        assertTrue("a message plays nothing", sounds().isEmpty());
        assertEquals(MainActivity.class, top().getClass());
    }

    @Test
    public void speechIsSetUpWithMainAndReleasedWithIt() {
        loginMain();
        assertNotNull(SpeechUtility.getUtility());
        SpeechSynthesizer tts = SpeechSynthesizer.getSynthesizer();
        assertNotNull(tts);
        assertEquals("xiaoyan", tts.getParameter(SpeechConstant.VOICE_NAME));
        assertEquals(SpeechConstant.TYPE_CLOUD, tts.getParameter(SpeechConstant.ENGINE_TYPE));
        assertFalse(tts.isSpeaking());
        // Only the MainActivity controllers are torn down, which shows that destroying
        // MainActivity alone is what releases the shared synthesizer.
        for (org.robolectric.android.controller.ActivityController<?> c : AppHost.started) {
            if (c.get() instanceof MainActivity) {
                c.pause().stop().destroy();
            }
        }
        assertNull(SpeechSynthesizer.getSynthesizer());
    }
}
