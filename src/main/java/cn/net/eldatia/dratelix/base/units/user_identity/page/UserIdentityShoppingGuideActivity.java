/*
 * Shows a shopping guide page for one identity product and lets the user pick a priced case, claim
 * a coupon and start a purchase. initData reads the product number from the unit's construct
 * parameter and decides qualification, and initView styles the views and builds a popup that holds
 * the case list. doBusiness asks for the unit data, and onConstructUnitData renders it: qualified
 * users get the "detail" page, others the "buy" page with tags, coupon row, prompt and case list.
 * Picking a case in the popup updates caseId and the price line, and both feed the buy button's
 * command in onClick. reload refreshes qualification before asking the server again.
 */
package cn.net.eldatia.dratelix.base.units.user_identity.page;

import android.annotation.SuppressLint;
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

import java.util.Iterator;
import java.util.List;

/**
 * Receives clicks on case rows in the popup list through onItemClick.
 */
public class UserIdentityShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;

    /**
     * Shown in place of tvSubtitle when the product record has an empty subtitle.
     */
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;

    /**
     * Product number from the construct parameter; it keys the "p.identity." record lookup and the
     * qualification check.
     */
    private String no;
    private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
    private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;
    /**
     * Chooses between the detail branch and the buy branch in onConstructUnitData, and whether
     * onClick rewrites the buy command's parameter.
     */
    private boolean isQualified;//是否有资质
    /**
     * Command type and JSON parameter for the buy button, filled from different JSON paths
     * depending on the qualification branch.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Command for the top-left button; onBackPressed runs the same command.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Popup holding the case list; created in initView, so onClick and onDestroy rely on initView
     * having run first.
     */
    private PopupWindow popupWindow;
    /**
     * Pixel sizes computed in initData, used only as AbsoluteSizeSpan sizes in setAreaBuyInfo.
     */
    private int px24;
    private int px22;
    /**
     * Used for the integer part of the price.
     */
    private int px36;//案例字体大小
    private EasyRecyclerView ervCase;
    /**
     * Product's associated number; onClick sends it as "product", or null when empty.
     */
    private String productNo = "";
    /**
     * Id of the currently selected case, sent as "case" by the buy button; it stays empty until a
     * default or clicked case is applied.
     */
    private String caseId = "";
    private MyCouponModel model;
    /**
     * Coupon code and limit taken from "coupon_got"; submit_buy_coupon sends them as "code" and
     * "limit".
     */
    private String c_no;
    /**
     * True once the coupon model reports the coupon as held, which stops further claim requests
     * from the coupon button.
     */
    private boolean isGetCoupon = false;
    private String limit;
    private String coupontext;
    private String iconCoupons;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @Override
    public void initData(Bundle parms) {
        // Style sizes are sp values; they are converted to pixels here because AbsoluteSizeSpan
        // with an int size takes pixels, unlike setTextSize in initView.
        int fontsize_22 = SkbApp.style.fontsize(22, false);
        int fontsize_24 = SkbApp.style.fontsize(24, false);
        int fontsize_36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(this, fontsize_22);
        px24 = DensityUtil.sp2px(this, fontsize_24);
        px36 = DensityUtil.sp2px(this, fontsize_36);

        // The construct parameter is JSON whose "no" field selects the product.
        String s = unit.constructParam;
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        String id = JsonUtil.getJsonData(jsonObject, "no");
        no = id;
        isQualified = CommonUtil.checkQualification("identity", no);
        // Only used to ask whether coupon c_no is already held.
        model = new MyCouponModel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState, View viewGroup) {
        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this, viewGroup);
        // setTextSize takes sp here, so the raw style size is passed without conversion.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvText1.setTextSize(SkbApp.style.fontsize(36, false));
        tvText1.setTextColor(Style.red1);
        tvText2.setTextSize(SkbApp.style.fontsize(24, false));
        tvText2.setTextColor(Style.gray2);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);

        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // Keeps the ScrollableLayout pointed at the visible page's fragment so its nested
        // scrolling follows the current tab; each fragment must implement ScrollableContainer or
        // the cast fails.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The pager adapter only exists after onConstructUnitData has run, which is also
                // when pages can first be selected.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Three colors per state set for background and text.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // The "back" icon is loaded as a bitmap, passed through RotateTransformation with 90,
        // tinted gray2 and used as the arrow image.
        String backIcon = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 90));
        // Loaded with the application context, so the request is not tied to this activity's
        // lifecycle; the arrow is set whenever the bitmap arrives.
        Glide.with(SkbApp.getmContext()).asBitmap()
                .load(backIcon)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable drawable1 = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivArrowT.setImageDrawable(drawable1);
                    }
                });

        // The case list is fixed at half the window height, e.g. a 1920-pixel window gives a
        // 960-pixel list, and the wrap-content popup takes that height.
        int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        View inflate = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) inflate.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (windowHeight * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are gray4 and 0.5dp thick, also drawn around header and footer.
        DividerDecoration dividerDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), 0, 0);
        dividerDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(dividerDecoration);

        // The popup spans the full width and wraps the list's height.
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        // Semi-transparent black background behind the popup content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Focusable so the popup takes touches and key presses while shown.
        popupWindow.setFocusable(true);
        //设置点击屏幕外可让PopupWindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);  //设置动画
        // Every dismiss path (outside touch, toggle, item click, destroy) restores full window
        // alpha, undoing the 0.5 dimming set in onClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

    }

    @Override
    public void doBusiness() {
        // The loaded data comes back through onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String data, boolean isJson, String json) {

        // data holds the page layouts ("data.pages.detail" and "data.pages.buy"); the product
        // record itself comes from Pdu.dp under "p.identity." plus no, e.g. no "7" gives key
        // "p.identity.7".
        JSONObject dataObject = JsonUtil.toJSONObject(data);
        String s = Pdu.dp.get("p.identity." + no);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        // With no product record nothing is rendered and the views keep their initView styling.
        if (jsonObject == null) return;
        productNo = JsonUtil.getJsonData(jsonObject, "associated_no");
        String title = JsonUtil.getJsonData(jsonObject, "name");
        tvTitle.setText(title);
        String subtitle = JsonUtil.getJsonData(jsonObject, "subtitle");
        tvSubtitle.setText(subtitle);
        // Set by whichever branch runs; the top bar below is read from the same page.
        String detailStr;
        // An empty subtitle hides tvSubtitle and shows tv_subtitlev instead.
        if (subtitle.equals("")) {
            tvSubtitle.setVisibility(View.GONE);
            tv_subtitlev.setVisibility(View.VISIBLE);
        }
        // Qualified: tags and the case selector are hidden and the second left area shows text1
        // and text2 from the detail page.
        if (isQualified) {
            llTags.setVisibility(View.GONE);
            llAreaBuyLeft.setVisibility(View.GONE);
            llAreaBuyLeft2.setVisibility(View.VISIBLE);
            detailStr = JsonUtil.getJsonData(dataObject, "data.pages.detail");
            JSONObject jsonObject1 = JsonUtil.toJSONObject(detailStr);
            String text1 = JsonUtil.getJsonData(jsonObject1, "area_buy.text_left.text1");
            String text2 = JsonUtil.getJsonData(jsonObject1, "area_buy.text_left.text2");

            tvText1.setText(text1);
            // When the server answered with rt.s true, d.expiry is appended directly to text2 with
            // no separator; otherwise text2 stands alone.
            if (isJson) {
                JSONObject jsonObject2 = JsonUtil.toJSONObject(json);
                JSONObject rt = jsonObject2.getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    JSONObject d = rt.getJSONObject("d");
                    String expiry = d.getString("expiry");
                    tvText2.setText(text2 + expiry);
                } else {
                    tvText2.setText(text2);
                }
            } else {
                tvText2.setText(text2);
            }
            // In this branch the command sits under "cmd_click", while the buy branch reads it
            // under "product.cmd_click".
            JSONObject btn_right = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject1, "area_buy.btn_right"));
            buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right, "cmd_click.cmdType");
            buy_btn_right_param = JsonUtil.getJsonData(btn_right, "cmd_click.param");
            String detailbtnStr = JsonUtil.getJsonData(btn_right, "label");
            btnBuy.setText(detailbtnStr);
        } else {
            // Not qualified: the buy page supplies tags, coupon row, prompt, case list and button.
            llTags.setVisibility(View.VISIBLE);
            llAreaBuyLeft.setVisibility(View.VISIBLE);
            llAreaBuyLeft2.setVisibility(View.GONE);
            detailStr = JsonUtil.getJsonData(dataObject, "data.pages.buy");
            JSONObject buyJSONObject = JsonUtil.toJSONObject(detailStr);

            // The product's "coupon" flag shows the first tag with its icon and label from the buy
            // page, tinted gray2.
            boolean coupon = jsonObject.getBooleanValue("coupon");
            if (coupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String tag = JsonUtil.getJsonData(buyJSONObject, "area_info.tags.coupon.icon");
                String tag_iconicon = SkbApp.style.iconStr(tag);
                String tag_label = JsonUtil.getJsonData(buyJSONObject, "area_info.tags.coupon.label");
                tvLabel1.setText(tag_label);
                CommonUtil.bindImgWithColor(tag_iconicon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            // A "coupon_got" object turns on the coupon row; its text, code and limit come from
            // the product record, while the button text and icon come from the buy page.
            JSONObject coupon_got = jsonObject.getJSONObject("coupon_got");
            if (coupon_got != null) {
                coupontext = JsonUtil.getJsonData(dataObject, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(dataObject, "data.pages.buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(coupon_got.getString("text"));
                tvGetCoupon.setText(coupontext);
                tvGetCoupon.setTextColor(Style.themeA1);
                // Rounded corners: 2dp for the row, 6dp for the claim button.
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));
                c_no = coupon_got.getString("c_no");
                limit = coupon_got.getString("limit");
                // The label becomes "已领取" when the coupon is already held, otherwise the page's
                // coupon text.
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
                String tag = JsonUtil.getJsonData(buyJSONObject, "area_info.tags.express.icon");
                String tag_iconicon = SkbApp.style.iconStr(tag);
                String tag_label = JsonUtil.getJsonData(buyJSONObject, "area_info.tags.express.label");
                tvLabel2.setText(tag_label);
                CommonUtil.bindImgWithColor(tag_iconicon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // With both tags off the whole tag row is hidden.
            if (!coupon && !express) {
                llTags.setVisibility(View.GONE);
            }
            // A missing prompt counts as empty; a non-empty prompt shows the prompt block and
            // hides the three blank separator lines.
            String prompt = jsonObject.getString("prompt");
            if (prompt == null) {
                prompt = "";
            }
            if (!prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                // Turns the two-character sequence backslash-n into real line breaks, so a stored
                // "a\nb" shows as two lines.
                tvPrompt.setText(prompt.replace("\\n", "\n"));
                String prompticon = JsonUtil.getJsonData(dataObject, "data.pages.buy.area_info.prompt.icon_prompt");
                String iconStr = SkbApp.style.iconStr(prompticon);
                String backgroundicon = JsonUtil.getJsonData(dataObject, "data.pages.buy.area_info.prompt.icon_backgroud");
                String background_iconStr = SkbApp.style.iconStr(backgroundicon);
                CommonUtil.bindImgWithColor(iconStr, Style.themeA1, ivPrompt);

                // The prompt background image is set asynchronously when the bitmap arrives.
                Glide.with(SkbApp.getmContext())
                        .asBitmap()
                        .load(background_iconStr)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                llPromptBg.setBackground(drawable);
                            }
                        });
            }
            // Final because the header's anonymous class reads the title.
            final String area_case_title = JsonUtil.getJsonData(buyJSONObject, "area_case.title");
            final String area_caseicon = JsonUtil.getJsonData(buyJSONObject, "area_case.icon");
            String area_case_currency = JsonUtil.getJsonData(buyJSONObject, "area_case.currency");
            // The adapter is created on the first load only, so its icon and currency come from
            // that load; later loads reuse it.
            if (userQuestionSetSGAdapter == null) {
                userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(this, area_caseicon, area_case_currency);
                ervCase.setAdapter(userQuestionSetSGAdapter);
            } else {
                userQuestionSetSGAdapter.notifyDataSetChanged();
            }
            userQuestionSetSGAdapter.setOnItemClickListener(this);
            // Removing headers first keeps repeated loads from stacking duplicate headers.
            userQuestionSetSGAdapter.removeAllHeader();
            userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

                @Override
                public View onCreateView(ViewGroup parent) {
                    View headerView = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView header = headerView.findViewById(R.id.tv_head_title);
                    header.setText(area_case_title);
                    header.setTextColor(Style.black1);
                    header.setTextSize(SkbApp.style.fontsize(36, false));
                    return headerView;
                }

                @Override
                public void onBindView(View headerView) {
                    ViewGroup parent = (ViewGroup) headerView;
                    // Asks the header's parents not to intercept the touch stream once bound.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            });
            // The list is cleared and refilled; each case flagged default calls setAreaBuyInfo, so
            // with several flags the last wins, and with none caseId and the price line keep their
            // previous values.
            String case_list = JsonUtil.getJsonData(jsonObject, "case_list");
            if (!TextUtils.isEmpty(case_list)) {
                JSONArray jsonArray = JsonUtil.toJSONArray(case_list);
                List<ShoppingGuideCaseBean> shoppingGuideCaseBeans = jsonArray.toJavaList(ShoppingGuideCaseBean.class);
                userQuestionSetSGAdapter.clear();
                userQuestionSetSGAdapter.addAll(shoppingGuideCaseBeans);
                for (ShoppingGuideCaseBean shoppingGuideCaseBean : shoppingGuideCaseBeans) {
                    if (shoppingGuideCaseBean.defaultX) {
                        setAreaBuyInfo(shoppingGuideCaseBean);
                    }
                }
            }
            // The buy button reads its label and command under "product" in this branch.
            JSONObject btn_right = JsonUtil.toJSONObject(JsonUtil.getJsonData(buyJSONObject, "area_buy.btn_right"));
            buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right, "product.cmd_click.cmdType");
            buy_btn_right_param = JsonUtil.getJsonData(btn_right, "product.cmd_click.param");
            String detailbtnStr = JsonUtil.getJsonData(btn_right, "product.label");
            btnBuy.setText(detailbtnStr);
        }

        // The top bar comes from whichever page was chosen above.
        JSONObject jsonObject1 = JsonUtil.toJSONObject(detailStr);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject1, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject1, "topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(jsonObject1, "topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(jsonObject1, "topbar.btn_left.icon");
        String btn_left_iconicon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_iconicon, Style.gray2, ivTopbarLeft);


        // The tab strip is hidden for zero or one intro pages, e.g. a single intro shows its page
        // with no tabs.
        JSONArray jsonArray = jsonObject.getJSONArray("intro");
        List<IntroBean> introBeans = jsonArray.toJavaList(IntroBean.class);
        if (introBeans.size() <= 1) {
            stlLabel.setVisibility(View.GONE);
        } else {
            stlLabel.setVisibility(View.VISIBLE);
        }
        if (introBeans.size() > 0) {

            // The pager adapter is built once and later refreshed with setNewData.
            if (userQuestionSetSGPagerAdapter == null) {
                userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeans);
                vpContent.setAdapter(userQuestionSetSGPagerAdapter);
            } else {
                userQuestionSetSGPagerAdapter.setNewData(introBeans);
            }
            stlLabel.setViewPager(vpContent);
            // onPageSelected does not fire for the initial page, so the first fragment is set as
            // the scrollable container here.
            slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(0));
        } else {
            // Without intro pages the ScrollableLayout is told not to intercept touches.
            slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void reload(String s) {
        // Qualification is refreshed before requesting data, so the callback picks the branch from
        // the new value.
        isQualified = CommonUtil.checkQualification("identity", no);
        constructUnitData(SERVER);
        passivecmd();
    }

    /**
     * Stores the case id for the buy button and builds the price line: "￥" at 24, integer part at
     * 36, "." at 24, fraction at 22, all red1, then two spaces and the short name at 24 in gray2.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean shoppingGuideCaseBean) {
        caseId = shoppingGuideCaseBean.id;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        int start = builder.length();
        builder.append("￥");
        builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: "99.50" splits into "99" and "50", giving ￥, 99, ".", 50; "100" gives only the
        // integer part, and each further piece gets its own leading dot.
        String[] split = shoppingGuideCaseBean.amount.split("\\.");
        for (int i = 0; i < split.length; i++) {
            start = builder.length();
            if (i == 0) {
                builder.append(split[i]);
                builder.setSpan(new AbsoluteSizeSpan(px36), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(".");
                builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(split[i]);
                builder.setSpan(new AbsoluteSizeSpan(px22), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Style.red1), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = builder.length();
        builder.append("  " + shoppingGuideCaseBean.shortname);
        builder.setSpan(new AbsoluteSizeSpan(px24), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Style.gray2), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBuyInfo.setText(builder);
    }

    /**
     * One handler for the top-left button, the case selector, the buy button and the coupon
     * button.
     */
    @OnClick({R.id.ll_topbar_Left,
            R.id.ll_area_buy_left,
            R.id.btn_buy, R.id.tv_get_coupon})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_buy:
                // Not qualified: the command parameter's options.constructParam gets the product
                // number and selected case id before running; a parameter that is not JSON does
                // nothing.
                if (!isQualified) {
                    JSONObject parse = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (parse == null) {
                        return;
                    }
                    JSONObject options = parse.getJSONObject("options");
                    JSONObject constructParam = options.getJSONObject("constructParam");
                    // An empty product number is sent as null, not as an empty string.
                    constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                    constructParam.put("case", caseId);
                    String jsonString = parse.toJSONString();
                    Pdu.cmd.run(this, buy_btn_right_cmdType, jsonString);
                } else {
                    // Qualified: the parameter is run unchanged.
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
            case R.id.ll_area_buy_left:
                // Toggles the case popup, dimming the window to 0.5 alpha while it shows.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.alpha = 0.5f;
                    getWindow().setAttributes(layoutParams);
                }
                break;
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.tv_get_coupon:
                // Claims are sent only while the coupon is not yet held.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
        }
    }

    /**
     * Claims the coupon: copies the construct parameter, adds code and limit, and posts it as
     * "submit_buy_coupon" under this unit's key, with the loading indicator running until a
     * response or error arrives.
     */
    private void submit_buy_coupon() {
        loading.start();
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        jsonObject.put("code", c_no);
        jsonObject.put("limit", limit);
        String jsonString = jsonObject.toJSONString();
        new Api(unit.unitKey, "submit_buy_coupon", jsonString, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJson) {
                loading.finish();
                JSONObject jsonObject2 = JsonUtil.toJSONObject(data);
                // An unreadable response shows "服务器忙" and stops.
                if (jsonObject2 == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = jsonObject2.getJSONObject("rt");
                if (rt != null) {
                    boolean s = rt.getBoolean("s");
                    // On success, possession is re-checked through the coupon model, not read from
                    // the response, before the label changes to "已领取".
                    if(s){
                        isGetCoupon = model.checkPossessCoupon(c_no);
                        if (isGetCoupon) {
                            tvGetCoupon.setText("已领取");
                        }
                    }
                    // Any message in rt.d is shown whether or not the claim succeeded.
                    JSONObject d = rt.getJSONObject("d");
                    if (d != null) {
                        Alert.open(d.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                // Transport failures show "网络错误".
                Alert.open("网络错误");
            }
        }, this).request();
    }


    /**
     * Marks only the clicked case as default, redraws the price line and list, then closes the
     * popup.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = userQuestionSetSGAdapter.getAllData();
        Iterator<ShoppingGuideCaseBean> iterator = allData.iterator();
        while (iterator.hasNext()) {
            iterator.next().defaultX = false;
        }
        ShoppingGuideCaseBean shoppingGuideCaseBean = allData.get(position);
        shoppingGuideCaseBean.defaultX = true;
        setAreaBuyInfo(shoppingGuideCaseBean);
        userQuestionSetSGAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the top-left command instead of the default finish, so leaving the page
        // depends on that command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
