/*
 * Connects the three TextView fields of a DeliveryAdapter row holder to views found by id in the
 * row, and nulls them again on unbind.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class DeliveryAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private DeliveryAdapter.ListViewHolder target;

  @UiThread
  public DeliveryAdapter$ListViewHolder_ViewBinding(DeliveryAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not a TextView, throws with the
    // field name in the message, so the row layout must hold all three ids.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAdapter.ListViewHolder target = this.target;
    // Unbinding works only once, because target is cleared before the fields and a repeat call
    // then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvNo = null;
    target.tvGet = null;
  }
}
