package cn.net.eldatia.dratelix.base.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** fastjson 工具：解析与按路径取值，失败返回 null / "" */
public class JsonUtil {

    public static JSONObject toJSONObject(String json) {
        return toJSONObject(json, JSONObject.class);
    }

    public static <T> T toJSONObject(Object json, Class<T> cls) {
        try {
            // Input that is not a string is serialised first, so a bean or map can be converted to
            // cls.
            String s = json instanceof String ? (String) json : JSON.toJSONString(json);
            // Null or empty text and parse errors both give null.
            return TextUtils.isEmpty(s) ? null : JSON.parseObject(s, cls);
        } catch (Exception e) {
            LogUtil.e("toJSONObject: " + e);
            return null;
        }
    }

    public static JSONArray toJSONArray(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseArray(json);
        } catch (Exception e) {
            LogUtil.e("toJSONArray: " + e);
            return null;
        }
    }

    public static <T> List<T> toJSONArray(String json, Class<T> cls) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, cls);
        } catch (Exception e) {
            LogUtil.e("toJSONArray: " + e);
            return null;
        }
    }

    /** 按 "a.b.c" 路径取字符串，缺失为 "" */
    public static String getJsonData(JSONObject json, String path) {
        // For "rt.d.id" the loop walks rt, then d, then reads id. A missing step, or one that is
        // not an object, gives "".
        String[] keys = path.split("\\.");
        for (int i = 0; json != null && i < keys.length - 1; i++) {
            json = json.get(keys[i]) instanceof JSONObject ? json.getJSONObject(keys[i]) : null;
        }
        String data = json == null ? null : json.getString(keys[keys.length - 1]);
        return data == null ? "" : data;
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.getJSONObject(key);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        return array == null || index >= array.size() ? null : array.getJSONObject(index);
    }

    /** 删除 json 中 "a.b.c" 路径的节点，返回新的 json 字符串 */
    public static String removeNode(String json, String path) {
        JSONObject root = toJSONObject(json);
        if (root == null) {
            // Text that cannot be parsed is returned unchanged.
            return json;
        }
        String[] keys = path.split("\\.");
        JSONObject node = root;
        for (int i = 0; node != null && i < keys.length - 1; i++) {
            node = node.getJSONObject(keys[i]);
        }
        if (node != null) {
            node.remove(keys[keys.length - 1]);
        }
        // Re-serialised even when the path was not found.
        return root.toJSONString();
    }
}
