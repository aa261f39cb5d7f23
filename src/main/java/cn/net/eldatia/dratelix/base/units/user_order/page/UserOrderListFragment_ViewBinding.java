/*
 * Assigns UserOrderListFragment's list and container fields from the inflated view and clears them
 * again on unbind. A missing or mistyped view makes binding throw.
 */
package cn.net.eldatia.dratelix.base.units.user_order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserOrderListFragment_ViewBinding implements Unbinder {
  private UserOrderListFragment target;

  @UiThread
  public UserOrderListFragment_ViewBinding(UserOrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'recyclerView'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderListFragment target = this.target;
    // Because target is cleared first, any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flContainer = null;
  }
}
