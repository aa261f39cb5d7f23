/*
 * Wires TouristBinddingActivity's annotated fields and click handler to its views. The constructor
 * looks up each view by id under source, casts it to the field's type and assigns it. For the four
 * clickable ids it installs a listener that forwards to onViewClicked. unbind reverses all of this
 * and may run only once.
 */
package cn.net.eldatia.dratelix.base.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

public class TouristBinddingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses null to detect a second call.
   */
  private TouristBinddingActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners. ll_topbar_Left has no field
   * in the activity, so it is held only here.
   */
  private View viewBtnSend;

  private View viewBtnBinding;

  private View viewBtnLogin;

  private View viewTopbarLeft;

  @UiThread
  public TouristBinddingActivity_ViewBinding(TouristBinddingActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristBinddingActivity_ViewBinding(final TouristBinddingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted description names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btn_send is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", StateButton.class);
    viewBtnSend = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onViewClicked'");
    target.btnBinding = Utils.castView(view, R.id.btn_binding, "field 'btnBinding'", StateButton.class);
    viewBtnBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // This id only has a click handler, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind throws
    // instead of clearing again.
    TouristBinddingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references so the activity no longer holds them after unbinding.
    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.btnSend = null;
    target.llCode = null;
    target.btnBinding = null;
    target.btnLogin = null;
    target.tvTip = null;

    // Detaching each listener drops the anonymous class's reference to the target.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnBinding.setOnClickListener(null);
    viewBtnBinding = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
  }
}
