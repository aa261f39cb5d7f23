/*
 * Shows the distribution centre. Once unit data reaches onConstructUnitData, the page is filled
 * from the JSON at data.pages.main: the topbar's title, back icon and back command, the overview
 * labels, and the info area's link text and profile. The three overview numbers, the nickname and
 * the portrait are resolved through Pdu.dp. The catalog array supplies the tab titles for a
 * DisPagerAdapter, and SmartTabLayout is attached to the ViewPager. Clicks go to onViewClicked.
 * The back area runs the configured command, and the link button opens the user_webview unit with
 * the stored url. Result pair 1/2 refreshes the team fragment.
 */
package cn.net.eldatia.dratelix.base.units.distribution.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.distribution.adapter.DisPagerAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.CircleImageView;
import cn.net.eldatia.dratelix.base.widgets.TextViewGradient;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_url)
    TextViewGradient tvUrl;
    @BindView(R.id.tv_to_url)
    TextView tvToUrl;
    @BindView(R.id.tv_label1_num)
    TextView tvLabel1Num;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2_num)
    TextView tvLabel2Num;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3_num)
    TextView tvLabel3Num;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    DisPagerAdapter adapter;
    /**
     * backCmd, backParam and url are set in onConstructUnitData and read by onViewClicked; a click
     * before data arrives passes their current values, null at first.
     */
    private String backCmd;
    private String backParam;
    private String backIcon;
    String url;


    @Override
    public int bindLayout() {
        return R.layout.activity_distribution;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Fills the @BindView fields and wires the @OnClick handler; views must be bound before
        // onConstructUnitData writes to them.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void doBusiness() {
        // Nothing here touches the views; the page is filled in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isMockData, String additionInfo) {
        JSONObject json = JsonUtil.toJSONObject(data);
        String label = "data.pages.main.topbar." + "title";
        // Each label is a dotted path read by JsonUtil.getJsonData, e.g.
        // "data.pages.main.topbar.title".
        String title = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.topbar." + "btn_left.icon";
        backIcon = JsonUtil.getJsonData(json, label);
        // The configured icon value goes through SkbApp.style.iconStr before it is bound with the
        // gray2 tint.
        backIcon = SkbApp.style.iconStr(backIcon);
        label = "data.pages.main.topbar." + "btn_left.cmd_click.cmdType";
        backCmd = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.topbar." + "btn_left.cmd_click.param";
        backParam = JsonUtil.getJsonData(json, label);
        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        label = "data.pages.main.area_overview." + "month_revenue";
        String monthRevenue = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.area_overview." + "team";
        String team = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.area_overview." + "total_revenue";
        String totalRevenue = JsonUtil.getJsonData(json, label);
        // Slots pair up as 1 team, 2 month revenue, 3 total revenue; the caption and number for a
        // slot must use the same key family.
        tvLabel1.setText(team);
        tvLabel2.setText(monthRevenue);
        tvLabel3.setText(totalRevenue);
        // The three locals are reused: they held caption text above and now hold the values from
        // Pdu.dp.
        team = Pdu.dp.get("p.user.distribution.team");
        totalRevenue = Pdu.dp.get("p.user.distribution.revenue");
        monthRevenue = Pdu.dp.get("p.user.distribution.month_revenue");
        tvLabel1Num.setText(team);
        tvLabel2Num.setText(monthRevenue);
        tvLabel3Num.setText(totalRevenue);
        label = "data.pages.main.area_info." + "text1";
        String text1 = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.area_info." + "text2";
        String text2 = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.area_info." + "nickname";
        String nickname = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.area_info." + "url";
        url = JsonUtil.getJsonData(json, label);
        label = "data.pages.main.area_info." + "portrait";
        String portrait = JsonUtil.getJsonData(json, label);
        // The link line joins text1, a colon and url; text1 "Invite" and url "abc" show
        // "Invite:abc".
        tvUrl.setText(text1 + ":" + url);
        tvToUrl.setText(text2);
        // The info area's nickname and portrait are passed through Pdu.dp.str before display.
        nickname = Pdu.dp.str(nickname);
        portrait = Pdu.dp.str(portrait);
        tvName.setText(nickname);
        Glide.with(this).load(portrait).into(ivHead);
        label = "data.pages.main.area_list." + "catalog";
        String cs = JsonUtil.getJsonData(json, label);
        // The catalog arrives as a string and is parsed into an array.
        JSONArray ja = JsonUtil.toJSONArray(cs);
        List<String> list = new ArrayList<>();
        // Titles keep the array's order, and DisPagerAdapter gives page i the i-th of team, users,
        // revenue, record, so the catalog order must match.
        for (int i = 0; i < ja.size(); i++) {
            ja.getJSONObject(i).getString("k");
            String labelContent = ja.getJSONObject(i).getString("label");
            list.add(labelContent);


        }

        // The adapter is set on the pager before setViewPager, because the tab layout builds its
        // tabs from the pager's current adapter.
        adapter = new DisPagerAdapter(getSupportFragmentManager(), list, json);
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);

    }

    @Override
    public void reload(String param) {

    }

    /**
     * Both clickable views share this handler and are told apart by id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_to_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs whatever command type and param the topbar config gave for the back button.
                Pdu.cmd.run(this, backCmd, backParam);
                break;
            case R.id.tv_to_url:
                // Builds {"constructParam":{"wv":{"url":url,"model":"url"}}}, which
                // genClickEventJson wraps for the user_webview unit before openUnit runs it.
                Map<String, Object> maps = new HashMap<>();
                maps.put("url", url);
                maps.put("model", "url");
                JSONObject param = new JSONObject();
                param.put("wv", new JSONObject(maps));
                JSONObject json = new JSONObject();
                json.put("constructParam", param);
                String jsonEvent = CommonUtil.genClickEventJson("user_webview", json, "");
                Pdu.cmd.run(this, "openUnit", jsonEvent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 paired with resultCode 2 triggers the refresh; every other result is
        // ignored.
        if (requestCode == 1 && resultCode == 2) {
            // Position 0 is the team fragment because of the adapter's add order; changing that
            // order breaks this cast.
            MyTeamFragment fragment = (MyTeamFragment) adapter.getItem(0);
            fragment.onRefresh();

        }

    }

}
