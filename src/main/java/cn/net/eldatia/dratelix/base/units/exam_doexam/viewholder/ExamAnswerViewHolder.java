package cn.net.eldatia.dratelix.base.units.exam_doexam.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.widgets.MyGridView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * 答题卡的一组：组名、本组得分（解析时）和题号格子
 */
public class ExamAnswerViewHolder extends BaseViewHolder<ExerGroupBean> {
    private final MyGridView gridQuestionNumber;
    private final TextView tvGroupTitle;
    private final TextView tvGroupScore;
    private final Context context;
    private List<String> answerCode;
    private String action;
    private GridItemOnClickListener gridItemOnClickListener;
    private WrongParseOnClickListener wrongParseOnClickListener;

    /**
     * The context is kept for building each group's grid adapter in setData.
     */
    public ExamAnswerViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_exam_answer_group);
        this.context = context;
        gridQuestionNumber = $(R.id.grid_question_number);
        tvGroupTitle = $(R.id.tv_group_title);
        tvGroupScore = $(R.id.tv_group_score);
        $(R.id.ll_header_group).setBackgroundColor(Style.gray6);
        tvGroupTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvGroupTitle.setTextColor(Style.gray1);
        tvGroupScore.setTextSize(SkbApp.style.fontsize(28, false));
        tvGroupScore.setTextColor(Style.themeA1);
        // Reports the group's adapter position. Nothing happens until a listener is set.
        tvGroupScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wrongParseOnClickListener != null) {
                    wrongParseOnClickListener.wrongParseOnClick(getAdapterPosition());
                }
            }
        });
        gridQuestionNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gridItemOnClickListener != null) {
                    // Passes both the cell index inside the group and the group position, so the
                    // listener can find the question.
                    gridItemOnClickListener.gridItemOnClick(parent, view, position, id, getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ExerGroupBean data) {
        tvGroupTitle.setText(data.groupTitle);
        // getAdapterPosition returns -1 while the holder is not attached to a position, which is
        // why the check below tests pos >= 0.
        int pos = getAdapterPosition();
        // The score shows only in "parse" mode when answerCode has an entry for this group.
        // Otherwise it is hidden, so a recycled holder never keeps an old score.
        if ("parse".equals(action) && answerCode != null && pos >= 0 && pos < answerCode.size()) {
            tvGroupScore.setText(answerCode.get(pos));
            tvGroupScore.setVisibility(View.VISIBLE);
        } else {
            tvGroupScore.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind, and action is passed along so the number
        // cells render for the current mode.
        gridQuestionNumber.setAdapter(new ExamGroupGridViewAdapter(context, R.layout.item_exam_answer_num, data.questionListInfo, action));
    }

    /**
     * Must be called before setData, which reads both values at bind time. answerCode is indexed
     * by group position.
     */
    public void setAnswerCode(List<String> answerCode, String action) {
        this.answerCode = answerCode;
        this.action = action;
    }

    public void setGridItemOnClickListener(GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }
}
