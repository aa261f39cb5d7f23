package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The stand-in server's answers that depend on what the app sent, for orders, addresses, wallet and distribution:
 * order pages by last_no (orders of the data file plus those bought through user_transaction/buy), an order's
 * details by no, the saved addresses, the balance (a valid recharge code adds to it, a withdrawal above it is
 * refused), record pages by lastid, distribution pages by last_id and the removed salesmen.
 */
class UserData {

    static final String CODE = "CZ100";
    private static final int PAGE = 2;

    private JSONArray addresses;
    private double balance = 100, recharge = 300, consume = 200;
    private final Set<String> removed = new HashSet<>();

    void register(UnitService server) {
        server.logic("user_order", "get_order_list", this::orderList);
        server.logic("user_order_details", "init", this::orderDetails);
        server.logic("user_address", "save", this::saveAddress);
        server.logic("user_wallet", "init", (s, r) -> answer(true, null));
        server.logic("user_wallet", "check_code", this::checkCode);
        server.logic("user_wallet", "draw_money", this::drawMoney);
        server.logic("user_wallet", "get_recordlist", this::records);
        for (String list : new String[]{"get_team_list", "get_client_list", "get_money_list", "get_record"}) {
            server.logic("distribution", list, this::distributionList);
        }
        server.logic("distribution", "delete_salesman", (s, r) -> {
            removed.add(JSON.parseObject(r.p).getString("fid"));
            return answer(true, null);
        });
    }

    private JSONObject answer(boolean ok, Object d) {
        JSONObject answer = UnitService.answer(ok, d);
        JSONObject amount = new JSONObject();
        amount.put("balance", String.format("%.2f", balance));
        amount.put("recharge", String.format("%.2f", recharge));
        amount.put("consume", String.format("%.2f", consume));
        answer.getJSONArray("dp").add(UnitService.pair("p.user.balance", new JSONObject().fluentPut("amount", amount)));
        return answer;
    }

    /** The data file's orders, newest first after those bought through the checkout. */
    private JSONArray orders(UnitService server) {
        JSONArray orders = new JSONArray();
        JSONObject store = null;
        for (Object o : server.data("startup", "init").getJSONArray("dp")) {
            if ("p.store".equals(((JSONObject) o).getString("k"))) {
                store = ((JSONObject) o).getJSONObject("v").getJSONObject("products");
            }
        }
        int n = 0;
        for (UnitService.Received r : server.received) {
            JSONArray bought = "user_transaction".equals(r.unitKey) && "buy".equals(r.action) && r.p != null
                    ? JSON.parseObject(r.p).getJSONArray("products") : null;
            if (bought == null || bought.isEmpty()) {
                continue;
            }
            JSONArray products = new JSONArray();
            double total = 0;
            for (Object b : bought) {
                JSONObject item = (JSONObject) b;
                JSONObject p = store.getJSONObject(item.getString("no"));
                int count = item.getIntValue("count");
                double amount = p.getDoubleValue("amount") * count;
                total += amount;
                products.add(new JSONObject().fluentPut("img", p.getString("img")).fluentPut("name", p.getString("name"))
                        .fluentPut("express", "1").fluentPut("count", String.valueOf(count)).fluentPut("amount", String.format("%.2f", amount)));
            }
            orders.add(0, new JSONObject().fluentPut("no", "B" + (++n)).fluentPut("status", "待发货")
                    .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                    .fluentPut("amount", String.format("%.2f", total)).fluentPut("products", products));
        }
        orders.addAll(server.data("user_order", "get_order_list").getJSONObject("rt").getJSONArray("d"));
        return orders;
    }

    /** last_no "" answers the first page of every tab; otherwise the page after last_no of the tab in status. */
    private JSONObject orderList(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        JSONArray menu = server.data("user_order", "init").getJSONArray("dp").getJSONObject(0)
                .getJSONObject("v").getJSONObject("data").getJSONArray("area_menu");
        JSONArray all = orders(server);
        String lastNo = p.getString("last_no");
        if (lastNo == null || lastNo.isEmpty()) {
            JSONArray tabs = new JSONArray();
            for (int i = 0; i < menu.size(); i++) {
                tabs.add(page(all, i == 0 ? null : menu.getString(i), null));
            }
            return answer(true, tabs);
        }
        int tab = p.getIntValue("status");
        JSONArray next = page(all, tab == 0 ? null : menu.getString(tab), lastNo);
        return next.isEmpty() ? UnitService.refused("没有更多了") : answer(true, next);
    }

