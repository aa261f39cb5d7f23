/*
 * Binds DisableFragment's rv and flNoItem fields to the recyclerView and fl_no_item views in a
 * source view, throwing if either is missing or has another type. unbind clears both fields and
 * throws if it is called a second time.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class DisableFragment_ViewBinding implements Unbinder {
  private DisableFragment target;

  @UiThread
  public DisableFragment_ViewBinding(DisableFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flNoItem = null;
  }
}
