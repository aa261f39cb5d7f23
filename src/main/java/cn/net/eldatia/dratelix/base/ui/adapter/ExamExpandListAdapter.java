/*
 * Drives a two-level expandable list of exam sections: each QVArrangeExamBean is a group, and its
 * child list holds the rows under it. The constructor parses a JSON config string once for three
 * label texts and for the exam button's icon, command type and parameter. getGroupView and
 * getChildView reuse rows through holders kept in the view tag. They show a status line built from
 * the labels, and they wire the exercise button to run the configured command with the item's no
 * written into the parameter. setNewData swaps the list and asks the view to redraw.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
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
import cn.net.eldatia.dratelix.base.model.QVArrangeExamBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class ExamExpandListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * cmdType and param come from area_right.btn_exam.cmd_click; param is rewritten on every
     * button click.
     */
    private String cmdType;
    private List<QVArrangeExamBean> qvArrangeList;
    private String param;
    private String doexercise_url;
    /**
     * These texts come from area_left: label1 and label2 wrap a score, and label3 is shown alone.
     */
    private final String label1;
    private final String label2;
    private final String label3;

    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeList, String data) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        label1 = JsonUtil.getJsonData(jsonObject, "area_left.text1");
        label2 = JsonUtil.getJsonData(jsonObject, "area_left.text2");
        label3 = JsonUtil.getJsonData(jsonObject, "area_left.text3");
        String btnStr = JsonUtil.getJsonData(jsonObject, "area_right.btn_exam");
        JSONObject btnObj = JsonUtil.toJSONObject(btnStr);
        // The icon name from the button config is turned into a loadable path by
        // SkbApp.style.iconStr and used for every exercise button.
        doexercise_url = JsonUtil.getJsonData(btnObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        cmdType = JsonUtil.getJsonData(btnObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnObj, "cmd_click.param");
    }

    @Override
    public int getGroupCount() {
        // A null list counts as having no groups.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list reports zero children.
        List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the list, the group bean or its child list is null.
        if (qvArrangeList == null) return null;
        QVArrangeExamBean bean = qvArrangeList.get(groupPosition);
        if (bean == null) return null;
        if (bean.child == null) return null;
        QVArrangeExamBean.ChildBean childBean = bean.child.get(childPosition);
        return childBean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so ids do not follow items when the list
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * 填充param的qv_no
     * @param ver_no qv_no
     * @return param
     */
    private String genParam(String oldParam, String ver_no) {
        // Asks Pdu.dp.updateNode to set the options.constructParam.qv_no node of oldParam to
        // ver_no, and returns its result.
        String newParam = Pdu.dp.updateNode(oldParam, "options.constructParam.qv_no", ver_no);
        return newParam;
    }

    /**
     * Cached child views of a group row, stored as the row's tag so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView desc;
        ImageView iv_dot;
        ImageView iv_dot2;
        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its holder attached as the tag only when there is no view to
        // reuse. Otherwise the tag must be a ViewHolder made here.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_exam0, null); //传入null ,需要注意Android lint检查可能会报错
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);    //展开时减号 收缩时加号
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);  //实心的点
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);       //右边的图标
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);         //右边的图标
            holder.underline = convertView.findViewById(R.id.underline);

            convertView.setTag(holder); //把holder放到view里面
        } else {
            holder = (ViewHolder) convertView.getTag();  //拿出view里面的holder
        }

        QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);
        // Sizes go through SkbApp.style.fontsize, with 30 for the title and 24 for the status
        // line.
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        holder.desc.setTextColor(Style.gray1);

        holder.underline.setBackgroundColor(Style.gray4);
        // Status picks the status text: null hides it, "0" shows label3, and "1" joins label1, the
        // score and label2, so score 85 appears between the two labels.
        if (qvArrangeBean.status==null) {
            holder.desc.setVisibility(View.GONE);
        } else if(qvArrangeBean.status.equals("0")){
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label3);

        }else if(qvArrangeBean.status.equals("1")){
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label1+qvArrangeBean.score+label2);
        }

        //小节没有子节点则出现底部分割线和exam按钮，有子节点时点击展开item安置子节点，并切换+/-号和隐藏分割线
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            //使用holder.iv_dot2实心的点
            Drawable drawable2 = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
            holder.iv_dot2.setImageDrawable(drawable2);
            holder.underline.setVisibility(View.VISIBLE);
            holder.fl_exercise.setVisibility(View.VISIBLE);
            // The icon is loaded as a bitmap, wrapped in a drawable and tinted with themeA1 before
            // it is set, so it matches the theme colour.
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(doexercise_url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            //给图片着色
                            drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                            holder.iv_doexercise.setImageDrawable(drawable);
                        }
                    });

        } else {  //第一级
            //使用holder.iv_dot减号或加号
            if (isExpanded) {
                Drawable drawable0 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null); //减号
                Drawable drawable = DrawableUtil.tintDrawable(drawable0, Style.themeA1); //给图标着色
                holder.iv_dot.setImageDrawable(drawable);
                holder.iv_dot2.setVisibility(View.INVISIBLE);
                holder.ll_dot.setVisibility(View.VISIBLE);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
                holder.fl_exercise.setVisibility(View.INVISIBLE);
            } else {
                Drawable drawable0 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null); //加号
                Drawable drawable = DrawableUtil.tintDrawable(drawable0, Style.themeA1); //给图标着色
                holder.iv_dot.setImageDrawable(drawable);
                holder.iv_dot2.setVisibility(View.INVISIBLE);
                holder.ll_dot.setVisibility(View.VISIBLE);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
                holder.fl_exercise.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is set on every group row, also on expandable ones where fl_exercise is
        // hidden. A click writes this group's no into the shared param and runs cmdType with it.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached child-row views, kept in the tag like ViewHolder; ll_container is found by the id
     * fl_container.
     */
    static class ChildViewHolder {
        LinearLayout ll_container;
        TextView title;
        TextView desc;
        ImageView iv_dot;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline= convertView.findViewById(R.id.underline);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Child rows always get the gray6 background and the gray4 underline colour.
        holder.ll_container.setBackgroundColor(Style.gray6);
        holder.underline.setBackgroundColor(Style.gray4);
        QVArrangeExamBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.title.setText(childBean.name);

        holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        holder.desc.setTextColor(Style.gray1);
        // Uses the same three status cases as getGroupView.
        if (childBean.status==null) {
            holder.desc.setVisibility(View.GONE);
        } else if(childBean.status.equals("0")){
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label3);

        }else if(childBean.status.equals("1")){
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label1+childBean.score+label2);
        }

        // Unlike the group row, the child icon is loaded and tinted through
        // CommonUtil.bindImgWithColor.
        CommonUtil.bindImgWithColor(doexercise_url, Style.themeA1, holder.iv_doexercise);

        // Runs the same command as a group button, with this child's no in qv_no. The result also
        // stays in param for later clicks.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {  //跳转页面
            @Override
            public void onClick(View v) {
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });

        return convertView;
    }

    /**
     * Keeps the given list itself as the data and notifies observers so all rows are rebuilt.
     */
    public void setNewData(List<QVArrangeExamBean> data) {
        this.qvArrangeList = data;
        ExamExpandListAdapter.this.notifyDataSetChanged();
    }
}
