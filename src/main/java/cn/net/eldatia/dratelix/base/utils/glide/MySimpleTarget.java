package cn.net.eldatia.dratelix.base.utils.glide;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide 取图后按颜色着色，设到各 ImageView */
public class MySimpleTarget extends SimpleTarget<Bitmap> {

    private final int color;
    private final ImageView[] views;

    public MySimpleTarget(int color, ImageView... views) {
        this.color = color;
        this.views = views;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The same bitmap goes to every view. SRC_IN keeps the bitmap's alpha and paints its
        // visible pixels with color, so the image works as a tinted mask.
        for (ImageView view : views) {
            view.setImageBitmap(resource);
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
