/*
 * Lets the user type an 8-character coupon exchange code and submit it to the unit's
 * submit_exchange API. initView sets up a text watcher that enables the convert button only at
 * full length and hides the inline error row when the field is cleared. onConstructUnitData fills
 * the title, labels, icons, error colors and explanation text from the data.pages.exchange section
 * of the unit JSON. Pressing convert sends the code, and a parsed response's message is shown as
 * an alert. A success then ends the activity with result code 2, while a failure also shows the
 * message in the inline error row.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.edittext.VerificationCodeEditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ConvertCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.iv_san)
    ImageView ivSan;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.et_code)
    VerificationCodeEditText etCode;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.btn_convert)
    StateButton btnConvert;
    /**
     * Error icon string after SkbApp.style.iconStr has resolved it; it is set in
     * onConstructUnitData and used there to tint ivTip.
     */
    private String errIcon;

    @Override
    public int bindLayout() {
        return R.layout.activity_convert_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The button starts disabled, so nothing can be submitted until the watcher sees a
        // full-length code.
        btnConvert.setEnabled(false);
        btnConvert.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnConvert.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the button is only enabled for a full 8-character code
                if (s.length() == 8) {
                    btnConvert.setEnabled(true);
                } else {
                    // Only a fully cleared field hides the error row and its marker; lengths 1 to
                    // 7 disable the button but leave any earlier error message visible.
                    if (s.length() == 0) {
                        llError.setVisibility(View.GONE);
                        ivSan.setVisibility(View.GONE);
                    }
                    btnConvert.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onConstructUnitData(String json, boolean canUse, String unitKey) {
        // Every value below is read by a dotted path under data.pages.exchange in the unit JSON.
        JSONObject unitItem = JsonUtil.toJSONObject(json);
        /**
         * topbar
         */
        String title = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.topbar." +
                        "title");
        tvTopbarTitle.setText(title);
        String btnLeftIcon = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.topbar." +
                        "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        int iconColor = Style.gray2;
        CommonUtil.bindImgWithColor(btnLeftIcon, iconColor, ivTopbarLeft);
        /**
         * area_content
         */
        String btnName = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "btn");
        String label = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "label");
        String explain = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "explain.label");
        errIcon = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "error.icon1");
        errIcon = SkbApp.style.iconStr(errIcon);
        String errBg = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "error.bgcolor");
        String errFont = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "error.fontcolor");
        String sanIcon = JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "error.icon2");
        sanIcon=SkbApp.style.iconStr(sanIcon);

        JSONArray explainContent = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitItem,
                "data.pages.exchange.area_content." +
                        "explain.content"));
        // Color.parseColor throws on a missing or malformed value, so error.fontcolor and
        // error.bgcolor must be valid color strings such as "#RRGGBB".
        tvTip.setTextColor(Color.parseColor(errFont));
        CommonUtil.bindImgWithColor(errIcon, Color.parseColor(errFont), ivTip);
        // The ivSan marker is tinted with the error row's background color, not its font color.
        CommonUtil.bindImgWithColor(sanIcon, Color.parseColor(errBg), ivSan);
        llError.setBackgroundColor(Color.parseColor(errBg));
        btnConvert.setText(btnName);
        tvLabel.setText(label);
        tvExplainTitle.setText(explain);
        // explain.content must be a JSON array; its items are joined with newlines and no trailing
        // one, e.g. ["a","b","c"] becomes "a\nb\nc".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < explainContent.size(); i++) {
            if (i == explainContent.size() - 1) {
                builder.append(explainContent.get(i));
            } else {
                builder.append(explainContent.get(i)).append("\n");
            }
        }
        tvExplainContent.setText(builder.toString());


    }

    @Override
    public void reload(String json) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Both ids share this handler: the top-bar left area closes the page and the convert button
     * submits the typed code.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_convert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_convert: {
                // The button is enabled only while the text is exactly 8 characters long, so the
                // code sent here has that length.
                submit_exchange(etCode.getText().toString());
            }
            break;
        }
    }

    /**
     * Sends the code under the unit's key and shows a loading indicator until either callback
     * runs.
     */
    private void submit_exchange(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // The request body is a one-field JSON object, e.g. {"code":"AB12CD34"}.
        String req = new JSONObject(map).toJSONString();
        new Api(unit.unitKey, "submit_exchange", req, new ApiCallBack() {
            @Override
            public void onResponse(String res, boolean cache) {
                // Both onResponse and onError stop the indicator started after request().
                loading.finish();
                LogUtil.e("提交答案结果：" + res);
                JSONObject result = JsonUtil.toJSONObject(res);
                // JsonUtil returns null when the response cannot be parsed; a fixed alert is shown
                // and no page state changes.
                if (result == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The expected response shape is rt.s for success and rt.d.msg for the message
                // text.
                result = result.getJSONObject("rt");
                JSONObject d = result.getJSONObject("d");
                String msg = d.getString("msg");
                Alert.open(msg);
                if (result.getBooleanValue("s")) {
                    // Result code 2 is what MyCouponActivity.onActivityResult checks before it
                    // refreshes its usable-coupon tab.
                    setResult(2);
                    finish();
                } else {
                    // On failure the page stays open and the message is repeated in the inline
                    // error row, which the watcher hides again once the field is cleared.
                    tvTip.setText(msg);
                    llError.setVisibility(View.VISIBLE);
                    ivSan.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String res) {
                loading.finish();
                Alert.open(res);
            }
        }, this).request();
        loading.start();
    }
}
