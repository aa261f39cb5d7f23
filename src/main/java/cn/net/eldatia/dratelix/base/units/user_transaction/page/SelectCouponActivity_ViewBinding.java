/*
 * Connects SelectCouponActivity's annotated fields and click handler to views in a given layout
 * root, and can undo that once. The constructor looks up each required view by id and assigns it
 * to the activity. It also attaches debouncing click listeners to tv_btn and ll_topbar_Left, and
 * both of these route to onViewClicked. unbind clears the fields and detaches those listeners.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class SelectCouponActivity_ViewBinding implements Unbinder
{
  private SelectCouponActivity target;

  /**
   * The two clicked views are kept so that unbind can remove their listeners.
   */
  private View tvBtnClickView;

  private View llTopbarLeftClickView;

  @UiThread
  public SelectCouponActivity_ViewBinding(SelectCouponActivity target) {
    // With no root given, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
    this.target = target;

    View view;
    // A view that is absent, or of another type, makes the lookup fail; the quoted field name is
    // used in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rv_money, "field 'rvMoney'", RecyclerView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.rvDiscount = Utils.findRequiredViewAsType(source, R.id.rv_discount, "field 'rvDiscount'", RecyclerView.class);
    target.activitySelectCoupon = Utils.findRequiredViewAsType(source, R.id.activity_select_coupon, "field 'activitySelectCoupon'", LinearLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    // tv_btn serves both as a field and as a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    tvBtnClickView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
    // ll_topbar_Left is only a click target and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftClickView = view;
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
    SelectCouponActivity target = this.target;
    // target doubles as a bound flag; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel1 = null;
    target.rvMoney = null;
    target.tvLabel2 = null;
    target.rvDiscount = null;
    target.activitySelectCoupon = null;
    target.tvSelect = null;
    target.tvBtn = null;
    target.llMoney = null;
    target.llDiscount = null;

    tvBtnClickView.setOnClickListener(null);
    tvBtnClickView = null;
    llTopbarLeftClickView.setOnClickListener(null);
    llTopbarLeftClickView = null;
  }
}
