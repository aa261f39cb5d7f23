/*
 * Connects ExerGroupsummaryFragmentExer's view fields to the inflated layout and detaches them
 * again. The constructor looks up each id in the source view, checks its type and stores it in the
 * matching field of the target. The two parse buttons also get click listeners that forward to
 * target.onClick. unbind nulls those fields, removes both listeners and drops the target, so it
 * can succeed only once.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.MyGridView;

public class ExerGroupsummaryFragmentExer_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private ExerGroupsummaryFragmentExer target;

  /**
   * Kept so unbind can remove the click listeners after the target's own fields have been nulled.
   */
  private View llParseLeftView;
  private View llParseRightView;

  /**
   * Must run on the UI thread. A missing id or a wrong view type makes the lookup throw, so the
   * layout must contain every bound id with the expected class.
   */
  @UiThread
  public ExerGroupsummaryFragmentExer_ViewBinding(final ExerGroupsummaryFragmentExer target,
      View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvNexttext = Utils.findRequiredViewAsType(source, R.id.tv_nexttext, "field 'tvNexttext'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.llGroupCover = Utils.findRequiredViewAsType(source, R.id.ll_group_cover, "field 'llGroupCover'", LinearLayout.class);
    target.tvSheetTitle = Utils.findRequiredViewAsType(source, R.id.tv_sheet_title, "field 'tvSheetTitle'", TextView.class);
    target.gridQuestionNumber = Utils.findRequiredViewAsType(source, R.id.grid_question_number, "field 'gridQuestionNumber'", MyGridView.class);
    target.llGroupSummary = Utils.findRequiredViewAsType(source, R.id.ll_group_summary, "field 'llGroupSummary'", LinearLayout.class);
    target.tvAllGroup = Utils.findRequiredViewAsType(source, R.id.tv_all_group, "field 'tvAllGroup'", TextView.class);
    target.tvAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.tv_answer_correct, "field 'tvAnswerCorrect'", TextView.class);
    target.tvAnswerSum = Utils.findRequiredViewAsType(source, R.id.tv_answer_sum, "field 'tvAnswerSum'", TextView.class);
    target.tvCorrect = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tvCorrect'", TextView.class);
    target.tvCorrectUnit = Utils.findRequiredViewAsType(source, R.id.tv_correct_unit, "field 'tvCorrectUnit'", TextView.class);
    target.tvParse1 = Utils.findRequiredViewAsType(source, R.id.tv_parse1, "field 'tvParse1'", TextView.class);
    target.tvParse2 = Utils.findRequiredViewAsType(source, R.id.tv_parse2, "field 'tvParse2'", TextView.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    view = Utils.findRequiredView(source, R.id.ll_parse_left, "field 'llParseLeft' and method 'onClick'");
    target.llParseLeft = Utils.castView(view, R.id.ll_parse_left, "field 'llParseLeft'", LinearLayout.class);
    llParseLeftView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not start the parse screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_parse_right, "field 'llParseRight' and method 'onClick'");
    target.llParseRight = Utils.castView(view, R.id.ll_parse_right, "field 'llParseRight'", LinearLayout.class);
    llParseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivSelection1 = Utils.findRequiredViewAsType(source, R.id.iv_selection1, "field 'ivSelection1'", ImageView.class);
    target.ivSelection2 = Utils.findRequiredViewAsType(source, R.id.iv_selection2, "field 'ivSelection2'", ImageView.class);
  }

  /**
   * Releases every view reference the fragment holds; subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExerGroupsummaryFragmentExer target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.flLoading = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvNexttext = null;
    target.line = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.llGroupCover = null;
    target.tvSheetTitle = null;
    target.gridQuestionNumber = null;
    target.llGroupSummary = null;
    target.tvAllGroup = null;
    target.tvAnswerCorrect = null;
    target.tvAnswerSum = null;
    target.tvCorrect = null;
    target.tvCorrectUnit = null;
    target.tvParse1 = null;
    target.tvParse2 = null;
    target.underline = null;
    target.llParseLeft = null;
    target.llParseRight = null;
    target.flContainer = null;
    target.ivSelection1 = null;
    target.ivSelection2 = null;

    // The listeners reach the target through their closures, so they are removed to stop a late
    // click from reaching a fragment whose fields are now null.
    llParseLeftView.setOnClickListener(null);
    llParseLeftView = null;
    llParseRightView.setOnClickListener(null);
    llParseRightView = null;
  }
}
