package cn.net.eldatia.dratelix.base.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.net.eldatia.dratelix.base.utils.DensityUtil;

/** 紧凑的开关按钮：点击切换选中状态，选中时轨道用着色，圆钮在右 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int tintColor = Color.parseColor("#4CD964");

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that CompoundButton's click handling toggles the checked state.
        setClickable(true);
    }

    /** 选中时的轨道颜色 */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // The custom drawing depends on the checked state, so the view is redrawn.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 44 × 24 dp, and resolveSize lets the parent's constraints win. The text
        // and button drawable are not measured.
        setMeasuredDimension(resolveSize(DensityUtil.dp2px(getContext(), 44), widthMeasureSpec),
                resolveSize(DensityUtil.dp2px(getContext(), 24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A radius of half the height gives fully round ends: a 24 px height gives r = 12.
        float r = h / 2;
        // super.onDraw is never called, so CompoundButton's text and drawable are not drawn.
        track.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? tintColor : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(track, r, r, paint);
        // The knob is inset by h / 12: with h = 24, that leaves a knob radius of 10.
        float inset = h / 12;
        paint.setColor(Color.WHITE);
        // The knob's center sits r from the right edge when checked, and r from the left
        // otherwise.
        canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r - inset, paint);
    }
}
