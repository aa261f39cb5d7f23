/*
 * Binds one course card in a list. bindView looks up all views and applies colours, font sizes and
 * a background drawable once per holder. setData fills the title, cover image, summary, status
 * text, participant count, live badge and the coupon and express tags. When the holder is built
 * with a non-empty list, setData ignores the item it is given and reads the list at the holder's
 * adapter position.
 */
package cn.net.eldatia.dratelix.base.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {

    LinearLayout llItemUserCourseCenter;
    View iconLine;
    TextView title;
    TextView tvLiveStatus;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvBuys;
    ImageView ivCoupon;
    TextView tvCoupon;
    ImageView ivExpress;
    TextView tvExpress;
    View v1;
    LinearLayout llTags;
    /**
     * This list is optional. When it is null or empty, the item passed to setData is used as is.
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    public UserCourseCenterViewHolder(ViewGroup parent, List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    private void bindView() {
        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        tvLiveStatus = $(R.id.tv_live_status);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        tvBuys = $(R.id.tv_buys);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llTags = $(R.id.ll_tags);
        // The card background is generated from white1 with 20.0F as its size argument, then set
        // on the outer layout.
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 20.0F);
        llItemUserCourseCenter.setBackground(drawable);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22, false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        if (list != null && list.size() > 0) {
            // The item is taken by the holder's current adapter position, so the list must match
            // the adapter's items index for index.
            data = list.get(getAdapterPosition());
        }
        title.setText(data.name);
        Glide.with(SkbApp.getmContext())
                .load(data.img)
                .into(ivPic);
        tvIntro.setText(data.summary);
        // The check reads the text after it is set. Android's TextView shows a null summary as
        // empty text, so a null summary also hides the view.
        if (tvIntro.getText().toString().equals("")) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }
        tvPrice.setText(data.statusText);
        // participantsLabel uses "-" as a placeholder, and every "-" is replaced by particNum. For
        // example, "- bought" with particNum "12" becomes "12 bought". When particNum is null, the
        // label is shown unchanged.
        if (data.particNum == null) {
            tvBuys.setText(data.participantsLabel);
        } else {
            tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
        }
        if (data.isLive) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        } else {
            // INVISIBLE keeps the badge's space, so the title row keeps the same layout whether or
            // not the course is live.
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }

        // The tag row appears only when status equals 1. For any other status, the whole row is
        // INVISIBLE, keeping its space, whatever the coupon and express flags say.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);
            // Each tag's icon and label are toggled together. GONE removes both from the layout,
            // so the remaining tag takes up the freed space.
            if (data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext())
                        .load(data.couponIcon)
                        .into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }

            // This follows the same pattern as the coupon tag, with the express icon and label.
            // Both branches reset visibility, because a recycled holder may still show a previous
            // row's state.
            if (data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext())
                        .load(data.expressIcon)
                        .into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        } else {
            llTags.setVisibility(View.INVISIBLE);
        }
    }

}
