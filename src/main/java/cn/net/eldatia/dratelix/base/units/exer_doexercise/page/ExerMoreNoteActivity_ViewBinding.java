/*
 * Connects ExerMoreNoteActivity's view fields to views found by id under a root view, and sends
 * clicks on the two top-bar containers to the activity's onClick. Each required lookup fails with
 * an exception when a view is missing or has the wrong type, so the layout must contain every id
 * used here. unbind must be called at most once: it clears every field and both listeners, and a
 * second call throws.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExerMoreNoteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ExerMoreNoteActivity target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View viewTopbarLeft;

  private View viewTopbarRight;

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(ExerMoreNoteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set;
    // ExerMoreNoteActivity itself binds through the two-argument form with its own view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerMoreNoteActivity_ViewBinding(final ExerMoreNoteActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // The description names both the field and the method so a lookup failure reports what needed
    // this view.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    viewTopbarLeft = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both containers call the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "field 'llTopbarRight' and method 'onClick'");
    target.llTopbarRight = Utils.castView(view, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    viewTopbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The underline needs no cast because its field is a plain View.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.ervMoreNote = Utils.findRequiredViewAsType(source, R.id.erv_more_note, "field 'ervMoreNote'", EasyRecyclerView.class);
    target.activityExerMoreNote = Utils.findRequiredViewAsType(source, R.id.activity_exer_more_note, "field 'activityExerMoreNote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerMoreNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.ervMoreNote = null;
    target.activityExerMoreNote = null;

    // Removing the listeners drops the views' references to the activity.
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
    viewTopbarRight.setOnClickListener(null);
    viewTopbarRight = null;
  }
}
