/*
 * Shows a finished exam's questions and their answer results page by page for review, and keeps
 * the favorite and wrong-question marks set while reviewing. Startup runs initData, then
 * doBusiness, whose unit-data callback onConstructUnitData calls look_exam; its response reaches
 * getExamData, which runs bindUnitData on an io thread (trimData builds questionsData and the page
 * strings, createSubmitData opens the submit record) and then fills the pager adapter on the main
 * thread. Each page is a JSON string holding a uiList of type 2 (group header) or type 3
 * (question) entries plus qdInfo, and refreshBottomButton, loadPage, refreshSelfNote and the
 * answer-card jumps all read the shared uiData, questionsData and curPagePos. Favorite and status
 * edits go through setSubmitData into the record at curSubmitDataNotePath, and leaving through
 * parseFinish submits that record with finish set and runs closeUnit on success.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import cn.net.eldatia.dratelix.base.units.exam_doexam.adapter.page.ExamParsePagerAdapter;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment.ExamParseBaseFragment;
import cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.ExerChildViewPager;
import cn.net.eldatia.dratelix.base.widgets.PullToRefreshViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The refresh listener is implemented only so that onRefresh can end the pull gesture at once;
 * pulling the pager never reloads anything.
 */
public class ExamParseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {

    /**
     * Wrapper view that owns the ViewPager; vpContent below is its refreshable view, not a
     * separate view from the layout.
     */
    private PullToRefreshViewPager mPullToRefreshViewPager;
    public ViewPager vpContent;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Bottom button whose text is set by refreshBottomButton and whose enabled state follows the
     * pager scroll state.
     */
    public Button btnNext;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;
    /**
     * Icon reference resolved in initData by SkbApp.style.icon("writenote"); kept public alongside
     * the favorite and question icons.
     */
    public String writenoteUrl;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    /**
     * Exam kind from the intent; "normal" selects the volume branch in createSubmitData, any other
     * value the special-exam branch. Must be non-null because equals is called on it.
     */
    public String type;
    /**
     * Key from the intent; bindUnitData strips "qv" from it and parses the rest as an int, so for
     * example "qv12" yields 12.
     */
    private String qv_key;
    private String se_id;
    /**
     * Raw look_exam response text, kept so refreshSelfNote can patch the note node under rt.d.note
     * through Pdu.dp.updateNode.
     */
    public String rtData;
    public String pb_unitData;
    /**
     * One JSON string per outer pager page, as built by genQdUIList; its indexes are the pager
     * positions used by curPagePos.
     */
    public List<String> uiData;
    /**
     * Updated in onPageSelected; lastPagePos holds the page that was current before the latest
     * selection.
     */
    public int curPagePos = 0, lastPagePos = 0;
    /**
     * Last page loadPage ran for from a scroll; when the pager goes idle on the same page, nothing
     * is rebound.
     */
    private int tempPagePos = 0;//临时的pagerPosition 对判断viewpager空闲状态起作用
    /**
     * Path returned by Pdu.dp.newSubmitQueue in createSubmitData; empty until then, and all submit
     * reads and writes use it.
     */
    public String curSubmitDataNotePath = "";

    /**
     * Jump request read from the saved Bundle; when true, getExamData calls
     * setVpCurrent(nextIndex, nextPosition) after the first bind.
     */
    private boolean answerGrid = false;
    private int nextPosition;//答题卡传递过来的nextPosition
    private int nextIndex;//答题卡传递过来的nextIndex

    private String make_up, iconSheet, iconBack, iconClose;
    public String action, correctionData, favoriteActiveUrl, favoriteUrl, questionUrl;
    /**
     * Starts as the intent value; createSubmitData overwrites it for "normal" exams, and only
     * fills it from stored progress for other exams when it is still 0.
     */
    private long use_time;
    /**
     * Group list from the intent compared against the literal "[]"; anything else means pages
     * carry group header entries. Must be non-null for those comparisons.
     */
    private String examGroup;
    private ExamParsePagerAdapter examParsePagerAdapter;
    public int screenHeight, screentWidth;

    /**
     * Font sizes computed once from SkbApp.style.fontsize with the second argument false, for the
     * sizes named.
     */
    public int sp72, sp60, sp48, sp38, sp36, sp32, sp30, sp28, sp24;

