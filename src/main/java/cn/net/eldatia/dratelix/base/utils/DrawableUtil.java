package cn.net.eldatia.dratelix.base.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import cn.net.eldatia.dratelix.base.SkbApp;

/** 代码生成的圆角、圆点、选择器与着色 Drawable / ColorStateList */
public class DrawableUtil {

    public static GradientDrawable generateDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** 半径为 radius 的圆点 */
    public static GradientDrawable genRoundDrawable(int color, int radius) {
        GradientDrawable drawable = generateDrawable(color, radius);
        // The corner radius has no effect once the shape is OVAL.
        drawable.setShape(GradientDrawable.OVAL);
        // Size is the diameter, so a radius of 3 gives a 6×6 oval.
        drawable.setSize(radius * 2, radius * 2);
        return drawable;
    }

    /** 直径为 size、带描边的圆 */
    public static GradientDrawable genRoundDrawable(int size, int color, int strokeColor, int strokeWidth) {
        // Integer halving: size 7 gives radius 3 and a 6×6 circle.
        GradientDrawable drawable = genRoundDrawable(color, size / 2);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first matching state, so pressed must come before the empty
        // state, which matches anything.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public static ColorStateList createColorStateList(int normal, int pressed, int unable) {
        // The first match wins, so a pressed state picks the pressed colour before the disabled
        // check is reached.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[]{pressed, unable, normal});
    }

    public static ColorStateList createColorStateListSelected(int normal, int selected) {
        return twoStates(android.R.attr.state_selected, normal, selected);
    }

    public static ColorStateList createColorStateListChecked(int normal, int checked) {
        return twoStates(android.R.attr.state_checked, normal, checked);
    }

    private static ColorStateList twoStates(int state, int normal, int active) {
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{active, normal});
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() keeps the tint from spreading to other drawables that share this one's state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(SkbApp.getmContext().getResources(), bitmap);
    }
}
