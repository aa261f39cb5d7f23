/*
 * Connects the answer-card activity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and routes clicks on the next button and the left frame
 * to the activity's onViewClicked. unbind reverses this by nulling those fields and removing both
 * click listeners. It may run only once per binding, and a second call throws
 * IllegalStateException.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExamAnswerCardActivity_ViewBinding implements Unbinder {
  private ExamAnswerCardActivity target;

  /**
   * These are kept only so unbind can detach the click listeners. The fl_left view has no activity
   * field, so flLeftView is the sole reference to it here.
   */
  private View btnNextView;
  private View flLeftView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ExamAnswerCardActivity_ViewBinding(ExamAnswerCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamAnswerCardActivity_ViewBinding(final ExamAnswerCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, and the quoted text
    // names the field in the error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMyScoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_my_score_label, "field 'tvMyScoreLabel'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    target.tvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tvMyScore'", TextView.class);
    target.ivScoreBottom = Utils.findRequiredViewAsType(source, R.id.iv_score_bottom, "field 'ivScoreBottom'", ImageView.class);
    target.ervGroup = Utils.findRequiredViewAsType(source, R.id.erv_group, "field 'ervGroup'", EasyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debounced listener collapses rapid repeat taps. Both clickable views share
    // onViewClicked, which has to tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_left, "method 'onViewClicked'");
    flLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamAnswerCardActivity target = this.target;
    // Clearing target first makes a second unbind fail at this check instead of nulling the
    // activity's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvMyScoreLabel = null;
    target.tvRanking = null;
    target.tvTotalScore = null;
    target.tvTime = null;
    target.tvExamStatus = null;
    target.tvMyScore = null;
    target.ivScoreBottom = null;
    target.ervGroup = null;
    target.btnNext = null;
    target.rlScore = null;

    // Each listener is an anonymous class that captures the final target. Removing the listeners
    // stops these views from keeping the activity reachable.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    flLeftView.setOnClickListener(null);
    flLeftView = null;
  }
}
