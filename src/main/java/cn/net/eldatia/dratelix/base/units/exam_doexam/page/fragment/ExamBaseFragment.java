package cn.net.eldatia.dratelix.base.units.exam_doexam.page.fragment;

import cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity.ExamDoexamActivity;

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
 * Base for exam pages with lazy loading: fetchData runs once, when the fragment is both visible
 * and has a view.
 */
public abstract class ExamBaseFragment extends BaseFragment {
  protected View view;
  protected ExamDoexamActivity activity;

  protected boolean isViewInitiated;
  protected boolean isVisibleToUser;
  protected boolean isDataInitiated;
  protected boolean isLazyDataInitiated;
  public String colorWay;
  public boolean isStartBindData;

  public ExamBaseFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    colorWay = SkbApp.style.getColorWay();
    // Set before prepareFetchData, which needs it. startBindData runs here whether or not the page
    // is visible.
    this.isViewInitiated = true;
    prepareFetchData();
    startBindData();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    LogUtil.i("fragment可见状态" + isVisibleToUser);
    super.setUserVisibleHint(isVisibleToUser);
    // Visibility can arrive before the view exists. It is then only recorded, and
    // onActivityCreated fetches later.
    this.isVisibleToUser = isVisibleToUser;
    prepareFetchData();
  }

  public boolean prepareFetchData() {
    return prepareFetchData(false);
  }

  public boolean prepareFetchData(boolean forceUpdate) {
    // forceUpdate skips the run-once check but still needs visibility and a view.
    if (isVisibleToUser && isViewInitiated && (!isLazyDataInitiated || forceUpdate)) {
      fetchData();
      isLazyDataInitiated = true;
      return true;
    }
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (view == null) {
      view = getSuccessView();
    } else {
      if (((ViewGroup) view.getParent()) != null) {
        LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
      }
      // The cached view is detached because a view can have only one parent.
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
    // The host must be ExamDoexamActivity, or this cast throws.
    activity = (ExamDoexamActivity) context;
  }

  public abstract void fetchData();

  protected abstract View getSuccessView();

  public abstract void startBindData();
}
