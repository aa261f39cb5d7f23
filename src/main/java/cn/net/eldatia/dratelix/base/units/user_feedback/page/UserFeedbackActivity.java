/*
 * Screen where the user types feedback and submits it, with a list of extra entries under the text
 * box. initView binds and styles the views, creates the list adapter and sizes the text box from
 * screenHeight, which initData must have set first. doBusiness requests unit data, and
 * onConstructUnitData uses that JSON to fill the top-bar texts, the hint, the description and the
 * list. Typing toggles the send button through the TextWatcher callbacks. Pressing send posts the
 * trimmed text as a "submit" Api call and, on success, runs the same left-button command that back
 * uses.
 */
package cn.net.eldatia.dratelix.base.units.user_feedback.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.eldatia.dratelix.base.units.user_feedback.adapter.UserFeedbackAdapter;
import cn.net.eldatia.dratelix.base.units.user_feedback.model.FeedbackBtnBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.List;

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {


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
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.right_line)
    View rightLine;

    /**
     * Created once in initView; onConstructUnitData assumes it already exists.
     */
    private UserFeedbackAdapter userFeedbackAdapter;
    /**
     * Command type and parameter of the top-bar left button, read from unit data. The back key,
     * the left button and a successful submit all run this command. Both stay null until unit data
     * arrives.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Read in initData; the feedback box is set to a quarter of it.
     */
    private int screenHeight;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isCache, String containerKey) {
        LogUtil.e("curUnitData       " + curUnitData);
        JSONObject curUnitData_jsonData = JsonUtil.toJSONObject(curUnitData);
        //左边按钮
        btn_left_cmdType = JsonUtil.getJsonData(curUnitData_jsonData, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(curUnitData_jsonData, "data.topbar.btn_left.cmd_click.param");

        //topbar中间的标题
        String topbar_title = JsonUtil.getJsonData(curUnitData_jsonData, "data.topbar.title");
        //topbar左侧返回图标
        String topbar_km = JsonUtil.getJsonData(curUnitData_jsonData, "data.topbar.btn_left.icon");
        // The icon string is resolved through SkbApp.style.iconStr and tinted with gray2.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(topbar_km), Style.gray2, ivTopbarLeft);
        //topbar中间的标题
        tvTopbarTitle.setText(topbar_title);

        //发送按钮
        String topbar_text = JsonUtil.getJsonData(curUnitData_jsonData, "data.topbar.btn_right.text");
        tvTopbarRight.setText(topbar_text);

        String text1 = JsonUtil.getJsonData(curUnitData_jsonData, "data.area_text.text1");
        String text2 = JsonUtil.getJsonData(curUnitData_jsonData, "data.area_text.text2");

        // text1 becomes the input hint and text2 the description text.
        etFeedback.setHint(text1);
        tvDescription.setText(text2);

        String area_list = JsonUtil.getJsonData(curUnitData_jsonData, "data.area_list");

        LogUtil.e("area_list       " + area_list);

        // If this yields null, the method returns early and the list keeps its current rows,
        // although the top bar and text fields set above are already updated.
        List<FeedbackBtnBean> feedbackBtnBeanList = JsonUtil.toJSONArray(area_list, FeedbackBtnBean.class);
        if (feedbackBtnBeanList == null) {
            return;
        }
        // Drops every entry whose type is "qq_group2". The i-- after remove puts the index back on
        // the element that shifted into the freed slot. For example, types [a, qq_group2,
        // qq_group2, b] become [a, b], with neither middle entry skipped.
        for (int i = 0; i < feedbackBtnBeanList.size(); i++) {
            if (feedbackBtnBeanList.get(i).type.equals("qq_group2")) {
                feedbackBtnBeanList.remove(i--);
            }
        }

        // Clearing before addAll makes each delivery replace the rows rather than append to them.
        userFeedbackAdapter.clear();
        userFeedbackAdapter.addAll(feedbackBtnBeanList);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come first, because every later line here uses the bound fields.
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserFeedback.setBackgroundColor(Style.white1);

        barLayout.setBackgroundColor(Style.white1);
        // Built from themeA1 and gray3, so the send text color can follow the view's state when it
        // is enabled or disabled below.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));

        // Send starts disabled; onTextChanged enables it once the box holds any text.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);

        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        tvDescription.setTextColor(Style.gray2);

        leftLine.setBackgroundColor(Style.gray3);
        rightLine.setBackgroundColor(Style.gray3);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // If initView runs again while an adapter exists, the existing adapter is refreshed
        // instead of being replaced.
        if (userFeedbackAdapter == null) {
            userFeedbackAdapter = new UserFeedbackAdapter(this);
            ervBtn.setAdapter(userFeedbackAdapter);
        } else {
            userFeedbackAdapter.notifyDataSetChanged();
        }

        ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
        // Integer division: a screenHeight of 1921 gives a height of 480.
        layoutParams.height = screenHeight / 4;
        etFeedback.setLayoutParams(layoutParams);

        // The activity is its own watcher, so the TextWatcher methods below drive the send button
        // state.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void reload(String curUnitData) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // 左侧按钮
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Trimmed, so input made only of spaces is rejected with an alert, even though
                // onTextChanged enabled the button for it.
                String trim = etFeedback.getText().toString().trim();

                if (TextUtils.isEmpty(trim)) {
                    Alert.open("内容不能为空");
                    return;
                }


                // The request body holds a single key, for example {"content":"hello"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", trim);
                // Sends the text under the unit's key with the action "submit"; the callback
                // handles the reply or the error.
                Api api = new Api(unit.unitKey, "submit", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String ret, boolean isRoot) {
                        // Both callbacks stop the loading indicator that is started after the
                        // request is issued.
                        loading.finish();
                        // Reads rt.s as the success flag and always shows rt.d.msg. Only when s is
                        // true does it run the left-button command, the same one back runs.
                        JSONObject jsonObject = JsonUtil.toJSONObject(ret).getJSONObject("rt");
                        boolean s = jsonObject.getBooleanValue("s");
                        Alert.open(jsonObject.getJSONObject("d").getString("msg"));

                        if (s) {
                            Pdu.cmd.run(UserFeedbackActivity.this, btn_left_cmdType, btn_left_param);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        loading.finish();
                        Alert.open(msg);
                    }
                }, this);
                api.request();
                loading.start();
                break;
            default:
                break;
        }
    }


    // 返回按钮
    @Override
    public void onBackPressed() {
        // The back key runs the configured left-button command; super is not called, so the
        // default back behavior does not run.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the field's current length rather than the arguments. Any character, even a
        // space, enables both send views, and emptying the box disables them again.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
