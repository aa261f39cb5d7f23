/*
 * Feeds a list of ChatRoomBean items to an easyrecyclerview list. Every row, whatever its view
 * type, gets a ChatRoomViewHolder built on the parent, which binds the item.
 */
package cn.net.eldatia.dratelix.base.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.units.user_course_live.model.ChatRoomBean;
import cn.net.eldatia.dratelix.base.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {


    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so there is only one row layout.
        return new ChatRoomViewHolder(parent);
    }
}
