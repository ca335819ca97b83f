/*
 * Robolectric tests that drive the discount, goods tag and coupon screens by taps and main-looper
 * runs through AppHost, then check both what the screens show and what the server's JSON db holds.
 * A test logs in as merchant 1001, opens a main tab, and moves from screen to screen. back() plays
 * the system's part when a screen finishes: it hands the result down and resumes the screen below.
 * Expected texts depend on the server's seed data and on today's date, since the seeded periods
 * are counted from now.
 */
package com.welvonia.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvonia.merchant.adapter.DiscountListAdapter;
import com.welvonia.merchant.entity.DiscountEntity;
import com.welvonia.merchant.ui.coupons.CouponsActivity;
import com.welvonia.merchant.ui.productmanager.discount.AddDiscountActivity;
import com.welvonia.merchant.ui.productmanager.discount.DiscountListActivity;
import com.welvonia.merchant.ui.productmanager.discount.DiscountSelectGoodsActivity;
import com.welvonia.merchant.ui.productmanager.discount.DiscountTimeAddActivity;
import com.welvonia.merchant.ui.productmanager.discount.SetProductsTagActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Discount rules and their cycle times, goods tags, coupons. A tall screen shows whole lists. */
@Config(qualifiers = "h1600dp")
public class DiscountTest extends AppTestBase {

    /** The texts of a view, without a list's load-more footer. */
    private static List<String> texts(Activity a, int id) {
        // List.remove drops only the first match, which is the list's single footer row.
        List<String> out = AppHost.texts(a.findViewById(id));
        // Without the footer, expected lists hold just the rows' own texts.
        out.remove("没有更多数据");
        return out;
    }

