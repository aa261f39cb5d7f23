/*
 * Draws a circular progress ring: a full grey track, an orange arc that starts at the top and runs
 * clockwise to cover firstProgress out of 100, an optional filled dot at the end of the arc, and
 * the value as large text followed by a smaller percent sign. Sizes are kept in pixels, and the
 * width setters take dp and convert it with dp2Px before storing. setFirstProgress(int) clamps the
 * value and redraws at once. setFirstProgress(int, long) starts a ProgressThread that posts each
 * step from 1 up to the target to ProgressHandler, which stores the step and invalidates on the
 * thread that built the view. onMeasure and onSizeChanged fill width and height, and onDraw builds
 * its geometry from them.
 */
package cn.net.eldatia.dratelix.base.units.home.widght;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.net.eldatia.dratelix.base.utils.DensityUtil;

/**
 * 圆环进度条
 */

public class CircleProgressView extends View {

    private Paint firstProgressPaint;
    private Paint maxProgressPaint;
    private Paint dotPaint;
    /**
     * Stroke widths and the dot size are held in pixels, not dp.
     */
    private float maxProgressWidth;
    private float firstProgressWidth;
    private float dotDiameter;
    private int maxProgressColor;
    private int firstProgressColor;
    private int dotColor;
    private RectF firstRectF;
    private RectF maxRectF;
    private ProgressHandler progressHandler;
    private Paint textPaint;
    private Context context;
    /**
     * The shown value, out of maxProgress; setFirstProgress(int) keeps it within 0..100, and the
     * handler path stores each posted step value as it is sent.
     */
    private int firstProgress;
    /**
     * The last measured or laid-out size in pixels; onDraw takes its centres and the dot path from
     * these fields.
     */
    private int width;
    private int height;
    /**
     * When false, onDraw skips only the dot; the ring, the arc and the text are still drawn.
     */
    private boolean canDisplayDot;
    /**
     * Full scale: progress is an integer count out of this value, so 25 maps to a 90 degree arc.
     */
    private final int maxProgress = 100;
    /**
     * Message code shared by ProgressThread and ProgressHandler; the handler ignores messages with
     * any other code.
     */
    private static final int whatFirstProgress = 100;

    public CircleProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * This is the constructor used when inflating from XML; attrs is passed on, but initView reads
     * no attribute from it.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        canDisplayDot = true;
        this.context = context;
        // The handler is created here, in the constructor, so it binds to the Looper of the thread
        // that builds the view, and its invalidate calls run on that thread.
        progressHandler = new ProgressHandler();

        //maxProgress
        maxProgressWidth = DensityUtil.dp2px(context, 10);
        maxProgressColor = Color.parseColor("#F3F3F3");
        maxProgressPaint = new Paint();
        maxProgressPaint.setAntiAlias(true);//设置抗锯齿
        maxProgressPaint.setStyle(Paint.Style.STROKE);//绘制空心圆或 空心矩形
        maxProgressPaint.setStrokeWidth(maxProgressWidth);//在空心矩形中如果设置了类似像 素的数值，则边框也有 粗细
        maxProgressPaint.setColor(maxProgressColor);//设置颜色

        //firstProgress
        firstProgressWidth = (int) dp2Px(10);
        firstProgressColor = Color.parseColor("#FD8957");
        firstProgressPaint = new Paint();
        firstProgressPaint.setAntiAlias(true);
        firstProgressPaint.setStyle(Paint.Style.STROKE);
        firstProgressPaint.setStrokeWidth(firstProgressWidth);
        firstProgressPaint.setColor(firstProgressColor);

