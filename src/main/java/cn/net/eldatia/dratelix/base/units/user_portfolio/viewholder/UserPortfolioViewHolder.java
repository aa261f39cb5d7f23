/*
 * Binds one CourseBean into a list row inflated from item_user_portfolio_course. The constructor
 * looks up the row's views once and applies colours from Style and text sizes from SkbApp.style.
 * setData then fills in the name, image, summary and status text each time the holder is reused
 * for another item.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 作品集viewholder
 *
 */
public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {
    TextView title;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    LinearLayout llItemUserCourseCenter;
    View        iconLine;
    /**
     * Views are looked up and styled only once per holder, so the per-item work in setData is
     * limited to setting text and loading the image.
     */
    public UserPortfolioViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_portfolio_course);
        iconLine           = $(R.id.icon_line);
        title              = $(R.id.title);
        ivPic              = $(R.id.iv_pic);
        tvIntro            = $(R.id.tv_intro);
        tvPrice            = $(R.id.tv_price);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);


        // Colours and sizes are fixed at construction, so a holder shows the same styling whatever
        // item it is later bound to.
        llItemUserCourseCenter.setBackgroundColor(Style.white1);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30,false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24,false));
        tvPrice.setTextColor(Style.green1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30,false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        title.setText(data.name);
        // Glide loads data.img asynchronously into ivPic, using the context returned by
        // SkbApp.getmContext() rather than the row's own context.
        Glide.with(SkbApp.getmContext())
                .load(data.img)
                .into(ivPic);
        tvIntro.setText(data.summary);
        tvPrice.setText(data.statusText);
    }
}
