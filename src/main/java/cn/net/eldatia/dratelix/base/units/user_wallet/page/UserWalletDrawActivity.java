/*
 * Withdrawal screen: shows a label, an amount field prefilled with the current balance, a submit
 * button and a list of explanatory lines. All texts come from a JSON config passed in the
 * launching intent under "json". initData stores that config and doBusiness reads it, so
 * doBusiness depends on initData having run. Submitting posts the trimmed amount as "money" to the
 * "draw_money" API; on success, a confirm dialog lets the user close the screen with result code
 * 17.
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

import cn.net.dratelix.pdu.Pdu;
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

public class UserWalletDrawActivity extends BaseActivity {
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
     * Raw config from the intent; null if the "json" extra is absent.
     */
    private String jsonStr;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jsonStr = getIntent().getStringExtra("json");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must come before any view access below, since the bound fields are null until then.
        ButterKnife.bind(this, view);
        tvLabel.setTextColor(Style.gray2);
        // The second and third states share the same colors, so only the first state looks
        // different.
        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        topbarUnderline.setBackgroundColor(Style.gray4);
        // Prefills the amount with the balance stored under this key, so by default the user
        // withdraws everything.
        String money = Pdu.dp.get("p.user.balance.amount.balance");
        etCode.setText(money);
        // Places the cursor after the prefilled text, so editing starts at the end.
        etCode.setSelection(etCode.getText().length());
    }

    @Override
    public void onConstructUnitData(String s, boolean b, String s1) {

    }

    @Override
    public void doBusiness() {
        JSONObject object = JsonUtil.toJSONObject(jsonStr);
        // topbar
        String title = JsonUtil.getJsonData(object, "topbar.title");
        tvTopbarTitle.setText(title);
        String icon = JsonUtil.getJsonData(object, "topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
        // 文字
        String label = JsonUtil.getJsonData(object, "content.label");
        tvLabel.setText(label);
        // 按钮
        String stateBtnText = JsonUtil.getJsonData(object, "content.btn");
        btnCode.setText(stateBtnText);
        // rv
        String toJSONArray = JsonUtil.getJsonData(object, "content.explain.text");
        JSONArray explain = JsonUtil.toJSONArray(toJSONArray);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter promptAdapter = new PromptAdapter(this, explain);
        rvPrompt.setAdapter(promptAdapter);
    }

    @Override
    public void reload(String s) {

    }


    /**
     * A single handler serves both the back container and the submit button, branching on the
     * clicked view's id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                this.finish();

                break;
            case R.id.btn_code:
                // Only emptiness is checked after trimming: "  " triggers the alert and no
                // request, while any other text, such as "12.5", is sent as entered.
                String money = this.etCode.getText().toString().trim();
                if (money.equals("")) {
                    Alert.open("请输入提现金额");
                    return;
                }
                JSONObject paramObject = new JSONObject();
                paramObject.put("money", money);
                String json = paramObject.toJSONString();
                new Api(unit.unitKey, "draw_money", json, new ApiCallBack() {
                    @Override
                    public void onResponse(String json, boolean b) {
                        Log.e("TAG", "onResponse: " + json);
                        JSONObject object = JsonUtil.toJSONObject(json);
                        // An unparseable reply shows the same "server busy" alert as a network
                        // error.
                        if (object == null) {
                            Alert.open("服务器忙");
                            return;
                        }
                        // Success is decided only by the "s" flag inside "rt".
                        boolean b1 = object.getJSONObject("rt").getBooleanValue("s");
                        if (b1) {
                            new ConfirmDialog(UserWalletDrawActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        // The activity finishes with code 17 only when the dialog
                                        // reports confirm, so the caller can tell a completed
                                        // withdrawal from a plain back press; any other close
                                        // keeps the screen open.
                                        setResult(17);
                                        UserWalletDrawActivity.this.finish();
                                    }
                                }
                            }).setTitle("提示")
                                    .setDesc("提现成功")
                                    .setPositiveButton("确认")
                                    .show();
                        } else {
                            Alert.open("提现失败");
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // The error text is ignored; the user always sees the generic busy
                        // message.
                        Alert.open("服务器忙");
                    }
                }).request();
                break;
        }
    }
}
