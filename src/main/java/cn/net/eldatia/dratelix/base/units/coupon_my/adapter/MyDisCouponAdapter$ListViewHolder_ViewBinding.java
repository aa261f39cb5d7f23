/*
 * Connects the twelve view fields of MyDisCouponAdapter.ListViewHolder to views inside an inflated
 * coupon row, and later detaches them. The constructor looks up each id under the given root view
 * and writes the result straight into the holder's package-visible fields. unbind then nulls those
 * same fields once. Construction must therefore come before unbind, and a second unbind fails.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class MyDisCouponAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private MyDisCouponAdapter.ListViewHolder target;

  @UiThread
  public MyDisCouponAdapter$ListViewHolder_ViewBinding(MyDisCouponAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted string names the field in that error.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llShowClick = Utils.findRequiredViewAsType(source, R.id.ll_show_click, "field 'llShowClick'", LinearLayout.class);
    // Bound as a plain View with no cast, since the adapter only changes its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDisCouponAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the null check above makes any repeated unbind fail.
    this.target = null;

    target.llView = null;
    target.llShowClick = null;
    target.view = null;
    target.ivDashed = null;
    target.ivLabel = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvPreq = null;
    target.tvValue = null;
    target.tvValueUnit = null;
  }
}
