package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in server's courses: a course the user gets (submit_user_virtual_goods) becomes one of the client's own. */
class Courses {

    private final Map<String, JSONArray> owned = new ConcurrentHashMap<>();

    void register(UnitService server) {
        server.logic("user_course", "submit_user_virtual_goods", this::getCourse);
    }

    private JSONObject getCourse(UnitService server, UnitService.Received r) {
        JSONArray courses = owned.computeIfAbsent(r.form.get("clientcode"), code -> (JSONArray) JSONPath.eval(
                server.data("portal", "tourist_reg"), "$.dp[k='p.user.virtual_goods'][0].v.course"));
        String no = JSONObject.parseObject(r.p).getString("no");
        if (!courses.contains(no)) {
            courses.add(no);
        }
        JSONObject answer = server.data("user_course", "submit_user_virtual_goods");
        answer.getJSONArray("dp").add(UnitService.pair("p.user.virtual_goods.course", courses));
        return answer;
    }
}
