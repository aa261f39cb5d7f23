/*
 * Shows the user's coupons in two swipeable tabs: a ViewPager driven by MyCouponPagerAdapter with
 * a SmartTabLayout strip above it. onConstructUnitData reads the top-bar title and icon and the
 * empty-list text from data.pages.main, and keeps the parsed unit JSON public for the fragments
 * before it attaches the adapter. Position 0 is cast to UsableFragment and position 1 to
 * DisableFragment. reload with refresh set to success rebuilds both lists, while a return from
 * request code 1 with result code 2 rebuilds only the usable one.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.adapter.MyCouponPagerAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private String backIcon;
    private String backCmd;
    private String backParam;
    /**
     * Public so DisableFragment can read it; it stays null until onConstructUnitData runs.
     */
    public JSONObject unitObject;
    /**
     * Text for the empty-list view, which DisableFragment.initView passes to
     * CommonUtil.getEmptyView.
     */
    public String noitem;
    MyCouponPagerAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // This fixed title is replaced by the configured title once onConstructUnitData runs.
        tvTopbarTitle.setText("我的优惠券");
        tvTopbarTitle.setTextColor(Style.black1);
        stlLabel.setBackgroundColor(Style.white1);
        // Both colors passed are the same gray, so the themeA1 indicator rather than the text
        // color marks the selected tab.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.gray1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onConstructUnitData(String json, boolean canUse, String unitKey) {
        unitObject =JsonUtil.toJSONObject(json);
        /**
         * topbar
         */
        String title = JsonUtil.getJsonData(unitObject,
                "data.pages.main.topbar." +
                        "title");
        backIcon = JsonUtil.getJsonData(unitObject,
                "data.pages.main.topbar." +
                        "btn_left.icon");
        backIcon=SkbApp.style.iconStr(backIcon);
        backCmd = JsonUtil.getJsonData(unitObject,
                "data.pages.main.topbar." +
                        "btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject,
                "data.pages.main.topbar." +
                        "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        noitem = JsonUtil.getJsonData(unitObject, "data.pages.main.area_list.noitem");

        // The adapter is attached only after unitObject and noitem are set, so fragments it
        // creates find both in place.
        adapter = new MyCouponPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);
    }

    @Override
    public void reload(String extraJson) {
        // For example, {"refresh":"success"} refreshes both tabs; any other value, a missing key
        // or unparsable JSON changes nothing.
        JSONObject result = JsonUtil.toJSONObject(extraJson);
        String refresh = null;
        if (result != null) {
            refresh = result.getString("refresh");
            if ("success".equals(refresh)) {
                refreshUsableFragment();
                refreshUseFragment();
            }
        }
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2 is set after a successful coupon exchange
        if (requestCode == 1 && resultCode == 2) {

            refreshUsableFragment();
        }
    }

    /**
     * Needs adapter from onConstructUnitData, and the casts throw ClassCastException if the
     * pager's positions hold other fragment types.
     */
    public void refreshUsableFragment() {
        UsableFragment usableFragment = (UsableFragment) adapter.getItem(0);
        usableFragment.getData();
    }
    public void refreshUseFragment(){
        DisableFragment disableFragment= (DisableFragment) adapter.getItem(1);
        disableFragment.getData();
    }
}
