package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** The stand-in server's note lists: user_note/get_note_list pages by last_id (get_note_list_<last_id>.json). */
class Notes {

    void register(UnitService server) {
        server.logic("user_note", "get_note_list", (s, r) -> {
            JSONObject p = JSON.parseObject(r.p);
            String lastId = p == null ? null : p.getString("last_id");
            return s.data("user_note", lastId == null || lastId.isEmpty() ? "get_note_list" : "get_note_list_" + lastId);
        });
    }
}
