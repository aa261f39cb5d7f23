package cn.net.eldatia.dratelix.base.utils;

import android.text.TextUtils;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** 被动指令：公有指令的执行时间记在 l.passivecmd.<id>，私有指令执行后从 o.dratelix.construction.private 删除 */
public class PassiveCmdUtil {

    private static final String TIMES = "l.passivecmd";
    private static final String PRIVATE = "o.dratelix.construction.private";
    private static PassiveCmdUtil instance;

    public static synchronized PassiveCmdUtil getInstance() {
        if (instance == null) {
            instance = new PassiveCmdUtil();
        }
        return instance;
    }

    /** 清除已不存在的公有指令的执行记录 */
    public void checkPassivecmd() {
        JSONObject times = Pdu.dp.getJsonObject(TIMES);
        if (times == null) {
            return;
        }
        JSONObject cmds = JsonUtil.toJSONObject(Pdu.dp.get("o.dratelix.construction.public"));
        // retainAll on the key set removes the stale entries from times itself. With no public
        // commands, every record is dropped.
        times.keySet().retainAll(cmds == null ? new JSONObject().keySet() : cmds.keySet());
        Pdu.dp.set(TIMES, times);
    }

    /** 上次执行时间（秒），未执行过为 0 */
    public long getTime(String id) {
        String time = Pdu.dp.get(TIMES + "." + id);
        // The value is in seconds, as written by updataTime.
        return TextUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }

    public void add(String id) {
        updataTime(id);
    }

    public void updataTime(String id) {
        // Seconds since the epoch, matching what getTime reads.
        Pdu.dp.set(TIMES + "." + id, System.currentTimeMillis() / 1000);
    }

    /** destroy 为 cat / subcat 时删除同类的全部私有指令，否则只删除该指令 */
    public void removePrivateInPdu(String destroy, String cat, String subcat, JSONArray privates, String id) {
        JSONObject pool = Pdu.dp.getJsonObject(PRIVATE);
        // If there is no stored pool, nothing is removed.
        if (pool == null) {
            return;
        }
        for (int i = 0; i < privates.size(); i++) {
            JSONObject cmd = privates.getJSONObject(i);
            boolean sameCat = TextUtils.equals(cat, cmd.getString("cat"));
            // && binds before ||: "cat" removes every private command with that cat, while
            // "subcat" needs both cat and subcat to match.
            if ("cat".equals(destroy) && sameCat
                    || "subcat".equals(destroy) && sameCat && TextUtils.equals(subcat, cmd.getString("subcat"))) {
                pool.remove(cmd.getString("id"));
            }
        }
        // The command itself is removed in every case before the pool is written back.
        pool.remove(id);
        Pdu.dp.set(PRIVATE, pool);
    }
}
