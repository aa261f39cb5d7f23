package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.CorrectionBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.viewholder.CorrectionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/** The error types (area_list) of the correction page. */
public class CorrectionAdapter extends RecyclerArrayAdapter<CorrectionBean> {
    /**
     * Read only when a holder is created, so set it before the list first builds its rows. Holders
     * made earlier keep the listener they were given.
     */
    private CorrectionViewHolder.CheckedChangedListener checkedChangedListener;

    public CorrectionAdapter(Context context) {
        super(context);
    }

    public void setCheckedChangedListener(CorrectionViewHolder.CheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CorrectionViewHolder(parent, checkedChangedListener);
    }
}
