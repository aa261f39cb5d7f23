/*
 * Holds a list of subject groups for an EasyRecyclerView list and creates a SubjectGroupViewHolder
 * for every row regardless of view type, leaving the drawing of each group to that holder.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_subject.model.SubjectGroupModel;
import cn.net.eldatia.dratelix.base.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {
    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }

}
