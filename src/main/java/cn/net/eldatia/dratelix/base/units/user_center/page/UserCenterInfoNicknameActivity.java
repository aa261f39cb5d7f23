/*
 * Shows a screen for changing the user's nickname, laid out from a JSON page description passed in
 * the bundle under "pages_userinfo_nickname". initData parses that JSON into the top-bar command,
 * title, icon and font sizes, which initView then applies to the views bound by ButterKnife, so
 * initData has to run before initView. While the user types, MyWatcher toggles the clear button
 * and enables or disables the submit button. Submitting posts the trimmed nickname as
 * "submit_userinfo" with this activity as the callback. onResponse or onError stops the loading
 * indicator, and a successful reply runs the next command that it names.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.os.Bundle;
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

public class UserCenterInfoNicknameActivity extends BaseActivity implements ApiCallBack {
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;
    @BindView(R.id.nickname_clear)
    Button nicknameClear;
    @BindView(R.id.met_nickname)
    MaterialEditText metNickname;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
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
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    /**
     * Raw page JSON kept from initData; initView parses it a second time to read the form's
     * placeholder, current value and button text.
     */
    private String pages_userinfo_nickname;
    /**
     * This command type and parameter are run both by the top-bar left button and by the back key.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;
    private String topbar_title;
    /**
     * Text sizes returned by SkbApp.style.fontsize for design sizes 32 and 36; setTextSize treats
     * them as scaled pixels.
     */
    private int sp32;
    private int sp36;

    @Override
    public void initData(Bundle savedInstanceState) {
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        // The JSON lookups below take path strings such as "topbar.title" and pass them to
        // JsonUtil.getJsonData.
        pages_userinfo_nickname = savedInstanceState.getString("pages_userinfo_nickname");
        JSONObject nickJson = JsonUtil.toJSONObject(pages_userinfo_nickname);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(nickJson, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(nickJson, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(nickJson, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(nickJson, "topbar.btn_left.icon");
        // The icon name from the JSON is mapped through SkbApp.style.iconStr before initView binds
        // it to the left top-bar image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
    }

    @Override
    public void reload(String key) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Binding has to come first, because every view field used below is only filled in by this
        // call.
        ButterKnife.bind(this, rootView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);
        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);
        // MyWatcher keeps the clear button's visibility and the submit button's enabled state in
        // step with the input's length.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();
        //完成按钮
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // The button starts disabled because the field starts empty; MyWatcher enables it once
        // text is typed.
        btnComplete.setEnabled(false);

        //顶部
        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject nickJson = JsonUtil.toJSONObject(pages_userinfo_nickname);
        String placeholder = JsonUtil.getJsonData(nickJson, "form.input_nickname.placeholder");
        String value = JsonUtil.getJsonData(nickJson, "form.input_nickname.value");
        value = Pdu.dp.str(value);
        // With no current value, the JSON placeholder becomes the hint; otherwise the current
        // nickname is shown as the hint, so the field's own text still starts empty.
        if(TextUtils.isEmpty(value)){
            metNickname.setHint(placeholder);
        }else {
            metNickname.setHint(value);
        }

        String btnText = JsonUtil.getJsonData(nickJson, "form.btn_submit_1.text");
        btnComplete.setText(btnText);
    }

    @Override
    public void onConstructUnitData(String vjson, boolean isRefresh, String csbApiName) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void doBusiness() {

    }


    @OnClick({R.id.ll_topbar_Left,R.id.btn_complete,R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // Because the text is trimmed, whitespace-only input falls into the empty branch
                // and only shows an alert asking for a nickname, even though MyWatcher has enabled
                // the button.
                String strNickName = metNickname.getText().toString().trim();
                if(TextUtils.isEmpty(strNickName)){
                    Alert.open("请输入修改昵称");
                }else {
                    //修改昵称
                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    Map<String, Object> nick_names = new HashMap<String, Object>();
                    Map<String, Object> names = new HashMap<String, Object>();
                    names.put("v", strNickName);
                    nick_names.put("nickname", new JSONObject(names));
                    dataMap.put("data", new JSONObject(nick_names));
                    JSONObject json = new JSONObject(dataMap);
                    String body = json.toJSONString();

                    //请求并处理
                    Api api = new Api(unit.unitKey, "submit_userinfo", body, this, this);
                    loading.start();
                    api.request();
                }
                break;
            case R.id.nickname_clear:
                metNickname.setText("");
                break;
        }
    }

    @Override
    public void onResponse(String json, boolean fromCache) {
        loading.finish();
        // Expects a reply in which rt.s is the success flag and rt.d holds msg and cmd_next; when
        // s is false, nothing follows beyond stopping the loading indicator.
        JSONObject object = JsonUtil.toJSONObject(json);
        object = object.getJSONObject("rt");
        boolean success = object.getBooleanValue("s");
        if (success) {
            object = object.getJSONObject("d");
            String msg = object.getString("msg");
            Alert.open(msg);
            String cmdType = object.getJSONObject("cmd_next").getString("cmdType");
            JSONObject paramOBJ = object.getJSONObject("cmd_next").getJSONObject("param");
            // param stays an empty string when cmd_next carries no param object, so Pdu.cmd.run
            // receives "" rather than null.
            String param = "";
            if (paramOBJ != null) {
                param = paramOBJ.toJSONString();
            }
            Pdu.cmd.run(this, cmdType, param);
        }

    }

    @Override
    public void onError(String msg) {
        loading.finish();
        Alert.open(msg);
    }

    /**
     * The back key runs the same command as the top-bar left button instead of the default
     * handling, since super is not called.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Attached only to metNickname in initView; onTextChanged reads that field's current text to
     * decide visibility and enablement.
     */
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

            // Empty text hides the clear button and disables submit; any character, even a single
            // space, shows the button and enables submit.
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);

            if(metNickname.getText().length() > 0){
                btnComplete.setEnabled(true);
            }else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

}
