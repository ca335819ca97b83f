/*
 * Robolectric tests that drive the merchant app's withdrawal, bank card, record and older balance
 * screens against an in-process fake server, whose JSON db and request log they read and edit.
 * Helpers find views by text or id, wait on a condition and then drain the looper, and open a
 * screen by tapping and waiting until that activity class is on top. Each test logs in through
 * main() or openHome(), edits db before a screen loads or before resume() or returnResult() makes
 * it reload, and then checks screen text, toasts and db records. An edit to db shows on screen
 * only after such a reload.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonia.merchant.ui.balance.AccountActivity;
import com.welvonia.merchant.ui.balance.AddAccountActivity;
import com.welvonia.merchant.ui.balance.BackListActivity;
import com.welvonia.merchant.ui.balance.BalanceActivity;
import com.welvonia.merchant.ui.balance.BalanceHistoryActivity;
import com.welvonia.merchant.ui.balance.GetCashActivity2;
import com.welvonia.merchant.ui.balance.VerifyActivity;
import com.welvonia.merchant.ui.balance.WithDrawRecordActivity;
import com.welvonia.merchant.ui.order.OrderDetailActivity;
import com.welvonia.merchant.ui.withdraw.AssetRecordListActivity;
import com.welvonia.merchant.ui.withdraw.UnWithdrawRecordListActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawBankListActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawBindCardActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawBindCardVerifyActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawDetailActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawHomeActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawRecordListActivity;
import com.welvonia.merchant.ui.withdraw.WithdrawUnBindCardVerifyActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Withdraw home, bank and WeChat withdrawals, the bank card, records, assets, the older balance screens. */
public class WithdrawTest extends AppTestBase {

