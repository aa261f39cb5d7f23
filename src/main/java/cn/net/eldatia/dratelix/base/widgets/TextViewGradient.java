package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/** 文字从左到右渐隐的 TextView：颜色 color 在 gradientScope 像素内渐变为透明（默认为视图宽度、文字颜色） */
public class TextViewGradient extends TextView {
    private int gradientScope;
    private Integer color;

    public TextViewGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientScope(int gradientScope) {
        this.gradientScope = gradientScope;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An unset color (null) falls back to the text color, read at every draw, so the fade
        // follows later text color changes.
        int c = color != null ? color : getCurrentTextColor();
        // A scope of 0 or less means the view width. The max with 1 keeps the gradient at least
        // one pixel long while the width is still 0.
        int scope = gradientScope > 0 ? gradientScope : Math.max(getWidth(), 1);
        // The shader goes on the paint before super.onDraw draws the text with it. CLAMP keeps
        // everything past scope fully transparent.
        getPaint().setShader(new LinearGradient(0, 0, scope, 0, c, Color.argb(0, Color.red(c), Color.green(c), Color.blue(c)),
                Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
