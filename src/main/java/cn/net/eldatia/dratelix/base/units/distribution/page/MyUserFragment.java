/*
 * Shows a paged, pull-to-refresh list of clients inside a DistributionActivity. The caller passes
 * a JSON settings string through newInstance; onCreate stores it, and onActivityCreated parses it
 * to build the empty view and the UserAdapter. Refresh ("up") and load-more ("down") both go
 * through getNewsList. It sends a last_id cursor and the type to the host unit's "get_client_list"
 * call, then fills the adapter from the reply. The root view is inflated once and reused on later
 * onCreateView calls. The adapter exists only after onActivityCreated, and getNewsList reads it
 * for "down".
 */
package cn.net.eldatia.dratelix.base.units.distribution.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseFragment;
import cn.net.eldatia.dratelix.base.units.distribution.adapter.UserAdapter;
import cn.net.eldatia.dratelix.base.units.distribution.model.TeamBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {

    /*
    * 刷新控件
    * */
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    /**
     * Paging cursor holding the id of the last loaded item. An empty string means the next request
     * starts from the first page.
     */
    private String last_id = "";
    UserAdapter adapter;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Raw JSON settings string taken from the arguments under ARG_PARAM1 and parsed in
     * onActivityCreated.
     */
    String team;
    /**
     * Root view cached across onCreateView calls, so the list and its adapter survive the view
     * being requested again.
     */
    private View view;

    public MyUserFragment() {
        // Required empty public constructor
    }

    /**
     * The value is stored in the arguments Bundle rather than a field, so it is still there when
     * the framework recreates the fragment through the empty constructor.
     */
    public static MyUserFragment newInstance(String tt) {
        MyUserFragment fragment = new MyUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tt);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            team = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /*视图实例化*/
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, null);
            // Binding must come before initView, because initView uses ervNews. The returned
            // unbinder is kept so the bound field can be cleared later.
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            // The cached view can still sit in its old parent, and a View cannot be added to a
            // second parent. It is detached here before the framework attaches it again.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    Unbinder unbinder;
    DistributionActivity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a DistributionActivity, or this cast throws. Its unit.unitKey later
        // picks the API unit in getNewsList.
        activity = (DistributionActivity) getActivity();
        JSONObject json = JsonUtil.toJSONObject(team);
        // The "noitem" entry of the settings supplies the content of the empty view.
        View emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(json, "noitem"));
        ervNews.setEmptyView(emptyView);
        adapter = new UserAdapter(activity, json);
        ervNews.setAdapter(adapter);
        // Reaching the load-more footer asks for the next page after the current last item.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // Starts the first page load once the adapter is in place.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    private void initData() {

    }

    private void initView() {
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // The divider is a 10dp gray gap between items. With setDrawLastItem(false), no gap is
        // drawn below the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 10f));
        itemDecoration.setDrawLastItem(false);//sometimes you don't want draw the divider for the last item
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        // The spinner shows until the first "up" reply or error turns it off.
        ervNews.setRefreshing(true);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        // For "down", the cursor is the id of the last item shown. With 20 items loaded, that is
        // item 19. With none loaded, last_id is left unchanged. Any other type resets the cursor.
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = adapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> params = new HashMap<>();
        // An empty cursor goes out as null rather than as an empty string.
        params.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        params.put("type", type);
        new Api(activity.unit.unitKey, "get_client_list", new JSONObject(params).toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean cache) {
                LogUtil.e(data);
                // The list is cleared only when the refresh reply arrives, so old items stay
                // visible while the request runs.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject json = JsonUtil.toJSONObject(data);
                if (null != json) {
                    JSONObject rt = json.getJSONObject("rt");
                    // In the reply, rt.s is the success flag and rt.d carries the payload. On
                    // success, rt.d.data is mapped to TeamBean and appended. On failure, or when
                    // the reply does not parse, loading more is paused.
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        JSONArray data1 = d.getJSONArray("data");
                        List<TeamBean> jsonArray = data1.toJavaList(TeamBean.class);
                        adapter.addAll(jsonArray);
                    } else {
                        adapter.pauseMore();
                    }
                } else {
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
                Alert.open(error);
                // An error stops the spinner on refresh, or pauses load-more on paging. In both
                // cases it is logged and shown in an alert.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity).request();
    }
}
