/*
 * Runs the startup screen. It records a restart time, starts a background check of passive
 * commands, then either opens the first-run unit or asks the server what to do next. Replies
 * arrive in onResponse, which offers an upgrade dialog or runs the command the server names. A bad
 * reply or an error shows a retry panel whose button repeats the request. If fine location is
 * already granted, one fix from the Baidu location client is written as a submit_location task
 * into a Pdu submit queue.
 */
package cn.net.eldatia.dratelix.base.units.startup.page;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.PassiveCmdUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;

public class StartupActivity extends BaseActivity implements ApiCallBack {

    /**
     * Unit key sent with the Api request at start and again on retry.
     */
    private String unitKey = "startup";
    private SharedPreferencesHelper sp;
    private ProgressDialog progressDialog;
    /**
     * Data path of the submit queue entry that holds the latest location task.
     */
    private String curLocationNotePath;

    @BindView(R.id.shuaxin_text)
    TextView shuaxinText;
    @BindView(R.id.shuaxin_button)
    Button shuaxinButton;
    @BindView(R.id.shuaxin_linear)
    LinearLayout shuaxinLinear;

    @Override
    public int bindLayout() {
        return R.layout.activity_startup;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Pdu.dp.get("s");
        sp = new SharedPreferencesHelper(this, "common");
        // Stores the launch time in whole seconds, so 1234567 ms becomes 1234.
        sp.put("reboot", System.currentTimeMillis() / 1000);

        new Thread(new Runnable() {
            @Override
            public void run() {
                PassiveCmdUtil.getInstance().checkPassivecmd();
            }
        }).start();

        String updated = (String) Pdu.dp.get("c.dpstatus.updated");
        // An empty or "0" updated mark counts as a first launch. That branch hands off to the
        // startup_first unit, with the channel as its construct parameter, and closes this page
        // without sending a request.
        if (TextUtils.isEmpty(updated) || "0".equals(updated)) {
            //第一次启动，走首次任务执行
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "yingyongbao");

            JSONObject js = new JSONObject();
            js.put("constructParam", jsonObject);
            String eventJson = CommonUtil.genClickEventJson("startup_first", js, "");
            Pdu.cmd.run(this, "openUnit", eventJson);
            finish();
        } else {
            // Crash reporting and upgrade checks start only on this later-launch path. The request
            // body carries the channel, and this activity is both context and callback, so the
            // reply comes back to onResponse or onError.
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channel", "yingyongbao");
            Api api = new Api(unitKey, "", jsonObject.toJSONString(), this, this);
            api.request();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Location starts only when fine location is already granted, and no permission request is
     * made here. initLocation must run before start, because it is what creates mLocationClient.
     */
    @Override
    public void doBusiness() {

        //判断定位权限是否已经开启
        if (PermissionChecker.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid(),
                getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            //开启定位
            initLocation();
            mLocationClient.start();
        }

    }

    /**
     * Builds a submit_location task with longitude, latitude and a JSON string of country,
     * province, city, district and street. A fresh submit queue path is taken first. If that path
     * already holds content, the fields are merged into it; otherwise another path is taken and a
     * new object is written there.
     */
    private void setLocation(BDLocation location) {
        //得到定位的省市区等信息
        Map<String, Object> map = new HashMap();
        map.put("country", location.getCountry());
        map.put("province", location.getProvince());
        map.put("city", location.getCity());
        map.put("district", location.getDistrict());
        map.put("street", location.getStreet());

        //定位任务数据
        curLocationNotePath = Pdu.dp.newSubmitQueue("all");
        String task1 = Pdu.dp.get(curLocationNotePath);
        if (!TextUtils.isEmpty(task1)) {
            JSONObject task11 = JsonUtil.toJSONObject(task1);
            task11.put("action", "submit_location");
            task11.put("longitude", location.getLongitude());
            task11.put("latitude", location.getLatitude());
            task11.put("location", new JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath, task11);
        } else {
            curLocationNotePath = Pdu.dp.newSubmitQueue("all");
            JSONObject task11 = new JSONObject();
            task11.put("action", "submit_location");
            task11.put("longitude", location.getLongitude());
            task11.put("latitude", location.getLatitude());
            task11.put("location", new JSONObject(map).toJSONString());
            Pdu.dp.set(curLocationNotePath, task11);
        }
    }

    /**
     * Retry hides the panel, shows loading and repeats the request with an empty body instead of
     * the channel body sent at start.
     */
    @OnClick({R.id.shuaxin_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shuaxin_button:
                shuaxinLinear.setVisibility(View.GONE);
                loading.start();
                //请求版本更新,，如果分发渠道有新版本，那么统一更新
                Api api = new Api(unitKey, "", "", this, this);
                api.request();
                break;
        }
    }

    /**
     * The passed activity must be a StartupActivity, or the cast throws. The loading shown here
     * carries the tag f1, which onPause closes.
     */
    public void upgrade(Activity activity) {
        StartupActivity startupActivity = (StartupActivity) activity;
        Beta.checkUpgrade();
        startupActivity.loading.start("f1", "正在下载更新，请稍候");
    }

    @Override
    public void onConstructUnitData(String pack, boolean success, String errorMsg) {

    }

    @Override
    public void reload(String pack) {

    }

    /**
     * With rt.upgrade present, this opens a Confirm with its title, text and buttons. Otherwise it
     * runs cmd_next, using cmdType as the command and param as its JSON. A reply that is not JSON,
     * or that lacks rt, shows the retry panel and a busy alert.
     */
    @Override
    public void onResponse(String responseJson, boolean success) {
        //校正服务器时间
        String ut = JsonUtil.getJsonData(JsonUtil.toJSONObject(Pdu.dp.get("c")), "dpstatus.updated");
        // The updated mark is read as seconds, turned into milliseconds and reduced by the time
        // since boot, so adding elapsedRealtime later gives server time. For example, a mark of
        // 500 with 20000 ms since boot stores 480000. The mark must parse as a long, or parseLong
        // throws before loading is closed.
        long serverTime = 1000L * Long.parseLong(ut) - SystemClock.elapsedRealtime();
        sp.put("serverTime", serverTime);

        loading.finish();
        JSONObject json = JsonUtil.toJSONObject(responseJson);
        if (json != null) {

            //重置样式
            SkbApp.style.reset();

            JSONObject rt = json.getJSONObject("rt");
            if (rt != null) {
                JSONObject upgrade = rt.getJSONObject("upgrade");
                if (upgrade != null) {
                    JSONArray jsonArray = upgrade.getJSONArray("btns");
                    // Buttons default to an empty string when the upgrade has no btns array.
                    String btns = "";
                    if (jsonArray != null) {
                        btns = jsonArray.toJSONString();
                    }
                    String text = upgrade.getString("text");
                    Confirm.open(this, upgrade.getString("title"), text, btns);
                } else {
                    JSONObject cmd = rt.getJSONObject("cmd_next");
                    String action = cmd.getString("cmdType");
                    JSONObject attaches = cmd.getJSONObject("param");
                    String eventJson = attaches.toJSONString();
                    Pdu.cmd.run(this, action, eventJson);
                }

            } else {
                shuaxinLinear.setVisibility(View.VISIBLE);
                Alert.open("服务器忙");
            }
        } else {
            shuaxinLinear.setVisibility(View.VISIBLE);
            Alert.open("服务器忙");
        }
    }

    @Override
    public void onError(String error) {
        // Closing the loading is guarded, so a failure there is only logged and the retry panel
        // and error text still appear.
        try {
            loading.finish();
        } catch (Exception e) {
            LogUtil.e("loading finish 失败");
        }
        shuaxinLinear.setVisibility(View.VISIBLE);
        Alert.open(error);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the f1 loading started by upgrade is closed when the page pauses.
        if (loading.isShow()) {
            //finish f1 loading 标签
            loading.finish("f1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocationClient stays null when location permission was missing, so the listener is
        // unregistered only if initLocation ran.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myLocationListener);
        }
    }

    // =========================================================
    // ========================= 获取定位 =======================
    // =========================================================

    public LocationClient mLocationClient = null;

    /**
     * Created once and reused if initLocation runs again.
     */
    public MyLocationListener myLocationListener = null;

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类

        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener();
        }
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备

        option.setCoorType("bd09ll");    //可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);    //可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);    //可选，默认false,设置是否使用gps

        option.setIgnoreKillProcess(false);    //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死

        option.setEnableSimulateGps(false);    //可选，默认false，设置是否需要过滤gps仿真结果，默认需要

        mLocationClient.setLocOption(option);
    }

    /**
     * Takes one result per start, because the client is stopped after the first result of any
     * type. Only a network-based result is stored through setLocation, and every other result type
     * is dropped.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ").append(location.getAddrStr()).
                        append("\ndescribe : ").
                        append("网络定位成功");
                mLocationClient.stop();

                setLocation(location);
            } else {
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                mLocationClient.stop();
            }

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
