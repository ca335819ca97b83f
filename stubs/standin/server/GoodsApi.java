// Stand-in merchant API server: goods, goods categories, goods parts (spec, side dish, attributes,
// description), the cloud image gallery and flash add. State: db "goodsTypes" (goodsTypeId,
// merchantId, title, sort), "goods" (one record per product, the fields of the save call plus
// goodsId, merchantId, recommend, state), "goodsImages" (goodsName, image), "descLabels".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import standin.server.MerchantApiServer.ApiError;
import standin.server.MerchantApiServer.Call;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.str;

final class GoodsApi {

    /** Where the app's OSS keys of goods images live (OssFileUploadUtil.buildUrlByKey + the GOODS space). */
    static final String IMAGE_HOST = "https://oss.merchant.example/images/goods/";

    private static final java.util.concurrent.atomic.AtomicLong NEXT = new java.util.concurrent.atomic.AtomicLong(100);

    private GoodsApi() {
    }

    static void register(MerchantApiServer s) {
        s.on("GET", "app/v2/merchantGoodsTotal", true, call -> {
            String m = mid(call);
            JsonObject o = new JsonObject();
            o.addProperty("allNum", String.valueOf(goodsOf(s, m, g -> true).size()));
            o.addProperty("soldOutNum", String.valueOf(goodsOf(s, m, query(s, "2")).size()));
            o.addProperty("discountNum", String.valueOf(goodsOf(s, m, query(s, "3")).size()));
            o.addProperty("singleFlagNum", String.valueOf(goodsOf(s, m, query(s, "5")).size()));
            return o;
        });
        // Every category of the shop with its goods of the query type: 1 all, 2 off the shelf,
        // 3 on promotion, 5 not sold alone.
        s.on("GET", "app/v2/merchantGoodsList", true, call -> {
            Predicate<JsonObject> q = query(s, call.param("queryType"));
            JsonArray out = new JsonArray();
            for (JsonObject t : typesOf(s, mid(call))) {
                JsonObject c = new JsonObject();
                c.add("goodsTypeId", t.get("goodsTypeId"));
                c.add("title", t.get("title"));
                c.add("sort", t.get("sort"));
                JsonArray list = new JsonArray();
                for (JsonObject g : goodsOf(s, mid(call), g -> str(t, "goodsTypeId").equals(str(g, "typeId")) && q.test(g))) {
                    list.add(row(s, g));
                }
                c.add("goodsList", list);
                out.add(c);
            }
            return out;
        });
        s.on("GET", "app/v2/goods/qryGoodsByMerchantIdAndGoodName", true, call -> {
            String name = call.param("name") == null ? "" : call.param("name").trim();
            JsonArray out = new JsonArray();
            for (JsonObject g : goodsOf(s, mid(call), g -> str(g, "name").contains(name))) {
                out.add(row(s, g));
            }
            return out;
        });
        s.on("PUT", "app/v1/goods/{goodsId}/{yesNo}", true, call -> {
            String v = call.vars.get("yesNo");
            if (!v.equals("Y") && !v.equals("N")) {
                throw new ApiError(500, "推荐状态不正确");
            }
            own(s, call, call.vars.get("goodsId")).addProperty("recommend", v);
            return new com.google.gson.JsonPrimitive(v.equals("Y") ? "推荐成功" : "已取消推荐");
        });
        s.on("PUT", "app/v1/goods/updateState/{goodsId}/{state}", true, call -> {
            String v = call.vars.get("state");
            if (!v.equals("PUT_AWAY") && !v.equals("SOLD_OUT")) {
                throw new ApiError(500, "商品状态不正确");
            }
            own(s, call, call.vars.get("goodsId")).addProperty("state", v);
            return new com.google.gson.JsonPrimitive(v.equals("PUT_AWAY") ? "上架成功" : "下架成功");
        });
        // Moves the goods to the position within its category, then numbers the category 1..n.
        s.on("POST", "app/v2/goods/sort", true, call -> {
            JsonObject g = own(s, call, call.require("goodsId", "商品不存在"));
            List<JsonObject> list = goodsOf(s, mid(call), x -> str(x, "typeId").equals(str(g, "typeId")));
            list.remove(g);
            int pos = Integer.parseInt(call.require("position", "位置不能为空"));
            list.add(Math.max(0, Math.min(pos, list.size())), g);
            renumber(list);
            return null;
        });
        s.on("GET", "app/v1/goodsSortByPrice", true, call -> {
            for (JsonObject t : typesOf(s, mid(call))) {
                List<JsonObject> list = goodsOf(s, mid(call), x -> str(x, "typeId").equals(str(t, "goodsTypeId")));
                list.sort(Comparator.comparing(x -> new BigDecimal(str(x, "nowPrice"))));
                renumber(list);
            }
            return null;
        });
        s.on("GET", "app/v1/merchant/isAllowEdit", true, call -> {
            if (call.merchant.has("allowEditGoods") && !call.merchant.get("allowEditGoods").getAsBoolean()) {
                throw new ApiError(500, "暂无编辑商品权限,请联系平台");
            }
            return null;
        });
        // Any shop's goods: flash add opens another shop's goods as the template of a copy.
        s.on("GET", "app/v2/goods/info", true, call -> {
            JsonObject g = goods(s, call.require("goodsId", "商品不存在"));
            if (g == null) {
                throw new ApiError(500, "商品不存在");
            }
            g = g.deepCopy();
            JsonObject t = type(s, str(g, "typeId"));
            g.addProperty("typeName", t == null ? "" : str(t, "title"));
            g.addProperty("imagePrefix", IMAGE_HOST);
            JsonArray urls = new JsonArray();
            g.getAsJsonArray("images").forEach(i -> urls.add(IMAGE_HOST + i.getAsString()));
            g.add("imageUrls", urls);
            g.addProperty("lunchBoxAmountModify", "Y");
            return g;
        });
        // Adds a product (no goodsId, or a blank one) or replaces the stored one.
        s.on("POST", "app/v2/goods/save", true, call -> {
            JsonObject in = call.body.getAsJsonObject();
            String m = mid(call);
            if (type(s, call.param("typeId")) == null || !m.equals(str(type(s, call.param("typeId")), "merchantId"))) {
                throw new ApiError(500, "请选择商品分类");
            }
            call.require("name", "请输入商品名称");
            call.require("nowPrice", "请输入商品价格");
            JsonObject old = blank(call.param("goodsId")) ? null : own(s, call, call.param("goodsId"));
            JsonObject g = new JsonObject();
            g.addProperty("goodsId", old == null ? nextId(s.db.getAsJsonArray("goods"), "goodsId") : str(old, "goodsId"));
            g.addProperty("merchantId", m);
            for (String k : new String[]{"typeId", "name", "isPromote", "originalPrice", "nowPrice", "perDiscountNum",
                    "discountNum", "packedPrice", "remarks", "singleFlag", "minSaleNum"}) {
                g.addProperty(k, call.param(k) == null ? "" : call.param(k));
            }
            g.add("images", in.has("images") ? in.get("images") : new JsonArray());
            g.addProperty("sort", blank(call.param("sort")) ? 0 : Integer.parseInt(call.param("sort")));
            g.addProperty("recommend", old == null ? "N" : str(old, "recommend"));
            g.addProperty("state", old == null ? "PUT_AWAY" : str(old, "state"));
            g.add("spec", part(in.get("spec")));
            g.add("sideDish", part(in.get("sideDish")));
            g.add("attributes", ids(in.has("attributes") ? in.getAsJsonArray("attributes") : new JsonArray(), "a"));
            g.add("descList", ids(in.has("descList") ? in.getAsJsonArray("descList") : new JsonArray(), "c"));
            JsonArray all = s.db.getAsJsonArray("goods");
            if (old == null) {
                all.add(g);
            } else {
                all.set(indexOf(all, old), g);
            }
            return null;
        });
        s.on("POST", "app/v2/goods/delete", true, call -> {
            JsonArray all = s.db.getAsJsonArray("goods");
            all.remove(indexOf(all, own(s, call, call.require("goodsId", "商品不存在"))));
            return null;
        });
        s.on("POST", "app/v2/goods/update/spec", true, call -> {
            own(s, call, call.require("goodsId", "商品不存在")).add("spec", part(call.body));
            return null;
        });
        s.on("POST", "app/v2/goods/update/sideDish", true, call -> {
            own(s, call, call.require("goodsId", "商品不存在")).add("sideDish", part(call.body));
            return null;
        });
        s.on("POST", "app/v2/goods/update/attribute", true, call -> {
            own(s, call, call.require("goodsId", "商品不存在"))
                    .add("attributes", ids(call.body.getAsJsonObject().getAsJsonArray("attributes"), "a"));
            return null;
        });
        s.on("POST", "app/v2/goods/update/description", true, call -> {
            own(s, call, call.require("goodsId", "商品不存在"))
                    .add("descList", ids(call.body.getAsJsonObject().getAsJsonArray("descList"), "c"));
            return null;
        });
        s.on("GET", "app/v2/goods/descLabels", true, call -> s.db.getAsJsonArray("descLabels"));
        // The cloud gallery: images whose goods name contains the search text, paged.
        s.on("GET", "app/v2/goods/selectGoodsImage", true, call -> {
            String q = call.param("searchVal") == null ? "" : call.param("searchVal").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("goodsImages")) {
                if (str(e.getAsJsonObject(), "goodsName").contains(q)) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("imageUrl", IMAGE_HOST + str(o, "image"));
                    hits.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", hits.size());
            out.add("list", page(hits, call));
            return out;
        });
        s.on("GET", "app/v1/goodsType/getList", true, call -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : typesOf(s, mid(call))) {
                JsonObject o = new JsonObject();
                o.add("goodsTypeId", t.get("goodsTypeId"));
                o.add("title", t.get("title"));
                o.addProperty("sort", t.get("sort").getAsString());
                out.add(o);
            }
            return out;
        });
        s.on("POST", "app/v1/goodsType/save", true, call -> {
            JsonObject t = new JsonObject();
            t.addProperty("goodsTypeId", nextId(s.db.getAsJsonArray("goodsTypes"), "goodsTypeId"));
            t.addProperty("merchantId", mid(call));
            s.db.getAsJsonArray("goodsTypes").add(fillType(t, call));
            return null;
        });
        s.on("PUT", "app/v1/goodsType/update", true, call -> {
            fillType(ownType(s, call, call.require("goodsTypeId", "分类不存在")), call);
            return null;
        });
        s.on("DELETE", "app/v1/goodsType/{goodsTypeId}", true, call -> {
            JsonObject t = ownType(s, call, call.vars.get("goodsTypeId"));
            if (!goodsOf(s, mid(call), g -> str(t, "goodsTypeId").equals(str(g, "typeId"))).isEmpty()) {
                throw new ApiError(500, "该分类下还有商品,不能删除");
            }
            JsonArray all = s.db.getAsJsonArray("goodsTypes");
            all.remove(indexOf(all, t));
            return null;
        });
        // Flash add: goods of every shop whose name contains the search text, paged.
        s.on("GET", "app/v2/goods/queryForAdd", true, call -> {
            String q = call.param("searchVal") == null ? "" : call.param("searchVal").trim();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!q.isEmpty() && str(g, "name").contains(q)) {
                    JsonObject o = new JsonObject();
                    o.add("goodsId", g.get("goodsId"));
                    o.add("goodsName", g.get("name"));
                    o.addProperty("imageUrl", firstImage(g));
                    for (String k : new String[]{"isPromote", "nowPrice", "originalPrice"}) {
                        o.add(k, g.get(k));
                    }
                    o.addProperty("specs", labels(g.get("spec").isJsonObject() ? g.getAsJsonObject("spec").getAsJsonArray("list") : null));
                    StringBuilder a = new StringBuilder();
                    for (JsonElement x : g.getAsJsonArray("attributes")) {
                        a.append(a.length() == 0 ? "" : ";").append(str(x.getAsJsonObject(), "name")).append(":")
                                .append(String.join("/", s.gson.fromJson(x.getAsJsonObject().get("labels"), String[].class)));
                    }
                    o.addProperty("attributes", a.toString());
                    hits.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", hits.size());
            out.add("list", page(hits, call));
            return out;
        });
        s.on("POST", "app/v2/goods/copyAdd", true, call -> {
            JsonObject src = goods(s, call.require("copyGoodsId", "商品不存在"));
            JsonObject t = ownType(s, call, call.require("typeId", "请选择商品分类"));
            if (src == null) {
                throw new ApiError(500, "商品不存在");
            }
            JsonObject g = src.deepCopy();
            g.addProperty("goodsId", nextId(s.db.getAsJsonArray("goods"), "goodsId"));
            g.addProperty("merchantId", mid(call));
            g.add("typeId", t.get("goodsTypeId"));
            g.addProperty("recommend", "N");
            g.addProperty("state", "PUT_AWAY");
            g.addProperty("sort", goodsOf(s, mid(call), x -> str(t, "goodsTypeId").equals(str(x, "typeId"))).size() + 1);
            s.db.getAsJsonArray("goods").add(g);
            return null;
        });
    }

    private static String mid(Call call) {
        return str(call.merchant, "merchantId");
    }

    private static Predicate<JsonObject> query(MerchantApiServer s, String type) {
        switch (type == null ? "1" : type) {
            case "2":
                return g -> "SOLD_OUT".equals(str(g, "state"));
            case "3":
                return g -> "Y".equals(str(g, "isPromote")) || DiscountApi.discounted(s, g);
            case "5":
                return g -> "Y".equals(str(g, "singleFlag"));
            default:
                return g -> true;
        }
    }

    /** The shop's categories by their sort. */
    static List<JsonObject> typesOf(MerchantApiServer s, String merchantId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("goodsTypes")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt(t -> t.get("sort").getAsInt()));
        return list;
    }

    /** The shop's goods that pass the filter, by their sort (stored order among equals). */
    static List<JsonObject> goodsOf(MerchantApiServer s, String merchantId, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (merchantId.equals(str(g, "merchantId")) && filter.test(g)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt(g -> g.get("sort").getAsInt()));
        return list;
    }

    static JsonObject goods(MerchantApiServer s, String goodsId) {
        for (JsonElement e : s.db.getAsJsonArray("goods")) {
            if (goodsId.equals(str(e.getAsJsonObject(), "goodsId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject own(MerchantApiServer s, Call call, String goodsId) throws ApiError {
        JsonObject g = goods(s, goodsId);
        if (g == null || !mid(call).equals(str(g, "merchantId"))) {
            throw new ApiError(500, "商品不存在");
        }
        return g;
    }

    private static JsonObject type(MerchantApiServer s, String typeId) {
        for (JsonElement e : s.db.getAsJsonArray("goodsTypes")) {
            if (str(e.getAsJsonObject(), "goodsTypeId").equals(typeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ownType(MerchantApiServer s, Call call, String typeId) throws ApiError {
        JsonObject t = type(s, typeId);
        if (t == null || !mid(call).equals(str(t, "merchantId"))) {
            throw new ApiError(500, "分类不存在");
        }
        return t;
    }

    private static JsonObject fillType(JsonObject t, Call call) throws ApiError {
        t.addProperty("title", call.require("title", "请输入分类名称").trim());
        t.addProperty("sort", blank(call.param("sort")) ? 0 : Integer.parseInt(call.param("sort").trim()));
        return t;
    }

    /** A goods list row as ProductManagerEntity.GoodsListBean reads it. */
    static JsonObject row(MerchantApiServer s, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(str(g, "goodsId")));
        for (String k : new String[]{"goodsId", "name", "nowPrice", "originalPrice", "isPromote", "recommend", "state", "typeId"}) {
            o.add(k, g.get(k));
        }
        o.addProperty("image", firstImage(g));
        o.addProperty("sort", g.get("sort").getAsString());
        JsonObject t = type(s, str(g, "typeId"));
        o.addProperty("typeTitle", t == null ? "" : str(t, "title"));
        return o;
    }

    /** The full URL of the goods' first image, "" without one. */
    static String firstImage(JsonObject g) {
        JsonArray images = g.getAsJsonArray("images");
        return images.size() == 0 ? "" : IMAGE_HOST + images.get(0).getAsString();
    }

    private static void renumber(List<JsonObject> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("sort", i + 1);
        }
    }

    /** A spec or side dish group {name, list[{id,name,price}]}, new items given ids; null when absent. */
    private static JsonElement part(JsonElement in) {
        if (in == null || !in.isJsonObject()) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", str(in.getAsJsonObject(), "name"));
        o.add("list", ids(in.getAsJsonObject().getAsJsonArray("list"), "i"));
        return o;
    }

    private static JsonArray ids(JsonArray in, String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in == null ? new JsonArray() : in) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (blank(str(o, "id"))) {
                o.addProperty("id", prefix + NEXT.incrementAndGet());
            }
            out.add(o);
        }
        return out;
    }

    private static String labels(JsonArray list) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : list == null ? new JsonArray() : list) {
            sb.append(sb.length() == 0 ? "" : "/").append(str(e.getAsJsonObject(), "name"));
        }
        return sb.toString();
    }

    private static JsonArray page(List<JsonObject> hits, Call call) {
        int size = blank(call.param("pageSize")) ? 15 : Integer.parseInt(call.param("pageSize"));
        int num = blank(call.param("pageNum")) ? 1 : Integer.parseInt(call.param("pageNum"));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(hits.size(), num * size); i++) {
            out.add(hits.get(i));
        }
        return out;
    }

    private static String nextId(JsonArray all, String key) {
        long max = 0;
        for (JsonElement e : all) {
            max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    private static int indexOf(JsonArray all, JsonObject o) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == o) {
                return i;
            }
        }
        return -1;
    }
}
