/*
 * Lists popup option buttons in an EasyRecyclerView array adapter that holds PopOptionsBtnBean
 * items. The base class stores the data, and each row gets a new PopOptionsViewHolder created for
 * the parent.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.PopOptionsBtnBean;
import cn.net.eldatia.dratelix.base.ui.viewholder.PopOptionsViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {

    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
