/*
 * Connects DistributionActivity to its layout. The constructor looks up each view by id under a
 * root view and stores it in the matching activity field. A missing view or one of the wrong type
 * makes the lookup throw. The tv_to_url and ll_topbar_Left views get debouncing click listeners
 * that forward to onViewClicked. Those two views are kept so unbind can remove their listeners.
 * unbind clears every field and may run only once.
 */
package cn.net.eldatia.dratelix.base.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.CircleImageView;
import cn.net.eldatia.dratelix.base.widgets.TextViewGradient;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DistributionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DistributionActivity target;

  /**
   * These hold the two views that received listeners, so unbind can detach them.
   */
  private View view2131296858;
  private View view2131297402;

  @UiThread
  public DistributionActivity_ViewBinding(DistributionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistributionActivity_ViewBinding(final DistributionActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextViewGradient.class);
    // tv_to_url is both a field and a click target: it is fetched as a View, cast to TextView for
    // the field, then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_to_url, "field 'tvToUrl' and method 'onViewClicked'");
    target.tvToUrl = Utils.castView(view, R.id.tv_to_url, "field 'tvToUrl'", TextView.class);
    view2131297402 = view;
    // Drops further clicks until the current one has been handled, so a quick double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLabel1Num = Utils.findRequiredViewAsType(source, R.id.tv_label1_num, "field 'tvLabel1Num'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2Num = Utils.findRequiredViewAsType(source, R.id.tv_label2_num, "field 'tvLabel2Num'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3Num = Utils.findRequiredViewAsType(source, R.id.tv_label3_num, "field 'tvLabel3Num'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // ll_topbar_Left has no field, only the listener, so it is kept just in view2131296858.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    view2131296858 = view;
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
    DistributionActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvUrl = null;
    target.tvToUrl = null;
    target.tvLabel1Num = null;
    target.tvLabel1 = null;
    target.tvLabel2Num = null;
    target.tvLabel2 = null;
    target.tvLabel3Num = null;
    target.tvLabel3 = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Removing the listeners drops the anonymous classes that capture target.
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
  }
}
