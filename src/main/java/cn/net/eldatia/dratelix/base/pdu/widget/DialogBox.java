package cn.net.eldatia.dratelix.base.pdu.widget;

import android.app.Activity;
import android.app.AlertDialog;

import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/** 服务端弹框：content = {title, text, btns}，closeable 决定能否关闭 */
public class DialogBox {

    private final Activity activity;
    private AlertDialog dialog;

    public DialogBox(Activity activity) {
        this.activity = activity;
    }

    /**
     * type is not used.
     */
    public void open(boolean closeable, String type, JSONObject content) {
        dialog = Confirm.build(activity, JsonUtil.getJsonData(content, "title"), JsonUtil.getJsonData(content, "text"),
                content == null ? null : content.getJSONArray("btns"));
        // This overrides the non-cancelable default from Confirm.build. closeable lets the back
        // key dismiss the dialog.
        dialog.setCancelable(closeable);
        dialog.show();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
