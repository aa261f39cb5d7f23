/*
 * Screen that adds or edits one delivery address. initData reads the action and submit type from
 * the unit's construct parameter, and a type extra can override the type. initView styles the
 * bound views. doBusiness then fills the labels either from an editData JSON passed in, or by
 * requesting the unit's page config, whose address_edit page goes through bindData. When curData
 * holds an existing address, its values prefill the form. Saving checks the four text fields and
 * posts them to the unit's save API; in select mode it hands the saved address back through
 * AtyManager, while the region text comes from a BottomDialog picker.
 */
package cn.net.eldatia.dratelix.base.units.user_address.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.net.eldatia.dratelix.base.model.AddressBean;
import cn.net.eldatia.dratelix.base.pdu.utils.AtyManager;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_address.widget.AddressSelector;
import cn.net.eldatia.dratelix.base.units.user_address.widget.BottomDialog;
import cn.net.eldatia.dratelix.base.units.user_address.widget.OnAddressSelectedListener;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 添加/编辑地址
 */
public class AddressEditActivity extends BaseActivity implements AddressSelector.OnDialogCloseListener, OnAddressSelectedListener {

    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.et_consignee)
    EditText etConsignee;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_region)
    TextView etRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_save)
    StateButton btnSave;
    @BindView(R.id.switch_default_address)
    SwitchButton switchDefaultAddress;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_region)
    LinearLayout llRegion;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.tv_consignee_des)
    TextView tvConsigneeDes;
    @BindView(R.id.tv_phone_des)
    TextView tvPhoneDes;
    @BindView(R.id.tv_region_des)
    TextView tvRegionDes;
    @BindView(R.id.tv_address_des)
    TextView tvAddressDes;
    @BindView(R.id.tv_default_des)
    TextView tvDefaultDes;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;

    /**
     * Command type and parameter of the left top-bar button. They are read in bindData and run
     * both on its click and on back press, so they stay null until bindData has run.
     */
    private String topbarBtnLeftCmdType;
    private String topbarBtnLeftParam;

    /**
     * Value of action from the construct parameter. Only "select" makes a successful save return
     * the address to the caller.
     */
    private String action;
    /**
     * Sent as type in the save request. It comes from the construct parameter unless a type extra
     * other than -1 is present, which takes priority.
     */
    private int submitType;
    /**
     * Page config JSON passed as an extra. When non-empty, it is bound directly instead of
     * requesting unit data.
     */
    private String editData;
    private String curData;//编辑信息

    /**
     * Region picker. It is created on first use and reused on later openings.
     */
    private BottomDialog addressDialog;
    /**
     * Trimmed form values captured when save is tapped. The save callback reads them again to
     * build the returned address.
     */
    private String consignee;
    private String phone;
    private String region;
    private String address;

    /**
     * Id of the address being edited, taken from curData. It stays null when adding and is sent
     * as-is in the save request.
     */
    private String id;

    /**
     * Any reload request fetches the page config again; reloadData itself is not read.
     */
    @Override
    public void reload(String reloadData) {
        constructUnitData();
    }


    @Override
    public void initData(Bundle extras) {
        // Base settings come from the unit's construct parameter, and getIntValue gives 0 when
        // type is absent.
        JSONObject argJson = JsonUtil.toJSONObject(unit.constructParam);
        action = argJson.getString("action");
        submitType = argJson.getIntValue("type");

        // -1 marks "no extra", so a caller passing -1 leaves the parameter's type in place.
        int type = extras.getInt("type", -1);
        if (type != -1) {
            submitType = type;
        }
        // Either extra may be null. doBusiness and bindData test them with TextUtils.isEmpty.
        editData = extras.getString("editData");
        curData = extras.getString("curData");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before the styling below and before bindData, which writes into
        // them.
        ButterKnife.bind(this, contentView);

        // Font sizes come from SkbApp.style.fontsize: 36 for the title and save button, and 32 for
        // the form text and labels.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityAddressEdit.setBackgroundColor(Style.gray5);
        etConsignee.setTextSize(SkbApp.style.fontsize(32, false));
        etConsignee.setHintTextColor(Style.gray3);
        etConsignee.setTextColor(Style.black1);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etRegion.setTextSize(SkbApp.style.fontsize(32, false));

        etRegion.setTextColor(Style.black1);
        etAddress.setTextSize(SkbApp.style.fontsize(32, false));
        etAddress.setHintTextColor(Style.gray3);
        etAddress.setTextColor(Style.black1);

        llConsignee.setBackgroundColor(Style.white1);
        llPhone.setBackgroundColor(Style.white1);
        llRegion.setBackgroundColor(Style.white1);
        llAddress.setBackgroundColor(Style.white1);
        llDefault.setBackgroundColor(Style.white1);

        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);

        tvDefaultDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvAddressDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvConsigneeDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvRegionDes.setTextSize(SkbApp.style.fontsize(32, false));
        tvPhoneDes.setTextSize(SkbApp.style.fontsize(32, false));

        switchDefaultAddress.setTintColor(Style.themeA1);

        btnSave.setTextSize(SkbApp.style.fontsize(36, false));
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void doBusiness() {

        // Without editData, the config is requested through constructUnitData and arrives in
        // onConstructUnitData. Otherwise the passed JSON is bound right away.
        if (TextUtils.isEmpty(editData)) {
            constructUnitData();
        } else {
            bindData(JsonUtil.toJSONObject(editData));
        }
    }

    @Override
    public void onConstructUnitData(String result, boolean fromCache, String params) {

        // Walks data, then pages, then address_edit, and binds that object. Every level must be
        // present in the result.
        JSONObject resultJson = JsonUtil.toJSONObject(result);
        JSONObject data = resultJson.getJSONObject("data");
        JSONObject pagesJson = data.getJSONObject("pages");
        JSONObject jsonData = pagesJson.getJSONObject("address_edit");
        bindData(jsonData);
    }

    private void bindData(JSONObject jsonData) {

        // The left button's command is only stored here; onClick and onBackPressed run it.
        topbarBtnLeftCmdType = JsonUtil.getJsonData(jsonData, "topbar.btn_left.cmd_click.cmdType");
        topbarBtnLeftParam = JsonUtil.getJsonData(jsonData, "topbar.btn_left.cmd_click.param");
        String topbarTitleStr = JsonUtil.getJsonData(jsonData, "topbar.title");
        tvTopbarTitle.setText(topbarTitleStr);

        //左侧按钮图标
        String topbarBtnLeftIcon = JsonUtil.getJsonData(jsonData, "topbar.btn_left.icon");
        // The icon name is mapped through the app style, then drawn tinted gray2 on the left image
        // view.
        topbarBtnLeftIcon = SkbApp.style.iconStr(topbarBtnLeftIcon);
        CommonUtil.bindImgWithColor(topbarBtnLeftIcon, Style.gray2, ivTopbarLeft);

        // 表单字段
        JSONObject formFields = jsonData.getJSONObject("form_fields");
        //收货人
        JSONObject consignee = formFields.getJSONObject("consignee");
        String consignee_text = consignee.getString("label");
        String consignee_hint = consignee.getString("placeholder");

        tvConsigneeDes.setText(consignee_text + ":");
        etConsignee.setHint(consignee_hint);

        //电话
        JSONObject phone = formFields.getJSONObject("phone");
        String phone_text = phone.getString("label");
        String phone_hint = phone.getString("placeholder");

        tvPhoneDes.setText(phone_text + ":");
        etPhone.setHint(phone_hint);
        //地区
        JSONObject region = formFields.getJSONObject("region");
        String region_text = region.getString("label");
        String region_hint = region.getString("placeholder");

        tvRegionDes.setText(region_text + ":");
        etRegion.setHint(region_hint);
        //详细地址
        JSONObject address = formFields.getJSONObject("address");
        String address_text = address.getString("label");
        String address_hint = address.getString("placeholder");

        tvAddressDes.setText(address_text + ":");
        etAddress.setHint(address_hint);
        // 默认地址
        JSONObject isdefault = formFields.getJSONObject("default");
        String isdefault_text = isdefault.getString("label");

        tvDefaultDes.setText(isdefault_text + ":");

        //提交按钮
        JSONObject btn_submit = jsonData.getJSONObject("btn_submit");
        String btn_submit_text = btn_submit.getString("label");
        btnSave.setText(btn_submit_text);

        // Prefills the form only when curData holds an existing address. Otherwise the fields stay
        // empty for a new address.
        if (!TextUtils.isEmpty(curData)) {
            AddressBean bean = JsonUtil.toJSONObject(curData, AddressBean.class);
            id = bean.id;
            etConsignee.setText(bean.consignee);
            etPhone.setText(bean.phone);
            // Commas are removed from the stored region text, so "A,B,C" shows as "ABC". This
            // matches the joined form that onAddressSelected writes.
            etRegion.setText(bean.text.replace(",", ""));
            etAddress.setText(bean.address);
            switchDefaultAddress.setChecked(bean.defaultX==1);
            // 已是默认地址时隐藏默认地址选项
            if(bean.defaultX==1){
                llDefault.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.et_region, R.id.ll_topbar_Left, R.id.btn_save, R.id.ll_default, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_region://选择区域

                openAddressDialog();

                break;

            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
                break;
            case R.id.btn_save://提交
                //校验
                consignee = etConsignee.getText().toString().trim();
                if (TextUtils.isEmpty(consignee)) {
                    Alert.open("收货人不能填写为空");
                    return;
                }
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Alert.open("联系电话不能填写为空");
                    return;
                }
                region = etRegion.getText().toString().trim();
                if (TextUtils.isEmpty(region)) {
                    Alert.open("所在地区不能填写为空");
                    return;
                }
                address = etAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    Alert.open("详细地址不能填写为空");
                    return;
                }
                // The request body holds the id (null when adding), the submit type, the four
                // trimmed values, and default as 1 or 0 from the switch.
                JSONObject options = new JSONObject();
                options.put("id", id);
                options.put("type", submitType);
                options.put("consignee", consignee);
                options.put("phone", phone);
                options.put("code", null);
                options.put("text", region);
                options.put("address", address);
                options.put("default", switchDefaultAddress.isChecked() ? 1 : 0);
                Api api = new Api(unit.unitKey, "save", options.toJSONString(), new ApiCallBack() {

                    @Override
                    public void onResponse(String data, boolean fromCache) {
                        // The loading indicator started before the request is finished first on
                        // both the success and the error path.
                        loading.finish();
                        JSONObject resultJson = JsonUtil.toJSONObject(data);
                        // A response that does not parse to JSON is reported as a busy server.
                        if (resultJson == null) {

                            Alert.open("服务器忙");
                            return;
                        }
                        // rt.s marks success. On failure, the text under rt.d.msg is shown
                        // instead.
                        JSONObject rtJson = resultJson.getJSONObject("rt");
                        boolean s = rtJson.getBooleanValue("s");
                        if (s) {
                            // Only in select mode is the saved address rebuilt from the captured
                            // values and passed back; otherwise a successful save does nothing
                            // further here.
                            if ("select".equals(action)) {
                                AddressBean bean = new AddressBean();
                                bean.address = address;
                                bean.consignee = consignee;
                                bean.phone = phone;
                                bean.text = region;
                                bean.id= id;
                                bean.defaultX = switchDefaultAddress.isChecked()?1:0;

                                String jsonString = JSON.toJSONString(bean);
                                // The address is sent as JSON in the options extra, with action
                                // set to reload, on this activity's own intent. That intent is
                                // handed to removeUnitActivity together with the unit key.
                                Intent intent = getIntent();
                                intent.putExtra("action", "reload");
                                intent.putExtra("options", jsonString);
                                AtyManager.getInstance().removeUnitActivity(unit.unitKey, intent);
                            }
                        } else {
                            //显示信息
                            JSONObject dJson = rtJson.getJSONObject("d");
                            String msg = dJson.getString("msg");
                            Alert.open(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        loading.finish();
                        Alert.open(msg);
                    }
                }, this);
                // Started just before the request so that both callbacks have an indicator to
                // finish.
                loading.start();
                api.request();
                break;
            case R.id.ll_default:
                // Tapping anywhere on the default row flips the switch.
                boolean checked = switchDefaultAddress.isChecked();
                switchDefaultAddress.setChecked(!checked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the left top-bar button instead of the default back
        // handling.
        Pdu.cmd.run(this, topbarBtnLeftCmdType, topbarBtnLeftParam);
    }

    /**
     * 开启省市区选择器Dialog
     */
    private void openAddressDialog() {
        // The first call builds the dialog, styles it and registers this activity for selection
        // and dismissal. Later calls only show the existing dialog.
        if (addressDialog != null) {
            addressDialog.show();
        } else {
            addressDialog = new BottomDialog(this);
            addressDialog.setOnAddressSelectedListener(this);
            addressDialog.setDialogDismisListener(this);
            addressDialog.setTextSize(14);
            addressDialog.setIndicatorBackgroundColor(Style.themeA1);
            addressDialog.setTextSelectedColor(Style.gray1);
            addressDialog.setTextUnSelectedColor(Style.themeA1);
            addressDialog.show();
        }
    }

    //选择器关闭的回调
    @Override
    public void dialogclose() {
        // Runs when the picker asks to close, and also after every selection.
        if (addressDialog != null) {
            addressDialog.dismiss();
        }
    }

    @Override
    public void onAddressSelected(String province, String city, String county, String street) {
        // The four parts are joined with no separator, so parts A, B, C and D show as "ABCD".
        etRegion.setText(province + city + county + street);
        dialogclose();
    }

    @Override
    public int bindLayout() {
        // Layout resource whose view ids the @BindView fields above refer to.
        return R.layout.activity_address_edit;
    }
}
