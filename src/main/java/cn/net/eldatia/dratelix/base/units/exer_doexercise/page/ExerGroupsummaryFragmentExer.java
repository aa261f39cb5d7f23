/*
 * Shows the end-of-group screen of an exercise, built from the JSON string passed to newInstance
 * and from the host activity's questionsData at cur_group_index. When
 * activity.exerStaticInfoBean.show_groupcover is false it shows a statistics page: the correct
 * count, the accuracy percentage and a grid of question numbers. When it is true it shows a cover
 * for the next group instead. startBindData runs initView and then initData once, after the base
 * class flags allow it; update can recompute the statistics later. Taps on the two parse buttons
 * or on a grid cell open ExerParseActivity with a JSON copy of the group, which the left button
 * filters to status-2 questions.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.MyGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ExerGroupsummaryFragmentExer extends ExerBaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_group_cover)
    LinearLayout llGroupCover;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.grid_question_number)
    MyGridView gridQuestionNumber;
    @BindView(R.id.ll_group_summary)
    LinearLayout llGroupSummary;
    @BindView(R.id.tv_all_group)
    TextView tvAllGroup;
    @BindView(R.id.tv_answer_correct)
    TextView tvAnswerCorrect;
    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;
    @BindView(R.id.tv_correct)
    TextView tvCorrect;
    @BindView(R.id.tv_correct_unit)
    TextView tvCorrectUnit;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_parse1)
    TextView tvParse1;
    @BindView(R.id.tv_parse2)
    TextView tvParse2;
    @BindView(R.id.ll_parse_left)
    LinearLayout llParseLeft;
    @BindView(R.id.ll_parse_right)
    LinearLayout llParseRight;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.iv_selection1)
    ImageView ivSelection1;
    @BindView(R.id.iv_selection2)
    ImageView ivSelection2;
    /**
     * Holds the JSON string from newInstance; initData overwrites it with the first element of its
     * uiList array, serialized again, and reads every value from that.
     */
    private String mParam1;
    /**
     * Only read in cover mode: true hides the cover panel, the summary panel and the underline, so
     * neither panel is shown.
     */
    private boolean mParam2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created on first use by initData or update and reused afterwards, with its list swapped
     * through setGridData.
     */
    private ExerGroupGridViewAdapter exerGroupGridViewAdapter;
    // 当前正在看第几组
    public int cur_group_index;
    private int mCurIndex = -1;

    /**
     * Both values go into the arguments bundle so they survive the system recreating the fragment;
     * onCreate reads them back.
     */
    public static ExerGroupsummaryFragmentExer newInstance(String param1, boolean param2) {
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ExerGroupsummaryFragmentExer() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getBoolean(ARG_PARAM2);
        }
    }

    private boolean mHasLoadedOnce;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the visible hint before calling super, so the flag is already true when the base
        // class's onActivityCreated runs.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Left empty: the page loads nothing itself and builds its content from the arguments and the
     * activity's data in startBindData.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Applies Style colours and the activity's sp sizes to the views, sets up the rounded parse
     * buttons and their icons, and registers this fragment as the grid's item listener.
     */
    private void initView() {
        underline.setBackgroundColor(Style.gray4);
        flContainer.setBackgroundColor(Style.white1);
        tvTopTitle.setTextColor(Style.black1);
        tvTopTitle.setTextSize(activity.sp60);
        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvAnswerCorrect.setTextSize(activity.sp72);
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(activity.sp72);
        tvAllGroup.setTextColor(Style.gray1);
        tvAllGroup.setTextSize(activity.sp36);
        tvAnswerSum.setTextColor(Style.gray1);
        tvAnswerSum.setTextSize(activity.sp28);
        tvCorrectUnit.setTextColor(Style.gray1);
        tvCorrectUnit.setTextSize(activity.sp28);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel1.setTextSize(activity.sp32);
        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(activity.sp32);
        tvParse1.setTextColor(Style.white1);
        tvParse1.setTextSize(activity.sp32);
        tvParse2.setTextColor(Style.white1);
        tvParse2.setTextSize(activity.sp32);
        tvNexttext.setTextColor(Style.black1);
        tvNexttext.setTextSize(activity.sp48);
        tvTitle.setTextSize(activity.sp38);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(activity.sp28);
        tvSubtitle.setTextColor(Style.gray2);
        tvSheetTitle.setTextSize(activity.sp32);
        tvSheetTitle.setTextColor(Style.black1);
         /* 为ll背景设置圆角
		   * 由于设置drawable在初始化界面时无法获得ll的高度，这通过监听ll的大小确定高度后再设置背景
		   * */
        llParseLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the background is built once, on the first
                // layout pass. A radius of half the height rounds both ends fully: a 96 px tall
                // button gets a 48 px radius.
                llParseLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 产生带圆角边框的drawable
                Drawable drawableSelection = DrawableUtil.generateDrawable(Style.themeA1, llParseLeft.getHeight() / 2);
                // 设置控件的背景为带圆角的边框
                llParseLeft.setBackground(drawableSelection);
            }
        });
        // The same one-time rounding, applied to the right button.
        llParseRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llParseRight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 产生带圆角边框的drawable
                Drawable drawableSelection = DrawableUtil.generateDrawable(Style.themeA1, llParseRight.getHeight() / 2);
                // 设置控件的背景为带圆角的边框
                llParseRight.setBackground(drawableSelection);
            }
        });
        // Both image views load the same icon URL from the activity. Glide is given the
        // application context, so the requests are not tied to this fragment's lifecycle.
        String selctionBtnIconUrl = activity.selctionBtnIconUrl;
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection1);
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection2);

        // Grid taps go to onItemClick, which opens the parse screen at the tapped position.
        gridQuestionNumber.setOnItemClickListener(this);
    }

    /**
     * Runs the one-time setup only when the view exists, binding has been requested and data has
     * not yet been bound; any other call returns at once.
     */
    @Override
    public void startBindData() {
        if (!isViewInitiated) {
            return;
        }
        if (!isStartBindData) {
            return;
        }
        if (isDataInitiated) {
            return;
        }
        initView();
        initData();
        // Once this flag is set, later calls stop at the third check, so views and adapter are not
        // set up twice.
        isDataInitiated = true;
        // The loading overlay stays until the container's first layout pass, so the filled page is
        // already measured when it appears; the listener then removes itself.
        flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                flLoading.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Recomputes the current group's statistics from each question's answerStatusCode instead of
     * the stored answerCorrectNum that initData shows, so it can be called again after the data
     * changes.
     */
    public void update() {
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        int group_size = questionListInfo.size();
        int correctNum = 0;
        for (int i = 0; i < questionListInfo.size(); i++) {
            ExerGroupBean.QuestionBean questionBean = questionListInfo.get(i);
            // Only status 1 counts as correct; every other code, including 2, is left out of the
            // count.
            if (questionBean.answerStatusCode == 1) {
                correctNum += 1;
            }
        }
        tvAnswerCorrect.setText(correctNum+"");
        tvAnswerSum.setText("/" + group_size + "道");
        // Adding 0.5 before the int cast rounds to the nearest whole percent: 2 of 3 gives 66.67,
        // then 67.17, shown as 67. An empty group gives 0/0 = NaN, which the cast turns into 0.
        double percent = correctNum * 100.0 / group_size;
        percent += 0.5;
        tvCorrect.setText((int) percent + "");
        // The grid is refreshed only in summary mode; in cover mode its panel is hidden.
        if (!activity.exerStaticInfoBean.show_groupcover) {
            if(exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group, questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                // 更新exerGroupGridViewAdapter的数据
                exerGroupGridViewAdapter.setGridData(questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }
        }
        refreshWrongParseEnable();
    }

    /**
     * Reads the texts and cur_group_index from the argument JSON, fills the header, labels and
     * statistics, then shows either the cover panel or the summary panel.
     */
    private void initData() {
        // Keeps only the first uiList entry; every path below, such as data.group.title, is read
        // relative to it.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject jsonObject = JsonUtil.toJSONObject(mParam1);
        String title = JsonUtil.getJsonData(jsonObject, "data.group.title");
        String label1 = JsonUtil.getJsonData(jsonObject, "data.groupsummary.label1");
        String label2 = JsonUtil.getJsonData(jsonObject, "data.groupsummary.label2");
        String parse1_str = JsonUtil.getJsonData(jsonObject, "data.groupsummary.btn_parse1.text");
        String parse2_str = JsonUtil.getJsonData(jsonObject, "data.groupsummary.btn_parse2.text");
        String next_text = JsonUtil.getJsonData(jsonObject, "data.groupsummary.nexttext");
        // Parses the string again instead of reusing jsonObject; getIntValue yields 0 when the key
        // is absent, which selects the first group.
        cur_group_index = JsonUtil.toJSONObject(mParam1).getJSONObject("data")
                .getIntValue("cur_group_index");
        tvTopTitle.setText(title + "答题完成");
        tvLabel1.setText(label1);
        tvLabel2.setText(label2);
        tvNexttext.setText(next_text);
        // 刷新组统计
        tvAllGroup.setText("共" + activity.questionsData.size() + "组");
        // These figures use the stored answerCorrectNum and the questionList size, not the status
        // codes that update counts.
        int correct_sum = activity.questionsData.get(cur_group_index).answerCorrectNum;
        tvAnswerCorrect.setText(correct_sum+"");
        int home_num = activity.questionsData.get(cur_group_index).questionList.size();
        tvAnswerSum.setText("/" + home_num + "道");
        // Here the percentage is truncated, not rounded: 2 of 3 gives 66.67 and shows 66, where
        // update would show 67.
        double percent = correct_sum * 100.0 / home_num;
        tvCorrect.setText((int) percent + "");
        tvCorrectUnit.setText("%");
        tvParse1.setText(parse1_str);
        tvParse2.setText(parse2_str);
        if (activity.exerStaticInfoBean.show_groupcover) {  // 如果是show_groupcover,则为显示下一个组标题页
            // In cover mode, true hides both panels and the underline; false shows the next
            // group's title and intro taken from data.next_group.
            if(mParam2) {
                underline.setVisibility(View.INVISIBLE);
                llGroupCover.setVisibility(View.INVISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
            } else {
                llGroupCover.setVisibility(View.VISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
                String next_group_name = JsonUtil.getJsonData(jsonObject, "data.next_group.title");
                String next_group_descri = JsonUtil.getJsonData(jsonObject, "data.next_group.intro");
                tvTitle.setText(next_group_name);
                tvSubtitle.setText(next_group_descri);
            }
        } else {    // 如果是show_groupsummary，则为显示答题统计页面
            llGroupCover.setVisibility(View.INVISIBLE);
            llGroupSummary.setVisibility(View.VISIBLE);
            // The same create-or-refresh step as in update, fed with questionListInfo of the
            // current group.
            if(exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity, R.layout.item_grid_group, activity.questionsData.get(cur_group_index).questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                // 更新exerGroupGridViewAdapter的数据
                exerGroupGridViewAdapter.setGridData(activity.questionsData.get(cur_group_index).questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            }
        }
        refreshWrongParseEnable();
    }

    /**
     * Enables the left parse button only when the current group holds at least one question with
     * status 2; the loop stops at the first such question. An empty group leaves the button
     * disabled.
     */
    private void refreshWrongParseEnable() {
        List<ExerGroupBean.QuestionBean> mDatas = activity.questionsData.get(cur_group_index).questionListInfo;
        // 遍历当前组，查看是否有答错的题
        boolean has_wrong = false;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).answerStatusCode == 2) {
                has_wrong = true;
                break;
            }
        }
        if (has_wrong) {
            llParseLeft.setEnabled(true);
        } else {
            llParseLeft.setEnabled(false);
        }
    }


    /**
     * The left button opens the parse list filtered to status-2 questions and the right one the
     * whole group; both start at position 0.
     */
    @OnClick({R.id.ll_parse_left, R.id.ll_parse_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_parse_left:
                openParseActivity(1, 0);
                break;
            case R.id.ll_parse_right:
                openParseActivity(0, 0);
                break;
        }
    }

    /**
     * Hands rtData to the ExerDataUtil singleton, because it is not put in the intent. It then
     * launches ExerParseActivity with the serialized group and its context, and the result returns
     * to the activity with request code 5.
     */
    private void openParseActivity(int type, int position) {
        ExerDataUtil.getInstance().setRtData(activity.rtData);
        String parseList = genParseList(cur_group_index, type);
        Intent intent = new Intent(activity, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("cur_group_index", cur_group_index);
        // group_size is always the size of the full group, even when parseList has been filtered
        // to status-2 questions.
        intent.putExtra("group_size", activity.questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", activity.pb_unitData);
        intent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);
        intent.putExtra("unit", activity.unit);
        activity.startActivityForResult(intent, 5);
        // Uses a slide-in from the bottom as the opening animation and no exit animation for the
        // current screen.
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * Serializing and parsing the group gives a separate copy, so removing questions below leaves
     * activity.questionsData unchanged.
     */
    private String genParseList(int group_index, int type) {
        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(JSON.toJSONString(activity.questionsData.get(group_index)), ExerGroupBean.class);
        if(type == 1) { // 只保留答错的题
            // For type 1, removes each question whose status is not 2 from questionListInfo, and
            // the same index from questionList; i-- rechecks the element that slid into slot i.
            // With statuses [1,2,1], index 0 is removed, the 2 now at index 0 is kept, index 1 is
            // removed, leaving [2].
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                if(exerGroupBean.questionListInfo.get(i).answerStatusCode != 2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }
            }
        }
        String parseList = JSON.toJSONString(exerGroupBean);
        return parseList;
    }

    /**
     * Grid positions index the unfiltered group, so the parse screen opens with type 0 at the
     * tapped question.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openParseActivity(0, position);
    }
}