    /**
     * Set when doBusiness starts.
     */
    Long startMillis = 0L;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Identity of the exam and its display options come from the launching intent, while the
        // jump fields below come from the Bundle.
        type = getIntent().getStringExtra("type");
        qv_key = getIntent().getStringExtra("qv_key");
        se_id = getIntent().getStringExtra("se_id");
        action = getIntent().getStringExtra("action");
        use_time = getIntent().getLongExtra("use_time", 0);
        // Reads savedInstanceState directly, so this method expects a non-null Bundle from the
        // base class.
        answerGrid = savedInstanceState.getBoolean("answerGrid", false);
        nextPosition = savedInstanceState.getInt("nextPosition", 0);
        nextIndex = savedInstanceState.getInt("nextIndex", 0);
        examGroup = getIntent().getStringExtra("examGroup");
        make_up = getIntent().getStringExtra("make_up");
        Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels from the default display, stored for public use.
        screenHeight = display.getHeight();
        screentWidth = display.getWidth();
        sp72 = SkbApp.style.fontsize(72, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp24 = SkbApp.style.fontsize(24, false);
        // Icon references resolved by name through SkbApp.style.icon; the four fields keep what it
        // returns.
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_exam_parse;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // ButterKnife binds the annotated views; the pager and button below are looked up by hand
        // because they lack BindView.
        ButterKnife.bind(this, contentView);
        mPullToRefreshViewPager = (PullToRefreshViewPager) contentView.findViewById(R.id.pull_refresh_viewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        btnNext = (Button) contentView.findViewById(R.id.btn_next);
        // bindColor needs btnNext, so it must run after the findViewById above.
        bindColor();
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous page is saved before curPagePos moves, so lastPagePos always trails
                // one selection behind.
                lastPagePos = curPagePos;
                curPagePos = position;
                LogUtil.e("当前page位置:" + position);
                // Button text depends on the newly selected page and on the next one, so it is
                // recomputed on every selection.
                refreshBottomButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The button is disabled while dragging or settling so a tap cannot advance from a
                // page that is still moving, and re-enabled when idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        // An idle state after a drag that settled back on the same page matches
                        // tempPagePos and returns without rebinding.
                        if (tempPagePos == curPagePos) {
                            return;
                        }
                        // For a swipe from page 0 to 1: onPageSelected sets curPagePos to 1, idle
                        // sees tempPagePos 0, stores 1 and loads pages 0, 1 and 2.
                        tempPagePos = curPagePos;
                        loadPage();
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

    //根据皮肤的主题颜色改变UI显示效果
    private void bindColor() {
        // Colors come from the static Style palette, so the underline and button follow the active
        // skin.
        topbarUnderline.setBackgroundColor(Style.gray4);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
    }

    /**
     * 加载上一页、当前页、下一页数据
     */
    private void loadPage() {
        // Binds the current page and its two neighbours so a swipe either way finds data already
        // shown; each fragment is flagged with isStartBindData before startBindData is called.
        Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
        if (fragment != null) {
            ExamParseBaseFragment examParseBaseFragment = (ExamParseBaseFragment) fragment;
            examParseBaseFragment.isStartBindData = true;
            examParseBaseFragment.startBindData();

            // On page 0 there is no previous page, so only the current and next pages are bound.
            int lastPosition = curPagePos - 1;
            if (lastPosition >= 0) {
                Fragment lastFragment = examParsePagerAdapter.getItem(lastPosition);
                if (lastFragment != null) {
                    ExamParseBaseFragment examParseBaseFragmentLast = (ExamParseBaseFragment) lastFragment;
                    examParseBaseFragmentLast.isStartBindData = true;
                    examParseBaseFragmentLast.startBindData();
                }
            }
            int nextPosition = curPagePos + 1;
            // The upper bound uses uiData.size(), which matches the adapter's list; on the last
            // page no next page is bound.
            if (nextPosition < uiData.size()) {
                Fragment nextFragment = examParsePagerAdapter.getItem(nextPosition);
                if (nextFragment != null) {
                    ExamParseBaseFragment examParseBaseFragmentNext = (ExamParseBaseFragment) nextFragment;
                    examParseBaseFragmentNext.isStartBindData = true;
                    examParseBaseFragmentNext.startBindData();
                }
            }
        }
    }

    @Override
    public void doBusiness() {
        // The "a1" loading spinner started here is finished by getExamData on both outcomes or by
        // dataError.
        startMillis = System.currentTimeMillis();
        loading.start("a1", "");
        // constructUnitData belongs to the base class; its result arrives in onConstructUnitData,
        // which starts the exam request.
        constructUnitData();
    }

    /**
     * 构造契约文件
     * @param unitJson  契约数据
     * @param error    是否有错误
     * @param errorMessage   错误消息
     */
    @Override
    public void onConstructUnitData(String unitJson, boolean error, String errorMessage) {
        // teacherObj is read before any page is built because genUIList looks up each question's
        // parseman entry in it.
        teacherObj = JsonUtil.toJSONObject(Pdu.dp.get("p.teacher"));//teacher:教师栏目的档片
        pb_unitData = unitJson;
        // unitObject supplies the icon paths in bindUnitData and the config and doexam page data
        // in genUIList.
        unitObject = JsonUtil.toJSONObject(pb_unitData);
        look_exam();
    }

    private void look_exam() {
        // Request body is a JSON object with type, qv_no (the qv_key value), se_id and make_up.
        Map paramsLookExam = new HashMap();
        paramsLookExam.put("type", type);
        paramsLookExam.put("qv_no", qv_key);
        paramsLookExam.put("se_id", se_id);
        paramsLookExam.put("make_up", make_up);
        final String parms = new JSONObject(paramsLookExam).toJSONString();
        new Api(unit.unitKey, "look_exam", parms, new ApiCallBack() {
            @Override
            public void onResponse(String text, boolean isCache) {
                // getExamData runs before passivecmd, and the page list itself is built
                // asynchronously inside it.
                getExamData(text);
                passivecmd();
            }

            @Override
            public void onError(String error) {
                // Any network failure shows the message and closes the screen through dataError.
                dataError("网络错误，请检查数据连接");
            }
        }, this).request();
    }

    private void getExamData(final String data) {
        LogUtil.e(data);
        final JSONObject serverResDataJsonObj = JsonUtil.toJSONObject(data);
        // An unparseable response closes the screen at once after stopping the spinner.
        if (serverResDataJsonObj == null) {
            Alert.open("服务器忙");
            loading.finish("a1");
            this.finish();
            return;
        }
        JSONObject rtObject = serverResDataJsonObj.getJSONObject("rt");
        // rt.s decides between building pages and showing rt.d.msg through dataError.
        final boolean rtSuccess = rtObject.getBooleanValue("s");
        if (rtSuccess) {
            Observable.create(new Observable.OnSubscribe<List<String>>() {
                @Override
                public void call(Subscriber<? super List<String>> subscriber) {
                    // bindUnitData runs on the io thread and also sets questionsData, the icon
                    // fields and the submit record path as side effects before uiData is
                    // delivered.
                    uiData = bindUnitData(serverResDataJsonObj);
                    subscriber.onNext(uiData);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
                @Override
                public void call(List<String> uiData) {
                    loading.finish("a1");
                    // A null list shows an error and calls finish; the statements after it still
                    // run in this callback.
                    if (uiData == null) {
                        Alert.open("数据加载错误...");
                        ExamParseActivity.this.finish();
                    }
                    // Icons are bound here because iconBack and iconSheet are filled by
                    // bindUnitData on the io thread.
                    CommonUtil.bindImgWithColor(iconBack, Style.gray2, ivBack);
                    CommonUtil.bindImgWithColor(iconSheet, Style.gray2, ivMenu);
                    // The first response creates the adapter; a later call replaces its list
                    // through setuiDataList with true.
                    if (examParsePagerAdapter == null) {
                        rtData = data;
                        pb_unitData = ExamParseActivity.this.pb_unitData;
                        ExamParseActivity.this.uiData = uiData;
                        examParsePagerAdapter = new ExamParsePagerAdapter(getSupportFragmentManager(), uiData);
                        vpContent.setAdapter(examParsePagerAdapter);
                    } else {
                        examParsePagerAdapter.setuiDataList(uiData, true);
                    }
                    // The initial page is 0, so its button text is set directly; onPageSelected
                    // does not fire for the first page.
                    refreshBottomButton(0);
                    // loadPage binds pages 0 and 1 here, since no scroll has happened yet to
                    // trigger it.
                    loadPage();
                    // The answer-card jump runs only after the adapter holds data, since
                    // setVpCurrent reads questionsData and the fragments.
                    if (answerGrid) {
                        setVpCurrent(nextIndex, nextPosition);
                    }
                }
            });
            // Hides the inline loading layer right after subscribing, before the io work finishes;
            // the "a1" spinner stays until the subscriber runs.
            flLoading.setVisibility(View.GONE);
        } else {
            // On failure the server message sits at rt.d.msg.
            final JSONObject rtObjectd = rtObject.getJSONObject("d");
            final String msg = rtObjectd.getString("msg");
            dataError(msg);
        }
    }

    /**
     * Common exit for request failures: stops the "a1" spinner, shows the message and closes the
     * screen.
     */
    private void dataError(String msg) {
        loading.finish("a1");
        Alert.open(msg);
        this.finish();
    }

    /**
     * Teacher entries parsed from Pdu.dp "p.teacher", keyed by the value of each question's p.pm.
     */
    JSONObject teacherObj;
    /**
     * Outer list has one ExerGroupBean per group of the questions array, each holding its
     * questions and their result info.
     */
    public List<ExerGroupBean> questionsData;
    /**
     * For each group, the distinct qd keys other than "0" in order of first appearance; filled by
     * genUIList and read by genQdUIList.
     */
    private List<List<String>> qdKeyListList = new ArrayList();

    private List<String> bindUnitData(JSONObject dataJsonObject) {// 通过json能够转化为对象就说明拿到数据了
        // Icon paths are read from the unit JSON and then converted with SkbApp.style.iconStr
        // before use.
        correctionData = JsonUtil.getJsonData(unitObject, "data.pages." +
                "correction");//结果解析页面
        iconBack = JsonUtil.getJsonData(unitObject, "data.pages." + "doexam.topbar." +
                "btn_left.icon");//考试或者练习的页面左上角标
        iconBack = SkbApp.style.iconStr(iconBack);
        iconSheet = JsonUtil.getJsonData(unitObject, "data.pages." + "doexam.topbar." +
                "btn_right.icon1");//考试或者练习的页面右上角标
        iconSheet = SkbApp.style.iconStr(iconSheet);
        iconClose = JsonUtil.getJsonData(unitObject, "data.pages." + "answer_sheet.topbar." +
                "btn_left.icon");//答题卡页面关闭图标
        iconClose = SkbApp.style.iconStr(iconClose);
        // The answer, favorite and wstatus objects under rt.d seed the submit record, while
        // trimData builds the pages from the same rt.d.
        JSONObject rtJsonObject = dataJsonObject.getJSONObject("rt");
        JSONObject rtDataObject = rtJsonObject.getJSONObject("d");
        List<String> uiData = trimData(rtDataObject, unitObject);
        // Integer.parseInt throws NumberFormatException if qv_key is not "qv" followed by digits.
        createSubmitData(Integer.parseInt(qv_key.replace("qv", "")), rtDataObject.getJSONObject("answer"),
                rtDataObject.getJSONObject("favorite"), rtDataObject.getJSONObject("wstatus"));
        return uiData;
    }

    /**
     * Each page holds a uiList; item0 gives the page kind and the group indexes, and nextQ is the
     * type of the next page's first entry, left 0 on the last page.
     */
    public void refreshBottomButton(int curPagePos) {
        int nextQ = 0;//下一个页面的题目类型
        String btnText = "";
        String curQuestionIndex = null;
        String maxSize = null;
        String uiData = this.uiData.get(curPagePos);
        int uiType = 0;
        // Even a single question is wrapped in a one-element uiList, so index 0 always exists for
        // pages built by genQdUIList.
        JSONObject uiObjectList = JsonUtil.toJSONObject(uiData);//一个组里面多个题的UI(为一个列表),如果只有一个题，也是列表(只不过里面只有一个元素)
        JSONArray uiArray = uiObjectList.getJSONArray("uiList");
        JSONObject item0 = uiArray.getJSONObject(0);//每组同属一题，这里取第一个值就行
        if (curPagePos < this.uiData.size() - 1) {
            String nextUiData = this.uiData.get(curPagePos + 1);
            JSONObject nextUiDataObj = JsonUtil.toJSONObject(nextUiData);
            if (nextUiDataObj != null) {
                JSONArray nextUiArray = nextUiDataObj.getJSONArray("uiList");
                JSONObject nextUiObject = nextUiArray.getJSONObject(0);
                nextQ = nextUiObject.getIntValue("type");
            }
        }
        // cur_question_index and max_size come from the first entry, not from the child currently
        // shown.
        uiType = item0.getIntValue("type");
        curQuestionIndex = JsonUtil.getJsonData(item0, "data.cur_question_index");
        maxSize = JsonUtil.getJsonData(item0, "data.max_size");
        // Types other than 2 and 3 leave btnText empty, so the button shows no text.
        switch (uiType) {
            case 2://分组之间
                nextType = 3;
                btnText = "查看结果";
                break;
            case 3://题目分析
                // For merged pages the child pager position selects which question in uiList
                // decides the text; other fragments use entry 0.
                Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
                // ExamParseParentFragmentExer
                int pagerPos = 0;
                if (fragment != null && fragment instanceof ExamParseParentFragmentExer) {
                    ExamParseParentFragmentExer parentFragment = (ExamParseParentFragmentExer) fragment;
                    pagerPos = parentFragment.curChildPagerPos;
                }
                JSONObject eachUiItemObj = JsonUtil.toJSONObject(uiData);
                JSONArray eachUiItemArray = eachUiItemObj.getJSONArray("uiList");
                JSONObject customizeDataX = eachUiItemArray.getJSONObject(pagerPos).getJSONObject("data");//对于多选题而言，它是一个题目列表
                JSONObject comQuestion2 = customizeDataX.getJSONObject("question");//对于多选题而言，它是取某个题目而已
                //多选题选完的话，按钮为选择完成,否则为下一题
                if (nextQ == 0) {//这是最后一题了
                    String lastQid2 = comQuestion2.getString("id");
                    nextType = 3;
                    btnText = lastQ2CalBtnText(lastQid2, nextQ);
                } else {
                    String comQuestionType2 = comQuestion2.getString("t");
                    // A multiple-choice question with a stored userAnswer switches the button to
                    // "选择完成" and sets nextType to 1; otherwise the usual next-question text is
                    // used.
                    if ("multiple".equals(comQuestionType2)) {//多选题
                        String userAnswer = comQuestion2.getString("userAnswer");
                        if (!TextUtils.isEmpty(userAnswer)) {//选择完成的情况下才显示选择完成
                            nextType = 1;
                            btnText = "选择完成";
                        } else {//没有选择完成的情况下还是显示下一题
                            btnText = nextType2Or3(nextQ, pagerPos, eachUiItemArray, curQuestionIndex, maxSize);
                        }
                    } else {//单选题,填空题
                        btnText = nextType2Or3(nextQ, pagerPos, eachUiItemArray, curQuestionIndex, maxSize);
                    }
                }
                break;
        }
        btnNext.setText(btnText);

    }

    @NonNull
    public String lastQ2CalBtnText(String lastQid2, int nextQ) {
        String btnText;
        List<ExerQuestionsBean> lastGroupList = questionsData.get(questionsData.size() - 1).questionList;
        String lastQuestionId = lastGroupList.get(lastGroupList.size() - 1).id;
        if (lastQid2.equals(lastQuestionId)) {
            btnText = "查看答题卡";
        } else {
            btnText = "下一题";
        }
        return btnText;
    }

    /**
     * Set to 3 by every path of refreshBottomButton except the completed multiple-choice case,
     * which sets 1.
     */
    public int nextType = 3;

    /**
     * With groups, a following question page gives "下一题"; a following group page gives "下一组" only
     * when pagerPos is the last child of this page. Without groups, the text follows the string
     * values: with max_size "3", index "3" gives "下一组" and "2" gives "下一题".
     */
    public String nextType2Or3(int nextQ, int pagerPos, JSONArray eachUiItemArray, String curQuestionIndex, String maxSize) {
        String btnText;
        //这是下一题
        nextType = 3;
        // examGroup is compared with the literal "[]" to decide whether group header pages exist,
        // matching the check in genUIList.
        if (!examGroup.equals("[]")) {//有分组
            if (3 == nextQ) {//下一题类型是题目
                //去下一题
                btnText = "下一题";
            } else {//下一题类型是组名
                if (pagerPos == eachUiItemArray.size() - 1) {//此时为该组最后一题
                    btnText = "下一组";
                } else {
                    btnText = "下一题";
                }
            }

        } else {
            if (curQuestionIndex.equals(maxSize)) {
                btnText = "下一组";
            } else {
                btnText = "下一题";
            }
        }
        return btnText;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // Ends the pull gesture immediately; there is no data reload on pull.
        mPullToRefreshViewPager.onRefreshComplete();
    }

    @OnClick({R.id.fl_back, R.id.fl_menu, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back area submits through parseFinish instead of calling finish directly.
            case R.id.fl_back://退出
                parseFinish();
                break;
            case R.id.fl_menu:
                openAnswerCard("bottom");
                break;
            case R.id.btn_next:
                bottomBtnClick();
                break;
        }
    }

    private void bottomBtnClick() {
        // Steps inside a merged page first: with curChildPagerTotal 3 and curChildPagerPos 1 it
        // moves the child pager to 2, and only at position 2 does it move the outer pager.
        Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
        // ExamParseParentFragmentExer
        if (fragment != null && fragment instanceof ExamParseParentFragmentExer) {
            ExamParseParentFragmentExer examParseParentFragmentExer = (ExamParseParentFragmentExer) fragment;
            ExerChildViewPager exerChildViewPager = examParseParentFragmentExer.vpChildContent;
            int curChildPagerTotal = examParseParentFragmentExer.curChildPagerTotal;
            int curChildPagerPos = examParseParentFragmentExer.curChildPagerPos;
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                exerChildViewPager.setCurrentItem(curChildPagerPos + 1);
            } else {
                btnNextEvent();
            }
        } else {
            btnNextEvent();
        }
    }

    public void btnNextEvent() {
        // On the last outer page the button opens the answer card instead of moving on.
        if (curPagePos == examParsePagerAdapter.getCount() - 1) {
            openAnswerCard("bottom");
        } else {
            vpContent.setCurrentItem(curPagePos + 1);
        }
    }

    private void openAnswerCard(String openType) {
        Intent intent = new Intent(ExamParseActivity.this, ExamAnswerCardActivity.class);
        // The "parse" action and the "ExamParseActivity" marker are passed along with
        // questionsData serialized by fastjson.
        intent.putExtra("action", "parse");
        intent.putExtra("openType", openType);
        intent.putExtra("ExamParseActivity", "ExamParseActivity");
        intent.putExtra("questionsData", JSON.toJSONString(questionsData));
        intent.putExtra("unit", unit);
        intent.putExtra("type", type);
        intent.putExtra("se_id", se_id);
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("pb_unitData", pb_unitData);
        // use_time is sent multiplied by 1000, so 90 becomes 90000.
        intent.putExtra("use_time", use_time * 1000);
        intent.putExtra("examGroup", examGroup);
        // Request code 1 is matched in onActivityResult, which reacts only to result code 2.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.activity_stay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases data only when uiData was built; trimData fills questionsData before uiData is
        // assigned, so both lists are non-null together here.
        if (loading.isShow()) loading.finish();
        if (uiData != null) {
            uiData.clear();
            uiData = null;
            questionsData.clear();
            questionsData = null;
            qdKeyListList.clear();
            qdKeyListList = null;
        }
    }

    public List<String> trimData(JSONObject dataRoot, JSONObject pbUnitData) {
        // complexData must run first so exerStaticInfoBean and isParsePermissions are set before
        // the pages are built.
        complexData(dataRoot);
        final JSONArray questions = dataRoot.getJSONArray("questions");
        JSONArray groups = dataRoot.getJSONArray("groups");
        JSONObject answers = dataRoot.getJSONObject("answer");
        // questionsData is stored on the field because genUIList, refreshBottomButton,
        // setVpCurrent and openAnswerCard all read it later.
        questionsData = questionsData(questions, groups, answers);// 每个item对象对应一个小题目
        List<String> uiList = genUIList(questionsData, groups, pbUnitData, dataRoot);
        // Merges question entries that share a qd key within a group into one page, so the
        // returned list can be shorter than uiList.
        List<String> uiListQd = genQdUIList(uiList, dataRoot);
        return uiListQd;
    }

    public ExerStaticInfoBean exerStaticInfoBean;

    public void complexData(JSONObject dataRoot) {
        // Maps rt.d.static_info onto ExerStaticInfoBean with JsonUtil.
        exerStaticInfoBean = JsonUtil.toJSONObject(dataRoot.getJSONObject("static_info"), ExerStaticInfoBean.class);
        isPermissions();
    }

    public boolean isParsePermissions;

    private void isPermissions() {
        // Always sets the flag to true; no condition is checked.
        isParsePermissions = true;
    }

    /**
     * questions is an array of arrays, one inner array per group; groups, when present, is read at
     * the same index so its entries line up with the groups one to one.
     */
    public List<ExerGroupBean> questionsData(JSONArray questions, JSONArray groups, JSONObject answers) {
        List<ExerGroupBean> dataList = new ArrayList<>();// dataList 即为最外层集合，把相同题目描述的题目放在一个组里
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                JSONArray item = questions.getJSONArray(i);
                List<ExerQuestionsBean> questionList = new ArrayList<>();//每个questionList集合里面放置 题目描述相同的题目
                List<ExerGroupBean.QuestionBean> questionListInfo = new ArrayList<>();//每个题目的答题信息
                for (int j = 0; j < item.size(); j++) {
                    JSONObject question = item.getJSONObject(j);//JSONObject 代表 一个题目的内容了
                    ExerQuestionsBean exerQuestionsBean = question.toJavaObject(ExerQuestionsBean.class);
                    questionList.add(exerQuestionsBean);//每个一jsonobjet为一个题目的内容了,转成对象，添加到questionList集合里面
                    ExerGroupBean.QuestionBean questionBean = new ExerGroupBean.QuestionBean();
                    // groupQuestionIndex is the position j inside the group, starting at 0.
                    questionBean.groupQuestionIndex = j;
                    // When answers is null, answerStatusCode and answerScore keep whatever the
                    // bean sets by default.
                    if (answers != null) {
                        JSONObject jsonObject = answers.getJSONObject(exerQuestionsBean.id);
                        if (jsonObject != null) {
                            // Only r equal to 1 counts as correct and records the score from "s";
                            // any other r, or no entry for the question id, gives status 2.
                            int anserrResultInt = jsonObject.getIntValue("r");
                            if (anserrResultInt == 1) {//答对
                                questionBean.answerStatusCode = 1;
                                questionBean.answerScore = jsonObject.getFloatValue("s");
                            } else {//答错
                                questionBean.answerStatusCode = 2;
                            }
                        } else {//未答
                            questionBean.answerStatusCode = 2;
                        }
                    }
                    questionListInfo.add(questionBean);
                }
                ExerGroupBean exerGroupBean = new ExerGroupBean();
                exerGroupBean.questionList = questionList;
                exerGroupBean.questionListInfo = questionListInfo;
                if (groups != null) {
                    JSONObject group = groups.getJSONObject(i);
                    String groupTitle = group.getString("title");
                    exerGroupBean.groupTitle = groupTitle;
                }
                dataList.add(exerGroupBean);
            }
        }
        return dataList;
    }


