/*
 * Connects UserCenterInfoMobileActivity to its layout by looking up each view by id and storing it
 * in the matching activity field. Five of the views also get a click listener that forwards to the
 * activity's onClick, where the view id picks the action. unbind reverses this by nulling the
 * activity's view fields, removing the listeners and dropping its own references. It may be called
 * only once.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

public class UserCenterInfoMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call sees null and throws.
   */
  private UserCenterInfoMobileActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners again.
   */
  private View llTopbarLeftClickView;
  private View mobileClearClickView;
  private View authcodeClearClickView;
  private View btnResendClickView;
  private View btnCompleteClickView;

  /**
   * Uses the activity window's decor view as the root, so the lookups search the whole window.
   */
  @UiThread
  public UserCenterInfoMobileActivity_ViewBinding(UserCenterInfoMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterInfoMobileActivity_ViewBinding(final UserCenterInfoMobileActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once when the id is absent from the layout or the view is of
    // another type, rather than leaving a null field.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Stored as a plain View with no cast, because the field only needs a background color.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.metMobile = Utils.findRequiredViewAsType(source, R.id.met_mobile, "field 'metMobile'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.mobile_clear, "field 'mobileClear' and method 'onClick'");
    target.mobileClear = Utils.castView(view, R.id.mobile_clear, "field 'mobileClear'", Button.class);
    mobileClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.metAuthcode = Utils.findRequiredViewAsType(source, R.id.met_authcode, "field 'metAuthcode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.authcode_clear, "field 'authcodeClear' and method 'onClick'");
    target.authcodeClear = Utils.castView(view, R.id.authcode_clear, "field 'authcodeClear'", Button.class);
    authcodeClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'onClick'");
    target.btnResend = Utils.castView(view, R.id.btn_resend, "field 'btnResend'", StateButton.class);
    btnResendClickView = view;
    // Clicks reach onClick even while the button is disabled only if the view dispatches them; the
    // activity relies on the button's enabled state to block resends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", StateButton.class);
    btnCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityUserCenterInfoMobile = Utils.findRequiredViewAsType(source, R.id.activity_user_center_info_mobile, "field 'activityUserCenterInfoMobile'", LinearLayout.class);
  }

  /**
   * Must be called at most once; the IllegalStateException marks a repeated call.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterInfoMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity once unbinding
    // starts.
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
    target.metMobile = null;
    target.mobileClear = null;
    target.metAuthcode = null;
    target.authcodeClear = null;
    target.btnResend = null;
    target.btnComplete = null;
    target.activityUserCenterInfoMobile = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    llTopbarLeftClickView.setOnClickListener(null);
    llTopbarLeftClickView = null;
    mobileClearClickView.setOnClickListener(null);
    mobileClearClickView = null;
    authcodeClearClickView.setOnClickListener(null);
    authcodeClearClickView = null;
    btnResendClickView.setOnClickListener(null);
    btnResendClickView = null;
    btnCompleteClickView.setOnClickListener(null);
    btnCompleteClickView = null;
  }
}
