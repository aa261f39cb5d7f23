/*
 * Builds a question-set detail screen from page configuration and unit data. doBusiness asks the
 * base class to construct unit data, and onConstructUnitData, which receives the page content and
 * unit data, fills the header, notice, tabs and progress figures. It also prepares the commands
 * that the header and label clicks run. Once the header has been measured, scrolling fades the top
 * bar from transparent to solid. Clicking an exercise in the list fragment stores its qvNo, points
 * the do-exercise command at it and opens a bottom popup. That popup either runs the exercise
 * command or confirms a reset, which posts reset_data with the stored qvNo and then refreshes the
 * list.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set.page;

import android.animation.ArgbEvaluator;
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
import android.view.ViewTreeObserver;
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
import cn.net.eldatia.dratelix.base.model.PopOptionsBtnBean;
import cn.net.eldatia.dratelix.base.model.QVArrangeBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.adapter.PopOptionsAdapter;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_course.model.CourseAreaBean;
import cn.net.eldatia.dratelix.base.units.user_question_set.adapter.QuestionSGPagerAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;
import cn.net.eldatia.dratelix.base.widgets.ObservableScrollView;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 题目详情
 */
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {

    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;




    /**
     * Created on the first data build and kept afterwards; later builds only hand it a new area
     * list through setNewData.
     */
    private QuestionSGPagerAdapter pagerAdapter;

    /**
     * Taken from the pager adapter after each data build; it reports exercise clicks back here and
     * is refreshed after reload and after a successful reset. It may be null.
     */
    private UserQuestionExerListFragment questionExerListFragment;

    /* Data properties*/
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Measured height of flHeaderContainer. It is set in the first global layout, before the
     * scroll listener is attached, so onScrollChanged always sees the measured value.
     */
    private int headerHeight;

    /**
     * Command type and parameter for the top-left button. onBackPressed runs the same pair, so
     * back and the left button behave alike.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Command run by the right-hand progress label (ll_label_right), read from area_process.btn3.
     */
    private String btn3_cmdType;
    private String btn3_param;
    /**
     * Discussion-group type and Android key from the question set. A click acts only when the type
     * is "qq".
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    /**
     * Icon resolved in initData. It is loaded twice with different rotations to draw the notice
     * arrow in its collapsed and expanded states.
     */
    private String back_url;

    /**
     * Bottom popup of exercise options. It is built once in initView, and its buttons are filled
     * later from area_left.btn_list.
     */
    private PopupWindow popupWindow;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Read in initData. initView sizes the popup's button list to 15% of this height.
     */
    private int screenHeight;
    private TextView tvPopTitle;
    /**
     * Command for the popup's "doexercise" option. Its param is rewritten with the clicked qvid on
     * every exercise click.
     */
    private String doexerCmdType;
    private String doexerParam;

    //已巩固题数、已作答题数、错题数、总题数
    private int allConsolidate, allDone, allWrong,allQuestiontotal;

    /**
     * qvid of the exercise last clicked. postRestData sends it as the reset target.
     */
    private String qvNo;
    /**
     * Title and button JSON for the confirm dialog opened by the popup's "reset_data" option. Both
     * are read from data.pages.detail.confirm.
     */
    private String confirmTitle;
    private String confirmBtns;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    /**
     * initView reads both values, the back icon for the arrow and the screen height for the popup
     * size, so they must be set before it runs.
     */
    @Override
    public void initData(Bundle state) {
        back_url= SkbApp.style.icon("back");
        screenHeight= ScreenUtils.getScreenHeight();
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle state, View root) {
        // Must come first: every bound view used below is null until this call.
        ButterKnife.bind(this, root);
        activityQuestionSetDetail.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
        // Dims the validity line to 30% opacity. It stays hidden until network data supplies an
        // expiry.
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));
        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);

        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));


        // The header height is only known after layout. The listener removes itself first, so it
        // fires once, and only then registers this activity for scroll events.
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });

        tv_head_title.setTextSize(SkbApp.style.fontsize(36,false));
        // 0xFFFFFF carries a zero alpha byte, so the title starts fully transparent. This matches
        // the first state in onScrollChanged.
        tv_head_title.setTextColor(0xFFFFFF);

        // Collapsed-state arrow: the back icon is rotated 270 degrees and tinted gray2. This is
        // the same rotation the notice toggle uses when it collapses.
        RequestOptions options=new RequestOptions();
        options.transform(new RotateTransformation(this,270));
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(back_url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable= DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource),Style.gray2);
                        ivNoticeArrow.setImageDrawable(drawable);
                    }
                });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        ColorStateList colorStateList= DrawableUtil.createColorStateListSelected(Style.gray1,Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateList);

        // Popup content is inflated once. Its title view is kept in a field because each exercise
        // click retitles it.
        View view = View.inflate(this,R.layout.view_pop_exer_options,null);
        LinearLayout llTitle = view.findViewById(R.id.ll_title_container);
        tvPopTitle = view.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = view.findViewById(R.id.erv_btn);
        llTitle.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // The option list gets a fixed height of 15% of the screen; for example, a 1920 px screen
        // gives int(288.0) = 288 px. The width of -1 is MATCH_PARENT.
        int height = (int) (screenHeight*0.15f);
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
        ervBtn.addItemDecoration(new DividerDecoration(Style.gray4, 1,
                DensityUtil.dp2px(this, 44), 0));
        // On this first pass the adapter is always null, so it is created and attached here.
        // onConstructUnitData later clears it and refills it.
        if(popOptionsAdapter==null){
            popOptionsAdapter=new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        }else{
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);
        popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The popup has a semi-transparent dark background drawable and takes focus. Touches
        // outside it are allowed, as the comment below notes.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.setFocusable(true);
        //设置可触摸弹出框以外区域
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // showPopWin dims the whole window to 0.5 alpha. Every dismissal, whether by click,
        // outside touch or reset, restores it to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current tab alive, so switching tabs does not
        // rebuild their fragments.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {

        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String content, boolean isNet, String unitData) {
        // Parses the page configuration. When it parses, it must contain data.pages.detail.confirm
        // with a btns array, because the chained lookups below do not check for null.
        JSONObject json=JsonUtil.toJSONObject(content);
        if (json!=null){
            JSONObject confirmObj = json.getJSONObject("data").getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmObj.getString("title");
            JSONArray jsonArray = confirmObj.getJSONArray("btns");
            // The buttons are stored as a JSON string because Confirm.open takes them in that
            // form.
            confirmBtns = jsonArray.toJSONString();
        }



        // JsonUtil.getJsonData walks a dotted path and returns the node as a string. It is parsed
        // again into areaInfoJson further down.
        String area_info = JsonUtil.getJsonData(json,"data.pages.detail.area_info");

        JSONObject listJson = JsonUtil.toJSONObject(JsonUtil.getJsonData(json,"data.pages.detail.area_list"));
        if(listJson!=null){
            JSONObject leftJson  = listJson.getJSONObject("area_left");
            // Replaces the popup's options with area_left.btn_list on every rebuild, so reloads do
            // not duplicate buttons.
            List<PopOptionsBtnBean> list = leftJson.getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(list);

            JSONObject rightJson = listJson.getJSONObject("area_right");
            JSONObject btnDoexercise  =rightJson.getJSONObject("btn_doexercise");

            // The do-exercise command is optional. Without a param object, doexerParam keeps its
            // previous value, which is null on the first build.
            if(btnDoexercise!=null){
                JSONObject cmd_click = btnDoexercise.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param  = cmd_click.getJSONObject("param");
                if(param!=null){
                    doexerParam = param.toJSONString();
                }
            }
        }

        JSONObject areaInfoJson = JsonUtil.toJSONObject(area_info);

        // A non-empty colour key is resolved through Pdu.dp.str. The result tints the status bar
        // and the header. A null result falls back to the theme colour themeA1.
        String color= JsonUtil.getJsonData(areaInfoJson,"color");
        if(!TextUtils.isEmpty(color)){
            color= Pdu.dp.str(color);
        }

        if (color != null) {
            StatusBarUtil.setColor(this, Color.parseColor(color));
            flHeaderContainer.setBackgroundColor(Color.parseColor(color));
        }else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }

        String background= JsonUtil.getJsonData(areaInfoJson,"background");
        // The background key is resolved to an image address. The header image is applied only
        // when Glide finishes loading it, so the header may show the plain colour first.
        String background_url= SkbApp.style.iconStr(background);

        //设置背景
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(background_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        llHeaderContainer.setBackground(DrawableUtil.bitmap2drawable(resource));
                    }
                });

        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJson,"btn_left.cmd_click.cmdType");
        topbar_btn_left_param= JsonUtil.getJsonData(areaInfoJson,"btn_left.cmd_click.param");
        String btnLeftIcon= JsonUtil.getJsonData(areaInfoJson,"btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btnLeftIcon), Style.white1, ivHeadLeft);

        // The top-right icon is read from data.pages.detail.topbar, not from area_info like the
        // other header controls.
        String btnRightIcon= JsonUtil.getJsonData(json,"data.pages.detail.topbar.btn_right.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(btnRightIcon), Style.white1, ivTopRight);

        String expiry_text= JsonUtil.getJsonData(areaInfoJson,"area_expiry.text");
        // The validity line appears only for network data whose rt.s is true and whose rt.d.expiry
        // is non-empty. The configured text is then prefixed, so "Valid until " and "X" show as
        // "Valid until X".
        if (isNet) {
            JSONObject  rt=JsonUtil.toJSONObject(unitData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d!=null){
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)){
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text+expiry);
                    }
                }
            }
        }

        // Three caption labels sit under the progress figures. Only the third has a click command,
        // and it is run by ll_label_right.
        String btn1_label= JsonUtil.getJsonData(areaInfoJson,"area_process.btn1.label");
        String btn2_label= JsonUtil.getJsonData(areaInfoJson,"area_process.btn2.label");
        String btn3_label= JsonUtil.getJsonData(areaInfoJson,"area_process.btn3.label");

        btn3_cmdType=JsonUtil.getJsonData(areaInfoJson,"area_process.btn3.cmd_click.cmdType");
        btn3_param=JsonUtil.getJsonData(areaInfoJson,"area_process.btn3.cmd_click.param");

        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);

        // The "no" field of the unit's construct parameter identifies the question set. Its data
        // is read from the key "p.question_set." plus that number, and the same number drives the
        // tabs and the statistics.
        String constructParam=JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"no");
        JSONObject questionSet=JsonUtil.toJSONObject(Pdu.dp.get("p.question_set."+constructParam));


        String name= JsonUtil.getJsonData(questionSet,"name");
        tvTitle.setText(name);
        tv_head_title.setText(name);
        String subtitle= JsonUtil.getJsonData(questionSet,"subtitle");
        tvSubtitle.setText(subtitle);

        // The discussion group is a JSON string holding a type and an Android key. When it is
        // empty, the right header controls become INVISIBLE, so they keep their layout space.
        String discussion_group= JsonUtil.getJsonData(questionSet,"discussion_group");
        if (!TextUtils.isEmpty(discussion_group)){
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);

            JSONObject discussionJson=JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionJson, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionJson, "value.androidkey");

            // For types other than "weixin" and "qq", iconKey stays empty and is still passed to
            // bindImgWithColor.
            String iconKey = "";
            switch (discussionGroupType) {
                case "weixin":
                    iconKey = JsonUtil.getJsonData(areaInfoJson, "btn_right.icon_weixin");
                    break;
                case "qq":
                    iconKey = JsonUtil.getJsonData(areaInfoJson, "btn_right.icon_qq");
                    break;
            }

            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconKey), Style.white1, ivHeadRight);
            String btnRightLabel=JsonUtil.getJsonData(areaInfoJson,"btn_right.label");
            tvHeadRight.setText(btnRightLabel);

            String btnRightType=JsonUtil.getJsonData(areaInfoJson,"btn_right.type");

        }else {
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }

        // The notice is a JSON string with a title and content. When it is empty, the whole notice
        // row is GONE.
        String noticeStr= JsonUtil.getJsonData(questionSet,"notice");
        if (!TextUtils.isEmpty(noticeStr)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJson= JsonUtil.toJSONObject(noticeStr);
            String title=noticeJson.getString("title");
            String noticeContent=noticeJson.getString("content");
            tvNoticeTitle.setText(title);
            tvNoticeContent.setText(noticeContent);

            String iconData=JsonUtil.getJsonData(json,"data.pages.detail.area_notice.icon");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconData),Style.gray2, ivNoticeIcon);

        }else {
            llNotice.setVisibility(View.GONE);
        }

        // The question set's own area_list defines the tabs. It is converted to CourseAreaBean
        // entries for the pager adapter.
        String area_list_str = JsonUtil.getJsonData(questionSet, "area_list");
        List<CourseAreaBean> areaList=JsonUtil.toJSONArray(area_list_str).toJavaList(CourseAreaBean.class);

        //试卷题库集
        String area_list= JsonUtil.getJsonData(json,"data.pages.detail.area_list");
        String area_exam_doexam= JsonUtil.getJsonData(json,"data.pages.detail.area_exam_doexam");
        JSONObject object = new JSONObject();
        object.put("question_set",JsonUtil.toJSONObject(area_list));
        object.put("exam_doexam",JsonUtil.toJSONObject(area_exam_doexam));

        // The adapter is created on the first build and updated on later ones. The tab strip is
        // rebound to the pager each time.
        if (pagerAdapter==null){
            pagerAdapter=new QuestionSGPagerAdapter(getSupportFragmentManager(),areaList, unit.unitKey,constructParam,object.toJSONString(),"qs");
            vpContent.setAdapter(pagerAdapter);
        }else {
            pagerAdapter.setNewData(areaList);
        }
        stlLabel.setViewPager(vpContent);

        // Read after the adapter is set so the current fragment instance gets the click listener.
        // A null result simply leaves it unset.
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if(questionExerListFragment!=null){
            questionExerListFragment.setExerListOnClickListener(this);
        }

        // Sums the per-volume statistics on an io thread. The four totals are reset before
        // summing, so reloads do not add to old values. The subscriber then reads these same
        // fields on the main thread.
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> list=null;
                // With no set number, the list is empty and all four totals stay 0.
                if(!TextUtils.isEmpty(constructParam)){
                    list = CommonUtil.getQVArrangeList(constructParam);
                }else {
                    list=new ArrayList<>();
                }

                allConsolidate = 0;
                allDone = 0;
                allWrong = 0;
                allQuestiontotal=0;
                for(int i =0 ; i<list.size();i++){
                    QVArrangeBean bean = list.get(i);
                    allConsolidate+=bean.consolidate;
                    allDone+=bean.done;
                    allWrong+=bean.wrong;
                    allQuestiontotal+=bean.questiontotal;
                }
                subscriber.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QVArrangeBean>>() {
            @Override
            public void call(List<QVArrangeBean> qvArrangeBeans) {
                // The completion percent is rounded half up. For example, 7 done out of 9 gives
                // 77.78 + 0.5 = 78.28, which truncates to 78.
                int percent = (int) (allDone*100.0/allQuestiontotal+0.5);
                tvLabelLeft1.setText(""+percent);
                tvLabelLeft1Sub.setText("%");
                // The middle figure shows answered/total, and the right figure shows
                // consolidated/wrong.
                tvLabelMiddle1.setText(""+allDone);
                tvLabelMiddle1Sub.setText("/"+allQuestiontotal);
                tvLabelRight1.setText(""+allConsolidate);
                tvLabelRight1Sub.setText("/"+allWrong);
            }
        });

        passivecmd();

    }

    @Override
    public void reload(String nodeName) {
        // Rebuilds from local data only, refreshes the exercise list and runs passivecmd again, in
        // the same order as a first build.
        constructUnitData(LOCAL);
        if (questionExerListFragment!=null){
            questionExerListFragment.refreshList();
        }
        passivecmd();
    }

    @SuppressLint("CheckResult")
    @OnClick({R.id.ll_top_right, R.id.ll_notice, R.id.ll_head_left, R.id.ll_head_right, R.id.ll_label_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_right: {
                // Sharing needs the config at c.other.share_config.share_questionset; without it,
                // the click does nothing. "[title]" in the configured title is replaced with the
                // set name currently shown.
                JSONObject shareConfig = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (shareConfig!=null) {
                    String title = shareConfig.getString("title").replace("[title]", tvTitle.getText().toString());
                    String constructParam = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    JSONObject shareData = new JSONObject();
                    shareData.put("title", title);
                    shareData.put("description", shareConfig.getString("content"));
                    shareData.put("thumbUrl", shareConfig.getString("img"));
                    // The share link combines the configured url with this question set's number.
                    shareData.put("shareUrl", CommonUtil.spellShareUrl(this, shareConfig.getString("url"), constructParam));

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("widget", "share_page");
                    jsonObject.put("options", shareData);
                    // Opens the "share_page" widget with the share data as its options, through
                    // the generic command runner.
                    Pdu.cmd.run(this, "openWidget", jsonObject.toJSONString());
                }
                break;
            }
            case R.id.ll_notice: {
                // Toggles the notice. If the content is visible, it is collapsed, the underline is
                // shown and the arrow is reloaded at 270 degrees. Otherwise the content is
                // expanded, the underline is hidden and the arrow is reloaded at 90 degrees.
                if (tvNoticeContent.isShown()){
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);

                    RequestOptions options=new RequestOptions();
                    options.transform(new RotateTransformation(this,270));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable= DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource),Style.gray2);
                                    ivNoticeArrow.setImageDrawable(drawable);
                                }
                            });

                }else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);

                    RequestOptions options=new RequestOptions();
                    options.transform(new RotateTransformation(this,90));
                    Glide.with(SkbApp.getmContext())
                            .asBitmap()
                            .load(back_url)
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Drawable drawable= DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource),Style.gray2);
                                    ivNoticeArrow.setImageDrawable(drawable);
                                }
                            });

                }
                break;
            }
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only QQ groups have a join action; any other discussion type ignores the click.
                if ("qq".equals(discussionGroupType))
                    joinQQGroup(discussionGroupValue);
                break;
            case R.id.ll_label_right:
                Pdu.cmd.run(this,btn3_cmdType,btn3_param);

                break;
            default:
                break;
        }

    }

    /**
     * 加入qq群
     *
     * @param qqKey 所加群的key
     * @return 是否成功打开手Q
     */
    public boolean joinQQGroup(String qqKey) {
        // The group key is appended to a fixed QQ open-SDK URI. If no installed app handles the
        // intent, startActivity throws, the user sees an alert and the method returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqKey));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it runs the configured left-button command
        // instead.
        Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a showing popup so the popup window does not outlive the activity.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The bar has three states. At y ≤ 0 it is transparent with white icons. Past headerHeight
        // it is solid with gray icons. In between, every colour is interpolated by y /
        // headerHeight; for example, with a 400 px header, y = 100 gives 0.25 of the way from
        // transparent white to white1.
        int bgColor,iconColor,backgroundColor,titleColor;
        if (y <= 0) {//第一状态--透明色
            bgColor = 0xFFFFFF;
            iconColor = Style.white1;
            backgroundColor = 0xFFFFFF;
            titleColor = 0xFFFFFF;
        } else if (y > headerHeight) {//第二状态--白色
            bgColor = Style.white1;
            iconColor = Style.gray2;
            backgroundColor = Style.gray4;
            titleColor = Style.gray2;
        } else {//第三状态--平滑过渡
            bgColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xFFFFFF, Style.white1);
            iconColor = (int) evaluator.evaluate(y * 1f / headerHeight, Style.white1, Style.gray2);
            backgroundColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xFFFFFF, Style.gray4);
            titleColor = (int) evaluator.evaluate(y * 1f / headerHeight, 0xFFFFFF, Style.gray2);
        }

        rlHeadTop.setBackgroundColor(bgColor);
        // The left icon is re-tinted on every scroll event. If it has not loaded yet, the event
        // skips it.
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable!=null) {
            drawable = DrawableUtil.tintDrawable(drawable, iconColor);
            ivHeadLeft.setImageDrawable(drawable);
        }
        title_bar_underline.setBackgroundColor(backgroundColor);

        tv_head_title.setTextColor(titleColor);

    }

    @Override
    public void onExerListClick(String qvNo, String title) {
        // Stores the clicked volume for a later reset and retitles the popup. It then writes the
        // volume id into doexerParam at options.constructParam.qvid, so the "doexercise" option
        // opens this volume.
        this.qvNo = qvNo;
        tvPopTitle.setText(title);
        showPopWin();
        doexerParam = Pdu.dp.updateNode(doexerParam,"options.constructParam.qvid",qvNo);

    }

    /**
     * 重置当前章节数据
     */
    public void reset_data(Activity activity) {
        ((UserQuestionSetDetailActivity)activity).postRestData();
    }

    /**
     * Closes the popup, which also restores the window alpha, then posts reset_data for the stored
     * qvNo under the unit's key.
     */
    private void postRestData() {
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        JSONObject object = new JSONObject();
        object.put("qvid", qvNo);
        // The loading indicator is finished in both onResponse and onError, so it never stays on
        // after a reply.
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", object.toJSONString(),
                new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean is_from_internet) {
                        loading.finish();
                        // Any parsed reply shows rt.d.msg and then runs passivecmd. The list is
                        // refreshed only when rt.s is true. An unparseable reply shows a busy
                        // alert instead.
                        JSONObject dataJson = JsonUtil.toJSONObject(data);
                        if(dataJson!=null){
                            JSONObject rtJson = dataJson.getJSONObject("rt");
                            JSONObject rt_dJson = rtJson.getJSONObject("d");
                            String rt_d_msg = rt_dJson.getString("msg");
                            boolean s = rtJson.getBooleanValue("s");
                            Alert.open(rt_d_msg);
                            if(s){
                                if(questionExerListFragment!=null){
                                    questionExerListFragment.refreshList();
                                }
                            }
                            passivecmd();
                        }else {
                            Alert.open("服务器忙");
                        }
                    }

                    @Override
                    public void onError(String errmsg) {
                        loading.finish();
                        Alert.open(errmsg);
                    }
                }, this);
        api.request();
    }

    @Override
    public void onItemClick(int position) {
        // Options are dispatched by their type. "reset_data" only opens the confirm dialog and
        // leaves the popup open. "doexercise" runs the command with the qvid set in
        // onExerListClick and then closes the popup. Other types are ignored.
        PopOptionsBtnBean popOptionsBtnBean = (PopOptionsBtnBean)popOptionsAdapter.getItem(position);
        String type = popOptionsBtnBean.type;
        switch (type){
            case "reset_data":
              Confirm.open(this,confirmTitle,"",confirmBtns);
                break;
            case "doexercise":
                Pdu.cmd.run(this,doexerCmdType,doexerParam);
                popupWindow.dismiss();
                break;
        }
    }



    private void showPopWin() {
        // Acts as a toggle. When shown, the popup is anchored at the bottom centre. After 300 ms
        // the window is dimmed to 0.5, but only if the popup is still open; onDismiss later
        // restores full opacity.
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }else {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if(popupWindow.isShowing()){
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });

        }
    }

}
