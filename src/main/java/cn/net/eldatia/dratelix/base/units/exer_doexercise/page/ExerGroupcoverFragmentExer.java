/*
 * Shows the group cover page of an exercise: a title and subtitle read from a JSON string
 * argument, styled with the app's font sizes and colours. Creation marks the fragment visible at
 * once, so the base class's lazy checks run during onActivityCreated rather than waiting for a
 * visibility hint. Views and data are bound only once, after isStartBindData is set. The loading
 * overlay is then hidden after the first layout of the container.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * A simple fragment subclass. Use the {@link ExerGroupcoverFragmentExer#newInstance}
 * factory method to create an instance of this fragment.
 */
public class ExerGroupcoverFragmentExer extends ExerBaseFragment {
  private static final String ARG_PARAM1 = "param1";

  /**
   * The JSON argument string. initData replaces it with the first uiList entry.
   */
  private String mParam1;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.tv_subtitle) TextView tvSubtitle;
  @BindView(R.id.line) View line;
  @BindView(R.id.fl_container) FrameLayout flContainer;
  @BindView(R.id.fl_loading) FrameLayout flLoading;

  public ExerGroupcoverFragmentExer() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @return A new instance of fragment ExerGroupcoverFragmentExer.
   */
  public static ExerGroupcoverFragmentExer newInstance(String param1) {
    // The JSON string is stored in the arguments Bundle, so it survives the fragment being
    // recreated.
    ExerGroupcoverFragmentExer fragment = new ExerGroupcoverFragmentExer();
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
  public void onActivityCreated(Bundle savedInstanceState) {
    // 事件一进来就完成fragment初始化!!!
    setUserVisibleHint(true);
    // The hint above arrives while isViewInitiated is still false, so its fetch check does
    // nothing. super then marks the view ready, fetches and calls startBindData.
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  protected View getSuccessView() {
    View view = View.inflate(activity, R.layout.fragment_exer_groupcover, null);
    // Fills the @BindView fields from this inflated view before anything styles them.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void fetchData() {

  }

  @Override
  public void startBindData() {
    // Binding runs once, and only after the view is ready and isStartBindData is true. If the flag
    // is false during onActivityCreated, startBindData must be called again later.
    if (isViewInitiated && isStartBindData && !isDataInitiated) {
      initView();
      initData();
      isDataInitiated = true;
      flContainer.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // The listener removes itself on the first layout pass, so the loading overlay is
              // hidden exactly once, after the container has been laid out.
              flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              flLoading.setVisibility(View.INVISIBLE);
            }
          });
    }
  }

  private void initView() {
    tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
    tvTitle.setTextColor(Style.gray1);
    line.setBackgroundColor(Style.themeA1);
    flContainer.setBackgroundColor(Style.white1);
    // 副标题
    tvSubtitle.setTextColor(Style.gray2);
    tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
  }

  private void initData() {
    // Needs an object with a non-empty uiList array, and keeps only the first entry. The
    // isDataInitiated guard matters because this line overwrites mParam1, so the method must not
    // run twice.
    mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
    JSONObject param1 = JsonUtil.toJSONObject(mParam1);
    String title = JsonUtil.getJsonData(param1, "data.title");
    String subtitle = JsonUtil.getJsonData(param1, "data.intro");
    tvTitle.setText(title);
    tvSubtitle.setText(subtitle);
  }

  /**
   * Only logs the class name.
   */
  public void update() {
    LogUtil.e(getClass().getSimpleName());
  }
}
