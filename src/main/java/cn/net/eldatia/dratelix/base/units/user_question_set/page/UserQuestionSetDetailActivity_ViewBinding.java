/*
 * Binds the detail screen's views from a layout root into fields of UserQuestionSetDetailActivity,
 * and connects five tappable areas to the activity's single onClick method. The constructor finds
 * every ID under the given root and fails at once if one is missing or has the wrong type. Apart
 * from the target, the binding object keeps only the five views that got listeners, so that unbind
 * can detach them later. Create it once, after the activity's content view is set. Call unbind at
 * most once, since a second call throws.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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
import cn.net.eldatia.dratelix.base.widgets.ObservableScrollView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserQuestionSetDetailActivity_ViewBinding implements Unbinder {
  /**
   * Assigned in the constructor and set back to null at the start of unbind; a null value is how
   * unbind recognises that the bindings were already cleared.
   */
  private UserQuestionSetDetailActivity target;

  /**
   * These five views received click listeners and are kept only so unbind can remove those
   * listeners again.
   */
  private View llHeadLeftClickView;
  private View llHeadRightClickView;
  private View llLabelRightClickView;
  private View llNoticeClickView;
  private View llTopRightClickView;

  @UiThread
  public UserQuestionSetDetailActivity_ViewBinding(UserQuestionSetDetailActivity target) {
    // The window's decor view is used as the search root, so lookups cover the whole window. The
    // activity's content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQuestionSetDetailActivity_ViewBinding(final UserQuestionSetDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the ID is absent
    // under source or the view is not of the given class. If a layout change drops or retypes one
    // of these views, binding fails here instead of leaving a null field to crash later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvLabelLeft1 = Utils.findRequiredViewAsType(source, R.id.tv_label_left1, "field 'tvLabelLeft1'", TextView.class);
    target.tvLabelLeft2 = Utils.findRequiredViewAsType(source, R.id.tv_label_left2, "field 'tvLabelLeft2'", TextView.class);
    target.tvLabelMiddle1 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1, "field 'tvLabelMiddle1'", TextView.class);
    target.tvLabelMiddle2 = Utils.findRequiredViewAsType(source, R.id.tv_label_middle2, "field 'tvLabelMiddle2'", TextView.class);
    target.tvLabelRight1 = Utils.findRequiredViewAsType(source, R.id.tv_label_right1, "field 'tvLabelRight1'", TextView.class);
    target.tvLabelRight2 = Utils.findRequiredViewAsType(source, R.id.tv_label_right2, "field 'tvLabelRight2'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.activityQuestionSetDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_set_detail, "field 'activityQuestionSetDetail'", RelativeLayout.class);
    target.ivHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    // Fields that are also click targets are looked up in two steps. The untyped view is kept for
    // the listener and for unbind, and castView checks the type before the field is assigned. The
    // description string names both the field and the method, so a failure message points to both.
    view = Utils.findRequiredView(source, R.id.ll_head_left, "field 'llHeadLeft' and method 'onClick'");
    target.llHeadLeft = Utils.castView(view, R.id.ll_head_left, "field 'llHeadLeft'", LinearLayout.class);
    llHeadLeftClickView = view;
    // Every listener forwards the tapped view to the same target.onClick, so onClick must tell the
    // areas apart by view ID. The debouncing listener drops a tap that arrives while an earlier
    // debounced tap, from any view, is still waiting for its posted re-enable on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    target.tvHeadRight = Utils.findRequiredViewAsType(source, R.id.tv_head_right, "field 'tvHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head_right, "field 'llHeadRight' and method 'onClick'");
    target.llHeadRight = Utils.castView(view, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
    llHeadRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_label_right, "field 'llLabelRight' and method 'onClick'");
    target.llLabelRight = Utils.castView(view, R.id.ll_label_right, "field 'llLabelRight'", LinearLayout.class);
    llLabelRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoticeIcon = Utils.findRequiredViewAsType(source, R.id.iv_notice_icon, "field 'ivNoticeIcon'", ImageView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.ivNoticeArrow = Utils.findRequiredViewAsType(source, R.id.iv_notice_arrow, "field 'ivNoticeArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
    target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    llNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    // underline is bound as a plain View with no type check, so any view class at this ID is
    // accepted.
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.flHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header_container, "field 'flHeaderContainer'", FrameLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ObservableScrollView.class);
    target.tvLabelLeft1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_left1_sub, "field 'tvLabelLeft1Sub'", TextView.class);
    target.tvLabelMiddle1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_middle1_sub, "field 'tvLabelMiddle1Sub'", TextView.class);
    target.tvLabelRight1Sub = Utils.findRequiredViewAsType(source, R.id.tv_label_right1_sub, "field 'tvLabelRight1Sub'", TextView.class);
    target.rlHeadTop = Utils.findRequiredViewAsType(source, R.id.rl_head_top, "field 'rlHeadTop'", RelativeLayout.class);
    target.title_bar_underline = Utils.findRequiredView(source, R.id.title_bar_underline, "field 'title_bar_underline'");
    target.tv_head_title = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tv_head_title'", TextView.class);
    target.stlLabel = Utils.findRequiredViewAsType(source, R.id.stl_label, "field 'stlLabel'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // This area is found only to attach a click listener. The activity has no field for it, so the
    // only reference is llTopRightClickView.
    view = Utils.findRequiredView(source, R.id.ll_top_right, "method 'onClick'");
    llTopRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Because of CallSuper, a subclass that overrides unbind has to call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserQuestionSetDetailActivity target = this.target;
    // Unbinding twice is an error, not a no-op. Clearing target before the fields means any later
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read as null, so any code that still touches
    // them after unbind will hit a NullPointerException.
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvValidity = null;
    target.tvLabelLeft1 = null;
    target.tvLabelLeft2 = null;
    target.tvLabelMiddle1 = null;
    target.tvLabelMiddle2 = null;
    target.tvLabelRight1 = null;
    target.tvLabelRight2 = null;
    target.llHeaderContainer = null;
    target.ivTopRight = null;
    target.activityQuestionSetDetail = null;
    target.ivHeadLeft = null;
    target.llHeadLeft = null;
    target.ivHeadRight = null;
    target.tvHeadRight = null;
    target.llHeadRight = null;
    target.llLabelRight = null;
    target.ivNoticeIcon = null;
    target.tvNoticeTitle = null;
    target.ivNoticeArrow = null;
    target.llNotice = null;
    target.tvNoticeContent = null;
    target.underline = null;
    target.flHeaderContainer = null;
    target.scrollview = null;
    target.tvLabelLeft1Sub = null;
    target.tvLabelMiddle1Sub = null;
    target.tvLabelRight1Sub = null;
    target.rlHeadTop = null;
    target.title_bar_underline = null;
    target.tv_head_title = null;
    target.stlLabel = null;
    target.vpContent = null;

    // Each anonymous listener captured the activity, so removing the listeners stops a view that
    // outlives the binding from keeping the activity reachable.
    llHeadLeftClickView.setOnClickListener(null);
    llHeadLeftClickView = null;
    llHeadRightClickView.setOnClickListener(null);
    llHeadRightClickView = null;
    llLabelRightClickView.setOnClickListener(null);
    llLabelRightClickView = null;
    llNoticeClickView.setOnClickListener(null);
    llNoticeClickView = null;
    llTopRightClickView.setOnClickListener(null);
    llTopRightClickView = null;
  }
}
