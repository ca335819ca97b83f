// Stand-in merchant API server: the order endpoints (lists by state, buildings, accept, reject,
// delivery, refunds, detail, the merchant's schools) and the cloud print of an order.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.str;

final class OrderApi {

    /** Accepted orders not yet finished. */
    private static final List<String> TO_FINISH = List.of("MerchantGet", "Grab");
    private static final List<String> FINISHED = List.of("Delivery", "Appraise", "Cancel", "MerchantReject");
    private static final List<String> REFUNDS = List.of("Refunding", "Refunded", "RefundFailed");
    /** Orders the merchant delivers itself and still has to deliver: the 自配送 tab and its buildings. */
    private static final Predicate<JsonObject> SELF_DELIVERY =
            o -> "SELF_DELIVERY".equals(str(o, "shippingType")) && TO_FINISH.contains(str(o, "orderState"));

    private OrderApi() {
    }

    static void register(MerchantApiServer s) {
        // The lists by state: each one pages the session merchant's orders filtered by the params.
        list(s, "app/v1/orders/selfDeliveryOrders", SELF_DELIVERY);
        list(s, "app/v1/orders/willFinishOrders", o -> TO_FINISH.contains(str(o, "orderState")));
        list(s, "app/v1/orders/merchantFinishedOrders", o -> FINISHED.contains(str(o, "orderState")));
        list(s, "app/v1/orders/refundOrders/merchant", o -> REFUNDS.contains(str(o, "orderState")));
        list(s, "app/v1/orders/willGetOrders", o -> "Payed".equals(str(o, "orderState")));
        // One building's orders still to deliver.
        s.on("GET", "app/v1/orders/merchant", true, call -> {
            String houseId = call.require("houseId", "请选择楼栋");
            return page(call, orders(s, call, SELF_DELIVERY.and(o -> houseId.equals(str(o, "houseId")))), o -> view(s, o));
        });
        // The buildings with orders still to deliver, each with its count.
        s.on("GET", "app/v1/orders/houseOrderList", true, call -> {
            Map<String, JsonObject> houses = new LinkedHashMap<>();
            for (JsonObject order : orders(s, call, SELF_DELIVERY.and(o -> o.has("houseId")))) {
                JsonObject row = houses.computeIfAbsent(str(order, "houseId"), id -> house(s, id));
                row.addProperty("orderNum", String.valueOf(Integer.parseInt(str(row, "orderNum")) + 1));
            }
            return page(call, new ArrayList<>(houses.values()), row -> row);
        });
        s.on("GET", "app/v1/orders/countHouseNum", true, call -> new JsonPrimitive(
                orders(s, call, SELF_DELIVERY.and(o -> o.has("houseId"))).stream().map(o -> str(o, "houseId")).distinct().count()));
        s.on("GET", "app/v1/orders/getLinkCollegeList", true, call -> {
            merchantId(call);
            JsonArray list = new JsonArray();
            for (JsonElement id : call.merchant.getAsJsonArray("collegeIds")) {
                JsonObject college = new JsonObject();
                college.add("collegeId", id);
                college.add("collegeName", s.schoolById(id.getAsString()).get("schoolName"));
                list.add(college);
            }
            return list;
        });
        s.on("POST", "app/v1/orders/{orderId}/merchantGet", true, call -> {
            move(order(s, call, call.vars.get("orderId")), "MerchantGet", "Payed");
            return new JsonPrimitive("接单成功");
        });
        s.on("POST", "app/v1/orders/{orderId}/merchantReject", true, call -> {
            move(order(s, call, call.vars.get("orderId")), "MerchantReject", "Payed");
            return new JsonPrimitive("拒单成功");
        });
        // Self-pickup orders are handed over (确认提货), the others delivered (确认送达).
        s.on("POST", "app/v1/orders/{orderId}/delivery", true, call -> {
            JsonObject o = move(order(s, call, call.vars.get("orderId")), "Delivery", "MerchantGet", "Grab");
            return new JsonPrimitive("SELF_GET".equals(str(o, "shippingType")) ? "确认提货成功" : "确认送达成功");
        });
        s.on("POST", "app/v1/orders/batchDelivery", true, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids(call.require("orderIdList", "请选择订单"))) {
                JsonObject o = order(s, call, id);
                if (!TO_FINISH.contains(str(o, "orderState"))) {
                    throw new MerchantApiServer.ApiError(500, "订单" + str(o, "orderNo") + "不能配送");
                }
                list.add(o);
            }
            list.forEach(o -> o.addProperty("orderState", "Delivery"));
            return new JsonPrimitive("配送成功，共" + list.size() + "单");
        });
        s.on("POST", "app/v1/orders/batchDeliveryByHouseId", true, call -> {
            List<String> houseIds = ids(call.require("houseIdList", "请选择楼栋"));
            List<JsonObject> list = orders(s, call, SELF_DELIVERY.and(o -> houseIds.contains(str(o, "houseId"))));
            if (list.isEmpty()) {
                throw new MerchantApiServer.ApiError(500, "所选楼栋没有待配送的订单");
            }
            list.forEach(o -> o.addProperty("orderState", "Delivery"));
            return new JsonPrimitive("配送成功，共" + list.size() + "单");
        });
        // Approves (refunded) or refuses (refund failed) a pending refund.
        s.on("POST", "app/v1/orders/merchantAuit", true, call -> {
            String refundId = call.require("refundId", "退款单不存在");
            String approve = call.require("approveStatus", "请选择审核结果");
            if (!approve.equals("MerchantApproved") && !approve.equals("MerchantNotApproved")) {
                throw new MerchantApiServer.ApiError(500, "审核结果不正确");
            }
            for (JsonObject o : s.ordersOf(merchantId(call))) {
                if (refundId.equals(str(o, "refundId"))) {
                    move(o, approve.equals("MerchantApproved") ? "Refunded" : "RefundFailed", "Refunding");
                    return new JsonPrimitive(approve.equals("MerchantApproved") ? "已同意退款" : "已拒绝退款");
                }
            }
            throw new MerchantApiServer.ApiError(500, "退款单不存在");
        });
        // "wifi打印": sends the order to the shop's cloud printer; each print is counted on the order.
        s.on("POST", "app/v1/orders/printOrder", true, call -> {
            JsonObject o = order(s, call, call.require("orderId", "订单不存在"));
            if (blank(str(call.merchant, "cloudPrinterSn"))) {
                throw new MerchantApiServer.ApiError(500, "未绑定云打印机");
            }
            o.addProperty("printTimes", (o.has("printTimes") ? o.get("printTimes").getAsInt() : 0) + 1);
            return new JsonPrimitive("打印成功");
        });
        // Registered last: its {orderId} would match the fixed paths above.
        s.on("GET", "app/v1/orders/{orderId}", true, call -> view(s, order(s, call, call.vars.get("orderId"))));
    }

    private static void list(MerchantApiServer s, String path, Predicate<JsonObject> which) {
        s.on("GET", path, true, call -> page(call, orders(s, call, which), o -> view(s, o)));
    }

    /** The session merchant; a merchantId param naming another merchant is refused. */
    private static String merchantId(MerchantApiServer.Call call) throws MerchantApiServer.ApiError {
        String own = str(call.merchant, "merchantId");
        String asked = call.param("merchantId");
        if (!blank(asked) && !asked.equals(own)) {
            throw new MerchantApiServer.ApiError(500, "无权查看其他商户的订单");
        }
        return own;
    }

    /**
     * The merchant's orders that pass the predicate and the params the app sends: schoolId, the
     * window startEstimatedTime..endEstimatedTime ("yyyy-MM-dd HH:mm", both ends included, on the
     * estimated time), todayNum (the pickup number) and phone (part of the receiver's or taker's
     * number); newest order first.
     */
    private static List<JsonObject> orders(MerchantApiServer s, MerchantApiServer.Call call, Predicate<JsonObject> which)
            throws MerchantApiServer.ApiError {
        String schoolId = call.param("schoolId");
        String start = call.param("startEstimatedTime");
        String end = call.param("endEstimatedTime");
        String todayNum = call.param("todayNum");
        String phone = call.param("phone");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.ordersOf(merchantId(call))) {
            String time = blank(str(o, "estimatedTime")) ? str(o, "orderTime") : str(o, "estimatedTime");
            time = time.substring(0, Math.min(16, time.length()));
            if (which.test(o)
                    && (blank(schoolId) || schoolId.equals(str(o, "schoolId")))
                    && (blank(start) || time.compareTo(start.trim()) >= 0)
                    && (blank(end) || time.compareTo(end.trim()) <= 0)
                    && (blank(todayNum) || todayNum.trim().equals(str(o, "todayNum")))
                    && (blank(phone) || contains(o, "receiverUserPhone", phone) || contains(o, "takerPhone", phone))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "orderTime")).reversed());
        return list;
    }

    private static boolean contains(JsonObject o, String key, String part) {
        return str(o, key) != null && str(o, key).contains(part.trim());
    }

    /** One page (pageNum from 1, pageSize rows; 1 and 10 when not sent) as {list, total, pageNum, pageSize}. */
    private static JsonObject page(MerchantApiServer.Call call, List<JsonObject> rows, UnaryOperator<JsonObject> show) {
        int pageNum = blank(call.param("pageNum")) ? 1 : Integer.parseInt(call.param("pageNum"));
        int pageSize = blank(call.param("pageSize")) ? 10 : Integer.parseInt(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(rows.size(), pageNum * pageSize); i++) {
            list.add(show.apply(rows.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        return data;
    }

    /** An order as the app reads it: the stored one with its school, building and merchant names. */
    private static JsonObject view(MerchantApiServer s, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.add("schoolName", s.schoolById(str(o, "schoolId")).get("schoolName"));
        v.add("merchantName", s.merchantById(str(o, "merchantId")).get("merchantName"));
        if (o.has("houseId")) {
            v.add("houseName", house(s, str(o, "houseId")).get("houseName"));
        }
        return v;
    }

    /** A building row of the building list, its count at 0. */
    private static JsonObject house(MerchantApiServer s, String houseId) {
        for (JsonElement e : s.db.getAsJsonArray("houses")) {
            if (houseId.equals(str(e.getAsJsonObject(), "houseId"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("schoolName", s.schoolById(str(row, "schoolId")).get("schoolName"));
                row.addProperty("orderNum", "0");
                return row;
            }
        }
        throw new IllegalStateException("no building " + houseId);
    }

    private static JsonObject order(MerchantApiServer s, MerchantApiServer.Call call, String orderId)
            throws MerchantApiServer.ApiError {
        for (JsonObject o : s.ordersOf(merchantId(call))) {
            if (orderId.equals(str(o, "orderId"))) {
                return o;
            }
        }
        throw new MerchantApiServer.ApiError(500, "订单不存在");
    }

    /** Moves the order to the state when it is in one of the states it may leave. */
    private static JsonObject move(JsonObject o, String to, String... from) throws MerchantApiServer.ApiError {
        if (!Arrays.asList(from).contains(str(o, "orderState"))) {
            throw new MerchantApiServer.ApiError(500, "订单状态已变更，请刷新后重试");
        }
        o.addProperty("orderState", to);
        return o;
    }

    /** The ids of a comma-joined list. */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
