/*
 * Wires TouristSuccessActivity's fields and click handler to its views. The constructor finds,
 * casts and assigns the three display fields plus btn_back. btn_back and ll_topbar_Left get
 * listeners that forward to onViewClicked. unbind clears fields and listeners and throws if called
 * twice.
 */
package cn.net.eldatia.dratelix.base.units.tourist_binding.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

public class TouristSuccessActivity_ViewBinding implements Unbinder {
  private TouristSuccessActivity target;

  private View viewBtnBack;

  private View viewTopbarLeft;

  @UiThread
  public TouristSuccessActivity_ViewBinding(TouristSuccessActivity target) {
    // The window's decor view is the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouristSuccessActivity_ViewBinding(final TouristSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    // btn_back is both a field and a click target, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", StateButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click only; the activity has no field for this view, so only this binding keeps it.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw "Bindings already cleared."
    TouristSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopbarLeft = null;
    target.tvTitle = null;
    target.tvResult = null;
    target.btnBack = null;

    // Removing the listeners drops their references to the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTopbarLeft.setOnClickListener(null);
    viewTopbarLeft = null;
  }
}
