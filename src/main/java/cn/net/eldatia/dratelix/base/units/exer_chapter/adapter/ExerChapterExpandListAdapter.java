package cn.net.eldatia.dratelix.base.units.exer_chapter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.KonwledgeModel;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

/** Chapters (points) and their sections: name, questions done of the total and wrong ones, children included. */
public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private KonwledgeModel konwledgeModel;

    public ExerChapterExpandListAdapter(Activity activity, KonwledgeModel konwledgeModel, String btn_doexercise) {
        this.activity = activity;
        this.konwledgeModel = konwledgeModel;
    }

    /**
     * Only swaps the model. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setNewData(KonwledgeModel konwledgeModel) {
        this.konwledgeModel = konwledgeModel;
    }

    @Override
    public int getGroupCount() {
        // A null point list shows no chapters, but konwledgeModel itself must not be null.
        return konwledgeModel.point == null ? 0 : konwledgeModel.point.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PointBean group = getGroup(groupPosition);
        // A chapter whose child list is null has no sections to expand.
        return group.child == null ? 0 : group.child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return konwledgeModel.point.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).child.get(childPosition);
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(getGroup(groupPosition), convertView, Style.white1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(getChild(groupPosition, childPosition), convertView, Style.gray6);
    }

    /**
     * Chapters and sections share this binder and layout, and only the background differs: white1
     * for chapters, gray6 for sections. Every property is set on each call because convertView may
     * be recycled from the other kind of row.
     */
    private View bind(PointBean point, View convertView, int background) {
        if (convertView == null)
            convertView = View.inflate(activity, R.layout.item_exer_chapter, null);
        convertView.setBackgroundColor(background);
        ImageView ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_point_name);
        TextView tvDone = (TextView) convertView.findViewById(R.id.tv_point_done);
        TextView tvWrong = (TextView) convertView.findViewById(R.id.tv_point_wrong);
        ivDot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        tvName.setTextColor(Style.gray1);
        tvName.setTextSize(SkbApp.style.fontsize(30, false));
        tvDone.setTextColor(Style.gray2);
        tvWrong.setTextColor(Style.red1);
        tvName.setText(point.name);
        PointBean.Comprehensive c = point.comprehensive;
        // Missing stats count as zero, giving "0/25" and "错题 0". With allDone 12 and questiontotal
        // 25, the text reads "12/25".
        tvDone.setText((c == null ? 0 : c.allDone) + "/" + point.questiontotal);
        tvWrong.setText("错题 " + (c == null ? 0 : c.allWrong));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