    //dataRoot = rt.d
    public List<String> genUIList(List<ExerGroupBean> questionsData,
                                  JSONArray groups, JSONObject pbUnitData, JSONObject dataRoot) {
        List<String> uiList = new ArrayList<>();
        // Cleared because genUIList rebuilds one qd key list per group and genQdUIList indexes
        // them by group number.
        qdKeyListList.clear();
        JSONObject data = pbUnitData.getJSONObject("data");
        for (int i = 0; i < questionsData.size(); i++) {//隔组循环
            List<ExerQuestionsBean> groupQuestionList = questionsData.get(i).questionList;
            List<String> qdKeyList = new ArrayList<>();
            // Header pages are added only when groups is non-empty and examGroup is not "[]"; a
            // group of 3 questions then yields a type 2 entry followed by three type 3 entries.
            if (groups != null && groups.size() > 0 && !examGroup.equals("[]")) {// 有分组时加入分组信息页
                Map groupMap = new HashMap();
                groupMap.put("question", JSON.toJSON(questionsData.get(i)));
                JSONObject groupData = groups.getJSONObject(i);
                groupMap.put("group", groupData);//分组信息
                groupMap.put("index", i);
                Map outerMap = new HashMap();
                outerMap.put("type", 2);//描述分组信息
                outerMap.put("data", new JSONObject(groupMap));
                JSONObject outerMapJson = new JSONObject(outerMap);
                String outerMapJsonString = outerMapJson.toJSONString();
                uiList.add(outerMapJsonString);

            }
            for (int j = 0; j < groupQuestionList.size(); j++) {
                ExerQuestionsBean item = groupQuestionList.get(j);//每个组里面的具体题目的描述
                String qdKey = item.qd;
                // Keys equal to "0" never enter qdKeyList, so such questions are never merged;
                // duplicates keep the first position only.
                if (!"0".equals(qdKey) && !qdKeyList.contains(qdKey)) {
                    qdKeyList.add(qdKey);
                }
                Map map = new HashMap();
                map.put("cur_group_index", i);
                // group_size and max_size both come from the group's question count, for example 4
                // questions give group_size 4 and max_size 3.
                int groupSize = this.questionsData.get(i).questionList.size();
                map.put("group_size", groupSize);//该组里面题目总数
                int answerStatusCode = questionsData.get(i).questionListInfo.get(j).answerStatusCode;
                map.put("answerStatusCode", answerStatusCode);
                // group_title is built from the 1-based group number, so group index 0 becomes
                // "第1组".
                map.put("group_title", ("第" + (i + 1) + "组"));
                map.put("question", JSON.toJSON(item));// 每个组里面的具体题目的描述
                map.put("cur_question_index", j);
                map.put("max_size", groupQuestionList.size() - 1);
                String key = item.t;
                // question_type is looked up in the unit config by the question's t value; a
                // missing config or question_type object throws.
                map.put("question_type", data.getJSONObject("config").getJSONObject("question_type").getString(key));//判断题目的类型
                if (item.p != null) {
                    String parsemanKey = item.p.pm;//解析老师的数据
                    // parseman is added only when p is present, using teacherObj, which
                    // onConstructUnitData filled.
                    map.put("parseman", teacherObj.getJSONObject(parsemanKey));
                }
                JSONObject doExamObject = data.getJSONObject("pages").getJSONObject("doexam");//这里面包括一些主题色和图标等了
                map.put("doexam", doExamObject);
                String qid = item.id;
                // The note entry is keyed by question id and is omitted when rt.d has no note
                // object.
                JSONObject noteJSONObject = dataRoot.getJSONObject("note");
                if (noteJSONObject != null) {
                    JSONObject note = noteJSONObject.getJSONObject(qid);
                    map.put("note", note);
                }

                // Each question entry is wrapped as type 3 with its data map and serialized,
                // matching the string form read back by refreshBottomButton and genQdUIList.
                Map fuckMap = new HashMap();//type:3代表的是题目分析，data里面
                fuckMap.put("type", 3);
                fuckMap.put("data", new JSONObject(map));
                JSONObject fuckMapJson = new JSONObject(fuckMap);
                String fuckMapJsonString = fuckMapJson.toJSONString();
                uiList.add(fuckMapJsonString);
            }
            qdKeyListList.add(qdKeyList);
        }
        return uiList;
    }

