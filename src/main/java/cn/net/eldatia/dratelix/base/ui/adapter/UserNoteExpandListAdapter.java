package cn.net.eldatia.dratelix.base.ui.adapter;

import android.app.Activity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.QuestionVolumeBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import java.util.List;

/**
 * 我的笔记 / 我的收藏：套题（组）与试卷（子项），右侧数量区点击打开列表
 */
public class UserNoteExpandListAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    private List<QuestionSetBean> nwFdata;
    /**
     * type picks the shown count and the icon: "mynote", "updnote", "favorited", and anything else
     * shows wrong.
     */
    private String type;
    private RightIconItemOnClicklistener rightIconItemOnClicklistener;

    public UserNoteExpandListAdapter(Activity activity, List<QuestionSetBean> nwFdata, String type) {
        this.activity = activity;
        // The list is held, not copied.
        this.nwFdata = nwFdata;
        this.type = type;
    }

    public void setNwFdata(List<QuestionSetBean> nwFdata) {
        // This does not refresh the list; call notifyDataSetChanged afterwards.
        this.nwFdata = nwFdata;
    }

    @Override
    public int getGroupCount() {
        return nwFdata.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects a non-null questionVolumeBeanList for every group.
        return nwFdata.get(groupPosition).questionVolumeBeanList.size();
    }

    @Override
    public QuestionSetBean getGroup(int groupPosition) {
        return nwFdata.get(groupPosition);
    }

    @Override
    public QuestionVolumeBean getChild(int groupPosition, int childPosition) {
        return nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private int count(String type, int noted, int updnoted, int favorited, int wrong) {
        switch (type) {
            case "mynote":
                return noted;
            case "updnote":
                return updnoted;
            case "favorited":
                return favorited;
            // Any other type value shows the wrong count.
            default:
                return wrong;
        }
    }

    /** 行的公共部分：标题、数量、右侧图标及其点击 */
    private View bindRow(View convertView, int layout, String name, int count, View.OnClickListener onCount) {
        // Rows are recycled, so every field below is set on each bind to avoid showing old values.
        if (convertView == null) {
            convertView = View.inflate(activity, layout, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);
        title.setText(name);
        title.setTextColor(Style.gray1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        tvCount.setText(count + "");
        tvCount.setTextColor(Style.themeA1);
        tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        convertView.findViewById(R.id.bottom_line).setBackgroundColor(Style.themeA1);
        convertView.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        // Favorited rows show the doexercise icon; all other types show showlist.
        String icon = "favorited".equals(type) ? SkbApp.style.icon("doexercise") : SkbApp.style.icon("showlist");
        CommonUtil.bindImgWithColor(icon, Style.themeA1, (ImageView) convertView.findViewById(R.id.iv_icon));
        // Set on every bind so a recycled row reports its current position, not an old one.
        convertView.findViewById(R.id.ll_note_count_area).setOnClickListener(onCount);
        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        QuestionSetBean bean = nwFdata.get(groupPosition);
        convertView = bindRow(convertView, R.layout.item_qv_lv0, bean.name,
                count(type, bean.noted, bean.updnoted, bean.favorited, bean.wrong), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, clicking the count area does nothing.
                        if (rightIconItemOnClicklistener != null) {
                            rightIconItemOnClicklistener.rightIconItemGroupOnClick(v, groupPosition);
                        }
                    }
                });
        convertView.findViewById(R.id.ll_container).setBackgroundColor(Style.white1);
        ImageView ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
        View bottomLine = convertView.findViewById(R.id.bottom_line);
        // Groups with children show + or - by expanded state. Empty or null child lists get a
        // plain 3dp dot instead.
        if (bean.questionVolumeBeanList != null && bean.questionVolumeBeanList.size() != 0) {
            int icon = isExpanded ? R.drawable.round_sub : R.drawable.round_add;
            ivDot.setImageDrawable(DrawableUtil.tintDrawable(ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), icon, null), Style.themeA1));
            // The bottom line shows only when expanded, joining the group to its children.
            bottomLine.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        } else {
            ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
            bottomLine.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        QuestionVolumeBean bean = nwFdata.get(groupPosition).questionVolumeBeanList.get(childPosition);
        convertView = bindRow(convertView, R.layout.item_qv_lv1, bean.name,
                count(type, bean.noted, bean.updnoted, bean.favorited, bean.wrong), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightIconItemOnClicklistener != null) {
                            rightIconItemOnClicklistener.rightIconItemChildOnClick(v, groupPosition, childPosition);
                        }
                    }
                });
        convertView.findViewById(R.id.ll_container).setBackgroundColor(Style.gray6);
        convertView.findViewById(R.id.top_line).setBackgroundColor(Style.themeA1);
        ((ImageView) convertView.findViewById(R.id.iv_dot)).setImageDrawable(
                DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
        // The last child hides its bottom line.
        convertView.findViewById(R.id.bottom_line).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setRightIconItemOnClicklistener(RightIconItemOnClicklistener rightIconItemOnClicklistener) {
        this.rightIconItemOnClicklistener = rightIconItemOnClicklistener;
    }

    public interface RightIconItemOnClicklistener {
        void rightIconItemGroupOnClick(View view, int groupPosition);

        void rightIconItemChildOnClick(View view, int groupPosition, int childPosition);
    }
}
