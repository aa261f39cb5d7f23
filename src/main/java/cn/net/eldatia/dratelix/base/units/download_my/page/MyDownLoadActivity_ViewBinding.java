/*
 * Binds MyDownLoadActivity's annotated view fields and routes clicks on ll_cache and fl_back to
 * onViewClicked. unbind reverses all of it.
 */
package cn.net.eldatia.dratelix.base.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class MyDownLoadActivity_ViewBinding implements Unbinder {
  private MyDownLoadActivity target;

  private View llCacheView;
  private View flBackView;

  @UiThread
  public MyDownLoadActivity_ViewBinding(MyDownLoadActivity target) {
    // With only the activity given, its window decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownLoadActivity_ViewBinding(final MyDownLoadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvCacheing = Utils.findRequiredViewAsType(source, R.id.tv_cacheing, "field 'tvCacheing'", TextView.class);
    target.tvCacheNum = Utils.findRequiredViewAsType(source, R.id.tv_cache_num, "field 'tvCacheNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    llCacheView = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // fl_back has no field, only a click handler, so the view is kept just for clearing its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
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
    MyDownLoadActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvLabel = null;
    target.tvCacheing = null;
    target.tvCacheNum = null;
    target.llCache = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Listeners are removed so the views stop holding the activity.
    llCacheView.setOnClickListener(null);
    llCacheView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
