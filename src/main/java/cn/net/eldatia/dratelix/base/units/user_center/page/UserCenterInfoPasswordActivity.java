/*
 * Runs a screen for setting a new password with a code requested for the stored mobile number,
 * driven by a JSON page config read from the bundle. initData parses that config into fields, and
 * initView then styles the widgets and fills their texts from it, so initData has to run first.
 * onClick sends the back command, clears fields, requests a code (which starts a 60-second
 * countdown run by the Handler), or submits the new password and then runs the command the server
 * returns. MyWatcher keeps the clear buttons and the enabled state of both action buttons in step
 * with the two inputs.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoPasswordActivity extends BaseActivity {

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
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_password)
    LinearLayout activityUserCenterInfoPassword;

    /**
     * Raw JSON page config taken from the bundle; initData and initView each parse it separately.
     */
    private String pages_userinfo_password;
    /**
     * Starts as "" so MyWatcher's equals check works even before initView sets the real label;
     * while the resend button shows this label no countdown is running, and MyWatcher relies on
     * that to tell idle from counting.
     */
    private String btn_submit_1_text = "";
    private String topbar_btn_left_cmdType;// 物理键“返回”或者左上角“返回”，发送的指令
    private String topbar_btn_left_param;
    private String btn_left_icon;
    private String topbar_title;
    /**
     * Font sizes resolved once in initData from the style scale for the nominal sizes 28, 32 and
     * 36, then applied in initView.
     */
    private int sp36;
    private int sp32;
    private int sp28;
    /**
     * Mobile value from the config, sent as "mobile" when a code is requested.
     */
    private String input_mobile_value;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        // Requires a non-null bundle that holds this key, since everything below is parsed from
        // it.
        pages_userinfo_password = savedInstanceState.getString("pages_userinfo_password");

        JSONObject jsonObject = JsonUtil.toJSONObject(pages_userinfo_password);
        // Paths are dot-separated keys into nested JSON objects, e.g. topbar → btn_left →
        // cmd_click → cmdType.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.param");

        btn_left_icon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
        // The raw icon value is mapped through the style before initView binds it to the left
        // image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        topbar_title = JsonUtil.getJsonData(jsonObject, "topbar.title");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_password;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first, because every view field used below is null until it is done.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterInfoPassword.setBackgroundColor(Style.white1);

        metPassword.setTextSize(sp32);
        metPassword.setHintTextColor(Style.gray3);
        metPassword.setTextColor(Style.black1);
        metPassword.setPrimaryColor(Style.themeA1);
        metPassword.setUnderlineColor(Style.gray3);
        // Each field gets its own watcher instance, which records which field changed so that only
        // password edits toggle the resend button.
        metPassword.addTextChangedListener(new MyWatcher(metPassword));
        metPassword.requestFocus();

        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Stays disabled until the password reaches 6 characters (see MyWatcher).
        btnResend.setEnabled(false);

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Stays disabled until the password has at least 6 characters and the code is non-empty.
        btnComplete.setEnabled(false);


        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject jsonObject1 = JsonUtil.toJSONObject(pages_userinfo_password);
        String input_password_placeholder = JsonUtil.getJsonData(jsonObject1, "form.input_password.placeholder");

        input_mobile_value = JsonUtil.getJsonData(jsonObject1, "form.input_mobile.value");
        input_mobile_value = Pdu.dp.str(input_mobile_value);

        metPassword.setHint(input_password_placeholder);

        String input_code_placeholder = JsonUtil.getJsonData(jsonObject1, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);

        btn_submit_1_text = JsonUtil.getJsonData(jsonObject1, "form.btn_submit_1.text");
        // The label is kept in a field so the countdown can restore it and MyWatcher can detect
        // the idle state.
        btnResend.setText(btn_submit_1_text);

        String btn_submit_2_text = JsonUtil.getJsonData(jsonObject1, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);

    }

    @OnClick({R.id.ll_topbar_Left, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", input_mobile_value);
                // Request body is {"mobile": <value>}.
                String jsonParams = new JSONObject(map).toJSONString();

                // 获取验证码
                Api api = new Api(this.unit.unitKey, "submit_2", jsonParams, new ApiCallBack() {
                    @Override
                    public void onResponse(String text, boolean isNT) {
                        // Each callback finishes the loading indicator that was started just
                        // before request().
                        loading.finish();
                        JSONObject jsonObject2 = JsonUtil.toJSONObject(text);
                        // Expected response shape is {"rt":{"s":bool,"d":{"msg":...}}}; the
                        // message is shown whether or not s is true.
                        JSONObject d = jsonObject2.getJSONObject("rt");
                        boolean s = d.getBooleanValue("s");
                        JSONObject d1 = d.getJSONObject("d");
                        Alert.open(d1.getString("msg"));
                        // 倒计时60s，改变按钮状态
                        if (s) {
                            // Disables resend and schedules the first countdown tick (what = 1)
                            // one second later; later ticks are posted by the Handler itself.
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);

                        }
                    }

                    @Override
                    public void onError(String err) {
                        loading.finish();
                    }
                });
                loading.start();
                api.request();
                break;
            case R.id.password_clear:
                metPassword.setText("");
                break;
            case R.id.btn_complete:

                // 发送请求
                String password = metPassword.getText().toString().trim();
                // The value is trimmed first, so input made only of spaces is rejected here as
                // well.
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }

                String authCode = metAuthcode.getText().toString().trim();

                // Builds {"data":{"password":{"v":<password>,"vc":<code>}}}, with the innermost
                // map wrapped first.
                Map<String, Object> map1 = new HashMap<>();
                Map<String, Object> map2 = new HashMap<>();
                Map<String, Object> map3 = new HashMap<>();
                map3.put("v", password);
                map3.put("vc", authCode);
                map2.put("password", new JSONObject(map3));
                map1.put("data", new JSONObject(map2));
                String jsonParams1 = new JSONObject(map1).toJSONString();

                // 提交新密码
                Api api1 = new Api(this.unit.unitKey, "submit_userinfo", jsonParams1, new ApiCallBack() {
                    @Override
                    public void onResponse(String text, boolean isNT) {
                        loading.finish();
                        JSONObject jsonObject2 = JsonUtil.toJSONObject(text);
                        JSONObject d = jsonObject2.getJSONObject("rt");
                        boolean s = d.getBooleanValue("s");
                        JSONObject d1 = d.getJSONObject("d");
                        Alert.open(d1.getString("msg"));
                        // 成功后执行返回的下一条指令
                        if (s) {

                            // On success the server's cmd_next is run; a missing param is passed
                            // as "" instead of null.
                            String cmdType = d1.getJSONObject("cmd_next").getString("cmdType");
                            JSONObject param = d1.getJSONObject("cmd_next").getJSONObject("param");

                            String paramJson = param != null ? param.toJSONString() : "";

                            Pdu.cmd.run(UserCenterInfoPasswordActivity.this, cmdType, paramJson);

                        }
                    }

                    @Override
                    public void onError(String err) {
                        loading.finish();
                    }
                }, this);


                loading.start();
                api1.request();

                break;
            default:
                break;
        }
    }

    /**
     * Countdown state shared by successive Handler ticks; it is reset to 60 when the countdown
     * ends so the next request starts fresh.
     */
    private int timeCount = 60;// 设置60秒钟倒计时时间
    /**
     * Each tick decrements and shows the remaining time, e.g. 60 → "59s", and posts the next tick
     * after 1000 ms. At the 60th tick, when timeCount reaches 0, it restores the label and
     * re-enables resend. Because the label reads "Ns" meanwhile, MyWatcher cannot re-enable resend
     * during the countdown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message msg2 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg2, 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1_text);
                    btnResend.setEnabled(true);
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    public class MyWatcher implements TextWatcher {

        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both clear buttons are updated on every change to either field: each is shown only
            // while its field is non-empty.
            passwordClear.setVisibility(metPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // Only password edits, and only while no countdown is running, decide whether resend
            // is enabled, with 6 characters as the threshold.
            if (editText == metPassword && btn_submit_1_text.equals(btnResend.getText().toString().trim())) {

                if (metPassword.getText().length() >= 6) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // Enabling complete needs a password of at least 6 characters and any non-empty code,
            // whichever field changed.
            if (metPassword.getText().length() >= 6 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }


    @Override
    public void onConstructUnitData(String pdu, boolean isNT, String coredata) {

    }

    @Override
    public void reload(String coredata) {

    }

    @Override
    public void onBackPressed() {
        // Runs the same configured command as the top-left button, and super is not called, so the
        // default finish does not happen here.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void doBusiness() {

    }

}
