/*
 * Builds a read-only answer-analysis page for one group of exercise questions from the JSON string
 * passed to newInstance. initData splits that JSON into one string per question ("uiList") plus
 * optional material tabs ("qdInfo"), then inflates question pages into vpChildContent lazily: two
 * at first, then one more each time paging settles on a new position. Each page is built by
 * genChildView, which binds a ChildViewHolder and then runs initChildView for fixed styling and
 * initChildData for content, correct and chosen answer icons (showParse), knowledge labels and
 * notes. childViewHolderList and tvMaterialContentList gather every built view so refreshFontSize
 * can resize them later. initView must run before initData, because it copies the sizes and screen
 * metrics that page building reads.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.KonwledgeModel;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.units.user_course_vod.User_course_vod;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.DraweeSpan;
import cn.net.eldatia.dratelix.base.widgets.DraweeTextView;
import cn.net.eldatia.dratelix.base.widgets.ExerChildViewPager;
import cn.net.eldatia.dratelix.base.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 习题解析界面，父ViewPager的Content内容
 *
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The full group JSON; initData parses it for "uiList" and "qdInfo".
     */
    private String mParam1;
    /**
     * Read from ARG_PARAM2 and defaults to 0 when the argument is missing; initData uses it only
     * when activity.qd_position is 0 or more.
     */
    private int id_position; // 只有进入的时候会用到，表示一开始要显示的ViewPager的position
    private View mView;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private LinearLayout buttom_tuodong;
    /**
     * Pager of question pages; its page count grows as loadNextPage appends views.
     */
    public ExerChildViewPager vpChildContent;
    // viewpager的titlebar相关view，为了显示材料内容
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private List<TextView> textViewList;
    private FrameLayout fl_material_container;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Font sizes copied from the host activity in initView; the two dynamic ones are re-read in
     * refreshFontSize, the fixed ones are applied once per page.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    private int sp28dynamic;
    private int sp30dynamic;
    private String btn_consolidate_text1;// 巩固按钮的第一个显示语
    private String btn_consolidate_text2;// 巩固按钮的第二个显示语
    /**
     * Icon tables indexed by option key: index 0 to 6 stand for options A to G, 7 for the "t"
     * option and 8 for the "f" option; this table holds the neutral icons used before results are
     * drawn.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b,
            R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    /**
     * Same index layout as image_default, used by showParse to mark the correct single-choice
     * option.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2,
            R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7,
            R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * Same index layout, used by showParse to mark a wrongly chosen single-choice option.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2,
            R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6, R.drawable.w_7,
            R.drawable.wpd_1, R.drawable.wpd_2};
    /**
     * Multiple-choice icon tables, indexed from 0 for A to 6 for G; this one marks a chosen option
     * that is not correct.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2
            , R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};
    /**
     * Marks a chosen option that is also correct in a multiple-choice question that was answered
     * wrongly overall.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2
            , R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};
    /**
     * Marks each correct option of a multiple-choice question.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2
            , R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    /**
     * Neutral multiple-choice icons set by initAnswerOptUI.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2
            , R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};
    /**
     * Created once in initData and reused afterwards; it always receives the same listChildView
     * instance.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Inflated question pages in index order; its size is the index of the next page loadNextPage
     * will build.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * One serialized uiList entry per question, in pager order; initChildData parses each again.
     */
    private List<String> listChildData;
    public int curChildPagerPos = 0; // 记录当前滑到了第几道题目
    private int screentWidthNoPadding;
    private int lastChildPagePos = 0;
    /**
     * Position for which the idle handler last ran; keeps a settle on the same page from loading
     * another page.
     */
    private int tempChildPagePos = 0;
    /**
     * The parsed "uiList" array; listChildData is built from it.
     */
    private JSONArray uiList;
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>(); // 用于字体大小刷新
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>(); // 材料内容，用于字体大小刷新
    /**
     * One note adapter per built page, appended in initChildData.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Each ChildPagerClick constructor appends one empty list here, so it grows by one per built
     * page.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();
    /**
     * Set true in onCreate.
     */
    protected boolean isCreate = false;
    private String questionUrl; // 纠错图标
    private String writenoteUrl; // 想法图标
    private String favoriteUrl; // 收藏图标
    private String favoriteActiveUrl; // 收藏图标
    // 底部可拖动的区域高度是屏幕60%
    private int screenHeightPercent6;
    // 底部可拖动的区域高度是屏幕40%
    private int screenHeightPercent4;
    // FrameLayout一开始的高度肯定大于0的，一开始为控件的初始高度,主要用于当初始高度大于screenHeightPercent4的时候
    private int flMaterialContainerInitHeight;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExerParseDoexerciseParentFragment.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int param2) {
        // param1 must be a JSON object string holding "uiList" and optionally "qdInfo"; param2 is
        // the page index to open on.
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through this no-argument constructor, so all input has to
     * travel in the arguments Bundle set by newInstance.
     */
    public ExerParseDoexerciseParentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and id_position stays 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        // Marks that onCreate has run for this instance.
        isCreate = true;
    }

    @Override
    protected View getSuccessView() {
        // Inflates and binds the shell views only; no question content is built here, that happens
        // in startBindData.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);
        // 设置颜色
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);// 设置tab标题颜色
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);// 设置下标显示颜色
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }


    @Override
    public void startBindData() {
        // The page is built at most once: the view must exist, binding must be requested, data
        // must not be built yet and the fragment must be attached.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // The loading view is shown while initView and initData run on this thread, then
            // swapped back for the content.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Set last, so a later call finds the page already built and does nothing.
            isDataInitiated = true;
        }
    }

    @Override
    public void fetchData() {

    }

    // 初始化一下view，方便设置字体大小等
    private void initView() {
        // Copies sizes, icon URLs and screen metrics from the host activity; genChildView and
        // builderText read these fields, so this must run before initData.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // Tracks the current question page and grows the pager after each settle.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // curChildPagerPos is what the idle branch below compares against.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        // Idle with an unchanged position, such as after a drag that snaps back,
                        // does nothing.
                        if (tempChildPagePos == curChildPagerPos) {
                            return;
                        }
                        tempChildPagePos = curChildPagerPos;
                        // 滑到下一页的时候动态加载View
                        loadNextPage();
                        // 字体大小设置刷新一次
                        refreshFontSize();
                        break;
                }
            }
        });
        // For example a 1920-pixel-high screen gives 1152 and 768.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Widest an inline image may be drawn in builderText; on a 1080-pixel-wide screen at
        // density 3 this is 1080 − 72 = 1008.
        screentWidthNoPadding=activity.screentWidth-DensityUtil.dp2px(activity,24);
        // 监听拖动事件，下拉上拉
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // 设置tablayout跟viewpager关联
        material_tablayout.setupWithViewPager(material_viewpager);
        //设置模式为非固定（这样才能滑动，想固定话，还能自动换成TabLayout.MODE_FIXED）
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    // 加载下一页的下一个问题，展示给用户
    // 注意：只会预先加载下一页的问题，并不是同时加载所有的布局
    private void loadNextPage() {
        // Appends exactly one page, at index listChildView.size(); the sum counter allows a single
        // build per call. With 5 questions and 2 pages built, only index 2 is built; with all
        // built it returns before touching the adapter.
        int currentLoadedPageSize = listChildView.size();
        int listChilddataSize = listChildData.size();
        if (currentLoadedPageSize >= listChilddataSize) {
            return;
        }
        int sum = 1;
        for (int i = 0; i < listChilddataSize; i++) {
            if (i < currentLoadedPageSize) {
                continue;
            }
            if (sum <= 0) {
                continue;
            }
            sum--;
            ChildViewHolder childViewHolder = new ChildViewHolder();
            View nextChildView = genChildView(childViewHolder, listChildData.get(i), i);
            listChildView.add(nextChildView);
        }
        // The adapter gets the whole list again and is told to redraw so the new page becomes
        // reachable by swiping.
        childPagerAdapter.setData(listChildView);
        childPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Fills listChildData, builds the optional material tabs, builds the first pages and then
     * moves to the start position.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        // Each question object is kept as its own JSON string, which initChildData parses again
        // when that page is built.
        for (int i = 0; i < uiList.size(); i++) {
            JSONObject jsonObject = uiList.getJSONObject(i);
            String str = jsonObject.toJSONString();
            listChildData.add(str);
        }
        // A present "qdInfo" array turns on the material area with one tab per entry; each entry
        // supplies a "label" for the tab and a "text" body.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitleArr = new String[qdInfo.size()];
            String[] tabContentArr = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject1 = qdInfo.getJSONObject(i);
                tabTitleArr[i] = jsonObject1.getString("label");
                tabContentArr[i] = jsonObject1.getString("text");
            }
            // 创建view
            List<View> listMaterialView = new ArrayList<>();
            // Each material body goes through builderText, so its image tags turn into image
            // spans; every text view is kept for refreshFontSize.
            for (int i = 0; i < tabContentArr.length; i++) {
                View viewMaterial = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) viewMaterial.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                tvMaterialContent.setContent(builderText(tabContentArr[i]));
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // The first size comes from SkbApp.style.fontsize(30, false); refreshFontSize
                // later replaces it with sp30dynamic.
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(viewMaterial);
            }
            ExerMaterialPagerAdapter exerMaterialPagerAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitleArr);
            material_viewpager.setAdapter(exerMaterialPagerAdapter);
            // 先测量一下，高度超过屏幕的40%时限制为40%
            material_viewpager.measure(0, 0);

            // Waits for the first real layout to read the container height; the listener removes
            // itself first so the cap runs once.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //获取 FrameLayout 的高度
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Only taller containers are capped: with a 1920-pixel screen a 900-pixel
                    // container is set to 768, while a 500-pixel one keeps its height.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams params = fl_material_container.getLayoutParams();
                        params.height = (screenHeightPercent4);
                        fl_material_container.setLayoutParams(params);
                    }
                }
            });
            // tablayout设置关联，每个tab对应自定义View
            textViewList = new ArrayList<>();
            for (int i = 0; i < exerMaterialPagerAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(exerMaterialPagerAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) relies on the tabs created from this adapter through the link made
                // in initView.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // On selection only the chosen tab gets themeA1 and every other tab gets gray1.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // 设置颜色
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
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
            // 隐藏材料区域
            fl_material_container.setVisibility(View.GONE);
        }


        // 依次添加题目布局，先加载两个布局，其他布局动态加载
        for (int i = 0; i < listChildData.size(); i++) {
            // 只加载两页，其它页在滑动的过程中动态加载
            if (i < 2) {
                ChildViewHolder childViewHolder = new ChildViewHolder();
                View childContentView = genChildView(childViewHolder, listChildData.get(i), i);
                listChildView.add(childContentView);
            }
        }

        // The first call creates the adapter and attaches it; a repeated call only hands over the
        // list again.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
        // To open on id_position, pages are built until the one after it exists or all are built,
        // then the pager jumps without animation. With id_position 4 and 10 questions the loop
        // grows the list from 2 to 6 pages, covering indexes 0 to 5.
        if (activity.qd_position >= 0) {
            // 先动态加载下一页，再跳到一开始要显示的位置
            do {
                // The do-while always builds at least one page, so id_position 0 still ends with
                // three pages.
                loadNextPage();
            } while (listChildView.size() <= id_position + 1 && listChildView.size() < listChildData.size());
            vpChildContent.setCurrentItem(id_position, false);
        }
    }

    // 生成题目布局，每页一个题目
    private View genChildView(final ChildViewHolder childViewHolder, String str, final int id_position) {
        // The holder is registered first so refreshFontSize reaches every built page; the
        // id_position parameter is this page's index, not the field of the same name.
        childViewHolderList.add(childViewHolder);
        View mView = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) mView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) mView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) mView.findViewById(R.id.tv_group);
        childViewHolder.tvLookVideo = (TextView) mView.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = (TextView) mView.findViewById(R.id.tv_look_video2);
        childViewHolder.tvCurrentPos = (TextView) mView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) mView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) mView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) mView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) mView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) mView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) mView.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = (FrameLayout) mView.findViewById(R.id.fl_favorite);
        childViewHolder.underline = mView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) mView.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = (ImageView) mView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) mView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) mView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) mView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) mView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) mView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) mView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) mView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) mView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) mView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) mView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) mView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) mView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) mView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) mView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) mView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) mView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) mView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) mView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) mView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) mView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = (ImageView) mView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) mView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) mView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) mView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) mView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) mView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) mView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) mView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) mView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) mView.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = mView.findViewById(R.id.underline2);
        childViewHolder.underline3 = mView.findViewById(R.id.underline3);
        childViewHolder.underline4 = mView.findViewById(R.id.underline4);
        childViewHolder.underline5 = mView.findViewById(R.id.underline5);
        childViewHolder.underline6 = mView.findViewById(R.id.underline6);
        childViewHolder.underline7 = mView.findViewById(R.id.underline7);
        childViewHolder.answerLine = mView.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = mView.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = mView.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = (TextView) mView.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) mView.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) mView.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) mView.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) mView.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) mView.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) mView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) mView.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) mView.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) mView.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) mView.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) mView.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = (ImageView) mView.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) mView.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) mView.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) mView.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) mView.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) mView.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) mView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) mView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) mView.findViewById(R.id.scroll_view);
        // initChildView runs first so the note list has its layout manager before initChildData
        // sets its adapter.
        initChildView(childViewHolder);
        initChildData(childViewHolder, str, id_position);
        return mView;
    }

    /**
     * Applies the fixed sizes and colors to one page; only the dynamic-size views set here are
     * later changed by refreshFontSize.
     */
    private void initChildView(final ChildViewHolder childViewHolder) {
        //设置字体大小
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);
        //设置颜色
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // Underlines the shopping link text by setting the paint flag directly.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);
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
        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);
        // Vertical scrolling is turned off for the note list, so the page's scroll_view is the
        // only vertical scroller.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }


    // 初始化子Item的数据，position代表当前item的下标
    private void initChildData(final ChildViewHolder child, String childDate, final int position) {
        // childDate is one listChildData entry; everything for the page is read from its "data"
        // object.
        JSONObject jsonObject = JsonUtil.toJSONObject(childDate).getJSONObject("data");
        int curPos = jsonObject.getIntValue("cur_question_index");
        final int groupSize = jsonObject.getIntValue("group_size");
        // Title bar color: 0 white, 1 green2, 2 red2; any other code leaves the background as
        // inflated.
        int answerStatusCode = jsonObject.getIntValue("answerStatusCode");
        JSONObject questionJsonObject = jsonObject.getJSONObject("question");
        String groupTitle = jsonObject.getString("group_title");
        String questionTypeTitle = jsonObject.getString("question_type");
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObject, ExerQuestionsBean.class);
        // Shown by the note adapter when the user has no own note.
        String text_noselfnote = jsonObject.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject notes = jsonObject.getJSONObject("note");
        final NoteBean selfNote = JsonUtil.toJSONObject(notes.getJSONObject("self"), NoteBean.class);
        // 本题已提交的数据
        String exerciseSubmitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject jsonObject1 = JsonUtil.toJSONObject(exerciseSubmitData);
        int wstatusIsTrue = jsonObject1.getIntValue("wstatus");
        boolean isFavoriteIsTrue = jsonObject1.getBooleanValue("favorite");
        switch (answerStatusCode) {
            case 0:
                // 未作答
                child.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                // 正确
                child.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                // 错误
                child.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }
        // One click handler per page serves every clickable view on it and keeps that page's
        // mutable consolidate and favorite state; the own note's text is passed for the note
        // editor.
        ChildPagerClick childPagerClick = new ChildPagerClick(child, wstatusIsTrue, isFavoriteIsTrue, exerQuestionsBean, selfNote.c);
        child.flFavorite.setOnClickListener(childPagerClick);
        child.flConsolidate.setOnClickListener(childPagerClick);
        child.tvLookVideo.setOnClickListener(childPagerClick);
        child.tvLookVideo2.setOnClickListener(childPagerClick);
        child.linearAnswerA.setOnClickListener(childPagerClick);
        child.linearAnswerB.setOnClickListener(childPagerClick);
        child.linearAnswerC.setOnClickListener(childPagerClick);
        child.linearAnswerD.setOnClickListener(childPagerClick);
        child.linearAnswerE.setOnClickListener(childPagerClick);
        child.linearAnswerF.setOnClickListener(childPagerClick);
        child.linearAnswerG.setOnClickListener(childPagerClick);
        child.linearAnswerTrue.setOnClickListener(childPagerClick);
        child.linearAnswerFalse.setOnClickListener(childPagerClick);
        child.linearAnswerNo.setOnClickListener(childPagerClick);
        child.tvShoppingButton.setOnClickListener(childPagerClick);
        child.ivWriteNote.setOnClickListener(childPagerClick);
        child.ivQuestion.setOnClickListener(childPagerClick);
        child.tvGroup.setText(groupTitle);
        // cur_question_index is zero-based, so index 0 in a group of 5 shows "1" and "/5".
        child.tvCurrentPos.setText("" + (curPos + 1));
        child.tvSumPos.setText("/" + groupSize);
        child.tvQuestionType.setText(questionTypeTitle);
        // The two consolidate labels are read from the first page built and cached in fields, so
        // every later page reuses them.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = jsonObject.getJSONObject("doexercise")
                    .getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = jsonObject.getJSONObject("doexercise")
                    .getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }
        // Draws the button and icon from the saved state before any click.
        refreshConsolidateText(wstatusIsTrue, child.tvConsolidate, child.flConsolidate);
        refreshFavoriteImg(isFavoriteIsTrue, child.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, child.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, child.ivWriteNote);

        // Visibility is only switched on here when a video URL is present, never off.
        if (!exerQuestionsBean.q_v.equals("")) {
            child.tvLookVideo.setVisibility(View.VISIBLE);
        }
        if (!exerQuestionsBean.a_v.equals("")) {
            child.tvLookVideo2.setVisibility(View.VISIBLE);
        }
        //习题内容
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.c.c);
        child.tvQuestionContent.setContent(spannableStringBuilder);
        child.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        // 初始化答案选项
        initAnswerOptUI(exerQuestionsBean, child);
        // 你的答案
        JSONObject answerObj = jsonObject1.getJSONObject("answer");
        if (answerObj != null) {
            String yourChoose = answerObj.getString("a");
            int yourResult = Integer.parseInt(answerObj.getString("r"));
            showParse(yourChoose, yourResult, child, exerQuestionsBean, answerStatusCode);
        } else {
            // 未做答
            showParse("?", 0, child, exerQuestionsBean, answerStatusCode);
        }
        JSONObject answerarea = jsonObject.getJSONObject("doexercise").getJSONObject("answerarea");
        String correctAnswerTitle = answerarea.getString("text1");
        String yourAnswerTitle = answerarea.getString("text2");
        child.tvCorrectAnswerTitle.setText(correctAnswerTitle);
        child.tvYourAnswerTitle.setText(yourAnswerTitle);
        // Correct-answer text: "t" shows the first option's text, "?" and "f" show fixed labels, a
        // multiple-choice "A,C" shows "A、C", and any other key is shown as is.
        String correctAnswerTitleText = null;
        if ("t".equals(exerQuestionsBean.a.a)) {
            correctAnswerTitleText = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            correctAnswerTitleText = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            correctAnswerTitleText = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            correctAnswerTitleText = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            correctAnswerTitleText = exerQuestionsBean.a.a;
        }
        child.tvCorrectAnswer.setText(correctAnswerTitleText);
        // 讲解员的内容
        JSONObject parseMan = jsonObject.getJSONObject("parseman");
        String portrait = parseMan.getString("portrait");
        Glide.with(SkbApp.getmContext()).load(portrait).into(child.ivParsemanHead);
        String name = parseMan.getString("name");
        child.tvParsemanName.setText(name);
        String title = parseMan.getString("title");
        child.tvParsemanTitle.setText(title);
        // The plain text set first is replaced by the span-built content on the next lines.
        child.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder1 = builderText(exerQuestionsBean.p.c);
        child.tvParsemanContent.setContent(spannableStringBuilder1);
        child.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        child.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        child.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);
        //判断显示哪一个
        if (activity.isParsePermissions) {
            child.llShoppingLink.setVisibility(View.GONE);
            child.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            child.llShoppingLink.setVisibility(View.VISIBLE);
            child.tvParsemanContent.setVisibility(View.GONE);
        }
        // 相关知识点展示
        String subject = Pdu.dp.get("p.user.setting.subject");
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.point." + subject);
        Map<String, Object> map = new HashMap<>();
        map.put("point", jsonArray);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(new JSONObject(map), KonwledgeModel.class);
        List<String> lableList = new ArrayList<>();
        // Labels follow the order of the question's "po" keys; each key adds the name of every
        // point whose key equals it.
        for (String str : exerQuestionsBean.po) {
            for (PointBean object : konwledgeModel.point) {
                if (str.equals(object.key)) {
                    lableList.add(object.name);
                }
            }
        }
        child.tflPointLabel.setAdapter(new PointLabelAdapter(lableList));

        // 笔记区域
        String title1 = jsonObject.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        child.tvNoteTitle.setText(title1);
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, text_noselfnote);
        noteAdapterList.add(exerNoteAdapter);
        child.ervNote.setAdapter(exerNoteAdapter);
        JSONObject noteObject = JsonUtil.toJSONObject(childDate).getJSONObject("data").getJSONObject("note");
        JSONArray otherArray = noteObject.getJSONArray("other");
        List<NoteBean> datas = otherArray.toJavaList(NoteBean.class);
        // The own note is flagged so the adapter can tell it apart, and it is placed at index 0.
        selfNote.isSelf = true;
        datas.add(0, selfNote);
        List<Object> showDatas = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            NoteBean noteBean = (NoteBean) datas.get(i);
            // Only the last note is flagged isEnd; with two other notes the list is self, note 1,
            // note 2 (isEnd).
            if (i == (datas.size() - 1)) {
                noteBean.isEnd = true;
            }
            showDatas.add(noteBean);
        }
        boolean more = noteObject.getBooleanValue("more");
        // When "more" is true an empty string row is appended after the notes.
        if (more) {
            showDatas.add("");
        }
        exerNoteAdapter.addAll(showDatas);
    }

    @NonNull
    private SpannableStringBuilder builderText(String text) {
        // Walks the pieces from trimTextContent, appending text as is and turning each image tag
        // into a placeholder "[img]" carrying a DraweeSpan.
        List<String> imgOrSpanStyleList = trimTextContent(text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int marginBot = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < imgOrSpanStyleList.size(); i++) {
            String str = imgOrSpanStyleList.get(i);
            if (str.startsWith("[img")) {
                int startIndex = spannableStringBuilder.length();
                String imgStr = "[img]";
                spannableStringBuilder.append(imgStr);
                int endInedx = spannableStringBuilder.length();
                String replacePattern2 = "\\(\\d+,\\d+\\)";
                // 去掉开头的"[img="和结尾的"]"，剩下图片地址和宽高
                String patternTag = str.substring(5, str.length() - 1);
                String pattern2Str = "(100,100)";
                Pattern pattern = Pattern.compile(replacePattern2);
                Matcher matcher = pattern.matcher(patternTag);
                // The first "(digits,digits)" group is the size; without one, (100,100) is used.
                if (matcher.find()) {
                    pattern2Str = matcher.group();
                }
                // replace removes every occurrence of that size text, leaving the URL.
                String url = patternTag.replace(pattern2Str, "");
                String widthHeightStr = pattern2Str.substring(1, pattern2Str.length() - 1);
                String[] split = widthHeightStr.split(",");
                int imageWidth = Integer.parseInt(split[0]);
                int imageHeight = Integer.parseInt(split[1]);
                float radio = (float) imageWidth / imageHeight;
                // Images are drawn at twice their width, capped at screentWidthNoPadding, with
                // height kept in proportion: (300,200) becomes 600×400, while (600,400) with a cap
                // of 1008 becomes 1008×672.
                int imageShowWidth = imageWidth * 2;
                if (imageShowWidth >= screentWidthNoPadding) {
                    imageShowWidth = screentWidthNoPadding;
                }
                int imageShowHeight = (int) (imageShowWidth / radio);
                // The span covers exactly the five placeholder characters, so the image is drawn
                // in their place.
                spannableStringBuilder.setSpan(new DraweeSpan.Builder(url, true)
                        .setLayout(imageShowWidth, imageShowHeight)
                        .setMargin(0, marginBot, 0).build(), startIndex, endInedx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(str);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Splits text into alternating plain pieces and image tags in order: piece 0, tag 0, piece 1,
     * tag 1, and so on, ending with the last piece.
     */
    private List<String> trimTextContent(String text) {
        List<String> imgOrSpanStyleList = new ArrayList<>();
        List<String> tempTagList = new ArrayList<>();
        // The tag pattern needs at least one character after "=" and stops at the first "]".
        String patternTag = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(patternTag);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tempTagList.add(matcher.group());
        }
        // The limit of -1 keeps trailing empty pieces, so n tags give n + 1 pieces and piece i is
        // followed by tag i.
        String[] split = text.split("\\[img=..*?\\]", -1);
        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            // Newlines are added so each image sits on its own line: "ab[img=u(1,1)]cd" becomes
            // "ab\n", "[img=u(1,1)]", "\ncd". Empty pieces are kept as they are.
            if (!TextUtils.isEmpty(str)) {
                char firstChar = str.charAt(0);
                if (i > 0 && firstChar != '\n') {
                    str = '\n' + str;
                }
                char lastChar = str.charAt(str.length() - 1);
                if (i < (split.length - 1) && lastChar != '\n') {
                    str += '\n';
                }
            }
            imgOrSpanStyleList.add(str);
            // The last piece has no tag after it.
            if (tempTagList.size() > 0 && tempTagList.size() > i) {
                String tempTag = tempTagList.get(i);
                imgOrSpanStyleList.add(tempTag);
            }
        }
        if (tempTagList.size() > 0 && split.length == 0) {
            for (int i = 0; i < tempTagList.size(); i++) {
                String tempTag = tempTagList.get(i);
                imgOrSpanStyleList.add(tempTag);
            }
        }
        return imgOrSpanStyleList;
    }

    // 根据巩固状态刷新巩固按钮
    private void refreshConsolidateText(int wstatusIsTrue, TextView tvConsolidate, FrameLayout flConsolidate) {
        // A wstatus of 1 shows the first label in gray2, 3 shows the second label in green1, and
        // any other value hides the button.
        if (wstatusIsTrue == 1) {
            // 巩固练习
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatusIsTrue == 3) {
            // 取消巩固练习
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }


    }

    // 初始化答案选项
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder child) {
        // The normal and pressed drawables are shared, but each row gets a new selector built from
        // them.
        Drawable normalDrawable = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressDrawable = DrawableUtil.generateDrawable(Style.gray5, 1);
        StateListDrawable stateListDrawable = DrawableUtil.newSelector(normalDrawable, pressDrawable);
        // The "no" row gets a pressed-state background even though no option key shows it here.
        child.linearAnswerNo.setBackground(stateListDrawable);
        // Each option key A to G, "t" or "f" shows its row with its text and a neutral icon, using
        // the multiple-choice set when the type is "multiple"; rows for keys not listed stay as
        // inflated.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        child.answerA.setImageResource(image_default[0]);
                    }
                    child.answerTextA.setText(optBean.c);
                    child.linearAnswerA.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable1 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerA.setBackground(stateListDrawable1);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        child.answerB.setImageResource(image_default[1]);
                    }
                    child.answerTextB.setText(optBean.c);
                    child.linearAnswerB.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable2 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerB.setBackground(stateListDrawable2);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        child.answerC.setImageResource(image_default[2]);
                    }
                    child.answerTextC.setText(optBean.c);
                    child.linearAnswerC.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable3 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerC.setBackground(stateListDrawable3);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        child.answerD.setImageResource(image_default[3]);
                    }
                    child.answerTextD.setText(optBean.c);
                    child.linearAnswerD.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable4 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerD.setBackground(stateListDrawable4);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        child.answerE.setImageResource(image_default[4]);
                    }
                    child.answerTextE.setText(optBean.c);
                    child.linearAnswerE.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable5 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerE.setBackground(stateListDrawable5);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        child.answerF.setImageResource(image_default[5]);
                    }
                    child.answerTextF.setText(optBean.c);
                    child.linearAnswerF.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable6 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerF.setBackground(stateListDrawable6);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        child.answerG.setImageResource(image_default[6]);
                    }
                    child.answerTextG.setText(optBean.c);
                    child.linearAnswerG.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable7 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerG.setBackground(stateListDrawable7);
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        child.answerTrue.setImageResource(image_default[7]);
                    }
                    child.answerTextTrue.setText(optBean.c);
                    child.linearAnswerTrue.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable8 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerTrue.setBackground(stateListDrawable8);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        child.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        child.answerFalse.setImageResource(image_default[8]);
                    }
                    child.answerTextFalse.setText(optBean.c);
                    child.linearAnswerFalse.setVisibility(View.VISIBLE);
                    StateListDrawable stateListDrawable9 = DrawableUtil.newSelector(normalDrawable, pressDrawable);
                    child.linearAnswerFalse.setBackground(stateListDrawable9);
                    break;
            }
        }
    }


    // 跳转纠错赛题的界面
    private void openErrorCorrectionActivity(String questionId) {
        // Opens the error report screen with the unit, the question id and the activity's
        // correction data.
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", questionId);
        intent.putExtra("correction", activity.correctionData);
        activity.startActivity(intent);
    }

    // 跳转写笔记的界面
    private void openWriteNoteActivity(String questionId, String content) {
        // Started through the activity with request code 7, so the result is delivered to the
        // activity's onActivityResult, not to this fragment.
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", questionId);
        intent.putExtra("noteContent", content);
        activity.startActivityForResult(intent, 7);
    }


    // 改变收藏图标的状态
    private void changeFavoriteIcon(boolean isFavoriteIsTrue, String questionId) {
        // Only saves the new favorite flag through the activity, passing 0 for wstatus;
        // refreshFavoriteImg redraws the icon separately.
        activity.setSubmitData(questionId, null, isFavoriteIsTrue, 0);
    }


    // 更新收藏图片的效果
    private void refreshFavoriteImg(boolean favoriteIsTrue, ImageView ivFavorite) {
        //设置图片
        String url = favoriteIsTrue ? favoriteActiveUrl : favoriteUrl;
        // Glide loads the icon asynchronously and the bitmap is tinted yellow1 when favorite,
        // gray2 otherwise, before it is set.
        final boolean finalFavoriteIsTrue = favoriteIsTrue;
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable tinitedDrawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), finalFavoriteIsTrue ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(tinitedDrawable);
            }
        });
    }


    // 改变消化巩固的状态
    private void changeWstatus(int wstatusisTrue, String questionId, boolean isFavoriteIsTrue) {
        // Saves the new consolidate status together with the current favorite flag.
        activity.setSubmitData(questionId, null, isFavoriteIsTrue, wstatusisTrue);
    }


    // 设置你的答案
    private void setYourAnswerText(String yourChoose, TextView textView, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // "t" shows the text of the option keyed "t" (the last match if several), "f" and "?" show
        // fixed labels, and a comma list like "A,B" shows "A、B".
        if ("t".equals(yourChoose)) {
            // 获取content
            List<ExerQuestionsBean.ABean.OptBean> optList = exerQuestionsBean.a.opt;
            for (ExerQuestionsBean.ABean.OptBean bean : optList) {
                if ("t".equals(bean.k)) {
                    textView.setText(bean.c);
                }
            }
        } else if ("f".equals(yourChoose)) {
            textView.setText("错");
        } else if ("?".equals(yourChoose)) {
            // "?" means no answer when the status code is 0, otherwise the answer given was "don't
            // know".
            if (answerStatusCode == 0) {
                textView.setText("未作答");
            } else {
                textView.setText("不会");
            }
        } else {
            textView.setText(yourChoose.replace(",", "、"));
        }
    }


    // 展示解析的时候的UI
