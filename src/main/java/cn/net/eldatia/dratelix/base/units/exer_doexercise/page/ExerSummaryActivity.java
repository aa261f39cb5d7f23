/*
 * Shows the results of a finished exercise. `initData` takes the unit's strings from the bundle
 * and parses the shared question data from `ExerDataUtil` into groups. `bindData` then does four
 * things: it fills the top bar and section titles from the "summary" page of `pb_unitData`, counts
 * all questions and the correct ones, hands the groups to the adapter, and sends the request built
 * from `unitKey`, `action` and `requestParam`. The response supplies the command that the back
 * button, back container and top-bar left button all run. Tapping a grid item or a group's
 * wrong-answer button opens `ExerParseActivity` with a JSON copy of that group. `bindData` reads
 * fields set in `initData` and views bound in `initView`, so it must run after both.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter.ExerSummaryAdapter;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerDataUtil;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

/**
 * Implements both view-holder listener interfaces so the adapter can report grid taps and
 * wrong-answer taps straight back to this activity.
 */
public class ExerSummaryActivity extends BaseActivity implements ExerSummaryViewHolder.GridItemOnClickListener,ExerSummaryViewHolder.WrongParseOnClickListener {

    /**
     * Groups parsed once in `initData`; `bindData`'s counts, the adapter rows and `genParseList`
     * all read this one list, indexed by `cur_group_index`.
     */
    private List<ExerGroupBean> questionsData;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_summary;
    }

    @Override
    public void initData(Bundle state) {
        // Each key that is missing from the bundle leaves its field null.
        unitKey = state.getString("unitKey");
        action = state.getString("action");
        requestParam = state.getString("requestParam");
        pb_unitData = state.getString("pb_unitData");
        curSubmitDataNotePath = state.getString("curSubmitDataNotePath");
        questionsData = JSON.parseArray(ExerDataUtil.getInstance().getQuestionData(),ExerGroupBean.class);
    }

    @Override
    public void initView(Bundle state, View root) {
        ButterKnife.bind(this, root);

        // Because `canScrollVertically` returns false, the group list never scrolls its own rows
        // vertically.
        ervGroup.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A white divider 10dp high, converted to pixels, with zero left and right padding;
        // `setDrawLastItem` also puts the gap after the last group.
        DividerDecoration dividerDecoration1 = new DividerDecoration(Color.WHITE, DensityUtil.dp2px(this,10), 0, 0);
        dividerDecoration1.setDrawLastItem(true);
        ervGroup.addItemDecoration(dividerDecoration1);

        barLayout.setBackgroundColor(Style.white1);
        flSheetContainer.setBackgroundColor(Style.white1);
        flNexttextContainer.setBackgroundColor(Style.white1);
        llBackContainer.setBackgroundColor(Style.white1);
        // `fontsize` is given a design size (36 here, 150 for the big correct count), and
        // `SkbApp.style` turns it into the text size that is applied.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        tvTopbarTitle.setTextColor(Style.gray1);
        llHeaderContainer.setBackgroundColor(Style.green2);
        tvSpecialPractice.setTextSize(SkbApp.style.fontsize(28,false));
        tvSpecialPractice.setTextColor(Style.gray1);
        tvQuestionSum.setTextSize(SkbApp.style.fontsize(28,false));
        tvQuestionSum.setTextColor(Style.gray1);
        tvCorrectNum.setTextSize(SkbApp.style.fontsize(150,false));
        tvCorrectNum.setTextColor(Style.themeA1);
        tvSheetTitle.setTextSize(SkbApp.style.fontsize(32,false));
        tvSheetTitle.setTextColor(Style.black1);
        tvNexttext.setTextSize(SkbApp.style.fontsize(32,false));
        tvNexttext.setTextColor(Style.black1);

        topbarUnderline.setBackgroundColor(Style.gray4);
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        underline3.setBackgroundColor(Style.gray4);
        underline4.setBackgroundColor(Style.gray4);
        underline5.setBackgroundColor(Style.gray4);
        underline6.setBackgroundColor(Style.gray4);
        underline7.setBackgroundColor(Style.gray4);

        spaceBlock1.setBackgroundColor(Style.gray5);
        spaceBlock2.setBackgroundColor(Style.gray5);
        tvBack.setTextSize(SkbApp.style.fontsize(28,false));
        tvBack.setTextColor(Style.gray1);
    }

    @Override
    public void doBusiness() {
        bindData();
    }

    private String unitKey;
    private String action;
    private String requestParam;
    private String pb_unitData;
    private String curSubmitDataNotePath;
    /**
     * Set only by a successful response in `bindData`, then passed to `Pdu.cmd.run` by every back
     * action.
     */
    private String nextbtns1param;
    private String nextbtns1cmdType;
    private String white1;

    /**
     * Fills the summary views and starts the request whose reply decides where the back actions
     * go.
     */
    private void bindData(){
        JSONObject pdu = JsonUtil.toJSONObject(pb_unitData);
        // The path is `data.pages.summary`; fastjson's `getJSONObject` returns null for a missing
        // key, so a missing level fails on the next chained call.
        JSONObject summary = pdu.getJSONObject("data").getJSONObject("pages").getJSONObject("summary");

        JSONObject topbar = summary.getJSONObject("topbar");
        JSONObject btn_left = topbar.getJSONObject("btn_left");
        String ivIconCode = SkbApp.style.iconStr(btn_left.getString("icon"));
        CommonUtil.bindImgWithColor(ivIconCode,Style.gray2,ivTopbarLeft);
        String title = topbar.getString("title");
        tvTopbarTitle.setText(title);

        // Sums the sizes of every group's `questionListInfo`: groups with 5 and 3 entries give
        // `demo_sum` 8 and the text "道/8道".
        int demo_sum = 0;
        for(int i=0;i<questionsData.size();i++){
            int correctnum = questionsData.get(i).answerCorrectNum;
            ExerGroupBean data = questionsData.get(i);
            int demoTotal = data.questionListInfo.size();
            demo_sum += demoTotal;
        }
        String demoSum = "道/"+demo_sum+"道";
        tvQuestionSum.setText(demoSum);

        String sheetTitle = summary.getString("areatitle1");
        tvSheetTitle.setText(sheetTitle);

        int correctNum = 0;
        // The adapter is created and its two listeners registered on the first call only; after
        // that, `clear` and `addAll` replace its contents.
        if(exerSummaryAdapter==null){
            exerSummaryAdapter = new ExerSummaryAdapter(this);
            ervGroup.setAdapter(exerSummaryAdapter);
            exerSummaryAdapter.setGridItemOnClickListener(this);
            exerSummaryAdapter.setWrongParseOnClickListener(this);
        }else{
            exerSummaryAdapter.notifyDataSetChanged();
        }
        exerSummaryAdapter.clear();
        exerSummaryAdapter.addAll(questionsData);

        // Counts entries across all groups whose `answerStatusCode` is 1; statuses [1,2,1] and [1]
        // give 3.
        for(int j=0;j<questionsData.size();j++){
            for(int k=0;k<questionsData.get(j).questionListInfo.size();k++){
                if(questionsData.get(j).questionListInfo.get(k).answerStatusCode==1){
                    correctNum++;
                }
            }
        }
        tvCorrectNum.setText(""+correctNum);

        String nextText = summary.getString("areatitle2");
        tvNexttext.setText(nextText);

        // The callback only stores the next-button command or shows an alert; it does not change
        // the views bound above.
        Api api = new Api(unitKey, action, requestParam, new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean success) {
                try {
                    // Wrapped in try so that a failure to close the loading indicator does not
                    // stop the response from being handled.
                    loading.finish();
                } catch (Exception e) {
                    LogUtil.e("loading finish 失败");
                }
                LogUtil.e("提交答案结果：" + json);
                JSONObject respJsb = JsonUtil.toJSONObject(json);
                // Null means the reply could not be parsed as a JSON object.
                if (respJsb == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // `rt.s` is the success flag; only the first entry of `rt.d.nextbtns` is used, and
                // its `param` object is re-serialized into a string for `Pdu.cmd.run`.
                if (respJsb.getJSONObject("rt").getBooleanValue("s")) {
                    JSONArray nextbtns = respJsb.getJSONObject("rt").getJSONObject("d").getJSONArray("nextbtns");
                    JSONObject nextbtn = nextbtns.getJSONObject(0);
                    nextbtns1cmdType = nextbtn.getString("cmdType");
                    nextbtns1param = nextbtn.getJSONObject("param").toJSONString();

                } else {
                    // On failure the message at `rt.d.msg` is shown and the stored command is left
                    // unchanged.
                    Alert.open(JsonUtil.getJsonData(respJsb,"rt.d.msg"));
                    return;
                }
            }

            @Override
            public void onError(String error) {
                // Only ends the loading indicator; the command fields stay as they were.
                loading.finish();
            }
        },this);
        // Started before `request` so that the `finish` calls in both callbacks have an indicator
        // to end.
        loading.start();

        api.request();
    }

    private ExerSummaryAdapter exerSummaryAdapter;

    /**
     * These fields are filled, and later cleared, by `ExerSummaryActivity_ViewBinding`.
     */
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_exer_summary)
    LinearLayout activityExerSummary;
    @BindView(R.id.tv_correct_num)
    TextView tvCorrectNum;
    @BindView(R.id.tv_question_sum)
    TextView tvQuestionSum;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.tv_special_practice)
    TextView tvSpecialPractice;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.space_block1)
    View spaceBlock1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.underline3)
    View underline3;
    @BindView(R.id.space_block2)
    View spaceBlock2;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_back_container)
    LinearLayout llBackContainer;
    @BindView(R.id.fl_sheet_container)
    FrameLayout flSheetContainer;
    @BindView(R.id.fl_nexttext_container)
    FrameLayout flNexttextContainer;
    @BindView(R.id.underline7)
    View underline7;

    @Override
    public void onConstructUnitData(String unitKey, boolean success, String warnMe) {

    }

    /**
     * Both containers run the same stored command as `onBackPressed`.
     */
    @OnClick({
            R.id.ll_topbar_Left,
            R.id.ll_back_container

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back_container:
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this,nextbtns1cmdType,nextbtns1param);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // `super` is not called, so the default back handling is skipped and leaving the screen
        // depends on the command.
        Pdu.cmd.run(this,nextbtns1cmdType,nextbtns1param);
    }

    @Override
    public void reload(String unitKey) {

    }

    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id,int cur_group_index) {
        // Type 0 passes the whole group, and `position` is the tapped item's index within it.
        int type = 0;

        openParseActivity(type,position,cur_group_index);
    }

    /**
     * `type` 1 filters the group down to status-2 answers (see `genParseList`), while `group_size`
     * always comes from the unfiltered group's `questionList`.
     */
    private void openParseActivity(int type,int position,int cur_group_index){
        String parseList = genParseList(cur_group_index,type);
        Intent intent = new Intent(ExerSummaryActivity.this,ExerParseActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("position",position);
        intent.putExtra("cur_group_index",cur_group_index);
        intent.putExtra("group_size",questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList",parseList);
        intent.putExtra("pb_unitData",pb_unitData);
        intent.putExtra("curSubmitDataNotePath",curSubmitDataNotePath);
        // Passes the "data" field of `requestParam` along with the note path.
        intent.putExtra("curSubmitDataNoteValue", JsonUtil.getJsonData(JsonUtil.toJSONObject(requestParam), "data"));
        intent.putExtra("unit",unit);
        startActivity(intent);
        // The parse screen slides in from the bottom and the current screen gets no exit
        // animation.
        overridePendingTransition(R.anim.slide_in_bottom,0);
    }

    /**
     * 生成解析列表参数数据
     */
    private String genParseList(int cur_group_index,int type){
        // The JSON round trip gives an independent copy, so the removals below never touch
        // `questionsData`.
        String json = JSON.toJSONString(questionsData.get(cur_group_index));
        ExerGroupBean data = JsonUtil.toJSONObject(json,ExerGroupBean.class);
        if(type==1){
            // Keeps only entries whose status is 2 and removes the same index from `questionList`
            // so the two lists stay aligned; `i--` rechecks the entry that shifted into slot `i`.
            // For example, [2,1,2] becomes [2,2].
            for(int i=0;i<data.questionListInfo.size();i++){
                if(data.questionListInfo.get(i).answerStatusCode!=2){
                    data.questionListInfo.remove(i);
                    data.questionList.remove(i);
                    i--;
                }
            }
        }
        return JSON.toJSONString(data);
    }

    @Override
    public void wrongParseOnClick(int cur_group_index) {
        // Opens the filtered list at its first entry.
        openParseActivity(1,0,cur_group_index);
    }
}
