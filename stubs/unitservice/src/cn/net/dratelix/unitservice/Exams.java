package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** exam_doexam: sign-ups counted per exam, and the answers and progress a submit sends, kept and reported back. */
class Exams {

    private static final int PARTICIPANTS = 128;
    private final Set<String> signedUp = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> kept = new ConcurrentHashMap<>();

    void register(UnitService server) {
        server.logic("exam_doexam", "get_participants", (s, r) -> participants(JSON.parseObject(r.p), false));
        server.logic("exam_doexam", "participant", (s, r) -> participants(JSON.parseObject(r.p), true));
        server.logic("exam_doexam", "create_exam", this::createExam);
        server.logic("exam_doexam", "submit", this::submit);
        server.logic("exam_doexam", "look_exam", this::lookExam);
    }

    private JSONObject participants(JSONObject p, boolean signUp) {
        String seId = p.getString("se_id");
        if (signUp) {
            signedUp.add(seId);
        }
        boolean in = signedUp.contains(seId);
        JSONObject d = new JSONObject();
        d.put("participants", String.valueOf(PARTICIPANTS + (in ? 1 : 0)));
        d.put("is_participant", in ? "1" : "0");
        d.put("msg", signUp ? "报名成功" : "");
        return UnitService.answer(true, d);
    }

    /** the process pool's path of an exam: volume.<qv_no> or special_exam.<se_id> */
    private static String key(JSONObject p) {
        return "normal".equals(p.getString("type")) ? "volume." + p.getString("qv_no") : "special_exam." + p.getString("se_id");
    }

    private JSONObject createExam(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        JSONObject answer = server.data("exam_doexam", "create_exam");
        JSONObject mine = kept.get(key(p));
        if ("1".equals(p.getString("continue")) && mine != null) {
            answer.getJSONObject("rt").getJSONObject("d").put("answer", mine.getJSONObject("answer"));
        }
        return answer;
    }

    private JSONObject submit(UnitService server, UnitService.Received r) {
        JSONObject p = JSON.parseObject(r.p);
        JSONObject data = p.getJSONObject("data");
        JSONObject answer = UnitService.answer(true, new JSONObject());
        if (data.get("answer") == null && data.get("score") == null) {
            return answer; // leaving the review: nothing new to keep
        }
        JSONObject answers = data.getJSONObject("answer") == null ? new JSONObject() : data.getJSONObject("answer");
        kept.put(key(data), data);
        JSONObject process = new JSONObject();
        process.put("status", p.getBooleanValue("finish") ? "1" : "0");
        process.put("used_time", data.getString("used_time"));
        process.put("exam_done", String.valueOf(answers.size()));
        process.put("user_start_time", data.getString("start_time"));
        process.put("score", data.getString("score"));
        process.put("ranking", "0");
        answer.getJSONArray("dp").add(UnitService.pair("p.user.process.exam." + key(data), process));
        return answer;
    }

    private JSONObject lookExam(UnitService server, UnitService.Received r) {
        JSONObject answer = server.data("exam_doexam", "create_exam");
        JSONObject d = answer.getJSONObject("rt").getJSONObject("d");
        JSONObject mine = kept.get(key(JSON.parseObject(r.p)));
        if (mine != null && mine.getJSONObject("answer") != null) {
            d.put("answer", mine.getJSONObject("answer"));
        }
        JSONObject note = new JSONObject();
        for (Object group : d.getJSONArray("questions")) {
            for (Object q : (JSONArray) group) {
                note.put(((JSONObject) q).getString("id"), JSON.parseObject("{\"self\":{},\"other\":[],\"more\":false}"));
            }
        }
        d.put("note", note);
        return answer;
    }
}