    private List<String> genQdUIList(List<String> uiList, JSONObject dataRoot) {
        List<String> qdUIMapList = new ArrayList<>();
        List qdGroupMap = new ArrayList();//每个组里面的相同题目描述的map放一起
        // First pass: for each group and each qd key in it, gathers the type 3 strings with that
        // key and that cur_group_index, so equal keys in different groups stay apart.
        for (int i = 0; i < qdKeyListList.size(); i++) {
            //每个组里面的相同题目描述的list放在一个map里面
            Map qdSubItemMap = new HashMap();
            List<String> qdKeyList = qdKeyListList.get(i);
            for (int j = 0; j < qdKeyList.size(); j++) {//同qd的UI放置
                String qdKey = qdKeyList.get(j);
                List qdQuestionList = new ArrayList();//把相同描述的item列表放置在这里
                for (int k = 0; k < uiList.size(); k++) {
                    String item = uiList.get(k);//item jsonString
                    JSONObject itemJsonObject = JsonUtil.toJSONObject(item);
                    int type = itemJsonObject.getIntValue("type");
                    if (type == 3) {
                        JSONObject data = itemJsonObject.getJSONObject("data");
                        String qdKeyItem = data.getJSONObject("question").getString("qd");
                        int groupIndex = data.getIntValue("cur_group_index");
                        if (qdKey.equals(qdKeyItem) && !qdQuestionList.contains(item) && groupIndex == i) {
                            qdQuestionList.add(item);
                        }
                    }
                }
                qdSubItemMap.put(qdKey, qdQuestionList);
            }
            qdGroupMap.add(qdSubItemMap);
        }
        // Optional per-key info from rt.d.qd, attached to merged pages as qdInfo.
        JSONObject pbQd = dataRoot.getJSONObject("qd");
        List qdQdMapList1 = new ArrayList();
        // Second pass keeps uiList order and emits one page per position: group headers and qd "0"
        // questions become single-entry pages with null qdInfo.
        for (int i = 0; i < uiList.size(); i++) {//遍历多组题目 描述 相同的组，给放在一起
            List uiQdUIMapList = new ArrayList();
            String item = uiList.get(i);
            JSONObject itemJsonObject = JsonUtil.toJSONObject(item);
            int type = itemJsonObject.getIntValue("type");
            if (type == 3) {
                JSONObject data = itemJsonObject.getJSONObject("data");
                JSONObject question = data.getJSONObject("question");
                String qdKeyItem = question.getString("qd");
                int groupIndex = data.getIntValue("cur_group_index");
                int questionIndex = data.getIntValue("cur_question_index");
                if (!"0".equals(qdKeyItem)) {
                    // A merged page is emitted the first time a key is seen or when the question
                    // is first in its group; for questions with keys A, A, "0" in one group, this
                    // yields one page with two entries and one single page.
                    if (!qdQdMapList1.contains(qdKeyItem) || questionIndex == 0) {//该题目描述尚未加入，或该题为组内第一题(questionIndex为0)
                        Map qdSubItemMap = (Map) qdGroupMap.get(groupIndex);
                        List<String> qdItemList = (List<String>) qdSubItemMap.get(qdKeyItem);
                        for (int j = 0; j < qdItemList.size(); j++) {
                            JSONObject jsonObject = JsonUtil.toJSONObject(qdItemList.get(j));
                            uiQdUIMapList.add(jsonObject);
                        }
                        Map qdUIMap = new HashMap();
                        qdUIMap.put("uiList", uiQdUIMapList);
                        JSONArray qd = null;
                        if (pbQd != null) {
                            qd = pbQd.getJSONArray(qdKeyItem);
                        }
                        qdUIMap.put("qdInfo", qd);
                        JSONObject qdUIMapJsonObj = new JSONObject(qdUIMap);
                        String qdUIMapJsonString = qdUIMapJsonObj.toJSONString();
                        qdUIMapList.add(qdUIMapJsonString);
                        // The key is recorded so later questions with the same key are skipped,
                        // since their entries are already inside the merged page.
                        qdQdMapList1.add(qdKeyItem);
                    }
                } else {//不加入到同题目描述相同的组里面
                    uiQdUIMapList.add(JsonUtil.toJSONObject(item));
                    Map qdUIMap = new HashMap();
                    qdUIMap.put("uiList", uiQdUIMapList);
                    qdUIMap.put("qdInfo", null);
                    JSONObject qdUIMapJsonObj = new JSONObject(qdUIMap);
                    String qdUIMapJsonString = qdUIMapJsonObj.toJSONString();
                    qdUIMapList.add(qdUIMapJsonString);
                }
            } else {
                uiQdUIMapList.add(JsonUtil.toJSONObject(item));
                Map qdUIMap = new HashMap();
                qdUIMap.put("uiList", uiQdUIMapList);
                qdUIMap.put("qdInfo", null);
                JSONObject qdUIMapJsonObj = new JSONObject(qdUIMap);
                String qdUIMapJsonString = qdUIMapJsonObj.toJSONString();
                qdUIMapList.add(qdUIMapJsonString);
            }
        }
        return qdUIMapList;
    }


