package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/** NestedScrollView that reports its scroll position to a listener. */
public class ObservableNestedScrollView extends NestedScrollView {

    private ScrollViewListener scrollViewListener;

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // super runs first, so the listener sees the view already at its new position.
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener is optional; without one, scrolling behaves as in NestedScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
