/*
 * Binds the single TextView with id tv in a PromptAdapter row to the holder's customText field,
 * and nulls it on unbind.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class PromptAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private PromptAdapter.ListViewHolder target;

  @UiThread
  public PromptAdapter$ListViewHolder_ViewBinding(PromptAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Throws with customText named in the message if the row has no TextView with id tv.
    target.customText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'customText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptAdapter.ListViewHolder target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customText = null;
  }
}
