/*
 * Binds the score row holder's tv and tv2 from the inflated row and nulls them on unbind.
 * ExamScoreAdapter.ListViewHolder triggers it through ButterKnife.bind.
 */
package cn.net.eldatia.dratelix.base.units.exam_doexam.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class ExamScoreAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private ExamScoreAdapter.ListViewHolder target;

  @UiThread
  public ExamScoreAdapter$ListViewHolder_ViewBinding(ExamScoreAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing or is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamScoreAdapter.ListViewHolder target = this.target;
    // Unbinding twice throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tv2 = null;
  }
}
