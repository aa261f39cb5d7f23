/*
 * Lists the clients of one team member and offers a button that deletes that member. The caller
 * supplies id, fid and name as intent extras. initData reads the extras, initView sets up the
 * views, and doBusiness asks for the page configuration. That configuration arrives in
 * onConstructUnitData, which fills the button text and back icon, builds the TeamAdapter from its
 * list settings, and then loads the first page. getNewsList pages like the fragment's version but
 * adds uid and fid and flags each item. delete removes the member and returns result code 2.
 */
package cn.net.eldatia.dratelix.base.units.distribution.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.distribution.adapter.TeamAdapter;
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

public class TeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervNews;
    @BindView(R.id.tv_tuiguang)
    TextView tvTuiGuang;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    TeamAdapter adapter;
    /**
     * id is sent as uid and name becomes the title. fid is sent with both the list and delete
     * calls. last_id is the paging cursor.
     */
    String id,last_id,fid,name;

    /*初始化数据*/
    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        fid = getIntent().getStringExtra("fid");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_team;
    }

    /*初始化视图*/
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setVisibility(View.VISIBLE);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ervNews.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 10f));
        itemDecoration.setDrawLastItem(false);//sometimes you don't want draw the divider for the last item
        ervNews.addItemDecoration(itemDecoration);//add divider
        ervNews.setRefreshListener(this);
        // The spinner runs until the first "up" reply. That reply comes only after the
        // configuration has arrived and the adapter exists.
        ervNews.setRefreshing(true);
        tvTopbarTitle.setText(name);
        tvTuiGuang.setBackgroundColor(Style.themeA1);
        // Clicking this button deletes the member identified by fid.
        tvTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                delete();
            }
        });
    }

    /*调用数据接口*/
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /*界面渲染*/
    @Override
    public void onConstructUnitData(String data, boolean cache, String error) {
        JSONObject json = JsonUtil.toJSONObject(data);
        // Values are read by dotted paths into the configuration, starting with the label of the
        // bottom button.
        String json0 = JsonUtil.getJsonData(json, "data.pages.more.btn");
        tvTuiGuang.setText(json0);
        String json1 = JsonUtil.getJsonData(json, "data.pages.main.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(json1), Style.gray2, ivTopbarLeft);
        // This sub-object holds the list settings. Its "noitem" entry feeds the empty view, and
        // the whole object is handed to the adapter.
        json1 = JsonUtil.getJsonData(json, "data.pages.main.area_list.team");
        JSONObject json2 = JsonUtil.toJSONObject(json1);
        View emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(json2, "noitem"));
        ervNews.setEmptyView(emptyView);
        // The adapter is created only here, so any getNewsList("down") before this point would
        // have no adapter to read.
        adapter = new TeamAdapter(this,json2);
        ervNews.setAdapter(adapter);
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                getNewsList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        onRefresh();
    }

    /*重新加载本页调用的方法*/
    @Override
    public void reload(String error) {

    }

    /**
     * The top-left bar closes the screen without setting a result.
     */
    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        getNewsList("up");
    }
    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        // The cursor comes from the last loaded item on "down" and is reset on any other type, the
        // same way as in the fragment.
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = adapter.getItem(count - 1).id;
            }
        } else {
            last_id = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        params.put("type", type);
        // uid and fid limit the list to this member. The unit here is the fixed "distribution"
        // rather than a key taken from an activity.
        params.put("uid", id);
        params.put("fid", fid);
        new Api("distribution", "get_client_list", new JSONObject(params).toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean cache) {
                LogUtil.e(data);
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject json = JsonUtil.toJSONObject(data);
                if (null != json) {
                    JSONObject rt = json.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        JSONArray data1= d.getJSONArray("data");
                        List<TeamBean> jsonArray = data1.toJavaList(TeamBean.class);
                        // Every item loaded on this screen gets flag=true before it is added. The
                        // fragment's list does not set it.
                        for (int i = 0;i<jsonArray.size();i++) {
                            jsonArray.get(i).flag=true;
                        }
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
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        },this).request();
    }
    /**
     * Deletion sends only fid. On success the screen returns result code 2 and closes. On failure
     * with a payload, d.msg is shown in an alert. A network error or a reply that does not parse
     * gives no feedback.
     */
    private void delete() {
        Map<String, Object> params = new HashMap<>();
        params.put("fid", fid);
        new Api("distribution", "delete_salesman", new JSONObject(params).toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean cache) {
                JSONObject json = JsonUtil.toJSONObject(data);
                if (null != json) {
                    JSONObject rt = json.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        // The result is set before finish so the calling screen receives code 2
                        // when this one closes.
                        setResult(2);
                        finish();
                    } else if (d != null) {
                        Alert.open(JsonUtil.getJsonData(d, "msg"));
                    }
                }
            }
            @Override
            public void onError(String error) {
            }
        },this).request();
    }
}
