package cn.net.eldatia.dratelix.base.widgets.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.widgets.banner.RollPagerView;

/**
 * 循环轮播的适配器：子类给出真实页数和每页的视图，翻到最后一页之后接着是第一页
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** 可循环的轮数，翻页从中间开始，左右都能翻 */
    private static final int ROUNDS = 1000;

    private final RollPagerView viewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.viewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        // With 0 or 1 real pages there is no repetition, so a single page cannot be swiped.
        // Otherwise 5 real pages give 5000 positions.
        return getRealCount() <= 1 ? getRealCount() : getRealCount() * ROUNDS;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual position to a real page: 2503 % 5 = 3. It is not reached with 0 pages,
        // since the count is then 0.
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (getRealCount() > 1 && viewPager.getAdapter() == this) {
            // Jumps without animation to the middle, aligned on real page 0: 5 pages give 5000 / 2
            // = 2500, and 2500 % 5 = 0. This only happens while this adapter is attached.
            viewPager.setCurrentItem(getCount() / 2 - getCount() / 2 % getRealCount(), false);
        }
    }
}
