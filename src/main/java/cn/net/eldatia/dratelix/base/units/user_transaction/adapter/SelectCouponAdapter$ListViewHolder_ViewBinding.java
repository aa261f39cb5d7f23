/*
 * Binds the twelve view fields of a SelectCouponAdapter.ListViewHolder to child views of a row,
 * found by id, and clears them again on unbind. The constructor looks up each id under the source
 * view with Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong class.
 * unbind nulls the same fields and drops the stored holder, so the binding can be cleared only
 * once.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class SelectCouponAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private SelectCouponAdapter.ListViewHolder target;

  @UiThread
  public SelectCouponAdapter$ListViewHolder_ViewBinding(SelectCouponAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent from the row
    // layout or the view is not of the requested class.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueunit = Utils.findRequiredViewAsType(source, R.id.tv_valueunit, "field 'tvValueunit'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source, R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llLinearlayout = Utils.findRequiredViewAsType(source, R.id.ll_linearlayout, "field 'llLinearlayout'", LinearLayout.class);
    target.flMask = Utils.findRequiredViewAsType(source, R.id.fl_mask, "field 'flMask'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponAdapter.ListViewHolder target = this.target;
    // A second unbind on the same binding ends here with an exception instead of silently nulling
    // an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the guard above trips on any later call.
    this.target = null;

    target.ivSelect = null;
    target.tvName = null;
    target.tvType = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.ivDashed = null;
    target.tvValue = null;
    target.tvValueunit = null;
    target.tvPreq = null;
    target.llView = null;
    target.llLinearlayout = null;
    target.flMask = null;
  }
}
