/*
 * Shows a list of CourseBean items as styled course cards in a RecyclerView. Each row is inflated
 * from one layout and wrapped in a ListViewHolder whose views ButterKnife binds. onBindViewHolder
 * applies colours from Style and font sizes from SkbApp.style, fills text and images from the
 * bean, and shows or hides the live badge, intro and tag widgets according to the bean's flags.
 * Taps on a card go to the listener given to setOnItemClickListener, which has to be set before
 * any card is tapped.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;
    private List<CourseBean> list;
    /**
     * This holds the holder bound most recently. onBindViewHolder overwrites it on every call, so
     * it does not track any particular row.
     */
    private UserCourseAdapter.ListViewHolder holder;
    private UserCourseAdapter.OnItemClickListener mItemClickListener;

    /**
     * The list is stored by reference, so later changes to it show up after the adapter is
     * notified. A null list is counted as empty by getItemCount.
     */
    public UserCourseAdapter(Context context, List<CourseBean> list) {
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row's layout params are resolved against it.
        View view = mLayoutInflater.inflate(R.layout.item_user_course_center, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder comes from onCreateViewHolder above.
        this.holder = (ListViewHolder) holder;
        // Background, colours and text sizes are set again on every bind, not once at creation, so
        // a recycled row always carries the current Style values.
        Drawable drawable1 = DrawableUtil.generateDrawable(Style.white1, 20f);
        this.holder.llItemUserCourseCenter.setBackground(drawable1);
        this.holder.iconLine.setBackgroundColor(Style.themeA1);
        this.holder.title.setTextColor(Style.black1);
        this.holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        this.holder.tvLiveStatus.setTextColor(Style.red1);
        this.holder.tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        this.holder.tvIntro.setTextColor(Style.gray1);
        this.holder.tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        this.holder.tvPrice.setTextColor(Style.green1);
        this.holder.tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        this.holder.tvCoupon.setTextColor(Style.gray2);
        this.holder.tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));
        this.holder.tvExpress.setTextColor(Style.gray2);
        this.holder.tvExpress.setTextSize(SkbApp.style.fontsize(22, false));
        this.holder.tvBuys.setTextColor(Style.gray2);
        this.holder.tvBuys.setTextSize(SkbApp.style.fontsize(22, false));

        CourseBean bean = list.get(position);
        this.holder.title.setText(bean.name);
        // Images are loaded with the context from SkbApp, not with mContext, and Glide replaces
        // whatever the recycled ImageView showed before.
        Glide.with(SkbApp.getmContext()).load(bean.img).into(this.holder.ivPic);
        //课程内容描述
        this.holder.tvIntro.setText(bean.summary);
        // The intro is hidden when the summary leaves the view empty; for example, a null or ""
        // summary gives GONE, and the row closes up around it. The else branch is needed because a
        // recycled row may arrive with the intro already hidden.
        if (this.holder.tvIntro.getText().toString().equals("")) {
            this.holder.tvIntro.setVisibility(View.GONE);
        } else {
            this.holder.tvIntro.setVisibility(View.VISIBLE);
        }
        this.holder.tvPrice.setText(bean.statusText);
        // participantsLabel is a template in which every "-" is replaced by particNum. For
        // example, "- joined" with particNum "12" becomes "12 joined". With no count the label is
        // shown as is, and participantsLabel must be non-null whenever particNum is set.
        if (bean.particNum == null) {
            this.holder.tvBuys.setText(bean.participantsLabel);
        } else {
            this.holder.tvBuys.setText(bean.participantsLabel.replace("-", bean.particNum));
        }
        if (bean.isLive) {
            this.holder.tvLiveStatus.setVisibility(View.VISIBLE);
            this.holder.tvLiveStatus.setText(bean.liveLabel);
        } else {
            // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the intro.
            this.holder.tvLiveStatus.setVisibility(View.INVISIBLE);
        }
        // Tags show only for status 1. Any other status hides the whole tag row but leaves the
        // coupon and express children in whatever state they were in.
        if (bean.status == 1) {
            this.holder.llTags.setVisibility(View.VISIBLE);
            if (bean.coupon) {
                this.holder.ivCoupon.setVisibility(View.VISIBLE);
                this.holder.tvCoupon.setVisibility(View.VISIBLE);
                //优惠券图标
                Glide.with(SkbApp.getmContext()).load(bean.couponIcon).into(this.holder.ivCoupon);
                this.holder.tvCoupon.setText(bean.couponLabel);
            } else {
                this.holder.ivCoupon.setVisibility(View.GONE);
                this.holder.tvCoupon.setVisibility(View.GONE);
            }
            if (bean.express) {
                this.holder.ivExpress.setVisibility(View.VISIBLE);
                this.holder.tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(bean.expressIcon).into(this.holder.ivExpress);
                this.holder.tvExpress.setText(bean.expressLabel);
            } else {
                this.holder.ivExpress.setVisibility(View.GONE);
                this.holder.tvExpress.setVisibility(View.GONE);
            }
        } else {
            this.holder.llTags.setVisibility(View.INVISIBLE);
        }
        // A fresh listener is attached on every bind. It reports the position passed to this call
        // together with the clicked view.
        this.holder.llItemUserCourseCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });


    }


    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }

    }

    //----------------------------------- item 点击事件 -----------------------------------------------
    public void setOnItemClickListener(UserCourseAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * The callback receives the clicked card view and the position captured when that card was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }


    // ============================== ViewHolder ==========================================
     class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_line)
        View iconLine;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tv_live_status)
        TextView tvLiveStatus;
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_intro)
        TextView tvIntro;
        @BindView(R.id.iv_coupon)
        ImageView ivCoupon;
        @BindView(R.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R.id.iv_express)
        ImageView ivExpress;
        @BindView(R.id.tv_express)
        TextView tvExpress;
        @BindView(R.id.ll_tags)
        LinearLayout llTags;
        @BindView(R.id.tv_buys)
        TextView tvBuys;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_item_user_course_center)
        LinearLayout llItemUserCourseCenter;

        public ListViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view, which must happen before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);

        }

    }


}
