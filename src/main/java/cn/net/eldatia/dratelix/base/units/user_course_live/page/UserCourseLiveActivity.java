/*
 * Plays a live course stream and shows its content labels as tabs over a ViewPager, and when one
 * label is a chat room it keeps that tab's title updated with an online member count. initData
 * reads the id, initView styles the tabs and sets up the live player, and doBusiness requests the
 * unit data, whose result arrives in onConstructUnitData. That callback starts the stream, builds
 * the pager and, for a chat room label, runs one count at once and then repeats it on a timer.
 * Each count fetches the member accounts, queries their states in batches of 500 through the
 * shared one, two and num fields, and writes the total into the tab. onDestroy cancels pending
 * HTTP calls and stops the timer.
 */
package cn.net.eldatia.dratelix.base.units.user_course_live.page;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.model.UserCourseVideoLabelBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.UserCourseVodPagerAdapter;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.http.OkHttp3Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dl7.player.media.IjkPlayerView;
import com.jaeger.library.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class UserCourseLiveActivity extends BaseActivity {
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_course_live)
    LinearLayout activityUserCourseLive;
    private String videoUrl = "";
    private String videoTitle = "";
    /**
     * One entry per label in the response, in response order, so a label's index here matches its
     * position in the label array, which chatroomIndex relies on.
     */
    private List<UserCourseVideoLabelBean> labelBeanList = new ArrayList<>();
    private UserCourseVodPagerAdapter adapter;
    /**
     * Command type and parameter of the back button, run both from the player's back control and
     * from onBackPressed.
     */
    private String btnCmdType, btnParam;
    /**
     * Id from the construct parameters, passed on to the pager adapter.
     */
    private String vid = "";
    /**
     * Position of the chat room label in the label array; -1 means no chat room label was found,
     * so no online count is polled.
     */
    private int chatroomIndex = -1;
    /**
     * Tab view of the chat room label, set once the tabs exist; the online count is written into
     * it.
     */
    public TextView tvOnlineUsers;
    //获取数量
    private String numberPostOne, numberPost, numberUrl, numberUrl_one, numberUrl_two;
    /**
     * Polling period in seconds, replaced by the chat room label's post_time value.
     */
    int post_time = 10;
    //根据聊天群成员分数来拆分
    JSONArray one = new JSONArray();
    JSONArray two = new JSONArray();
    /**
     * Running total of online members across batches; reset to zero only after it has been shown.
     */
    int num = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_live;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before any view or network work, so vid is set by the time the adapter is built.
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        vid = JsonUtil.getJsonData(constructParam, "id");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text is gray by default and takes the theme color when selected.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1,Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);

        // Player info events are only logged; returning true reports them as handled.
        mPlayerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                LogUtil.e("status=" + what);
                return true;
            }
        });

        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                // The player's back control runs the same configured back command as the system
                // back key.
                Pdu.cmd.run(UserCourseLiveActivity.this, btnCmdType, btnParam);
            }
        });
        // Configures the player for a live stream; the source is set and playback started later,
        // once the unit data arrives.
        mPlayerView.init().isLive(true)
                .setMediaQuality(1);
    }

    @Override
    public void doBusiness() {
        // The result of this request is delivered to onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void reload(String container) {

    }

    @Override
    public void onConstructUnitData(String dataResult, boolean isSuccess, String data) {
        JSONObject jsonObject = JsonUtil.toJSONObject(dataResult);
        // The back command is read before the success check, so back navigation is configured even
        // when the request failed.
        String btnBackJson = JsonUtil.getJsonData(jsonObject, "data.back_btn");
        String areaListJson = JsonUtil.getJsonData(jsonObject, "data.area_list");
        JSONObject backJsonObject = JsonUtil.toJSONObject(btnBackJson);
        btnCmdType = JsonUtil.getJsonData(backJsonObject, "cmd_click.cmdType");
        btnParam = JsonUtil.getJsonData(backJsonObject, "cmd_click.param");
        if (isSuccess) {
            // Expected shape: rt.s is the success flag and rt.d.data holds the live block and the
            // label array.
            JSONObject dataObj = JsonUtil.toJSONObject(data).getJSONObject("rt");
            if (dataObj.getBooleanValue("s")) {
                JSONObject videoData = dataObj.getJSONObject("d");
                videoData = videoData.getJSONObject("data");

                JSONObject videoInfoJson = videoData.getJSONObject("live");
                videoTitle = videoInfoJson.getString("name");
                videoUrl = videoInfoJson.getString("url");
                // The stream starts as soon as the URL is known, before the tabs are built.
                mPlayerView
                        .setTitle(videoTitle)
                        .setVideoSource(null, videoUrl, null, null, null)
                        .start();
                JSONArray labelJsonArray = videoData.getJSONArray("label");
                for (int i = 0; i < labelJsonArray.size(); i++) {
                    JSONObject temp = labelJsonArray.getJSONObject(i);
                    UserCourseVideoLabelBean temp2 = new UserCourseVideoLabelBean();
                    temp2.data = temp.getJSONObject("data").toJSONString();
                    temp2.name = temp.getString("name");
                    // wv is optional; when it is absent the bean's wv is left unset.
                    if(temp.getJSONObject("wv")!=null){
                        temp2.wv = temp.getJSONObject("wv").toJSONString();
                    }

                    temp2.type = temp.getString("type");
                    labelBeanList.add(temp2);
                    // A chat room label also carries the endpoints, request bodies and poll period
                    // for the online count; if several labels are chat rooms, the last one's
                    // values and index win.
                    if ("chatroom".equals(temp2.type)) {
                        chatroomIndex = i;
                        JSONObject data1 = JsonUtil.toJSONObject(temp2.data);
                        numberPost = data1.getString("number_post");
                        numberPostOne = data1.getString("number_post_one");
                        numberUrl = data1.getString("number_url");
                        numberUrl_one = data1.getString("number_url_one");
                        numberUrl_two = data1.getString("number_url_two");
                        post_time = data1.getInteger("post_time");
                    }
                }
                // With a single label the tab strip is hidden and only its page shows.
                if (labelBeanList.size() > 1) {
                    stlLabel.setVisibility(View.VISIBLE);
                } else {
                    stlLabel.setVisibility(View.GONE);
                }
                adapter = new UserCourseVodPagerAdapter(getSupportFragmentManager(), labelBeanList, areaListJson, vid);
                vpContent.setAdapter(adapter);
                stlLabel.setViewPager(vpContent);
                if (chatroomIndex != -1) {
                    // The tab at the chat room position is treated as a TextView so its title can
                    // carry the count.
                    tvOnlineUsers = (TextView) stlLabel.getTabAt(chatroomIndex);
                    // One count runs immediately, because the timer's first tick only comes after
                    // post_time seconds.
                    postTXApi();
                    startIntervelTask();
                }
            }
            // Runs whenever the request succeeded, whether or not rt.s was true.
            passivecmd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels every queued and running call of the shared client, so no response arrives after
        // this screen is gone; calls started elsewhere on that client are cancelled too.
        OkHttp3Utils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        // Stops the polling timer so postTXApi is not called again.
        if (subscriber != null && !subscriber.isUnsubscribed())
            subscriber.unsubscribe();
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first; other keys get the default handling.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back; otherwise the configured back command
        // runs instead of the default finish, since super.onBackPressed is never called.
        if (mPlayerView.onBackPressed()) {
            return;
        }
        Pdu.cmd.run(this, btnCmdType, btnParam);
    }

    /**
     * Subscription of the polling timer, kept so onDestroy can stop it.
     */
    private Subscriber subscriber;

    private void startIntervelTask() {
        // Each tick starts a fresh count; completion and errors are ignored.
        subscriber = new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                postTXApi();

            }
        };
        interval().subscribe
                (subscriber);
    }

    /**
     * First step of a count: posts numberPostOne to numberUrl_one and collects each Member_Account
     * from the MemberList array.
     */
    private void postTXApi() {
        //获取群成员账号
        OkHttp3Utils.getInstance().doPostJson(numberUrl_one, numberPostOne, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any parsing failure, such as a missing MemberList, is logged and this tick's
                // count is skipped.
                try {
                    String responseDataJson = response.body().string();
                    JSONObject jsonObject = JsonUtil.toJSONObject(responseDataJson);
                    JSONArray memberList = jsonObject.getJSONArray("MemberList");
                    JSONArray accounts = new JSONArray();

                    for (int i = 0; i < memberList.size(); i++) {
                        JSONObject member = memberList.getJSONObject(i);
                        String memberAccount = member.getString("Member_Account");
                        accounts.add(memberAccount);
                    }
                    getOnLine(accounts);

                } catch (Exception e) {
                    Log.e("TAG", "onResponse: "+e.toString() );
                }

            }
        });
    }

    /**
     * Second step: queries member states for at most 500 accounts per request and counts those
     * that are Online. For 1200 accounts the first call sends 500 and keeps 700 in two, the next
     * sends 500 and keeps 200, the third sends 200, and then the total is shown.
     */
    private void getOnLine(JSONArray accounts) {
        // Both arrays are cleared because they are reused between ticks and between batches.
        one.clear();
        two.clear();
        for (int i = 0; i < accounts.size(); i++) {
            if (i < 500) {
                one.add(accounts.get(i));
            } else {
                two.add(accounts.get(i));
            }
        }
        JSONObject json = new JSONObject();

        json.put("To_Account", one);
        // Removes every backslash from the serialized body before it is sent.
        String gson = json.toJSONString().replace("\\", "");
        //批量查询群成员
        OkHttp3Utils.getInstance().doPostJson(numberUrl_two, gson, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseDataJson = response.body().string();
                JSONObject object = JsonUtil.toJSONObject(responseDataJson);
                JSONArray queryResult = object.getJSONArray("QueryResult");
                if (queryResult != null) {
                    for (int i = 0; i < queryResult.size(); i++) {
                        JSONObject member = queryResult.getJSONObject(i);
                        String State = member.getString("State");
                        // Only a State of exactly Online adds to num, and the total keeps growing
                        // across batches.
                        if (State.equals("Online")) {
                            num++;
                        }
                    }
                }
                if (two.size() > 0) {
                    // two is copied first because the recursive call clears it before splitting;
                    // the copy is the next batch's input.
                    getOnLine(new JSONArray(new ArrayList<Object>(two)));
                } else {
                    // A total of zero leaves the tab title unchanged.
                    if(num!=0){
                        final int finalNum = num;
                        // The tab is updated on the UI thread, as Android views must be changed
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvOnlineUsers.setText("互动(" + finalNum + ")");
                                // num is reset only after the text is set, ready for the next
                                // tick.
                                num = 0;
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * Emits 0, 1, 2 and so on every post_time seconds, the first after one full period; observeOn
     * moves the handling, and so postTXApi, to an IO thread.
     */
    private Observable<Long> interval() {
        //定时任务
        return Observable.interval(post_time, TimeUnit.SECONDS)
                .observeOn(Schedulers.io());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black1));
    }
}
