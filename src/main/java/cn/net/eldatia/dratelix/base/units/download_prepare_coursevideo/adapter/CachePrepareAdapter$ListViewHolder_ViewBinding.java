/*
 * Connects the six view fields of a CachePrepareAdapter row holder to views found by id in the row
 * layout, and clears them again on unbind. The constructor must be given the inflated row, so that
 * each lookup can find its view.
 */
package cn.net.eldatia.dratelix.base.units.download_prepare_coursevideo.adapter;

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

public class CachePrepareAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private CachePrepareAdapter.ListViewHolder target;

    @UiThread
    public CachePrepareAdapter$ListViewHolder_ViewBinding(CachePrepareAdapter.ListViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name is used only in that error message.
        target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
        target.llCache = Utils.findRequiredViewAsType(source, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CachePrepareAdapter.ListViewHolder target = this.target;
        // unbind may run once per binding; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so the binding no longer references
        // the holder.
        this.target = null;

        target.ivCache = null;
        target.llCache = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvSize = null;
        target.rlView = null;
    }
}
