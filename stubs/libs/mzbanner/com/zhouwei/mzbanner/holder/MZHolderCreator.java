// Stand-in for MZBannerView (com.github.pinguo-zhouwei:MZBannerView:v2.0.2): not served by any registry; only the members the app calls.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
