package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.net.eldatia.dratelix.base.units.exam_doexam.adapter.ExamAnswerAdapter;
import cn.net.eldatia.dratelix.base.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡："submit" 考试中（已答/未答，交卷），"parse" 交卷后（得分，答对/答错，查看解析）
 */
public class ExamAnswerCardActivity extends BaseActivity implements ExamAnswerViewHolder.GridItemOnClickListener, ExamAnswerViewHolder.WrongParseOnClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_my_score_label)
    TextView tvMyScoreLabel;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_exam_status)
    TextView tvExamStatus;
    @BindView(R.id.tv_my_score)
    TextView tvMyScore;
    @BindView(R.id.iv_score_bottom)
    ImageView ivScoreBottom;
    @BindView(R.id.erv_group)
    EasyRecyclerView ervGroup;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;

    private String action, type, se_id, qv_key, pb_unitData, examGroup, make_up, curSubmitDataNotePath;
    private long use_time;
    private boolean fromParse;
    private List<ExerGroupBean> questionsData;
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_answer_card;
    }

    @Override
    public void initData(Bundle bundle) {
        action = bundle.getString("action");
        type = bundle.getString("type");
        se_id = bundle.getString("se_id");
        qv_key = bundle.getString("qv_key");
        use_time = bundle.getLong("use_time", 0);
        pb_unitData = bundle.getString("pb_unitData");
        examGroup = bundle.getString("examGroup");
        make_up = bundle.getString("make_up");
        curSubmitDataNotePath = bundle.getString("curSubmitDataNotePath");
        // Any value under the ExamParseActivity key means this card was opened from the parse
        // page.
        fromParse = bundle.getString("ExamParseActivity") != null;
        questionsData = JSON.parseArray(bundle.getString("questionsData"), ExerGroupBean.class);
        // Every question in a group gets the group's starting offset, not its own index. Example:
        // groups of 5 and 3 questions give 0 to the first five and 5 to the last three.
        int start = 0;
        for (ExerGroupBean group : questionsData) {
            for (ExerGroupBean.QuestionBean q : group.questionListInfo) {
                q.startIndex = start;
            }
            start += group.questionListInfo.size();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        String iconClose = JsonUtil.getJsonData(JsonUtil.toJSONObject(pb_unitData), "data.pages.answer_sheet.topbar.btn_left.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconClose), Style.gray2, ivLeft);
        btnNext.setBackgroundColor(Style.themeA1);
        btnNext.setTextColor(Style.white1);
        tvMyScore.setTextColor(Style.themeA1);
        ervGroup.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        bindCard();
    }

    private void bindCard() {
        List<String> groupScores = new ArrayList<>();
        JSONArray groupScore = groupScore();
        for (int i = 0; i < groupScore.size(); i++) {
            groupScores.add(groupScore.getString(i) + "分");
        }
        ExamAnswerAdapter adapter = new ExamAnswerAdapter(this, groupScores, action);
        adapter.setGridItemOnClickListener(this);
        adapter.setWrongParseOnClickListener(this);
        adapter.addAll(questionsData);
        ervGroup.setAdapter(adapter);

        // Indexed by answerStatusCode: 0 unanswered, 1 right, 2 answered but wrong. Any other code
        // throws.
        int[] count = new int[3];
        for (ExerGroupBean group : questionsData) {
            for (ExerGroupBean.QuestionBean q : group.questionListInfo) {
                count[q.answerStatusCode]++;
            }
        }
        tvTime.setText("用时：" + TimeUtils.getStrDiff(String.valueOf(use_time)));
        if ("submit".equals(action)) {
            rlScore.setVisibility(View.GONE);
            tvExamStatus.setText("已答" + (count[1] + count[2]) + "题，未答" + count[0] + "题");
            btnNext.setText("交卷");
        } else {
            rlScore.setVisibility(View.VISIBLE);
            tvMyScoreLabel.setText("我的得分");
            tvMyScore.setText(format(totalScore(groupScore)));
            tvTotalScore.setText("/" + Pdu.dp.get("p.question_volume." + qv_key + ".exam_score") + "分");
            String ranking = Pdu.dp.get("p.user.process.exam.special_exam." + se_id + ".ranking");
            tvRanking.setText("排名：" + ranking);
            // The ranking shows only for special exams with a non-empty ranking.
            tvRanking.setVisibility("special".equals(type) && !ranking.isEmpty() ? View.VISIBLE : View.GONE);
            // Unanswered questions count as wrong here.
            tvExamStatus.setText("答对" + count[1] + "题，答错" + (count[0] + count[2]) + "题");
            btnNext.setText("查看解析");
        }
    }

    /** 各组得分：答对题的分数相加（保留小数，同 ExamDoexamActivity.getSubmitData） */
    private JSONArray groupScore() {
        JSONArray groupScore = new JSONArray();
        for (ExerGroupBean group : questionsData) {
            float score = 0;
            for (ExerGroupBean.QuestionBean q : group.questionListInfo) {
                // Only right answers score; a group with no right answer scores 0.
                if (q.answerStatusCode == 1) {
                    score = score + q.answerScore;
                }
            }
            // Each group score is rounded to two decimals here, so the total sums rounded values.
            // Example: 2.5 and 3 give "2.5" and "3", with a total of 5.5.
            groupScore.add(format(score));
        }
        return groupScore;
    }

    private float totalScore(JSONArray groupScore) {
        float score = 0;
        for (int i = 0; i < groupScore.size(); i++) {
            score += groupScore.getFloatValue(i);
        }
        return score;
    }

    private String format(float score) {
        return CommonUtil.subZeroAndDot(decimalFormat.format(score));
    }

    /** 交卷 */
    private void submit() {
        final JSONArray groupScore = groupScore();
        JSONObject note = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        JSONObject data = new JSONObject();
        data.put("answer", note.getJSONObject("answer"));
        data.put("favorite", note.getJSONObject("favorite"));
        // used_time is use_time / 1000, the same scaling openParse uses.
        data.put("used_time", use_time / 1000);
        data.put("start_time", note.getLong("start_time"));
        // The total is formatted and then parsed, so the number sent has at most two decimals.
        data.put("score", Float.parseFloat(format(totalScore(groupScore))));
        data.put("group_score", groupScore);
        data.put("qv_no", qv_key);
        data.put("se_id", se_id);
        data.put("type", type);
        data.put("make_up", make_up);
        JSONObject params = new JSONObject();
        params.put("finish", true);
        params.put("data", data);
        new Api(unit.unitKey, "submit", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean success) {
                loading.finish("s1");
                JSONObject json = JsonUtil.toJSONObject(response);
                if (json == null) {
                    Alert.open("服务器忙");
                    return;
                }
                if (json.getJSONObject("rt").getBooleanValue("s")) {
                    // Removes the saved note from s.startup, using the note path without its first
                    // 10 characters as the node path. Then the same card redraws in parse mode.
                    Pdu.dp.set("s.startup", JsonUtil.toJSONObject(JsonUtil.removeNode(Pdu.dp.get("s.startup"), curSubmitDataNotePath.substring(10))));
                    action = "parse";
                    bindCard();
                } else {
                    Alert.open(JsonUtil.getJsonData(json, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String message) {
                loading.finish("s1");
                Alert.open("提交失败");
            }
        }, this).request();
        // The key s1 must match the finish calls in both callbacks.
        loading.start("s1", "试卷提交中");
    }

    /** 第 groupIndex 组第 index 题所在的页和页内位置（分组封面各占一页，同一材料的题合在一页） */
    private int[] pagePosition(int groupIndex, int index) {
        // page starts at -1, so the first page counted is page 0.
        int page = -1;
        int child = 0;
        for (int i = 0; i < questionsData.size(); i++) {
            ExerGroupBean group = questionsData.get(i);
            // A group cover takes a page only when examGroup is not "[]" and the group has a
            // title.
            if (!"[]".equals(examGroup) && group.groupTitle != null) {
                page++;
            }
            String lastQd = null;
            for (int j = 0; j < group.questionList.size(); j++) {
                String qd = group.questionList.get(j).qd;
                // qd "0" always starts a new page. Equal qd values in a row share one page, and
                // child counts up. Example: a cover, then qd "0", "7", "7" gives pages 1, 2, 2
                // with child 0, 0, 1.
                if ("0".equals(qd) || !qd.equals(lastQd)) {
                    page++;
                    child = 0;
                } else {
                    child++;
                }
                lastQd = qd;
                if (i == groupIndex && j == index) {
                    return new int[]{page, child};
                }
            }
        }
        // If the question is not found, falls back to the first page.
        return new int[]{0, 0};
    }

    private void openParse(boolean answerGrid, int groupIndex, int index) {
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("action", "parse");
        intent.putExtra("qv_key", qv_key);
        intent.putExtra("se_id", se_id);
        // Sent divided by 1000, like used_time in submit().
        intent.putExtra("use_time", use_time / 1000);
        intent.putExtra("unit", unit);
        intent.putExtra("examGroup", examGroup);
        intent.putExtra("make_up", make_up);
        intent.putExtra("answerGrid", answerGrid);
        intent.putExtra("nextIndex", groupIndex);
        intent.putExtra("nextPosition", index);
        startActivity(intent);
    }

    @Override
    public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupPosition) {
        // In submit mode, or when opened from parse, the caller gets result code 2 with page and
        // position and this card closes. Otherwise a new parse page opens.
        if ("submit".equals(action) || fromParse) {
            int[] pos = pagePosition(groupPosition, position);
            setResult(2, new Intent().putExtra("position", pos[0]).putExtra("qdPosition", pos[1]));
            finish();
        } else {
            openParse(true, groupPosition, position);
        }
    }

    @Override
    public void wrongParseOnClick(int position) {
        // The position is passed as the group, so this opens the first question of that group.
        gridItemOnClick(null, null, 0, 0, position);
    }

    @OnClick({R.id.fl_left, R.id.btn_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fl_left) {
            onBackPressed();
        } else if ("submit".equals(action)) {
            submit();
        } else if (fromParse) {
            finish();
        } else {
            openParse(false, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        if ("submit".equals(action) || fromParse) {
            finish();
        } else {
            // Outside submit mode and not opened from parse, back closes the whole unit.
            Pdu.cmd.run(this, "closeUnit", null);
        }
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isTrue, String requestData) {
    }

    @Override
    public void reload(String options) {
    }
}
