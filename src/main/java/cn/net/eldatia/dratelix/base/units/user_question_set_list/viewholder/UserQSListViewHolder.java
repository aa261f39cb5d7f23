/*
 * Binds one question-set item to a recycled list row. The constructor looks up the row's views and
 * applies colours, font sizes and the card background from the shared Style settings once, because
 * none of them depend on the item. setData then runs on every bind: it fills the three text fields
 * and decides which tag views show from the item's status and its coupon and express flags. Row
 * styling changes only in the constructor, so a change there reaches every row, while
 * item-dependent changes belong in setData.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set_list.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQSListViewHolder extends BaseViewHolder<QuestionSetBean> {

    View iconLine;
    TextView title;
    TextView tvIntro, tvPrice;
    ImageView ivCoupon;
    TextView tvCoupon;
    ImageView ivExpress;
    TextView tvExpress;
    LinearLayout llItemUserCourseCenter, llTags;

    public UserQSListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_qs_list);
        iconLine = $(R.id.icon_line);
        title = (TextView) $(R.id.title);
        tvIntro = (TextView) $(R.id.tv_intro);
        tvPrice = (TextView) $(R.id.tv_price);
        ivCoupon = (ImageView) $(R.id.iv_coupon);
        tvCoupon = (TextView) $(R.id.tv_coupon);
        ivExpress = (ImageView) $(R.id.iv_express);
        tvExpress = (TextView) $(R.id.tv_express);
        llItemUserCourseCenter = (LinearLayout) $(R.id.ll_item_user_course_center);
        llTags = (LinearLayout) $(R.id.ll_tags);
        //设置界面风格
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1,20);
        llItemUserCourseCenter.setBackground(drawable);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        // The numbers passed to fontsize are in the style's own scale and are converted by
        // SkbApp.style. Relative to each other, the title and price use 30, the intro 24 and the
        // two tag labels 22.
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
    }

    @Override
    public void setData(final QuestionSetBean data) {
        super.setData(data);
        title.setText(data.name);
        tvIntro.setText(data.summary);
        tvPrice.setText(data.statusText);

        // Only status 1 shows the tag row. Any other status makes it INVISIBLE rather than GONE,
        // so the row keeps its space in the layout.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);
            // Both branches set visibility explicitly because the holder is reused. Without the
            // else branch, a coupon shown for one item would stay visible on the next item bound
            // to this row.
            if (data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                // Glide loads the icon asynchronously into the view using the application context,
                // so the image may appear after the text.
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }
            if (data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        } else {
            // Here the coupon and express views keep whatever visibility the last status-1 item
            // left. They are not drawn, though, because their parent is invisible.
            llTags.setVisibility(View.INVISIBLE);
        }
    }
}
