// Stand-in merchant API server: money. Balances, limits, the bank card (bound and unbound over the
// SMS check), regions, bank and WeChat withdrawals, withdrawal records and detail, asset and today's
// lists, and the older balance screens' endpoints (today/history lists, withdraw list, withdraw
// accounts, bank list, WeChat binding). The amounts add up from the stored orders and withdrawals:
// an order earns its paid amount less a partial refund once the merchant has it (the states of
// INCOME); it stays locked for "whichDay" days, then goes to the WeChat balance when paid by WeChat,
// else to the bank balance; a withdrawal that has not failed takes its money from its balance.
// State: db "withdrawConfig", "withdrawals", "bankCards", "wechatBinds", "merchantAccounts",
// "regions", "cardBins", "banks", "promotionDesc".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import standin.server.MerchantApiServer.ApiError;
import standin.server.MerchantApiServer.Call;

import static standin.server.MerchantApiServer.blank;
import static standin.server.MerchantApiServer.str;

final class WithdrawApi {

    private static final List<String> INCOME = List.of("MerchantGet", "Grab", "Delivery", "Appraise", "RefundFailed");
    private static final String[] STATUS = {"", "处理中", "提现成功", "提现失败"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** How long a checked SMS code lets the card be bound or unbound. */
    private static final long VERIFIED_MS = 10 * 60 * 1000;

    /** One money movement: an order's income (order set) or a withdrawal (withdrawal set). */
    private static final class Flow {
        String time;
        BigDecimal money;
        String channel;
        boolean locked;
        JsonObject order;
        JsonObject withdrawal;
    }

    private WithdrawApi() {
    }

    static void register(MerchantApiServer s) {
        Map<String, Long> verified = new HashMap<>();
        s.on("GET", "app/v1/withdraw/withdrawConfig", false, call -> s.db.getAsJsonObject("withdrawConfig").deepCopy());
        s.on("POST", "app/v1/merchant/center/myBalance", true, call -> {
            List<Flow> flows = flows(s, call.merchant);
            JsonObject b = new JsonObject();
            String mobile = str(call.merchant, "mobile");
            b.addProperty("mobile", mobile);
            b.addProperty("mobileDisplay", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            b.addProperty("money", fmt(balance(flows, "Wxpay")));
            b.addProperty("bankAmount", fmt(balance(flows, "Bank")));
            b.addProperty("todayAmount", fmt(locked(flows)));
            b.addProperty("totalAmount", fmt(balance(flows, "Wxpay").add(balance(flows, "Bank")).add(locked(flows))));
            return b;
        });

        // The bank card: bound when isCheck is "1"; an unbound one is kept with isCheck "0".
        s.on("POST", "app/v2/huiFu/cardInfoQuery", true, call -> {
            JsonObject card = card(s, call.merchant);
            if (card == null) {
                throw new ApiError(500, "未绑定银行卡");
            }
            JsonObject v = new JsonObject();
            for (String k : new String[]{"cardNo", "huiFuId", "isCheck", "bankName", "mobile"}) {
                v.add(k, card.get(k));
            }
            return v;
        });
        s.on("POST", "app/v1/jiguang/checkSmsCode/{phone}/{code}", false, call -> {
            String phone = call.vars.get("phone");
            useCode(s, phone, "13", call.vars.get("code"));
            verified.put(phone, System.currentTimeMillis());
            return new JsonPrimitive("验证成功");
        });
        s.on("POST", "app/v1/region/getList", false, call -> s.db.getAsJsonArray("regions").deepCopy());
        s.on("POST", "app/v2/huiFu/huiFuUserSave", true, call -> {
            String mobile = str(call.merchant, "mobile");
            if (!mobile.equals(call.param("mobileNo")) || !fresh(verified, mobile)) {
                throw new ApiError(500, "请先验证手机号");
            }
            JsonObject old = card(s, call.merchant);
            if (old != null && "1".equals(str(old, "isCheck"))) {
                throw new ApiError(500, "已绑定银行卡，请先解绑");
            }
            String name = call.require("name", "请输入持卡人姓名");
            String certNo = call.require("certNo", "请输入身份证号");
            if (!certNo.matches("\\d{17}[\\dXx]")) {
                throw new ApiError(500, "身份证号格式不正确");
            }
            String cardNo = call.require("cardNo", "请输入银行卡号").replace(" ", "");
            JsonObject bins = s.db.getAsJsonObject("cardBins");
            if (!cardNo.matches("\\d{16,19}") || !bins.has(cardNo.substring(0, 6))) {
                throw new ApiError(500, "无法识别的银行卡号");
            }
            JsonObject prov = null;
            for (JsonElement e : s.db.getAsJsonArray("regions")) {
                if (str(e.getAsJsonObject(), "code").equals(call.param("provId"))) {
                    prov = e.getAsJsonObject();
                }
            }
            boolean city = false;
            for (JsonElement e : prov == null ? new JsonArray() : prov.getAsJsonArray("cityList")) {
                city |= str(e.getAsJsonObject(), "code").equals(call.param("areaId"));
            }
            if (!city) {
                throw new ApiError(500, "请选择开户省市");
            }
            JsonObject card = new JsonObject();
            card.add("merchantId", call.merchant.get("merchantId"));
            card.addProperty("huiFuId", old != null ? str(old, "huiFuId") : "HF" + str(call.merchant, "merchantId"));
            card.addProperty("name", name);
            card.addProperty("certNo", certNo);
            card.addProperty("cardNo", cardNo);
            card.add("bankName", bins.get(cardNo.substring(0, 6)));
            card.addProperty("provId", call.param("provId"));
            card.addProperty("areaId", call.param("areaId"));
            card.addProperty("mobile", mobile);
            card.addProperty("isCheck", "1");
            JsonArray cards = s.db.getAsJsonArray("bankCards");
            if (old != null) {
                cards.remove(old);
            }
            cards.add(card);
            verified.remove(mobile);
            return new JsonPrimitive("添加银行卡成功");
        });
        s.on("POST", "app/v2/huiFu/updateCardInfo", true, call -> {
            JsonObject card = card(s, call.merchant);
            if (card == null || !"1".equals(str(card, "isCheck"))) {
                throw new ApiError(500, "未绑定银行卡");
            }
            if (!"0".equals(call.param("isCheck"))) {
                throw new ApiError(500, "参数错误");
            }
            if (!fresh(verified, str(card, "mobile"))) {
                throw new ApiError(500, "请先验证手机号");
            }
            verified.remove(str(card, "mobile"));
            card.addProperty("isCheck", "0");
            return new JsonPrimitive("解绑银行卡成功");
        });

        s.on("POST", "app/v1/merchant/withdraw/bankWithdraw", true, call -> {
            JsonObject card = card(s, call.merchant);
            if (card == null || !"1".equals(str(card, "isCheck"))) {
                throw new ApiError(500, "请先添加银行卡");
            }
            BigDecimal amount = amount(s, call, balance(flows(s, call.merchant), "Bank"), "银行卡余额不足");
            return new JsonPrimitive(withdraw(s, call.merchant, "Bank", amount, str(card, "bankName"), str(card, "cardNo")));
        });
        s.on("POST", "app/v1/flow/queryBind", true, call -> {
            JsonObject bind = wechat(s, call.merchant);
            return bind == null ? JsonNull.INSTANCE : bind.deepCopy();
        });
        s.on("POST", "app/v1/merchant/withdraw/validMoney", true, call -> {
            wxAmount(s, call);
            return new JsonPrimitive("可以提现");
        });
        s.on("POST", "app/v1/merchant/withdraw/withdraw", true, call ->
                new JsonPrimitive(withdraw(s, call.merchant, "Wxpay", wxAmount(s, call), "微信", str(wechat(s, call.merchant), "wxName"))));
        s.on("POST", "app/v1/flow/saveOpenId", true, call -> {
            useCode(s, str(call.merchant, "mobile"), "20", call.require("smsCode", "请输入验证码"));
            JsonObject bind = wechat(s, call.merchant);
            if (bind == null) {
                bind = new JsonObject();
                bind.add("merchantId", call.merchant.get("merchantId"));
                s.db.getAsJsonArray("wechatBinds").add(bind);
            }
            bind.addProperty("openId", call.require("openId", "微信授权失败"));
            bind.addProperty("wxName", call.param("wxName"));
            return new JsonPrimitive("绑定成功");
        });

        // Withdrawal records, newest first, each with its month's total.
        s.on("POST", "app/v1/orderMoney/moneyRecordsVOQuery", true, call -> {
            List<Flow> rows = filter(flows(s, call.merchant), f -> f.withdrawal != null);
            return page(call, "pageCount", rows, f -> {
                JsonObject w = f.withdrawal;
                JsonObject r = new JsonObject();
                r.addProperty("flowId", str(w, "flowId"));
                r.addProperty("bankAccountName", str(w, "bankName"));
                r.addProperty("bankAccountNumber", "Bank".equals(f.channel) ? tail(str(w, "account")) : str(w, "account"));
                r.addProperty("money", fmt(f.money));
                r.addProperty("createTime", f.time);
                r.addProperty("status", str(w, "status"));
                r.addProperty("statusName", STATUS[Integer.parseInt(str(w, "status"))]);
                r.addProperty("monthTime", month(f.time));
                r.addProperty("txMoney", fmt(sum(rows, g -> g.withdrawal != null && !failed(g) && month(g.time).equals(month(f.time)))));
                return r;
            });
        });
        s.on("GET", "app/v1/orderMoney/withdrawDetail", true, call -> {
            JsonObject w = null;
            for (JsonElement e : s.db.getAsJsonArray("withdrawals")) {
                if (str(e.getAsJsonObject(), "flowId").equals(call.param("flowId"))
                        && str(e.getAsJsonObject(), "merchantId").equals(str(call.merchant, "merchantId"))) {
                    w = e.getAsJsonObject();
                }
            }
            if (w == null) {
                throw new ApiError(500, "提现记录不存在");
            }
            BigDecimal money = w.get("money").getAsBigDecimal();
            BigDecimal fee = w.get("fee").getAsBigDecimal();
            String status = str(w, "status");
            JsonObject d = new JsonObject();
            d.add("flowId", w.get("flowId"));
            d.add("orderNo", w.get("orderNo"));
            d.addProperty("status", status);
            d.addProperty("statusName", STATUS[Integer.parseInt(status)]);
            d.addProperty("statusMessage", "1".equals(status) ? "预计1-3个工作日到账" : "2".equals(status) ? "已到账" : str(w, "failReason") + "，金额已退回余额");
            d.addProperty("money", fmt(money));
            d.add("withdrawTime", w.get("createTime"));
            d.add("createTime", w.get("createTime"));
            d.add("bankName", w.get("bankName"));
            d.addProperty("bankCardNumber", "Wxpay".equals(str(w, "channel")) ? str(w, "account") : "**** **** **** " + tail(str(w, "account")));
            d.addProperty("withdrawCommission", fmt(fee));
            d.addProperty("arrivalAmount", fmt(money.subtract(fee)));
            JsonArray steps = new JsonArray();
            steps.add(step("2", "发起提现申请", str(w, "createTime")));
            steps.add(step("1".equals(status) ? "1" : "2", "处理中", str(w, "createTime")));
            if (!"1".equals(status)) {
                steps.add(step(status, "2".equals(status) ? "到账成功" : "提现失败", str(w, "finishTime")));
            }
            d.add("statusFlows", steps);
            return d;
        });
        // Every income and withdrawal that counts, newest first, each with its month's totals.
        s.on("POST", "app/v1/orderMoney/orderMoneyInfo", true, call -> {
            List<Flow> rows = filter(flows(s, call.merchant), f -> !failed(f));
            return page(call, "pageCount", rows, f -> {
                String month = month(f.time);
                JsonObject r = row(f);
                r.addProperty("moneyType", f.order != null ? "1" : "Bank".equals(f.channel) ? "3" : "5");
                r.addProperty("moneyName", f.order != null ? "订单收入" : "Bank".equals(f.channel) ? "提现到银行卡" : "提现到微信");
                r.addProperty("promotionOrderFlag", promotion(f) ? "Y" : "N");
                r.addProperty("monthTime", month);
                r.addProperty("srMoney", fmt(sum(rows, g -> g.order != null && month(g.time).equals(month))));
                r.addProperty("txMoney", fmt(sum(rows, g -> g.withdrawal != null && month(g.time).equals(month))));
                BigDecimal promo = sum(rows, g -> promotion(g) && month(g.time).equals(month));
                r.addProperty("hasPromotionOrder", promo.signum() > 0 ? "Y" : "N");
                r.addProperty("promotionTotalMoney", fmt(promo));
                return r;
            });
        });
        s.on("GET", "app/v1/orderMoney/getPromotionDesc", false, call -> s.db.get("promotionDesc"));
        // Today's locked income: its total and a page of its orders.
        s.on("POST", "app/v1/orderMoney/orderMoneySplitVOQuery", true, call -> {
            List<Flow> rows = filter(flows(s, call.merchant), f -> f.locked);
            JsonObject d = new JsonObject();
            d.addProperty("moneys", fmt(locked(rows)));
            d.addProperty("monthTime", LocalDate.now().toString());
            d.add("orderMoneySplitFlowVO", page(call, "pageCount", rows, f -> {
                JsonObject r = row(f);
                r.addProperty("moneyName", "订单收入 #" + str(f.order, "todayNum"));
                return r;
            }));
            return d;
        });

        // The older balance screens: today's and earlier money, and the withdrawals.
        s.on("POST", "app/v1/merchant/center/todayList", true, call -> legacyList(call, filter(flows(s, call.merchant), f -> f.locked)));
        s.on("POST", "app/v1/merchant/center/historyList", true, call -> legacyList(call, filter(flows(s, call.merchant), f -> !f.locked)));
        s.on("POST", "app/v1/merchant/withdraw/withdrawList", true, call ->
                legacyList(call, filter(flows(s, call.merchant), f -> f.withdrawal != null)));
        s.on("GET", "app/v1/common/bankList", false, call -> s.db.getAsJsonArray("banks").deepCopy());
        s.on("GET", "app/v1/merchantAccount/getList", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("merchantAccounts")) {
                if (str(e.getAsJsonObject(), "merchantId").equals(str(call.merchant, "merchantId"))) {
                    list.add(e.deepCopy());
                }
            }
            return list;
        });
        s.on("POST", "app/v1/merchantAccount/save", true, call -> {
            String merchantId = str(call.merchant, "merchantId");
            if (!merchantId.equals(call.param("merchantId"))) {
                throw new ApiError(500, "无权操作该店铺");
            }
            String type = call.param("accountType");
            String name = call.require("bankAccountName", "请输入姓名");
            String number = call.require("bankAccountNumber", "请输入账号");
            JsonObject a = new JsonObject();
            a.addProperty("logo", "");
            if ("Bank".equals(type)) {
                JsonObject bank = null;
                for (JsonElement e : s.db.getAsJsonArray("banks")) {
                    if (str(e.getAsJsonObject(), "name").equals(call.param("bankName"))) {
                        bank = e.getAsJsonObject();
                    }
                }
                if (bank == null) {
                    throw new ApiError(500, "请选择银行");
                }
                if (!number.matches("\\d{19}")) {
                    throw new ApiError(500, "请输入正确的19位卡号");
                }
                a.addProperty("bankBranchName", call.require("bankBranchName", "请输入支行名称"));
                a.add("logo", bank.get("logo"));
            } else if (!"Alipay".equals(type) || number.length() < 10) {
                throw new ApiError(500, "Alipay".equals(type) ? "请输入正确的支付宝账号" : "不支持的账户类型");
            }
            JsonArray accounts = s.db.getAsJsonArray("merchantAccounts");
            for (JsonElement e : accounts) {
                if (merchantId.equals(str(e.getAsJsonObject(), "merchantId")) && number.equals(str(e.getAsJsonObject(), "bankAccountNumber"))) {
                    throw new ApiError(500, "该账户已添加");
                }
            }
            a.addProperty("accountId", "A" + merchantId + "-" + (accounts.size() + 1) + "-" + System.nanoTime() % 100000);
            a.addProperty("merchantId", merchantId);
            a.addProperty("accountType", type);
            a.addProperty("bankAccountName", name);
            a.addProperty("bankAccountNumber", number);
            a.addProperty("bankName", "Alipay".equals(type) ? "支付宝" : call.param("bankName"));
            accounts.add(a);
            return new JsonPrimitive(str(a, "accountId"));
        });
        s.on("DELETE", "app/v1/merchantAccount/{id}/delete", true, call -> {
            JsonArray accounts = s.db.getAsJsonArray("merchantAccounts");
            for (JsonElement e : accounts) {
                if (str(e.getAsJsonObject(), "accountId").equals(call.vars.get("id"))
                        && str(e.getAsJsonObject(), "merchantId").equals(str(call.merchant, "merchantId"))) {
                    accounts.remove(e);
                    return new JsonPrimitive("删除成功");
                }
            }
            throw new ApiError(500, "账户不存在");
        });
    }

