package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import java.util.List;

/** The question numbers of a group, coloured by answer status (1 right, 2 wrong, else not answered). */
public class ExerGroupGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * May be null. getCount then reports 0, so getView and getItem are never asked for a row.
     */
    private List<ExerGroupBean.QuestionBean> gridData;

    public ExerGroupGridViewAdapter(Context context, int layoutId, List<ExerGroupBean.QuestionBean> gridData) {
        this.context = context;
        this.layoutId = layoutId;
        this.gridData = gridData;
    }

    /**
     * Only swaps the list. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setGridData(List<ExerGroupBean.QuestionBean> gridData) {
        this.gridData = gridData;
    }

    @Override
    public int getCount() {
        return gridData == null ? 0 : gridData.size();
    }

    @Override
    public ExerGroupBean.QuestionBean getItem(int position) {
        return gridData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = View.inflate(context, layoutId, null);
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
        int status = gridData.get(position).answerStatusCode;
        // The background is green for 1, red for 2 and gray for any other code. The text below is
        // gray only for 0, so a code such as 3 shows white text on the gray background.
        int color = status == 1 ? Style.green1 : status == 2 ? Style.red1 : Style.gray4;
        // Numbers are 1-based: position 0 shows "1".
        tvNumber.setText(String.valueOf(position + 1));
        tvNumber.setTextColor(status == 0 ? Style.gray1 : Style.white1);
        tvNumber.setBackground(DrawableUtil.genRoundDrawable(color, 40));
        return convertView;
    }
}