    private static JSONArray page(JSONArray orders, String status, String after) {
        JSONArray page = new JSONArray();
        boolean started = after == null;
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            if (status != null && !status.equals(order.getString("status"))) {
                continue;
            }
            if (started && page.size() < PAGE) {
                page.add(order);
            }
            started |= order.getString("no").equals(after);
        }
        return page;
    }

    private JSONObject orderDetails(UnitService server, UnitService.Received r) {
        String no = JSON.parseObject(r.p).getString("no");
        JSONObject answer = server.data("user_order_details", "init");
        for (Object o : orders(server)) {
            if (((JSONObject) o).getString("no").equals(no)) {
                answer.getJSONObject("rt").put("d", o);
                return answer;
            }
        }
        answer.getJSONObject("rt").put("s", false);
        return answer;
    }

    /** type 2 with a known id replaces that address, anything else adds one; a new default clears the others. */
    private JSONObject saveAddress(UnitService server, UnitService.Received r) {
        if (addresses == null) {
            for (Object o : server.data("portal", "tourist_reg").getJSONArray("dp")) {
                if ("p.user.address".equals(((JSONObject) o).getString("k"))) {
                    addresses = ((JSONObject) o).getJSONArray("v");
                }
            }
        }
        JSONObject saved = JSON.parseObject(r.p);
        saved.remove("type");
        int at = -1;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getString("id").equals(saved.getString("id"))) {
                at = i;
            }
            if (saved.getIntValue("default") == 1) {
                addresses.getJSONObject(i).put("default", 0);
            }
        }
        if (at < 0) {
            saved.put("id", "a" + (addresses.size() + 1));
            addresses.add(saved);
        } else {
            addresses.set(at, saved);
        }
        JSONObject answer = answer(true, null);
        answer.getJSONArray("dp").add(UnitService.pair("p.user.address", addresses));
        return answer;
    }

    private JSONObject checkCode(UnitService server, UnitService.Received r) {
        if (!CODE.equals(JSON.parseObject(r.p).getString("code"))) {
            return UnitService.refused("充值码无效");
        }
        balance += 100;
        recharge += 100;
        return answer(true, null);
    }

    private JSONObject drawMoney(UnitService server, UnitService.Received r) {
        double money;
        try {
            money = Double.parseDouble(JSON.parseObject(r.p).getString("money"));
        } catch (NumberFormatException e) {
            return UnitService.refused("金额有误");
        }
        if (money <= 0 || money > balance) {
            return UnitService.refused("余额不足");
        }
        balance -= money;
        return answer(true, null);
    }

    /** Pages of two records after lastid; type "in" keeps the incomes only. */
    private JSONObject records(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        JSONArray list = new JSONArray();
        boolean started = p.getString("lastid") == null;
        for (Object o : server.data("user_wallet", "get_recordlist").getJSONObject("rt").getJSONObject("d").getJSONArray("list_data")) {
            JSONObject rec = (JSONObject) o;
            if ("in".equals(p.getString("type")) && rec.getDoubleValue("amount") < 0) {
                continue;
            }
            if (started && list.size() < PAGE) {
                list.add(rec);
            }
            started |= rec.getString("id").equals(p.getString("lastid"));
        }
        String lastid = list.isEmpty() ? p.getString("lastid") : list.getJSONObject(list.size() - 1).getString("id");
        return answer(true, new JSONObject().fluentPut("lastid", lastid).fluentPut("list_data", list));
    }

    /** The data file's rows (less removed salesmen) on a refresh; nothing more after them. */
    private JSONObject distributionList(UnitService server, UnitService.Received r) {
        if (JSON.parseObject(r.p).getString("last_id") != null) {
            return UnitService.refused("没有更多了");
        }
        JSONObject answer = server.data(r.unitKey, r.action);
        JSONArray rows = answer.getJSONObject("rt").getJSONObject("d").getJSONArray("data");
        rows.removeIf(row -> removed.contains(((JSONObject) row).getString("fid")) && "get_team_list".equals(r.action));
        return answer;
    }
}
