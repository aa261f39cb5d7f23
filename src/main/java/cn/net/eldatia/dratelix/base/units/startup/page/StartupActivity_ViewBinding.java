/*
 * Wires the views of StartupActivity. The constructor looks up the text, button and panel by id in
 * the source view, stores them in the activity's fields and forwards button clicks to onClick
 * through a debouncing listener. unbind reverses this by clearing those fields and the click
 * listener, and it may run only once.
 */
package cn.net.eldatia.dratelix.base.units.startup.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  private View shuaxinButtonView;

  @UiThread
  public StartupActivity_ViewBinding(StartupActivity target) {
    // With no source given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
    target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
    shuaxinButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap sends one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartupActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shuaxinText = null;
    target.shuaxinButton = null;
    target.shuaxinLinear = null;

    shuaxinButtonView.setOnClickListener(null);
    shuaxinButtonView = null;
  }
}
