/*
 * Keeps the exercise state in the shared Pdu.dp store under the l object's exer entry, split into
 * rtData and questionsData. A single instance is reached through getInstance; each getter and
 * setter first calls check, which creates the exer entry with both parts empty when it is absent,
 * so later reads of exer find an object.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.model;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {

    private static ExerDataUtil exer;
    private String exerEue = "l.exer";

    private JSONObject lJsonObj;
    public static String TAG = "ExerDataUtil";


    private ExerDataUtil() {
        check();
    }

    public static ExerDataUtil getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each creating one.
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    public JSONObject getRtData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONObject("rtData");
    }

    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONArray("questionsData").toJSONString();
    }

    public void setRtData(String objArray) {
        check();
        Pdu.dp.set(exerEue + ".rtData", objArray);
    }

    public void setQuestionData(String questionData) {
        check();
        Pdu.dp.set(exerEue + ".questionsData", questionData);
    }


    /**
     * 清除全局变量中rtData的值
     */
    public void clear() {
        // Unlike the setters, this does not call check first.
        Pdu.dp.set(exerEue + ".rtData", "");
    }

    /**
     * 如果没有exer对象,需要新建一个
     */
    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(lJsonObj, "exer").equals("")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("rtData", "");
            map.put("questionsData", "");
            Pdu.dp.set(exerEue, new JSONObject(map));
        }
    }
}
