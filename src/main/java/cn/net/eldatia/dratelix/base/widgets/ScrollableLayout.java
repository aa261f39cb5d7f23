package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖直布局：第一个子 View 是头部。上滑时先把头部滚出去，头部全收起后才由内部的可滚动 View（ScrollableHelper 给出）滚动；
 * 下滑时内部 View 到顶后再把头部拉回。内容区高度 = 本布局高度（头部收起后正好铺满）。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private int maxY;
    private float downX, downY, lastY;
    private boolean dragging, disallowIntercept;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** true: 不再拦截触摸（没有可滚动内容时头部固定） */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallow) {
        disallowIntercept = disallow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null) {
            // The header is measured with unbounded height to get its full height, which is the
            // scroll range maxY.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (header != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Made taller by maxY, so after scrolling maxY the content below the header exactly
            // fills the view. For example, 800 + 300 header = 1100.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scroll stays between 0 (header fully shown) and maxY (header fully hidden).
        super.scrollTo(x, Math.max(0, Math.min(maxY, y)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disallowed, every touch goes to the children and the header does not move.
        if (disallowIntercept) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a vertical drag past the touch slop and steeper than it is wide is
                // considered.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean up = dy < 0;
                    // Up drags are taken until the header is collapsed. Down drags are taken only
                    // while it is partly hidden and the inner view is at its top.
                    dragging = up ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
                    // The drag starts from here, not from the down point, so the header does not
                    // jump by the slop distance.
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // DOWN must return true to receive the following MOVE events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta, scrolling the header out.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
