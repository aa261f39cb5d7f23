package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's shop: checkout prices (user_transaction), the coupons it hands out, and orders. Payment is not
 * rebuilt: an order counts as paid only after a test calls {@link #markPaid}; check_pay_result answers unpaid otherwise.
 */
public class Payments {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());
    private static volatile String lastOrder;
    private final Map<String, BigDecimal> orders = new ConcurrentHashMap<>();
    private JSONArray coupons;

    /** A test's own call: the pay service reports this order paid. */
    public static void markPaid(String no) {
        PAID.add(no);
    }

    /** The number of the last order prepared_pay made (for a test to mark it paid). */
    public static String lastOrder() {
        return lastOrder;
    }

    void register(UnitService server) {
        server.logic("user_transaction", "init", this::init);
        server.logic("user_transaction", "get_money", this::getMoney);
        server.logic("user_transaction", "prepared_pay", this::preparedPay);
        server.logic("user_transaction", "buy", this::buy);
        server.logic("user_transaction", "check_pay_result", (s, r) -> answer(s, r, true, "status", PAID.contains(String.valueOf(req(r).getString("no"))) ? 1 : 3));
        server.logic("shop_product", "submit_buy_coupon", this::getCoupon);
        server.logic("user_identity", "submit_buy_coupon", this::getCoupon);
        server.logic("coupon_my", "submit_exchange", this::exchange);
        server.logic("coupon_my", "submit_experience", this::experience);
        server.logic("coupon_details", "submit_experience", this::experience);
    }

    private static JSONObject req(UnitService.Received r) {
        JSONObject o = JSON.parseObject(r.p);
        return o == null ? new JSONObject() : o;
    }

    private static Object pool(UnitService server, String unitKey, String action, String key) {
        Object v = null;
        for (Object e : server.data(unitKey, action).getJSONArray("dp")) {
            if (key.equals(((JSONObject) e).getString("k"))) {
                v = ((JSONObject) e).get("v");
            }
        }
        return v;
    }

    private synchronized JSONArray coupons(UnitService server) {
        if (coupons == null) {
            coupons = (JSONArray) pool(server, "portal", "tourist_reg", "p.user.coupon");
        }
        return coupons;
    }

    /** The data file's answer with rt.s and rt.d.<key>=value set, p.user.coupon as the server keeps it. */
    private JSONObject answer(UnitService server, UnitService.Received r, boolean s, String key, Object value) {
        JSONObject a = server.data(r.unitKey, r.action);
        a.remove("extra");
        a.getJSONObject("rt").put("s", s);
        if (key != null) {
            a.getJSONObject("rt").getJSONObject("d").put(key, value);
        }
        a.getJSONArray("dp").add(UnitService.pair("p.user.coupon", coupons(server)));
        return a;
    }

    /** Checkout rows {no,label,amount,coupon_tag} of what the request buys: store products, or an identity's case. */
    private static JSONArray rows(UnitService server, JSONObject req) {
        JSONArray rows = new JSONArray();
        JSONArray products = req.getJSONArray("products");
        if (products != null) {
            JSONObject store = (JSONObject) pool(server, "startup", "init", "p.store");
            for (Object o : products) {
                JSONObject line = (JSONObject) o;
                JSONObject p = store.getJSONObject("products").getJSONObject(line.getString("no"));
                int count = line.getIntValue("count");
                rows.add(row(p.getString("no"), p.getString("name") + (count > 1 ? " ×" + count : ""),
                        new BigDecimal(p.getString("amount")).multiply(new BigDecimal(count))));
            }
        } else if (req.getString("product") != null) {
            JSONObject identity = ((JSONObject) pool(server, "startup", "init", "p.identity")).getJSONObject(req.getString("product"));
            for (Object o : identity.getJSONArray("case_list")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("id").equals(req.getString("case"))) {
                    rows.add(row(req.getString("product"), identity.getString("name") + " " + c.getString("name"), new BigDecimal(c.getString("amount"))));
                }
            }
        }
        return rows;
    }

    private static JSONObject row(String no, String label, BigDecimal amount) {
        JSONObject row = new JSONObject();
        row.put("no", no);
        row.put("label", label);
        row.put("amount", amount.setScale(2, RoundingMode.HALF_UP));
        row.put("coupon_tag", new JSONArray());
        return row;
    }

    private static BigDecimal total(JSONArray rows) {
        BigDecimal t = BigDecimal.ZERO;
        for (Object o : rows) {
            t = t.add(((JSONObject) o).getBigDecimal("amount"));
        }
        return t;
    }

    /** What is left to pay after the chosen coupons: discounts (value = tenths kept) first, then cash off. */
    private BigDecimal cost(UnitService server, JSONObject req) {
        BigDecimal cost = total(rows(server, req));
        JSONArray chosen = req.getJSONArray("coupons");
        BigDecimal cash = BigDecimal.ZERO;
        for (Object o : coupons(server)) {
            JSONObject c = (JSONObject) o;
            if (chosen != null && chosen.contains(c.getString("id"))) {
                if ("disc".equals(c.getString("type"))) {
                    cost = cost.multiply(new BigDecimal(c.getString("value"))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
                } else if ("cash".equals(c.getString("type"))) {
                    cash = cash.add(new BigDecimal(c.getString("value")));
                }
            }
        }
        return cost.subtract(cash).max(BigDecimal.ZERO);
    }

    private static String money(BigDecimal m) {
        return m.signum() == 0 ? "0" : m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private JSONObject init(UnitService server, UnitService.Received r) {
        JSONObject req = req(r);
        JSONObject a = server.data(r.unitKey, r.action);
        JSONObject d = a.getJSONObject("rt").getJSONObject("d");
        JSONObject page = d.getJSONObject("page");
        JSONObject recharge = (JSONObject) a.remove("extra");
        String action = req.getString("action");
        JSONObject parameter = (JSONObject) req.clone();
        parameter.remove("action");
        parameter.put("reason", action);
        d.put("parameter", parameter);
        if ("recharge".equals(action)) {
            page.put("areas", recharge.getJSONArray("areas"));
            return a;
        }
        JSONArray rows = rows(server, req);
        String total = money(total(rows));
        for (Object o : page.getJSONArray("areas")) {
            JSONObject area = (JSONObject) o;
            if ("area_transaction".equals(area.getString("key"))) {
                area.put("products", rows);
                area.getJSONObject("money").put("amount", "￥" + total);
            } else if ("area_payment_oap".equals(area.getString("key"))) {
                area.getJSONObject("area_amount").put("amount_default", total);
            }
        }
        page.getJSONObject("moneys").put("cost_payment", total);
        a.getJSONArray("dp").add(UnitService.pair("p.user.coupon", coupons(server)));
        return a;
    }

    private JSONObject getMoney(UnitService server, UnitService.Received r) {
        JSONObject req = req(r);
        BigDecimal cost = cost(server, req);
        JSONObject a = answer(server, r, true, "cost_payment", money(cost));
        a.getJSONObject("rt").getJSONObject("d").put("cost_coupons", money(total(rows(server, req)).subtract(cost)));
        return a;
    }

    private JSONObject preparedPay(UnitService server, UnitService.Received r) {
        JSONObject req = req(r);
        String no = "o" + NEXT.incrementAndGet();
        lastOrder = no;
        orders.put(no, "recharge".equals(req.getString("reason")) ? req.getBigDecimal("amount") : cost(server, req));
        JSONObject a = answer(server, r, true, "no", no);
        JSONObject d = a.getJSONObject("rt").getJSONObject("d");
        d.put("create_data", ((JSONObject) d.remove("create")).get(req.getString("paymentmethod")));
        return a;
    }

    /** A zero-cost order: nothing to pay, so it is done at once; the chosen coupons are used up. */
    private JSONObject buy(UnitService server, UnitService.Received r) {
        JSONObject req = req(r);
        boolean free = cost(server, req).signum() == 0;
        JSONArray chosen = req.getJSONArray("coupons");
        for (Object o : coupons(server)) {
            if (free && chosen != null && chosen.contains(((JSONObject) o).getString("id"))) {
                ((JSONObject) o).put("used", 1);
            }
        }
        return answer(server, r, free, null, null);
    }

    /** A coupon from the data file's templates (extra.&lt;tid&gt;), given a new id. */
    private JSONObject give(UnitService server, UnitService.Received r, String tid) {
        JSONObject c = (JSONObject) server.data(r.unitKey, r.action).getJSONObject("extra").getJSONObject(tid).clone();
        c.put("id", "c" + NEXT.incrementAndGet());
        c.putIfAbsent("tid", tid);
        coupons(server).add(c);
        return c;
    }

    private JSONObject getCoupon(UnitService server, UnitService.Received r) {
        JSONObject req = req(r);
        String tid = req.getString("code");
        int held = 0;
        for (Object o : coupons(server)) {
            held += tid.equals(((JSONObject) o).getString("tid")) ? 1 : 0;
        }
        boolean s = held < req.getIntValue("limit");
        if (s) {
            give(server, r, tid);
        }
        return answer(server, r, s, "msg", s ? "领取成功" : "已达领取上限");
    }

    private JSONObject exchange(UnitService server, UnitService.Received r) {
        String code = req(r).getString("code");
        JSONObject codes = server.data(r.unitKey, r.action).getJSONObject("extra");
        boolean s = codes.containsKey(code);
        if (s) {
            give(server, r, code);
        }
        return answer(server, r, s, "msg", s ? "兑换成功" : "兑换码无效");
    }

    private JSONObject experience(UnitService server, UnitService.Received r) {
        String id = req(r).getString("curid");
        boolean s = false;
        for (Object o : coupons(server)) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(id) && "exp".equals(c.getString("type")) && c.getIntValue("used") == 0) {
                c.put("used", 1);
                s = true;
            }
        }
        return answer(server, r, s, "msg", s ? "体验成功" : "该券不可体验");
    }
}
