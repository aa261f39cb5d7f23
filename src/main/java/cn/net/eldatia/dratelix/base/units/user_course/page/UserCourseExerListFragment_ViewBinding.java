/*
 * Looks up the fragment's expandable exercise list and its swipe-refresh wrapper under the given
 * root view and stores them in the fragment's fields; unbind later clears both so the fragment no
 * longer holds those views.
 */
package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserCourseExerListFragment_ViewBinding implements Unbinder {
  private UserCourseExerListFragment target;

  @UiThread
  public UserCourseExerListFragment_ViewBinding(UserCourseExerListFragment target, View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseExerListFragment target = this.target;
    // A second unbind call finds target already null and fails here instead of silently repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
