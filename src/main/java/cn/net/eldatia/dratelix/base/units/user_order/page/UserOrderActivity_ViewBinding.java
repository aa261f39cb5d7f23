/*
 * Connects UserOrderActivity's annotated fields to views in its layout and routes taps on the
 * top-left container to onViewClicked. unbind reverses both, releasing the activity's view
 * references.
 */
package cn.net.eldatia.dratelix.base.units.user_order.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserOrderActivity_ViewBinding implements Unbinder {
  private UserOrderActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View view2131296858;

  @UiThread
  public UserOrderActivity_ViewBinding(UserOrderActivity target) {
    // With no explicit root, the view lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserOrderActivity_ViewBinding(final UserOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time rather than as a later null.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296858 = view;
    // The debouncing listener drops a second tap arriving in quick succession, so a double tap
    // does not run the back command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserOrderActivity target = this.target;
    // Because target is nulled first, a second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.stlLabel = null;
    target.vpContent = null;
    target.llView = null;
    target.barLayout = null;

    // Removing the listener stops a late tap from reaching the released activity.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
  }
}
