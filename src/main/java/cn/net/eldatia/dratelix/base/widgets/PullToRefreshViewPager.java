package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** ViewPager that loads more when pulled past its first or last page. */
public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context);
        // The pager needs an id to save its state. Fragment adapters attach pages by container id.
        viewPager.setId(View.generateViewId());
        return viewPager;
    }

    @Override
    protected boolean isReadyForPullStart() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        // Pull from the start only on the first page; with no adapter there is never a pull.
        return adapter != null && getRefreshableView().getCurrentItem() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        PagerAdapter adapter = getRefreshableView().getAdapter();
        // For an empty adapter count - 1 is -1, which never equals the current item, so there is
        // no pull.
        return adapter != null && getRefreshableView().getCurrentItem() == adapter.getCount() - 1;
    }
}
