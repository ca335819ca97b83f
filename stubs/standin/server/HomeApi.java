// Stand-in merchant API server: the home screen and "个人中心" endpoints (merchant centre, order
// statistics, common info, open state, shop QR code, authentication, business licence, school
// print flag).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.str;

final class HomeApi {

    private static final Map<String, String> CHECK_STATE_NAMES = Map.of(
            "UNAUTHENTICATED", "未认证", "PENDING_AUTHORIZATION", "待授权", "REVIEWING", "审核中",
            "UNAPPROVED", "审核不通过", "AUTHENTICATED", "已认证");
    /** The processStatus each checkState answers with, as the app's polling reads it. */
    private static final Map<String, String> PROCESS_STATUS = Map.of(
            "PENDING_AUTHORIZATION", "SUCCESS", "AUTHENTICATED", "SUCCESS", "UNAPPROVED", "FAILURE",
            "REVIEWING", "WAITING");
    /** Orders that count as income. */
    private static final List<String> INCOME_STATES = List.of("MerchantGet", "Grab", "Delivery", "Appraise", "RefundFailed");

    private HomeApi() {
    }

    static void register(MerchantApiServer s) {
        // Today, last month, total and this month: the money actually paid, less partial refunds,
        // and the count of the merchant's accepted orders, by the day of ordering.
        s.on("GET", "app/v1/merchant/center/orderCount", true, call -> {
            String today = LocalDate.now().toString();
            String month = YearMonth.now().toString();
            String lastMonth = YearMonth.now().minusMonths(1).toString();
            BigDecimal[] money = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            int[] count = new int[4];
            for (JsonObject o : s.ordersOf(str(call.merchant, "merchantId"))) {
                if (!INCOME_STATES.contains(str(o, "orderState"))) {
                    continue;
                }
                BigDecimal amount = o.get("actualAmount").getAsBigDecimal();
                if (o.has("partRefund") && o.get("partRefund").getAsBoolean()) {
                    amount = amount.subtract(o.getAsJsonObject("orderRefund").get("refundAmount").getAsBigDecimal());
                }
                String time = str(o, "orderTime");
                boolean[] in = {time.startsWith(today), time.startsWith(lastMonth), true, time.startsWith(month)};
                for (int i = 0; i < 4; i++) {
                    if (in[i]) {
                        money[i] = money[i].add(amount);
                        count[i]++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("name", call.merchant.get("merchantName"));
            data.add("photo", call.merchant.get("merchantLogo"));
            String[] prefix = {"today", "lastMonth", "total", "month"};
            for (int i = 0; i < 4; i++) {
                data.addProperty(i == 3 ? "monthAmount" : prefix[i] + "Money", money[i].setScale(2).toPlainString());
                data.addProperty(prefix[i] + "OrderCount", String.valueOf(count[i]));
            }
            return data;
        });
        s.on("GET", "app/v1/merchant/center", true, call -> center(s, call.merchant));
        // Opens ("Y") or closes ("N") the merchant's own shop.
        s.on("PUT", "app/v1/merchant/{merchantId}/{openState}", true, call -> {
            if (!call.vars.get("merchantId").equals(str(call.merchant, "merchantId"))) {
                throw new MerchantApiServer.ApiError(500, "无权操作该店铺");
            }
            String openState = call.vars.get("openState");
            if (!openState.equals("Y") && !openState.equals("N")) {
                throw new MerchantApiServer.ApiError(500, "营业状态不正确");
            }
            call.merchant.addProperty("openState", openState);
            return new JsonPrimitive(openState.equals("Y") ? "店铺已开始营业" : "店铺已休息");
        });
        // The common settings of a school of the given type, e.g. kfPhone (the service number).
        s.on("GET", "app/v1/common/commonInfo", false, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("commonInfo")) {
                JsonObject info = e.getAsJsonObject();
                if (str(info, "schoolId").equals(call.param("schoolId")) && str(info, "type").equals(call.param("type"))) {
                    list.add(info.deepCopy());
                }
            }
            return list;
        });
        // "Y" when the school's tickets print the full phone number.
        s.on("GET", "app/v1/qrySchoolPrintFlag", false, call -> {
            JsonObject school = s.schoolById(call.require("collegeId", "请选择学校"));
            return new JsonPrimitive(school != null && "Y".equals(str(school, "printFlag")) ? "Y" : "N");
        });
        // The content of the shop's QR code at one of its schools.
        s.on("GET", "app/v1/getRcCode", true, call -> {
            String schoolId = call.require("schoolId", "请选择学校");
            if (!call.merchant.getAsJsonArray("collegeIds").contains(new JsonPrimitive(schoolId))) {
                throw new MerchantApiServer.ApiError(500, "店铺未入驻该学校");
            }
            return new JsonPrimitive(s.baseUrl() + "shop?merchantId=" + str(call.merchant, "merchantId") + "&schoolId=" + schoolId);
        });
        s.on("GET", "app/v2/merchant/authentication/status", true, call -> authenticationStatus(s, call.merchant));
        // The authentication form: the items to fill, with what the merchant sent before.
        s.on("GET", "app/v2/merchant/authentication", true, call -> {
            JsonObject data = authenticationStatus(s, call.merchant);
            JsonObject saved = authentication(call.merchant).getAsJsonObject("items");
            JsonArray items = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("authenticationItems")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("content", saved == null ? JsonNull.INSTANCE : saved.get(str(item, "itemId")));
                item.addProperty("editable", !"AUTHENTICATED".equals(str(data, "checkState")));
                items.add(item);
            }
            data.add("itemList", items);
            return data;
        });
        s.on("POST", "app/v2/merchant/authentication/submit", true, call -> submitAuthentication(s, call, "UNAUTHENTICATED"));
        s.on("POST", "app/v2/merchant/authentication/save", true, call -> submitAuthentication(s, call, "UNAPPROVED"));
        // The agent authorization letter, made from the submitted items.
        s.on("GET", "app/v2/merchant/authentication/authorization", true, call -> {
            JsonObject items = authentication(call.merchant).getAsJsonObject("items");
            if (items == null) {
                throw new MerchantApiServer.ApiError(500, "请先提交认证资料");
            }
            return new JsonPrimitive(String.format("本人%s（身份证号%s）作为%s的法定代表人，授权%s（手机号%s）代为办理店铺认证相关事宜。",
                    str(items, "legalPerson"), str(items, "idCardNo"), str(items, "merchantName"),
                    str(items, "agentName"), str(items, "agentPhone")));
        });
        // Agreeing to the letter sends the submitted items to review.
        s.on("POST", "app/v2/merchant/authentication/authorization", true, call -> {
            JsonObject auth = authentication(call.merchant);
            if (!"PENDING_AUTHORIZATION".equals(str(auth, "checkState"))) {
                throw new MerchantApiServer.ApiError(500, "当前认证状态无需授权");
            }
            auth.addProperty("checkState", "REVIEWING");
            return new JsonPrimitive("授权成功");
        });
        s.on("GET", "app/v2/getBusinessLicense", true, call -> {
            JsonObject license = call.merchant.getAsJsonObject("license");
            return license == null ? JsonNull.INSTANCE : license.deepCopy();
        });
        // Keeps both licences as sent and puts them under review.
        s.on("POST", "app/v2/saveBusinessLicense", true, call -> {
            JsonObject business = call.params.has("businessLicenseForm") ? call.params.getAsJsonObject("businessLicenseForm") : null;
            JsonObject food = call.params.has("foodLicenseDetailForm") ? call.params.getAsJsonObject("foodLicenseDetailForm") : null;
            if (business == null || blank(str(business, "licenseNo")) || blank(str(business, "imageRelativeUrl"))) {
                throw new MerchantApiServer.ApiError(500, "请上传营业执照并填写统一社会信用代码");
            }
            if (food == null || blank(str(food, "licenseNumber")) || blank(str(food, "imageRelativeUrl"))) {
                throw new MerchantApiServer.ApiError(500, "请上传食品经营许可证并填写许可证编号");
            }
            JsonObject license = new JsonObject();
            license.addProperty("id", "LIC" + str(call.merchant, "merchantId"));
            license.addProperty("checkState", "IN_REVIEW");
            license.add("businessLicenseForm", business);
            license.add("foodLicenseDetailForm", food);
            call.merchant.add("license", license);
            return new JsonPrimitive("提交成功");
        });
    }

