/*
 * Hosts the app's main screen: five tab fragments in one container, plus a bottom bar whose
 * labels, icons and visibility come from a JSON config string. initData reads that config, runs
 * any command carried by a push-notification extra, and resumes or pauses pending video downloads.
 * initView then binds views, registers for push, sets up the downloader, builds the fragments in a
 * fixed order and applies the config. Bar clicks are sent as "openUnit" commands through
 * Pdu.cmd.run instead of switching tabs directly. changeFragment maps a unit key to an index, and
 * switchFragment hides the old fragment and shows the new one; both share the fragments list order
 * and currentTabIndex.
 */
package cn.net.eldatia.dratelix.base.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.AtyManager;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitFragment;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseMainActivity;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownLoadingBean;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.home.page.HomeFragment;
import cn.net.eldatia.dratelix.base.units.shop_productlist.page.ShopProductFragment;
import cn.net.eldatia.dratelix.base.units.user_center.page.UserCenterFragment;
import cn.net.eldatia.dratelix.base.units.user_course_center.page.UserCourseCenterFragment;
import cn.net.eldatia.dratelix.base.units.user_news.page.UserNewsFragment;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fields annotated with BindView are null until ButterKnife.bind runs in initView, so no method
 * that touches the bottom bar may run before then.
 */
public class MainPage extends BaseMainActivity {
    private static final String TAG = "MainPage";
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;
    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;

    /**
     * Inactive and active icon strings for tabs 1 to 5, already resolved through
     * SkbApp.style.iconStr; setMainBottomImg reads them, and a slot whose inactive icon stays
     * empty may be hidden by bindData2Activity.
     */
    private String nav1, nav1_active;
    private String nav2, nav2_active;
    private String nav3, nav3_active;
    private String nav4, nav4_active;
    private String nav5, nav5_active;
    /**
     * Raw JSON for the bottom bar, taken from the launch bundle in initData and only read later in
     * initView, so initData must run first.
     */
    private String container_config;

