package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The questions sharing one material, paged inside a page of the exercise pager. */
public class ExerChildViewPager extends ViewPager {

    public ExerChildViewPager(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this two-argument constructor.
     */
    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
