/*
 * Shows the user's saved addresses, fills the top bar, list icons, empty view and add button from
 * a JSON page config, and either returns a tapped address to its caller or opens the edit screen
 * to add one. initData reads the "action" value from the unit's construct parameters, initView
 * binds and styles the views, and doBusiness asks for the page config through constructUnitData.
 * onConstructUnitData receives that config, builds the adapter once and calls bindListData, which
 * reloads the addresses from Pdu.dp and marks the one matching the construct parameters as
 * selected. reload repeats only that list step.
 */
package cn.net.eldatia.dratelix.base.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.net.eldatia.dratelix.base.model.AddressBean;
import cn.net.eldatia.dratelix.base.pdu.utils.AtyManager;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_address.adapter.AddressAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class AddressListActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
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
  @BindView(R.id.stl_middle)
  SmartTabLayout stlMiddle;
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
  @BindView(R.id.erv_address)
  EasyRecyclerView ervAddress;
  @BindView(R.id.btn_add)
  StateButton btnAdd;
  @BindView(R.id.activity_address_list)
  LinearLayout activityAddressList;

  /**
   * Command type and parameter of the top bar's left button, taken from the config; both the left
   * button and the system back key run them, and they stay null until a config has been received.
   */
  private String topbarBtnLeftCmdType;
  private String topbarBtnLeftParam;

  private AddressAdapter addressAdapter;

  /**
   * Mode from the construct parameters; only "select" makes a tapped row return its address.
   */
  private String action;

  /**
   * The address_edit page config as a JSON string, passed to the adapter and to the edit screen.
   */
  private String editData;


  @Override
  public void reload(String key) {
    // Rebuilds the list from stored data without fetching the page config again.
    bindListData();
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_address_list;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
    action = jsonObject.getString("action");
  }


  @Override
  public void initView(Bundle savedInstanceState, View rootView) {

    ButterKnife.bind(this, rootView);
    // Title size goes through the app style's font scaling with a base value of 36.
    tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    tvTopbarTitle.setTextColor(Style.gray1);

    barLayout.setBackgroundColor(Style.white1);
    topbarUnderline.setBackgroundColor(Style.gray4);
    activityAddressList.setBackgroundColor(Style.gray5);

    btnAdd.setTextSize(SkbApp.style.fontsize(36, false));
    btnAdd.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
    btnAdd.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    ervAddress.setLayoutManager(layoutManager);
    // Rows are separated by a gray4 divider of height 1.
    ervAddress.addItemDecoration(new DividerDecoration(Style.gray4, 1));
  }

  @Override
  public void doBusiness() {
    constructUnitData();
  }

  @Override
  public void onConstructUnitData(String data, boolean status, String errCode) {
    JSONObject dataObj = JsonUtil.toJSONObject(data);
    // Each step is null-checked (parsed object, then "data", then "pages") so a malformed response
    // yields null instead of an exception.
    JSONObject pages = dataObj == null || dataObj.getJSONObject("data") == null ? null : dataObj.getJSONObject("data").getJSONObject("pages");
    // If either page config is missing, the method returns before the adapter exists and nothing
    // on screen is filled.
    if (pages == null || pages.getJSONObject("address_list") == null || pages.getJSONObject("address_edit") == null) {
      return;
    }
    JSONObject uiConfig = dataObj.getJSONObject("data").getJSONObject("pages").getJSONObject("address_list");
    JSONObject editConfig = dataObj.getJSONObject("data").getJSONObject("pages").getJSONObject("address_edit");
    JSONObject listConfig = uiConfig.getJSONObject("list");
    // list.icon, list.noitem and btn_create are all required; returning here also leaves editData
    // unset.
    if (listConfig == null || listConfig.getJSONObject("icon") == null || listConfig.getJSONObject("noitem") == null
        || uiConfig.getJSONObject("btn_create") == null) {
      return;
    }
    editData = editConfig.toJSONString();

    topbarBtnLeftCmdType = JsonUtil.getJsonData(uiConfig, "topbar.btn_left.cmd_click.cmdType");
    topbarBtnLeftParam = JsonUtil.getJsonData(uiConfig, "topbar.btn_left.cmd_click.param");
    String title = JsonUtil.getJsonData(uiConfig, "topbar.title");
    tvTopbarTitle.setText(title);

    String iconName = JsonUtil.getJsonData(uiConfig, "topbar.btn_left.icon");
    // The icon name from the config is turned into a glyph string by the style and drawn in gray2.
    String iconUnicode = SkbApp.style.iconStr(iconName);
    CommonUtil.bindImgWithColor(iconUnicode, Style.gray2, ivTopbarLeft);

    String ui = uiConfig.getJSONObject("list").getJSONObject("icon").toJSONString();
    // The adapter is built from the first config only; later callbacks keep its original ui and
    // editData and just notify it.
    if (addressAdapter == null) {
      addressAdapter = new AddressAdapter(this, ui, editData);
      ervAddress.setAdapter(addressAdapter);
      addressAdapter.setOnItemClickListener(this);
    } else {
      addressAdapter.notifyDataSetChanged();
    }

    // Must run after the adapter exists, since bindListData writes into addressAdapter.
    bindListData();

    // A new empty view is built and set on every callback.
    View emptyView = CommonUtil.getEmptyView(uiConfig.getJSONObject("list").getJSONObject("noitem").toJSONString());
    ervAddress.setEmptyView(emptyView);

    String btnTxt = uiConfig.getJSONObject("btn_create").getString("label");
    // The button text is the configured label prefixed with "+" and two spaces, e.g. "+  " +
    // "New".
    btnAdd.setText("+  " + btnTxt);

  }

  private void bindListData() {
    // Parsed fresh on each call, so every address starts without the select flag set by an earlier
    // pass.
    List<AddressBean> data = JsonUtil.toJSONArray(Pdu.dp.get("p.user.address"), AddressBean.class);
    //自己传值select设为true
    JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
    String consignee = jsonObject.getString("consignee");
    String phone = jsonObject.getString("phone");
    String text = jsonObject.getString("text");
    String address = jsonObject.getString("address");

    AddressBean tempAddress = null;
    // The first address whose consignee, phone, text and address all equal the construct
    // parameters is marked; the loop stops there, so a duplicate later in the list is not marked.
    // If a parameter is absent, getString returns null and equals(null) is false, so no row is
    // marked.
    for (int i = 0; i < data.size(); i++) {
      tempAddress = data.get(i);
      if (tempAddress.consignee.equals(consignee) &&
          tempAddress.phone.equals(phone) &&
          tempAddress.text.equals(text) &&
          tempAddress.address.equals(address)) {
        tempAddress.select = true;
        break;
      }
    }

    // Clearing before addAll replaces the rows instead of appending to them.
    addressAdapter.clear();
    addressAdapter.addAll(data);
  }

  @OnClick({R.id.ll_topbar_Left, R.id.btn_add})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        // Same command as the system back key, so both leave the screen the same way.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
        break;
      case R.id.btn_add:
        //进入添加页面
        Intent intent = new Intent(this, AddressEditActivity.class);
        intent.putExtra("unit", unit);
        // type 1 plus the edit config tell the edit screen what to show; request code 15
        // identifies its result.
        intent.putExtra("type", 1);
        intent.putExtra("editData", editData);
        startActivityForResult(intent, 15);
        break;
    }
  }

  @Override
  public void onItemClick(int position) {
    AddressBean addressBean = addressAdapter.getItem(position);
    // Outside select mode a tap does nothing.
    if ("select".equals(action)) {
      // Reuses the intent that started this activity, adding action "reload" and the tapped
      // address as JSON under "options", then passes it to AtyManager with this unit's key.
      Intent intent = getIntent();
      intent.putExtra("action", "reload");
      intent.putExtra("options", JSON.toJSONString(addressBean));
      AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called; the configured left-button command decides what back does, with null
    // values if no config has arrived yet.
    Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
  }
}
