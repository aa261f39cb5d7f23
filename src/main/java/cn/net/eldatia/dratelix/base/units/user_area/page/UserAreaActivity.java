/*
 * Shows a two-pane area picker: the left list holds the cities from the server's arealist, and the
 * right pane is an AreaListFragment listing the groups of the selected city. doBusiness configures
 * the location client and requests the page data. onConstructUnitData then reads the topbar
 * settings and calls genAreaListBean, which builds the list, starts location and preselects the
 * city that holds the saved area. A network-location result is matched against city and area names
 * in location2City, which reselects on the UI thread or falls back to the sticky recently-used
 * groups or the first city. The right topbar button submits the choice to the user_area submit
 * API, using the static cityKey, curAreaKey and selectedNum fields.
 */
package cn.net.eldatia.dratelix.base.units.user_area.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_area.model.AreaListBean;
import cn.net.eldatia.dratelix.base.units.user_area.model.GroupsBean;
import cn.net.eldatia.dratelix.base.units.user_area.model.StickyAreaBean;
import cn.net.eldatia.dratelix.base.units.user_area.viewholder.AreaViewHolder1;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class UserAreaActivity extends BaseActivity {
 /**
     * 左侧城市选项
     */
    private int tempPosition = 0;
    @BindView(R.id.bar_layout)
    RelativeLayout titleBg;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout linearLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView       ivBack;
    @BindView(R.id.tv_topbar_title)
    TextView        tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView        titleRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout linearRight;
    @BindView(R.id.rv_area1)
    EasyRecyclerView rvArea1;
    @BindView(R.id.activity_user_area)
    LinearLayout activityUserArea;
    @BindView(R.id.fl_list_right)
    FrameLayout  fl_list_right;
    @BindView(R.id.fl_list_left)
    LinearLayout flListLeft;
    @BindView(R.id.tv_recently)
    TextView     tvRecently;
    @BindView(R.id.recentyl_underline)
    View         recentylUnderline;
    @BindView(R.id.topbar_underline)
    View         topbarUnderline;
    @BindView(R.id.iv_topbar_right)
    ImageView    ivTopbarRight;

    private LinearLayoutManager layoutManager;

    /**
     * Null until genAreaListBean parses data.arealist; setCurrentFragment and location2City index
     * into it.
     */
    private List<AreaListBean> areaListBeen;
    /**
     * Parsed from data.stick; when null, onConstructUnitData hides the recently-used tab.
     */
    private StickyAreaBean stickyAreaBean;
    private RecyclerArrayAdapter<AreaListBean> adapter;
    /**
     * Set by setCurrentFragment to the key of the shown city, or to "-1" when the sticky groups
     * are shown (position -1).
     */
    public static String cityKey = "-1"; // 当前标记的城市
    /**
     * Set by setCurrentFragment from its areaKey argument.
     */
    public static String curAreaKey = "-1"; //当前标记的区域
    /**
     * sendReqSelectArea sends curAreaKey when this is above 0 and cityKey otherwise; both the city
     * tap and the recently-used tap reset it to 0.
     */
    public static int selectedNum = -1; //被选中的是哪一组

    /**
     * Command type and parameter read from the topbar's left button; both the left button and
     * system Back run them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Read from data.nextaction and sent back unchanged in the submit request.
     */
    private String nextaction;  //选择地区后一并提交

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Fills the @BindView fields, which every following line uses.
        ButterKnife.bind(this,view);
        // Only created here; initLocation sets its options, and genAreaListBean is the only place
        // that starts it.
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        if(myLocationListener == null){
            myLocationListener = new MyLocationListener();
        }
        mLocationClient.registerLocationListener(myLocationListener);
        //注册监听函数
        tvTopbarTitle.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        ivTopbarRight.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        rvArea1.setLayoutManager(layoutManager);
        // Each city row is drawn by AreaViewHolder1.
        adapter = new RecyclerArrayAdapter<AreaListBean>(UserAreaActivity.this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        };
        rvArea1.setAdapterWithProgress(adapter);

        // Moves the highlight to the tapped city, shows its groups on the right and enables
        // submit. curAreaKey is passed through unchanged, so only cityKey changes to the tapped
        // city's key.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedNum = 0;
                // Puts the recently-used tab back into its unselected colours.
                tvRecently.setTextColor(Style.gray1);
                tvRecently.setBackgroundColor(Style.white1);
                List<AreaListBean> list = adapter.getAllData();
                AreaListBean areaListBean = adapter.getItem(position);
                setCurrentFragment(areaListBean.groups, curAreaKey, position);
                // tempPosition still points at the previously highlighted row here, so that row is
                // cleared before the index is overwritten.
                list.get(tempPosition).isSelected =false;
                adapter.notifyItemChanged(tempPosition);
                tempPosition = position;
                list.get(tempPosition).isSelected=true;
                adapter.notifyItemChanged(tempPosition);
                titleRight.setEnabled(true);
            }

        });

        flListLeft.setBackgroundColor(Style.white1);
        titleBg.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        titleRight.setTextSize(SkbApp.style.fontsize(32,false));
        tvRecently.setTextSize(SkbApp.style.fontsize(28,false));
        recentylUnderline.setBackgroundColor(Style.gray4);
        topbarUnderline.setBackgroundColor(Style.gray4);
        // Gray dividers between city rows, with no divider after the last row.
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, 1, 0, 0);
        dividerDecoration.setDrawLastItem(false);
        rvArea1.addItemDecoration(dividerDecoration);
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1,Style.gray3, Style.gray3);
        titleRight.setTextColor(colorStateList);
        // The right button submits the current selection.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReqSelectArea();
            }
        });

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void doBusiness() {
        // The options are set before the page data is requested, because genAreaListBean starts
        // the client once that data arrives.
        initLocation();
        constructUnitData();
    }
    /**
     * Replaces the right pane with a new AreaListFragment for the given groups and records the
     * selection in the static keys. Example: position 2 sets cityKey to areaListBeen.get(2).key,
     * while -1 gives "-1". commitAllowingStateLoss lets the swap run even after the activity state
     * has been saved, though the swap is then not restored.
     */
    private void setCurrentFragment(List<GroupsBean>lists, String areaKey, int position){
        AreaListFragment areaListFragment = new AreaListFragment();
        areaListFragment.setArealistBean(lists);
        curAreaKey = areaKey;
        cityKey = position == -1 ? "-1": areaListBeen.get(position).key; // 记住当前选中区域对应的城市
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_list_right,areaListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onConstructUnitData(String result, boolean isFromCache, String action) {
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        nextaction = JsonUtil.getJsonData(jsonObject, "data.nextaction");
        btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.topbar.title");
        String rightText = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.text");
        // Holds data.topbar.btn_left; if it is empty, the left button is hidden but keeps its
        // space (INVISIBLE).
        String rightStr = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left");
        if(TextUtils.isEmpty(rightStr)){
            linearLeft.setVisibility(View.INVISIBLE);
        }else{
            linearLeft.setVisibility(View.VISIBLE);
            String icon = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon),Style.gray2,ivBack);
        }
        tvTopbarTitle.setText(title);
        titleRight.setText(rightText);
        // Must run before the sticky check below, because it is what sets stickyAreaBean.
        genAreaListBean(result);
        if(stickyAreaBean == null){
            this.tvRecently.setVisibility(View.GONE);
            this.recentylUnderline.setVisibility(View.GONE);
        }else{
            this.tvRecently.setVisibility(View.VISIBLE);
            this.recentylUnderline.setVisibility(View.VISIBLE);
            this.tvRecently.setText(stickyAreaBean.label);
        }

    }

    @Override
    public void reload(String tag) {
        LogUtil.e("当前是"+getClass().getName());
    }

    /**
     * Parses arealist and stick, clears old selection flags, starts location, and preselects the
     * city that contains the saved setting p.user.setting.area. Any exception is caught and only
     * logged, including an empty arealist (get(0) fails) and a missing arealist, which leaves the
     * list unfilled.
     */
    private void genAreaListBean(String result) {
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        String data = JsonUtil.getJsonData(jsonObject, "data");
        String stickData = JsonUtil.getJsonData(jsonObject, "data.stick");
        String currentArea = Pdu.dp.get("p.user.setting.area");
        try {
            JSONObject dataJsonObj = JsonUtil.toJSONObject(data);
            JSONArray arealistJsonArr = dataJsonObj.getJSONArray("arealist");

            areaListBeen = arealistJsonArr.toJavaList(AreaListBean.class);
            stickyAreaBean = JsonUtil.toJSONObject(stickData, StickyAreaBean.class);
            // 切换城市时把区域选中项去掉
            for(AreaListBean areaListBeanx : areaListBeen){
                areaListBeanx.isSelected = false;
            }
            // 开启定位，显示定位城市（如果有）
            mLocationClient.start();

            // 获取最后一次选中的区域
            int cityIndex = getCurrentCityIndex(currentArea);
            // Records the highlighted row so a later tap or location result can clear it.
            tempPosition = cityIndex;
            areaListBeen.get(cityIndex).isSelected = true;
            adapter.clear();
            adapter.addAll(areaListBeen);
            // 初始化显示最后选中的城市内的区域
            setCurrentFragment(areaListBeen.get(cityIndex).groups,currentArea, cityIndex);
        } catch (Exception e) {
            LogUtil.e("地区 error");
            e.printStackTrace();
        }
    }

    // 获取当前选择区域在城市中的index
    private int getCurrentCityIndex(String currentArea) {
        boolean isFound = false;
        int cityIndex = 0;
        for(int i = 0;i < areaListBeen.size() && !isFound;i++){
            AreaListBean areaListBeanx = areaListBeen.get(i);
            if(currentArea.equals(areaListBeanx.key)){
                cityIndex = i;
                return cityIndex;
            }
            // The break below only leaves the area loop; isFound is what stops the group and city
            // loops.
            for(int j = 0;areaListBeanx.groups != null && j < areaListBeanx.groups.size() && !isFound;j++) {
                GroupsBean groupsBean = areaListBeanx.groups.get(j);
                for (int k = 0; k < groupsBean.areas.size(); k++) {
                    if (currentArea.equals(groupsBean.areas.get(k).key)) {
                        isFound = true;
                        cityIndex = i;
                        break;
                    }
                }
            }
        }
        return cityIndex;
    }

    /**
     * 顶栏返回按钮与最近使用区域的点击处理
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_recently})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
               Pdu.cmd.run(UserAreaActivity.this,btn_left_cmdType,btn_left_param);
                break;
            case R.id.tv_recently: //最近使用区域
                // Clears the city highlight, shows the sticky groups with cityKey "-1", marks the
                // tab as selected and disables submit. tempPosition is kept, so a later city tap
                // clears the same row.
                selectedNum = 0;
                List<AreaListBean> lists = adapter.getAllData();
                if(lists.size()>0){
                    lists.get(tempPosition).isSelected = false;
                    adapter.notifyItemChanged(tempPosition);
                }
                // stickyAreaBean is null only when the tab is GONE, and a GONE view receives no
                // taps.
                setCurrentFragment(stickyAreaBean.groups, curAreaKey, -1);
                tvRecently.setTextColor(Style.themeA1);
                tvRecently.setBackgroundColor(Style.gray5);
                titleRight.setEnabled(false);
                break;
        }
    }


    /**
     * Sends {"area","nextaction"} to user_area submit while the loading indicator shows. If rt.s
     * is "true", it runs the command at rt.d.cmd_next; on error it only hides the indicator and
     * logs.
     */
    private void sendReqSelectArea() {
        JSONObject jsonObject = new JSONObject(); //{"area":"1234","nextaction":"xxx"}
        // Example: with selectedNum 0, the key of the tapped city is sent; with selectedNum 1,
        // curAreaKey is sent instead.
        String area = selectedNum>0 ? curAreaKey : cityKey;
        jsonObject.put("area", area); //区域的key
        jsonObject.put("nextaction", nextaction);
          loading.start();
        final Api selectedgroups_request = new Api("user_area", "submit", jsonObject.toString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isFromCache) {
                loading.finish();
                LogUtil.e("设置地区成功,success_result="+result);
                JSONObject addrSettingJsonObj = JsonUtil.toJSONObject(result);

                if("true".equals(JsonUtil.getJsonData(addrSettingJsonObj, "rt.s"))){
                    String cmdType = JsonUtil.getJsonData(addrSettingJsonObj, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(addrSettingJsonObj, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserAreaActivity.this,cmdType,param);
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                LogUtil.e("设置地区失败,failed_result=" + error);
            }
        }, this);
        selectedgroups_request.request();
    }

    /**
     * Matches the located address text against area andkey values first, then against city andkey
     * values, using contains, and reselects the matched city on the UI thread. With no match, it
     * shows the sticky groups if they exist, or else the first city.
     */
    private void location2City(String address) {
        int cityIndex = -1;
        String areaKey = "";
        // 首先查找二级地区是否存在
        for (int i = 0; i < areaListBeen.size(); i++) {
            AreaListBean areaListBeanx = areaListBeen.get(i);
            for (int j = 0; areaListBeanx.groups != null
                    && j < areaListBeanx.groups.size(); j++) {
                GroupsBean groupsBean = areaListBeanx.groups.get(j);
                for (int k = 0; k < groupsBean.areas.size(); k++) {
                    GroupsBean.AreasBean area = groupsBean.areas.get(k);
                    // break leaves only the area loop, so the scan goes on through later groups
                    // and cities, and the last match wins.
                    if (address.contains(area.andkey)) {
                        areaKey = area.key;
                        cityIndex = i;
                        LogUtil.i("二级地区定位结果："+"cityIndex="+cityIndex+",areaKey="+areaKey);
                        break;
                    }
                }
            }
        }
        // 以上找不到相关地区，查找一级地区
        if(cityIndex == -1 || TextUtils.isEmpty(areaKey)){
            for (int i = 0; i < areaListBeen.size(); i++) {
                AreaListBean areaListBeanx = areaListBeen.get(i);
                if (address.contains(areaListBeanx.andkey)) {
                    areaKey = areaListBeanx.key;
                    cityIndex = i;
                    LogUtil.i("一级地区定位结果："+"cityIndex="+cityIndex+",areaKey="+areaKey);
                    break;

                }
            }

        }

        // Final copies for the Runnables below.
        final int finalCityIndex = cityIndex;
        final String finalAreaKey = areaKey;
        // 都找不到，选择最近使用的区域
        if(finalCityIndex == -1 || TextUtils.isEmpty(finalAreaKey)){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.clear();
                    adapter.addAll(areaListBeen);
                    List<AreaListBean> lists = adapter.getAllData();
                    // Guards against a tempPosition that is past the end of the list.
                    if(tempPosition < lists.size()){
                        lists.get(tempPosition).isSelected = false;
                        adapter.notifyItemChanged(tempPosition);
                    }
                    // 根据接口返回判断，如果有最近使用地区，那么定位失败时选中最近使用地区
                    if(stickyAreaBean != null){
                        setCurrentFragment(stickyAreaBean.groups, curAreaKey, -1);
                        tvRecently.setTextColor(Style.themeA1);
                        tvRecently.setBackgroundColor(Style.gray5);
                        titleRight.setEnabled(false);
                    }else{
                        // 选中第0项
                        if(areaListBeen.size() > 0){
                            // tempPosition is not moved here, so it keeps its earlier value.
                            areaListBeen.get(0).isSelected = true;
                            adapter.clear();
                            adapter.addAll(areaListBeen);
                            // 刷新右侧列表
                            AreaListBean areaListBean = areaListBeen.get(0);
                            setCurrentFragment(areaListBean.groups,areaListBean.key,0);
                        }
                    }
                }
            });

        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(areaListBeen!=null&&areaListBeen.size()>0){
                        // Clears the preselected city's flag before tempPosition moves to the
                        // located city.
                        areaListBeen.get(tempPosition).isSelected = false;
                        tempPosition = finalCityIndex;
                        areaListBeen.get(finalCityIndex).isSelected = true;
                        adapter.clear();
                        adapter.addAll(areaListBeen);
                        // 刷新右侧列表
                        setCurrentFragment(areaListBeen.get(finalCityIndex).groups,finalAreaKey,finalCityIndex);
                    }
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Runs the same server-given command as the left topbar button instead of the default Back
        // handling.
        Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
    }

    /*百度定位相关*/
    public LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener = null;

    /**
     * Requests high-accuracy mode, bd09ll coordinates and address text; location2City matches
     * against that address text.
     */
    private void initLocation(){

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //GCJ02：国测局坐标；
        //BD09II：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回WGS84类型坐标
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤gps仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Stops the client started in genAreaListBean.
            mLocationClient.stop();
    }

    /**
     * Handles each fix: only a network-located result is matched to a city, and every result stops
     * the client, so each start yields at most one match.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Skips the view updates while the activity is closing.
            if (isFinishing()) {
                return;
            }
            // Built only for the log line at the end.
            StringBuffer sb = new StringBuffer(256);
            sb.append("\nerror code : ");
            sb.append(bdLocation.getLocType());
            // Any other result type, GPS included, takes the failure branch and changes no
            // selection.
            if (bdLocation.getLocType() == com.baidu.location.BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                sb.append("\naddr : ");
                sb.append(bdLocation.getAddrStr());

                location2City(bdLocation.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                LogUtil.e("网络定位成功");
                mLocationClient.stop();
            } else {
                // 定位失败
                sb.append("\ndescribe : ");
                sb.append("网络定位失败");
                LogUtil.e("网络定位失败");
                mLocationClient.stop();
            }
            LogUtil.i("BaiduLocationApiDem" + sb.toString());

        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
