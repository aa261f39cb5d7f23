/*
 * Connects CouponDetailActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, failing if a required view is missing or of the wrong
 * type, and routes clicks on tv_use and ll_topbar_Left to onViewClicked through debouncing
 * listeners. unbind clears those fields and listeners and can run only once.
 */
package cn.net.eldatia.dratelix.base.units.coupon_details.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  private View tvUseView;
  private View llTopbarLeftView;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    // With no source view given, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source,
        R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvName = Utils.findRequiredViewAsType(source,
        R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source,
        R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source,
        R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source,
        R.id.iv_dashed, "field 'ivDashed'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source,
        R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueunit = Utils.findRequiredViewAsType(source,
        R.id.tv_valueunit, "field 'tvValueunit'", TextView.class);
    target.tvPreq = Utils.findRequiredViewAsType(source,
        R.id.tv_preq, "field 'tvPreq'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source,
        R.id.tv_time, "field 'tvTime'", TextView.class);
    // tv_use is both a field and a click source, so it is looked up once, cast for the field, and
    // kept in tvUseView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onViewClicked'");
    target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
    tvUseView = view;
    // The debouncing listener lets a burst of taps run onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llViewTheme = Utils.findRequiredViewAsType(source,
        R.id.ll_view_theme, "field 'llViewTheme'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source,
        R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvLabelDesc = Utils.findRequiredViewAsType(source,
        R.id.tv_label_desc, "field 'tvLabelDesc'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source,
        R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel2Desc = Utils.findRequiredViewAsType(source,
        R.id.tv_label2_desc, "field 'tvLabel2Desc'", TextView.class);
    target.llViewWhite = Utils.findRequiredViewAsType(source,
        R.id.ll_view_white, "field 'llViewWhite'", LinearLayout.class);

    // ll_topbar_Left has no field in the activity; its view is only kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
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
    CouponDetailActivity target = this.target;
    // A second unbind fails fast, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvType = null;
    target.ivDashed = null;
    target.tvValue = null;
    target.tvValueunit = null;
    target.tvPreq = null;
    target.tvTime = null;
    target.tvUse = null;
    target.llViewTheme = null;
    target.tvLabel = null;
    target.tvLabelDesc = null;
    target.tvLabel2 = null;
    target.tvLabel2Desc = null;
    target.llViewWhite = null;

    // Listeners are removed as well as fields, so the views no longer hold a reference back to the
    // activity through their click handlers.
    tvUseView.setOnClickListener(null);
    tvUseView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
