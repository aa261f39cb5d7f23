/*
 * Switches status bar icons and text between dark and light by trying three ways in turn: a MIUI
 * window extra flag, a Meizu LayoutParams field, and the standard light-status-bar visibility flag
 * on API 23 and up. The two vendor ways work through reflection and swallow every exception, so
 * where their classes or fields are absent they do nothing. All three run on each call, and none
 * of them returns early.
 */
package cn.net.eldatia.dratelix.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarDarkUtil {
	/**
	 * 在更高版本的系统上， 可以将状态栏的图标，字体变成深色。
	 * @param activity
	 * @param isDark
	 */
	public static void setStatusBarDarkFont(Activity activity, boolean isDark){
		setMIUIStatusBarFont(activity, isDark);
		setMeizuStatusBarFont(activity, isDark);
		setDefaultStatusBarFont(activity, isDark);
	}
	/**
	 * 魅族 修改状态栏字体颜色
	 * @param activity
	 * @param dark
	 */
	private static void setMeizuStatusBarFont(Activity activity, boolean dark) {
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class
					.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class
					.getDeclaredField("meizuFlags");
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			if (dark) {
				value |= bit;
			} else {
				value &= ~bit;
			}
			meizuFlags.setInt(lp, value);
			activity.getWindow().setAttributes(lp);
		} catch (Exception e) {
			
		}
	}
	/**
	 * 设置MIUI的状态栏字体颜色
	 * @param activity
	 * @param dark
	 */
	private static void setMIUIStatusBarFont(Activity activity, boolean dark) {
		Window window = activity.getWindow();
		Class<?> clazz = window.getClass();
		try {
			int darkModeFlag = 0;
			Class<?> layoutParams = Class
					.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams
					.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,
					int.class);
			if (dark) {
				extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
			} else {
				extraFlagField.invoke(window, 0, darkModeFlag);
			}
		} catch (Exception e) {

		}
	}
	/**
	 * 设置 系统状态栏的字体颜色
	 * @param activity
	 * @param dark
	 */
	private static void setDefaultStatusBarFont(Activity activity, boolean dark) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //23 api
			View decorView = activity.getWindow().getDecorView();
			int vis = decorView.getSystemUiVisibility();
			if (dark) {
				vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decorView.setSystemUiVisibility(vis); 
		}
	}
}
