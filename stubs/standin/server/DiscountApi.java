// Stand-in merchant API server: the discount rules (tiers, counts, dates, cycle times, goods they
// apply to), the goods labels and their goods, and the merchant's coupons.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.str;

final class DiscountApi {

    private static final String D = "app/v1/goods/discount/";
    private static final String L = "app/v1/goods/label/";

    private DiscountApi() {
    }

    private static MerchantApiServer.ApiError err(String message) {
        return new MerchantApiServer.ApiError(500, message);
    }

    static void register(MerchantApiServer s) {
        // The merchant's rules, a page of pageSize at page pageCount (from 1), newest first.
        s.on("POST", D + "getAllGoodDiscounts", true, call -> {
            String own = merchantId(call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : arr(s, "discounts")) {
                if (own.equals(str(e.getAsJsonObject(), "merchantId"))) {
                    rows.add(0, e.getAsJsonObject());
                }
            }
            int page = num(call.param("pageCount"), 1), size = num(call.param("pageSize"), 15);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) {
                JsonObject d = rows.get(i).deepCopy();
                d.remove("discountTimes");
                list.add(d);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", rows.size());
            return data;
        });
        s.on("POST", D + "saveGoodsDiscount", true, call -> {
            JsonObject body = call.body.getAsJsonObject();
            String own = merchantId(call);
            JsonObject d = new JsonObject();
            String id = newId(s, "D");
            d.addProperty("id", id);
            d.addProperty("merchantId", own);
            String name = str(body, "discountName");
            d.addProperty("discountName", blank(name) ? "限时折扣" + id.substring(1) : name);
            mainInfo(s, d, body);
            JsonArray times = new JsonArray();
            d.add("discountTimes", times);
            if (body.get("discountTimes") != null && body.get("discountTimes").isJsonArray()) {
                for (JsonElement t : body.getAsJsonArray("discountTimes")) {
                    addTimes(s, d, t.getAsJsonObject());
                }
            }
            arr(s, "discounts").add(d);
            return new JsonPrimitive("保存成功");
        });
        s.on("POST", D + "updGoodsDiscountById", true, call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonObject d = discount(s, call, str(body, "id"));
            String name = str(body, "discountName");
            if (!blank(name)) {
                d.addProperty("discountName", name);
            }
            mainInfo(s, d, body);
            return new JsonPrimitive("修改成功");
        });
        // delType A: the rule with its tiers, times and goods; R: one tier; T: one cycle time.
        s.on("POST", D + "delGoodsDiscountById", true, call -> {
            String type = call.require("delType", "请选择删除类型"), id = call.require("discountId", "请选择折扣");
            if ("A".equals(type)) {
                JsonObject d = discount(s, call, id);
                arr(s, "discounts").remove(d);
                arr(s, "goodsDiscountRels").asList().removeIf(r -> id.equals(str(r.getAsJsonObject(), "discountId")));
                return new JsonPrimitive("删除成功");
            }
            String key = "R".equals(type) ? "discountRules" : "T".equals(type) ? "discountTimes" : null;
            if (key == null) {
                throw err("删除类型不正确");
            }
            for (JsonObject d : ownDiscounts(s, call)) {
                JsonArray rows = d.getAsJsonArray(key);
                for (JsonElement r : rows) {
                    if (id.equals(str(r.getAsJsonObject(), "id"))) {
                        if ("R".equals(type) && rows.size() == 1) {
                            throw err("至少保留一份折扣");
                        }
                        rows.remove(r);
                        return new JsonPrimitive("删除成功");
                    }
                }
            }
            throw err("R".equals(type) ? "折扣规则不存在" : "折扣时间不存在");
        });
        // pageCount is how many of the rule's cycle times are wanted.
        s.on("POST", D + "getGoodDiscountTimesByDiscountId", true, call -> {
            JsonObject d = discount(s, call, call.require("discountId", "请选择折扣"));
            int count = num(call.param("pageCount"), 30);
            JsonArray list = new JsonArray();
            for (JsonElement t : d.getAsJsonArray("discountTimes")) {
                if (list.size() < count) {
                    list.add(t.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", d.getAsJsonArray("discountTimes").size());
            return data;
        });
        // Replaces the cycle time whose id the entry carries (none: adds) by the entry's weekdays.
        s.on("POST", D + "updGoodsDiscountTimeByTimeId", true, call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonObject d = discount(s, call, str(body, "discountId"));
            JsonArray entries = body.getAsJsonArray("discountTimes");
            if (entries == null || entries.size() == 0) {
                throw err("请设置折扣时间");
            }
            for (JsonElement e : entries) {
                JsonObject t = e.getAsJsonObject();
                String timeId = str(t, "id");
                JsonArray times = d.getAsJsonArray("discountTimes");
                int at = times.size();
                if (!blank(timeId)) {
                    at = -1;
                    for (int i = 0; i < times.size(); i++) {
                        if (timeId.equals(str(times.get(i).getAsJsonObject(), "id"))) {
                            at = i;
                        }
                    }
                    if (at < 0) {
                        throw err("折扣时间不存在");
                    }
                }
                JsonObject copy = d.deepCopy();
                if (at < times.size()) {
                    copy.getAsJsonArray("discountTimes").remove(at);
                }
                addTimes(s, copy, t);
                d.add("discountTimes", copy.getAsJsonArray("discountTimes"));
            }
            return new JsonPrimitive("修改成功");
        });
        // Gives each goods this rule (one rule per goods: a new one replaces the old).
        s.on("POST", D + "addGoodDiscountRel", true, call -> {
            JsonObject d = discount(s, call, call.require("discountId", "请选择折扣"));
            for (JsonObject g : goodsOf(s, call)) {
                arr(s, "goodsDiscountRels").asList().removeIf(r -> str(g, "goodsId").equals(str(r.getAsJsonObject(), "goodsId")));
                JsonObject rel = new JsonObject();
                rel.add("goodsId", g.get("goodsId"));
                rel.add("discountId", d.get("id"));
                arr(s, "goodsDiscountRels").add(rel);
            }
            return new JsonPrimitive("设置成功");
        });

        s.on("GET", L + "getAllGoodLables", true, call -> arr(s, "goodsLabels").deepCopy());
        // The merchant's goods with a label (goodLabelId empty: with any label), one row per link.
        s.on("POST", L + "qryGoodsByGoodLabelId", true, call -> {
            String own = merchantId(call), labelId = call.param("goodLabelId");
            JsonArray list = new JsonArray();
            for (JsonObject rel : rels(s, own, labelId)) {
                JsonObject g = GoodsApi.goods(s, str(rel, "goodsId")), label = label(s, str(rel, "goodLabelId"));
                JsonObject row = rel.deepCopy();
                row.remove("merchantId");
                row.add("labelName", label.get("labelName"));
                row.add("labelPosition", label.get("labelPosition"));
                row.add("iconPath", label.get("iconPath"));
                row.addProperty("labelRealImageUrl", blank(str(label, "iconPath")) ? "" : s.baseUrl() + str(label, "iconPath"));
                row.add("goodName", g.get("name"));
                row.add("goodImgURl", g.get("image"));
                row.add("goodNowPrice", g.get("nowPrice"));
                list.add(row);
            }
            return list;
        });
        s.on("POST", L + "delGoodLabelRelByRelId", true, call -> {
            String relId = call.require("relId", "请选择商品标签");
            for (JsonObject rel : rels(s, str(call.merchant, "merchantId"), "")) {
                if (relId.equals(str(rel, "relId"))) {
                    arr(s, "goodsLabelRels").remove(rel);
                    return new JsonPrimitive("删除成功");
                }
            }
            throw err("商品标签不存在");
        });
        s.on("POST", L + "delMerchantGoodLabelRelById", true, call -> {
            List<JsonObject> gone = rels(s, merchantId(call), call.param("goodLabelId"));
            gone.forEach(arr(s, "goodsLabelRels")::remove);
            return new JsonPrimitive(gone.size());
        });
        // Links the goods to the label; goods that already have it keep their link.
        s.on("POST", L + "saveGoodsLableRel", true, call -> {
            String own = merchantId(call), labelId = call.require("goodLabelId", "请选择商品标签");
            label(s, labelId);
            List<JsonObject> have = rels(s, own, labelId);
            for (JsonObject g : goodsOf(s, call)) {
                if (have.stream().noneMatch(r -> str(g, "goodsId").equals(str(r, "goodsId")))) {
                    JsonObject rel = new JsonObject();
                    rel.addProperty("relId", newId(s, "LR"));
                    rel.addProperty("goodLabelId", labelId);
                    rel.add("goodsId", g.get("goodsId"));
                    rel.addProperty("merchantId", own);
                    arr(s, "goodsLabelRels").add(rel);
                }
            }
            return new JsonPrimitive("添加成功");
        });

        // The merchant's coupons, a page at a time, the latest first.
        s.on("GET", "app/v1/merchant/coupon/getMerchantList", true, call -> {
            String own = merchantId(call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : arr(s, "coupons")) {
                if (own.equals(str(e.getAsJsonObject(), "merchantId"))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort((a, b) -> str(b, "validateStartDate").compareTo(str(a, "validateStartDate")));
            int page = num(call.param("pageNum"), 1), size = num(call.param("pageSize"), 10);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", rows.size());
            return data;
        });
    }

    /** Whether a discount rule applies to the goods (for the goods lists' 折扣 filter). */
    static boolean discounted(MerchantApiServer s, JsonObject goods) {
        return arr(s, "goodsDiscountRels").asList().stream().anyMatch(r -> str(goods, "goodsId").equals(str(r.getAsJsonObject(), "goodsId")));
    }

    private static JsonArray arr(MerchantApiServer s, String key) {
        if (!s.db.has(key)) {
            s.db.add(key, new JsonArray());
        }
        return s.db.getAsJsonArray(key);
    }

    private static int num(String v, int def) {
        return blank(v) ? def : Integer.parseInt(v.trim());
    }

    /** A new id: the prefix and a number after every stored rule, tier, time and label link. */
    private static String newId(MerchantApiServer s, String prefix) {
        if (!s.db.has("discountSeq")) {
            int max = 0;
            for (JsonElement e : arr(s, "discounts")) {
                max = Math.max(max, idNum(e, "id"));
                for (String sub : new String[]{"discountRules", "discountTimes"}) {
                    for (JsonElement r : e.getAsJsonObject().getAsJsonArray(sub)) {
                        max = Math.max(max, idNum(r, "id"));
                    }
                }
            }
            for (JsonElement e : arr(s, "goodsLabelRels")) {
                max = Math.max(max, idNum(e, "relId"));
            }
            s.db.addProperty("discountSeq", max);
        }
        int n = s.db.get("discountSeq").getAsInt() + 1;
        s.db.addProperty("discountSeq", n);
        return prefix + n;
    }

    private static int idNum(JsonElement e, String key) {
        return Integer.parseInt(str(e.getAsJsonObject(), key).replaceAll("\\D", ""));
    }

    private static String merchantId(MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        String own = str(call.merchant, "merchantId"), asked = call.param("merchantId");
        if (!blank(asked) && !asked.equals(own)) {
            throw err("无权操作其他商户的数据");
        }
        return own;
    }

    private static List<JsonObject> ownDiscounts(MerchantApiServer s, MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        String own = merchantId(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(s, "discounts")) {
            if (own.equals(str(e.getAsJsonObject(), "merchantId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject discount(MerchantApiServer s, MerchantApiServer.Call call, String id) throws MerchantApiServer.ApiError {
        for (JsonObject d : ownDiscounts(s, call)) {
            if (str(d, "id").equals(id)) {
                return d;
            }
        }
        throw err("折扣规则不存在");
    }

    /** Checks and stores the tiers, counts and dates of the body on the rule. */
    private static void mainInfo(MerchantApiServer s, JsonObject d, JsonObject body) throws MerchantApiServer.ApiError {
        JsonArray in = body.get("discountRules") != null && body.get("discountRules").isJsonArray()
                ? body.getAsJsonArray("discountRules") : new JsonArray();
        if (in.size() == 0) {
            throw err("请设置折扣规则");
        }
        if (in.size() > 8) {
            throw err("最多设置8份折扣");
        }
        JsonArray rules = new JsonArray();
        for (JsonElement e : in) {
            JsonObject r = e.getAsJsonObject(), rule = new JsonObject();
            double v;
            try {
                v = Double.parseDouble(str(r, "discountValue"));
            } catch (RuntimeException ex) {
                throw err("折扣值不正确");
            }
            if (v <= 0 || v >= 10) {
                throw err("折扣值需大于0且小于10");
            }
            rule.addProperty("id", blank(str(r, "id")) ? newId(s, "DR") : str(r, "id"));
            rule.add("discountId", d.get("id"));
            rule.add("orderNum", r.get("orderNum"));
            rule.add("discountValue", r.get("discountValue"));
            rules.add(rule);
        }
        String total = str(body, "discountNum"), per = str(body, "perDiscountNum");
        if (!count(total) || !count(per)) {
            throw err("份数需为正整数");
        }
        if (!blank(total) && !blank(per) && Integer.parseInt(per.trim()) > Integer.parseInt(total.trim())) {
            throw err("每人限购份数不能大于折扣总份数");
        }
        String start = str(body, "startDate"), end = str(body, "endDate");
        LocalDate from = date(start, "请设置折扣开始日期");
        if (!blank(end) && date(end, "请设置折扣结束日期").isBefore(from)) {
            throw err("结束日期不能早于开始日期");
        }
        d.add("discountRules", rules);
        d.addProperty("discountNum", blank(total) ? "" : total.trim());
        d.addProperty("perDiscountNum", blank(per) ? "" : per.trim());
        d.addProperty("startDate", start.trim());
        d.addProperty("endDate", blank(end) ? "" : end.trim());
    }

    private static LocalDate date(String v, String message) throws MerchantApiServer.ApiError {
        try {
            return LocalDate.parse(v.trim());
        } catch (RuntimeException ex) {
            throw err(message);
        }
    }

    private static boolean count(String v) {
        return blank(v) || v.trim().matches("0*[1-9]\\d{0,8}");
    }

    /**
     * One cycle time of the app (a type, its weekdays in times, its ranges in timeDetailsFrom)
     * stored as one time per weekday; type 1 (every day) as one time on week 1.
     */
    private static void addTimes(MerchantApiServer s, JsonObject d, JsonObject t) throws MerchantApiServer.ApiError {
        String type = str(t, "type");
        JsonArray days = t.getAsJsonArray("times"), ranges = t.getAsJsonArray("timeDetailsFrom");
        if (!"1".equals(type) && !"2".equals(type) || days == null || days.size() == 0) {
            throw err("请选择星期");
        }
        if (ranges == null || ranges.size() == 0) {
            throw err("请设置时间");
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : ranges) {
            String start = str(e.getAsJsonObject(), "startTime"), end = str(e.getAsJsonObject(), "endTime");
            if (blank(start) || blank(end) || !LocalTime.parse(start).isBefore(LocalTime.parse(end))) {
                throw err("开始时间需早于结束时间");
            }
            JsonObject range = new JsonObject();
            range.addProperty("startTime", start);
            range.addProperty("endTime", end);
            details.add(range);
        }
        for (JsonElement e : days) {
            String week = "1".equals(type) ? "1" : str(e.getAsJsonObject(), "week");
            if (week == null || !week.matches("[1-7]")) {
                throw err("请选择星期");
            }
            JsonObject time = new JsonObject();
            String id = str(e.getAsJsonObject(), "id");
            time.addProperty("id", blank(id) ? newId(s, "DT") : id);
            time.add("discountId", d.get("id"));
            time.addProperty("week", week);
            time.addProperty("type", type);
            time.add("timeDetails", details.deepCopy());
            d.getAsJsonArray("discountTimes").add(time);
            if ("1".equals(type)) {
                break;
            }
        }
    }

    /** The goods of goodIds [{goodsId}], each the merchant's own. */
    private static List<JsonObject> goodsOf(MerchantApiServer s, MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        JsonElement ids = call.params.get("goodIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw err("请选择商品");
        }
        String own = str(call.merchant, "merchantId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : ids.getAsJsonArray()) {
            JsonObject g = GoodsApi.goods(s, str(e.getAsJsonObject(), "goodsId"));
            if (g == null || !own.equals(str(g, "merchantId"))) {
                throw err("商品不存在");
            }
            list.add(g);
        }
        return list;
    }

    private static JsonObject label(MerchantApiServer s, String id) throws MerchantApiServer.ApiError {
        for (JsonElement e : arr(s, "goodsLabels")) {
            if (str(e.getAsJsonObject(), "goodLabelId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw err("商品标签不存在");
    }

    /** The merchant's label links, of one label or (labelId empty) of all. */
    private static List<JsonObject> rels(MerchantApiServer s, String merchantId, String labelId) {
        Predicate<JsonObject> which = r -> merchantId.equals(str(r, "merchantId")) && (blank(labelId) || labelId.equals(str(r, "goodLabelId")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(s, "goodsLabelRels")) {
            if (which.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
