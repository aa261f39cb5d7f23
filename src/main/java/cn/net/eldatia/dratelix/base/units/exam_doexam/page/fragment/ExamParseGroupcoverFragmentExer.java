package cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.exer_doexercise.model.ExerGroupBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 解析页的分组封面：组名与本组答对题数
 */
public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View getSuccessView() {
        return View.inflate(activity, R.layout.fragment_exam_groupcover, null);
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            // uiList[0].data holds both parts: "question" is the group and its questions, and
            // "group.title" is the heading.
            JSONObject data = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).getJSONObject("data");
            ExerGroupBean group = data.getObject("question", ExerGroupBean.class);
            int right = 0;
            // Only answerStatusCode 1 counts as correct. For statuses 1, 0, 1 the subtitle reads
            // "答对2题 / 共3题". questionListInfo must not be null.
            for (ExerGroupBean.QuestionBean q : group.questionListInfo) {
                if (q.answerStatusCode == 1) {
                    right++;
                }
            }
            // Reuses the exam cover's binding and layout so both covers look the same.
            ExamGroupcoverFragmentExer.bind(view, JsonUtil.getJsonData(data, "group.title"),
                    "答对" + right + "题 / 共" + group.questionListInfo.size() + "题");
            isDataInitiated = true;
        }
    }
}
