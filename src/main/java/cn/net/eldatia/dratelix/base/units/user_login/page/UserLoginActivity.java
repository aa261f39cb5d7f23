/*
 * Login screen for the user_login unit. initView styles the widgets and leaves login disabled.
 * doBusiness asks for the unit's data, and onConstructUnitData then fills the title, hints, labels
 * and top-bar command from that JSON. The activity watches both input fields, so every edit
 * toggles the clear buttons and enables login only while both fields hold text. A login click
 * posts mobile and password to the "submit" action once the agreement box is ticked; the other
 * clicks open the agreement web view or the find-password unit, clear a field, or run the top-bar
 * command.
 */
package cn.net.eldatia.dratelix.base.units.user_login.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.net.eldatia.dratelix.base.pdu.utils.AtyManager;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements TextWatcher {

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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * Top-bar left command type and parameter, read from the unit data in onConstructUnitData and
     * run by both the left button and the back key; both stay null until that data has been read.
     */
    private String btn_left_cmdType, btn_left_param;           //顶部栏cmd相关数据
    private String back_url;
    private InputMethodManager manager;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Address of the back-arrow icon; initView reads it to tint the top-bar left icon, so it
        // must be set before that runs.
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first: every @BindView field is null until this call, and the call
        // also wires the clicks that reach onClick.
        ButterKnife.bind(this, contentView);
        //初始化顶部栏控件
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The activity itself watches both fields, so onTextChanged runs after an edit to either
        // one.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        //样式设定
        //顶部栏
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);

        //输入框
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        //注册协议文字
        btnAgreement.setTextColor(Style.themeA1);


        //输入框
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        //登录
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Login starts disabled; only onTextChanged enables it, once both fields have text.
        loging.setEnabled(false);
        //底栏
        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    /**
     * 初始化数据
     */
    @Override
    public void doBusiness() {
        // Asks for the unit's initial data; the page text is filled from it in
        // onConstructUnitData.
        constructUnitData();  //请求初始化数据
    }

    /**
     * 加载单元数据
     *
     * @param result  初始化数据
     * @param success 成功:true   失败:false
     * @param error   失败原因
     */
    @Override
    public void onConstructUnitData(String result, boolean success, String error) {
        JSONObject res = JsonUtil.toJSONObject(result);
        //topbar
        btn_left_cmdType = JsonUtil.getJsonData(res, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(res, "data.topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(res,"data.title");

        String hint_phone = JsonUtil.getJsonData(res,"data.form.input_mobile.placeholder");
        String hint_pwd = JsonUtil.getJsonData(res,"data.form.input_password.placeholder");


        // Paths are dotted keys into the response: "data.form.btn_submit.text" walks data, then
        // form, then btn_submit, then text, giving the login button label.
        String login_text = JsonUtil.getJsonData(res,"data.form.btn_submit.text");
        String forget_text = JsonUtil.getJsonData(res,"data.form.link_findpassword.text");

        tvTitle.setText(title);
        etPhone.setHint(hint_phone);
        etPassword.setHint(hint_pwd);
        loging.setText(login_text);
        forgetPassword.setText(forget_text);
    }

    /**
     * 重载
     *
     * @param extra
     */
    @Override
    public void reload(String extra) {

    }

    /**
     * One handler serves six views, and the switch picks the branch by view id.
     */
    @OnClick({R.id.phone_clear, R.id.password_clear, R.id.loging, R.id.forget_password,R.id.ll_topbar_Left,R.id.btn_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);    //执行cmd
                break;
            case R.id.btn_agreement:
                //单位用户协议注册
                Map<String, Object> agr = new HashMap<>();
                // Builds {"constructParam":{"wv":{"url": the agreement address stored under Dp key
                // "c.other.agree.url", "model":"url"}}} and opens it in the "user_webview" unit.
                Log.e("UserLoginTag", Dp.getInstance(this).get("c.other.agree.url"));
                agr.put("url", Dp.getInstance(this).get("c.other.agree.url"));
                agr.put("model", "url");
                JSONObject agr_param = new JSONObject();
                agr_param.put("wv", new JSONObject(agr));
                JSONObject argeement_param = new JSONObject();
                argeement_param.put("constructParam", agr_param);
                String argeement_url = CommonUtil.genClickEventJson("user_webview", argeement_param, "");
                Pdu.cmd.run(this, "openUnit", argeement_url);
                break;
            case R.id.phone_clear:
                //清空输入框
                etPhone.setText("");
                break;
            case R.id.password_clear:
                //清空输入框
                etPassword.setText("");
                break;
            // The agreement box is checked first; while it is unticked the form is not read and
            // only a reminder alert appears.
            case R.id.loging:
                //登录
                if (checkbox.isChecked()){
                    String phone = etPhone.getText().toString().trim();
                    String password = etPassword.getText().toString().trim();

                    // Trimmed values are tested here, not raw lengths. A phone field of two spaces
                    // enables the button in onTextChanged, but it trims to "" here and brings up
                    // the empty-field alert.
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                        // Inside this block, this map shadows the login button field of the same
                        // name.
                        Map<String, Object> loging = new HashMap<>();
                        loging.put("mobile", phone);
                        loging.put("password", password);
                        JSONObject jsonuser = new JSONObject(loging);
                        // Posts {"mobile":..., "password":...} to this unit's "submit" action; the
                        // callback runs when the response or an error comes back.
                        Api api = new Api(this.unit.unitKey, "submit", jsonuser.toJSONString(), new ApiCallBack() {
                            @Override
                            public void onResponse(String result, boolean success) {
                                if (loading!=null){
                                    loading.finish();
                                }
                                LogUtil.e("登录result=" + result);
                                JSONObject res = JsonUtil.toJSONObject(result);
                                // Only the string "true" at rt.s counts as success; any other
                                // value shows the message found at rt.d.msg.
                                if ("true".equals(JsonUtil.getJsonData(res, "rt.s"))) {
                                    //如果是临时绑定的单位，登录之后，回到之前的单位
                                    if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0) {
                                        // Reached when the count of open "tourist_binding" screens
                                        // is zero: the next command the server sent in
                                        // rt.d.cmd_next is run.
                                        String cmd_next_type = JsonUtil.getJsonData(res, "rt.d.cmd_next.cmdType");
                                        String cmd_next_opt = JsonUtil.getJsonData(res, "rt.d.cmd_next.param");
                                        Pdu.cmd.run(UserLoginActivity.this, cmd_next_type, cmd_next_opt);    //执行cmd
                                    } else {   //退回到之前的无痕注册状态
                                        // Otherwise this unit closes with a "reload" event and no
                                        // target unit or parameters.
                                        String url = CommonUtil.genClickEventJson(null, null, "reload");
                                        Pdu.cmd.run(UserLoginActivity.this, "closeUnit", url);    //执行cmd
                                    }
                                } else {
                                    Alert.open(JsonUtil.getJsonData(res, "rt.d.msg"));
                                    LogUtil.e("登录失败,success_result=" + result);
                                }
                            }

                            @Override
                            public void onError(String exception) {
                                loading.finish();
                                LogUtil.e("登录失败,failed_result=" + exception);
                            }
                        }, this);
                        // The loading indicator starts before the request goes out and is finished
                        // in both callbacks.
                        loading.start();
                        api.request();
                    } else {
                        Alert.open("用户名或密码不能为空");
                    }
                }else {
                    Alert.open("请先阅读并同意用户协议及隐私条款");
                }

                break;
            case R.id.forget_password:
                //找回密码
                JSONObject param = genParam();
                // Opens the "user_findpassword" unit with a Local-construct parameter that carries
                // the typed phone under data.default_mobile and "login" under data.nextaction.
                String url_find = CommonUtil.genClickEventJson("user_findpassword", param, "");
                Pdu.cmd.run(this, "openUnit", url_find);
                break;
        }
    }

    private JSONObject genParam(){
        String mobile = etPhone.getText().toString().trim();
        // Makes sure mobile is a string, so it is written below as a quoted JSON value, never as
        // null. Example: 13800000000 becomes "v": "13800000000", and an empty field becomes "v":
        // "".
        mobile = TextUtils.isEmpty(mobile) ? "" : mobile;
        // 手机号作为 JSON 字符串转义后写入，防止输入内容改变结构
        String str = "{\"construct\": \"Local\",\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": "+JSON.toJSONString(mobile)+"},{\"k\": \"data.nextaction\",\"v\": \"login\"}]}";
        JSONObject jo = JsonUtil.toJSONObject(str, JSONObject.class);
        return jo;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each clear button shows only while its own field has text.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        // Uses raw lengths, so whitespace counts here; the login branch of onClick checks again
        // after trimming.
        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0) {
            loging.setEnabled(true);
        } else {
            loging.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it runs the same command as the top-bar left
        // button.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends any loading indicator still running if the screen closes while a login request is
        // pending.
        loading.finish();
    }
}
