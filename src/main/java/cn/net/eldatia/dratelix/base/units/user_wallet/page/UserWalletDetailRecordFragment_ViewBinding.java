/*
 * Binds the record fragment's list field to the erv_record view found under the fragment's
 * inflated view, and clears it again in unbind. Only the two-argument constructor exists, so the
 * caller must pass that root view. unbind works once; a second call throws.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserWalletDetailRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserWalletDetailRecordFragment target;

  @UiThread
  public UserWalletDetailRecordFragment_ViewBinding(UserWalletDetailRecordFragment target,
      View source) {
    this.target = target;

    target.ervRecord = Utils.findRequiredViewAsType(source, R.id.erv_record, "field 'ervRecord'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWalletDetailRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ervRecord = null;
  }
}
