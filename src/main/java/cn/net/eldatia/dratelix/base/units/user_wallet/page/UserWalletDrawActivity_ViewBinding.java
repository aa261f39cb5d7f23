/*
 * Binds the withdrawal activity's fields and routes clicks on the submit button and the left
 * top-bar container to onViewClicked. The clicked view is passed through so the activity can
 * branch on its id. All lookups happen in the constructor. unbind clears the fields and detaches
 * both listeners, and it can succeed only once.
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

public class UserWalletDrawActivity_ViewBinding implements Unbinder {
  private UserWalletDrawActivity target;

  /**
   * Kept so unbind can remove the submit button's listener after the activity field is cleared.
   */
  private View btnCodeView;

  /**
   * The only reference to the back container, since the activity has no field for it.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserWalletDrawActivity_ViewBinding(UserWalletDrawActivity target) {
    // Searches the whole window from its decor view; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWalletDrawActivity_ViewBinding(final UserWalletDrawActivity target, View source) {
    this.target = target;

    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // The description string names both the field and the method, because one view serves both
    // bindings.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", StateButton.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
    // Bound only for its click, so the view is not cast to any type and no activity field is set.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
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
    UserWalletDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvLabel = null;
    target.etCode = null;
    target.btnCode = null;
    target.rvPrompt = null;

    // Both listeners are detached before their views are dropped, so neither view keeps the
    // anonymous listener that references the activity.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
