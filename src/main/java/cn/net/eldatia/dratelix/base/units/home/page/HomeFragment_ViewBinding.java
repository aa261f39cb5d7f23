/*
 * ButterKnife binding for HomeFragment. The constructor looks up each required view by id and
 * assigns it to the fragment's field. Both replace views are also wired with debounced click
 * listeners that forward to onViewClicked. unbind nulls those fields and detaches the listeners,
 * and it may run only once.
 */
package cn.net.eldatia.dratelix.base.units.home.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.ObservableNestedScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View rlReplaceView;
  private View tvReplaceView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableNestedScrollView.class);
    target.ivReplace = Utils.findRequiredViewAsType(source, R.id.iv_replace, "field 'ivReplace'", ImageView.class);
    // Found as a plain View first, because the same reference is cast for the field and kept for
    // detaching its listener in unbind.
    view = Utils.findRequiredView(source, R.id.rl_replace, "field 'rlReplace' and method 'onViewClicked'");
    target.rlReplace = Utils.castView(view, R.id.rl_replace, "field 'rlReplace'", FrameLayout.class);
    rlReplaceView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_replace, "field 'tvReplace' and method 'onViewClicked'");
    target.tvReplace = Utils.castView(view, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    tvReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.fl = null;
    target.rl = null;
    target.scrollView = null;
    target.ivReplace = null;
    target.rlReplace = null;
    target.tvCourseName = null;
    target.tvLabel = null;
    target.tvReplace = null;
    target.recyclerView = null;

    // Listeners are removed so the views stop referring to the released fragment.
    rlReplaceView.setOnClickListener(null);
    rlReplaceView = null;
    tvReplaceView.setOnClickListener(null);
    tvReplaceView = null;
  }
}
