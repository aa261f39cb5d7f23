/*
 * Shows the analysis screen for one exercise group. It builds one JSON page description per
 * question from the launch arguments, the unit configuration and shared runtime data, then merges
 * questions that share a qd key other than "0" into a single pager page. initData must run before
 * initView and doBusiness. doBusiness builds the pages on an IO thread and hands them to the pager
 * adapter on the main thread, and paging, font changes and note edits all rebind through loadPage.
 * Per-question answer, favorite and write status live in a stored JSON node, and closing returns
 * the page list and runtime data to the caller.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;
import cn.net.eldatia.dratelix.base.widgets.PullToRefreshViewPager;
import cn.net.eldatia.dratelix.base.widgets.SettingPopWin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 题目解析页面
 */

public class ExerParseActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener<ViewPager> {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_exer_parse)
    FrameLayout activityExerParse;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.pull_refresh_viewpager)
    PullToRefreshViewPager mPullToRefreshViewPager;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    //是否有解析的权限
    public boolean isParsePermissions;
    //竖屏动态界面的所有数据
    public List<String> uiData;
    /**
     * curPagePos is the page last reported by onPageSelected and lastPagePos is the one before it.
     * The idle-state handler uses both to bind the new page and to close off the page just left.
     */
    public int curPagePos = 0, lastPagePos = 0;
    /**
     * Remembers the page handled at the last idle state, so an idle event with no page change,
     * such as a drag that snaps back, does no rebinding.
     */
    private int tempPagePos = 0;
    private ExerciseParsePagerAdapter exercisePagerAdapter;
    public ViewPager vpContent;

    //屏幕宽高
    public int screentWidth, screenHeight;
    /**
     * These are read from the arguments with -1 as the default. position is the index of the
     * question the screen opens on, and genUIList calls questionList.get(position), so it must be
     * a valid index there.
     */
    private int cur_group_index, group_size, position;
    //传入的json数据
    public ExerGroupBean exerGroupBean;
    //传入的json数据
    private JSONObject curUnitDataJsonObj;
    //传入的rt数据
    private JSONObject rtDataJsonObj;
    //解析类型
    private int parseType;
    /**
     * Filled from rt.d.common in complexData on the IO thread. Its title replaces the topbar
     * title, and its parse.qualification list decides isParsePermissions.
     */
    public ExerCommonBean exerCommonBean;
    /**
     * String form of the runtime data. refreshSelfNote rewrites it with edited notes, and MyBack
     * stores it back in ExerDataUtil.
     */
    private String rtData;
    private boolean isSmallToBig = true;
    private boolean isBigToSmall = false;
    private String btn_left1;
    private int lastValue = 0;
    //记录有多少道大题
    private List<List<String>> qdKeyListList = new ArrayList<>();
    /**
     * Distinct qd keys other than "0", in order of first appearance. genUIList adds this single
     * list to qdKeyListList, which genQdUIList reads.
     */
    private List<String> qdKeyList;
    /**
     * qd_index counts pager pages while genUIList walks the questions: one for each "0" question
     * and one for each new qd key. qd_position is the page holding the opened question, or -1 if
     * no page matched.
     */
    private int qd_index = -1;
    public int qd_position = -1;
    /**
     * id_question_list holds the questions that share the opened question's qd value, in list
     * order. id_position is the opened question's index in that list and is passed to the pager
     * adapter.
     */
    private List<ExerQuestionsBean> id_question_list = new ArrayList<>();
    private int id_position = 0;

    /**
     * Reads the start arguments and caches style values. initView depends on parseType,
     * cur_group_index, the font sizes and dynamicFontSize set here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Font sizes are fetched once here. After a font change, setAndRefreshQVFontSize
        // recomputes only the two sizes fetched with true.
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        selctionBtnIconUrl = SkbApp.style.icon("selectbtnicon");
        btn_left1 = SkbApp.style.icon("close");
        Display d = getWindowManager().getDefaultDisplay();
        screenHeight = d.getHeight();
        screentWidth = d.getWidth();
        Bundle extras = savedInstanceState;
        cur_group_index = extras.getInt("cur_group_index", -1);
        group_size = extras.getInt("group_size", -1);
        position = extras.getInt("position", -1);
        // The note path and its saved value arrive together. When a value was passed, it is
        // written at the path before any page reads it through getSubmitData.
        curSubmitDataNotePath = extras.getString("curSubmitDataNotePath");
        curSubmitDataNoteValue  = extras.getString("curSubmitDataNoteValue");

        if (!TextUtils.isEmpty(curSubmitDataNoteValue)){
            Pdu.dp.set(curSubmitDataNotePath, JsonUtil.toJSONObject(curSubmitDataNoteValue));
        }
        // parseList is the group's question list and pb_unitData is the unit configuration. The
        // runtime data is not in the arguments; it comes from the ExerDataUtil holder, and its
        // string copy is kept only when it exists.
        exerGroupBean = JsonUtil.toJSONObject(extras.getString("parseList"), ExerGroupBean.class);
        curUnitDataJsonObj = JsonUtil.toJSONObject(extras.getString("pb_unitData"));
        rtDataJsonObj = ExerDataUtil.getInstance().getRtData();
        if (rtDataJsonObj != null) {
            rtData = rtDataJsonObj.toJSONString();
        }
        parseType = extras.getInt("type", -1);
        // The stored dynamic font size seeds the settings popup slider at the end of initView.
        dynamicFontSize = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting")).getIntValue("dynamicfontsize");
        settingsIconUrl = SkbApp.style.icon("settings");
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Views must be bound before anything below touches them. vpContent is the ViewPager
        // inside the pull-to-refresh widget, and every page action goes through it.
        ButterKnife.bind(this, rootView);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        topbarUnderline.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        btnNext.setTextSize(sp36);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);
        btnNext.setText("关闭");
        // parseType 1 gets the wrong-question title and any other value gets the whole-group
        // title, with the group number shown one-based. doBusiness later replaces this text with
        // exerCommonBean.title.
        if (parseType == 1) {
            tvTopbarTitle.setText("错题解析：第" + (cur_group_index + 1) + "组");
        } else {
            tvTopbarTitle.setText("整组解析：第" + (cur_group_index + 1) + "组");
        }
        //添加卡片滑动监听
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Only records positions; binding waits for the idle state so a page is not built
            // while the user is still swiping.
            @Override
            public void onPageSelected(int pagePos) {
                lastPagePos = curPagePos;
                curPagePos = pagePos;
                LogUtil.e("当前page位置:" + curPagePos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The close button is disabled while the pager is dragging or settling and enabled
                // again once it is idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        btnNext.setEnabled(false);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        btnNext.setEnabled(false);
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");
                        // Example: a swipe from page 2 to page 3 leaves lastPagePos 2, curPagePos
                        // 3 and tempPagePos 2. The pages around 3 are then bound, a summary
                        // fragment at 3 is updated, and page 2 is checked below.
                        if (tempPagePos == curPagePos) {
                            return;
                        }
                        tempPagePos = curPagePos;
                        loadPage();
                        //刷新页面
                        Fragment fg = exercisePagerAdapter.getItem(curPagePos);
                        if (fg != null && fg instanceof ExerGroupsummaryFragmentExer) {
                            ((ExerGroupsummaryFragmentExer) fg).update();
                        }
                        // For the page just left, reads the question on its current child page
                        // from uiData. When that question has a non-empty userAnswer, the parent
                        // fragment is asked to show the analysis for that child page.
                        Fragment lastFg = exercisePagerAdapter.getItem(lastPagePos);
                        if (lastFg != null && lastFg instanceof ExerDoexerciseParentFragmentExer) {
                            String lastUiData = uiData.get(lastPagePos);
                            ExerDoexerciseParentFragmentExer exerDoexerciseParentFragmentExer = (ExerDoexerciseParentFragmentExer) lastFg;
                            int pos = exerDoexerciseParentFragmentExer.curChildPagerPos;
                            JSONArray jsonArray = JsonUtil.toJSONObject(lastUiData)
                                    .getJSONArray("uiList");
                            String myAnswer = jsonArray.getJSONObject(pos)
                                    .getJSONObject("data")
                                    .getJSONObject("question")
                                    .getString("userAnswer");

                            if (!TextUtils.isEmpty(myAnswer)) {
                                exerDoexerciseParentFragmentExer.showParse2ChildPage(lastPagePos, pos);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The close and settings icons are loaded by their style icon names and tinted gray2.
        CommonUtil.bindImgWithColor(btn_left1, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(settingsIconUrl, Style.gray2, ivTopbarRight);
        llTopbarRight.setVisibility(View.VISIBLE);

        // Dismissing the popup resets the window alpha to 1, undoing the 0.7 dim that onClick
        // applies while the popup is open.
        settingPopWin = new SettingPopWin(this);
        settingPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // 恢复窗口透明度
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        settingPopWin.setOnSettingPopWinListener(new SettingPopWin.OnSettingPopWinListener() {
            // A finished slider drag stores the new size, rebinds the visible pages with it, and
            // records it for the settings submission without changing the color.
            @Override
            public void onStopTrackingTouch(int seekProgress) {
                dynamicFontSize = seekProgress;
                setAndRefreshQVFontSize(seekProgress);
                setSettingSubmitData(null, dynamicFontSize);
            }

            @Override
            public void onDarkSelected(boolean isDarkMode) {
                ScreenUtils.setDarkMode(ExerParseActivity.this, isDarkMode);
            }
        });
        settingPopWin.setFontLineProgress(dynamicFontSize);
    }

    /**
     * Builds the page list on an IO thread, reading the correction config and running trimData,
     * then applies it on the main thread. The first run creates the adapter; later runs pass the
     * new list to the existing adapter.
     */
    @Override
    public void doBusiness() {

        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                JSONObject jsonObject = curUnitDataJsonObj.getJSONObject("data").getJSONObject("pages");
                correctionData = jsonObject.getJSONObject("correction").toJSONString();
                subscriber.onNext(trimData());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> uiList) {
                        tvTopbarTitle.setText(exerCommonBean.title);
                        uiData = uiList;
                        if (exercisePagerAdapter == null) {
                            exercisePagerAdapter = new ExerciseParsePagerAdapter(getSupportFragmentManager(), uiData, id_position);
                            vpContent.setAdapter(exercisePagerAdapter);
                        } else {
                            exercisePagerAdapter.setuiDataList(uiData, true, id_position);
                        }

                        // Picks the start page: qd_position when positive, page 0 (the pager
                        // default) when it is 0, and position used as a page index when nothing
                        // matched (-1). Example: qd values [0, A, A] opened at position 2 give
                        // qd_position 1, the merged A page.
                        if (qd_position > 0) {
                            vpContent.setCurrentItem(qd_position, false);
                        } else if (qd_position == 0) {
                            // 如果是第一个，保持当前位置
                        } else {
                            vpContent.setCurrentItem(position, false);
                        }
                        // The loading overlay is hidden only once the adapter has data; then the
                        // start page and its neighbours are bound.
                        flLoading.setVisibility(View.GONE);
                        loadPage();
                    }
                });
    }

    /**
     * Writes the size into the stored user setting and resets the style so sizes are recomputed.
     * It then refreshes the two dynamic sizes and rebinds the three pages around curPagePos, which
     * also refreshes their font sizes.
     */
    private void setAndRefreshQVFontSize(int size) {
        Pdu.dp.set("p.user.setting.dynamicfontsize", size);
        SkbApp.style.reset();
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        loadPage();
    }

    /**
     * Only ExerParseDoexerciseParentFragment pages are refreshed; other fragment types are left as
     * they are.
     */
    private void refreshQVFontSize(int pos) {
        Fragment fragment = exercisePagerAdapter.getItem(pos);
        if (fragment instanceof ExerParseDoexerciseParentFragment) {
            ((ExerParseDoexerciseParentFragment) fragment).refreshFontSize();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse;
    }

    /**
     * The pull-to-refresh listener is registered, but a pull does nothing.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
    }

    /**
     * Re-evaluates the parse permission from the stored identities, then re-sends the current page
     * list and id_position to the adapter and rebinds the visible pages.
     */
    @Override
    public void reload(String activeType) {
        //权限..
        isPermissions();
        exercisePagerAdapter.setuiDataList(uiData, true, id_position);
        loadPage();
    }

    @Override
    public void onConstructUnitData(String dta_nod, boolean is_full_refresh, String extra_flag) {

    }

    /**
     * Runs on the IO thread and expects rt.d in the runtime data. complexData must come first
     * because isPermissions reads exerCommonBean; the questions then become single pages, which
     * are merged by qd.
     */
    public List<String> trimData() {
        JSONObject rt = rtDataJsonObj.getJSONObject("rt");
        JSONObject d_rt = rt.getJSONObject("d");
        //构造业务数据
        complexData(d_rt);
        List<String> uiList = genUIList(exerGroupBean, curUnitDataJsonObj, rtDataJsonObj);
        return genQdUIList(uiList, rtDataJsonObj);
    }


    public void complexData(JSONObject d_rt) {
        JSONObject commonObj = d_rt.getJSONObject("common");
        exerCommonBean = JsonUtil.toJSONObject(commonObj, ExerCommonBean.class);
        isPermissions();
    }

    /**
     * An empty qualification list grants permission. Otherwise permission is granted when any
     * identity in the user's stored list appears in it. The flag is only ever set to true here.
     */
    private void isPermissions() {
        //权限..
        JSONArray jsonArray = JsonUtil.toJSONArray(Pdu.dp.get("p.user.qualification.identity"));
        List<String> tempStr = exerCommonBean.parse.qualification;
        if (tempStr.size() != 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                String p_qualification = jsonArray.getString(i);
                if (tempStr.contains(p_qualification)) {
                    isParsePermissions = true;
                    break;
                }
            }
        } else {
            isParsePermissions = true;
        }
    }

    /**
     * Produces one JSON string per question with type 3 and a data object. The object holds the
     * group info, the question, its index and answer status from questionListInfo at the same
     * index, the configured type name, the parse person entry, the doexercise config and, when
     * rt.d.note exists, the question's note. questionListInfo must be at least as long as
     * questionList. The method also fills qdKeyList, qd_position, id_question_list and
     * id_position.
     */
    public List<String> genUIList(ExerGroupBean exerGroupBean, JSONObject unitData, JSONObject rtData) {
        List<String> uiList = new ArrayList<>();
        qdKeyListList.clear();
        JSONObject d_rt = rtData.getJSONObject("rt").getJSONObject("d");
        List<ExerQuestionsBean> questionList = exerGroupBean.questionList;
        qdKeyList = new ArrayList<>();
        JSONObject dataObj = unitData.getJSONObject("data");
        id_question_list.clear();
        for (int i = 0; i < questionList.size(); i++) {
            ExerQuestionsBean exerQuestionsBean = questionList.get(i);

            // curQuestion is the question the screen opened on; each question's qd is compared
            // against its qd value.
            ExerQuestionsBean curQuestion = questionList.get(position);
            String questionDesc = exerQuestionsBean.qd;
            // A qd of "0" marks a standalone question with its own page, so every such question
            // advances qd_index. Any other qd advances it only at its first occurrence, because
            // all questions with that key share one page.
            if ("0".equals(questionDesc)) {
                qd_index++;
                if (i == position) {
                    qd_position = qd_index;
                }
            } else if (!qdKeyList.contains(questionDesc)) {
                qdKeyList.add(questionDesc);
                qd_index++;
                if (questionDesc.equals(curQuestion.qd)) {
                    qd_position = qd_index;
                }
            }
            // Collects every question sharing the opened question's qd, including the opened one,
            // in list order.
            if (questionDesc.equals(curQuestion.qd)) {
                id_question_list.add(exerQuestionsBean);
            }

            Map<String, Object> pageMap = new HashMap<>();
            //当前组号
            pageMap.put("cur_group_index", cur_group_index);
            pageMap.put("group_size", group_size);
            pageMap.put("group_title", "第" + (cur_group_index + 1) + "组");
            //设置问题
            pageMap.put("question", JSON.toJSON(exerQuestionsBean));
            //当前题目在组里的序号
            pageMap.put("cur_question_index", exerGroupBean.questionListInfo.get(i).groupQuestionIndex);
            //设置做题状态
            pageMap.put("answerStatusCode", exerGroupBean.questionListInfo.get(i).answerStatusCode);
            //设置题目的类型
            String question_type = exerQuestionsBean.t;
            // The config question_type map turns the question's t code into the type value shown
            // on the page. The parseman map is keyed by the question's p.pm.
            pageMap.put("question_type", dataObj.getJSONObject("config").getJSONObject("question_type").getString(question_type));
            //设置解析人
            String pm = exerQuestionsBean.p.pm;
            pageMap.put("parseman", dataObj.getJSONObject("parseman").getJSONObject(pm));
            pageMap.put("doexercise", dataObj.getJSONObject("pages").getJSONObject("doexercise"));
            //设置笔记
            String questionId = exerQuestionsBean.id;
            // Without rt.d.note the page gets no note key. A note map with no entry for this id
            // puts a null value.
            JSONObject noteObj = d_rt.getJSONObject("note");
            if (noteObj != null) {
                pageMap.put("note", noteObj.getJSONObject(questionId));
            }

            Map<String, Object> uiPageMap = new HashMap<>();
            uiPageMap.put("type", 3);
            uiPageMap.put("data", new JSONObject(pageMap));
            uiList.add(new JSONObject(uiPageMap).toJSONString());
        }
        // Only one key list is added per call, so genQdUIList reads its map at index 0.
        qdKeyListList.add(qdKeyList);

        // If the same id appears more than once, the last match sets id_position.
        for (int i = 0; i < id_question_list.size(); i++) {
            if (id_question_list.get(i).id.equals(questionList.get(position).id)) {
                id_position = i;
            }
        }
        return uiList;
    }

    /**
     * Merges the single-question pages. Each "0" question keeps its own page, and the first
     * question of each qd key becomes one page listing all questions with that key; later ones
     * with that key are skipped. Every result page is JSON with uiList and qdInfo, where qdInfo
     * comes from rt.d.qd[key] for merged pages and is null otherwise. Example: qd values [0, A, B,
     * A] give [q0], [q1, q3] and [q2].
     */
    private List<String> genQdUIList(List<String> uiList, JSONObject rtData) {
        List<String> qdUiList = new ArrayList<>();
        // 存放更多题目类型题目的集合，后续合并
        List<Map<String, List<String>>> allQdMap = new ArrayList<>();
        for (int i = 0; i < qdKeyListList.size(); i++) {
            // 在每个更多题目类型父布局当中遍历出子布局放入到List当中
            Map<String, List<String>> qdMap = new HashMap<>();
            List<String> keyList = qdKeyListList.get(i);
            for (int j = 0; j < keyList.size(); j++) {
                String key = keyList.get(j);
                List<String> mList = new ArrayList<>();
                // Scans all single pages for each key; the contains check keeps identical JSON
                // strings from being added twice.
                for (int k = 0; k < uiList.size(); k++) {
                    JSONObject pageObj = JsonUtil.toJSONObject(uiList.get(k));
                    int type = pageObj.getIntValue("type");
                    if (type == 3) {
                        String qd = pageObj.getJSONObject("data").getJSONObject("question").getString("qd");
                        if (key.equals(qd) && !mList.contains(uiList.get(k))) {
                            mList.add(uiList.get(k));
                        }
                    }
                }
                qdMap.put(key, mList);
            }
            allQdMap.add(qdMap);
        }
        //父布局大题信息
        JSONObject qdObj = rtData.getJSONObject("rt").getJSONObject("d").getJSONObject("qd");
        List<String> qdList = new ArrayList<>();
        for (int i = 0; i < uiList.size(); i++) {
            List<JSONObject> pageList = new ArrayList<>();
            JSONObject pageObj = JsonUtil.toJSONObject(uiList.get(i));
            int type = pageObj.getIntValue("type");
            if (type == 3) {
                String qd = pageObj.getJSONObject("data").getJSONObject("question").getString("qd");
                if (!"0".equals(qd)) {
                    if (!qdList.contains(qd)) {
                        // A merged page sits where its key first occurs, which matches the page
                        // numbering qd_index produces in genUIList.
                        List<String> tempList = allQdMap.get(0).get(qd);
                        for (int j = 0; j < tempList.size(); j++) {
                            pageList.add(JsonUtil.toJSONObject(tempList.get(j)));
                        }
                        Map<String, Object> uiPageMap = new HashMap<>();
                        uiPageMap.put("uiList", pageList);
                        JSONArray qdInfoArray = null;
                        if (qdObj != null) {
                            qdInfoArray = qdObj.getJSONArray(qd);
                        }
                        uiPageMap.put("qdInfo", qdInfoArray);
                        qdUiList.add(new JSONObject(uiPageMap).toJSONString());
                        qdList.add(qd);
                    }
                } else {
                    pageList.add(JsonUtil.toJSONObject(uiList.get(i)));
                    Map<String, Object> uiPageMap = new HashMap<>();
                    uiPageMap.put("uiList", pageList);
                    uiPageMap.put("qdInfo", null);
                    qdUiList.add(new JSONObject(uiPageMap).toJSONString());
                }
            } else {
                pageList.add(JsonUtil.toJSONObject(uiList.get(i)));
                Map<String, Object> uiPageMap = new HashMap<>();
                uiPageMap.put("uiList", pageList);
                uiPageMap.put("qdInfo", null);
                qdUiList.add(new JSONObject(uiPageMap).toJSONString());
            }
        }
        return qdUiList;
    }

    /**
     * Binds the fragment at curPagePos and, when they exist, the pages just before and after it,
     * refreshing their font size too. uiData must already be set. Every fragment returned here is
     * cast to ExerParseBaseFragment, and isStartBindData is set before startBindData is called.
     */
    private void loadPage() {
        Fragment fg = exercisePagerAdapter.getItem(curPagePos);
        if (fg != null) {
            ExerParseBaseFragment exerBaseFragment = (ExerParseBaseFragment) fg;
            exerBaseFragment.isStartBindData = true;
            exerBaseFragment.startBindData();

            refreshQVFontSize(curPagePos);
            if (curPagePos - 1 >= 0) {
                Fragment fg2 = exercisePagerAdapter.getItem(curPagePos - 1);
                if (fg2 != null) {
                    ExerParseBaseFragment frontFG = (ExerParseBaseFragment) fg2;
                    frontFG.isStartBindData = true;
                    frontFG.startBindData();
                    refreshQVFontSize(curPagePos - 1);
                }
            }
            if (curPagePos + 1 < uiData.size()) {
                Fragment fg3 = exercisePagerAdapter.getItem(curPagePos + 1);
                if (fg3 != null) {
                    ExerParseBaseFragment backFG = (ExerParseBaseFragment) fg3;
                    backFG.isStartBindData = true;
                    backFG.startBindData();
                    refreshQVFontSize(curPagePos + 1);
                }
            }
        }
    }

    //设置提交数据context
    private void setSettingSubmitData(String color, int dynamicfontsize) {
        // Keeps one pending settings submission in stored data. When none exists, it is created
        // with both values and the submit_settings action, even with a null color. Otherwise, a
        // non-empty color and a size other than -1 are merged into it.
        String submitData = Pdu.dp.get("s.startup.s1122");
        if (TextUtils.isEmpty(submitData)) {
            JSONObject submitDataObj = new JSONObject();
            submitDataObj.put("color", color);
            submitDataObj.put("dynamicfontsize", dynamicfontsize);
            submitDataObj.put("action", "submit_settings");
            Pdu.dp.set("s.startup.s1122", submitDataObj);
        } else {
            JSONObject submitDataObj = JsonUtil.toJSONObject(submitData);
            if (!TextUtils.isEmpty(color)) {
                submitDataObj.put("color", color);
            }
            if (dynamicfontsize != -1) {
                submitDataObj.put("dynamicfontsize", dynamicfontsize);
            }
            Pdu.dp.set("s.startup.s1122", submitDataObj);

        }
    }

    /**
     * The pages.correction config as a JSON string, set by doBusiness before the pages are built.
     */
    public String correctionData;

    ExerParseBaseFragment baseFrontFragment;
    Fragment frontFragment;

    /**
     * Current slider value, read from the user setting in initData and updated by the settings
     * popup.
     */
    private int dynamicFontSize;
    public int sp24, sp28, sp30, sp32, sp36, sp38, sp48, sp28dynamic, sp30dynamic, sp60, sp72;

    public String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl, selctionBtnIconUrl;
    private SettingPopWin settingPopWin;
    private String settingsIconUrl;
    //答案提交文件保存path
    private String curSubmitDataNotePath;
    private String curSubmitDataNoteValue;

    /**
     * Returns a JSON string with answer, favorite and wstatus for the given question id, read from
     * the node at curSubmitDataNotePath. With no stored node the result is answer null, favorite
     * false and wstatus 0, and a missing sub-map gives the same default for that field.
     */
    public String getSubmitData(String defaultq) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("answer", null);
        dataMap.put("favorite", false);
        dataMap.put("wstatus", 0);
        String defaultStr = new JSONObject(dataMap).toJSONString();
        String curNoteData = Pdu.dp.get(curSubmitDataNotePath);
        if (TextUtils.isEmpty(curNoteData)) {
            return defaultStr;
        } else {
            JSONObject curNoteDataObj = JsonUtil.toJSONObject(curNoteData);
            JSONObject answerObj = curNoteDataObj.getJSONObject("answer");
            JSONObject answerObj2 = null;
            if (answerObj != null) {
                answerObj2 = answerObj.getJSONObject(defaultq);
            }
            JSONObject favoriteObj = curNoteDataObj.getJSONObject("favorite");
            boolean favoriteObj2 = false;
            if (favoriteObj != null) {
                favoriteObj2 = favoriteObj.getBooleanValue(defaultq);
            }
            JSONObject wstatusObj = curNoteDataObj.getJSONObject("wstatus");
            int wstatusObj2 = 0;
            if (wstatusObj != null) {
                wstatusObj2 = wstatusObj.getIntValue(defaultq);
            }

            Map<String, Object> data = new HashMap<>();
            data.put("answer", answerObj2);
            data.put("favorite", favoriteObj2);
            data.put("wstatus", wstatusObj2);
            String dataJson = new JSONObject(data).toJSONString();
            return dataJson;
        }

    }

    /**
     * Updates one question id in the node at curSubmitDataNotePath, creating the node and each map
     * as needed, and writes the node back. A null answer leaves the stored answer as is, and a
     * writeStatus of 0 leaves wstatus and qzwstatus untouched. The favorite flag is written on
     * every call.
     */
    public void setSubmitData(String qid, Object userAnswer, boolean favoriteValue, int writeStatus) {
        String curNoteData = Pdu.dp.get(curSubmitDataNotePath);
        JSONObject noteObj = JsonUtil.toJSONObject(curNoteData);
        if (noteObj == null) {
            noteObj = new JSONObject();
        }
        if (userAnswer != null) {
            JSONObject answerObj = noteObj.getJSONObject("answer");
            if (answerObj != null) {
                answerObj.put(qid, userAnswer);
            } else {
                Map<String, Object> data = new HashMap<>();
                data.put(qid, userAnswer);
                noteObj.put("answer", new JSONObject(data));
            }
        }
        if (writeStatus != 0) {
            JSONObject wstatusObj = noteObj.getJSONObject("wstatus");
            if (wstatusObj != null) {
                wstatusObj.put(qid, writeStatus);
            } else {
                Map<String, Object> wstatusMap = new HashMap<>();
                wstatusMap.put(qid, writeStatus);
                JSONObject wstatusObj2 = new JSONObject(wstatusMap);
                noteObj.put("wstatus", wstatusObj2);
            }
            JSONObject qzwstatusObj = noteObj.getJSONObject("qzwstatus");
            if (qzwstatusObj != null) {
                qzwstatusObj.put(qid, writeStatus);
            } else {
                Map<String, Object> wstatusMap = new HashMap<>();
                wstatusMap.put(qid, writeStatus);
                JSONObject wstatusObj2 = new JSONObject(wstatusMap);
                noteObj.put("qzwstatus", wstatusObj2);
            }
        }
        JSONObject favoriteObj = noteObj.getJSONObject("favorite");
        if (favoriteObj != null) {
            favoriteObj.put(qid, favoriteValue);
        } else {
            Map<String, Object> favoriteMap = new HashMap<>();
            favoriteMap.put(qid, favoriteValue);
            JSONObject wstatusObj2 = new JSONObject(favoriteMap);
            noteObj.put("favorite", wstatusObj2);
        }
        Pdu.dp.set(curSubmitDataNotePath, noteObj);
    }

    @Override
    public void onBackPressed() {
        MyBack();
    }

    /**
     * Hands the runtime data, including note edits, back to ExerDataUtil. It returns result code 6
     * with parseData, whose parse_ui_data is the page list serialized as a string, plus
     * close_no_refresh "yes", and the exit slides out to the bottom.
     */
    private void MyBack() {
        Intent intent = new Intent();
        Map<String, Object> closeJson = new HashMap<>();
        ExerDataUtil.getInstance().setRtData(rtData);
        closeJson.put("parse_ui_data", JSON.toJSONString(uiData));
        String data = new JSONObject(closeJson).toJSONString();
        intent.putExtra("parseData", data);
        intent.putExtra("close_no_refresh", "yes");
        setResult(6, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both note-editing screens return here. Request 7 with result 8, or request 9 with result
        // 10, applies the note; any other combination is ignored.
        switch (requestCode) {
            case 7://编辑自己的笔记返回
                if (resultCode == 8) {
                    refreshSelfNote(data);
                }
                break;
            case 9:
                if (resultCode == 10) {
                    refreshSelfNote(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the returned self note (c, id, d, up) into the question on the current child page of
     * the current pager page, creating the note and self objects when absent. The same note goes
     * into rtData under rt.d.note.<question id>.self so it survives MyBack. The edited page then
     * replaces its uiData entry before the adapter and visible pages are rebound. Only
     * ExerParseDoexerciseParentFragment pages are updated.
     */
    private void refreshSelfNote(Intent data) {
        String noteJson = data.getStringExtra("self");
        if (TextUtils.isEmpty(noteJson)) {
            return;
        }
        NoteBean selfNoteBean = JsonUtil.toJSONObject(noteJson, NoteBean.class);
        String pageJson = uiData.get(curPagePos);
        Fragment fg = exercisePagerAdapter.getItem(curPagePos);
        if (fg != null) {
            if (fg instanceof ExerParseDoexerciseParentFragment) {
                ExerParseDoexerciseParentFragment exerDoexerciseParentFragmentExer = (ExerParseDoexerciseParentFragment) fg;
                int pos = exerDoexerciseParentFragmentExer.curChildPagerPos;
                JSONObject pageObj = JsonUtil.toJSONObject(pageJson);
                JSONObject pageSon = pageObj.getJSONArray("uiList")
                        .getJSONObject(pos)
                        .getJSONObject("data");
                JSONObject noteObj = pageSon.getJSONObject("note");
                if (noteObj == null) {
                    noteObj = new JSONObject();
                    pageSon.put("note", noteObj);
                }
                JSONObject selfNoteObj = noteObj.getJSONObject("self");
                if (selfNoteObj == null) {
                    selfNoteObj = new JSONObject();
                    noteObj.put("self", selfNoteObj);
                }
                selfNoteObj.put("c", selfNoteBean.c);
                selfNoteObj.put("id", selfNoteBean.id);
                selfNoteObj.put("d", selfNoteBean.d);
                selfNoteObj.put("up", selfNoteBean.up);
                String questionId = pageSon.getJSONObject("question").getString("id");
                rtData = Pdu.dp.updateNode(rtData, "rt.d.note." + questionId + ".self", selfNoteObj);
                //替换自己笔记的数据
                uiData.set(curPagePos, pageObj.toJSONString());
                exercisePagerAdapter.setuiDataList(uiData, true, id_position);
                loadPage();
            }
        }

    }


    /**
     * The left topbar button and the bottom button both close the screen through MyBack; the right
     * button toggles the settings popup.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                MyBack();
                break;
            case R.id.btn_next:
                MyBack();
                break;
            case R.id.ll_topbar_right:
                if (settingPopWin.isShowing()) {
                    settingPopWin.dismiss();
                } else {
                    settingPopWin.setFontLineProgress(dynamicFontSize);
                    settingPopWin.showAtLocation((View) findViewById(R.id.activity_exer_parse), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0, 0);
                    // The window is dimmed 200 ms after the popup is shown, on the main thread,
                    // and only if the popup is still open by then.
                    Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (settingPopWin.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                // 弹窗显示时窗口变暗
                                lp.alpha = 0.7f;
                                getWindow().setAttributes(lp);
                            }
                        }
                    });
                }
                break;
        }
    }
}
