/*
 * Shows course entries as rows of a RecyclerView. onCreateViewHolder inflates the row layout and
 * wraps it in ListViewHolder, whose constructor binds the row's views through ButterKnife.
 * onBindViewHolder then reapplies the shared style through bindView and fills the row from the
 * CourseBean at that position. Row clicks go to the listener set by setOnItemClickListener.
 * setData swaps the whole list and redraws every row.
 */
package cn.net.eldatia.dratelix.base.units.user_course_center.adapter;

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

public class UserCourseCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder. setData replaces this reference
     * rather than copying the list.
     */
    private  List<CourseBean> list;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mItemClickListener;
    /**
     * Holds the most recently bound holder; each bind overwrites it.
     */
    private ListViewHolder holder;

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // without being added to the parent here.
        View v = mLayoutInflater.inflate(R.layout.item_user_course_center, viewGroup, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        holder = (ListViewHolder)viewHolder;
        // Colors and text sizes are set again on every bind, so a recycled row always gets the
        // current style.
        bindView(holder);
        final CourseBean course = list.get(position);
        holder.title.setText(course.name);
        Glide.with(SkbApp.getmContext()).load(course.img).into(holder.ivPic);
        holder.tvIntro.setText(course.summary);
        // An empty summary hides the intro line with GONE so it takes no space. The else branch
        // restores it, because a recycled row may have been hidden earlier.
        if (holder.tvIntro.getText().toString().equals("")){
            holder.tvIntro.setVisibility(View.GONE);
        }else {
            holder.tvIntro.setVisibility(View.VISIBLE);
        }
        holder.tvPrice.setText(course.statusText);
        // Every "-" in participantsLabel is replaced by particNum. For example, "- joined" with
        // particNum "12" becomes "12 joined". Without a count, the label is shown unchanged.
        if (course.particNum==null){
            holder.tvBuys.setText(course.participantsLabel);
        }else {
            holder.tvBuys.setText(course.participantsLabel.replace("-",course.particNum));
        }
        if (course.isLive){
            holder.tvLiveStatus.setVisibility(View.VISIBLE);
            holder.tvLiveStatus.setText(course.liveLabel);
        }else {
            // INVISIBLE keeps the live label's space, so the title row has the same layout whether
            // or not the course is live.
            holder.tvLiveStatus.setVisibility(View.INVISIBLE);
        }

        // Only status 1 shows the coupon and express tags. Any other status hides the tag row with
        // INVISIBLE, which keeps its height.
        if (course.status == 1) {
            holder.llTags.setVisibility(View.VISIBLE);
            if (course.coupon == true) {//有优惠券
                holder.ivCoupon.setVisibility(View.VISIBLE);
                holder.tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(course.couponIcon).into(holder.ivCoupon);
                holder.tvCoupon.setText(course.couponLabel);
            } else {
                holder.ivCoupon.setVisibility(View.GONE);
                holder.tvCoupon.setVisibility(View.GONE);
            }
            if (course.express == true) {//有快递
                holder.ivExpress.setVisibility(View.VISIBLE);
                holder.tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(course.expressIcon).into(holder.ivExpress);
                holder.tvExpress.setText(course.expressLabel);
            } else {
                holder.ivExpress.setVisibility(View.GONE);
                holder.tvExpress.setVisibility(View.GONE);
            }

        }else{
            holder.llTags.setVisibility(View.INVISIBLE);
        }

        // The listener captures the position passed to this bind and reports it together with the
        // clicked view.
        holder.llItemUserCourseCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v,position);
            }
        });


    }

    /**
     * 设置item的背景、文字颜色和字号
     */
    private void bindView(ListViewHolder holder) {
        Drawable drawable= DrawableUtil.generateDrawable(Style.white1,20.0F);
        holder.llItemUserCourseCenter.setBackground(drawable);
        holder.iconLine.setBackgroundColor(Style.themeA1);
        holder.title.setTextColor(Style.black1);
        holder.title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tvLiveStatus.setTextColor(Style.red1);
        holder.tvLiveStatus.setTextSize(SkbApp.style.fontsize(28,false));
        holder.tvIntro.setTextColor(Style.gray1);
        holder.tvIntro.setTextSize(SkbApp.style.fontsize(24,false));
        holder.tvPrice.setTextColor(Style.themeA1);
        holder.tvPrice.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tvCoupon.setTextColor(Style.gray2);
        holder.tvCoupon.setTextSize(SkbApp.style.fontsize(22,false));
        holder.tvExpress.setTextColor(Style.gray2);
        holder.tvExpress.setTextSize(SkbApp.style.fontsize(22,false));
        holder.tvBuys.setTextColor(Style.gray2);
        holder.tvBuys.setTextSize(SkbApp.style.fontsize(22,false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws all rows, since no finer change notification is
     * given.
     */
    public void setData(List<CourseBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 设置item点击事件
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 设置子项点击事件回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Row holder. ButterKnife.bind in the constructor fills the annotated fields from the row
     * view, so they are usable as soon as the holder exists.
     */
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

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
