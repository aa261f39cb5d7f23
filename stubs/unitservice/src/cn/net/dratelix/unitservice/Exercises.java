package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * exer_chapter reset_data zeroes the point it names. exer_doexercise answers that depend on what the app sent: a set opened with a point is the static set, any other the
 * dynamic one; submit's answers and favourites and the notes written are kept and come back in the next init;
 * getMoreNote pages by last_n_id (the first page, then the older notes once, then none).
 */
class Exercises {
    private final JSONObject answers = new JSONObject();
    private final JSONObject favorites = new JSONObject();
    private final JSONObject notes = new JSONObject();

    void register(UnitService server) {
        server.logic("exer_chapter", "reset_data", (s, r) -> {
            JSONObject answer = s.data("exer_chapter", "reset_data");
            JSONObject zero = JSON.parseObject("{\"done\":0,\"wrong\":0,\"consolidate\":0}");
            answer.put("dp", new JSONArray().fluentAdd(UnitService.pair("p.user.process.exercise.chapter.point."
                    + JSON.parseObject(r.p).getString("point"), zero)));
            return answer;
        });
        server.logic("exer_doexercise", "init", (s, r) -> {
            JSONObject p = JSON.parseObject(r.p);
            JSONObject answer = s.data("exer_doexercise", "init");
            if (p == null || !p.containsKey("point")) {
                JSONObject dynamic = s.data("exer_doexercise", "init_dynamic");
                answer.put("rt", dynamic.get("rt"));
            }
            JSONObject d = answer.getJSONObject("rt").getJSONObject("d");
            d.getJSONObject("answer").putAll(answers);
            d.getJSONObject("favorite").putAll(favorites);
            for (String qid : notes.keySet()) {
                JSONObject note = d.getJSONObject("note").getJSONObject(qid);
                if (note != null) note.put("self", notes.get(qid));
            }
            return answer;
        });
        server.logic("exer_doexercise", "submit", (s, r) -> {
            JSONObject data = JSON.parseObject(r.p).getJSONObject("data");
            if (data != null) {
                if (data.getJSONObject("answer") != null) answers.putAll(data.getJSONObject("answer"));
                if (data.getJSONObject("favorite") != null) favorites.putAll(data.getJSONObject("favorite"));
            }
            return s.data("exer_doexercise", "submit");
        });
        server.logic("exer_doexercise", "submit_note", (s, r) -> {
            JSONObject p = JSON.parseObject(r.p);
            JSONObject self = new JSONObject();
            self.put("id", "s" + p.getString("qid"));
            self.put("c", p.getString("content"));
            self.put("d", "2024-05-20");
            self.put("up", 0);
            notes.put(p.getString("qid"), self);
            return reply(self);
        });
        server.logic("exer_doexercise", "getMoreNote", (s, r) -> {
            JSONObject p = JSON.parseObject(r.p);
            JSONObject answer = s.data("exer_doexercise", "getMoreNote");
            JSONObject d = answer.getJSONObject("rt").getJSONObject("d");
            JSONObject page = d.getJSONObject("q1");
            JSONArray older = d.getJSONArray("older");
            String lastOlder = older.getJSONObject(older.size() - 1).getString("id");
            String last = p.getString("last_n_id");
            d.clear();
            if (last != null) {
                page = new JSONObject();
                page.put("other", last.equals(lastOlder) ? new JSONArray() : older);
                page.put("last_n_id", lastOlder);
            }
            d.put(p.getString("q_id"), page);
            return answer;
        });
    }

    private static JSONObject reply(JSONObject self) {
        JSONObject d = new JSONObject();
        d.put("msg", "已保存");
        d.put("self", self);
        return UnitService.answer(true, d);
    }
}
