/*
 * Shows a pull-to-refresh list of one course's live sessions inside UserCourseDetailActivity and
 * opens a session when a row is tapped. The three Bundle strings are passed as the first Api
 * argument, sent as the request's "no" value, and parsed as a JSON config. The config supplies the
 * row style and the command type and param templates for live and replay playback. Building the
 * view creates the adapter and calls refreshList, which requests get_live_list; a successful reply
 * replaces the rows and can reveal the host's cache bar.
 */
package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.eldatia.dratelix.base.units.user_course.model.UserCourseLiveBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseLiveListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same keys or the arguments
     * read back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Kept across onCreateView calls, so initView and the first load run once per fragment
     * instance, not once per view creation.
     */
    private View view;
    /**
     * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
     * ClassCastException.
     */
    private UserCourseDetailActivity activity;
    private UserCourseLiveAdapter adapter;
    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    /**
     * Command templates read from the mParam3 config; the param strings are rewritten with the
     * tapped item's id on each click.
     */
    private String liveCmdType;
    private String liveParam;
    private String vodCmdType;
    private String vodParam;
    /**
     * Taken from the last successful reply; a value of "1" makes the host's llCache visible.
     */
    String is_cache;

    public UserCourseLiveListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseLiveListFragment.
     */
    public static UserCourseLiveListFragment newInstance(String param1, String param2,String param3) {
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view is detached from its old parent before being returned, since a View can
        // have only one parent and re-adding it would throw IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            if (((ViewGroup) view.getParent()) != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }


    private void initView() {
        // Must run after ButterKnife.bind, which injects ervLive.
        ervLive.setLayoutManager(new LinearLayoutManager(activity));
        // Dotted keys such as live_cmd_click.cmdType are passed to JsonUtil.getJsonData as paths
        // into this config object.
        JSONObject paramObj = JsonUtil.toJSONObject(mParam3);
        liveCmdType = JsonUtil.getJsonData(paramObj,"live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(paramObj,"live_cmd_click.param");
        vodCmdType = JsonUtil.getJsonData(paramObj,"vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(paramObj,"vod_cmd_click.param");

        String style = JsonUtil.getJsonData(paramObj, "style");
        // The config's "style" value is handed to the adapter, which uses the host activity as its
        // context.
        adapter = new UserCourseLiveAdapter(activity, style);

        ervLive.setAdapter(adapter);
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);

        // Starts the first load as soon as the list is wired up.
        refreshList();
    }

    private void initData() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (UserCourseDetailActivity)context;
    }

    @Override
    public void onRefresh() {
        Map<String, Object> paramMap = new HashMap<>();
        // The request body is the JSON object {"no": mParam2}.
        paramMap.put("no", mParam2);

        String jsonParam = new JSONObject(paramMap).toJSONString();
        new Api(mParam1, "get_live_list", jsonParam, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isCache) {
                // Expects {"rt":{"s":true,"d":{"is_cache":...,"live_data":[...]}}}; when s is
                // false the current rows are left as they are.
                JSONObject resultObj = JsonUtil.toJSONObject(result);
                if(resultObj != null) {
                    JSONObject rt = resultObj.getJSONObject("rt");
                    if(rt.getBooleanValue("s")) {
                        is_cache = rt.getJSONObject("d").getString("is_cache");
                        List<UserCourseLiveBean> list = rt.getJSONObject("d").getJSONArray("live_data").toJavaList(UserCourseLiveBean.class);
                        // Clearing before adding replaces the rows rather than appending
                        // duplicates on each refresh.
                        adapter.clear();
                        adapter.addAll(list);

                        // This branch only shows the cache bar; a later reply without "1" does not
                        // hide it again.
                        if(is_cache != null && is_cache.equals("1")) {
                            activity.llCache.setVisibility(View.VISIBLE);
                        }


                    }
                }
            }

            @Override
            public void onError(String result) {
                // Guarded because the callback may arrive when the bound field is null.
                if(ervLive != null) {
                    ervLive.setRefreshing(false);
                }
            }
        },activity).request();
    }

    public void refreshList() {
        // refreshList is public, so it may be called before the view is bound; the request is
        // still sent.
        if(ervLive != null) {
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
        // A negative position is clamped, so -1 opens the first item.
        int index = position < 0 ? 0 : position;
        UserCourseLiveBean bean = adapter.getItem(index);
        // Status 0 and 2 only show an alert, 1 opens the live command, and 3 opens the replay
        // command.
        switch (bean.live_status) {
            case 0:
                Alert.open("直播未开始");
                break;
            case 1:
                // The updated string is stored back, so the template keeps the last id and each
                // click overwrites it.
                liveParam = Pdu.dp.updateNode(liveParam,"options.constructParam.id",bean.id);
                Pdu.cmd.run(activity, liveCmdType, liveParam);
                break;
            case 2:
                Alert.open("直播已结束");
                break;
            case 3:
                vodParam = Pdu.dp.updateNode(vodParam,"options.constructParam.id",bean.id);

                /**
                 * 查询本地是否有缓存视频
                 */
                if(CacheVideoUtil.getInstance().getVideoById(bean.id) != null) { // 有本地缓存的视频
                    // Marks the replay to open from the locally cached video found for this id.
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "local");
                } else {
                    // Resetting to an empty value keeps a previous click's "local" from carrying
                    // over to an item with no cached video.
                    vodParam = Pdu.dp.updateNode(vodParam, "options.constructParam.open", "");
                }
                Pdu.cmd.run(activity, vodCmdType, vodParam);
                break;
            // Any other status is ignored.
            default:
                break;
        }
    }
}
