/*
 * Connects ConvertCouponActivity's view fields to the views with matching ids in a source view,
 * and routes clicks on the convert button and the top-bar back area to onViewClicked. The
 * one-argument constructor uses the activity window's decor view as the source, so the content
 * layout must already be set when it runs. unbind reverses all of this and may be called only
 * once.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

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
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.edittext.VerificationCodeEditText;

public class ConvertCouponActivity_ViewBinding implements Unbinder {
  private ConvertCouponActivity target;

  private View btnConvertView;
  private View llTopbarLeftView;

  @UiThread
  public ConvertCouponActivity_ViewBinding(ConvertCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertCouponActivity_ViewBinding(final ConvertCouponActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source or the view has another type, so the
    // layout and the field types must stay in step.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.ivSan = Utils.findRequiredViewAsType(source, R.id.iv_san, "field 'ivSan'", ImageView.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeEditText.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    // One lookup serves both as the btnConvert field and as the click source; the view is also
    // kept in btnConvertView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'btnConvert' and method 'onViewClicked'");
    target.btnConvert = Utils.castView(view, R.id.btn_convert, "field 'btnConvert'", StateButton.class);
    btnConvertView = view;
    // The debouncing listener ignores extra clicks that follow one another too quickly, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back area has no field on the activity; it is held only here so its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertCouponActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.tvLabel = null;
    target.tvTip = null;
    target.ivTip = null;
    target.ivSan = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.etCode = null;
    target.llError = null;
    target.btnConvert = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    btnConvertView.setOnClickListener(null);
    btnConvertView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
