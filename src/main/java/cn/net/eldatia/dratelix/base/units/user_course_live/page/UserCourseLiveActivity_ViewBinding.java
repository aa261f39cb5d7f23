/*
 * Binds the activity's four view fields by id and clears them again. The constructors look each
 * view up under the given root, or the window's decor view, and fail if a view is missing or of
 * the wrong type; unbind nulls the fields and may run only once.
 */
package cn.net.eldatia.dratelix.base.units.user_course_live.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.dl7.player.media.IjkPlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserCourseLiveActivity_ViewBinding implements Unbinder {
    private UserCourseLiveActivity target;

    @UiThread
    public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserCourseLiveActivity_ViewBinding(UserCourseLiveActivity target, View source) {
        this.target = target;

        // Each description string names the field in the error raised when its view cannot be
        // found.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
        target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.activityUserCourseLive = Utils.findRequiredViewAsType(source, R.id.activity_user_course_live, "field 'activityUserCourseLive'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserCourseLiveActivity target = this.target;
        // A second unbind is rejected, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerView = null;
        target.stlLabel = null;
        target.vpContent = null;
        target.activityUserCourseLive = null;
    }
}
