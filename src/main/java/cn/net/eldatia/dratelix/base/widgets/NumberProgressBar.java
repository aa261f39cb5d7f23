package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal progress bar (0-100) with a reached and an unreached colour. */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style gives a layered drawable with background and progress layers.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setReachedBarColor(int color) {
        tint(android.R.id.progress, color);
    }

    public void setUnreachedBarColor(int color) {
        tint(android.R.id.background, color);
    }

    /**
     * A drawable without layers is tinted as a whole. A missing layer id leaves it untouched.
     */
    private void tint(int layerId, int color) {
        Drawable d = getProgressDrawable();
        if (d instanceof LayerDrawable) {
            d = ((LayerDrawable) d).findDrawableByLayerId(layerId);
        }
        if (d != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
