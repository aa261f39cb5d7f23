/*
 * Connects UserPortfolioActivity to its layout: each listed field receives the view with the
 * matching id, and the two clickable top-bar containers get debounced listeners that forward to
 * target.onClick. The views are looked up once in the constructor and stay referenced until
 * unbind. unbind nulls every field, removes both listeners and drops the target, so the binding
 * cannot be used again.
 */
package cn.net.eldatia.dratelix.base.units.user_portfolio.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class UserPortfolioActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and unbind checks it to reject a second call.
   */
  private UserPortfolioActivity target;

  /**
   * The left top-bar container is kept here only so that unbind can remove its click listener.
   */
  private View view2131296858;

  /**
   * This field plays the same role for the middle top-bar container.
   */
  private View view2131296538;

  @UiThread
  public UserPortfolioActivity_ViewBinding(UserPortfolioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPortfolioActivity_ViewBinding(final UserPortfolioActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The view is looked up as a plain View first because the same object is cast into the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131296858 = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both containers call the same onClick, which has to tell them apart by the view passed
        // in.
        target.onClick(v);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle' and method 'onClick'");
    target.flTopbarMiddle = Utils.castView(view, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // This is bound as a plain View, so any view type in the layout is accepted for this id.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDays1 = Utils.findRequiredViewAsType(source, R.id.tv_days1, "field 'tvDays1'", TextView.class);
    target.tvDays2 = Utils.findRequiredViewAsType(source, R.id.tv_days2, "field 'tvDays2'", TextView.class);
    target.tvQuestions1 = Utils.findRequiredViewAsType(source, R.id.tv_questions1, "field 'tvQuestions1'", TextView.class);
    target.tvQuestions2 = Utils.findRequiredViewAsType(source, R.id.tv_questions2, "field 'tvQuestions2'", TextView.class);
    target.tvTimes1 = Utils.findRequiredViewAsType(source, R.id.tv_times1, "field 'tvTimes1'", TextView.class);
    target.tvTimes2 = Utils.findRequiredViewAsType(source, R.id.tv_times2, "field 'tvTimes2'", TextView.class);
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.ivLeft2 = Utils.findRequiredViewAsType(source, R.id.iv_left2, "field 'ivLeft2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    // This binding sets no adapter on the grid or on the recycler view; it only assigns the
    // references.
    target.gridProgress = Utils.findRequiredViewAsType(source, R.id.grid_progress, "field 'gridProgress'", GridView.class);
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.ivLeft3 = Utils.findRequiredViewAsType(source, R.id.iv_left3, "field 'ivLeft3'", ImageView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.ivRight3 = Utils.findRequiredViewAsType(source, R.id.iv_right3, "field 'ivRight3'", ImageView.class);
    target.ervCourse = Utils.findRequiredViewAsType(source, R.id.erv_course, "field 'ervCourse'", EasyRecyclerView.class);
    target.activityUserPortfolio = Utils.findRequiredViewAsType(source, R.id.activity_user_portfolio, "field 'activityUserPortfolio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPortfolioActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.tvTitle1 = null;
    target.tvDays1 = null;
    target.tvDays2 = null;
    target.tvQuestions1 = null;
    target.tvQuestions2 = null;
    target.tvTimes1 = null;
    target.tvTimes2 = null;
    target.underline1 = null;
    target.ivLeft2 = null;
    target.tvTitle2 = null;
    target.ivRight2 = null;
    target.gridProgress = null;
    target.underline2 = null;
    target.ivLeft3 = null;
    target.tvTitle3 = null;
    target.ivRight3 = null;
    target.ervCourse = null;
    target.activityUserPortfolio = null;

    // Each anonymous listener holds the activity, so leaving the listeners on the views would keep
    // the activity reachable after unbind.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
