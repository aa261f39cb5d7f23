/*
 * Binds MyCouponActivity's top-bar icon and title, tab strip and pager fields to views found under
 * a root view, and sends clicks on the top-bar left area to target.onViewClicked through a
 * debouncing listener. unbind undoes this once by nulling those fields and detaching the listener;
 * a second call throws IllegalStateException.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View llTopbarLeftView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the search root, so every required id must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked runs once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.stlLabel = null;
    target.vpContent = null;

    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
