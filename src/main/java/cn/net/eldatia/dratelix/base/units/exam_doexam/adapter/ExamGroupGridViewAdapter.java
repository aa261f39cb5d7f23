/*
 * Builds the answer-sheet grid: one square cell per question, showing the question number in a
 * round drawable. The colours come from answerStatusCode and the action string. In "submit" mode,
 * codes 1 and 2 share the blue style. In any other mode, code 1 is green and code 2 is red. Code 0
 * always gets a white fill with a gray border. Sizes are computed once in the constructor and
 * reused on every bind.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe ${答题卡gridView适配器}
 */
public class ExamGroupGridViewAdapter extends ArrayAdapter<ExerGroupBean.QuestionBean> {

    private Context mContext;
    private int layoutResourceId;
    private List<ExerGroupBean.QuestionBean> mGridData = new ArrayList<>();
    /**
     * Font size from the app style for level 30, resolved once.
     */
    private final int sp30;
    /**
     * Holds 25 dp converted to pixels, despite its name; it is the first argument of every
     * genRoundDrawable call.
     */
    private final int dp30;
    private String action;
    private final int gridW;

    public ExamGroupGridViewAdapter(Context mContext, int layoutResourceId, List<ExerGroupBean.QuestionBean> mGridData, String action) {
        super(mContext, layoutResourceId, mGridData);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.action = action;

        sp30 = SkbApp.style.fontsize(30, false);
        dp30 = DensityUtil.dp2px(mContext, 25);

        // Each cell is one eighth of the screen width: on a 1080 px screen, (int)(1080 * 0.125) =
        // 135 px square.
        gridW = (int) (ScreenUtils.getScreenWidth() * 0.125);
    }

    /**
     * getCount and getView read this field, so the grid follows the list passed here.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A recycled row reuses its tagged holder. A new row needs mContext to be an Activity, or
        // the cast throws ClassCastException.
        if (row == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.textView = row.findViewById(R.id.tv_question_num);
            holder.itemGridGroup = row.findViewById(R.id.item_grid_group);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Set on every bind so each cell, new or recycled, is forced to gridW by gridW.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(gridW, gridW);
        holder.itemGridGroup.setLayoutParams(layoutParams);

        ExerGroupBean.QuestionBean groupBean = mGridData.get(position);
        // The sum is integer addition done before the string append: with startIndex 10 and
        // groupQuestionIndex 2 the cell shows "13".
        holder.textView.setText(groupBean.startIndex + groupBean.groupQuestionIndex + 1 + "");
        // The one-argument setTextSize treats the value as sp.
        holder.textView.setTextSize(sp30);
        // Codes outside 0 to 2 change nothing, so a recycled cell keeps the colours from its
        // previous question.
        switch (groupBean.answerStatusCode) {
            case 0:
                Drawable drawable = DrawableUtil.genRoundDrawable(dp30, Style.white1, Style.gray3, 2);
                holder.textView.setBackground(drawable);
                holder.textView.setTextColor(Style.gray2);
                break;
            case 1:
                // action must be non-null here, or equals throws a NullPointerException.
                if (action.equals("submit")) {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.green2, Style.green1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.green1);
                }
                break;
            case 2:
                if (action.equals("submit")) {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.blue2, Style.blue1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.blue1);
                } else {
                    drawable = DrawableUtil.genRoundDrawable(dp30, Style.red2, Style.red1, 2);
                    holder.textView.setBackground(drawable);
                    holder.textView.setTextColor(Style.red1);
                }

                break;
            default:

                break;
        }

        return row;

    }

    private class ViewHolder {
        FrameLayout itemGridGroup;
        TextView textView;
    }


}
