/*
 * Builds the answer-review screen for one exam page. The page JSON passed as an argument holds a
 * list of questions and an optional set of shared reading material. Each question becomes a child
 * view in a horizontal pager that shows the question, the options marked right or wrong, the
 * correct and given answers, an explanation, knowledge-point tags and notes. The host activity
 * supplies sizes, icon URLs, submit state and per-question answers, and receives favorite toggles,
 * note and correction launches and bottom-button updates. startBindData runs initView before
 * initData, and initData builds every child view through genChildView, which binds a
 * ChildViewHolder and then styles and fills it. Material text sits above the pager in a container
 * whose height is capped after first layout and can be dragged by a handle.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.eldatia.dratelix.base.units.user_course_vod.User_course_vod;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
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
 * One instance serves one exam page. The fields below are filled during a single bind pass and are
 * read by listeners after that.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw JSON for the page, read from arguments in onCreate and parsed in initData for its uiList
     * and optional qdInfo arrays.
     */
    private String mParam1;
    private FrameLayout flLoading;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    /**
     * Pager of per-question child views. Its adapter is created in initData, and its page changes
     * drive the bottom button and loadNextPage.
     */
    public ExerChildViewPager vpChildContent;//页码
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private View mView;


    /**
     * Text sizes copied from the activity in initView. initChildView applies them by role: 24 for
     * small labels, 28 for headers and options, 30 for body text, 32 for the note title.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    private LinearLayout buttom_tuodong;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    /**
     * The single-answer icon sets share one index layout: 0 to 6 for options A to G, 7 for the
     * true option and 8 for the false option, matching the switch cases in initAnswerOptUI and
     * showParse. image_default is the neutral state, image_true marks the correct option and
     * image_false the wrong pick.
     */
    private int[] image_default = new int[]{R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d,R.drawable.answer_e,R.drawable.answer_f,R.drawable.answer_g,R.drawable.npd_1,R.drawable.npd_2};
    private int[] image_true = new int[]{R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5,R.drawable.r_6,R.drawable.r_7,R.drawable.rpd_1,R.drawable.rpd_2};
    private int[] image_false = new int[]{R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,R.drawable.w_5,R.drawable.w_6,R.drawable.w_7,R.drawable.wpd_1,R.drawable.wpd_2};
    /**
     * The multiple-choice icon sets hold seven entries, indices 0 to 6 for A to G. showParse uses
     * them as chosen-but-wrong, chosen-and-correct, correct and, with the default set, neutral.
     */
    private int[] image_duoxuan_false = new int[]{R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4,R.drawable.dc_5,R.drawable.dc_6,R.drawable.dc_7};
    private int[] image_duoxuan_tAndf = new int[]{R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4,R.drawable.ddc_5,R.drawable.ddc_6,R.drawable.ddc_7};
    private int[] image_duoxuan_true = new int[]{R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,R.drawable.dr_5,R.drawable.dr_6,R.drawable.dr_7};
    private int[] image_duoxuan_default = new int[]{R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4,R.drawable.dn_5,R.drawable.dn_6,R.drawable.dn_7};
    /**
     * Child views in pager order, where entry i is built from listChildData entry i. Its size is
     * what loadNextPage compares against to find the next unbuilt page.
     */
    private List<View> listChildView = new ArrayList<>();//小页码
    /**
     * curChildPagerTotal is set to the uiList length in initData. curChildPagerPos tracks the
     * selected child page and indexes uiList in refreshParentBottomButton.
     */
    public int curChildPagerTotal = 0;//当前小页码总个数
    public int curChildPagerPos = 0;//当前小页码index
    /**
     * lastChildPagePos keeps the previous selection. tempChildPagePos is the position seen at the
     * last idle scroll state, so loadNextPage runs only when a swipe settles on a different page
     * than last time.
     */
    private int lastChildPagePos = 0;
    private int tempChildPagePos = 0;
    /**
     * One holder per built child view, appended in genChildView in build order.
     */
    private List<ChildViewHolder> childViewHolderList=new ArrayList<>();
    /**
     * Custom tab title views for the material tabs, indexed like the tabs and recolored on each
     * selection.
     */
    private List<TextView> textViewList;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * One material text view per qdInfo entry, collected in initData in tab order.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * One note adapter per child page, added in initChildData in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    private String questionUrl;
    private String writenoteUrl;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    /**
     * Child page requested through setCurrent before the pager existed. initData applies it at its
     * end when it is above zero; page 0 needs no replay because the pager starts there.
     */
    int qdposition=0;
    /**
     * Receives one empty list per ChildPagerClick, appended in its constructor, so an entry's
     * index follows the order in which child pages are built.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * Screen width minus 24dp, the widest an inline image may be drawn in builderText.
     */
    private int screentWidthNoPadding;

    // 最大屏幕高度的 0.6
    private int screenHeightPercent6;
    /**
     * 40% of screen height, the cap applied to the material container after its first layout.
     * flMaterialContainerInitHeight records the height measured then, before any cap.
     */
    private int screenHeightPercent4;
    private int flMaterialContainerInitHeight;

    public ExamParseParentFragmentExer() {
    }

    /**
     * Packs the page JSON into the fragment arguments so it survives fragment re-creation;
     * onCreate reads it back.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);//获取一页解析所有数据
        }
    }

    /**
     * Inflates the page layout, caches its views and applies theme colors. No data is bound here;
     * that waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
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
        //设置主题
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1,Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    // 进行页数据绑定
    @Override
    public void startBindData() {
        // The base-class flags hold off binding until the view exists, binding has been requested
        // and it has not yet run. Setting isDataInitiated at the end turns later calls into
        // no-ops. initView must come before initData because it copies sizes and URLs and links
        // the tab layout to the material pager, and initData and every child view depend on both.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);

            initView();
            initData();

            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies shared sizes and icon URLs from the activity, then wires the child pager listener,
     * computes the height and width limits and attaches the drag handle.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the move, then lets the activity's bottom button reflect the question
                // now shown.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Runs when a scroll settles. Example: swiping from page 0 to 1 sets
                        // curChildPagerPos to 1 in onPageSelected. On idle, tempChildPagePos (0)
                        // differs, so it becomes 1 and loadNextPage runs. A drag that settles back
                        // on the same page returns early.
                        if (tempChildPagePos == curChildPagerPos) {
                            return;
                        }
                        tempChildPagePos = curChildPagerPos;
                        loadNextPage();
                        break;
                }
            }
        });
        // Example: a screen height of 2000 px gives 1200 for the drag limit and 800 for the
        // initial material cap.
        int screenHeight = activity.screenHeight;
        // 最大屏幕高度的 0.6和0.4
        screenHeightPercent6 = (int) (screenHeight * 0.6);
        screenHeightPercent4 = (int) (screenHeight * 0.4);

        int screentWidth = activity.screentWidth;
        // Subtracts 24dp, converted to pixels, from the screen width; builderText caps inline
        // image width at this value.
        screentWidthNoPadding = screentWidth - DensityUtil.dp2px(activity, 24);
        // The handle counts as a click while the finger stays within 9 px of the down point; past
        // that, moving it resizes the material container.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // tablayout设置
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Reads the page the activity marks as current from activity.uiData, not this fragment's own
     * argument. It peeks at the type of the next page's first ui item; nextType stays 0 on the
     * last page or when the next page's JSON does not parse to an object. Only pages whose first
     * ui item has type 3 change the button.
     */
    private void refreshParentBottomButton() {
        int curPagePos = activity.curPagePos;
        int tempCurChildPagerPos = curChildPagerPos;
        String json = activity.uiData.get(curPagePos);
        int nextType = 0;
        if (curPagePos < activity.uiData.size() - 1) {
            JSONObject nextObj = JsonUtil.toJSONObject(activity.uiData.get(curPagePos + 1));
            if (nextObj != null) {
                nextType = nextObj.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(json).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        switch (type) {
            case 3://选择题
                // Indexes uiList by the selected child position, so curChildPagerPos must be below
                // this page's uiList size.
                JSONObject uiChildObj = uiList.getJSONObject(tempCurChildPagerPos);
                String qIndex = JsonUtil.getJsonData(uiChildObj, "data.cur_question_index");
                String maxSize = JsonUtil.getJsonData(uiChildObj, "data.max_size");
                JSONObject data = uiChildObj.getJSONObject("data");
                JSONObject question = data.getJSONObject("question");
                String btnText = "";
                // With nextType 0, the activity's nextType is set to 3 and the label comes from
                // lastQ2CalBtnText for this question id.
                if (nextType == 0) {
                    String qId = question.getString("id");
                    String next = "3";
                    activity.nextType = Integer.parseInt(next);
                    btnText = activity.lastQ2CalBtnText(qId, nextType);
                } else {
                    String qt = question.getString("t");
                    // A multiple-choice question with a stored userAnswer sets nextType to 1 and
                    // uses a fixed label. Every other case delegates to nextType2Or3 with the
                    // position, the list and the index strings.
                    if ("multiple".equals(qt)) {
                        String userAnswer = question.getString("userAnswer");
                        if (!TextUtils.isEmpty(userAnswer)) {
                            activity.nextType = 1;
                            btnText = "选择完成";
                        } else {
                            btnText = activity.nextType2Or3(nextType, tempCurChildPagerPos, uiList, qIndex, maxSize);
                        }
                    } else {
                        btnText = activity.nextType2Or3(nextType, tempCurChildPagerPos, uiList, qIndex, maxSize);
                    }
                }
                activity.btnNext.setText(btnText);
                break;
        }
    }

    // 每次追加生成一个尚未创建的小页码view
    private void loadNextPage() {
        // Appends at most one view: the loop skips indices below curItem, and loadNum lets only
        // the first index at or past it through. Example: with 3 views built and 5 entries, index
        // 3 is built and index 4 waits for the next call. When every entry already has a view,
        // nothing changes and the adapter is not notified.
        int curItem = listChildView.size();
        int uiTotal = listChildData.size();
        if (curItem < uiTotal) {
            int loadNum = 1;
            for (int i = 0; i < uiTotal; i++) {
                if (i >= curItem) {
                    if (loadNum > 0) {
                        loadNum--;
                        String s = listChildData.get(i);
                        ChildViewHolder holder = new ChildViewHolder();
                        View childView = genChildView(holder, s, i);
                        listChildView.add(childView);
                    }
                }
            }
            // The adapter gets the same list and is told to refresh so it can show the new page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    private List<String> listChildData;
    private JSONArray uiList;

    /**
     * Parses mParam1 twice, once for uiList and once for qdInfo. Each uiList entry is kept as its
     * own JSON string so a child view can be built from it.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();

        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            JSONObject uiObj = uiList.getJSONObject(i);
            String json = uiObj.toJSONString();
            listChildData.add(json);
        }

        // The material section appears only when qdInfo is present. Each entry gives a tab label
        // and a text, paired by index.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] labels = new String[qdInfo.size()];
            String[] texts = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject uiObj = qdInfo.getJSONObject(i);
                String label = uiObj.getString("label");
                labels[i] = label;
                String text = uiObj.getString("text");
                texts[i] = text;
            }
            List<View> materialViewPagerData = new ArrayList<>();
            for (int i = 0; i < texts.length; i++) {
                View materialView = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) materialView.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text goes through the same image-tag parsing as question text, and
                // tapping an image in it opens the preview.
                SpannableStringBuilder spannableStringBuilder = builderText(texts[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                materialViewPagerData.add(materialView);
            }
            ExerMaterialPagerAdapter tabViewPagerAdapter = new ExerMaterialPagerAdapter(materialViewPagerData, labels);
            material_viewpager.setAdapter(tabViewPagerAdapter);
            // Measures with both specs set to 0, which encodes UNSPECIFIED, before the first
            // layout pass.
            material_viewpager.measure(0, 0);

            // After the first layout, the listener removes itself, records the measured height and
            // caps the container at 40% of screen height. Example: with screenHeightPercent4 at
            // 800, a measured 1100 becomes 800 and a measured 600 is left as is.
            ViewTreeObserver vto = fl_material_container.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // getTabAt(i) relies on the tabs created from the adapter through the link set up in
            // initView. The first title starts in the theme color to match the pager's starting
            // page.
            textViewList = new ArrayList<>();
            for (int i = 0; i < tabViewPagerAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(tabViewPagerAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // On selection, only the chosen title gets the theme color. The others turn gray1, not
            // the black1 they start with.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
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
            fl_material_container.setVisibility(View.GONE);
        }
        // Builds every child page here at once and in order, so listChildView ends up the same
        // size as listChildData.
        for (int i = 0; i < listChildData.size(); i++) {
            ChildViewHolder holder = new ChildViewHolder();
            String s = listChildData.get(i);
            View childView = genChildView(holder, s, i);
            listChildView.add(childView);
        }
        // The first bind creates the adapter; a later call reuses it with the new list.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
        // Replays, without animation, a page requested through setCurrent before the pager
        // existed.
        if(qdposition>0){
            vpChildContent.setCurrentItem(qdposition,false);
        }
    }

    /**
     * If vpChildContent is still null because the view has not been built, the call throws
     * NullPointerException. The catch stores the page in qdposition for initData to apply.
     */
    public void setCurrent(int page){
        try {
            vpChildContent.setCurrentItem(page,false);
        }catch (NullPointerException e){
            qdposition=page;
        }
    }

    /*
    * 生成小页码view
    * */
    private View genChildView(ChildViewHolder holder, String json, int i) {
        // Registers the holder before anything else, so childViewHolderList keeps build order.
        // Every holder field is bound before initChildView and initChildData run, because both
        // dereference them.
        childViewHolderList.add(holder);
        View childView = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        holder.tvLookVideo = (TextView) childView.findViewById(R.id.tv_look_video);
        holder.tvLookVideo2 = (TextView) childView.findViewById(R.id.tv_look_video2);
        //背景
        holder.fragmentEoExercise = (FrameLayout) childView.findViewById(R.id.fragment_do_exercise);
        holder.llQvContainer = (LinearLayout) childView.findViewById(R.id.ll_qv_container);
        //分区
        holder.tvGroup = (TextView) childView.findViewById(R.id.tv_group);
        //当前题
        holder.tvCurrentPos = (TextView) childView.findViewById(R.id.tv_current_pos);
        //总题
        holder.tvSumPos = (TextView) childView.findViewById(R.id.tv_sum_pos);
        //question content
        holder.tvQuestionContent = (DraweeTextView) childView.findViewById(R.id.tv_question_content);
        holder.llOrder = (LinearLayout) childView.findViewById(R.id.ll_order);
        // 题目类型
        holder.tvQuestionType = (TextView) childView.findViewById(R.id.tv_question_type);
        //强化按钮
        holder.tvConsolidate = (TextView) childView.findViewById(R.id.tv_consolidate);
        holder.flConsolidate = (FrameLayout) childView.findViewById(R.id.fl_consolidate);
        // The consolidate button, the no-answer row and the correction icon are hidden on every
        // review page.
        holder.flConsolidate.setVisibility(View.GONE);
        //收藏
        holder.flFavorite = (FrameLayout) childView.findViewById(R.id.fl_favorite);
        holder.underline = (View) childView.findViewById(R.id.underline);
        //收藏ImageView
        holder.ivFavorite = (ImageView) childView.findViewById(R.id.iv_favorite);
        //A
        holder.answerA = (ImageView) childView.findViewById(R.id.answer_a);
        holder.answerTextA = (TextView) childView.findViewById(R.id.answer_text_a);
        holder.linearAnswerA = (LinearLayout) childView.findViewById(R.id.linear_answer_a);
        //B
        holder.answerB = (ImageView) childView.findViewById(R.id.answer_b);
        holder.answerTextB = (TextView) childView.findViewById(R.id.answer_text_b);
        holder.linearAnswerB = (LinearLayout) childView.findViewById(R.id.linear_answer_b);
        //C
        holder.answerC = (ImageView) childView.findViewById(R.id.answer_c);
        holder.answerTextC = (TextView) childView.findViewById(R.id.answer_text_c);
        holder.linearAnswerC = (LinearLayout) childView.findViewById(R.id.linear_answer_c);
        //D
        holder.answerD = (ImageView) childView.findViewById(R.id.answer_d);
        holder.answerTextD = (TextView) childView.findViewById(R.id.answer_text_d);
        holder.linearAnswerD = (LinearLayout) childView.findViewById(R.id.linear_answer_d);
        //E
        holder.answerE = (ImageView) childView.findViewById(R.id.answer_e);
        holder.answerTextE = (TextView) childView.findViewById(R.id.answer_text_e);
        holder.linearAnswerE = (LinearLayout) childView.findViewById(R.id.linear_answer_e);
        //F
        holder.answerF = (ImageView) childView.findViewById(R.id.answer_f);
        holder.answerTextF = (TextView) childView.findViewById(R.id.answer_text_f);
        holder.linearAnswerF = (LinearLayout) childView.findViewById(R.id.linear_answer_f);
        //G
        holder.answerG = (ImageView) childView.findViewById(R.id.answer_g);
        holder.answerTextG = (TextView) childView.findViewById(R.id.answer_text_g);
        holder.linearAnswerG = (LinearLayout) childView.findViewById(R.id.linear_answer_g);
        //true
        holder.answerTrue = (ImageView) childView.findViewById(R.id.answer_true);
        holder.answerTextTrue = (TextView) childView.findViewById(R.id.answer_text_true);
        holder.linearAnswerTrue = (LinearLayout) childView.findViewById(R.id.linear_answer_true);
        //false
        holder.answerFalse = (ImageView) childView.findViewById(R.id.answer_false);
        holder.answerTextFalse = (TextView) childView.findViewById(R.id.answer_text_false);
        holder.linearAnswerFalse = (LinearLayout) childView.findViewById(R.id.linear_answer_false);
        //不会
        holder.answerTextNo = (TextView) childView.findViewById(R.id.answer_text_no);
        holder.linearAnswerNo = (LinearLayout) childView.findViewById(R.id.linear_answer_no);
        holder.linearAnswerNo.setVisibility(View.GONE);
        //选择题
        holder.linearChoiceQuestion = (LinearLayout) childView.findViewById(R.id.linear_choice_question);
        //判断题
        holder.trueOrFalseQuestions = (LinearLayout) childView.findViewById(R.id.true_or_false_questions);

        holder.underline2 = childView.findViewById(R.id.underline2);
        holder.underline3 = childView.findViewById(R.id.underline3);
        holder.underline4 = childView.findViewById(R.id.underline4);
        holder.underline5 = childView.findViewById(R.id.underline5);
        holder.underline6 = childView.findViewById(R.id.underline6);
        holder.underline7 = childView.findViewById(R.id.underline7);
        holder.answerLine = (View) childView.findViewById(R.id.answer_line);
        holder.middleWhiteSpace = (View) childView.findViewById(R.id.middle_white_space);
        holder.bottomWhiteSpace = (View) childView.findViewById(R.id.bottom_white_space);

        holder.tvCorrectAnswerTitle = (TextView) childView.findViewById(R.id.tv_correct_answer_title);
        holder.tvCorrectAnswer = (TextView) childView.findViewById(R.id.tv_correct_answer);
        holder.tvYourAnswerTitle = (TextView) childView.findViewById(R.id.tv_your_answer_title);
        holder.tvYourAnswer = (TextView) childView.findViewById(R.id.tv_your_answer);

        holder.tvParsemanTitle = (TextView) childView.findViewById(R.id.tv_parseman_title);
        holder.tvParsemanName = (TextView) childView.findViewById(R.id.tv_parseman_name);
        holder.tvParsemanContent = (DraweeTextView) childView.findViewById(R.id.tv_parseman_content);

        holder.tvNoteTitle = (TextView) childView.findViewById(R.id.tv_note_title);

        holder.llParseAnswerBg = (LinearLayout) childView.findViewById(R.id.ll_parse_answer_bg);
        holder.llBottomParse = (LinearLayout) childView.findViewById(R.id.ll_bottom_parse);

        holder.ivParsemanHead = (ImageView) childView.findViewById(R.id.iv_parseman_head);
        holder.ivQuestion = (ImageView) childView.findViewById(R.id.iv_question);
        holder.ivQuestion.setVisibility(View.GONE);
        holder.ivWriteNote = (ImageView) childView.findViewById(R.id.iv_write_note);
        holder.tflPointLabel = (TagFlowLayout) childView.findViewById(R.id.tfl_point_label);
        holder.llBottomNote = (LinearLayout) childView.findViewById(R.id.ll_bottom_note);
        holder.ervNote = (EasyRecyclerView) childView.findViewById(R.id.erv_note);
        holder.llShoppingLink = (LinearLayout) childView.findViewById(R.id.ll_shopping_link);
        holder.llTitleContainer=(LinearLayout) childView.findViewById(R.id.ll_title_container);
        holder.tvShoppingText = (TextView) childView.findViewById(R.id.tv_shopping_text);
        holder.tvShoppingButton = (TextView) childView.findViewById(R.id.tv_shopping_button);
        holder.scroll_view=(ScrollView) childView.findViewById(R.id.scroll_view);
        initChildView(holder);
        initChildData(holder, json,i);
        return childView;
    }

    /**
     * Applies only sizes and colors here; no question data is read.
     */
    private void initChildView(final ChildViewHolder holder) {
        //字体大小
        holder.tvParsemanTitle.setTextSize(sp24);
        holder.tvConsolidate.setTextSize(sp24);

        holder.tvGroup.setTextSize(sp28);
        holder.tvCurrentPos.setTextSize(sp28);
        holder.tvSumPos.setTextSize(sp28);
        holder.tvQuestionType.setTextSize(sp28);

        holder.tvCorrectAnswerTitle.setTextSize(sp28);
        holder.tvYourAnswerTitle.setTextSize(sp28);
        holder.tvParsemanName.setTextSize(sp28);

        holder.answerTextA.setTextSize(sp28);
        holder.answerTextB.setTextSize(sp28);
        holder.answerTextC.setTextSize(sp28);
        holder.answerTextD.setTextSize(sp28);
        holder.answerTextE.setTextSize(sp28);
        holder.answerTextF.setTextSize(sp28);
        holder.answerTextG.setTextSize(sp28);
        holder.answerTextTrue.setTextSize(sp28);
        holder.answerTextFalse.setTextSize(sp28);
        holder.answerTextNo.setTextSize(sp28);

        holder.tvQuestionContent.setTextSize(sp30);
        holder.tvParsemanContent.setTextSize(sp30);
        holder.tvShoppingText.setTextSize(sp30);
        holder.tvShoppingButton.setTextSize(sp30);

        holder.tvNoteTitle.setTextSize(sp32);
        //字体颜色
        holder.tvGroup.setTextColor(Style.gray1);
        holder.tvCurrentPos.setTextColor(Style.green1);
        holder.tvSumPos.setTextColor(Style.gray1);
        holder.tvQuestionType.setTextColor(Style.gray1);
        holder.tvQuestionContent.setTextColor(Style.gray1);


        holder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        holder.tvYourAnswerTitle.setTextColor(Style.gray1);
        holder.tvCorrectAnswer.setTextColor(Style.green1);
        holder.tvYourAnswer.setTextColor(Style.red1);

        //背景颜色
        holder.fragmentEoExercise.setBackgroundColor(Style.white1);
        holder.llQvContainer.setBackgroundColor(Style.white1);

        holder.tvParsemanName.setTextColor(Style.gray1);
        holder.tvParsemanTitle.setTextColor(Style.gray3);
        holder.tvParsemanContent.setTextColor(Style.gray1);
        holder.tvShoppingText.setTextColor(Style.gray1);
        holder.tvShoppingButton.setTextColor(Style.themeA1);
        //添加下划线
        holder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 消除锯齿
        holder.tvShoppingButton.getPaint().setAntiAlias(true);
        //分割线
        holder.underline.setBackgroundColor(Style.gray4);
        holder.underline2.setBackgroundColor(Style.gray4);
        holder.underline3.setBackgroundColor(Style.gray4);
        holder.underline4.setBackgroundColor(Style.gray4);
        holder.underline5.setBackgroundColor(Style.gray4);
        holder.underline6.setBackgroundColor(Style.gray4);
        holder.underline7.setBackgroundColor(Style.gray4);

        holder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        holder.answerTextA.setTextColor(Style.gray2);
        holder.answerTextB.setTextColor(Style.gray2);
        holder.answerTextC.setTextColor(Style.gray2);
        holder.answerTextD.setTextColor(Style.gray2);
        holder.answerTextE.setTextColor(Style.gray2);
        holder.answerTextF.setTextColor(Style.gray2);
        holder.answerTextG.setTextColor(Style.gray2);
        holder.answerTextTrue.setTextColor(Style.gray2);
        holder.answerTextFalse.setTextColor(Style.gray2);
        holder.answerTextNo.setTextColor(Style.gray2);
        holder.answerLine.setBackgroundColor(Style.white1);
        holder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        holder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        holder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        holder.llShoppingLink.setBackgroundColor(Style.white1);

        // Returning false stops the note list from scrolling vertically on its own, so it lays out
        // its items and leaves scrolling to its container.
        holder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    // 填装数据
    private void initChildData(final ChildViewHolder holder, String json, int position) {
        // Reads the question, group labels, answer status, note texts and submit state from the
        // child JSON and the activity. It then wires clicks and fills the header, options,
        // answers, explanation, knowledge points and notes. Paths such as data.doexam.notearea and
        // data.note.self are dereferenced without checks, so each child JSON must contain them.
        JSONObject postObj=JsonUtil.toJSONObject(json);
        JSONObject data = postObj.getJSONObject("data");
        int qIndex = data.getIntValue("cur_question_index");
        int maxSize = data.getInteger("group_size");
        int answerStatusCode = data.getIntValue("answerStatusCode");

        //题
        JSONObject questionObj = data.getJSONObject("question");
        final String partTitle = data.getString("group_title");
        String question_type = data.getString("question_type");
        final ExerQuestionsBean questionsBean = JsonUtil.toJSONObject(questionObj,ExerQuestionsBean.class);
        //笔记数据
        JSONObject textNoselfnoteObj= data.getJSONObject("doexam");
        JSONObject textNotearea= textNoselfnoteObj.getJSONObject("notearea");
        String text_noselfnote = textNotearea.getString("text_noselfnote");
        JSONObject selfNoteObj = data.getJSONObject("note").getJSONObject("self");
        final NoteBean selfNote = JsonUtil.toJSONObject(selfNoteObj, NoteBean.class);

        // The per-question submit state from the activity supplies wstatus and the favorite flag
        // that seed this page's click handler.
        final JSONObject submitDataObj = JsonUtil.toJSONObject(activity.getSubmitData(questionsBean.id));
        int wstatus = submitDataObj.getIntValue("wstatus");
        boolean isFavorite = submitDataObj.getBooleanValue("favorite");
        // Status 0, 1 and 2 give the title strip a white, green or red background; any other code
        // leaves the layout's background.
        switch (answerStatusCode){
            case 0:
                holder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                holder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                holder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }
        // One handler serves every clickable view on the page and dispatches by view id. It holds
        // its own copy of the favorite flag, which each tap flips.
        ChildPagerClick childPagerClick = new ChildPagerClick(holder,wstatus, isFavorite, questionsBean, selfNote.c);
        holder.flFavorite.setOnClickListener(childPagerClick);
        holder.flConsolidate.setOnClickListener(childPagerClick);
        holder.linearAnswerA.setOnClickListener(childPagerClick);
        holder.linearAnswerB.setOnClickListener(childPagerClick);
        holder.linearAnswerC.setOnClickListener(childPagerClick);
        holder.linearAnswerD.setOnClickListener(childPagerClick);
        holder.linearAnswerE.setOnClickListener(childPagerClick);
        holder.linearAnswerF.setOnClickListener(childPagerClick);
        holder.linearAnswerG.setOnClickListener(childPagerClick);
        holder.linearAnswerTrue.setOnClickListener(childPagerClick);
        holder.linearAnswerFalse.setOnClickListener(childPagerClick);
        holder.linearAnswerNo.setOnClickListener(childPagerClick);
        holder.tvShoppingButton.setOnClickListener(childPagerClick);
        holder.ivWriteNote.setOnClickListener(childPagerClick);
        holder.ivQuestion.setOnClickListener(childPagerClick);
        holder.tvLookVideo.setOnClickListener(childPagerClick);
        holder.tvLookVideo2.setOnClickListener(childPagerClick);

        //分区名
        holder.tvGroup.setText(partTitle);
        // The index is zero-based in the data, so 0 shows as "1"; with group_size 20, the total
        // reads "/20".
        holder.tvCurrentPos.setText((qIndex + 1) + "");
        holder.tvSumPos.setText("/" + maxSize);
        holder.tvQuestionType.setText(question_type);

        refreshFavoriteImg(isFavorite, holder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl,Style.gray2,holder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl,Style.green1,holder.ivWriteNote);
        // Each video link becomes visible only when its URL field is not the empty string;
        // otherwise it keeps the layout's visibility.
        if(!questionsBean.q_v.equals("")){
            holder.tvLookVideo.setVisibility(View.VISIBLE);
        }
        if(!questionsBean.a_v.equals("")){
            holder.tvLookVideo2.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder spannableStringBuilder = builderText(questionsBean.c.c);
        holder.tvQuestionContent.setContent(spannableStringBuilder);
        holder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        initAnswerOptUI(questionsBean, holder);

        // Without a stored answer, the page shows as unanswered with answer "?" and r 0. showParse
        // then treats the question as not correct, but "?" matches no option key, so no option
        // gets a wrong mark.
        JSONObject answerObj = activity.getParseAnswer(questionsBean.id);
        if (answerObj!=null) {
            String yourAnswer = answerObj.getString("a");
            // r arrives as a string and is parsed here; showParse treats 1 as correct.
            int r = Integer.parseInt(answerObj.getString("r"));
            showParse(yourAnswer, r, holder, questionsBean, answerStatusCode);
        } else {
            showParse("?", 0, holder, questionsBean, answerStatusCode);
        }

        JSONObject doexam = data.getJSONObject("doexam");
        JSONObject doexamAnswer = doexam.getJSONObject("answerarea");
        String text1 = doexamAnswer.getString("text1");
        String text2 = doexamAnswer.getString("text2");

        holder.tvCorrectAnswerTitle.setText(text1);
        holder.tvYourAnswerTitle.setText(text2);
        // Correct-answer text by key: "t" shows the first option's text, "?" and "f" show fixed
        // labels, and a multiple-choice key list swaps commas for the list mark, so "A,C" becomes
        // "A、C". Anything else is shown as is.
        String originAnswer = "t".equals(questionsBean.a.a) ? questionsBean.a.opt.get(0).c : "?".equals(questionsBean.a.a) ? "不会" : "f".equals(questionsBean.a.a) ? "错" : "multiple".equals(questionsBean.t) ? questionsBean.a.a.replace(",", "、") : questionsBean.a.a;
        holder.tvCorrectAnswer.setText(originAnswer);
        JSONObject parseman = data.getJSONObject("parseman");
        // The author block is filled only when a parseman object exists.
        if (parseman != null) {
            String portrait = parseman.getString("portrait");
            Glide.with(SkbApp.getmContext()).load(portrait).into(holder.ivParsemanHead);

            String name = parseman.getString("name");
            holder.tvParsemanName.setText(name);

            String title = parseman.getString("title");
            holder.tvParsemanTitle.setText(title);
        }
        // The plain text is set first, then replaced by the parsed content with inline images.
        holder.tvParsemanContent.setText(questionsBean.p.c);
        SpannableStringBuilder parseBuilderText = builderText(questionsBean.p.c);
        holder.tvParsemanContent.setContent(parseBuilderText);
        holder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        // The explanation shows only with parse permission; otherwise the shopping link takes its
        // place.
        if (activity.isParsePermissions) {
            holder.llShoppingLink.setVisibility(View.GONE);
            holder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            holder.llShoppingLink.setVisibility(View.VISIBLE);
            holder.tvParsemanContent.setVisibility(View.GONE);
        }

        // Knowledge points for the user's current subject come from Pdu.dp and are wrapped in a
        // map so they parse as KonwledgeModel.
        String uid= Pdu.dp.get("p.user.setting.subject");
        JSONArray point= Pdu.dp.getJsonArray("p.point."+uid);
        Map<String, Object> map=new HashMap<>();
        map.put("point",point);
        KonwledgeModel pointBeans = JsonUtil.toJSONObject(new JSONObject(map),KonwledgeModel.class);//知识点数据
        List<String> pointKeyList = new ArrayList<>();
        // Maps each point key on the question to its name, keeping the question's order. A key
        // that matches several points adds each name, and an unknown key adds nothing. Example:
        // keys [k2, k1] with points k1→X and k2→Y give [Y, X].
        for (String q_o : questionsBean.po) {
            for (PointBean pointBean : pointBeans.point) {
                if (q_o.equals(pointBean.key)) {
                    pointKeyList.add(pointBean.name);
                }
            }
        }
        holder.tflPointLabel.setAdapter(new PointLabelAdapter(pointKeyList));

        String note_title=textNotearea.getString("title");
        holder.tvNoteTitle.setText(note_title);
        // Each page gets its own adapter, built with the question id and the no-self-note text.
        final ExerNoteAdapter noteAdapter = new ExerNoteAdapter(activity, questionsBean.id, text_noselfnote);
        noteAdapterList.add(noteAdapter);
        holder.ervNote.setAdapter(noteAdapter);
        // Re-parses the child JSON to get the note object, the same object selfNoteObj was read
        // from.
        JSONObject noteExerObj = JsonUtil.toJSONObject(json).getJSONObject("data").getJSONObject("note");

        List<NoteBean> listNote = noteExerObj.getJSONArray("other").toJavaList(NoteBean.class);
        boolean moreshow = noteExerObj.getBooleanValue("more");

        // The self note goes first and is flagged, the last entry is flagged isEnd, and an empty
        // string is appended as an extra item when more is true. Example: two other notes with
        // more true give [self, n1, n2(end), ""]. With only the self note, the self note is also
        // the end entry.
        selfNote.isSelf = true;
        listNote.add(0, selfNote);

        List<Object> list2 = new ArrayList<>();
        int size = listNote.size();
        for (int i = 0; i < size; i++) {
            NoteBean noteBean = listNote.get(i);
            if (i==size-1) {
                noteBean.isEnd = true;
            }
            list2.add(noteBean);
        }

        if (moreshow) {
            list2.add("");
        }
        noteAdapter.addAll(list2);
    }

    /**
     * Turns text containing [img=...] tags into spannable content. Text parts are appended as is,
     * and each tag becomes a five-character placeholder carrying a DraweeSpan sized from the tag.
     * Callers pass the result to DraweeTextView.setContent.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> textLists = trimTextContent(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Matches the size suffix inside a tag, such as (200,100).
        String pattern = "\\(\\d+,\\d+\\)";
        int margin = DensityUtil.dp2px(activity, 0);

        for (int i = 0; i < textLists.size(); i++) {
            String subTextStr = textLists.get(i);
            String tagBegin = "[img";
            if (subTextStr.startsWith(tagBegin)) {
                int start = spannableStringBuilder.length();
                String newTagStart = "[img]";
                spannableStringBuilder.append(newTagStart);
                // 去掉 "[img=" 和结尾的 "]"
                subTextStr = subTextStr.substring(5, subTextStr.length() - 1);

                String wh;
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(subTextStr);
                // A tag without a size falls back to 100 by 100, and the whole remainder is taken
                // as the image URL.
                if (m.find()) {
                    wh = m.group();
                } else {
                    wh = "(100,100)";
                }
                String imageUrl = subTextStr.replace(wh, "");
                String[] imgWh = wh.substring(1, wh.length() - 1).split(",");
                int imgWidth = Integer.parseInt(imgWh[0]);
                int imgHeight = Integer.parseInt(imgWh[1]);
                // Example with screentWidthNoPadding at 1000: a (200,100) tag has ratio 2.0 and
                // doubles to 400 wide by 200 high. A (600,300) tag doubles to 1200, is capped at
                // 1000 and gets height 500. The aspect ratio is kept either way.
                float radio = imgWidth * 1.0f / imgHeight;//宽高比
                int imgWidthNew = imgWidth * 2;
                if(imgWidthNew>=screentWidthNoPadding){
                    imgWidthNew=screentWidthNoPadding;
                }
                int imgHeightNew = (int) (imgWidthNew / radio);
                DraweeSpan draweeSpan = new DraweeSpan.Builder(imageUrl, true).setLayout(imgWidthNew, imgHeightNew).setMargin(0, margin, 0).build();
                // The span covers exactly the placeholder just appended, from start to the current
                // end. It is exclusive on both sides, so text appended later is not absorbed.
                spannableStringBuilder.setSpan(draweeSpan, start, spannableStringBuilder.length(), spannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(subTextStr);
            }
        }
        return spannableStringBuilder;
    }

    // 按图片标签拆分文本，并在文字与图片之间补换行
    private List<String> trimTextContent(String content) {
        // Returns text and tag pieces in order, so builderText can tell them apart by the [img
        // prefix. Text next to an image gets a newline on that side if it lacks one. Example:
        // "ab[img=U]cd" splits into "ab" and "cd" with one tag and yields ["ab\n", "[img=U]",
        // "\ncd"]. content must be non-null because the matcher is built on it.
        List<String> textBeans = new ArrayList<>();
        List<String> imageLabels = new ArrayList<>();
        // The pattern needs at least one character after the = and stops at the first ], so a
        // tag's content cannot contain a ].
        Pattern imagePattern = Pattern.compile("\\[img=..*?\\]");
        Matcher imageMatcher = imagePattern.matcher(content);
        while (imageMatcher.find()) {
            String imageLabel = imageMatcher.group();
            imageLabels.add(imageLabel);
        }
        String regex_split_img = "\\[img=..*?\\]";
        // Limit -1 keeps trailing empty strings, so the text array is one longer than the tag
        // list: a tag at the very end still has an empty text piece after it.
        String[] split = content.split(regex_split_img, -1);
        for (int i = 0; i < split.length; i++) {
            String str = split[i];
            // Empty pieces, such as the one before a leading tag, are added unchanged with no
            // newline.
            if (!TextUtils.isEmpty(str)) {
                char firstChar = str.charAt(0);
                String charStr = "\n";
                if (i > 0 && firstChar != '\n') {
                    str = charStr + str;
                }
                char lastChar = str.charAt(str.length() - 1);
                if (i < split.length - 1 && lastChar != '\n') {
                    str += charStr;
                }
            }
            textBeans.add(str);
            // Tag i follows text piece i, which rebuilds the input order.
            if (imageLabels.size() > 0 && imageLabels.size() > i) {
                textBeans.add(imageLabels.get(i));
            }
        }
        if (imageLabels.size() > 0 && split.length == 0) {
            for (int k = 0; k < imageLabels.size(); k++) {
                textBeans.add(imageLabels.get(k));
            }
        }
        return textBeans;
    }

    /**
     * Shows a row for each option key in the question and sets its icon and text; rows for keys
     * that are not present keep their layout visibility. Multiple-choice questions use the neutral
     * multiple icons and others the neutral single icons. Each row gets a selector built from the
     * shared white and gray drawables.
     */
    private void initAnswerOptUI(ExerQuestionsBean questionsBean, ChildViewHolder holder) {
        Drawable nomalDrawable = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressedDrawable = DrawableUtil.generateDrawable(Style.gray5, 1);
        holder.linearAnswerNo.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
        for (int i = 0; i < questionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = questionsBean.a.opt.get(i);

            String key = optBean.k;
            switch (key) {
                case "A":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        holder.answerA.setImageResource(image_default[0]);
                    }
                    holder.answerTextA.setText(optBean.c);
                    holder.linearAnswerA.setVisibility(View.VISIBLE);
                    holder.linearAnswerA.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "B":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        holder.answerB.setImageResource(image_default[1]);
                    }
                    holder.answerTextB.setText(optBean.c);
                    holder.linearAnswerB.setVisibility(View.VISIBLE);
                    holder.linearAnswerB.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "C":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        holder.answerC.setImageResource(image_default[2]);
                    }
                    holder.answerTextC.setText(optBean.c);
                    holder.linearAnswerC.setVisibility(View.VISIBLE);
                    holder.linearAnswerC.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "D":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        holder.answerD.setImageResource(image_default[3]);
                    }
                    holder.answerTextD.setText(optBean.c);
                    holder.linearAnswerD.setVisibility(View.VISIBLE);
                    holder.linearAnswerD.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "E":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        holder.answerE.setImageResource(image_default[4]);
                    }
                    holder.answerTextE.setText(optBean.c);
                    holder.linearAnswerE.setVisibility(View.VISIBLE);
                    holder.linearAnswerE.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "F":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        holder.answerF.setImageResource(image_default[5]);
                    }
                    holder.answerTextF.setText(optBean.c);
                    holder.linearAnswerF.setVisibility(View.VISIBLE);
                    holder.linearAnswerF.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "G":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        holder.answerG.setImageResource(image_default[6]);
                    }
                    holder.answerTextG.setText(optBean.c);
                    holder.linearAnswerG.setVisibility(View.VISIBLE);
                    holder.linearAnswerG.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "t":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        holder.answerTrue.setImageResource(image_default[7]);
                    }
                    holder.answerTextTrue.setText(optBean.c);
                    holder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    holder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
                case "f":
                    if ("multiple".equals(questionsBean.t)) {
                        holder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        holder.answerFalse.setImageResource(image_default[8]);
                    }
                    holder.answerTextFalse.setText(optBean.c);
                    holder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    holder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(nomalDrawable, pressedDrawable));
                    break;
            }
        }
    }

    //图片监听
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        /**
         * Opens the full-size preview for the tapped image, passing only its URL.
         */
        @Override
        public void onImageClick(View view, String url, String[] childUrls, int pos) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    //--------------------------自身方法---------------------

    /*
    * 进入纠错界面
    * qId
    * */
    private void openErrorCorrectionActivity(String qId){
        // Passes the activity's unit and correction data along with the question id, and starts
        // the screen from the activity.
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit",activity.unit);
        intent.putExtra("qId",qId);
        intent.putExtra("correction",activity.correctionData);
        activity.startActivity(intent);
    }
    /**
     * Started from the activity with request code 7, so the result is delivered to the activity
     * rather than to this fragment.
     */
    private void openWriteNoteActivity(String qId,String noteContent) {
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(intent, 7);
    }

    /*
        * 改变收藏图标
        * isFavorite qid
    * */
    private void changeFavoriteIcon(boolean isFavorite,String qId){
        // Stores the new favorite flag through the activity's submit data, with null as the second
        // argument and wstatus 0.
        activity.setSubmitData(qId,null,isFavorite,0);
    }

    /*
    * 加载收藏
    * */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // Glide loads asynchronously, so the icon changes once the bitmap arrives. It is tinted
        // yellow1 when favorite and gray2 otherwise.
        String url = isFavorite ? favoriteActiveUrl : favoriteUrl;
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable currentDrawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(currentDrawable);
            }
        });
    }

    /*
    * 改变集合状态 不会 改错 答案对或者错 其中一个
    * */
    private void changeWstatus(int wstatus,String qId,boolean isFavorite){
        // The same store call as changeFavoriteIcon, but with the given wstatus.
        activity.setSubmitData(qId,null,isFavorite,wstatus);
    }

    //------------------------------内部类----------------------

    /*
    * 集合内的所有监听
    * */
    public class ChildPagerClick implements View.OnClickListener {
        /**
         * Holds one page's state: its holder, wstatus, favorite flag, question and the self-note
         * text used to prefill the note editor.
         */
        private ChildViewHolder childViewHolder;
        private int wstatus;//改错,还是对/错
        private boolean isFavorite;//是否被收藏
        private ExerQuestionsBean bean;//当前集合的所有数据
        private String noteContent;//当前笔记内容

        public ChildPagerClick(ChildViewHolder childViewHolder,int wstatus, boolean isFavorite, ExerQuestionsBean bean,String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.bean = bean;
            this.noteContent=noteContent;
            // Adds this page's multiple-answer slot; its position in the list follows construction
            // order, which matches page build order.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            // Favorite, correction, note and the two video links act here. The video links pass
            // the question video or the explanation video URL, with a new User_course_vod as the
            // unit.
            switch (v.getId()) {
                case R.id.fl_favorite://收藏
                    // Flips the local state first, so both the icon and the stored value use the
                    // new flag.
                    isFavorite = !isFavorite;
                    refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(isFavorite,bean.id);
                    break;
                case R.id.iv_question://纠错
                    openErrorCorrectionActivity(bean.id);

                    break;
                case R.id.iv_write_note://写笔记
                    openWriteNoteActivity(bean.id, noteContent);
                    break;

                case R.id.tv_look_video:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url",bean.q_v));
                    break;
                case R.id.tv_look_video2:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url",bean.a_v));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Per-page view references bound once in genChildView. The fields are package-private, so this
     * fragment reads and writes them directly.
     */
    class ChildViewHolder {
        TextView tvLookVideo;
        TextView tvLookVideo2;
        //布局
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;

        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;

        TextView tvQuestionType;
        DraweeTextView tvQuestionContent;

        LinearLayout llOrder;

        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;

        TextView tvConsolidate;//强化
        FrameLayout flConsolidate;

        FrameLayout flFavorite;//收藏

        View underline;

        ImageView ivFavorite;//收藏
        ImageView answerA;//A
        TextView answerTextA;//A答案
        LinearLayout linearAnswerA;
        ImageView answerB;//B
        TextView answerTextB;//B答案
        LinearLayout linearAnswerB;
        ImageView answerC;//C
        TextView answerTextC;//C答案
        LinearLayout linearAnswerC;
        ImageView answerD;//D
        TextView answerTextD;//D答案
        LinearLayout linearAnswerD;
        ImageView answerE;//E
        TextView answerTextE;//E答案
        LinearLayout linearAnswerE;
        ImageView answerF;//F
        TextView answerTextF;//F答案
        LinearLayout linearAnswerF;
        ImageView answerG;//G
        TextView answerTextG;//G答案
        LinearLayout linearAnswerG;
        ImageView answerTrue;//对
        TextView answerTextTrue;//对答案
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;//错
        TextView answerTextFalse;//错答案
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;//不会
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;//选择题
        LinearLayout trueOrFalseQuestions;//判断题

        LinearLayout llTitleContainer;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;

        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;

        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;
        EasyRecyclerView ervNote;

        LinearLayout llBottomParse, llBottomNote, llParseAnswerBg, llShoppingLink;

        ImageView ivQuestion;//纠错
        ImageView ivWriteNote;//写笔记
        ImageView ivParsemanHead;//解析用户头像
        TagFlowLayout tflPointLabel;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }

    /**
     * Builds one styled TextView per knowledge-point name for the tag flow layout, creating a new
     * view on every getView call.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String content) {
            TextView textView = new TextView(activity);
            textView.setTextSize(SkbApp.style.fontsize(24, false));
            textView.setTextColor(Style.gray1);
            textView.setBackgroundResource(R.drawable.tag_bg);
            textView.setText(content);
            return textView;
        }
    }

    /**
     * Drag handle for the material container. A touch stays a click until the finger moves
     * clickLimitValue px or more from where it went down. After that, every move changes the
     * container height by the movement since the previous event, and the click state does not come
     * back for the rest of the gesture.
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        private View stackView;
        private int clickLimitValue;
        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;

        private boolean isClickState;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float upY = event.getRawY();// float
            // Raw coordinates are screen-based, so the delta is not thrown off by the handle
            // shifting as the container resizes.
            int moveY = (int) event.getRawY();// int

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = upY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = moveY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dy = moveY - lastY;
                    // Compares against the down point, not the previous event, so slow drift also
                    // ends the click state once it reaches the limit.
                    if (Math.abs(upY - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams lp = fl_material_container.getLayoutParams();
                        int height = fl_material_container.getHeight();
                        // Example with screenHeightPercent6 at 1200: a height of 300 with dy 25
                        // gives 325. A result below 100 is held at 100, and one above 1200 is held
                        // at 1200. Dragging down grows the container because dy is then positive.
                        int newHeight = height + dy;
                        if (newHeight < 100) {
                            lp.height = 100;
                        } else if (newHeight > screenHeightPercent6) {
                            lp.height = screenHeightPercent6;
                        } else {
                            lp.height = newHeight;
                        }
                        fl_material_container.setLayoutParams(lp);
                    }
                    // Updated on every move, whether click or drag, so the next delta starts from
                    // here.
                    lastY = moveY;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that never left the click range, whether it ends in up or cancel,
                    // is delivered as a click on the handle.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;

                default:
                    // Other actions are not consumed; handled ones return true so the handle keeps
                    // receiving the gesture.
                    return false;
            }
            return true;
        }
    }

    @Override
    public void fetchData() {

    }

    /*
    * 展示解析
    * a 答案 r 0错误
    * */
    public void showParse(String a,int r,final ChildViewHolder holder,ExerQuestionsBean bean,int answerStatusCode){
        // Shows one page's review state: the your-answer text, locked options, visible explanation
        // and notes, then the icons. Correct options are marked first; if r is not 1, the user's
        // picks are marked afterwards and override those icons. Example, multiple choice with
        // correct A,C and answer A,B: A ends chosen-and-correct, B chosen-but-wrong, C plain
        // correct.
        setYourAnswerText(a, holder.tvYourAnswer, bean,answerStatusCode);
        //当解析展开后  就不能点击选项了
        holder.linearAnswerA.setEnabled(false);
        holder.linearAnswerB.setEnabled(false);
        holder.linearAnswerC.setEnabled(false);
        holder.linearAnswerD.setEnabled(false);
        holder.linearAnswerE.setEnabled(false);
        holder.linearAnswerF.setEnabled(false);
        holder.linearAnswerG.setEnabled(false);
        holder.linearAnswerNo.setEnabled(false);
        holder.linearAnswerTrue.setEnabled(false);
        holder.linearAnswerFalse.setEnabled(false);
        holder.llBottomParse.setVisibility(View.VISIBLE);
        holder.llBottomNote.setVisibility(View.VISIBLE);

        // Icon marking below reads bean, so it stops here when bean is null.
        if(bean==null){
            return;
        }
        //已经答过题了,需要显示正确答案

        //如果是多选题
        if ("multiple".equals(bean.t)) {
            // Correct keys come comma-separated, such as "A,C", and each gets its correct
            // multiple-choice icon.
            String[] split = bean.a.a.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                //判断答案字母正确
                switch (s) {
                    case "A":
                        holder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            // For a single answer, the one correct key gets image_true at its index.
            switch (bean.a.a) {
                case "A":
                    holder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    holder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    holder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    holder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    holder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    holder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    holder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    holder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    holder.answerFalse.setImageResource(image_true[8]);
                    break;

            }
        }
        //一.如果回答错误
        if (r != 1) {
            if ("multiple".equals(bean.t)) {
                String[] split = bean.a.a.split(",");
                // The user's answer splits the same way, and containT records whether each pick is
                // also a correct key.
                List<String> multipleAnswerList = Arrays.asList(a.split(","));
                for (int i = 0; i < multipleAnswerList.size(); i++) {
                    String as = multipleAnswerList.get(i);
                    boolean containT = false;
                    for (int j = 0; j < split.length; j++) {
                        if (as.equals(split[j])) {
                            containT = true;
                        }
                    }
                    switch (as) {
                        case "A":
                            holder.answerA.setImageResource(containT ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            holder.answerB.setImageResource(containT ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            holder.answerC.setImageResource(containT ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            holder.answerD.setImageResource(containT ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            holder.answerE.setImageResource(containT ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            holder.answerF.setImageResource(containT ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            holder.answerG.setImageResource(containT ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            holder.answerTrue.setImageResource(containT ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            holder.answerFalse.setImageResource(containT ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }
                }
            } else {
                // For a single answer, the picked key gets the wrong icon; an answer of "?"
                // matches no case, so nothing is marked.
                switch (a) {
                    case "A":
                        holder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        holder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        holder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        holder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        holder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        holder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        holder.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        holder.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        holder.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }

    }

    /*
    * 根据答案设置你的答案text
    * */
    public void setYourAnswerText(String yourAnswer, TextView tvYourAnswer, ExerQuestionsBean questionsBean, int answerStatusCode) {
        // Maps the stored answer to display text. "t" shows the text of the option keyed t and
        // leaves the view unchanged if there is none. "f" and "?" show fixed labels. Anything else
        // has its commas turned into the list mark, so "B,D" becomes "B、D".
        if ("t".equals(yourAnswer)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : questionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(yourAnswer)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(yourAnswer)) {
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("未作答");
            }
        } else {
            tvYourAnswer.setText(yourAnswer.replace(",", "、"));
        }
    }


}
