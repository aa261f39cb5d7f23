/*
 * Account registration screen. doBusiness calls constructUnitData, and onConstructUnitData turns
 * the returned JSON into the title, hints, button labels and the back command, then styles the
 * four inputs. A MyWatcher on each input keeps the clear buttons and the enabled state of the two
 * action buttons in step with what has been typed. onClick sends "submit_1" to request a code and
 * "submit_2" to register, both for this unit's key. After a successful code request, the handler
 * counts down 60 seconds on the resend button. The handler, the watcher and onConstructUnitData
 * share timeCount and btn_submit_1.
 */
package cn.net.eldatia.dratelix.base.units.user_reg.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.net.dratelix.pdu.dp.Dp;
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

import java.util.HashMap;
import java.util.Map;

public class UserRegActivity extends BaseActivity {

    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private InputMethodManager manager;
    /**
     * The back command type and parameter come from the unit data. They hold null until
     * onConstructUnitData runs, and are used by both the top-left button and the system back key.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Seconds left before the resend button can be used again. The handler puts it back to 60 when
     * it reaches 0.
     */
    private int timeCount = 60;
    /**
     * Message 1 is one countdown tick. Each tick decrements timeCount, shows it as "Ns" and
     * reposts itself 1000 ms later until it reaches 0, then restores the idle label and re-enables
     * the button. For example, the first tick shows "59s", and the sixtieth tick restores
     * btn_submit_1. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1);
                    btnResend.setEnabled(true);
                }
            }
            return false;
        }
    });
    /**
     * The idle label of the resend button. Besides being displayed, it works as a marker: the
     * watcher compares the button's text with it to tell the idle state from a running countdown.
     */
    private String btn_submit_1="";

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // All @BindView fields are null until this bind runs, so it must come before any use of
        // them.
        ButterKnife.bind(this,contentView);
        //设置顶部隐藏标题
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each input gets its own watcher instance, so the watcher knows which field changed and
        // can limit the resend logic to the phone field.
        etNick.addTextChangedListener(new MyWatcher(etNick));
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        // Submit starts disabled; the watcher enables it only once all four inputs hold text.
        loging.setEnabled(false);
        btnAgreement.setTextColor(Style.themeA1);
        etNick.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String type) {

    }

    @Override
    public void onConstructUnitData(String data, boolean useNetData, String errorMsg) {
        // Values are read by dotted paths into the unit data. btn_submit_1 is kept in a field
        // because the handler and the watcher need it later; the other texts are applied here and
        // then discarded.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.title");
        String input_authcode = JsonUtil.getJsonData(jsonObject,"data.form.input_authcode.placeholder");
        String input_nickname = JsonUtil.getJsonData(jsonObject,"data.form.input_nickname.placeholder");
        String input_mobile = JsonUtil.getJsonData(jsonObject,"data.form.input_mobile.placeholder");
        String input_password = JsonUtil.getJsonData(jsonObject,"data.form.input_password.placeholder");
        btn_submit_1 = JsonUtil.getJsonData(jsonObject,"data.form.btn_submit_1.text");
        String btn_submit_2 = JsonUtil.getJsonData(jsonObject,"data.form.btn_submit_2.text");
        tvTitle.setText(title);
        tvTitle.setTextSize(SkbApp.style.fontsize(70,false));
        tvTitle.setTextColor(Style.black1);

        etNick.setHint(input_nickname);
        etNick.setTextSize(SkbApp.style.fontsize(32,false));
        etNick.setHintTextColor(Style.gray3);
        etNick.setTextColor(Style.black1);
        etNick.setPrimaryColor(Style.themeA1);
        etNick.setUnderlineColor(Style.gray3);

        etPhone.setHint(input_mobile);
        etPhone.setTextSize(SkbApp.style.fontsize(32,false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(input_authcode);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32,false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);

        btnResend.setText(btn_submit_1);
        etPassword.setHint(input_password);
        etPassword.setTextSize(SkbApp.style.fontsize(32,false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setText(btn_submit_2);
        loging.setTextSize(SkbApp.style.fontsize(36,false));
        loging.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        loging.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        btnResend.setTextSize(SkbApp.style.fontsize(28,false));
        btnResend.setStateStrokeColor(Style.themeA1,Style.gray3,Style.gray3);
        btnResend.setStateTextColor(Style.themeA1,Style.gray3,Style.gray3);
        // Resend stays disabled until the watcher sees an 11-character phone number.
        btnResend.setEnabled(false);

        // Tints the style's "back" icon gray2 for the top-left button.
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"),Style.gray2,ivTopbarLeft);
    }

    //EditText监听器
    public class MyWatcher implements TextWatcher {

        /**
         * The input this watcher is attached to.
         */
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change re-derives all four clear buttons and the submit state from every
            // field, not only the edited one. This keeps the buttons consistent however the text
            // changed, including the clears done in onClick.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // The resend button is toggled only by phone edits, and only while it shows the idle
            // label. During a countdown its text is "Ns", so editing the phone cannot re-enable it
            // early. Only the length is checked: 11 characters enables it, and 10 or 12 disables
            // it.
            if (editText == etPhone&&btn_submit_1.equals(btnResend.getText().toString().trim())) {
                if (etPhone.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // Lengths are counted before trimming, so a field holding only spaces still counts as
            // filled here. The trimmed values are checked again when submit is clicked.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 &&
                    etNick.getText().length() > 0 && etAuthcode.getText().length() > 0){
                loging.setEnabled(true);
            }else {
                loging.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    @OnClick({R.id.ll_topbar_Left,R.id.loging,R.id.btn_agreement, R.id.phone_clear, R.id.nick_clear,R.id.password_clear,
            R.id.authcode_clear,R.id.btn_resend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nick_clear:
                // Setting empty text fires the watcher, which hides this clear button and
                // re-evaluates the action buttons.
                etNick.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.ll_topbar_Left:
                // Runs the same command as the system back key.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.btn_agreement:
                // Builds {"constructParam":{"wv":{"url":<agreement url>,"model":"url"}}} and wraps
                // it as an "openUnit" command for the "user_webview" unit. The URL comes from the
                // Dp key "c.other.agree.url".
                Map<String, Object> param = new HashMap<>();
                Log.e("RegDebug", Dp.getInstance(this).get("c.other.agree.url"));
                param.put("url", Dp.getInstance(this).get("c.other.agree.url"));
                param.put("model", "url");
                JSONObject tempParam = new JSONObject();
                tempParam.put("wv", new JSONObject(param));
                JSONObject jsonCmd = new JSONObject();
                jsonCmd.put("constructParam",tempParam);
                String cmd = CommonUtil.genClickEventJson("user_webview", jsonCmd, "");
                Pdu.cmd.run(this, "openUnit", cmd);
                break;
            case R.id.btn_resend:
                // Only emptiness is checked here. The 11-character length is already required,
                // because the watcher enables this button only at that length.
                final String mobile = etPhone.getText().toString().toString();
                if (TextUtils.isEmpty(mobile)){
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile",mobile);
                // The loading indicator started here is finished in both the response and error
                // callbacks.
                loading.start();
                Api api = new Api(unit.unitKey,"submit_1",jsonObject.toString(),new ApiCallBack(){

                    @Override
                    public void onResponse(String success_result, boolean useNetData) {
                        loading.finish();
                        LogUtil.e("success_result="+success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String s = JsonUtil.getJsonData(jsonObject,"rt.s");
                        // The countdown starts only when rt.s is "true". Its first tick comes one
                        // second later, and the button is disabled at once so it cannot be tapped
                        // again meanwhile. The server message at rt.d.msg is shown whatever the
                        // result.
                        if ("true".equals(s)){
                            //可以展示等待显示
                            btnResend.setEnabled(false);
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message,1*1000);
                        }
                        String jsonData = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(jsonData);
                        passivecmd();
                    }

                    @Override
                    public void onError(String error_msg) {
                        loading.finish();
                        LogUtil.e("failed_result="+error_msg);
                    }
                },this);
                api.request();
                break;
            case R.id.loging:
                //申请账号
                if (!checkbox.isChecked()){
                    Alert.open("请先阅读并同意用户协议及隐私条款");
                    return;
                }
                final String nickname = etNick.getText().toString().trim();
                final String nickmobile = etPhone.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();
                // Among the inputs, only the trimmed password is checked for emptiness before
                // sending. The other three are sent as they are after trimming.
                if (TextUtils.isEmpty(password)){
                    Alert.open("密码不能含有空格");
                    return;
                }
                final String authcode = etAuthcode.getText().toString().trim();
                // Request body for "submit_2", with the keys mobile, password, nickname and
                // authcode.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("mobile",nickmobile);
                jsonObject1.put("password",password);
                jsonObject1.put("nickname",nickname);
                jsonObject1.put("authcode",authcode);
                Api submit = new Api(unit.unitKey, "submit_2", jsonObject1.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean useNetData) {
                        loading.finish();
                        LogUtil.e("success_result="+success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String s = JsonUtil.getJsonData(jsonObject,"rt.s");
                        // On success, the server names the next step at rt.d.cmd_next, and that
                        // command is run. Otherwise the server message at rt.d.msg is shown.
                        if ("true".equals(s)){
                            String cmdtype = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject,"rt.d.cmd_next.param");
                            Pdu.cmd.run(UserRegActivity.this, cmdtype, param);
                        }else {
                            String adMsg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                            Alert.open(adMsg);
                        }

                    }

                    @Override
                    public void onError(String error_msg) {
                        loading.finish();
                        LogUtil.e("failed_result="+error_msg);
                    }
                },this);
                loading.finish();
                submit.request();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not close the screen by itself.
        // Instead it runs the back command from the unit data, the same one as the top-left
        // button.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
