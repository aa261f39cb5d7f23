/*
 * Wallet detail screen made of a tab strip above a pager of record pages. initData takes a JSON
 * string from the "page_detail" key of the bundle it receives, and doBusiness hands that string to
 * setPageData. setPageData fills the top bar and stores the left button's command and the noitem
 * text. It builds one UserWalletSwitchBean per entry of catalog.switch and feeds them to the pager
 * adapter. Each tab gets a custom TextView, which a selection listener recolours. Both the top-bar
 * left button and the back key run the configured command through Pdu.cmd.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import cn.net.eldatia.dratelix.base.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailActivity extends BaseActivity {

  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.ll_topbar_Left)
  LinearLayout llTopbarLeft;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;
  @BindView(R.id.iv_topbar_middle)
  ImageView ivTopbarMiddle;
  @BindView(R.id.ll_middle_type1)
  LinearLayout llMiddleType1;
  @BindView(R.id.ll_middle_type2)
  LinearLayout llMiddleType2;
  @BindView(R.id.fl_topbar_middle)
  FrameLayout flTopbarMiddle;
  @BindView(R.id.iv_topbar_right)
  ImageView ivTopbarRight;
  @BindView(R.id.tv_topbar_right)
  TextView tvTopbarRight;
  @BindView(R.id.ll_topbar_right)
  LinearLayout llTopbarRight;
  @BindView(R.id.topbar_underline)
  View topbarUnderline;
  @BindView(R.id.bar_layout)
  RelativeLayout barLayout;
  @BindView(R.id.tl_record)
  TabLayout tlRecord;
  @BindView(R.id.vp_record)
  ViewPager vpRecord;
  @BindView(R.id.tablayout_underline)
  View tablayoutUnderline;
  @BindView(R.id.tablayout_container)
  FrameLayout tablayoutContainer;
  @BindView(R.id.activity_user_wallet_detail)
  LinearLayout activityUserWalletDetail;

  private UserWalletDetailRecordPagerAdapter adapter;
  /**
   * Page JSON read in initData and consumed by doBusiness.
   */
  private String page_detail;

  /**
   * Command type and parameter for the top-bar left button, taken from the page JSON; they are
   * shared by onClick and onBackPressed.
   */
  private String topbar_btn_left_cmdType;
  private String topbar_btn_left_param;
  /**
   * Public text from the page's "noitem" key, refreshed on every setPageData call.
   */
  public String noitem;
  /**
   * Custom tab views in tab order, rebuilt on each setPageData call and read by the selection
   * listener.
   */
  private List<TextView> textViewList;

  @Override
  public void initData(Bundle savedInstanceState) {
    page_detail = savedInstanceState.getString("page_detail");
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_user_wallet_detail;
  }

  @Override
  public void initView(Bundle savedInstanceState, View contentView) {
    ButterKnife.bind(this, contentView);
    tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    barLayout.setBackgroundColor(Style.white1);
    topbarUnderline.setBackgroundColor(Style.gray4);
    activityUserWalletDetail.setBackgroundColor(Style.white1);
    // After setupWithViewPager, TabLayout builds its tabs from whatever adapter the pager gets
    // later, so setPageData can reach the tabs through getTabAt.
    tlRecord.setupWithViewPager(vpRecord);
    tlRecord.setTabMode(TabLayout.MODE_FIXED);
    tlRecord.setTabTextColors(Style.gray1, Style.themeA1);
    tlRecord.setSelectedTabIndicatorColor(Style.themeA1);
    tablayoutContainer.setBackgroundColor(Style.white1);
    tablayoutUnderline.setBackgroundColor(Style.gray4);
  }

  @Override
  public void onConstructUnitData(String json, boolean checksum, String params) {

  }

  @Override
  public void doBusiness() {
    setPageData(page_detail);
  }

  @Override
  public void reload(String cmd) {

  }

  @OnClick(R.id.ll_topbar_Left)
  public void onClick() {
    // Runs the command from topbar.btn_left.cmd_click instead of calling finish; both values are
    // null until setPageData has run.
    Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
  }

  public void setPageData(String page_data) {
    JSONObject data_json = JsonUtil.toJSONObject(page_data);
    noitem = JsonUtil.getJsonData(data_json, "noitem");
    topbar_btn_left_cmdType = JsonUtil.getJsonData(data_json, "topbar.btn_left.cmd_click.cmdType");
    topbar_btn_left_param = JsonUtil.getJsonData(data_json, "topbar.btn_left.cmd_click.param");
    //标题
    String title = JsonUtil.getJsonData(data_json, "topbar.title");
    tvTopbarTitle.setText(title);
    String iconStr = JsonUtil.getJsonData(data_json, "topbar.btn_left.icon");
    CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivTopbarLeft);

    // Example: a catalog.switch array with two objects gives two beans, and so two pages and two
    // tabs.
    JSONArray json_switch = JsonUtil.toJSONArray(JsonUtil.getJsonData(data_json, "catalog.switch"));
    List<UserWalletSwitchBean> switchData = new ArrayList<>();
    for (int i = 0; i < json_switch.size(); i++) {
      switchData.add(JsonUtil.toJSONObject(json_switch.getJSONObject(i).toJSONString(),
          UserWalletSwitchBean.class));
    }
    // The adapter is created once and given new data on later calls, so the pager keeps the same
    // adapter instance.
    if (adapter == null) {
      adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), switchData);
      vpRecord.setAdapter(adapter);
    }else{
      adapter.updateData(switchData);
    }
    textViewList = new ArrayList<>();
    // The loop uses the adapter's count so there is one custom view per page; it relies on
    // TabLayout having already created tab i.
    for (int i = 0; i < adapter.getCount(); i++) {
      TextView tabTv = new TextView(this);
      tabTv.setText(adapter.getPageTitle(i));
      tabTv.setTextSize(SkbApp.style.fontsize(30, false));
      tabTv.setGravity(Gravity.CENTER);
      tabTv.getPaint().setFakeBoldText(true);
      // The first tab starts in the selected colour, matching the pager's initial page.
      if (i == 0) {
        tabTv.setTextColor(Style.themeA1);
      } else {
        tabTv.setTextColor(Style.gray1);
      }
      textViewList.add(tabTv);
      tlRecord.getTabAt(i).setCustomView(tabTv);
    }
    tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Example with three tabs: selecting position 1 colours view 1 themeA1 and views 0 and 2
        // gray1.
        int i = tab.getPosition();
        for (int j = 0; j < textViewList.size(); j++) {
          if (j == i) {
            textViewList.get(j).setTextColor(Style.themeA1);
          } else {
            textViewList.get(j).setTextColor(Style.gray1);
          }
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  @Override
  public void onBackPressed() {
    // super is not called, so whether the back key leaves the screen depends entirely on the
    // configured command.
    Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
  }
}
