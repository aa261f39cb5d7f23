// Stand-in for Tencent XG push (com.tencent.xinge:xinge:3.x): not served by any registry; only the members the app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/** No push service here: registering does nothing and calls back nothing. */
public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
    }

    public static void onActivityStoped(Activity activity) {
    }
}
