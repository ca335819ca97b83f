/*
 * Exercises the shop management screens (store overview, shop edit, open times, dine-in, bright
 * kitchen, licences and linked schools) through the AppHost harness, asserting on the in-process
 * server's merchant records and uploaded objects. Picture picking skips the picker UI:
 * answerPicker finishes any picker activity and hands the caller a PictureSelector result, and
 * pick then waits until the server's ossObjects count grows. Results of screens started for a
 * result are handed back with deliver, and back replays the lifecycle of a screen coming back to
 * the front so that its resume-time reload runs. List rows are read from RecyclerViews after a
 * forced measure and layout, and wheels and input act on the dialog on top.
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
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.welvonia.merchant.ui.merchant.MerchantActivity;
import com.welvonia.merchant.ui.merchant.MerchantLicenseActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shop settings: store screen, edit, open times, dine-in, bright kitchen, licence, schools. */
public class ShopTest extends AppTestBase {

    static JsonObject merchant(String id) {
        // Reads the live server record, so each call reflects every save made so far.
        return AppHost.server.merchantById(id);
    }

    /** Taps the view showing the text (in the dialog on top, else the screen), or the row holding it. */
    static void click(String text) {
        Dialog d = AppHost.dialog();
        View v = d == null ? null : AppHost.withText(d.getWindow().getDecorView(), text);
        // The dialog's tree is used only when it actually holds the text; otherwise the top screen
        // is searched, so a label on the screen below an unrelated dialog still works.
        clickIn(v != null ? d.getWindow().getDecorView() : AppHost.top().getWindow().getDecorView(), text);
    }

