package cn.net.eldatia.dratelix.base.widgets.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图的翻页控件，页面由 LoopPagerAdapter 循环提供
 */
public class RollPagerView extends ViewPager {

    public RollPagerView(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation calls. It only passes through.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
