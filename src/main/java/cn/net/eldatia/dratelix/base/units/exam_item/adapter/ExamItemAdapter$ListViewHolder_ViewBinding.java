/*
 * Wires each field of ExamItemAdapter.ListViewHolder to its view in the item layout, then clears
 * those fields again in unbind. The constructor looks up every id in the source view and assigns
 * the result to the holder; unbind drops the holder and all its view references. Binding and
 * unbinding pair up one to one, so a binding can be cleared only once.
 */
package cn.net.eldatia.dratelix.base.units.exam_item.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ExamItemAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ExamItemAdapter.ListViewHolder target;

  @UiThread
  public ExamItemAdapter$ListViewHolder_ViewBinding(ExamItemAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view, using the quoted field name in
    // the message; the AsType variants also cast the view to the given class.
    target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    target.vDot = Utils.findRequiredViewAsType(source, R.id.v_dot, "field 'vDot'", ImageView.class);
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.tvRecommendBtn = Utils.findRequiredViewAsType(source, R.id.tv_recommend_btn, "field 'tvRecommendBtn'", TextView.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.tvExamStatus = Utils.findRequiredViewAsType(source, R.id.tv_exam_status, "field 'tvExamStatus'", TextView.class);
    target.tvStartExam = Utils.findRequiredViewAsType(source, R.id.tv_start_exam, "field 'tvStartExam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second call finds null and throws
    // instead of silently doing nothing.
    ExamItemAdapter.ListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the holder with no references to the item's views.
    target.v1 = null;
    target.vDot = null;
    target.v2 = null;
    target.tvExamTime = null;
    target.ivHead = null;
    target.tvRecommend = null;
    target.tvRecommendBtn = null;
    target.llRecommend = null;
    target.tvExamName = null;
    target.tvExamStatus = null;
    target.tvStartExam = null;
  }
}
