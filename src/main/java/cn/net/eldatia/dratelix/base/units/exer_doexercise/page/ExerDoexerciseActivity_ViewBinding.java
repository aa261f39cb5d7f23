/*
 * Puts the views of ExerDoexerciseActivity's layout into the activity's fields and wires three
 * clickable views to the activity's onClick: the left and right top-bar containers and the next
 * button. unbind nulls those fields and detaches all three listeners. The lookup root defaults to
 * the window's decor view. A missing required id fails during construction. unbind may run only
 * once.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ExerDoexerciseActivity_ViewBinding implements Unbinder {
  private ExerDoexerciseActivity target;

  /**
   * Raw views kept only so unbind can remove their listeners. btnNextBound is the only reference
   * to the next button, because the activity has no field for it.
   */
  private View llTopbarLeftBound;
  private View llTopbarRightBound;
  private View btnNextBound;

  @UiThread
  public ExerDoexerciseActivity_ViewBinding(ExerDoexerciseActivity target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerDoexerciseActivity_ViewBinding(final ExerDoexerciseActivity target, View source) {
    this.target = target;

    View view;
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Fetched as a plain View so it can be both cast into the typed field and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftBound = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, which
    // keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.activityExerDoexercise = Utils.findRequiredViewAsType(source, R.id.activity_exer_doexercise, "field 'activityExerDoexercise'", FrameLayout.class);
    // btn_next gets only a click listener and no activity field. Its description names just the
    // method, so a missing id is reported against onClick.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextBound = view;
    // All three listeners forward to the same onClick, which must tell the views apart by the one
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerDoexerciseActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLoading = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.activityExerDoexercise = null;

    // Removing the listeners lets go of the anonymous classes that captured the activity. The raw
    // references are then dropped too.
    llTopbarLeftBound.setOnClickListener(null);
    llTopbarLeftBound = null;
    llTopbarRightBound.setOnClickListener(null);
    llTopbarRightBound = null;
    btnNextBound.setOnClickListener(null);
    btnNextBound = null;
  }
}
