/*
 * Shows a learner's portfolio page: a top bar, a summary panel (days since registration, questions
 * done, video-watch times), a grid of exercise progress percentages and a list of owned courses.
 * doBusiness and reload both call constructUnitData, and onConstructUnitData reads labels and
 * click commands from the JSON string it receives. It fills the text fields at once, and runs
 * three local-data computations on an io thread with RxJava, applying each result on the main
 * thread. Click handlers run the stored command type and param pairs through Pdu.cmd, some after
 * writing the clicked item's number into the param, so those fields stay unset until
 * onConstructUnitData has filled them.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.model.QuestionSetBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.net.eldatia.dratelix.base.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.net.eldatia.dratelix.base.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;

    /**
     * Each cmdType/param pair below is read from the construct JSON and later passed unchanged to
     * Pdu.cmd.run, except the course-list and question-set params, which are rewritten on click.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnCenterCmdType;
    private String btnCenterParam;
    /**
     * Course list adapter; filled by the getMyCouseList result and read back in onItemClick(int)
     * to find the clicked course.
     */
    private UserPortfolioAdapter adapter;
    private UserPortfolioGridViewAdapter gridAdapter;
    /**
     * Commands for the three kinds of grid cell, chosen in the grid onItemClick by
     * ExerciseProgressBean.type (0 chapter, 1 wrongs, 2 question set).
     */
    private String chapterCmdType;
    private String chapterParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private String courseListCmdType;
    private String courseListParam;
    /**
     * Current subject key, read from Pdu.dp inside the background subscribers before the helpers
     * that depend on it run; getQuestionsDone, getGridProgressList and getQuestionsWrongsProgress
     * all use it for their lookups.
     */
    private String subjectKey;
    /**
     * Status label given to every course built in getMyCouseList; it is set before that list's
     * background work is started.
     */
    private String statusText2;
    /**
     * Start time of the questions-done computation, used only to log how long it took until the
     * result was shown.
     */
    long start;
    /**
     * Pixel sizes for the small and large parts of getSpannableString; they must be computed in
     * initData before any spannable is built, or the spans get size 0.
     */
    private int px24;
    private int px48;
    /**
     * Kept as a field because setTimes' callback rebuilds the times text with it after the network
     * reply arrives.
     */
    private String timesText1;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Design sizes 24 and 48 are first scaled by the app style, then converted from sp to
        // pixels, because AbsoluteSizeSpan expects pixels.
        int Paddingleft=SkbApp.style.fontsize(24,false);
        int objectAnim=SkbApp.style.fontsize(48,false);
        px24=   DensityUtil.sp2px(this, Paddingleft);
        px48= DensityUtil.sp2px(this,objectAnim);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of the styling below touches them.
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        activityUserPortfolio.setBackgroundColor(Style.white1);
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30,false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30,false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30,false));
        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24,false));
        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24,false));
        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24,false));
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);
        // Vertical scrolling is turned off on the course list's layout manager, so the
        // RecyclerView does not scroll its items itself.
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The shared back icon is rotated 270 degrees, tinted gray2 and used as the middle top-bar
        // image, so no separate asset is needed.
        String icon = SkbApp.style.icon("back");
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.transform(new RotateTransformation(this,270));
        Glide.with(SkbApp.getmContext()).asBitmap().load(icon).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable=DrawableUtil.bitmap2drawable(resource);
                Drawable con = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivTopbarMiddle.setImageDrawable(con);
            }
        });
        // The same left and right icons are tinted and bound to two image views each, one pair per
        // panel header.
        String leftIcon = SkbApp.style.icon("portfolio_left");
        String rightIcon = SkbApp.style.icon("portfolio_right");
        CommonUtil.bindImgWithColor(leftIcon, Style.gray4, ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(rightIcon, Style.gray4, ivRight2, ivRight3);
    }

    @Override
    public void doBusiness() {
        // reload does the same, so a reload rebuilds the whole page from a fresh construct
        // response.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String rt, boolean b, String errMsg) {
        // All values below are read by dotted path; the three areas map to the summary panel
        // (area1), the progress grid (area2) and the course list (area3).
        JSONObject res = JsonUtil.toJSONObject(rt);

        //顶部导航数据
        btnLeftCmdType = JsonUtil.getJsonData(res, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(res, "data.topbar.btn_left.cmd_click.param");
        btnCenterCmdType = JsonUtil.getJsonData(res, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(res, "data.topbar.btn_center.cmd_click.param");
        // The title comes from the locally selected subject, not from the JSON; if none is set,
        // the title is left as it was.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }
        String keyIcon = JsonUtil.getJsonData(res, "data.topbar.btn_left.icon");
        // The left icon name from the JSON is resolved through the style and tinted gray2 before
        // binding.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(keyIcon),Style.gray2,ivTopbarLeft);

        //数据面板基础数据
        String title = JsonUtil.getJsonData(res, "data.area1.title");
        tvTitle1.setText(title);
        String daysText1 = JsonUtil.getJsonData(res, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(res, "data.area1.overview.days.text2");
        String questionsText1 = JsonUtil.getJsonData(res, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(res, "data.area1.overview.questions.text2");
        timesText1 = JsonUtil.getJsonData(res, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(res, "data.area1.overview.times.text2");
        // Days since registration are computed synchronously here; getDays returns 0 if the stored
        // register date is missing or unparsable.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);
        // "--" is shown as a placeholder until the background count below replaces it.
        tvQuestions1.setText(getSpannableString("--", questionsText1));
        // Counting done questions walks local question-set data, so it runs on an io thread and
        // only the setText happens on the main thread.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start = System.currentTimeMillis();
                LogUtil.e("开始：：" + System.currentTimeMillis());

                LogUtil.e("questionsText1：：" + questionsText1);
                // subjectKey is refreshed here because getQuestionsDone reads it on this same
                // thread right after.
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                subscriber.onNext(getSpannableString(getQuestionsDone() + "", questionsText1));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SpannableStringBuilder>() {
            @Override
            public void call(SpannableStringBuilder spannableStringBuilder) {
                tvQuestions1.setText(spannableStringBuilder);
                LogUtil.e("结尾：：" + (System.currentTimeMillis() - start));
            }
        });

        tvQuestions2.setText(questionsText2);
        // Like questions, times start as "--"; setTimes replaces them only when the server reply
        // reports success.
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();

        tvTimes2.setText(timesText2);

        // These three pairs feed the grid click handler; questionSetParam is later rewritten with
        // the clicked set's number.
        chapterCmdType = JsonUtil.getJsonData(res, "data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(res, "data.area2.chapter.cmd_click.param");
        questionSetCmdType = JsonUtil.getJsonData(res, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(res, "data.area2.question_set.cmd_click.param");
        wrongsCmdType = JsonUtil.getJsonData(res, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(res, "data.area2.wrongs.cmd_click.param");
        String title2 = JsonUtil.getJsonData(res, "data.area2.title");
        tvTitle2.setText(title2);

        // The grid list is built off the main thread; on arrival the adapter is cleared first so a
        // reload does not append duplicates.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                subscriber.onNext(getGridProgressList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ExerciseProgressBean>>() {
            @Override
            public void call(List<ExerciseProgressBean> exerciseProgressBeans) {
                gridAdapter.clear();
                gridAdapter.addAll(exerciseProgressBeans);
                // Height is set after the new items are added, because the helper measures views
                // produced by the adapter's current contents.
                setListViewHeightBasedOnChildren(gridProgress);
                gridAdapter.notifyDataSetChanged();
            }
        });

        // courseListParam is the template that onItemClick(int) fills with the clicked course
        // number.
        courseListCmdType = JsonUtil.getJsonData(res, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(res, "data.area3.course_list.cmd_click.param");
        String title3 = JsonUtil.getJsonData(res, "data.area3.title");
        // Read before the course list work starts below, because getMyCouseList copies it into
        // each course.
        statusText2 = JsonUtil.getJsonData(res, "data.area3.course_list.status_text.text2");
        tvTitle3.setText(title3);


        // Course beans are loaded from local storage in the background; the adapter is cleared
        // before adding so repeated constructs replace the list.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                subscriber.onNext(getMyCouseList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
            @Override
            public void call(List<CourseBean> courseBeans) {
                adapter.clear();
                adapter.addAll(courseBeans);
            }
        });

    }

    @Override
    public void reload(String blockId) {
        constructUnitData();
    }

    @Override
    @OnClick({R.id.fl_topbar_middle, R.id.ll_topbar_Left})
    public void onClick(View v) {
        // The left-button case has no break and falls into the empty default, which only breaks,
        // so each case runs exactly one command.
        switch (v.getId()) {
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
            default:

                break;
        }
    }

    /**
     * Builds "big + small" text: bigText gets size px48, smallText size px24, both in themeA1. For
     * "12" and "天" the result has spans over [0,2) and [2,3).
     */
    private SpannableStringBuilder getSpannableString(String bigText, String smallText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int startIndex = ssb.length();
        ssb.append(bigText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto the small text appended
        // next.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(px48);
        ssb.setSpan(span, startIndex, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Style.themeA1);
        ssb.setSpan(colorSpan,startIndex,ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span range starts where the first ended, so the two sizes never overlap.
        int startIndex1 = ssb.length();
        ssb.append(smallText);
        AbsoluteSizeSpan sspan = new AbsoluteSizeSpan(px24);
        ssb.setSpan(sspan, startIndex1, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1=new ForegroundColorSpan(Style.themeA1);
        ssb.setSpan(colorSpan1,startIndex1,ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 获取注册以来天数
     *
     * @return 返回获取的天数，如果不能转化成时间戳，则返回0
     */
    private int getDays() {
        // Any failure (missing value, parse error, null date) is caught below and leaves 0.
        int days = 0;
        try {
            String registerTime = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Only the date part in yyyy-MM-dd form is parsed, so the timestamp is midnight of
            // that day in the default time zone.
            Date date = simpleDateFormat.parse(registerTime);
            long registerTimeStamp = date.getTime();
            // Elapsed milliseconds are turned into fractional days; e.g. 36 hours gives 1.5.
            float time = 1f * (System.currentTimeMillis() - registerTimeStamp) / 1000 / 60 / 60 / 24;
            // Rounding up counts any started day, so 1.5 days shows 2 and the registration day
            // itself shows 1.
            days = (int) Math.ceil(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 获取最后练习的题目数量
     *
     * @return 返回最后的练习题目数量
     */
    private int getQuestionsDone() {
        // Sum of two sources: done counts of each enabled question set for subjectKey, plus the
        // done count of chapter practice for that subject.
        int count = 0;
        //获取题库的已完成题目
        List<QuestionSetBean> enableQuestionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        // subjectKey must already be set; it is assigned just before this runs in the background
        // subscriber.
        for (QuestionSetBean questionSetBean : enableQuestionSetList) {
            count += questionSetBean.done;
        }
        //获得模块一的已完成题目
        JSONObject moudleOneProgress = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey));
        // No stored chapter progress means chapter practice adds nothing to the count.
        if (moudleOneProgress != null) {
            count += moudleOneProgress.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：："+count);
        return count;
    }

    /**
     * 设置听课次数 网络请求 获取 个人刷视频 次数
     */
    private void setTimes() {
        // Asks the server for the user's video-watch count under this unit's key with an empty
        // param; the callback updates tvTimes1.
        Api api = new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String rt, boolean isFromCache) {
                JSONObject rtObj = JsonUtil.toJSONObject(rt);
                if (rtObj != null) {
                    JSONObject results = rtObj.getJSONObject("rt");
                    // Reply shape is rt.s (success flag) and rt.d.data.times; only on success is
                    // the "--" placeholder replaced. E.g. times 7 shows "7" large followed by
                    // timesText1 small.
                    if (results.getBooleanValue("s")) {
                        JSONObject d = results.getJSONObject("d");
                        JSONObject data = d.getJSONObject("data");
                        int times = data.getIntValue("times");
                        tvTimes1.setText(getSpannableString(times + "", timesText1));
                    }
                    // passivecmd runs whenever the reply parses as JSON, whether or not s was
                    // true.
                    passivecmd();
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        }, this);
        api.request();
    }

    /**
     * 获取章节练习、错题巩固和各题库的练习进度
     *
     * @return 返回 最后给gridview 的list
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        // Result order is fixed: chapter practice (type 0), wrong-question review (type 1), then
        // one cell per enabled question set (type 2), and the grid click handler relies on these
        // type values.
        List<ExerciseProgressBean> data = new ArrayList<>();
        //添加章节练习进度
        String subjectgroup = Pdu.dp.get("p.user.setting.subjectgroup");
        ExerciseProgressBean chapterExerciseBean = new ExerciseProgressBean();
        chapterExerciseBean.label = "章节练习";
        chapterExerciseBean.type = 0;//章节练习类型为0
        // The subject group's array is searched for subjectKey, first among top-level entries,
        // then among each entry's child list; the first match's questiontotal is the chapter
        // total.
        JSONArray subjectArray = JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + subjectgroup));
        boolean break1 = false;
        int totalChapterPracticeQuestions = 0;
        // break1 stops the outer loop once a child matched, since the inner break only leaves the
        // child loop.
        for (int i = 0; i < subjectArray.size(); i++) {
            if (break1) break;
            JSONObject object = subjectArray.getJSONObject(i);
            String key = object.getString("key");
            if (TextUtils.equals(subjectKey, key)) {
                //直接获取
                totalChapterPracticeQuestions = object.getIntValue("questiontotal");
                break1 = true;
                break;
            }
            // A top-level match breaks out before reaching here, so children are searched only for
            // non-matching entries.
            JSONArray children = object.getJSONArray("child");
            for (int j = 0; j < children.size(); j++) {
                JSONObject item = children.getJSONObject(j);
                String key1 = item.getString("key");//子级的key
                if (TextUtils.equals(subjectKey, key1)) {
                    int total1 = item.getIntValue("questiontotal");
                    totalChapterPracticeQuestions += total1;
                    break1 = true;//全部循环打断
                    break;
                }
            }
        }
        // Same stored chapter progress as in getQuestionsDone; absent progress counts as 0 done.
        JSONObject chapterExercise_progress = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey));
        int chapterExercise_progress_done = 0;
        if (chapterExercise_progress != null) {
            chapterExercise_progress_done = chapterExercise_progress.getIntValue("done");
        }
        // Percent rounded to nearest by adding 0.5 before truncation; e.g. 37 done of 120 gives
        // 30.83 + 0.5 = 31.33, shown as 31.
        chapterExerciseBean.progress = (int) (chapterExercise_progress_done * 100f / totalChapterPracticeQuestions + 0.5f);

        data.add(chapterExerciseBean);//添加章节练习进度

        //添加错题巩固完成进度
        ExerciseProgressBean errorExerciseBean = new ExerciseProgressBean();
        errorExerciseBean.label = "错题巩固";
        errorExerciseBean.type = 1;//错题巩固类型为1
        // Wrong-question progress combines question sets and knowledge points; see
        // getQuestionsWrongsProgress.
        errorExerciseBean.progress = getQuestionsWrongsProgress();

        data.add(errorExerciseBean);//添加错题巩固进度

        //添加题库进度
        List<QuestionSetBean> enableQuestionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);//输入的参数是subject_key
        // The enabled set list is fetched again here; each set's no is kept in qsNo so a click can
        // open that set.
        for (int i = 0; i < enableQuestionSetList.size(); i++) {
            QuestionSetBean questionSetBean = enableQuestionSetList.get(i);
            ExerciseProgressBean exerciseProgressBean = new ExerciseProgressBean();
            exerciseProgressBean.label = questionSetBean.name;
            exerciseProgressBean.type = 2;
            exerciseProgressBean.qsNo = questionSetBean.no;
            // Same rounding as chapter progress, using the set's own done and questiontotal.
            exerciseProgressBean.progress = (int) (questionSetBean.done * 100f / questionSetBean.questiontotal + 0.5f);
            data.add(exerciseProgressBean);//添加题库练习进度
        }
        return data;

    }

    //获取错题巩固的进度百分比
    private int getQuestionsWrongsProgress() {
        //获取错题总数
        List<QuestionSetBean> enableQuestionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        // Totals start with each enabled question set's wrong and consolidate counts, then add
        // per-point chapter counts.
        int errorTotal = 0;//错题总数
        int errorConsolidateTotal = 0;//巩固的错题数
        for (int i = 0; i < enableQuestionSetList.size(); i++) {
            errorTotal += enableQuestionSetList.get(i).wrong;
            errorConsolidateTotal += enableQuestionSetList.get(i).consolidate;
        }
        // Chapter practice progress is one object keyed by point key; each point of this subject
        // that has an entry adds its wrong and consolidate counts.
        JSONObject chapterPracticeProgress = JsonUtil.toJSONObject(Pdu.dp.get("p.user.process.exercise.chapter.point"));
        List<PointBean> pointList = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + subjectKey), PointBean.class);
        // If either the point list or the progress object is missing, only question-set counts are
        // used.
        if (pointList != null && chapterPracticeProgress != null) {
            for (int i = 0; i < pointList.size(); i++) {
                PointBean pointBean = pointList.get(i);
                JSONObject pointProgressObj = chapterPracticeProgress.getJSONObject(pointBean.key);
                if (pointProgressObj != null) {
                    int done = pointProgressObj.getIntValue("wrong");
                    errorTotal += done;//总错题
                    int consolidate = pointProgressObj.getIntValue("consolidate");
                    errorConsolidateTotal += consolidate;//巩固了的错题
                }
            }
        }
        // Rounded percent of consolidated wrongs; e.g. 3 consolidated of 8 wrong gives 37.5 + 0.5
        // = 38.
        int percent = (int) (errorConsolidateTotal * 100f / errorTotal + 0.5f);
        return percent;
    }

    //获取我的课程list集合
    private List<CourseBean> getMyCouseList() {
        // Owned courses are stored as an array of course numbers; each is resolved from its own
        // p.course entry.
        JSONArray courseNos = JsonUtil.toJSONArray(Pdu.dp.get("p.user.virtual_goods.course"));
        List<CourseBean> data = new ArrayList<>();
        for (int i = 0; i < courseNos.size(); i++) {
            String courseNo = courseNos.getString(i);
            // Numbers with no stored course data yield null and are skipped, so the list can be
            // shorter than the owned list.
            CourseBean courseBean = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + courseNo), CourseBean.class);
            if (courseBean != null) {
                // Every course shown here gets status 4 and the shared status text from area3.
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                data.add(courseBean);
            }
        }
        return data;
    }

    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // Sizes the grid to its content by measuring adapter views and writing the sum into its
        // layout params; nothing happens without an adapter.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Vertical spacing is added between measured rows as they are summed.
        int verticalSpacing = listView.getVerticalSpacing();
        int totalHeight = 0;
        int count = listAdapter.getCount();
        // The index advances by four, so only items 0, 4, 8, and so on are measured, each standing
        // for a group of four items; e.g. 6 items measure items 0 and 4.
        for (int i = 0; i < count; ) {
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 计算所有子项的高度和
            totalHeight += listItem.getMeasuredHeight();

            if (i != listAdapter.getCount() - 2) {
                totalHeight += verticalSpacing;
            }
            i = i + 4;
        }


        // The computed total replaces the grid's height; the existing layout params object is
        // reused and set back on the view so the change is applied.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个GridView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    @Override
    public void onItemClick(int position) {
        // position indexes the course adapter, which holds the list built by getMyCouseList.
        CourseBean courseBean = adapter.getItem(position);
        // updateNode's result is stored back, so each click overwrites options.constructParam.no
        // in the same param with the newly clicked course's number.
        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", courseBean.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExerciseProgressBean exerciseProgressBean = gridAdapter.getItem(position);
        // Dispatch follows the type values set in getGridProgressList; any other type does
        // nothing.
        switch (exerciseProgressBean.type) {
            case 0:
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;
            case 2:
                // As with courses, the stored param is rewritten with the clicked set's qsNo
                // before running the command.
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", exerciseProgressBean.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the left top-bar button, and super.onBackPressed is not
        // called.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

}
