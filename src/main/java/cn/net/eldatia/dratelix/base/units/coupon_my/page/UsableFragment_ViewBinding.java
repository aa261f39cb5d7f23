/*
 * Binds UsableFragment's list, empty-state container, redeem label, name label and two icons to
 * views inside the given root, and sends clicks on the redeem label to target.onViewClicked
 * through a debouncing listener. unbind may run once; it clears those fields and the listener, and
 * a repeated call throws IllegalStateException.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UsableFragment_ViewBinding implements Unbinder {
  private UsableFragment target;

  private View tvConvertConponView;

  @UiThread
  public UsableFragment_ViewBinding(final UsableFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flNoItem = Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'flNoItem'", FrameLayout.class);
    // One lookup serves both the field and the click target, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_convert_conpon, "field 'tvConvertConpon' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a TextView.
    target.tvConvertConpon = Utils.castView(view, R.id.tv_convert_conpon, "field 'tvConvertConpon'", TextView.class);
    tvConvertConponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flNoItem = null;
    target.tvConvertConpon = null;
    target.tvName = null;
    target.ivLeft = null;
    target.ivRight = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    tvConvertConponView.setOnClickListener(null);
    tvConvertConponView = null;
  }
}
