/*
 * Binds StartupFirstActivity's annotated fields to views found under a root view and wires the
 * go-now button to the activity's onClick; unbind undoes both. The constructor fills all five
 * fields and fails at once if a required view is missing or has the wrong type. unbind clears the
 * fields and the listener and may run only once for each binding.
 */
package cn.net.eldatia.dratelix.base.units.startup_first.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

public class StartupFirstActivity_ViewBinding implements Unbinder {
  private StartupFirstActivity target;

  private View btnGoNowView;

  @UiThread
  public StartupFirstActivity_ViewBinding(StartupFirstActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupFirstActivity_ViewBinding(final StartupFirstActivity target, View source) {
    this.target = target;

    target.logDians = Utils.findRequiredViewAsType(source, R.id.log_dians, "field 'logDians'", LinearLayout.class);
    target.vpStartupFirst = Utils.findRequiredViewAsType(source, R.id.vp_startup_first, "field 'vpStartupFirst'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_go_now, "field 'btnGoNow' and method 'onClick'");
    target.btnGoNow = Utils.castView(view, R.id.btn_go_now, "field 'btnGoNow'", StateButton.class);
    // Kept so that unbind can detach the listener after the field itself is cleared.
    btnGoNowView = view;
    // The debouncing listener ignores a click that comes right after another one, so a double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupFirstActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logDians = null;
    target.vpStartupFirst = null;
    target.btnGoNow = null;
    target.flContainer = null;
    target.pbLoading = null;

    btnGoNowView.setOnClickListener(null);
    btnGoNowView = null;
  }
}
