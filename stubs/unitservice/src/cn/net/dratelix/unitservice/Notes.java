package cn.net.dratelix.unitservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Lists paged by last_id (<action>_<last_id>.json): user_note/get_note_list and user_news/get_news_list. */
class Notes {

    void register(UnitService server) {
        UnitService.Logic page = (s, r) -> {
            JSONObject p = JSON.parseObject(r.p);
            String lastId = p == null ? null : p.getString("last_id");
            return s.data(r.unitKey, lastId == null || lastId.isEmpty() ? r.action : r.action + "_" + lastId);
        };
        server.logic("user_note", "get_note_list", page);
        server.logic("user_news", "get_news_list", page);
    }
}
