/*
 * Adapter for the user note list. It builds a UserNoteListViewHolder for every row and ignores the
 * view type.
 */
package cn.net.eldatia.dratelix.base.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_note.model.UserNoteListBean;
import cn.net.eldatia.dratelix.base.units.user_note.viewholder.UserNoteListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean> {

    public UserNoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same holder, so all rows share one layout.
        return new UserNoteListViewHolder(parent);
    }
}
