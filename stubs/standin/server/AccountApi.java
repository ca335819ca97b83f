// Stand-in merchant API server: the account endpoints (signed SMS codes, open a shop, schools and
// canteens, find, change the password and the bound phone, about us, the app version check with
// its download, the agreement pages).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import standin.server.MerchantApiServer.ApiError;
import standin.server.MerchantApiServer.Call;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.md5;
import static standin.server.MerchantApiServer.str;

final class AccountApi {

    /** SMS code types: 3 find password, 4 change the bound phone, 5 open a shop. */
    private static final String FIND = "3", BIND = "4", REGISTER = "5";
    private static final long CODE_VALID_MS = 5 * 60_000, SIGN_VALID_MS = 5 * 60_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(MerchantApiServer s) {
        Set<String> signs = new HashSet<>();
        // Checks the signature headers (sign = MD5 of "<phone>,<type>" + timestamp, a fresh timestamp,
        // each signature used once), then makes, keeps and logs a 6-digit code for the phone and type.
        s.on("POST", "app/v1/jiguang/sendSMSCode/{phone}/{type}", false, call -> {
            String phone = call.vars.get("phone"), type = call.vars.get("type");
            String timestamp = call.headers.getFirst("timestamp"), sign = call.headers.getFirst("sign");
            if (blank(timestamp) || blank(sign) || !timestamp.matches("\\d+")) {
                throw new ApiError(500, "缺少签名");
            }
            if (!md5(phone + "," + type + timestamp).equalsIgnoreCase(sign)) {
                throw new ApiError(500, "签名错误");
            }
            if (Math.abs(System.currentTimeMillis() - Long.parseLong(timestamp)) > SIGN_VALID_MS || !signs.add(sign)) {
                throw new ApiError(500, "签名已失效");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(500, "手机号码格式错误");
            }
            JsonObject owner = byMobile(s, phone);
            if (type.equals(REGISTER) && (owner != null || registration(s, phone) != null)) {
                throw new ApiError(500, "该手机号已注册");
            }
            if (type.equals(FIND) && owner == null) {
                throw new ApiError(500, "该手机号未注册");
            }
            if (type.equals(BIND) && owner != null) {
                throw new ApiError(500, "该手机号已被绑定");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject sent = new JsonObject();
            sent.addProperty("code", code);
            sent.addProperty("time", System.currentTimeMillis());
            codes(s).add(phone + "," + type, sent);
            // The code is only printed to standard output here; this handler sends no text message
            // to the phone.
            System.out.println("[stand-in server] SMS code for " + phone + " (type " + type + "): " + code);
            return new JsonPrimitive("验证码已发送");
        });
        // Opens a shop: stored as awaiting review, so it can't log in yet.
        s.on("POST", "app/v1/merchant/register", false, call -> {
            String name = call.require("name", "请输入店铺名称");
            String legalPerson = call.require("legalPerson", "请输入姓名");
            String mobile = call.require("mobile", "请输入电话号码");
            String address = call.require("address", "请输入详细地址");
            String password = call.require("password", "请输入密码");
            JsonObject school = s.schoolById(call.require("schoolId", "请选择学校"));
            if (school == null) {
                throw new ApiError(500, "学校不存在");
            }
            String hallId = call.param("hallId");
            JsonObject hall = null;
            if (!blank(hallId) && ((hall = canteen(s, hallId)) == null || !str(hall, "schoolId").equals(str(school, "schoolId")))) {
                throw new ApiError(500, "食堂不属于所选学校");
            }
            if (byMobile(s, mobile) != null || registration(s, mobile) != null) {
                throw new ApiError(500, "该手机号已注册");
            }
            useCode(s, call, mobile, REGISTER);
            JsonArray list = array(s, "registrations");
            JsonObject r = new JsonObject();
            r.addProperty("registrationId", "R" + (list.size() + 1));
            r.addProperty("name", name);
            r.addProperty("legalPerson", legalPerson);
            r.addProperty("mobile", mobile);
            r.addProperty("passwordMd5", password.toLowerCase());
            r.add("schoolId", school.get("schoolId"));
            r.add("schoolName", school.get("schoolName"));
            r.addProperty("hallId", hall == null ? null : str(hall, "hallId"));
            r.addProperty("hallName", hall == null ? null : str(hall, "name"));
            r.addProperty("address", address);
            r.addProperty("state", "WAITING_REVIEW");
            r.addProperty("createTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            list.add(r);
            return r.get("registrationId");
        });
        // Without a name: the schools grouped by city; with one: the schools whose name holds it.
        MerchantApiServer.Handler schools = call -> {
            String name = call.param("schoolName");
            Map<String, JsonArray> byCity = new LinkedHashMap<>();
            JsonArray found = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("schools")) {
                JsonObject school = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("collageId", school.get("schoolId"));
                row.add("name", school.get("schoolName"));
                if (blank(name)) {
                    row.add("districtName", school.get("districtName"));
                    byCity.computeIfAbsent(str(school, "cityName"), k -> new JsonArray()).add(row);
                } else if (str(school, "schoolName").contains(name.trim())) {
                    found.add(row);
                }
            }
            if (!blank(name)) {
                return found;
            }
            JsonArray regions = new JsonArray();
            byCity.forEach((city, list) -> {
                JsonObject region = new JsonObject();
                region.addProperty("name", city);
                region.add("schoolList", list);
                regions.add(region);
            });
            return regions;
        };
        s.on("GET", "app/v1/region/getCityList", false, schools);
        s.on("POST", "app/v1/region/getCityList", false, schools);
        // The canteens of a school.
        s.on("GET", "app/v1/cityAgency/getList/{collageId}", false, call -> {
            if (s.schoolById(call.vars.get("collageId")) == null) {
                throw new ApiError(500, "学校不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : array(s, "canteens")) {
                if (call.vars.get("collageId").equals(str(e.getAsJsonObject(), "schoolId"))) {
                    JsonObject row = new JsonObject();
                    row.add("hallId", e.getAsJsonObject().get("hallId"));
                    row.add("name", e.getAsJsonObject().get("name"));
                    list.add(row);
                }
            }
            return list;
        });
        // Sets a new password for the account of the mobile, with its SMS code.
        s.on("PUT", "app/v1/forgetPassword", false, call -> {
            String mobile = call.require("mobile", "请输入手机号码");
            String code = call.require("smsCode", "请输入验证码");
            String password = call.require("newPassword", "请输入新密码");
            JsonObject m = byMobile(s, mobile);
            if (m == null) {
                throw new ApiError(500, "该手机号未注册");
            }
            useCode(s, call, mobile, FIND);
            setPassword(m, password);
            return m.get("merchantId");
        });
        s.on("PUT", "app/v1/updatePass", true, call -> {
            JsonObject m = own(call);
            String old = call.require("oldPassword", "请输入当前的登录密码");
            String password = call.require("newPassword", "请输入新密码");
            if (!passwordMd5(m).equalsIgnoreCase(old)) {
                throw new ApiError(500, "当前密码错误");
            }
            setPassword(m, password);
            return m.get("merchantId");
        });
        s.on("PUT", "app/v1/updateBindInfo", true, call -> {
            JsonObject m = own(call);
            String mobile = call.require("mobile", "请输入手机号码");
            call.require("smsCode", "请输入验证码");
            if (byMobile(s, mobile) != null) {
                throw new ApiError(500, "该手机号已被绑定");
            }
            useCode(s, call, mobile, BIND);
            m.addProperty("mobile", mobile);
            return m.get("merchantId");
        });
        s.on("GET", "app/v1/common/aboutWe", false, call -> s.db.get("aboutUs"));
        // The newest version; its package is served below, its size given in MB.
        s.on("GET", "app/v1/common/updateMerchantApp", false, call -> {
            JsonObject v = s.db.getAsJsonObject("appVersion");
            JsonObject data = new JsonObject();
            data.add("androidMerchantVersion", v.get("androidMerchantVersion"));
            data.add("androidMerchantIsForce", v.get("androidMerchantIsForce"));
            data.add("androidMerchantContent", v.get("androidMerchantContent"));
            data.addProperty("androidMerchantSize", String.valueOf(v.get("packageBytes").getAsLong() / 1048576.0));
            data.addProperty("androidMerchantUrl", s.baseUrl() + "app/v1/common/download/" + packageName(v));
            return data;
        });
        s.on("GET", "app/v1/common/download/{file}", false, call -> {
            JsonObject v = s.db.getAsJsonObject("appVersion");
            if (!call.vars.get("file").equals(packageName(v))) {
                throw new ApiError(404, "文件不存在");
            }
            // The package is the MD5 text of its file name repeated up to packageBytes bytes, so
            // the download has the advertised size but is not an installable APK.
            byte[] apk = new byte[v.get("packageBytes").getAsInt()];
            byte[] seed = md5(packageName(v)).getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = seed[i % seed.length];
            }
            call.reply = apk;
            call.replyType = "application/vnd.android.package-archive";
            return null;
        });
        s.on("GET", "app/v1/html/{page}", false, call -> {
            JsonObject page = s.db.getAsJsonObject("htmlPages").getAsJsonObject(call.vars.get("page"));
            if (page == null) {
                throw new ApiError(404, "页面不存在");
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(str(page, "title")).append("</title></head><body><h3>").append(str(page, "title")).append("</h3>");
            page.getAsJsonArray("paragraphs").forEach(p -> html.append("<p>").append(p.getAsString()).append("</p>"));
            call.reply = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            call.replyType = "text/html;charset=utf-8";
            return null;
        });
    }

    private static String packageName(JsonObject version) {
        return "merchant_" + str(version, "androidMerchantVersion") + ".apk";
    }

    /** The session's own shop, when the body names it. */
    private static JsonObject own(Call call) throws ApiError {
        String merchantId = call.param("merchantId");
        if (merchantId != null && !merchantId.equals(str(call.merchant, "merchantId"))) {
            throw new ApiError(500, "无权操作该店铺");
        }
        return call.merchant;
    }

    /** The MD5 the login compares: of the plain seeded password, or the one set through the app. */
    static String passwordMd5(JsonObject m) {
        return m.has("passwordMd5") ? str(m, "passwordMd5") : md5(str(m, "password"));
    }

    /** The app sends only the MD5; the plain password is no longer known. */
    private static void setPassword(JsonObject m, String md5) {
        m.addProperty("password", "");
        m.addProperty("passwordMd5", md5.toLowerCase());
    }

    /** Checks the code sent back against the kept one, which is then used up. */
    private static void useCode(MerchantApiServer s, Call call, String phone, String type) throws ApiError {
        JsonObject sent = codes(s).getAsJsonObject(phone + "," + type);
        if (sent == null || !str(sent, "code").equals(call.param("smsCode"))) {
            throw new ApiError(500, "验证码错误");
        }
        codes(s).remove(phone + "," + type);
        if (System.currentTimeMillis() - sent.get("time").getAsLong() > CODE_VALID_MS) {
            throw new ApiError(500, "验证码已过期");
        }
    }

    private static JsonObject codes(MerchantApiServer s) {
        if (!s.db.has("smsCodes")) {
            s.db.add("smsCodes", new JsonObject());
        }
        return s.db.getAsJsonObject("smsCodes");
    }

    private static JsonArray array(MerchantApiServer s, String key) {
        if (!s.db.has(key)) {
            s.db.add(key, new JsonArray());
        }
        return s.db.getAsJsonArray(key);
    }

    private static JsonObject byMobile(MerchantApiServer s, String mobile) {
        return find(s.db.getAsJsonArray("merchants"), "mobile", mobile);
    }

    private static JsonObject registration(MerchantApiServer s, String mobile) {
        return find(array(s, "registrations"), "mobile", mobile);
    }

    private static JsonObject canteen(MerchantApiServer s, String hallId) {
        return find(array(s, "canteens"), "hallId", hallId);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
