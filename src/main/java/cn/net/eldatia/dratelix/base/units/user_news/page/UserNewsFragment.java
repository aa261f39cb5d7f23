/*
 * Shows a paged, pull-to-refresh list of news items under a top bar that the unit configures. The
 * unit configuration requested in onActivityCreated arrives in onConstructUnitData, which stores
 * the list-click and left-button commands and sets the top bar's icon and title. List pages come
 * from the "get_news_list" API: "up" reloads from the start, and "down" appends items after the id
 * of the last loaded item. Item clicks and the left button run their stored commands through
 * Pdu.cmd, so they rely on onConstructUnitData having run first.
 */
package cn.net.eldatia.dratelix.base.units.user_news.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseMainFragment;
import cn.net.eldatia.dratelix.base.units.user_news.adapter.UserNewsAdapter;
import cn.net.eldatia.dratelix.base.units.user_news.model.UserNewsBean;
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

public class UserNewsFragment extends BaseMainFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener
{

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;
    @BindView(R.id.fragment_user_news)
    LinearLayout fragmentUserNews;


    private UserNewsAdapter userNewsAdapter;
    /**
     * Holds the id of the last loaded item when paging "down". An empty value means the request
     * starts from the beginning.
     */
    private String last_id = "";
    /**
     * These command and top-bar fields stay null until onConstructUnitData fills them from the
     * unit configuration.
     */
    private String listCmdType;
    private String listParam;
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnLeftIcon;
    private String topbarTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View inflate = inflater.inflate(R.layout.fragment_user_news, null);
        // Binding must happen before initView, which uses the bound fields straight away.
        ButterKnife.bind(this, inflate);

        initData();

        initView();
        return inflate;
    }

    private void initData()
    {

    }

    private void initView()
    {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        fragmentUserNews.setBackgroundColor(Style.gray5);

        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a 10dp gray5 gap between rows, but not after the last row.
        DividerDecoration decoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity,10));
        decoration.setDrawLastItem(false);
        ervNews.addItemDecoration(decoration);
        ervNews.setRefreshListener(this);
        // The spinner stays on until the first "up" response or error turns it off.
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);
        ervNews.setAdapter(userNewsAdapter);
        // When the user scrolls to the end, the load-more footer requests the next page with
        // "down".
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });
        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);
        // Loads the first page at once instead of waiting for a pull gesture.
        onRefresh();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Asks for the unit configuration, which is delivered to onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String callBackReponse, boolean local, String tips)
    {
        // Paths are dotted keys into the response. The topbar object is pulled out first, and the
        // paths after it are relative to that object.
        JSONObject jsonObject = JsonUtil.toJSONObject(callBackReponse);
        View emptyView = CommonUtil.getEmptyView(JsonUtil.getJsonData(jsonObject, "data.list.noitem"));
        ervNews.setEmptyView(emptyView);
        listCmdType = JsonUtil.getJsonData(jsonObject,"data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(jsonObject,"data.list.cmd_listclick.param");
        JSONObject topbar = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject, "data.topbar"));
        btnLeftCmdType = JsonUtil.getJsonData(topbar,"btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(topbar,"btn_left.cmd_click.param");
        btnLeftIcon = JsonUtil.getJsonData(topbar, "btn_left.icon");
        // The raw icon value is passed through the shared style's iconStr before it is bound to
        // the image.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topbar, "title");
        // If the icon fails to bind, the error is only logged, and the button is still shown and
        // the title still set.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon,Style.gray2,ivTopbarLeft);
        } catch (Exception e) {
            LogUtil.e("usernews color显示失败");
        }
        llTopbarLeft.setVisibility(View.VISIBLE);
        tvTopbarTitle.setText(topbarTitle);

    }

    @Override
    public void reload(String type)
    {
        Log.e("TAG", "reload:3 ");
        // Reruns the configuration step with LOCAL. This refreshes the top bar and the click
        // commands but does not reload the list itself.
        constructUnitData(LOCAL);
    }

    @Override
    public void onRefresh()
    {
        getNewsList("up");
        activity.passivecmd();
    }

    private void getNewsList(final String type)
    {
        LogUtil.e("type=" + type);
        // For "down", last_id becomes the id of the last row; with 20 rows loaded that is item
        // 19's id. With no rows, last_id keeps its earlier value. Any other type resets it to "".
        if ("down".equals(type))
        {
            int count = userNewsAdapter.getCount();
            if (count > 0)
            {
                last_id = userNewsAdapter.getItem(count - 1).id;
            }

        } else
        {
            last_id = "";
        }
        Map<String, Object> param = new HashMap<>();
        // An empty id is put in as null, which fastjson leaves out by default. A first-page
        // request then serialises as {"type":"up"}.
        param.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        param.put("type", type);
        String jsonParam = new JSONObject(param).toJSONString();
        // The request is keyed by the current unit's unitKey. Its callback sees the final type
        // through the captured variable.
        Api api = new Api(activity.baseUnit.unitKey, "get_news_list", jsonParam, new ApiCallBack()
        {
            @Override
            public void onResponse(String response, boolean local)
            {
                LogUtil.e(response);
                // An "up" response stops the spinner and clears the old rows before adding new
                // ones, so a refresh replaces the list rather than appending to it.
                if ("up".equals(type))
                {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                if (jsonObject != null)
                {
                    // The expected shape is rt.s as the success flag, rt.d.data as the item array,
                    // and rt.d.msg as the failure message.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean isSuccess = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (isSuccess)
                    {
                        List<UserNewsBean> userNewsBeen = d.getJSONArray("data").toJavaList(UserNewsBean.class);
                        userNewsAdapter.addAll(userNewsBeen);
                    } else
                    {
                        // On a failed result, loading more is paused and the server's message is
                        // shown. Rows already loaded stay.
                        userNewsAdapter.pauseMore();
                        Alert.open(d.getString("msg"));
                    }
                } else
                {
                    // A response that does not parse pauses loading more without any alert.
                    userNewsAdapter.pauseMore();
                }


            }

            @Override
            public void onError(String errorMsg)
            {

                LogUtil.e(errorMsg);
                Alert.open(errorMsg);
                // On a transport error, an "up" request only stops the spinner, and a "down"
                // request pauses loading more. Existing rows are kept in both cases.
                if ("up".equals(type))
                {
                    ervNews.setRefreshing(false);
                } else
                {
                    userNewsAdapter.pauseMore();
                }
            }
        }, activity);
        api.request();
    }

    @Override
    public void onItemClick(int position) {

        UserNewsBean userNewsBean = userNewsAdapter.getItem(position);
        // Serialises the clicked item's wv into listParam at options.constructParam.wv, then runs
        // the list-click command with the result.
        String constructParam = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(userNewsBean.wv));
        Pdu.cmd.run(activity,listCmdType,constructParam);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Runs the left-button command that onConstructUnitData stored from the topbar
        // configuration.
        Pdu.cmd.run(getActivity(),btnLeftCmdType,btnLeftParam);
    }
}
