/*
 * Feeds CourseBean items into an EasyRecyclerView list and creates one UserPortfolioViewHolder for
 * each row.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {

    public UserPortfolioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPortfolioViewHolder(parent);
    }
}
