/*
 * Supplies the pages of a looping image banner. Each page is a new full-size ImageView, cropped to
 * fill, into which Picasso loads the item's home_img. The page count reported to the loop base
 * class is the list size.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.eldatia.dratelix.base.model.ADBannerBean;
import cn.net.eldatia.dratelix.base.widgets.banner.RollPagerView;
import cn.net.eldatia.dratelix.base.widgets.banner.adapter.LoopPagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeBannerAdapter extends LoopPagerAdapter {
    private List<ADBannerBean> bannerDatas;
    private Activity activity;

    public HomeBannerAdapter(RollPagerView viewPager, List<ADBannerBean> bannerDatas, Activity activity) {
        super(viewPager);
        this.bannerDatas = bannerDatas;
        this.activity = activity;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // No view is reused; a fresh ImageView is built for every page request.
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Picasso.with(activity).load(bannerDatas.get(position).home_img).into(view);
        return view;
    }

    @Override
    public int getRealCount() {
        return bannerDatas.size();
    }

    /**
     * Passing a different list clears the old one first, while passing the same list keeps its
     * contents. Either way the banner is told to refresh.
     */
    public void setNewDatas(List<ADBannerBean> bannerDatas) {
        if (this.bannerDatas != bannerDatas) {
            this.bannerDatas.clear();
        }
        this.bannerDatas = bannerDatas;
        notifyDataSetChanged();
    }
}
