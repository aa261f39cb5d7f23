/*
 * Uses Butter Knife helpers to bind UserSubjectActivity's view fields to views found by id, and
 * wires three of those views to the activity's onClick. The constructor looks up each required
 * view under a source root and assigns it to the activity. It also keeps the three clickable views
 * here so unbind can later detach their listeners. unbind reverses this work: it clears the target
 * and every bound field, then removes and drops the three listeners. Binding happens once in the
 * constructor, and unbind can succeed only once per instance.
 */
package cn.net.eldatia.dratelix.base.units.user_subject.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class UserSubjectActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, so a null value means the bindings were
     * already released.
     */
    private UserSubjectActivity target;

    /**
     * These three fields are kept only so unbind can remove their click listeners, and nothing
     * else in this class reads them.
     */
    private View topbarLeftClickView;
    private View topbarMiddleClickView;
    private View subjectBottomClickView;

    @UiThread
    public UserSubjectActivity_ViewBinding(UserSubjectActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window. Every required id must already be present there, or the lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSubjectActivity_ViewBinding(final UserSubjectActivity target,
                                           View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing or if the
        // view is not of the requested type.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);

        View viewTemp;
        // The view is found once as a plain View, then cast to LinearLayout for the field and
        // reused for the listener. The description names both the field and the method so an error
        // message can point to either.
        viewTemp = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
        target.llTopbarLeft = Utils.castView(viewTemp, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
        topbarLeftClickView = viewTemp;
        // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
        // handled. Each handler passes the clicked view on, so onClick can tell the three sources
        // apart by id.
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);

        viewTemp = Utils.findRequiredView(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle' and method 'onClick'");
        target.flTopbarMiddle = Utils.castView(viewTemp, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
        topbarMiddleClickView = viewTemp;
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
        // Both underline views are bound as plain View, so no type check applies to them.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.activityUserSubject = Utils.findRequiredViewAsType(source, R.id.activity_user_subject, "field 'activityUserSubject'", LinearLayout.class);
        target.rvSubjectExtand = Utils.findRequiredViewAsType(source, R.id.rv_subject_extand, "field 'rvSubjectExtand'", RecyclerView.class);
        target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);

        viewTemp = Utils.findRequiredView(source, R.id.ll_subject_bottom, "field 'llSubjectBottom' and method 'onClick'");
        target.llSubjectBottom = Utils.castView(viewTemp, R.id.ll_subject_bottom, "field 'llSubjectBottom'", LinearLayout.class);
        subjectBottomClickView = viewTemp;
        viewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivPlace = Utils.findRequiredViewAsType(source, R.id.iv_place, "field 'ivPlace'", ImageView.class);
        target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
        target.llBottomArea = Utils.findRequiredViewAsType(source, R.id.ll_bottom_area, "field 'llBottomArea'", LinearLayout.class);
        target.tvDataNull = Utils.findRequiredViewAsType(source, R.id.tv_data_null, "field 'tvDataNull'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSubjectActivity target = this.target;
        // A second call to unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so that any later call fails the check above.
        this.target = null;

        // Clears every field the constructor set, so the activity no longer holds these views once
        // unbinding is done.
        target.ivTopbarLeft = null;
        target.llTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.ivTopbarMiddle = null;
        target.flTopbarMiddle = null;
        target.ivTopbarRight = null;
        target.tvTopbarRight = null;
        target.llTopbarRight = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.activityUserSubject = null;
        target.rvSubjectExtand = null;
        target.rvSubject = null;
        target.llSubjectBottom = null;
        target.ivPlace = null;
        target.underline = null;
        target.llBottomArea = null;
        target.tvDataNull = null;

        // The anonymous handlers capture the target, so removing them breaks the link from each
        // view back to the activity.
        topbarLeftClickView.setOnClickListener(null);
        topbarLeftClickView = null;
        topbarMiddleClickView.setOnClickListener(null);
        topbarMiddleClickView = null;
        subjectBottomClickView.setOnClickListener(null);
        subjectBottomClickView = null;
    }
}