// result 0 代表错误，1代表正确
    public void showParse(String yourChoose, int result, final ChildViewHolder mView, final ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        setYourAnswerText(yourChoose, mView.tvYourAnswer, exerQuestionsBean, answerStatusCode);
        //禁止点击
        mView.linearAnswerA.setEnabled(false);
        mView.linearAnswerB.setEnabled(false);
        mView.linearAnswerC.setEnabled(false);
        mView.linearAnswerD.setEnabled(false);
        mView.linearAnswerE.setEnabled(false);
        mView.linearAnswerF.setEnabled(false);
        mView.linearAnswerG.setEnabled(false);
        mView.linearAnswerNo.setEnabled(false);
        mView.linearAnswerTrue.setEnabled(false);
        mView.linearAnswerFalse.setEnabled(false);
        //已提交，显示sheet和解析
        mView.llBottomParse.setVisibility(View.VISIBLE);
        mView.llBottomNote.setVisibility(View.VISIBLE);
        if (exerQuestionsBean == null) {
            return;
        }
        // Correct options are marked first, so the wrong-answer pass below can override the icons
        // of chosen options.
        if ("multiple".equals(exerQuestionsBean.t)) {
            // Multiple-choice answers are a comma list, and each listed key gets its correct icon.
            String[] correctAnswerArray = exerQuestionsBean.a.a.split(",");
            for (int i = 0; i < correctAnswerArray.length; i++) {
                String str = correctAnswerArray[i];
                switch (str) {
                    case "A":
                        mView.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        mView.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        mView.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        mView.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        mView.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        mView.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        mView.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        mView.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        mView.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            // 单选或者不定向选项
            switch (exerQuestionsBean.a.a) {
                case "A":
                    mView.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    mView.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    mView.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    mView.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    mView.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    mView.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    mView.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    mView.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    mView.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }
        // Only a result of 0 marks the user's choices; for "multiple", chosen "A,B" against
        // correct "A,C" gives A the chosen-and-correct icon, B the wrong icon, and C keeps its
        // correct icon.
        if (result == 0) {
            // 答错了
            if ("multiple".equals(exerQuestionsBean.t)) {
                String[] correctAnswerArray = exerQuestionsBean.a.a.split(",");
                List<String> list = Arrays.asList(yourChoose.split(","));
                for (int i = 0; i < list.size(); i++) {
                    String str = list.get(i);
                    boolean isContains = false;
                    for (int j = 0; j < correctAnswerArray.length; j++) {
                        if (str.equals(correctAnswerArray[j])) {
                            isContains = true;
                        }
                    }
                    switch (str) {
                        case "A":
                            mView.answerA.setImageResource(isContains ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            mView.answerB.setImageResource(isContains ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            mView.answerC.setImageResource(isContains ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            mView.answerD.setImageResource(isContains ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            mView.answerE.setImageResource(isContains ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            mView.answerF.setImageResource(isContains ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            mView.answerG.setImageResource(isContains ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            mView.answerTrue.setImageResource(isContains ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            mView.answerFalse.setImageResource(isContains ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }
                }
            } else {
                // For single choice, the chosen key gets the wrong icon; correct "B" and chosen
                // "D" leave B marked correct and D marked wrong.
                switch (yourChoose) {
                    case "A":
                        mView.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        mView.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        mView.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        mView.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        mView.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        mView.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        mView.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        mView.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        mView.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * Click handler for one page; wstatus and isFavorite are updated on each click, so the next
     * toggle starts from the latest value.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;
        private int wstatus;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;
            // 用于记录多选题答案的
            List<String> list = new ArrayList<>();
            multipleAnswerListOfList.add(list);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_consolidate:
                    // 巩固练习
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else {
                        if (wstatus == 3) {
                            wstatus = 1;
                        }
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.fl_favorite:
                    // Flips the flag, redraws the icon and saves the new value.
                    isFavorite = !isFavorite;
                    // 收藏题目
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    break;
                case R.id.tv_look_video:
                    // Opens the video screen with the question video URL and a new User_course_vod
                    // as the unit.
                    Intent intent = new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.q_v);
                    startActivity(intent);
                    break;
                case R.id.tv_look_video2:
                    Intent intent2 = new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", exerQuestionsBean.a_v);
                    startActivity(intent2);
                    break;
                case R.id.tv_shopping_button:
                    //点击跳转购买页面
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        String paramData = CommonUtil.genClickEventJson(unitKey, cmd_click.param.options, action);
                        Pdu.cmd.run(activity, cmdType, paramData);
                    }

                    break;
            }
        }
    }

    /**
     * Views of one question page, filled in genChildView and kept in childViewHolderList for font
     * refreshes.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvLookVideo;
        TextView tvLookVideo2;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;

        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;

        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;

        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;

    }


    // 自定义了一个拖动点击监听
    private class StackViewTouchListener implements View.OnTouchListener {
        // stackView为当前控件，clickLimitValue为限制，移动距离大于这个限制值将不认为是点击
        private View stackView;
        /**
         * Raw vertical movement in pixels, measured from the touch-down point, below which the
         * gesture still counts as a tap.
         */
        private int clickLimitValue;

        // 私有变量，用于控制逻辑判断
        private float dY = 0;
        /**
         * True until the finger moves past clickLimitValue; once false it stays false for the rest
         * of the gesture.
         */
        private boolean isClickState;

        /**
         * Raw Y at touch-down, for the tap test.
         */
        private float downY = 0;
        /**
         * Raw Y of the previous event, for the per-move height change.
         */
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates keep the values steady while the bar itself moves as the
            // container resizes.
            float currentY = event.getRawY();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = currentY;
                    // 按下的时候执行的方法
                    dY = stackView.getY() - event.getRawY();
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = y - lastY;
                    // 移动的时候执行的方法
                    if (((Math.abs(currentY - downY)) < clickLimitValue) && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        // 拖动事件处理
                        ViewGroup.LayoutParams params = fl_material_container.getLayoutParams();
                        int height = fl_material_container.getHeight();
                        if (height + moveY < 100) {
                            params.height = (100);
                        } else if (height + moveY > screenHeightPercent6) {
                            params.height = (screenHeightPercent6);
                        } else {
                            params.height = (height + moveY);
                        }
                        fl_material_container.setLayoutParams(params);
                    }
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 松开的时候执行的方法
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed; returning true for down, move and up keeps
                    // the rest of the gesture coming to this listener.
                    return false;
            }

            return true;
        }
    }

    /*
    *   处理点击大图片查看的事件
    * */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View v, String url, String[] imageUrls, int clickPosition) {

            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Builds one tag view per knowledge point name for the page's label flow layout.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String name) {
            TextView textView = new TextView(activity);
            // Tag size comes from SkbApp.style.fontsize(24, false) and is not changed by
            // refreshFontSize.
            textView.setTextSize(SkbApp.style.fontsize(24, false));
            textView.setTextColor(Style.gray1);
            textView.setBackgroundResource(R.drawable.tag_bg);
            textView.setText(name);
            return textView;
        }
    }

    /**
     * Re-reads the two dynamic sizes from the activity and applies them to every material text and
     * to the question, explanation and option text of every built page; it returns early without
     * an activity or before any page is built.
     */
    public void refreshFontSize() {
        if (activity == null) {
            return;
        }
        if (childViewHolderList.size() <= 0) {
            return;
        }
        // 材料的字体大小刷新一遍
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        // Material text is resized even though it first got its size from
        // SkbApp.style.fontsize(30, false).
        for (int i = 0; i < tvMaterialContentList.size(); i++) {
            tvMaterialContentList.get(i).setTextSize(sp30dynamic);
        }
        // 习题的字体大小刷新一遍
        for (int i = 0; i < childViewHolderList.size(); i++) {
            ChildViewHolder childViewHolder = childViewHolderList.get(i);
            childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
            childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
            childViewHolder.answerTextA.setTextSize(sp28dynamic);
            childViewHolder.answerTextB.setTextSize(sp28dynamic);
            childViewHolder.answerTextC.setTextSize(sp28dynamic);
            childViewHolder.answerTextD.setTextSize(sp28dynamic);
            childViewHolder.answerTextE.setTextSize(sp28dynamic);
            childViewHolder.answerTextF.setTextSize(sp28dynamic);
            childViewHolder.answerTextG.setTextSize(sp28dynamic);
            childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
            childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
            childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        }

    }
}
