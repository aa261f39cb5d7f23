/*
 * Plays one course video in IjkPlayerView and shows its related pages in a ViewPager with tabs
 * under the player. Construction parameters supply the video id, the type and whether a locally
 * cached copy should be opened. onConstructUnitData then fills the labels and the cache and back
 * commands, starts online playback and builds the pager adapter the first time only. Every five
 * seconds the playback position, in seconds, is written per video id into a Pdu submit queue, and
 * that saved value is read back as a resume point. Picks from the list fragment arrive through
 * groupClick and childClick, and a PhoneReceiver pauses and resumes the player around calls.
 */
package cn.net.eldatia.dratelix.base.units.user_course_vod.page;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.UserCourseVideoLabelBean;
import cn.net.eldatia.dratelix.base.model.UserCourseVodDetailBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.ui.fragment.ShoppingGuideWebviewFragment;
import cn.net.eldatia.dratelix.base.ui.fragment.UserCourseVodListDetailFragment;
import cn.net.eldatia.dratelix.base.ui.receiver.PhoneReceiver;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the list fragment's play-button listener and as the phone receiver's call listener,
 * and both callbacks drive the same player.
 */
public class UserCourseVodActivity extends BaseActivity
        implements UserCourseVodListDetailFragment.PlayBtnListener, PhoneReceiver.PausePhoneListener {
    private static final String TAG = "111";
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_course_vod)
    LinearLayout activityUserCourseVod;
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_cache_label)
    TextView tvCacheLabel;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_no_item)
    LinearLayout llView;
    private ShoppingGuideWebviewFragment handoutsWebviewFragment;
    private UserCourseVodPagerAdapter adapter;
    /**
     * Secondary source taken from the video's sd_url; when it is non-empty it is passed to the
     * player together with url.
     */
    private String brul = "";
    /**
     * Resume position in seconds; it is multiplied by 1000 before seeking.
     */
    private int lookTime = 0;
    private String is_cache;
    /**
     * Null until first read from the construction params. "local" selects the cached copy through
     * startLoaclVideo, while empty or null lets the success path start online playback.
     */
    private String open;
    private String btnCmdType;//返回上一页跳转的vpa
    private String btnParam;//返回上一页跳转参数
    private String cacheCmdType;//缓存按钮cmdType
    private String cacheParam;//缓存按钮param
    /**
     * Data path of the submit queue created in initData; every progress tick reads and rewrites
     * it.
     */
    private String curSubmitProgressPath;
    /**
     * Progress ticker, replaced on each initProgressTask call and subscribed to interval() only
     * once rendering starts.
     */
    private Subscriber subscriber;
    private String videoTitle = "";
    private String videoUrl;
    /**
     * Filled on the first successful load only; the click handlers match its types against the
     * labels of the picked item.
     */
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();
    /**
     * Video id; it keys the progress entries and the cached-video lookup, and it changes when
     * another item is picked.
     */
    private String vid = "";
    /**
     * Directory of the last cached copy opened; when set, it is deleted on destroy and before
     * another item plays.
     */
    private String dirPath;
    JSONObject constructParamJsonObj;
    /**
     * Read from the video detail and written into the cache command's options.constructParam.no
     * before that command runs.
     */
    private String c_no;
    private VideoPlayerUtil vp;
    /**
     * Sent as "type" with each progress entry.
     */
    private String videoType = "";
    private String localPath;
    private String numLabel;//数量文字
    /**
     * Like numLabel, this is an area_info template whose "-" is replaced, here by the video's
     * times.
     */
    private String timeLabel;
    private String downIcon;
    /**
     * Title shown when the detail data is missing and no video title has been loaded yet.
     */
    private String noTitle;
    /**
     * Shown in tvCacheLabel while a cached copy plays.
     */
    private String text4;
    PhoneReceiver receiver;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Construction parameters drive the page: id becomes vid, type goes out with progress
        // entries, and open is read later on a failed load.
        constructParamJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        vid = constructParamJsonObj.getString("id");
        is_cache = constructParamJsonObj.getString("is_cache");
        videoType = constructParamJsonObj.getString("type");
        vp = new VideoPlayerUtil();
        // The queue path has to exist before doBusiness, because initProgressTask reads saved
        // progress from it.
        curSubmitProgressPath = Pdu.dp.newSubmitQueue("all");
        //监听电话
        receiver = new PhoneReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // Phone-state and outgoing-call broadcasts both reach the receiver, which reports back
        // through isCallState; it is unregistered in onDestroy.
        registerReceiver(receiver, filter);
        receiver.setPausePhoneListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState, View style) {
        ButterKnife.bind(this, style);
        tvTitle.setTextColor(Style.black1);
        tvCache.setTextColor(Style.themeA1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        tvCacheLabel.setTextColor(Style.themeA1);
        tvDesc.setTextColor(Style.gray2);
        stlLabel.setTabTextColors(Style.gray1, Style.gray1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int status, int extra) {
                LogUtil.e(" vod   status=" + status);
                LogUtil.e(" vod   extra=" + extra);

                // Ticking starts only once frames render, so time spent loading is not counted as
                // watched.
                if (status == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    interval().subscribe(subscriber);
                }
                return true;
            }
        });
        mPlayerView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                LogUtil.e(" vod   i=" + i);
                LogUtil.e(" vod   i1=" + i1);
                // Returning false reports the error as not handled here.
                return false;
            }
        });
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                // The player's own back button runs the same back command as onBackPressed.
                Pdu.cmd.run(UserCourseVodActivity.this, btnCmdType, btnParam);
            }
        });
        // Set up for non-live playback before any source is given.
        mPlayerView
                .init()
                .isLive(false)
                .setMediaQuality(1);
        llCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // c_no comes from the last loaded detail, so the cache command targets the video
                // now shown.
                cacheParam = Pdu.dp.updateNode(cacheParam, "options.constructParam.no", c_no);
                Pdu.cmd.run(UserCourseVodActivity.this, cacheCmdType, cacheParam);
            }
        });
        llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view retries the load.
                constructUnitData();
            }
        });
    }

    @Override
    public void doBusiness() {
        // Creates the progress subscriber before loading, so it exists by the time rendering
        // starts.
        initProgressTask();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitDataToJson, boolean success, String detailJson) {
        JSONObject basicJson = JsonUtil.toJSONObject(unitDataToJson);
        // text1 and text2 are templates with a "-" placeholder, text3 is the fallback title and
        // text4 labels local playback.
        numLabel = JsonUtil.getJsonData(basicJson, "data.area_info.text2");
        timeLabel = JsonUtil.getJsonData(basicJson, "data.area_info.text1");
        noTitle = JsonUtil.getJsonData(basicJson, "data.area_info.text3");
        text4 = JsonUtil.getJsonData(basicJson, "data.area_info.text4");

        cacheCmdType = JsonUtil.getJsonData(basicJson, "data.area_info.btn_cache." + "cmd_click.cmdType");
        cacheParam = JsonUtil.getJsonData(basicJson, "data.area_info.btn_cache." + "cmd_click.param");

        // The back command is read before the success check, so back still works when loading
        // fails.
        String returnButton = JsonUtil.getJsonData(basicJson, "data.back_btn");
        String listDivider = JsonUtil.getJsonData(basicJson, "data.area_list");
        JSONObject returnButtonData = JsonUtil.toJSONObject(returnButton);
        btnCmdType = JsonUtil.getJsonData(returnButtonData, "cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(returnButtonData, "cmd_click.param");

        // On failure only a cached copy can play; open is read from the construction params once
        // and then kept.
        if (!success) {
            if (open == null) {
                open = constructParamJsonObj.getString("open");
            }
            if (open != null && open.equals("local")) {
                startLoaclVideo();
            }
            return;
        }
        // Undoes the empty state left by an earlier failed load.
        if (vpContent.getVisibility() == View.GONE) {
            vpContent.setVisibility(View.VISIBLE);
            stlLabel.setVisibility(View.VISIBLE);
            llView.setVisibility(View.GONE);
        }


        JSONObject json = JsonUtil.toJSONObject(detailJson);

        // When rt.s is false, the detail is ignored and only passivecmd runs.
        if (json != null) {

            JSONObject rt = json.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject data = rt.getJSONObject("d");
                JSONObject jsonData = data.getJSONObject("data");
                JSONObject video = jsonData.getJSONObject("video");
                // A download value of "1" shows the cache button with its themed icon and label;
                // any other value hides it.
                if(video.getString("download").equals("1")) {
                    downIcon = JsonUtil.getJsonData(basicJson, "data.area_info.btn_cache." + "icon");
                    downIcon = SkbApp.style.iconStr(downIcon);
                    CommonUtil.bindImgWithColor(downIcon, Style.themeA1, ivCache);
                    String btnText = JsonUtil.getJsonData(basicJson, "data.area_info.btn_cache." + "label");
                    tvCache.setText(btnText);
                    llCache.setVisibility(View.VISIBLE);
                }else{
                    llCache.setVisibility(View.GONE);
                }

                String times = video.getString("times");
                String number = video.getString("number");
                // Every "-" is replaced: "- min" with times "45" gives "45 min". The templates are
                // re-read on each load, so the placeholder is there again.
                timeLabel = timeLabel.replace("-",times);
                numLabel = numLabel.replace("-",number);

                tvDesc.setText(timeLabel + " | " + numLabel);
                lookTime = video.getIntValue("look_time");
                c_no = video.getString("c_no");
                videoTitle = video.getString("name");
                tvTitle.setText(videoTitle);
                videoUrl = video.getString("url");
                brul = video.getString("sd_url");
                // Online playback starts only when no local mode is set; sd_url, when present,
                // goes in with url as a second source.
                if (open == null || open.equals("")) {
                    mPlayerView.reset();
                    if (!TextUtils.isEmpty(brul)) {
                        mPlayerView.setTitle(videoTitle)
                                .setVideoSource(null, brul, videoUrl, null, null)
                                .start();
                    } else {
                        mPlayerView.setTitle(videoTitle)
                                .setVideoSource(null, null, videoUrl, null, null)
                                .start();
                    }
                    mPlayerView._setControlBarVisible(false);
                }
                // lookTime is in seconds, so 90 seeks to 90000 ms; this seek also runs in local
                // mode.
                mPlayerView.seekTo(lookTime * 1000);
                // Pages are built on the first successful load only; later loads keep the same
                // tabs and only refresh the adapter.
                if (adapter == null) {
                    JSONArray labels = jsonData.getJSONArray("label");
                    for (int i = 0; i < labels.size(); i++) {
                        JSONObject lableJson = labels.getJSONObject(i);
                        UserCourseVideoLabelBean labelBean = new UserCourseVideoLabelBean();
                        labelBean.data = lableJson.getJSONObject("data").toJSONString();
                        labelBean.wv = lableJson.getJSONObject("wv").toJSONString();
                        labelBean.name = lableJson.getString("name");
                        labelBean.type = lableJson.getString("type");
                        labelBeanList.add(labelBean);
                    }

                    // The optional list object becomes one more page after the label pages.
                    JSONObject lists = jsonData.getJSONObject("list");
                    if (lists != null) {
                        UserCourseVideoLabelBean listBean = new UserCourseVideoLabelBean();
                        listBean.data = lists.getJSONArray("data").toJSONString();
                        listBean.name = lists.getString("name");
                        listBean.type = lists.getString("type");
                        labelBeanList.add(listBean);
                    }
                    // Tabs show only with two or more pages; a single page is shown without a tab
                    // strip.
                    if (labelBeanList.size() > 1) {
                        stlLabel.setVisibility(View.VISIBLE);
                    } else {
                        stlLabel.setVisibility(View.GONE);
                    }

                    adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, listDivider, vid);
                    vpContent.setAdapter(adapter);
                    stlLabel.setupWithViewPager(vpContent);
                    stlLabel.post(new Runnable() {
                        @Override
                        public void run() {
                            //反射调用，使指示器宽度根据文字长度而变化
                            CommonUtil.reflex(stlLabel);
                        }
                    });
                    // Kept for the pick callbacks: the handouts fragment receives new URLs, and
                    // the list fragment reports picks back here.
                    handoutsWebviewFragment = adapter.getHandoutsWebviewFragment();
                    UserCourseVodListDetailFragment listDetailFragment = adapter.getListDetailFragment();
                    if (listDetailFragment != null) {
                        listDetailFragment.setPlayBtnListener(this);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {

            // No detail JSON: the area_list noitem view is shown, and the pager, tabs and cache
            // button are hidden.
            String noItem = JsonUtil.getJsonData(JsonUtil.toJSONObject(listDivider), "noitem");
            View emptyView = CommonUtil.getEmptyView(noItem);
            llView.addView(emptyView);
            llCache.setVisibility(View.GONE);

            // A title already shown is kept; otherwise text3 is used.
            if (videoTitle.equals("")) {
                tvTitle.setText(noTitle);
            }
            tvDesc.setText(timeLabel + " | " + numLabel);
            vpContent.setVisibility(View.GONE);
            stlLabel.setVisibility(View.GONE);
            llView.setVisibility(View.VISIBLE);
        }
        passivecmd();

    }

    //播放本地视频
    private void startLoaclVideo() {
        // Looks up the cached entry for the current vid; vp.creatM3U8File gets the stored m3u8
        // data, the directory and the target path v.f220.m3u8 before the player opens that path as
        // a local source.
        JSONObject video = CacheVideoUtil.getInstance().getVideoById(vid);
        if (video != null) {
            videoTitle = video.getString("title");
            String m3u8 = video.getString("m3u8");
            dirPath = video.getString("dirPath");
            localPath = dirPath + "/v.f220.m3u8";
            vp.creatM3U8File(m3u8, dirPath, localPath);
            tvTitle.setText(videoTitle);
            tvCacheLabel.setText(text4);
            mPlayerView.reset();
            mPlayerView.setTitle(videoTitle)
                    .isLocalVideo(true)
                    .setVideoSource(null, localPath, null, null, null)
                    .start();
            mPlayerView._setControlBarVisible(false);
        } else {
            // With no cached copy, clearing open lets the next successful load play online.
            open = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Progress writes stop before the player is destroyed, since each tick reads the player's
        // position.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
        mPlayerView.onDestroy();
        // Removes the files of the last cached copy played.
        if (dirPath != null) {
            vp.deleteFile(dirPath);
        }
        unregisterReceiver(receiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player may consume back first; otherwise the back command from the unit data runs in
        // place of the default back handling.
        if (mPlayerView.onBackPressed()) {
            return;
        }
        Pdu.cmd.run(this, btnCmdType, btnParam);
    }

    @Override
    public void reload(String retunKey) {
    }

    @Override
    public void groupClick(UserCourseVodDetailBean groupBean, String open) {
        // The previous cached copy's files are deleted before switching.
        if (dirPath != null) {
            vp.deleteFile(dirPath);
        }
        List<UserCourseVodDetailBean.LabelBean> lables = groupBean.label;
        // For each page type that the picked group also lists, only handouts pages react, by
        // loading the group's URL; other types are ignored.
        if (lables != null) {
            for (int i = 0; i < labelBeanList.size(); i++) {
                String labelType = labelBeanList.get(i).type;
                for (int j = 0; j < lables.size(); j++) {
                    UserCourseVodDetailBean.LabelBean labelBean = lables.get(j);
                    if (labelType.equals(labelBean.type)) {
                        switch (labelType) {
                            case "handouts":
                                handoutsWebviewFragment.setUrlAndLoad(labelBean.data.url);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        UserCourseVodDetailBean.VideoBean video = groupBean.video;
        lookTime = video.look_time;
        videoTitle = video.name;
        videoUrl = video.url;
        vid = groupBean.id;
        // Restarts the progress task for the new vid and reads that vid's saved position.
        initProgressTask();
        // Unlike childClick, a group pick does not play directly. Any non-empty open sets local
        // mode, and the unit data is reloaded with the new id; onConstructUnitData plays online
        // only when open is empty.
        if (!open.equals("")) {
            this.open = "local";
        } else {
            this.open = "";
        }
        unit.constructParam = Pdu.dp.updateNode(unit.constructParam, "id", vid);
        constructUnitData();
    }

    private void refreshVideoPlayerData() {
        // Online playback of videoUrl only; sd_url is not used here.
        mPlayerView.reset();
        mPlayerView.setTitle(videoTitle)
                .setVideoPath(videoUrl)
                .start();
        mPlayerView.seekTo(lookTime * 1000);
    }

    @Override
    public void childClick(UserCourseVodDetailBean.ChildBean childBean, String open) {
        // Plays the child directly without reloading the unit data, and leaves the field open
        // unchanged.
        if (dirPath != null) {
            vp.deleteFile(dirPath);
        }
        List<UserCourseVodDetailBean.ChildBean.LabelBean> lables = childBean.label;
        if (lables != null) {
            for (int i = 0; i < labelBeanList.size(); i++) {
                String labelType = labelBeanList.get(i).type;
                for (int j = 0; j < lables.size(); j++) {
                    UserCourseVodDetailBean.ChildBean.LabelBean labelBean = lables.get(j);
                    if (labelType.equals(labelBean.type)) {
                        switch (labelType) {
                            case "handouts":
                                handoutsWebviewFragment.setUrlAndLoad(labelBean.data.url);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        UserCourseVodDetailBean.ChildBean.VideoBean video = childBean.video;
        lookTime = video.look_time;
        videoTitle = video.name;
        videoUrl = video.url;
        vid = childBean.id;
        initProgressTask();
        // A non-empty open plays the cached copy of the new vid; otherwise videoUrl plays online.
        if (!open.equals("")) {
            startLoaclVideo();
        } else {
            refreshVideoPlayerData();
        }
    }

    private void initProgressTask() {
        // Only one ticker at a time: the old one stops writing before a new one is made.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        // Saved progress for this vid, if any, replaces lookTime.
        String s = Pdu.dp.get(curSubmitProgressPath);
        if (!TextUtils.isEmpty(s)) {
            JSONObject json = JsonUtil.toJSONObject(s);
            JSONObject datas = json.getJSONObject("datas");
            JSONObject data = datas.getJSONObject(vid);
            if (data != null) {
                lookTime = data.getIntValue("times");
            }
        }
        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long result) {
                // Each tick stores the position in whole seconds under datas[vid], so 125400 ms
                // becomes 125. The first tick builds {action: submit_look_time, datas: {...}}, and
                // later ticks replace only this vid's entry and keep the other ids.
                String s = Pdu.dp.get(curSubmitProgressPath);
                if (TextUtils.isEmpty(s)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("action", "submit_look_time");
                    Map<String, Object> data = new HashMap<>();
                    Map<String, Object> item = new HashMap<>();
                    item.put("type", videoType);
                    item.put("times", (mPlayerView.getCurPosition()) / 1000);
                    data.put(vid, new JSONObject(item));
                    map.put("datas", new JSONObject(data));
                    Pdu.dp.set(curSubmitProgressPath, new JSONObject(map));
                } else {
                    JSONObject json = JsonUtil.toJSONObject(s);
                    JSONObject datas = json.getJSONObject("datas");
                    Map<String, Object> item = new HashMap<>();
                    item.put("type", videoType);
                    item.put("times", (mPlayerView.getCurPosition()) / 1000);
                    datas.put(vid, new JSONObject(item));
                    Pdu.dp.set(curSubmitProgressPath, json);
                }
            }
        };
    }

    private Observable<Long> interval() {
        // The first tick comes after five seconds and then every five seconds after that; ticks
        // are delivered on the io scheduler.
        return Observable.interval(5, TimeUnit.SECONDS).observeOn(Schedulers.io());
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_vod;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black1));
    }

    @Override
    public void isCallState(boolean flag) {
        // true pauses playback during a call; false resumes it.
        if (flag) {
            mPlayerView.onPause();
        } else {
            mPlayerView.start();
        }
    }
}