    /**
     * Without a stored record it returns answer null, favorite false and wstatus 0; with one it
     * returns only favorite and wstatus for the given question id, defaulting to false and 0.
     */
    public String getSubmitData(String questionId) {
        Map tempMap = new HashMap();
        tempMap.put("answer", null);
        tempMap.put("favorite", false);
        tempMap.put("wstatus", 0);
        String defaultData = new JSONObject(tempMap).toJSONString();
        String _data = Pdu.dp.get(curSubmitDataNotePath);
        Log.e("TAG", "出错了0 " + Pdu.dp.get("s"));
        if (TextUtils.isEmpty(_data)) {
            return defaultData;
        }
        JSONObject dataJsonObject = JsonUtil.toJSONObject(_data);
        JSONObject favoriteJsonObject = dataJsonObject.getJSONObject("favorite");
        boolean b = false;
        if (favoriteJsonObject != null) {
            b = favoriteJsonObject.getBooleanValue(questionId);//真个收藏信息
        }
        JSONObject wstatusJsonObject = dataJsonObject.getJSONObject("wstatus");
        int srtatusC = 0;
        if (wstatusJsonObject != null) {
            srtatusC = wstatusJsonObject.getIntValue(questionId);
        }
        Map finalMap = new HashMap();
        finalMap.put("favorite", b);
        finalMap.put("wstatus", srtatusC);
        return new JSONObject(finalMap).toJSONString();
    }

