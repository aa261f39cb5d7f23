/*
 * Adapts a list of QVArrangeBean groups, each with optional ChildBean rows, to an expandable list
 * showing name, done/total and consolidate/wrong counts, plus a progress donut and exercise
 * button. The constructor reads labels, the button icon and its click command from a style JSON
 * string once. Both getGroupView and getChildView bind recycled views through holders and wire the
 * button to run that command. The command's param string is a field shared by all rows. Each click
 * rewrites it with the clicked item's no before running. setNewData swaps the backing list and
 * asks the list to redraw.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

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
import cn.net.eldatia.dratelix.base.model.QVArrangeBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private List<QVArrangeBean> qvArrangeList;
    /**
     * Prefix texts for the done and consolidate lines, read from area_left in the style JSON.
     */
    private final String label1, label2;

    /**
     * Command type and parameter template sent to Pdu.cmd.run when an exercise button is tapped;
     * param is reassigned on every click.
     */
    private final String cmdType;
    private String param;
    private String doexercise_url;


    /**
     * The label keys are read before jsonObject is replaced below. From then on, every key is
     * looked up relative to area_right.btn_doexercise rather than the style root.
     */
    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList,
                                              String style) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject jsonObject = JsonUtil.toJSONObject(style);
        label1 = JsonUtil.getJsonData(jsonObject, "area_left.label1");
        label2 = JsonUtil.getJsonData(jsonObject, "area_left.label2");
        jsonObject = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject, "area_right.btn_doexercise"));
        doexercise_url = JsonUtil.getJsonData(jsonObject, "icon");
        // The raw icon value from the style is passed through SkbApp.style.iconStr, and the
        // resulting string is what Glide loads for every exercise button.
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(jsonObject, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(jsonObject, "cmd_click.param");
    }

    /**
     * Returns a copy of the src command parameter with the node options.constructParam.qvid set to
     * qvid. The rest of the parameter is left as it was.
     */
    private String genParam(String src, String qvid){
        return Pdu.dp.updateNode(src,"options.constructParam.qvid", qvid);
    }

    /**
     * 组数
     */
    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list simply renders empty.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    /**
     * 每组里面子元素的总条数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so it cannot expand.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return (child == null) ? 0 : child.size();
    }

    /**
     * 每组内容
     */
    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    /**
     * 子元素其内容
     */
    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        // Each level returns null rather than throwing: a null list, a null group entry, or a null
        // child list.
        if (qvArrangeList == null) {
            return null;
        }
        QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        if (qvArrangeBean == null) {
            return null;
        }
        if (qvArrangeBean.child == null) {
            return null;
        }
        return qvArrangeBean.child.get(childPosition);
    }

    /**
     * 分组Group的id (必须是唯一的),代表每个Group的唯一标识,要求这个标识不能重复
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the list order changes.
        return groupPosition;
    }

    /**
     * 子类元素 id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 是否每个元素都开启ID化
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 每一组的内容(view)
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Uses the recycled convertView when given, otherwise inflates item_point_lv0 and caches
        // its views in a ViewHolder tag. Because views are reused, every visibility and drawable
        // below is set explicitly on each call so that state from a previous group does not leak
        // through.
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            viewHolder = new ViewHolder();

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            viewHolder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            viewHolder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            viewHolder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            viewHolder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            viewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            viewHolder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            viewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            viewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Gets the group directly by position; unlike getChild this has no null checks.
        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);

        String text;
        viewHolder.title.setText(qvArrangeBean.name);
        viewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        viewHolder.title.setTextColor(Style.gray1);
        // Builds text like "label1：3/10" from done and questiontotal; the consolidate line is
        // built the same way from consolidate and wrong.
        text = label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal;
        viewHolder.tv_done.setText(text);
        viewHolder.tv_done.setTextColor(Style.gray2);
        viewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        text = label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong;
        viewHolder.tv_consolidate.setText(text);
        viewHolder.tv_consolidate.setTextColor(Style.gray2);
        viewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        viewHolder.underline.setBackgroundColor(Style.gray4);
        // A group acts as a folder only if its type is not 1 and it has at least one child.
        // Otherwise it is a leaf that shows the round dot and the exercise button with its
        // progress donut.
        if (qvArrangeBean.type != 1 && qvArrangeBean.child != null && qvArrangeBean.child.size() != 0) {// 有子列表
            viewHolder.iv_dot2.setVisibility(View.INVISIBLE);
            viewHolder.ll_dot.setVisibility(View.VISIBLE);
            viewHolder.fl_exercise.setVisibility(View.INVISIBLE);
            // Expanded groups show the tinted minus icon and the bottom_line, and hide the
            // underline. Collapsed groups show the plus icon and the underline instead.
            if (isExpanded) {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),
                        R.drawable.round_sub, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(drawable);

                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                viewHolder.underline.setVisibility(View.GONE);

            } else {
                Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),
                        R.drawable.round_add, null);
                drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                viewHolder.iv_dot.setImageDrawable(drawable);

                viewHolder.bottom_line.setVisibility(View.INVISIBLE);
                viewHolder.underline.setVisibility(View.VISIBLE);

            }

        } else { // 无子列表
            viewHolder.iv_dot2.setVisibility(View.VISIBLE);
            viewHolder.ll_dot.setVisibility(View.INVISIBLE);
            // The 3dp radius is converted to pixels for the current screen density.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1,
                    DensityUtil.dp2px(SkbApp.getmContext(), 3));
            viewHolder.iv_dot2.setImageDrawable(drawable);

            viewHolder.underline.setVisibility(View.VISIBLE);
            viewHolder.fl_exercise.setVisibility(View.VISIBLE);
            // Percentage rounded to the nearest integer: done 7 and questiontotal 9 give 77.78 +
            // 0.5 = 78.28, which casts to 78. With both values 0 the division yields NaN, and the
            // int cast turns that into 0.
            int donut_process = (int) ((double) qvArrangeBean.done * 100 / (double) qvArrangeBean.questiontotal + 0.5);
            viewHolder.donut_process.setProgress(donut_process);
            viewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
            // The icon bitmap is loaded asynchronously. It is tinted with the theme color only
            // once it arrives, so the ImageView keeps its previous drawable until then.
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(doexercise_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            viewHolder.iv_doexercise.setImageDrawable(drawable);
                        }
                    });

        }
        // The listener is attached for every group, including folder groups where fl_exercise is
        // set INVISIBLE.
        viewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The updated string is stored back into the shared param field, so the next
                    // click on any row starts from this already-modified parameter.
                    param = genParam(param,qvArrangeBean.no);
                    Pdu.cmd.run(activity,cmdType,param);

            }
        });

        return convertView;
    }


    /**
     * 取得显示给定分组给定子位置的数据用的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Same holder-reuse pattern as getGroupView, using item_point_lv1 and a ChildViewHolder.
        // Child rows always show the dot, counts, donut and exercise button.
        final ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            childViewHolder = new ChildViewHolder();

            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            childViewHolder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            childViewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            childViewHolder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            childViewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the child without the null checks that getChild performs.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        String text;
        childViewHolder.title.setText(childBean.name);
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1,
                DensityUtil.dp2px(SkbApp.getmContext(), 3));
        childViewHolder.iv_dot.setImageDrawable(drawable);
        text = label1 + "：" + childBean.done + "/" + childBean.questiontotal;
        childViewHolder.tv_done.setText(text);
        childViewHolder.tv_done.setTextColor(Style.gray2);
        childViewHolder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        text = label2 + "：" + childBean.consolidate + "/" + childBean.wrong;
        childViewHolder.tv_consolidate.setText(text);
        childViewHolder.tv_consolidate.setTextColor(Style.gray2);
        childViewHolder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        // Same rounding as in getGroupView: for example, done 1 and questiontotal 3 give 33.33 +
        // 0.5, which casts to 33.
        int donut_process = (int) ((double) childBean.done * 100 / (double) childBean.questiontotal + 0.5);
        childViewHolder.donut_process.setProgress(donut_process);
        childViewHolder.donut_process.setFinishedStrokeColor(Style.themeA1);
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(doexercise_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        childViewHolder.iv_doexercise.setImageDrawable(drawable);

                    }
                });

        // The last child hides both separators, so no line is drawn below the final row of an
        // expanded group.
        if (isLastChild) {
            childViewHolder.bottom_line.setVisibility(View.INVISIBLE);
            childViewHolder.underline.setVisibility(View.INVISIBLE);
        } else {
            childViewHolder.bottom_line.setVisibility(View.VISIBLE);
            childViewHolder.underline.setVisibility(View.VISIBLE);
        }

        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param,childBean.no);
                Pdu.cmd.run(activity,cmdType,param);
            }
        });

        return convertView;
    }


    /**
     * 是否选中指定位置上的子元素。
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the whole backing list, which may be null, and triggers a full rebind of the
     * visible rows.
     */
    public void setNewData(List<QVArrangeBean> qvArrangeList) {
        this.qvArrangeList = qvArrangeList;
        notifyDataSetChanged();
    }

    /**
     * Caches the group row's subviews so findViewById runs only once, when a row is first
     * inflated.
     */
    static class ViewHolder {
        LinearLayout ll_dot;
        View underline;
        TextView title;
        ImageView iv_dot, iv_dot2;
        View bottom_line;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;


    }

    /**
     * Holds the child row's subviews. ll_container is bound to the view with id fl_container.
     */
    static class ChildViewHolder {
        LinearLayout ll_container;
        View underline;
        TextView title;
        ImageView iv_dot;
        View bottom_line;
        TextView tv_done;
        TextView tv_consolidate;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;

    }

}
