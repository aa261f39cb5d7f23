/*
 * Shows the exercise arrangement of a question set in a swipe-to-refresh expandable list and
 * reports taps to an optional ExerListOnClickListener. Arguments arrive from newInstance through
 * the Bundle. The first onCreateView inflates, binds and starts the load, and later calls reuse
 * the same root view. onRefresh builds QVArrangeBean groups for mParam2 through
 * CommonUtil.getQVArrangeList on an io thread and hands them to QuestionSetDetailExpandListAdapter
 * on the main thread. A group with children expands normally, while a childless group or any child
 * reports its no and name to the listener.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.model.QVArrangeBean;
import cn.net.eldatia.dratelix.base.ui.adapter.QuestionSetDetailExpandListAdapter;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Use the {@link UserQuestionExerListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserQuestionExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;

    /**
     * Cached root view, reused when the fragment's view hierarchy is recreated so the loaded list
     * survives.
     */
    private View view;


    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;
    private Activity activity;
    private QuestionSetDetailExpandListAdapter adapter;

    public UserQuestionExerListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserQuestionExerListFragment.
     */
    public static UserQuestionExerListFragment newInstance(String param1, String param2, String param3,String param4) {
        // Stores all four values as Bundle arguments, which onCreate reads back under the same
        // keys.
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            // Runs only for a newly inflated view; a reused view keeps the list and adapter it
            // already loaded.
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + parent.getClass().getSimpleName());
            }
            // Detaches the cached view from any old parent before returning it again, since a view
            // with a parent cannot be attached elsewhere.
            CommonUtil.removewSelfFromParent(view);
        }
        ButterKnife.bind(this, view);
        return view;

    }

    private void initData() {

    }

    private void initView() {
        srlExer.setOnRefreshListener(this);
        srlExer.setRefreshing(true);
        onRefresh();
        elvExer.setOnGroupClickListener(this);
        elvExer.setOnChildClickListener(this);
    }

    /**
     * Lets other code reload the list. The spinner is only touched once srlExer has been bound.
     */
    public void refreshList(){
        if(srlExer!=null){
            srlExer.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(Subscriber<? super List<QVArrangeBean>> subscriber) {
                // Built on the io thread set by subscribeOn; mParam2 selects which question set's
                // arrangement is loaded.
                List<QVArrangeBean> qvArrangeList = CommonUtil.getQVArrangeList(mParam2);
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QVArrangeBean>>() {
            @Override
            public void call(List<QVArrangeBean> qvArrangeList) {
                // Runs on the main thread. The first result creates and attaches the adapter;
                // later results replace its data.
                srlExer.setRefreshing(false);
                if (adapter == null){
                    adapter = new QuestionSetDetailExpandListAdapter(activity,qvArrangeList,mParam3);
                    elvExer.setAdapter(adapter);
                }else{
                    adapter.setNewData(qvArrangeList);
                }


            }
        });
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Groups with children return false so the list expands or collapses them itself; only
        // childless groups act as selectable items.
        if (adapter.getChildrenCount(groupPosition) > 0) {
            return false;
        }
        // For example, a group with 0 children reports group.no and group.name when a listener is
        // set. It returns true either way, so no expansion is attempted.
        QVArrangeBean group = (QVArrangeBean) adapter.getGroup(groupPosition);
        if (group != null && exerListOnClickListener != null){
            exerListOnClickListener.onExerListClick(group.no,group.name);
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A child click reports the child's no and name when a listener exists, and the click is
        // always consumed.
        QVArrangeBean.ChildBean child = (QVArrangeBean.ChildBean) adapter.getChild(groupPosition, childPosition);
        if (child != null && exerListOnClickListener != null){
            exerListOnClickListener.onExerListClick(child.no,child.name);
        }
        return true;
    }

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }


    /**
     * Null until setExerListOnClickListener is called; clicks still get consumed but report
     * nothing while it is null.
     */
    private ExerListOnClickListener exerListOnClickListener;
    public interface ExerListOnClickListener{
        void onExerListClick(String no,String name);
    }
}
