/*
 * Dispatches a named control command to the shared UnitRouter, using fields read from an optional
 * JSON parameter string. A single lazily created Cmd instance parses params once in run, and its
 * switch picks which router call gets which field.
 */
package cn.net.dratelix.pdu.cmd;

import android.content.Context;
import android.text.TextUtils;

import cn.net.dratelix.pdu.UnitRouter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 功能：控制指令
 */

public class Cmd {

    /**
     * Router shared by every command, fetched once when Cmd is initialized.
     */
    private static UnitRouter navigator = UnitRouter.getInstance();

    /**
     * 解析JSON
     */

    private static JSONObject parseJson(String json) {
        JSONObject jsonObject = null;
        try {
            // Parse failures are printed and swallowed, so the caller gets null instead of an
            // exception.
            jsonObject = JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static Cmd instance = null;

    private Cmd() {
    }

    public static Cmd getInstance() {
        if (instance == null) {
            synchronized (Cmd.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new Cmd();
                }
            }
        }
        return instance;
    }

    /**
     * 执行控制指令
     *
     * @param context 上下文
     * @param cmd     控制指令
     * @param params  参数
     */

    public void run(Context context, String cmd, String params) {
        // A null or empty command name means there is nothing to run.
        if (TextUtils.isEmpty(cmd)) {
            return;
        }

        String unitKey = null;
        String options = null;
        String action = null;
        String function = null;
        String widget = null;
        // Without params every field stays null and the command still runs; params that fail to
        // parse stop the command entirely.
        if (!TextUtils.isEmpty(params)) {
            JSONObject jsonObject = parseJson(params);
            if (jsonObject == null) {
                return;
            }
            unitKey = jsonObject.getString("unitKey");
            JSONObject optionsObject = jsonObject.getJSONObject("options");
            if (optionsObject != null) {
                // Options travel as JSON text, so {"a":1} is passed on as that string; an absent
                // options key leaves it null.
                options = optionsObject.toJSONString();
            }
            action = jsonObject.getString("action");
            function = jsonObject.getString("function");
            widget = jsonObject.getString("widget");
        }

        // Command names not listed here have no effect.
        switch (cmd) {
            //根据UnitKey打开单元
            case "openUnit":
                navigator.openUnit(context, unitKey, options);
                break;
            case "openWidget":
                navigator.openWidgetUnit(context, widget, options);
                break;
            //回退单元
            case "back":
                navigator.backUnit(context, action, options);
                break;
            //关闭单元
            case "closeUnit":
                navigator.closeUnitWith(context, action, options);
                break;
            //运行功能
            case "doFunction":
                // Only the function field is used; options is not passed.
                navigator.launch(context, function);
                break;
        }
    }
}
