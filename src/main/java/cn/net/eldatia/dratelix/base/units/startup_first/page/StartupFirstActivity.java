/*
 * Runs the first-launch screen: a swipeable guide of four images with page dots, plus one button
 * whose label, colours and action come from the unit data. doBusiness starts crash reporting,
 * stores the launch time and calls constructUnitData. onConstructUnitData and failInfo both reveal
 * the button and hide the progress bar. setData2view and the server response fill cmdType and
 * param, which a button click later passes to Pdu.cmd.run; if no update time is stored yet, the
 * click requests the data again instead. An upgrade answer opens a confirmation box, and upgrade
 * starts the download check.
 */
package cn.net.eldatia.dratelix.base.units.startup_first.page;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.startup_first.adapter.ViewPagerAdapter;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class StartupFirstActivity extends BaseActivity{

    @BindView(R.id.log_dians)
    LinearLayout logDians;
    @BindView(R.id.vp_startup_first)
    ViewPager vpStartupFirst;
    @BindView(R.id.btn_go_now)
    StateButton btnGoNow;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Holds one dot per guide page, filled only when there is more than one page; onPageSelected
     * uses its size to find the last page.
     */
    private List<ImageView> list_dians = new ArrayList<>();
    private SharedPreferencesHelper sp;
    /**
     * Set from netData in setData2view and may be overwritten from rt.cmd_next in the server
     * response; onClick runs whatever pair is held last.
     */
    private String cmdType;
    private String param;


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this,0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_startup_first;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The button stays hidden until data arrives, with the spinner in its place.
        btnGoNow.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        List<View> views = new ArrayList<>();
        int[] iamges = {R.mipmap.log1, R.mipmap.log2, R.mipmap.log3, R.mipmap.log4};
        for (int i = 0; i < iamges.length; i++) {
            View itemView = View.inflate(this, R.layout.item_log_viewpager_item, null);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.log_image);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 2 decodes each image at half width and half height, a quarter of
            // the pixels: a 1080x1920 resource comes out as 540x960.
            opts.inSampleSize = 2;
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), iamges[i], opts));
            views.add(itemView);
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(views);
        vpStartupFirst.setAdapter(adapter);
        vpStartupFirst.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four dots, position 3 is the last page, so the container holding the button
                // shows and the dots hide; swiping back hides the container again.
                if (position == list_dians.size() - 1) {
                    flContainer.setVisibility(View.VISIBLE);
                    logDians.setVisibility(View.GONE);
                } else {
                    flContainer.setVisibility(View.INVISIBLE);
                    logDians.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {
                        list_dians.get(i).setImageResource(R.drawable.dot_select);
                    } else {
                        list_dians.get(i).setImageResource(R.drawable.dot_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single page gets no dots at all.
        if (views.size() > 1) {
            for (int i = 0; i < views.size(); i++) {
                ImageView image_dian = new ImageView(this);
                image_dian.setPadding(20, 0, 20, 0);
                if (i == 0) {
                    image_dian.setImageResource(R.drawable.dot_select);
                } else {
                    image_dian.setImageResource(R.drawable.dot_default);
                }
                logDians.addView(image_dian);
                list_dians.add(image_dian);
            }
        }

    }

    @Override
    public void doBusiness() {
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        sp = new SharedPreferencesHelper(this, "common");
        //记录启动时间戳
        sp.put("reboot", System.currentTimeMillis() / 1000);
        constructUnitData();
    }

    @Override
    public void reload(String upUnitData) {

    }

    @Override
    public void onConstructUnitData(String netData, boolean isSuccess, String serverResData) {
        Log.e("TAG", "进来了吧0   serverResData = " + serverResData);
        // Runs on success and on failure alike; empty netData turns the button into a retry
        // button.
        setData2view(netData);
        if (isSuccess) {
            // Reads the update time from the cached data under key c at path dpstatus.updated, the
            // same value onClick reads as c.dpstatus.updated.
            String jsonStr = Pdu.dp.get("c");
            String updated = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonStr), "dpstatus.updated");
            //请求成功更新结束
            btnGoNow.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(updated)) {
                // Stores server time in milliseconds minus the time since boot, so adding
                // elapsedRealtime at any later moment estimates the server time then. For example,
                // updated 1000 with 200000 ms since boot stores 800000.
                sp.put("serverTime", Long.parseLong(updated) * 1000 - SystemClock.elapsedRealtime());
                JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
                if (jsonObject != null) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("rt");
                    if (jsonObject1 != null) {
                        // An upgrade block takes priority: a confirm box opens with its title,
                        // text and buttons, and cmd_next is not looked at.
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("upgrade");
                        if (jsonObject2 != null) {
                            String btnList = jsonObject2.getJSONArray("btns").toJSONString();
                            String upgradeText = jsonObject2.getString("text");
                            Confirm.open(this, jsonObject2.getString("title"), upgradeText, btnList);
                        } else {
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("cmd_next");
                            if (jsonObject3 != null) {
                                cmdType = jsonObject3.getString("cmdType");
                                param = jsonObject3.getJSONObject("param").toJSONString();
                                // openUnit is not run here. cmdType and param now hold it, so it
                                // waits for the button click.
                                if (!"openUnit".equals(cmdType)) {
                                    Pdu.cmd.run(this, cmdType, param);
                                }
                            }
                        }
                    }
                }
            } else {
                Alert.open("服务器忙");
                btnGoNow.setVisibility(View.VISIBLE);
                pbLoading.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setData2view(String netDatas) {
        // Empty or null netData means the request failed.
        if (!TextUtils.isEmpty(netDatas)) {
            Log.e("TAG", "进来了吧1-1");
            //网络请求成功
            SkbApp.style.reset();
            JSONObject netData = JsonUtil.toJSONObject(netDatas);
            // Both values are read by dotted path under data.cmd_next; the button text comes from
            // data.btn_next.
            cmdType = JsonUtil.getJsonData(netData, "data.cmd_next.cmdType");
            param = JsonUtil.getJsonData(netData, "data.cmd_next.param");
            String text = JsonUtil.getJsonData(netData, "data.btn_next.text");
            btnGoNow.setText(text);
            //设置按钮颜色
            btnGoNow.setStateStrokeColor(Style.themeA1, Style.gray3,Style.gray3);
            btnGoNow.setStateTextColor(Style.themeA1, Style.gray3,Style.gray3);
        } else {
            Log.e("TAG", "进来了吧1-2");
            //网络请求失败
            btnGoNow.setText("点击重试");
            btnGoNow.setTextSize(16);
            //设置按钮颜色
            btnGoNow.setStateStrokeColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"),Color.parseColor("#cccccc"));
            btnGoNow.setStateTextColor(ContextCompat.getColor(this, R.color.colorAccent), Color.parseColor("#cccccc"),Color.parseColor("#cccccc"));
        }
    }

    @Override
    public void failInfo(String message) {
        btnGoNow.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_go_now)
    public void onClick() {
        String updated = Pdu.dp.get("c.dpstatus.updated");
        // Data counts as not loaded when the update time is missing or "0". The click then hides
        // the button, shows the spinner and requests again, which is how the retry label works.
        if (TextUtils.isEmpty(updated) || "0".equals(updated)) {
            btnGoNow.setVisibility(View.GONE);
            pbLoading.setVisibility(View.VISIBLE);
            constructUnitData();
        } else {
            Pdu.cmd.run(this, cmdType, param);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Closes the f2 loading layer on leaving the screen, the same key that upgrade starts.
        if (loading.isShow()) loading.finish("f2");
    }

    public void upgrade(Activity activity) {
        // The cast means only a StartupFirstActivity may be passed, and the loading layer shown
        // belongs to that instance.
        StartupFirstActivity activityt = (StartupFirstActivity)activity;
        Beta.checkUpgrade();
        activityt.loading.start("f2", "正在下载更新，请稍候");
    }
}
