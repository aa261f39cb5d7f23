/*
 * Shows one tab's order list. newInstance stores the area settings, tab index and initial rows as
 * arguments, onCreate reads them, and onActivityCreated fills an EasyRecyclerView or shows the
 * empty view. Scrolling to the end requests more rows with get_order_list, using the last row's
 * number and the tab index as status. Pull-to-refresh instead asks the host activity to reload,
 * and the result returns as a RefreshMsgEvent that replaces the rows with this tab's slice of the
 * reply. Tapping a row runs the tab's click command with that row's number.
 */
package cn.net.eldatia.dratelix.base.units.user_order.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseFragment;
import cn.net.eldatia.dratelix.base.units.user_order.adapter.UserOrderListAdapter;
import cn.net.eldatia.dratelix.base.units.user_order.model.RefreshMsgEvent;
import cn.net.eldatia.dratelix.base.units.user_order.model.UserOrderListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys, in order, for the area settings JSON, the tab index and the initial row JSON.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    @BindView(R.id.rv_area_2)
    EasyRecyclerView recyclerView;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private View view;
    private String areaListStr;
    private String listDataStr;
    private int index;
    private UserOrderListAdapter adapter;
    private List<UserOrderListBean> list;
    /**
     * Set in onAttach by casting the host; used for the layout manager, API calls and commands.
     */
    private UserOrderActivity activity;
    private UserOrderListBean bean;
    /**
     * Taken from the area settings key "cmd_click.param.unitKey" and put into the click event JSON
     * on each row tap.
     */
    private String listUnitKey;
    /**
     * Taken from "cmd_click.cmdType"; this is the command run on a row tap.
     */
    private String listCmdType;
    private View noitemView;
    public UserOrderListFragment() {
    }
    /**
     * Arguments survive re-creation through the empty constructor; onCreate restores the fields
     * from them.
     */
    public static UserOrderListFragment newInstance(String areaList, int index,String listData) {
        UserOrderListFragment fragment = new UserOrderListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, areaList);
        args.putInt(ARG_PARAM2, index);
        args.putString(ARG_PARAM3, listData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            areaListStr = getArguments().getString(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
            listDataStr = getArguments().getString(ARG_PARAM3);
            listCmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr),"cmd_click.cmdType");
            listUnitKey = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr),"cmd_click.param.unitKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the root of fragment_area_list are
        // not applied.
        view = inflater.inflate(R.layout.fragment_area_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Guarded because EventBus throws when the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        list = new ArrayList<>();
        String noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "noitem");
        // "noitem" from the area settings configures the view shown when the list is empty.
        noitemView = CommonUtil.getEmptyView(noitem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onAttach has run by this point, so activity is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setRefreshListener(this);
        // Draws a 10 dp gray5 divider between rows, and also after the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5,
                DensityUtil.dp2px(activity, 10f), 0, 0);
        itemDecoration.setDrawLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UserOrderListAdapter(activity,areaListStr);
        recyclerView.setAdapter(adapter);
        // Reaching the end of the list calls getNewsList("down"); the view_nomore layout appears
        // once stopMore is called.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);

        // Replaces the empty list from initView with the rows passed in through newInstance.
        list = JsonUtil.toJSONArray(listDataStr,UserOrderListBean.class);
        if (list.size() > 0) {
            adapter.addAll(list);
            recyclerView.setRefreshing(false);
        } else {
            recyclerView.setEmptyView(noitemView);
            recyclerView.showEmpty();
        }

        adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The row number becomes {"constructParam":{"no":...}} for genClickEventJson, and
                // the tab's command runs with the resulting JSON.
                UserOrderListBean bean = adapter.getItem(position);
                JSONObject constructParam = genParam(bean.getNo());
                String clickJson = CommonUtil.genClickEventJson(listUnitKey, constructParam,"");
                Pdu.cmd.run(activity,listCmdType,clickJson);
            }

        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (UserOrderActivity) context;
    }
    @Override
    public void onRefresh() {
        getNewsList("up");
    }

    /**
     * "up" delegates to the activity, whose reply arrives later through onEvent; any other type is
     * treated as load-more.
     */
    private void getNewsList(final String type){
        String last_no = "";
        if(type.equals("up")){
            activity.getRefreshList();
        }else{
            // The tab index doubles as the status filter, so tab 2 requests status "2".
            String status = String.valueOf(index);
            int count = adapter.getCount();
            // With no rows, last_no stays empty; with ten rows, it is the number of the tenth and
            // last row shown.
            if(count > 0){
                last_no = adapter.getItem(count - 1).getNo();
            }
            Map<String,Object> map = new HashMap<>();
            map.put("last_no",last_no);
            map.put("status",status);
            String params = new JSONObject(map).toJSONString();
            Api api = new Api(activity.unit.unitKey, "get_order_list",params , new ApiCallBack() {
                @Override
                public void onResponse(String data, boolean abnormal) {
                    LogUtil.e(data);
                    setData(type,data);
                }

                @Override
                public void onError(String data) {
                    LogUtil.e(data);
                    Alert.open(data);
                    // A failure ends the matching indicator: the refresh spinner for "up",
                    // otherwise the load-more footer is paused.
                    if("up".equals(type)){
                        recyclerView.setRefreshing(false);
                    } else {
                        adapter.pauseMore();
                    }
                }
            }, activity);
            api.request();
        }
    }
    /**
     * Reads rt.s. On success it adds rows; on failure, or when data does not parse, it calls
     * stopMore, which shows the no-more footer.
     */
    private void setData(String type,String data) {
        if("up".equals(type)){
            recyclerView.setRefreshing(false);
        }
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject != null) {
            JSONObject rt_json = jsonObject.getJSONObject("rt");
            boolean s = rt_json.getBooleanValue("s");
            if (s) {
                String jsonArray;
                if("up".equals(type)){
                    // Refresh replies carry one array per tab in "d", and this tab takes the entry
                    // at index. For example, index 1 of [[a],[b,c]] gives b and c. The old rows
                    // are cleared first.
                    jsonArray = rt_json.getJSONArray("d").getJSONArray(index).toJSONString();
                    recyclerView.setRefreshing(false);
                    adapter.clear();
                }else{
                    // Load-more replies are a flat row array, appended after the current rows.
                    jsonArray = rt_json.getJSONArray("d").toJSONString();
                }
                list = JsonUtil.toJSONArray(jsonArray,UserOrderListBean.class);
                adapter.addAll(list);
            } else {
                adapter.stopMore();
            }
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering along with the view keeps refresh events from reaching a fragment whose
        // recyclerView has been released.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Each fragment with a live view receives the same refresh reply; setData picks this tab's
     * slice by index.
     */
    @Subscribe
    public void onEvent(RefreshMsgEvent event){
        recyclerView.setRefreshing(false);
        setData("up",event.getMessage());
    }

    /**
     * For "A1" this returns {"constructParam":{"no":"A1"}}.
     */
    private JSONObject genParam(String no){
        Map<String,Object> map = new HashMap<>();
        map.put("no",no);
        JSONObject json = new JSONObject();
        json.put("constructParam",new JSONObject(map));
        return json;
    }
}
