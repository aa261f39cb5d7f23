/*
 * Shows course videos as a two-level expandable list. Groups come from the UserCourseVodDetailBean
 * list, and children come from each group's child list. A group of type 1 is itself a playable
 * video, with progress, a cache label and a play button; any other group is a header that shows an
 * expand or collapse icon. A tap on a play button reaches PlayBtnListener with the row's position
 * and the current cache label text. The constructor reads the button icon and two progress texts
 * from a JSON string, and setNewData swaps the list and redraws.
 */
package cn.net.eldatia.dratelix.base.units.user_course_live.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.UserCourseVodDetailBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {
    /**
     * May be null; getGroupCount then reports zero groups.
     */
    private List<UserCourseVodDetailBean> list;
    private Activity activity;
    /**
     * Optional; play button taps do nothing while it is unset.
     */
    private PlayBtnListener playBtnListener;
    /**
     * Icon URL after SkbApp.style.iconStr resolves it, loaded into every play button.
     */
    private String iconUrl;
    /**
     * Subtitle text shown when progress is 0.
     */
    private String text1;
    /**
     * Prefix placed before a nonzero progress percentage.
     */
    private String text2;

    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list, Activity activity,String param) {
        this.list = list;
        this.activity = activity;
        // param is a JSON object with keys icon, text1 and text2, each read through
        // JsonUtil.getJsonData.
        JSONObject jsonObject = JsonUtil.toJSONObject(param);
        this.iconUrl = JsonUtil.getJsonData(jsonObject, "icon");
        this.iconUrl = SkbApp.style.iconStr(iconUrl);
        this.text1=JsonUtil.getJsonData(jsonObject,"text1");
        this.text2=JsonUtil.getJsonData(jsonObject,"text2");
    }
    private String genParam(String cptParam, String id) {
        // Returns cptParam with the node at options.constructParam.id set to id through
        // Pdu.dp.updateNode.
        cptParam = Pdu.dp.updateNode(cptParam, "options.constructParam.id", id);
        return cptParam;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so expanding it shows nothing.
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        // Returns null instead of throwing when the group has no child list.
        return child == null ? null : child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child position alone, so the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Inflates a row only when there is no view to reuse, and keeps the found views in a
        // holder stored as the tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_vod_lv0, null);
            vh = new ViewHolder();
            vh.tv_title = convertView.findViewById(R.id.tv_title);
            vh.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            vh.tv_cache=convertView.findViewById(R.id.tv_cache);

            vh.iv_dot = convertView.findViewById(R.id.iv_dot);
            vh.iv_dot2 = convertView.findViewById(R.id.iv_dot2);
            vh.ll_dot = convertView.findViewById(R.id.ll_dot);
            vh.bottom_line = convertView.findViewById(R.id.bottom_line);
            vh.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            vh.donut_process = convertView.findViewById(R.id.donut_process);
            vh.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            vh.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Style, text and visibility are set on every bind because a reused row still carries the
        // last item's state.
        final UserCourseVodDetailBean vodBean = getGroup(groupPosition);
        vh.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        vh.tv_title.setText(vodBean.name);
        vh.tv_subtitle.setTextColor(Style.gray2);
        vh.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        vh.tv_cache.setTextColor(Style.themeA1);
        vh.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        vh.underline.setBackgroundColor(Style.gray4);
        // Type 1 marks a group row that is itself a video, with no expand icon.
        if (vodBean.type == 1) {
            // 2 means the video is fully cached
            if (CacheVideoUtil.getInstance().checkVideoCache(vodBean.folder+"")==2){
                vh.tv_cache.setText("已缓存");
            }else {
                vh.tv_cache.setText("");
            }
            vh.iv_dot2.setVisibility(View.VISIBLE);
            vh.ll_dot.setVisibility(View.INVISIBLE);
            // Example: process 0 gives text1, and process 45 gives ":" + text2 + "45%". The
            // subtitle is the time, two spaces, then this text.
            String processStr=vodBean.process==0?text1:":"+text2+vodBean.process+"%";
            vh.tv_subtitle.setText(vodBean.time + "  "+processStr);

            vh.fl_exercise.setVisibility(View.VISIBLE);

            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            vh.iv_dot2.setImageDrawable(drawable);
            vh.underline.setVisibility(View.VISIBLE);

            vh.donut_process.setProgress(vodBean.process);
            vh.donut_process.setFinishedStrokeColor(Style.themeA1);

            // A final copy is needed so the callbacks below can reach the holder.
            final ViewHolder holder=vh;
            // Glide loads the icon asynchronously and tints it gray2 once the button is used,
            // otherwise themeA1.
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(iconUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            drawable = DrawableUtil.tintDrawable(drawable, vodBean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                            holder.iv_doexercise.setImageDrawable(drawable);
                        }
                    });
            // A used play button is disabled, and the title turns themeA1 to mark the item.
            vh.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);
            if (vodBean.btnPlayIsUsed){
                vh.tv_title.setTextColor(Style.themeA1);
            }else {
                vh.tv_title.setTextColor(Style.gray1);
            }
            vh.fl_exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playBtnListener!=null){
                        // The cache label text is passed on, so the listener sees the cached label
                        // or an empty string.
                        playBtnListener.groupClick(groupPosition,holder.tv_cache.getText().toString());
                    }
                }
            });
        } else {
            // Header group: shows the dot and the section count text, and hides the play controls.
            vh.iv_dot2.setVisibility(View.INVISIBLE);
            vh.ll_dot.setVisibility(View.VISIBLE);
            vh.tv_title.setTextColor(Style.gray1);
            vh.tv_subtitle.setText(vodBean.number_text);
            vh.fl_exercise.setVisibility(View.INVISIBLE);
            // When expanded, the header shows round_sub plus a themed bottom line that runs into
            // the child rows and hides its underline. When collapsed, it shows round_add with the
            // underline visible.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                vh.iv_dot.setImageDrawable(drawable);
                vh.bottom_line.setBackgroundColor(Style.themeA1);
                vh.bottom_line.setVisibility(View.VISIBLE);
                vh.underline.setVisibility(View.GONE);

            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                vh.iv_dot.setImageDrawable(drawable);
                vh.bottom_line.setVisibility(View.INVISIBLE);
                vh.underline.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder vh;
        if (convertView == null) {
            // Child rows follow the same inflate-once holder pattern as groups, using their own
            // layout.
            convertView = View.inflate(activity, R.layout.item_vod_lv1, null);
            vh = new ChildViewHolder();
            vh.tv_title = convertView.findViewById(R.id.tv_title);
            vh.tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
            vh.tv_cache=convertView.findViewById(R.id.tv_cache);

            vh.bottom_line = convertView.findViewById(R.id.bottom_line);
            vh.top_line = convertView.findViewById(R.id.top_line);
            vh.ll_container = convertView.findViewById(R.id.fl_container);
            vh.iv_dot = convertView.findViewById(R.id.iv_dot);
            vh.iv_doexercise = convertView.findViewById(R.id.iv_doexercise);
            vh.donut_process = convertView.findViewById(R.id.donut_process);

            vh.fl_exercise = convertView.findViewById(R.id.fl_exercise);
            vh.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(vh);
        } else {
            vh = (ChildViewHolder) convertView.getTag();
        }

        // Relies on the group having a child list; getChildrenCount reports zero otherwise, so
        // this position is not requested.
        final UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition, childPosition);
        vh.tv_title.setText(childBean.name);
        vh.tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        vh.ll_container.setBackgroundColor(Style.gray6);

        // A 3dp round themed dot, joined above by top_line.
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        vh.iv_dot.setImageDrawable(drawable);
        vh.top_line.setBackgroundColor(Style.themeA1);
        // Same progress text rule as for type 1 groups.
        String processStr=childBean.process==0?text1:":"+text2+childBean.process+"%";
        vh.tv_subtitle.setText(childBean.time + "  "+processStr);
        vh.tv_subtitle.setTextColor(Style.gray2);
        vh.tv_subtitle.setTextSize(SkbApp.style.fontsize(24, false));
        vh.underline.setBackgroundColor(Style.gray4);
        vh.tv_cache.setTextColor(Style.themeA1);
        vh.tv_cache.setTextSize(SkbApp.style.fontsize(24, false));
        // 2 means the video is fully cached
        if (CacheVideoUtil.getInstance().checkVideoCache(childBean.folder+"")==2){
            vh.tv_cache.setText("已缓存");
        }else {
            vh.tv_cache.setText("");
        }

        vh.donut_process.setProgress(childBean.process);
        vh.donut_process.setFinishedStrokeColor(Style.themeA1);
        final ChildViewHolder holder=vh;
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, childBean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                        holder.iv_doexercise.setImageDrawable(drawable);
                    }
                });

        // The last child hides its bottom line and underline, so the connector ends at the group's
        // final row.
        if (isLastChild) {
            vh.bottom_line.setVisibility(View.INVISIBLE);
            vh.underline.setVisibility(View.INVISIBLE);
        } else {
            vh.bottom_line.setVisibility(View.VISIBLE);
            vh.bottom_line.setBackgroundColor(Style.themeA1);
            vh.underline.setVisibility(View.VISIBLE);
        }

        // Same used-button rule as for groups: a used button is disabled and the title is themed.
        vh.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);
        if (childBean.btnPlayIsUsed){
            vh.tv_title.setTextColor(Style.themeA1);
        }else {
            vh.tv_title.setTextColor(Style.gray1);
        }

        vh.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener!=null){
                    // Reports both positions and the current cache label text.
                    playBtnListener.childClick(groupPosition,childPosition,holder.tv_cache.getText().toString());
                }
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    public void setNewData(List<UserCourseVodDetailBean> list){
        // Passing null leaves the list with zero groups.
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Caches a group row's views. iv_dot and ll_dot serve headers, while iv_dot2 and the exercise
     * views serve type 1 groups.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;

        ImageView iv_dot;
        ImageView iv_dot2;

        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;

    }

    /**
     * ll_container is bound to the fl_container id of the child layout.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;

        View top_line;
        View bottom_line;
        LinearLayout ll_container;

        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }

    /**
     * Receives play button taps, with the position and the cache label text at the moment of the
     * tap.
     */
    public interface PlayBtnListener {
        void groupClick(int groupPosition,String cache);

        void childClick(int groupPosition, int childPosition,String cache);
    }
}
