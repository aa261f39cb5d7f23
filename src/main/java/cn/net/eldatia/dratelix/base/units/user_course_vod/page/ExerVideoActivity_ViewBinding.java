package cn.net.eldatia.dratelix.base.units.user_course_vod.page;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import cn.net.eldatia.dratelix.base.R;
import com.dl7.player.media.IjkPlayerView;

public class ExerVideoActivity_ViewBinding implements Unbinder {
  private ExerVideoActivity target;

  @UiThread
  public ExerVideoActivity_ViewBinding(ExerVideoActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerVideoActivity_ViewBinding(final ExerVideoActivity target, View source) {
    this.target = target;
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