    public JSONObject getParseAnswer(String questionId) {
        // Reads the answer wrapper stored by createSubmitData under "l.startup.exam_favorite".
        String startAnswerFavoriteStr = Pdu.dp.get("l.startup.exam_favorite");
        JSONObject startAnswerFavorite = JsonUtil.toJSONObject(startAnswerFavoriteStr);
        // Returns null when the wrapper has no answer object; otherwise the entry for questionId,
        // which is null for an unanswered question.
        if (startAnswerFavorite.getJSONObject("answer") == null) {
            return startAnswerFavorite.getJSONObject("answer");
        }
        JSONObject answerjsonObject = startAnswerFavorite.getJSONObject("answer").getJSONObject(questionId);
        return answerjsonObject;
    }

    /**
     * Runs on the io thread from bindUnitData; it takes times from stored progress, opens a new
     * "startup" submit queue entry and writes the record plus the answer wrapper.
     */
    private void createSubmitData(int mid, Object answer, Object favorite, Object wstatus) {
        Map tempExamCacheData = new HashMap();
        String user_start_time = null;
        // Normal exams read used_time and user_start_time from the volume progress at qv_key and
        // always replace use_time; the entry must exist and used_time must parse as a long.
        if (type.equals("normal")) {
            JSONObject examData = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exam.volume"));
            JSONObject value = examData.getJSONObject(qv_key);
            use_time = Long.parseLong(value.getString("used_time"));
            user_start_time = value.getString("user_start_time");
        } else {
            // Special exams find the exam by se_id, then its progress by that exam's id, and only
            // fill use_time from progress when it is still 0.
            JSONObject specialExamData = JsonUtil.getJSONObject(JsonUtil.toJSONObject(Pdu.dp.get("p.special_exam")), se_id);
            JSONObject userProcessSpecialExamData = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exam.special_exam"));
            if (userProcessSpecialExamData != null) {
                JSONObject jsonObject = userProcessSpecialExamData.getJSONObject(specialExamData.getString("id"));
                if (jsonObject != null) {
                    if (use_time == 0) {
                        use_time = Long.parseLong(jsonObject.getString("used_time"));
                    }
                    user_start_time = jsonObject.getString("user_start_time");
                }
            }
        }
        tempExamCacheData.put("favorite", favorite);
        tempExamCacheData.put("wstatus", wstatus);
        tempExamCacheData.put("used_time", use_time);
        tempExamCacheData.put("start_time", user_start_time);
        tempExamCacheData.put("type", type);
        tempExamCacheData.put("qv_no", qv_key);
        tempExamCacheData.put("make_up", make_up);
        tempExamCacheData.put("se_id", se_id);
        // The record is tagged with action "submit_look_exam" and keeps the ids that parseFinish
        // sends again.
        tempExamCacheData.put("action", "submit_look_exam");

        // The path is stored before the set call, and setSubmitData, getSubmitData and parseFinish
        // all read from it.
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");
        Pdu.dp.set(curSubmitDataNotePath, new JSONObject(tempExamCacheData).toJSONString());
        Map newTempMap = new HashMap();
        newTempMap.put("answer", answer);
        Pdu.dp.set("l.startup.exam_favorite", new JSONObject(newTempMap).toJSONString());
    }

