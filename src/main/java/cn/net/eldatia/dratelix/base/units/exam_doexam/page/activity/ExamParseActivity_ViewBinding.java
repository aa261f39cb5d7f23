package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ExamParseActivity_ViewBinding implements Unbinder {
  private ExamParseActivity target;

  private View flBackView;
  private View flMenuView;
  private View btnNextView;

  @UiThread
  public ExamParseActivity_ViewBinding(ExamParseActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamParseActivity_ViewBinding(final ExamParseActivity target, View source) {
    this.target = target;

    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view;
    // Throws if the id is missing; the message names the field and the method.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
    target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    flBackView = view;
    // The debouncing listener drops quick repeat clicks. All three views call onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_menu, "field 'flMenu' and method 'onViewClicked'");
    target.flMenu = Utils.castView(view, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
    flMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.activityExerDoexercise = Utils.findRequiredViewAsType(source, R.id.activity_exer_doexercise, "field 'activityExerDoexercise'", FrameLayout.class);
    // btn_next gets only a click handler; no field holds it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamParseActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLoading = null;
    target.ivBack = null;
    target.flBack = null;
    target.ivMenu = null;
    target.flMenu = null;
    target.topbarUnderline = null;
    target.activityExerDoexercise = null;

    // Listeners are cleared so the views no longer refer to the target.
    flBackView.setOnClickListener(null);
    flBackView = null;
    flMenuView.setOnClickListener(null);
    flMenuView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
