package cn.net.eldatia.dratelix.base.pdu.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** 确认框：btns = [{label, cmd_click:{cmdType,param}}]，第 1 个为取消，第 2 个为确定 */
public class Confirm {

    public static AlertDialog open(Activity activity, String title, String text, String btns) {
        AlertDialog dialog = build(activity, title, text, JsonUtil.toJSONArray(btns));
        dialog.show();
        return dialog;
    }

    static AlertDialog build(final Activity activity, String title, String text, JSONArray btns) {
        // Not cancelable, so the user must pick a button. DialogBox may change this.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setCancelable(false);
        // At most two buttons are used and extra entries are ignored. A null array gives a dialog
        // with no buttons.
        for (int i = 0; btns != null && i < btns.size() && i < 2; i++) {
            final JSONObject btn = btns.getJSONObject(i);
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String cmdType = JsonUtil.getJsonData(btn, "cmd_click.cmdType");
                    // A button without cmd_click.cmdType only closes the dialog.
                    if (!cmdType.isEmpty()) {
                        Pdu.cmd.run(activity, cmdType, JsonUtil.getJsonData(btn, "cmd_click.param"));
                    }
                }
            };
            // With two or more buttons the first becomes the negative (cancel) button. A lone
            // button is always positive.
            if (i == 0 && btns.size() > 1) {
                builder.setNegativeButton(btn.getString("label"), click);
            } else {
                builder.setPositiveButton(btn.getString("label"), click);
            }
        }
        return builder.create();
    }
}
