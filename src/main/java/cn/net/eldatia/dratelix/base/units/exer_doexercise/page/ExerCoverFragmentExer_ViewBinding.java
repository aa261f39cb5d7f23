/*
 * Puts the text views, two underline views and two frame containers of ExerCoverFragmentExer's
 * layout into the fragment's fields, starting from a given root view. unbind clears them again. No
 * click listeners are attached, so unbind only nulls fields.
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

public class ExerCoverFragmentExer_ViewBinding implements Unbinder {
  private ExerCoverFragmentExer target;

  @UiThread
  public ExerCoverFragmentExer_ViewBinding(ExerCoverFragmentExer target, View source) {
    this.target = target;

    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    // The underlines are plain Views, so no type check is made.
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tv_text3, "field 'tvText3'", TextView.class);
    // The fl_container id goes into the field named llContainer, typed as a FrameLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'llContainer'", FrameLayout.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerCoverFragmentExer target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText1 = null;
    target.underline1 = null;
    target.underline2 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.llContainer = null;
    target.flLoading = null;
  }
}
