/*
 * Binds UserAreaActivity's view fields, routes clicks on its topbar-left and recently-used views
 * to onClick, and undoes all of this in unbind. The two-argument constructor looks up each id in
 * the source view and fails on a view that is missing or of the wrong type. It keeps the two
 * clickable views so that unbind can remove their listeners. unbind nulls every bound field and
 * may run only once.
 */
package cn.net.eldatia.dratelix.base.units.user_area.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserAreaActivity_ViewBinding implements Unbinder {
  private UserAreaActivity target;

  private View view2131296858;

  private View view2131297339;

  @UiThread
  public UserAreaActivity_ViewBinding(UserAreaActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAreaActivity_ViewBinding(final UserAreaActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'linearLeft' and method 'onClick'");
    target.linearLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'linearLeft'", LinearLayout.class);
    view2131296858 = view;
    // The debouncing listener drops a second click posted before the first has been handled, then
    // forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'titleRight'", TextView.class);
    target.linearRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'linearRight'", LinearLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'titleBg'", RelativeLayout.class);
    target.rvArea1 = Utils.findRequiredViewAsType(source, R.id.rv_area1, "field 'rvArea1'", EasyRecyclerView.class);
    target.activityUserArea = Utils.findRequiredViewAsType(source, R.id.activity_user_area, "field 'activityUserArea'", LinearLayout.class);
    target.fl_list_right = Utils.findRequiredViewAsType(source, R.id.fl_list_right, "field 'fl_list_right'", FrameLayout.class);
    target.flListLeft = Utils.findRequiredViewAsType(source, R.id.fl_list_left, "field 'flListLeft'", LinearLayout.class);
    // Shares onClick with the topbar-left view; onClick tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_recently, "field 'tvRecently' and method 'onClick'");
    target.tvRecently = Utils.castView(view, R.id.tv_recently, "field 'tvRecently'", TextView.class);
    view2131297339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recentylUnderline = Utils.findRequiredView(source, R.id.recentyl_underline, "field 'recentylUnderline'");
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAreaActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.linearLeft = null;
    target.tvTopbarTitle = null;
    target.titleRight = null;
    target.linearRight = null;
    target.titleBg = null;
    target.rvArea1 = null;
    target.activityUserArea = null;
    target.fl_list_right = null;
    target.flListLeft = null;
    target.tvRecently = null;
    target.recentylUnderline = null;
    target.topbarUnderline = null;
    target.ivTopbarRight = null;

    // Removing the listeners ends their hold on target through the anonymous classes.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131297339.setOnClickListener(null);
    view2131297339 = null;
  }
}
