/*
 * Connects MyDownFragment's list and empty-state container to the inflated root, failing if either
 * id is missing or has the wrong type. unbind clears both fields and throws if it is called twice.
 */
package cn.net.eldatia.dratelix.base.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class MyDownFragment_ViewBinding implements Unbinder {
  private MyDownFragment target;

  @UiThread
  public MyDownFragment_ViewBinding(MyDownFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.fl_no_item= Utils.findRequiredViewAsType(source, R.id.fl_no_item, "field 'fl_no_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call hits the exception above.
    this.target = null;

    target.recyclerView = null;

      target.fl_no_item = null;
  }
}