    /** The merchant's money movements, newest first. */
    private static List<Flow> flows(MerchantApiServer s, JsonObject m) {
        int days = s.db.getAsJsonObject("withdrawConfig").get("whichDay").getAsInt();
        List<Flow> list = new ArrayList<>();
        for (JsonObject o : s.ordersOf(str(m, "merchantId"))) {
            if (INCOME.contains(str(o, "orderState"))) {
                Flow f = new Flow();
                f.order = o;
                f.time = str(o, "orderTime");
                f.money = o.get("actualAmount").getAsBigDecimal();
                if (o.has("partRefund") && o.get("partRefund").getAsBoolean()) {
                    f.money = f.money.subtract(o.getAsJsonObject("orderRefund").get("refundAmount").getAsBigDecimal());
                }
                f.channel = "WeChat".equals(str(o, "payType")) ? "Wxpay" : "Bank";
                f.locked = LocalDate.parse(f.time.substring(0, 10)).isAfter(LocalDate.now().minusDays(days));
                list.add(f);
            }
        }
        for (JsonElement e : s.db.getAsJsonArray("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (str(w, "merchantId").equals(str(m, "merchantId"))) {
                Flow f = new Flow();
                f.withdrawal = w;
                f.time = str(w, "createTime");
                f.money = w.get("money").getAsBigDecimal();
                f.channel = str(w, "channel");
                list.add(f);
            }
        }
        list.sort(Comparator.comparing((Flow f) -> f.time).reversed());
        return list;
    }