    /** The row of the list whose texts include the given one. */
    private static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        // Only the laid-out children are searched, so rows off screen can't be found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // The message lists every text of the list, which shows what it held instead.
        throw new AssertionError("no row shows \"" + text + "\": " + AppHost.texts(rv));
    }

    private static void click(View v) {
        v.performClick();
        // 1500 ms of looper time, with the clock held while requests are in flight.
        AppHost.run(1500);
    }

    /** The host's part when the top screen finishes: its result to the screen below, which resumes. */
    private static void back(Activity from, Activity to) {
        // Precondition: the top screen must already have called finish.
        assertTrue(from.isFinishing());
        // A result is delivered only when the finishing screen set one; otherwise the screen below
        // just resumes.
        if (shadowOf(from).getResultIntent() != null) {
            AppHost.returnResult(to, from);
        }
        for (ActivityController<? extends Activity> c : AppHost.started) {
            if (c.get() == to) {
                // Pause then resume runs the lower screen's onResume, as when it returns to the
                // front.
                c.pause().resume();
            }
        }
        AppHost.run(1500);
    }

    /** Picks the time in the dialog that a tap on the view opens. */
    private static void pick(View v, int hour, int minute) {
        v.performClick();
        AppHost.run(200);
        // The cast assumes the tap opened a TimePickerDialog and that it is the dialog on top.
        TimePickerDialog d = (TimePickerDialog) AppHost.dialog();
        d.updateTime(hour, minute);
        // The positive button hands the updated time to the app's listener.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.run(200);
    }

    /** Picks a date in the picker that a tap on the label opens: today, moved by whole years. */
    private static void pickDate(View label, int years) {
        label.performClick();
        AppHost.run(200);
        // The first NumberPicker found is taken as the year column; years moves it, so 1 gives the
        // same day next year and -1 the same day last year.
        NumberPicker year = firstPicker(AppHost.dialog().getWindow().getDecorView());
        year.setValue(year.getValue() + years);
        AppHost.tap("确定");
        AppHost.run(200);
    }

    /**
     * Depth-first search of the tree; null when it holds no NumberPicker.
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static MainActivity mainTab(int index) {
        MainActivity main = loginMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        AppHost.run(1500);
        return main;
    }

    private static Activity openMine(String entry) {
        // Clicks the marketing row whose texts include the entry, then returns whatever screen is
        // on top.
        click(row(mainTab(2), R.id.rv_marketing, entry));
        return AppHost.top();
    }

    private static JsonObject discount(String id) {
        // Linear search by id in the server's discounts array; null once the rule is deleted.
        for (JsonElement e : AppHost.server.db.getAsJsonArray("discounts")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject newest() {
        // The newest rule is the last element, which holds because new rules are appended to the
        // array.
        List<JsonElement> all = AppHost.server.db.getAsJsonArray("discounts").asList();
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /**
     * Each entry's fields are joined with ":", so goodsId 5001 and discountId D1 give "5001:D1".
     */
    private static List<String> db(String key, String... fields) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : AppHost.server.db.getAsJsonArray(key)) {
            StringBuilder sb = new StringBuilder();
            for (String f : fields) {
                sb.append(sb.length() == 0 ? "" : ":").append(e.getAsJsonObject().get(f).getAsString());
            }
            out.add(sb.toString());
        }
        return out;
    }

    private static void setTier(Activity add, int index, String value) {
        // The index is a child index of the RecyclerView, so only laid-out tier rows can be set.
        RecyclerView rv = add.findViewById(R.id.add_discount_rv_input);
        ((EditText) rv.getChildAt(index).findViewById(R.id.et_discount_value)).setText(value);
    }

    private static void setCounts(Activity add, String total, String per) {
        ((EditText) add.findViewById(R.id.add_discount_et_total_count)).setText(total);
        ((EditText) add.findViewById(R.id.add_discount_et_limit_per_count)).setText(per);
    }

    /** From the manage list, the create screen. */
    private static Activity[] openCreate() {
        // Both screens are returned so that back() can resume the list once the create screen
        // finishes.
        Activity list = openMine("限时折扣");
        AppHost.tap("添加折扣");
        AppHost.run(1000);
        return new Activity[]{list, AppHost.top()};
    }

    @Test
    public void discountListFromMineShowsTheShopsRulesAndLongPressDeletesOne() {
        Activity list = openMine("限时折扣");
        assertEquals(DiscountListActivity.class, list.getClass());
        // The first three texts are the toolbar title, the add action and the long-press hint.
        assertEquals(Arrays.asList("折扣促销", "添加折扣", "长按折扣可删除"), AppHost.texts(list.getWindow().getDecorView()).subList(0, 3));
        // Each seeded rule shows its name, tiers, period and counts; the dates are counted from
        // today, and the rule with no end date shows as 长期.
        assertEquals(Arrays.asList("晚市多份折扣", "第二份8.5折  第三份7折", LocalDate.now().minusDays(2) + " 至 " + LocalDate.now().plusDays(30),
                "折扣总份数:50  每人限购:3", "午餐第二份半价", "第二份5折", LocalDate.now().minusDays(7) + " 至 长期", "折扣总份数:100  每人限购:2"),
                texts(list, R.id.rv));
        // The goods-setting action is hidden when the list is opened to manage rules.
        assertEquals(View.GONE, list.findViewById(R.id.set_discount_goods).getVisibility());

        // A long press opens the confirmation dialog, not an immediate delete.
        row(list, R.id.rv, "晚市多份折扣").performLongClick();
        AppHost.run(300);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确认删除折扣规则？"));
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("折扣规则已删除", toast());
        assertEquals(Arrays.asList("午餐第二份半价", "第二份5折"), texts(list, R.id.rv).subList(0, 2));
        // The deleted rule is D4 in the seed, and the server removes it.
        assertEquals(null, discount("D4"));
        // The whole goods-discount relation table is expected to be empty after the delete.
        assertTrue("its goods lose it", db("goodsDiscountRels", "discountId").isEmpty());
    }

    @Test
    public void discountListPagesByFifteen() {
        // 15 copies of D1 with ids D100 to D114 and names 折扣0 to 折扣14 make 17 rules in all.
        for (int i = 0; i < 15; i++) {
            JsonObject d = discount("D1").deepCopy();
            d.addProperty("id", "D" + (100 + i));
            d.addProperty("discountName", "折扣" + i);
            AppHost.server.db.getAsJsonArray("discounts").add(d);
        }
        Activity list = openMine("限时折扣");
        RecyclerView rv = list.findViewById(R.id.rv);
        // 15 rules on the first page plus the footer give 16 items.
        assertEquals("a page and the load-more row", 16, rv.getAdapter().getItemCount());
        // Scrolling to the last rule and then to the footer triggers loading of the second page.
        rv.scrollToPosition(15);
        AppHost.run(1500);
        rv.scrollToPosition(16);
        AppHost.run(1500);
        List<String> names = new ArrayList<>();
        for (DiscountEntity d : ((DiscountListAdapter) rv.getAdapter()).getData()) {
            names.add(d.getDiscountName());
        }
        // The list shows newest first: index 0 is 折扣14, the last copy added, index 14 is 折扣0, and
        // the two seeded rules come on the second page.
        assertEquals(Arrays.asList("折扣14", "折扣0", "晚市多份折扣", "午餐第二份半价"), Arrays.asList(names.get(0), names.get(14), names.get(15), names.get(16)));
        assertEquals(17, names.size());
    }

    @Test
    public void createdDiscountWithTwoTiersAndCountsIsListed() {
        Activity[] s = openCreate();
        Activity add = s[1];
        assertEquals(AddDiscountActivity.class, add.getClass());
        assertTrue(AppHost.texts(add.getWindow().getDecorView()).containsAll(Arrays.asList("新建折扣", "第二份", "今天", "长期", "暂未设置折扣时间，默认全天有效")));
        // Row 0 is the second-serving tier; tapping the add action adds a row for the third
        // serving.
        setTier(add, 0, "8");
        AppHost.tap("添加");
        AppHost.run(300);
        setTier(add, 1, "6");
        setCounts(add, "30", "2");
        // End date one year from today; the label shows it after a leading space.
        pickDate(add.findViewById(R.id.add_discount_tv_end_date), 1);
        String today = LocalDate.now().toString(), end = LocalDate.now().plusYears(1).toString();
        assertEquals(" " + end, ((TextView) add.findViewById(R.id.add_discount_tv_end_date)).getText().toString());
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("保存成功", toast());
        back(add, s[0]);
        // The new rule is listed first, so subList(1, 4) skips its name and checks tiers, period
        // and counts.
        assertEquals(Arrays.asList("第二份8折  第三份6折", today + " 至 " + end, "折扣总份数:30  每人限购:2"), texts(s[0], R.id.rv).subList(1, 4));
        JsonObject d = newest();
        // The merchant id comes from the login, and the dates and counts come from the form.
        assertEquals(Arrays.asList("1001", today, end, "30", "2"), Arrays.asList(d.get("merchantId").getAsString(),
                d.get("startDate").getAsString(), d.get("endDate").getAsString(), d.get("discountNum").getAsString(), d.get("perDiscountNum").getAsString()));
    }

    @Test
    public void createChecksEveryTierHoldsAtMostEightAndTheServerRefusesBadValues() {
        Activity add = openCreate()[1];
        AppHost.tap("添加");
        AppHost.run(300);
        // Only the second tier is filled after the third was added, so the save stops at the empty
        // tier with no request.
        setTier(add, 0, "9");
        AppHost.tap("保存");
        AppHost.run(300);
        assertEquals("请设置第三份折扣值", toast());
        // Eight more taps on the add action still leave 8 rows, the cap on tiers.
        for (int i = 0; i < 8; i++) {
            AppHost.tap("添加");
        }
        AppHost.run(300);
        assertEquals(8, ((RecyclerView) add.findViewById(R.id.add_discount_rv_input)).getAdapter().getItemCount());
        // The count before the refused saves proves that none of them stored a rule.
        int before = AppHost.server.db.getAsJsonArray("discounts").size();
        for (int i = 0; i < 8; i++) {
            // Tier 1 gets 12, outside the range the server accepts; the others get 9.
            setTier(add, i, i == 1 ? "12" : "9");
        }
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("折扣值需大于0且小于10", toast());
        setTier(add, 1, "8");
        // A per-person limit of 3 above a total of 2 is refused.
        setCounts(add, "2", "3");
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("每人限购份数不能大于折扣总份数", toast());
        // The counts are cleared so that the next refusal comes from the end date, set one year
        // before today.
        setCounts(add, "", "");
        pickDate(add.findViewById(R.id.add_discount_tv_end_date), -1);
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("结束日期不能早于开始日期", toast());
        // After all the refusals the create screen is still open and the db is unchanged.
        assertFalse(add.isFinishing());
        assertEquals(before, AppHost.server.db.getAsJsonArray("discounts").size());
    }

    @Test
    public void cycleTimesMadeInCreateModeGoBackToTheRuleAndAreSaved() {
        Activity add = openCreate()[1];
        AppHost.tap("+ 添加时间");
        AppHost.run(1000);
        Activity times = AppHost.top();
        assertEquals(DiscountTimeAddActivity.class, times.getClass());
        assertTrue(texts(times, R.id.toolbar).contains("创建折扣时间"));
        AppHost.tap("周一");
        AppHost.tap("周三");
        // Times are set through the TimePickerDialog each label opens.
        pick(times.findViewById(R.id.tv_set_time_start), 9, 0);
        pick(times.findViewById(R.id.tv_set_time_end), 11, 30);
        AppHost.tap("确定");
        AppHost.run(500);
        back(times, add);
        // Two picked days are joined with 、 and the times are shown as HH:mm-HH:mm.
        assertEquals(Arrays.asList("周一、周三", "09:00-11:30", "编辑", "删除"), texts(add, R.id.rv_times));

        AppHost.tap("+ 添加时间");
        AppHost.run(1000);
        times = AppHost.top();
        // Selecting every day shows as 每天, as the next check confirms.
        AppHost.tap("全选");
        pick(times.findViewById(R.id.tv_set_time_start), 14, 0);
        pick(times.findViewById(R.id.tv_set_time_end), 16, 0);
        AppHost.tap("确定");
        AppHost.run(500);
        back(times, add);
        assertEquals(Arrays.asList("每天", "14:00-16:00"), texts(add, R.id.rv_times).subList(4, 6));

        setTier(add, 0, "7");
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("保存成功", toast());
        // The stored week:type pairs show one type-2 entry per single day (Monday 1, Wednesday 3)
        // and a type-1 entry for the all-days time.
        assertEquals(Arrays.asList("1:2", "3:2", "1:1"), stored(newest(), "week", "type"));
    }

    /**
     * Joins the given fields of each entry of the rule's discountTimes with ":", in stored order.
     */
    private static List<String> stored(JsonObject d, String... fields) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : d.getAsJsonArray("discountTimes")) {
            StringBuilder sb = new StringBuilder();
            for (String f : fields) {
                sb.append(sb.length() == 0 ? "" : ":").append(t.getAsJsonObject().get(f).getAsString());
            }
            out.add(sb.toString());
        }
        return out;
    }

    @Test
    public void cycleTimeChecksDaysAndTimes() {
        Activity add = openCreate()[1];
        AppHost.tap("+ 添加时间");
        AppHost.run(1000);
        Activity times = AppHost.top();
        // These checks read the toast without running the looper, so each refusal must happen at
        // the tap itself.
        AppHost.tap("确定");
        assertEquals("请选择星期", toast());
        AppHost.tap("周五");
        AppHost.tap("确定");
        assertEquals("请设置开始时间", toast());
        pick(times.findViewById(R.id.tv_set_time_start), 18, 0);
        AppHost.tap("确定");
        assertEquals("请设置结束时间", toast());
        // An end time before the start passes this screen's checks; the refusal comes only when
        // the rule is saved.
        pick(times.findViewById(R.id.tv_set_time_end), 17, 0);
        AppHost.tap("确定");
        AppHost.run(500);
        back(times, add);
        // Friday is still the picked day after the three refused confirms.
        assertEquals("the day survives the retries", "周五", texts(add, R.id.rv_times).get(0));
        setTier(add, 0, "7");
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("the server refuses an end before the start", "开始时间需早于结束时间", toast());
        assertFalse(add.isFinishing());
    }

    /** The edit mode of AddDiscountActivity, started with a rule of the list as its callers would. */
    private static Activity[] openEdit() {
        Activity list = openMine("限时折扣");
        // Starts the edit screen through its static starter with the list's first rule, D4 in the
        // seed.
        AddDiscountActivity.startActivity(list, ((DiscountListAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter()).getItem(0));
        AppHost.run(1500);
        return new Activity[]{list, AppHost.top()};
    }

    @Test
    public void editModeShowsTheRuleWithItsTimesAndSavesChanges() {
        Activity[] s = openEdit();
        Activity edit = s[1];
        assertTrue(texts(edit, R.id.toolbar).contains("编辑折扣"));
        // Each tier row shows its label, value and unit, and the first row also holds the add
        // action.
        assertEquals(Arrays.asList("第二份", "8.5", "折", "添加", "第三份", "7", "折"), texts(edit, R.id.add_discount_rv_input));
        assertEquals("50", ((EditText) edit.findViewById(R.id.add_discount_et_total_count)).getText().toString());
        // D4's seeded times are Saturday and Sunday, both 17:00 to 19:00.
        assertEquals(Arrays.asList("周六", "17:00-19:00", "编辑", "删除", "周日", "17:00-19:00", "编辑", "删除"), texts(edit, R.id.rv_times));
        setTier(edit, 1, "6.5");
        setCounts(edit, "60", "3");
        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("修改成功", toast());
        back(edit, s[0]);
        assertEquals(Arrays.asList("晚市多份折扣", "第二份8.5折  第三份6.5折"), texts(s[0], R.id.rv).subList(0, 2));
        assertEquals("60", discount("D4").get("discountNum").getAsString());
        // Changing tiers and counts leaves the rule's times as they were.
        assertEquals("times stay", 2, discount("D4").getAsJsonArray("discountTimes").size());
    }

    @Test
    public void editModeDeletesATierAndATimeOnTheServer() {
        Activity edit = openEdit()[1];
        ((RecyclerView) edit.findViewById(R.id.add_discount_rv_input)).getChildAt(1).performLongClick();
        AppHost.run(300);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确认删除第三份折扣?"));
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals(Arrays.asList("第二份", "8.5", "折", "添加"), texts(edit, R.id.add_discount_rv_input));
        // In edit mode the tier is deleted on the server at once, not when the rule is saved.
        assertEquals(1, discount("D4").getAsJsonArray("discountRules").size());

        // The delete action on the Saturday row opens a confirmation dialog.
        click(row(edit, R.id.rv_times, "周六").findViewById(R.id.tv_times_del));
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确认删除折扣时间?"));
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals(Arrays.asList("周日", "17:00-19:00", "编辑", "删除"), texts(edit, R.id.rv_times));
        // Only Sunday's entry is left, day 7 of type 2.
        assertEquals(Arrays.asList("7:2"), stored(discount("D4"), "week", "type"));
    }

    @Test
    public void editModeCycleTimeIsSavedOnTheServer() {
        Activity edit = openEdit()[1];
        click(row(edit, R.id.rv_times, "周六").findViewById(R.id.tv_times_edit));
        Activity times = AppHost.top();
        assertTrue(texts(times, R.id.toolbar).contains("编辑折扣时间"));
        // Saturday starts out checked, so this tap unchecks it before Friday is checked.
        AppHost.tap("周六");
        AppHost.tap("周五");
        pick(times.findViewById(R.id.tv_set_time_start), 16, 30);
        pick(times.findViewById(R.id.tv_set_time_end), 20, 0);
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("修改成功", toast());
        back(times, edit);
        assertEquals(Arrays.asList("周日", "17:00-19:00", "编辑", "删除", "周五", "16:30-20:00", "编辑", "删除"), texts(edit, R.id.rv_times));
        // Saturday's entry is replaced by Friday's, and the new entry comes last.
        assertEquals("the unchecked day's time is replaced", Arrays.asList("7:2", "5:2"), stored(discount("D4"), "week", "type"));
        // The old entry's id no longer appears, so the edit replaced the entry instead of changing
        // it in place.
        assertFalse(stored(discount("D4"), "id").contains("DT7"));

        click(row(edit, R.id.rv_times, "周五").findViewById(R.id.tv_times_edit));
        times = AppHost.top();
        // Selecting every day turns the entry into one type-1 entry with week 1.
        AppHost.tap("全选");
        AppHost.tap("确定");
        AppHost.run(1500);
        back(times, edit);
        assertEquals("all seven days are type 1", Arrays.asList("7:2", "1:1"), stored(discount("D4"), "week", "type"));
        assertTrue(texts(edit, R.id.rv_times).contains("每天"));
    }

    @Test
    public void goodsRowCentreActionAttachesAPickedRule() {
        MainActivity main = mainTab(1);
        // Climbs from the name's text view to the row that is a direct child of the goods list.
        View name = AppHost.withText(main.getWindow().getDecorView(), "宫保鸡丁饭");
        while (!(name.getParent() instanceof RecyclerView)) {
            name = (View) name.getParent();
        }
        // The row's centre action opens the discount list in pick mode, as the title check
        // confirms.
        click(name.findViewById(R.id.tv_goods_center));
        Activity list = AppHost.top();
        assertEquals(DiscountListActivity.class, list.getClass());
        assertTrue(texts(list, R.id.toolbar).contains("选择折扣促销"));
        // The long-press delete hint is hidden in pick mode.
        assertEquals(View.GONE, list.findViewById(R.id.tv_del_tip).getVisibility());
        // Confirming with no rule checked is refused by a toast.
        AppHost.tap("确定");
        assertEquals("请选择折扣促销", toast());
        row(list, R.id.rv, "午餐第二份半价").findViewById(R.id.cb_discount_select).performClick();
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("商品设置折扣成功", toast());
        // Goods 5001 is now linked to rule D1.
        assertTrue(db("goodsDiscountRels", "goodsId", "discountId").contains("5001:D1"));
        back(list, main);
        // Walks each main tab fragment's child fragments to find the discount page; the test fails
        // if there is none.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof com.welvonia.merchant.ui.productmanager.ProductDiscountFragment) {
                    assertTrue(AppHost.texts(page.getView().findViewById(R.id.rv_goods_list)).contains("宫保鸡丁饭"));
                    return;
                }
            }
        }
        fail("the 折扣 tab shows");
    }

    private static Activity openTags() {
        mainTab(1);
        // Taps by view id, which AppHost resolves for names that start with "#".
        AppHost.tap("#tv_product_tag");
        AppHost.run(1500);
        Activity tags = AppHost.top();
        assertEquals(SetProductsTagActivity.class, tags.getClass());
        return tags;
    }

    @Test
    public void tagsFilterTheShopsGoodsAndRemoveOneOrAllLinks() {
        Activity tags = openTags();
        // The tag row lists the shop's tags with 全部 last, and with no tag picked all three goods
        // show.
        assertEquals(Arrays.asList("招牌菜", "新品", "店长推荐", "全部"), texts(tags, R.id.rv_tags));
        assertEquals(Arrays.asList("宫保鸡丁饭", "￥16.00", "番茄炒蛋盖饭", "￥12.00", "冰镇酸梅汤", "￥4.00"), texts(tags, R.id.rv_goods));
        AppHost.tap("招牌菜");
        AppHost.run(1500);
        // Picking 招牌菜 filters the goods to the two that carry that tag.
        assertEquals(Arrays.asList("宫保鸡丁饭", "￥16.00", "冰镇酸梅汤", "￥4.00"), texts(tags, R.id.rv_goods));

        click(row(tags, R.id.rv_goods, "冰镇酸梅汤").findViewById(R.id.tag_goods_iv_del));
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("商品标签已删除", toast());
        assertEquals(Arrays.asList("宫保鸡丁饭", "￥16.00"), texts(tags, R.id.rv_goods));

        // The remove-all action's label names the chosen tag.
        AppHost.tap("取消招牌菜标签");
        AppHost.run(300);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("取消招牌菜标签吗？"));
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("标签商品已全部删除", toast());
        assertEquals(View.VISIBLE, tags.findViewById(R.id.layout_empty).getVisibility());
        // The remaining links are goodLabelId:goodsId:merchantId triples: one of this shop's and
        // one of shop 1002's, both on tag 2.
        assertEquals(Arrays.asList("2:5004:1001", "2:5101:1002"), db("goodsLabelRels", "goodLabelId", "goodsId", "merchantId"));

        AppHost.tap("全部");
        AppHost.run(1500);
        // With 全部 chosen, remove-all deletes every tag link of this shop only.
        AppHost.tap("取消全部标签");
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("another shop's links stay", Arrays.asList("2:5101:1002"), db("goodsLabelRels", "goodLabelId", "goodsId", "merchantId"));
    }

    @Test
    public void pickedGoodsAreAddedToTheChosenTag() {
        Activity tags = openTags();
        // Picking goods needs a real tag: none chosen and 全部 are both refused.
        AppHost.tap("选择商品");
        assertEquals("请选择商品标签", toast());
        AppHost.tap("全部");
        AppHost.run(1500);
        AppHost.tap("选择商品");
        assertEquals("请选择商品标签", toast());
        AppHost.tap("店长推荐");
        AppHost.run(1500);
        AppHost.tap("选择商品");
        AppHost.run(1500);
        Activity pick = AppHost.top();
        assertEquals(DiscountSelectGoodsActivity.class, pick.getClass());
        AppHost.tap("确定");
        assertEquals("请选择商品", toast());
        // Tapping a row toggles its selection, and the count label follows.
        row(pick, R.id.rv, "宫保鸡丁饭").performClick();
        row(pick, R.id.rv, "柠檬红茶").performClick();
        AppHost.run(200);
        assertEquals(Arrays.asList("已选择2件商品"), texts(pick, R.id.tv_sel_count));
        AppHost.tap("确定");
        AppHost.run(1500);
        assertEquals("添加成功", toast());
        back(pick, tags);
        // After the picker returns, the tag's list also shows the newly linked 柠檬红茶.
        assertEquals(Arrays.asList("宫保鸡丁饭", "￥16.00", "柠檬红茶", "￥6.00"), texts(tags, R.id.rv_goods));
    }

    @Test
    public void couponsFromMineListTheShopsCoupons() {
        Activity coupons = openMine("优惠券");
        assertEquals(CouponsActivity.class, coupons.getClass());
        List<String> shown = texts(coupons, R.id.rv);
        // Indexes into the flattened card texts: coupon names sit at 3, 11 and 18.
        assertEquals(Arrays.asList("好评返券", "满20减3", "新客立减"), Arrays.asList(shown.get(3), shown.get(11), shown.get(18)));
        // One card's texts run from the currency sign to the used share, with the validity period
        // counted from today.
        assertEquals(Arrays.asList("￥", "3.0", "满20.0元可用", "满20减3", LocalDate.now().minusDays(20) + "-" + LocalDate.now().plusDays(10),
                "限本店使用", "70.0%已使用"), shown.subList(8, 15));
        // This seeded coupon must not be listed.
        assertFalse(shown.contains("满30减5"));

        // Changes the first seeded coupon's remaining count in the db.
        AppHost.server.db.getAsJsonArray("coupons").get(0).getAsJsonObject().addProperty("canUseCount", 43);
        // A fresh CouponsActivity is started so that it loads the changed data, after which a card
        // must show 57.0% used.
        Activity again = AppHost.start(new Intent(coupons, CouponsActivity.class));
        AppHost.run(1000);
        assertTrue(texts(again, R.id.rv).contains("57.0%已使用"));
    }
}
