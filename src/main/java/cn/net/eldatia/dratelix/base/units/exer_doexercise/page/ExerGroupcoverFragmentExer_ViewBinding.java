/*
 * Puts the title, subtitle, divider line and two frame containers of ExerGroupcoverFragmentExer's
 * layout into the fragment's fields, starting from the given root, and clears them again in
 * unbind. There are no listeners to detach.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ExerGroupcoverFragmentExer_ViewBinding implements Unbinder {
  private ExerGroupcoverFragmentExer target;

  @UiThread
  public ExerGroupcoverFragmentExer_ViewBinding(ExerGroupcoverFragmentExer target, View source) {
    this.target = target;

    // The divider is bound as a plain View, so no type check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerGroupcoverFragmentExer target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.flContainer = null;
    target.flLoading = null;
  }
}
