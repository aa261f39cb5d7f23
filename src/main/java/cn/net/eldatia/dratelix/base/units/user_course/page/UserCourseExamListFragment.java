package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.model.QVArrangeExamBean;
import cn.net.eldatia.dratelix.base.ui.adapter.ExamExpandListAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 课程的模考页：课程题库的试卷列表，考试按钮在列表里 */
public class UserCourseExamListFragment extends Fragment {

    /**
     * Builds the same argument Bundle as the exercise page, so both read "unitKey", "no", "style"
     * and "type". The temporary exercise fragment is discarded.
     */
    public static UserCourseExamListFragment newInstance(String unitKey, String no, String style, String type) {
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
        fragment.setArguments(UserCourseExerListFragment.newInstance(unitKey, no, style, type).getArguments());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_course_exer, container, false);
        ((SwipeRefreshLayout) view.findViewById(R.id.srl_exer)).setEnabled(false);
        // No question set for this course gives an empty list.
        JSONObject set = UserCourseExerListFragment.courseQuestionSet(getArguments().getString("no"));
        List<QVArrangeExamBean> list = set == null ? new ArrayList<QVArrangeExamBean>()
                : CommonUtil.getQVArrangeExamList(set.getJSONArray("qv_arrange"));
        ((ExpandableListView) view.findViewById(R.id.elv_exer))
                .setAdapter(new ExamExpandListAdapter(getActivity(), list, getArguments().getString("style")));
        return view;
    }
}
