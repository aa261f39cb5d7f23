package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.page;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.net.eldatia.dratelix.base.R;

public class CachePrepareFragment_ViewBinding implements Unbinder {
  private CachePrepareFragment target;

  @UiThread
  public CachePrepareFragment_ViewBinding(final CachePrepareFragment target, View source) {
    this.target = target;
    // Throws if the layout has no R.id.recyclerView or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. The recyclerView field stays set; only the target reference is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
