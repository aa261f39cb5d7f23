/*
 * Links AreaListFragment's two annotated view fields to views in the inflated layout, and clears
 * them again on unbind.
 */
package cn.net.eldatia.dratelix.base.units.user_area.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class AreaListFragment_ViewBinding implements Unbinder {
  private AreaListFragment target;

  @UiThread
  public AreaListFragment_ViewBinding(AreaListFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, naming the field in the message.
    target.rvArea2 = Utils.findRequiredViewAsType(source, R.id.rv_area_2, "field 'rvArea2'", EasyRecyclerView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaListFragment target = this.target;
    // Unbinding works only once, because the target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvArea2 = null;
    target.flContainer = null;
  }
}
