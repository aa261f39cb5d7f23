// Stand-in for MZBannerView (com.github.pinguo-zhouwei:MZBannerView:v2.0.2): not served by any registry; only the members the app calls.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
