/*
 * Shows the purchase guide page for one question set, whose number comes from the unit's construct
 * parameters. initData works out pixel font sizes and whether the user is qualified. initView
 * styles the bound views and builds the pager listener and a popup that lists purchase cases.
 * onConstructUnitData takes the page configuration as JSON and the question-set record from
 * Pdu.dp, then fills the header, coupon strip, tags, prompt, intro tabs and bottom buy area. That
 * pass stores buy_btn_right_cmdType, buy_btn_right_param, caseId, productNo and usability, and
 * onClick later reads them to decide what the buy button runs. Choosing a case in the popup
 * updates caseId and the price text through setAreaBuyInfo.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set.page;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Implements OnItemClickListener so that clicks on rows of the case list inside the popup arrive
 * at onItemClick.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    /**
     * Only one of llAreaBuyLeft and llAreaBuyLeft2 is shown at a time. The hidden one is set to
     * INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    /**
     * Shown in place of tvSubtitle when the record's subtitle is empty.
     */
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    /**
     * Gets its text only through setAreaBuyInfo2, on the qualified and identity paths.
     */
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    /**
     * blankLine, blankLineUnderline and blankLineTopline are hidden when the record carries a
     * prompt, because llPrompt then takes their place.
     */
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;


    /**
     * Holds the case list ervCase. It is created in initView, toggled by ll_area_buy_left, and
     * dismissed in onItemClick and onDestroy.
     */
    private PopupWindow popupWindow;
    /**
     * Created on the first onConstructUnitData call only. Later calls reuse it, so the icon and
     * currency passed to its constructor stay those of the first call.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Position n of the ViewPager matches index n of getmFragmentList, which onPageSelected and
     * onConstructUnitData rely on when they cast entries to ScrollableContainer.
     */
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    private String back_url;//返回按钮图标
    /**
     * This pair is also run by onBackPressed, so the system back key and the top-left button do
     * the same thing.
     */
    private String topbar_btn_left_cmdType;//顶部左边按钮的动作
    private String topbar_btn_left_param;
    /**
     * Set by the can_use, identity or product branch of onConstructUnitData. The already-bought
     * branch leaves the pair unchanged.
     */
    private String buy_btn_right_cmdType;//购买按钮的动作
    private String buy_btn_right_param;

    /**
     * Pixel sizes computed in initData and used only for the AbsoluteSizeSpans in setAreaBuyInfo.
     */
    private int px22, px24, px36;
    private String iconCoupons;//优惠券图标
    /**
     * Sent together with c_no as "limit" in submit_buy_coupon.
     */
    private String limit;//优惠券限制

    private EasyRecyclerView ervCase;
    /**
     * Prefixed to the price in setAreaBuyInfo. It is "" until a configuration has been read.
     */
    private String area_case_currency = "";//购买页货币类型
    private String no;//问卷编号
    /**
     * Taken from the record's associated_no. It builds the identity name key and, when non-empty,
     * goes into the buy parameters; an empty value is sent as null.
     */
    private String productNo = "";//商品code
    /**
     * Set only by setAreaBuyInfo and sent as "case" with a non-identity purchase. It stays "" if
     * no case has been chosen.
     */
    private String caseId = "";//案例编号
    /**
     * Recomputed in reload, then read by onConstructUnitData and onClick.
     */
    private boolean isQualified;//是否有购买资格
    /**
     * The code compares it against "free" and "identity"; any other value takes the product
     * purchase path.
     */
    private String usability;//可用性
    private MyCouponModel model;//优惠券领取信息
    private String c_no;//优惠券编号
    /**
     * While true, clicks on tv_get_coupon do not submit again.
     */
    private boolean isGetCoupon = false;//是否已领取优惠券
    private String coupontext;//coupons.text
    /**
     * Assigned only when isQualified is true, and onClick reads it only under that same condition.
     */
    private boolean isExistVirtualGoods;//是否有虚拟商品

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    /**
     * Runs before initView here. It derives the pixel sizes, the question-set number, the
     * qualification flag and the coupon model.
     */
    @Override
    public void initData(Bundle bundle) {
        //(根据系统适配大小)
        int fontsize22 = SkbApp.style.fontsize(22, false);
        // The fontsize results are treated as sp values and turned into pixels for spans. initView
        // passes the same kind of values straight to setTextSize, which reads a plain float as sp.
        int fontsize24 = SkbApp.style.fontsize(24, false);
        int fontsize36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, fontsize22);
        px24 = DensityUtil.sp2px(this, fontsize24);
        px36 = DensityUtil.sp2px(this, fontsize36);

        back_url = SkbApp.style.icon("back");
        // The "no" key of constructParam identifies the question set. It is used for the
        // qualification check, the Pdu.dp record key and the virtual-goods calls.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        //权限判断-问卷权限
        isQualified = CommonUtil.checkQualification("question_set", no);

        // Used by checkPossessCoupon to tell whether coupon c_no is already held, both when the
        // page is built and after a claim.
        model = new MyCouponModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View views) {
        // Must come first, because every following line uses bound views.
        ButterKnife.bind(this, views);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuyInfo2.setTextColor(Style.red1);

        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        //指示器跟随选中内容动态改变
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        //设置文字变化颜色
        ColorStateList colorStateList = DrawableUtil.createColorStateListSelected(
                Style.gray1,//默认颜色
                Style.themeA1//选中颜色
        );
        // The tab text colour switches from gray1 to themeA1 when a tab is in the selected state.
        stlLabel.setDefaultTabTextColor(colorStateList);
        //选中viewpager下的fragment,给sl_root设置下当前的可滚动的helper对象
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hands slRoot's helper the fragment of the newly selected page. Every fragment in
                // the adapter's list must implement ScrollableContainer, or the cast throws
                // ClassCastException.
                ScrollableHelper helper = slRoot.getHelper();
                // guidePagerAdapter is the only adapter ever given to vpContent, so a page can be
                // selected only after it exists.
                ScrollableHelper.ScrollableContainer container = (ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position);
                helper.setCurrentScrollableContainer(container);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        RequestOptions options = new RequestOptions();
        options.transform(new RotateTransformation(this, 90));
        // The back icon is rotated 90 degrees, tinted gray2 and shown as the arrow ivArrowT.
        // Glide.with an application context ties the load to the application's lifecycle rather
        // than this activity's.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url).apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(tint);
                    }
                });

        // The case list is given a fixed height of half the screen; for example, a 1920 px screen
        // gives a list 960 px tall.
        int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // Inflated with no parent, so the layout params must be set on ervCase explicitly below.
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.5f));
        ervCase.setLayoutParams(layoutParams);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 0.5 dp in gray4. setDrawHeaderFooter(true) also draws them around the title
        // header added in onConstructUnitData.
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        dividerDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(dividerDecoration);

        // The window matches the parent's width and wraps its content, so its height follows
        // ervCase's fixed half-screen height.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer.MIN_VALUE as an ARGB colour is 0x80000000, a half-transparent black. Giving the
        // window a background lets outside touches close it together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);                  //设置弹出的动画
        // Restores the full window alpha that onClick lowers to 0.5 when the popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {//改变背景透明度
                WindowManager.LayoutParams lp = UserQuestionSetShoppingGuideActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                UserQuestionSetShoppingGuideActivity.this.getWindow().setAttributes(lp);
            }
        });

        //预加载5个页面
        vpContent.setOffscreenPageLimit(5);
    }

    /**
     * Starts loading the page data. reload does the same with LOCAL after it rechecks
     * qualification.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Paths under data.pages.buy are read from s (jsonObject1), and the question-set record comes
     * from Pdu.dp (jsonObject). The top bar is filled before the record is looked up, so it still
     * renders when the record is missing. The parameters first and key are not read here.
     */
    @Override
    public void onConstructUnitData(String s, boolean first, String key) {
        JSONObject jsonObject1 = JsonUtil.toJSONObject(s);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.topbar.btn_left.cmd_click.param");
        String title = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(title);
        String btn_left_icon = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.topbar.btn_left.icon");
        // Icon names from the configuration are mapped through style.iconStr, then bound and
        // tinted gray2.
        String btn_left_icon_str = SkbApp.style.iconStr(btn_left_icon);
        String btn_right_icon = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.topbar.btn_right.icon");
        String btn_right_icon_str = SkbApp.style.iconStr(btn_right_icon);
        CommonUtil.bindImgWithColor(btn_left_icon_str, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right_icon_str, Style.gray2, ivTopbarRight);

        //问卷信息
        String questionInfo = Pdu.dp.get("p.question_set." + no);
        JSONObject jsonObject = JsonUtil.toJSONObject(questionInfo);
        // A missing record stops here. The rest of the page and the buy command fields keep their
        // earlier values, which are null on the first call.
        if (jsonObject == null) {
            return;
        }
        productNo = JsonUtil.getJsonData(jsonObject, "associated_no");
        String name = JsonUtil.getJsonData(jsonObject, "name");
        tvTitle.setText(name);
        String subtitle = JsonUtil.getJsonData(jsonObject, "subtitle");
        tvSubtitle.setText(subtitle);
        // An empty subtitle is swapped for the spacer view tv_subtitlev.
        if (subtitle.equals("")) {
            tvSubtitle.setVisibility(View.GONE);
            tv_subtitlev.setVisibility(View.VISIBLE);
        }

        // fastjson's getBooleanValue gives false when the key is absent, which hides the coupon
        // tag.
        boolean coupon = jsonObject.getBooleanValue("coupon");
        if (coupon) {
            tvLabel1.setVisibility(View.VISIBLE);
            ivIcon1.setVisibility(View.VISIBLE);
            String icon1 = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.tags.coupon.icon");
            String icon1_str = SkbApp.style.iconStr(icon1);
            String label = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.tags.coupon.label");
            tvLabel1.setText(label);
            CommonUtil.bindImgWithColor(icon1_str, Style.gray2, ivIcon1);
        } else {
            tvLabel1.setVisibility(View.GONE);
            ivIcon1.setVisibility(View.GONE);
        }

        // The coupon strip appears only when the record has a coupon_got object; its text, c_no
        // and limit fill the strip and the claim request.
        JSONObject coupon_got = jsonObject.getJSONObject("coupon_got");
        if (coupon_got != null) {
            coupontext = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.coupons.text");
            iconCoupons = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.coupons.icon");
            llCoupons.setVisibility(View.VISIBLE);
            iconCoupons = SkbApp.style.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
            tvCouponsDesc.setText(coupon_got.getString("text"));
            tvGetCoupon.setText(coupontext);
            tvGetCoupon.setTextColor(Style.themeA1);
            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
            c_no = coupon_got.getString("c_no");
            limit = coupon_got.getString("limit");
            // Whether the coupon is already held sets the label, replacing the coupontext set a
            // few lines above, and also gates future clicks.
            isGetCoupon = model.checkPossessCoupon(c_no);
            if (isGetCoupon) {
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText(coupontext);
            }
        } else {
            llCoupons.setVisibility(View.GONE);
        }

        boolean express = jsonObject.getBooleanValue("express");
        if (express) {
            tvLabel2.setVisibility(View.VISIBLE);
            ivIcon2.setVisibility(View.VISIBLE);
            String icon2 = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.tags.express.icon");
            String icon2_str = SkbApp.style.iconStr(icon2);
            String label = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.tags.express.label");
            tvLabel2.setText(label);
            CommonUtil.bindImgWithColor(icon2_str, Style.gray2, ivIcon2);
        } else {
            tvLabel2.setVisibility(View.GONE);
            ivIcon2.setVisibility(View.GONE);
        }

        // With neither tag present, the whole tag row is hidden.
        if (!coupon && !express) {
            llCoupon.setVisibility(View.GONE);
        }

        // A non-empty prompt replaces the three blank separator lines. Literal backslash-n pairs
        // in the text become real line breaks, so "a\\nb" shows on two lines.
        String prompt = jsonObject.getString("prompt");
        if (!TextUtils.isEmpty(prompt)) {
            llPrompt.setVisibility(View.VISIBLE);
            blankLineTopline.setVisibility(View.GONE);
            blankLine.setVisibility(View.GONE);
            blankLineUnderline.setVisibility(View.GONE);
            tvPrompt.setText(prompt.replace("\\n", "\n"));
            String iconPrompt = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.prompt.icon_prompt");
            String icon_prompt = SkbApp.style.iconStr(iconPrompt);
            String iconBackgroud = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_info.prompt.icon_backgroud");
            String icon_backgroud = SkbApp.style.iconStr(iconBackgroud);
            CommonUtil.bindImgWithColor(icon_prompt, Style.themeA1, ivPrompt);
            // The prompt background image is loaded as a bitmap and set as llPromptBg's background
            // once it is ready.
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(icon_backgroud)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            llPromptBg.setBackground(drawable);
                        }
                    });
        }

        // Declared final because the anonymous header view below reads it.
        final String area_case_title = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_case.title");
        String area_case_icon = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_case.icon");
        area_case_currency = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_case.currency");
        // The adapter's icon and currency are fixed at creation. The area_case_currency field,
        // however, is refreshed on every call and is what setAreaBuyInfo uses.
        if (caseAdapter == null) {
            caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
            ervCase.setAdapter(caseAdapter);
        } else {
            caseAdapter.notifyDataSetChanged();
        }
        caseAdapter.setOnItemClickListener(this);

        // Headers are removed before one is added, so repeated configuration passes do not stack
        // duplicate title headers.
        caseAdapter.removeAllHeader();
        caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headerView = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_head_title);
                tvTitle.setText(area_case_title);
                tvTitle.setTextColor(Style.black1);
                tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {
                ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);//请求父布局不拦截触摸事件
            }
        });

        // Each intro entry becomes one page of the pager.
        JSONArray intro = jsonObject.getJSONArray("intro");
        List<IntroBean> introBeans = intro.toJavaList(IntroBean.class);

        //table下只有一个tab的时候隐藏
        if (introBeans.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }
        // ViewPager does not call onPageSelected for the page shown at first, so the first
        // fragment is handed to slRoot's helper directly here.
        if (introBeans.size() > 0) {
            if (guidePagerAdapter == null) {
                guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeans);
                vpContent.setAdapter(guidePagerAdapter);
            } else {
                guidePagerAdapter.setNewData(introBeans);
            }

            // 将该viewPager代理给smartTabLayout
            stlLabel.setViewPager(vpContent);
            ScrollableHelper helper = slRoot.getHelper();
            ScrollableHelper.ScrollableContainer c = (ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0);
            helper.setCurrentScrollableContainer(c);
        } else {
            // With no intro pages there is no fragment to give the helper, so slRoot is told true
            // through requestScrollableLayoutDisallowInterceptTouchEvent instead.
            slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
        }

        // Parses the same record again to read usability and, later, case_list.
        JSONObject jsonObjectA = JsonUtil.toJSONObject(questionInfo);
        usability = JsonUtil.getJsonData(jsonObjectA, "usability");
        /** 可用性 区域购买 数据解析-start **/
        String value = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_buy.btn_right");
        String text_left = JsonUtil.getJsonData(jsonObject1, "data.pages.buy.area_buy.text_left");
        JSONObject btn_right_JsonObject = JsonUtil.toJSONObject(value);
        JSONObject test_left_JsonObject = JsonUtil.toJSONObject(text_left);
        String text_left_free_text1 = JsonUtil.getJsonData(test_left_JsonObject, "can_use.text1");
        String text_left_free_text2 = JsonUtil.getJsonData(test_left_JsonObject, "can_use.text2");
        String text_left_single_text3 = JsonUtil.getJsonData(test_left_JsonObject, "can_use.text3");

        // Qualified with virtual goods shows the has_buy label. Qualified without them stores the
        // can_use command. Unqualified with identity stores the identity command. Any other case
        // stores the product command and loads the case list.
        if (isQualified) {
            isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
            if (isExistVirtualGoods) {
                /*处理:已购买*/
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // When usability is "free", the already-bought state sets no text, so tvBuyInfo2
                // keeps whatever text it had before.
                if (!"free".equals(usability)) {
                    setAreaBuyInfo2(text_left_single_text3);
                }
                String label = JsonUtil.getJsonData(btn_right_JsonObject, "has_buy.label");
                btnBuy.setText(label);
            } else {
                /*处理:可用*/
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                // Usability values other than "free" and "identity" leave tvBuyInfo2 unchanged,
                // but the can_use command and label are still stored.
                switch (usability) {
                    case "free":
                        setAreaBuyInfo2(text_left_free_text1);
                        break;
                    case "identity":
                        // The identity's name is read from Pdu.dp under
                        // "p.identity.<productNo>.name" and followed by text2.
                        setAreaBuyInfo2(Pdu.dp.get("p.identity." + productNo + ".name") + text_left_free_text2);
                        break;
                }
                String can_use_cmdType = JsonUtil.getJsonData(btn_right_JsonObject, "can_use.cmd_click.cmdType");
                this.buy_btn_right_cmdType = can_use_cmdType;
                String can_use_param = JsonUtil.getJsonData(btn_right_JsonObject, "can_use.cmd_click.param");
                this.buy_btn_right_param = can_use_param;
                String label = JsonUtil.getJsonData(btn_right_JsonObject, "can_use.label");
                btnBuy.setText(label);
            }
        } else {
            /*处理:不可用*/
            if ("identity".equals(usability)) {
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                setAreaBuyInfo2(Pdu.dp.get("p.identity." + productNo + ".name") + text_left_free_text2);
                String identity_cmdType = JsonUtil.getJsonData(btn_right_JsonObject, "identity.cmd_click.cmdType");
                this.buy_btn_right_cmdType = identity_cmdType;
                String identity_param = JsonUtil.getJsonData(btn_right_JsonObject, "identity.cmd_click.param");
                this.buy_btn_right_param = identity_param;
                String label = JsonUtil.getJsonData(btn_right_JsonObject, "identity.label");
                btnBuy.setText(label);
            } else {
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                // The case list replaces the adapter's data. Every case marked defaultX is passed
                // to setAreaBuyInfo, so with several the last one wins. With none, caseId and
                // tvBuyInfo keep their previous values.
                String caseList = JsonUtil.getJsonData(jsonObjectA, "case_list");
                if (!TextUtils.isEmpty(caseList)) {
                    JSONArray jsonArrayA = JsonUtil.toJSONArray(caseList);
                    List<ShoppingGuideCaseBean> casebase = jsonArrayA.toJavaList(ShoppingGuideCaseBean.class);
                    caseAdapter.clear();
                    caseAdapter.addAll(casebase);

                    for (ShoppingGuideCaseBean shoppingGuideCaseBean : casebase) {
                        if (shoppingGuideCaseBean.defaultX) {
                            setAreaBuyInfo(shoppingGuideCaseBean);
                        }
                    }
                }
                String product_cmdType = JsonUtil.getJsonData(btn_right_JsonObject, "product.cmd_click.cmdType");
                this.buy_btn_right_cmdType = product_cmdType;
                String product_param = JsonUtil.getJsonData(btn_right_JsonObject, "product.cmd_click.param");
                this.buy_btn_right_param = product_param;
                String label = JsonUtil.getJsonData(btn_right_JsonObject, "product.label");
                btnBuy.setText(label);
            }
        }
        /** 可用性 区域购买 数据解析-end **/
    }

    /**
     * 区域购买,文字信息的处理
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean shoppingGuideCaseBean) {
        // Stores the chosen case id, then builds the red price text with the case's short name
        // after it.
        this.caseId = shoppingGuideCaseBean.id;
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // Each span covers only the text appended since its recorded start.
        // SPAN_EXCLUSIVE_EXCLUSIVE spans do not grow over text appended later.
        int start1 = ssb.length();
        ssb.append(area_case_currency);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.red1), start1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character. For amount "19.90" the parts are "19" and "90", giving currency at px24, "19"
        // at px36, "." at px24 and "90" at px22. An amount with no dot yields only the px36
        // integer part.
        String[] split = shoppingGuideCaseBean.amount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            int start = ssb.length();
            if (i == 0) {
                ssb.append(split[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px36), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.append(".");
                ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start2 = ssb.length();
                ssb.append(split[i]);
                ssb.setSpan(new AbsoluteSizeSpan(px22), start2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Style.red1), start2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        int start3 = ssb.length();
        // Two spaces separate the price from the gray short name.
        ssb.append("  " + shoppingGuideCaseBean.shortname);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.gray2), start3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(ssb);
    }

    @Override
    public void reload(String code) {
        isQualified = CommonUtil.checkQualification("question_set", no);

        constructUnitData(LOCAL);
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
            jsonObject.put("type", isQualified);
            startActivityForResult(intent, 1);//跳问卷详情界面
        } else {
            this.passivecmd();
        }
    }

    @OnClick({R.id.ll_topbar_right, R.id.ll_area_buy_left, R.id.btn_buy, R.id.ll_topbar_Left, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right: {
                /** 分享-start **/
                JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (jsonObject == null) {
                    return;
                }
                String title = jsonObject.getString("title");
                // The "[title]" placeholder in the configured title is replaced with the title
                // currently shown on the page.
                title = title.replace("[title]", tvTitle.getText().toString());

                String commissionNo = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                String url = CommonUtil.spellShareUrl(this,jsonObject.getString("url"), commissionNo);
                JSONObject options = new JSONObject();
                options.put("title", title);
                options.put("description", jsonObject.getString("content"));
                options.put("thumbUrl", jsonObject.getString("img"));
                options.put("shareUrl", url);

                // Sharing runs through the generic openWidget command, with widget share_page and
                // the assembled options.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("widget", "share_page");
                jsonObject1.put("options", options);
                Pdu.cmd.run(this, "openWidget", jsonObject1.toJSONString());
                /** 分享-end **/
                break;
            }
            case R.id.ll_area_buy_left:
                // Toggles the case picker. Opening it dims this window to alpha 0.5, and the
                // popup's dismiss listener restores 1.0.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.tv_get_coupon:
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.btn_buy:
                // The branches mirror the state chosen in onConstructUnitData. If already bought,
                // the detail page opens; otherwise the stored can_use command runs unchanged.
                if (isQualified) {
                    if (isExistVirtualGoods) {
                        /**进问卷详情界面*/
                        Intent intent = new Intent(this, UserQuestionSetDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject jsonObject2 = JsonUtil.toJSONObject(unit.constructParam);
                        jsonObject2.put("type", isQualified);
                        startActivityForResult(intent, 1);//跳问卷详情界面
                    } else {
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }
                } else {
                    /** 购买 判断数据完整性 参数数据判断拼接-start */
                    JSONObject jsonObject1 = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject1 == null) {
                        return;
                    }
                    JSONObject options = jsonObject1.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");

                    if ("identity".equals(usability)) {
                        String identity_no = TextUtils.isEmpty(productNo) ? null : this.productNo;
                        constructParam.put("no", identity_no);
                    } else {
                        String p_no = TextUtils.isEmpty(productNo) ? null : this.productNo;
                        constructParam.put("product", p_no);
                        constructParam.put("case", caseId);
                    }
                    // This local shadows the field, so the stored parameter is never overwritten
                    // and each click rebuilds from the configured value.
                    String buy_btn_right_param = jsonObject1.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    /** 购买 判断数据完整性 参数数据判断拼接-end */
                }
                break;
        }
    }

    /**
     * 领取优惠券
     */
    private void submit_buy_coupon() {
        // Sends the construct parameters plus the coupon code and limit to submit_buy_coupon.
        // Loading ends on both response and error. On success, possession is checked again through
        // the model before the claimed label is shown. Any d.msg is shown whatever the success
        // flag was, and a missing rt ends without a message.
        loading.start();
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        constructParam.put("code", c_no);
        constructParam.put("limit", limit);
        String jsonString = constructParam.toJSONString();
        String apiName = "submit_buy_coupon";
        Api api = new Api(unit.unitKey, apiName, jsonString, new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(json);
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = jsonObject.getJSONObject("rt");
                if (rt == null) {
                    return;
                }
                Boolean flag = rt.getBoolean("s");
                if (flag) {
                    isGetCoupon = model.checkPossessCoupon(c_no);
                    if (isGetCoupon) {
                        tvGetCoupon.setText("已领取");
                    }
                }
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String msg = d.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String errorInfo) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        super.onDestroy();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(int i) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean shoppingGuideCaseBean : allData) {
            shoppingGuideCaseBean.defaultX = false;
        }
        ShoppingGuideCaseBean shoppingGuideCaseBean = allData.get(i);
        shoppingGuideCaseBean.defaultX = true;
        setAreaBuyInfo(shoppingGuideCaseBean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * 可用性,控制底部文案信息
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * 调用接口提交虚拟商品,成功后刷新数据
     */
    public void submit_user_virtual_goods(Activity activity) {
        final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = ((UserQuestionSetShoppingGuideActivity) activity);
        Map<String, Object> formBody = new HashMap<>();
        formBody.put("no", shoppingGuideActivity.no);
        String jsonString = new JSONObject(formBody).toJSONString();
        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", jsonString, new ApiCallBack() {
            @Override
            public void onResponse(String s, boolean b) {
                shoppingGuideActivity.loading.finish();
                JSONObject jsonObject2 = JsonUtil.toJSONObject(s);
                JSONObject rt = jsonObject2.getJSONObject("rt");
                Boolean flag = rt.getBooleanValue("s");
                if (flag) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    JSONObject jsonObject = rt.getJSONObject("d");
                    String msg = jsonObject.getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String s) {
                shoppingGuideActivity.loading.finish();
            }
        }, this);
        // Loading starts just before the request and is finished in both the response and error
        // callbacks.
        shoppingGuideActivity.loading.start();
        api.request();
    }

}
