package cn.net.eldatia.dratelix.base.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Glide 变换：把图片居中裁成圆形（头像） */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * ID feeds both the disk cache key and hashCode. Changing it makes cached circles be computed
     * again.
     */
    private static final String ID = "cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform";

    /**
     * context is not used.
     */
    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal because the transform has no parameters, so they share cache
        // entries.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
