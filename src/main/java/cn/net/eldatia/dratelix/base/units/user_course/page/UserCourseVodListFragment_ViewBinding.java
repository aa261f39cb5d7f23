/*
 * Binds the fragment's two view fields to the ids elv_vod and srl_vod in the given root view.
 * unbind clears both fields again.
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

public class UserCourseVodListFragment_ViewBinding implements Unbinder {
  private UserCourseVodListFragment target;

  @UiThread
  public UserCourseVodListFragment_ViewBinding(UserCourseVodListFragment target, View source) {
    this.target = target;

    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.srlVod = Utils.findRequiredViewAsType(source, R.id.srl_vod, "field 'srlVod'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.srlVod = null;
  }
}
