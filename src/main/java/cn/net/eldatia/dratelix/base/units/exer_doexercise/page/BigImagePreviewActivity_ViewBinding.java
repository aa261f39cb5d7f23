/*
 * Looks up the preview activity's two views by id and assigns them to its fields, then clears
 * those fields again on unbind.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.github.chrisbanes.photoview.PhotoView;

public class BigImagePreviewActivity_ViewBinding implements Unbinder {
  private BigImagePreviewActivity target;

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImagePreviewActivity_ViewBinding(BigImagePreviewActivity target, View source) {
    this.target = target;

    // A missing view or one of another type throws, naming the field in the message.
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", PhotoView.class);
    target.activityBigImagePreview = Utils.findRequiredViewAsType(source, R.id.activity_big_image_preview, "field 'activityBigImagePreview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagePreviewActivity target = this.target;
    // A second unbind fails loudly, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.activityBigImagePreview = null;
  }
}
