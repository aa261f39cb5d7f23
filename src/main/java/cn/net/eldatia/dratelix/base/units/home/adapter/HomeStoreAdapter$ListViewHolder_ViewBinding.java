/*
 * Links the image, name, price and container views of HomeStoreAdapter.ListViewHolder to a row
 * layout by resource id, checking each view's type. unbind nulls all four views and can run only
 * once.
 */
package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class HomeStoreAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private HomeStoreAdapter.ListViewHolder target;

  @UiThread
  public HomeStoreAdapter$ListViewHolder_ViewBinding(HomeStoreAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or is not the requested class. The quoted text names
    // the field in that message.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreAdapter.ListViewHolder target = this.target;
    // Clearing target first means a repeated unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tvName = null;
    target.tvPrice = null;
    target.llView = null;
  }
}
