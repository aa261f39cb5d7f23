package cn.net.eldatia.dratelix.base.units.exam_doexam.util;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;

/**
 * 记录哪些考试打开了日程提醒（本地池 l.exam_block）
 */
public class ExamBlockUtil {
    private static final String KEY = "l.exam_block";
    private static ExamBlockUtil instance;

    public static synchronized ExamBlockUtil getInstance() {
        if (instance == null) {
            instance = new ExamBlockUtil();
        }
        return instance;
    }

    private JSONArray list() {
        JSONArray list = Pdu.dp.getJsonArray(KEY);
        // A missing key yields an empty array, so callers never see null.
        return list == null ? new JSONArray() : list;
    }

    public boolean isCheck(String seId) {
        return list().contains(seId);
    }

    /**
     * There is no duplicate check. If the same seId is added twice, delete removes only one copy
     * and isCheck still returns true.
     */
    public void add(String seId) {
        JSONArray list = list();
        list.add(seId);
        Pdu.dp.set(KEY, list);
    }

    public void delete(String seId) {
        JSONArray list = list();
        list.remove(seId);
        Pdu.dp.set(KEY, list);
    }
}
