/*
 * Robolectric tests drive the product editor's sub-screens for specs, side dishes, attributes and
 * descriptions, as well as category management, quick add from search results and the goods poster
 * page. Each test taps and types into views, then checks both the screen and the JSON the fake
 * server keeps in AppHost.server.db. For a new product, a sub-screen only hands its rows back to
 * the editor, and they reach the server when savedNew saves the product. For an existing product,
 * each sub-screen saves on its own through saveAtOnce. MediaStoreHost is registered under the
 * media store authority so the poster test can read back the file the app writes.
 */
package com.welvonia.merchant;

import static com.welvonia.merchant.AppHost.run;
import static com.welvonia.merchant.AppHost.tap;
import static com.welvonia.merchant.ProductTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.welvonia.merchant.ui.productmanager.*;
import com.welvonia.merchant.url.Url;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

/** Specs, side dishes, attributes, descriptions, categories, flash add, goods poster. */
public class ProductPartsTest extends AppTestBase {

    /**
     * Clicks the view with this id on the editor, waits, and asserts that the top activity has the
     * expected class before returning it, so a wrong screen fails here rather than at a later view
     * lookup.
     */
    static Activity open(Activity editor, int id, Class<?> screen) {
        editor.findViewById(id).performClick();
        run(1500);
        assertTrue(screen.isInstance(AppHost.top()));
        return AppHost.top();
    }

    /**
     * Row i is taken from the laid-out children of R.id.rv, so i must be a visible row; rv lays
     * the list out 4000 px tall, which fits the few rows these tests use. The name and price ids
     * differ between the spec screen and the side-dish screen.
     */
    static void fill(Activity a, int i, int nameId, String name, int priceId, String price) {
        View r = rv(a, R.id.rv).getChildAt(i);
        ((EditText) r.findViewById(nameId)).setText(name);
        ((EditText) r.findViewById(priceId)).setText(price);
    }

    /**
     * Counts the adapter's data rather than its child views, so rows removed from the data are no
     * longer counted even while their views remain.
     */
    static int rows(Activity a) {
        return ((BaseQuickAdapter<?, ?>) rv(a, R.id.rv).getAdapter()).getData().size();
    }

    /**
     * Used for an existing product: the sub-screen sends its rows to the server itself and must
     * show "保存成功" before it finishes, and only then does back hand its result to the editor.
     */
    static void saveAtOnce(Activity screen, Activity editor) {
        tapRun("保存");
        run(1500);
        assertEquals("保存成功", toast());
        back(screen, editor);
    }

    /**
     * Fills the two fields the editor requires, picks the first cloud image (whose first tile must
     * show the name), confirms, and looks the stored product up by name; goods returns null if
     * nothing by that name was stored.
     */
    static JsonObject savedNew(Activity e, String name) {
        type(e, R.id.et_goods_name, name);
        type(e, R.id.et_goods_price, "10");
        pickCloud(e, name, 0);
        tapRun("#tv_confirm");
        run(1500);
        assertEquals("保存成功", toast());
        return goods("name", name);
    }

