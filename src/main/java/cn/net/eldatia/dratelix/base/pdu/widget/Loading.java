package cn.net.eldatia.dratelix.base.pdu.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

/** 加载框，可带标签：finish(tag) 只关闭同标签的加载 */
public class Loading {

    private final ProgressDialog dialog;
    private String tag = "";

    public Loading(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public void start() {
        // Uses an empty tag, so finish("") also closes this loading.
        start("", "");
    }

    public void start(String tag, String msg) {
        // The tag stays set after finish, so finish(tag) always compares against the last start.
        this.tag = tag;
        dialog.setMessage(TextUtils.isEmpty(msg) ? "加载中" : msg);
        dialog.show();
    }

    public void finish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void finish(String tag) {
        if (this.tag.equals(tag)) {
            finish();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
