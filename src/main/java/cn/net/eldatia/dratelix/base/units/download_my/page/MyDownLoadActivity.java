/*
 * Shows the user's downloaded videos as tabbed pages. initData counts stored video records whose
 * cache value is 1, and onConstructUnitData relies on that count. onConstructUnitData then reads
 * the title, back command and right-button command from the page JSON, shows a count badge, and
 * builds the pager whose fragments list the downloads. A DownSuccessEvent from EventBus, or a
 * matching activity result, makes every page fragment reload. The badge opens the right-button
 * command with its type rewritten to "gm", and both the back arrow and the system back key run the
 * configured back command.
 */
package cn.net.eldatia.dratelix.base.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.download_downloading.model.DownSuccessEvent;
import cn.net.eldatia.dratelix.base.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDownLoadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView((R.id.tv_label))
    TextView tvLabel;
    @BindView(R.id.tv_cacheing)
    TextView tvCacheing;
    @BindView(R.id.tv_cache_num)
    TextView tvCacheNum;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Stays null until onConstructUnitData runs, yet onEvent and onActivityResult iterate over it.
     */
    MyDownPagerAdapter adapter;

    /**
     * Command pair run by both the back arrow click and the system back key.
     */
    private String BackCmdType;
    private String BackParam;
    /**
     * Text and command of the main topbar right button, shown and run through the caching badge.
     */
    private String cacheingLabel;
    private String cacheCmdType;
    private String cacheParam;
    private int cacheingNum = 0;
    private JSONArray cacheingArray;
    /**
     * Read from the page JSON in onConstructUnitData. Note that the first two come from the
     * downloaded page's topbar, not the main one.
     */
    public String courseCmdType;
    public String courseParam;
    public String noItem;

    /**
     * Matched together with DownLoadActivity.RESULT_CODE in onActivityResult to trigger a reload.
     */
    public static int REQUEST_CODE = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_down_load;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A snapshot taken once. Later changes reach the badge through onEvent's message, not
        // through cacheingNum.
        cacheingArray = CacheVideoUtil.getInstance().getVideoStatus(1);
        cacheingNum = cacheingArray.size();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // The guard avoids EventBus's exception when the same subscriber is registered twice.
        // onDestroy unregisters it the same way.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Scrollable mode keeps tabs at their own width, which reflex then narrows to the text
        // width.
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Normal and selected text share one colour, so only the indicator marks the selected tab.
        stlLabel.setTabTextColors(Style.gray1, Style.gray1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String result, boolean isMock, String eId) {
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        courseCmdType = JsonUtil.getJsonData(jsonObject,"data.pages.downloaded.topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject,"data.pages.downloaded.topbar.btn_right.cmd_click.param");
        noItem = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_lists.nolist");

        String title = JsonUtil.getJsonData(jsonObject, "data.pages.main.topbar.title");
        tvLabel.setText(title);

        String iconName = JsonUtil.getJsonData(jsonObject, "data.pages.main.topbar.btn_left.icon");
        String iconStr = SkbApp.style.iconStr(iconName);
        CommonUtil.bindImgWithColor(iconStr, Style.gray2, ivBack);
        BackCmdType = JsonUtil.getJsonData(jsonObject, "data.pages.main.topbar.btn_left.cmd_click.cmdType");
        BackParam = JsonUtil.getJsonData(jsonObject, "data.pages.main.topbar.btn_left.cmd_click.param");

        // The concatenation yields "data.pages.main.topbar.btn_right.text", and the next two lines
        // build paths the same way.
        cacheingLabel = JsonUtil.getJsonData(jsonObject, "data.pages.main.topbar." + "btn_right" + "." + "text");
        cacheCmdType = JsonUtil.getJsonData(jsonObject,"data.pages.main.topbar." + "btn_right" +".cmd_click.cmdType");
        cacheParam = JsonUtil.getJsonData(jsonObject,"data.pages.main.topbar." + "btn_right" +".cmd_click.param");

        // The badge is only made visible here. With a count of 0, its visibility is left as the
        // layout defines it.
        if(cacheingNum > 0){
            tvCacheing.setText(cacheingLabel);
            tvCacheing.setTextColor(Style.themeA1);
            tvCacheNum.setText(String.valueOf(cacheingNum));
            llCache.setVisibility(View.VISIBLE);
        }
        String dType = Pdu.dp.get("c.other.download_type");
        adapter = new MyDownPagerAdapter(getSupportFragmentManager(), dType);
        vpContent.setAdapter(adapter);
        // Tabs are created from the adapter's pages, so the adapter is set first.
        stlLabel.setupWithViewPager(vpContent );
        // Posted so the tab views exist before reflex measures them. reflex posts once more
        // itself.
        stlLabel.post(new Runnable() {
            @Override
            public void run() {
                reflex(stlLabel);
            }
        });
    }


    @Override
    public void reload(String cmdString) {

    }

    @Subscribe
    public void onEvent(DownSuccessEvent event) {
        String msg = event.getMessage();
        // The event message carries the new count as text. "0" hides the badge, and any other
        // value, e.g. "3", replaces the number shown.
        if(!msg.equals("0")){
            tvCacheNum.setText(msg);
        } else{
            llCache.setVisibility(View.GONE);
        }
        cacheingArray = CacheVideoUtil.getInstance().getVideoStatus(1);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each position's fragment is fetched from the adapter and told to reload. The cast
            // assumes every page is a MyDownFragment.
            MyDownFragment myDownFragment = (MyDownFragment) adapter.instantiateItem(vpContent, i);
            myDownFragment.getData();
        }
    }

    @OnClick({R.id.fl_back, R.id.ll_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                Pdu.cmd.run(this, BackCmdType, BackParam);
                break;
            case R.id.ll_cache:
                // Rewrites options.constructParam.type to "gm" inside the param and keeps the
                // result in cacheParam before running the command.
                cacheParam = Pdu.dp.updateNode(cacheParam,"options.constructParam.type", "gm");
                Pdu.cmd.run(this,cacheCmdType,cacheParam);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. Otherwise no page reloads.
        if (requestCode == REQUEST_CODE && resultCode == DownLoadActivity.RESULT_CODE) {
            for (int i = 0; i < adapter.getCount(); i++) {
                MyDownFragment myDownFragment = (MyDownFragment) adapter.instantiateItem(vpContent, i);
                myDownFragment.getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the configured back command.
        Pdu.cmd.run(this, BackCmdType,BackParam);
    }

    /**
     * Shrinks each tab to its text width and adds a 20dp right margin, so that the indicator,
     * which spans the tab view, spans only the text. The private mTextView is reached by
     * reflection. If the field is missing, the stack trace is printed and the remaining tabs keep
     * their size.
     */
    public void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 10dp in pixels, doubled below for the gap. For example, at density 2 it is
                    // 20px, giving a 40px margin.
                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10.0F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width equals the text width exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A text view that is not yet laid out reports width 0. measure(0, 0) uses
                        // unspecified specs and yields the text's natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab右间距为20dp  这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = 0;
                        params.rightMargin = dp10*2;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
