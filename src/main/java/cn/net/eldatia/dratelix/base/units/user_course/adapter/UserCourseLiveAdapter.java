/*
 * Adapts a list of UserCourseLiveBean items to a RecyclerView. Every row gets a
 * UserCourseLiveViewHolder built with the same style string, whatever the viewType.
 */
package cn.net.eldatia.dratelix.base.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.dratelix.base.units.user_course.viewholder.UserCourseLiveViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {

    /**
     * Style JSON string handed unchanged to each row holder.
     */
    private String styleArr;

    public UserCourseLiveAdapter(Context context, String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseLiveViewHolder(parent, styleArr);
    }
}
