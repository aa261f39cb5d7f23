package cn.net.eldatia.dratelix.base.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/** An image inside text (the "[img=(w,h)url]" of a stem), loaded from its url into a box of the given size. */
public class DraweeSpan extends ReplacementSpan {
    private final String imageUri;
    private final int width, height, marginLeft, marginTop, marginRight;
    /**
     * A transparent placeholder, so draw works before the bitmap arrives.
     */
    private Drawable drawable = new ColorDrawable(0);
    private DraweeTextView attached;

    private DraweeSpan(Builder b) {
        imageUri = b.uri;
        width = b.width;
        height = b.height;
        marginLeft = b.marginLeft;
        marginTop = b.marginTop;
        marginRight = b.marginRight;
    }

    public String getImageUri() {
        return imageUri;
    }

    /** Starts loading the picture; the text view redraws when it arrives. */
    void onAttach(DraweeTextView view) {
        attached = view;
        // Application context, so the load is not tied to an activity's lifecycle.
        Glide.with(view.getContext().getApplicationContext()).asBitmap().load(imageUri).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The span size comes only from the fixed width and height, so swapping the
                // drawable needs a redraw but no new layout.
                drawable = new BitmapDrawable(attached.getResources(), resource);
                attached.invalidate();
            }
        });
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            // A negative ascent reserves height plus marginTop above the baseline. Descent 0 puts
            // the image on the baseline, with no space below.
            fm.ascent = fm.top = -(height + marginTop);
            fm.descent = fm.bottom = 0;
        }
        // The horizontal space taken in the line, margins included.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int left = (int) x + marginLeft;
        // Scaled into width x height, bottom on the line bottom; marginTop only adds space above.
        drawable.setBounds(left, bottom - height, left + width, bottom);
        drawable.draw(canvas);
    }

    public static class Builder {
        private final String uri;
        /**
         * Without setLayout and setMargin the box is 100x100 with no margins.
         */
        private int width = 100, height = 100, marginLeft, marginTop, marginRight;

        public Builder(String uri, boolean alwaysShowGif) {
            this.uri = uri;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setMargin(int left, int top, int right) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
