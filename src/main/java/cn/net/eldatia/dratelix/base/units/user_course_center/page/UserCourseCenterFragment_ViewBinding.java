/*
 * Binds the views of a UserCourseCenterFragment's layout to that fragment's fields and later
 * clears them through the butterknife Unbinder contract. The constructor looks up each view id
 * under the given source view, casts it where a type is given, and assigns it to the matching
 * field on the target. unbind() then nulls every one of those fields and drops the stored target.
 * Construct it once after the fragment's view exists, and call unbind once when that view is
 * released; a second unbind throws.
 */
package cn.net.eldatia.dratelix.base.units.user_course_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.eldatia.dratelix.base.R;

public class UserCourseCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; a null here is how unbind detects that bindings were
   * already cleared.
   */
  private UserCourseCenterFragment target;

  @UiThread
  public UserCourseCenterFragment_ViewBinding(UserCourseCenterFragment target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy by id, and the quoted text names the field in the
    // exception raised if the view is absent or of the wrong class, so a layout missing any of
    // these ids fails here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    target.llCourseArea = Utils.findRequiredViewAsType(source, R.id.ll_course_area, "field 'llCourseArea'", LinearLayout.class);
    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", RecyclerView.class);
    target.fragmentUserCourseCenter = Utils.findRequiredViewAsType(source, R.id.fragment_user_course_center, "field 'fragmentUserCourseCenter'", LinearLayout.class);
    // The field name and the layout id differ here: homebanner is filled from
    // banner_guide_content.
    target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
    // Only the underline views are taken as plain View, so no class check is made for them.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseCenterFragment target = this.target;
    // A second call on the same binding lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means even this call counts as the one allowed unbind.
    this.target = null;

    // Nulling each field drops the fragment's references to the old views, so the view tree can be
    // collected after the view is destroyed.
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivArrowR = null;
    target.llCourseArea = null;
    target.ervCourse = null;
    target.fragmentUserCourseCenter = null;
    target.homebanner = null;
    target.underline = null;
    target.srl = null;
    target.scrollView = null;
    target.fl = null;
    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
  }
}
