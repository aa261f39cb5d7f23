/*
 * Feeds QuestionSetBean items to an EasyRecyclerView, building a UserQSListViewHolder for every
 * row whatever the view type.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set_list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.units.user_question_set_list.viewholder.UserQSListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserQSListAdapter extends RecyclerArrayAdapter<QuestionSetBean> {

    /**
     * Rows are filled later through the inherited clear and addAll calls that the list activity
     * makes.
     */
    public UserQSListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQSListViewHolder(parent);
    }
}
