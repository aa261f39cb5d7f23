/*
 * Binds one user note, with its question text, author, avatar, like count, time and body, into a
 * row of a list built on the easyrecyclerview holder. The constructor looks up every view once and
 * applies the shared Style colours and SkbApp font sizes. setData runs on each bind and only fills
 * in per-note content, avatar and icon. Because holders are reused across rows, every visibility
 * that depends on position or content is set again on each bind.
 */
package cn.net.eldatia.dratelix.base.units.user_note.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.dratelix.base.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {
    //题库问题标签
    private final TextView tv_question_content;
    private final LinearLayout ll_item_user_note_list;
    //笔记区域布局
    private LinearLayout ll_note;
    //用户头像
    private ImageView iv_user_head;
    //用户昵称
    private TextView tv_user_nick_name;
    //点赞
    private LinearLayout ll_thumbsup_container;
    //点赞图标
    private ImageView iv_thumbsup;
    //点赞人数
    private TextView tv_thumbsup_sum;
    //笔记时间
    private TextView tv_note_time;
    //笔记内容
    private TextView tv_note_content;
    //上部线条
    private View tv_question_underline_top;
    //问题和线条中间的线条
    private View tv_question_underline;
    //底部线条
    private View tv_question_underline_bottom;

    /**
     * Inflates item_user_note_list into the parent and caches each child view, so setData does no
     * lookups.
     */
    public UserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list);

        tv_question_content = $(R.id.tv_question_content);
        ll_item_user_note_list=$(R.id.ll_item_user_note_list);
        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        // The three divider lines share one grey so they read as a single separator style.
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        //问题和笔记背景颜色
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);


        //笔记内容字体颜色
        tv_note_content.setTextColor(Style.gray1);
        //用户昵称字体颜色
        tv_user_nick_name.setTextColor(Style.black1);
        //笔记时间
        tv_note_time.setTextColor(Style.gray3);
        // Sizes are passed through SkbApp.style.fontsize, so the numbers here are design units and
        // not raw sp values.
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24, false));
        tv_question_content.setTextColor(Style.gray3);


    }

    @SuppressLint("CheckResult")
    @Override
    public void setData(UserNoteListBean userNoteListBean) {
        // The first row has nothing above it, so its top divider is hidden. Both branches are
        // needed: a recycled holder that last showed row 0 would otherwise keep the line hidden.
        if (getAdapterPosition() == 0) {
            tv_question_underline_top.setVisibility(View.GONE);
        } else {
            tv_question_underline_top.setVisibility(View.VISIBLE);
        }
        tv_question_content.setText(userNoteListBean.qc);
        tv_user_nick_name.setText(userNoteListBean.n);
        // Appending an empty string turns the like count into text, so setText takes the text
        // overload rather than an int resource-id overload.
        tv_thumbsup_sum.setText(userNoteListBean.up+"");
        tv_note_time.setText(userNoteListBean.d);
        tv_note_content.setText(userNoteListBean.nc);

        String publisher = userNoteListBean.p;
        RequestOptions options = new RequestOptions();
        // Crops the avatar to a circle. The options object is rebuilt on each bind and applied
        // only to this load.
        options.transform(new GlideCircleTransform(iv_user_head.getContext()));
        //用户头像加载
        Glide.with(SkbApp.getmContext()).load(publisher).apply(options).into(iv_user_head);

        // Reset to visible on every bind so that reused holders always show the like area and
        // time.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);
        tv_note_time.setText(userNoteListBean.d);
        tv_note_content.setText(userNoteListBean.nc);
        tv_thumbsup_sum.setText(userNoteListBean.up+"");
        // The like count and its icon below share gray2, so the two read as one control.
        tv_thumbsup_sum.setTextColor(Style.gray2);


        //问题点赞
        String thumbsup = SkbApp.style.icon("thumbsup");
        // Loads the named theme icon and tints it gray2 into iv_thumbsup.
        CommonUtil.bindImgWithColor(thumbsup, Style.gray2, iv_thumbsup);

    }
}