    /**
     * Reads the shown text by id. A view that is not a TextView fails the cast, and a missing id
     * gives null, so instanceof is false and getText throws a NullPointerException.
     */
    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof EditText ? ((EditText) v).getText().toString() : ((TextView) v).getText().toString();
    }

    /**
     * Works only on fields holding a bare number. A currency sign makes the constructor throw
     * NumberFormatException. BigDecimal.equals also compares scale, so "20.00" and "20" are not
     * equal in the asserts below.
     */
    private static BigDecimal money(Activity a, int id) {
        return new BigDecimal(text(a, id));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Collects only the rows the RecyclerView has attached, not every adapter item. Callers lay
     * the list out through list() first so the rows exist.
     */
    private static List<View> rows(RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /**
     * Returns the first attached row whose texts include this exact string. On failure the message
     * lists every text in the list, to show what was there instead.
     */
    private static View row(RecyclerView rv, String text) {
        for (View r : rows(rv)) {
            if (AppHost.texts(r).contains(text)) {
                return r;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + AppHost.texts(rv));
    }

    /**
     * Returns the live array inside the server's db. Adding or removing elements changes what the
     * server answers on its next request.
     */
    private static JsonArray db(String key) {
        return AppHost.server.db.getAsJsonArray(key);
    }

    /** Mine → 提现 after logging in as 1001, once its balances and card have loaded. */
    private static Activity openHome() {
        // Tab 2 of the main TabHost is the Mine page holding the rv_assets list.
        MainActivity main = main();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Waits for both the assets list view and the merchant center request, then runs 500 ms
        // more so the response can fill the rows before one is looked up by text.
        until(() -> main.findViewById(R.id.rv_assets) != null && AppHost.server.log.contains("GET /app/v1/merchant/center"));
        AppHost.run(500);
        row(main.findViewById(R.id.rv_assets), "提现").performClick();
        until(() -> AppHost.top() instanceof WithdrawHomeActivity);
        Activity home = AppHost.top();
        assertEquals(WithdrawHomeActivity.class, home.getClass());
        // The home screen counts as ready only once loaded() holds; reading its balances earlier
        // would give placeholder text.
        until(() -> loaded(home));
        return home;
    }

    /**
     * Ready means both the balance and card-info requests are in the log, the total is no longer
     * "0.00" and the maximum amount is set. A fixture whose real total is 0.00 would therefore
     * never count as loaded.
     */
    private static boolean loaded(Activity home) {
        List<String> log = AppHost.server.log;
        return log.contains("POST /app/v1/merchant/center/myBalance") && log.contains("POST /app/v2/huiFu/cardInfoQuery")
                && !text(home, R.id.withdraw_home_tv_total_asset).equals("0.00") && !text(home, R.id.withdraw_home_tv_max_amount).isEmpty();
    }

    /**
     * Once the condition holds, runs 100 ms more so that work queued by the same event, such as a
     * toast or a view update, has also run.
     */
    private static void until(java.util.function.BooleanSupplier done) {
        AppHost.until(done);
        AppHost.run(100);
    }

    /**
     * Waits until the latest toast equals the text. Use this for messages that arrive after a
     * server response rather than right after the tap.
     */
    private static void untilToast(String text) {
        until(() -> text.equals(toast()));
        assertEquals(text, toast());
    }

    /** Taps the view showing the text (in the top dialog first) or "#id", through its nearest clickable parent. */
    private static void tap(String text) {
        // Order of lookup: "#name" is resolved as an id resource in the app package; otherwise the
        // top dialog is searched first, and the activity window only if the dialog has no view
        // showing that text.
        Activity top = AppHost.top();
        Dialog d = AppHost.dialog();
        View v = text.startsWith("#") ? top.findViewById(top.getResources().getIdentifier(text.substring(1), "id", top.getPackageName()))
                : d != null && AppHost.withText(d.getWindow().getDecorView(), text) != null ? AppHost.withText(d.getWindow().getDecorView(), text)
                : AppHost.withText(top.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Text usually sits in a TextView inside the clickable layout, so the walk goes up to the
        // first ancestor with a listener. If none has one, the click lands on the topmost parent
        // and does nothing.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.run(100);
    }

    private static void click(View v) {
        v.performClick();
        AppHost.run(100);
    }

    /** Taps and waits for the screen of that class on top. */
    private static Activity open(String tap, Class<? extends Activity> screen) {
        // The assert after the wait needs the exact class, so a subclass on top fails. The 300 ms
        // afterwards lets the new screen run its first load.
        tap(tap);
        until(() -> screen.isInstance(AppHost.top()));
        assertEquals(screen, AppHost.top().getClass());
        AppHost.run(300);
        return AppHost.top();
    }

    private static MainActivity main() {
        // Logs in with phone 13800000001 and waits for MainActivity, so the server session exists
        // before any screen asks for data.
        acceptedBefore();
        login("13800000001", "123456");
        until(() -> AppHost.top() instanceof MainActivity);
        return (MainActivity) AppHost.top();
    }

    private static Activity start(Class<? extends Activity> screen, Intent intent) {
        // Starts the screen straight from an intent after logging in, skipping the navigation that
        // would lead to it.
        main();
        Activity a = AppHost.start(intent.setClass(AppHost.app(), screen));
        AppHost.run(300);
        return a;
    }

    /** Back to a screen that another one covered: it pauses and resumes. */
    private static void resume(Activity a) {
        // Counts the log entries first so the wait below sees only requests made by this resume.
        int n = AppHost.server.log.size();
        for (ActivityController<? extends Activity> c : AppHost.started) {
            if (c.get() == a) {
                // Every started controller holding this exact activity instance is paused and
                // resumed, which triggers the screen's reload on resume.
                c.pause().resume();
            }
        }
        // Waits for at least three new requests, then 1000 ms for their responses to reach the
        // views. A screen that sent fewer on resume would never satisfy this condition.
        until(() -> AppHost.server.log.size() >= n + 3);
        AppHost.run(1000);
    }

    private static void returnResult(Activity caller, Activity child) {
        AppHost.returnResult(caller, child);
    }

    /** The code the server made, kept and logged for the phone and type. */
    private static String smsCode(String phone, String type) {
        // Codes are keyed as "phone,type", e.g. "13800000001,13" for the card binding checks
        // below.
        return AppHost.server.db.getAsJsonObject("smsCodes").getAsJsonObject(phone + "," + type).get("code").getAsString();
    }

    /**
     * Returns the db element itself, not a copy. Tests can then remove it and add the same
     * instance back, and its field reads reflect server updates. Gives null when merchant 1001 has
     * no card.
     */
    private static JsonObject card1001() {
        for (JsonElement e : db("bankCards")) {
            if ("1001".equals(e.getAsJsonObject().get("merchantId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * False both when the smsCodes object is missing and when no code exists yet for that phone
     * and type.
     */
    private static boolean codeSent(String phone, String type) {
        JsonObject codes = AppHost.server.db.getAsJsonObject("smsCodes");
        return codes != null && codes.has(phone + "," + type);
    }

    private static RecyclerView listShown(Activity a, int id) {
        // Waits until the list has bound at least one row, laying it out again on each check.
        until(() -> list(a, id).getChildCount() > 0);
        return list(a, id);
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Robolectric runs no real layout pass, so the list is measured and laid out by hand. The
        // height of 20000 px lets every fixture row be attached at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /**
     * Depth-first in view order, so out lists the wheels left to right as the dialog holds them;
     * index 0 is the first wheel.
     */
    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The page of the add-account pager that holds the view. */
    private static View page(Activity a, int id) {
        // Both pages of the add-account pager share ids such as et_name and tv_commit, so a page
        // is picked by an id only it holds, and the fields are then looked up inside that page.
        ViewGroup vp = a.findViewById(R.id.vp_order);
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).findViewById(id) != null) {
                return vp.getChildAt(i);
            }
        }
        throw new AssertionError("no page holds the view");
    }

    @Test
    public void homeShowsBalancesThatAddUpTheCardAndTheRulePage() {
        Activity home = openHome();
        BigDecimal total = money(home, R.id.withdraw_home_tv_total_asset);
        BigDecimal today = money(home, R.id.withdraw_home_tv_unwithdraw);
        BigDecimal wx = money(home, R.id.withdraw_home_tv_wx_asset);
        BigDecimal bank = money(home, R.id.withdraw_home_tv_bank_card_balance);
        assertTrue(today.signum() > 0 && wx.signum() > 0 && bank.signum() > 0);
        assertEquals(total, today.add(wx).add(bank));
        assertEquals("￥" + bank, text(home, R.id.withdraw_home_tv_max_amount));
        assertEquals("中国工商银行(5678)", text(home, R.id.withdraw_home_tv_bank_card_no));
        assertEquals("储蓄卡", text(home, R.id.withdraw_home_tv_bank_type));
        assertEquals("https://www.merchant-host.example/h5/app/withdraw/withdrawRule.html",
                shadowOf((WebView) home.findViewById(R.id.withdraw_home_web_rule)).getLastLoadedUrl());
    }

    @Test
    public void submitFollowsTheLimitsAndTheBankBalance() {
        Activity home = openHome();
        View submit = home.findViewById(R.id.withdraw_home_tv_submit);
        String bank = text(home, R.id.withdraw_home_tv_bank_card_balance);
        type(home, R.id.withdraw_home_et_amount, "9.99");
        assertFalse("below the minimum 10", submit.isEnabled());
        type(home, R.id.withdraw_home_et_amount, "10");
        assertTrue(submit.isEnabled());
        type(home, R.id.withdraw_home_et_amount, ".");
        assertFalse("a lone point is no amount", submit.isEnabled());
        type(home, R.id.withdraw_home_et_amount, new BigDecimal(bank).add(new BigDecimal("0.01")).toPlainString());
        assertFalse("over the bank balance", submit.isEnabled());
        tap("全部提现");
        assertEquals(bank, text(home, R.id.withdraw_home_et_amount));
        assertTrue(submit.isEnabled());

        // Lowers the server's maximum and reloads through resume(). The assert after the second
        // fill-all expects the fixture's bank balance to be above 50, so the filled amount is
        // refused.
        AppHost.server.db.getAsJsonObject("withdrawConfig").addProperty("maxMoney", "50");
        resume(home);
        tap("全部提现");
        assertFalse("over the maximum 50", submit.isEnabled());
        type(home, R.id.withdraw_home_et_amount, "50");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void withdrawToTheCardRecordsItLowersTheBalanceAndShowsTheDetail() {
        Activity home = openHome();
        BigDecimal bank = money(home, R.id.withdraw_home_tv_bank_card_balance);
        BigDecimal total = money(home, R.id.withdraw_home_tv_total_asset);
        int before = db("withdrawals").size();
        type(home, R.id.withdraw_home_et_amount, "20");
        Activity detail = open("#withdraw_home_tv_submit", WithdrawDetailActivity.class);
        assertEquals("提现申请成功", toast());
        assertEquals(before + 1, db("withdrawals").size());
        until(() -> !text(detail, R.id.withdraw_detail_tv_money).isEmpty());
        List<String> shown = AppHost.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("处理中", "20.00", "中国工商银行", "**** **** **** 5678", "￥1.00", "￥19.00", "发起提现申请")));

        // After the reload, bank and total must each drop by exactly 20. BigDecimal.subtract keeps
        // the larger scale, so 120.50 minus 20 gives 100.50, which matches the shown text.
        resume(home);
        assertEquals(bank.subtract(new BigDecimal("20")), money(home, R.id.withdraw_home_tv_bank_card_balance));
        assertEquals(total.subtract(new BigDecimal("20")), money(home, R.id.withdraw_home_tv_total_asset));
    }

    @Test
    public void withdrawalsWithoutACardOrOverWhatIsLeftAreRefused() {
        JsonObject card = card1001();
        db("bankCards").remove(card);
        Activity home = openHome();
        assertEquals("添加银行卡", text(home, R.id.withdraw_home_tv_bank_card_no));
        type(home, R.id.withdraw_home_et_amount, "20");
        tap("#withdraw_home_tv_submit");
        assertEquals("请先添加银行卡", toast());

        // the card is bound again, but part of the balance was withdrawn elsewhere since the screen loaded
        db("bankCards").add(card);
        resume(home);
        int before = db("withdrawals").size();
        // The amount is the whole bank balance as loaded. The copy below then raises what was
        // already withdrawn by 10.00, so the server sees too little left.
        type(home, R.id.withdraw_home_et_amount, text(home, R.id.withdraw_home_tv_bank_card_balance));
        // deepCopy keeps the second fixture withdrawal itself unchanged. Only the new flowId and
        // money set on the copy differ.
        JsonObject elsewhere = db("withdrawals").get(1).getAsJsonObject().deepCopy();
        elsewhere.addProperty("flowId", "TX-elsewhere");
        elsewhere.addProperty("money", "10.00");
        db("withdrawals").add(elsewhere);
        tap("#withdraw_home_tv_submit");
        untilToast("银行卡余额不足");
        // The refusal adds no record, so the only growth is the injected copy.
        assertEquals(before + 1, db("withdrawals").size());
    }

    @Test
    public void wechatBalanceWithdrawalRefreshesTheHome() {
        Activity home = openHome();
        String wx = text(home, R.id.withdraw_home_tv_wx_asset);
        Activity cash = open("#withdraw_home_layout_wx_asset", GetCashActivity2.class);
        until(() -> !text(cash, R.id.tv_we_chat_name).isEmpty());
        assertEquals("可提现金额：￥" + wx, text(cash, R.id.tv_money));
        assertEquals("王建国", text(cash, R.id.tv_we_chat_name));

        type(cash, R.id.et_money, new BigDecimal(wx).add(BigDecimal.ONE).toPlainString());
        tap("确认提现");
        // This toast is read right after the tap with no wait, unlike the two checks below that
        // wait for the toast.
        assertEquals("提现金额不能大于可提现金额", toast());
        type(cash, R.id.et_money, "5");
        tap("确认提现");
        untilToast("单笔提现金额不能低于10元");
        assertFalse(cash.isFinishing());

        type(cash, R.id.et_money, "20");
        tap("确认提现");
        untilToast("提现申请成功");
        assertTrue(cash.isFinishing());
        returnResult(home, cash);
        // Waits for the text to change before comparing, because home reloads asynchronously after
        // the result arrives.
        until(() -> !text(home, R.id.withdraw_home_tv_wx_asset).equals(wx));
        assertEquals(new BigDecimal(wx).subtract(new BigDecimal("20")), money(home, R.id.withdraw_home_tv_wx_asset));
    }

    @Test
    public void wechatWithdrawalWithoutABoundWechatGoesToTheVerification() {
        // Removing the first WeChat binding leaves the merchant unbound, so confirming opens
        // VerifyActivity with a prompt instead of withdrawing.
        db("wechatBinds").remove(0);
        Activity home = openHome();
        Activity cash = open("#withdraw_home_layout_wx_asset", GetCashActivity2.class);
        until(() -> !text(cash, R.id.tv_we_chat_name).isEmpty());
        assertEquals("未绑定，去绑定", text(cash, R.id.tv_we_chat_name));
        type(cash, R.id.et_money, "10");
        open("确认提现", VerifyActivity.class);
        assertEquals("请先绑定微信", toast());
    }

    @Test
    public void bindACardOverTheSmsCheckAndTheRegionPicker() {
        db("bankCards").remove(card1001());
        Activity home = openHome();
        Activity verify = open("#withdraw_home_layout_card", WithdrawBindCardVerifyActivity.class);
        assertEquals("138****0001", text(verify, R.id.withdraw_bind_card_verify_tv_phone));
        tap("确认绑定");
        assertEquals("请发送验证密码", toast());
        tap("发送验证码");
        until(() -> codeSent("13800000001", "13") && text(verify, R.id.withdraw_bind_card_verify_tv_sms).endsWith("秒后重新发送"));
        assertTrue(text(verify, R.id.withdraw_bind_card_verify_tv_sms).endsWith("秒后重新发送"));
        String code = smsCode("13800000001", "13");
        // The wrong code is chosen to differ from the real one, so the refusal cannot be passed by
        // chance.
        type(verify, R.id.withdraw_bind_card_verify_et_code, code.equals("000000") ? "111111" : "000000");
        tap("确认绑定");
        untilToast("验证码错误");
        type(verify, R.id.withdraw_bind_card_verify_et_code, code);
        Activity form = open("确认绑定", WithdrawBindCardActivity.class);

        type(form, R.id.withdraw_bind_card_et_name, "王建国");
        type(form, R.id.withdraw_bind_card_et_id_no, "110101198001010011");
        type(form, R.id.withdraw_bind_card_et_bank_no, "6217001234567890123");
        // With name, id number and card number filled but no region, the next step asks for a
        // province.
        tap("下一步");
        assertEquals("请选择省份", toast());
        // The region list must have loaded before the picker opens; otherwise its wheels would
        // have nothing to select.
        until(() -> AppHost.server.log.contains("POST /app/v1/region/getList"));
        AppHost.run(500);
        tap("#withdraw_bind_card_tv_city");
        Dialog picker = AppHost.dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        // Selects index 1 on the first wheel and leaves the other wheels at their defaults; the
        // form then shows 浙江省杭州市, saved as areaId 330100.
        wheels.get(0).setValue(1);
        tap("确定");
        assertEquals("浙江省杭州市", text(form, R.id.withdraw_bind_card_tv_city));

        // An unknown card prefix is refused by the server, while the earlier number is accepted
        // once the region is set.
        type(form, R.id.withdraw_bind_card_et_bank_no, "9999991234567890");
        tap("下一步");
        untilToast("无法识别的银行卡号");
        type(form, R.id.withdraw_bind_card_et_bank_no, "6217001234567890123");
        tap("下一步");
        untilToast("添加银行卡成功");
        assertTrue(form.isFinishing());
        // Success finishes the form and brings a new WithdrawHomeActivity instance on top, not the
        // one opened at the start. The new card ends in 0123.
        until(() -> AppHost.top() != home && AppHost.top() instanceof WithdrawHomeActivity && loaded(AppHost.top()));
        assertEquals("中国建设银行(0123)", text(AppHost.top(), R.id.withdraw_home_tv_bank_card_no));
        assertEquals("330100", card1001().get("areaId").getAsString());
    }

    @Test
    public void bankListUnbindsOverTheSmsCheckAndConfirm() {
        Activity home = openHome();
        Activity banks = open("#withdraw_home_layout_card", WithdrawBankListActivity.class);
        List<String> shown = AppHost.texts(listShown(banks, R.id.rv));
        assertTrue(shown.toString(), shown.containsAll(List.of("中国工商银行", "储蓄卡", "6222020200112345678", "13800000001", "解除绑定")));

        Activity verify = open("解除绑定", WithdrawUnBindCardVerifyActivity.class);
        assertEquals("解绑中国工商银行(6222020200112345678)", text(verify, R.id.withdraw_unbind_card_verify_tv_bank_no));
        tap("发送验证码");
        until(() -> codeSent("13800000001", "13"));
        type(verify, R.id.withdraw_unbind_card_verify_et_code, smsCode("13800000001", "13"));
        tap("确认解绑");
        until(verify::isFinishing);
        // The first result shows the confirm dialog. Cancelling must leave the card checked, "1".
        returnResult(banks, verify);
        tap("取消");
        assertEquals("1", card1001().get("isCheck").getAsString());

        // The result is delivered again after the wait, so the dialog shows once more and this
        // time the unbind is confirmed, turning isCheck to "0".
        AppHost.run(1000);
        returnResult(banks, verify);
        tap("确定解绑");
        untilToast("解绑银行卡成功");
        assertEquals("0", card1001().get("isCheck").getAsString());

        // back home it still lists the card, but a withdrawal to the unbound card is refused
        banks.finish();
        resume(home);
        type(home, R.id.withdraw_home_et_amount, "20");
        tap("#withdraw_home_tv_submit");
        untilToast("请先添加银行卡");
    }

    @Test
    public void withdrawalRecordsByMonthWithStatusColoursOpenTheirDetail() {
        openHome();
        Activity records = open("提现记录", WithdrawRecordListActivity.class);
        RecyclerView rv = listShown(records, R.id.rv);
        List<String> shown = AppHost.texts(rv);
        assertTrue(shown.toString(), shown.containsAll(List.of("中国工商银行(5678)", "微信(王建国)", "提现成功", "提现失败", "总计￥0.00", "总计￥50.00")));
        View failed = row(rv, "提现失败");
        // Status colours are ARGB ints with full alpha: failed rows use 0xFFEE3838, the WeChat row
        // 0xFF019C3B.
        assertEquals(0xFFEE3838, ((TextView) failed.findViewById(R.id.item_asset_record_detail_tv_balance)).getCurrentTextColor());
        assertEquals(0xFF019C3B, ((TextView) row(rv, "微信(王建国)").findViewById(R.id.item_asset_record_detail_tv_balance)).getCurrentTextColor());

        click(failed);
        // The detail counts as loaded only when its status description is set, since that field is
        // filled from the response.
        until(() -> AppHost.top() instanceof WithdrawDetailActivity && !text(AppHost.top(), R.id.withdraw_detail_tv_status_desc).isEmpty());
        Activity detail = AppHost.top();
        assertEquals("提现失败", text(detail, R.id.withdraw_detail_tv_status));
        assertEquals("银行卡状态异常，金额已退回余额", text(detail, R.id.withdraw_detail_tv_status_desc));
        assertEquals("提现失败", text(detail, R.id.withdraw_detail_tv_status_result));
    }

    @Test
    public void assetDetailAddsUpIncomeAndWithdrawalsExplainsThePromotionAndOpensTheOrder() {
        AppHost.server.db.getAsJsonArray("orders").forEach(o -> {
            if ("O111".equals(o.getAsJsonObject().get("orderId").getAsString())) {
                o.getAsJsonObject().addProperty("promotionOrder", "1");
            }
        });
        openHome();
        Activity assets = open("#withdraw_home_layout_total_asset", AssetRecordListActivity.class);
        RecyclerView rv = listShown(assets, R.id.rv);
        until(() -> AppHost.texts(rv).contains("-30.00"));
        List<String> shown = AppHost.texts(rv);
        // Income shows with a plus sign, withdrawals with a minus. The failed 20.00 withdrawal
        // must not appear as a deduction.
        assertTrue(shown.toString(), shown.containsAll(List.of("+25.00", "-50.00", "-30.00", "￥ 25.00")));
        assertFalse("a failed withdrawal took nothing", shown.contains("-20.00"));

        tap("￥ 25.00");
        until(() -> AppHost.dialog() != null);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).containsAll(List.of("霸王餐活动", "知道了")));
        tap("知道了");

        // Tapping the income row opens the order's detail, passing its id as the orderId extra.
        click(row(rv, "+25.00"));
        until(() -> AppHost.top() instanceof OrderDetailActivity);
        assertEquals("O111", AppHost.top().getIntent().getStringExtra("orderId"));
    }

    @Test
    public void todaysLockedAmountsListTodaysOrders() {
        Activity home = openHome();
        String today = text(home, R.id.withdraw_home_tv_unwithdraw);
        Activity locked = open("#withdraw_home_layout_unwithdraw_asset", UnWithdrawRecordListActivity.class);
        RecyclerView rv = listShown(locked, R.id.rv);
        List<String> shown = AppHost.texts(rv);
        assertTrue(shown.toString(), shown.contains(java.time.LocalDate.now().toString()) && shown.contains("收入￥" + today));
        BigDecimal sum = BigDecimal.ZERO;
        // Only rows with an amount field are summed, which skips header rows. The sum must equal
        // home's figure at the same scale.
        for (View r : rows(rv)) {
            TextView amount = r.findViewById(R.id.item_asset_record_detail_tv_amount);
            if (amount != null) {
                sum = sum.add(new BigDecimal(amount.getText().toString()));
            }
        }
        assertEquals(new BigDecimal(today), sum);
        // Assumes one row shows exactly "25.00", which belongs to order O111.
        click(row(rv, "25.00"));
        until(() -> AppHost.top() instanceof OrderDetailActivity);
        assertEquals("O111", AppHost.top().getIntent().getStringExtra("orderId"));
    }

    @Test
    public void olderBalanceScreensLoadTheBalanceIncomeAndWithdrawals() {
        Activity balance = start(BalanceActivity.class, new Intent());
        until(() -> text(balance, R.id.tv_user_money).startsWith("¥"));
        assertTrue(AppHost.texts(balance.getWindow().getDecorView()).contains("我的余额"));
        assertEquals("¥ 31.50", text(balance, R.id.tv_user_money));
        List<String> today = AppHost.texts(listShown(balance, R.id.rv_list));
        assertTrue(today.toString(), today.contains("+25.00") && today.contains("未到账"));

        Activity history = open("#rel_history_detail", BalanceHistoryActivity.class);
        List<String> past = AppHost.texts(listShown(history, R.id.rv));
        assertTrue(past.toString(), past.contains("+36.00") && past.contains("-50.00") && past.contains("已到账"));

        // The record screen is started directly, with no tap from the balance screen.
        Activity records = AppHost.start(new Intent(AppHost.app(), WithDrawRecordActivity.class));
        List<String> shown = AppHost.texts(listShown(records, R.id.rv));
        assertTrue(shown.toString(), shown.containsAll(List.of("提现到微信", "-30.00", "提现到中国工商银行", "提现失败")));
    }

    @Test
    public void olderAccountsScreenAddsAlipayAndBankAccountsAndDeletes() {
        Activity accounts = start(AccountActivity.class, new Intent());
        assertTrue(AppHost.texts(listShown(accounts, R.id.rv)).contains("支付宝"));

        Activity add = open("新增", AddAccountActivity.class);
        View alipay = page(add, R.id.et_alipay_account);
        ((EditText) alipay.findViewById(R.id.et_name)).setText("王建国");
        ((EditText) alipay.findViewById(R.id.et_alipay_account)).setText("13800001");
        click(alipay.findViewById(R.id.tv_commit));
        assertEquals("请输入正确的支付宝账号", toast());
        ((EditText) alipay.findViewById(R.id.et_alipay_account)).setText("13800000001");
        click(alipay.findViewById(R.id.tv_commit));
        until(add::isFinishing);
        returnResult(accounts, add);
        until(() -> rows(list(accounts, R.id.rv)).size() == 2);
        assertEquals(2, rows(list(accounts, R.id.rv)).size());

        Activity add2 = open("新增", AddAccountActivity.class);
        ((androidx.viewpager.widget.ViewPager) add2.findViewById(R.id.vp_order)).setCurrentItem(1);
        AppHost.run(300);
        View bankPage = page(add2, R.id.et_back_number);
        click(bankPage.findViewById(R.id.tv_back_name));
        until(() -> AppHost.top() instanceof BackListActivity);
        Activity banks = AppHost.top();
        // Picking a bank finishes the bank list, and returnResult hands the chosen name to the
        // form.
        click(row(listShown(banks, R.id.rv), "招商银行"));
        returnResult(add2, banks);
        assertEquals("招商银行", ((TextView) bankPage.findViewById(R.id.tv_back_name)).getText().toString());
        ((EditText) bankPage.findViewById(R.id.et_name)).setText("王建国");
        ((EditText) bankPage.findViewById(R.id.et_sub_back_name)).setText("北京海淀支行");
        ((EditText) bankPage.findViewById(R.id.et_back_number)).setText("6225880123456789012");
        click(bankPage.findViewById(R.id.tv_commit));
        until(add2::isFinishing);
        returnResult(accounts, add2);
        until(() -> AppHost.texts(list(accounts, R.id.rv)).contains("招商银行"));

        // Deleting the bank account goes through a confirm dialog. Afterwards db holds the two
        // accounts from before it was added.
        click(row(list(accounts, R.id.rv), "招商银行").findViewById(R.id.tv_delete));
        tap("确定");
        until(() -> !AppHost.texts(list(accounts, R.id.rv)).contains("招商银行"));
        assertFalse(AppHost.texts(list(accounts, R.id.rv)).contains("招商银行"));
        assertEquals(2, db("merchantAccounts").size());

        // With the accounts key gone, the next load has no data to return. The check is that the
        // refresh spinner stops after a failed first load.
        AppHost.server.db.remove("merchantAccounts");
        Activity failed = AppHost.start(new Intent(AppHost.app(), AccountActivity.class));
        AppHost.run(1000);
        assertFalse("a failed first load stops the spinner",
                ((SwipeRefreshLayout) failed.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void olderWechatVerificationSendsASignedCodeAndFindsNoWechatClient() {
        Activity verify = start(VerifyActivity.class, new Intent().putExtra("phone", "13800000001"));
        assertEquals("138****0001", text(verify, R.id.tv_phone));
        tap("确认");
        assertEquals("验证码不能为空", toast());
        tap("获取验证码");
        until(() -> codeSent("13800000001", "20"));
        type(verify, R.id.et_code, smsCode("13800000001", "20"));
        tap("确认");
        assertEquals("微信未安装,请先安装微信", toast());
        assertFalse(verify.isFinishing());
    }
}
