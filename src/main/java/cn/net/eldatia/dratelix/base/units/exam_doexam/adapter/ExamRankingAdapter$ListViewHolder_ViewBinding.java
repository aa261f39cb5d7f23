/*
 * Binds the ranking row holder's six views from the inflated row and clears them again on unbind.
 * ExamRankingAdapter.ListViewHolder triggers it through ButterKnife.bind.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ExamRankingAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ExamRankingAdapter.ListViewHolder target;

  @UiThread
  public ExamRankingAdapter$ListViewHolder_ViewBinding(ExamRankingAdapter.ListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain all six ids.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamRankingAdapter.ListViewHolder target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvName = null;
    target.tvRanking = null;
    target.ivHead = null;
    target.ivBg = null;
    target.line = null;
  }
}
