/*
 * Screen for reporting a problem with one question. Its title, button text, option list and hint
 * come from a JSON string passed in the launch bundle along with the question id. The user ticks
 * options and/or types feedback, and the top-right button, enabled only once there is something to
 * send, submits them through the submit_correction API. The reply's message is shown, and the
 * screen closes only when the reply reports success.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.CorrectionAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.CorrectionBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.viewholder.CorrectionViewHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own API callback, checkbox listener and text watcher, so all three feed back into
 * this class.
 */
public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    private CorrectionAdapter correctionAdapter;
    /**
     * Raw JSON describing the page, read from the bundle in initData and parsed in initView.
     */
    private String correctionData;
    /**
     * Id of the question being reported, sent as qid.
     */
    private String qId;

    @Override
    public void onConstructUnitData(String unitkey, boolean reloadUnit, String reloadMessage) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    /**
     * Both values come from the launch bundle; a missing key leaves the field null.
     */
    @Override
    public void initData(Bundle bundle) {
        qId = bundle.getString("qId");
        correctionData = bundle.getString("correction");
    }

    @Override
    public void reload(String reloadMessage) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View fragmentRootView) {
        ButterKnife.bind(this, fragmentRootView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        ColorStateList textColor = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(textColor);
        tvTopbarTitle.setTextColor(Style.gray1);

        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(itemDecoration);
        tvTopbarRight.setVisibility(View.VISIBLE);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // Submit starts disabled; the checkbox and text listeners turn it on once an option is
        // ticked or text is entered.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ervCheckbox.setLayoutManager(layoutManager);
        // The adapter is created once; if initView runs again the existing one is kept and only
        // refreshed.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }
        correctionAdapter.setCheckedChangedListener(this);
        // When the parse yields null, the title, button text, options and hint are all left unset.
        com.alibaba.fastjson.JSONObject jsonObject = JsonUtil.toJSONObject(correctionData);
        if (jsonObject != null) {
            // Inside a parsed object, topbar with its btn_left and btn_right, and area_text, are
            // read without null checks, so the JSON must contain them.
            JSONObject topbar = jsonObject.getJSONObject("topbar");
            String title = topbar.getString("title");
            tvTopbarTitle.setText(title);
            String icon = topbar.getJSONObject("btn_left").getString("icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon), Style.gray2, ivTopbarLeft);
            String text = topbar.getJSONObject("btn_right").getString("text");
            tvTopbarRight.setText(text);
            JSONArray areaList = jsonObject.getJSONArray("area_list");
            // Without area_list the option list is left as it was; with it, the adapter's contents
            // are replaced, not appended to.
            if (areaList != null) {
                List<CorrectionBean> checkboxs = areaList.toJavaList(CorrectionBean.class);
                correctionAdapter.clear();
                correctionAdapter.addAll(checkboxs);
            }
            JSONObject areaText = jsonObject.getJSONObject("area_text");
            String hint = areaText.getString("text");
            etFeedback.setHint(hint);
        }
        DensityUtil.dp2px(this, 5);
        // Registered last, so typing drives the submit button's state from here on.
        etFeedback.addTextChangedListener(this);

    }

    @Override
    public void doBusiness() {

    }

    /**
     * The back arrow and the submit button are the two click targets; the click lands on the
     * surrounding layouts, not on the inner icon or text.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // Checked types are gathered in list order, so the submitted string follows the
                // order of the options in the adapter.
                List<CorrectionBean> alldata = correctionAdapter.getAllData();
                StringBuilder type = new StringBuilder();
                List<Integer> checkedList = new ArrayList<>();
                for (int i = 0; i < alldata.size(); i++) {
                    CorrectionBean correctionBean = alldata.get(i);
                    if (correctionBean.isChecked) {
                        checkedList.add(correctionBean.type);
                    }
                }
                // Each type is followed by a comma: checked types 2 and 5 give the string "2,5,"
                // and no checked box gives an empty string.
                for (int i = 0; i < checkedList.size(); i++) {
                    type.append((int) checkedList.get(i)).append(",");
                }
                if (checkedList.size() > 1) {
                    type.substring(0, type.length() - 1);
                }
                String typeString = type.toString();
                // The request body is a JSON object with qid, type and content; content is the raw
                // feedback text and may be empty when only options are ticked.
                JSONObject param = new JSONObject();
                param.put("qid", qId);
                param.put("type", typeString);
                param.put("content", etFeedback.getText().toString());
                String string = param.toJSONString();
                // The result comes back to onResponse or onError on this activity.
                Api api = new Api(unit.unitKey, "submit_correction", string, this, this);
                // The loading indicator is started here and stopped at the top of both callbacks,
                // whichever one runs.
                loading.start();
                api.request();
                break;
            default:
                break;
        }
    }

    /**
     * Back simply closes the screen without submitting.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Expects the reply to hold rt.s as the success flag and rt.d.msg as the text to show; the
     * message is shown either way, but only success closes the screen, so a failure leaves the
     * input in place for another try.
     */
    @Override
    public void onResponse(String responseAsString, boolean isCache) {
        loading.finish();
        com.alibaba.fastjson.JSONObject jsonObject = JsonUtil.toJSONObject(responseAsString);
        com.alibaba.fastjson.JSONObject rt = jsonObject.getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        Alert.open(rt.getJSONObject("d").getString("msg"));
        if (s) {
            finish();
        }
    }

    /**
     * Shows the error text and leaves the screen open.
     */
    @Override
    public void onError(String errorMessage) {
        loading.finish();
        Alert.open(errorMessage);

    }

    /**
     * Runs after a checkbox changes and relies on the beans' isChecked already reflecting it;
     * submit is enabled when any option is checked or the feedback text is non-empty.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean checkedFlag = false;
        List<CorrectionBean> alldata = correctionAdapter.getAllData();
        for (int i = 0; i < alldata.size(); i++) {
            CorrectionBean correctionBean = alldata.get(i);
            if (correctionBean.isChecked) {
                checkedFlag = true;
                break;
            }
        }
        if (checkedFlag || etFeedback.getText().length() > 0) {
            // Both the layout and its text are toggled: the layout receives the click, and the
            // text's enabled state picks its colour from the state list set in initView.
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Here only the feedback length decides: typing enables submit, and emptying the box
        // disables it even when an option is still checked.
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
