/*
 * Connects `ExerSummaryActivity`'s view fields to the views with matching ids under a root view.
 * It gives the top-bar left container and the back container a click listener that forwards to the
 * activity's `onClick`. `unbind` later nulls every field and detaches both listeners. Every lookup
 * is required, so a missing view fails while the binding is being built rather than later.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExerSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which marks the binding as cleared.
   */
  private ExerSummaryActivity target;

  /**
   * Keeps the `ll_topbar_Left` view so that `unbind` can remove its click listener.
   */
  private View view2131296858;

  /**
   * Keeps the `ll_back_container` view for the same reason.
   */
  private View view2131296772;

  @UiThread
  public ExerSummaryActivity_ViewBinding(ExerSummaryActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerSummaryActivity_ViewBinding(final ExerSummaryActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The lookup and the cast are separate steps because the same view is both stored in a field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    view2131296858 = view;
    // `DebouncingOnClickListener` drops extra clicks that come in quick succession before passing
    // a click to `doClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Stored as a plain `View`, so no cast is needed.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    target.ervBtn = Utils.findRequiredViewAsType(source, R.id.erv_btn, "field 'ervBtn'", EasyRecyclerView.class);
    target.activityExerSummary = Utils.findRequiredViewAsType(source, R.id.activity_exer_summary, "field 'activityExerSummary'", LinearLayout.class);
    target.tvCorrectNum = Utils.findRequiredViewAsType(source, R.id.tv_correct_num, "field 'tvCorrectNum'", TextView.class);
    target.tvQuestionSum = Utils.findRequiredViewAsType(source, R.id.tv_question_sum, "field 'tvQuestionSum'", TextView.class);
    target.llHeaderContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_container, "field 'llHeaderContainer'", LinearLayout.class);
    target.tvSpecialPractice = Utils.findRequiredViewAsType(source, R.id.tv_special_practice, "field 'tvSpecialPractice'", TextView.class);
    target.underline1 = Utils.findRequiredView(source, R.id.underline1, "field 'underline1'");
    target.spaceBlock1 = Utils.findRequiredView(source, R.id.space_block1, "field 'spaceBlock1'");
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.spaceBlock2 = Utils.findRequiredView(source, R.id.space_block2, "field 'spaceBlock2'");
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    target.underline6 = Utils.findRequiredView(source, R.id.underline6, "field 'underline6'");
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    // Same lookup, cast and listener pattern as the top-bar container, also forwarding to
    // `onClick`.
    view = Utils.findRequiredView(source, R.id.ll_back_container, "field 'llBackContainer' and method 'onClick'");
    target.llBackContainer = Utils.castView(view, R.id.ll_back_container, "field 'llBackContainer'", LinearLayout.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.flSheetContainer = Utils.findRequiredViewAsType(source, R.id.fl_sheet_container, "field 'flSheetContainer'", FrameLayout.class);
    target.flNexttextContainer = Utils.findRequiredViewAsType(source, R.id.fl_nexttext_container, "field 'flNexttextContainer'", FrameLayout.class);
    target.underline7 = Utils.findRequiredView(source, R.id.underline7, "field 'underline7'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerSummaryActivity target = this.target;
    // A second `unbind` throws, because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views.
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
    target.tvSheetTitle = null;
    target.ervGroup = null;
    target.tvNexttext = null;
    target.ervBtn = null;
    target.activityExerSummary = null;
    target.tvCorrectNum = null;
    target.tvQuestionSum = null;
    target.llHeaderContainer = null;
    target.tvSpecialPractice = null;
    target.underline1 = null;
    target.spaceBlock1 = null;
    target.underline2 = null;
    target.underline3 = null;
    target.spaceBlock2 = null;
    target.underline4 = null;
    target.underline5 = null;
    target.underline6 = null;
    target.tvBack = null;
    target.llBackContainer = null;
    target.flSheetContainer = null;
    target.flNexttextContainer = null;
    target.underline7 = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    view2131296858.setOnClickListener(null);
    view2131296858 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
  }
}
