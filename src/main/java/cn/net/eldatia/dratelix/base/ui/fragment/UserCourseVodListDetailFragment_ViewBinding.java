/*
 * Binds the fragment's expandable list, container and empty-view frame to views found in the given
 * root, and unbind sets those three fields back to null. Each lookup is required, so a missing id
 * or a view of the wrong type fails the binding.
 */
package cn.net.eldatia.dratelix.base.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserCourseVodListDetailFragment_ViewBinding implements Unbinder {
  private UserCourseVodListDetailFragment target;

  @UiThread
  public UserCourseVodListDetailFragment_ViewBinding(UserCourseVodListDetailFragment target,
      View source) {
    this.target = target;

    target.elvVod = Utils.findRequiredViewAsType(source, R.id.elv_vod, "field 'elvVod'", ExpandableListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.fl_no_item = Utils.findRequiredViewAsType(source, R.id.no_item, "field 'fl_no_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodListDetailFragment target = this.target;
    // Unbinding twice is rejected: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvVod = null;
    target.flContainer = null;
    target.fl_no_item = null;
  }
}
