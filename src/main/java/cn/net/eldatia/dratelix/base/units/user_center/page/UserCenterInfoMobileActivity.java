/*
 * Shows a form for submitting a mobile number together with a code, driven by a JSON page
 * configuration passed in the launch bundle under "pages_userinfo_mobile". initData reads the
 * top-bar command, title and icon from that JSON, and initView reads fields set there, so initData
 * has to run first. initView styles the views and fills hints and button texts from the same JSON.
 * A text watcher enables the two buttons from field lengths, and onClick sends either a "submit_1"
 * request for the number or a "submit_userinfo" request for number plus code. After a successful
 * "submit_1", a Handler runs a one-second countdown on the resend button.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

public class UserCenterInfoMobileActivity extends BaseActivity {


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
    @BindView(R.id.met_mobile)
    MaterialEditText metMobile;
    @BindView(R.id.mobile_clear)
    Button mobileClear;
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_mobile)
    LinearLayout activityUserCenterInfoMobile;


    /**
     * Pixel text sizes scaled from the style's base sizes 36, 32 and 28; they are set in initData
     * and used only in initView.
     */
    private int sp36, sp32, sp28;
    /**
     * Starts as "" and later holds the resend button's configured label; the watcher compares the
     * button text with it to tell whether a countdown is running.
     */
    private String btn_submit_1_text = "";

    private String pages_userinfo_mobile;
    private String topbar_btn_left_cmdType, topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;



    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_mobile;
    }

    @Override
    public void initData(Bundle bundle) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        pages_userinfo_mobile = bundle.getString("pages_userinfo_mobile");
        JSONObject jsonObject = JsonUtil.toJSONObject(pages_userinfo_mobile);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(jsonObject, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
        // Turns the configured icon value into the form that CommonUtil.bindImgWithColor takes
        // later in initView.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterInfoMobile.setBackgroundColor(Style.white1);

        metMobile.setTextSize(sp32);
        metMobile.setHintTextColor(Style.gray3);
        metMobile.setTextColor(Style.black1);
        metMobile.setPrimaryColor(Style.themeA1);
        metMobile.setUnderlineColor(Style.gray3);
        // Each field gets its own watcher so the watcher can tell which field changed; both update
        // the same buttons.
        metMobile.addTextChangedListener(new MyWatcher(metMobile));
        metMobile.requestFocus();

        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Starts disabled; the watcher enables it once the mobile field holds exactly 11
        // characters.
        btnResend.setEnabled(false);

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Starts disabled until the mobile field has 11 characters and the code field is not
        // empty.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // Parses the stored configuration string again, because initData keeps only the string and
        // not the parsed object.
        JSONObject jsonObject = JsonUtil.toJSONObject(pages_userinfo_mobile);

        String input_mobile  = JsonUtil.getJsonData(jsonObject,"form.input_mobile.placeholder");
        metMobile.setHint(input_mobile);

        String input_code  = JsonUtil.getJsonData(jsonObject,"form.input_code.placeholder");
        metAuthcode.setHint(input_code);

        // Stored in a field rather than a local because the countdown puts this label back when it
        // ends, and the watcher compares against it.
        btn_submit_1_text = JsonUtil.getJsonData(jsonObject, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);

        String btn_submit_2_text = JsonUtil.getJsonData(jsonObject, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);


    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String tag, boolean success, String cmdIndex) {

    }

    @Override
    public void reload(final String firstCmd) {

    }


    /**
     * The top-bar back area and onBackPressed run the same configured command, so both leave the
     * screen the same way.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.mobile_clear, R.id.authcode_clear, R.id.btn_resend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                //完成
                String mobile = metMobile.getText().toString().trim();
                String code = metAuthcode.getText().toString().trim();

                // Builds the nested request body, for example mobile "13800000000" and code "1234"
                // give {"data":{"mobile":{"v":"13800000000","vc":"1234"}}}.
                Map<String, Object> contentMap = new HashMap<>();

                Map<String, Object> dataMap = new HashMap<>();

                Map<String, Object> mobileMap = new HashMap<>();
                mobileMap.put("v", mobile);
                mobileMap.put("vc", code);
                dataMap.put("mobile",new JSONObject(mobileMap));

                contentMap.put("data",new JSONObject(dataMap));

                String content = new JSONObject(contentMap).toJSONString();
                // Sends the "submit_userinfo" action under this page unit's key; the reply arrives
                // in the callback below.
                Api api = new Api(
                        unit.unitKey,
                        "submit_userinfo",
                        content,
                        new ApiCallBack() {
                            @Override
                            public void onResponse(String tag, boolean success) {
                                // Both callbacks finish the loading indicator first, so it is
                                // cleared whether the request succeeds or fails.
                                loading.finish();
                                JSONObject jsonObject = JsonUtil.toJSONObject(tag);
                                // The reply is read as {"rt":{"s":bool,"d":{"msg":...}}}; the
                                // message is shown whatever the value of "s".
                                JSONObject rt = jsonObject.getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");

                                JSONObject d = rt.getJSONObject("d");
                                String msg = d.getString("msg");
                                Alert.open(msg);

                                if (s) {
                                    // On success the server's "cmd_next" decides where to go; a
                                    // missing "param" is passed as an empty string.
                                    String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                                    JSONObject param = d.getJSONObject("cmd_next").getJSONObject("param");
                                    String paramStr = "";
                                    if (param != null) {
                                        paramStr = param.toJSONString();
                                    }
                                    Pdu.cmd.run(UserCenterInfoMobileActivity.this, cmdType, paramStr);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                loading.finish();
                            }
                        });
                // The loading indicator is started before the request, so it is already showing
                // when a callback finishes it.
                loading.start();
                api.request();

                break;
            case R.id.mobile_clear:
                metMobile.setText("");
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend: {
                String mobile1 = metMobile.getText().toString().trim();
                // The body holds only the number, for example {"mobile":"13800000000"}, sent as
                // action "submit_1".
                Map<String, Object> contentMap1 = new HashMap<>();
                contentMap1.put("mobile", mobile1);
                String content1 = new JSONObject(contentMap1).toJSONString();
                Api api1 = new Api(
                        unit.unitKey, "submit_1",
                        content1, new ApiCallBack() {
                            @Override
                            public void onResponse(String tag, boolean success) {
                                loading.finish();
                                JSONObject jsonObject = JsonUtil.toJSONObject(tag);
                                JSONObject rt = jsonObject.getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                JSONObject d = rt.getJSONObject("d");
                                String msg = d.getString("msg");
                                Alert.open(msg);

                                if (s) {
                                    // Disables the button and schedules the first countdown tick
                                    // one second later; the handler re-enables it at the end.
                                    btnResend.setEnabled(false);
                                    Message message = handler.obtainMessage(1);
                                    handler.sendMessageDelayed(message,1000);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                loading.finish();
                            }
                        },this
                );
                loading.start();
                api1.request();
            }
            break;
        }
    }

    /**
     * Seconds left in the resend countdown; the handler lowers it once per tick and puts it back
     * to 60 when it reaches zero.
     */
    private int timeCount = 60;
    // Counts the resend button down once per second, then restores its text
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Trace: the first tick turns 60 into 59 and shows "59s"; the tick that reaches 0
            // shows "0s", then at once resets to 60 and restores the label. That makes about 60
            // seconds in all.
            if (message.what == 1) {
                timeCount--;
                // While the button shows "Ns", its text differs from btn_submit_1_text, so editing
                // the mobile field cannot re-enable it mid-countdown.
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    Message message1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message1, 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit_1_text);
                    btnResend.setEnabled(true);
                }
            }
            // Returning false lets the Handler also call its own handleMessage, which this
            // anonymous Handler does not override.
            return false;
        }
    });


    /**
     * Does not call super, so the back key only runs the configured top-bar command and does not
     * close the activity directly.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }


    /**
     * Only onTextChanged does work; the text has already changed when it is called, so the lengths
     * read there are current.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;
        public MyWatcher(EditText editText) {
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Both clear buttons are recomputed on every change to either field: each is hidden
            // when its field is empty.
            mobileClear.setVisibility(metMobile.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(metAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // The resend button is only toggled from the mobile field and only while it shows its
            // normal label, not during a countdown.
            if (editText == metMobile &&
                    btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                // Only exactly 11 characters count: 10 or 12 leave the button disabled.
                if (metMobile.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }

            // The submit button needs both conditions, for example 11 characters in mobile and "1"
            // in the code field; clearing either field disables it again.
            if (metMobile.getText().length() == 11 && metAuthcode.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