    static void clickIn(View root, String text) {
        View v = AppHost.withText(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs to the first ancestor with a click listener, since labels usually sit inside
        // clickable rows; without one, the topmost view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Waits only 300 ms, enough for local UI changes; callers add longer waits where a request
        // is involved.
        AppHost.run(300);
    }

    static List<String> texts() {
        return AppHost.texts(AppHost.top().getWindow().getDecorView());
    }

    static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    static void press(Activity a, String id, long ms) {
        // Clicks by id rather than by label and lets the caller choose how long the app then runs.
        view(a, id).performClick();
        AppHost.run(ms);
    }

    static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static void setText(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    /** Robolectric's TabHost keeps the tab views out of the TabWidget: a tap's effect, setCurrentTab. */
    static void tab(int index) {
        ((TabHost) AppHost.top().findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Gives the newly shown tab's content time to load its data.
        AppHost.run(1500);
    }

    static MerchantActivity openStore() {
        // The tab at index 2 holds the "门店管理" entry.
        tab(2);
        click("门店管理");
        AppHost.run(1500);
        return (MerchantActivity) AppHost.top();
    }

    /** A picture file holding the text (what the OCR stand-in reads). */
    static File picture(String name, String content) throws Exception {
        File f = new File(AppHost.app().getCacheDir(), name);
        // The file sits in the app's cache dir and holds the given text after a fixed prefix;
        // tests pass readable licence numbers or unreadable text and assert on the fields the app
        // then recognises.
        Files.write(f.toPath(), ("\u00ff\u00d8" + content).getBytes(StandardCharsets.UTF_8));
        return f;
    }

    static void pick(Activity caller, File file) {
        // Counts uploads before answering, so the wait ends at the first new object stored by the
        // server.
        int before = uploads();
        answerPicker(caller, file);
        await(() -> uploads() > before);
    }

    /** The request the caller started for a result on the given screen class. */
    private static ShadowActivity.IntentForResult request(Activity caller, String cls) {
        ShadowActivity.IntentForResult req;
        do {
            // Pops the caller's started-for-result requests in order and drops the ones for other
            // classes; the assertion fails once the queue runs dry without a match.
            req = shadowOf(caller).getNextStartedActivityForResult();
            assertNotNull(cls + " was started", req);
        } while (req.intent.getComponent() == null || !req.intent.getComponent().getClassName().equals(cls));
        return req;
    }

    /** Answers the picker the caller started with the file, as PictureSelector returns it. */
    static void answerPicker(Activity caller, File file) {
        ShadowActivity.IntentForResult req = request(caller, PictureSelectorActivity.class.getName());
        // Finishes every open picker screen so that it does not stay on top and mislead
        // AppHost.top().
        for (ActivityController<? extends Activity> c : AppHost.started) {
            if (c.get() instanceof PictureSelectorActivity) {
                c.get().finish();
            }
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Both the path and the real path point at the file, and the list is wrapped the way
        // PictureSelector returns its result, as RESULT_OK.
        media.setRealPath(file.getAbsolutePath());
        shadowOf(caller).receiveResult(req.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(media)));
    }

    /** Hands the result the finished screen set to the screen that started it. */
    static void deliver(Activity caller, Activity finished) {
        ShadowActivity.IntentForResult req = request(caller, finished.getClass().getName());
        // Passes on whatever result code and intent the finished screen set, without checking them
        // here.
        shadowOf(caller).receiveResult(req.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.run(1500);
    }

    /** What the system does when the screen above finishes: this one comes back (onResume). */
    static void back(Activity a) {
        for (ActivityController<? extends Activity> c : AppHost.started) {
            if (c.get() == a) {
                // Walks the same controller from pause through resume, so the screen's onResume
                // reload runs as it would when the screen above finishes.
                c.pause().stop().restart().start().resume();
            }
        }
        AppHost.run(1500);
    }

    static int uploads() {
        JsonObject o = AppHost.server.db.getAsJsonObject("ossObjects");
        // The ossObjects entry is absent until the first upload, which counts as 0.
        return o == null ? 0 : o.size();
    }

    /** Runs the app until the condition holds (uploads run on their own threads), then a bit more. */
    static void await(BooleanSupplier condition) {
        // Polls in 100 ms steps for up to 20 s of wall time, then fails the test if the condition
        // still does not hold; the final 1500 ms lets the UI catch up after the upload.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.run(100);
        }
        assertTrue("in time", condition.getAsBoolean());
        AppHost.run(1500);
    }

    /** The row at the position of a list, laid out. */
    static View row(View list, int position) {
        // RecyclerViews are not laid out here on their own, so the list is measured and laid out
        // at 1080×4000 px; only rows inside that height get holders, and a row beyond it leads to
        // a NullPointerException.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Sets the visible wheels of the picker on top to the rows. */
    static void wheels(int... rows) {
        // Collects the visible NumberPickers in tree order and sets the i-th to rows[i]; extra
        // wheels stay as they are. For example, {20, 30} on the open-time picker yields "20:30".
        List<NumberPicker> found = all(AppHost.dialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < rows.length; i++) {
            found.get(i).setValue(rows[i]);
        }
    }

    /** Types into the input popup on top and confirms. */
    static void input(String text) {
        View root = AppHost.dialog().getWindow().getDecorView();
        // Writes into the first visible EditText of the popup, then confirms through its "确定"
        // button.
        all(root, EditText.class, new ArrayList<>()).get(0).setText(text);
        clickIn(root, "确定");
        AppHost.run(1000);
    }

    /** The visible views of the class in the tree, in order. */
    @SuppressWarnings("unchecked")
    static <T extends View> List<T> all(View v, Class<T> cls, List<T> out) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (cls.isInstance(v)) {
            out.add((T) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
        return out;
    }

    @Test
    public void licenceImagesAreUploadedRecognisedAndSubmittedForReview() throws Exception {
        loginMain();
        MerchantActivity store = openStore();
        assertEquals("认证成功", text(store, "tv_licenses"));
        press(store, "layout_licenses", 1500);
        MerchantLicenseActivity license = (MerchantLicenseActivity) AppHost.top();
        assertTrue(texts().contains("认证成功"));
        assertTrue(texts().contains("91110000MA00000001"));

        press(license, "iv_business_license", 300);
        pick(license, picture("blurred.jpg", "nothing readable"));
        // An unreadable picture is still uploaded but is refused, and the earlier licence number
        // stays on the screen.
        assertEquals("未识别到证照信息，请上传清晰的证照照片", toast());
        assertTrue(texts().contains("91110000MA00000001"));
        press(license, "iv_business_license", 300);
        pick(license, picture("license.jpg", "统一社会信用代码 91110108MA01ABCD2X"));
        JsonObject objects = AppHost.server.db.getAsJsonObject("ossObjects");
        assertEquals(2, objects.size());
        // Gson's JsonObject keeps insertion order, so index 1 is the second upload, the readable
        // licence image.
        String key = new ArrayList<>(objects.keySet()).get(1);
        assertTrue(key, key.startsWith("images/merchants/"));
        assertTrue(texts().contains("91110108MA01ABCD2X"));
        // Recognising the licence also fills in the shop name alongside the licence number.
        assertTrue(texts().contains("一食堂小炒餐饮店"));

        press(license, "iv_food_license", 300);
        pick(license, picture("food.jpg", "JY11108000123456"));
        assertTrue(texts().contains("JY11108000123456"));

        press(license, "tv_submit", 1500);
        assertEquals("提交成功,等待审核", toast());
        JsonObject saved = merchant("1001").getAsJsonObject("license");
        assertEquals("IN_REVIEW", saved.get("checkState").getAsString());
        assertEquals("91110108MA01ABCD2X", saved.getAsJsonObject("businessLicenseForm").get("licenseNo").getAsString());
        // The saved form holds the object key, not a full URL.
        assertEquals(key, saved.getAsJsonObject("businessLicenseForm").get("imageRelativeUrl").getAsString());
        assertEquals("JY11108000123456", saved.getAsJsonObject("foodLicenseDetailForm").get("licenseNumber").getAsString());
        // Submitting finishes the licence screen, leaving the store screen on top.
        assertEquals(store, AppHost.top());
        back(store);
        // Only after the resume-time reload does the store show the new review state.
        assertEquals("审核中", text(store, "tv_licenses"));
    }
    @Test
    public void storeScreenShowsTheStoredShopAndOpensItsPhotosAndVideo() {
        loginMain();
        MerchantActivity store = openStore();
        assertEquals("一食堂小炒", text(store, "tv_merchant_name"));
        assertEquals("13800000001", text(store, "tv_merchant_phone"));
        assertEquals("营业时间:07:00-10:00  10:30-13:30  16:30-20:00  ", text(store, "tv_open_time"));
        assertEquals("北苑大学", text(store, "tv_school_name"));
        assertEquals("营业中", text(store, "tv_open_state"));
        assertEquals("欢迎光临，午餐高峰请提前下单", text(store, "tv_merchant_dec"));
        assertEquals("认证成功", text(store, "tv_licenses"));
        assertEquals(1, count(view(store, "rv_licenses_img")));
        assertEquals("堂食店", text(store, "tv_dine_in_tag"));
        assertEquals("待审核", text(store, "tv_tstype_verify_state"));
        assertEquals(2, count(view(store, "rv_tstype_pics")));
        assertEquals("审核通过", text(store, "tv_mclz_verify_state"));
        assertEquals("one tile per photo type", 5, count(view(store, "rv_merchant_img")));

        // The first tile is the kitchen video, which opens in an outside viewer through an
        // ACTION_VIEW intent rather than in an app screen.
        row(view(store, "rv_merchant_img"), 0).performClick();
        Intent video = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertTrue(video.getDataString().endsWith("kitchen_1001.mp4"));
        row(view(store, "rv_tstype_pics"), 1).performClick();
        AppHost.run(500);
        // A photo tile opens the in-app pager screen instead.
        assertEquals(ImagePagerUtilActivity.class, AppHost.top().getClass());
    }

    private static Activity openEdit() {
        MerchantActivity store = openStore();
        // Taps by the label "编辑", with no "#" prefix, unlike the id taps.
        AppHost.tap("编辑");
        AppHost.run(1000);
        // A new screen must be on top for the edit to have opened.
        assertTrue(AppHost.top() != store);
        return AppHost.top();
    }

    private static void uploadLogo(Activity edit) throws Exception {
        press(edit, "rel_logo", 300);
        click("从相册中选择");
        // Two dialog steps come before the picker is started.
        click("确定");
        pick(edit, picture("logo.png", "logo"));
    }

    @Test
    public void editedShopIsSavedWithAnUploadedLogoAndShownOnStoreAndMine() throws Exception {
        MainActivity main = loginMain();
        Activity edit = openEdit();
        // The edit screen is last in the started list, so the store screen is second to last.
        MerchantActivity store = (MerchantActivity) AppHost.started.get(AppHost.started.size() - 2).get();
        assertEquals("一食堂小炒", text(edit, "et_merchant_name"));
        assertEquals("30", text(edit, "tv_merchant_send_to_time"));
        uploadLogo(edit);
        // This test uploads only the logo, so the first key is the logo's.
        String key = AppHost.server.db.getAsJsonObject("ossObjects").keySet().iterator().next();
        setText(edit, "et_merchant_name", "一食堂小炒（二店）");
        press(edit, "rel_sort", 1000);
        // The chosen category is added to the existing one, giving typeId "1,2" and both titles.
        click("面食粥点");
        click("确定");
        press(edit, "rel_send_to_time", 300);
        wheels(2);
        click("完成");
        // Wheel row 2 of the delivery-time picker shows "40".
        assertEquals("40", text(edit, "tv_merchant_send_to_time"));
        setText(edit, "et_announcement", "新店开业");

        AppHost.tap("保存");
        AppHost.run(1500);
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
        JsonObject m = merchant("1001");
        assertEquals("一食堂小炒（二店）", m.get("merchantName").getAsString());
        assertEquals("1,2", m.get("typeId").getAsString());
        assertEquals("快餐简餐,面食粥点", m.get("typeTitle").getAsString());
        assertEquals("40", m.get("sendToTime").getAsString());
        assertEquals("the 自动接单 switch was off", "N", m.get("isAutoOrder").getAsString());
        // The logo is stored as a full URL built from the storage host and the object key.
        assertEquals("https://oss.merchant.example/" + key, m.get("merchantLogo").getAsString());
        assertEquals(1, m.getAsJsonArray("merchantsPhotoList").size());
        // Resumes the store screen to reload it, then finishes it and resumes the main screen so
        // its header reloads too.
        back(store);
        assertEquals("一食堂小炒（二店）", text(store, "tv_merchant_name"));
        assertEquals("新店开业", text(store, "tv_merchant_dec"));
        store.finish();
        back(main);
        assertEquals("一食堂小炒（二店）", text(main, "tv_nick_name"));
    }

    @Test
    public void editSaveChecksTheFieldsInOrderAndSendsNothing() throws Exception {
        loginMain();
        Activity edit = openEdit();
        // A snapshot of the merchant record, used at the end to prove no save ever reached the
        // server.
        String before = merchant("1001").toString();
        AppHost.tap("保存");
        AppHost.run(300);
        // The logo is checked before any text field.
        assertEquals("请上传店铺logo", toast());
        uploadLogo(edit);
        String[][] checks = {{"et_merchant_name", "请输入店铺名称"}, {"et_merchant_phone", "请输入商家电话"},
                {"et_merchant_distribution_free", "请输入配送费"}, {"et_merchant_start_price", "请输入起送价"},
                {"et_announcement", "请输入店铺公告"}};
        // Each field is emptied alone and then restored, so every save stops at that field's own
        // message; with the earlier fields filled, the messages show the app checks in this
        // array's order.
        for (String[] c : checks) {
            String old = text(edit, c[0]);
            setText(edit, c[0], "");
            AppHost.tap("保存");
            AppHost.run(500);
            assertEquals(c[1], toast());
            setText(edit, c[0], old);
        }
        assertFalse(edit.isFinishing());
        assertEquals(before, merchant("1001").toString());
    }

    private static Activity openTimes() {
        Activity edit = openEdit();
        press(edit, "rel_time", 1500);
        return AppHost.top();
    }

    /**
     * start and end are wheel values as {hour, minute}; after saving, the new time is handed back
     * to the open-times screen as a result.
     */
    private static void addTime(Activity times, int[] start, int[] end) {
        AppHost.tap("添加");
        AppHost.run(1000);
        Activity add = AppHost.top();
        press(add, "ll_start_time", 300);
        wheels(start);
        click("确定");
        press(add, "ll_end_time", 300);
        wheels(end);
        click("确定");
        AppHost.tap("保存");
        AppHost.run(300);
        assertTrue(add.isFinishing());
        // The add screen is finished but its result only arrives once delivered here.
        deliver(times, add);
    }

    @Test
    public void openTimesAreAddedAndDeletedAndTheStoreAndMineFollow() {
        MainActivity main = loginMain();
        Activity times = openTimes();
        // Three screens up from the open-times screen: open times, edit, store.
        MerchantActivity store = (MerchantActivity) AppHost.started.get(AppHost.started.size() - 3).get();
        View rv = view(times, "rv");
        assertEquals(3, count(rv));
        addTime(times, new int[]{20, 30}, new int[]{22, 0});
        assertEquals(4, count(rv));
        // The new time is appended at index 3 and tied to school "1".
        JsonObject added = merchant("1001").getAsJsonArray("merchantOpenTimeList").get(3).getAsJsonObject();
        assertEquals("20:30", added.get("startTime").getAsString());
        assertEquals("22:00", added.get("endTime").getAsString());
        assertEquals("1", added.get("schoolId").getAsString());
        String shown = "营业时间:07:00-10:00  10:30-13:30  16:30-20:00  20:30-22:00  ";
        // The store and main screens refresh on their own timing, so this waits until both show
        // the four times.
        AppHost.until(() -> shown.equals(text(store, "tv_open_time")) && shown.equals(text(main, "tv_open_time")));
        assertEquals(shown, text(store, "tv_open_time"));
        assertEquals(shown, text(main, "tv_open_time"));

        // Deletes the first row, 07:00-10:00, after its confirm dialog.
        row(rv, 0).findViewById(R.id.tv_delete).performClick();
        AppHost.run(300);
        click("确定");
        AppHost.run(1000);
        assertEquals(3, count(rv));
        assertEquals(3, merchant("1001").getAsJsonArray("merchantOpenTimeList").size());
        String left = "营业时间:10:30-13:30  16:30-20:00  20:30-22:00  ";
        AppHost.until(() -> left.equals(text(store, "tv_open_time")));
        assertEquals(left, text(store, "tv_open_time"));
    }

    @Test
    public void anOpenTimeNeedsBothEndsAndMayNotOverlapAnother() {
        loginMain();
        Activity times = openTimes();
        AppHost.tap("添加");
        AppHost.run(1000);
        Activity add = AppHost.top();
        AppHost.tap("保存");
        AppHost.run(300);
        // With neither end chosen, the start time is reported first.
        assertEquals("请选择开始时间", toast());
        press(add, "ll_start_time", 300);
        wheels(9, 0);
        click("确定");
        AppHost.tap("保存");
        AppHost.run(300);
        assertEquals("请选择结束时间", toast());
        // The half-filled add screen is closed without handing back any result.
        add.finish();
        addTime(times, new int[]{9, 0}, new int[]{11, 0});
        // 09:00-11:00 overlaps 07:00-10:00 because it starts before 10:00 and ends after 07:00;
        // the list stays at three.
        assertEquals("与已有营业时间07:00-10:00重叠", toast());
        assertEquals(3, count(view(times, "rv")));
    }

    @Test
    public void dineInPhotosAreUploadedAndShownOnTheStore() throws Exception {
        loginMain();
        MerchantActivity store = openStore();
        press(store, "layout_dine_in_entry", 500);
        // The dine-in popup is a dialog owned by the store screen, so the picker result goes to
        // the store activity.
        View popup = AppHost.dialog().getWindow().getDecorView();
        clickIn(popup, "+ 上传图片");
        answerPicker(store, picture("food.jpg", "food"));
        AppHost.run(300);
        clickIn(popup, "提交");
        // Submitting waits for the photo upload to finish, so the test waits for the toast instead
        // of a fixed time.
        await(() -> "提交成功".equals(toast()));
        List<JsonObject> photos = new ArrayList<>();
        merchant("1001").getAsJsonArray("dineInPhotoList").forEach(e -> photos.add(e.getAsJsonObject()));
        // Two existing photos plus the new one, which is appended last with type "2".
        assertEquals(3, photos.size());
        assertEquals("1", photos.get(0).get("photoType").getAsString());
        assertEquals("2", photos.get(2).get("photoType").getAsString());
        String key = AppHost.server.db.getAsJsonObject("ossObjects").keySet().iterator().next();
        assertEquals("https://oss.merchant.example/" + key, photos.get(2).get("photo").getAsString());
        assertEquals(3, count(view(store, "rv_tstype_pics")));
        assertEquals("待审核", text(store, "tv_tstype_verify_state"));
    }

    @Test
    public void dineInNeedsAPhotoWhileNoDineInNeedsNone() {
        // Merchant 1003 starts as a non-dine-in shop.
        login("13800000003", "123456");
        MerchantActivity store = openStore();
        assertEquals("非堂食店", text(store, "tv_dine_in_tag"));
        press(store, "layout_dine_in_entry", 500);
        View popup = AppHost.dialog().getWindow().getDecorView();
        clickIn(popup, "堂食店");
        clickIn(popup, "提交");
        assertEquals(AppHost.app().getString(R.string.dine_in_need_photo), toast());
        // The refused submit stores nothing: the dineInFlag field is still absent.
        assertFalse(merchant("1003").has("dineInFlag"));
        clickIn(popup, "非堂食店");
        AppHost.run(1000);
        clickIn(popup, "提交");
        AppHost.run(1500);
        assertEquals("提交成功", toast());
        assertEquals("N", merchant("1003").get("dineInFlag").getAsString());
        assertEquals("待审核", text(store, "tv_tstype_verify_state"));
    }

    @Test
    public void brightKitchenSlotsUploadWhenPickedAndTheSubmitGoesToReview() throws Exception {
        login("13800000003", "123456");
        MerchantActivity store = openStore();
        press(store, "layout_bright_kitchen_title_row", 1000);
        Activity bk = AppHost.top();
        view(bk, "tv_submit").performClick();
        assertEquals("请上传后厨环境", toast());

        clickIn(view(bk, "rv_section_env"), "+ 上传图片");
        // The file does not exist, so its upload fails; the slot empties again and no object is
        // stored.
        answerPicker(bk, new File(AppHost.app().getCacheDir(), "missing.jpg"));
        await(() -> AppHost.app().getString(R.string.bright_kitchen_upload_slot_failed).equals(toast()));
        assertEquals("the slot is empty again", 1, count(view(bk, "rv_section_env")));
        assertEquals(0, uploads());

        // Each of the four sections needs a photo before submit; each pick waits for its own
        // upload.
        String[] sections = {"env", "cook", "cut", "pack"};
        for (String s : sections) {
            clickIn(view(bk, "rv_section_" + s), "+ 上传图片");
            pick(bk, picture(s + ".jpg", s));
        }
        press(bk, "tv_submit", 1500);
        assertEquals("提交成功", toast());
        assertTrue(bk.isFinishing());
        JsonObject m = merchant("1003");
        assertEquals("IN_REVIEW", m.get("openKitchenCheckState").getAsString());
        assertEquals(4, m.getAsJsonArray("openKitchenPhotoList").size());
        back(store);
        assertEquals("待审核", text(store, "tv_mclz_verify_state"));
        // After the reload, the store shows one tile per bright-kitchen photo for 1003.
        assertEquals(4, count(view(store, "rv_merchant_img")));
    }

    @Test
    public void linkedSchoolsShowAndTheirNamePriceAndStateAreStored() {
        loginMain();
        tab(2);
        click("校园引流");
        AppHost.run(1500);
        Activity schools = AppHost.top();
        View rv = view(schools, "rv");
        assertEquals(2, count(rv));
        assertTrue(AppHost.texts(row(rv, 0)).containsAll(Arrays.asList("关联学校1", "北苑大学", "一食堂小炒", "10", "营业中")));
        View r = row(rv, 1);
        assertTrue(AppHost.texts(r).containsAll(Arrays.asList("关联学校2", "西山职业技术学院", "一食堂小炒（西山店）", "15", "打烊中")));
        // Holds the server's own JSON object; the later checks read it directly, relying on the
        // server updating that object in place.
        JsonObject college = AppHost.server.db.getAsJsonArray("merchantColleges").get(1).getAsJsonObject();

        r.findViewById(R.id.it_edit_merchant_name).performClick();
        AppHost.run(300);
        input("西山小炒");
        assertEquals("修改成功", toast());
        assertEquals("西山小炒", college.get("merchantName").getAsString());
        assertTrue(AppHost.texts(row(rv, 1)).contains("西山小炒"));

        row(rv, 1).findViewById(R.id.it_edit_merchant_start_price).performClick();
        AppHost.run(300);
        input("-1");
        // A negative price is refused and the stored "15" stays.
        assertEquals("起送价只能输入数字", toast());
        assertEquals("15", college.get("buyMinPrice").getAsString());
        row(rv, 1).findViewById(R.id.it_edit_merchant_start_price).performClick();
        AppHost.run(300);
        input("12.5");
        assertEquals("修改成功", toast());
        // Decimal prices are accepted and stored as typed.
        assertEquals("12.5", college.get("buyMinPrice").getAsString());

        row(rv, 1).findViewById(R.id.switch_open_state).performClick();
        AppHost.run(1500);
        assertEquals("修改成功", toast());
        // Switching the closed school opens it, stored as "Y".
        assertEquals("Y", college.get("openState").getAsString());
        assertTrue(AppHost.texts(row(rv, 1)).contains("营业中"));
    }
}
