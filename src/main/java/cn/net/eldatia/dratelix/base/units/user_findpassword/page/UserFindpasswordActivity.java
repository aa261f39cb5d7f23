/*
 * Runs a two-step password reset: the user requests an SMS code for a mobile number, then sends
 * that code with a new password. onConstructUnitData reads the unit's JSON and sets the labels,
 * placeholders, default mobile, nextaction and the back command. The resend button calls
 * "submit_1", and on success a Handler counts down one tick per second before the button is
 * enabled again. The submit button calls "submit_2", and on success the command returned by the
 * server runs two seconds later. The callbacks and the three-field text watcher share the fields
 * timeCount, btn_submit1 and cmdType.
 */
package cn.net.eldatia.dratelix.base.units.user_findpassword.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserFindpasswordActivity extends BaseActivity {

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.loging)
    StateButton loging;
    /**
     * Written only by the successful submit_2 callback and read when the what=2 message fires, so
     * that message must never be posted before this field is set.
     */
    private String cmdType;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Idle label of the resend button, which starts as "" so the watcher's equals check can't hit
     * null before the unit data arrives; the watcher compares the button text with it to tell idle
     * from counting down.
     */
    private String btn_submit1 = "";
    /**
     * Back command pair used by both the hardware back key and the top-bar left button.
     */
    private String btn_left_param;
    private String btn_left_cmdType;
    /**
     * Passed back unchanged in the submit_2 request.
     */
    private String nextaction;
    private InputMethodManager manager;
    /**
     * Seconds left in the resend countdown, put back to 60 each time a countdown ends.
     */
    private int timeCount = 60;
    /**
     * Handles what=1, one countdown tick, and what=2, running the next command after a reset
     * succeeds; it uses the looper of the thread that builds the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace: starting from 60, the first tick shows "59s". On the tick that
                    // reaches 0, "0s" is set but at once replaced by the idle label, so a full run
                    // takes about 60 seconds.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    // Each tick posts the next one, so one chain stays alive until the count
                    // reaches 0.
                    if (timeCount > 0) {
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000);
                    } else {
                        timeCount = 60;
                        // Putting back the idle label lets the watcher's label check match again,
                        // so phone edits gate the button once more.
                        btnResend.setText(btn_submit1);
                        btnResend.setEnabled(true);
                    }
                    break;
                case 2:
                    String param = (String) msg.obj;
                    // cmdType comes from the submit_2 response, and param travels in the message.
                    Pdu.cmd.run(UserFindpasswordActivity.this, cmdType, param);
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which this Handler
            // does not override.
            return false;
        }
    });

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each watcher knows its own field, so only edits to the phone field change the resend
        // button's state.
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        // Stays disabled until all three fields hold text, as the watcher checks.
        loging.setEnabled(false);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * The back key runs the configured back command instead of the default finish, and the zero
     * arguments turn off the transition animation.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(UserFindpasswordActivity.this, btn_left_cmdType, btn_left_param);
        overridePendingTransition(0, 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpwd;
    }

    @Override
    public void onConstructUnitData(String unitData, boolean updatd, String flag) {
        // getJsonData takes dot-separated paths into the nested JSON.
        JSONObject unit_data = JsonUtil.toJSONObject(unitData);
        btn_left_cmdType = JsonUtil.getJsonData(unit_data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(unit_data, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(unit_data, "data.title");
        String default_mobile = JsonUtil.getJsonData(unit_data, "data.default_mobile");
        nextaction = JsonUtil.getJsonData(unit_data, "data.nextaction");
        // Kept in a field because the countdown restores it and the watcher compares against it.
        btn_submit1 = JsonUtil.getJsonData(unit_data, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(unit_data, "data.form.btn_submit_2.text");

        String input_authcode_placeholder = JsonUtil.getJsonData(unit_data, "data.form.input_authcode.placeholder");
        String input_mobile_placeholder = JsonUtil.getJsonData(unit_data, "data.form.input_mobile.placeholder");
        String input_password_placeholder = JsonUtil.getJsonData(unit_data, "data.form.input_password.placeholder");

        tvTitle.setText(title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70,false));
        tvTitle.setTextColor(Style.black1);

        // This setText fires the phone watcher before btnResend gets its label below, so the
        // watcher's resend check may not match; the length check at the end of this method sets
        // the resend state instead.
        etPhone.setText(default_mobile);
        etPhone.setHint(input_mobile_placeholder);
        etPhone.setTextSize(SkbApp.style.fontsize(32,false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(input_authcode_placeholder);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32,false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);

        btnResend.setText(btn_submit1);

        etPassword.setHint(input_password_placeholder);
        etPassword.setTextSize(SkbApp.style.fontsize(32,false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setText(btn_submit2);
        loging.setTextSize(SkbApp.style.fontsize(36,false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2,Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3,Style.themeA3);

        btnResend.setTextSize(SkbApp.style.fontsize(28,false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3,Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3,Style.gray3);

        // Same 11-character rule the watcher applies, so a prefilled number can request a code at
        // once.
        if(default_mobile.length()==11){
            btnResend.setEnabled(true);
        }else {
            btnResend.setEnabled(false);
        }

        // Tints the shared "back" icon gray for the top-bar left button.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"),Style.gray2,ivTopbarLeft);
    }

    @OnClick({R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear, R.id.loging,R.id.ll_topbar_Left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                //验证码
                String phone = etPhone.getText().toString().toString();
                // Only emptiness is checked here; the 11-character rule is enforced by the
                // button's enabled state.
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject obj = new JSONObject();
                obj.put("mobile", phone);
                // Both callbacks finish the loading indicator, so each start is matched on success
                // and on error.
                loading.start();
                Api api = new Api(unit.unitKey, "submit_1", obj.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean isDataNew) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject object = JsonUtil.toJSONObject(success_result);
                        String s = JsonUtil.getJsonData(object, "rt.s");
                        // Only a "true" rt.s disables the button and starts the countdown, with
                        // the first tick one second later.
                        if ("true".equals(s)) {
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                        // The server message is shown whether or not the request succeeded.
                        String msg = JsonUtil.getJsonData(object, "rt.d.msg");
                        Alert.open(msg);
                        passivecmd();
                    }

                    @Override
                    public void onError(String failed_reason) {
                        loading.finish();
                        // On error the button's state is left as it was, so the user can tap
                        // again.
                        LogUtil.e("failed_result=" + failed_reason);
                    }
                }, this);
                api.request();
                break;
            case R.id.loging:
                // Phone is not checked again here, because submit is enabled only while all three
                // fields hold text.
                String authcode = etAuthcode.getText().toString().trim();
                String phone1 = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }
                JSONObject obj2 = new JSONObject();
                obj2.put("mobile", phone1);
                obj2.put("password", password);
                obj2.put("authcode", authcode);
                obj2.put("nextaction", nextaction);
                Api api2 = new Api(unit.unitKey, "submit_2", obj2.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean isDataNew) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject object = JsonUtil.toJSONObject(success_result);
                        String s = JsonUtil.getJsonData(object, "rt.s");
                        String msg = JsonUtil.getJsonData(object, "rt.d.msg");
                        Alert.open(msg);
                        // The next command is delayed 2000 ms, so the alert from the line above
                        // stays on screen first.
                        if ("true".equals(s)) {
                            cmdType = JsonUtil.getJsonData(object, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(object, "rt.d.cmd_next.param");
                            // Message.obtain() gives an unbound message; sendMessageDelayed makes
                            // this handler its target.
                            Message msg1 = Message.obtain();
                            msg1.what = 2;
                            msg1.obj = param;
                            handler.sendMessageDelayed(msg1, 2000);
                        }
                    }

                    @Override
                    public void onError(String failed_reason) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_reason);
                    }
                }, this);
                loading.start();
                api2.request();
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(UserFindpasswordActivity.this, btn_left_cmdType, btn_left_param);
                break;
        }
    }

    @Override
    public void reload(String scope) {

    }

    /**
     * One instance per input field, and every text change in any of the three fields passes
     * through onTextChanged.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText view) {
            this.editText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three clear buttons are refreshed on every change, whichever field changed, and
            // each is hidden while its field is empty.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // Example: typing the 11th digit while the button shows "42s" leaves it disabled,
            // because the text is not the idle label, so a countdown is never cut short.
            if (editText == etPhone && btn_submit1.equals(btnResend.getText().toString().trim())) {
                if (etPhone.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // Lengths are not trimmed here, so a field holding only spaces still enables submit;
            // the click handler then trims the values.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0) {
                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
