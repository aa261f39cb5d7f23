/*
 * Adapts CourseBean items for an EasyRecyclerView list by creating one UserCourseCenterViewHolder
 * per row. The list given to the two-argument constructor, if any, is passed on to each holder.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {

    List<CourseBean> list;

    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // With the one-argument constructor, list stays null and each holder is built from the
        // parent alone.
        if (list != null) {
            return new UserCourseCenterViewHolder(parent, list);
        }
        return new UserCourseCenterViewHolder(parent);
    }
}
