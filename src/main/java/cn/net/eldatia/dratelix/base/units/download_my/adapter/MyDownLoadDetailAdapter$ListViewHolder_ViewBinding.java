/*
 * Fills the seven view fields of MyDownLoadDetailAdapter's row holder from a row view and clears
 * them in unbind. The field tvTime is bound to the view whose id is tv_num, matching the holder's
 * annotation on that field, so the field name and the id differ. Every lookup is required and
 * throws if its id is absent.
 */
package cn.net.eldatia.dratelix.base.units.download_my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class MyDownLoadDetailAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, so a repeated unbind throws.
   */
  private MyDownLoadDetailAdapter.ListViewHolder target;

  @UiThread
  public MyDownLoadDetailAdapter$ListViewHolder_ViewBinding(MyDownLoadDetailAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvTime'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownLoadDetailAdapter.ListViewHolder target = this.target;
    // Stops a second unbind from touching a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCache = null;
    target.tvName = null;
    target.llCache = null;
    target.tvTime = null;
    target.tvSize = null;
    target.rlOne = null;
    target.llDelete = null;
  }
}
