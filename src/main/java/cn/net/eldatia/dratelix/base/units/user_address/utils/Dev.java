/*
 * Converts dp to pixels using the display density and rounds up, so 10dp at density 1.5 gives 15.
 */
package cn.net.eldatia.dratelix.base.units.user_address.utils;

import android.content.Context;

public class Dev {
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dpValue * scale);
    }
}
