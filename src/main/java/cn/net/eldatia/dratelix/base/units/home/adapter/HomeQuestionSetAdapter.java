package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.home.model.HomeQuestionSetBean;

import com.bumptech.glide.Glide;

import java.util.List;

/** 首页推荐题集：封面图宫格 */
public class HomeQuestionSetAdapter extends HomeListAdapter<HomeQuestionSetBean> {

    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        super(context, list, R.layout.item_home_blocks_question_set);
    }

    @Override
    protected void bind(View view, HomeQuestionSetBean bean) {
        // The root of the item layout must itself be the ImageView, because the whole row view is
        // cast.
        Glide.with(context.getApplicationContext()).load(bean.img).into((ImageView) view);
    }
}
