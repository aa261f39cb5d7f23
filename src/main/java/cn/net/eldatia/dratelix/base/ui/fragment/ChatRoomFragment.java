package cn.net.eldatia.dratelix.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_course_live.adapter.ChatRoomAdapter;

import com.jude.easyrecyclerview.EasyRecyclerView;

/** 直播/点播的讨论页：聊天消息列表（ChatRoomAdapter）。标签的data只带在线人数的配置，消息来源代码中没有。 */
public class ChatRoomFragment extends Fragment {

    public static ChatRoomFragment newInstance(String data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        // data is kept in the arguments so it survives fragment recreation. onCreateView does not
        // read it.
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_room, container, false);
        EasyRecyclerView ervChat = (EasyRecyclerView) view.findViewById(R.id.erv_chat);
        ervChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new adapter is created each time the view is created, so it keeps no state across
        // views.
        ervChat.setAdapter(new ChatRoomAdapter(getActivity()));
        return view;
    }
}
