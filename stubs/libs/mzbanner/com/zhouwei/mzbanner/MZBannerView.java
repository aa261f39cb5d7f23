// Stand-in for MZBannerView (com.github.pinguo-zhouwei:MZBannerView:v2.0.2): not served by any registry; only the members the app calls.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Only a type here: the app's banner is its own copy, home.widght.MZBannerView. */
public class MZBannerView extends RelativeLayout {
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
