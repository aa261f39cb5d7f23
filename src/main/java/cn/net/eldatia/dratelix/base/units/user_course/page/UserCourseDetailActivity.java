/*
 * Shows one course's detail screen. The screen has a colored header with the title, subtitle,
 * validity, notice and tag buttons, then a tab strip over a ViewPager of course-area fragments,
 * and a bottom popup of exercise options. initData caches scaled font sizes and the back icon URL,
 * and initView binds and styles the views and builds the popup once. onConstructUnitData parses
 * the page config JSON and the stored course record to fill the header and pager, and it saves
 * command types and params that the click handlers run later. A click in the exercise list opens
 * the popup, whose items either run the exercise command or confirm a reset that posts reset_data
 * and refreshes the list.
 */
package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.PopOptionsBtnBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_course.adapter.UserCourseSGPagerAdapter;
import cn.net.eldatia.dratelix.base.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.dratelix.base.units.user_course.model.CourseBtnBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * desc:   课程详情
 */

public class UserCourseDetailActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, UserCourseExerListFragment.ExerListOnClickListener {
    /**
     * Background takes the area_info color in onConstructUnitData, the same color that is applied
     * to the status bar.
     */
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    /**
     * Made visible only when a cached response carries a non-empty expiry.
     */
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.underline)
    View underline;
    /**
     * Created on the first data load. Later loads call setNewData on it, so the ViewPager keeps
     * its adapter.
     */
    private UserCourseSGPagerAdapter pagerAdapter;
    /**
     * Taken from pagerAdapter after every data load and may be null. It is refreshed on reload and
     * after a successful reset.
     */
    private UserCourseExerListFragment courseExerListFragment;
    /**
     * Built once in initView and shown or hidden by showPopWin. While it shows, the activity
     * window is dimmed.
     */
    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Id of the last exercise-list item clicked. It is sent as "qvid" in the reset_data request
     * and patched into doexerParam.
     */
    private String qvNo;
    /**
     * Read in initView to give the popup's button list 15% of the screen height, so initData must
     * run first.
     */
    private int screenHeight;
    /**
     * Command type and JSON param from area_right.btn_doexercise.cmd_click. The param is rewritten
     * with the selected qvid on each exercise click.
     */
    private String doexerCmdType;
    private String doexerParam;
    /**
     * Back icon URL, reused rotated as the notice expand/collapse arrow.
     */
    private String back_url;
    /**
     * Scaled font sizes computed once in initData. They are read when initView styles the texts.
     */
    private int sp20;
    private int sp22;
    private int sp24;
    private int sp28;
    private int sp36;
    /**
     * Title text inside the popup, set to the clicked exercise's title.
     */
    private TextView tvPopTitle;
    /**
     * Command stored from area_info.btn_left. Both the left header button and the system back key
     * run it.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Cache button label, icon and click command from area_info.btn_cache. The param gets the
     * course "no" written in on every click.
     */
    private String cache_label;
    private String cache_icon;
    private String cacheCmdParam;
    private String cacheCmdType;
    /**
     * Type and value.androidkey of the course record's discussion_group. Only the "qq" type does
     * anything when the right header button is clicked.
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Rebuilt on every data load from the course record's btns_list plus the course-introduce
     * button.
     */
    private MyTagAdapter tagAdapter;
    /**
     * Title and button JSON of question_set.confirm, passed to Confirm.open when the "reset_data"
     * popup item is tapped.
     */
    private String confirmTitle;
    private String confirmBtns;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The second argument is passed as false for every size here. Each result feeds
        // setTextSize later.
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    /**
     * Binds views, applies Style colors and font sizes, and prepares the notice arrow, tag clicks
     * and the exercise popup. It has no course data yet; that arrives in onConstructUnitData.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        //绑定初始化ButnterKnife
        ButterKnife.bind(this, contentView);
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);
        tvCache.setTextColor(Style.white1);
        tvCache.setTextSize(sp20);
        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        /*
        设置公告箭头
         */
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 270f));
        // Loaded asynchronously with the application context. The arrow is only set once the
        // bitmap is ready, after tinting it gray2.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), Style.gray2);
                        ivNoticeArrow.setImageDrawable(drawable);
                    }
                });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // One color list gives gray1 for normal tabs and themeA1 for the selected tab, matching
        // the indicator color.
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        //课程介绍点击事件
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CourseBtnBean btnBean = tagAdapter.getItem(position);
                String btnType = btnBean.type;
                switch (btnType) {
                    case "webview":
                        //课程介绍
                        Map<String, Object> cslParam = new HashMap<>();
                        cslParam.put("url", btnBean.content);
                        cslParam.put("model", "url");
                        JSONObject cslwv = new JSONObject();
                        cslwv.put("wv", new JSONObject(cslParam));
                        JSONObject cslOptions = new JSONObject();
                        cslOptions.put("constructParam", cslwv);
                        String cmdParam = CommonUtil.genClickEventJson("user_webview", cslOptions, "");
                        Pdu.cmd.run(UserCourseDetailActivity.this, "openUnit", cmdParam);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        //inflate练习弹框
        View popview = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout ll_title_container = (LinearLayout) popview.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) popview.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) popview.findViewById(R.id.erv_btn);
        //inflate弹框中的值
        ll_title_container.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Height is 15% of the screen; for example, 1920 px gives (int)(1920*0.15) = 288 px for
        // the button list.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f));
        ervBtn.setLayoutParams(layoutParams);
        // Gray4 dividers 1 px thick, inset 44 dp on the left.
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0));
        // On the first initView the adapter is created and attached. The else branch only repaints
        // an adapter that already exists.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        // Taps on popup buttons go to this activity's onItemClick.
        popOptionsAdapter.setOnItemClickListener(this);
        //pop设置
        popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is translucent black (alpha 0xb0).
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);//设置动画
        // Undoes the 0.5 dimming set in showPopWin, whichever way the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        // Keeps up to five pages on each side of the current one attached, so switching tabs does
        // not tear them down.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        // Delegates to constructUnitData from the base class. Every piece of screen content is
        // built in onConstructUnitData, not here.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isCacheData, String cacheKey) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        String area_info = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_info");
        String question_set = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_list.question_set");
        JSONObject detailObject = JsonUtil.toJSONObject(question_set);
        // Popup buttons, confirm dialog and exercise command are set only when
        // area_list.question_set exists.
        if (detailObject != null) {
            JSONObject areaObject = detailObject.getJSONObject("area_left");
            JSONArray area_list = areaObject.getJSONArray("btn_list");
            List<PopOptionsBtnBean> btn_list = area_list.toJavaList(PopOptionsBtnBean.class);
            // Cleared before adding, so a repeated load does not duplicate popup buttons.
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btn_list);
            JSONObject confirmObject = detailObject.getJSONObject("confirm");
            confirmTitle = confirmObject.getString("title");
            confirmBtns = confirmObject.getJSONArray("btns").toJSONString();
            //做题跳转
            JSONObject area_right = detailObject.getJSONObject("area_right");
            JSONObject btn_doexercise = area_right.getJSONObject("btn_doexercise");
            // doexerParam is only replaced when the param object is present; otherwise it keeps
            // its earlier value.
            if (btn_doexercise != null) {
                JSONObject cmd_doexercise = btn_doexercise.getJSONObject("cmd_click");
                doexerCmdType = cmd_doexercise.getString("cmdType");
                JSONObject param_doexercise = cmd_doexercise.getJSONObject("param");
                if (param_doexercise != null) {
                    doexerParam = param_doexercise.toJSONString();
                }
            }
        }
        //设置标题栏颜色
        JSONObject areaObject = JsonUtil.toJSONObject(area_info);
        String color = JsonUtil.getJsonData(areaObject, "color");
        String parseColor = Pdu.dp.str(color);
        try {
            StatusBarUtil.setColor(this, Color.parseColor(parseColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(parseColor));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }
        String background = JsonUtil.getJsonData(areaObject, "background");
        background = SkbApp.style.iconStr(background);
        // Loaded asynchronously, so the header image appears after the rest of the header is
        // filled.
        Glide.with(SkbApp.getmContext()).asBitmap().load(background).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                llHeaderContainer.setBackground(drawable);
            }
        });
        // Stored for the left header button and onBackPressed; the icon is bound white beside it.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaObject, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaObject, "btn_left.cmd_click.param");
        String btn_left = JsonUtil.getJsonData(areaObject, "btn_left.icon");
        String url_left = SkbApp.style.iconStr(btn_left);
        CommonUtil.bindImgWithColor(url_left, Style.white1, ivHeadLeft);
        // The share icon comes from the topbar section, not from area_info like the other header
        // buttons.
        String iconShare = JsonUtil.getJsonData(jsonObject, "data.pages.detail.topbar.btn_right.icon");
        String icon_share = SkbApp.style.iconStr(iconShare);
        CommonUtil.bindImgWithColor(icon_share, Style.white1, ivShare);
        //课程过期时间显示
        String area_expiry = JsonUtil.getJsonData(areaObject, "area_expiry.text");
        // Only for cached data: cacheKey is parsed as JSON, and the validity line is shown only
        // when rt.s is true and rt.d.expiry is non-empty.
        if (isCacheData) {
            JSONObject cacheObject = JsonUtil.toJSONObject(cacheKey);
            JSONObject rt = cacheObject.getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        String str_validity = area_expiry + expiry;
                        tvValidity.setText(str_validity);
                    }
                }
            }
        }
        //标题栏
        //缓存中课程数据取出
        String constructParam = unit.constructParam;
        JSONObject constructObject = JsonUtil.toJSONObject(constructParam);
        String no = JsonUtil.getJsonData(constructObject, "no");
        String courseDetailData = Pdu.dp.get("p.course." + no);
        JSONObject courseDetailObject = JsonUtil.toJSONObject(courseDetailData);
        //课程名字
        String name = JsonUtil.getJsonData(courseDetailObject, "name");
        tvTitle.setText(name);
        //课程副标题
        String subtitle = JsonUtil.getJsonData(courseDetailObject, "subtitle");
        tvSubtitle.setText(subtitle);
        String discussion_group = JsonUtil.getJsonData(courseDetailObject, "discussion_group");
        // The right header button shows only when the course has a discussion_group. Its icon
        // depends on the type.
        if (!TextUtils.isEmpty(discussion_group)) {
            JSONObject discussion_groupObject = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussion_groupObject, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussion_groupObject, "value.androidkey");
            String btn_right = "";

            // Types other than "qq" and "weixin" leave btn_right empty before iconStr, yet the
            // button row is still made visible.
            switch (discussionGroupType) {
                case "qq":
                    btn_right = JsonUtil.getJsonData(areaObject, "btn_right.icon_qq");
                    break;

                case "weixin":
                    btn_right = JsonUtil.getJsonData(areaObject, "btn_right.icon_weixin");
                    break;
                default:
                    break;
            }
            btn_right = SkbApp.style.iconStr(btn_right);
            CommonUtil.bindImgWithColor(btn_right, Style.white1, ivHeadRight);
            String btn_right_label = JsonUtil.getJsonData(areaObject, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            llHeadRight.setVisibility(View.VISIBLE);
        } else {
            llHeadRight.setVisibility(View.GONE);
        }

        //设置缓存
        cache_label = JsonUtil.getJsonData(areaObject, "btn_cache.label");
        tvCache.setText(cache_label);
        cache_icon = JsonUtil.getJsonData(areaObject, "btn_cache.icon");
        cache_icon = SkbApp.style.iconStr(cache_icon);
        CommonUtil.bindImgWithColor(cache_icon, Style.white1, ivCache);
        // Saved for the cache button click, which adds the course number to the param before
        // running it.
        cacheCmdParam = JsonUtil.getJsonData(areaObject, "btn_cache.cmd_click.param");
        cacheCmdType = JsonUtil.getJsonData(areaObject, "btn_cache.cmd_click.cmdType");
        //课程名下标签
        String courseTags = JsonUtil.getJsonData(courseDetailObject, "btns_list");
        List<CourseBtnBean> courseBtnBeans = new ArrayList<>();
        // The list comes from the course record's btns_list, replacing the empty list created just
        // above.
        courseBtnBeans = JsonUtil.toJSONArray(courseTags).toJavaList(CourseBtnBean.class);
        //课程介绍标签
        String cslStr = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_info.btn_course_introduce");
        LogUtil.e("课程介绍：：" + cslStr);
        // The course-introduce button from the page config is appended after the record's tags.
        // Its type decides what tagFlowLayout's click handler does.
        if (!TextUtils.isEmpty(cslStr)) {
            JSONObject cslJson = JsonUtil.toJSONObject(cslStr);
            CourseBtnBean courseBtnBean = new CourseBtnBean();
            courseBtnBean.label = cslJson.getString("label");
            courseBtnBean.type = cslJson.getString("type");
            courseBtnBean.icon = cslJson.getString("icon");
            courseBtnBean.content = cslJson.getString("content");
            courseBtnBeans.add(courseBtnBean);
        }
        // A new adapter on each load replaces the old tags entirely.
        tagAdapter = new MyTagAdapter(courseBtnBeans);
        tagFlowLayout.setAdapter(tagAdapter);
        //公告
        String notice = JsonUtil.getJsonData(courseDetailObject, "notice");
        // The notice block appears only when the course record has a notice. Its title and content
        // come from the record, and its icon from area_notice.
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeObject = JsonUtil.toJSONObject(notice);
            String notice_title = noticeObject.getString("title");
            String notice_content = noticeObject.getString("content");
            tvNoticeTitle.setText(notice_title);
            tvNoticeContent.setText(notice_content);
            String notice_icon = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_notice.icon");
            notice_icon = SkbApp.style.iconStr(notice_icon);
            CommonUtil.bindImgWithColor(notice_icon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }
        //课程详情中tab标签(area_list)取出
        String courseDetail = JsonUtil.getJsonData(courseDetailObject, "area_list");
        List<CourseAreaBean> labels = JsonUtil.toJSONArray(courseDetail).toJavaList(CourseAreaBean.class);
        // With zero or one area there is nothing to switch between, so the tab strip is hidden.
        if (labels.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }
        //添加标签
        if (pagerAdapter == null) {
            String area_list = JsonUtil.getJsonData(jsonObject, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), labels, unit.unitKey, no, area_list, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(labels);
        }
        // Must follow setAdapter, since the tab strip reads its tabs from the pager's adapter.
        stlLabel.setViewPager(vpContent);
        // Re-fetched and re-wired after every load, so exercise clicks always reach
        // onExerListClick on the current fragment.
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }
        // Run at the end of each data load, as in reload and after a reset response.
        passivecmd();
    }

    @Override
    public void reload(String type) {
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment != null) {
                courseLiveListFragment.refreshList();
            }
            UserCourseVodListFragment courseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment != null) {
                courseVodListFragment.refreshList();
            }
        }
        if (courseExerListFragment != null) {
            courseExerListFragment.refreshList();
        }
        passivecmd();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_share, R.id.ll_cache, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                //qq加群
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            case R.id.ll_cache:
                // The course number is written into options.constructParam.no of cacheCmdParam,
                // and the result is stored back into the field before the command runs.
                String constructParam = unit.constructParam;
                JSONObject constructObject = JsonUtil.toJSONObject(constructParam);
                String no = JsonUtil.getJsonData(constructObject, "no");
                cacheCmdParam = Pdu.dp.updateNode(cacheCmdParam, "options.constructParam.no", no);
                Pdu.cmd.run(this, cacheCmdType, cacheCmdParam);
                break;
            case R.id.ll_notice:
                // isShown is true while the content is visible, so this branch collapses it. It
                // shows the underline and swaps the arrow to 270 degrees.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    RequestOptions requestOptions1=new RequestOptions();
                    requestOptions1.transform(new RotateTransformation(this, 270f));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(requestOptions1)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), Style.gray2);
                                    ivNoticeArrow.setImageDrawable(drawable);
                                }
                            });
                } else {
                    // Expanding hides the underline and rotates the arrow 90 degrees.
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions=new RequestOptions();
                    requestOptions.transform(new RotateTransformation(this, 90f));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), Style.gray2);
                                    ivNoticeArrow.setImageDrawable(drawable);
                                }
                            });
                }
                break;
            case R.id.ll_share:
                //课程详情分享
                JSONObject shareConfig = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                // Nothing happens when no share_course config exists.
                if (shareConfig != null) {
                    String constructObjectStr = unit.constructParam;
                    JSONObject constructObject1 = JsonUtil.toJSONObject(constructObjectStr);
                    String no1 = JsonUtil.getJsonData(constructObject1, "no");
                    String des = shareConfig.getString("content");
                    // "[title]" in the config text is replaced by the title shown on screen. For
                    // example, "Learn [title]" with title "Math" becomes "Learn Math".
                    des = des.replace("[title]", tvTitle.getText().toString());
                    //分享
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", shareConfig.getString("title"));
                    shareOptions.put("description", des);
                    shareOptions.put("thumbUrl", shareConfig.getString("img"));
                    String shareUrl = CommonUtil.spellShareUrl(this, shareConfig.getString("url"), no1);
                    shareOptions.put("shareUrl", shareUrl);
                    // Wrapped as {"widget":"share_page","options":{...}} and opened through the
                    // openWidget command.
                    JSONObject o = new JSONObject();
                    o.put("widget", "share_page");
                    o.put("options", shareOptions);
                    Pdu.cmd.run(this, "openWidget", o.toJSONString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds an intent whose data URI ends with the given key and starts it. When no installed app
     * handles it, startActivity throws; the catch shows an alert and returns false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onExerListClick(String qvNo, String title) {
        this.qvNo = qvNo;
        tvPopTitle.setText(title);
        showPopWin();
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", qvNo);
    }

    @Override
    public void onBackPressed() {
        // super is not called; back runs the left-button command from the page config instead.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Casts the given activity to this class, so passing any other Activity throws
     * ClassCastException.
     */
    public void reset_data(final Activity activity) {
        UserCourseDetailActivity unit = (UserCourseDetailActivity) activity;
        unit.postRestData();
    }

    /**
     * Dismisses the popup and posts {"qvid": qvNo} as the unit's "reset_data" API call. The
     * loading indicator is finished on both the response and the error path.
     */
    private void postRestData() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        loading.start();
        new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isCacheData) {
                loading.finish();
                JSONObject dataJSON = JsonUtil.toJSONObject(data);
                if (null != dataJSON) {
                    // The message rt.d.msg is shown whether rt.s is true or false. The exercise
                    // list is refreshed only on success, and passivecmd runs either way.
                    JSONObject rt = dataJSON.getJSONObject("rt");
                    JSONObject d = rt.getJSONObject("d");
                    String msg = d.getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s) {
                        if (courseExerListFragment != null) {
                            courseExerListFragment.refreshList();
                        }
                    }
                    passivecmd();
                } else {
                    // A response that does not parse as JSON gets a generic server-busy alert.
                    Alert.open("服务器忙");
                }

            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }, this).request();


    }

    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean btnBean = popOptionsAdapter.getItem(position);
        String type = btnBean.type;
        switch (type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();

                break;
            case "reset_data":
                Confirm.open(UserCourseDetailActivity.this, confirmTitle, "", confirmBtns);
                break;
            default:
                break;
        }
    }

    private void showPopWin() {
        // Acts as a toggle: a second call while showing dismisses the popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityUserCourseDetail,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims after a 300 ms delay, on the main thread because window attributes belong to
            // the UI. The check skips dimming if the popup was closed within that delay.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (popupWindow.isShowing()) {
                                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                                layoutParams.alpha = 0.5f;
                                getWindow().setAttributes(layoutParams);
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed as the activity is destroyed, so its window does not
        // outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public int bindLayout() {

        // Layout inflated for this screen. initView binds its views with ButterKnife.
        return R.layout.activity_user_course_detail;
    }

    /**
     * Renders each course tag from item_course_tag with a white-tinted background and white label.
     * The icon is hidden when the bean has none, otherwise it is bound tinted white.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {
        public MyTagAdapter(List<CourseBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean o) {

            // A fresh view is inflated for each tag on each call.
            View v = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);
            Drawable tintDrawable = DrawableUtil.tintDrawable(v.getBackground(), Style.white1);
            v.setBackground(tintDrawable);
            ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            TextView tvText = (TextView) v.findViewById(R.id.tv_text);
            tvText.setTextColor(Style.white1);
            tvText.setTextSize(SkbApp.style.fontsize(24, false));
            tvText.setText(o.label);
            if (TextUtils.isEmpty(o.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                String icon = SkbApp.style.iconStr(o.icon);
                CommonUtil.bindImgWithColor(icon, Style.white1, ivIcon);

            }
            return v;

        }
    }
}
