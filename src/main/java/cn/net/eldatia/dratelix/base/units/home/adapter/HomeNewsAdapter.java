package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.view.View;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.model.HomeNewsBean;

import java.util.List;

/** 首页资讯：标签、标题、时间、阅读数 */
public class HomeNewsAdapter extends HomeListAdapter<HomeNewsBean> {

    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
        super(context, list, R.layout.item_home_blocks_news);
    }

    @Override
    protected void bind(View view, HomeNewsBean bean) {
        // Only the tag uses the theme colour. Time and reading count share gray2.
        text(view, R.id.tv_tag, bean.tag, Style.themeA1);
        text(view, R.id.tv_title, bean.title, Style.black1);
        text(view, R.id.tv_time, bean.time, Style.gray2);
        text(view, R.id.tv_num, bean.number, Style.gray2);
    }
}