    /**
     * Reads a field of the first entry in the part's "list" array as a string, so the part must
     * have at least one entry.
     */
    static String first(JsonObject part, String key) {
        return part.getAsJsonArray("list").get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void specsDropIncompleteRowsAndGoWithTheNewProduct() {
        Activity e = newEditor();
        Activity s = open(e, R.id.ll_add_standards, StandardsManagerActivity.class);
        assertEquals(asList("添加规格", "规格"), asList(text(s, R.id.toolbar_title), text(s, R.id.et_standard)));
        // A new spec screen starts with one empty row; three taps on "#tv_add_standards" bring it
        // to four rows, indices 0 to 3.
        assertEquals(1, rows(s));
        type(s, R.id.et_standard, "份量");
        for (int i = 0; i < 3; i++) tapRun("#tv_add_standards");
        // Row 0 is complete, row 1 has no price, row 2 has no name, and row 3 is deleted next, so
        // only 大份 should survive the save.
        fill(s, 0, R.id.et_standard_name, "大份", R.id.et_standard_price, "20");
        fill(s, 1, R.id.et_standard_name, "小份", R.id.et_standard_price, "");
        fill(s, 2, R.id.et_standard_name, "", R.id.et_standard_price, "15");
        fill(s, 3, R.id.et_standard_name, "中份", R.id.et_standard_price, "18");
        rv(s, R.id.rv).getChildAt(3).findViewById(R.id.iv_delete).performClick();
        run(100);
        // The delete button removes row 3 from the adapter's data: four rows become three.
        assertEquals(3, rows(s));
        tapRun("保存");
        back(s, e);
        List<String> shown = AppHost.texts(e.findViewById(R.id.flow_standards));
        // The editor's flow shows only 大份: 小份 and the nameless row are incomplete and dropped on
        // save, and 中份 was deleted.
        assertTrue(shown.toString(), shown.contains("大份") && !shown.contains("小份") && !shown.contains("中份"));
        JsonObject spec = savedNew(e, "鸡丁盖饭").getAsJsonObject("spec");
        // The spec is stored with the new product: the group name 份量, one list entry, 大份 priced at
        // 20.
        assertEquals(asList("份量", "1", "大份", "20"), asList(spec.get("name").getAsString(),
                "" + spec.getAsJsonArray("list").size(), first(spec, "name"), first(spec, "price")));
    }

    @Test
    public void specsOfAnExistingProductSavedAtOnce() {
        Activity e = openEditor(page(home(), 0), "宫保鸡丁饭");
        // The edit icon is used instead of the add row because the product already has specs; the
        // seeded product shows two rows.
        Activity s = open(e, R.id.iv_edit_standard, StandardsManagerActivity.class);
        assertEquals("编辑规格", text(s, R.id.toolbar_title));
        assertEquals(2, rows(s));
        fill(s, 1, R.id.et_standard_name, "小份", R.id.et_standard_price, "14");
        saveAtOnce(s, e);
        JsonObject small = goods("5001").getAsJsonObject("spec").getAsJsonArray("list").get(1).getAsJsonObject();
        // Row index 1 keeps its id "s2", so editing updates the existing spec entry in place
        // instead of adding a new one.
        assertEquals(asList("14", "s2"), asList(small.get("price").getAsString(), small.get("id").getAsString()));
        assertTrue(AppHost.texts(e.findViewById(R.id.flow_standards)).contains("14"));
    }

    @Test
    public void sideDishesAttributesAndDescriptionGoWithTheNewProduct() {
        Activity e = newEditor();
        Activity d = open(e, R.id.ll_add_side_dish, SideDishManagerActivity.class);
        // The side-dish group name starts as "辅菜" before it is replaced with 加料.
        assertEquals("辅菜", text(d, R.id.et_side_dish));
        type(d, R.id.et_side_dish, "加料");
        tapRun("#tv_add_side_dish");
        fill(d, 0, R.id.et_side_dish_name, "加饭", R.id.et_side_dish_price, "1");
        // 加肉 has no price, so like an incomplete spec row it is dropped and never reaches the
        // editor's flow.
        fill(d, 1, R.id.et_side_dish_name, "加肉", R.id.et_side_dish_price, "");
        tapRun("保存");
        back(d, e);
        List<String> dish = AppHost.texts(e.findViewById(R.id.flow_dish));
        assertTrue(dish.toString(), dish.contains("加饭") && !dish.contains("加肉"));

        Activity a = open(e, R.id.ll_add_attrs, AttrsManagerActivity.class);
        // The first attribute block exists before any add tap, with one value row inside it.
        View block = ((ViewGroup) a.findViewById(R.id.ll_attrs)).getChildAt(0);
        ((EditText) block.findViewById(R.id.et_attr_name)).setText("辣度");
        RecyclerView values = rv(block, R.id.rv_attr_values);
        ((EditText) values.getChildAt(0).findViewById(R.id.et_attr_value)).setText("微辣");
        // The add icon on a value row appends another value row: one row becomes two.
        values.getChildAt(0).findViewById(R.id.iv_add).performClick();
        run(100);
        assertEquals(2, rv(block, R.id.rv_attr_values).getAdapter().getItemCount());
        tapRun("保存");
        back(a, e);
        List<String> attrs = AppHost.texts(e.findViewById(R.id.ll_container_attrs));
        assertTrue(attrs.toString(), attrs.contains("辣度") && attrs.contains("微辣"));

        Activity c = open(e, R.id.ll_add_desc, DescManagerActivity.class);
        RecyclerView chips = rv(c, R.id.rv_desc);
        // The description screen offers three chips in this order; tapping 口味 loads its single
        // value row.
        assertEquals(asList("口味", "主料", "分量"), AppHost.texts(chips));
        row(chips, "口味").performClick();
        run(200);
        assertEquals(1, rv(c, R.id.rv_desc_value).getAdapter().getItemCount());
        tapRun("保存");
        back(c, e);
        assertFalse(AppHost.texts(e.findViewById(R.id.flow_desc)).isEmpty());

        JsonObject g = savedNew(e, "黄焖鸡米饭");
        JsonObject attr = g.getAsJsonArray("attributes").get(0).getAsJsonObject();
        JsonObject desc = g.getAsJsonArray("descList").get(0).getAsJsonObject();
        // The regex strips each generated "id" from the side-dish list so the comparison does not
        // depend on it; the description is stored by its code "taste" with the labels of the
        // picked value.
        assertEquals(asList("加料", "[{\"name\":\"加饭\",\"price\":\"1\"}]", "辣度", "[\"微辣\"]", "taste", "[\"咸鲜\",\"香辣\"]"),
                asList(g.getAsJsonObject("sideDish").get("name").getAsString(),
                        g.getAsJsonObject("sideDish").getAsJsonArray("list").toString().replaceAll("\"id\":\"[^\"]*\",", ""),
                        attr.get("name").getAsString(), attr.get("labels").toString(), desc.get("code").getAsString(),
                        desc.get("labels").toString()));
    }

    @Test
    public void partsOfAnExistingProductSavedAtOnce() {
        Activity e = openEditor(page(home(), 0), "宫保鸡丁饭");
        Activity d = open(e, R.id.iv_edit_sidedish, SideDishManagerActivity.class);
        assertEquals("编辑附加项", text(d, R.id.toolbar_title));
        fill(d, 0, R.id.et_side_dish_name, "加双蛋", R.id.et_side_dish_price, "3");
        saveAtOnce(d, e);
        assertEquals("加双蛋", first(goods("5001").getAsJsonObject("sideDish"), "name"));

        Activity a = open(e, R.id.iv_edit_attrs, AttrsManagerActivity.class);
        tapRun("#tv_add_attrs");
        // After "#tv_add_attrs", the new block sits at index 1, after the product's existing
        // attribute.
        View block = ((ViewGroup) a.findViewById(R.id.ll_attrs)).getChildAt(1);
        ((EditText) block.findViewById(R.id.et_attr_name)).setText("温度");
        ((EditText) rv(block, R.id.rv_attr_values).getChildAt(0).findViewById(R.id.et_attr_value)).setText("常温");
        saveAtOnce(a, e);
        assertEquals(2, goods("5001").getAsJsonArray("attributes").size());
        // The existing attribute keeps its id "a1", so saving appends the new attribute instead of
        // replacing the old one.
        assertEquals("a1", goods("5001").getAsJsonArray("attributes").get(0).getAsJsonObject().get("id").getAsString());

        Activity c = open(e, R.id.iv_edit_desc, DescManagerActivity.class);
        row(rv(c, R.id.rv_desc), "分量").performClick();
        run(200);
        saveAtOnce(c, e);
        // Picking the 分量 chip makes the first descList entry carry the code "weight".
        assertEquals("weight", goods("5001").getAsJsonArray("descList").get(0).getAsJsonObject().get("code").getAsString());
    }

    static List<String> sortRows(Activity s) {
        // Reads the category names in their current on-screen order.
        return column(rv(s, R.id.rv), R.id.tv_sort_name);
    }

    static void tapSortRow(Activity s, String title, int icon) {
        // Clicks the edit or delete icon inside the row whose texts include the title, then waits
        // for the list to refresh.
        row(rv(s, R.id.rv), title).findViewById(icon).performClick();
        run(300);
    }

    @Test
    public void categoriesFromMineAddRenameReorderDelete() {
        MainActivity main = loginMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("个人中心");
        run(2000);
        // The label 分类管理 has no listener of its own, so the loop walks up to the nearest ancestor
        // that has one and clicks that.
        View v = AppHost.withText(main.getWindow().getDecorView(), "分类管理");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        run(1500);
        Activity s = AppHost.top();
        assertTrue(s instanceof SortManagerActivity);
        assertEquals("分类管理", text(s, R.id.toolbar_title));
        assertEquals(asList("热销", "盖饭", "饮品", "小吃"), sortRows(s));
        // Recorded so that the count can later show the rename updated the new category instead of
        // adding a second one.
        int before = AppHost.server.db.getAsJsonArray("goodsTypes").size();
        // Saving with an empty name only shows "请输入分类名称".
        tapRun("#tv_save");
        assertEquals("请输入分类名称", toast());
        type(s, R.id.et_sort_name, "面食");
        // Number 5 places the new category after the four seeded ones.
        type(s, R.id.et_sort_number, "5");
        tapRun("#tv_save");
        run(1500);
        assertEquals("保存成功", toast());
        assertEquals(asList("热销", "盖饭", "饮品", "小吃", "面食"), sortRows(s));
        // Renamed, and moved to the front by its number.
        tapSortRow(s, "面食", R.id.img_edit);
        assertEquals("面食", text(s, R.id.et_sort_name));
        type(s, R.id.et_sort_name, "面食类");
        type(s, R.id.et_sort_number, "0");
        tapRun("#tv_save");
        run(1500);
        assertEquals(asList("面食类", "热销", "盖饭", "饮品", "小吃"), sortRows(s));
        // One more than before: the first save added 面食, and the rename changed that same entry.
        assertEquals(before + 1, AppHost.server.db.getAsJsonArray("goodsTypes").size());
        tapSortRow(s, "小吃", R.id.img_delete);
        tap("确定");
        run(1500);
        assertEquals("删除成功", toast());
        assertEquals(asList("面食类", "热销", "盖饭", "饮品"), sortRows(s));
        // A category that still holds goods stays.
        tapSortRow(s, "热销", R.id.img_delete);
        tap("确定");
        run(1500);
        assertEquals("该分类下还有商品,不能删除", toast());
        assertEquals(asList("面食类", "热销", "盖饭", "饮品"), sortRows(s));
    }

    @Test
    public void flashAddCopyEditCopyAndCreate() {
        home();
        tap("快速新建");
        run(1500);
        Activity f = AppHost.top();
        assertTrue(f instanceof FlashAddProductActivity);
        // Typing into the toolbar input searches by name; after the wait, five matches are listed,
        // including 招牌烤鸭饭 from another shop.
        type(f, R.id.toolbar_title_input, "饭");
        run(1500);
        assertEquals(asList("宫保鸡丁饭", "鱼香肉丝饭", "番茄炒蛋盖饭", "青椒肉丝盖饭", "招牌烤鸭饭"), column(rv(f, R.id.rv), R.id.tv_flash_name));
        // The create button repeats the typed text inside its label.
        assertEquals("直接创建【商品】\"饭\"", text(f, R.id.product_flash_create_btn));
        // A copy of another shop's goods is saved into the current category.
        row(rv(f, R.id.rv), "招牌烤鸭饭").findViewById(R.id.tv_flash_save).performClick();
        run(1500);
        assertEquals("商品已添加", toast());
        JsonObject copy = goods("goodsId", "5102");
        // The copy is found by goodsId 5102, and its merchantId and typeId are 1001 and 101, the
        // logged-in shop and the category in use.
        assertEquals(asList("招牌烤鸭饭", "1001", "101"), asList(copy.get("name").getAsString(),
                copy.get("merchantId").getAsString(), copy.get("typeId").getAsString()));
        // Editing a copy loads the source in the editor and saves a new product.
        row(rv(f, R.id.rv), "鱼香肉丝饭").findViewById(R.id.tv_flash_edit).performClick();
        run(2000);
        Activity e = AppHost.top();
        assertTrue(e instanceof NewAddEditProductActivity);
        assertEquals(asList("鱼香肉丝饭", "热销"), asList(text(e, R.id.et_goods_name), text(e, R.id.tv_select_category)));
        type(e, R.id.et_goods_name, "鱼香肉丝盖饭");
        tapRun("保存");
        run(1500);
        assertEquals("商品已添加", toast());
        JsonObject g = goods("name", "鱼香肉丝盖饭");
        // The edited copy gets a new goodsId, and it keeps the source's original price of 18.00,
        // while product 5002 keeps its old name.
        assertNotEquals("5002", g.get("goodsId").getAsString());
        assertEquals("18.00", g.get("originalPrice").getAsString());
        assertEquals("鱼香肉丝饭", field("5002", "name"));
        // 直接创建 opens a blank editor in that category.
        f.findViewById(R.id.product_flash_create_layout).performClick();
        run(1500);
        Activity blank = AppHost.top();
        // A second editor is opened rather than the earlier one being reused, and its name field
        // is empty.
        assertNotSame(e, blank);
        assertEquals(asList("热销", ""), asList(text(blank, R.id.tv_select_category), text(blank, R.id.et_goods_name)));
    }

    /** The host's media store: keeps the bytes written to each inserted image row. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Maps each inserted row Uri to the cache file that receives its bytes, in insertion
         * order, so the test can read the first file back.
         */
        final Map<Uri, File> files = new LinkedHashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The row id is the number of entries plus one: the first insert gets id 1.
            Uri row = ContentUris.withAppendedId(uri, files.size() + 1);
            // The file is named after the inserted DISPLAY_NAME, which the poster test expects to
            // start with "poster_".
            File file = new File(AppHost.app().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            files.put(row, file);
            // Robolectric's shadow resolver hands out this supplier's stream when the app opens an
            // output stream on the row, so the written bytes land in the file; the checked
            // IOException is rethrown unchecked because the supplier cannot throw it.
            shadowOf(AppHost.app().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(file);
                } catch (IOException ex) {
                    throw new IllegalStateException(ex);
                }
            });
            return row;
        }

        // The rest of a provider: nothing to read back, nothing to change.
        @Override public int delete(Uri uri, String s, String[] a) { return files.remove(uri) == null ? 0 : 1; }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void posterPageSavesTheImageItSends() throws Exception {
        loginMain();
        // Registering under MediaStore.AUTHORITY routes the app's media store inserts to this
        // provider.
        MediaStoreHost media = Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        String url = Url.getGoodsPosterTemplateUrl("1001", "5001");
        Activity p = AppHost.start(new Intent(AppHost.app(), PosterTemplateActivity.class).putExtra("title", "商品海报").putExtra("htmlUrl", url));
        run(500);
        BridgeWebView web = p.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // What the page's bridge calls.
        Object page = shadowOf(web).getJavascriptInterface("__JsBridgeNative");
        // The bridge's native send method is looked up on the object's runtime class and made
        // accessible, then called with JSON in the form the page sends: a handler name and a data
        // string.
        Method send = page.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        String msg = "{\"handlerName\":\"onPosterImgToApp\",\"data\":\"%s\"}";
        // Three messages in turn: empty data shows "图片数据未生成", data that does not decode to an
        // image shows "图片转码失败", and a Base64 4x4 PNG is saved.
        send.invoke(page, String.format(msg, ""));
        waitToast("图片数据未生成");
        send.invoke(page, String.format(msg, "===="));
        waitToast("图片转码失败");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        send.invoke(page, String.format(msg, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        waitToast("图片已保存相册");
        File saved = media.files.values().iterator().next();
        // Exactly one file was written, with the poster_ prefix and at least one byte.
        assertTrue(media.files.size() == 1 && saved.getName().startsWith("poster_") && saved.length() > 0);
    }

    /** Waits for the toast; utilcodex's ToastUtils shows its text in a view of its own. */
    static void waitToast(String text) {
        // Polls every 100 ms for up to 5 s and then asserts, using the last text seen as the
        // failure message.
        long t0 = System.currentTimeMillis();
        String shown;
        do {
            run(100);
            Toast t = ShadowToast.getLatestToast();
            // Uses toast() when it has text; otherwise it reads the latest toast's own view, whose
            // text list prints as "[text]", which is why both forms are accepted; with neither,
            // shown is null and polling continues.
            shown = toast() != null || t == null ? toast() : AppHost.texts(t.getView()).toString();
        } while (!("[" + text + "]").equals(shown) && !text.equals(shown) && System.currentTimeMillis() - t0 < 5000);
        assertTrue(shown, ("[" + text + "]").equals(shown) || text.equals(shown));
    }
}
