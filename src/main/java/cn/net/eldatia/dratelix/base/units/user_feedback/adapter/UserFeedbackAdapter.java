/*
 * Feeds FeedbackBtnBean items to an EasyRecyclerView list. Every row, whatever its view type, gets
 * a new UserFeedbackViewHolder created on the parent.
 */
package cn.net.eldatia.dratelix.base.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_feedback.model.FeedbackBtnBean;
import cn.net.eldatia.dratelix.base.units.user_feedback.viewholder.UserFeedbackViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {
    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }
}
