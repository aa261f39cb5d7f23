package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/** 首页课程：封面、名称、价格、观看人数 */
public class HomeCourseAdapter extends HomeListAdapter<HomeCourseBean> {

    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
        super(context, list, R.layout.item_home_blocks_course);
    }

    @Override
    protected void bind(View view, HomeCourseBean bean) {
        // The application context ties the image load to the app lifecycle instead of an
        // activity's.
        Glide.with(context.getApplicationContext()).load(bean.img).into((ImageView) view.findViewById(R.id.iv));
        // Texts are shown as given. Each field has a fixed colour.
        text(view, R.id.tv_name, bean.name, Style.black1);
        text(view, R.id.tv_price, bean.price, Style.red1);
        text(view, R.id.tv_num, bean.num, Style.gray2);
    }
}
