package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.model.QVArrangeBean;
import cn.net.eldatia.dratelix.base.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 课程的练习页：课程题库（p.question_set中usability为course、associated_no为课程编号）的试卷列表 */
public class UserCourseExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;
    private QuestionSetDetailExpandListAdapter adapter;
    private ExerListOnClickListener exerListOnClickListener;

    public static UserCourseExerListFragment newInstance(String unitKey, String no, String style, String type) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
        Bundle args = new Bundle();
        args.putString("unitKey", unitKey);
        args.putString("no", no);
        args.putString("style", style);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /** 课程的题库 */
    static JSONObject courseQuestionSet(String courseNo) {
        // Returns the first set that matches, in keySet order.
        JSONObject sets = Pdu.dp.getJsonObject("p.question_set");
        if (sets != null) {
            for (String key : sets.keySet()) {
                JSONObject set = sets.getJSONObject(key);
                // Constants come first, so a set without usability or associated_no does not
                // throw. courseNo itself must not be null.
                if ("course".equals(set.getString("usability")) && courseNo.equals(set.getString("associated_no"))) {
                    return set;
                }
            }
        }
        // Null when the store has no question sets or none belongs to this course.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_course_exer, container, false);
        // Must bind before srlExer and elvExer are used below.
        ButterKnife.bind(this, view);
        srlExer.setOnRefreshListener(this);
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
        // The first load runs synchronously. onRefresh also turns off the spinner.
        onRefresh();
        return view;
    }

    /**
     * srlExer is null until onCreateView binds it, so calls made before the view exists do
     * nothing.
     */
    public void refreshList() {
        if (srlExer != null) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        JSONObject set = courseQuestionSet(getArguments().getString("no"));
        // The list is looked up by the set's own no, not by the course number.
        List<QVArrangeBean> list = set == null ? new ArrayList<QVArrangeBean>() : CommonUtil.getQVArrangeList(set.getString("no"));
        srlExer.setRefreshing(false);
        if (adapter == null) {
            adapter = new QuestionSetDetailExpandListAdapter(getActivity(), list, getArguments().getString("style"));
            elvExer.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
            // The adapter outlives the view. A recreated ExpandableListView starts without one, so
            // it is attached again.
            if (elvExer.getExpandableListAdapter() != adapter) {
                elvExer.setAdapter(adapter);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand or collapse groups that have children. Childless
        // groups open directly and consume the click.
        if (adapter.getChildrenCount(groupPosition) > 0) {
            return false;
        }
        QVArrangeBean group = adapter.getGroup(groupPosition);
        if (exerListOnClickListener != null) {
            // The group's no is passed as qvNo.
            exerListOnClickListener.onExerListClick(group.no, group.name);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        QVArrangeBean.ChildBean child = adapter.getChild(groupPosition, childPosition);
        if (exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(child.no, child.name);
        }
        // The click is consumed even when no listener is set.
        return true;
    }

    /**
     * May stay null. Clicks then do nothing but are still consumed.
     */
    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    public interface ExerListOnClickListener {
        void onExerListClick(String qvNo, String title);
    }
}