    /**
     * Index order here is the tab index used everywhere else: 0 home, 1 course center, 2 news, 3
     * product list, 4 user center. changeFragment, setMainBottomImg and the view-id listener all
     * hard-code the same order.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<>();
    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;

    @Override
    public void initData(Bundle bundle) {
        // A missing key gives null, which JsonUtil.toJSONArray is then handed in
        // bindData2Activity.
        container_config = bundle.getString("container_config");
        // Handles a command attached to the launching intent; later intents to this running
        // activity arrive through onNewIntent instead.
        setPushActivity(getIntent());
        isDownVideo();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must come first, because every step after it uses the bound views.
        ButterKnife.bind(this, contentView);
        initXG();
        initDownLoadConfig();
        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);
        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);

        // Add order sets the tab indices, so inserting or reordering a fragment here also requires
        // updating the index switches in changeFragment, setMainBottomImg and onClickListener.
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new ShopProductFragment());
        fragments.add(new UserCenterFragment());
        // Applies the config and, through changeFragment, shows the first fragment, which sets
        // currentTabIndex to 0 to 4 before onResume reads it.
        bindData2Activity(container_config);
        setListener();

        appName = getResources().getString(R.string.app_name);
        // Asks only when at least one entry of perms is not yet granted; the rationale text uses
        // appName, which is why it is read just above.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "使用" + appName + "需要获取位置信息、唯一设备号、设备存储权限", READ_PHONE_STATE_CODE, perms);
        }
    }

    private void initXG() {
        // Registration runs on every initView; both outcomes are only logged, so a failed
        // registration does not stop the screen from loading.
        XGPushManager.registerPush(this.getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. token:" + data + "flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush",
                        "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:"
                                + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes whichever tab is visible each time the activity comes back to the foreground;
        // this relies on switchFragment having already set a valid index.
        fragments.get(currentTabIndex).reload("");
        passivecmd();
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void reload(String returnMsg) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent calls return this intent rather than the
        // launch one.
        setIntent(intent);
        setPushActivity(intent);
    }

    /**
     * Expects the "customContent" extra to be JSON with a "cmd_click" object holding "cmdType" and
     * a "param" object. Empty, unparsable or cmd_click-less content does nothing.
     */
    private void setPushActivity(Intent intent) {
        String customContent = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: " + customContent);
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customContentObj = JsonUtil.toJSONObject(customContent);
            if (customContentObj != null) {
                JSONObject cmd_click = customContentObj.getJSONObject("cmd_click");
                if (cmd_click != null) {
                    String cmdType = cmd_click.getString("cmdType");
                    // param is turned back into a JSON string because both Pdu.dp.updateNode and
                    // Pdu.cmd.run take strings.
                    String param = cmd_click.getJSONObject("param").toJSONString();
                    // The test is a substring match over the whole param JSON, so the key may
                    // appear in any field. When it matches, options.constructParam.type is set to
                    // "main", just as the course-center tab click does.
                    if (param.contains("user_course_center")) {
                        param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    }
                    Pdu.cmd.run(this, cmdType, param);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Expects an array of objects, each mapping a unit key to {label, icon1, icon2, display}. For
     * example, {"user_news":{"label":"News","icon1":"a","icon2":"b","display":false}} fills nav3
     * and nav3_active from a and b, sets text 3 to "News" and hides slot 3. Keys outside the five
     * cases and values that are not objects are skipped.
     */
    private void bindData2Activity(String data) {
        JSONArray jsonArray = JsonUtil.toJSONArray(data);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (Map.Entry<String, Object> map : jsonObject.entrySet()) {
                    String key = map.getKey();
                    Object value = map.getValue();
                    if (value instanceof JSONObject) {
                        JSONObject jsonNav = (JSONObject) value;
                        String label = jsonNav.getString("label");
                        String icon1 = jsonNav.getString("icon1");
                        String icon2 = jsonNav.getString("icon2");
                        boolean isDisplay = jsonNav.getBoolean("display");

                        // icon1 is the inactive icon and icon2 the active one, which matches how
                        // setMainBottomImg picks navN against navN_active.
                        String navIcon1 = SkbApp.style.iconStr(icon1);
                        String navIcon2 = SkbApp.style.iconStr(icon2);
                        switch (key) {
                            case "home":
                                nav1 = navIcon1;
                                nav1_active = navIcon2;
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!isDisplay) {
                                    homeButtomLinear1.setVisibility(View.GONE);
                                }
                                break;
                            case "user_course_center":
                                nav2 = navIcon1;
                                nav2_active = navIcon2;
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!isDisplay) {
                                    homeButtomLinear2.setVisibility(View.GONE);
                                }
                                break;
                            case "user_news":
                                nav3 = navIcon1;
                                nav3_active = navIcon2;
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!isDisplay) {
                                    homeButtomLinear3.setVisibility(View.GONE);
                                }
                                break;
                            case "shop_productlist":
                                nav4 = navIcon1;
                                nav4_active = navIcon2;
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!isDisplay) {
                                    homeButtomLinear4.setVisibility(View.GONE);
                                }
                                break;
                            case "user_center":
                                nav5 = navIcon1;
                                nav5_active = navIcon2;
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!isDisplay) {
                                    homeButtomLinear5.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }
            }
            // Because this is an else-if chain, at most one slot is hidden here: the first of 1 to
            // 5 whose inactive icon is still empty.
            if (TextUtils.isEmpty(nav1)) {
                homeButtomLinear1.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav2)) {
                homeButtomLinear2.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav3)) {
                homeButtomLinear3.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav4)) {
                homeButtomLinear4.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(nav5)) {
                homeButtomLinear5.setVisibility(View.GONE);
            }
        }
        // Runs even when the config did not parse. It uses the baseUnit field inherited from the
        // base activity, so the first tab shown depends on that field's unitKey.
        changeFragment(baseUnit);
    }

    /**
     * The selected index gets its active icon and text tinted themeA1, and every other tab gets
     * its inactive icon and text in gray3. Any index outside 0 to 4 leaves the bar unchanged.
     */
    private void setMainBottomImg(int currentIndex) {
        switch (currentIndex) {
            case 0:
                CommonUtil.bindImgWithColor(nav1_active, Style.themeA1, homeButtomImage1); //活动icon
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.themeA1);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 1:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2_active, Style.themeA1, homeButtomImage2); //活动icon
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.themeA1);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 2:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3_active, Style.themeA1, homeButtomImage3); //活动icon
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.themeA1);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 3:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4_active, Style.themeA1, homeButtomImage4); //活动icon
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.themeA1);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 4:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5_active, Style.themeA1, homeButtomImage5); //活动icon
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.themeA1);
                break;
        }
    }

    @Override
    public void changeFragment(BaseUnit baseUnit) {
        // Stored before switching so the activity keeps the unit most recently opened.
        this.baseUnit = baseUnit;
        String unitKey = baseUnit.unitKey;
        // Any unitKey not listed below falls back to index 0, so an unknown key opens the home
        // tab. For example, "user_news" gives 2 and "abc" gives 0.
        int index = 0;  //默认选择第一个fragment，其余fragment索引请查看fragments
        switch (unitKey) {
            case "home":
                index = 0;
                break;
            case "user_course_center":
                index = 1;
                break;
            case "user_news":
                index = 2;
                break;
            case "shop_productlist":
                index = 3;
                break;
            case "user_center":
                index = 4;
                break;
        }
        // The unit is passed to the fragment even when index equals currentTabIndex, although
        // switchFragment then returns without redrawing anything.
        fragments.get(index).setBaseUnit(baseUnit);
        switchFragment(index);
    }

    private void setListener() {
        // Each child is cast to LinearLayout, so the container must hold only LinearLayouts.
        // onClickListener then acts only on the five known ids.
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }

    /**
     * -1 means no tab has been shown yet, so the first switchFragment call never hides anything.
     */
    int currentTabIndex = -1;

    private void switchFragment(int index) {
        // Reselecting the visible tab skips the transaction, the icon refresh and the setData
        // call.
        if (index == currentTabIndex) {
            return;
        }
        setMainBottomImg(index);  //切换底部按钮图标
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Fragments are hidden rather than removed, so each one keeps its view and state once it
        // has been added.
        if (currentTabIndex != -1) {
            fragmentTransaction.hide(fragments.get(currentTabIndex));
        }
        // A fragment is added to the container only the first time it is shown; later switches
        // only show it again.
        if (!fragments.get(index).isAdded()) {
            fragmentTransaction.add(R.id.main_fragment_container, fragments.get(index));
        }
        fragmentTransaction.show(fragments.get(index)).commit();
        currentTabIndex = index;
        // Called after currentTabIndex is updated, so it always reaches the fragment just shown,
        // passing empty values.
        fragments.get(currentTabIndex).setData("", "");
    }

    /**
     * Clicks never switch tabs directly. Each one builds an "openUnit" event for the matching unit
     * key and runs it through Pdu.cmd.run. param is overwritten on every click, and cmdType never
     * changes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        private String param = "";
        private String cmdType = "openUnit";

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_buttom_linear1:
                    param = CommonUtil.genClickEventJson("home", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center", null, "");
                    // Only the course-center tab gets options.constructParam.type set to "main";
                    // the push path in setPushActivity applies the same rule.
                    param = Pdu.dp.updateNode(param, "options.constructParam.type", "main");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center", null, "");
                    Pdu.cmd.run(MainPage.this, cmdType, param);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download service started by the downloader setup, so downloads in progress end
        // with this activity.
        stopService(new Intent(this, DownloadService.class));
    }

    //----------------双击退出程序-----------------------------------
    long startTime = 0;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first closes every activity tracked by AtyManager.
        // Because startTime starts at 0, the first press always takes the else branch. For
        // example, a press at t stores t and shows the hint; a press at t+1500 exits, while one at
        // t+2500 restarts the window.
        if (System.currentTimeMillis() - startTime < 2000) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = System.currentTimeMillis();
            Alert.open("再按一次退出");
        }
    }


    String[] perms = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Request code passed to EasyPermissions.requestPermissions in initView.
     */
    int READ_PHONE_STATE_CODE = 0;
    String appName = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 60 is handled, and only while the course-center tab
        // (index 1) is visible. Its "name" and "keys" extras are then passed to that fragment's
        // setData.
        if (requestCode == 1 && resultCode == 60) {
            if (currentTabIndex == 1) {
                fragments.get(currentTabIndex).setData(data.getStringExtra("name"),data.getStringExtra("keys"));
            }
        }

    }

    /**
     * 初始化下载配置
     */
    private void initDownLoadConfig() {
        // Limits the downloader to one download at a time with one thread each, and 10 s connect
        // and read timeouts. Any failure is logged and swallowed so the screen still loads.
        try {
            Config config = new Config();
            config.setDownloadThread(1);
            config.setEachDownloadThread(1);
            config.setConnectTimeout(10 * 1000);
            config.setReadTimeout(10 * 1000);
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initDownLoadConfig: "+e.toString() );
        }
    }

    /**
     * Goes through the cached entries returned by getVideoStatus(1). Each entry's download is
     * looked up by the hash code of its folder string, so that hash must match the id used when
     * the download was created. Only downloads whose status is 2 are touched: they are resumed on
     * Wi-Fi and paused otherwise.
     */
    private void isDownVideo() {
        JSONArray jsonArray = CacheVideoUtil.getInstance().getVideoStatus(1);
        if (jsonArray.size() > 0) {
            // The manager is fetched only when there is at least one entry; with none,
            // downloadManager stays null.
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            List<DownLoadingBean> downLoadingBeans = JsonUtil.toJSONArray(jsonArray.toJSONString(), DownLoadingBean.class);
            for (int i = 0; i < downLoadingBeans.size(); i++) {
                downloadInfo = downloadManager.getDownloadById(downLoadingBeans.get(i).folder.hashCode());
                if(CommonUtil.isWifi(this)){
                    if(downloadInfo.getStatus()== 2){
                        downloadManager.resume(downloadInfo);
                    }
                }else{
                    if(downloadInfo.getStatus()==2){
                        downloadManager.pause(downloadInfo);
                    }
                }
                // Waits 10 ms between entries on the calling thread; an interrupt is only printed
                // and the loop continues.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
