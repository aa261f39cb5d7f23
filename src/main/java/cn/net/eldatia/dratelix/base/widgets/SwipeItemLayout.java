package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可侧滑的列表行：第一个子 View 是内容，第二个是藏在右边的菜单（如删除按钮）。
 * 左滑露出菜单；由 RecyclerView 上的 OnSwipeItemTouchListener 驱动。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The second child's measured width; 0 without a menu, so the row cannot open.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    public boolean isOpen() {
        // Any positive scroll means the menu is at least partly shown.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped between 0 and the menu width; vertical scroll is always 0.
        super.scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one child is required.
        View main = getChildAt(0);
        // The first pass finds the content's natural height. The content is then fixed to the full
        // row width.
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // An unspecified width, as in a horizontal scroller, falls back to the content's own
        // width.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // The menu width comes from its layout params, capped at the row width; its height
            // matches the row.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        // Children are placed side by side, so the menu starts past the right edge and shows only
        // through scrollX.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** 加到 RecyclerView 上：横向拖动行时开合菜单，按下时收起其它已打开的行 */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout target;
        private float downX, downY, lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    // The row under the finger. A row that is not a SwipeItemLayout gives no
                    // target.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    target = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // Pressing any row closes every other open row; the pressed row keeps its
                    // state.
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View other = rv.getChildAt(i);
                        if (other instanceof SwipeItemLayout && other != target) {
                            ((SwipeItemLayout) other).close();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Only a horizontal drag past the slop, wider than it is tall, is taken.
                    if (target != null && !dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Keeps the RecyclerView's parents from taking over the gesture once the
                        // row is being swiped.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Without a target there is nothing to swipe.
            if (target == null) {
                return;
            }
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left increases scrollX and reveals more of the menu.
                    target.scrollBy((int) (lastX - e.getX()), 0);
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps open past half the menu: with a 160px menu, 81 opens and 80 closes.
                    if (target.getScrollX() > target.menuWidth() / 2) {
                        target.open();
                    } else {
                        target.close();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Requests from children do not change how this listener works.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
