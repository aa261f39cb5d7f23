// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView): shows the picture fitted to the view; a tap outside it reaches the listener. No zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoView extends AppCompatImageView {
    private OnOutsidePhotoTapListener outsideListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && outsideListener != null) {
            Drawable d = getDrawable();
            RectF rect = new RectF();
            if (d != null) {
                rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                getImageMatrix().mapRect(rect);
                rect.offset(getPaddingLeft(), getPaddingTop());
            }
            // With no picture, every lift counts as outside; PhotoView then calls neither
            // listener.
            if (!rect.contains(event.getX(), event.getY())) outsideListener.onOutsidePhotoTap(this);
        }
        return true;
    }
}
