/*
 * Screen where the user enters a code to top up the wallet. The page text comes from a JSON string
 * in the intent extra "json". initData stores that string and doBusiness reads the title, left
 * icon, label, button text and an explanation array out of it. Pressing the button sends the
 * trimmed code to the "check_code" command under the unit key. The response's rt.s flag then
 * chooses between a success dialog that returns result 17 and a failure alert.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import cn.net.eldatia.dratelix.base.units.user_order_details.adapter.PromptAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UserWalletCodeActivity extends BaseActivity {

  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.tv_topbar_title)
  TextView tvTopbarTitle;
  @BindView(R.id.topbar_underline)
  View topbarUnderline;
  @BindView(R.id.tv_label)
  TextView tvLabel;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.btn_code)
  StateButton btnCode;
  @BindView(R.id.rv_prompt)
  RecyclerView rvPrompt;

  /**
   * Raw page configuration from the launching intent; it stays null if the extra was not supplied.
   */
  private String jsonStr;

  @Override
  public void initData(Bundle savedInstanceState) {
    // doBusiness parses this value, so it must be set before that method runs.
    jsonStr = getIntent().getStringExtra("json");
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_user_wallet_code;
  }

  @Override
  public void initView(Bundle savedInstanceState, View contentView) {
    ButterKnife.bind(this, contentView);
    tvLabel.setTextColor(Style.gray2);
    btnCode.setStateBackgroundColor(
        Style.themeA1,
        Style.themeA2,
        Style.themeA2
    );
    btnCode.setStateTextColor(
        Style.white1,
        Style.themeA3,
        Style.themeA3
    );
    topbarUnderline.setBackgroundColor(Style.gray4);
  }

  @Override
  public void onConstructUnitData(String json, boolean checksum, String params) {

  }

  @Override
  public void doBusiness() {
    // getJsonData takes dot-separated paths such as "topbar.title" and walks through nested
    // objects.
    JSONObject jsonObject = JsonUtil.toJSONObject(jsonStr);
    //标题
    String title = JsonUtil.getJsonData(jsonObject, "topbar.title");
    tvTopbarTitle.setText(title);
    String iconStr = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
    CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivTopbarLeft);
    //内容
    String label = JsonUtil.getJsonData(jsonObject, "content.label");
    tvLabel.setText(label);
    String btn = JsonUtil.getJsonData(jsonObject, "content.btn");
    btnCode.setText(btn);
    String text = JsonUtil.getJsonData(jsonObject, "content.explain.text");
    // The explanation text is itself JSON array text, so it is parsed a second time; each element
    // becomes one row of PromptAdapter.
    JSONArray array = JsonUtil.toJSONArray(text);
    rvPrompt.setLayoutManager(new LinearLayoutManager(this));
    PromptAdapter promptAdapter = new PromptAdapter(this, array);
    rvPrompt.setAdapter(promptAdapter);
  }

  @Override
  public void reload(String cmd) {

  }

  /**
   * Both ids are wired to this method by the generated binding class, which adds debouncing
   * listeners.
   */
  @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        finish();
        break;
      case R.id.btn_code:
        // Trimming makes whitespace-only input count as empty, which triggers the alert and sends
        // no request.
        String code = etCode.getText().toString().trim();
        if (code.equals("")) {
          Alert.open("请输入充值码");
          return;
        }
        // Request body; for example, input " AB12 " becomes {"code":"AB12"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        String json = jsonObject.toJSONString();
        // unit.unitKey comes from BaseActivity; request() sends the call, and the response arrives
        // in onResponse.
        new Api(unit.unitKey, "check_code", json, new ApiCallBack() {
          @Override
          public void onResponse(String cmd, boolean fromRemote) {
            Log.e("TAG", "onResponse: " + cmd);
            JSONObject json = JsonUtil.toJSONObject(cmd);
            // A response that does not parse as a JSON object only shows a busy alert.
            if (json == null) {
              Alert.open("服务器忙");
              return;
            }
            JSONObject rtJson = json.getJSONObject("rt");
            // fastjson's getBooleanValue yields false when "s" is absent, so a missing flag takes
            // the failure branch.
            boolean s = rtJson.getBooleanValue("s");
            if (s) {
              new ConfirmDialog(UserWalletCodeActivity.this,
                  R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                  if (confirm) {
                    // Result code 17 goes back to the caller only when the dialog is confirmed;
                    // otherwise the screen stays open.
                    setResult(17);
                    finish();
                  }
                }
              }).setTitle("提示").setDesc("充值成功").setPositiveButton("确认").show();
            } else {
              Alert.open("充值失败");
            }
          }

          @Override
          public void onError(String error) {

          }
        }).request();
        break;
    }
  }
}