    /** The merchant centre: the stored shop with its authentication and licence states. */
    private static JsonObject center(MerchantApiServer s, JsonObject m) {
        JsonObject c = m.deepCopy();
        for (String key : List.of("password", "collegeIds", "authentication", "license")) {
            c.remove(key);
        }
        c.add("name", m.get("merchantName"));
        c.add("logo", m.get("merchantLogo"));
        JsonArray times = new JsonArray();
        for (JsonElement e : ShopApi.times(m)) {
            if (str(m, "schoolId").equals(ShopApi.timeSchool(m, e.getAsJsonObject()))) {
                times.add(e.deepCopy());
            }
        }
        c.add("merchantOpenTimeList", times);
        for (String key : List.of("merchantsPhotoList", "businessLicenses")) {
            if (!c.has(key)) {
                c.add(key, new JsonArray());
            }
        }
        JsonObject status = authenticationStatus(s, m);
        c.add("checkState", status.get("checkState"));
        c.add("checkStateName", status.get("checkStateName"));
        c.add("checkOpinion", status.get("checkOpinion"));
        JsonObject license = m.getAsJsonObject("license");
        c.addProperty("businessLicenseCheckState", str(license, "checkState"));
        c.addProperty("licenseExpiredTip", licenseExpiredTip(m));
        return c;
    }

