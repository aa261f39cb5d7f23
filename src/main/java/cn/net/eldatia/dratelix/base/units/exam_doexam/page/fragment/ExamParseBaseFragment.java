package cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment;

import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamParseActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.ui.base.BaseFragment;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

/**
 * Base for the parse-page fragments. It loads lazily: fetchData waits until the fragment is both
 * visible and has its view ready. The host activity must be an ExamParseActivity.
 */
public abstract class ExamParseBaseFragment extends BaseFragment{

    /**
     * 事实fragment已经初始化完成
     */
    protected boolean isViewInitiated;

    /**
     * Fragment可见
     */
    protected boolean isVisibleToUser;

    /**
     * 已经加载过一次了
     */
    protected boolean isLazyDataInitiated;

    /**
     * 懒加载数据是否初始化了
     */
    protected boolean isDataInitiated;

    protected ExamParseActivity activity;

    protected View view;
    
    public abstract void fetchData();

    public abstract void startBindData();


    protected abstract View getSuccessView();

    public boolean isStartBindData;

    public String colorWay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //当前获取样色
        colorWay = SkbApp.style.getColorWay();
        // This flag is set before prepareFetchData and startBindData because both of them check
        // it. If the order were swapped, the first bind would be skipped.
        isViewInitiated = true;
        prepareFetchData();
        startBindData();
        
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.i("fragment可见状态" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The visibility hint can arrive before onActivityCreated. In that case this call returns
        // false, and the fetch happens when onActivityCreated calls it again.
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // fetchData runs once per instance unless forceUpdate is true. The return value tells
        // whether it ran.
        if (isVisibleToUser && isViewInitiated && (!isLazyDataInitiated || forceUpdate)) {
            fetchData();
            isLazyDataInitiated = true;
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls so its state survives. A view that
        // still has a parent cannot be added to a new container, so it is detached first.
        if (view == null) {
            view = getSuccessView();
        } else {

            ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + viewParent.getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if this fragment is attached to any other activity.
        activity = (ExamParseActivity) context;
    }
}
