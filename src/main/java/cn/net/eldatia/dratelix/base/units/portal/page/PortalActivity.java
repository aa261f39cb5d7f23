/*
 * Shows the portal screen: a logo, two buttons and an optional text link, all filled from unit
 * data fetched through constructUnitData. onConstructUnitData reads texts and click commands from
 * the layout JSON into fields, and onClick later passes the matching command type and param to
 * Pdu.cmd.run. failInfo swaps the content for a refresh panel, whose button swaps back and
 * requests the data again. postTouristReg calls the unit's tourist_reg API and runs the next
 * command it returns, or shows its message on failure.
 */
package cn.net.eldatia.dratelix.base.units.portal.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * 门户页.
 */


public class PortalActivity extends BaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;
    @BindView(R.id.tv_user_try)
    TextView tvUserTry;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;
    /**
     * The command type and param for each layout element, stored when data arrives and read on
     * click; until then they stay null.
     */
    private String btn1cmdType;
    private String btn1param;
    private String btn2cmdType;
    private String btn2param;
    private String link1cmdType;
    private String link1param;


    @Override
    public int bindLayout() {
        return R.layout.activity_portal;
    }

    /**
     * Only makes the window fullscreen; the bundle is not read.
     */
    @Override
    public void initData(Bundle bundle) {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        // The bind must run before any bound field is used; it attaches PortalActivity_ViewBinding
        // to this view tree.
        ButterKnife.bind(this, contentView);
        // The page starts with the content visible and the refresh panel hidden, the same state
        // the refresh button restores.
        linearlayout.setVisibility(View.VISIBLE);
        shuaxinLinear.setVisibility(View.GONE);
        //登录按钮
        int state_enabled = Style.themeA1;
        // The theme colour is passed for the enabled state and the same grey for default and
        // pressed, in that argument order.
        int state_default = Style.gray3;
        int state_pressed = Style.gray3;

        // Both buttons share the same size and colour set, so a change made here should be made
        // for both.
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));
        btnLogin.setStateStrokeColor(state_enabled, state_default, state_pressed);
        btnLogin.setStateTextColor(state_enabled, state_default, state_pressed);
        //注册按钮
        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(state_enabled, state_default, state_pressed);
        btnRegister.setStateTextColor(state_enabled, state_default, state_pressed);
        //用户测试文字
        tvUserTry.setTextSize(SkbApp.style.fontsize(28, false));

    }

    @Override
    protected void setStatusBar() {
        // Alpha 0 makes the status bar fully transparent over the fullscreen content.
        StatusBarUtil.setTranslucent(this, 0);

    }

    /**
     * constructUnitData from the base activity fetches the page data.
     */
    @Override
    public void doBusiness() {
        //取页面数据 由函数调用
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isCache, String errStr) {
        //由JSON数据中取出图片地址
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        // The keys are dotted paths into the JSON; isCache and errStr are not read.
        String logo = JsonUtil.getJsonData(jsonObject, "data.layout.logo");
        // btn2 text goes to the login button and btn1 text to the register button, matching the
        // command each one runs in onClick; keep that pairing if either side changes.
        String conntent = JsonUtil.getJsonData(jsonObject, "data.layout.btn2.text");
        String conntent2 = JsonUtil.getJsonData(jsonObject, "data.layout.btn1.text");
        String conntent3 = JsonUtil.getJsonData(jsonObject, "data.layout.link1.text");
        btn1cmdType = JsonUtil.getJsonData(jsonObject, "data.layout.btn1.cmd_click.cmdType");
        btn1param = JsonUtil.getJsonData(jsonObject, "data.layout.btn1.cmd_click.param");
        btn2cmdType = JsonUtil.getJsonData(jsonObject, "data.layout.btn2.cmd_click.cmdType");
        btn2param = JsonUtil.getJsonData(jsonObject, "data.layout.btn2.cmd_click.param");
        link1cmdType = JsonUtil.getJsonData(jsonObject, "data.layout.link1.cmd_click.cmdType");
        link1param = JsonUtil.getJsonData(jsonObject, "data.layout.link1.cmd_click.param");
        // The logo value passes through Pdu.dp.str before loading, and Glide loads it with the
        // application context rather than this activity.
        String urll = Pdu.dp.str(logo);
        Glide.with(SkbApp.getmContext()).load(urll).into(image);
        btnLogin.setText(conntent);
        btnRegister.setText(conntent2);
        //游客为空
        if (TextUtils.isEmpty(conntent3)) {
            // INVISIBLE rather than GONE keeps the link's space in the layout when its text is
            // null or empty.
            tvUserTry.setVisibility(View.INVISIBLE);
        } else {
            tvUserTry.setVisibility(View.VISIBLE);
            tvUserTry.setText(conntent3);
        }

    }

    @Override
    public void failInfo(String errInfo) {
        // Any failure hides the content and shows the refresh panel.
        linearlayout.setVisibility(View.GONE);
        shuaxinLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public void reload(String talidator) {

    }


    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_user_try, R.id.shuaxin_button})
    public void onClick(View view) {
        // Commands read the fields set by the last data load, so a click before any data arrives
        // passes a null type and param.
        switch (view.getId()) {
            case R.id.btn_login:
                //按钮一
                Pdu.cmd.run(this, btn2cmdType, btn2param);
                break;
            case R.id.btn_register:
                //按钮2
                Pdu.cmd.run(this, btn1cmdType, btn1param);
                break;
            case R.id.tv_user_try:
                //用户测试 点击事件
                Pdu.cmd.run(this, link1cmdType, link1param);
                break;
            case R.id.shuaxin_button:
                linearlayout.setVisibility(View.VISIBLE);
                shuaxinLinear.setVisibility(View.GONE);
                // The content is shown again before the new request; a later failure hides it
                // again through failInfo.
                constructUnitData();//重新请求数据
                break;
        }
    }


    /**
     * 游客注册申请
     */
    public void tourist_reg(Activity activity) {
      ((PortalActivity)activity).postTouristReg();
    }
    /**
     * Reached through tourist_reg, which casts its Activity argument to PortalActivity, so that
     * argument must be this page type. The request is keyed by this unit's unitKey.
     */
    private void postTouristReg() {
        Api touristReg = new Api(this.unit.unitKey, "tourist_reg", "", new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isCache) {
                JSONObject jroot = JsonUtil.toJSONObject(data);
                // A response that does not parse is ignored; otherwise rt.s picks the branch, and
                // rt.d carries either the next command or the message.
                if (jroot != null) {
                    JSONObject jrt = jroot.getJSONObject("rt");
                    boolean isSuccess = jrt.getBooleanValue("s");

                    JSONObject jd = jrt.getJSONObject("d");

                    //解析数据
                    if (isSuccess) {
                        JSONObject jcmd = jd.getJSONObject("cmd_next");
                        String cmdType = jcmd.getString("cmdType");
                        JSONObject jCmdParam = jcmd.getJSONObject("param");
                        // The param defaults to an empty string when absent and is otherwise
                        // passed on as serialized JSON.
                        String cmdParam = "";
                        if (jCmdParam != null)
                            cmdParam = jCmdParam.toJSONString();
                        Pdu.cmd.run(PortalActivity.this, cmdType, cmdParam);
                    } else {
                        Alert.open(jd.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(String errStr) {

            }
        }, this);
        // Nothing is sent until request is called.
        touristReg.request();
    }

}
