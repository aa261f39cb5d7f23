/*
 * Binds the views of one course list row to the fields of the adapter's row holder, and clears
 * them again. The constructor looks up each view by id in the row's view and stores it on the
 * holder. unbind nulls those same fields. unbind may run only once per binding, because it drops
 * its own target reference first.
 */
package cn.net.eldatia.dratelix.base.units.user_course_center.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserCourseCenterAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private UserCourseCenterAdapter.ListViewHolder target;

  @UiThread
  public UserCourseCenterAdapter$ListViewHolder_ViewBinding(UserCourseCenterAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // The line view is kept as a plain View, so no type check is done on it. The other lookups
    // below also check the view's type, and they fail when a required id is missing from the
    // layout.
    target.iconLine = Utils.findRequiredView(source, R.id.icon_line, "field 'iconLine'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ivExpress = Utils.findRequiredViewAsType(source, R.id.iv_express, "field 'ivExpress'", ImageView.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.llTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'llTags'", LinearLayout.class);
    target.tvBuys = Utils.findRequiredViewAsType(source, R.id.tv_buys, "field 'tvBuys'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llItemUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.ll_item_user_course_center, "field 'llItemUserCourseCenter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseCenterAdapter.ListViewHolder target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer keeps the row's views after unbinding.
    target.iconLine = null;
    target.title = null;
    target.tvLiveStatus = null;
    target.ivPic = null;
    target.tvIntro = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.ivExpress = null;
    target.tvExpress = null;
    target.llTags = null;
    target.tvBuys = null;
    target.tvPrice = null;
    target.llItemUserCourseCenter = null;
  }
}
