package cn.net.eldatia.dratelix.base.units.exam_item.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.exam_item.adapter.ExamItemAdapter;
import cn.net.eldatia.dratelix.base.units.exam_item.model.ExamBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 考试安排列表：p.special_exam 的各场考试，按开始时间排
 */
public class ExamItemActivity extends BaseActivity {
    private TextView tvTopbarTitle;
    private ImageView ivTopbarLeft;
    private RecyclerView rvExam;
    private String backCmdType, backParam;

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_item;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        rvExam = contentView.findViewById(R.id.rv_exam);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        contentView.findViewById(R.id.ll_topbar_right).setVisibility(View.INVISIBLE);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rvExam.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * The exam list comes from the local pool p.special_exam, not from unitData. unitData supplies
     * only the top bar and area_list.
     */
    @Override
    public void onConstructUnitData(String unitData, boolean isTrue, String requestData) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        backCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");

        List<ExamBean> list = new ArrayList<>();
        JSONObject exams = Pdu.dp.getJsonObject("p.special_exam");
        if (exams != null) {
            // Each key is an exam's seid. It also forms the path of that exam's progress record.
            for (String key : exams.keySet()) {
                ExamBean bean = exams.getJSONObject(key).toJavaObject(ExamBean.class);
                bean.seid = key;
                JSONObject process = Pdu.dp.getJsonObject("p.user.process.exam.special_exam." + key);
                // An exam with no progress record keeps null status, score and ranking.
                if (process != null) {
                    bean.status = process.getString("status");
                    bean.score = process.getString("score");
                    bean.ranking = process.getString("ranking");
                }
                list.add(bean);
            }
        }
        // Sorts by ascending start_time. Long.compare avoids the overflow that subtracting two
        // longs could cause, and the sort is stable, so equal start times keep keySet order.
        Collections.sort(list, new Comparator<ExamBean>() {
            @Override
            public int compare(ExamBean a, ExamBean b) {
                return Long.compare(a.start_time, b.start_time);
            }
        });
        // Numbered after sorting so sharePosition matches the list index: the earliest exam gets
        // "0".
        for (int i = 0; i < list.size(); i++) {
            list.get(i).sharePosition = String.valueOf(i);
        }
        ExamItemAdapter adapter = new ExamItemAdapter(this, list, JsonUtil.getJsonData(data, "area_list"));
        adapter.setJsonObject(Pdu.dp.getJsonObject("p.teacher"), Pdu.dp.getJsonObject("p.course"), Pdu.dp.getJsonObject("p.question_volume"));
        rvExam.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Runs the command from topbar.btn_left.cmd_click instead of finishing the activity.
        // Before unit data arrives, both values are still null.
        Pdu.cmd.run(this, backCmdType, backParam);
    }

    @Override
    public void reload(String options) {
    }
}
