/*
 * Binds the four view fields of a ShopProductListFragment by id from a root view and clears them
 * again on unbind. The fragment's ButterKnife.bind call in onCreateView creates it.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.MyScrollView;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ShopProductListFragment_ViewBinding implements Unbinder {
    private ShopProductListFragment target;

    @UiThread
    public ShopProductListFragment_ViewBinding(ShopProductListFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted field
        // name appears in that error.
        target.homebanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'homebanner'", BGABanner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.myscroll = Utils.findRequiredViewAsType(source, R.id.banner_view_scroll, "field 'myscroll'", MyScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopProductListFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views.
        target.homebanner = null;
        target.recyclerView = null;
        target.llView = null;
        target.myscroll = null;
    }
}