        //dot
        dotColor = Color.parseColor("#FF5722");
        // The dot size is truncated to whole pixels like the arc width; the insets in onDraw only
        // stay non-negative while no stroke is wider than this diameter.
        dotDiameter = (int) dp2Px(20);
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);//绘制实心圆或 实心矩形
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(dotColor);

        // Both rectangles are reused and fully rewritten on every draw, so they start empty.
        firstRectF = new RectF(0, 0, 0, 0);
        maxRectF = new RectF(0, 0, 0, 0);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is cached here and again in onSizeChanged, because onDraw reads these fields.
        width = measureWidth(widthMeasureSpec);
        height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 测量宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingLeft() + getPaddingRight();
        // Same rule as measureHeight, using horizontal padding.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = padding + getSuggestedMinimumHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.max(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量高度
     */
    private int measureHeight(int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        // EXACTLY takes the parent's size. AT_MOST takes the larger of the spec size and padding
        // plus the suggested minimum, so with a 300 px limit and 20 px padding the result is 300.
        // UNSPECIFIED falls back to padding plus the minimum.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = padding + getSuggestedMinimumHeight();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.max(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //例如：dotDiameter:20  maxProgressWidth:4 = (20-4)*0.5f
        float maxValue = (dotDiameter - maxProgressWidth) * 0.5f;
        // Each inset moves a stroke's centre line inward by half the gap between the dot and the
        // stroke; a 20 px dot with a 10 px stroke gives 5 px.
        float firstValue = (dotDiameter - firstProgressWidth) * 0.5f;
        float centerX = (width - this.getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = (height - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = maxProgressWidth;
        float firstRadius = firstProgressWidth;

        // The shorter side sets the radius, and subtracting half the stroke keeps the stroke
        // inside the view. With the insets added, each arc's rectangle has a half-size of centre
        // minus dotDiameter/2, whatever the stroke width. For example, height 200, dot 20 and
        // stroke 10 give radius 95 and inset 5, so the rectangle runs from 10 to 190 on a 90 px
        // path.
        if (this.getWidth() >= this.getHeight()) {
            radius = centerY - maxProgressWidth / 2f;
            firstRadius = centerY - firstProgressWidth / 2f;
        } else {
            radius = centerX - maxProgressWidth / 2f;
            firstRadius = centerX - firstProgressWidth / 2f;
        }
        //内切正方形 圆弧外 set... 左开和上开 即+
        maxRectF.left = centerX - radius + maxValue;
        maxRectF.right = centerX + radius - maxValue;
        maxRectF.top = centerY - radius + maxValue;
        maxRectF.bottom = centerY + radius - maxValue;

        firstRectF.left = centerX - firstRadius + firstValue;
        firstRectF.right = centerX + firstRadius - firstValue;
        firstRectF.top = centerY - firstRadius + firstValue;
        firstRectF.bottom = centerY + firstRadius - firstValue;

        //绘制最大圆环
        canvas.drawArc(maxRectF, 0, 360, false, maxProgressPaint);

        // Integer progress scaled to degrees: 25 gives 90 and 100 gives a full circle.
        float angle = 360f * firstProgress / maxProgress;
        //绘制已完成圆弧
        //-90°表示从最上面开始转
        canvas.drawArc(firstRectF, -90, angle, false, firstProgressPaint);

        //处理小圆点部分
        float x;
        float y;
        //Math.sin() Math.cos() Math.tan()传入的值都是弧度
        //1°=Math.PI/180°=0.01745
        double rotateAngle = (float) (angle * Math.PI / 180f);//此时就转换成了弧度
        // The dot centre lies on a circle of radius (size - dotDiameter)/2 around the view's
        // middle, with angle 0 at the top and angles growing clockwise. In a 200 px square with a
        // 20 px dot, progress 25 gives 90 degrees, so x = 100 + 90 = 190 and y = 100 - 0 = 100,
        // the right end of the ring.
        x = (float) (width * 0.5f + (width - dotDiameter) * 0.5f * Math.sin(rotateAngle));
        //画点的坐标是width/2+(width-dotDiameter)/2* Math.sin(rotateAngle)；
        y = (float) (height * 0.5f - (height - dotDiameter) * 0.5f * Math.cos(rotateAngle));
        //画小圆点
        if (canDisplayDot) {
            canvas.drawCircle(x, y, dotDiameter * 0.5f, dotPaint);
        }
        //绘制进度的值
        int cent = this.getWidth() / 2;
        // The number is drawn as plain integer text; the percent sign follows as a second, smaller
        // drawText.
        String s = firstProgress + "";
        textPaint = new Paint();//设置字体
        textPaint.setPathEffect(null);
        textPaint.setAntiAlias(true);//去齿
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(DensityUtil.dp2px(context, 48));//字体大小
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);//粗体
        textPaint.setColor(firstProgressColor);
        float textWidth = textPaint.measureText(s); // 测量字体宽度，水平距离
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // descent：文字基准线到降段到的距离
        // top：文字基准线到顶部的距离
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        // The number is centred horizontally on half the view width, and its baseline sits a
        // quarter of the text height below that point; the vertical position also uses half the
        // width.
        canvas.drawText(s, cent - textWidth / 2, cent + textHeight / 4f, textPaint);//文字
        textPaint.setTextSize(DensityUtil.dp2px(context, 21));// 字体大小
        Log.e("TAG", "onDraw: " + textPaint.getTextSize());
        // The percent sign, now at 21 dp, starts right where the number's measured width ends,
        // with its baseline 10 px above the centre so it sits raised.
        canvas.drawText("%", cent - textWidth / 2 + textWidth, cent - 10, textPaint); //画百分号
    }

    /**
     * Takes dp, stores pixels and redraws, since both the dot and the arc insets depend on the
     * diameter.
     */
    public void setDotDiameter(float dotDiameter) {
        this.dotDiameter = dp2Px(dotDiameter);
        dotPaint.setStrokeWidth(this.dotDiameter);
        invalidate();
    }

    /**
     * The colour setters only update the paint and do not invalidate, so a new colour shows on the
     * next redraw.
     */
    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        dotPaint.setColor(dotColor);
    }

    public void setMaxProgressColor(int maxProgressColor) {
        this.maxProgressColor = maxProgressColor;
        maxProgressPaint.setColor(maxProgressColor);
    }

    public void setFirstProgressColor(int firstProgressColor) {
        this.firstProgressColor = firstProgressColor;
        firstProgressPaint.setColor(firstProgressColor);
    }

    public int getFirstProgressColor() {
        return this.firstProgressColor;
    }

    public int getFirstProgress() {
        return firstProgress;
    }

    /**
     * Clamps the value into 0..100, so -5 is stored as 0 and 150 as 100, then redraws at once.
     */
    public void setFirstProgress(int firstProgress) {
        if (firstProgress > maxProgress) {
            firstProgress = maxProgress;
        } else if (firstProgress < 0) {
            firstProgress = 0;
        }
        this.firstProgress = firstProgress;
        invalidate();
    }

    /**
     * 设置第一个进度以动画的效果显示出来
     *
     * @param progess  显示到此进度
     * @param duration 此进度显示的时长
     */
    public void setFirstProgress(int progess, long duration) {
        // Each call starts a new thread. The duration is split evenly across the steps, so
        // progress 50 over 1000 ms sleeps 20 ms between steps, and 1000 ms over 30 steps sleeps 33
        // ms each. A progress of 0 or less posts nothing.
        ProgressThread thread = new ProgressThread(progess, whatFirstProgress, duration);
        thread.start();
    }

    public float getMaxProgressWidth() {
        return maxProgressWidth;
    }

    public void setCanDisplayDot(boolean canDisplayDot) {
        this.canDisplayDot = canDisplayDot;
        invalidate();
    }

    /**
     * Converts dp to pixels; unlike the arc width, this value is not capped at the dot diameter.
     */
    public void setMaxProgressWidth(float maxProgressWidth) {
        this.maxProgressWidth = dp2Px(maxProgressWidth);
        maxProgressPaint.setStrokeWidth(this.maxProgressWidth);
        invalidate();
    }

    public float getFirstProgressWidth() {
        return firstProgressWidth;
    }

    /**
     * Caps the arc stroke at the dot diameter so the arc inset in onDraw never goes negative.
     */
    public void setFirstProgressWidth(float firstProgressWidth) {
        this.firstProgressWidth = dp2Px(firstProgressWidth);
        if (this.firstProgressWidth > dotDiameter) {
            this.firstProgressWidth = dotDiameter;
        }
        firstProgressPaint.setStrokeWidth(this.firstProgressWidth);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the geometry fields current when layout changes the size after measuring.
        this.width = w;
        this.height = h;
    }

    /**
     * Handles posted steps on the Looper it was created with, so the view can be invalidated from
     * work started on the ProgressThread; the value in arg1 becomes the shown progress.
     */
    @SuppressLint("HandlerLeak")
    private final class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (whatFirstProgress == msg.what) {
                if (firstProgress > maxProgress) {
                    firstProgress = maxProgress;
                } else if (firstProgress < 0) {
                    firstProgress = 0;
                }
                firstProgress = msg.arg1;
                invalidate();
            }
        }

    }

    /**
     * 显示进度动画的线程
     */
    private final class ProgressThread extends Thread {
        private int progress;
        private int what;
        /**
         * This is the total duration in ms, not a per-step delay; run divides it by progress.
         */
        private long delay;

        public ProgressThread(int progress, int msg, long delay) {
            this.progress = progress;
            this.what = msg;
            this.delay = delay;
        }

        @Override
        public void run() {
            // Posts the values 1..progress in order, with Message.obtain taking messages from the
            // shared pool.
            for (int i = 0; i < progress; i++) {
                Message message = Message.obtain();
                message.arg1 = i + 1;
                message.what = what;
                progressHandler.sendMessage(message);
                // Sleeping on this worker thread spaces out the steps without blocking the UI; the
                // loop runs only when progress is at least 1, so the division never sees zero.
                SystemClock.sleep(delay / progress);
            }
        }

    }

    /**
     * dp转换成px
     */
    private float dp2Px(float dp) {
        // Multiplies by the display density: 10 dp on a density-3 screen becomes 30 px.
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

}
