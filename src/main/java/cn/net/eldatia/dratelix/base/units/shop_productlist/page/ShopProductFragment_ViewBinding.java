/*
 * Wires ShopProductFragment to its inflated layout. The constructor looks up each required view in
 * source, stores it in the fragment's field and routes clicks on the two top bar containers to
 * onViewClicked. unbind undoes all of this once and fails if called again.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ShopProductFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks these bindings as cleared.
   */
  private ShopProductFragment target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View llTopbarLeft;

  private View llTopbarRight;

  @UiThread
  public ShopProductFragment_ViewBinding(final ShopProductFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or not of the given type, and the message names the
    // field.
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeft = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    llTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductFragment target = this.target;
    // A second unbind call fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it stops referencing the old views.
    target.stlLabel = null;
    target.vpContent = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarRight = null;
    target.tvCarNum = null;
    target.barLayout = null;

    // Listeners are removed so the views no longer reference the fragment through the click
    // callbacks.
    llTopbarLeft.setOnClickListener(null);
    llTopbarLeft = null;
    llTopbarRight.setOnClickListener(null);
    llTopbarRight = null;
  }
}
