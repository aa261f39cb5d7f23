/*
 * Assigns the exercise list fragment's elvExer and srlExer from the views elv_exer and srl_exer
 * found under the source view. unbind sets them back to null so the fragment no longer holds those
 * views.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserQuestionExerListFragment_ViewBinding implements Unbinder {
  private UserQuestionExerListFragment target;

  @UiThread
  public UserQuestionExerListFragment_ViewBinding(UserQuestionExerListFragment target,
      View source) {
    this.target = target;

    target.elvExer = Utils.findRequiredViewAsType(source, R.id.elv_exer, "field 'elvExer'", ExpandableListView.class);
    target.srlExer = Utils.findRequiredViewAsType(source, R.id.srl_exer, "field 'srlExer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionExerListFragment target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call clears target before it
    // clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvExer = null;
    target.srlExer = null;
  }
}
