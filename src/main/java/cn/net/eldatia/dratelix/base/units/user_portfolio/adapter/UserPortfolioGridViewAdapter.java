/*
 * Fills a grid with one cell per ExerciseProgressBean, and each cell shows a donut progress ring
 * and a label. getView reuses recycled rows through a ViewHolder stored in the row's tag. It
 * reapplies the theme colours and font sizes from Style and SkbApp.style on every bind.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.eldatia.dratelix.base.widgets.DonutProgress;

public class UserPortfolioGridViewAdapter extends ArrayAdapter<ExerciseProgressBean> {

    /**
     * The row layout inflated for each new cell must contain donut_process and tv_label.
     */
    private int layoutResourceId;

    public UserPortfolioGridViewAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        // A null convertView means there is no row to recycle, so the views are inflated, looked
        // up once and cached in the tag. Recycled rows skip findViewById.
        if (row == null) {
            // The context is cast to Activity, so the adapter must be built with an Activity
            // context.
            row = ((Activity) getContext()).getLayoutInflater().inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.donutProcess = (DonutProgress) row.findViewById(R.id.donut_process);
            holder.tvLabel = (TextView) row.findViewById(R.id.tv_label);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        ExerciseProgressBean bean = getItem(position);

        // Styling is set on each call, not only when the row is inflated, so a recycled row picks
        // up the current theme values.
        holder.donutProcess.setFinishedStrokeColor(Style.themeA1);//已完成进度颜色
        holder.donutProcess.setTextSize(SkbApp.style.fontsize(30, false));//字体大小
        holder.donutProcess.setSuffixTextSize(SkbApp.style.fontsize(14, false));//%大小
        holder.donutProcess.setTextColor(Style.themeA1);//字体颜色
        holder.donutProcess.setProgress(bean.progress);
        holder.tvLabel.setTextSize(SkbApp.style.fontsize(28, false));//字体大小
        holder.tvLabel.setTextColor(Style.gray2);//字体颜色
        holder.tvLabel.setText(bean.label);

        return row;
    }

    private class ViewHolder {
        DonutProgress donutProcess;
        TextView tvLabel;
    }
}
