/*
 * Robolectric tests of the main screen's orders tab and the screens it opens: the five pages,
 * paging, the date, school and search filters, accept, reject, delivery, refund and batch actions,
 * the building view, the detail screen, dialing and the image viewers. Each page is a
 * BaseOrderFragment identified by its "currentId" argument. Helpers read order ids from the page
 * adapter, find laid-out rows by their order-number label, and read each order's state from the
 * fake server's orders array, which the actions change. The 4000dp-tall screen lets a list lay out
 * many rows at once; rowWith only sees rows that are laid out. After each test, pending
 * main-thread work is drained and sticky EventBus events are cleared.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welvonia.merchant.AppHost.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonia.merchant.adapter.OrderListAdapter;
import com.welvonia.merchant.entity.OrdersListEntity;
import com.welvonia.merchant.ui.order.BaseOrderFragment;
import com.welvonia.merchant.ui.order.HouseDeliverOrderActivity;
import com.welvonia.merchant.ui.order.OrderDetailActivity;
import com.welvonia.merchant.ui.order.OrderMagSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The orders tab, its pages, actions, filters, search, buildings, the detail, calls and images. */
@Config(qualifiers = "w411dp-h4000dp")
public class OrderTest extends AppTestBase {

    /**
     * Builds the order number shown on a row by dropping the id's first character and appending
     * the rest to the prefix: "O106" becomes "WN2024000106".
     */
    static String no(String id) {
        return "WN2024000" + id.substring(1);
    }

