package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's accounts: a guest per client (portal/tourist_reg), accounts by mobile (register, log in, find
 * password, bind a guest), the client's own changes (user_center) and settings (subject, area). The SMS code is the one
 * fixed code of data/accounts/accounts.json; a wrong code or password is refused.
 */
class Accounts {

    private final Map<String, JSONObject> guests = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** client code → mobile of the account logged in there */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private String smsCode;

    void register(UnitService server) {
        JSONObject seed = server.data("accounts", "accounts");
        smsCode = seed.getString("sms_code");
        for (Object o : seed.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            JSONObject account = profile("u" + (accounts.size() + 1), a.getString("nickname"), a.getString("mobile"), "0");
            accounts.put(a.getString("mobile"), account.fluentPut("password", a.getString("password")));
        }
        server.logic("portal", "tourist_reg", this::touristReg);
        server.logic("user_login", "submit", this::login);
        server.logic("user_reg", "submit_2", this::reg);
        server.logic("user_findpassword", "submit_2", this::findPassword);
        server.logic("tourist_binding", "submit_2", this::bind);
        server.logic("user_center", "submit_userinfo", this::userInfo);
        server.logic("user_center", "logout", (s, r) -> {
            sessions.remove(r.form.get("clientcode"));
            return s.data("user_center", "logout");
        });
        server.logic("user_subject", "submit", (s, r) -> {
            JSONObject p = JSON.parseObject(r.p);
            return settings(s, r, "subject", p.getString("subejct"), "subjectgroup", p.getString("subjectgroup"),
                    "subject_extend", p.getJSONArray("subejct_extend"));
        });
        server.logic("user_area", "submit", (s, r) -> settings(s, r, "area", JSON.parseObject(r.p).getString("area")));
        for (String unit : new String[]{"user_reg", "user_findpassword", "tourist_binding", "user_center"}) {
            server.logic(unit, "submit_1", this::sendCode);
        }
        server.logic("user_center", "submit_2", this::sendCode);
    }

    private static JSONObject profile(String uid, String nickname, String mobile, String tourist) {
        JSONObject p = new JSONObject();
        p.put("uid", uid);
        p.put("nickname", nickname);
        p.put("mobile", mobile);
        p.put("tourist", tourist);
        return p;
    }

    private JSONObject touristReg(UnitService server, UnitService.Received r) {
        sessions.remove(r.form.get("clientcode"));
        JSONObject profile = guests.computeIfAbsent(r.form.get("clientcode"),
                code -> profile("g" + (guests.size() + 1), "游客" + (guests.size() + 1), "", "1"));
        return user(server, server.data("portal", "tourist_reg"), profile);
    }

    /** The answer with the Local units' data and this profile (without its password). */
    private JSONObject user(UnitService server, JSONObject answer, JSONObject profile) {
        JSONArray dp = dp(answer);
        dp.addAll(server.data("accounts", "accounts").getJSONArray("dp"));
        JSONObject shown = (JSONObject) profile.clone();
        shown.remove("password");
        dp.add(UnitService.pair("p.user.profile", shown));
        return answer;
    }

    private static JSONArray dp(JSONObject answer) {
        if (answer.getJSONArray("dp") == null) {
            answer.put("dp", new JSONArray());
        }
        return answer.getJSONArray("dp");
    }

    /** Logged in on this client: a new start's pools (portal/tourist_reg) with the rt of unitKey/action. */
    private JSONObject loggedIn(UnitService server, UnitService.Received r, JSONObject account) {
        sessions.put(r.form.get("clientcode"), account.getString("mobile"));
        JSONObject answer = server.data("portal", "tourist_reg");
        answer.put("rt", server.data(r.unitKey, r.action).get("rt"));
        return user(server, answer, account);
    }

    private JSONObject sendCode(UnitService server, UnitService.Received r) {
        return JSON.parseObject("{\"rt\":{\"s\":true,\"d\":{\"msg\":\"验证码已发送\"}}}");
    }

    private JSONObject login(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        JSONObject account = accounts.get(p.getString("mobile"));
        if (account == null || !account.getString("password").equals(p.getString("password"))) {
            return UnitService.refused("手机号或密码错误");
        }
        return loggedIn(server, r, account);
    }

    private JSONObject reg(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        if (!smsCode.equals(p.getString("authcode"))) {
            return UnitService.refused("验证码错误");
        }
        if (accounts.containsKey(p.getString("mobile"))) {
            return UnitService.refused("该手机号已注册");
        }
        JSONObject account = profile("u" + (accounts.size() + 1), p.getString("nickname"), p.getString("mobile"), "0");
        account.put("password", p.getString("password"));
        accounts.put(p.getString("mobile"), account);
        return loggedIn(server, r, account);
    }

    private JSONObject findPassword(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        JSONObject account = accounts.get(p.getString("mobile"));
        if (!smsCode.equals(p.getString("authcode"))) {
            return UnitService.refused("验证码错误");
        }
        if (account == null) {
            return UnitService.refused("该手机号未注册");
        }
        account.put("password", p.getString("password"));
        return server.data(r.unitKey, r.action);
    }

    /** The guest of this client becomes the account of the mobile. */
    private JSONObject bind(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        if (!smsCode.equals(p.getString("authcode"))) {
            return UnitService.refused("验证码错误");
        }
        JSONObject account = guests.remove(r.form.get("clientcode"));
        if (account == null) {
            account = profile("u" + (accounts.size() + 1), "", "", "0");
        }
        account.put("mobile", p.getString("mobile"));
        account.put("tourist", "0");
        account.put("password", "");
        accounts.put(p.getString("mobile"), account);
        sessions.put(r.form.get("clientcode"), p.getString("mobile"));
        return user(server, server.data(r.unitKey, r.action), account);
    }

    /** Nickname, mobile (with code) or password (with code) of the user of this client; the answer reports the profile. */
    private JSONObject userInfo(UnitService server, UnitService.Received r) {
        JSONObject data = JSON.parseObject(r.p).getJSONObject("data");
        String mobile = sessions.get(r.form.get("clientcode"));
        JSONObject user = mobile != null ? accounts.get(mobile) : guests.get(r.form.get("clientcode"));
        for (String field : data.keySet()) {
            JSONObject change = data.getJSONObject(field);
            if (change.containsKey("vc") && !smsCode.equals(change.getString("vc"))) {
                return UnitService.refused("验证码错误");
            }
            if (user != null) {
                user.put(field, change.getString("v"));
            }
        }
        if (mobile != null) {
            accounts.remove(mobile);
            accounts.put(user.getString("mobile"), user);
            sessions.put(r.form.get("clientcode"), user.getString("mobile"));
        }
        return user == null ? server.data(r.unitKey, r.action) : user(server, server.data(r.unitKey, r.action), user);
    }

    /** Setting values (name, value, ...) written into p.user.setting by the answer. */
    private JSONObject settings(UnitService server, UnitService.Received r, Object... values) {
        JSONObject answer = server.data(r.unitKey, r.action);
        for (int i = 0; i < values.length; i += 2) {
            dp(answer).add(UnitService.pair("p.user.setting." + values[i], values[i + 1]));
        }
        return answer;
    }
}
