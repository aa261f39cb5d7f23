package cn.net.eldatia.dratelix.base.utils;

import android.util.Log;

/** 日志 */
public class LogUtil {
    private static final String TAG = "dratelix";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
