/*
 * Hides the soft keyboard when the given view is an EditText or MaterialEditText and the touch
 * lies outside the view's rectangle in its window. Any exception is printed and swallowed.
 */
package cn.net.eldatia.dratelix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

public class UtilHelpers {
	public static void hideKeyboard(MotionEvent ev, View v, Activity activity) {
		try {
			if (v != null && (v instanceof EditText || v instanceof MaterialEditText)) {
				// The top-left corner comes from getLocationInWindow, and right and bottom add the
				// width and height. With left 20 and width 300, right is 320, so a touch with raw
				// X 400 counts as outside and hides the keyboard.
				int[] leftTop = {0, 0};
				//获取输入框当前的location位置
				v.getLocationInWindow(leftTop);

				int left = leftTop[0];
				int top = leftTop[1];
				int right = left + v.getWidth();
				int bottom = top + v.getHeight();
				// 判断点击事件发生的坐标位置
				if (ev.getRawX() < left
						|| ev.getRawX() > right
						|| ev.getY() < top
						|| ev.getRawY() > bottom) {
					// 隐藏软键盘
					IBinder token = v.getWindowToken();
					InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context
							.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

}
