package cn.net.eldatia.dratelix.base.pdu.widget;

import android.text.TextUtils;
import android.widget.Toast;

import cn.net.eldatia.dratelix.base.SkbApp;

/** 提示：页面随后可能关闭，故以应用级 Toast 显示 */
public class Alert {
    public static void open(final String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posted to the main thread so callers on any thread can toast. This needs SkbApp.onCreate
        // to have run.
        SkbApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SkbApp.getmContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
