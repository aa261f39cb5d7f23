/*
 * Binds each annotated view of UserCenterFragment from the inflated layout and wires the
 * profile-header tap to the fragment's onClick; unbind undoes this. The constructor looks up every
 * id with ButterKnife's findRequired helpers, which fail when a view is missing or has the wrong
 * type. unbind may run only once, because it clears target before anything else and a second call
 * then throws.
 */
package cn.net.eldatia.dratelix.base.units.user_center.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View llUserIntroClickView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.ivArrowR = Utils.findRequiredViewAsType(source, R.id.iv_arrow_r, "field 'ivArrowR'", ImageView.class);
    // Fetched as a plain View first, so one instance serves both the typed field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_user_intro, "field 'llUserIntro' and method 'onClick'");
    target.llUserIntro = Utils.castView(view, R.id.ll_user_intro, "field 'llUserIntro'", LinearLayout.class);
    llUserIntroClickView = view;
    // ButterKnife's debouncing wrapper ignores rapid repeat taps, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", RecyclerView.class);
    target.llUserCenter = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'llUserCenter'", LinearLayout.class);
    // These three fields, like topbarUnderline, are plain View, so no type check applies to them.
    target.blankLineTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'blankLineTopline'");
    target.blankLine = Utils.findRequiredView(source, R.id.blank_line, "field 'blankLine'");
    target.blankLineUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'blankLineUnderline'");
    target.llTopbarLeft = Utils.findRequiredViewAsType(source, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // target is read and then cleared before the fields are nulled, so a second unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserNickName = null;
    target.tvUserMobile = null;
    target.ivArrowR = null;
    target.llUserIntro = null;
    target.llMenu = null;
    target.ervBtn = null;
    target.llUserCenter = null;
    target.blankLineTopline = null;
    target.blankLine = null;
    target.blankLineUnderline = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;

    // Removing the listener drops the anonymous handler, which holds the fragment captured from
    // the constructor.
    llUserIntroClickView.setOnClickListener(null);
    llUserIntroClickView = null;
  }
}
