/*
 * Loads a course's on-demand video list from the server and shows it in an expandable list with
 * pull-to-refresh. newInstance stores three strings in the arguments bundle, onCreate copies them
 * into mParam1 to mParam3, and onAttach keeps the host as a UserCourseDetailActivity. On the first
 * onCreateView the layout is inflated, the views are bound and refreshList starts the first load;
 * later calls reuse the same view. Each load goes through onRefresh, which sends a "get_vod_list"
 * request. On success it either creates the adapter or hands it the new list, and it shows or
 * hides the activity's llCache.
 */
package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.eldatia.dratelix.base.units.user_course.model.UserCourseVodBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseVodListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the two must stay in step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;
    private String mParam3;


    /**
     * Kept across onCreateView calls, so the list, its adapter and its scroll state survive when
     * the fragment's view is torn down and asked for again.
     */
    private View view;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    /**
     * Null until the first successful response and reused after that.
     */
    private UserCourseVodExpandListAdapter adapter;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;
    /**
     * Assigned in onAttach and used as the Context for the Api call and the adapter, and to reach
     * llCache.
     */
    private UserCourseDetailActivity activity;

    /**
     * A value of "1" makes llCache visible and any other non-null value hides it, while null
     * leaves it as it was.
     */
    String is_cache;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment UserCourseVodListFragment.
     */
    public static UserCourseVodListFragment newInstance(String param1, String param2,String param3) {
        // Passing the values through setArguments rather than a constructor lets the system
        // rebuild the fragment with the same values after recreation.
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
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
        // Without arguments all three fields stay null, and they are sent to the server as they
        // are.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so a cached view is detached from its old parent before
        // it is returned again; adding it while still attached would throw IllegalStateException.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        }else{
            if ((ViewGroup)view.getParent() != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding again on every call reassigns elvVod and srlVod from the view that is returned.
        ButterKnife.bind(this, view);

        return view;
    }

    private void initData() {
    }

    private void initView() {
        // The listener is registered before the first load so that later swipe gestures also reach
        // onRefresh.
        srlVod.setOnRefreshListener(this);
        refreshList();
    }
    @Override
    public void onRefresh() {
        // The request body is {"no": mParam2}, and mParam1 goes to the Api as its first argument.
        Map<String, Object> map = new HashMap<>();
        map.put("no",mParam2);

        final String dataStr = new JSONObject(map).toJSONString();
        Api api = new Api(mParam1, "get_vod_list", dataStr, new ApiCallBack() {
            @Override
            public void onResponse(String rst, boolean isCache) {
                // The spinner is stopped before any check, so it also stops for empty or rejected
                // responses.
                srlVod.setRefreshing(false);
                if (TextUtils.isEmpty(rst))
                    return;
                // A substring test that skips parsing for replies with no "rt" key at all.
                if (!rst.contains("rt"))
                    return;
                JSONObject jsonObject = JsonUtil.toJSONObject(rst).getJSONObject("rt");
                Boolean status = jsonObject.getBooleanValue("s");
                // The list is changed only when rt.s is true; otherwise the rows already shown
                // stay.
                if (status) {
                    JSONArray vod_data = jsonObject.getJSONObject("d").getJSONArray("vod_data");
                    is_cache = jsonObject.getJSONObject("d").getString("is_cache");
                    List<UserCourseVodBean> vodBeans = vod_data.toJavaList(UserCourseVodBean.class);
                    // The first success builds the adapter with mParam3 and the is_cache value of
                    // that moment; later successes pass only the new list through setNewData.
                    if (adapter==null){
                        adapter = new UserCourseVodExpandListAdapter(vodBeans, activity,mParam3,is_cache);
                        elvVod.setAdapter(adapter);
                    }else{
                        adapter.setNewData(vodBeans);
                    }
                    if (is_cache!=null) {
                        if (is_cache.equals("1"))
                            activity.llCache.setVisibility(View.VISIBLE);
                        else
                            activity.llCache.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String errStr) {
                // On failure only the spinner is stopped and the current list stays on screen.
                srlVod.setRefreshing(false);
            }
        }, activity);
        api.request();
    }

    public void refreshList() {
        // srlVod is null until the view is bound, so the spinner is shown only when it exists, but
        // the request is sent either way.
        if (srlVod != null) {
            srlVod.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a UserCourseDetailActivity fails here with ClassCastException.
        activity = (UserCourseDetailActivity) context;
    }
}
