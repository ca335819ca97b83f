/*
 * Robolectric tests for the 商品管理 tab and the product editor, run against a fake server whose JSON
 * in AppHost.server.db is checked after each action. home logs in and selects the tab, page takes
 * one of its child list fragments, and rv lays a RecyclerView out so its rows exist as child views
 * for row, column and names to read. goods and field look up stored products by goodsId or by
 * another key. Editor tests type, tap and then use back to deliver a sub-screen's result, while
 * pickCloud, choose and pick drive image selection. ProductPartsTest reuses these static helpers.
 */
package com.welvonia.merchant;

import static com.welvonia.merchant.AppHost.run;
import static com.welvonia.merchant.AppHost.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.*;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.adapter.*;
import com.welvonia.merchant.ui.bottom.ProductMagHomeFragment;
import com.welvonia.merchant.ui.productmanager.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

/** The 商品管理 tab and the product editor. */
public class ProductTest extends AppTestBase {

    /** Logs in and selects the 商品管理 tab, as a tap on its indicator does. */
    static ProductMagHomeFragment home() {
        // Selects the tab by its tag as a tap would, waits for the lists to load, and returns the
        // first ProductMagHomeFragment added to the activity; if none is there it fails with an
        // AssertionError.
        MainActivity main = loginMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("商品管理");
        run(2500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProductMagHomeFragment) return (ProductMagHomeFragment) f;
        }
        throw new AssertionError("no 商品管理 tab");
    }

    static Fragment page(ProductMagHomeFragment home, int i) {
        // Index i follows the home fragment's child fragments; the tests use 0 as the full list, 1
        // as the shelved list, 2 as discounts and 3 as the fourth tab.
        return home.getChildFragmentManager().getFragments().get(i);
    }

    static RecyclerView rv(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Without a window the list has no size and no child views, so it is measured and laid out
        // at an exact 600 x 4000 px; helpers call rv again after data changes so the children are
        // current.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 4000);
        return rv;
    }

    static RecyclerView rv(Activity a, int id) {
        // Finds the list through the decor view so any id in the activity's window can be used.
        return rv(a.getWindow().getDecorView(), id);
    }

    static RecyclerView goodsRv(Fragment page) {
        return rv(page.getView(), R.id.rv_goods_list);
    }

    /**
     * Only laid-out children are read, and a child without the id is skipped, so the result can be
     * shorter than the child count.
     */
    static List<String> column(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static List<String> names(Fragment page) {
        return column(goodsRv(page), R.id.tv_goods_name);
    }

    /**
     * Returns the first child whose text list contains this exact string; otherwise it fails and
     * lists every text in the list.
     */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppHost.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(rv));
    }

    static void tapRow(Fragment page, String name, int button) {
        row(goodsRv(page), name).findViewById(button).performClick();
        run(1500);
    }

    static void tapCategory(Fragment page, String title) {
        row(rv(page.getView(), R.id.rv_category_list), title).performClick();
        run(200);
    }

    /**
     * Scans the stored goods array in order and returns the first entry whose field, read as a
     * string, equals the value; it returns null when none matches, which the delete test relies
     * on.
     */
    static JsonObject goods(String key, String value) {
        for (JsonElement e : AppHost.server.db.getAsJsonArray("goods")) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject goods(String goodsId) {
        return goods("goodsId", goodsId);
    }

    static String field(String goodsId, String key) {
        // Reads one field of a stored product as a string; the product must exist.
        return goods(goodsId).get(key).getAsString();
    }

    static void back(Activity sub, Activity caller) {
        // The sub-screen must already have finished itself; only then does AppHost.returnResult
        // give the caller its result, so this comes after the action that closes the sub-screen.
        assertTrue(sub.isFinishing());
        AppHost.returnResult(caller, sub);
    }

    static void tapRun(String what) {
        // The short wait lets a validation toast show before the test reads it.
        tap(what);
        run(100);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Activity openEditor(Fragment page, String name) {
        // Clicks the product row and returns the top activity without checking its class; callers
        // check it when it matters.
        row(goodsRv(page), name).performClick();
        run(2000);
        return AppHost.top();
    }

    static Activity newEditor() {
        // The editor opens in whatever category is picked on the visible tab, as
        // browseTabsWithCountsAndCategories shows.
        home();
        tap("新建商品");
        run(1500);
        return AppHost.top();
    }

    @Test
    public void browseTabsWithCountsAndCategories() {
        ProductMagHomeFragment home = home();
        TabLayout tabs = home.getView().findViewById(R.id.tl_product);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(tabs.getTabAt(i).getText().toString());
        // Each of the four tab titles carries a count: seven products in all, one shelved, three
        // discounted and two in the last tab.
        assertEquals(asList("全部(7)", "已下架(1)", "折扣(3)", "单点不送(2)"), titles);
        Fragment all = page(home, 0);
        assertEquals(asList("热销", "盖饭", "饮品", "小吃"), AppHost.texts(rv(all.getView(), R.id.rv_category_list)));
        assertEquals(asList("宫保鸡丁饭", "鱼香肉丝饭", "红烧牛肉面"), names(all));
        tapCategory(all, "小吃");
        // 小吃 holds no product, so the empty notice shows and no rows are laid out; picking 饮品
        // hides it again.
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.tv_no_data).getVisibility());
        assertTrue(names(all).isEmpty());
        tapCategory(all, "饮品");
        assertEquals(View.GONE, all.getView().findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(asList("冰镇酸梅汤", "柠檬红茶"), names(all));
        // Each tab filters by its own condition and keeps its own category choice: 饮品 on the
        // discount tab leaves only 柠檬红茶.
        assertEquals(asList("红烧牛肉面"), names(page(home, 1)));
        Fragment discount = page(home, 2);
        assertEquals(asList("鱼香肉丝饭"), names(discount));
        tapCategory(discount, "饮品");
        assertEquals(asList("柠檬红茶"), names(discount));
        Fragment single = page(home, 3);
        tapCategory(single, "盖饭");
        assertEquals(asList("青椒肉丝盖饭"), names(single));
        // The home's button reaches the visible tab, which opens the editor in its picked category.
        tap("新建商品");
        run(1500);
        assertTrue(AppHost.top() instanceof NewAddEditProductActivity);
        assertEquals("饮品", text(AppHost.top(), R.id.tv_select_category));
    }

    @Test
    public void searchByNameThenCancel() {
        View root = home().getView();
        ((EditText) root.findViewById(R.id.et_search)).setText("肉丝");
        run(1500);
        assertEquals(View.GONE, root.findViewById(R.id.layout_mag_content).getVisibility());
        RecyclerView results = rv(root, R.id.rv_search_content);
        assertEquals(asList("鱼香肉丝饭", "青椒肉丝盖饭"), column(results, R.id.tv_goods_name));
        row(results, "青椒肉丝盖饭").findViewById(R.id.tv_goods_left).performClick();
        run(1500);
        // The left button in a search result recommends the product directly: 5005 becomes "Y" and
        // the button flips to 取消推荐.
        assertEquals("Y", field("5005", "recommend"));
        assertEquals("取消推荐", text(row(rv(root, R.id.rv_search_content), "青椒肉丝盖饭"), R.id.tv_goods_left));
        tap("取消");
        run(500);
        // 取消 clears the search field and shows the category lists again.
        assertEquals("", ((EditText) root.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mag_content).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rv_search_content).getVisibility());
    }

    @Test
    public void recommendAndUnrecommend() {
        Fragment all = page(home(), 0);
        // The left button toggles recommendation: 鱼香肉丝饭 starts unrecommended and becomes "Y", and
        // 宫保鸡丁饭 starts recommended and becomes "N".
        tapRow(all, "鱼香肉丝饭", R.id.tv_goods_left);
        assertEquals("推荐成功", toast());
        assertEquals("Y", field("5002", "recommend"));
        assertEquals("取消推荐", text(row(goodsRv(all), "鱼香肉丝饭"), R.id.tv_goods_left));
        tapRow(all, "宫保鸡丁饭", R.id.tv_goods_left);
        assertEquals("已取消推荐", toast());
        assertEquals("N", field("5001", "recommend"));
    }

    @Test
    public void shelfOffAfterConfirmAndCancelKeepsIt() {
        ProductMagHomeFragment home = home();
        Fragment all = page(home, 0);
        // The right button asks for confirmation first; 取消 leaves the state at PUT_AWAY, and only
        // 确定 stores SOLD_OUT.
        tapRow(all, "宫保鸡丁饭", R.id.tv_goods_right);
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确定下架该商品吗?"));
        tap("取消");
        run(500);
        assertEquals("PUT_AWAY", field("5001", "state"));
        tapRow(all, "宫保鸡丁饭", R.id.tv_goods_right);
        tap("确定");
        run(2000);
        assertEquals("下架成功", toast());
        assertEquals("SOLD_OUT", field("5001", "state"));
        View r = row(goodsRv(all), "宫保鸡丁饭");
        assertEquals("上架", text(r, R.id.tv_goods_right));
        assertEquals(View.VISIBLE, r.findViewById(R.id.tv_goods_state).getVisibility());
        // After shelving, the row offers 上架 and shows its state label, and the shelved tab's count
        // goes from 1 to 2.
        assertEquals("已下架(2)", ((TabLayout) home.getView().findViewById(R.id.tl_product)).getTabAt(1).getText().toString());
        assertEquals(asList("宫保鸡丁饭", "红烧牛肉面"), names(page(home, 1)));
    }

    @Test
    public void dragWithinCategoryKeepsNewPosition() {
        Fragment all = page(home(), 0);
        RecyclerView rv = goodsRv(all);
        GoodsListSubAdapter adapter = (GoodsListSubAdapter) rv.getAdapter();
        RecyclerView.ViewHolder first = rv.getChildViewHolder(rv.getChildAt(0));
        // What the ItemTouchHelper does on a long-press drag of the first row down to the third.
        adapter.onItemDragStart(first);
        adapter.onItemDragMoving(first, rv.getChildViewHolder(rv.getChildAt(1)));
        adapter.onItemDragMoving(first, rv.getChildViewHolder(rv.getChildAt(2)));
        adapter.onItemDragEnd(first);
        run(1500);
        // Moving the first row down two places gives it the third position: the sorts become 3 for
        // 5001, 1 for 5002 and 2 for 5003.
        assertEquals(asList("3", "1", "2"), asList(field("5001", "sort"), field("5002", "sort"), field("5003", "sort")));
        // onResume reloads the list, so the new order is read from the server rather than from the
        // adapter.
        all.onResume();
        run(1500);
        assertEquals(asList("鱼香肉丝饭", "红烧牛肉面", "宫保鸡丁饭"), names(all));
    }

    @Test
    public void sortByPrice() {
        Fragment all = page(home(), 0);
        tap("分类排序");
        run(2000);
        // The 分类排序 button reorders the category's list on the server and reloads it; 5002 comes
        // first with sort 1.
        assertEquals(asList("鱼香肉丝饭", "宫保鸡丁饭", "红烧牛肉面"), names(all));
        assertEquals("1", field("5002", "sort"));
    }

    @Test
    public void addRefusedWithoutEditPermission() {
        home();
        // The permission flag is turned off after the tab loads, so the tap shows the refusal
        // toast and the editor never opens.
        AppHost.server.merchantById("1001").addProperty("allowEditGoods", false);
        tap("新建商品");
        run(1500);
        assertEquals("暂无编辑商品权限,请联系平台", toast());
        assertTrue(AppHost.top() instanceof MainActivity);
    }

    @Test
    public void saveChecksInOrderSendNothing() {
        loginMain();
        int before = AppHost.server.db.getAsJsonArray("goods").size();
        Activity plain = AppHost.start(new Intent(AppHost.app(), NewAddEditProductActivity.class));
        tapRun("#tv_confirm");
        assertEquals("请选择商品分类", toast());
        Activity e = AppHost.start(new Intent(AppHost.app(), NewAddEditProductActivity.class)
                .putExtra("sort", "4").putExtra("typeId", "104").putExtra("typeTitle", "小吃"));
        tapRun("#tv_confirm");
        assertEquals("请输入商品名称", toast());
        type(e, R.id.et_goods_name, "炸薯条");
        tapRun("#tv_confirm");
        assertEquals("请输入价格", toast());
        e.findViewById(R.id.switch_view_promote).performClick();
        tapRun("#tv_confirm");
        assertEquals("请输入原价", toast());
        type(e, R.id.et_goods_price, "8");
        tapRun("#tv_confirm");
        assertEquals("请输入特价", toast());
        type(e, R.id.et_goods_now_price, "6");
        tapRun("#tv_confirm");
        assertEquals("请添加商品图片", toast());
        run(1000);
        assertEquals(before, AppHost.server.db.getAsJsonArray("goods").size());
        assertFalse(plain.isFinishing() || e.isFinishing());
    }

    @Test
    public void addFullProductListedUnderItsCategory() {
        Activity e = newEditor();
        tap("#tv_select_category");
        run(1500);
        Activity sorts = AppHost.top();
        assertTrue(sorts instanceof SortManagerActivity);
        row(rv(sorts, R.id.rv), "饮品").performClick();
        back(sorts, e);
        // Picking 饮品 on the category screen fills the editor's category, which is stored as typeId
        // 103.
        assertEquals("饮品", text(e, R.id.tv_select_category));
        type(e, R.id.et_goods_name, "杨枝甘露");
        e.findViewById(R.id.switch_view_promote).performClick();
        int[] ids = {R.id.et_goods_price, R.id.et_goods_now_price, R.id.et_per_discount_number, R.id.et_discount_number,
                R.id.et_packedPrice, R.id.et_remarks, R.id.et_packed_count};
        String[] values = {"12", "10", "1", "50", "1.5", "少冰", "2"};
        // The field values are typed in pairs, so ids[i] receives values[i]; et_packed_count is
        // stored as minSaleNum.
        for (int i = 0; i < ids.length; i++) type(e, ids[i], values[i]);
        e.findViewById(R.id.switch_single_order).performClick();
        pickCloud(e, "杨枝甘露", 0);
        tapRun("#tv_confirm");
        run(1500);
        assertEquals("保存成功", toast());
        assertTrue(e.isFinishing());
        JsonObject g = goods("name", "杨枝甘露");
        String[] keys = {"typeId", "isPromote", "originalPrice", "nowPrice", "perDiscountNum", "discountNum", "packedPrice",
                "remarks", "minSaleNum", "singleFlag", "images"};
        List<String> saved = new ArrayList<>();
        // Each field is compared as JSON text, so strings keep their quotes; the single-order
        // switch stores singleFlag "Y", and the image is the first cloud tile.
        for (String k : keys) saved.add(g.get(k).toString());
        assertEquals(asList("\"103\"", "\"Y\"", "\"12\"", "\"10\"", "\"1\"", "\"50\"", "\"1.5\"", "\"少冰\"", "\"2\"", "\"Y\"",
                "[\"cloud/21.jpg\"]"), saved);
        // The editor has finished, so the top activity is MainActivity; the tab fragment is found
        // by its tag, and onResume reloads its list.
        Fragment all = page((ProductMagHomeFragment) ((MainActivity) AppHost.top()).getSupportFragmentManager()
                .findFragmentByTag("商品管理"), 0);
        all.onResume();
        run(1500);
        tapCategory(all, "饮品");
        assertTrue(names(all).contains("杨枝甘露"));
    }

    @Test
    public void editLoadsStoredValuesAndSavesChange() {
        Fragment all = page(home(), 0);
        Activity e = openEditor(all, "宫保鸡丁饭");
        assertTrue(e instanceof NewAddEditProductActivity);
        // Stored prices are shown with two decimals; the new price is saved as typed, "17.5", in
        // nowPrice.
        assertEquals(asList("热销", "宫保鸡丁饭", "16.00", "1.00"), asList(text(e, R.id.tv_select_category),
                text(e, R.id.et_goods_name), text(e, R.id.et_goods_price), text(e, R.id.et_packedPrice)));
        assertEquals(1, rv(e, R.id.rv_images).getAdapter().getItemCount());
        assertTrue(AppHost.texts(e.findViewById(R.id.flow_standards)).contains("大份"));
        type(e, R.id.et_goods_name, "宫保鸡丁盖饭");
        type(e, R.id.et_goods_price, "17.5");
        tapRun("保存");
        run(1500);
        assertEquals("保存成功", toast());
        assertTrue(e.isFinishing());
        assertEquals(asList("宫保鸡丁盖饭", "17.5", "[\"seed/goods_5001.jpg\"]", "Y"), asList(field("5001", "name"),
                field("5001", "nowPrice"), goods("5001").get("images").toString(), field("5001", "recommend")));
        // Fields the edit did not touch stay as they were: the one image, the recommend flag and
        // both spec entries.
        assertEquals(2, goods("5001").getAsJsonObject("spec").getAsJsonArray("list").size());
        all.onResume();
        run(1500);
        assertEquals(asList("宫保鸡丁盖饭", "鱼香肉丝饭", "红烧牛肉面"), names(all));
    }

    @Test
    public void deleteAfterConfirmLeavesTheList() {
        Fragment all = page(home(), 0);
        Activity e = openEditor(all, "鱼香肉丝饭");
        tap("#tv_delete");
        run(300);
        // Deleting asks first; 删除 removes product 5002 from the store, so goods returns null and
        // the reloaded list drops it.
        assertTrue(AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("确认删除此商品？"));
        tap("删除");
        run(1500);
        assertEquals("已删除", toast());
        assertTrue(e.isFinishing());
        assertNull(goods("5002"));
        all.onResume();
        run(1500);
        assertEquals(asList("宫保鸡丁饭", "红烧牛肉面"), names(all));
    }

    @Test
    public void cloudGallerySearchedPagedAndLimitedToFreeSlots() {
        Activity e = newEditor();
        tapRun("#edit_product_iv_cloud_upload");
        // The cloud gallery searches by the product name, so without a name it only shows a toast.
        assertEquals("请输入商品名称", toast());
        type(e, R.id.et_goods_name, "鸡");
        tap("#edit_product_iv_cloud_upload");
        run(1500);
        Activity cloud = AppHost.top();
        assertEquals("已选择0张，最多6张", text(cloud, R.id.tv_sel_count));
        RecyclerView rv = cloud.findViewById(R.id.rv_product_pic);
        // The first page of matches for 鸡 holds 15 images.
        assertEquals(15, rv.getAdapter().getItemCount());
        // The list is laid out only 300 px tall so that scrolling reaches its end and loads the
        // next page, which brings it to 18; rv then lays it out again at full height so that seven
        // rows exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 300);
        rv.scrollBy(0, 100000);
        run(1500);
        assertEquals(18, rv.getAdapter().getItemCount());
        rv = rv(cloud, R.id.rv_product_pic);
        for (int i = 0; i < 7; i++) ((CheckBox) rv.getChildAt(i).findViewById(R.id.item_cloud_pic_cbx)).setChecked(true);
        run(100);
        // Checking seven boxes stops at the limit: the seventh is refused with a toast and the
        // count stays at 6.
        assertEquals("最多只能选择6张图片", toast());
        assertEquals("已选择6张，最多6张", text(cloud, R.id.tv_sel_count));
        tap("#tv_sel_ok");
        back(cloud, e);
        assertEquals(6, rv(e, R.id.rv_images).getAdapter().getItemCount());
        tapRun("#edit_product_iv_cloud_upload");
        // Six images fill every slot, so the cloud button is refused.
        assertEquals("图片最多只能上传6张", toast());
    }

    static void pickCloud(Activity editor, String expectFirst, int... rows) {
        // Opens the cloud gallery, asserts that its first tile text matches the name searched for,
        // checks each listed row, confirms, and returns the result to the editor.
        editor.findViewById(R.id.edit_product_iv_cloud_upload).performClick();
        run(1500);
        Activity cloud = AppHost.top();
        assertTrue(cloud instanceof SelectCloudProductPicActivity);
        RecyclerView rv = rv(cloud, R.id.rv_product_pic);
        assertEquals(expectFirst, AppHost.texts(rv).get(0));
        for (int i : rows) ((CheckBox) rv.getChildAt(i).findViewById(R.id.item_cloud_pic_cbx)).setChecked(true);
        tap("#tv_sel_ok");
        back(cloud, editor);
    }

    @Test
    public void uploadedPhotosJoinAndFailedBatchIsDropped() throws Exception {
        Activity e = newEditor();
        UploadImagesAdapter adapter = (UploadImagesAdapter) ((RecyclerView) e.findViewById(R.id.rv_images)).getAdapter();
        // Each uploaded file is stored under ossObjects with a key of the form
        // images/goods/<dir>/<id>.<ext>, where the id is hex digits and dashes and the extension
        // is the source file's jpg or png.
        choose("从相册中选择");
        pick(e, photo("a.jpg"), photo("b.png"), photo("c.jpg"));
        JsonObject objects = AppHost.server.db.getAsJsonObject("ossObjects");
        assertEquals(3, objects.size());
        assertEquals(3, adapter.getItemCount());
        for (String k : objects.keySet()) assertTrue(k, k.matches("images/goods/[^/]+/[-0-9a-f]+\\.(jpg|png)"));
        String first = adapter.getData().get(0).getImgUrl(), second = adapter.getData().get(1).getImgUrl();
        // Deleting a tile drops it; dragging the first tile onto the second swaps them; a tap previews.
        rv(e, R.id.rv_images).getChildAt(2).findViewById(R.id.iv_delete).performClick();
        run(200);
        assertEquals(2, adapter.getItemCount());
        RecyclerView grid = rv(e, R.id.rv_images);
        RecyclerView.ViewHolder h0 = grid.getChildViewHolder(grid.getChildAt(0));
        adapter.onItemDragStart(h0);
        adapter.onItemDragMoving(h0, grid.getChildViewHolder(grid.getChildAt(1)));
        adapter.onItemDragEnd(h0);
        run(200);
        assertEquals(asList(second, first), asList(adapter.getData().get(0).getImgUrl(), adapter.getData().get(1).getImgUrl()));
        rv(e, R.id.rv_images).getChildAt(0).findViewById(R.id.iv_images).performClick();
        run(300);
        assertNotNull("the image viewer shows", AppHost.dialog());
        AppHost.dialog().dismiss();
        run(200);
        // A batch with a file that can't be read adds none of its images.
        choose("拍照");
        // The second file does not exist, so the whole batch is dropped and the grid stays at two
        // tiles.
        pick(e, photo("d.jpg"), new File(AppHost.app().getCacheDir(), "missing.jpg"));
        assertEquals(2, adapter.getItemCount());
        type(e, R.id.et_goods_name, "现拍小炒");
        type(e, R.id.et_goods_price, "9");
        tapRun("#tv_confirm");
        run(1500);
        // The images are saved in the grid order left by the drag, second then first; each stored
        // url is its ossObjects key without the images/goods/ prefix.
        assertEquals("[\"" + second + "\",\"" + first + "\"]", goods("name", "现拍小炒").get("images").toString());
        assertTrue(objects.has("images/goods/" + first) && objects.has("images/goods/" + second));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aGalleryPhotoOverTenKbIsCompressedAndUploaded() throws Exception {
        Activity e = newEditor();
        choose("从相册中选择");
        Activity selector = AppHost.top();
        assertTrue(selector instanceof PictureSelectorActivity);
        java.awt.image.BufferedImage noise = new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        // Random pixels from a fixed seed compress poorly, so the JPEG is larger than the 10 KB
        // the test requires.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 300; y++) noise.setRGB(x, y, random.nextInt());
        File big = new File(AppHost.app().getCacheDir(), "big.jpg");
        javax.imageio.ImageIO.write(noise, "jpg", big);
        assertTrue(big.length() > 10 * 1024);
        // the system gallery answers the picker with the photo
        ShadowActivity.IntentForResult gallery = shadowOf(selector).getNextStartedActivityForResult();
        // The picker has started the system gallery; it gets back an OK result carrying the file's
        // Uri, then finishes, and its result goes to the editor.
        shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(big)));
        assertTrue(selector.isFinishing());
        AppHost.returnResult(e, selector);
        // Waits until exactly one upload has reached the server before the grid is counted.
        ShopTest.await(() -> ShopTest.uploads() == 1);
        assertEquals(1, ((RecyclerView) e.findViewById(R.id.rv_images)).getAdapter().getItemCount());
    }

    static void choose(String source) {
        // Opens the custom upload menu, taps the source option and confirms, waiting 300 ms after
        // each step.
        tap("#edit_product_iv_custom_upload");
        run(300);
        tap(source);
        run(300);
        tap("确定");
        run(300);
    }

    static File photo(String name) throws Exception {
        File f = new File(AppHost.app().getCacheDir(), name);
        // The file holds only a short text, not image data; the upload path in
        // uploadedPhotosJoinAndFailedBatchIsDropped accepts it as it is.
        Files.write(f.toPath(), ("photo " + name).getBytes("UTF-8"));
        return f;
    }

    static void pick(Activity caller, File... files) {
        ShadowActivity.IntentForResult req;
        do {
            // Skips started intents until one targets PictureSelectorActivity; it fails if the
            // queue runs out first.
            req = shadowOf(caller).getNextStartedActivityForResult();
            assertNotNull("a picker was started", req);
        } while (req.intent.getComponent() == null || !req.intent.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        // Any PictureSelectorActivity that AppHost.started recorded is finished, newest first,
        // since the test delivers the result itself.
        for (int i = AppHost.started.size() - 1; i >= 0; i--) {
            if (AppHost.started.get(i).get() instanceof PictureSelectorActivity) AppHost.started.get(i).get().finish();
        }
        List<LocalMedia> list = new ArrayList<>();
        for (File f : files) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            list.add(m);
        }
        // The result is built with the picker library's putIntentResult from LocalMedia entries
        // that carry only file paths.
        shadowOf(caller).receiveResult(req.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        // The uploads run on the io thread; the loading view closes when the batch is done.
        long t0 = System.currentTimeMillis();
        do {
            run(300);
        } while (AppHost.dialog() != null && System.currentTimeMillis() - t0 < 20000);
    }
}
