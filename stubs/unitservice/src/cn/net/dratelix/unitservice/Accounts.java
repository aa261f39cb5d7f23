package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in server's accounts: a guest per client, made by portal/tourist_reg. */
class Accounts {

    private final Map<String, JSONObject> guests = new ConcurrentHashMap<>();

    void register(UnitService server) {
        server.logic("portal", "tourist_reg", this::touristReg);
    }

    private JSONObject touristReg(UnitService server, UnitService.Received r) {
        JSONObject profile = guests.computeIfAbsent(r.form.get("clientcode"), code -> {
            JSONObject p = new JSONObject();
            p.put("uid", "g" + (guests.size() + 1));
            p.put("nickname", "游客" + (guests.size() + 1));
            p.put("mobile", "");
            p.put("tourist", "1");
            return p;
        });
        JSONObject answer = server.data("portal", "tourist_reg");
        answer.getJSONArray("dp").add(UnitService.pair("p.user.profile", profile));
        return answer;
    }
}
