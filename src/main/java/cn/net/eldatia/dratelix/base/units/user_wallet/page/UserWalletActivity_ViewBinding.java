/*
 * Butter Knife binding for UserWalletActivity. The two-argument constructor finds each required
 * view under a given root, casts it to the field's type and writes it into the activity's fields.
 * It also gives six views debouncing click listeners that all forward to the activity's single
 * onClick(View). Those six clickable views are kept in private fields so that unbind can detach
 * their listeners. unbind clears every field it set and may run only once for each binding.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

public class UserWalletActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and the null then marks this binding as already
   * cleared.
   */
  private UserWalletActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; the coupon area has no field
   * in the activity, so viewLlAreaCoupon is the binding's only reference to it.
   */
  private View viewLlTopbarLeft;
  private View viewLlTopbarRight;
  private View viewBtnBalance;
  private View viewBtnCode;
  private View viewBtnDraw;
  private View viewLlAreaCoupon;

  @UiThread
  public UserWalletActivity_ViewBinding(UserWalletActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window and
    // the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    // castView checks that the found view has the declared type, so a layout that changes this
    // id's widget class fails here rather than later.
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    viewLlTopbarLeft = view;
    // The debouncing listener keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to this one onClick, so the activity must branch on p0's id.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    viewLlTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.activityMyWallet = Utils.findRequiredViewAsType(source, R.id.activity_user_wallet, "field 'activityMyWallet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'onClick'");
    target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", StateButton.class);
    viewBtnBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_draw, "field 'btnDraw' and method 'onClick'");
    target.btnDraw = Utils.castView(view, R.id.btn_draw, "field 'btnDraw'", StateButton.class);
    viewBtnDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money2, "field 'tvMoney2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_coupon_label, "field 'tvCouponLabel'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    // Bound only for its click and not stored in the activity, which is why the description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_area_coupon, "method 'onClick'");
    viewLlAreaCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletActivity target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call sees null and throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.activityMyWallet = null;
    target.btnBalance = null;
    target.btnCode = null;
    target.btnDraw = null;
    target.tvLabel = null;
    target.tvCurrency = null;
    target.tvMoney = null;
    target.tvLabel2 = null;
    target.tvMoney2 = null;
    target.tvLabel3 = null;
    target.tvMoney3 = null;
    target.tvCouponLabel = null;
    target.ivArrowR = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable.
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
    viewLlTopbarRight.setOnClickListener(null);
    viewLlTopbarRight = null;
    viewBtnBalance.setOnClickListener(null);
    viewBtnBalance = null;
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewBtnDraw.setOnClickListener(null);
    viewBtnDraw = null;
    viewLlAreaCoupon.setOnClickListener(null);
    viewLlAreaCoupon = null;
  }
}
