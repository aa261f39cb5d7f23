// Stand-in for StatusBarUtil (com.jaeger.statusbarutil:library), not served: colours the status bar through the Window.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        // The colour is set as given, while the library first darkens it with its default alpha.
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }
}
