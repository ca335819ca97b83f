// Stand-in merchant API server: the shop settings endpoints (merchant types, merchant update, open
// times, dine-in, open kitchen, licence OCR, linked schools) and the OSS object store that the
// Aliyun OSS SDK uploads to (path style, as the SDK sends it for an IP endpoint: PUT /bucket/key).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.UUID;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.str;

final class ShopApi {

    /** Where the app's merchant-space relative image paths live (OssFileUploadUtil, MERCHANTS). */
    static final String MERCHANT_SPACE = "images/merchants/";
    static final String IMAGE_HOST = "https://oss.merchant.example/";

    private ShopApi() {
    }

    static void register(MerchantApiServer s) {
        // OSS PutObject: keeps the body under its key (bucket, then key of 1..6 segments).
        String bucket = str(s.db.getAsJsonObject("oss"), "backet_name");
        StringBuilder pattern = new StringBuilder(bucket);
        // Routes are registered for object keys of one to six path segments. OSS itself accepts
        // keys with any number of slashes.
        for (int i = 0; i < 6; i++) {
            pattern.append("/{k").append(i).append('}');
            s.on("PUT", pattern.toString(), false, call -> {
                String key = call.path.replaceFirst("^/+", "").substring(bucket.length() + 1);
                JsonObject o = new JsonObject();
                o.addProperty("size", call.raw.length);
                o.addProperty("data", Base64.getEncoder().encodeToString(call.raw));
                // Only the byte count and the Base64 of the body are kept, so the Content-Type and
                // any user metadata sent with the upload are dropped, unlike OSS, which stores
                // them with the object and returns them on a later GET. Uploading to an existing
                // key replaces the earlier entry, as an OSS overwrite does.
                objects(s).add(key, o);
                // OSS PutObject answers with an empty body and the object's ETag in a response
                // header; this stub instead answers a JSON object holding the key and the byte
                // size, and computes no ETag.
                JsonObject data = new JsonObject();
                data.addProperty("key", key);
                data.addProperty("size", call.raw.length);
                return data;
            });
        }
        s.on("GET", "app/v1/merchantType/getList", true, call -> s.db.getAsJsonArray("merchantTypes").deepCopy());
        s.on("PUT", "app/v1/merchant/update", true, call -> update(s, call));
        s.on("GET", "app/v2/merchantTime/{schoolId}", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : times(call.merchant)) {
                if (call.vars.get("schoolId").equals(timeSchool(call.merchant, e.getAsJsonObject()))) {
                    list.add(e.deepCopy());
                }
            }
            return list;
        });
        // Adds a time at a linked school; start before end, not overlapping another of that school.
        s.on("POST", "app/v2/merchantTime/save", true, call -> {
            own(call);
            String schoolId = call.require("schoolId", "请选择学校");
            if (!call.merchant.getAsJsonArray("collegeIds").contains(new JsonPrimitive(schoolId))) {
                throw new MerchantApiServer.ApiError(500, "店铺未入驻该学校");
            }
            LocalTime start = time(call.require("startTime", "请选择开始时间"));
            LocalTime end = time(call.require("endTime", "请选择结束时间"));
            if (!start.isBefore(end)) {
                throw new MerchantApiServer.ApiError(500, "结束时间需晚于开始时间");
            }
            for (JsonElement e : times(call.merchant)) {
                JsonObject t = e.getAsJsonObject();
                if (schoolId.equals(timeSchool(call.merchant, t)) && start.isBefore(time(str(t, "endTime")))
                        && time(str(t, "startTime")).isBefore(end)) {
                    throw new MerchantApiServer.ApiError(500, "与已有营业时间" + str(t, "startTime") + "-" + str(t, "endTime") + "重叠");
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("timeId", "t" + UUID.randomUUID().toString().substring(0, 8));
            t.addProperty("schoolId", schoolId);
            t.addProperty("startTime", start.toString());
            t.addProperty("endTime", end.toString());
            t.addProperty("type", "1");
            t.addProperty("week", "1,2,3,4,5,6,7");
            times(call.merchant).add(t);
            return t.deepCopy();
        });
        s.on("DELETE", "app/v2/merchantTime/{timeId}", true, call -> {
            JsonArray list = times(call.merchant);
            for (int i = 0; i < list.size(); i++) {
                if (call.vars.get("timeId").equals(str(list.get(i).getAsJsonObject(), "timeId"))) {
                    list.remove(i);
                    return new JsonPrimitive("删除成功");
                }
            }
            throw new MerchantApiServer.ApiError(500, "营业时间不存在");
        });
        // Dine-in: "Y" needs a photo; the photos go to review with the flag.
        s.on("POST", "app/v1/saveDineIn", true, call -> {
            own(call);
            String flag = call.require("dineInFlag", "请选择是否堂食");
            JsonArray photos = new JsonArray();
            addPhotos(s, call, "doorHeadPhotoList", "1", photos);
            addPhotos(s, call, "photoList", "2", photos);
            if (!flag.equals("Y") && !flag.equals("N")) {
                throw new MerchantApiServer.ApiError(500, "堂食状态不正确");
            }
            if (flag.equals("Y") && photos.size() == 0) {
                throw new MerchantApiServer.ApiError(500, "请上传堂食照片");
            }
            call.merchant.addProperty("dineInFlag", flag);
            call.merchant.addProperty("dineInCheckState", "IN_REVIEW");
            call.merchant.add("dineInPhotoList", photos);
            call.merchant.addProperty("updateDate", now());
            return new JsonPrimitive("提交成功");
        });
        // Bright kitchen: the four photo sections are required, the video is not; goes to review.
        s.on("POST", "app/v1/saveOpenKitchen", true, call -> {
            own(call);
            JsonArray photos = new JsonArray();
            String video = call.param("kitchenVideo");
            if (!blank(video)) {
                photos.add(photo(s, call, video, "1"));
            }
            String[][] sections = {{"kitchenPhotoList", "2", "后厨环境"}, {"cookingPhotoList", "3", "烹饪区"},
                    {"processingPhotoList", "4", "切配区"}, {"packingPhotoList", "5", "打包区"}};
            for (String[] sec : sections) {
                if (addPhotos(s, call, sec[0], sec[1], photos) == 0) {
                    throw new MerchantApiServer.ApiError(500, "请上传" + sec[2] + "照片");
                }
            }
            call.merchant.addProperty("openKitchenFlag", "Y");
            call.merchant.addProperty("openKitchenCheckState", "IN_REVIEW");
            call.merchant.add("openKitchenPhotoList", photos);
            call.merchant.addProperty("updateDate", now());
            return new JsonPrimitive("提交成功");
        });
        // Licence OCR: finds a registered licence of the type whose number the uploaded image holds.
        s.on("POST", "app/v2/identifyLicense", true, call -> {
            String image = call.require("image", "请上传证照照片");
            String type = call.require("type", "证照类型不正确");
            JsonObject o = objects(s).getAsJsonObject(image);
            if (o == null) {
                throw new MerchantApiServer.ApiError(500, "图片不存在");
            }
            String text = new String(Base64.getDecoder().decode(str(o, "data")), StandardCharsets.ISO_8859_1);
            for (JsonElement e : s.db.getAsJsonArray("licenseRegistry")) {
                JsonObject lic = e.getAsJsonObject();
                String no = str(lic, type.equals("BUSINESS_LICENSE") ? "licenseNo" : "licenseNumber");
                if (type.equals(str(lic, "type")) && no != null && text.contains(no)) {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", "OCR-" + image.hashCode());
                    data.addProperty("image", image);
                    data.add("merchantId", call.merchant.get("merchantId"));
                    data.addProperty("type", type);
                    JsonObject detail = lic.deepCopy();
                    detail.remove("type");
                    data.add("detail", detail);
                    return data;
                }
            }
            throw new MerchantApiServer.ApiError(500, "未识别到证照信息，请上传清晰的证照照片");
        });
        s.on("GET", "app/v2/getLinkCollegeList", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : call.merchant.getAsJsonArray("collegeIds")) {
                JsonObject c = college(s, call.merchant, e.getAsString()).deepCopy();
                c.addProperty("collegeName", str(s.schoolById(e.getAsString()), "schoolName"));
                list.add(c);
            }
            return list;
        });
        s.on("POST", "app/v2/updateMerchantCollegeState", true, call -> {
            String state = call.require("openState", "营业状态不正确");
            if (!state.equals("Y") && !state.equals("N")) {
                throw new MerchantApiServer.ApiError(500, "营业状态不正确");
            }
            linked(s, call).addProperty("openState", state);
            return new JsonPrimitive("修改成功");
        });
        s.on("POST", "app/v2/updateMerchantCollegeName", true, call -> {
            String name = call.require("name", "请输入店铺名称");
            linked(s, call).addProperty("merchantName", name.trim());
            return new JsonPrimitive("修改成功");
        });
        s.on("POST", "app/v2/updateMerchantCollegeBuyMinPrice", true, call -> {
            String price = call.require("buyMinPrice", "请输入起送价");
            if (money(price) == null) {
                throw new MerchantApiServer.ApiError(500, "起送价只能输入数字");
            }
            linked(s, call).addProperty("buyMinPrice", price);
            return new JsonPrimitive("修改成功");
        });
    }

    /** The full URL of a merchant-space relative path ("2026-01/x.jpg"); full URLs stay. */
    static String merchantUrl(String path) {
        return blank(path) || path.startsWith("http") ? path : IMAGE_HOST + MERCHANT_SPACE + path;
    }

    static JsonObject objects(MerchantApiServer s) {
        if (!s.db.has("ossObjects")) {
            s.db.add("ossObjects", new JsonObject());
        }
        return s.db.getAsJsonObject("ossObjects");
    }

    /** The merchant's open times, each of its school (a time without one is of the shop's school). */
    static JsonArray times(JsonObject m) {
        if (!m.has("merchantOpenTimeList")) {
            m.add("merchantOpenTimeList", new JsonArray());
        }
        return m.getAsJsonArray("merchantOpenTimeList");
    }

    static String timeSchool(JsonObject m, JsonObject t) {
        return blank(str(t, "schoolId")) ? str(m, "schoolId") : str(t, "schoolId");
    }

    private static LocalTime time(String s) throws MerchantApiServer.ApiError {
        try {
            return LocalTime.parse(s);
        } catch (RuntimeException e) {
            throw new MerchantApiServer.ApiError(500, "时间格式不正确: " + s);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static Double money(String s) {
        try {
            double d = Double.parseDouble(s);
            return d < 0 ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void own(MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        String merchantId = call.param("merchantId");
        if (merchantId != null && !merchantId.equals(str(call.merchant, "merchantId"))) {
            throw new MerchantApiServer.ApiError(500, "无权操作该店铺");
        }
    }

    /** A sent image path, as its full URL: an uploaded object, or one the merchant already has. */
    private static String image(MerchantApiServer s, MerchantApiServer.Call call, String path) throws MerchantApiServer.ApiError {
        String url = merchantUrl(path);
        String rel = path.startsWith("http") ? null : path;
        if ((rel == null || !objects(s).has(MERCHANT_SPACE + rel)) && !call.merchant.toString().contains("\"" + url + "\"")) {
            throw new MerchantApiServer.ApiError(500, "图片不存在: " + path);
        }
        return url;
    }

    private static JsonObject photo(MerchantApiServer s, MerchantApiServer.Call call, String path, String type) throws MerchantApiServer.ApiError {
        JsonObject p = new JsonObject();
        p.addProperty("photo", image(s, call, path));
        p.addProperty("photoType", type);
        return p;
    }

    private static int addPhotos(MerchantApiServer s, MerchantApiServer.Call call, String key, String type, JsonArray into)
            throws MerchantApiServer.ApiError {
        int n = 0;
        if (call.params.has(key) && call.params.get(key).isJsonArray()) {
            for (JsonElement e : call.params.getAsJsonArray(key)) {
                if (!blank(e.getAsString())) {
                    into.add(photo(s, call, e.getAsString(), type));
                    n++;
                }
            }
        }
        return n;
    }

    /** Saves the edited shop; checks as the app does, and that the types and images exist. */
    private static JsonElement update(MerchantApiServer s, MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        own(call);
        JsonObject m = call.merchant;
        if (call.param("isAutoOrder") != null && call.param("name") == null && call.param("logo") == null) {
            m.addProperty("isAutoOrder", "Y".equals(call.param("isAutoOrder")) ? "Y" : "N");
            return null;
        }
        String logo = call.require("logo", "请上传店铺logo");
        String name = call.require("name", "请输入店铺名称");
        String typeId = call.require("typeId", "请选择店铺分类");
        String phone = call.require("phone", "请输入商家电话");
        String[] fees = {"lunchBoxAmount", "shippingFee", "startPrice"};
        String[] feeNames = {"餐盒费", "配送费", "起送价"};
        Double[] values = new Double[3];
        for (int i = 0; i < 3; i++) {
            values[i] = money(call.require(fees[i], "请输入" + feeNames[i]));
            if (values[i] == null) {
                throw new MerchantApiServer.ApiError(500, feeNames[i] + "需为不小于0的数字");
            }
        }
        if (!"Y".equals(str(m, "lunchBoxAmountModify")) && m.has("lunchBoxAmount")
                && m.get("lunchBoxAmount").getAsDouble() != values[0]) {
            throw new MerchantApiServer.ApiError(500, "餐盒费不可修改");
        }
        String sendToTime = call.require("sendToTime", "请选择送达时间");
        String announcement = call.require("announcement", "请输入店铺公告");
        String openState = call.require("openState", "请选择营业状态");
        if (!openState.equals("Y") && !openState.equals("N")) {
            throw new MerchantApiServer.ApiError(500, "营业状态不正确");
        }
        StringBuilder titles = new StringBuilder();
        for (String id : typeId.split(",")) {
            String title = null;
            for (JsonElement e : s.db.getAsJsonArray("merchantTypes")) {
                if (id.trim().equals(str(e.getAsJsonObject(), "merchantTypeId"))) {
                    title = str(e.getAsJsonObject(), "name");
                }
            }
            if (title == null) {
                throw new MerchantApiServer.ApiError(500, "店铺分类不存在");
            }
            titles.append(titles.length() == 0 ? "" : ",").append(title);
        }
        JsonArray photos = new JsonArray();
        for (String p : String.valueOf(call.param("photo")).split(",")) {
            if (!blank(p) && !p.equals("null")) {
                photos.add(photo(s, call, p, null));
            }
        }
        if (photos.size() == 0) {
            throw new MerchantApiServer.ApiError(500, "请上传店铺门头照片");
        }
        JsonArray licenses = new JsonArray();
        for (String p : String.valueOf(call.param("businessLicense")).split(",")) {
            if (!blank(p) && !p.equals("null")) {
                licenses.add(image(s, call, p));
            }
        }
        String background = call.param("navBackground");
        m.addProperty("merchantLogo", image(s, call, logo));
        m.addProperty("navBackground", blank(background) ? "" : image(s, call, background));
        m.addProperty("merchantName", name.trim());
        m.addProperty("typeId", typeId);
        m.addProperty("typeTitle", titles.toString());
        m.addProperty("phone", phone);
        m.addProperty("lunchBoxAmount", values[0]);
        m.addProperty("shippingFee", values[1]);
        m.addProperty("startPrice", values[2]);
        m.addProperty("sendToTime", sendToTime);
        m.addProperty("announcement", announcement);
        m.addProperty("description", call.param("description"));
        m.addProperty("openState", openState);
        m.addProperty("isAutoOrder", "Y".equals(call.param("isAutoOrder")) ? "Y" : "N");
        m.add("merchantsPhotoList", photos);
        m.add("businessLicenses", licenses);
        return new JsonPrimitive("修改成功");
    }

    /** The merchant's record at a linked school, made from the shop on first use. */
    private static JsonObject college(MerchantApiServer s, JsonObject m, String collegeId) {
        if (!s.db.has("merchantColleges")) {
            s.db.add("merchantColleges", new JsonArray());
        }
        for (JsonElement e : s.db.getAsJsonArray("merchantColleges")) {
            JsonObject c = e.getAsJsonObject();
            if (str(m, "merchantId").equals(str(c, "merchantId")) && collegeId.equals(str(c, "collegeId"))) {
                return c;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "mc" + str(m, "merchantId") + "-" + collegeId);
        c.add("merchantId", m.get("merchantId"));
        c.addProperty("collegeId", collegeId);
        c.add("merchantName", m.get("merchantName"));
        c.addProperty("buyMinPrice", m.has("startPrice") ? m.get("startPrice").getAsBigDecimal().stripTrailingZeros().toPlainString() : "0");
        c.add("openState", m.get("openState"));
        s.db.getAsJsonArray("merchantColleges").add(c);
        return c;
    }

    /** The linked-school record the request names; only the merchant's own. */
    private static JsonObject linked(MerchantApiServer s, MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        String id = call.require("merchantCollegeId", "请选择学校");
        for (JsonElement e : call.merchant.getAsJsonArray("collegeIds")) {
            JsonObject c = college(s, call.merchant, e.getAsString());
            if (id.equals(str(c, "id"))) {
                return c;
            }
        }
        throw new MerchantApiServer.ApiError(500, "关联学校不存在");
    }
}
