/*
 * Feeds a list of ExerGroupBean groups to a RecyclerArrayAdapter, with one ExamAnswerViewHolder
 * per row. The answer codes, the action string and both click listeners are stored here, then
 * copied into each holder as it is created. The listener setters must therefore run before rows
 * are created. A holder built earlier keeps whatever listener, possibly null, it was handed.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.net.eldatia.dratelix.base.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ExamAnswerAdapter extends RecyclerArrayAdapter<ExerGroupBean> {

    private ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener;
    private Context context;
    /**
     * Shared by reference with every holder; the adapter never copies it.
     */
    private List<String> answerCode;
    private String action;

    public ExamAnswerAdapter(Context context, List<String> answerCode, String action) {
        super(context);
        this.context = context;
        this.answerCode = answerCode;
        this.action = action;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder type whatever its group.
        ExamAnswerViewHolder viewHolder = new ExamAnswerViewHolder(parent, context);
        viewHolder.setAnswerCode(answerCode, action);
        // Passes the current field value; a later setter call changes only this field, not holders
        // that already exist.
        viewHolder.setGridItemOnClickListener(gridItemOnClickListener);
        viewHolder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return viewHolder;
    }

    public void setGridItemOnClickListener(ExamAnswerViewHolder.GridItemOnClickListener gridItemOnClickListener) {
        this.gridItemOnClickListener = gridItemOnClickListener;
    }

    public void setWrongParseOnClickListener(ExamAnswerViewHolder.WrongParseOnClickListener wrongParseOnClickListener) {
        this.wrongParseOnClickListener = wrongParseOnClickListener;
    }

    public interface WrongParseOnClickListener {
        void wrongParseOnClick(int position);
    }

    public interface GridItemOnClickListener {
        void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition);
    }
}
