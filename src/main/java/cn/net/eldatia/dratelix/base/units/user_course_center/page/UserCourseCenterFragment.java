/*
 * Shows the user's course center: a top bar, a "my courses" entry with a count of obtained
 * courses, an advertising banner and a list of courses for the current subject. When server data
 * arrives, onConstructUnitData reads the page template and starts bindPublicPoolData for the
 * banner. It then builds the course list on an IO thread from the course order, course,
 * virtual-goods and qualification data, giving each course a status and a status text. The result
 * is shown on the main thread, after which setLiveStatus asks the server which courses are live
 * and how many participants each has, and only then hands the list to the adapter. Pull-to-refresh
 * repeats only that live-status request, and taps on list items, banner slides and the top-left
 * button run commands through Pdu.cmd.
 */
package cn.net.eldatia.dratelix.base.units.user_course_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.ADBannerBean;
import cn.net.eldatia.dratelix.base.model.CourseBean;
import cn.net.eldatia.dratelix.base.model.LiveCourseBean;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.base.BaseMainFragment;
import cn.net.eldatia.dratelix.base.units.user_course_center.adapter.UserCourseCenterAdapter;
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
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户课程中心
 */

public class UserCourseCenterFragment extends BaseMainFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static String TAG = "xy";
    List<LiveCourseBean> list_live;
    boolean isFirst = true;
    /**
     * User qualification data from p.user.qualification. It is written on the IO thread while the
     * course list is built and read by checkQualification for product-gated entries, so it is null
     * until the first server load.
     */
    JSONObject qualification;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    private String topbarTitle;
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnLeftIcon;
    /**
     * Command type and parameter run when a list item is tapped; the parameter is rewritten with
     * the tapped course's number on each tap, so after a tap it holds that number at
     * options.constructParam.no.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * List the adapter shows after setLiveStatus. It is replaced by the list emitted from the
     * course-building observable rather than filled in place, which is why setLiveStatus passes it
     * back to the adapter with setData.
     */
    private List<CourseBean> courseBeanList;
    /**
     * Recreated on each server load on the IO thread and filled with the filtered courses; it
     * becomes courseBeanList once emitted.
     */
    private List<CourseBean> tempCourseBeanList;
    private UserCourseCenterAdapter adapter;
    private View emptyView;
    /**
     * Value of "type" from the unit's constructParam. When it is "my", the next successful
     * live-status response opens MyCourseActivity instead of updating the list and then resets it
     * to an empty string, so the jump happens once per read.
     */
    private String type;
    /**
     * Numbers of the courses currently live, from the last successful get_in_live_info response;
     * passed to MyCourseActivity and null until such a response arrives.
     */
    private String[] liveArr;
    private String[] particArr;
    /**
     * Raw JSON of the mycourse page template, forwarded to MyCourseActivity.
     */
    private String mycourse;
    private View view;
    /**
     * Display width in pixels, captured in onCreateView and used to size the banner in initView.
     */
    private int screenWidth;
    /**
     * When equal to 1, the course list is emptied as soon as it is loaded, so the empty view is
     * shown instead of the list.
     */
    int clearOnLoad = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        // Binding must happen before any @BindView field is used in initView or
        // onConstructUnitData.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before constructUnitData, since it creates the lists and the adapter
        // that the loading path replaces and updates.
        initView();
        JSONObject jsonObject = JsonUtil.toJSONObject(activity.baseUnit.constructParam);
        // type is read before loading so that setLiveStatus can decide whether to jump straight to
        // MyCourseActivity.
        type = JsonUtil.getJsonData(jsonObject, "type");

        constructUnitData(); //构建数据
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, type is re-read and the data rebuilt, so a
        // "my" type can trigger the jump again.
        if (!hidden) { //非隐藏
            JSONObject jsonObject = JsonUtil.toJSONObject(activity.baseUnit.constructParam);
            type = JsonUtil.getJsonData(jsonObject, "type");
            constructUnitData(); //构建数据
        }
    }


    private void initData() {
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);

        // Empty lists give the adapter and the live-status step something to work on before the
        // first load finishes.
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live = new ArrayList<>();

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        // Font sizes pass the design sizes 36, 28 and 24 through the app style's fontsize.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTitle.setTextColor(Style.gray1);

        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        llCourseArea.setBackgroundColor(Style.white1);
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);
        underline.setBackgroundColor(Style.gray4);
        ervCourse.setBackgroundColor(Style.gray5);

        //箭头
        String imgArrR = SkbApp.style.icon("back");
        // The generic back icon gets RotateTransformation with 180 and is tinted gray2 before it
        // is set on ivArrowR.
        RequestOptions options = new RequestOptions();
        options.transform(new RotateTransformation(activity, 180));
        Glide.with(SkbApp.getmContext()).asBitmap().load(imgArrR).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable imgArrR = DrawableUtil.bitmap2drawable(resource);
                imgArrR = DrawableUtil.tintDrawable(imgArrR, Style.gray2);
                ivArrowR.setImageDrawable(imgArrR);
            }
        });

        // Vertical scrolling is turned off on the list's own layout manager, so the RecyclerView
        // does not scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ervCourse.setLayoutManager(layoutManager);
        srl.setColorSchemeColors(Style.themeA1);
        srl.setOnRefreshListener(this);

        // A 12 dp gap between items, converted to pixels for the current screen density.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12)));
        // The adapter starts on the initial empty courseBeanList. Later loads assign a new list
        // object to the field, so the adapter only sees them through setData in setLiveStatus.
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);
        ervCourse.setAdapter(adapter);


        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the course in courseBeanList by position, which matches what the
                // adapter shows once setLiveStatus has passed that list to it.
                final CourseBean bean = courseBeanList.get(position);
                // The tapped course's number is written into options.constructParam.no of the
                // stored parameter before the command runs, and the updated string is kept for the
                // next tap.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", bean.no);
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);
            }
        });

        JSONObject adBanner = Pdu.dp.getJsonObject("p.advertising.course_banner");
        // Banner height keeps the configured aspect ratio at full screen width: for width 750 and
        // height 300 the ratio is 2.5, so on a 1080-pixel-wide screen the banner is 432 pixels
        // high. Without a course_banner entry the layout height stays as inflated.
        if (adBanner != null) {
            JSONObject config = adBanner.getJSONObject("config");
            float bannerWidth = config.getIntValue("width") * 1.0f;
            float bannerHeight = config.getIntValue("height") * 1.0f;
            float ratio = bannerWidth / bannerHeight;
            float h = screenWidth / ratio;
            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) h;
            homebanner.setLayoutParams(layoutParams);
        }

    }

    /**
     * Loads the course banner off the main thread. It reads the subject group and the
     * p.advertising.course_banner entry, sets the banner height on the UI thread, keeps only
     * slides whose sg_key equals the subject group and emits that list, which is empty when there
     * is no banner entry. On the main thread a non-empty list fills and shows the banner, and an
     * empty one hides it.
     */
    private void bindPublicPoolData() {

        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(final Subscriber<? super List<ADBannerBean>> subscriber) {
                List<ADBannerBean> bannerDatas;
                String subjectName = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject adBanner = Pdu.dp.getJsonObject("p.advertising.course_banner");
                bannerDatas = new ArrayList<>();
                if (adBanner != null) {
                    JSONObject config = adBanner.getJSONObject("config");
                    float bannerWidth = config.getIntValue("width") * 1.0f;
                    float bannerHeight = config.getIntValue("height") * 1.0f;
                    float ratio = bannerWidth / bannerHeight;
                    final float h = activity.getWindowManager().getDefaultDisplay().getWidth() / ratio;
                    //设置Banner高度
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) h;
                            homebanner.setLayoutParams(layoutParams);
                        }
                    });

                    JSONArray datas = adBanner.getJSONArray("datas");
                    bannerDatas = datas.toJavaList(ADBannerBean.class);
                    // Removing in place shifts later items down one index, so i is decremented to
                    // re-check the item that moved into slot i. For subject group "A" and sg_keys
                    // A, B, B, A, the loop keeps the first and last items.
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        ADBannerBean adBannerBean = bannerDatas.get(i);
                        if (!subjectName.equals(adBannerBean.sg_key)) { //不属于自己科目组的banner
                            bannerDatas.remove(i);
                            i--;
                            continue;
                        }
                    }
                    subscriber.onNext(bannerDatas);
                } else {
                    subscriber.onNext(bannerDatas);
                }

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ADBannerBean>>() {
                    @Override
                    public void call(List<ADBannerBean> finalBannerDatas) {

                        // Image URLs are collected in the same order as finalBannerDatas, so a
                        // slide's position indexes straight back into that list in the click
                        // handler.
                        if (finalBannerDatas.size() > 0) {
                            List<String> imgs = new ArrayList<>();
                            for (int i = 0; i < finalBannerDatas.size(); i++) {
                                ADBannerBean adBannerBean = finalBannerDatas.get(i);
                                imgs.add(adBannerBean.img);
                            }
                            homebanner.setVisibility(View.VISIBLE);
                            homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                                @Override
                                public void fillBannerItem(BGABanner banner, ImageView itemView, final String url, final int position) {
                                    Picasso.with(activity).load(url).into(itemView);
                                }
                            });
                            // Auto-play is enabled only when there are two or more slides.
                            homebanner.setAutoPlayAble(imgs.size() > 1 ? true : false);
                            homebanner.setData(imgs, Arrays.asList("", "", ""));
                            homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                                @Override
                                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                                    ADBannerBean adBannerBean = finalBannerDatas.get(position);
                                    // Slides without a click definition do nothing. Otherwise
                                    // CommonUtil.genClickEventJson packs the click's unit key,
                                    // options and action into the parameter for the slide's
                                    // command type.
                                    if (adBannerBean.click != null) {
                                        String cmdType = adBannerBean.click.cmdType;
                                        String unitKey = adBannerBean.click.param.unitKey;
                                        JSONObject options = (JSONObject) adBannerBean.click.param.options;
                                        String action = adBannerBean.click.param.action;
                                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                        Pdu.cmd.run(activity, cmdType, param);
                                    }
                                }
                            });
                        } else {
                            homebanner.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    public void onConstructUnitData(String jsonData, boolean isFromServer, String templateId) {
        // Only server-sourced data is handled; a call with isFromServer false changes nothing.
        if (isFromServer) {

            // The refresh spinner stays on for the whole load and is stopped later, either by the
            // empty-list branch below or by setLiveStatus.
            srl.setRefreshing(true);
            bindPublicPoolData();
            //从服务器获取数据
            final JSONObject jsonObject = JsonUtil.toJSONObject(jsonData);
            String uiTemplateData = JsonUtil.getJsonData(jsonObject, "data.pages.main");
            mycourse = JsonUtil.getJsonData(jsonObject, "data.pages.mycourse");

            final JSONObject uiTemplateJsonObj = JsonUtil.toJSONObject(uiTemplateData);

            JSONObject topbarJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(uiTemplateJsonObj, "topbar"));
            btnLeftCmdType = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.param");
            // The top bar title comes from the current subject rather than from the template; if
            // no subject is set, the previous title stays.
            SubjectBean subject = CommonUtil.getSubject();
            if (subject != null) {
                topbarTitle = subject.name;
                tvTopbarTitle.setText(topbarTitle);
            }
            btnLeftIcon = JsonUtil.getJsonData(topbarJsonObj, "btn_left.icon");
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

            // Top bar parts become visible only after the template is read. The right side is set
            // INVISIBLE, so it still takes up space.
            barLayout.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            llTopbarLeft.setVisibility(View.VISIBLE);
            llTopbarRight.setVisibility(View.INVISIBLE);
            topbarUnderline.setVisibility(View.VISIBLE);
            String mycourseLabel = JsonUtil.getJsonData(uiTemplateJsonObj, "area_mycourse.label");
            tvTitle.setText(mycourseLabel);

            final JSONObject areaListJsonObj = JsonUtil.toJSONObject(JsonUtil.getJsonData(uiTemplateJsonObj, "area_list"));
            String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
            // The empty view built from the template's noitem text goes into fl, which is shown
            // only when the loaded list is empty.
            emptyView = CommonUtil.getEmptyView(noitem);
            fl.addView(emptyView);


            // Read by the list click listener set up in initView.
            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

            // The subtitle counts every course in the user's virtual goods, not only the ones
            // listed below for this subject; with no such array it shows zero.
            JSONArray virtualGoodsCourses = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            if (virtualGoodsCourses == null) {
                tvSubtitle.setText("已获得0个课程");
            } else {
                tvSubtitle.setText("已获得" + virtualGoodsCourses.size() + "个课程");
            }

            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
                @Override
                public void call(final Subscriber<? super List<CourseBean>> subscriber) {


                    // Template texts are read once per load and copied onto each matching course,
                    // so the adapter can render them without the template.
                    String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    String participantsLabel = JsonUtil.getJsonData(areaListJsonObj, "participants.text");
                    String status1Text = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    String status2Text = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    String status3Text = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");
                    String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");

                    String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

                    String subjectName = Pdu.dp.get("p.user.setting.subject");
                    JSONArray courseOrder = Pdu.dp.getJsonArray("p.course_order");

                    // Without a course order, the current courseBeanList is emitted unchanged, so
                    // the screen keeps what it showed before.
                    if (courseOrder == null) { //课程订单为空
                        subscriber.onNext(courseBeanList);
                        return;
                    }

                    // isFromServer is always true at this point, because the whole method body
                    // sits inside the same check, so a non-null course order always leads into
                    // this branch.
                    if (isFromServer) {

                        tempCourseBeanList = new ArrayList<>();
                        JSONObject virtualGoods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                        JSONObject pCourses = Pdu.dp.getJsonObject("p.course");

                        // qualification is refreshed here, before the loop, because
                        // checkQualification reads the field rather than a parameter.
                        qualification = Pdu.dp.getJsonObject("p.user.qualification");

                        // Courses are emitted in p.course_order order. Only those whose
                        // subject_key contains the current subject from p.user.setting.subject are
                        // kept.
                        for (int i = 0; i < courseOrder.size(); i++) {

                            String noParam = courseOrder.getString(i);
                            if (pCourses != null) {
                                JSONObject courseJsonObj = pCourses.getJSONObject(noParam);

                                CourseBean courseBean = JsonUtil.toJSONObject(courseJsonObj, CourseBean.class);

                                if (courseBean.subject_key.contains(subjectName)) {
                                    courseBean.liveLabel = liveLabel;
                                    courseBean.participantsLabel = participantsLabel;
                                    courseBean.couponIcon = couponIcon;
                                    courseBean.couponLabel = couponLabel;
                                    courseBean.expressIcon = expressIcon;
                                    courseBean.expressLabel = expressLabel;


                                    // Free courses get status 4 with text2 when they are among the
                                    // user's virtual goods, else 2 with text1. Product courses get
                                    // 4 with text2 when qualified, else 1 with a price. Identity
                                    // courses get 4 with text2 only when both qualified and owned,
                                    // else 3 with the identity name followed by text3. Any other
                                    // usability leaves status and text as parsed.
                                    switch (courseBean.usability) {
                                        case "free":
                                            if (checkVirtualGoods(virtualGoods, "course", courseBean.no)) {
                                                courseBean.status = 4;
                                                courseBean.statusText = status2Text;
                                            } else {
                                                courseBean.status = 2;
                                                courseBean.statusText = status1Text;
                                            }
                                            break;
                                        case "product":
                                            // For a product course, checkQualification finds
                                            // usability product under the same number and checks
                                            // qualification.course for it.
                                            if (checkQualification(pCourses, "course", courseBean.no)) { //是否存在产品数据中的产品
                                                courseBean.status = 4;
                                                courseBean.statusText = status2Text;
                                            } else {
                                                courseBean.status = 1;

                                                //价格
                                                for (int j = 0; j < courseBean.case_list.size(); j++) {
                                                    CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                                    if (caseListBean.defaultX) {
                                                        courseBean.statusText = "￥" + caseListBean.amount;
                                                        break;
                                                    }
                                                }
                                            }
                                            break;
                                        case "identity":
                                            // Here checkQualification follows the course's
                                            // associated_no, so the qualification comes from the
                                            // linked entry rather than from the course itself.
                                            if (checkQualification(pCourses, "course", courseBean.no)) { //是否存在产品数据中的产品
                                                if (checkVirtualGoods(virtualGoods, "course", courseBean.no)) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = status2Text;
                                                } else {
                                                    courseBean.status = 3;
                                                    courseBean.statusText = courseBean.identity_name + status3Text;
                                                }
                                            } else {
                                                courseBean.status = 3;
                                                courseBean.statusText = courseBean.identity_name + status3Text;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    tempCourseBeanList.add(courseBean);
                                }
                            }
                        }
                        subscriber.onNext(tempCourseBeanList);
                        return;

                    }

                    subscriber.onNext(courseBeanList);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CourseBean>>() {
                        @Override
                        public void call(List<CourseBean> courseBeans) {

                            // The emitted list replaces courseBeanList before any check, so the
                            // click handler and setLiveStatus both work on it.
                            courseBeanList = courseBeans;
                            if (clearOnLoad == 1) {
                                courseBeans.clear();
                            }

                            // An empty result shows the empty view and stops the spinner directly,
                            // since setLiveStatus is skipped; otherwise the live-status request
                            // finishes the load.
                            if (courseBeans.size() == 0) { //数据为空
                                fl.setVisibility(View.VISIBLE);
                                ervCourse.setVisibility(View.GONE);
                                srl.setRefreshing(false);
                            } else {
                                fl.setVisibility(View.GONE);
                                ervCourse.setVisibility(View.VISIBLE);
                                setLiveStatus(true);
                            }
                        }
                    });


        }

    }

    @Override
    public void reload(String event) {

        // A reload rebuilds everything through constructUnitData without re-reading type.
        constructUnitData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_topbar_Left:

                Pdu.cmd.run(activity, btnLeftCmdType, btnLeftParam);
                break;

            case R.id.ll_course_area:
                // Request code 1. liveArr is still null if no live-status response has succeeded
                // yet.
                Intent intent = new Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", activity.baseUnit);
                intent.putExtra("mycourse", mycourse);
                intent.putExtra("liveArr", liveArr);
                activity.startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Asks this unit's get_in_live_info API which course numbers are live and how many
     * participants each course has; nothing happens when refresh is false. On success it stores
     * liveArr and then either opens MyCourseActivity for type "my", or marks live courses and
     * participant counts on courseBeanList. Unless it jumped, it then hands the list to the
     * adapter, stops the spinner and calls activity.passivecmd, whether or not rt.s was true.
     */
    private void setLiveStatus(final boolean refresh) {
        if (refresh) {
            new Api(baseUnit.unitKey, "get_in_live_info", "", new ApiCallBack() {
                @Override
                public void onResponse(String s, boolean isCache) {
                    Log.e(TAG, "onResponse: " + s);
                    JSONObject jsonObject = JsonUtil.toJSONObject(s);

                    // An unparseable response returns here, before the spinner is stopped or the
                    // adapter updated.
                    if (jsonObject == null) {
                        return;
                    }
                    JSONObject rtJsonObj = jsonObject.getJSONObject("rt");

                    // When rt.s is false, marking is skipped but setData below still runs.
                    if (rtJsonObj.getBooleanValue("s")) {

                        JSONArray dJsonArray = rtJsonObj.getJSONObject("d").getJSONArray("live");
                        JSONObject participantsJsonObj = rtJsonObj.getJSONObject("d").getJSONObject("participants");

                        liveArr = dJsonArray.toArray(new String[dJsonArray.size()]);

                        // The jump returns before setData and passivecmd. Clearing type makes the
                        // next refresh update the list as usual.
                        if (type != null && type.equals("my")) {

                            if (srl.isShown()) {
                                srl.setRefreshing(false);
                            }
                            Intent intent = new Intent(activity, MyCourseActivity.class);
                            intent.putExtra("unit", activity.baseUnit);
                            intent.putExtra("mycourse", mycourse);
                            intent.putExtra("liveArr", liveArr);
                            activity.startActivityForResult(intent, 1);
                            type = "";
                            return;
                        }

                        // A course is marked live when its no appears in d.live. Flags already
                        // true are not reset here, so a course stays marked until the list is
                        // rebuilt.
                        for (int i = 0; i < dJsonArray.size(); i++) {
                            String liveNo = dJsonArray.getString(i);

                            for (int j = 0; j < courseBeanList.size(); j++) {
                                CourseBean courseBean = courseBeanList.get(j);
                                if (courseBean.no.equals(liveNo)) {
                                    courseBean.isLive = true;
                                }
                            }
                        }

                        for (int i = 0; i < courseBeanList.size(); i++) {
                            CourseBean courseBean = courseBeanList.get(i);
                            // particNum is looked up by course number in d.participants and is
                            // null for courses missing from it.
                            courseBean.particNum = participantsJsonObj.getString(courseBean.no);
                        }
                    }

                    adapter.setData(courseBeanList);

                    // The spinner is stopped only when the refresh layout is shown.
                    if (srl.isShown()) {
                        srl.setRefreshing(false);

                    }
                    activity.passivecmd();
                }

                @Override

                public void onError(String s) {
                    // On a failed request the spinner is stopped and the message logged, leaving
                    // the list as it was.
                    srl.setRefreshing(false);
                    LogUtil.e(s);
                }
            }, activity).request();
        }
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh re-queries live status only; the course list itself is rebuilt by
        // constructUnitData, not here.
        setLiveStatus(true);
    }


    /**
     * 检测虚拟物品是否存在
     */
    public static boolean checkVirtualGoods(JSONObject virtualGoods, String typeKey, String num) {

        // Returns true only when virtualGoods has an array under typeKey that contains num; a null
        // object or a missing array gives false. For example, {"course":["c1"]} with typeKey
        // course and num c1 gives true.
        JSONArray array = virtualGoods == null ? null : virtualGoods.getJSONArray(typeKey);

        if (array != null) {
            return array.contains(num);
        } else {
            return false;
        }

    }


    /**
     * 看是否有资格
     *
     * @param locationKey 父键值
     * @param unitName    单元key
     * @param key         键值
     */
    public boolean checkQualification(JSONObject locationKey, String unitName, String key) {
        // Looks up key.usability and key.associated_no inside locationKey. Free is always
        // qualified, and product is qualified when qualification has an array under unitName
        // containing key. Identity and course recurse on associated_no with the usability as the
        // new unitName, and a null or other usability gives false. For example, course c1 with
        // usability identity and associated_no i9, where i9 has usability product, is qualified
        // when qualification.identity contains i9.
        boolean result = false;
        String usability = JsonUtil.getJsonData(locationKey, key + ".usability");
        String associated_no = JsonUtil.getJsonData(locationKey, key + ".associated_no");

        switch (usability == null ? "" : usability) {

            case "free":
                result = true;
                break;
            case "product":
                if (qualification != null) {
                    JSONArray array = qualification.getJSONArray(unitName);
                    // A missing qualification array counts as not qualified.
                    result = array != null && array.contains(key);
                }
                break;
            case "identity":
                result = checkQualification(locationKey, usability, associated_no);
                break;
            case "course":
                result = checkQualification(locationKey, usability, associated_no);
                break;
        }
        return result;
    }

}
