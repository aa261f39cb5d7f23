package cn.net.eldatia.dratelix.base.widgets;

import android.view.View;

/** 告诉 ScrollableLayout 当前页里可滚动的是哪个 View，并判断它是否已滚到顶 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    /** 当前可滚动 View 已在顶部（或没有）时，向下拖动由 ScrollableLayout 拉回头部 */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        // canScrollVertically(-1) false means it cannot go further up. No view at all also counts
        // as top.
        return view == null || !view.canScrollVertically(-1);
    }
}
