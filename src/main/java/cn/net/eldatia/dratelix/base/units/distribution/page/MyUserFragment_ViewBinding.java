/*
 * Binds the fragment's recyclerView to its ervNews field when constructed, and sets that field
 * back to null on unbind. The target reference is cleared at the same time.
 */
package cn.net.eldatia.dratelix.base.units.distribution.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyUserFragment_ViewBinding implements Unbinder {
  private MyUserFragment target;

  @UiThread
  public MyUserFragment_ViewBinding(MyUserFragment target, View source) {
    this.target = target;

    target.ervNews = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'ervNews'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUserFragment target = this.target;
    // A binding can be released only once. A second unbind throws, because the target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervNews = null;
  }
}