    private static List<Flow> filter(List<Flow> flows, java.util.function.Predicate<Flow> which) {
        List<Flow> list = new ArrayList<>(flows);
        list.removeIf(which.negate());
        return list;
    }

    private static BigDecimal sum(List<Flow> flows, java.util.function.Predicate<Flow> which) {
        return filter(flows, which).stream().map(f -> f.money).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static boolean failed(Flow f) {
        return f.withdrawal != null && "3".equals(str(f.withdrawal, "status"));
    }

    private static boolean promotion(Flow f) {
        return f.order != null && "1".equals(str(f.order, "promotionOrder"));
    }

    /** What can be withdrawn on the channel: its unlocked income less its withdrawals that haven't failed. */
    private static BigDecimal balance(List<Flow> flows, String channel) {
        return sum(flows, f -> channel.equals(f.channel) && f.order != null && !f.locked)
                .subtract(sum(flows, f -> channel.equals(f.channel) && f.withdrawal != null && !failed(f)));
    }

    private static BigDecimal locked(List<Flow> flows) {
        return sum(flows, f -> f.locked);
    }

    /** The amount asked for, checked against the limits and the balance. */
    private static BigDecimal amount(MerchantApiServer s, Call call, BigDecimal balance, String tooMuch) throws ApiError {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.require("withdrawAmount", "请输入提现金额").trim());
        } catch (NumberFormatException e) {
            throw new ApiError(500, "请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new ApiError(500, "请输入正确的提现金额");
        }
        JsonObject config = s.db.getAsJsonObject("withdrawConfig");
        if (amount.compareTo(config.get("minMoney").getAsBigDecimal()) < 0) {
            throw new ApiError(500, "单笔提现金额不能低于" + str(config, "minMoney") + "元");
        }
        if (amount.compareTo(config.get("maxMoney").getAsBigDecimal()) > 0) {
            throw new ApiError(500, "单笔提现金额不能高于" + str(config, "maxMoney") + "元");
        }
        if (amount.compareTo(balance) > 0) {
            throw new ApiError(500, tooMuch);
        }
        return amount;
    }

