/*
 * Connects a child-row holder to the views of an inflated row. The constructor looks up fourteen
 * views by id under the given root and stores each one in the matching holder field. Later, unbind
 * sets every one of those fields back to null. The holder reference is kept only between these two
 * calls, so each instance can be unbound once. Unlike the group-row binding, this one also fills
 * topLine.
 */
package cn.net.eldatia.dratelix.base.units.user_wrongs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.NumberProgressBar;

public class UserWrongsExpandListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private UserWrongsExpandListAdapter.ChildViewHolder target;

  /**
   * Runs on the UI thread. Each lookup is required: if an id is absent from the row, or its view
   * is not of the requested class, ButterKnife fails and reports the quoted field name instead of
   * leaving the field null.
   */
  @UiThread
  public UserWrongsExpandListAdapter$ChildViewHolder_ViewBinding(
      UserWrongsExpandListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    // Looked up as a plain View with no class check, since the holder field is declared as View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // Only the child binding has this lookup; the group binding has no topLine.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvLeftConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate, "field 'tvLeftConsolidate'", TextView.class);
    target.tvLeftConsolidateCount = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate_count, "field 'tvLeftConsolidateCount'", TextView.class);
    target.tvLeftConsolidateUnit = Utils.findRequiredViewAsType(source, R.id.tv_left_consolidate_unit, "field 'tvLeftConsolidateUnit'", TextView.class);
    target.llWrongLeftConsolidate = Utils.findRequiredViewAsType(source, R.id.ll_wrong_left_consolidate, "field 'llWrongLeftConsolidate'", LinearLayout.class);
    target.tvRightConsolidate = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate, "field 'tvRightConsolidate'", TextView.class);
    target.tvRightConsolidateCount = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate_count, "field 'tvRightConsolidateCount'", TextView.class);
    target.tvRightConsolidateUnit = Utils.findRequiredViewAsType(source, R.id.tv_right_consolidate_unit, "field 'tvRightConsolidateUnit'", TextView.class);
    target.llWrongRightConsolidate = Utils.findRequiredViewAsType(source, R.id.ll_wrong_right_consolidate, "field 'llWrongRightConsolidate'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.npbConsolidate = Utils.findRequiredViewAsType(source, R.id.npb_consolidate, "field 'npbConsolidate'", NumberProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWrongsExpandListAdapter.ChildViewHolder target = this.target;
    // The check and the clearing of the reference come before the field resets, so a second call
    // throws instead of quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's views be released even if the holder object
    // stays reachable.
    target.ivDot = null;
    target.bottomLine = null;
    target.topLine = null;
    target.title = null;
    target.tvLeftConsolidate = null;
    target.tvLeftConsolidateCount = null;
    target.tvLeftConsolidateUnit = null;
    target.llWrongLeftConsolidate = null;
    target.tvRightConsolidate = null;
    target.tvRightConsolidateCount = null;
    target.tvRightConsolidateUnit = null;
    target.llWrongRightConsolidate = null;
    target.llContainer = null;
    target.npbConsolidate = null;
  }
}
