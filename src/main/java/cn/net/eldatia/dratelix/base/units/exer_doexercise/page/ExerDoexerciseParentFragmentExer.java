package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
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

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.KonwledgeModel;
import cn.net.eldatia.dratelix.base.model.PointBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerCommonBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.NoteBean;
import cn.net.eldatia.dratelix.base.units.user_course_vod.User_course_vod;
import cn.net.eldatia.dratelix.base.units.user_course_vod.page.ExerVideoActivity;
import cn.net.eldatia.dratelix.base.units.user_feedback.model.FeedbackBtnBean;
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
import com.bumptech.glide.request.RequestOptions;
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

public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {

    /**
     * Bundle key for the raw page JSON; newInstance writes it and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    private LinearLayout buttom_tuodong;
    public ExerChildViewPager vpChildContent;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    /**
     * Natural height of the material panel, recorded once after its first layout pass by the
     * global layout listener set up in initData.
     */
    private int flMaterialContainerInitHeight;
    private FrameLayout tablayout_container;
    private View tablayout_underline;

    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Icons for unselected single-choice options, indexed 0 to 6 for options A to G, 7 for the
     * true option and 8 for the false option; initAnswerOptUI and showParse use the same index
     * layout for this array, image_true and image_false.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d
            , R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g,
            R.drawable.npd_1, R.drawable.npd_2};

    /**
     * Icons marking the correct option after grading, using the same nine-slot index layout as
     * image_default.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4
            , R.drawable.r_5, R.drawable.r_6, R.drawable.r_7,
            R.drawable.rpd_1, R.drawable.rpd_2};

    /**
     * Icons marking a wrongly chosen single-choice option after grading, same nine-slot layout as
     * image_default.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4
            , R.drawable.w_5, R.drawable.w_6, R.drawable.w_7,
            R.drawable.wpd_1, R.drawable.wpd_2};

    /**
     * Multiple-choice icons for a wrongly chosen option; these multiple-choice arrays hold seven
     * entries, one per letter A to G at indexes 0 to 6.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4
            , R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};

    /**
     * Multiple-choice icons for an option the user chose that is also part of the correct answer,
     * shown when the overall answer was graded wrong.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3
            , R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};

    /**
     * Multiple-choice icons for a selected option, used while the user is choosing and for correct
     * options after grading.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3
            , R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};

    /**
     * Multiple-choice icons for an unselected option, set by initAnswerOptUI and restored when
     * setMultipleAnswer deselects a letter.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4
            , R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Raw page JSON from the arguments; initData expects a "uiList" array and an optional "qdInfo"
     * array in it.
     */
    private String mParam1;
    /**
     * One JSON string per uiList item in pager order; genChildView is fed from here, both at first
     * build and by loadNextPage.
     */
    private List<String> listChildData;
    /**
     * Child views built so far, in pager order; its size is the index of the next child
     * loadNextPage will build.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Number of questions on this page, including ones not yet built; setAnswer compares it with
     * curChildPagerPos to decide whether a next child exists.
     */
    public int curChildPagerTotal = 0;
    /**
     * Current child pager index, updated in onPageSelected and used by the activity-facing methods
     * to pick the holder and JSON to act on.
     */
    public int curChildPagerPos = 0;
    /**
     * Child position held just before the latest selection; the idle handler grades any pending
     * multiple-choice selection left on that page.
     */
    private int lastChildPagePos = 0;
    /**
     * Position already handled by the last idle event; when it equals the current position the
     * idle handler returns early, so settling back on the same page does no work.
     */
    private int tempChildPagePos = 0;
    private JSONArray uiList;
    /**
     * Id of the question bound most recently or shared most recently; startShare builds the share
     * URL from it, so the share click sets it first.
     */
    private String qid;
    private View mView;
    /**
     * Text sizes copied from the host activity in initView; the two dynamic sizes are re-read
     * later by refreshFontSize.
     */
    private int sp24;
    private int sp28;
    private int sp28dynamic;
    private int sp30;
    private int sp30dynamic;
    private int sp32;
    private String favoriteActiveUrl;//收藏后的图片
    private String favoriteUrl;//收藏前的图片
    private String questionUrl;
    private String writenoteUrl;
    /**
     * Timestamps around initChildData, used only to log how long binding one child took.
     */
    private long startTime;
    private long endTime;
    /**
     * Custom tab title views of the material panel, in tab order, recoloured by the tab selection
     * listener.
     */
    private List<TextView> textViewList;
    /**
     * Screen width minus 24dp, the upper bound for inline image width in builderText.
     */
    private int screentWidthNoPadding;
    /**
     * Forty percent of screen height caps the material panel after its first layout; sixty percent
     * is the drag limit in StackViewTouchListener.
     */
    private int screenHeightPercent4;
    private int screenHeightPercent6;
    /**
     * Consolidate button labels, read from the first child's JSON that provides them and then
     * reused for all later children.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Material text views kept so refreshFontSize can resize them together with the question text.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();

    /**
     * One holder per built child, in pager order; checkParse, choose2complete and
     * showParse2ChildPage look holders up by pager position, and showParse finds a holder's index
     * with indexOf.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Note adapters of built children, appended in build order by initChildData.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Per-child lists of selected option letters in tap order; each ChildPagerClick constructor
     * appends one list, so list N belongs to child N.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();//多选

    /**
     * Stores the page JSON in the argument bundle so the framework can recreate the fragment with
     * the same data.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String data) {
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and initData then has no page JSON to parse.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Inflates the page layout, caches its views and applies theme colours; no data is bound here,
     * that waits for startBindData.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);

        //set themeColor
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    /**
     * Left empty because the page data arrives through the arguments rather than being fetched.
     */
    @Override
    public void fetchData() {
    }

    /**
     * Builds the page once: the guard needs the base-class flags for view ready and bind
     * requested, and isDataInitiated set at the end makes every later call a no-op.
     */
    @Override
    public void startBindData() {
        // isAdded keeps the build from running while the fragment is detached, since the build
        // needs the host activity.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // initView must run before initData, because initData's builderText reads
            // screentWidthNoPadding and the material text uses sp30dynamic, both set in initView.
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * Copies sizes and icon URLs from the host activity, wires the child pager listener, computes
     * the screen-derived limits, hooks the drag handle and links the material tabs to their pager.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // The child pager listener drives lazy building, button refresh and grading of pending
        // multiple-choice answers when the user swipes away.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The previous position has to be saved before curChildPagerPos is overwritten,
                // because the idle handler grades the page the user just left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = i;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: //空闲状态
                        LogUtil.i("viewpager空闲状态");
                        // Idle events also arrive when a drag ends on the same page; comparing
                        // with tempChildPagePos skips those.
                        if (tempChildPagePos == curChildPagerPos)
                            return;
                        tempChildPagePos = curChildPagerPos;
                        // Every real page change builds at most one more child, so building keeps
                        // just ahead of swiping.
                        loadNextPage();

                        /* 如果当前题目标注字号后, 需要刷新当前页面 */
                        refreshFontSize();

                        // The activity's copy of the page JSON is read rather than this fragment's
                        // uiList, because setMultipleAnswer writes userAnswer only into
                        // activity.uiData.
                        JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                        JSONArray uiList = jsonObject1.getJSONArray("uiList");
                        JSONObject childJSONObject = uiList.getJSONObject(lastChildPagePos);
                        JSONObject question = childJSONObject.getJSONObject("data").getJSONObject("question");
                        String userAnswer = question.getString("userAnswer");

                        // A non-empty userAnswer means options were selected but not confirmed;
                        // leaving the page grades them. Example: the user taps B and D on child 0
                        // and swipes to child 1, the handler finds "B,D" at lastChildPagePos 0 and
                        // grades it.
                        if (!TextUtils.isEmpty(userAnswer)) {
                            showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                        }


                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: //拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        // Example: a screen height of 2000 px gives a drag limit of 1200 and an initial cap of
        // 800.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24f);
        // The drag handle resizes the material panel; finger movement under 9 px from the
        // touch-down point still counts as a click.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // setupWithViewPager creates tabs once the material pager gets its adapter, which initData
        // relies on when it calls getTabAt.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    /**
     * 刷新子页面底部按钮文本
     */
    private void refreshParentBottomButton() {
        // Sets the activity's next-button text and nextType for the current child. The first
        // uiList item of the next parent page gives nextExerType, left at 0 when there is no next
        // page; the method returns early unless the current page's first item has type 3.
        int curPagePos = activity.curPagePos;//当前父页面的位置
        int curChildPagerPos = this.curChildPagerPos;//当前子viewpager的位置

        String curPageStr = activity.uiData.get(curPagePos);
        String nextPageStr = null;
        int nextExerType = 0;
        // On the last parent page nothing is read, so nextExerType stays 0 and the branch below
        // treats the page as the last one.
        if (curPagePos < activity.uiData.size() - 1) {
            nextPageStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextPageStr);
            if (jsonObject != null) {
                JSONArray uiList = jsonObject.getJSONArray("uiList");
                nextExerType = uiList.getJSONObject(0).getIntValue("type");
            }
        }

        JSONObject curPageJson = JsonUtil.toJSONObject(curPageStr);
        JSONArray uiList = curPageJson.getJSONArray("uiList");
        int exerType = uiList.getJSONObject(0).getIntValue("type");
        // The type is taken from the first uiList item only, so the whole page is judged by its
        // first question.
        if (exerType != 3)
            return;

        // Indexes this page's uiList by curChildPagerPos, so the pager position must stay within
        // the uiList size.
        JSONObject childJSONObject = uiList.getJSONObject(curChildPagerPos);
        JSONObject question = childJSONObject.getJSONObject("data").getJSONObject("question");

        String btnText = "";
        // Last-page case: without a saved answer the button gets the fixed text and nextType 2;
        // with one, nextType becomes 3 and the text comes from activity.lastQ2CalBtnText.
        if (nextExerType == 0) {
            /* 最后一页 */
            String id = question.getString("id");
            // The saved submission is looked up by question id; an empty "answer" means the
            // question has not been answered yet.
            JSONObject submitData1 = JsonUtil.toJSONObject(activity.getSubmitData(id));
            String a = submitData1.getString("answer");
            if (TextUtils.isEmpty(a)) {
                btnText = "查看解析";
                activity.nextType = 2;
            } else {
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(id, childJSONObject, nextExerType);
            }
        } else {
            // For a multiple-choice question with pending selections the button gets the confirm
            // text with nextType 1; otherwise activity.nextType2Or3 decides.
            if ("multiple".equals(question.getString("t"))) {
                String userAnswer = question.getString("userAnswer");
                if (!TextUtils.isEmpty(userAnswer)) {
                    btnText = "选择完成";
                    activity.nextType = 1;
                } else {
                    btnText = activity.nextType2Or3(childJSONObject, nextExerType);
                }
            } else {
                btnText = activity.nextType2Or3(childJSONObject, nextExerType);
            }
        }
        // The button belongs to the host activity, so this text replaces whatever another page or
        // child set before.
        activity.btnNext.setText(btnText);
    }

    /**
     * Builds at most one unbuilt child per call. Example: 5 questions with 2 built gives
     * firstLoadPage 2; the loop skips indexes 0 and 1, builds index 2, then the budget is 0 and
     * the remaining indexes are skipped.
     */
    private void loadNextPage() {
        int loadPageNum = 1;     //默认每次只缓存一页，懒加载根据滑动状态一次只加载一页

        // totalPage counts questions and curPage counts built views; equal values mean nothing is
        // left to build.
        int totalPage = listChildData.size();   //最后一页
        int curPage = listChildView.size();      //已加载的页数
        int firstLoadPage = curPage;    //第一个未加载的页面

        if (curPage < totalPage) { //还有未加载的页面就加载
            int loadPage = loadPageNum;
            // The loop walks from index 0 but only acts at firstLoadPage and beyond while budget
            // remains, so built views stay contiguous and in pager order.
            for (int i = 0; i < totalPage; i++) {
                if (i >= firstLoadPage && loadPage > 0) {
                    loadPage--;
                    ChildViewHolder childViewHolder = new ChildViewHolder();
                    View childView = genChildView(childViewHolder, listChildData.get(i), i);
                    listChildView.add(childView);
                }
            }
            // The adapter is handed the same list again and notified, so the pager picks up the
            // new page count.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Splits the page JSON into per-question strings, builds the optional material panel with its
     * tabs, builds up to two children and attaches or refreshes the child adapter.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        // mParam1 is parsed again on the next lines for "qdInfo"; both reads come from the same
        // string.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        // Counts every question, not just the built ones, so setAnswer's next-child check covers
        // children still to be built lazily.
        curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        // Each item is stored as its own JSON string so genChildView can parse it independently.
        for (int i = 0; i < uiList.size(); i++) {
            String jsonString = uiList.getJSONObject(i).toJSONString();
            listChildData.add(jsonString);
        }

        // The material panel appears only when "qdInfo" exists; each entry gives a tab label and a
        // body text, kept in matching arrays.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] titles = new String[qdInfo.size()];
            String[] contents = new String[qdInfo.size()];

            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                String label = jsonObject.getString("label");
                String text = jsonObject.getString("text");
                titles[i] = label;
                contents[i] = text;
            }

            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < contents.length; i++) {
                // One material page per entry; its text goes through builderText, so image markers
                // in the material become inline image spans.
                View materialContentLayout = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = materialContentLayout.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(contents[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30dynamic);
                viewList.add(materialContentLayout);
            }
            // Titles come from the same index as contents, so tab i shows label i above text i.
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(viewList, titles);
            material_viewpager.setAdapter(materialAdapter);
            // A measure pass with size 0 and mode UNSPECIFIED lets the pager size itself to its
            // content before the first real layout.
            material_viewpager.measure(0, 0);

            // Runs once after the first layout, because the listener removes itself first; a panel
            // taller than screenHeightPercent4 is cut to that height. Example: a cap of 800 turns
            // a measured 1100 into 800 and leaves 600 unchanged.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if(flMaterialContainerInitHeight > screenHeightPercent4){
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // Custom tab views replace the default tab text; the first starts in the theme colour
            // and the rest in black1, while after any selection the unselected tabs use gray1.
            textViewList = new ArrayList<>();
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                // Tab title size comes from the app style at the 32 scale and does not change with
                // refreshFontSize.
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0)
                    textView.setTextColor(Style.themeA1);
                else
                    textView.setTextColor(Style.black1);
                textViewList.add(textView);
                // getTabAt relies on the tabs created by setupWithViewPager when the adapter was
                // set above, so the tab count equals the adapter count.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // Recolours every tab title on each selection, the chosen one in the theme colour and
            // the rest in gray1.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position)
                            textViewList.get(i).setTextColor(Style.themeA1);
                        else
                            textViewList.get(i).setTextColor(Style.gray1);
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

        // Only indexes 0 and 1 are built here; a page with one question builds one, and the rest
        // are left to loadNextPage.
        for (int i = 0; i < listChildData.size(); i++) {
            if(i < 2){
                ChildViewHolder childViewHolder = new ChildViewHolder();
                View childView = genChildView(childViewHolder, listChildData.get(i), i);
                listChildView.add(childView);
            }
        }

        // The child adapter is created once; on a later call the existing adapter gets the list
        // again and is notified.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates and binds one child page; the holder is appended before binding so its index in
     * childViewHolderList equals pagerIndex when built in order.
     */
    private View genChildView(ChildViewHolder childViewHolder, String json, int pagerIndex) {
        // showParse finds this holder with indexOf during initChildData, so the holder must
        // already be in the list at that point.
        childViewHolderList.add(childViewHolder);
        // Inflated without a parent; the child pager adapter attaches it when the page is shown.
        View childContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = childContentView.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = childContentView.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = childContentView.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = childContentView.findViewById(R.id.tv_group);
        childViewHolder.tvLookVideo = childContentView.findViewById(R.id.tv_look_video);
        childViewHolder.tvLookVideo2 = childContentView.findViewById(R.id.tv_look_video2);
        childViewHolder.tvCurrentPos = childContentView.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = childContentView.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = childContentView.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = childContentView.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = childContentView.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = childContentView.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = childContentView.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = childContentView.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = childContentView.findViewById(R.id.fl_share);
        childViewHolder.underline = childContentView.findViewById(R.id.underline);
        childViewHolder.ivFavorite = childContentView.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = childContentView.findViewById(R.id.iv_share);
        childViewHolder.answerA = childContentView.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = childContentView.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = childContentView.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = childContentView.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = childContentView.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = childContentView.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = childContentView.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = childContentView.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = childContentView.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = childContentView.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = childContentView.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = childContentView.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = childContentView.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = childContentView.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = childContentView.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = childContentView.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = childContentView.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = childContentView.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = childContentView.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = childContentView.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = childContentView.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = childContentView.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = childContentView.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = childContentView.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = childContentView.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = childContentView.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = childContentView.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = childContentView.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = childContentView.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = childContentView.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = childContentView.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = childContentView.findViewById(R.id.underline2);
        childViewHolder.underline3 = childContentView.findViewById(R.id.underline3);
        childViewHolder.underline4 = childContentView.findViewById(R.id.underline4);
        childViewHolder.underline5 = childContentView.findViewById(R.id.underline5);
        childViewHolder.underline6 = childContentView.findViewById(R.id.underline6);
        childViewHolder.underline7 = childContentView.findViewById(R.id.underline7);
        childViewHolder.answerLine = childContentView.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = childContentView.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = childContentView.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = childContentView.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = childContentView.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = childContentView.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = childContentView.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = childContentView.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = childContentView.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = childContentView.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = childContentView.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = childContentView.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = childContentView.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = childContentView.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = childContentView.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = childContentView.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = childContentView.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = childContentView.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = childContentView.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = childContentView.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = childContentView.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = childContentView.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = childContentView.findViewById(R.id.scroll_view);

        //初始化childView
        initChildView(childViewHolder);

        //初始化childData，并记录耗时
        startTime = System.currentTimeMillis();
        // initChildView must come first, because binding relies on views it has already styled and
        // on the note list's layout manager.
        initChildData(childViewHolder, json, pagerIndex);
        endTime = System.currentTimeMillis();
        // Logs how many milliseconds binding one child took.
        LogUtil.e("3=" + (endTime - startTime));

        return childContentView;
    }

    /**
     * Applies the fixed styling shared by all children: sizes, colours, backgrounds, pressed
     * states and the note list layout.
     */
    private void initChildView(ChildViewHolder childViewHolder) {

        // When the activity has exerDynamicInfoBean, the order row of this child is hidden.
        if (activity.exerDynamicInfoBean != null)
            childViewHolder.llOrder.setVisibility(View.GONE);

        //set dynamic size
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);

        // Option text uses sp28dynamic and question and analysis text use sp30dynamic;
        // refreshFontSize later resizes just these views.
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

        // DraweeTextView carries the image spans built by builderText, so its size change also
        // reflows the inline images' surrounding text.
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);

        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);

        childViewHolder.tvNoteTitle.setTextSize(sp32);

        //set textcolor
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // Paint.setFlags replaces every paint flag with the underline flag, which clears
        // anti-aliasing; the next line turns anti-aliasing back on.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

        //set background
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
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);
        // Each option row gets a selector showing white1 normally and gray5 while pressed; the
        // same two drawables feed every selector built here.
        Drawable normalDrawable = DrawableUtil.generateDrawable(Style.white1, 1f);
        Drawable pressedDrawable = DrawableUtil.generateDrawable(Style.gray5, 1f);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable));

        // Vertical scrolling of the note list is turned off so it lays out at full height inside
        // the page's outer ScrollView.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * Binds one child's content: header, click handlers, buttons, question text, options, saved
     * answer, correct answer text, analysis, knowledge labels and notes, all taken from the child
     * JSON plus the activity's saved submission for the question.
     */
    private void initChildData(ChildViewHolder childViewHolder, String json, final int pagerIndex) {
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        JSONObject data = jsonObject.getJSONObject("data");
        // Group and question indexes locate this question's counters and status in
        // activity.questionsData.
        final int cur_group_index = data.getIntValue("cur_group_index");
        final int cur_question_index = data.getIntValue("cur_question_index");
        JSONObject question1 = data.getJSONObject("question");
        String groupTitle = data.getString("group_title");
        String questionType = data.getString("question_type");
        // The question object is converted to a bean whose fields (t, a, c, p, po, q_v, a_v, id)
        // drive the rest of the binding.
        ExerQuestionsBean question = JsonUtil.toJSONObject(question1, ExerQuestionsBean.class);
        String textNoselfnote = data.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject notes = data.getJSONObject("note");
        // The user's own note; its content is handed to ChildPagerClick so the note editor can
        // open with it.
        NoteBean selfNote = JsonUtil.toJSONObject(notes.getJSONObject("self"), NoteBean.class);


        // The saved submission gives wstatus, favorite and any earlier answer for this question
        // id.
        JSONObject submitJO = JsonUtil.toJSONObject(activity.getSubmitData(question.id));// 作答信息
        final int wstatus = submitJO.getIntValue("wstatus");
        final boolean favorite = submitJO.getBooleanValue("favorite");
        qid = question.id;
        // One ChildPagerClick per child keeps this question's mutable state; its constructor also
        // appends this child's empty multiple-choice selection list.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, favorite, question, cur_group_index, cur_question_index, pagerIndex, selfNote.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flShare.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo.setOnClickListener(childPagerClick);
        childViewHolder.tvLookVideo2.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);


        childViewHolder.tvGroup.setText(groupTitle);
        // Shows a 1-based position over the group size. Example: cur_question_index 4 in a group
        // of 20 questions shows "5" and "/20".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(questionType);

        // Both consolidate labels are read only while still empty, so the first child that
        // supplies them sets them for the whole page.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = data.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2))
            btn_consolidate_text2 = data.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        // The consolidate button reflects the saved wstatus and the favorite icon reflects the
        // saved favorite flag.
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
        refreshFavoriteImg(favorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon, Style.gray2, childViewHolder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // The two video links become visible only for non-empty URLs.
        if (!question.q_v.equals(""))
            childViewHolder.tvLookVideo.setVisibility(View.VISIBLE);
        if (!question.a_v.equals(""))
            childViewHolder.tvLookVideo2.setVisibility(View.VISIBLE);

        // The question text goes through builderText so image markers become inline image spans;
        // tapping an image opens the preview activity.
        SpannableStringBuilder spannableStringBuilder = builderText(question.c.c);
        childViewHolder.tvQuestionContent.setContent(spannableStringBuilder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //options
        initAnswerOptUI(question, childViewHolder);

        //submitData
        JSONObject answer = submitJO.getJSONObject("answer");

        // A saved answer is restored by grading display only: options are disabled and the
        // analysis shown, with "r" parsed as 1 or 0 as stored by saveAnswerAndShowParse; nothing
        // is written back.
        if (answer != null)
            showParse(answer.getString("a"), Integer.parseInt(answer.getString("r")), childViewHolder, question);
        // Titles for the correct-answer and your-answer rows come from the answer area of the
        // child JSON.
        JSONObject answerarea = data.getJSONObject("doexercise").getJSONObject("answerarea");
        String text1 = answerarea.getString("text1");
        String text2 = answerarea.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(text1);
        childViewHolder.tvYourAnswerTitle.setText(text2);

        String text = "";
        // Builds the correct-answer text: the first option's text for "t", fixed labels for "?"
        // and "f", and for multiple choice the letters with commas replaced. Example: "A,C" shows
        // as "A、C".
        if ("t".equals(question.a.a))
            text = question.a.opt.get(0).c;
        else if ("?".equals(question.a.a))
            text = "不会";
        else if ("f".equals(question.a.a))
            text = "错";
        else {
            if ("multiple".equals(question.t))
                text = question.a.a.replace(",", "、");
            else
                text = question.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(text);

        // The analysis author block is optional; without it the portrait, name and title stay
        // unset.
        JSONObject parseman = data.getJSONObject("parseman");
        if (parseman != null) {

            // Glide loads the portrait with the application context, so the request is tied to the
            // app rather than this fragment, and crops it to a circle.
            String portrait = parseman.getString("portrait");
            //使用Glide加载网络图片
            Glide.
                    with(SkbApp.getmContext()).
                    load(portrait).
                    apply(new RequestOptions().transform(new GlideCircleTransform(getContext()))).
                    into(childViewHolder.ivParsemanHead);
            String name = parseman.getString("name");
            childViewHolder.tvParsemanName.setText(name);
            String title = parseman.getString("title");
            childViewHolder.tvParsemanTitle.setText(title);
        }

        // Plain text is set first and then replaced by the span-built content, so the view ends up
        // holding the version with images.
        childViewHolder.tvParsemanContent.setText(question.p.c);
        SpannableStringBuilder parseSpannableStringBuilderBuilder = builderText(question.p.c);
        childViewHolder.tvParsemanContent.setContent(parseSpannableStringBuilderBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // With analysis permission the analysis is shown and the shopping link hidden; without it
        // the reverse.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //获取标签
        String subject = Pdu.dp.get("p.user.setting.subject");
        // Knowledge points for the user's current subject are read from Pdu.dp under a key built
        // from the subject setting.
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.point." + subject);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("point", jsonArray);
        // The array is wrapped under "point" so it converts directly into a KonwledgeModel.
        JSONObject jsonObject2 = new JSONObject(params);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject2, KonwledgeModel.class);
        final List<FeedbackBtnBean> qqbean = new ArrayList<>();
        // Labels follow the order of question.po; a point key matching several entries adds one
        // label per match, and no array means no point labels.
        if (jsonArray != null) {
            for (String pointKey : question.po) {
                for (PointBean point : konwledgeModel.point) {
                    if (pointKey.equals(point.key)) {
                        FeedbackBtnBean feedbackBtnBean = new FeedbackBtnBean();
                        feedbackBtnBean.type = "label";
                        feedbackBtnBean.btn = point.name;
                        qqbean.add(feedbackBtnBean);
                    }
                }
            }
        }
        // An optional configured group button is appended after the point labels, so it is the
        // last tag.
        JSONObject qq_group = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qq_group != null) {
            FeedbackBtnBean feedbackBtnBean = JsonUtil.toJSONObject(qq_group, FeedbackBtnBean.class);
            qqbean.add(feedbackBtnBean);
        }
        PointLabelAdapter pointLabelAdapter = new PointLabelAdapter(qqbean);
        childViewHolder.tflPointLabel.setAdapter(pointLabelAdapter);
        // A tag tap acts only when its type contains "qq", passing the key from its data to
        // joinQQGroup; returning false leaves the tag layout's own selection handling in place.
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (qqbean.get(position).type.contains("qq")) {
                    joinQQGroup(qqbean.get(position).data.androidkey);
                }
                return false;
            }
        });

        // The note adapter gets the question id and the placeholder text shown when the user has
        // no own note.
        String noteTitle = data.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(noteTitle);
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, question.id, textNoselfnote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // The child JSON is parsed again to read the note block; the other users' notes follow the
        // self note.
        JSONObject note = JsonUtil.toJSONObject(json).getJSONObject("data").getJSONObject("note");
        List<NoteBean> other = note.getJSONArray("other").toJavaList(NoteBean.class);
        // The self note is flagged and placed first so the adapter can show it above everyone
        // else's.
        selfNote.isSelf = true;
        other.add(0, selfNote);

        // A raw list is used because it can hold NoteBean items and a trailing String.
        List mdata = new ArrayList();
        for (int i = 0; i < other.size(); i++) {
            NoteBean noteBean = other.get(i);
            // The last note is flagged isEnd; with only the self note, that note is both first and
            // last.
            if (i == other.size() - 1)
                noteBean.isEnd = true;
            mdata.add(noteBean);
        }
        // When the "more" flag is set, an empty string is appended after the notes as an extra
        // item for the adapter.
        if (note.getBooleanValue("more")) {
            String mmore = "";
            mdata.add(mmore);
        }
        exerNoteAdapter.addAll(mdata);
    }

    /**
     * Builds a URI from a fixed prefix with the key appended and starts it; when no installed app
     * handles it, startActivity throws, the alert is shown and false is returned.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * Turns text containing image markers into a SpannableStringBuilder: plain pieces are appended
     * as-is, and each marker becomes a "[img]" placeholder covered by a DraweeSpan that loads the
     * image at a computed size.
     */
    @NonNull
    private SpannableStringBuilder builderText(String questionContent) {
        // trimTextContent returns text and marker pieces in their original order, with line breaks
        // added around markers.
        List<String> list = trimTextContent(questionContent);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Converting 0 dp always gives 0 px, so the span margin set below is zero.
        int paddingPx = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // Markers are the only pieces that start with "[img", because trimTextContent
            // extracted them whole.
            if (str.startsWith("[img")) {
                int start = spannableStringBuilder.length();
                String imgSpan = "[img]";
                spannableStringBuilder.append(imgSpan);
                // Strips the leading "[img=" and the trailing "]", leaving an optional "(w,h)"
                // size and the image address.
                str = str.substring(5, str.length() - 1);  //(宽,高)图片地址

                // The first "(digits,digits)" group anywhere in the marker gives the size; without
                // one, "(100,100)" is used.
                Pattern p = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m = p.matcher(str); // 获取 matcher 对象
                String whRatioStr = "(100,100)";
                if (m.find()) {
                    whRatioStr = m.group();
                }

                // Removing the size group from the string leaves just the image address passed to
                // the span.
                str = str.replace(whRatioStr, "");  //图片地址
                whRatioStr = whRatioStr.substring(1, whRatioStr.length() - 1);
                String[] whRatio = whRatioStr.split(",");
                // Both numbers are parsed after stripping the parentheses; the ratio w/h keeps the
                // image's shape when width changes.
                int w = Integer.parseInt(whRatio[0]);
                int h = Integer.parseInt(whRatio[1]);
                float ratio = w * 1.0f / h;
                // Width is doubled and capped at screentWidthNoPadding, and height follows the
                // ratio. Example: (300,150) with a 1000 px limit gives 600 by 300; (800,400) gives
                // 1600 capped to 1000, so 1000 by 500.
                int realWidth = w * 2;
                realWidth = realWidth >= screentWidthNoPadding ? screentWidthNoPadding : realWidth;

                int realHeight = (int) (realWidth / ratio);
                // The span covers exactly the "[img]" characters just appended, from start to the
                // current length.
                spannableStringBuilder.setSpan(new DraweeSpan.Builder(str, true)
                        .setLayout(realWidth, realHeight)
                        .setMargin(0, paddingPx, 0)
                        .build(), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(str);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Splits text around "[img=...]" markers and interleaves text pieces with the markers.
     * Example: "ab[img=x]cd" yields "ab\n", "[img=x]", "\ncd".
     */
    private List<String> trimTextContent(String needTrimContent) {
        List<String> stringList = new ArrayList<>();

        List<String> result = new ArrayList<>();

        //1. 提取[img]
        Pattern p = Pattern.compile("\\[img=..*?\\]");    //[img 后是=+任意内容+?最小化匹配+]
        // The pattern needs at least one character after "=" and stops at the first "]", so each
        // marker ends at its own bracket.
        Matcher m = p.matcher(needTrimContent); // 获取 matcher 对象

        while (m.find()) {
            result.add(m.group());
        }

        // A limit of -1 keeps trailing empty pieces, so the text pieces outnumber the markers by
        // one and piece i is followed by marker i.
        String[] content = needTrimContent.split("\\[img=..*?\\]", -1);
        for (int i = 0; i < content.length; i++) {
            String item = content[i];
            if (!TextUtils.isEmpty(item)) {
                char startChar = item.charAt(0);
                // A text piece after a marker gets a leading line break and one before a marker
                // gets a trailing line break, unless it already has one, so images sit on their
                // own lines.
                if (i > 0 && startChar != '\n') {
                    item = '\n' + item;
                }
                char endChar = item.charAt(item.length() - 1);
                if (i < content.length - 1 && endChar != '\n') {
                    item += '\n';
                }
            }
            stringList.add(item);
            // Marker i is added right after text piece i; the last text piece has no marker after
            // it.
            if (result.size() > 0 && result.size() > i) {
                stringList.add(result.get(i));
            }
        }
        if (result.size() > 0 && content.length == 0) {
            for (int i = 0; i < result.size(); i++)
                stringList.add(result.get(i));
        }
        return stringList;
    }

    /**
     * wstatus 1 shows the first label in gray2, wstatus 3 shows the second in green1, and any
     * other value hides the button.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);

        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else
            flConsolidate.setVisibility(View.GONE);

    }

    /**
     * Shows only the options listed in question.a.opt, setting each one's icon, text and
     * visibility; multiple-choice questions get the multiple-choice icon set.
     */
    private void initAnswerOptUI(ExerQuestionsBean question, ChildViewHolder childViewHolder) {
        for (int i = 0; i < question.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = question.a.opt.get(i);
            // Option keys A to G map to icon indexes 0 to 6, "t" to 7 and "f" to 8; a key outside
            // these is skipped.
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    else
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    else
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    else
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    else
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    else
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    else
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    else
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    else
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(question.t))
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    else
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Opens the error correction screen with the activity's unit, the question id and the
     * activity's correction data.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent intent = new Intent(activity, ErrorCorrectionActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("correction", activity.correctionData);
        activity.startActivity(intent);
    }

    /**
     * Opens the note editor with the current note content; the result for request code 7 goes to
     * the host activity's onActivityResult, because the activity starts it.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent intent = new Intent(activity, WriteNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(intent, 7);
    }

    /**
     * Saves the favorite flag through setSubmitData with a null answer and a wstatus of 0.
     */
    private void changeFavoriteIcon(boolean b, String qId) {
        activity.setSubmitData(qId, null, b, 0);
    }

    /**
     * Picks the active or plain favorite icon URL, loads it as a bitmap and tints it yellow1 when
     * favorited or gray2 otherwise.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String b = favoriteUrl;
        if (isFavorite) {
            b = favoriteActiveUrl;
        }
        // The application context ties the load to the app lifecycle, so the target can still
        // receive the bitmap after the fragment's view is gone.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(b)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                        Drawable drawable1 = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(drawable1);
                    }
                });

    }

    /**
     * Saves the new wstatus with the current favorite flag and a null answer.
     */
    private void changeWstatus(int wstatus, String qId, boolean favorite) {
        activity.setSubmitData(qId, null, favorite, wstatus);
    }


    /**
     * Toggles one letter in the selection list of the given child and swaps its icon; an empty
     * list makes the button show the analysis text with nextType 2, otherwise the confirm text
     * with nextType 1.
     */
    private void setMultipleAnswer(String answer, int answerSelectedPos, ImageView answerIv, int pagerIndex) {
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        // A second tap on the same letter removes it, so a letter appears at most once in the
        // list.
        if (multipleAnswerList.contains(answer)) {
            multipleAnswerList.remove(answer);
            answerIv.setImageResource(image_duoxuan_default[answerSelectedPos]);
        } else {
            multipleAnswerList.add(answer);
            answerIv.setImageResource(image_duoxuan_true[answerSelectedPos]);
        }

        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }

        // The selection is written into the activity's page at activity.curPagePos, so this
        // fragment has to be the current parent page when a tap happens.
        JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONArray array = jsonObject1.getJSONArray("uiList");
        JSONObject childJO = array.getJSONObject(pagerIndex);
        JSONObject question = childJO.getJSONObject("data").getJSONObject("question");

        // Joins the letters in tap order with commas. Example: tapping C then A stores "C,A";
        // grading later sorts it to "A,C".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String str = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(str);
            } else {
                sb.append(str);
                sb.append(",");
            }
        }

        // The page JSON is re-serialized into activity.uiData so the idle handler and the confirm
        // path can read the pending selection later.
        question.put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, jsonObject1.toJSONString());
    }


    /**
     * Grades one answer and moves on: "?" counts as wrong without navigating; a correct answer
     * first advances the child or parent pager and then counts; a wrong answer stays on the page
     * with the analysis shown.
     */
    private void setAnswer(String answer, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index, ExerQuestionsBean question, boolean favorite) {

        // "?" sets answerStatusCode 2, saves result 0, and sets the button from lastQ2CalBtnText
        // with nextType 3.
        if ("?".equals(answer)) {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(answer, 0, childViewHolder, question, favorite);
            JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
            JSONArray array = jsonObject1.getJSONArray("uiList");
            JSONObject childJSONObject = array.getJSONObject(curChildPagerPos);

            // nextExerType stays 0 when this is the last parent page or the next page has no JSON.
            String nextPageStr = null;
            int nextExerType = 0;
            if (activity.curPagePos < activity.uiData.size() - 1) {
                nextPageStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObject = JsonUtil.toJSONObject(nextPageStr);
                if (jsonObject != null) {
                    JSONArray uiList = jsonObject.getJSONArray("uiList");
                    nextExerType = uiList.getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(question.id, childJSONObject, nextExerType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        } else {
            // A plain string comparison, so a multiple-choice answer only matches when its letters
            // are sorted and comma-joined like question.a.a.
            if (answer.equals(question.a.a)) {
                // Example: with 3 questions, position 1 moves to child 2, while position 2 falls
                // through to the parent pager logic.
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    //横向viewpager滑动到下一题
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int curParentPos = activity.vpContent.getCurrentItem();
                    int parentCount = activity.vpContent.getAdapter().getCount();
                    // On the last parent page with exerDynamicInfoBean set, the activity's
                    // next-button handler runs and the button text is recomputed instead of moving
                    // the parent pager.
                    if (activity.exerDynamicInfoBean != null && curParentPos == parentCount - 1) {
                        activity.btnNextEvent(curChildPagerPos);

                        JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                        JSONArray array = jsonObject1.getJSONArray("uiList");
                        JSONObject childJSONObject = array.getJSONObject(curChildPagerPos);

                        String nextPageStr = null;
                        int nextExerType = 0;
                        if (activity.curPagePos < activity.uiData.size() - 1) {
                            nextPageStr = activity.uiData.get(activity.curPagePos + 1);
                            JSONObject jsonObject = JsonUtil.toJSONObject(nextPageStr);
                            if (jsonObject != null) {
                                JSONArray uiList = jsonObject.getJSONArray("uiList");
                                nextExerType = uiList.getJSONObject(0).getIntValue("type");
                            }
                        }
                        String btnText = activity.lastQ2CalBtnText(question.id, childJSONObject, nextExerType);
                        activity.btnNext.setText(btnText);
                        activity.nextType = 3;
                    } else {
                        // Otherwise the parent pager moves one page forward.
                        activity.vpContent.setCurrentItem(curParentPos + 1);
                    }

                }
                // The correct count and status are updated after navigation, then the result is
                // saved and the analysis shown on this child.
                activity.questionsData.get(cur_group_index).answerCorrectNum++;
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
                saveAnswerAndShowParse(answer, 1, childViewHolder, question, favorite);
            } else {
                // Wrong answer: status 2, result 0 saved, and the button recomputed with nextType
                // 3 so the user stays to read the analysis.
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
                saveAnswerAndShowParse(answer, 0, childViewHolder, question, favorite);

                JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
                JSONArray array = jsonObject1.getJSONArray("uiList");
                JSONObject childJSONObject = array.getJSONObject(curChildPagerPos);

                String nextPageStr = null;
                int nextExerType = 0;
                if (activity.curPagePos < activity.uiData.size() - 1) {
                    nextPageStr = activity.uiData.get(activity.curPagePos + 1);
                    JSONObject jsonObject = JsonUtil.toJSONObject(nextPageStr);
                    if (jsonObject != null) {
                        JSONArray uiList = jsonObject.getJSONArray("uiList");
                        nextExerType = uiList.getJSONObject(0).getIntValue("type");
                    }
                }
                String btnText = activity.lastQ2CalBtnText(question.id, childJSONObject, nextExerType);
                activity.btnNext.setText(btnText);
                activity.nextType = 3;
            }

        }

    }

    /**
     * "t" shows the text of the option keyed "t", "f" and "?" show fixed labels, and anything else
     * shows the letters with commas replaced.
     */
    private void setYourAnswerText(String answer, TextView yourAnswer, ExerQuestionsBean question) {
        String text = "";
        if ("t".equals(answer)) {
            for (ExerQuestionsBean.ABean.OptBean opt : question.a.opt) {
                if (("t").equals(opt.k))
                    yourAnswer.setText(opt.c);
            }
            return;
        }
        if ("f".equals(answer)) {
            text = "错";
            yourAnswer.setText(text);
        } else if ("?".equals(answer)) {
            text = "不会";
            yourAnswer.setText(text);
        } else
            yourAnswer.setText(answer.replace(",", "、"));
    }

    //save data
    private void saveAnswerAndShowParse(String answer, int answerResult, ChildViewHolder childViewHolder, ExerQuestionsBean question, boolean favorite) {
        // The analysis is shown before saving, and the saved record holds the answer as "a" and
        // the result as "r" with wstatus 0.
        showParse(answer, answerResult, childViewHolder, question);

        //保存作答结果
        Map<String, Object> map = new HashMap<>();
        map.put("a", answer);
        map.put("r", answerResult);
        JSONObject jsonObject = new JSONObject(map);
        activity.setSubmitData(question.id, jsonObject, favorite, 0);
    }

    /**
     * 禁用选项，显示解析，并标出正确答案和错选的选项。
     */
    public void showParse(String answer, int answerResult, ChildViewHolder childViewHolder, ExerQuestionsBean question) {
        // Disables every option row so no further taps reach setAnswer, then shows the analysis
        // and notes, marks the correct options and, on a wrong result, marks what the user picked.
        setYourAnswerText(answer, childViewHolder.tvYourAnswer, question);

        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);

        // The panels are shown before the null check, so a null question still reveals them
        // without marking options.
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);

        if (question == null)
            return;

        // For multiple choice each letter of the correct answer gets the selected-style icon;
        // single choice marks just its one key.
        if ("multiple".equals(question.t)) {
            String answerText = question.a.a;
            String[] split = answerText.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                switch (s) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                        break;
                }
            }
        } else {
            switch (question.a.a) {
                case "A":
                    childViewHolder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    childViewHolder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    childViewHolder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    childViewHolder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    childViewHolder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    childViewHolder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    childViewHolder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    childViewHolder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    childViewHolder.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }

        //insert your choice
        if (answerResult == 0) {
            // For a wrong multiple-choice answer, each chosen letter is marked as
            // chosen-and-correct or chosen-and-wrong against the correct letters. When restoring a
            // saved answer from initChildData, the selection list is still empty, so only the
            // correct options are marked.
            if ("multiple".equals(question.t)) {
                String answerText = question.a.a;
                String[] split1 = answerText.split(",");
                // The selection list is found through the holder's index in childViewHolderList,
                // which matches its pager index.
                List<String> multipleAnswerList1 = multipleAnswerListOfList.get(childViewHolderList.indexOf(childViewHolder));
                for (int i1 = 0; i1 < multipleAnswerList1.size(); i1++) {
                    String s1 = multipleAnswerList1.get(i1);
                    boolean _hasTrue = false;   // 判断这个位置的选项是不是true
                    for (int i = 0; i < split1.length; i++) {
                        if (s1.equals(split1[i]))
                            _hasTrue = true;
                    }
                    switch (s1) {
                        case "A":
                            childViewHolder.answerA.setImageResource(_hasTrue ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);   //对-true, 错-false
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(_hasTrue ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(_hasTrue ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(_hasTrue ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(_hasTrue ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(_hasTrue ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(_hasTrue ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(_hasTrue ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(_hasTrue ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                            break;
                    }

                }
            } else {
                // For a wrong single-choice answer only the chosen key gets the wrong icon; "?"
                // matches no case and marks nothing.
                switch (answer) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * 直接查看当前题目的解析（按“不会”作答）
     */
    public void checkParse() {

        // Answers the current child with "?", taking its group and question indexes from its JSON
        // and its favorite flag from activity.setIsfavorite.
        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        String json = listChildData.get(curChildPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        JSONObject data = jsonObject.getJSONObject("data");
        int cur_group_index = data.getIntValue("cur_group_index");
        int cur_question_index = data.getIntValue("cur_question_index");
        JSONObject question1 = data.getJSONObject("question");
        String exerid = JsonUtil.getJsonData(data, "question.id");
        LogUtil.e(" exerid " + exerid);

        boolean b = activity.setIsfavorite(exerid);
        ExerQuestionsBean question = JsonUtil.toJSONObject(question1, ExerQuestionsBean.class);
        setAnswer("?", childViewHolder, cur_group_index, cur_question_index, question, b);

    }

    /**
     * Confirms the pending multiple-choice selection of the current child: sorts the letters,
     * clears userAnswer in activity.uiData, then grades the result through setAnswer.
     */
    public void choose2complete() {
        JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(activity.curPagePos));
        JSONArray array = jsonObject1.getJSONArray("uiList");
        JSONObject childJO = array.getJSONObject(curChildPagerPos);
        JSONObject question = childJO.getJSONObject("data").getJSONObject("question");

        String userAnswer = question.getString("userAnswer");
        String[] itemChoice = userAnswer.split(",");
        // Sorting lets the result match question.a.a regardless of tap order. Example: "D,B"
        // becomes "B,D".
        Arrays.sort(itemChoice);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemChoice.length; i++) {
            if (i == itemChoice.length - 1)
                sb.append(itemChoice[i]);
            else {
                sb.append(itemChoice[i]);
                sb.append(",");
            }
        }
        // Clearing userAnswer before grading keeps the idle handler from grading the same
        // selection again when the user swipes away.
        question.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject1.toJSONString());

        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        String json = listChildData.get(curChildPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        JSONObject data = jsonObject.getJSONObject("data");
        int cur_group_index = data.getIntValue("cur_group_index");
        int cur_question_index = data.getIntValue("cur_question_index");
        // The favorite flag is read from the child JSON's data; fastjson's getBooleanValue gives
        // false when the key is absent.
        boolean b = data.getBooleanValue("favorite");

        ExerQuestionsBean questionBean = JsonUtil.toJSONObject(data.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer(sb.toString(), childViewHolder, cur_group_index, cur_question_index, questionBean, b);
    }

    /**
     *
     * @param curPagePos  当前父viewpager的位置
     * @param curChildPagerPos  当前子viewpager的位置
     */
    public void showParse2ChildPage(int curPagePos, int curChildPagerPos) {
        // Grades a pending multiple-choice selection of the given child without moving any pager
        // or changing the button; the idle handler calls it for the page the user just left.
        JSONObject jsonObject1 = JsonUtil.toJSONObject(activity.uiData.get(curPagePos));
        JSONArray array = jsonObject1.getJSONArray("uiList");
        JSONObject childJO = array.getJSONObject(curChildPagerPos);
        JSONObject question = childJO.getJSONObject("data").getJSONObject("question");

        // The selection is read from the given parent page, sorted and comma-joined, then cleared
        // from activity.uiData so it is graded once.
        String userAnswer = question.getString("userAnswer");
        String[] itemChoice = userAnswer.split(",");
        Arrays.sort(itemChoice);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemChoice.length; i++) {
            if (i == itemChoice.length - 1)
                sb.append(itemChoice[i]);
            else {
                sb.append(itemChoice[i]);
                sb.append(",");
            }
        }
        question.put("userAnswer", "");
        activity.uiData.set(curPagePos, jsonObject1.toJSONString());
        String answer = sb.toString();

        ChildViewHolder childViewHolder = childViewHolderList.get(curChildPagerPos);
        String json = listChildData.get(curChildPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        JSONObject data = jsonObject.getJSONObject("data");
        int cur_group_index = data.getIntValue("cur_group_index");
        int cur_question_index = data.getIntValue("cur_question_index");
        boolean b = data.getBooleanValue("favorite");
        ExerQuestionsBean questionBean = JsonUtil.toJSONObject(data.getJSONObject("question"), ExerQuestionsBean.class);

        // A match counts as correct with status 1; otherwise status 2 is set and the chosen
        // letters are marked as chosen-and-correct or chosen-and-wrong.
        if (answer.equals(questionBean.a.a)) {
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerAndShowParse(answer, 1, childViewHolder, questionBean, b);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(answer, 0, childViewHolder, questionBean, b);

            //显示错误的多选，相对应的选项颜色
            String answerText = questionBean.a.a;
            String[] split1 = answerText.split(",");
            // The selection list is taken by the given pager position, the same list
            // setMultipleAnswer filled for that child.
            List<String> multipleAnswerList1 = multipleAnswerListOfList.get(curChildPagerPos);
            for (int i1 = 0; i1 < multipleAnswerList1.size(); i1++) {
                String s1 = multipleAnswerList1.get(i1);
                boolean _hasTrue = false;   // 判断这个位置的选项是不是true
                for (String aSplit1 : split1) {
                    if (s1.equals(aSplit1))
                        _hasTrue = true;
                }
                switch (s1) {
                    case "A":
                        childViewHolder.answerA.setImageResource(_hasTrue ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);   //对-true, 错-false
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(_hasTrue ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(_hasTrue ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(_hasTrue ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(_hasTrue ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(_hasTrue ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(_hasTrue ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(_hasTrue ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(_hasTrue ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                        break;
                }

            }
        }
    }


    /**
     * Re-reads the dynamic text sizes from the activity and applies them to the material text and
     * every built child; nothing happens before the first child exists.
     */
    public void refreshFontSize() {
        if (activity != null && childViewHolderList.size() > 0) {
            // Only the dynamic sizes are refreshed; labels sized from the fixed sizes in
            // initChildView keep their sizes.
            sp30dynamic = activity.sp30dynamic;
            sp28dynamic = activity.sp28dynamic;
            for (int j = 0; j < tvMaterialContentList.size(); j++) {
                tvMaterialContentList.get(j).setTextSize(sp30dynamic);
            }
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

    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View view, String url, String[] allImgUrl, int imgIndex) {
            // Opens the big image preview with only the tapped URL; the other image URLs and the
            // index are not passed.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * Dispatches clicks for one child by view id; it holds that child's question, indexes and
     * mutable wstatus and favorite, so toggles persist across taps on the same child.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean favorite;
        private ExerQuestionsBean question;
        private int cur_group_index, cur_question_index, pagerIndex;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean favorite, ExerQuestionsBean question, int cur_group_index, int cur_question_index, int pagerIndex, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.favorite = favorite;
            this.question = question;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;

            // Creating a ChildPagerClick appends this child's selection list, so exactly one must
            // be created per child, in pager order, for the indexes to line up.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Option letters go to setMultipleAnswer for multiple choice and to setAnswer
                // otherwise; the index passed is the icon slot for that letter.
                case R.id.linear_answer_a:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    }
                    break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    else
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    else
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    else
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    else
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    else
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(question.t))
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    else
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                // The true, false and "?" rows grade straight away through setAnswer, whatever the
                // question type.
                case R.id.linear_answer_true:
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                case R.id.linear_answer_no:
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, question, favorite);
                    break;
                // Toggles wstatus between 1 and 3 and saves it; other values stay as they are, and
                // for them refreshConsolidateText keeps the button hidden.
                case R.id.fl_consolidate:
                    if (wstatus == 1)
                        wstatus = 3;
                    else if (wstatus == 3)
                        wstatus = 1;
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, question.id, favorite);
                    break;
                // Flips the favorite flag held here, updates the icon and saves it; later answers
                // from this child pass the new flag.
                case R.id.fl_favorite:
                    favorite = !favorite;
                    refreshFavoriteImg(favorite, childViewHolder.ivFavorite);
                    changeFavoriteIcon(favorite, question.id);
                    break;
                // qid may hold the id of a child built later by lazy loading, so it is reset to
                // this question before sharing.
                case R.id.fl_share:
                    qid = question.id;
                    startShare();
                    break;
                // Runs the configured click command, if any, with an event JSON built from its
                // unit key, options and action.
                case R.id.tv_shopping_button:
                    ExerCommonBean.ParseBean.CmdClickBean cmdClick = activity.exerCommonBean.parse.cmd_click;
                    if (cmdClick != null) {
                        String cmdType = cmdClick.cmdType;
                        String unitKey = cmdClick.param.unitKey;
                        String action = cmdClick.param.action;
                        String clickEventJson = CommonUtil.genClickEventJson(unitKey, cmdClick.param.options, action);
                        Pdu.cmd.run(activity, cmdType, clickEventJson);
                    }
                    break;
                // The question icon opens error correction and the note icon opens the note
                // editor, both for this question's id.
                case R.id.iv_question:
                    openErrorCorrectionActivity(question.id);
                    break;
                case R.id.iv_write_note:
                    openWriteNoteActivity(question.id, noteContent);
                    break;
                // Both video links open the same player activity with a new unit object, one with
                // the question video URL and one with the answer video URL.
                case R.id.tv_look_video:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", question.q_v));
                    break;
                case R.id.tv_look_video2:
                    startActivity(new Intent(activity, ExerVideoActivity.class).putExtra("unit", new User_course_vod()).putExtra("url", question.a_v));
                    break;
            }
        }
    }

    /**
     * 知识点标签适配器
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {

        /**
         * Adapts knowledge labels and the optional group button for the tag layout.
         */
        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);

        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean data) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));

            // Tags whose type contains "qq" become filled pills in the theme colour with white
            // text and a 60 px corner radius; others use the gray tag background.
            if (data.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                tv.setPadding(20, 10, 20, 10);
                int color = Style.themeA1;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setCornerRadius(60);
                tv.setBackground(drawable);
            } else {
                tv.setTextColor(Style.gray1);
                tv.setBackgroundResource(R.drawable.tag_bg);
            }
            tv.setText(data.btn);
            return tv;
        }
    }

    /**
     * Builds share options from the configured share entry, with the URL made by
     * activity.spellShareUrl from qid, and opens the share widget; without the config entry
     * nothing happens.
     */
    private void startShare() {
        JSONObject shareInfo = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if (shareInfo != null) {
            String title = shareInfo.getString("title");
            //设置分享内容
            JSONObject shareJson = new JSONObject();
            shareJson.put("title", title);
            shareJson.put("description", shareInfo.getString("content"));
            shareJson.put("thumbUrl", shareInfo.getString("img"));
            shareJson.put("shareUrl", activity.spellShareUrl(shareInfo.getString("url"), qid));
            //cmd
            JSONObject data = new JSONObject();
            data.put("widget", "share_page");
            data.put("options", shareJson);
            Pdu.cmd.run(activity, "openWidget", data.toJSONString());
        }
    }


    /**
     * View references for one child page, filled by genChildView and used by the binding, grading
     * and font refresh code.
     */
    class ChildViewHolder {
        public ScrollView scroll_view;
        public TagFlowLayout tflPointLabel;
        public EasyRecyclerView ervNote;
        TextView tvGroup;
        TextView tvQuestionType;
        TextView tvLookVideo, tvLookVideo2;
        TextView tvCorrectAnswer;
        TextView tvYourAnswer;
        TextView tvCorrectAnswerTitle;
        TextView tvYourAnswerTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvParsemanTitle;
        TextView answerTextA;
        TextView answerTextB;
        TextView answerTextC;
        TextView answerTextD;
        TextView answerTextE;
        TextView answerTextF;
        TextView answerTextG;
        TextView answerTextNo;
        TextView answerTextTrue;
        TextView answerTextFalse;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        TextView tvConsolidate;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        TextView tvNoteTitle;
        FrameLayout fragmentEoExercise;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        FrameLayout flShare;
        LinearLayout linearAnswerA;
        LinearLayout linearAnswerB;
        LinearLayout linearAnswerC;
        LinearLayout linearAnswerD;
        LinearLayout linearAnswerE;
        LinearLayout linearAnswerF;
        LinearLayout linearAnswerG;
        LinearLayout linearAnswerTrue;
        LinearLayout linearAnswerFalse;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        LinearLayout llBottomNote;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        LinearLayout llOrder;
        LinearLayout llShoppingLink;
        ImageView ivFavorite, ivShare, ivParsemanHead, ivWriteNote, ivQuestion;
        View underline, underline2, underline3, underline4, underline5, underline6, underline7, answerLine, middleWhiteSpace, bottomWhiteSpace;
        ImageView answerA, answerB, answerC, answerD, answerE, answerF, answerG, answerTrue, answerFalse;


    }

    /**
     * Handles touches on the drag handle: small movements end as a click, larger ones resize the
     * material panel by the finger's vertical movement.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        /**
         * Maximum distance in pixels from the touch-down point for the gesture to still count as a
         * click.
         */
        private int clickLimitValue;
        private float dY = 0, downY = 0;
        private int lastY = 0;
        private boolean isClickState;

        /**
         * The handle view is passed in so a click-like gesture can call its performClick.
         */
        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used, so moving the handle itself does not shift the
            // reference point.
            float y = event.getRawY();
            int eventY = (int) event.getRawY();

            switch (event.getAction()) {
                // Each gesture starts as a possible click, with the down point and last position
                // recorded.
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = y;
                    dY = stackView.getY() - event.getRawY();
                    lastY = eventY;
                    break;
                // Up or cancel fires a click only while the gesture never left the click
                // threshold.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isClickState)
                        stackView.performClick();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement since the previous event, so the height changes step by step rather
                    // than from the down point.
                    int descent = eventY - lastY;

                    // Once the finger strays past the threshold the gesture becomes a drag and
                    // stays one until the next touch-down.
                    if (Math.abs(y - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        // The new height is clamped between 100 px and sixty percent of the
                        // screen. Example: 500 plus 30 gives 530, while 1190 plus 30 against a
                        // 1200 limit gives 1200.
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        int height = fl_material_container.getHeight();
                        int curHeight = height + descent;
                        if (curHeight < 100)
                            layoutParams.height = 100;
                        else if (curHeight > screenHeightPercent6)
                            layoutParams.height = screenHeightPercent6;
                        else
                            layoutParams.height = curHeight;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // lastY is updated on every move, drag or not, so the first drag step uses
                    // only the movement since the last event.
                    lastY = eventY;
                    break;
                // Actions outside down, up, cancel and move are not consumed; the handled ones
                // return true.
                default:
                    return false;
            }

            return true;
        }
    }


}