    private static BigDecimal wxAmount(MerchantApiServer s, Call call) throws ApiError {
        if (!"Wxpay".equals(call.param("type"))) {
            throw new ApiError(500, "不支持的提现方式");
        }
        if (wechat(s, call.merchant) == null) {
            throw new ApiError(500, "请先绑定微信");
        }
        return amount(s, call, balance(flows(s, call.merchant), "Wxpay"), "微信余额不足");
    }

    /** Records a withdrawal in progress; answers its flowId. */
    private static String withdraw(MerchantApiServer s, JsonObject m, String channel, BigDecimal amount, String bank, String account) {
        JsonArray all = s.db.getAsJsonArray("withdrawals");
        LocalDateTime now = LocalDateTime.now();
        JsonObject w = new JsonObject();
        w.addProperty("flowId", "TX" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", all.size() + 1));
        w.addProperty("orderNo", "HF" + now.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%06d", all.size() + 1));
        w.add("merchantId", m.get("merchantId"));
        w.addProperty("channel", channel);
        w.addProperty("money", amount.setScale(2, RoundingMode.HALF_UP));
        w.add("fee", s.db.getAsJsonObject("withdrawConfig").get("withdrawFee"));
        w.addProperty("createTime", now.format(TIME));
        w.addProperty("status", "1");
        w.addProperty("bankName", bank);
        w.addProperty("account", account);
        all.add(w);
        return str(w, "flowId");
    }

    private static JsonObject card(MerchantApiServer s, JsonObject m) {
        for (JsonElement e : s.db.getAsJsonArray("bankCards")) {
            if (str(e.getAsJsonObject(), "merchantId").equals(str(m, "merchantId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject wechat(MerchantApiServer s, JsonObject m) {
        for (JsonElement e : s.db.getAsJsonArray("wechatBinds")) {
            if (str(e.getAsJsonObject(), "merchantId").equals(str(m, "merchantId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Checks a code against the one AccountApi's sendSMSCode keeps for the phone and type, then uses it up. */
    private static void useCode(MerchantApiServer s, String phone, String type, String code) throws ApiError {
        JsonObject codes = s.db.has("smsCodes") ? s.db.getAsJsonObject("smsCodes") : new JsonObject();
        JsonObject sent = codes.getAsJsonObject(phone + "," + type);
        if (sent == null || !str(sent, "code").equals(code)) {
            throw new ApiError(500, "验证码错误");
        }
        codes.remove(phone + "," + type);
        if (System.currentTimeMillis() - sent.get("time").getAsLong() > 5 * 60_000) {
            throw new ApiError(500, "验证码已过期");
        }
    }

    private static boolean fresh(Map<String, Long> verified, String phone) {
        Long at = verified.get(phone);
        return at != null && System.currentTimeMillis() - at < VERIFIED_MS;
    }

    /** A list row of an order's income or a withdrawal. */
    private static JsonObject row(Flow f) {
        JsonObject r = new JsonObject();
        r.addProperty("money", fmt(f.money));
        r.addProperty("createTime", f.time);
        r.addProperty("showTotalAssetFlag", "Y");
        if (f.order != null) {
            r.addProperty("orderId", str(f.order, "orderId"));
        } else {
            r.addProperty("flowId", str(f.withdrawal, "flowId"));
        }
        return r;
    }

    private static JsonObject step(String status, String name, String time) {
        JsonObject st = new JsonObject();
        st.addProperty("flowStatus", status);
        st.addProperty("statusName", name);
        st.addProperty("createTime", time);
        return st;
    }

    /** The older screens' {list} of title, time, signed amount and state. */
    private static JsonObject legacyList(Call call, List<Flow> rows) {
        JsonObject d = new JsonObject();
        d.add("list", page(call, "pageNum", rows, f -> {
            JsonObject r = new JsonObject();
            r.addProperty("title", f.order != null ? "订单收入 " + str(f.order, "orderNo")
                    : "Bank".equals(f.channel) ? "提现到" + str(f.withdrawal, "bankName") : "提现到微信");
            r.addProperty("createTime", f.time);
            r.addProperty("moneyDesc", (f.order != null ? "+" : "-") + fmt(f.money));
            r.addProperty("arriveStatus", f.order != null ? (f.locked ? "未到账" : "已到账") : STATUS[Integer.parseInt(str(f.withdrawal, "status"))]);
            return r;
        }));
        return d;
    }

    /** One page (pageKey from 1, pageSize rows; 1 and 15 when not sent). */
    private static JsonArray page(Call call, String pageKey, List<Flow> rows, Function<Flow, JsonObject> show) {
        int page = blank(call.param(pageKey)) ? 1 : Integer.parseInt(call.param(pageKey));
        int size = blank(call.param("pageSize")) ? 15 : Integer.parseInt(call.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) {
            list.add(show.apply(rows.get(i)));
        }
        return list;
    }

    private static String month(String time) {
        return time.substring(0, 4) + "年" + time.substring(5, 7) + "月";
    }

    private static String tail(String s) {
        return s == null || s.length() <= 4 ? s : s.substring(s.length() - 4);
    }

    private static String fmt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
