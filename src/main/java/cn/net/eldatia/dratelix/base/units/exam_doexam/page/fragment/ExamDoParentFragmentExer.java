/*
 * Shows one composite exam question: an optional tabbed material area on top and a swipeable pager
 * of child questions below it. The JSON passed to newInstance holds "uiList" (one entry per child
 * question) and "qdInfo" (the materials). startBindData builds every view once, then clicks go
 * through ChildPagerClick into setAnswer or setMultipleAnswer. Those methods update the host
 * activity's questionsData, its submit data and the serialized uiData string of the current parent
 * page, then move to the next child or parent page. Multiple-choice picks gather per child page
 * and are saved by choose2complete or, when the user swipes away, by showParse2ChildPage.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.dratelix.base.units.user_course_vod.User_course_vod;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.DraweeSpan;
import cn.net.eldatia.dratelix.base.widgets.DraweeTextView;
import cn.net.eldatia.dratelix.base.widgets.ExerChildViewPager;
import cn.net.eldatia.dratelix.base.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 组合试题的视图
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {

    /**
     * Bundle key under which newInstance stores the question JSON and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw JSON of the whole composite question; initData parses it for "uiList" and "qdInfo", so
     * it must be set before startBindData runs.
     */
    private String mParam1;

    /**
     * Root view inflated in getSuccessView; the fields below are looked up inside it.
     */
    private View mView;
    /**
     * Outer container, tinted white1 in getSuccessView.
     */
    private FrameLayout flContainer;
    /**
     * Page body, kept INVISIBLE while startBindData builds the child views and shown again
     * afterwards.
     */
    private LinearLayout llPageContent;
    /**
     * Loading overlay, shown only while startBindData runs.
     */
    private FrameLayout flLoading;
    /**
     * 子试题数据
     */
    private List<String> listChildData;
    /**
     * 子试题的视图
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * 子试题总数
     */
    public int curChildPagerTotal = 0;
    /**
     * 当前子试题索引
     */
    public int curChildPagerPos = 0;
    /**
     * 上一个的子试题索引
     */
    private int lastChildPagePos = 0;
    /**
     * 标记翻动查看答案时，是否翻动新页面了
     */
    private int tempChildPagePos = 0;

    /**
     * Tab strip bound to material_viewpager in initView; initData replaces every tab with a custom
     * TextView from textViewList.
     */
    private TabLayout material_tablayout;
    /**
     * Holds one page per "qdInfo" entry, built in initData from the material texts.
     */
    private WrapHeightViewPager material_viewpager;
    /**
     * fl_material_container is the area whose height the drag handle changes; tablayout_container
     * only holds the tab strip and its underline.
     */
    private FrameLayout fl_material_container, tablayout_container;
    /**
     * Thin line under the tab strip, tinted gray4.
     */
    private View tablayout_underline;
    /**
     * One title TextView per material tab, in tab order; the tab-selected listener recolors them
     * by index, so the list order must match the tab order.
     */
    private List<TextView> textViewList;
    /**
     * Drag handle between the material area and the child questions; its touch listener resizes
     * fl_material_container.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Height of the material area after its first layout, read once to decide whether to cap it at
     * screenHeightPercent4.
     */
    private int flMaterialContainerInitHeight;
    /**
     * For example, a screenHeight of 2000 px gives 1200 px; StackViewTouchListener uses it as the
     * upper bound while dragging.
     */
    private int screenHeightPercent6;//定义一个变量，计算得出屏幕高度的0.6，用于控制fl_material_content的最大高度
    /**
     * For example, 2000 px gives 800 px; initData uses it as the cap on the material area's first
     * height.
     */
    private int screenHeightPercent4;//定义一个变量，计算得出屏幕高度的0.4
    /**
     * Screen width minus 12 dp on each side; at density 3 and a 1080 px screen that is 1080 - 72 =
     * 1008 px, the widest an inline image may be drawn in builderText.
     */
    private int screentWidthNoPadding;//屏幕的宽度（不包括左右padding值）

    /**
     * Child list parsed from mParam1 in initData; the page listener and the answer methods read a
     * fresh uiList from activity.uiData instead of this field.
     */
    private JSONArray uiList;
    /**
     * Pager of child questions; a page index equals its index in uiList, listChildData,
     * listChildView and childViewHolderList.
     */
    public ExerChildViewPager vpChildContent;
    /**
     * 记录子试题的控件
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

    /**
     * Created once in initData and reused by loadNextPage, which only resets its data and notifies
     * it.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * sp24 to sp32 are copied from the activity in initView and used as text sizes for all child
     * pages and materials.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    /**
     * URL of the icon shown when the question is a favorite; refreshFavoriteImg tints it yellow1.
     */
    private String favoriteActiveUrl;
    /**
     * URL of the icon shown when the question is not a favorite; refreshFavoriteImg tints it
     * gray2.
     */
    private String favoriteUrl;

    /**
     * Material text views, added in tab order as initData builds each material page.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();

    /**
     * Normal icons for single-choice options, indexed 0 to 8 as A to G, then true, then false;
     * this is the same order as childImageViewList, which setSelectImageResource relies on.
     */
    private int image_default[] = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g
            , R.drawable.npd_1, R.drawable.npd_2};
    //选中时的背景
    private int image_true[] = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    //多选题的背景
    private int image_duoxuan_default[] = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};
    /**
     * Selected icons for multiple-choice options, indexed by the order argument setMultipleAnswer
     * gets (0 for A up to 6 for G).
     */
    private int image_duoxuan_true[] = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    /**
     * startTime and endTime are taken around initChildData in genChildView.
     */
    private long startTime;
    private long endTime;
    /**
     * One list of picked option keys per child page, indexed by pager position. Each
     * ChildPagerClick constructor appends one list. initChildData builds that listener before it
     * restores saved answers with get(pagerPos), so pages must be built in order 0, 1, 2, ... for
     * the indices to line up.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * The framework needs a public no-argument constructor to recreate fragments; arguments reach
     * the fragment only through newInstance.
     */
    public ExamDoParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of this fragment.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        // The JSON goes into the arguments Bundle rather than a field, so it is still there when
        // the framework recreates the fragment.
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null only when the fragment was built with the bare constructor;
        // mParam1 then stays null, and initData needs it parsed, so callers should use
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View getSuccessView() {
        // Inflate the layout for this fragment
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        // Only looks views up and applies colors here; data is bound later in startBindData.
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        //子试题的视图翻页
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);
        //背景着色
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        // Tab text colors are gray1 normally and themeA1 when selected, but initData swaps in
        // custom views that it colors itself.
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);

        // Returned to the base class, which shows it; the base class's flags then decide when
        // startBindData may run.
        return mView;
    }

    /**
     * Left empty because all data comes from the arguments Bundle, not from a fetch.
     */
    @Override
    public void fetchData() {

    }

    @Override
    public void startBindData() {
        // Runs the build only once: the view must exist, binding must have been asked for, the
        // data must not be bound yet and the fragment must be attached. isDataInitiated is set at
        // the end, so later calls return here.
        if (!isViewInitiated || !isStartBindData || isDataInitiated || !isAdded()) {
            return;
        }

        //加载期间先显示加载视图
        llPageContent.setVisibility(View.INVISIBLE);
        flLoading.setVisibility(View.VISIBLE);

        // initView must run first: initData needs the sp sizes and screentWidthNoPadding for
        // builderText, and it needs the tab strip linked to material_viewpager so that getTabAt(i)
        // returns tabs once the adapter is set.
        initView();
        initData();

        flLoading.setVisibility(View.INVISIBLE);
        llPageContent.setVisibility(View.VISIBLE);

        // From here on startBindData returns at the guard, so the views are never built twice.
        isDataInitiated = true;
    }

    private void initView() {
        // Copies the activity's shared text sizes and icon URLs so each child page uses the same
        // values.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        //设置子试题页的滑动事件
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The old position is kept before it is overwritten, so the idle-state branch
                // knows which page was just left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                //刷新下一步或完成的按钮
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: {
                        // tempChildPagePos remembers the last page that was settled on; if a drag
                        // ends back on that same page, nothing is saved or built.
                        if (tempChildPagePos == curChildPagerPos) {
                            return;
                        }
                        tempChildPagePos = curChildPagerPos;
                        // Adds at most one more child view if any are still missing.
                        loadNextPage();
                        //如果上一个子试题已经选择了答案，则保存答案
                        JSONObject questionJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                        JSONArray uiList = questionJsonObject.getJSONArray("uiList");
                        JSONObject childQuestionObj = uiList.getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question");
                        if (childQuestionObj != null && !TextUtils.isEmpty(childQuestionObj.getString("userAnswer"))) {
                            showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                        }
                        break;
                    }
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // Both limits are in pixels and derived once; for example, a screen 2000 px tall gives
        // 1200 and 800.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Removes 24 dp (12 dp each side) so that images in builderText fit inside the padded text
        // area.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 12 * 2);
        //材料与子试题主体的拖动的事件处理
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Tabs are created from the material adapter's page titles once initData sets that
        // adapter.
        material_tablayout.setupWithViewPager(material_viewpager);
        // Scrollable mode keeps many materials from squeezing the tabs.
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 刷新父试题页的下一步或完成
     */
    private void refreshParentBottomButton() {
        // Copied into locals so the whole computation uses one consistent pair of page positions.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String successData = activity.uiData.get(curPagePos);
        //如果存在下一个父试题页，得到他的Type
        int nextParentPageType = 0;
        if (curPagePos < activity.uiData.size() - 1) {
            JSONObject successObj = JsonUtil.toJSONObject(activity.uiData.get(curPagePos + 1));
            if (successObj != null) {
                // Only the type of the next page's first ui item is read, which is passed to the
                // activity's button helpers.
                nextParentPageType = successObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        JSONObject questionJsonObject = JsonUtil.toJSONObject(successData);
        JSONArray uiList = questionJsonObject.getJSONArray("uiList");
        JSONObject childJsonObject = null;
        // Only parent pages whose first item has type 3 are handled; for any other type the method
        // returns and leaves the button text as it was.
        if (uiList.getJSONObject(0).getIntValue("type") != 3) {
            return;
        }
        // The child item of the visible page gives the indices and the question object used below.
        childJsonObject = uiList.getJSONObject(curChildPagerPos);
        // Index and size are passed on as strings, read by JSON path, to activity.nextType2Or3.
        String cur_question_index = JsonUtil.getJsonData(childJsonObject, "data.cur_question_index");
        String max_size = JsonUtil.getJsonData(childJsonObject, "data.max_size");
        JSONObject questionObj = childJsonObject.getJSONObject("data").getJSONObject("question");
        String nextBtnText = null;//下一步的按钮文本

        // On the last question, nextType is set to 3 and the activity chooses the text from the
        // current question id.
        if (nextParentPageType == 0) {//最后一题
            String curQuestionId = questionObj.getString("id");
            activity.nextType = 3;
            nextBtnText = activity.lastQ2CalBtnText(curQuestionId, nextParentPageType);
        } else {
            String questionType = questionObj.getString("t");
            if ("multiple".equals(questionType)) {//多选
                //是否选择了答案
                String userAnswer = questionObj.getString("userAnswer");
                // A non-empty userAnswer means multiple-choice picks are still waiting; the button
                // gets the same fixed text and nextType 1 that setMultipleAnswer sets.
                if (!TextUtils.isEmpty(userAnswer)) {
                    activity.nextType = 1;
                    nextBtnText = "\u9009\u62e9\u5b8c\u6210";
                } else {
                    nextBtnText = activity.nextType2Or3(nextParentPageType, curChildPagerPos, uiList, cur_question_index, max_size);
                }
            } else {//非多选
                // Single-choice and true/false pages, and multiple-choice pages with no pick yet,
                // leave the text to activity.nextType2Or3.
                nextBtnText = activity.nextType2Or3(nextParentPageType, curChildPagerPos, uiList, cur_question_index, max_size);
            }
        }

        // The button belongs to the host activity, so this fragment changes a view it does not
        // own.
        activity.btnNext.setText(nextBtnText);
    }

    /**
     * 每次滚动后最多再生成一个子试题页
     */
    private void loadNextPage() {
        // Compares views built so far with data entries; once every entry has a view, the method
        // returns early.
        int lastChildPagerCount = listChildView.size();
        int curChildPagerCount = listChildData.size();
        if (lastChildPagerCount >= curChildPagerCount) {
            return;
        }
        //本次还可生成的页数
        int pagerOffset = 1;
        for (int i = 0; i < curChildPagerCount; i++) {
            if (i >= lastChildPagerCount && pagerOffset > 0) {
                pagerOffset--;
                ChildViewHolder childViewHolder = new ChildViewHolder();
                // genChildView also adds a holder to childViewHolderList and a pick list to
                // multipleAnswerListOfList, so both stay aligned with listChildView.
                View childPagerView = genChildView(childViewHolder, listChildData.get(i), i);
                listChildView.add(childPagerView);
            }
        }
        // The adapter gets the whole list again and is told to redraw its pages.
        childPagerAdapter.setData(listChildView);
        childPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //构建出子视图
        listChildData = new ArrayList<>();
        // The same JSON is parsed for uiList here and again for qdInfo a few lines below.
        JSONObject questionJsonObject = JsonUtil.toJSONObject(mParam1);
        uiList = questionJsonObject.getJSONArray("uiList");
        // setAnswer uses this count to decide whether to move to the next child page or to the
        // next parent page.
        curChildPagerTotal = uiList.size();
        //得到材料，可能有多个
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        for (int i = 0; i < uiList.size(); i++) {
            // Each child is kept as its own JSON string, so the list index equals the uiList index
            // and the pager position.
            String childData = uiList.getJSONObject(i).toJSONString();
            listChildData.add(childData);
        }
        //生成试题材料的视图
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            // Labels become tab titles and texts become page contents; the two arrays run in
            // parallel by material index.
            String[] labels = new String[qdInfo.size()];
            String[] texts = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                labels[i] = jsonObject.getString("label");
                texts[i] = jsonObject.getString("text");
            }
            List<View> materialList = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                // Each material gets its own inflated page with one DraweeTextView that can show
                // text and inline images.
                View childPagerView = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView draweeTextView = childPagerView.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(draweeTextView);
                // Text with "[img=...]" markers becomes a spannable with image spans; see
                // builderText.
                SpannableStringBuilder sbContent = builderText(texts[i]);
                draweeTextView.setContent(sbContent);
                draweeTextView.setOnImageClickListener(new ImageClickListener());
                draweeTextView.setTextSize(sp30);
                materialList.add(childPagerView);
            }
            // setupWithViewPager in initView makes one tab per adapter page from these labels, so
            // getTabAt(i) is valid for every i below.
            ExerMaterialPagerAdapter materialPagerAdapter = new ExerMaterialPagerAdapter(materialList, labels);
            material_viewpager.setAdapter(materialPagerAdapter);
            // Measuring with unspecified specs lets the height-wrapping pager size itself before
            // its first layout.
            material_viewpager.measure(0, 0);
            //用于获取当前视图的高度
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();//material_content所在外层布局的初始高度
                    //设置material_container的高度最大不超过屏幕的0.4
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            textViewList = new ArrayList<>();
            // Replaces each tab's default view with a centered TextView, so text size and color
            // follow Style instead of the tab strip's colors.
            for (int i = 0; i < materialPagerAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                CharSequence pageTitle = materialPagerAdapter.getPageTitle(i);
                textView.setText(pageTitle);
                // 32 is passed through the app's Style.fontsize helper to get the tab text size.
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // The first tab starts in the highlight color because it is the one selected when
                // the tabs are created.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // Tabs exist because the adapter was just set on a pager already linked to the tab
                // strip.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            //监听tablayout的切换事件，用于修改切换后的文字颜色
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        TextView textView = textViewList.get(i);
                        if (i == position) {
                            textView.setTextColor(Style.themeA1);
                        } else {
                            textView.setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } else {
            fl_material_container.setVisibility(View.GONE);
        }

        //每一个题的数据和视图组装到一起，易管理
        for (int i = 0; i < listChildData.size(); i++) {
            ChildViewHolder childViewHolder = new ChildViewHolder();
            View childPagerView = genChildView(childViewHolder, listChildData.get(i), i);
            listChildView.add(childPagerView);
        }

        // The adapter is created on the first build; if it already exists, its data is replaced
        // and it is told to redraw.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Jumps to a child page without animation; if the position changes, the page listener updates
     * the positions and the next button.
     */
    public void setCurrent(int current) {
        vpChildContent.setCurrentItem(current, false);
    }

    /**
     * 生成子试题的视图
     */
    private View genChildView(ChildViewHolder childViewHolder, String currentChildPager, int pagerPos) {
        // The holder is registered before it is filled, so its index in childViewHolderList is the
        // pager position of this page.
        childViewHolderList.add(childViewHolder);
        // Inflated with no parent; the pager adapter adds the view to the pager later.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);
        childViewHolder.tvLookVideo = mView.findViewById(R.id.tv_look_video);
        childViewHolder.fragmentEoExercise = mView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = mView.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = mView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = mView.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = mView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = mView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = mView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = mView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = mView.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = mView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = mView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = mView.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = mView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = mView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = mView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = mView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = mView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = mView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = mView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = mView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = mView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = mView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = mView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = mView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = mView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = mView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = mView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = mView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = mView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = mView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = mView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = mView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = mView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = mView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = mView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = mView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = mView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = mView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = mView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = mView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = mView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = mView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = mView.findViewById(R.id.true_or_false_questions);
        childViewHolder.scroll_view = mView.findViewById(R.id.scroll_view);

        // Filled in initChildView with the nine option icons in a fixed order.
        childViewHolder.childImageViewList = new ArrayList<>();
        //初始化视图
        initChildView(childViewHolder);
        startTime = System.currentTimeMillis();
        //初始化子数据
        initChildData(childViewHolder, currentChildPager, pagerPos);
        endTime = System.currentTimeMillis();
        return mView;
    }

    /**
     * 初始化子试题的视图，把字体颜色固定
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        // initChildView sets only fonts, colors and backgrounds; the content is set in
        // initChildData.
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);

        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        // The "no answer" row is always hidden on child pages.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);

        //修改控件的字体颜色
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        //修改bg
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        //分别设置选项的选择状态
        Drawable normalSelectorDrawable = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressSelectorDrawable = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normalSelectorDrawable, pressSelectorDrawable));

        // Order A to G, true, false: index i here matches index i in image_default and image_true,
        // which setSelectImageResource depends on.
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);
    }

    /**
     * 初始化子试题的数据
     */
    private void initChildData(ChildViewHolder childViewHolder, String currentChildPager, int pagerPos) {
        //得到数据对象
        JSONObject questionJsonObject = JsonUtil.toJSONObject(currentChildPager);
        // Each child entry wraps its fields in "data": group and question indices, group title,
        // type label and the question object.
        JSONObject dataObject = questionJsonObject.getJSONObject("data");

        int cur_group_index = dataObject.getIntValue("cur_group_index");//组索引
        int cur_question_index = dataObject.getIntValue("cur_question_index");//题索引
        JSONObject questionObject = dataObject.getJSONObject("question");
        String groupTitle = dataObject.getString("group_title");//类型名字
        String questionType = dataObject.getString("question_type");

        // Converts the question JSON into a bean; its id, type "t", options and answer key are
        // used from here on.
        ExerQuestionsBean questionsBean = JsonUtil.toJSONObject(questionObject, ExerQuestionsBean.class);

        //如果答案存在，显示答案
        JSONObject submitJsonObj = JsonUtil.toJSONObject(activity.getSubmitData(questionsBean.id));
        boolean isFavorite = submitJsonObj.getBooleanValue("favorite");

        // One listener per page holds this page's indices and bean; its constructor also appends
        // this page's entry to multipleAnswerListOfList.
        ChildPagerClick pagerClick = new ChildPagerClick(childViewHolder, isFavorite, questionsBean, cur_group_index, cur_question_index, pagerPos);

        childViewHolder.flFavorite.setOnClickListener(pagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(pagerClick);
        //显示A，B，C..
        childViewHolder.linearAnswerA.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(pagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(pagerClick);

        //各种文本内容
        childViewHolder.tvGroup.setText(groupTitle);
        // The index starts at 0, so a cur_question_index of 0 is shown as "1".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");//要+1，不然是从0开始
        // The total is the question count of the group in the activity's data, for example "/5".
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(questionType);
        //收藏的图标
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        //构建视图
        SpannableStringBuilder sbObj = builderText(questionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(sbObj);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //显示选项
        initAnswerOptUI(questionsBean, childViewHolder);
        //显示已经选中的答案
        JSONObject answerObject = submitJsonObj.getJSONObject("answer");
        if (answerObject != null) {
            String answer = answerObject.getString("a");
            showParse(answer, childViewHolder, questionsBean);

            // For single choice the answer is also stored as answerSelect, so a second click on
            // the same option is seen as taking it back in setAnswer.
            if (!"multiple".equals(questionsBean.t)) {
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerSelect = answer;
            } else {
                //存起来，后面点击选择完成的时候，再处理
                String[] split = answer.split(",");
                for (int i = 0; i < split.length; i++) {
                    multipleAnswerListOfList.get(pagerPos).add(split[i]);
                }
            }
        }

        // A non-empty video field makes the "look video" link visible; it is otherwise left as the
        // layout sets it.
        if (!questionsBean.q_v.equals("")) {
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示各个选项的图标和文本
     */
    private void initAnswerOptUI(ExerQuestionsBean questionsBean, ChildViewHolder childViewHolder) {
        // Rows are shown only for keys found in the options; rows for absent keys keep the
        // visibility from the layout.
        for (int i = 0; i < questionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = questionsBean.a.opt.get(i);
            // Keys "A" to "G" are lettered options and "t"/"f" are true and false; each case picks
            // the multiple-choice or single-choice icon for its slot.
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                // True and false take slots 7 and 8 of the icon arrays, as in childImageViewList.
                case "t":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(questionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 保存收藏状态
     */
    private void changeFavoriteIcon(boolean isFavorite, String curQuestionId) {
        // Only the favorite flag is stored; the answer argument is null and the last argument is
        // 0.
        activity.setSubmitData(curQuestionId, null, isFavorite, 0);
    }

    /**
     * Loads the icon as a bitmap through Glide with the application context, then tints it yellow1
     * for a favorite or gray2 otherwise.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            // Runs when the bitmap has loaded; the final flag and view were captured when the load
            // began.
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource),
                        isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(drawable);
            }
        });
    }

    /**
     * 根据具体的答案位置来修改多选的背景
     */
    private void setMultipleAnswer(String answer, int order, ImageView answerView, int pagerPos) {
        // Toggles one key in this page's pick list and swaps its icon: a key already in the list
        // is removed and its icon reset, otherwise the key is added and its icon marked as
        // selected.
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerPos);
        if (multipleAnswerList.contains(answer)) {
            multipleAnswerList.remove(answer);
            answerView.setImageResource(image_duoxuan_default[order]);
        } else {
            multipleAnswerList.add(answer);
            answerView.setImageResource(image_duoxuan_true[order]);
        }

        //设置按钮的文本和下一步操作的标记值
        activity.btnNext.setText("\u9009\u62e9\u5b8c\u6210");
        activity.nextType = 1;

        //修改数据的userAnswer选项的值
        JSONObject successObj = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONArray uiList = successObj.getJSONArray("uiList");
        JSONObject childJsonObject = uiList.getJSONObject(pagerPos);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String s = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(s);
            } else {
                sb.append(s);
                sb.append(",");
            }
        }
        childJsonObject.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, successObj.toJSONString());
    }

    /**
     * 根据具体的答案位置来修改背景
     */
    private void setAnswer(String answerSelect, ExerQuestionsBean questionsBean, boolean isFavorite, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {
        // Per-question state kept by the activity: the selected option, the status code and the
        // score.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        //如果是多选
        if ("multiple".equals(questionsBean.t)) {
            //保存答案到前端
            saveAnswer(answerSelect, questionsBean, isFavorite, cur_group_index, cur_question_index);
            //自动跳到下一页，要判断是否还存在子页
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                int curPagerPos = activity.vpContent.getCurrentItem();
                activity.vpContent.setCurrentItem(curPagerPos + 1);
            }
        } else {//非多选
            // Clicking the option that is already selected clears it: showParse("") resets every
            // icon to normal, and saveAnswer("") removes the stored submission.
            if (questionListInfo.get(cur_question_index).answerSelect.equals(answerSelect)) {
                showParse("", childViewHolder, questionsBean);
                //保存答案到前端
                saveAnswer("", questionsBean, isFavorite, cur_group_index, cur_question_index);
            } else {
                //自动跳到下一页，要判断是否还存在子页
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int curPagerPos = activity.vpContent.getCurrentItem();
                    activity.vpContent.setCurrentItem(curPagerPos + 1);
                }

                showParse(answerSelect, childViewHolder, questionsBean);
                //保存答案到前端
                saveAnswer(answerSelect, questionsBean, isFavorite, cur_group_index, cur_question_index);
            }
        }
    }


    /**
     * 保存答案到前端
     */
    private void saveAnswer(String answerSelect, ExerQuestionsBean questionsBean, boolean isFavorite, int cur_group_index, int cur_question_index) {
        // Marks the question correct, wrong or undone against the exact answer key string. A
        // multiple-choice answer arrives sorted ("A,C"), so it matches only a key written in the
        // same order.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        //0 未做，1 正确，2 错误
        int data_code = -1;
        if (questionsBean.a.a.equals(answerSelect)) {//如果答对了
            // A correct answer also stores the question's full score in the shared question info.
            questionListInfo.get(cur_question_index).answerSelect = answerSelect;
            questionListInfo.get(cur_question_index).answerStatusCode = 1;
            questionListInfo.get(cur_question_index).answerScore = questionsBean.a.s;
            data_code = 1;
        } else {//如果答错了
            // A non-empty answer that does not match the key is marked wrong (status 2); its
            // stored score is left unchanged.
            if (!answerSelect.equals("")) {
                questionListInfo.get(cur_question_index).answerSelect = answerSelect;
                questionListInfo.get(cur_question_index).answerStatusCode = 2;
                data_code = 2;
            } else {//主动取消了答案
                questionListInfo.get(cur_question_index).answerSelect = "";
                questionListInfo.get(cur_question_index).answerStatusCode = 0;
            }
        }
        // The submission holds the answer, the result code, the group index and the score; the
        // score is 0 unless correct.
        if (data_code != -1) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("a", answerSelect);//答案
            objectMap.put("r", data_code);//结果
            objectMap.put("g", cur_group_index);//组索引
            objectMap.put("s", data_code == 1 ? questionsBean.a.s : 0.0F);//成绩
            activity.setSubmitData(questionsBean.id, new JSONObject(objectMap), isFavorite, 0);
        } else {//主动取消了答案
            // Cleared answers are removed from submit data, not stored as empty.
            activity.deleteSubmitDataById(questionsBean.id);
        }

    }

    /**
     * 已选择完成按钮的点击
     */
    public void choose2complete() {
        //去掉已选择的答案
        JSONObject questionJsonObject = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        // Applies to the child page that is visible now, read through curChildPagerPos.
        JSONObject childJSONObject = questionJsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);
        JSONObject childQuestionObj = childJSONObject.getJSONObject("data").getJSONObject("question");
        String userAnswer = childQuestionObj.getString("userAnswer");
        // The picks are sorted so that "C,A" becomes "A,C" before it is checked against the key.
        String[] split = userAnswer.split(",");
        Arrays.sort(split);//排序
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]);
                sb.append(",");
            }
        }
        //把选择的答案给抹去
        childQuestionObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, questionJsonObject.toJSONString());

        String answer = sb.toString();
        // childViewHolderList is indexed by pager position because genChildView adds holders in
        // page order.
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        JSONObject childJsonObject = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos)).getJSONObject("data");
        // The current favorite flag is read again from submit data so that the new submission
        // keeps it.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(childJsonObject.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        int cur_group_index = childJsonObject.getIntValue("cur_group_index");//组索引
        int cur_question_index = childJsonObject.getIntValue("cur_question_index");//题索引
        JSONObject questionObj = childJsonObject.getJSONObject("question");
        ExerQuestionsBean questionsBean = JsonUtil.toJSONObject(questionObj, ExerQuestionsBean.class);
        setAnswer(answer, questionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);

    }

    /**
     * 显示已选的答案，切换选项背景
     */
    public void showParse(String answerStr, ChildViewHolder minChildViewHolder, ExerQuestionsBean exerQuestionsBean) {
        // Multiple choice: each listed key gets its selected icon; other icons are not reset. An
        // empty string splits into one empty key, which matches no case.
        if ("multiple".equals(exerQuestionsBean.t)) {
            String[] split = answerStr.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                switch (s) {
                    case "A":
                        minChildViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        minChildViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        minChildViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        minChildViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        minChildViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        minChildViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        minChildViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        minChildViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        minChildViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            // 100 matches no icon index, so an empty or unknown answer resets every option to its
            // normal icon.
            int trueAnswerPos = 100;
            switch (answerStr) {
                case "A":
                    trueAnswerPos = 0;
                    break;
                case "B":
                    trueAnswerPos = 1;
                    break;
                case "C":
                    trueAnswerPos = 2;
                    break;
                case "D":
                    trueAnswerPos = 3;
                    break;
                case "E":
                    trueAnswerPos = 4;
                    break;
                case "F":
                    trueAnswerPos = 5;
                    break;
                case "G":
                    trueAnswerPos = 6;
                    break;
                case "t":
                    trueAnswerPos = 7;
                    break;
                case "f":
                    trueAnswerPos = 8;
                    break;
            }
            setSelectImageResource(trueAnswerPos, minChildViewHolder.childImageViewList);
        }
    }

    /**
     * Every icon gets its normal single-choice image except the one at position, which gets the
     * selected image; list order and both arrays share the same 0 to 8 slots.
     */
    public void setSelectImageResource(int position, List<ImageView> childImageViewList) {
        for (int i = 0; i < childImageViewList.size(); i++) {
            if (i == position) {
                childImageViewList.get(i).setImageResource(image_true[i]);
            } else {
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }

    /**
     * 保存子试题页已选择的答案
     */
    public void showParse2ChildPage(int curPagePos, int curChildPagerPos) {
        //去掉已选择的答案
        JSONObject questionJsonObject = JsonUtil.toJSONObject(activity.uiData.get(curPagePos));
        JSONObject childJSONObject = questionJsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos);
        JSONObject childQuestionObj = childJSONObject.getJSONObject("data").getJSONObject("question");
        String userAnswer = childQuestionObj.getString("userAnswer");
        // The picks are sorted before saving, as in choose2complete, so the stored answer has a
        // fixed order.
        String[] split = userAnswer.split(",");
        Arrays.sort(split);//排序
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]);
                sb.append(",");
            }
        }
        //把选择的答案给抹去
        childQuestionObj.put("userAnswer", "");
        activity.uiData.set(curPagePos, questionJsonObject.toJSONString());

        String answer = sb.toString();

        //保存答案
        JSONObject childJsonObject = JsonUtil.toJSONObject(listChildData.get(curChildPagerPos)).getJSONObject("data");
        int cur_group_index = childJsonObject.getIntValue("cur_group_index");//组索引
        int cur_question_index = childJsonObject.getIntValue("cur_question_index");//题索引
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(childJsonObject.getJSONObject("question").getString("id"))).getBooleanValue("favorite");
        JSONObject questionObj = childJsonObject.getJSONObject("question");
        ExerQuestionsBean questionsBean = JsonUtil.toJSONObject(questionObj, ExerQuestionsBean.class);
        // Only the answer is stored; the icons already show the picks from the earlier toggles.
        saveAnswer(answer, questionsBean, isFavorite, cur_group_index, cur_question_index);
    }

    /**
     * Tapping an image in question or material text opens a full-screen preview of the tapped
     * image's URL only.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View view, String url, String[] imgUrl, int index) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Click handler for one child page; it holds that page's holder, question bean, group and
     * question indices and pager index.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        /**
         * A local copy of the favorite flag, flipped on each favorite tap; setAnswer gets the
         * current value so a saved answer keeps the flag.
         */
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;

        /**
         * Adds this page's empty pick list to multipleAnswerListOfList; one listener is built per
         * page in page order, so the list index equals pagerIndex.
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // Flips the flag, redraws the icon and stores the new flag with the activity.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    //更新前端数据
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.tv_look_video:
                    // Opens the video screen with a new course-unit object and the question's
                    // video URL.
                    startActivity(new Intent(activity, ExerVideoActivity.class)
                            .putExtra("unit", new User_course_vod())
                            .putExtra("url", exerQuestionsBean.q_v));
                    break;
                case R.id.linear_answer_a:
                    // Each lettered row goes to the multiple-choice toggle or the single-choice
                    // path, depending on the question type "t".
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                // True and false rows always take the single-choice path, even when the type is
                // "multiple".
                case R.id.linear_answer_false:
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_true:
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
            }
        }
    }

    /**
     * Holds the views of one child page; instances are kept in childViewHolderList by pager
     * position.
     */
    class ChildViewHolder {
        TextView tvLookVideo;
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView answerA;
        LinearLayout linearAnswerA;
        TextView answerTextA;
        ImageView answerB;
        LinearLayout linearAnswerB;
        TextView answerTextB;
        ImageView answerC;
        LinearLayout linearAnswerC;
        TextView answerTextC;
        ImageView answerD;
        LinearLayout linearAnswerD;
        TextView answerTextD;
        ImageView answerE;
        LinearLayout linearAnswerE;
        TextView answerTextE;
        ImageView answerF;
        LinearLayout linearAnswerF;
        TextView answerTextF;
        ImageView answerG;
        LinearLayout linearAnswerG;
        TextView answerTextG;
        ImageView answerTrue;
        LinearLayout linearAnswerTrue;
        TextView answerTextTrue;
        ImageView answerFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        ScrollView scroll_view;
        /**
         * The nine option icons in slot order A to G, true, false, filled by initChildView.
         */
        List<ImageView> childImageViewList;
    }

    /**
     * 解析图文混排的方法
     */
    @NonNull
    private SpannableStringBuilder builderText(String imgTextMix) {
        // Turns text with image markers into one spannable: plain pieces are appended as they are,
        // and each image marker is replaced by a "[img]" placeholder carrying an image span.
        List<String> textContentList = trimTextContent(imgTextMix);
        SpannableStringBuilder sbObj = new SpannableStringBuilder();
        // A 0 dp top margin for every image span.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < textContentList.size(); i++) {
            String imgText = textContentList.get(i);
            // Marker pieces look like "[img=...]"; substring(5, length-1) removes the leading
            // "[img=" and the closing "]".
            if (imgText.startsWith("[img")) {
                int start = sbObj.length();
                sbObj.append("[img]");
                imgText = imgText.substring(5, imgText.length() - 1);
                String imageUrl = imgText;
                int layoutW = 100;
                int layoutH = 100;
                // Finds a "(w,h)" size such as "(120,80)" in the marker; without one the default
                // "(100,100)" is used. The size text is then removed to leave the image URL.
                String jsonPath = "(\\(\\d+,\\d+\\))";
                Matcher matcher = Pattern.compile(jsonPath).matcher(imgText);

                String size = "(100,100)";
                if (matcher.find()) {
                    size = matcher.group();
                }
                imageUrl = imgText.replace(size, "");
                String substring = size.substring(1, size.length() - 1);
                String[] split = substring.split(",");

                // Example: (120,80) gives ratio 1.5, width 240 and height 160. (600,400) gives
                // width 1200, which is capped to 1008 on a 1008 px text area, and height 672.
                float wsize = Integer.parseInt(split[0]);
                float hsize = Integer.parseInt(split[1]);
                float aspectRatio = wsize * 1.0f / hsize;

                //显示宽度为原宽的2倍，但不超过屏幕宽度
                layoutW = (int) (2 * wsize);
                layoutW = layoutW >= screentWidthNoPadding ? screentWidthNoPadding : layoutW;
                layoutH = (int) (layoutW / aspectRatio);


                // The span covers exactly the placeholder characters just appended, so the image
                // takes their place in the text.
                sbObj.setSpan(new DraweeSpan.Builder(imageUrl, true)
                                .setLayout(layoutW, layoutH)
                                .setMargin(0, topMargin, 0)
                                .build()
                        , start, sbObj.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sbObj.append(imgText);
            }
        }
        return sbObj;
    }


    /**
     * 把文本内容按图片拆分，图片前后的文本单独成行
     */
    private List<String> trimTextContent(String textContent) {
        // Splits the content into text pieces and image markers in reading order, so that any text
        // before or after an image sits on its own line.
        List<String> lines = new ArrayList<>();
        List<String> imgList = new ArrayList<>();
        // Matches "[img=" plus one or more characters up to the nearest "]".
        Pattern pattern = Pattern.compile("\\[img=..*?\\]");
        Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            imgList.add(matcher.group());
        }
        // The -1 limit keeps empty pieces at the start and end, so there is one more text piece
        // than there are images. Example: "ab[img=x]cd" gives pieces "ab" and "cd" and images
        // "[img=x]", so the lines are "ab\n", "[img=x]", "\ncd".
        String[] split = textContent.split("\\[img=..*?\\]", -1);
        for (int i = 0; i < split.length; i++) {
            String textContentLine = split[i];
            if (!TextUtils.isEmpty(textContentLine)) {
                char c0 = textContentLine.charAt(0);
                // A text piece after an image gets a leading newline, and one before an image gets
                // a trailing newline, unless it already has one; empty pieces are left empty.
                if (i > 0 && c0 != '\n') {
                    textContentLine = '\n' + textContentLine;
                }
                char cEnd = textContentLine.charAt(textContentLine.length() - 1);
                if (i < split.length - 1 && cEnd != '\n') {
                    textContentLine = textContentLine + '\n';
                }
            }
            lines.add(textContentLine);
            // The i-th image comes right after the i-th text piece, so text and images alternate
            // as they did in the source.
            if (imgList.size() > 0 && imgList.size() > i) {
                lines.add(imgList.get(i));
            }
        }

        // Adds all image markers when the split returned no text pieces.
        if (imgList.size() > 0 && split.length == 0) {
            for (int i = 0; i < imgList.size(); i++) {
                lines.add(imgList.get(i));
            }
        }
        return lines;
    }


    /**
     * Handles the drag handle: short movements count as a click, while longer vertical drags grow
     * or shrink the material area by the finger's movement.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        /**
         * Gesture state: downY is where the press began and lastY the previous raw y used to
         * compute each move step.
         */
        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;
        private View stackView;
        private int clickLimitValue; //定义一个值,移动距离小于这个时执行click
        private boolean isClickState;   //判断是否执行click

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen y is used because the handle itself moves as the area above it is
            // resized, so coordinates inside the view would shift.
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                // A new gesture counts as a click until it moves past clickLimitValue.
                case MotionEvent.ACTION_DOWN:
                    /**
                     * event.getRawY()为当前活动手势的Y值
                     * */
                    isClickState = true;
                    downY = event.getRawY();
                    dY = stackView.getY() - event.getRawY();
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // offsetY的值为当前y点与前一y点的偏差像素距离，向下移动时为正数
                    int offsetY = y - lastY;
                    //判断是否执行click
                    if (Math.abs(event.getRawY() - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        //超出clickLimitValue后按拖动处理，改变材料区域的高度
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // Example: a height of 500 and a move of +20 gives 520. Results are held
                        // between 100 and screenHeightPercent6 (1200 on a 2000 px screen), so
                        // dragging may go past the 40% cap used on first layout.
                        int newHeight = fl_material_container.getHeight() + offsetY;
                        if (newHeight < 100) {//防止小到没有
                            layoutParams.height = 100;
                        } else if (newHeight > screenHeightPercent6) {//防止大过屏幕
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = newHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    //记录上次y方向值
                    lastY = y;

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The release counts as a click only if the finger never moved past the limit;
                    // otherwise the drag has already resized the area.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed, so other handlers can still get them.
                    return false;
            }
            // Down, move, up and cancel are consumed so the handle gets the whole gesture.
            return true;
        }
    }

}
