package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.view.View;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.model.HomeProcessBean;

import java.util.List;

/** 学习进度的 2×2 宫格：数量+单位、名称 */
public class HomeProcessAdapter extends HomeListAdapter<HomeProcessBean> {

    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
        super(context, list, R.layout.item_home_blocks_process);
    }

    @Override
    protected void bind(View view, HomeProcessBean bean) {
        // Count in black, label in gray, both shown as given.
        text(view, R.id.tv_num, bean.num, Style.black1);
        text(view, R.id.tv_title, bean.title, Style.gray2);
    }
}
