/*
 * Runs a timed exam screen. It asks the server to create an exam session, turns the returned
 * groups and questions into a list of JSON page strings for a ViewPager, and keeps the user's
 * answers, favorites and status codes in a local submit-queue node until submission. initData
 * reads the launch extras and any saved elapsed time. doBusiness starts unit loading, whose
 * callback onConstructUnitData calls create_exam, which hands the response to getExamData; the
 * pages are built off the main thread, then on the main thread the submit node is created, the
 * one-second timer starts and the adapter is set. The public getters and setters keyed by question
 * id read and write that node through curSubmitDataNotePath, and examSubmit sends it and, on
 * success, removes it from the startup store.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.net.eldatia.dratelix.base.units.exam_doexam.adapter.page.ExamDoPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exam_doexam.dialog.CommonDialog;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment.ExamBaseFragment;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.SharedPreferencesHelper;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;
import cn.net.eldatia.dratelix.base.widgets.ExerChildViewPager;
import cn.net.eldatia.dratelix.base.widgets.PullToRefreshViewPager;
import cn.net.eldatia.dratelix.base.widgets.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamDoexamActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    /**
     * Wraps vpContent. onRefresh completes the refresh at once, so a pull gesture has no other
     * effect.
     */
    private PullToRefreshViewPager mPullToRefreshViewPager;
    public ViewPager vpContent;
    public Button btnNext;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    /**
     * Raw create_exam response text, stored when the adapter is first created.
     */
    public String rtData;
    public ExerStaticInfoBean exerStaticInfoBean;
    public String pb_unitData;
    /**
     * One JSON string per pager position. Each holds a "uiList" array of item objects (type 2 for
     * a group intro, type 3 for a question) and a "qdInfo" value that is null for single items.
     * Positions match ViewPager positions.
     */
    public List<String> uiData;
    /**
     * One ExerGroupBean per question group, in server order. It feeds the answer card, the
     * per-group scores and the last-question check in lastQ2CalBtnText.
     */
    public List<ExerGroupBean> questionsData;
    public ExamDoPagerAdapter examDoPagerAdapter;
    /**
     * use_time is elapsed seconds restored from saved progress, time is the elapsed seconds
     * counted by MyTimerTask, and startTime is epoch seconds (see currentTimeMillis()/1000 in
     * getExamData).
     */
    private String use_exam_id;
    private long use_time;
    private long time;
    private String exam_time;
    private String se_id;
    private String qv_key;
    private JSONObject unitObject;
    private String DialogSubmit;
    private String DialogCancle;
    private String dialogDesc;
    private String dialogTitle;
    private String DialogCmdType;
    private String DialogCmdParam;
    private String examSubmitTitle;
    private String examSubmitDesc;
    private String examSubmitPositive;
    private String quit_dialog_btn;
    private String quit_dialog_text;
    private String quit_dialog_title;
    private String examSubmitTime;
    private String  exercise_time;
    private String  make_up;
    public String  favoriteUrl,favoriteActiveUrl,type;
    private String  iconBack,iconSheet,iconTime,iconClose,examGroup;
    private String  continues;
    public String  action;
    public String  curSubmitDataNotePath;
    private String  curNoSubmitData;
    /**
     * curPagePos and lastPagePos are updated together in onPageSelected, so lastPagePos always
     * holds the page that was just left.
     */
    public int curPagePos=0,screenHeight,screentWidth,lastPagePos=0;
    /**
     * Pager index to resume at. It is computed from static_info.locate in bindUnitData and clamped
     * to the page count.
     */
    private int lastExerLocation;
    /**
     * Last position for which loadPage ran on scroll idle. A scroll that settles back on the same
     * page does not rebind it.
     */
    private int tempPagePos=0;
    /**
     * Replaced on every startTime call, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private Timer timer = new Timer();
    private MyTimerTask timerTask;
    private long startTime = 0;

    /**
     * Set to 1 once the exam_time limit has passed. It is handed to CommonDialog in openDialog.
     */
    private int timeColor = 0; //改变paper颜色()
    /**
     * Offset added to SystemClock.elapsedRealtime() to get an epoch-millisecond clock. The default
     * is the device wall clock minus uptime, so the sum equals currentTimeMillis at read time.
     */
    Long ServerTimeTemp = 0L;
    private JSONObject teacherObj;
    private SharedPreferencesHelper sp;

    /**
     * Chooses what the bottom button does. 3 advances to the next child question, the next page or
     * the answer card; 1 calls choose2complete on a multiple-choice page. refreshBottomButton sets
     * it and bottomBtnClick reads it.
     */
    public int nextType=3;
    /**
     * Total score built up by getSubmitData() over the groups and sent by examSubmit.
     */
    float answerScore =0;
    private final String format="0.00";
    DecimalFormat decimalFormat = new DecimalFormat(format);
    /**
     * For each group index, the distinct non-"0" qd keys in order of first appearance. genUIList
     * fills it and genQdUIList reads it, so genUIList must run first.
     */
    private List<List<String>> qdKeyListList = new ArrayList<>();
    public int sp24,sp28,sp30,sp32,sp36,sp38,sp48,sp60;
    public int sp72;
    @Override
    public void initData(Bundle bundle) {
        type = getIntent().getStringExtra("type");
        qv_key = getIntent().getStringExtra("qv_key");
        se_id = getIntent().getStringExtra("se_id");
        action = getIntent().getStringExtra("action");
        continues = getIntent().getStringExtra("continues");
        use_exam_id = getIntent().getStringExtra("use_exam_id");
        examSubmitTime=getIntent().getStringExtra("examSubmitTime");
        exercise_time=getIntent().getStringExtra("exercise_time");
        make_up=getIntent().getStringExtra("make_up");
        exam_time=getIntent().getStringExtra("exam_time");
        examGroup=getIntent().getStringExtra("examGroup");
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screentWidth = display.getWidth();
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        // On resume, special exams restore used_time and user_start_time from a node keyed by
        // use_exam_id, and normal exams from a node keyed by qv_key.
        if (continues.equals("1") && use_exam_id!=null && !type.equals("normal")){
            JSONObject use_time_json = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + use_exam_id);
            if (use_time_json != null) {
                use_time = Long.parseLong(use_time_json.getString("used_time"));
                startTime = Long.parseLong(use_time_json.getString("user_start_time"));
            }
        }else if (continues.equals("1") && type.equals("normal")){
            JSONObject use_time_json = Pdu.dp.getJsonObject("p.user.process.exam.volume." + qv_key);
            if (use_time_json != null) {
                use_time = Integer.parseInt(use_time_json.getString("used_time"));
                startTime = Long.parseLong(use_time_json.getString("user_start_time"));
            }
        }
        // The make-up node is read whatever continues holds. For a non-normal type it overrides
        // the values restored above.
        JSONObject useJson = Pdu.dp.getJsonObject("p.user.process.exam.make_up." +use_exam_id);
        if (useJson!=null && !type.equals("normal")){
            use_time = Long.parseLong(useJson.getString("used_time"));
            startTime = Long.parseLong(useJson.getString("user_start_time"));
        }

        sp = new SharedPreferencesHelper(this, "common");
        // With no stored "serverTime", the offset comes from the device clock. MyTimerTask adds
        // elapsedRealtime to it to compare against examSubmitTime.
        ServerTimeTemp = (Long) sp.getSharedPreference("serverTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    @Override
    public void initView(Bundle bundle, View view) {
        ButterKnife.bind(this, view);
        mPullToRefreshViewPager = (PullToRefreshViewPager) view.findViewById(R.id.pull_refresh_viewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);

        // vpContent is the ViewPager inside the pull-to-refresh wrapper. All page navigation goes
        // through it.
        vpContent = mPullToRefreshViewPager.getRefreshableView();

        btnNext = (Button) view.findViewById(R.id.btn_next);

        bindColor();


        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous position is saved before curPagePos changes so the idle handler can
                // inspect the page that was left.
                lastPagePos = curPagePos;
                curPagePos = position;
                LogUtil.e("当前page位置:" + position);
                refreshBottomButton(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // btnNext is disabled while dragging or settling so a tap cannot advance
                // mid-scroll. It is re-enabled on idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:

                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        // Idle fires after every scroll, including one that returns to the same
                        // page. In that case nothing is rebound.
                        if (tempPagePos == curPagePos) {
                            return;
                        }
                        tempPagePos = curPagePos;
                        loadPage();
                        // If the child question left on the previous page has a non-empty
                        // userAnswer in its stored page JSON, that child is switched to show its
                        // parse. The path uiList[childPos].data.question.userAnswer must exist.
                        Fragment fm = examDoPagerAdapter.getItem(lastPagePos);
                        if(fm!=null &&fm instanceof ExamDoParentFragmentExer){
                            String s = uiData.get(lastPagePos);
                            ExamDoParentFragmentExer fragment = (ExamDoParentFragmentExer)fm;
                            int childPos = fragment.curChildPagerPos;
                            String userAnswer = JsonUtil.toJSONObject(s).getJSONArray("uiList").getJSONObject(childPos).getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)){
                                fragment.showParse2ChildPage(lastPagePos,childPos);
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        btnNext.setEnabled(false);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);
                        break;
                }
            }
        });
    }

    /**
     * Replaces the Timer and schedules a fresh task with zero delay and a 1000 ms period. The
     * first tick runs at once: resuming with time 120 shows 121 seconds right away.
     */
    public void startTime() {
        timerTask = new MyTimerTask();
        timer.cancel();
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    private void bindColor() {
        topbarUnderline.setBackgroundColor(Style.gray4);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
    }

    /**
     * Each tick is posted to the UI thread, so time, tv_time and the dialogs are only touched on
     * the main thread.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time++;
                    TimeUtils.start_time(String.valueOf((time * 1000)), tv_time);

                    // l is epoch milliseconds derived from the offset, compared against
                    // examSubmitTime, which is read as milliseconds.
                    Long l = (ServerTimeTemp + SystemClock.elapsedRealtime());

                    // Normal and make-up exams only turn the clock red once time reaches exam_time
                    // (for example "3600" at the 3600th second). Other types open the submit
                    // dialog when exercise_time is reached or when the examSubmitTime deadline has
                    // passed, and a deadline of 0 is ignored. openDialog(2) cancels the timer, so
                    // it fires once.
                    if (type.equals("normal")|| make_up!=null) {
                        if (exam_time != null && time >= Long.parseLong(exam_time)) {
                            tv_time.setTextColor(Style.red1);
                            timeColor = 1;
                        }
                    } else {
                        if (exercise_time != null && time >= Long.parseLong(exercise_time)) {
                            openDialog(2);
                        } else if (examSubmitTime!=null && l > Long.parseLong(examSubmitTime)&&Long.parseLong(examSubmitTime)!=0) {
                            openDialog(2);
                        }
                    }
                }
            });
        }
    }


    /**
     * Binds the current page and its neighbours at p-1 and p+1 when they are in range. Every
     * adapter item is cast to ExamBaseFragment, so the adapter must only produce that type.
     */
    private void loadPage(){
        Fragment fragment = examDoPagerAdapter.getItem(curPagePos);
        if (fragment != null) {
            ExamBaseFragment f = (ExamBaseFragment) fragment;
            f.isStartBindData = true;
            f.startBindData();

            if (curPagePos - 1 >= 0) {
                Fragment preFragment = examDoPagerAdapter.getItem(curPagePos - 1);
                if (preFragment != null) {
                    ExamBaseFragment p = (ExamBaseFragment) preFragment;
                    p.isStartBindData = true;
                    p.startBindData();
                }
            }

            if (curPagePos + 1 < uiData.size()) {
                Fragment nextFragment = examDoPagerAdapter.getItem(curPagePos + 1);
                if (nextFragment != null) {
                    ExamBaseFragment n = (ExamBaseFragment) nextFragment;
                    n.isStartBindData = true;
                    n.startBindData();
                }
            }
        }
    }

    @Override
    public void doBusiness() {
        // Starts the "a1" loader, which getExamData or dataError finishes.
        loading.start("a1", "");
        constructUnitData();

    }


    @Override
    public void onConstructUnitData(String data, boolean byReach, String unitKey) {
        pb_unitData = data;
        unitObject = JsonUtil.toJSONObject(data);
        teacherObj = Pdu.dp.getJsonObject("p.teacher");
        create_exam();


    }

    /**
     * Builds the create_exam request from the launch extras. With fastjson's default
     * serialization, null values such as a missing make_up are left out of the body.
     */
    private void create_exam() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("qv_no", qv_key);
        map.put("se_id", se_id);
        map.put("make_up",make_up);
        map.put("continue",continues);
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toJSONString();
        new Api(unit.unitKey, "create_exam", s, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean byReach) {
                // The response is parsed before passivecmd runs.
                getExamData(response);
                passivecmd();
            }

            @Override
            public void onError(String errMsg) {
                dataError("网络错误，请检查数据连接");
            }
        }, ExamDoexamActivity.this).request();
    }

    /**
     * A body that is not JSON closes the screen. Otherwise rt.s decides between building pages and
     * showing rt.d.msg through dataError.
     */
    private void getExamData(final String str) {
        LogUtil.e(str);
        final JSONObject json = JsonUtil.toJSONObject(str);
        if (json == null) {
            Alert.open("服务器忙");
            loading.finish("a1");
            finish();
            return;
        }

        final JSONObject rt = json.getJSONObject("rt");
        if (rt.getBooleanValue("s")) {
            Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    // bindUnitData runs on an io thread and sets uiData, questionsData,
                    // exerStaticInfoBean, lastExerLocation and the dialog texts. The main-thread
                    // consumer below reads them only after this emission.
                    uiData = bindUnitData(json);
                    subscriber.onNext(uiData);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<String>>() {
                        @Override
                        public void call(List<String> uiDatas) {
                            loading.finish("a1");
                            if (uiDatas == null) {
                                Alert.open("数据加载错误...");
                                finish();
                            }
                            CommonUtil.bindImgWithColor(iconBack, Style.gray2, ivBack);
                            CommonUtil.bindImgWithColor(iconSheet, Style.gray2, ivMenu);

                            JSONObject d = json.getJSONObject("rt").getJSONObject("d");
                            // A restored use_time continues the clock. Otherwise time starts at 0
                            // and startTime is reset to the current epoch second.
                            if (use_time != 0) {
                                time = use_time;
                            } else {
                                time = 0;
                                startTime = System.currentTimeMillis() / 1000;

                            }
                            //创建提交空的结果
                            createSubmitData(Integer.parseInt(qv_key.replace("qv", "")), d.getJSONObject("answer"), d.getJSONObject("favorite"), d.getJSONObject("wstatus"));

                            startTime();
                            // The adapter is created once. A later response only swaps its page
                            // list.
                            if (examDoPagerAdapter == null) {
                                rtData = str;
                                pb_unitData = pb_unitData;
                                uiData = uiDatas;
                                examDoPagerAdapter = new ExamDoPagerAdapter(getSupportFragmentManager(), uiDatas);
                                vpContent.setAdapter(examDoPagerAdapter);
                            } else {
                                examDoPagerAdapter.setuiDataList(uiDatas, true);
                            }

                            // Jumps to the resume page without animation. Position 0 needs no
                            // jump, but its button still gets refreshed below.
                            if (lastExerLocation != 0) {
                                vpContent.setCurrentItem(lastExerLocation, false);
                            }

                            refreshBottomButton(lastExerLocation);
                            loadPage();
                        }
                    });

            // The overlay is hidden as soon as the work is subscribed, before the pages arrive
            // asynchronously.
            flLoading.setVisibility(View.GONE);
        } else {
            String msg = rt.getJSONObject("d").getString("msg");
            dataError(msg);
        }
    }

    private void dataError(String msg) {
        loading.finish("a1");
        Alert.open(msg);
        finish();
    }

    /**
     * Reads dialog texts and icons from the unit config. submit_confirm.btns must have an entry 0,
     * and rest_confirm.btns entries 0 (cancel label) and 1 (confirm label with cmd_click), or the
     * lookups fail.
     */
    private List<String> bindUnitData(JSONObject json) {
        quit_dialog_title = JsonUtil.getJsonData(unitObject, "data.config.quit_confirm.title");
        quit_dialog_text = JsonUtil.getJsonData(unitObject, "data.config.quit_confirm.text");
        quit_dialog_btn = JsonUtil.getJsonData(unitObject, "data.config.quit_confirm.btns");
        examSubmitTitle = JsonUtil.getJsonData(unitObject, "data.config.submit_confirm.title");
        examSubmitDesc = JsonUtil.getJsonData(unitObject, "data.config.submit_confirm.text");
        JSONArray ar = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObject, "data.config.submit_confirm.btns"));
        examSubmitPositive = JsonUtil.getJSONObject(ar, 0).getString("label");
        dialogTitle = JsonUtil.getJsonData(unitObject, "data.config.rest_confirm.title");
        dialogDesc = JsonUtil.getJsonData(unitObject, "data.config.rest_confirm.text");
        JSONArray btnsArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(unitObject, "data.config.rest_confirm.btns"));
        DialogCancle = JsonUtil.getJSONObject(btnsArray, 0).getString("label");
        DialogSubmit = JsonUtil.getJSONObject(btnsArray, 1).getString("label");
        DialogCmdType = JsonUtil.getJSONObject(btnsArray, 1).getJSONObject("cmd_click").getString("cmdType");
        DialogCmdParam = JsonUtil.getJSONObject(btnsArray, 1).getJSONObject("cmd_click").getString("param");
        iconBack = JsonUtil.getJsonData(unitObject, "data.pages.doexam.topbar.btn_left.icon");
        iconBack = SkbApp.style.iconStr(iconBack);
        iconSheet = JsonUtil.getJsonData(unitObject, "data.pages.doexam.topbar.btn_right.icon1");
        iconSheet = SkbApp.style.iconStr(iconSheet);
        iconTime = JsonUtil.getJsonData(unitObject, "data.pages.doexam.topbar.btn_right.icon2");
        iconTime = SkbApp.style.iconStr(iconTime);
        iconClose = JsonUtil.getJsonData(unitObject, "data.pages.answer_sheet.topbar.btn_left.icon");
        iconClose = SkbApp.style.iconStr(iconClose);

        JSONObject dobj = json.getJSONObject("rt").getJSONObject("d");
        List<String> uiData = trimData(dobj, unitObject);


        // locate holds "group,question", for example "1,3". It is turned into the pager index of
        // the page containing that question.
        if(exerStaticInfoBean!=null && !TextUtils.isEmpty(exerStaticInfoBean.locate)) {
            int exerLocation = getLastExerLocation(uiData, exerStaticInfoBean.locate.split(","));
            lastExerLocation =  exerLocation;
        }
        // Keeps the index inside the list. With 10 pages and no match, getLastExerLocation returns
        // 10, which becomes 9.
        lastExerLocation = lastExerLocation < uiData.size() ? lastExerLocation : uiData.size() - 1;

        return uiData;
    }


    /**
     * 刷新底部按钮
     */
    public void refreshBottomButton(int curPagePos) {
        // Sets the label for the page at curPagePos from the type of its first uiList item and of
        // the next page's first item. nextMenuType is 0 on the last page. Types other than 2 and 3
        // leave the label empty.
        String title = "";
        String curUiData = uiData.get(curPagePos);
        JSONObject curDataJson = JsonUtil.toJSONObject(curUiData).getJSONArray("uiList").getJSONObject(0);
        JSONObject json;
        int nextMenuType;
        if (curPagePos < uiData.size() - 1 && (json = JsonUtil.toJSONObject(uiData.get(curPagePos + 1))) != null) {
            nextMenuType = json.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
        } else {
            nextMenuType = 0;
        }

        int dataType = curDataJson.getIntValue("type");
        String curQuestionIndex = JsonUtil.getJsonData(curDataJson, "data.cur_question_index");
        String maxSize = JsonUtil.getJsonData(curDataJson, "data.max_size");
        switch (dataType) {
            // A type 2 page is a group intro built in genUIList. Its button starts the group and
            // advances normally.
            case 2:
                title = "开始练习";
                nextType = 3;
                break;
            case 3:

                // The child index comes from the live parent fragment, and 0 is used when the page
                // has no child pager.
                Fragment fragment = examDoPagerAdapter.getItem(curPagePos);
                int curChildPagerPos;
                if (fragment != null && fragment instanceof ExamDoParentFragmentExer) {
                    ExamDoParentFragmentExer f = (ExamDoParentFragmentExer) fragment;
                    curChildPagerPos = f.curChildPagerPos;
                } else
                    curChildPagerPos = 0;


                JSONArray jsonArray = JsonUtil.toJSONObject(curUiData).getJSONArray("uiList");
                JSONObject childData = jsonArray.getJSONObject(curChildPagerPos).getJSONObject("data");
                JSONObject question = childData.getJSONObject("question");
                // On the last page the label depends on whether this question is the final
                // question of the final group.
                if (nextMenuType == 0) {
                    String id = question.getString("id");
                    nextType = 3;
                    title = lastQ2CalBtnText(id,nextMenuType);

                } else if ("multiple".equals(question.getString("t"))) {
                    String curUserAnswer = question.getString("userAnswer");
                    if (!TextUtils.isEmpty(curUserAnswer)) {
                        title = "选择完成";
                        nextType = 1;
                    } else {
                        title = nextType2Or3(nextMenuType, curChildPagerPos, jsonArray,curQuestionIndex,maxSize);
                    }
                } else {
                    title = nextType2Or3(nextMenuType, curChildPagerPos, jsonArray,curQuestionIndex,maxSize);
                }

                break;
        }
        btnNext.setText(title);
    }


    @NonNull
    public String lastQ2CalBtnText(String id, int nextMenuType) {
        String title;
        List<ExerQuestionsBean> list = questionsData.get(questionsData.size()-1).questionList;
        //最后一道题
        if (id.equals(list.get(list.size() - 1).id)) {
            title = "查看答题卡";
        } else {
            title = "下一题";
        }
        return title;
    }

    /**
     * Also resets nextType to 3. With groups enabled (examGroup not "[]"), the label is next-group
     * only when the next page is not a question page and the current child is the last on this
     * page. Without groups, cur_question_index and max_size, both taken from the page's first
     * item, are compared as strings: for a five-question group, max_size "4" matches on the item
     * with index "4".
     */
    public String nextType2Or3(int nextMenuType, int curChildPagerPos, JSONArray jsonArray,String curQuestionIndex,String maxSize) {
        String title;
        nextType = 3;
        if (!examGroup.equals("[]")){
            if (3 == nextMenuType) {
                title = "下一题";
            } else if (curChildPagerPos == jsonArray.size() - 1) {
                title = "下一组";
            } else {
                title = "下一题";
            }
        }else {
            if (curQuestionIndex.equals(maxSize)) {
                title = "下一组";
            } else {
                title = "下一题";
            }
        }
        return title;
    }

    /**
     * Both parts of locArr are zero-based and match cur_group_index and cur_question_index set in
     * genUIList. locArr needs at least two integer parts. Only type 3 pages are matched. A
     * combined qd page matches if any of its items does, so its page index is returned.
     */
    private int getLastExerLocation(List<String> uiData, String[] locArr) {

        int location = Integer.parseInt(locArr[0]);
        int locQuestion = Integer.parseInt(locArr[1]);


        int pos = 0;
        for (int i = 0; i < uiData.size(); i++) {
            String s = uiData.get(i);
            JSONObject json = JsonUtil.toJSONObject(s);

            JSONArray jsonArray = json.getJSONArray("uiList");
            int type = jsonArray.getJSONObject(0).getIntValue("type");
            if (type == 3) {
                JSONArray qdInfo = json.getJSONArray("qdInfo");

                //合刷数据
                if (qdInfo != null) {
                    boolean findFlag = false;
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject dataObj = jsonArray.getJSONObject(j).getJSONObject("data");
                        int curgroup = dataObj.getIntValue("cur_group_index");
                        int curQuestion = dataObj.getIntValue("cur_question_index");

                        if (location == curgroup && locQuestion == curQuestion) {
                            findFlag = true;
                        }
                    }

                    if (findFlag) {
                        return pos;
                    }
                } else {
                    JSONObject dataObj = jsonArray.getJSONObject(0).getJSONObject("data");
                    int curgroup = dataObj.getIntValue("cur_group_index");
                    int curQuestion = dataObj.getIntValue("cur_question_index");

                    if (location == curgroup && locQuestion == curQuestion) {
                        return pos;
                    }
                }
            }

            pos++;
        }

        // No match returns uiData.size(), which bindUnitData then clamps.
        return pos;
    }

    @Override
    public void onBackPressed() {
        openDialog(0);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        mPullToRefreshViewPager.onRefreshComplete();
    }

    /**
     * Menu opens the answer card from the bottom, the clock opens the pause dialog and the bottom
     * button runs bottomBtnClick.
     */
    @OnClick({R.id.fl_back, R.id.fl_menu, R.id.fl_time, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                openDialog(0);
                break;
            case R.id.fl_menu:
                openAnswerCard("bottom");

                break;
            case R.id.fl_time:
                openDialog(1);
                break;
            case R.id.btn_next:


                bottomBtnClick();
                break;
        }
    }

    /**
     * With nextType 3 on a parent page, the button moves the child pager forward until its last
     * child and then leaves the page. With 3 children: from child 1 it goes to child 2, and from
     * child 2 btnNextEvent runs. With nextType 1 it completes the selection and resets to 3.
     */
    private void bottomBtnClick() {
        switch (nextType) {
            case 3:
                //getItem(position)防止意外
                Fragment fragment = examDoPagerAdapter.getItem(curPagePos);
                if (fragment != null && fragment instanceof ExamDoParentFragmentExer) {
                    ExamDoParentFragmentExer f = (ExamDoParentFragmentExer) fragment;
                    ExerChildViewPager childContent = f.vpChildContent;
                    int childSize = f.curChildPagerTotal;
                    int curChildPagerPos = f.curChildPagerPos;
                    //相对于length小1，所以要-1
                    if ((childSize - 1) > curChildPagerPos) {
                        childContent.setCurrentItem(curChildPagerPos + 1);
                    } else {
                        btnNextEvent();
                    }
                } else {
                    btnNextEvent();
                }
                break;
            case 1:

                Fragment f = examDoPagerAdapter.getItem(curPagePos);
                if (f == null)
                    return;
                if (f instanceof ExamDoParentFragmentExer) {
                    ExamDoParentFragmentExer fragment1 = (ExamDoParentFragmentExer) f;
                    fragment1.choose2complete();
                }
                nextType = 3;
                break;
        }
    }

    /**
     * Uses request code 1. A result code of 2 is handled in onActivityResult to jump back to a
     * question. use_time is sent in milliseconds, derived from the elapsed-second counter.
     */
    public void openAnswerCard(String openType) {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("action", "submit");
        intent.putExtra("openType", openType);
        intent.putExtra("questionsData", JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("se_id", se_id);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("use_time", time * 1000);//以毫秒为单位
        intent.putExtra("examSubmitTime", examSubmitTime);
        intent.putExtra("exercise_time", exercise_time);
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("exam_time", exam_time);
        intent.putExtra("examGroup", examGroup);
        intent.putExtra("make_up",make_up);
        intent.putExtra("curSubmitDataNotePath",curSubmitDataNotePath);
        startActivityForResult(intent, 1);
        if (openType.equals("bottom"))
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    /**
     * On the last page it opens the answer card, otherwise it moves to the next page.
     */
    public void btnNextEvent() {
        if (curPagePos == examDoPagerAdapter.getCount() - 1) {
            openAnswerCard("bottom");
        } else {
            vpContent.setCurrentItem(curPagePos + 1);
        }
    }


    /**
     * Codes: 0 is quit, 1 is pause, 2 is time up. Each pauses the clock by cancelling the current
     * task. For code 2 the Timer itself is also cancelled, and only confirming submits. The resume
     * paths call startTime, which builds a new Timer.
     */
    private void openDialog(final int title) {
        ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_gary));
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (title == 0) {

            ConfirmOpen(quit_dialog_title,quit_dialog_text,quit_dialog_btn);
        } else if (title == 1) {
            new CommonDialog(this, R.style.AlertDialogStyle, timeColor, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isConfirm) {
                    // Confirming the pause runs the command configured on rest_confirm's second
                    // button. Cancelling restarts the clock, and time continues from its current
                    // value.
                    if (isConfirm) {
                        ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                        Pdu.cmd.run(ExamDoexamActivity.this, DialogCmdType, DialogCmdParam);
                    } else {
                        ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                        startTime();
                    }
                }
            }).setTitle(dialogTitle).setDesc(dialogDesc + TimeUtils.getStrDiff(String.valueOf(time * 1000))).setPositiveButton(DialogSubmit).setNegativeButton(DialogCancle).show();

        } else if (title == 2) {
            if (timer !=null){
                timer.cancel();
            }
            new CommonDialog(this, R.style.AlertDialogStyle, timeColor, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean isConfirm) {
                    ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                    if (isConfirm)
                        examSubmit(true);
                }
            }).setTitle(examSubmitTitle).setDesc(examSubmitDesc + TimeUtils.getStrDiff(String.valueOf(time * 1000))).setPositiveButton(examSubmitPositive).show();

        }
    }


    /**
     * Saves progress without finishing (finish false). The argument must be an ExamDoexamActivity
     * or the cast fails.
     */
    public void quit(Activity activity) {

        ((ExamDoexamActivity) activity).examSubmit(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loader and both timer objects so no tick runs on a destroyed activity.
        if (loading.isShow()) {
            loading.finish();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer !=null){
            timer.cancel();
        }

    }


    /**
     * isQuit true sends a final submission (finish true) with total and per-group scores. false
     * sends the stored answers with null scores and closes the unit on success. The node at
     * curSubmitDataNotePath must exist, because start_time is read from it.
     */
    private void examSubmit(boolean isQuit) {
        JSONArray group_score = null;
        if(isQuit) {
            group_score = getSubmitData();
        }


        // Rounds the total with the "0.00" pattern, for example 7.5 to "7.50", and passes it
        // through subZeroAndDot before parsing it back to a float.
        answerScore = Float.parseFloat(CommonUtil.subZeroAndDot(decimalFormat.format(answerScore)));
        //答题时间
        JSONObject noteObject = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        long st = noteObject.getLong("start_time");
        JSONObject answer = noteObject.getJSONObject("answer");;
        JSONObject favorite = noteObject.getJSONObject("favorite");
        Map<String,Object> submit_data=new JSONObject();
        submit_data.put("answer",answer);
        submit_data.put("favorite",favorite);
        submit_data.put("used_time",time);
        submit_data.put("start_time",st);
        submit_data.put("score",isQuit?answerScore:null);
        submit_data.put("group_score",group_score);
        submit_data.put("qv_no",qv_key);
        submit_data.put("se_id",se_id);
        submit_data.put("type",type);
        submit_data.put("make_up",make_up);

        Map<String,Object> map=new HashMap<>();
        map.put("finish",isQuit);
        map.put("data",submit_data);
        JSONObject jsonObject=new JSONObject(map);
        String s = jsonObject.toJSONString();
        //提交数据
        new Api(unit.unitKey, "submit", s, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean byReach) {
                loading.finish("s1");
                LogUtil.e("提交答案结果：" + data);
                JSONObject json = JsonUtil.toJSONObject(data);
                if (json == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = json.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    if (!isQuit) {
                        clearSubmitData();
                        Pdu.cmd.run(ExamDoexamActivity.this, "closeUnit", null);
                    }else {
                        clearSubmitData();
                        openMyScore();
                    }

                } else {
                    Alert.open(rt.getJSONObject("d").getString("msg"));
                }
            }

            @Override
            public void onError(String errMsg) {
                Alert.open("提交失败");
                loading.finish("s1");
            }
        }, ExamDoexamActivity.this).request();
        loading.start("s1", "试卷提交中");

    }

    /**
     * For each group, sums answerScore of the questions whose status code is 1 and adds the group
     * total to answerScore. Each group is sent as a formatted string: correct answers worth 2.5
     * and 2.5 give "5.00" before subZeroAndDot.
     */
    private JSONArray getSubmitData() {
        JSONArray group_score = new JSONArray();

        for (int i = 0; i < questionsData.size(); i++) {
            float groupScore = 0;
            List<ExerGroupBean.QuestionBean> questionListInfo = questionsData.get(i).questionListInfo;
            for (int j = 0; j < questionListInfo.size(); j++) {
                if (questionListInfo.get(j).answerStatusCode == 1) {
                    groupScore = groupScore + questionListInfo.get(j).answerScore;

                }
            }
            String pattern = decimalFormat.format(groupScore);
            String sgroupScore = CommonUtil.subZeroAndDot(pattern);
            group_score.add(sgroupScore);
            answerScore = answerScore + groupScore;
        }
        return group_score;
    }

    /**
     * Drops the first ten characters of the node path, the length of an "s.startup." prefix. The
     * remainder is removed from the s.startup JSON, which is written back.
     */
    private void clearSubmitData() {
        String url = curSubmitDataNotePath;
        String startupJson = Pdu.dp.get("s.startup");
        String removeNode = JsonUtil.removeNode(startupJson, url.substring(10));
        Pdu.dp.set("s.startup",JsonUtil.toJSONObject(removeNode));
    }

    /**
     * Opens the answer card in parse mode from the left, with the final elapsed time in
     * milliseconds.
     */
    private void openMyScore() {
        Intent intent = new Intent(this, ExamAnswerCardActivity.class);
        intent.putExtra("action", "parse");
        intent.putExtra("questionsData", JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("type", type);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        intent.putExtra("use_time", time * 1000);//以毫秒为单位
        intent.putExtra("openType", "left");
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("exam_time", exam_time);
        intent.putExtra("make_up",make_up);
        intent.putExtra("curSubmitDataNotePath",curSubmitDataNotePath);
        startActivityForResult(intent, 1);
    }

    /**
     * Order matters: complexData sets exerStaticInfoBean for the resume lookup, questionsData sets
     * the group list, genUIList fills qdKeyListList, and genQdUIList needs it.
     */
    public List<String> trimData(JSONObject json, JSONObject unitObject) {

        complexData(json);

        JSONArray questionJsonArr = json.getJSONArray("questions");
        JSONArray groupJsonArr = json.getJSONArray("groups");
        JSONObject answer = json.getJSONObject("answer");

        List<ExerGroupBean> listBeans = questionsData(questionJsonArr, groupJsonArr, answer);
        questionsData=listBeans;
        List<String> uiDatas = genUIList(listBeans, groupJsonArr, unitObject, json);

        uiDatas = genQdUIList(uiDatas,json);

        return uiDatas;
    }

    public void complexData(JSONObject json) {
        exerStaticInfoBean = JsonUtil.toJSONObject(json.getJSONObject("static_info"), ExerStaticInfoBean.class);
    }
    /**
     * questions is an array of per-group question arrays, and groups is a parallel array of group
     * objects that must have at least as many entries. answer maps a question id to r, a and s: r
     * 1 gives status 1, any other r gives 2, and unanswered questions keep the bean's default
     * status.
     */
    public List<ExerGroupBean> questionsData(JSONArray questionJsonArr, JSONArray groupJsonArr, JSONObject answer){
        List<ExerGroupBean> listBeans = new ArrayList<>();
        if (questionJsonArr != null) {
            for (int groupIndex = 0; groupIndex < questionJsonArr.size(); groupIndex++) {
                JSONArray questionJsonArray = questionJsonArr.getJSONArray(groupIndex);
                List<ExerQuestionsBean> questionList = new ArrayList<>();
                List<ExerGroupBean.QuestionBean> questionListInfo = new ArrayList<>();
                for (int index = 0; index < questionJsonArray.size(); index++) {
                    JSONObject questionJson = questionJsonArray.getJSONObject(index);
                    ExerQuestionsBean questionsBeans = questionJson.toJavaObject(ExerQuestionsBean.class);
                    questionList.add(questionsBeans);
                    ExerGroupBean.QuestionBean questionBeans = new ExerGroupBean.QuestionBean();
                    questionBeans.groupQuestionIndex = index;
                    if (answer != null) {
                        JSONObject ansResultJson = answer.getJSONObject(questionsBeans.id);
                        if (ansResultJson != null) {
                            int r = ansResultJson.getIntValue("r");
                            if (r == 1) {
                                questionBeans.answerStatusCode = 1;
                            } else {
                                questionBeans.answerStatusCode = 2;
                            }
                            questionBeans.answerSelect = ansResultJson.getString("a");
                            questionBeans.answerScore = ansResultJson.getFloatValue("s");


                        }
                    }
                    questionListInfo.add(questionBeans);
                }

                ExerGroupBean exerGroupBean = new ExerGroupBean();
                exerGroupBean.questionList = questionList;
                exerGroupBean.questionListInfo = questionListInfo;
                if (groupJsonArr != null) {
                    JSONObject groupObj = groupJsonArr.getJSONObject(groupIndex);
                    String title = groupObj.getString("title");
                    exerGroupBean.groupTitle = title;
                }

                listBeans.add(exerGroupBean);

            }
        }
        return listBeans;

    }

    /**
     * For each group it adds a type 2 intro entry when groups exist and examGroup is not "[]",
     * then one type 3 entry per question. Two groups of three questions give 8 entries. max_size
     * is the group's last index, so 2 for three questions.
     */
    public List<String> genUIList(List<ExerGroupBean> listBeans, JSONArray groupJsonArr, JSONObject unitObject, JSONObject json) {
        List<String> uiDatas = new ArrayList<>();
        qdKeyListList.clear();
        JSONObject jsonObject = unitObject.getJSONObject("data");

        for (int i = 0; i < listBeans.size(); i++) {
            ExerGroupBean exerGroupBean = listBeans.get(i);
            List<ExerQuestionsBean> questionList = exerGroupBean.questionList;

            List<String> qdKeyList = new ArrayList<>();
            if (groupJsonArr != null && groupJsonArr.size()>0 && !examGroup.equals("[]")) {
                Map<String,Object> map=new HashMap<>();
                map.put("type",2);
                map.put("data",groupJsonArr.getJSONObject(i));
                uiDatas.add(new JSONObject(map).toJSONString());
            }

            for (int j = 0; j < questionList.size(); j++) {
                ExerQuestionsBean questionsBean = questionList.get(j);
                String questionDesc = questionsBean.qd;
                // qd "0" marks a question without a shared description. Every other qd key is
                // recorded once per group for grouping.
                if (!"0".equals(questionDesc)) {
                    if (!qdKeyList.contains(questionDesc)) {
                        qdKeyList.add(questionDesc);
                    }
                }

                Map<String, Object> map = new HashMap<>();
                map.put("cur_group_index", i);
                map.put("group_title", "第" + (i + 1) + "组");
                map.put("question", JSON.toJSON(questionsBean));
                map.put("cur_question_index", j);
                //最大数量
                map.put("max_size", questionList.size() - 1);
                String questionType = questionsBean.t;

                // The question type label comes from config.question_type keyed by the question's
                // t value.
                map.put("question_type", jsonObject.getJSONObject("config").getJSONObject("question_type").getString(questionType));
                //放入parseman信息
                if (questionsBean.p != null) {
                    String pm = questionsBean.p.pm;
                    // Explanation author data is looked up in teacherObj by the p.pm key.
                    map.put("parseman", teacherObj.getJSONObject(pm));
                }

                map.put("doexercise",jsonObject.getJSONObject("pages").getJSONObject("doexercise"));
                String id = questionsBean.id;
                JSONObject note = json.getJSONObject("note");
                if (note != null) {
                    map.put("note", note.getJSONObject(id));
                }

                final Map<String, Object> map2 = new HashMap<>();
                map2.put("type", 3);
                map2.put("data", new JSONObject(map));
                uiDatas.add(new JSONObject(map2).toJSONString());

            }

            qdKeyListList.add(qdKeyList);
        }
        return uiDatas;
    }

    /**
     * First builds, per group, a map from each qd key to the type 3 entries that share it. Then it
     * walks the entries in order: type 2 entries and qd "0" questions each become their own page,
     * and the first question with a given qd becomes one page holding all that key's entries in
     * the group, with qdInfo taken from json.qd. For qd values "0","a","a","0" in one group, the
     * pages are [q0], [q1,q2], [q3].
     */
    private List<String> genQdUIList(List<String> uiDatas,JSONObject json) {

        List<String> uiData = new ArrayList<>();
        //ui数据转换成map

        List<Map<String, List<String>>> mapList = new ArrayList<>();
        for (int j = 0; j < qdKeyListList.size(); j++) {
            Map<String, List<String>> map = new HashMap<>();
            List<String> qdKeyList = qdKeyListList.get(j);

            for (int k = 0; k < qdKeyList.size(); k++) {
                String qdKey = qdKeyList.get(k);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < uiDatas.size(); i++) {
                    String uiItem = uiDatas.get(i);
                    JSONObject question = JsonUtil.toJSONObject(uiItem);
                    int tt = question.getIntValue("type");
                    if (tt == 3) {
                        JSONObject data = question.getJSONObject("data");

                        JSONObject exerQuestionJson = data.getJSONObject("question");
                        String qd = exerQuestionJson.getString("qd");
                        int curGroupIndex = data.getIntValue("cur_group_index");

                        if (qdKey.equals(qd) && !list.contains(uiItem) && curGroupIndex == j) {
                            list.add(uiItem);
                        }
                    }
                }

                map.put(qdKey, list);

            }

            mapList.add(map);

        }


        JSONObject qdJsonObj = json.getJSONObject("qd");

        List<String> qdIndexs = new ArrayList<>();
        for (int i = 0; i < uiDatas.size(); i++) {
            List<JSONObject> jsonObjectList = new ArrayList<>();

            String uiItem = uiDatas.get(i);
            JSONObject question = JsonUtil.toJSONObject(uiItem);
            int tt = question.getIntValue("type");
            if (tt == 3) {
                JSONObject data = question.getJSONObject("data");
                String qd = data.getJSONObject("question").getString("qd");
                int rompItemCode = data.getIntValue("cur_group_index");

                int cur_question_index = data.getIntValue("cur_question_index");
                if ("0".equals(qd)) {
                    //都加入uiList里
                    jsonObjectList.add(JsonUtil.toJSONObject(uiDatas.get(i)));

                    Map<String, Object> map = new HashMap<>();
                    map.put("uiList", jsonObjectList);
                    map.put("qdInfo", null);
                    uiData.add(new JSONObject(map).toJSONString());
                } else {
                    // qdIndexs spans all groups, so a qd key already seen earlier only starts a
                    // new page when its question is at index 0 of its group.
                    if (!qdIndexs.contains(qd) || cur_question_index == 0) {
                        List<String> uiDataQdList = mapList.get(rompItemCode).get(qd);
                        for (int k = 0; k < uiDataQdList.size(); k++) {
                            jsonObjectList.add(JsonUtil.toJSONObject(uiDataQdList.get(k)));
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("uiList", jsonObjectList);
                        map.put("qdInfo", qdJsonObj!=null?qdJsonObj.getJSONArray(qd):null);
                        uiData.add(new JSONObject(map).toJSONString());

                        qdIndexs.add(qd);
                    }
                }
            } else {
                //都加入uiList里
                jsonObjectList.add(JsonUtil.toJSONObject(uiDatas.get(i)));

                Map<String, Object> map = new HashMap<>();
                map.put("uiList", jsonObjectList);
                map.put("qdInfo", null);
                uiData.add(new JSONObject(map).toJSONString());
            }
        }

        return uiData;
    }

    /**
     * 创建提交数据
     *
     * @param qv_no
     * @param answer   答题内容
     * @param favorite 收藏
     * @param wstatus 试题的用户答题状态码
     */
    private void createSubmitData(int qv_no, Object answer, Object favorite, Object wstatus) {

        Map<String, Object> map = new HashMap<>();
        map.put("answer", answer);
        map.put("favorite", favorite);
        map.put("wstatus", wstatus);//试题的用户答题状态码
        map.put("qzwstatus", null);//试题本次测验答题状态码
        map.put("used_time", time);
        map.put("start_time", startTime);
        map.put("make_up",make_up);
        map.put("type",type);
        map.put("qv_no",qv_key);
        map.put("se_id",se_id);
        map.put("action","submit_exam_doexam");
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");

        Pdu.dp.set(curSubmitDataNotePath,new JSONObject(map));
    }


    /**
     * If the node exists, incoming answers, favorites and statuses are merged without overwriting
     * existing keys. If it is empty, a new node is created under a new path.
     */
    public void addSubmitData(int qv_no, JSONObject answer, JSONObject favorite,JSONObject wstatus) {
        String s = Pdu.dp.get(curSubmitDataNotePath);
        if (!TextUtils.isEmpty(s)){
            JSONObject jsonObject = JsonUtil.toJSONObject(s);
            JSONObject answers = jsonObject.getJSONObject("answer");
            if (answers==null)
                jsonObject.put("answer",answer);
            else {
                updateSubmitJsonObj(answers, answer);
            }
            JSONObject favorites = jsonObject.getJSONObject("favorite");
            if (favorites==null){
                jsonObject.put("favorite", favorite);
            }else {
                updateSubmitJsonObj(favorites, favorite);
            }
            JSONObject wstatuss= jsonObject.getJSONObject("wstatus");
            if (wstatuss==null){
                jsonObject.put("wstatus", wstatus);
            }else {
                updateSubmitJsonObj(wstatuss, wstatus);
            }
            Pdu.dp.set(curSubmitDataNotePath, jsonObject);
        }else {
            createSubmitData(qv_no, answer, favorite, wstatus);
        }
    }

    /**
     * Only adds missing keys: existing {q1} merged with {q1,q2} gains q2, and q1 keeps its old
     * value. A null source changes nothing.
     */
    private void updateSubmitJsonObj(JSONObject hasAnswerJsonObj, JSONObject answer) {
        if(answer == null) {
            return;
        }
        Set<String> keySet = answer.keySet();
        Set<String> keySetHasAnswer = hasAnswerJsonObj.keySet();

        for(String key : keySet) {
            if(!keySetHasAnswer.contains(key)){
                hasAnswerJsonObj.put(key, answer.get(key));
            }
        }
    }

    /**
     * Returns answer, favorite and wstatus for one question. It defaults to null, false and 0 when
     * the node, the section or the id is missing.
     */
    public String getSubmitData(String qid) {
        Map<String, Object> mapNo = new HashMap<>();
        mapNo.put("answer", null);
        mapNo.put("favorite", false);
        mapNo.put("wstatus", 0);
        final String dataNo = new JSONObject(mapNo).toJSONString();

        String s = Pdu.dp.get(curSubmitDataNotePath);
        //为空判断
        if (TextUtils.isEmpty(s)){
            return dataNo;
        }else {
            JSONObject jsonObject = JsonUtil.toJSONObject(s);
            JSONObject answerJsonObject = jsonObject.getJSONObject("answer");
            JSONObject answer =answerJsonObject!=null? answerJsonObject.getJSONObject(qid):null;
            JSONObject favorites = jsonObject.getJSONObject("favorite");
            boolean isfavorite = favorites!=null?favorites.getBooleanValue(qid):false;
            JSONObject wstatuss= jsonObject.getJSONObject("wstatus");
            int wstatus = wstatuss!=null?wstatuss.getIntValue(qid):0;

            Map<String,Object> map1=new HashMap<>();
            map1.put("answer",answer);
            map1.put("favorite",isfavorite);
            map1.put("wstatus",wstatus);
            return new JSONObject(map1).toJSONString();
        }
    }

    /**
     * A null answer leaves the stored answer alone, and a wstatus of 0 leaves both status maps
     * alone. The favorite flag is written on every call and used_time is refreshed. A missing node
     * starts from an empty object.
     */
    public void setSubmitData(String qid, Object answer,boolean isfavorite,int wstatus) {

        JSONObject jsonObject = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        if(jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if(answer != null) {
            JSONObject answerJsonObject = jsonObject.getJSONObject("answer");
            if (answerJsonObject != null) {
                answerJsonObject.put(qid, answer);
            } else {
                Map<String,Object> map=new HashMap<>();
                map.put(qid,answer);
                jsonObject.put("answer", new JSONObject(map));
            }
        }
        if (wstatus!=0){
            JSONObject wstatuss= jsonObject.getJSONObject("wstatus");
            if (wstatuss!=null){
                wstatuss.put(qid,wstatus);
            }else {
                Map<String,Object> map=new HashMap<>();
                map.put(qid,wstatus);
                jsonObject.put("wstatus",new JSONObject(map));
            }

            //存试题本次测验答题状态码
            JSONObject qzwstatus= jsonObject.getJSONObject("qzwstatus");
            if (qzwstatus!=null){
                qzwstatus.put(qid,wstatus);
            }else {
                Map<String,Object> map=new HashMap<>();
                map.put(qid,wstatus);
                jsonObject.put("qzwstatus",new JSONObject(map));
            }
        }
        JSONObject favoriteChild = jsonObject.getJSONObject("favorite");
        if (favoriteChild!=null){
            favoriteChild.put(qid,isfavorite);
        }else {
            Map<String,Object> map=new HashMap<>();
            map.put(qid,isfavorite);
            jsonObject.put("favorite", new JSONObject(map));
        }

        jsonObject.put("used_time",time);

        Pdu.dp.set(curSubmitDataNotePath,jsonObject);
    }

    public void deleteSubmitDataById(String qid) {

        // The node must exist. If it has no answer map, the key is written back as null.
        JSONObject jsonObject = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        JSONObject answerJsonObject = jsonObject.getJSONObject("answer");
        if (answerJsonObject!=null)
        answerJsonObject.remove(qid);
        jsonObject.put("answer", answerJsonObject);
        Pdu.dp.set(curSubmitDataNotePath,jsonObject);
    }

    /**
     * 创建未提交的数据
     */
    public void createNoSubmitData(){
        if(TextUtils.isEmpty(curNoSubmitData)){
            curNoSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        } else {
            JSONObject dpObj = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
            JSONObject noSubmitObj = JsonUtil.toJSONObject(curNoSubmitData);
            Set<String> keySet = dpObj.keySet();
            Set<String> noSubmitObjKeySet = noSubmitObj.keySet();
            for(String key : keySet){
                if(!noSubmitObjKeySet.contains(key)){
                    noSubmitObj.put(key, dpObj.get(key));
                }
            }
        }
        Pdu.dp.set(curSubmitDataNotePath + ".wstatus" ,null);
    }

    /**
     * Reads from the snapshot taken by createNoSubmitData, with the same defaults as
     * getSubmitData.
     */
    public String getNoSubmitData(String qid) {
        Map<String, Object> mapNo = new HashMap<>();
        mapNo.put("answer", null);
        mapNo.put("favorite", false);
        mapNo.put("wstatus", 0);
        final String dataNo = new JSONObject(mapNo).toJSONString();

        if (TextUtils.isEmpty(curNoSubmitData)) {
            return dataNo;
        } else {
            JSONObject noSubmitObj = JsonUtil.toJSONObject(curNoSubmitData);
            JSONObject answerJsonObject = noSubmitObj.getJSONObject("answer");
            JSONObject answer = answerJsonObject != null ? answerJsonObject.getJSONObject(qid) : null;
            JSONObject favorites = noSubmitObj.getJSONObject("favorite");
            boolean isFavorite = favorites != null ? favorites.getBooleanValue(qid) : false;
            JSONObject wstatuss = noSubmitObj.getJSONObject("wstatus");
            int wstatus = wstatuss != null ? wstatuss.getIntValue(qid) : 0;

            Map<String, Object> map1 = new HashMap<>();
            map1.put("answer", answer);
            map1.put("favorite", isFavorite);
            map1.put("wstatus", wstatus);
            return new JSONObject(map1).toJSONString();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the answer card carries the page position and the child index. Pages
        // are bound before the child is selected, and a page that is not a parent fragment just
        // ignores qdPosition.
        if (resultCode == 2 && requestCode == 1) {
            int position = data.getIntExtra("position", -1);
            int qdPosition = data.getIntExtra("qdPosition",0);

            vpContent.setCurrentItem(position, false);
            loadPage();

            Fragment fragment = examDoPagerAdapter.getItem(curPagePos);
            if(fragment == null){
                return;
            }
            try {
                ExamDoParentFragmentExer f = (ExamDoParentFragmentExer) fragment;
                f.setCurrent(qdPosition);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_doexam;
    }

    @Override
    public void reload(String s) {

    }

     /**
      * btns must have an entry 0 (negative) and an entry 1 (positive), each with label and color.
      * Either choice runs that button's cmd_click if present, and the negative choice also
      * restarts the clock.
      */
     public void ConfirmOpen(String msg,String text,String btns) {
         final JSONArray btnsJsonArray = JsonUtil.toJSONArray(btns);
        new ConfirmDialog(this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                    JSONObject jsonObject = btnsJsonArray.getJSONObject(1);
                    if (jsonObject!=null){
                        JSONObject cmd_click = jsonObject.getJSONObject("cmd_click");
                        if (cmd_click!=null){
                            String cmdType = JsonUtil.getJsonData(cmd_click, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_click, "param");
                            Pdu.cmd.run(ExamDoexamActivity.this, cmdType, param);
                        }
                    }
                } else {
                    ivTime.setBackground(getResources().getDrawable(R.drawable.shape_timer_white));
                    JSONObject jsonObject = btnsJsonArray.getJSONObject(0);
                    if (jsonObject!=null){
                        JSONObject cmd_click = jsonObject.getJSONObject("cmd_click");
                        if (cmd_click!=null){
                            String cmdType = JsonUtil.getJsonData(cmd_click, "cmdType");
                            String param = JsonUtil.getJsonData(cmd_click, "param");
                            Pdu.cmd.run(ExamDoexamActivity.this, cmdType, param);
                        }
                    }
                    startTime();
                }
            }
        }).setTitle(msg).setDesc(text).setNegativeButton
                (btnsJsonArray.getJSONObject(0).getString("label")).setPositiveButton(btnsJsonArray.getJSONObject(1).getString("label")).
                setNegColor(btnsJsonArray.getJSONObject(0).getString("color")).setPosColor(btnsJsonArray.getJSONObject(1).getString("color")).show();

    }

    /**
     * x1 is set on touch down and x2 on touch up, for the swipe check below.
     */
    float x1 = 0;
    float x2 = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                // A leftward swipe of more than 100 px on the last page opens the answer card from
                // the left: down at 500 and up at 350 gives 150. The event is still passed on, so
                // the pager sees it too.
                if (x1 - x2 > 100){
                    if (curPagePos ==examDoPagerAdapter.getCount() -1){
                        openAnswerCard("left");
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
