package cn.net.eldatia.dratelix.base.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** 给 View 设置圆角纯色（可带描边）背景 */
public class EasyShapeUtils {

    public static void setShapeCorner_Color(View view, int color, float radius) {
        // Each call builds a new drawable and replaces the view's whole background.
        view.setBackground(DrawableUtil.generateDrawable(color, radius));
    }

    public static void setShapeCorner_Color_Stroke(View view, int color, float radius, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = DrawableUtil.generateDrawable(color, radius);
        // strokeWidth is in pixels.
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
