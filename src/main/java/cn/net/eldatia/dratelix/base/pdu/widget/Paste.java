package cn.net.eldatia.dratelix.base.pdu.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/** 复制文字到剪贴板 */
public class Paste {

    private final Activity activity;

    public Paste(Activity activity) {
        this.activity = activity;
    }

    public void open(String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip label. The copied content is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }
}
