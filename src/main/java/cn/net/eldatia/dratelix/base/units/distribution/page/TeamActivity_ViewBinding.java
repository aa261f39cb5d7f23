/*
 * Binds five TeamActivity views by id and routes clicks on ll_topbar_Left to onViewClicked. The
 * one-argument constructor looks the ids up in the window's decor view. unbind nulls the fields,
 * removes the click listener and drops the target, and it may run only once.
 */
package cn.net.eldatia.dratelix.base.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  /**
   * The clickable view is kept so unbind can remove the listener it was given.
   */
  private View llTopbarLeftView;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
    target.tvTuiGuang = Utils.findRequiredViewAsType(source, R.id.tv_tuiguang, "field 'tvTuiGuang'", TextView.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    // The debouncing listener filters rapid repeated clicks, so the screen is not asked to finish
    // twice in quick succession.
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
    TeamActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ervNews = null;
    target.tvTuiGuang = null;
    target.topbarUnderline = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
