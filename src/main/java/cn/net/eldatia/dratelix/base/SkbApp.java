package cn.net.eldatia.dratelix.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

/** 应用：初始化 Pdu 与全局对象 */
public class SkbApp extends Application {

    public static Style style;
    public static Handler mainHandler;
    public static String imageDownPath;
    /**
     * -1 means no position has been recorded yet.
     */
    public static int area3_lastPosition = -1;
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept statically so helpers such as Alert can reach a context without an Activity.
        mContext = getApplicationContext();
        // A handler on the main looper lets Alert post toasts from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        Pdu.init(this, "dratelix.funds", "1.0.0", "cn.net.eldatia.dratelix.base.units");
        style = Style.getInstance();
        imageDownPath = getExternalCacheDir() + "/image/";
    }

    public static Context getmContext() {
        return mContext;
    }
}
