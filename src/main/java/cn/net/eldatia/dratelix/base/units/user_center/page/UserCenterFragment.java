/*
 * Shows the user-center page: a top bar, a profile header, a row of menu icons and a grouped list
 * of buttons, all built from one unit-data JSON string that arrives in onConstructUnitData.
 * Profile values are read on an io thread and applied to views on the main thread, while the menu
 * and button list are rebuilt straight away on the calling thread. The sub-page JSON strings are
 * kept in fields and later handed as intent extras to the settings and info activities. Taps
 * either run a command type and param through Pdu.cmd.run, open one of those activities, or call
 * the logout API.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.dratelix.base.ui.base.BaseMainFragment;
import cn.net.eldatia.dratelix.base.units.user_center.adapter.UserCenterBtnAdapter;
import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as the button adapter's item click listener, so taps on rows reach onItemClick with
 * the row position.
 */
public class UserCenterFragment extends BaseMainFragment implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_user_intro)
    LinearLayout llUserIntro;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.erv_btn)
    RecyclerView ervBtn;
    @BindView(R.id.ll_user_center)
    LinearLayout llUserCenter;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Holds UserCenterBtnBean rows mixed with empty-string separator items between groups; it is
     * created in initView, which runs before any unit data can fill it.
     */
    private UserCenterBtnAdapter btnAdapter;
    /**
     * Sub-page JSON strings, written on the io thread from unit data and read later by click
     * handlers; they stay null until the first unit data has been parsed.
     */
    private String pages_setting;
    private String pages_userinfo;
    private String pages_userinfo_nickname;
    private String pages_userinfo_mobile;
    private String pages_userinfo_password;
    private String topbarTitle;
    /**
     * Profile values after Pdu.dp.str, written on the io thread and read on the main thread inside
     * the same subscription.
     */
    private String portrait_url;
    private String nickname;
    private String mobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Views must be bound before initView styles them; calling initView first would hit null
        // fields.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        // INVISIBLE rather than GONE, so both side slots still take up their layout space.
        llTopbarLeft.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        topbarUnderline.setVisibility(View.VISIBLE);
        llUserIntro.setBackgroundColor(Style.white1);
        llMenu.setBackgroundColor(Style.white1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        llUserCenter.setBackgroundColor(Style.gray5);
        tvUserNickName.setTextColor(Style.black1);
        tvUserNickName.setTextSize(SkbApp.style.fontsize(50, false));
        tvUserMobile.setTextColor(Style.gray2);
        tvUserMobile.setTextSize(SkbApp.style.fontsize(24, false));
        // The layout manager refuses vertical scrolling, so this RecyclerView never scrolls its
        // own rows.
        ervBtn.setLayoutManager(new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        btnAdapter = new UserCenterBtnAdapter(getContext());
        ervBtn.setAdapter(btnAdapter);
        btnAdapter.setOnItemClickListener(this);
    }

    /**
     * 重新显示时用本地数据刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible again refreshes from local data; hiding does nothing.
        if (!hidden) {
            constructUnitData(LOCAL);
        }
    }

    private void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first unit-data request is made here, once the activity exists, not in onCreateView.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(final String unitData, boolean local, String unitKey) {
        // Parsed once on the calling thread; the same object is shared by the io-thread task and
        // the menu and button parsing below.
        final JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(unitData);
        // The single empty string emitted here only signals that the fields are ready; the results
        // travel through the fields. The menu and button code below does not wait for this task.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
                pages_userinfo_nickname = JsonUtil.getJsonData
                        (pbUnitDataJsonObj, "data.pages.userinfo_nickname");
                pages_userinfo_mobile = JsonUtil.getJsonData
                        (pbUnitDataJsonObj, "data.pages.userinfo_mobile");
                pages_userinfo_password = JsonUtil.getJsonData
                        (pbUnitDataJsonObj, "data.pages.userinfo_password");
                pages_setting = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.setting");

                String pages_main_topbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                        ".pages.main.topbar");
                // The top bar node is parsed into its own object, and the title is then read from
                // it by a short key.
                JSONObject pages_main_topbar_obj = JsonUtil.toJSONObject(pages_main_topbar);
                topbarTitle = JsonUtil.getJsonData(pages_main_topbar_obj, "title");
                portrait_url = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                        ".pages.main.userinfo.portrait");
                // Each profile value goes through Pdu.dp.str before it is stored for display.
                portrait_url = Pdu.dp.str(portrait_url);
                nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                        ".pages.main.userinfo.nickname");
                nickname = Pdu.dp.str(nickname);
                mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                        ".pages.main.userinfo.mobile");
                mobile = Pdu.dp.str(mobile);
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new
          Action1<String>() {
            @SuppressLint("CheckResult")
            @Override
            public void call(String s) {
                tvTopbarTitle.setText(topbarTitle);
                RequestOptions options = new RequestOptions();
                // The circle transform is applied to the portrait load only, not to the menu
                // icons.
                options.transform(new GlideCircleTransform(ivUserHead.getContext()));
                Glide.with(SkbApp.getmContext()).load(portrait_url).apply(options).into
                        (ivUserHead);
                tvUserNickName.setText(nickname);
                tvUserMobile.setText(mobile);
            }
        });

        //解析menu菜单
        String menu = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.menu");
        JSONArray menuJsonArray = JsonUtil.toJSONArray(menu);
        // Old menu views are removed first, so repeated calls from reshowing or reloading do not
        // stack items.
        llMenu.removeAllViews();
        // A null array result becomes an empty array, which leaves the menu empty rather than
        // throwing.
        if (menuJsonArray == null) {
            menuJsonArray = new JSONArray();
        }
        for (int i=0; i<menuJsonArray.size(); i++) {
            View inflate = View.inflate(getActivity(), R.layout.view_user_center_menu_item,
                                        null);
            LinearLayout ll_menu_item = inflate.findViewById(R.id.ll_menu_item);
            ImageView iv_menu = inflate.findViewById(R.id.iv_menu);
            TextView tv_menu = inflate.findViewById(R.id.tv_menu);
            tv_menu.setTextColor(Style.gray2);
            tv_menu.setTextSize(SkbApp.style.fontsize(28, false));
            JSONObject menuItemJsonObj = menuJsonArray.getJSONObject(i);
            String current_menu_icon = menuItemJsonObj.getString("icon");
            // The raw icon value is turned into a loadable source by SkbApp.style.iconStr before
            // Glide loads it.
            String strMenuIcon = SkbApp.style.iconStr(current_menu_icon);
            Glide.with(SkbApp.getmContext()).load(strMenuIcon).into(iv_menu);
            tv_menu.setText(menuItemJsonObj.getString("label"));
            //菜单按钮点击事件
            JSONObject cmdClickObj = menuItemJsonObj.getJSONObject("cmd_click");

            // Empty defaults mean an item without cmd_click still gets a listener, which runs
            // Pdu.cmd.run with an empty type and param.
            String cmdType = "";
            String param = "";
            if (cmdClickObj != null) {
                cmdType = cmdClickObj.getString("cmdType");
                // param is sent on as serialized JSON text, or as an empty string when it is
                // absent.
                param = cmdClickObj.getJSONObject("param") != null ? cmdClickObj.getJSONObject("param").toJSONString() : "";
            }
            ll_menu_item.setOnClickListener(new MenuItemOnClick(cmdType, param));
            llMenu.addView(inflate);
            // Zero-width spacers with weight 1 go between items but not after the last. With 3
            // items, i=0 and i=1 add spacers, giving item, spacer, item, spacer, item.
            if (i<menuJsonArray.size()-1) {
                View lineView = new View(getContext());
                lineView.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1.0f));
                llMenu.addView(lineView);
            }
        }

        //解析btnList
        String btnlist = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.btnlist");
        // btnlist is an array of groups, and each group is itself an array of button objects.
        JSONArray btnListJsonArray = JsonUtil.toJSONArray(btnlist);
        if (btnListJsonArray == null) {
            btnListJsonArray = new JSONArray();
        }
        ArrayList<Object> userCenterBtnBeanList = new ArrayList<>();
        for (int i = 0; i<btnListJsonArray.size();i++) {
            JSONArray jsonArray = btnListJsonArray.getJSONArray(i);
            for (int j=0; j<jsonArray.size(); j++) {
                UserCenterBtnBean uCBtnBean = JsonUtil.toJSONObject(jsonArray.getJSONObject(j), UserCenterBtnBean.class);
                // Distribution buttons are skipped only when p.user.distribution.is_factor reads
                // "0"; any other value keeps them.
                if (uCBtnBean.type.equals("distribution")) {
                    if (Pdu.dp.get("p.user.distribution.is_factor").equals("0")) {
                        continue;
                    }
                }
                // isEnd marks only the last button of the last group. If that button is a skipped
                // distribution button, no bean gets isEnd.
                if (i == btnListJsonArray.size()-1 && j == jsonArray.size()-1) {
                    uCBtnBean.isEnd = true;
                }
                userCenterBtnBeanList.add(uCBtnBean);
            }
            // An empty string separates groups and is never added after the last one: groups
            // [[a,b],[c]] give a, b, "", c, with c.isEnd true.
            if (i<btnListJsonArray.size()-1) {
                userCenterBtnBeanList.add("");
            }
        }
        // Clearing before addAll replaces the rows instead of appending them to the previous list.
        btnAdapter.clear();
        btnAdapter.addAll(userCenterBtnBeanList);
    }

    /**
     * 重新加载单元数据
     */
    @Override
    public void reload(String key) {
        // The key is not used; every reload rebuilds from local data.
        constructUnitData(LOCAL);
    }

    @Override
    public void onItemClick(int position) {
        // Separator items are strings, so the instanceof check ignores taps on them.
        Object itemObj = btnAdapter.getItem(position);
        if (itemObj instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) itemObj;
            String type = userCenterBtnBean.type;
            // These four types share one path: run cmd_click when present, otherwise do nothing,
            // and never fall through to the switch.
            if ("normal".equals(type) || "download_my".equals(type) || "coupon_my".equals
                    (type) || "distribution".equals(type)) {
                UserCenterBtnBean.CmdClickBean cmd_click = userCenterBtnBean
                        .cmd_click;
                if (cmd_click != null) {
                    String cmdType = cmd_click.cmdType;
                    // param is an Object, so toString gives its text form; a null param becomes an
                    // empty string.
                    String param = cmd_click.param != null ? cmd_click.param.toString() : "";
                    Pdu.cmd.run(activity, cmdType, param);
                }
                return;
            }
            switch (userCenterBtnBean.type) {
                case "user_setting":
                    Intent intent = new Intent(activity, UserCenterSettingActivity.class);
                    intent.putExtra("unit", activity.baseUnit);
                    intent.putExtra("pages_setting", pages_setting);
                    // Request code 1 is the same code the profile-header click uses.
                    activity.startActivityForResult(intent, 1);
                    break;
                case "logout":
                    // Calls the unit's logout API with an empty param. Only a response whose rt.s
                    // is true runs the returned cmd_next; a false s does nothing.
                    new Api(this.baseUnit.unitKey, "logout", "", new ApiCallBack() {
                        @Override
                        public void onResponse(String apiResponse, boolean isLocal) {
                            JSONObject data = JsonUtil.toJSONObject(apiResponse);
                            JSONObject rt = data.getJSONObject("rt");
                            if (rt.getBooleanValue("s")) {
                                JSONObject d = rt.getJSONObject("d");
                                JSONObject cmd_next = d.getJSONObject("cmd_next");
                                String cmdType = cmd_next.getString("cmdType");
                                String param = cmd_next.getJSONObject("param").toJSONString();
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // Request errors are only shown in an alert; no state changes.
                            Alert.open(error);
                        }
                    }).request();
                    break;
                case "subject":
                    // Same handling as the four shared types above, reached through the switch
                    // instead.
                    UserCenterBtnBean.CmdClickBean cmd_click = userCenterBtnBean
                            .cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String param = cmd_click.param != null ? cmd_click.param.toString() : "";
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
            }
        }
    }


    /**
     * Captures one menu item's command pair when the item is built, so each rebuild attaches fresh
     * listeners and earlier ones keep their own values.
     */
    private class MenuItemOnClick implements View.OnClickListener {

        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            // Uses getActivity(), while the button paths use the inherited activity field.
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }

    /**
     * Wired to ll_user_intro by the generated binding. It forwards the four user-info page
     * strings, which are null if no unit data has been parsed yet.
     */
    @OnClick(R.id.ll_user_intro)
    public void onClick() {
        Intent intent = new Intent(activity, UserCenterInfoActivity.class);
        intent.putExtra("unit", activity.baseUnit);
        intent.putExtra("pages_userinfo", pages_userinfo);
        intent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
        intent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
        intent.putExtra("pages_userinfo_password", pages_userinfo_password);
        activity.startActivityForResult(intent, 1);
    }
}
