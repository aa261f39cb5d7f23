/*
 * Butter Knife binding for UserWalletCodeActivity. It finds seven views under the root and stores
 * them in the activity's fields. It routes clicks on the code button and on the left top-bar area
 * to onViewClicked through debouncing listeners. Both clickable views are kept here so that unbind
 * can detach their listeners. unbind clears the fields and throws if called a second time.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

public class UserWalletCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as cleared.
   */
  private UserWalletCodeActivity target;

  private View viewBtnCode;
  private View viewLlTopbarLeft;

  @UiThread
  public UserWalletCodeActivity_ViewBinding(UserWalletCodeActivity target) {
    // Searches the whole window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletCodeActivity_ViewBinding(final UserWalletCodeActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // The button is both stored in the activity and given a listener, so it gets a cast and a
    // retained reference.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    viewBtnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // The left top-bar area is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewLlTopbarLeft = view;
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
    UserWalletCodeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;
    target.rvPrompt = null;

    // Detaching the listeners releases their captured reference to the activity.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
