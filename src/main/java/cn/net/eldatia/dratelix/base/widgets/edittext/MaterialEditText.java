package cn.net.eldatia.dratelix.base.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** 带下划线的输入框：获得焦点时下划线为主色 */
public class MaterialEditText extends AppCompatEditText {

    private final Paint paint = new Paint();
    private int primaryColor;
    private int underlineColor;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background is removed so only the underline drawn below shows.
        setBackground(null);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both colors stay 0 (transparent) until set.
        paint.setColor(hasFocus() ? primaryColor : underlineColor);
        // The canvas is shifted by the scroll offsets. Adding them keeps the 2 px line on the
        // view's bottom edge while the text scrolls.
        int y = getScrollY() + getHeight() - 2;
        canvas.drawRect(getScrollX(), y, getScrollX() + getWidth(), y + 2, paint);
    }
}
