package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.viewholder.ExerSummaryViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/** One row per group on the exercise report. */
public class ExerSummaryAdapter extends RecyclerArrayAdapter<ExerGroupBean> {
    /**
     * Both listeners are handed to each holder when it is created. Set them before rows are built,
     * because existing holders keep the earlier ones.
     */
    private ExerSummaryViewHolder.GridItemOnClickListener gridItemOnClickListener;
    private ExerSummaryViewHolder.WrongParseOnClickListener wrongParseOnClickListener;

    public ExerSummaryAdapter(Context context) {
        super(context);
    }

    public void setGridItemOnClickListener(ExerSummaryViewHolder.GridItemOnClickListener listener) {
        gridItemOnClickListener = listener;
    }

    public void setWrongParseOnClickListener(ExerSummaryViewHolder.WrongParseOnClickListener listener) {
        wrongParseOnClickListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder uses the adapter's context.
        ExerSummaryViewHolder holder = new ExerSummaryViewHolder(parent, getContext());
        holder.setGridItemOnClickListener(gridItemOnClickListener);
        holder.setWrongParseOnClickListener(wrongParseOnClickListener);
        return holder;
    }
}
