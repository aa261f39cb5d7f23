package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** 环形进度：灰色底环上画已完成的弧，中间是 "进度%" 文字（文字大小按 sp） */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int finishedColor = Color.rgb(66, 145, 241);
    private int unfinishedColor = Color.rgb(204, 204, 204);
    private int textColor = Color.rgb(66, 145, 241);
    /**
     * Field initializers run after the View constructor, so getResources() works here. Sizes are
     * stored in pixels.
     */
    private float textSize = sp(18);
    private float suffixTextSize = sp(12);

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(sp(4));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100; 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(float size) {
        textSize = sp(size);
        invalidate();
    }

    public void setSuffixTextSize(float size) {
        suffixTextSize = sp(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the ring's outer edge meets the view bounds instead of being
        // clipped.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(unfinishedColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(finishedColor);
        // Starts at 12 o'clock and sweeps clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, ringPaint);

        String text = String.valueOf(progress);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);
        textPaint.setTextSize(suffixTextSize);
        float suffixWidth = textPaint.measureText("%");
        // The number and the "%" are centred together as one run. For example, width 200, number
        // 40 and "%" 10 give left 75.
        float left = (getWidth() - textWidth - suffixWidth) / 2;
        // Baseline is a third of the text size below the centre, which roughly centres the digits
        // vertically.
        float baseline = getHeight() / 2f + textSize / 3;
        // Left alignment is needed because left is the start of the run. From the first draw on,
        // it replaces the CENTER set in the constructor.
        textPaint.setTextAlign(Paint.Align.LEFT);
        // "%" is drawn while the paint still has suffixTextSize; the size is then switched back
        // for the number.
        canvas.drawText("%", left + textWidth, baseline, textPaint);
        textPaint.setTextSize(textSize);
        canvas.drawText(text, left, baseline, textPaint);
    }
}