    /**
     * A wrongQstatus of 0 leaves both status maps untouched; any other value is written under
     * questionId into wstatus and qzwstatus, creating either map when absent. The favorite flag is
     * written every time.
     */
    public void setSubmitData(String questionId, Object value, boolean isFavorite, int wrongQstatus) {
        JSONObject dataJsonObject = JsonUtil.toJSONObject(Pdu.dp.get(curSubmitDataNotePath));
        // A missing or unparseable record starts from an empty object, so the first call creates
        // the maps.
        if (dataJsonObject == null) dataJsonObject = new JSONObject();
        if (wrongQstatus != 0) {
            JSONObject wstatusJsonObject = dataJsonObject.getJSONObject("wstatus");
            if (wstatusJsonObject != null) {
                wstatusJsonObject.put(questionId, wrongQstatus);
            } else {
                Map finalMap = new HashMap();
                finalMap.put(questionId, wrongQstatus);
                dataJsonObject.put("wstatus", new JSONObject(finalMap));
            }
            JSONObject qzwstatusJsonObject = dataJsonObject.getJSONObject("qzwstatus");
            if (qzwstatusJsonObject != null) {
                qzwstatusJsonObject.put(questionId, wrongQstatus);
            } else {
                Map finalMap = new HashMap();
                finalMap.put(questionId, wrongQstatus);
                dataJsonObject.put("qzwstatus", new JSONObject(finalMap));
            }
        }
        JSONObject favoriteJsonObject = dataJsonObject.getJSONObject("favorite");
        if (favoriteJsonObject != null) {
            favoriteJsonObject.put(questionId, isFavorite);
        } else {
            Map finalMap = new HashMap();
            finalMap.put(questionId, isFavorite);
            dataJsonObject.put("favorite", new JSONObject(finalMap));
        }
        // Writes the JSONObject back to the same path, replacing the stored record.
        Pdu.dp.set(curSubmitDataNotePath, dataJsonObject);
    }

