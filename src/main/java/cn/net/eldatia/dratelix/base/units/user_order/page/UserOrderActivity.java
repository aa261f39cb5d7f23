/*
 * Hosts a tabbed order list. doBusiness asks the base class for unit data, and onConstructUnitData
 * reads the top bar, tab labels and area settings from it before requesting the order list. The
 * first successful get_order_list reply builds the page adapter from the returned "d" array and
 * links the TabLayout to the ViewPager. Later refresh replies are instead posted on EventBus as a
 * RefreshMsgEvent for the tab fragments. The back button and the top-left icon both run the
 * command type read from the unit data.
 */
package cn.net.eldatia.dratelix.base.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_order.adapter.UserOrderPageAdapter;
import cn.net.eldatia.dratelix.base.units.user_order.model.RefreshMsgEvent;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    /**
     * Stays null until the first successful list reply; onConstructUnitData checks it so that
     * repeat unit-data callbacks do not rebuild the tabs.
     */
    private UserOrderPageAdapter pagerAdapter;
    /**
     * Tab labels, taken in order from "data.area_menu"; its size also sets how many pages the
     * ViewPager keeps around.
     */
    private List<String> list_menu;
    /**
     * Raw JSON text of "data.area_list", handed unchanged to the page adapter.
     */
    private String areaList;
    /**
     * Command type of the top bar's left button. It is null until unit data arrives and is passed
     * as it stands to Pdu.cmd.run on a back press or a top-left tap.
     */
    private String BackcmdType;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void reload(String loadType) {

    }

    @Override
    public void initData(Bundle data) {
        // Created here so onConstructUnitData can append to it. Labels are added only on the first
        // successful callback, because of the adapter null check.
        list_menu = new ArrayList<>();
    }

    @Override
    public void initView(Bundle data, View view) {
        ButterKnife.bind(this,view);
        // The loading indicator runs until a list reply or an error calls finish.
        loading.start();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_FIXED);
        // Unselected tab text uses gray1 and the selected tab uses themeA1, matching the indicator
        // colour.
        ColorStateList tabIndicatorColor = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(tabIndicatorColor);
    }

    @Override
    public void onConstructUnitData(String data, boolean success, String cmd) {
        // Skipped once the tabs exist, or when the unit data request did not succeed.
        if (pagerAdapter == null && success) {
            JSONObject json = JsonUtil.toJSONObject(data);
            areaList = JsonUtil.getJsonData(json, "data.area_list");
            String title = JsonUtil.getJsonData(json, "data.topbar.title");
            String btn_left_icon = JsonUtil.getJsonData(json, "data.topbar.btn_left.icon");
            BackcmdType = JsonUtil.getJsonData(json, "data.topbar.btn_left.cmd_click.cmdType");
            tvTopbarTitle.setText(title);
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btn_left_icon), Style.gray2, ivTopbarLeft);
            JSONArray jsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(json, "data.area_menu"));
            // Copies each menu entry as a string; an area_menu of three strings gives three tabs.
            for (int i = 0; i < jsonArray.size(); i++) {
                list_menu.add(jsonArray.getString(i));
            }
            // false selects the initial build path in the reply handler rather than the refresh
            // broadcast.
            getListData(false);
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Called by a tab fragment's pull-to-refresh. The reply reaches the fragments only through the
     * RefreshMsgEvent posted in getListData.
     */
    public void getRefreshList(){
        getListData(true);
    }

    /**
     * Sends get_order_list with an empty last_no and status "0". isrefresh decides whether a
     * success builds the tabs or is rebroadcast to the fragments.
     */
    public void getListData(final boolean isrefresh){
        Map<String,Object> map = new HashMap<>();
        map.put("last_no","");
        map.put("status","0");
        String params = new JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey, "get_order_list", params, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean abnormal) {
                LogUtil.e(data);
                JSONObject jsonObject = JsonUtil.toJSONObject(data);
                if(jsonObject != null){
                    JSONObject rt_json = jsonObject.getJSONObject("rt");
                    boolean s = rt_json.getBooleanValue("s");
                    // "rt.s" is the success flag; on false the loading indicator stops and no tabs
                    // are built.
                    if(s){
                        if(!isrefresh){
                            loading.finish();
                            JSONArray jsonArray = rt_json.getJSONArray("d");
                            // The whole "d" array goes to the adapter together with the labels and
                            // area settings.
                            pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList,jsonArray);
                            vpContent.setAdapter(pagerAdapter);
                            stlLabel.setupWithViewPager(vpContent);
                            // With four tabs the limit is 3, so from any tab every other page is
                            // kept rather than torn down while swiping.
                            vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                        }else{
                            // Every fragment subscribed to RefreshMsgEvent receives the full raw
                            // reply.
                            EventBus.getDefault().post(new RefreshMsgEvent(data));
                        }
                    }else{
                        loading.finish();
                    }
                    // Runs after every reply that parsed as JSON, whether it succeeded or not.
                    passivecmd();
                }else{
                    // A reply that does not parse as JSON shows an alert and closes the page.
                    loading.finish();
                    Alert.open("服务器忙");
                    UserOrderActivity.this.finish();
                }
            }
            @Override
            public void onError(String data) {
                LogUtil.e(data);
                loading.finish();
            }
        }, this);
        api.request();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        Pdu.cmd.run(this, BackcmdType,null);
    }

    /**
     * super is not called, so the activity closes only if the configured back command does so.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, BackcmdType,null);
    }
}
