/*
 * Shows the result after binding. Title, message, button text and back icon come from the unit
 * JSON under data.pages.result. The message has the stored mobile number substituted for "-". The
 * back button and the top-bar arrow both close the unit through the "closeUnit" command, like the
 * binding page does.
 */
package cn.net.eldatia.dratelix.base.units.tourist_binding.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;

public class TouristSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.btn_back)
    StateButton btnBack;

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_success;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding has to come first because the styling below uses the bound button.
        ButterKnife.bind(this, contentView);
        btnBack.setStateBackgroundColor(Style.themeA1, Style.themeA1, Style.themeA1);
        btnBack.setStateStrokeWidth(1, 1, 1);
        btnBack.setTextColor(Style.white1);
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

        JSONObject unitData = JsonUtil.toJSONObject(json);

        String titlePath = "data.pages.result." + "area_content.title";
        tvTitle.setText(JsonUtil.getJsonData(unitData, titlePath));

        String resultPath = "data.pages.result." + "area_content.text";
        // The number comes from the data store key "p.user.profile.mobile", so it must already be
        // stored when this page builds its content.
        String mobile = Pdu.dp.get("p.user.profile.mobile");
        // replace swaps every "-": a template "Bound: -" with mobile "12345" becomes "Bound:
        // 12345", and a template with two dashes would show the number twice.
        String resultText = JsonUtil.getJsonData(unitData, resultPath).replace("-", mobile);
        tvResult.setText(resultText);

        String btnPath = "data.pages.result." + "area_btn.text";
        btnBack.setText(JsonUtil.getJsonData(unitData, btnPath));

        String iconPath = "data.pages.result." + "topbar.btn_left.icon";
        String icon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitData, iconPath));
        CommonUtil.bindImgWithColor(icon, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String eventJson) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_back})
    public void onViewClicked(View view) {
        // Both ids lead to the same close path.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the unit through the "closeUnit" command. The slide-out-bottom transition mirrors
        // the slide-in used when the unit was opened.
        String body = CommonUtil.genClickEventJson(null, null, null);
        Pdu.cmd.run(this, "closeUnit", body);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
