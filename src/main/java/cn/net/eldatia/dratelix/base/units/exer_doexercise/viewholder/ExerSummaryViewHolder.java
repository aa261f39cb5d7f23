/*
 * Binds one exercise group into a summary row with a title, a "错题解析" link and a grid of question
 * numbers backed by ExerGroupGridViewAdapter. The constructor looks up the views once, applies
 * fixed Style colours and font sizes, and installs click handlers that pass events to two optional
 * listeners along with the row's adapter position. setData runs on every bind and decides whether
 * to show the link by scanning the group's questions for status code 2.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 目录项
 */

public class ExerSummaryViewHolder extends BaseViewHolder<ExerGroupBean> {

    /**
     * The views are found once in the constructor and reused on every setData call, as the row is
     * recycled.
     */
    private final MyGridView grid_question_number;
    private final LinearLayout ll_header_group;
    private TextView tv_group_title;
    private TextView tv_wrong_parse;
    private Context context;
    /**
     * Stays null until setGridItemOnClickListener is called, and grid taps are ignored while it is
     * null.
     */
    private GridItemOnClickListener gridItemOnClickListener;

    public ExerSummaryViewHolder(ViewGroup parent,Context context) {
        super(parent, R.layout.item_summary_group);
        this.context = context;
        grid_question_number = $(R.id.grid_question_number);
        ll_header_group = $(R.id.ll_header_group);
        tv_group_title = $(R.id.tv_group_title);
        tv_wrong_parse = $(R.id.tv_wrong_parse);
        ll_header_group.setBackgroundColor(Style.gray6);
        tv_group_title.setTextSize(SkbApp.style.fontsize(28, false));
        tv_group_title.setTextColor(Style.gray1);
        tv_wrong_parse.setTextSize(SkbApp.style.fontsize(28, false));
        tv_wrong_parse.setTextColor(Style.themeA1);
        // The handler reads wrongParseOnClickListener when the click happens, so the setter can be
        // called before or after this constructor finishes.
        tv_wrong_parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wrongParseOnClickListener != null)
                {
                    // getAdapterPosition is read at click time, so the index still matches the row
                    // after items are inserted or removed above it.
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });
        grid_question_number.setBackgroundColor(Style.white1);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null){
                    // Passes the grid cell's own position and also the row's adapter position as
                    // vpos, so the receiver knows both the question and its group.
                    gridItemOnClickListener.gridItemOnClick(parent,view,position,id,getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        tv_group_title.setText(data.groupTitle);
        // Example: statuses [1, 2, 0] set the flag at index 1 and stop the loop. An empty list
        // leaves it false and hides the link. A null questionListInfo would throw here.
        boolean isAnswerWrong = false;
        for (int i = 0; i < data.questionListInfo.size(); i++) {
            if (data.questionListInfo.get(i).answerStatusCode == 2){
                isAnswerWrong = true;
                break;
            }
        }

        if (isAnswerWrong){
            tv_wrong_parse.setVisibility(View.VISIBLE);
            tv_wrong_parse.setText("错题解析");
        } else{
            // INVISIBLE rather than GONE keeps the link's space, so the header keeps the same
            // layout whether or not the link shows.
            tv_wrong_parse.setVisibility(View.INVISIBLE);
        }

        // Each bind creates a new grid adapter over the group's question list and replaces the one
        // from the previous bind of this recycled row.
        ExerGroupGridViewAdapter adapter = new ExerGroupGridViewAdapter(context,R.layout.item_grid_group,data.questionListInfo);
        grid_question_number.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Null until setWrongParseOnClickListener is called. The click handler checks it before use.
     */
    private WrongParseOnClickListener wrongParseOnClickListener;

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    /**
     * vpos is the row's adapter position. position and id are the grid cell values that
     * AdapterView supplies.
     */
    public  interface GridItemOnClickListener{
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id,int vpos);
    }




    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener{
        void wrongParseOnClick(int position);
    }
}
