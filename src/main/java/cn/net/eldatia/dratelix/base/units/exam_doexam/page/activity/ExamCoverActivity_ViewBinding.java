/*
 * Wires the exam cover activity to its layout. The constructor finds each required view by id and
 * assigns it to the matching activity field. For five clickable views it also installs debounced
 * listeners: the bottom left and right text, the next-exam text, and the two top-bar containers.
 * All of these listeners call the activity's single onViewClicked. unbind is allowed once; it
 * nulls every field it set and strips the five listeners so the views no longer reference the
 * activity.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.page.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.TableView;
import cn.net.eldatia.dratelix.base.widgets.switchbutton.SwitchButton;

public class ExamCoverActivity_ViewBinding implements Unbinder {
  private ExamCoverActivity target;

  /**
   * Private copies of the clickable views, needed only so unbind can remove their listeners.
   * ll_topbar_Left has no activity field, so llTopbarLeftView is its only stored reference.
   */
  private View tvLeftBottomView;
  private View tvRightBottomView;
  private View tvNextExamView;
  private View llTopbarRightView;
  private View llTopbarLeftView;

  /**
   * Convenience constructor rooted at the window's decor view. setContentView must have run before
   * it is called.
   */
  @UiThread
  public ExamCoverActivity_ViewBinding(ExamCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that the ids are searched under. target is final so the anonymous listeners
   * below can capture it.
   */
  @UiThread
  public ExamCoverActivity_ViewBinding(final ExamCoverActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. The cast after it checks that the
    // view is a TextView and fails with the quoted description otherwise.
    view = Utils.findRequiredView(source, R.id.tv_left_bottom, "field 'tvLeftBottom' and method 'onViewClicked'");
    target.tvLeftBottom = Utils.castView(view, R.id.tv_left_bottom, "field 'tvLeftBottom'", TextView.class);
    tvLeftBottomView = view;
    // All five listeners pass the tapped view through unchanged, so onViewClicked must switch on
    // its id to know which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_bottom, "field 'tvRightBottom' and method 'onViewClicked'");
    target.tvRightBottom = Utils.castView(view, R.id.tv_right_bottom, "field 'tvRightBottom'", TextView.class);
    tvRightBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The display-only views from here down to rlProgress get no listener. A missing id or wrong
    // class throws at that line, and any fields assigned before it stay set.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Kept as a plain View with no class check, unlike the typed lookups around it.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.tableView = Utils.findRequiredViewAsType(source, R.id.table, "field 'tableView'", TableView.class);
    target.ivBlock = Utils.findRequiredViewAsType(source, R.id.iv_block, "field 'ivBlock'", ImageView.class);
    target.tvBlockLabel = Utils.findRequiredViewAsType(source, R.id.tv_block_label, "field 'tvBlockLabel'", TextView.class);
    target.tvBlockDesc = Utils.findRequiredViewAsType(source, R.id.tv_block_desc, "field 'tvBlockDesc'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.llBlock = Utils.findRequiredViewAsType(source, R.id.ll_block, "field 'llBlock'", LinearLayout.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvCanyuNum = Utils.findRequiredViewAsType(source, R.id.tv_canyu_num, "field 'tvCanyuNum'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.llSchedule = Utils.findRequiredViewAsType(source, R.id.ll_schedule, "field 'llSchedule'", LinearLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    // The next-exam text is handled like the bottom texts: it is stored in a field, clickable, and
    // tracked for unbind.
    view = Utils.findRequiredView(source, R.id.tv_next_exam, "field 'tvNextExam' and method 'onViewClicked'");
    target.tvNextExam = Utils.castView(view, R.id.tv_next_exam, "field 'tvNextExam'", TextView.class);
    tvNextExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    // The right top-bar container is both stored and clickable, while the left one bound next is
    // click-only.
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onViewClicked'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only binding: no activity field receives this view, so only llTopbarLeftView keeps it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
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
    // The local copy lets this.target be cleared first, so a repeated unbind hits the exception
    // below instead of running twice.
    ExamCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity's view references do not outlive
    // the binding.
    target.tvLeftBottom = null;
    target.tvRightBottom = null;
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvContent = null;
    target.tvExamTime = null;
    target.tableView = null;
    target.ivBlock = null;
    target.tvBlockLabel = null;
    target.tvBlockDesc = null;
    target.switchBtn = null;
    target.llBlock = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.tvLastTime = null;
    target.tvCanyuNum = null;
    target.tvSchedule = null;
    target.tvUseTime = null;
    target.llSchedule = null;
    target.rlProgress = null;
    target.tvNextExam = null;
    target.ivTopbarRight = null;
    target.llTopbarRight = null;

    // Each listener is an anonymous class holding the final target. Detaching it before dropping
    // the private reference breaks the link from the views back to the activity.
    tvLeftBottomView.setOnClickListener(null);
    tvLeftBottomView = null;
    tvRightBottomView.setOnClickListener(null);
    tvRightBottomView = null;
    tvNextExamView.setOnClickListener(null);
    tvNextExamView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
  }
}
