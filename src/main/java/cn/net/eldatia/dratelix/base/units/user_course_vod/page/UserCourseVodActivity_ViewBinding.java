/*
 * Fills the activity's view fields: each field is looked up by id in a root view, cast to its
 * declared type and assigned, and unbind clears them all again. The one-argument constructor uses
 * the window's decor view as the root, so it needs the layout to be set already.
 * findRequiredViewAsType fails when a view is missing or has another type, and its message names
 * the quoted field.
 */
package cn.net.eldatia.dratelix.base.units.user_course_vod.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.dl7.player.media.IjkPlayerView;

public class UserCourseVodActivity_ViewBinding implements Unbinder {
  /**
   * Set between binding and unbind; null marks the bindings as already cleared.
   */
  private UserCourseVodActivity target;

  @UiThread
  public UserCourseVodActivity_ViewBinding(UserCourseVodActivity target) {
    // The decor view as the root covers all of the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseVodActivity_ViewBinding(UserCourseVodActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.activityUserCourseVod = Utils.findRequiredViewAsType(source, R.id.activity_user_course_vod, "field 'activityUserCourseVod'", LinearLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCacheLabel = Utils.findRequiredViewAsType(source, R.id.tv_cache_label, "field 'tvCacheLabel'", TextView.class);
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", TabLayout.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_no_item, "field 'llView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseVodActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then every bound field is set back to null.
    this.target = null;

    target.vpContent = null;
    target.activityUserCourseVod = null;
    target.mPlayerView = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvCacheLabel = null;
    target.ivCache = null;
    target.tvCache = null;
    target.stlLabel = null;
    target.llCache = null;
    target.llView = null;
  }
}
