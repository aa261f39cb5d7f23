/*
 * Links the three text views of HomeSpecialAdapter.ViewHolder to views in a row layout by resource
 * id. unbind clears them again and can run only once.
 */
package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class HomeSpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeSpecialAdapter.ViewHolder target;

  @UiThread
  public HomeSpecialAdapter$ViewHolder_ViewBinding(HomeSpecialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or has another type. The quoted text names the field in that
    // error.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSpecialAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
