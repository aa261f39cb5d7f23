/*
 * Fills the eleven view fields of MyDownLoadAdapter's row holder from a row view and clears them
 * again in unbind. The fields form two blocks: ivCache through rlOne, and ivPic through rlTwo. The
 * adapter shown writes only to the second block, but the first block must still be present in the
 * layout, because every lookup is required and throws if its id is absent.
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

public class MyDownLoadAdapter$ListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, so a second unbind throws
   * instead of doing nothing.
   */
  private MyDownLoadAdapter.ListViewHolder target;

  @UiThread
  public MyDownLoadAdapter$ListViewHolder_ViewBinding(MyDownLoadAdapter.ListViewHolder target,
      View source) {
    // source is the row's item view, which ButterKnife.bind passes in from ListViewHolder's
    // constructor.
    this.target = target;

    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tvNum2'", TextView.class);
    target.tvSize2 = Utils.findRequiredViewAsType(source, R.id.tv_size2, "field 'tvSize2'", TextView.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownLoadAdapter.ListViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise null fields of a holder that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCache = null;
    target.tvName = null;
    target.llCache = null;
    target.tvNum = null;
    target.tvSize = null;
    target.rlOne = null;
    target.ivPic = null;
    target.tvName2 = null;
    target.tvNum2 = null;
    target.tvSize2 = null;
    target.rlTwo = null;
  }
}
