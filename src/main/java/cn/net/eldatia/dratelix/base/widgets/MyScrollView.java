package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 包住轮播图和商品列表的滚动视图 */
public class MyScrollView extends ScrollView {

    /**
     * The only constructor takes attrs, which is what XML inflation calls.
     */
    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
