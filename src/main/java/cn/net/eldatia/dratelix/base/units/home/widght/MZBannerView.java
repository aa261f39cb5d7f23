package cn.net.eldatia.dratelix.base.units.home.widght;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/** 轮播图：ViewPager 翻页，可循环自动播放，底部指示点 */
public class MZBannerView extends RelativeLayout {

    /**
     * When looping, the adapter reports pages.size() * LOOP_ROUNDS items and starts in the middle,
     * so the user can swipe a long way in either direction. For example, 3 pages give 1500 items,
     * and the start is item 750, which is page 0 (750 % 3).
     */
    private static final int LOOP_ROUNDS = 500;
    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private List<?> pages = new ArrayList<>();
    private MZHolderCreator holderCreator;
    private BannerPageClickListener pageClickListener;
    private boolean canLoop = true;
    private int delayedTime = 3000;
    private int[] indicatorRes;
    /**
     * Advances one item and reschedules itself. pause() is the only thing that stops it.
     */
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(-1, -1));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(-1, -2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // 8dp converted to pixels.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Read live by getCount, setPages and start, so set it before setPages.
     */
    public void CanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Delay in milliseconds, used both before the first step and between steps.
     */
    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    /**
     * Index 0 is the unselected image and index 1 the selected one, as showIndicator reads them.
     */
    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes = new int[]{unSelectRes, selectRes};
    }

    public void setPages(List<?> pages, MZHolderCreator creator) {
        // Stops autoplay so it does not keep advancing while the adapter is swapped. Call start()
        // again afterwards.
        pause();
        this.pages = pages;
        this.holderCreator = creator;
        indicatorContainer.removeAllViews();
        // Dots are created only when setIndicatorRes was called first, because showIndicator
        // indexes indicatorRes for every dot.
        for (int i = 0; indicatorRes != null && i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicatorContainer.addView(dot);
        }
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(canLoop ? pages.size() * (LOOP_ROUNDS / 2) : 0, false);
        // With empty pages there are no dots, so the modulo in showIndicator is never reached.
        showIndicator(viewPager.getCurrentItem());
    }

    /** 开始自动轮播（可循环且多于一页时） */
    public void start() {
        // Clears any pending step so repeated start() calls do not stack runnables.
        pause();
        if (canLoop && pages.size() > 1) {
            postDelayed(loopRunnable, delayedTime);
        }
    }

    public void pause() {
        removeCallbacks(loopRunnable);
    }

    /**
     * The position is the adapter position. The modulo maps it to the real page, and only that dot
     * gets the selected image.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ((ImageView) indicatorContainer.getChildAt(i))
                    .setImageResource(indicatorRes[i == position % pages.size() ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return canLoop ? pages.size() * LOOP_ROUNDS : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount is 0 when pages is empty, so this modulo never runs with zero.
            final int realPosition = position % pages.size();
            // A new holder and view are made for every item. Nothing is reused.
            MZViewHolder holder = holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, pages.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        // The listener gets the real page index, not the adapter position.
                        pageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem.
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
