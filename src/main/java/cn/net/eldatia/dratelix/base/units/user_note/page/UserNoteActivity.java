/*
 * Shows the user's notes as swipeable pages under a tab strip in the top bar. initView binds the
 * views through ButterKnife and styles the tab strip with a custom tab view. onConstructUnitData
 * parses a JSON page description, storing the left-button command and switch-bar fields, painting
 * the left icon and turning each entry of the top bar's "switch" array into a UserNoteSwitchBean
 * for the pager adapter. The left-button click and the back key both run that stored command
 * through Pdu.cmd, so they rely on a parse having set it.
 */
package cn.net.eldatia.dratelix.base.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_note.adapter.UserNotePagerAdapter;
import cn.net.eldatia.dratelix.base.units.user_note.model.UserNoteSwitchBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户笔记列表
 */
public class UserNoteActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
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
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;

    /**
     * Raw JSON text of the catalog list area and of the note-list page, kept from the last parse.
     */
    public String listarea;
    public String notelist;
    public String subjectswitchbar_label;
    public String subjectswitchbar_cmdType;
    /**
     * Command and parameter for the left button, filled by onConstructUnitData and run on click or
     * back press; they stay null until the first parse.
     */
    private String btn_left_cmdType;
    public String subjectswitchbar_param;
    private String btn_left_param;
    private UserNotePagerAdapter userNotePagerAdapter;



    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle mBundle, View mContentView) {
        ButterKnife.bind(this, mContentView);
        // Switches the middle of the top bar from its first layout to its second.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);
        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);
        // One color state list, built from gray1 and themeA1 for the selected state, is shared by
        // every tab view.
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup viewGroup, int position, PagerAdapter adapter) {
                Class<TextView> text_clazz = TextView.class;
                View itemView = LayoutInflater.from(UserNoteActivity.this).inflate(R.layout.view_tab_text, viewGroup, false);
                // If the inflated root is not a TextView, the tab is returned without styling or
                // title instead of failing on a cast.
                TextView textView = text_clazz.isInstance(itemView) ? (TextView) itemView : null;
                if (textView != null) {
                    textView.setTextSize(SkbApp.style.fontsize(36, false));
                    textView.setTextColor(colorStateListSelected);
                }

                if (textView != null) {
                    // The tab label is the adapter's page title at this position.
                    textView.setText(adapter.getPageTitle(position));
                }

                return itemView;
            }
        });

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean fromLocal, String message) {
        // Paths are dotted keys into the nested JSON; topbar and subjectswitchbar come back as
        // JSON text and are parsed again before their own keys are read.
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String topbar = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(jsonObject, "data.pages.notelist");

        JSONObject jsonObjectTopbar = JsonUtil.toJSONObject(topbar);
        btn_left_cmdType = JsonUtil.getJsonData(jsonObjectTopbar, "btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObjectTopbar, "btn_left.cmd_click.param");
        String subjectswitchbar = JsonUtil.getJsonData(jsonObject, "data.pages.catalog.subjectswitchbar");

        JSONObject jsonObjectSubject = JsonUtil.toJSONObject(subjectswitchbar);
        subjectswitchbar_label = JsonUtil.getJsonData(jsonObjectSubject, "label");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(jsonObjectSubject, "cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(jsonObjectSubject, "cmd_click.param");

        /** 左侧按钮 */
        String btn_left_icon = JsonUtil.getJsonData(jsonObjectTopbar, "btn_left.icon");
        String iconStr = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivTopbarLeft);

        /** 我的笔记 */
        String switchData = JsonUtil.getJsonData(jsonObjectTopbar, "switch");
        // When toJSONArray gives null, pager setup is skipped and an existing adapter keeps its
        // old items.
        JSONArray jsonArray = JsonUtil.toJSONArray(switchData);
        if (jsonArray != null) {
            List<UserNoteSwitchBean> models = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // Each entry is written back to JSON text and mapped onto a UserNoteSwitchBean
                // with its k and label.
                UserNoteSwitchBean model = JsonUtil.toJSONObject(jsonObject1.toJSONString(), UserNoteSwitchBean.class);
                models.add(model);
            }
            // The adapter is created and attached once; later parses only pass the new list to
            // updateData, so the pager keeps the same adapter.
            if (userNotePagerAdapter == null) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), models);
                vpContent.setAdapter(userNotePagerAdapter);
            } else {
                userNotePagerAdapter.updateData(models);
            }
            // The tab strip is attached again after every parse so its tabs are built from the
            // current page list.
            stlMiddle.setViewPager(vpContent);
        }
    }


    @Override
    public void reload(String data) {
        // The data argument is ignored; the page is rebuilt by calling constructUnitData with
        // LOCAL.
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the stored left-button command does
        // so.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
