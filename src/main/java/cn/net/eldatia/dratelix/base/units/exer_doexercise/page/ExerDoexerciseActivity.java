/*
 * Runs one paged exercise session. The server's questions are grouped and turned into JSON page
 * strings: cover (type 1), group cover (type 2), question (type 3) and group summary (type 4).
 * Question items that share a non-"0" qd value are merged onto one page, and the list is handed to
 * ExercisePagerAdapter on vpContent. curPagePos, the parent fragment's curChildPagerPos and the
 * nextType field decide what the bottom button says and does. Per-question answer, favorite and
 * wstatus values sit in one JSON record at curSubmitDataNotePath. With dynamic info, pulling or
 * pressing past the last page loads another batch and rebuilds every page.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExercisePagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerDynamicInfoBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerStaticInfoBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;
import cn.net.eldatia.dratelix.base.widgets.ExerChildViewPager;
import cn.net.eldatia.dratelix.base.widgets.PullToRefreshViewPager;
import cn.net.eldatia.dratelix.base.widgets.SettingPopWin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements the pull listener so that the PullToRefreshViewPager wrapping vpContent can ask,
 * through onRefresh, for the batch of questions before or after the one loaded now.
 */
public class ExerDoexerciseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ViewPager> {

    /**
     * Both are indices into uiData. onPageSelected copies curPagePos into lastPagePos before it
     * overwrites it, and loadMorePager resets lastPagePos to 0 after it replaces the page list.
     */
    public int curPagePos = 0;
    public int lastPagePos = 0;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    /**
     * Icon string taken from pages.doexercise.header.btn_share in the unit data and passed through
     * SkbApp.style.iconStr on the background thread in onConstructUnitData.
     */
    public String ShareIcon;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_exer_doexercise)
    FrameLayout activityExerDoexercise;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    /**
     * Not bound by ButterKnife. initView takes it from mPullToRefreshViewPager.getRefreshableView,
     * so it holds the same ViewPager that the pull wrapper moves.
     */
    public ViewPager vpContent;
    public Button btnNext;
    private PullToRefreshViewPager mPullToRefreshViewPager;

    /**
     * Left top-bar icons read from the cover, groupcover, doexercise and groupsummary page
     * configs; setIconAndColor binds btn_left3 to ivTopbarLeft.
     */
    private String btn_left1;
    private String btn_left2;
    private String btn_left3;
    private String btn_left4;
    private String btn_right3;

    /**
     * Read from data.config.quit_confirm in the unit data and passed to Confirm.open by back, by
     * the left top-bar button, and by the last question when dynamic info is present.
     */
    private String quit_confirm_btns;
    private String quit_confirm_text;
    private String quit_confirm_title;

    public String selctionBtnIconUrl;
    public String favoriteUrl;
    public String favoriteActiveUrl;        // 添加收藏后的图标
    public String writenoteUrl;
    public String questionUrl;
    /**
     * Serialized pages.correction object from the unit data, stored as a string during
     * construction.
     */
    public String correctionData;

    private ExercisePagerAdapter exercisePagerAdapter;
    public ExerCommonBean exerCommonBean;                 // 静态数据
    public ExerStaticInfoBean exerStaticInfoBean;
    public ExerDynamicInfoBean exerDynamicInfoBean;
    /**
     * Only isPermissions assigns this field, and only ever to true, so once it is granted it stays
     * true for the life of the activity.
     */
    public boolean isParsePermissions;            // 是否有查看解析权限
    /**
     * Kept so that loadMorePager can rebuild question items from the same unit config, and so it
     * can be passed on to ExerSummaryActivity.
     */
    public String pb_unitData;          // 解析onConstructUnitData(String Data)方法中，运行轻应用时，UnitRow的value值
    /**
     * Raw server response from the first construction. refreshSelfNote patches notes into it, and
     * submitAnswer hands it to ExerDataUtil.
     */
    public String rtData;                 // 服务器返回数据
    public String curSubmitDataNotePath;

    /**
     * One JSON string per outer page, each shaped {uiList:[items], qdInfo:...} by genQdUIList.
     * Index i matches adapter page i, and a merged page holds several question items.
     */
    public List<String> uiData;           // ui数据,解析后的异构数据
    /**
     * One ExerGroupBean per entry of the server's questions array, built by questionsData();
     * lastQ2CalBtnText reads its last group's last question.
     */
    public List<ExerGroupBean> questionsData;     // 题目数据

    private int tempPagePos = 0;
    /**
     * Mode of the bottom button, read in onClick: 1 commits a multiple-choice selection, 2 checks
     * the answer and shows the parse, 3 moves forward. refreshBottomButton and nextType2Or3 assign
     * it.
     */
    public int nextType = 3;    // 默认是那道题目已经选过答案了
    /**
     * Outer page index to resume at, found from a "group,question" locate string and clamped to
     * the last page; it stays 0 when neither bean has a locate.
     */
    private int lastExerLocation;        // 上次做到那道题目

    /**
     * Font sizes from SkbApp.style.fontsize at the named base value, with false as the second
     * argument; fragments read these public fields.
     */
    public int sp72;
    public int sp60;
    public int sp48;
    public int sp38;
    public int sp36;
    public int sp32;
    public int sp30;
    public int sp28;
    public int sp24;

    /**
     * The same two bases with true passed. These are recomputed after SkbApp.style.reset whenever
     * the dynamic font size changes.
     */
    public int sp28dynamic;
    public int sp30dynamic;
    private int dynamicFontSize;

    /**
     * Display.getHeight and getWidth report the default display size in pixels.
     */
    public int screenHeight;
    public int screentWidth;

    /**
     * One list per group index, holding the distinct non-"0" qd values in order of first
     * appearance. genUIList refills it and genQdUIList reads it, so genUIList has to run first.
     */
    private List<List<String>> qdKeyListList = new ArrayList<>();
    /**
     * Snapshot of the submit record taken by createNoSubmitData; getNoSubmitData reads
     * per-question values from it.
     */
    private String curNoSubmitData;   // 当前正在做的没有提交的数据

    private SettingPopWin settingPopWin;
    /**
     * Parsed from the p.user.setting value; stays null when that value does not parse.
     */
    private JSONObject publicPoolJsonObj;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        // Screen size is read before any fragment is built, so the public screenHeight and
        // screentWidth fields are ready when the pages bind.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screentWidth = display.getWidth();

        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        // The true flag marks the two dynamic sizes, which setAndRefreshQVFontSize and the type-5
        // result branch recompute.
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);

        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        favoriteUrl = SkbApp.style.icon("favorite");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        selctionBtnIconUrl = SkbApp.style.icon("selectbtnicon");

        publicPoolJsonObj = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting"));
        // With no setting object, dynamicFontSize keeps its default of 0, and that value becomes
        // the slider start in initView.
        if (publicPoolJsonObj != null)
            dynamicFontSize = publicPoolJsonObj.getIntValue("dynamicfontsize");
    }

    @Override
    public void initView(Bundle saveInstanceState, final View contentView) {
        // Has to run before bindColor and the listeners below, because they use @BindView fields
        // such as tvTopbarTitle and barLayout.
        ButterKnife.bind(this, contentView);

        mPullToRefreshViewPager = (PullToRefreshViewPager) contentView.findViewById(R.id.pull_refresh_viewpager);
        mPullToRefreshViewPager.setOnRefreshListener(this);
        vpContent = mPullToRefreshViewPager.getRefreshableView();
        btnNext = (Button) contentView.findViewById(R.id.btn_next);

        // Placed after btnNext is looked up, because bindColor colors btnNext and would otherwise
        // touch a null field.
        bindColor();
        btnNext.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        // Settings icon string for the right top-bar image; setIconAndColor binds it once the unit
        // data is in.
        btn_right3 = SkbApp.style.icon("settings");

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Order matters: the old position is saved before curPagePos moves, and the
                // idle-state handler later uses lastPagePos to show the parse on the page just
                // left.
                lastPagePos = curPagePos;
                curPagePos = position;

                LogUtil.e("当前page位置:" + position);

                // Both refreshes index uiData by position. This listener fires only after the
                // adapter, built from uiData, is attached.
                refreshTopLayout(position);
                refreshBottomButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The cases are the ViewPager scroll states idle (0), dragging (1) and settling
                // (2). The button is disabled while a page is moving, so a tap cannot act on a
                // half-changed curPagePos.
                switch (state) {
                    case 0:
                        btnNext.setEnabled(true);
                        LogUtil.i("viewpager空闲状态");

                        // 在题目界面滚动,最后的summary和小结也需要刷新
                        if (tempPagePos == curPagePos) break;
                        tempPagePos = curPagePos;

                        // Binds the new current page and its two neighbours, because only those
                        // three pages get data bound.
                        loadPage();

                        // 刷新小结 summary
                        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                        if (fragment != null && fragment instanceof ExerGroupsummaryFragmentExer) {
                            ExerGroupsummaryFragmentExer fragmentExer = (ExerGroupsummaryFragmentExer) fragment;
                            fragmentExer.update();
                        }

                        // When the page just left is a question page, its child index is used to
                        // read userAnswer from that page's stored uiData JSON. The parse is shown
                        // only if an answer is recorded there.
                        Fragment lastPagefragment = exercisePagerAdapter.getItem(lastPagePos);
                        if (lastPagefragment != null && lastPagefragment instanceof ExerDoexerciseParentFragmentExer) {
                            String uiData = ExerDoexerciseActivity.this.uiData.get(lastPagePos);
                            ExerDoexerciseParentFragmentExer fragmentExer = (ExerDoexerciseParentFragmentExer) lastPagefragment;
                            int childPagerPos = fragmentExer.curChildPagerPos;
                            // 展示解析
                            JSONArray uiList = JsonUtil.toJSONObject(uiData).getJSONArray("uiList");
                            JSONObject data = uiList.getJSONObject(childPagerPos).getJSONObject("data");
                            String userAnswer = data.getJSONObject("question").getString("userAnswer");

                            if (!TextUtils.isEmpty(userAnswer)) {
                                fragmentExer.showParse2ChildPage(lastPagePos, childPagerPos);
                            }
                        }

                        break;
                    case 1:     // 拖动中
                        LogUtil.i("viewpager拖动状态");
                        btnNext.setEnabled(false);
                        break;

                    case 2:     // 沉淀中
                        LogUtil.i("viewpager沉淀状态");
                        btnNext.setEnabled(false);
                        break;
                }
            }
        });

        settingPopWin = new SettingPopWin(this);
        // Undoes the 0.7 window alpha that onClick applies while the popup is open.
        settingPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        settingPopWin.setOnSettingPopWinListener(new SettingPopWin.OnSettingPopWinListener() {
            @Override
            public void onStopTrackingTouch(int progress) {
                // The slider value becomes the new dynamic size. It is applied to the pages first
                // and then queued in the settings note, with no color given (null).
                ExerDoexerciseActivity.this.dynamicFontSize = progress;
                setAndRefreshQVFontSize(dynamicFontSize);
                setSettingSubmitData(null, dynamicFontSize);
            }

            @Override
            public void onDarkSelected(boolean isDarkModel) {
                // Only the dark-mode change goes to ScreenUtils here; no page is rebuilt in this
                // callback.
                ScreenUtils.setDarkMode(ExerDoexerciseActivity.this, isDarkModel);
            }
        });
        // Starts the slider at the value read in initData, which is 0 when no setting exists.
        settingPopWin.setFontLineProgress(dynamicFontSize);
    }

    private void bindColor() {
        topbarUnderline.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        tvTopbarTitle.setTextColor(Style.gray1);
    }

    /**
     * 设置并刷新
     *
     * @param fontSize
     */
    private void setAndRefreshQVFontSize(int fontSize) {
        Pdu.dp.set("p.user.setting.dynamicfontsize", fontSize);
        SkbApp.style.reset();
        sp30dynamic = SkbApp.style.fontsize(30, true);
        sp28dynamic = SkbApp.style.fontsize(28, true);
        loadPage();
    }

    /**
     * 如果是题目页面就进行重绘QuestionView
     *
     * @param position
     */
    private void refreshQVFontSize(int position) {
        Fragment fragment = exercisePagerAdapter.getItem(position);
        if (fragment instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer fragmentExer = (ExerDoexerciseParentFragmentExer) fragment;
            fragmentExer.refreshFontSize();
        }
    }

    @Override
    public void doBusiness() {
        // The loading indicator started here is finished in onConstructUnitData, on its success
        // path in the main-thread subscriber and on its rt.s false branch.
        loading.start();
        constructUnitData();
    }

    /**
     * Every adapter item must be an ExerBaseFragment because of the casts. Example with 5 pages:
     * at curPagePos 0, pages 0 and 1 are bound; at curPagePos 4, pages 4 and 3 are bound, since
     * nextPagePos 5 fails the size check.
     */
    private void loadPage() {
        // 只绑定当前页、前一页和后一页的数据
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        if (fragment != null) {
            ExerBaseFragment baseFragment = (ExerBaseFragment) fragment;
            // The flag is set before startBindData, so the fragment is marked as cleared to bind
            // before it binds.
            baseFragment.isStartBindData = true;
            baseFragment.startBindData();
            refreshQVFontSize(curPagePos);

            int lastPagePos = curPagePos - 1;
            if (lastPagePos >= 0) {
                fragment = exercisePagerAdapter.getItem(lastPagePos);
                if (fragment != null) {
                    baseFragment = (ExerBaseFragment) fragment;
                    baseFragment.isStartBindData = true;
                    baseFragment.startBindData();
                    refreshQVFontSize(lastPagePos);
                }
            }

            int nextPagePos = curPagePos + 1;
            if (nextPagePos < uiData.size()) {
                fragment = exercisePagerAdapter.getItem(nextPagePos);
                if (fragment != null) {
                    baseFragment = (ExerBaseFragment) fragment;
                    baseFragment.isStartBindData = true;
                    baseFragment.startBindData();
                    refreshQVFontSize(nextPagePos);
                }
            }
        }
    }

    /**
     * 根据对应的页面刷新下一步按钮文字
     *
     * @param position
     */
    public void refreshBottomButton(int position) {
        String nextText = "";
        String uiJsonData = uiData.get(position);
        JSONArray uiList = JsonUtil.toJSONObject(uiJsonData).getJSONArray("uiList");
        JSONObject uiInfo = uiList.getJSONObject(0);

        // 下一页的第一个ui类型 type
        int nextType = 0;
        // The local stays 0 on the last page. Example with 3 pages: position 2 fails 2 < 2, so 0
        // marks "no next page".
        if (position < uiData.size() - 1) {
            String temp = uiData.get(position + 1);
            JSONObject tempObj = JsonUtil.toJSONObject(temp);
            if (tempObj != null) {
                JSONArray tempUiList = tempObj.getJSONArray("uiList");
                nextType = tempUiList.getJSONObject(0).getIntValue("type");
            }
        }

        int type = uiInfo.getIntValue("type");
        switch (type) {
            case 1:     // 封面
                this.nextType = 3;
                // Cover page: "开始练习" when a question page follows, and "下一步" otherwise, for
                // example when a group cover (type 2) comes next.
                nextText = nextType == 3 ? "开始练习" : "下一步";
                break;
            case 2:     // 小节封面
                this.nextType = 3;
                nextText = "开始练习";
                break;
            case 3:     // 题目

                // 这里需要取出对应ViewPager里面真正的位置来
                int childPagerPos = 0;
                Fragment parentFragment = exercisePagerAdapter.getItem(position);
                if (parentFragment != null && parentFragment instanceof ExerDoexerciseParentFragmentExer) {
                    ExerDoexerciseParentFragmentExer fragmentExer = (ExerDoexerciseParentFragmentExer) parentFragment;
                    childPagerPos = fragmentExer.curChildPagerPos;
                }

                JSONObject childUiInfo = JsonUtil.toJSONObject(uiJsonData).getJSONArray("uiList").getJSONObject(childPagerPos);
                JSONObject childDataObj = childUiInfo.getJSONObject("data");
                JSONObject questionInfo = childDataObj.getJSONObject("question");

                // On the last page the answer comes from the submit record, not from the page
                // JSON. getSubmitData returns no answer key for an unanswered question, so mAnswer
                // is empty and the button turns to check-parse mode 2.
                if (nextType == 0) {     // 没有下一页时，取出当前的题目Id计算按钮文字

                    String questionId = questionInfo.getString("id");
                    String questionAnswerData = getSubmitData(questionId);
                    JSONObject questionAnswerObj = JsonUtil.toJSONObject(questionAnswerData);
                    String mAnswer = questionAnswerObj.getString("answer");

                    // 没做题是出查看解析
                    if (TextUtils.isEmpty(mAnswer)) {
                        nextText = "查看解析";
                        this.nextType = 2;
                    } else {
                        this.nextType = 3;
                        String questionId1 = questionInfo.getString("id");
                        String btnText = lastQ2CalBtnText(questionId1, childUiInfo, nextType);
                        nextText = btnText;
                    }

                } else {
                    // 多选题已有作答时，nextText显示"选择完成"
                    if ("multiple".equals(questionInfo.getString("t"))) {
                        if (TextUtils.isEmpty(questionInfo.getString("userAnswer"))) {
                            nextText = nextType2Or3(childUiInfo, nextType);
                        } else {
                            this.nextType = 1;
                            nextText = "选择完成";
                        }
                    } else {
                        nextText = nextType2Or3(childUiInfo, nextType);
                    }
                }
                break;
            case 4:     // 小结
                // 根据是否最后一组显示：查看练习报告；继续**练习(共**组)
                this.nextType = 3;
                // This.nextType is reset to 3 first, so any tap on a summary page advances. The
                // report label appears only when no page follows.
                if (nextType == 0) {
                    nextText = "查看练习报告";
                } else if (3 == nextType) {
                    String title = "继续" + uiInfo.getJSONObject("data").getJSONObject("next_group").getString("title") + "练习";
                    // With show_groupcover the label is "继续<title>练习". Otherwise the group count
                    // is appended; for 3 groups that gives "继续<title>练习(共3组)". next_group is
                    // present only for groups that are not the last.
                    nextText = exerStaticInfoBean.show_groupcover ? title : title + "(共" + questionsData.size() + "组)";
                }
                break;
        }
        btnNext.setText(nextText);
    }

    @NonNull
    public String lastQ2CalBtnText(String questionId1, JSONObject childUiInfo, int index) {
        String btnText;
        List<ExerQuestionsBean> questionsBeanList = questionsData.get(questionsData.size() - 1).questionList;
        String lastQuestionId = questionsBeanList.get(questionsBeanList.size() - 1).id;
        if (questionId1.equals(lastQuestionId)) {
            if (exerDynamicInfoBean != null) {
                btnText = questionId1.equals(exerDynamicInfoBean.last_qid) ? "退出" : "下一题";
            } else {
                btnText = "查看" + childUiInfo.getJSONObject("data").getString("group_title") + "小结";
            }
        } else {
            if (exerDynamicInfoBean != null) {
                btnText = "下一题";
            } else {
                if (3 == index) {
                    btnText = "下一题";
                } else if (4 == index) {
                    // Next page is a summary (type 4), so the label depends on whether the child
                    // on screen is the page's last item.
                    int position = 0;
                    Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                    if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
                        ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) fragment;
                        position = parentFragmentExer.curChildPagerPos;
                    }

                    // Example: a merged page with 3 items shows the summary label when the child
                    // index is 2 and "下一题" when it is 1.
                    if (position == JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").size() - 1) {
                        btnText = "查看" + childUiInfo.getJSONObject("data").getString("group_title") + "小结";
                    } else {
                        btnText = "下一题";
                    }
                } else {
                    btnText = "下一题";
                }
            }
        }
        return btnText;
    }

    /**
     * Writes the field nextType (no local shadows it here): 2 when the question has no stored
     * answer, 3 otherwise. For an answered question, an index other than 3 or 4 gives an empty
     * label.
     */
    public String nextType2Or3(JSONObject childUiInfo, int index) {
        String nextText;
        JSONObject childDataObj = childUiInfo.getJSONObject("data");
        JSONObject questionInfo = childDataObj.getJSONObject("question");

        String questionId = questionInfo.getString("id");
        String questionAnswerData = getSubmitData(questionId);
        JSONObject questionAnswerObj = JsonUtil.toJSONObject(questionAnswerData);
        String mAnswer = questionAnswerObj.getString("answer");

        // 没做题是出查看解析
        if (TextUtils.isEmpty(mAnswer)) {
            nextType = 2;
            nextText = "查看解析";
        } else {
            nextType = 3;
            if (3 == index) {
                nextText = "下一题";
            } else if (4 == index) {
                int position = 0;
                Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
                    ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) fragment;
                    position = parentFragmentExer.curChildPagerPos;
                }

                if (position == JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").size() - 1) {
                    nextText = "查看" + childDataObj.getString("group_title") + "小结";
                } else {
                    nextText = "下一题";
                }
            } else {
                nextText = "";
            }
        }
        return nextText;
    }

    /**
     * Only the first item's type is checked, so a merged question page is treated as type 3.
     * INVISIBLE rather than GONE keeps the top bar's layout space the same on every page type.
     */
    public  void refreshTopLayout(int position) {
        String uiData1 = uiData.get(position);
        JSONObject uiObj = JsonUtil.toJSONObject(uiData1);
        JSONArray uiList = uiObj.getJSONArray("uiList");
        JSONObject uiInfoObj = uiList.getJSONObject(0);

        // The item is serialized and parsed again before type is read with getInteger; the switch
        // needs a present type value to unbox.
        String uiInfo = uiInfoObj.toJSONString();
        JSONObject jsonObject = JsonUtil.toJSONObject(uiInfo);
        int type = jsonObject.getInteger("type");
        switch (type) {
            case 1: // 封面
                flTopbarMiddle.setVisibility(View.INVISIBLE);
                llTopbarRight.setVisibility(View.INVISIBLE);
                break;
            case 2: // 小节封面
                flTopbarMiddle.setVisibility(View.INVISIBLE);
                llTopbarRight.setVisibility(View.INVISIBLE);
                break;
            case 3: // 题目
                flTopbarMiddle.setVisibility(View.VISIBLE);
                llTopbarRight.setVisibility(View.VISIBLE);
                break;
            case 4://最后一小节
                flTopbarMiddle.setVisibility(View.VISIBLE);
                llTopbarRight.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onConstructUnitData(final String curUnitData, boolean isSucess, final String serverResData) {
        if (isSucess) {
            final JSONObject serverResDataJsonObj = JsonUtil.toJSONObject(serverResData);
            if (serverResDataJsonObj == null) {
                Alert.open("服务器忙");
                finish();
                return;
            } else {

                final JSONObject rt = serverResDataJsonObj.getJSONObject("rt");
                boolean success = rt.getBooleanValue("s");
                if (success) {
                    Observable.create(new Observable.OnSubscribe<List<String>>() {
                        @Override
                        public void call(Subscriber<? super List<String>> subscriber) {
                            final JSONObject curUnitJson = JsonUtil.toJSONObject(curUnitData);
                            final JSONObject dataObj = curUnitJson.getJSONObject("data");
                            // Returning without onNext means the main-thread subscriber never
                            // runs, so no adapter is set and loading is not finished from here.
                            if (dataObj == null) return;

                            JSONObject pagesObj = dataObj.getJSONObject("pages");

                            btn_left1 = pagesObj.getJSONObject("cover").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                            btn_left1 = SkbApp.style.iconStr(btn_left1);
                            btn_left2 = pagesObj.getJSONObject("groupcover").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                            btn_left2 = SkbApp.style.iconStr(btn_left2);
                            btn_left3 = pagesObj.getJSONObject("doexercise").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                            btn_left3 = SkbApp.style.iconStr(btn_left3);
                            btn_left4 = pagesObj.getJSONObject("groupsummary").getJSONObject("topbar").getJSONObject("btn_left").getString("icon");
                            btn_left4 = SkbApp.style.iconStr(btn_left4);

                            ShareIcon = pagesObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_share").getString("icon");
                            ShareIcon = SkbApp.style.iconStr(ShareIcon);

                            correctionData = pagesObj.getJSONObject("correction").toJSONString();

                            JSONObject config = dataObj.getJSONObject("config");
                            JSONObject quit_confirm = config.getJSONObject("quit_confirm");
                            quit_confirm_btns = quit_confirm.getString("btns");
                            quit_confirm_text = quit_confirm.getString("text");
                            quit_confirm_title = quit_confirm.getString("title");

                            // trimData fills exerCommonBean, both info beans, questionsData and
                            // qdKeyListList as side effects. The locate lookup and
                            // createSubmitData below depend on them, so this call has to come
                            // first.
                            List<String> uiArray = trimData(serverResDataJsonObj, curUnitJson);

                            // A locate in static info takes precedence over one in dynamic info.
                            // The string is split on commas as "group,question", for example
                            // "1,2".
                            if (exerStaticInfoBean != null && !TextUtils.isEmpty(exerStaticInfoBean.locate)) {
                                String[] lates = exerStaticInfoBean.locate.split(",");
                                lastExerLocation = getLastExerLocation(uiArray, lates);
                            } else if (exerDynamicInfoBean != null && !TextUtils.isEmpty(exerDynamicInfoBean.locate)) {
                                String[] lates = exerDynamicInfoBean.locate.split(",");
                                lastExerLocation = getLastExerLocation(uiArray, lates);
                            }
                            // getLastExerLocation returns uiArray.size() when nothing matches.
                            // Example with 10 pages: 10 is clamped to 9, the last page.
                            lastExerLocation = lastExerLocation < uiArray.size() ? lastExerLocation : (uiArray.size() - 1);

                            JSONObject d = serverResDataJsonObj.getJSONObject("rt").getJSONObject("d");
                            // Each construction starts a fresh submit record at a new
                            // curSubmitDataNotePath, seeded with the answer, favorite and wstatus
                            // objects from rt.d.
                            createSubmitData(exerCommonBean.id, d.getJSONObject("answer"), d.getJSONObject("favorite"), d.getJSONObject("wstatus"));

                            subscriber.onNext(uiArray);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<String>>() {
                                @Override
                                public void call(List<String> uiArray2) {
                                    // Needs exerCommonBean, set by trimData on the io thread
                                    // before onNext, for the title.
                                    setIconAndColor();

                                    // rtData, pb_unitData and uiData are assigned only when the
                                    // adapter is first created. A later call only replaces the
                                    // adapter's list.
                                    if (exercisePagerAdapter == null) {
                                        ExerDoexerciseActivity.this.rtData = serverResData;
                                        pb_unitData = curUnitData;      // 整个单元的

                                        ExerDoexerciseActivity.this.uiData = uiArray2;
                                        exercisePagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), uiArray2);
                                        vpContent.setAdapter(exercisePagerAdapter);
                                    } else {
                                        exercisePagerAdapter.setuiDataList(uiArray2, true);
                                    }

                                    // Pull mode depends on first_qid and last_qid, so it is set
                                    // only when dynamic info exists.
                                    if (ExerDoexerciseActivity.this.exerDynamicInfoBean != null) {
                                        String[] ids = getCurGroupBothId();
                                        setPullMode(ids);
                                    }

                                    // Both refreshes run for the resume page explicitly, because
                                    // onPageSelected is not triggered when that page is 0.
                                    refreshTopLayout(lastExerLocation);
                                    refreshBottomButton(lastExerLocation);

                                    if (lastExerLocation != 0) {
                                        // The jump to the resume page is made without animation,
                                        // and it also fires onPageSelected for that page.
                                        vpContent.setCurrentItem(lastExerLocation, false);
                                    }
                                    loading.finish();

                                    // Called after the jump, so the bound pages are the resume
                                    // page and its neighbours rather than page 0.
                                    loadPage();
                                }
                            });

                    // Both lines run as soon as the Observable is subscribed, before the
                    // background parsing has emitted.
                    flLoading.setVisibility(View.GONE);
                    passivecmd();
                } else {
                    loading.finish();
                    Alert.open(rt.getJSONObject("d").getString("msg"));
                    finish();
                }
            }
        }
    }

    /**
     * Appends a fixed query string starting with "?", so url must not already carry a query. wb_no
     * is appended as given, without encoding.
     */
    public String spellShareUrl(String url, String wb_no) {
        StringBuilder shareUrl = new StringBuilder(url);
        shareUrl.append("?appkey=APP_KEY_PLACEHOLDER");
        shareUrl.append("&clientcode=" + CommonUtil.getclientcode(this));
        shareUrl.append("&ver=a_2.3.0.8");
        shareUrl.append("&wb_no=" + wb_no);
        return shareUrl.toString();
    }

    /**
     * 单元基本图标和颜色
     */
    private void setIconAndColor() {
        CommonUtil.bindImgWithColor(btn_right3, Style.gray2, ivTopbarRight);
        // The title is set inside a try so that a missing exerCommonBean only logs and leaves the
        // default title.
        try {
            tvTopbarTitle.setText(exerCommonBean.title);
        } catch (Exception e) {
            LogUtil.e("ExerDoexerciseActivity tvTopbarTitle设置失败");
        }
        CommonUtil.bindImgWithColor(btn_left3, Style.gray2, ivTopbarLeft);
    }

    /**
     * ids hold the first and last question ids in the loaded batch, compared with the ids at both
     * ends of the whole set. Both ends: pulling disabled. First only: pull from end. Last only:
     * pull from start. Neither: both ways.
     */
    private void setPullMode(String[] ids) {
        if (ids[0].equals(exerDynamicInfoBean.first_qid)) {
            if (ids[1].equals(exerDynamicInfoBean.last_qid)) {
                mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        } else {
            if (ids[1].equals(exerDynamicInfoBean.last_qid)) {
                mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Returns the outer page index of the first page holding the question at group lates[0] and
     * question lates[1]. Covers and summaries count toward the index. Example: pages [cover,
     * q(0,0), q(0,1), summary] with "0,1" give 2.
     */
    private int getLastExerLocation(List<String> uiArray, String[] lates) {
        // Integer.parseInt throws on a non-numeric part, and a locate without a comma fails on
        // lates[1].
        int targetGroupIndex = Integer.parseInt(lates[0]);
        int targetQuestionIndex = Integer.parseInt(lates[1]);
        int pos = 0;
        for (int i = 0; i < uiArray.size(); i++) {
            String uiData1 = uiArray.get(i);
            JSONObject uiDataObj = JsonUtil.toJSONObject(uiData1);

            JSONArray uiList = uiDataObj.getJSONArray("uiList");
            int uiType = uiList.getJSONObject(0).getIntValue("type");
            if (uiType == 3) {

                JSONArray qdInfo = uiDataObj.getJSONArray("qdInfo");
                // A merged page is searched item by item, because the target can be any child, not
                // just item 0.
                if (null != qdInfo) {      // 一页中含有多道题目

                    boolean isFound = false;
                    for (int k = 0; k < uiList.size(); k++) {
                        JSONObject itemData = uiList.getJSONObject(k).getJSONObject("data");
                        int group_index = itemData.getIntValue("cur_group_index");
                        int question_index = itemData.getIntValue("cur_question_index");
                        if (targetGroupIndex == group_index && targetQuestionIndex == question_index) {
                            isFound = true;
                        }
                    }
                    if (isFound) {
                        break;
                    }
                } else {
                    JSONObject itemData = uiList.getJSONObject(0).getJSONObject("data");
                    int group_index = itemData.getIntValue("cur_group_index");
                    int question_index = itemData.getIntValue("cur_question_index");
                    if (targetGroupIndex == group_index && targetQuestionIndex == question_index) {
                        break;
                    }
                }
            }
            // Only reached when the page did not match, so pos equals uiArray.size() when no page
            // matches.
            pos++;
        }
        return pos;
    }

    @Override
    public void reload(String id) {
        isPermissions();
        exercisePagerAdapter.setuiDataList(uiData, true);
        loadPage();
    }

    @Override
    public void onBackPressed() {
        Confirm.open(this, quit_confirm_title, quit_confirm_text, quit_confirm_btns);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_next})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Confirm.open(this, quit_confirm_title, quit_confirm_text, quit_confirm_btns);
                break;
            case R.id.ll_topbar_right:
                // The window is dimmed 200 ms after the popup opens, and only if it is still
                // showing. A quick dismiss therefore cannot leave the window dimmed after
                // onDismiss has restored alpha 1.
                if (settingPopWin.isShowing()) {
                    settingPopWin.dismiss();
                } else {
                    settingPopWin.setFontLineProgress(dynamicFontSize);
                    settingPopWin.showAtLocation((View) findViewById(R.id.activity_exer_doexercise), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    if (settingPopWin.isShowing()) {
                                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                                        lp.alpha = 0.7f;
                                        getWindow().setAttributes(lp);
                                    }
                                }
                            });
                }
                break;

            case R.id.btn_next:
                switch (nextType) {
                    // 选做，从当前ChildViewPager当中取出需要保存的数据，进行本地保存
                    case 1:
                        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
                        if (fragment == null) return;
                        if (fragment instanceof ExerDoexerciseParentFragmentExer) {
                            ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) fragment;
                            parentFragmentExer.choose2complete();
                        }
                        this.nextType = 3;
                        break;
                    case 2:
                        // Mode 3 is set before checkParse, so the next tap advances even though
                        // the label is recomputed below.
                        this.nextType = 3;

                        // 从当前ChildViewPager当中取出需要保存的数据，进行本地保存
                        int childPagerPos = 0;
                        Fragment parentFragment = exercisePagerAdapter.getItem(curPagePos);
                        if (parentFragment != null && parentFragment instanceof ExerDoexerciseParentFragmentExer) {
                            ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) parentFragment;
                            // 检查答案，展示解析
                            parentFragmentExer.checkParse();
                            childPagerPos = parentFragmentExer.curChildPagerPos;
                        }

                        JSONObject childUiInfo = JsonUtil.toJSONObject(uiData.get(curPagePos)).getJSONArray("uiList").getJSONObject(childPagerPos);
                        JSONObject childDataObj = childUiInfo.getJSONObject("data");
                        JSONObject questionInfo = childDataObj.getJSONObject("question");

                        // Type of the next page's first item, or 0 on the last page;
                        // lastQ2CalBtnText uses it the same way refreshBottomButton does.
                        int currentPagerType = 0;
                        if (curPagePos < uiData.size() - 1) {
                            JSONObject uiObj = JsonUtil.toJSONObject(uiData.get(curPagePos + 1));
                            if (uiObj != null) {
                                JSONArray uiList = uiObj.getJSONArray("uiList");
                                currentPagerType = uiList.getJSONObject(0).getIntValue("type");
                            }
                        }

                        String questionId = questionInfo.getString("id");
                        String btnText = lastQ2CalBtnText(questionId, childUiInfo, currentPagerType);
                        btnNext.setText(btnText);
                        break;
                    // Steps through the child pager before leaving the outer page. Example: with 3
                    // children at index 1 it moves to 2; at index 2 it calls btnNextEvent(2).
                    case 3:
                        Fragment pagerFragment = exercisePagerAdapter.getItem(curPagePos);
                        int childViewPagerPos;
                        if (pagerFragment != null && pagerFragment instanceof ExerDoexerciseParentFragmentExer) {
                            ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) pagerFragment;
                            ExerChildViewPager childViewPager = parentFragmentExer.vpChildContent;
                            int childPagerTotal = parentFragmentExer.curChildPagerTotal;
                            childViewPagerPos = parentFragmentExer.curChildPagerPos;
                            if (childPagerTotal - 1 > childViewPagerPos) {
                                childViewPagerPos++;
                                childViewPager.setCurrentItem(childViewPagerPos);
                            } else {
                                btnNextEvent(childViewPagerPos);
                            }
                        } else {
                            childViewPagerPos = 0;
                            btnNextEvent(childViewPagerPos);
                        }
                        break;
                }
                break;
        }
    }

    // 根据最大childPage位置
    public void btnNextEvent(int childViewPagerPos) {
        if (curPagePos == exercisePagerAdapter.getCount() - 1) {       // 如果是最后一页
            if (exerDynamicInfoBean != null) {
                JSONObject currentUiObj = JsonUtil.toJSONObject(uiData.get(curPagePos));
                JSONArray uiList = currentUiObj.getJSONArray("uiList");
                JSONObject data = uiList.getJSONObject(childViewPagerPos).getJSONObject("data");
                JSONObject question = data.getJSONObject("question");
                String questionId = question.getString("id");
                if (questionId.equals(exerDynamicInfoBean.last_qid)) {
                    Confirm.open(ExerDoexerciseActivity.this, quit_confirm_title, quit_confirm_text, quit_confirm_btns);
                } else {
                    // The button stays disabled until the load callbacks enable it again, which
                    // keeps a second tap from starting a second request.
                    btnNext.setEnabled(false);
                    loadMorePager(true);
                }
            } else {
                submitAnswer(true);
            }
        } else {
            vpContent.setCurrentItem(curPagePos + 1);
        }
    }

    /**
     * 练习结束提交答案或者中断提交答案
     */
    private void submitAnswer(final boolean finish) {
        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);

        Map<String, Object> map = new HashMap<>();
        map.put("data", JsonUtil.toJSONObject(curSubmitData));
        map.put("finish", finish);
        String requestParam = new JSONObject(map).toJSONString();

        if (finish) {           // 正常提交

            // Stored on the ExerDataUtil instance rather than in the Intent; refreshAllSelfNote
            // later reads rtData back from it.
            ExerDataUtil.getInstance().setRtData(rtData);
            ExerDataUtil.getInstance().setQuestionData(com.alibaba.fastjson.JSON.toJSONString(this.questionsData));
            Intent intent = new Intent(ExerDoexerciseActivity.this, ExerSummaryActivity.class);
            intent.putExtra("unitKey", unit.unitKey);
            intent.putExtra("action", "submit");
            intent.putExtra("requestParam", requestParam);
            intent.putExtra("unit", unit);
            intent.putExtra("pb_unitData", pb_unitData);
            intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
            startActivity(intent);

        } else {        // 中断提交
            Pdu.dp.get("s");
            Api api = new Api(unit.unitKey, "submit", requestParam, new ApiCallBack() {
                @Override
                public void onResponse(String result, boolean isSucess) {
                    Pdu.dp.get("s");
                    loading.finish();
                    LogUtil.e("提交答案结果：" + result);
                    JSONObject resultObj = JsonUtil.toJSONObject(result);
                    if (resultObj == null) {
                        Alert.open("服务器忙");
                        return;
                    }

                    JSONObject rtObj = resultObj.getJSONObject("rt");
                    boolean success = rtObj.getBooleanValue("s");
                    if (success) {
                        JSONObject d = rtObj.getJSONObject("d");
                        JSONObject cmd_nextObj = d.getJSONObject("cmd_next");
                        String cmdType = cmd_nextObj.getString("cmdType");
                        String param = cmd_nextObj.getString("param");
                        Pdu.cmd.run(ExerDoexerciseActivity.this, cmdType, param);
                    } else {
                        String msg = rtObj.getJSONObject("d").getString("msg");
                        Alert.open(msg);
                    }
                }

                @Override
                public void onError(String error) {
                    loading.finish();
                    Alert.open(error);
                }
            }, this);
            // The indicator starts before the request and is finished in both onResponse and
            // onError.
            loading.start();
            api.request();
        }
    }

    /**
     * Order: the beans and permission first, then groups, then flat one-item pages, then merging
     * by qd. The result is the list that becomes uiData.
     */
    public List<String> trimData(JSONObject resultData, JSONObject curUnitJson) {
        final JSONObject rt = resultData.getJSONObject("rt");
        JSONObject data = rt.getJSONObject("d");

        complexData(data);

        JSONArray questions = data.getJSONArray("questions");
        JSONArray groups = data.getJSONArray("groups");
        final JSONObject answerJson = data.getJSONObject("answer");

        List<ExerGroupBean> uiArray = questionsData(questions, groups, answerJson);
        questionsData = uiArray;

        JSONObject cover = data.getJSONObject("cover");

        List<String> newUiArray = genUIList(uiArray, groups, cover, curUnitJson, resultData);


        List<String> jsonArray = genQdUIList(newUiArray, resultData);
        return jsonArray;
    }

    /**
     * 解析完数据静态数据和动态数据
     *
     * @param data
     */
    public void complexData(JSONObject data) {
        // Maps the common, static_info and dynamic_info objects into beans. isPermissions runs
        // afterwards because it reads exerCommonBean.parse.
        exerCommonBean = JsonUtil.toJSONObject(data.getJSONObject("common"), ExerCommonBean.class);
        exerStaticInfoBean = JsonUtil.toJSONObject(data.getJSONObject("static_info"), ExerStaticInfoBean.class);
        exerDynamicInfoBean = JsonUtil.toJSONObject(data.getJSONObject("dynamic_info"), ExerDynamicInfoBean.class);
        isPermissions();
    }

    /**
     * 检查查看解析权限
     */
    private void isPermissions() {
        try {
            JSONArray jsonArray = JsonUtil.toJSONArray(Pdu.dp.get("p.user.qualification.identity"));
            if (exerCommonBean.parse.qualification.size() != 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String identify = jsonArray.getString(i);
                    if (exerCommonBean.parse.qualification.contains(identify)) {
                        this.isParsePermissions = true;
                        break;
                    }
                }
            } else {
                this.isParsePermissions = true;
            }
        } catch (Exception e) {
            LogUtil.e("ExerDoexerciseActivity 判断身份权限失败");
        }
    }

    /**
     * questions is an array of arrays, one inner array per group. When groups is present,
     * groups[i] supplies the title, so it needs at least as many entries as questions.
     */
    public List<ExerGroupBean> questionsData(JSONArray questions, JSONArray groups, JSONObject answerJson) {
        List<ExerGroupBean> uiList = new ArrayList<>();
        if (questions != null)
            for (int i = 0; i < questions.size(); i++) {
                JSONArray jsonArray = questions.getJSONArray(i);
                List<ExerQuestionsBean> questionArrayList = new ArrayList<>();
                List<ExerGroupBean.QuestionBean> mQuestionBeanList = new ArrayList<>();

                for (int j = 0; j < jsonArray.size(); j++) {
                    ExerQuestionsBean questionsBean = jsonArray.getJSONObject(j).toJavaObject(ExerQuestionsBean.class);
                    questionArrayList.add(questionsBean);

                    ExerGroupBean.QuestionBean questionBean = new ExerGroupBean.QuestionBean();
                    questionBean.groupQuestionIndex = j;

                    if (answerJson != null) {
                        JSONObject answerObj = answerJson.getJSONObject(questionsBean.id);
                        if (answerObj != null) {
                            // An answered question gets status 1 when its r value is 1 and status
                            // 2 for any other r value. Unanswered questions keep the bean's
                            // default.
                            int answerType = answerObj.getIntValue("r");
                            if (answerType == 1) {
                                questionBean.answerStatusCode = 1;
                            } else {
                                questionBean.answerStatusCode = 2;
                            }
                        }
                    }
                    mQuestionBeanList.add(questionBean);
                }

                ExerGroupBean bean = new ExerGroupBean();
                bean.questionList = questionArrayList;
                bean.questionListInfo = mQuestionBeanList;
                if (groups != null)
                    bean.groupTitle = groups.getJSONObject(i).getString("title");
                uiList.add(bean);
            }
        return uiList;
    }

    /**
     * Phase one groups each group's type-3 items under their qd. Phase two walks the flat list and
     * emits one page per item, or one page holding every item of a group that shares a non-"0" qd,
     * emitted where that qd first appears.
     */
    private List<String> genQdUIList(List<String> dataList, JSONObject resultData) {
        List<String> list = new ArrayList<>();

        List<Map<String, List<String>>> temp = new ArrayList<>();
        // 按照组和qd分组
        for (int i = 0; i < qdKeyListList.size(); i++) {
            Map<String, List<String>> qdMap = new HashMap<>();
            List<String> strings = qdKeyListList.get(i);
            for (int j = 0; j < strings.size(); j++) {
                String qdKey = strings.get(j);
                List<String> qdList = new ArrayList<>();
                for (int k = 0; k < dataList.size(); k++) {
                    String uiItemData = dataList.get(k);
                    JSONObject uiJsonObj = JsonUtil.toJSONObject(uiItemData);
                    int type = uiJsonObj.getIntValue("type");
                    if (type == 3) {
                        JSONObject data = uiJsonObj.getJSONObject("data");
                        String qd = data.getJSONObject("question").getString("qd");
                        int cur_group_index = data.getIntValue("cur_group_index");

                        // cur_group_index == i keeps a qd shared by two groups from pulling the
                        // other group's items onto this page. The contains check drops identical
                        // item strings.
                        if (qdKey.equals(qd) && !qdList.contains(uiItemData) && cur_group_index == i) {
                            qdList.add(uiItemData);
                        }
                    }
                }
                qdMap.put(qdKey, qdList);
            }
            temp.add(qdMap);
        }


        JSONObject rtObj = resultData.getJSONObject("rt");
        JSONObject dataObj = rtObj.getJSONObject("d");
        JSONObject qdObj = dataObj.getJSONObject("qd");
        List<String> qdQIds = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            List<JSONObject> uiList = new ArrayList<>();
            String uiItemData = dataList.get(i);
            JSONObject uiJsonObj = JsonUtil.toJSONObject(uiItemData);
            int type = uiJsonObj.getIntValue("type");
            JSONArray qdInfo = null;
            if (type == 3) {
                JSONObject data = uiJsonObj.getJSONObject("data");
                String qd = data.getJSONObject("question").getString("qd");
                int group_index = data.getIntValue("cur_group_index");
                int question_index = data.getIntValue("cur_question_index");

                // Example: one group with qd values [A, A, 0, B] yields three pages: [items 0 and
                // 1 with qdInfo d.qd.A], [item 2], [item 3 with qdInfo d.qd.B].
                if (!"0".equals(qd)) {
                    // qdQIds spans all groups, so a qd already emitted is emitted again only where
                    // it appears at cur_question_index 0.
                    if (!qdQIds.contains(qd) || question_index == 0) {
                        // Indexed by group, which relies on genUIList having added one
                        // qdKeyListList entry for each group.
                        Map<String, List<String>> qdTempMap = temp.get(group_index);
                        List<String> strings = qdTempMap.get(qd);
                        for (int k = 0; k < strings.size(); k++) {
                            String qdMapItemData = strings.get(k);
                            JSONObject qdMapItemObj = JsonUtil.toJSONObject(qdMapItemData);
                            uiList.add(qdMapItemObj);
                        }

                        Map<String, Object> map = new HashMap<>();
                        map.put("uiList", uiList);
                        if (qdObj != null)
                            qdInfo = qdObj.getJSONArray(qd);
                        map.put("qdInfo", qdInfo);
                        JSONObject object = new JSONObject(map);
                        list.add(object.toJSONString());

                        qdQIds.add(qd);
                    }
                } else {
                    // Questions with qd "0" and all non-question items become single-item pages
                    // with a null qdInfo, so every page has the same {uiList, qdInfo} shape.
                    uiList.add(JsonUtil.toJSONObject(uiItemData));

                    Map<String, Object> map = new HashMap<>();
                    map.put("uiList", uiList);
                    map.put("qdInfo", null);
                    JSONObject object = new JSONObject(map);
                    list.add(object.toJSONString());
                }
            } else {
                uiList.add(JsonUtil.toJSONObject(uiItemData));

                Map<String, Object> map = new HashMap<>();
                map.put("uiList", uiList);
                map.put("qdInfo", null);
                JSONObject object = new JSONObject(map);
                list.add(object.toJSONString());
            }
        }
        return list;
    }

    /**
     * Order: optional cover, optional single group cover built from groups[0], then each group's
     * questions followed by its summary when static info exists. Example: cover shown, no group
     * cover, groups of 2 and 1 questions give [cover, q, q, summary, q, summary].
     */
    public List<String> genUIList(List<ExerGroupBean> uiArray, JSONArray groups, JSONObject cover, JSONObject unitData, JSONObject rt) {
        List<String> list = new ArrayList<>();

        // 添加封面
        if (exerStaticInfoBean != null && exerStaticInfoBean.show_cover) {
            Map<String, Object> coverMap = new HashMap<>();
            coverMap.put("type", 1);
            coverMap.put("data", cover);
            list.add(new JSONObject(coverMap).toJSONString());
        }

        // 添加小节封面
        if (exerStaticInfoBean != null && exerStaticInfoBean.show_groupcover) {
            Map<String, Object> groupCoverMap = new HashMap<>();
            groupCoverMap.put("type", 2);
            groupCoverMap.put("data", groups.getJSONObject(0));
            list.add(new JSONObject(groupCoverMap).toJSONString());
        }

        // Cleared before the loop, because load-more calls this again and the qd lists have to
        // match the new groups.
        qdKeyListList.clear();
        JSONObject dataJsonObj = rt.getJSONObject("rt").getJSONObject("d");
        JSONObject unitDataJsonObj = unitData.getJSONObject("data");
        for (int i = 0; i < uiArray.size(); i++) {
            ExerGroupBean exerGroupBean = uiArray.get(i);
            List<ExerQuestionsBean> questionList = exerGroupBean.questionList;

            // 本组出现的qd
            List<String> stringList = new ArrayList<>();

            for (int j = 0; j < questionList.size(); j++) {
                ExerQuestionsBean questionsBean = questionList.get(j);
                String qd = questionsBean.qd;
                if (!"0".equals(qd))
                    if (!stringList.contains(qd)) {
                        stringList.add(questionsBean.qd);
                    }
                Map<String, Object> map1 = new HashMap<>();
                map1.put("cur_group_index", i);
                // The group title is numbered from 1, so group index 0 is labelled "第1组".
                map1.put("group_title", "第" + (i + 1) + "组");
                map1.put("question", JSON.toJSON(questionsBean));     // 问题实体
                map1.put("cur_question_index", j);

                String questionType = questionsBean.t;
                // The question's t value is looked up in config.question_type of the unit data to
                // give the label the page shows.
                String questionTypeStr = unitDataJsonObj.getJSONObject("config").getJSONObject("question_type").getString(questionType);
                map1.put("question_type", questionTypeStr);                      // 问题类型

                if (questionsBean.p != null) {
                    String pm = questionsBean.p.pm;
                    // Added only when the question has a p object; its pm value picks the entry
                    // from the unit's parseman config.
                    map1.put("parseman", unitDataJsonObj.getJSONObject("parseman").getJSONObject(pm));
                }

                JSONObject doexerciseObj = unitDataJsonObj.getJSONObject("pages").getJSONObject("doexercise");
                map1.put("doexercise", doexerciseObj);                           // 练习
                String questionId = questionsBean.id;
                JSONObject note = dataJsonObj.getJSONObject("note");
                if (note != null) {
                    JSONObject questionNote = note.getJSONObject(questionId);
                    map1.put("note", questionNote);
                }

                // 一道题目的数据
                Map<String, Object> questionMap = new HashMap<>();
                questionMap.put("type", 3);
                questionMap.put("data", new JSONObject(map1));

                list.add(new JSONObject(questionMap).toJSONString());
            }
            qdKeyListList.add(stringList);

            if (exerStaticInfoBean != null) {
                // 添加小节摘要
                Map<String, Object> groupSummaryMap = new HashMap<>();
                Map<String, Object> summaryMap = new HashMap<>();
                summaryMap.put("group", groups.getJSONObject(i));        // 当前组信息
                // The last group gets no next_group, which is why refreshBottomButton reads
                // next_group only when a question page follows the summary.
                if (i < uiArray.size() - 1)
                    summaryMap.put("next_group", groups.getJSONObject(i + 1));      // 下一组信息
                summaryMap.put("groupsummary", unitDataJsonObj.getJSONObject("pages").getJSONObject("groupsummary"));
                summaryMap.put("cur_group_index", i);

                groupSummaryMap.put("type", 4);
                groupSummaryMap.put("data", new JSONObject(summaryMap));
                list.add(new JSONObject(groupSummaryMap).toJSONString());
            }
        }
        return list;
    }

    /**
     * Merges a load-more response into the existing record. Keys already present win: an existing
     * answer {q1:x} plus new {q1:y, q2:z} becomes {q1:x, q2:z}. With no record yet, a new one is
     * created at a new path.
     */
    public void addSubmitData(int id, JSONObject answerData, JSONObject favoriteData, JSONObject wstatusData) {
        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        if (!TextUtils.isEmpty(curSubmitData)) {
            JSONObject curSubmitJsonObj = JsonUtil.toJSONObject(curSubmitData);

            JSONObject answer = curSubmitJsonObj.getJSONObject("answer");
            if (answer == null) {
                curSubmitJsonObj.put("answer", answerData);
            } else {
                updateSubmitJsonObj(answer, answerData);
            }

            JSONObject favorite = curSubmitJsonObj.getJSONObject("favorite");
            if (favorite == null) {
                curSubmitJsonObj.put("favorite", favoriteData);
            } else {
                updateSubmitJsonObj(favorite, favoriteData);
            }

            JSONObject wstatus = curSubmitJsonObj.getJSONObject("wstatus");
            if (wstatus == null) {
                curSubmitJsonObj.put("wstatus", wstatusData);
            } else {
                updateSubmitJsonObj(wstatus, wstatusData);
            }

            Pdu.dp.set(curSubmitDataNotePath, curSubmitJsonObj);
        } else {
            createSubmitData(id, answerData, favoriteData, wstatusData);
        }
    }

    /**
     * A new note gets the action submit_settings. Color is written only when non-empty, and the
     * size when it is at least 0 for a new note or not -1 for an existing one.
     */
    private void setSettingSubmitData(String color, int fontLine) {
        String settingNotePath = "s.startup.s1122";
        String settingNote = Pdu.dp.get(settingNotePath);
        if (TextUtils.isEmpty(settingNote)) {
            JSONObject setting = new JSONObject();
            if (!TextUtils.isEmpty(color))
                setting.put("color", color);
            if (fontLine >= 0)
                setting.put("dynamicfontsize", fontLine);
            setting.put("action", "submit_settings");

            Pdu.dp.set(settingNotePath, setting);
        } else {
            JSONObject settingJson = JsonUtil.toJSONObject(settingNote);
            if (!TextUtils.isEmpty(color))
                settingJson.put("color", color);
            if (fontLine != -1)
                settingJson.put("dynamicfontsize", fontLine);
            Pdu.dp.set(settingNotePath, settingJson);
        }
    }


    /**
     * A new queue path comes from Pdu.dp.newSubmitQueue on every call, and curSubmitDataNotePath
     * moves to it. qzwstatus starts as null, and setSubmitData fills it later.
     */
    private void createSubmitData(int id, Object answer, Object favorite, Object wstatus) {
        Map<String, Object> curSubmitDataMap = new HashMap<>();
        curSubmitDataMap.put("id", id);
        curSubmitDataMap.put("answer", answer);
        curSubmitDataMap.put("favorite", favorite);
        curSubmitDataMap.put("wstatus", wstatus);
        curSubmitDataMap.put("qzwstatus", null);
        curSubmitDataMap.put("action", "submit_exer_doexercise");
        curSubmitDataNotePath = Pdu.dp.newSubmitQueue("startup");
        Pdu.dp.set(curSubmitDataNotePath, new JSONObject(curSubmitDataMap));
    }

    /**
     * Copies only keys that curSubmitJsonObj lacks, changing it in place; a null source leaves it
     * unchanged.
     */
    private void updateSubmitJsonObj(JSONObject curSubmitJsonObj, JSONObject localSubmitJsonObj) {
        if (localSubmitJsonObj == null) return;

        Set<String> keys = localSubmitJsonObj.keySet();
        Set<String> curKeys = curSubmitJsonObj.keySet();
        for (String key : keys) {
            if (!curKeys.contains(key)) {
                curSubmitJsonObj.put(key, localSubmitJsonObj.get(key));
            }
        }
    }

    /**
     * Only reads the stored flag, without writing; it returns false when the record or its
     * favorite map is absent.
     */
    public boolean setIsfavorite(String qid) {
        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        JSONObject curSubmitDataObj = JsonUtil.toJSONObject(curSubmitData);
        if (curSubmitDataObj != null) {
            JSONObject favorite = curSubmitDataObj.getJSONObject("favorite");
            if (favorite != null) {
                boolean isfavorite = favorite.getBooleanValue(qid);
                return isfavorite;
            }
        }
        return false;
    }

    /**
     * Returns {answer, favorite, wstatus} for one question. With no record, the defaults are a
     * null answer, false and 0. answer is read as an object, so a stored answer must be a JSON
     * object.
     */
    public String getSubmitData(String qid) {
        Map<String, Object> defMap = new HashMap<>();
        defMap.put("answer", null);
        defMap.put("favorite", false);
        defMap.put("wstatus", 0);
        JSONObject defObj = new JSONObject(defMap);
        String defData = defObj.toJSONString();

        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        if (TextUtils.isEmpty(curSubmitData)) return defData;

        JSONObject curSubmitDataObj = JsonUtil.toJSONObject(curSubmitData);

        JSONObject answerObject = curSubmitDataObj.getJSONObject("answer");
        JSONObject answer = answerObject != null ? answerObject.getJSONObject(qid) : null;

        JSONObject favoriteObject = curSubmitDataObj.getJSONObject("favorite");
        boolean isfavorite = favoriteObject != null ? favoriteObject.getBooleanValue(qid) : false;

        JSONObject wstatusObject = curSubmitDataObj.getJSONObject("wstatus");
        int wstatus = wstatusObject != null ? wstatusObject.getIntValue(qid) : 0;

        // 数据
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("answer", answer);
        submitMap.put("favorite", isfavorite);
        submitMap.put("wstatus", wstatus);

        JSONObject submitObj = new JSONObject(submitMap);
        String submitData = submitObj.toJSONString();

        return submitData;
    }

    /**
     * A null answer leaves the stored answer alone, and a wstatus of 0 leaves both wstatus maps
     * alone. A nonzero wstatus is written to wstatus and qzwstatus. favorite is written on every
     * call.
     */
    public void setSubmitData(String qid, Object answer, boolean isfavorite, int wstatus) {
        String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        JSONObject curSubmitDataObj = JsonUtil.toJSONObject(curSubmitData);

        // A missing or unparseable record is replaced by an empty object, so the first write
        // starts a new record at the same path.
        if (curSubmitDataObj == null) {
            curSubmitDataObj = new JSONObject();
        }

        if (answer != null) {
            JSONObject answerObject = curSubmitDataObj.getJSONObject("answer");
            if (answerObject != null) {
                answerObject.put(qid, answer);
            } else {
                Map<String, Object> answerMap = new HashMap<>();
                answerMap.put(qid, answer);
                curSubmitDataObj.put("answer", new JSONObject(answerMap));
            }
        }

        if (wstatus != 0) {
            JSONObject wstatusObject = curSubmitDataObj.getJSONObject("wstatus");
            if (wstatusObject != null) {
                wstatusObject.put(qid, wstatus);
            } else {
                Map<String, Object> wstatusMap = new HashMap<>();
                wstatusMap.put(qid, wstatus);
                curSubmitDataObj.put("wstatus", new JSONObject(wstatusMap));
            }

            JSONObject qzwstatusObj = curSubmitDataObj.getJSONObject("qzwstatus");
            if (qzwstatusObj != null) {
                qzwstatusObj.put(qid, wstatus);
            } else {
                Map<String, Object> wstatusMap = new HashMap<>();
                wstatusMap.put(qid, wstatus);
                curSubmitDataObj.put("qzwstatus", new JSONObject(wstatusMap));
            }

        }

        JSONObject favoriteObject = curSubmitDataObj.getJSONObject("favorite");
        if (favoriteObject != null) {
            favoriteObject.put(qid, isfavorite);
        } else {
            Map<String, Object> favoriteMap = new HashMap<>();
            favoriteMap.put(qid, isfavorite);
            curSubmitDataObj.put("favorite", new JSONObject(favoriteMap));
        }

        Pdu.dp.set(curSubmitDataNotePath, curSubmitDataObj);
    }


    /**
     * The first call snapshots the submit record. Later calls add only the top-level keys the
     * snapshot lacks. Null is then written at the record's .wstatus path.
     */
    public void createNoSubmitData() {
        if (TextUtils.isEmpty(curNoSubmitData)) {
            curNoSubmitData = Pdu.dp.get(curSubmitDataNotePath);
        } else {
            String curSubmitData = Pdu.dp.get(curSubmitDataNotePath);
            JSONObject curSubmitDataJsonObj = JsonUtil.toJSONObject(curSubmitData);
            JSONObject curNoSubmitDataJsonObj = JsonUtil.toJSONObject(curNoSubmitData);
            Set<String> curSubmitKeys = curSubmitDataJsonObj.keySet();
            Set<String> curNoSubmitKeys = curNoSubmitDataJsonObj.keySet();
            for (String key : curSubmitKeys) {
                if (!curNoSubmitKeys.contains(key)) {
                    curNoSubmitDataJsonObj.put(key, curSubmitDataJsonObj.get(key));
                }
            }
            curNoSubmitData = curNoSubmitDataJsonObj.toJSONString();
        }
        Pdu.dp.set(curSubmitDataNotePath + ".wstatus", null);
    }

    /**
     * Same shape and defaults as getSubmitData, but read from the curNoSubmitData snapshot instead
     * of the live record.
     */
    public String getNoSubmitData(String qid) {
        Map<String, Object> defMap = new HashMap<>();
        defMap.put("answer", null);
        defMap.put("favorite", false);
        defMap.put("wstatus", 0);
        JSONObject defObj = new JSONObject(defMap);
        String defData = defObj.toJSONString();
        if (TextUtils.isEmpty(curNoSubmitData)) return defData;

        JSONObject curNoSubmitDataObj = JsonUtil.toJSONObject(curNoSubmitData);

        JSONObject answerObject = curNoSubmitDataObj.getJSONObject("answer");
        JSONObject answer = answerObject != null ? answerObject.getJSONObject(qid) : null;

        JSONObject favoriteObject = curNoSubmitDataObj.getJSONObject("favorite");
        boolean isfavorite = favoriteObject != null ? favoriteObject.getBooleanValue(qid) : false;

        JSONObject wstatusObject = curNoSubmitDataObj.getJSONObject("wstatus");
        int wstatus = wstatusObject != null ? wstatusObject.getIntValue(qid) : 0;

        // 数据
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("answer", answer);
        submitMap.put("favorite", isfavorite);
        submitMap.put("wstatus", wstatus);

        JSONObject submitObj = new JSONObject(submitMap);
        String submitData = submitObj.toJSONString();

        return submitData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed here so its window does not outlive the activity.
        if (settingPopWin.isShowing())
            settingPopWin.dismiss();
        if (loading.isShow())
            loading.finish();
    }

    /**
     * Casts the argument, so it must be an ExerDoexerciseActivity; the interrupted submit then
     * runs on that instance.
     */
    public void quit(Activity mActivity) {
        final ExerDoexerciseActivity mQuestionViewGroupActivity = (ExerDoexerciseActivity) mActivity;
        mQuestionViewGroupActivity.submitAnswer(false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // The pull indicator is completed at once, and the loading indicator started in
        // loadMorePager shows progress instead.
        mPullToRefreshViewPager.onRefreshComplete();
        loadMorePager(false);
    }

    // 加载更多题目，isBehind为true时向后加载，否则按下拉方向加载
    private void loadMorePager(final boolean isBehind) {
        final String qid;
        final String side;

        // Needs the current page to be a question page, because getCurPageQuestionId reads
        // question.id from its item.
        qid = getCurPageQuestionId();
        if (isBehind) {
            side = "behind";
            if (qid.equals(exerDynamicInfoBean.last_qid)) {
                Alert.open("没有更多习题了");
                return;
            }
        } else {

            if (mPullToRefreshViewPager.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                side = "behind";
                if (qid.equals(exerDynamicInfoBean.last_qid)) {
                    Alert.open("没有更多习题了");
                    return;
                }
            } else {
                side = "front";
                if (qid.equals(exerDynamicInfoBean.first_qid)) {
                    Alert.open("没有更多习题了");
                    return;
                }
            }
        }

        String pm_param = unit.constructParam;

        pm_param = Pdu.dp.updateNode(pm_param, "qid", qid);
        pm_param = Pdu.dp.updateNode(pm_param, "side", side);

        Api api = new Api(unit.unitKey, "load_more_questions", pm_param, new ApiCallBack() {
            @Override
            public void onResponse(final String success_result, boolean isSucess) {
                LogUtil.e("向前刷新viewpager，success_result=" + success_result);
                final JSONObject dataObj = JsonUtil.toJSONObject(success_result);
                if (dataObj == null) {
                    Alert.open("服务器忙");
                    loading.finish();
                    btnNext.setEnabled(true);
                    return;
                }
                JSONObject rt = dataObj.getJSONObject("rt");
                boolean success = rt.getBooleanValue("s");
                if (success) {
                    Observable.create(new Observable.OnSubscribe<List<String>>() {
                        @Override
                        public void call(Subscriber<? super List<String>> subscriber) {
                            JSONObject dataObject = JsonUtil.toJSONObject(success_result);
                            JSONObject rt = dataObject.getJSONObject("rt");
                            JSONObject dobj = rt.getJSONObject("d");
                            // The new batch's answers are merged into the existing record, so
                            // answers already given keep their values.
                            addSubmitData(exerCommonBean.id, dobj.getJSONObject("answer"), dobj.getJSONObject("favorite"), dobj.getJSONObject("wstatus"));

                            JSONArray questions = dobj.getJSONArray("questions");
                            JSONArray groups = dobj.getJSONArray("groups");
                            final JSONObject answerJson = dobj.getJSONObject("answer");

                            questionsData = questionsData(questions, groups, answerJson);

                            JSONObject cover = dobj.getJSONObject("cover");
                            // The page config comes from the unit data saved at first
                            // construction, because this response carries only question data.
                            JSONObject unitData = JsonUtil.toJSONObject(pb_unitData);
                            List<String> uiArray = genUIList(questionsData, groups, cover, unitData, dataObject);

                            List<String> list = genQdUIList(uiArray, dataObject);

                            subscriber.onNext(list);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<String>>() {
                                @Override
                                public void call(List<String> list) {

                                    uiData = list;
                                    exercisePagerAdapter.setuiDataList(list, true);
                                    // A page index of 0 means the pull came from the start, so the
                                    // view lands on the last page of the new batch; otherwise it
                                    // lands on the first page. lastPagePos is reset because the
                                    // old indices no longer apply.
                                    if (curPagePos == 0) {
                                        vpContent.setCurrentItem(uiData.size() - 1, false);
                                    } else {
                                        vpContent.setCurrentItem(0, false);
                                    }
                                    lastPagePos = 0;
                                    loadPage();
                                    String[] ids = getCurGroupBothId();
                                    setPullMode(ids);
                                    loading.finish();
                                }
                            });
                } else {
                    Alert.open("没有更多了");
                    loading.finish();
                }

                // Runs once the response is handled, on both branches, while the rebuild may still
                // be pending on the io scheduler.
                btnNext.setEnabled(true);
            }

            @Override
            public void onError(String msg) {
                Alert.open(msg);
                ExerDoexerciseActivity.this.loading.finish();
                btnNext.setEnabled(true);
            }
        }, this);

        loading.start();
        api.request();
    }

    /**
     * The child index comes from the parent fragment and stays 0 for other fragment types. The
     * item at that index must hold data.question.id.
     */
    private String getCurPageQuestionId() {
        String curPageUi = uiData.get(curPagePos);
        int index = 0;
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) fragment;
            index = parentFragmentExer.curChildPagerPos;
        }
        JSONArray uiObj = JsonUtil.toJSONObject(curPageUi).getJSONArray("uiList");

        String qid = uiObj.getJSONObject(index).getJSONObject("data").getJSONObject("question").getString("id");
        return qid;
    }

    /**
     * Reads question.id from the first item of the first page and the last item of the last page,
     * so both ends of uiData must be question items.
     */
    private String[] getCurGroupBothId() {
        String[] ids = new String[2];
        String firstData = uiData.get(0);
        JSONObject firstUiObj = JsonUtil.toJSONObject(firstData);
        ids[0] = firstUiObj.getJSONArray("uiList").getJSONObject(0).getJSONObject("data").getJSONObject("question").getString("id");
        String lastData = uiData.get(uiData.size() - 1);
        JSONObject lastUiObj = JsonUtil.toJSONObject(lastData);
        int lastIndex = lastUiObj.getJSONArray("uiList").size() - 1;
        ids[1] = lastUiObj.getJSONArray("uiList").getJSONObject(lastIndex).getJSONObject("data").getJSONObject("question").getString("id");
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 7 with result 8 and request 9 with result 10 patch the current question's
            // own note. Request 5 with result 6 patches notes across all pages in the background.
            case 7:
                if (resultCode == 8) {
                    refreshSelfNote(data);
                }
                break;
            case 9:
                if (resultCode == 10) {
                    refreshSelfNote(data);
                }
                break;
            case 5:
                if (resultCode == 6) {
                    Observable.create(new Observable.OnSubscribe<List<String>>() {
                        @Override
                        public void call(Subscriber<? super List<String>> subscriber) {

                            refreshAllSelfNote(data);

                            subscriber.onNext(null);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<String>>() {
                                @Override
                                public void call(List<String> list) {
                                    isPermissions();
                                    // Without a close_no_refresh extra, the pages are rebuilt, the
                                    // style is reset, and the dynamic size is reloaded from
                                    // p.user.setting before rebinding.
                                    if (data.getStringExtra("close_no_refresh") == null) {
                                        exercisePagerAdapter.setuiDataList(uiData, true);
                                        SkbApp.style.reset();
                                        JSONObject jsonObject = JsonUtil.toJSONObject(Pdu.dp.get("p.user.setting"));
                                        dynamicFontSize = jsonObject.getIntValue("dynamicfontsize");
                                        sp30dynamic = SkbApp.style.fontsize(30, true);
                                        sp28dynamic = SkbApp.style.fontsize(28, true);
                                        loadPage();
                                    }
                                }
                            });
                    break;
                }
        }
    }

    /**
     * Copies the note of every item in parse_ui_data onto the page item with the same group and
     * question index. Only pages that changed are re-serialized into uiData. rtData is refreshed
     * first when ExerDataUtil holds one.
     */
    private void refreshAllSelfNote(Intent data) {
        if (data == null) return;
        String parseData = data.getStringExtra("parseData");
        if (TextUtils.isEmpty(parseData)) return;

        JSONObject jsonObject = JsonUtil.toJSONObject(parseData);
        if (ExerDataUtil.getInstance().getRtData() != null) {
            rtData = ExerDataUtil.getInstance().getRtData().toJSONString();
        }

        JSONArray parse_ui_dataArray = jsonObject.getJSONArray("parse_ui_data");
        for (int i = 0; i < uiData.size(); i++) {
            JSONObject jsonObject1 = JsonUtil.toJSONObject(uiData.get(i));
            JSONArray uiList = jsonObject1.getJSONArray("uiList");
            boolean isExists = false;
            for (int j = 0; j < uiList.size(); j++) {
                JSONObject uiItem = uiList.getJSONObject(j);
                int type = uiItem.getIntValue("type");
                if (type == 3) {
                    JSONObject data1 = uiItem.getJSONObject("data");
                    int cur_group_index = data1.getIntValue("cur_group_index");
                    int cur_question_index = data1.getIntValue("cur_question_index");

                    for (int k = 0; k < parse_ui_dataArray.size(); k++) {
                        String parse_ui_dataItem = parse_ui_dataArray.getString(k);
                        JSONObject parse_ui_dataItemObj = JsonUtil.toJSONObject(parse_ui_dataItem);
                        JSONArray parseUiList = parse_ui_dataItemObj.getJSONArray("uiList");
                        for (int l = 0; l < parseUiList.size(); l++) {
                            JSONObject parseUiListItem = parseUiList.getJSONObject(l);
                            JSONObject parseData1 = parseUiListItem.getJSONObject("data");
                            int parseCur_group_index = parseData1.getIntValue("cur_group_index");
                            int parseCur_question_index = parseData1.getIntValue("cur_question_index");

                            if (cur_group_index == parseCur_group_index && cur_question_index == parseCur_question_index) {
                                data1.put("note", parseData1.getJSONObject("note"));
                                isExists = true;
                            }
                        }
                    }
                }
            }
            if (isExists) {
                uiData.set(i, jsonObject1.toJSONString());
            }
        }
    }


    /**
     * Applies the returned own note (c, id, d, up) to the child question on screen, creating note
     * and self when absent. It mirrors the note into rtData at rt.d.note.<qid>.self, for example
     * rt.d.note.123.self, then rebinds.
     */
    private void refreshSelfNote(Intent data) {
        String self = data.getStringExtra("self");
        if (TextUtils.isEmpty(self)) return;

        NoteBean noteBean = JsonUtil.toJSONObject(self, NoteBean.class);
        String uiData1 = uiData.get(curPagePos);
        Fragment fragment = exercisePagerAdapter.getItem(curPagePos);
        // Nothing changes unless the current page is a parent question fragment, because the child
        // index is needed to find the item.
        if (fragment != null && fragment instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer parentFragmentExer = (ExerDoexerciseParentFragmentExer) fragment;
            int curChildPagerPos = parentFragmentExer.curChildPagerPos;

            JSONObject uiDataObj = JsonUtil.toJSONObject(uiData1);
            JSONObject dataObj = uiDataObj.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data");
            JSONObject noteObj = dataObj.getJSONObject("note");
            if (noteObj == null) {
                noteObj = new JSONObject();
                dataObj.put("note", noteObj);
            }
            JSONObject selfObj = noteObj.getJSONObject("self");
            if (selfObj == null) {
                selfObj = new JSONObject();
                noteObj.put("self", selfObj);
            }
            selfObj.put("c", noteBean.c);
            selfObj.put("id", noteBean.id);
            selfObj.put("d", noteBean.d);
            selfObj.put("up", noteBean.up);

            String qid = dataObj.getJSONObject("question").getString("id");
            rtData = Pdu.dp.updateNode(rtData, "rt.d.note.".concat(qid).concat(".").concat("self"), selfObj);

            uiData.set(curPagePos, uiDataObj.toJSONString());
            exercisePagerAdapter.setuiDataList(uiData, true);
            loadPage();
        }
    }
}
