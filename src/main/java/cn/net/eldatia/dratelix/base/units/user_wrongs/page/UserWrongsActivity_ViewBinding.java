package cn.net.eldatia.dratelix.base.units.user_wrongs.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

/**
 * Binds the wrong-question page's views to UserWrongsActivity fields and sends clicks on two
 * header views to its onClick.
 */
public class UserWrongsActivity_ViewBinding implements Unbinder {
  private UserWrongsActivity target;

  private View llHeaderContainerView;

  private View llTopbarLeftView;

  @UiThread
  public UserWrongsActivity_ViewBinding(UserWrongsActivity target) {
    // Uses the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWrongsActivity_ViewBinding(final UserWrongsActivity target, View source) {
    this.target = target;

    View view;
    target.activityUserWrongs = Utils.findRequiredViewAsType(source, R.id.activity_user_wrongs, "field 'activityUserWrongs'", LinearLayout.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Kept in a local so the same view can be cast to the field type and given a listener. The id
    // lookup throws if the view is absent.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    // Remembered so that unbind can remove the listener once the target fields are cleared.
    llTopbarLeftView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same target.onClick, which has to tell them apart by view
        // id.
        target.onClick(p0);
      }
    });
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.chapterLabel = Utils.findRequiredViewAsType(source, R.id.chapter_label, "field 'chapterLabel'", TextView.class);
    target.chapterSublabel = Utils.findRequiredViewAsType(source, R.id.chapter_sublabel, "field 'chapterSublabel'", TextView.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expand_list_view, "field 'expandListView'", ExpandableListView.class);
    target.elvContainer = Utils.findRequiredViewAsType(source, R.id.elv_container, "field 'elvContainer'", FrameLayout.class);
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.spaceBlockTopline = Utils.findRequiredView(source, R.id.blank_line_topline, "field 'spaceBlockTopline'");
    target.spaceBlock = Utils.findRequiredView(source, R.id.blank_line, "field 'spaceBlock'");
    target.spaceBlockUnderline = Utils.findRequiredView(source, R.id.blank_line_underline, "field 'spaceBlockUnderline'");
    view = Utils.findRequiredView(source, R.id.ll_header_container, "field 'llHeaderContainer' and method 'onClick'");
    target.llHeaderContainer = Utils.castView(view, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    llHeaderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call super.unbind().
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the field is cleared, so the fields below can still be reset.
    UserWrongsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityUserWrongs = null;
    target.ivTopbarLeft = null;
    target.ivTopbarMiddle = null;
    target.tvTopbarTitle = null;
    target.llTopbarLeft = null;
    target.flTopbarMiddle = null;
    target.llTopbarRight = null;
    target.tvTopbarRight = null;
    target.ivTopbarRight = null;
    target.llMiddleType1 = null;
    target.chapterLabel = null;
    target.chapterSublabel = null;
    target.llMiddleType2 = null;
    target.barLayout = null;
    target.expandListView = null;
    target.elvContainer = null;
    target.topbarUnderline = null;
    target.spaceBlockTopline = null;
    target.spaceBlock = null;
    target.spaceBlockUnderline = null;
    target.llHeaderContainer = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // activity.
    llHeaderContainerView.setOnClickListener(null);
    llHeaderContainerView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
