/*
 * Connects UserNewsFragment's seven view fields to views found by id in the inflated layout, and
 * routes clicks on the left top-bar area to onViewClicked. unbind reverses this by nulling the
 * fields and removing the click listener. The constructor must run before the fragment uses its
 * views, and unbind may run only once.
 */
package cn.net.eldatia.dratelix.base.units.user_news.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserNewsFragment_ViewBinding implements Unbinder {
  private UserNewsFragment target;

  /**
   * Keeps the clicked view so unbind can detach its listener later.
   */
  private View llTopbarLeftView;

  @UiThread
  public UserNewsFragment_ViewBinding(final UserNewsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is missing or
    // the view has the wrong type.
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.erv_news, "field 'ervNews'", EasyRecyclerView.class);
    target.fragmentUserNews = Utils.findRequiredViewAsType(source, R.id.fragment_user_news, "field 'fragmentUserNews'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onViewClicked'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNewsFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
    target.fragmentUserNews = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.barLayout = null;

    // Removing the listener stops the view from holding a reference to the fragment through
    // target.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