    /** A tip when the licence runs out within 30 days or has run out, unless a new one is in review. */
    private static String licenseExpiredTip(JsonObject m) {
        String until = str(m, "validUntilDate");
        if (blank(until) || "IN_REVIEW".equals(str(m.getAsJsonObject("license"), "checkState"))) {
            return null;
        }
        LocalDate date = LocalDate.parse(until.substring(0, 10));
        if (date.isBefore(LocalDate.now())) {
            return "您的营业执照已于" + date + "过期，请尽快更新营业资质";
        }
        return date.isAfter(LocalDate.now().plusDays(30)) ? null : "您的营业执照将于" + date + "到期，请及时更新营业资质";
    }

    /** The merchant's authentication record, made empty (unauthenticated) on first use. */
    private static JsonObject authentication(JsonObject m) {
        if (!m.has("authentication")) {
            JsonObject auth = new JsonObject();
            auth.addProperty("checkState", "UNAUTHENTICATED");
            m.add("authentication", auth);
        }
        return m.getAsJsonObject("authentication");
    }

    private static JsonObject authenticationStatus(MerchantApiServer s, JsonObject m) {
        JsonObject auth = authentication(m);
        String state = str(auth, "checkState");
        String opinion = blank(str(auth, "checkOpinion")) ? "" : str(auth, "checkOpinion");
        JsonObject status = new JsonObject();
        status.addProperty("checkState", state);
        status.addProperty("checkStateName", CHECK_STATE_NAMES.get(state));
        status.addProperty("checkOpinion", opinion);
        status.addProperty("message", "UNAPPROVED".equals(state) ? opinion : "");
        status.addProperty("processStatus", PROCESS_STATUS.getOrDefault(state, ""));
        JsonObject policy = s.db.getAsJsonObject("authenticationPolicy");
        status.add("pollIntervalSeconds", policy.get("pollIntervalSeconds"));
        status.add("timeoutSeconds", policy.get("timeoutSeconds"));
        return status;
    }

    /**
     * Takes the items of the form (first submit when unauthenticated, save after a refusal): a
     * malformed ID card number is refused at once, otherwise the merchant waits for authorization.
     */
    private static JsonElement submitAuthentication(MerchantApiServer s, MerchantApiServer.Call call, String from)
            throws MerchantApiServer.ApiError {
        JsonObject auth = authentication(call.merchant);
        if (!from.equals(str(auth, "checkState"))) {
            throw new MerchantApiServer.ApiError(500, "当前认证状态为" + CHECK_STATE_NAMES.get(str(auth, "checkState")) + "，不能提交");
        }
        String merchantId = call.param("merchantId");
        if (merchantId != null && !merchantId.equals(str(call.merchant, "merchantId"))) {
            throw new MerchantApiServer.ApiError(500, "无权操作该店铺");
        }
        JsonObject items = new JsonObject();
        for (JsonElement e : s.db.getAsJsonArray("authenticationItems")) {
            String itemId = str(e.getAsJsonObject(), "itemId");
            items.addProperty(itemId, call.require(itemId, "请填写" + str(e.getAsJsonObject(), "title")));
        }
        auth.add("items", items);
        if (str(items, "idCardNo").matches("\\d{17}[\\dXx]")) {
            auth.addProperty("checkState", "PENDING_AUTHORIZATION");
            auth.addProperty("checkOpinion", "");
        } else {
            auth.addProperty("checkState", "UNAPPROVED");
            auth.addProperty("checkOpinion", "法定代表人身份证号格式不正确");
        }
        return authenticationStatus(s, call.merchant);
    }
}
