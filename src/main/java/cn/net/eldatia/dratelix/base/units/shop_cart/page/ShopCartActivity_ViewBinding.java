/*
 * Connects a ShopCartActivity to its layout's views and detaches it again. The constructor finds
 * each required view under a root view, fills the activity's fields, and sends clicks on the buy
 * text and the right top bar area to the activity's onViewClicked; unbind clears the fields and
 * listeners, once per binding.
 */
package cn.net.eldatia.dratelix.base.units.shop_cart.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopCartActivity_ViewBinding implements Unbinder {
  private ShopCartActivity target;

  /**
   * Kept so unbind can remove the listeners; the right top bar area has a listener but no field on
   * the activity.
   */
  private View tvBuyView;
  private View llTopbarRightView;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // Using the decor view as the root means the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(final ShopCartActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws, with the quoted text naming the field, so
    // the layout and these fields must change together.
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    // Both listeners call one onViewClicked, which must branch on the clicked view; the debouncing
    // listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.recyclerView = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvBuy = null;
    target.llView = null;

    // Clearing the listeners releases the anonymous classes that hold the final target, so these
    // views no longer keep the activity reachable.
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
  }
}
