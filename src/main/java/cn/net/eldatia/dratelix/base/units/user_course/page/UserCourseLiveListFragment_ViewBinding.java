/*
 * Stores the fragment's recycler list found under the root view and clears it again on unbind.
 */
package cn.net.eldatia.dratelix.base.units.user_course.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserCourseLiveListFragment_ViewBinding implements Unbinder {
  private UserCourseLiveListFragment target;

  @UiThread
  public UserCourseLiveListFragment_ViewBinding(UserCourseLiveListFragment target, View source) {
    this.target = target;

    // Binding fails here if erv_live is missing from the layout or is not an EasyRecyclerView.
    target.ervLive = Utils.findRequiredViewAsType(source, R.id.erv_live, "field 'ervLive'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseLiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.ervLive = null;
  }
}
