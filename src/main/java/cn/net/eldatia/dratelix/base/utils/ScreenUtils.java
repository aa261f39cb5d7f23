package cn.net.eldatia.dratelix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

/** 屏幕尺寸与夜间模式 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Taken from the system display metrics, not from the app's own resources.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** 夜间模式：记入 config.isDark，并调暗窗口亮度 */
    public static void setDarkMode(Activity activity, boolean isDark) {
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isDark", isDark).apply();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 0.2 is a fifth of full brightness. BRIGHTNESS_OVERRIDE_NONE returns this window to the
        // system setting.
        lp.screenBrightness = isDark ? 0.2f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
