/*
 * Shows a settings screen whose top bar and grouped button list come from a JSON page
 * configuration, and routes button taps to commands, a dark-mode toggle, or logout and
 * account-removal requests. The first configuration arrives as text under the bundle key
 * "pages_setting" in initData and is applied in doBusiness. onConstructUnitData later feeds the
 * "data.pages.setting" part of a unit result through the same setPageData. setPageData also stores
 * the left-button command, which both the top-bar left tap and the back key run. setPageData fills
 * btnAdapter and bound views, so initView must have run before it.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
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
import cn.net.eldatia.dratelix.base.units.user_center.adapter.UserCenterSettingAdapter;
import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;
import cn.net.eldatia.dratelix.base.widgets.dialog.UnRegDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;

/**
 * Taps on list rows arrive at onItemClick with the adapter position, because the activity
 * registers itself as the adapter's item listener.
 */
public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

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
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;



    /**
     * Holds a mixed list in which UserCenterBtnBean rows alternate with empty-string separators
     * between groups.
     */
    private UserCenterSettingAdapter btnAdapter;
    /**
     * Raw JSON text of the page configuration; it is null when the launching bundle has no
     * "pages_setting" key.
     */
    private String pages_setting;
    /**
     * Command type and parameter read from topbar.btn_left.cmd_click; both stay null until
     * setPageData has run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private int sp36;

    @Override
    public void initData(Bundle bundle) {
        // TextView.setTextSize(float) reads this value as sp.
        sp36 = SkbApp.style.fontsize(36, false);
        pages_setting = bundle.getString("pages_setting");


    }

    @Override
    public void initView(Bundle bundle, View content) {
        // Binds against the passed content view rather than the window, and must come before any
        // bound field is touched below.
        ButterKnife.bind(this, content);
        // 设置top
        tvTopbarTitle.setTextSize(sp36);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterSetting.setBackgroundColor(Style.gray6);


        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), DensityUtil.dp2px(this, 12f), DensityUtil.dp2px(this, 12f));
        divider.setDrawLastItem(false);
        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);
        // Without this listener, taps on rows would never reach onItemClick.
        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Applies the configuration passed in the bundle before any unit data has been loaded.
        setPageData(pages_setting);
    }

    @Override
    public void onConstructUnitData(String result, boolean isLocal, String errorMsg) {
        // Uses the same structure as the bundle configuration, so one parser serves both sources.
        String pagesContent = JsonUtil.getJsonData(JsonUtil.toJSONObject(result), "data.pages.setting");
        setPageData(pagesContent);
    }

    /**
     * 解析设置页配置，填充顶栏和按钮列表
     *
     * @param pages 设置页配置 JSON
     */
    private void setPageData(String pages) {
        // The configuration is parsed once and read by dotted paths into the nested objects.
        JSONObject pagesJson = JsonUtil.toJSONObject(pages);
        // 设置左侧按钮
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesJson, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesJson, "topbar.btn_left.cmd_click.param");
        // 设置标题
        String title = JsonUtil.getJsonData(pagesJson, "topbar.title");
        tvTopbarTitle.setText(title);
        String topbarLeft = JsonUtil.getJsonData(pagesJson, "topbar.btn_left.icon");
        // The left icon is always tinted with Style.gray2, whatever colour the configuration
        // gives.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(topbarLeft), Style.gray2, ivTopbarLeft);
        // 设置功能按钮
        JSONArray btnarr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pagesJson, "btnlist"));
        // Raw list because it mixes UserCenterBtnBean rows with String separators.
        ArrayList btnlist = new ArrayList<>();
        // Each inner array of btnlist is one group. For [[A,B],[C]] the list becomes A, B (isEnd),
        // "", C (isEnd): the last bean of a group is flagged and a separator follows every group
        // but the last. An empty inner array adds no beans but still gets a separator unless it is
        // last.
        for (int i = 0; i < btnarr.size(); i++) {
            JSONArray arr = btnarr.getJSONArray(i);
            for (int j = 0; j < arr.size(); j++) {

                UserCenterBtnBean btnBean = arr.getJSONObject(j).toJavaObject(UserCenterBtnBean.class);
                if (j == arr.size() - 1){
                    btnBean.isEnd = true;
                }
                btnlist.add(btnBean);
            }
            if (i < btnarr.size() -1){
                btnlist.add("");    //占位的隔断
            }
        }
        // Clearing first means a second call, such as one from onConstructUnitData, replaces the
        // rows instead of appending duplicates.
        btnAdapter.clear();
        btnAdapter.addAll(btnlist);
    }


    @Override
    public void reload(String errorMsg) {
        // errorMsg is ignored; the unit data is simply requested again with LOCAL.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Runs whatever left-button command setPageData stored.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Separator rows are Strings, so the instanceof test makes taps on them do nothing.
        Object o = btnAdapter.getItem(position);
        if (o instanceof UserCenterBtnBean) {
            UserCenterBtnBean btnBean = (UserCenterBtnBean) o;
            // A "normal" button runs its cmd_click command, passing the param's toString form, or
            // "" when there is no param. Buttons without cmd_click do nothing.
            if ("normal".equals(btnBean.type)) {
                if (btnBean.cmd_click != null) {
                    String cmdType = btnBean.cmd_click.cmdType;
                    String class_ = "";
                    if (btnBean.cmd_click.param != null) {
                        class_ = btnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(this, cmdType, class_);
                }
            } else {  //自定义功能
                switch (btnBean.type) {
                    case "pattern":
                        // Reads the current mode from the "config" preferences (false when unset)
                        // and asks ScreenUtils for the opposite.
                        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
                        boolean isDark = sp.getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, !isDark);
                        // Rebinds just this row so it can show the new mode.
                        btnAdapter.notifyItemChanged(position);
                        break;
                    case "user_fontsize":
                        break;
                    case "subject":
                        if (btnBean.cmd_click != null) {
                            String cmdType = btnBean.cmd_click.cmdType;
                            String class_ = "";
                            if (btnBean.cmd_click.param != null) {
                                class_ = btnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(this, cmdType, class_);
                        }
                        break;
                    case "logout":
                        // Sends the "logout" action for this unit with an empty parameter. On a
                        // response, rt.s true runs the command in rt.d.cmd_next, turning its param
                        // object back into a JSON string; otherwise rt.d.msg is shown in an alert.
                        Api api = new Api(unit.unitKey, "logout",
                                "", new ApiCallBack() {
                            @Override
                            public void onResponse(String result, boolean isLocal) {
                                //登出成功后执行返回的下一步命令
                                JSONObject json = JsonUtil.toJSONObject(result).getJSONObject("rt");
                                if (json.getBooleanValue("s")) {
                                    JSONObject next = json.getJSONObject("d").getJSONObject("cmd_next");
                                    String cmdType = next.getString("cmdType");
                                    String param = next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                } else {
                                    Alert.open(json.getJSONObject("d").getString("msg"));
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        }, this);
                        api.request();

                        break;
                    case "useroff":

                        // Account removal goes through UnRegDialog first; the "useroff" request is
                        // built and sent only inside its close listener, and its response is
                        // handled the same way as logout.
                        new UnRegDialog(this, R.style.AlertDialogStyle, new UnRegDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                //注销网络请求
                                Api api = new Api(unit.unitKey, "useroff",
                                        "", new ApiCallBack() {
                                    @Override
                                    public void onResponse(String result, boolean isLocal) {
                                        //注销成功后执行返回的下一步命令
                                        JSONObject json = JsonUtil.toJSONObject(result).getJSONObject("rt");
                                        if (json.getBooleanValue("s")) {
                                            JSONObject next = json.getJSONObject("d").getJSONObject("cmd_next");
                                            String cmdType = next.getString("cmdType");
                                            String param = next.getJSONObject("param").toJSONString();
                                            Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                        } else {
                                            Alert.open(json.getJSONObject("d").getString("msg"));
                                        }
                                    }

                                    @Override
                                    public void onError(String result) {
                                        // Failures are only logged; the user sees no message.
                                        Log.e("ok", "failed_result = " + result);
                                    }
                                }, UserCenterSettingActivity.this);
                                api.request();
                            }
                        }).show();


                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-bar left button. super.onBackPressed is
        // not called, so the screen closes only if that command closes it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }


}
