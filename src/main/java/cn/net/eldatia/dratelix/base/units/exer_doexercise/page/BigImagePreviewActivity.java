/*
 * Full-screen activity that shows one image, read from the imageUrl intent extra, in a zoomable
 * PhotoView, and closes when the user taps outside the picture.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity extends AppCompatActivity {
    @BindView(R.id.iv_pic)
    PhotoView ivPic;

    @BindView(R.id.activity_big_image_preview)
    RelativeLayout activityBigImagePreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_preview);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // Loading through the application context means the request is not tied to this activity's
        // lifecycle.
        Glide.with(SkbApp.getmContext()).load(imageUrl).into(ivPic);
        ivPic.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                finish();
            }
        });
    }
}
