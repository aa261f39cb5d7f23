/*
 * Binds the downloading screen's views into the activity's fields and sends clicks on three
 * containers (top bar left, pause, clear) to the activity's single onViewClicked. onViewClicked
 * receives the clicked view, so it can tell the three apart. The constructor does every lookup at
 * once, and unbind undoes them by nulling each field and detaching each listener. Every lookup
 * goes through a required-view call, so a layout without one of these ids throws during
 * construction instead of leaving a null field.
 */
package cn.net.eldatia.dratelix.base.units.download_downloading.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class DownLoaddingActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it becomes null after unbind, which is how a
   * second unbind call is detected.
   */
  private DownLoaddingActivity target;

  /**
   * This field and the next two keep the clickable views so that unbind can remove their
   * listeners, because the activity has no fields of its own for them.
   */
  private View view2131296858;

  private View view2131296835;

  private View view2131296787;

  @UiThread
  public DownLoaddingActivity_ViewBinding(DownLoaddingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoaddingActivity_ViewBinding(final DownLoaddingActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivAllPause = Utils.findRequiredViewAsType(source, R.id.iv_all_pause, "field 'ivAllPause'", ImageView.class);
    target.tvAllPause = Utils.findRequiredViewAsType(source, R.id.tv_all_pause, "field 'tvAllPause'", TextView.class);
    target.ivAllClear = Utils.findRequiredViewAsType(source, R.id.iv_all_clear, "field 'ivAllClear'", ImageView.class);
    target.tvAllClear = Utils.findRequiredViewAsType(source, R.id.tv_all_clear, "field 'tvAllClear'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.no_item, "field 'fl_no_item'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296858 = view;
    // A debouncing listener ignores quick repeated clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onViewClicked'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoaddingActivity target = this.target;
    // A second unbind fails loudly here rather than dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.recyclerView = null;
    target.ivAllPause = null;
    target.tvAllPause = null;
    target.ivAllClear = null;
    target.tvAllClear = null;
    target.llView = null;
    target.fl_no_item = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back at the activity.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
  }
}