    private JSONObject unitObject;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer card returns result 2 with the outer page position and the child index inside
        // a merged page.
        if (resultCode == 2 && requestCode == 1) {
            int position = data.getIntExtra("position", -1);
            int qdPosition = data.getIntExtra("qdPosition", 0);
            // setCurrentItem without animation fires onPageSelected when the page changes, so
            // curPagePos already holds the new page when loadPage and getItem run.
            vpContent.setCurrentItem(position, false);
            loadPage();
            Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
            if (fragment != null) {
                ((ExamParseParentFragmentExer) fragment).setCurrent(qdPosition);
            }
        }
        // Request codes 7 and 9, with results 8 and 10, carry an updated self note in the "self"
        // extra.
        if (requestCode == 7) {
            if (resultCode == 8) {
                refreshSelfNote(data);
            }
        } else if (requestCode == 9) {
            if (resultCode == 10) {
                refreshSelfNote(data);
            }
        }

    }

    /**
     * Applies a changed self note to the question shown in the current merged page, then pushes
     * the new page string to the adapter and rebinds.
     */
    private void refreshSelfNote(Intent data) {
        String selfNoteStr = data.getStringExtra("self");
        // An empty or missing "self" extra leaves the page unchanged.
        if (TextUtils.isEmpty(selfNoteStr)) return;
        NoteBean noteBean = JsonUtil.toJSONObject(selfNoteStr, NoteBean.class);
        String uiDataItem = uiData.get(curPagePos);
        Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
        if (fragment != null && fragment instanceof ExamParseParentFragmentExer) {
            ExamParseParentFragmentExer examParseParentFragmentExer = (ExamParseParentFragmentExer) fragment;
            int childPagerPos = examParseParentFragmentExer.curChildPagerPos;
            JSONObject uiDataItemJ = JsonUtil.toJSONObject(uiDataItem);
            JSONArray uiArray = uiDataItemJ.getJSONArray("uiList");
            JSONObject singleData = uiArray.getJSONObject(childPagerPos);
            JSONObject data2 = singleData.getJSONObject("data");
            // The entry must already hold note.self; only c, id, d and up are overwritten.
            JSONObject selfNoteJsonObject = data2.getJSONObject("note").getJSONObject("self");
            selfNoteJsonObject.put("c", noteBean.c);
            selfNoteJsonObject.put("id", noteBean.id);
            selfNoteJsonObject.put("d", noteBean.d);
            selfNoteJsonObject.put("up", noteBean.up);
            String questionId = data2.getJSONObject("question").getString("id");
            // rtData is patched at rt.d.note.<question id>.self so it matches the rebuilt page
            // string.
            rtData = Pdu.dp.updateNode(rtData, "rt.d.note." + questionId + ".self", selfNoteJsonObject);
            uiData.set(curPagePos, uiDataItemJ.toJSONString());
            examParsePagerAdapter.setuiDataList(uiData, true);
            loadPage();
        }
    }

    /**
     * Converts a group index and a question index from the answer card into an outer page and a
     * child position. pagePosition is targetPosition + 1 + i, where +1 + i counts group header
     * pages; with groups and only qd "0" questions, (0, 2) gives 2 + 1 + 0 = 3, after the header
     * and two earlier questions.
     */
    public void setVpCurrent(int nextIndex, int nextPosition) {
        int targetPosition = 0;
        int pagePosition = 0;
        int targetPositionGrid = 0;
        boolean flag = false;
        for (int i = 0; i < questionsData.size(); i++) {
            // Without groups each group subtracts 1 to cancel the header term, so the same target
            // (0, 2) gives 1 + 1 + 0 = 2.
            if (examGroup.equals("[]")) {
                targetPosition -= 1;
            }
            List<ExerGroupBean.QuestionBean> questionListInfo = questionsData.get(i).questionListInfo;
            targetPositionGrid = 0;
            for (int j = 0; j < questionListInfo.size(); j++) {
                List<ExerQuestionsBean> questionList = questionsData.get(i).questionList;
                if (j == nextPosition && i == nextIndex) {
                    pagePosition = targetPosition + 1 + i;
                    if (j > 0) {
                        String iString = questionList.get(j).qd;
                        String j1String = questionList.get(j - 1).qd;
                        if (!iString.equals(j1String)) {
                            targetPositionGrid = 0;
                        }
                    }
                    flag = true;
                    break;
                } else if (j == 0 && !questionList.get(j).qd.equals("0")) {
                    targetPosition -= 1;
                    targetPositionGrid = 0;
                } else if (j > 0 && !questionList.get(j).qd.equals("0")
                        && (!questionList.get(j).qd.equals(questionList.get(j - 1).qd)
                        && j != questionListInfo.size() - 1)) {
                    targetPosition -= 1;
                    targetPositionGrid = 0;
                }
                // targetPositionGrid counts steps since the last reset and is what setCurrent
                // receives as the child index.
                targetPositionGrid++;
                targetPosition++;
            }
            if (flag) {
                break;
            }
        }
        // Jumps without animation, rebinds the neighbours, then sets the child page of the landed
        // fragment.
        vpContent.setCurrentItem(pagePosition, false);
        loadPage();
        Fragment fragment = examParsePagerAdapter.getItem(curPagePos);
        if (fragment != null) {
            ((ExamParseParentFragmentExer) fragment).setCurrent(targetPositionGrid);
        }
    }

    private void parseFinish() {
        // start_time is read from the submit record only when present, and 0 is sent otherwise.
        String _data = Pdu.dp.get(curSubmitDataNotePath);
        JSONObject dataJsonObject = JsonUtil.toJSONObject(_data);
        if (dataJsonObject == null) dataJsonObject = new JSONObject();
        long start_time = 0;
        if (dataJsonObject.getString("start_time") != null) {
            start_time = dataJsonObject.getLong("start_time");
        }
        Map submitMap = new HashMap();
        // answer, score and group_score are sent as null; favorite is the map collected by
        // setSubmitData.
        Object answer = null;
        Object score = null;
        Object group_score = null;
        JSONObject favorite = dataJsonObject.getJSONObject("favorite");
        Map reData = new HashMap();
        reData.put("answer", answer);
        reData.put("favorite", favorite);
        reData.put("used_time", use_time);
        reData.put("start_time", start_time);
        reData.put("score", score);
        reData.put("group_score", group_score);
        reData.put("qv_no", qv_key);
        reData.put("se_id", se_id);
        reData.put("type", type);
        reData.put("make_up", make_up);
        // finish true marks this submit as closing the review.
        submitMap.put("finish", true);
        submitMap.put("data", new JSONObject(reData));
        String submitMapString = new JSONObject(submitMap).toJSONString();
        new Api(unit.unitKey, "submit", submitMapString, new ApiCallBack() {
            @Override
            public void onResponse(String text, boolean isCache) {
                loading.finish();
                JSONObject serverResDataJsonObj = JsonUtil.toJSONObject(text);
                // An unparseable reply only shows an alert and keeps the screen open.
                if (serverResDataJsonObj == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rtObject = serverResDataJsonObj.getJSONObject("rt");
                boolean rtSuccess = rtObject.getBooleanValue("s");
                if (rtSuccess) {
                    // Success runs the closeUnit command; on failure rt.d.msg is shown and the
                    // screen stays.
                    Pdu.cmd.run(ExamParseActivity.this, "closeUnit", null);//关闭当前unit
                } else {
                    final JSONObject rtObjectd = rtObject.getJSONObject("d");
                    String msg = rtObjectd.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String error) {
                Alert.open("提交失败");
                loading.finish();
            }
        }, this).request();
        // The spinner is started after request() and finished in both callbacks.
        loading.start();
    }

    @Override
    public void onBackPressed() {
        // Back goes through parseFinish without calling super, so the screen is closed only by the
        // closeUnit command after a successful submit.
        parseFinish();
    }

    @Override
    public void reload(String s) {

    }
}
