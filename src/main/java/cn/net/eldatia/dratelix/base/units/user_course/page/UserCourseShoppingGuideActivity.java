/*
 * Builds a course purchase page from two JSON sources: the unit's page configuration, whose
 * labels, icons and button commands sit under data.pages.buy, and the cached course record keyed
 * by the "no" field of the unit's construct parameter. initData computes font sizes, initView
 * styles the views and builds a bottom popup that holds the case list, and onConstructUnitData
 * fills the title, tags, coupon strip, intro tab pager and buy area. The buy-area state set while
 * the data is built (isQualified, isExistVirtualGoods, usability, caseId and the button command
 * fields) decides what onClick does when the buy button is tapped. Picking a case in the popup
 * rewrites the price line and caseId, and the next purchase command sends that caseId.
 */
package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.net.eldatia.dratelix.base.model.IntroBean;
import cn.net.eldatia.dratelix.base.model.ShoppingGuideCaseBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.adapter.ShoppingGuideCaseAdapter;
import cn.net.eldatia.dratelix.base.ui.adapter.ShoppingGuidePagerAdapter;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.ScrollableHelper;
import cn.net.eldatia.dratelix.base.widgets.ScrollableLayout;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;


    /**
     * Command type and parameter for the top-left button, also run by the back key, are read from
     * the page config each time the data is built. The buy-button pair is set only by the branches
     * in onConstructUnitData that need a command; the virtual-goods branch leaves it unset and
     * opens the detail page instead.
     */
    private String topbar_btn_left_cmdType, buy_btn_right_cmdType;
    private String topbar_btn_left_param, buy_btn_right_param;

    /**
     * List inside the popup that shows the purchasable cases; it is created in initView and gets
     * its adapter in onConstructUnitData.
     */
    private EasyRecyclerView ervCase;
    private ShoppingGuidePagerAdapter guidePagerAdapter;

    /**
     * Currency prefix for prices, shared by the case adapter and setAreaBuyInfo; it stays empty
     * until the course record is found.
     */
    private String area_case_currency = "";

    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Popup that holds the case list. It is created once in initView, toggled by taps on the left
     * buy area, and closed after a case is picked.
     */
    private PopupWindow popupWindow;
    /**
     * Both flags are set while the data is built; isExistVirtualGoods is only recomputed while
     * isQualified is true.
     */
    private boolean isQualified, isExistVirtualGoods;
    /**
     * Course number taken from the unit's construct parameter; it keys the cached course record,
     * the qualification checks, the share URL and the virtual-goods request.
     */
    private String no;
    /**
     * associated_no of the course. It builds the identity-name key and goes into purchase
     * parameters, where an empty value is sent as null.
     */
    private String productNo = "";
    /**
     * The code checks for two values, "free" and "identity"; any other value falls through to the
     * product and case purchase path.
     */
    private String usability;
    /**
     * Id of the chosen case, set only by setAreaBuyInfo, and sent as "case" in the product
     * purchase parameters.
     */
    private String caseId = "";
    private String iconCoupons;
    private String coupontext;
    /**
     * Coupon code and limit copied from coupon_got and sent in the coupon claim request.
     */
    private String c_no;
    private String limit;
    /**
     * True once the coupon model reports it holds c_no; while true, taps on the claim label send
     * no request.
     */
    private boolean isGetCoupon = false;
    private MyCouponModel model;

    /**
     * The sp values are style-scaled text sizes for setTextSize. The px values convert them for
     * AbsoluteSizeSpan, whose int constructor takes pixels.
     */
    private int sp22, sp24, sp32, sp36;
    private int px22, px24, px36;
    private String back_url;

    @Override
    public void initData(Bundle savedInstanceState) {
        // fontsize is called with false each time; these sizes are computed once here so initView
        // and the spans reuse them.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        // Style icon URL for "back"; initView loads it rotated 90 degrees to draw the arrow beside
        // the case selector.
        back_url = SkbApp.style.icon("back");
        // Coupon store queried to tell whether the coupon has already been claimed.
        model = new MyCouponModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every styling call below uses the bound views.
        ButterKnife.bind(this, contentView);
        //设置顶部title大小
        tvTopbarTitle.setTextSize(sp36);
        //设置顶部背景色
        barLayout.setBackgroundColor(Style.white1);
        //设置顶部下边线
        topbarUnderline.setBackgroundColor(Style.gray4);
        //设置页面背景
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        //设置页面区域info背景色
        llAreaInfo.setBackgroundColor(Style.white1);
        //设置区域信息字体大小和颜色
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);
        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);
        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);
        //设置上下边shape区域的颜色布局
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        //需购买区域布局
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        //导航布局
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);
        // When the page changes, the ScrollableLayout is told which fragment now scrolls, so the
        // nested scroll follows the visible tab. Each fragment in the adapter's list is cast to
        // ScrollableContainer, and guidePagerAdapter exists by then because pages appear only
        // after onConstructUnitData sets it.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //立即购买按钮的样式
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        //返回素材读取
        RequestOptions options = new RequestOptions();
        options.transform(new RotateTransformation(this, 90));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(tintDrawable);
            }
        });
        //popupWindown区域
        int height = getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height * 0.5f));
        ervCase.setLayoutParams(params);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // 0.5 dp gray4 dividers with no side padding; setDrawHeaderFooter(true) also draws them
        // around the header.
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        dividerDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(dividerDecoration);
        // Full-width popup with a 50% black background. Focusable and outside-touchable let a tap
        // outside it or the back key dismiss it.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Showing the popup dims the window to alpha 0.5, and every dismissal restores full
        // opacity here, whatever closed it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Keeps up to five pages on each side of the current one attached, so moving between intro
        // tabs does not rebuild their views.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    @Override
    public void doBusiness() {
        // Starts building the unit data; the result arrives in onConstructUnitData, which fills
        // the page.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String result, boolean isLocal, String msg) {
        // result is the full page configuration; JsonUtil.getJsonData reads nested values by
        // dotted path.
        JSONObject jsonObject = JsonUtil.toJSONObject(result);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(title);
        String left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.icon");
        String icon_left = SkbApp.style.iconStr(left);
        String right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_right.icon");
        String icon_right = SkbApp.style.iconStr(right);
        CommonUtil.bindImgWithColor(icon_left, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(icon_right, Style.gray2, ivTopbarRight);

        // Looks up the cached course record "p.course.<no>". If it is missing, only the top bar is
        // filled and the rest keeps its layout defaults.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        JSONObject p_course = JsonUtil.toJSONObject(Pdu.dp.get("p.course." + no));
        if (!(p_course == null)) {
            productNo = JsonUtil.getJsonData(p_course, "associated_no");
            String course_title = JsonUtil.getJsonData(p_course, "name");
            tvTitle.setText(course_title);
            String course_subtitle = JsonUtil.getJsonData(p_course, "subtitle");
            tvSubtitle.setText(course_subtitle);
            // An empty subtitle hides the subtitle text and shows the tv_subtitlev view in its
            // place.
            if (course_subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            // getBooleanValue gives false when the key is absent, so a course without the flag
            // hides the coupon tag.
            boolean coupon = p_course.getBooleanValue("coupon");
            if (coupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                //自定义图片和颜色
                String imagePath = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.icon");
                imagePath = SkbApp.style.iconStr(imagePath);
                String couponStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(couponStr);
                CommonUtil.bindImgWithColor(imagePath, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }

            // The coupon strip appears only when the course has a coupon_got object. The strip
            // text comes from that object; the claim label and icon come from the page config.
            JSONObject coupon_got = p_course.getJSONObject("coupon_got");
            if (!(coupon_got == null)) {
                // 获取优惠券
                coupontext = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                //自定义图标和颜色
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(coupon_got.getString("text"));
                tvGetCoupon.setTextColor(Style.themeA1);
                // 设置背景色
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                c_no = coupon_got.getString("c_no");
                limit = coupon_got.getString("limit");
                //已领取改变名字
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }
            } else {
                llCoupons.setVisibility(View.GONE);
            }

            boolean express = p_course.getBooleanValue("express");
            if (express) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String imagePath = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.icon");
                imagePath = SkbApp.style.iconStr(imagePath);
                String expressStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(expressStr);
                CommonUtil.bindImgWithColor(imagePath, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // With neither tag shown, the whole tag row is hidden.
            if (coupon == false && express == false) {
                llCoupon.setVisibility(View.GONE);
            }

            // A non-empty prompt shows the prompt bar and hides the three separator lines that
            // otherwise fill that gap.
            String prompt = p_course.getString("prompt");
            if (!(prompt == null || prompt.equals(""))) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);

                tvPrompt.setText(prompt);
                String prompt_icon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_prompt");
                prompt_icon = SkbApp.style.iconStr(prompt_icon);

                String prompt_bg = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_backgroud");
                prompt_bg = SkbApp.style.iconStr(prompt_bg);

                CommonUtil.bindImgWithColor(prompt_icon, Style.themeA1, ivPrompt);
                // The prompt background image is set as the bar's background once it loads; until
                // then the bar keeps its gray6 colour.
                Glide.with(SkbApp.getmContext()).asBitmap().load(prompt_bg).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llPromptBg.setBackground(drawable);
                    }
                });
            }

            // This check runs after the prompt block, so when both tags are on, the prompt bar is
            // hidden again even with a prompt, and the plain blank line returns.
            if (coupon && express) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }

            // The final locals are captured by the header view created below.
            final String area_case_title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");
            final String area_caseimg = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");

            // The adapter is created once, with the icon and currency from the first call. Later
            // calls only refresh it, so new icon or currency values do not reach it.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_caseimg, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }

            // Existing headers are removed first, so building the data again (reload) does not
            // stack duplicate titles.
            caseAdapter.setOnItemClickListener(this);
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView textView = view.findViewById(R.id.tv_head_title);
                    textView.setText(area_case_title);
                    textView.setTextColor(Style.black1);
                    textView.setTextSize(SkbApp.style.fontsize(36, false));
                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ViewGroup parent = (ViewGroup) headerView;
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            });

            // With 0 or 1 intro entries the tab strip is hidden; with 2 or more it shows. For
            // example, 3 entries give 3 tabs, and page 0's fragment becomes the scroll container.
            // An empty array instead tells the root layout not to intercept touches; a missing
            // array changes nothing.
            JSONArray intro = p_course.getJSONArray("intro");
            if (!(intro == null)) {
                List<IntroBean> introBeans = intro.toJavaList(IntroBean.class);
                if (introBeans.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }

                if (introBeans.size() > 0) {
                    if (guidePagerAdapter == null) {
                        // Created on the first build only; later builds give the existing adapter
                        // the new list before the tab strip is bound again.
                        guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeans);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        guidePagerAdapter.setNewData(introBeans);
                    }
                    stlLabel.setViewPager(vpContent);
                    slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
                } else {
                    slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                }
            }
            // Four buy-area outcomes follow: qualified with virtual goods, qualified without, not
            // qualified with identity usability, and not qualified otherwise. The last is the only
            // one that shows the case selector instead of the plain info line.
            usability = JsonUtil.getJsonData(p_course, "usability");
            String btnBuyStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
            String buyInfoStr = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");
            JSONObject btnData = JsonUtil.toJSONObject(btnBuyStr);
            JSONObject infoData = JsonUtil.toJSONObject(buyInfoStr);
            String can_use_text1 = JsonUtil.getJsonData(infoData, "can_use.text1");
            String can_use_text2 = JsonUtil.getJsonData(infoData, "can_use.text2");
            String can_use_text3 = JsonUtil.getJsonData(infoData, "can_use.text3");
            // Qualification and virtual goods are checked against the "course" type and this
            // course number.
            isQualified = CommonUtil.checkQualification("course", no);
            if (isQualified) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                // With the virtual goods present, the button shows the has_buy label, and a
                // non-free course shows text3 in the info line.
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(can_use_text3);
                    }
                    String has_buy_label = JsonUtil.getJsonData(btnData, "has_buy.label");
                    btnBuy.setText(has_buy_label);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // Qualified but without the goods, the can_use command is stored for the
                    // button. The info line shows text1 for a free course, or the identity name
                    // followed by text2 for an identity course.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnData, "can_use.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnData, "can_use.cmd_click.param");
                    String label = JsonUtil.getJsonData(btnData, "can_use.label");
                    btnBuy.setText(label);
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(can_use_text1);
                            break;
                        case "identity":
                            // The identity name comes from the cached key
                            // "p.identity.<productNo>.name".
                            setAreaBuyInfo2(Pdu.dp.get("p.identity." + productNo + ".name") + can_use_text2);
                            break;
                    }
                }
            } else {
                // Not qualified with identity usability: the identity info text and the identity
                // purchase command are used, and no case list is loaded.
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    setAreaBuyInfo2(Pdu.dp.get("p.identity." + productNo + ".name") + can_use_text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnData, "identity.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnData, "identity.cmd_click.param");
                    String identity_label = JsonUtil.getJsonData(btnData, "identity.label");
                    btnBuy.setText(identity_label);
                } else {
                    //设置2个button不同的显示
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);

                    // Loads the course's cases into the popup adapter. Each case flagged defaultX
                    // is passed to setAreaBuyInfo, so when several are flagged the last one sets
                    // the price line and caseId.
                    String case_list_json = JsonUtil.getJsonData(p_course, "case_list");
                    if (!TextUtils.isEmpty(case_list_json)) {
                        JSONArray jsonArray = JsonUtil.toJSONArray(case_list_json);
                        List<ShoppingGuideCaseBean> caseBeanList = jsonArray.toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        for (ShoppingGuideCaseBean bean : caseBeanList) {
                            if (bean.defaultX) {
                                setAreaBuyInfo(bean);
                            }
                        }
                    }
                    // The product command's parameter is completed with product and case in
                    // onClick before it runs.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnData, "product.cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnData, "product.cmd_click.param");
                    String product_label = JsonUtil.getJsonData(btnData, "product.label");
                    btnBuy.setText(product_label);
                }
            }
        }
    }

    /**
     * Builds the red price line: the currency at px24, the integer part at px36, then for each
     * later part of amount split on "." a dot at px24 and the part at px22, and finally two spaces
     * and the short name in gray at px24. For example, "199.50" gives currency, large "199", ".",
     * small "50". An amount with no dot gives only the large integer part.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        LogUtil.e("读取信息：" + bean.toString());
        // Updating caseId here keeps the next purchase request in step with the case shown.
        caseId = bean.id;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int start = stringBuilder.length();
        stringBuilder.append(area_case_currency);
        stringBuilder.setSpan(new AbsoluteSizeSpan(px24), start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Style.red1), start, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String[] split = bean.amount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            int start2 = stringBuilder.length();
            if (i == 0) {
                stringBuilder.append(split[i]);
                stringBuilder.setSpan(new AbsoluteSizeSpan(px36), start2, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(Style.red1), start2, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                stringBuilder.append(".");
                stringBuilder.setSpan(new AbsoluteSizeSpan(px24), start2, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(Style.red1), start2, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start3 = stringBuilder.length();
                stringBuilder.append(split[i]);
                stringBuilder.setSpan(new AbsoluteSizeSpan(px22), start3, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(Style.red1), start3, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        int start4 = stringBuilder.length();
        stringBuilder.append("  " + bean.shortname);
        stringBuilder.setSpan(new AbsoluteSizeSpan(px24), start4, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Style.gray2), start4, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LogUtil.e("信息：" + stringBuilder.toString());
        tvBuyInfo.setText(stringBuilder);
    }

    @Override
    public void reload(String tag) {
        // Rebuilds the page from local data first so the flags below are fresh. A qualified,
        // non-identity course then opens the detail page with request code 1; every other case
        // runs passivecmd.
        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
            jsonObject.put("type", isQualified);
            this.startActivityForResult(intent, 1);
        } else {
            passivecmd();
        }
    }


    /**
     * One handler for the buy button, back area, case selector, share button and coupon claim
     * label.
     */
    @OnClick({R.id.btn_buy, R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.ll_topbar_right, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                //弹出popupWindown
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.ll_topbar_right:
                // Sharing happens only when "c.other.share_config.share_course" exists. "[title]"
                // in its content is replaced by the title now shown, the share URL is built from
                // the config URL and the course number, and the data is sent to the share_page
                // widget through openWidget.
                JSONObject shareConfig = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (!(shareConfig == null)) {
                    String contentAfter = shareConfig.getString("content").replace("[title]", tvTitle.getText().toString());
                    JSONObject shareData = new JSONObject();
                    shareData.put("title", shareConfig.getString("title"));
                    shareData.put("description", contentAfter);
                    shareData.put("thumbUrl", shareConfig.getString("img"));
                    shareData.put("shareUrl", CommonUtil.spellShareUrl(this, shareConfig.getString("url"), no));

                    JSONObject options = new JSONObject();
                    options.put("widget", "share_page");
                    options.put("options", shareData);
                    Pdu.cmd.run(this, "openWidget", options.toJSONString());
                }
                break;
            case R.id.btn_buy:
                // Qualified with virtual goods opens the detail page. Qualified without goods runs
                // the stored can_use command unchanged. Not qualified rewrites the stored
                // parameter before running it.
                if (isQualified) {
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(UserCourseShoppingGuideActivity.this, UserCourseDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
                        jsonObject.put("type", isQualified);
                        this.startActivityForResult(intent, 1);
                    } else {
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                } else {
                    // The stored parameter must parse and contain options.constructParam. Identity
                    // purchases get "no"; product purchases get "product" and the chosen "case".
                    // An empty productNo is sent as null.
                    JSONObject btnObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (!(btnObject == null)) {
                        JSONObject constructParam = btnObject.getJSONObject("options").getJSONObject("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }
                        String param = btnObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                }
                break;
            case R.id.tv_get_coupon:
                // Sends a claim request only while the coupon is not known to be claimed.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
        }
    }

    //领取优惠券
    private void submit_buy_coupon() {
        // The loading indicator stays up until either callback runs. The request is the unit's
        // construct parameter plus the coupon code and limit.
        loading.start();
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        jsonObject.put("code", c_no);
        jsonObject.put("limit", limit);
        String param = jsonObject.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                loading.finish();
                JSONObject rtObject = JsonUtil.toJSONObject(response);
                if (rtObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rtObject1 = rtObject.getJSONObject("rt");
                    if (!(rtObject1 == null)) {
                        // On success the label changes only if the local coupon store now holds
                        // the coupon, not on the response flag alone. Any message in rt.d is shown
                        // whether or not the claim succeeded.
                        if (rtObject1.getBoolean("s")) {
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        JSONObject dataObject = rtObject1.getJSONObject("d");
                        if (!(dataObject == null)) {
                            Alert.open(dataObject.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null || popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean bean = allData.get(position);
        bean.defaultX = true;
        setAreaBuyInfo(bean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * Plain-text info line in the second left area, used by the qualified and identity branches.
     */
    public void setAreaBuyInfo2(String string) {
        tvBuyInfo2.setText(string);
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-left button.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * activity must be an instance of this class, because of the cast; its course number, unit key
     * and loading indicator are used, while this object is passed as the request's final argument.
     * The indicator starts just before the request and stops in both callbacks. Success rebuilds
     * that activity's page from local data and runs passivecmd; a failure shows rt.d's message,
     * and a missing or unparsable reply shows the busy alert.
     */
    public void submit_user_virtual_goods(Activity activity) {
        final UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;
        Map<String, Object> map = new HashMap<>();
        map.put("no", shoppingGuideActivity.no);
        JSONObject jsonObject = new JSONObject(map);
        String param = jsonObject.toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCache) {
                shoppingGuideActivity.loading.finish();
                JSONObject responseObject = JsonUtil.toJSONObject(response);
                JSONObject rtObject = responseObject == null ? null : responseObject.getJSONObject("rt");
                if (rtObject == null) {
                    Alert.open("服务器忙");
                } else if (rtObject.getBooleanValue("s")) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    Alert.open(rtObject.getJSONObject("d").getString("msg"));
                }
            }

            @Override
            public void onError(String error) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        shoppingGuideActivity.loading.start();
        api.request();
    }
}
