/*
 * Connects the seven views of a ProductsAdapter row holder, one ImageView and six TextViews, to
 * views found by id in the row. On unbind it nulls them so the holder no longer refers to those
 * views.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ProductsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ProductsAdapter.ListViewHolder target;

  @UiThread
  public ProductsAdapter$ListViewHolder_ViewBinding(ProductsAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of the wrong type, throws during
    // construction and names the field. The row layout must therefore supply all seven ids.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCountLabel = Utils.findRequiredViewAsType(source, R.id.tv_count_label, "field 'tvCountLabel'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsAdapter.ListViewHolder target = this.target;
    // unbind may run only once. target is cleared before the fields, so a second call throws
    // instead of touching an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvExpress = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvCountLabel = null;
    target.tvCount = null;
  }
}