    /**
     * Matches on the "currentId" argument, which need not equal the tab index: on the search
     * screen, the second tab shows page 2. Throws AssertionError when no such page exists.
     */
    static BaseOrderFragment page(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseOrderFragment && f.getArguments().getInt("currentId") == id) {
                return (BaseOrderFragment) f;
            }
        }
        throw new AssertionError("no page " + id);
    }

    static RecyclerView rv(Fragment f) {
        return f.getView().findViewById(R.id.rv);
    }

    /**
     * Reads the adapter's data, so it includes rows not laid out; returns an empty list when the
     * adapter is any other type.
     */
    static List<String> ids(Fragment f) {
        List<String> out = new ArrayList<>();
        if (rv(f).getAdapter() instanceof OrderListAdapter) {
            for (OrdersListEntity.ListBean b : ((OrderListAdapter) rv(f).getAdapter()).getData()) {
                out.add(b.getOrderId());
            }
        }
        return out;
    }

    /**
     * Finds the laid-out row whose texts include "订单编号: " plus the order number.
     */
    static View row(Fragment f, String orderId) {
        return rowWith(rv(f), "订单编号: " + no(orderId));
    }

    /**
     * On failure, the message lists every text found under the view.
     */
    static void has(View v, String... s) {
        assertTrue(texts(v).toString(), texts(v).containsAll(List.of(s)));
    }

    /**
     * Decor view of the dialog AppHost reports as showing; callers use it only after opening one.
     */
    static View dlg() {
        return dialog().getWindow().getDecorView();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void shows(View v) {
        assertEquals(View.VISIBLE, v.getVisibility());
    }

    /**
     * Opens the detail screen straight from an intent with the orderId extra, then waits 1500 ms.
     */
    static Activity detail(String orderId) {
        start(new Intent(app(), OrderDetailActivity.class).putExtra("orderId", orderId));
        run(1500);
        return top();
    }

    /**
     * Asserts the control is visible before clicking it, so a hidden button fails the test instead
     * of being clicked anyway.
     */
    static void click(View row, int id) {
        View v = row.findViewById(id);
        shows(v);
        v.performClick();
        run(1200);
    }

    /**
     * Switches pages by clicking the tab's own view, then waits 1500 ms for the page to load.
     */
    static void tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.tl_order)).getTabAt(i).view.performClick();
        run(1500);
    }

    /**
     * Linear search of the fake server's orders array; returns null when no order has that id.
     */
    static JsonObject order(String orderId) {
        for (JsonElement e : server.db.getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String state(String orderId) {
        return order(orderId).get("orderState").getAsString();
    }

    /**
     * An empty page shows a single placeholder text and nothing else.
     */
    static boolean emptyViewShows(Fragment f) {
        return texts(rv(f)).equals(List.of("暂无数据"));
    }

    @After
    public void clearSchool() {
        // Runs queued main-looper work before removing every sticky EventBus event, so nothing
        // queued is still pending when the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static MainActivity orders() {
        MainActivity main = loginMain();
        run(1000);
        return main;
    }

    @Test
    public void orderPagesListTheirStatesAndPageByTen() {
        MainActivity main = orders();
        List<String> tabs = texts(main.findViewById(R.id.tl_order));
        assertEquals(List.of("自配送", "即将回单", "已完成", "退款", "可接单"), tabs);
        BaseOrderFragment self = page(main, 0);
        // The first page, self-delivery, lists four orders in this order. Each row shows the
        // pickup number, state, customer, address, goods count and the confirm button.
        assertEquals(List.of("O106", "O105", "O110", "O109"), ids(self));
        has(row(self, "O106"), "9", "已接单", "周婷  13900000006", "北苑2号楼 118", "商品(2)", "确认收货");
        // Tab 4 holds paid orders. O103 is a booked order, so its appointment time and action bar
        // are both shown.
        tab(main, 4);
        BaseOrderFragment payed = page(main, 4);
        assertEquals(List.of("O103", "O102", "O101"), ids(payed));
        View reserved = row(payed, "O103");
        has(reserved, "待接单");
        shows(reserved.findViewById(R.id.ll_appointment_time));
        shows(reserved.findViewById(R.id.ll_merchant_action));
        has(row(payed, "O102"), "餐桌号: A12");
        tab(main, 2);
        BaseOrderFragment finished = page(main, 2);
        // The first load brings 10 rows. Scrolling to the end loads 3 more, and the second scroll
        // to the end adds nothing, because a page shorter than 10 ends paging, leaving 13.
        assertEquals(10, ids(finished).size());
        rv(finished).scrollToPosition(rv(finished).getAdapter().getItemCount() - 1);
        run(1500);
        rv(finished).scrollToPosition(rv(finished).getAdapter().getItemCount() - 1);
        run(1500);
        List<String> all = ids(finished);
        assertEquals("a page of 10, then the short page of 3 ends paging", 13, all.size());
        has(row(finished, "O121"), "已取消");
        rv(finished).scrollToPosition(0);
        run(300);
        // Tapping a row opens the detail screen with that row's orderId.
        row(finished, "O111").performClick();
        run(1500);
        assertEquals(OrderDetailActivity.class, top().getClass());
        assertEquals("O111", top().getIntent().getStringExtra("orderId"));
    }

    @Test
    public void dateFilterNeedsADateOrBothTimes() {
        MainActivity main = orders();
        BaseOrderFragment self = page(main, 0);
        View v = self.getView();
        v.findViewById(R.id.tv_search_date).performClick();
        // Searching with nothing picked shows a toast asking for a date.
        assertEquals("请选择日期", toast());
        v.findViewById(R.id.tv_sel_date).performClick();
        tap("确定");
        // The date is confirmed as offered; the times are set to 11:00 and 11:20 on the hour and
        // minute wheels.
        v.findViewById(R.id.tv_sel_start_time).performClick();
        pick(11, 0);
        v.findViewById(R.id.tv_sel_end_time).performClick();
        pick(11, 20);
        v.findViewById(R.id.tv_search_date).performClick();
        run(1500);
        // Only O109 falls outside the window.
        assertEquals("11:00 to 11:20 today", List.of("O106", "O105", "O110"), ids(self));
        // Clearing resets the time labels and reloads all 4 orders.
        v.findViewById(R.id.tv_clean_date).performClick();
        run(1500);
        assertEquals(4, ids(self).size());
        assertEquals("", text(v, R.id.tv_sel_start_time));
        tab(main, 2);
        View finished = page(main, 2).getView();
        // The finished page has no date picker, so it requires a start time and then an end time;
        // each missing one gets its own toast.
        assertEquals(View.GONE, finished.findViewById(R.id.tv_sel_date).getVisibility());
        finished.findViewById(R.id.tv_search_date).performClick();
        assertEquals("请选择开始时间", toast());
        finished.findViewById(R.id.tv_sel_start_time).performClick();
        pick(0, 0);
        finished.findViewById(R.id.tv_search_date).performClick();
        assertEquals("请选择结束时间", toast());

        // With the orders array removed, the reload fails. The spinner must still stop, and the 4
        // rows already shown stay.
        server.db.remove("orders");
        v.findViewById(R.id.tv_clean_date).performClick();
        run(1500);
        assertFalse("a failed reload stops the spinner", ((SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals(4, ids(self).size());
    }

    /**
     * Collects the visible wheels in the open dialog depth-first; the first is taken as the hour
     * and the second as the minute, then 确定 confirms.
     */
    private static void pick(int hour, int minute) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dlg(), wheels);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        tap("确定");
    }

    /**
     * A hidden view, and everything under a hidden group, is skipped, so wheel positions count
     * visible wheels only.
     */
    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void schoolFilterAppliesToEveryPage() {
        MainActivity main = orders();
        // The school filter's dialog lists "all schools" and each school. Picking one relabels the
        // filter and applies to every page, not just the current one.
        tap("全部学校");
        run(1000);
        has(dlg(), "全部学校", "北苑大学", "西山职业技术学院");
        tapItem("西山职业技术学院");
        run(1500);
        assertNotNull(withText(main.getSupportFragmentManager().getFragments().get(0).getView(), "西山职业技术学院"));
        // Only O110 belongs to that school on the first page.
        assertEquals(List.of("O110"), ids(page(main, 0)));
        tab(main, 3);
        assertTrue("no refunds at that school", ids(page(main, 3)).isEmpty());
        assertTrue(emptyViewShows(page(main, 3)));
        // The filter label now shows the school's name; choosing "all schools" again restores 4
        // orders on both pages.
        tap("西山职业技术学院");
        run(1000);
        tapItem("全部学校");
        run(1500);
        assertEquals(4, ids(page(main, 3)).size());
        assertEquals(4, ids(page(main, 0)).size());
    }

    @Test
    public void searchByPickupNumberOrPhone() {
        MainActivity main = orders();
        // The first page's toolbar subtitle opens the search screen. A pickup number "8" finds
        // O105 alone.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.toolbar_subtitle).performClick();
        run(1500);
        OrderMagSearchActivity search = (OrderMagSearchActivity) top();
        ((EditText) search.findViewById(R.id.et_today_num)).setText("8");
        tap("#tv_search");
        run(1500);
        assertEquals(List.of("O105"), ids(page(search, 1)));
        ((EditText) search.findViewById(R.id.et_today_num)).setText("");
        ((EditText) search.findViewById(R.id.et_today_phone)).setText("13900000002");
        // The pickup number field is cleared first, so only the phone applies. It finds nothing on
        // page 1 but O115 on the second tab's page 2.
        tap("#tv_search");
        run(1500);
        assertTrue(ids(page(search, 1)).isEmpty());
        tab(search, 1);
        assertEquals(List.of("O115"), ids(page(search, 2)));
    }

    @Test
    public void acceptMovesTheOrderToWillFinish() {
        MainActivity main = orders();
        tab(main, 4);
        // Accepting a paid order takes it off this page, sets it to MerchantGet on the server and
        // shows it as accepted on tab 1.
        click(row(page(main, 4), "O101"), R.id.tv_status_2);
        assertEquals(List.of("O103", "O102"), ids(page(main, 4)));
        assertEquals("MerchantGet", state("O101"));
        tab(main, 1);
        has(row(page(main, 1), "O101"), "已接单");

        // two accepts tapped before either reply each take their own order off the list
        tab(main, 4);
        View first = row(page(main, 4), "O103");
        View second = row(page(main, 4), "O102");
        // Both accepts are clicked before either reply arrives. Both orders leave the list, so the
        // second reply does not undo the first removal.
        first.findViewById(R.id.tv_status_2).performClick();
        second.findViewById(R.id.tv_status_2).performClick();
        run(1200);
        assertEquals("MerchantGet", state("O102"));
        assertTrue(ids(page(main, 4)).isEmpty());
    }

    @Test
    public void rejectAsksFirstThenMovesTheOrderToFinished() {
        MainActivity main = orders();
        tab(main, 4);
        // Reject first asks for confirmation. Cancel leaves the order Payed; confirming sets
        // MerchantReject and moves it to the finished page.
        click(row(page(main, 4), "O102"), R.id.tv_status_1);
        has(dlg(), "确定拒单吗？");
        tap("取消");
        run(800);
        assertEquals("Payed", state("O102"));
        click(row(page(main, 4), "O102"), R.id.tv_status_1);
        tap("确定");
        run(1200);
        assertEquals("MerchantReject", state("O102"));
        assertFalse(ids(page(main, 4)).contains("O102"));
        tab(main, 2);
        has(row(page(main, 2), "O102"), "已拒单");
    }

    @Test
    public void confirmDeliveryAfterTheConfirm() {
        MainActivity main = orders();
        // Confirm delivery also asks first. The order becomes Delivery, leaves the first page and
        // appears as completed on tab 2.
        click(row(page(main, 0), "O106"), R.id.tv_sure_get_good);
        has(dlg(), "确认送达吗?");
        tap("确定");
        run(1200);
        assertEquals("确认送达成功", toast());
        assertEquals("Delivery", state("O106"));
        assertEquals(List.of("O105", "O110", "O109"), ids(page(main, 0)));
        tab(main, 2);
        has(row(page(main, 2), "O106"), "已完成");
        tab(main, 1);
        // The same button on O104, on tab 1, reports a pickup success instead, and also sets
        // Delivery.
        click(row(page(main, 1), "O104"), R.id.tv_sure_get_good);
        tap("确定");
        run(1200);
        assertEquals("确认提货成功", toast());
        assertEquals("Delivery", state("O104"));
    }

    @Test
    public void refundApprovedOrRefusedReloadsWithTheNewState() {
        MainActivity main = orders();
        tab(main, 3);
        BaseOrderFragment refunds = page(main, 3);
        // Each refund answer reloads the page with the new state. Approving gives Refunded and
        // 退款成功; refusing gives RefundFailed, shows 退款失败 and hides the row's refund buttons.
        View o123 = row(refunds, "O123");
        has(o123, "退款中");
        click(o123, R.id.tv_agree_refund);
        assertEquals("Refunded", state("O123"));
        has(row(refunds, "O123"), "退款成功");
        click(row(refunds, "O124"), R.id.tv_refuse_refund);
        assertEquals("RefundFailed", state("O124"));
        has(row(refunds, "O124"), "退款失败");
        assertEquals(View.GONE, row(refunds, "O124").findViewById(R.id.ll_merchant_refund).getVisibility());
    }

    @Test
    public void batchDeliveryOfCheckedOrders() {
        MainActivity main = orders();
        BaseOrderFragment self = page(main, 0);
        // Batch mode adds a cancel control. Delivering with nothing checked shows a toast and
        // leaves O109 in Grab.
        tap("批量");
        assertNotNull(withText(self.getView(), "取消"));
        tap("批量送达");
        assertEquals("请选择订单", toast());
        assertEquals("Grab", state("O109"));
        // Only the two checked orders become Delivery and leave the list; O109 stays Grab.
        row(self, "O106").findViewById(R.id.cbx_select).performClick();
        row(self, "O110").findViewById(R.id.cbx_select).performClick();
        tap("批量送达");
        run(1500);
        assertEquals("Delivery", state("O106"));
        assertEquals("Delivery", state("O110"));
        assertEquals("Grab", state("O109"));
        assertEquals(List.of("O105", "O109"), ids(self));
        tap("批量");
        ((android.widget.CheckBox) self.getView().findViewById(R.id.cbx_batch_all)).setChecked(true);
        // Select-all then delivers the rest, leaving the page empty with its placeholder.
        tap("批量送达");
        run(1500);
        assertEquals("Delivery", state("O105"));
        assertTrue(ids(self).isEmpty());
        assertTrue(emptyViewShows(self));
    }

    @Test
    public void ordersByBuilding() {
        MainActivity main = orders();
        BaseOrderFragment self = page(main, 0);
        // The building tab's label counts buildings, and the adapter holds one item more than
        // those 3 building rows.
        assertEquals("分楼栋(3)", text(self.getView(), R.id.rb_house));
        self.getView().findViewById(R.id.rb_house).performClick();
        run(1500);
        RecyclerView rv = rv(self);
        assertEquals(3, rv.getAdapter().getItemCount() - 1);
        View h11 = rowWith(rv, "北苑1号楼");
        assertTrue(texts(h11).toString().contains("2"));
        tap("批量");
        // In the building view, batch delivery asks for a building when none is checked.
        tap("批量送达");
        assertEquals("请选择楼栋", toast());
        // Checking the building of O106 delivers only that order. O105 in another building stays
        // MerchantGet, and the label drops to 2.
        rowWith(rv, "北苑2号楼").findViewById(R.id.cbx_select).performClick();
        tap("批量送达");
        run(1500);
        assertEquals("Delivery", state("O106"));
        assertEquals("MerchantGet", state("O105"));
        assertEquals("分楼栋(2)", text(self.getView(), R.id.rb_house));
        // Tapping a building row opens a screen listing just that building's orders: O105 and O109
        // but not O110.
        rowWith(rv, "北苑1号楼").performClick();
        run(1500);
        HouseDeliverOrderActivity house = (HouseDeliverOrderActivity) top();
        has(house.getWindow().getDecorView(), "订单编号: " + no("O105"), "订单编号: " + no("O109"));
        assertFalse(texts(house.getWindow().getDecorView()).contains("订单编号: " + no("O110")));
    }

    /**
     * Looks in the showing dialog first and falls back to the top activity, then climbs to the
     * item view directly under a RecyclerView and clicks it.
     */
    static void tapItem(String text) {
        Dialog d = dialog();
        View v = d == null ? null : withText(d.getWindow().getDecorView(), text);
        if (v == null) {
            v = withText(top().getWindow().getDecorView(), text);
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Only laid-out children are searched, so a row scrolled out of view fails, with the visible
     * texts in the message.
     */
    static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(rv));
    }

    @Test
    public void detailShowsEveryBlockOfTheOrder() {
        MainActivity main = orders();
        tab(main, 2);
        // Opened from a finished row's detail button, the screen shows the print buttons,
        // customer, address, school, payment, amount, refund reason, goods and rider, plus two
        // delivery photos, and hides the pickup-person block.
        click(row(page(main, 2), "O111"), R.id.tv_detail);
        OrderDetailActivity detail = (OrderDetailActivity) top();
        has(detail.getWindow().getDecorView(), "蓝牙打印", "wifi打印", "#2", "已完成", "韩梅   13900000011", "北苑2号楼 509", "北苑大学",
                no("O111"), "支付宝", "¥ 5.00", "退款原因：少送一份米饭", "宫保鸡丁盖饭", "陈师傅  13700000001");
        shows(detail.findViewById(R.id.rel_3));
        shows(detail.findViewById(R.id.rel_discount));
        shows(detail.findViewById(R.id.layout_delivery_pics));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_delivery_pics)).getAdapter().getItemCount());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_taker_info).getVisibility());
        // O104 is a table order: it shows the taker, the table number and the pickup time, and
        // hides the delivery block.
        detail("O104");
        has(top().getWindow().getDecorView(), "赵一鸣 13900000004", "餐桌号: B03", "自提时间: 10:30", "已接单");
        assertEquals(View.GONE, top().findViewById(R.id.ll_send_info).getVisibility());
    }

    @Test
    public void callTheCustomerOrTheRider() {
        MainActivity main = orders();
        // Each phone icon opens a confirm dialog naming who will be called; tapping its call
        // button dials the customer, the rider or the taker.
        click(row(page(main, 0), "O106"), R.id.img_phone);
        has(dlg(), "确定拨打客户电话吗?");
        assertDials("13900000006");
        tab(main, 1);
        click(row(page(main, 1), "O108"), R.id.img_rider_phone);
        has(dlg(), "确定拨打配送员电话吗?");
        assertDials("13700000001");
        detail("O104");
        tap("#img_taker_phone");
        assertDials("13900000004");
        // O127 shows the rider block without a rider phone, so the toast appears and no dialog
        // opens.
        detail("O127");
        shows(top().findViewById(R.id.ll_rider_info));
        tap("#img_rider_phone");
        assertEquals("未获取到配送员电话", toast());
        assertNull(dialog());
    }

    /**
     * Taps the call button, idles the main looper so the start request is recorded, then expects a
     * dial intent with a "tel:" URI for the phone.
     */
    private static void assertDials(String phone) {
        tap("拨打");
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void goodsImagesAndDeliveryPhotosOpenLarge() {
        MainActivity main = orders();
        // Each row carries its goods images. Tapping the second of 2 opens the pager titled "2/2".
        RecyclerView pics = row(page(main, 0), "O106").findViewById(R.id.rv_order_pic);
        assertEquals(2, pics.getAdapter().getItemCount());
        pics.getChildAt(1).performClick();
        run(1500);
        Activity pager = top();
        assertEquals(ImagePagerUtilActivity.class, pager.getClass());
        assertEquals("2/2", text(pager, R.id.toolbar_title));
        pager.finish();
        // On O113's detail screen, tapping a delivery photo opens a preview dialog, and tapping
        // the large image closes it.
        detail("O113");
        RecyclerView photos = top().findViewById(R.id.rv_delivery_pics);
        photos.getChildAt(0).findViewById(R.id.iv_take_photo).performClick();
        run(800);
        Dialog preview = dialog();
        assertNotNull(preview);
        ImageView large = preview.findViewById(R.id.delivery_photo_preview_image);
        assertNotNull(large);
        large.performClick();
        run(800);
        assertFalse(preview.isShowing());
    }
}
