/*
 * Lets a user enter a mobile number, request an auth code and submit both to bind the number.
 * onConstructUnitData fills every label, hint and the login command from the unit JSON under
 * data.pages.main. The send button posts action "submit_1" and, on success, starts a 60-second
 * countdown driven by the Handler. The bind button posts "submit_2" and, on success, opens
 * TouristSuccessActivity with the same unit. loginType and loginParam stay null until unit data
 * has been applied, and onDestroy drops any pending countdown messages.
 */
package cn.net.eldatia.dratelix.base.units.tourist_binding.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;

public class TouristBinddingActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send)
    StateButton btnSend;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.btn_binding)
    StateButton btnBinding;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_bindding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        EasyShapeUtils.setShapeCorner_Color_Stroke(etPhone, Style.white1, 6.0F, Style.themeA1, 1);
        EasyShapeUtils.setShapeCorner_Color_Stroke(llCode, Style.white1, 6.0F, Style.themeA1, 1);
        btnSend.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnSend.setStateStrokeWidth(1, 1, 1);
        btnSend.setTextColor(Style.white1);
        btnBinding.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBinding.setStateStrokeWidth(1, 1, 1);
        btnBinding.setTextColor(Style.white1);
        btnLogin.setStateStrokeColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnLogin.setStateStrokeWidth(1, 1, 1);
        btnLogin.setTextColor(Style.themeA1);

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onConstructUnitData(String json, boolean isNative, String extras) {
        // Each value is read with a dotted path into the unit JSON; for example,
        // "data.pages.main.area_title.text" supplies the title.
        JSONObject unitData = JsonUtil.toJSONObject(json);
        String iconPath = "data.pages.main." + "topbar.btn_left.icon";
        // The icon name from the JSON is mapped through SkbApp.style.iconStr and drawn tinted with
        // gray2.
        String icon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitData, iconPath));
        CommonUtil.bindImgWithColor(icon, Style.gray2, ivTopbarLeft);

        String titlePath = "data.pages.main." + "area_title.text";
        tvTitle.setText(JsonUtil.getJsonData(unitData, titlePath));

        String codePath = "data.pages.main." + "area_prompt.label";
        String tipPath = "data.pages.main." + "area_prompt.text";
        String tipLabel = JsonUtil.getJsonData(unitData, codePath);
        String tipText = JsonUtil.getJsonData(unitData, tipPath);
        // Label and text share one TextView, one on each line.
        tvTip.setText(tipLabel + "\n" + tipText);

        String loginTypePath = "data.pages.main." + "area_login.cmd_click.cmdType";
        String loginParamPath = "data.pages.main." + "area_login.cmd_click.param";
        // These are stored rather than used at once because btn_login runs them later in
        // onViewClicked.
        loginType = JsonUtil.getJsonData(unitData, loginTypePath);
        loginParam = JsonUtil.getJsonData(unitData, loginParamPath);

        String loginLabelPath = "data.pages.main." + "area_login.text";
        btnLogin.setText(JsonUtil.getJsonData(unitData, loginLabelPath));

        String bindLabelPath = "data.pages.main." + "area_submit.text";
        btnBinding.setText(JsonUtil.getJsonData(unitData, bindLabelPath));

        String sendLabelPath = "data.pages.main." + "area_form.input_authcode.btn.label";
        // Kept in a field because the countdown overwrites the button text with seconds and
        // restores this label when it ends.
        getCodeLabel = JsonUtil.getJsonData(unitData, sendLabelPath);
        btnSend.setText(getCodeLabel);

        String authcodePath = "data.pages.main." + "area_form.input_authcode.label";
        String authcodeTextPath = "data.pages.main." + "area_form.input_authcode.placeholder";
        String authcodeLabel = JsonUtil.getJsonData(unitData, authcodePath);
        String authcodeText = JsonUtil.getJsonData(unitData, authcodeTextPath);
        tvCode.setText(authcodeLabel);
        etCode.setHint(authcodeText);

        String mobilePath = "data.pages.main." + "area_form.input_mobile.label";
        String mobileTextPath = "data.pages.main." + "area_form.input_mobile.placeholder";
        String mobileLabel = JsonUtil.getJsonData(unitData, mobilePath);
        String mobileText = JsonUtil.getJsonData(unitData, mobileTextPath);
        tvPhone.setText(mobileLabel);
        etPhone.setHint(mobileText);


    }

    /**
     * Set by onConstructUnitData and read by the click and countdown code.
     */
    String loginType;
    String loginParam;
    String getCodeLabel;

    @Override
    public void reload(String eventJson) {
        // Opens the success page with the unit, the same way a successful bind does.
        Intent intent = new Intent(this, TouristSuccessActivity.class);
        intent.putExtra("unit", unit);
        startActivity(intent);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_send, R.id.btn_binding, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_binding:
                // The phone is sent as typed, while the auth code is trimmed.
                String bindPhone = etPhone.getText().toString();
                String authcode = etCode.getText().toString().trim();
                JSONObject bindOj = new JSONObject();
                bindOj.put("mobile", bindPhone);
                bindOj.put("authcode", authcode);
                // Sends {"mobile": ..., "authcode": ...} as action "submit_2" under the unit's
                // key.
                Api bindApi = new Api(unit.unitKey, "submit_2", bindOj.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String str, boolean bool) {
                        loading.finish();
                        JSONObject jSonData = JsonUtil.toJSONObject(str);
                        // Only the exact string "true" at rt.s counts as success. Any other value,
                        // including a missing one, shows the message at rt.d.msg instead.
                        if ("true".equals(JsonUtil.getJsonData(jSonData, "rt.s"))) {
                            Intent intent = new Intent(TouristBinddingActivity.this, TouristSuccessActivity.class);
                            intent.putExtra("unit", unit);
                            startActivity(intent);
                            return;
                        }
                        String msg = JsonUtil.getJsonData(jSonData, "rt.d.msg");
                        Alert.open(msg);
                    }

                    @Override
                    public void onError(String string) {
                        loading.finish();
                    }
                }, this);
                loading.finish();
                bindApi.request();
                break;
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.btn_send:
                String phone = etPhone.getText().toString();
                // Only emptiness is checked here; the number's format is left to the server.
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject oj = new JSONObject();
                oj.put("mobile", phone);
                // Both callbacks below call loading.finish(), so the spinner ends on success and
                // on error.
                loading.start();
                new Api(unit.unitKey, "submit_1", oj.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String str, boolean bool) {
                        loading.finish();
                        JSONObject jSonData = JsonUtil.toJSONObject(str);
                        if ("true".equals(JsonUtil.getJsonData(jSonData, "rt.s"))) {
                            // start the resend countdown
                            btnSend.setEnabled(false);
                            // Schedules the first tick one second later; the Handler reposts
                            // itself from then on.
                            Message handlerMsg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(handlerMsg, 1000);
                        }
                        // The server message is shown whether or not rt.s was "true".
                        String msg = JsonUtil.getJsonData(jSonData, "rt.d.msg");
                        Alert.open(msg);
                        passivecmd();
                    }

                    @Override
                    public void onError(String string) {
                        loading.finish();
                    }
                }, this).request();

                break;
            case R.id.btn_login:
                // Runs whatever command the unit JSON configured for the login area.
                Pdu.cmd.run(this, loginType, loginParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closing goes through the "closeUnit" command with a click-event body built from three
        // nulls, not through the default back handling.
        String body = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", body);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Seconds left before a new code may be requested; reset to 60 when the countdown ends.
     */
    private int timeCount = 60;
    /**
     * The Handler is created with the activity on the main thread, so its messages run there and
     * can update views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Trace: starting from 60, the first tick shows "59s". Ticks repeat each second until
            // timeCount reaches 0, and that tick restores the label at once, so the last visible
            // count is "1s" and the button stays disabled for 60 seconds.
            if (msg.what == 1) {
                timeCount--;
                btnSend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message handlerMsg = handler.obtainMessage(1);
                    handler.sendMessageDelayed(handlerMsg, 1000);
                } else {
                    timeCount = 60;
                    btnSend.setText(getCodeLabel);
                    btnSend.setEnabled(true);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so that none run against this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
