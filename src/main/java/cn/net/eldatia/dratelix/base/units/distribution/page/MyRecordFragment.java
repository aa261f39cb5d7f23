/*
 * Shows a pull-to-refresh, load-more list of RevenueBean rows that it fetches page by page through
 * the "get_record" API action. newInstance stores a JSON configuration string in the arguments,
 * and onCreate reads it back. onCreateView inflates and binds the list once, then reuses that
 * root. onActivityCreated builds the adapter from the configuration and starts the first load.
 * getNewsList handles both a refresh ("up") and a next page ("down"), and it shares the last_id
 * cursor and the adapter with its response callbacks. The adapter and host activity must be set
 * before any refresh or load-more call, because getNewsList reads both.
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
import cn.net.eldatia.dratelix.base.units.distribution.adapter.RevenueAdapter;
import cn.net.eldatia.dratelix.base.units.distribution.model.RevenueBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the {@link MyRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Host activity, assigned only in onActivityCreated. getNewsList reads its unit key and passes
     * it to each request, so no request can run before that point.
     */
    DistributionActivity activity;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    /**
     * JSON configuration string taken from the arguments. Its "noitem" entry builds the empty
     * view, and the whole parsed object is handed to the adapter.
     */
    String revenue;
    RevenueAdapter adapter;
    Unbinder unbinder;

    /**
     * Root view kept across onCreateView calls, so the bound list, its adapter and the loaded rows
     * survive when the fragment's view is created again.
     */
    private View view;


    /**
     * Paging cursor: the id of the last row at the time a "down" page was requested, or empty
     * after a refresh.
     */
    private String last_id = "";

    public MyRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps param1 in the arguments bundle, so a fragment that the platform recreates through the
     * empty constructor still gets the same configuration in onCreate.
     */
    public static MyRecordFragment newInstance(String param1) {
        MyRecordFragment fragment = new MyRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            revenue = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen only the first time; every later call returns the same
        // bound view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
            }
            // A view can have only one parent, so the cached root is detached from its previous
            // container before it is handed back to be attached again.
            CommonUtil.removewSelfFromParent(view);
        }


        return view;
    }

    private void initView() {
        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // One-dp gray5 divider between rows, not drawn below the last row.
        DividerDecoration divider = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 1));
        divider.setDrawLastItem(false);
        ervNews.addItemDecoration(divider);
        ervNews.setRefreshListener(this);
        // Shows the refresh spinner until the first response or error of a refresh turns it off.
        ervNews.setRefreshing(true);
    }

    private void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so ervNews is already bound when the adapter and empty view are
        // attached below.
        activity = (DistributionActivity) getActivity();
        // The configuration is parsed once and used twice: its "noitem" value picks the empty
        // view, and the object tells RevenueAdapter how to render rows.
        JSONObject jsonObject = JsonUtil.toJSONObject(revenue);
        String jsonData = JsonUtil.getJsonData(jsonObject, "noitem");
        View emptyView = CommonUtil.getEmptyView(jsonData);
        ervNews.setEmptyView(emptyView);
        adapter = new RevenueAdapter(activity, jsonObject);
        ervNews.setAdapter(adapter);
        // Reaching the load-more footer requests the page after the current last row.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // The first load is a refresh, which also clears the spinner that initView turned on.
        onRefresh();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        // Example: with three rows whose last id is "42", a "down" call sends
        // {"last_id":"42","type":"down"}. With no rows, the previous last_id is kept. A refresh
        // resets it.
        if ("down".equals(type)) {
            int count = adapter.getCount();

            if (count > 0) {
                last_id = adapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }

        Map<String, Object> map = new HashMap<>();
        // An empty cursor is sent as null rather than as an empty string, so a refresh asks for
        // the first page.
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String data = new JSONObject(map).toJSONString();

        Api api = new Api(activity.unit.unitKey, "get_record", data, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isSuccess) {
                LogUtil.e(response);
                // A refresh stops its spinner and drops the old rows before it parses anything, so
                // the new page replaces the list. Because this happens before the success flag is
                // checked, an unsuccessful refresh leaves the list empty.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                // Expected shape is {"rt":{"s":true,"d":{"data":[...]}}}. Rows are read from
                // rt.d.data.
                JSONObject object = JsonUtil.toJSONObject(response);
                if (object != null) {
                    JSONObject rt = object.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject data = rt.getJSONObject("d");
                    if (s) {
                        List<RevenueBean> list = data.getJSONArray("data").toJavaList(RevenueBean.class);
                        adapter.addAll(list);
                    } else {
                        // When s is false, or when the body does not parse, nothing is appended
                        // and the load-more footer is paused instead.
                        adapter.pauseMore();
                    }
                } else {
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String response) {
                LogUtil.e(response);
                Alert.open(response);
                // On a request error the message is shown to the user. A refresh only stops its
                // spinner and keeps the rows it has, while a page load pauses the footer.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity);

        api.request();
    }
}
