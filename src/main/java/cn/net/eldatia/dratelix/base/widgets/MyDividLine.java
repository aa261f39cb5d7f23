package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 虚线分隔线 */
public class MyDividLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyDividLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFCCCCCC);
        // Dashes of 8px with 6px gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The stroke fills the view height, at least 1px, so a very thin view still shows a line.
        paint.setStrokeWidth(Math.max(1, getHeight()));
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
