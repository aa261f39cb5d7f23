/*
 * Binds the views of a MainPage layout to MainPage's fields and later clears them. The constructor
 * that takes only the page searches from its window's decor view, and the two-argument constructor
 * does every lookup. unbind() reverses that work and can run only once per binding. The layout
 * must already be attached to the window before binding, because each lookup is required and a
 * missing view fails at once instead of leaving a null field.
 */
package cn.net.eldatia.dratelix.base.container;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class MainPage_ViewBinding implements Unbinder {
  /**
   * Holds the bound page until unbind(). A null here means the bindings have already been cleared.
   */
  private MainPage target;

  /**
   * Uses the page window's decor view as the root for every lookup, so the content view must be
   * set before this runs.
   */
  @UiThread
  public MainPage_ViewBinding(MainPage target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills each field from source in a fixed order. The quoted "field '...'" text names the field
   * in the exception that ButterKnife throws when an id is missing or the view has the wrong type,
   * so one bad id stops binding partway.
   */
  @UiThread
  public MainPage_ViewBinding(MainPage target, View source) {
    this.target = target;

    target.flMainContainer = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'flMainContainer'", FrameLayout.class);
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.homeButtomImage1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image1, "field 'homeButtomImage1'", ImageView.class);
    target.homeButtomText1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text1, "field 'homeButtomText1'", TextView.class);
    target.homeButtomLinear1 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear1, "field 'homeButtomLinear1'", LinearLayout.class);
    target.homeButtomImage2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image2, "field 'homeButtomImage2'", ImageView.class);
    target.homeButtomText2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text2, "field 'homeButtomText2'", TextView.class);
    target.homeButtomLinear2 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear2, "field 'homeButtomLinear2'", LinearLayout.class);
    target.homeButtomImage3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image3, "field 'homeButtomImage3'", ImageView.class);
    // Sits among the third button's views but is a separate text view under its own id.
    target.buttomMsgText = Utils.findRequiredViewAsType(source, R.id.buttom_msg_text, "field 'buttomMsgText'", TextView.class);
    target.homeButtomText3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text3, "field 'homeButtomText3'", TextView.class);
    target.homeButtomLinear3 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear3, "field 'homeButtomLinear3'", LinearLayout.class);
    target.homeButtomImage4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image4, "field 'homeButtomImage4'", ImageView.class);
    target.homeButtomText4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text4, "field 'homeButtomText4'", TextView.class);
    target.homeButtomLinear4 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear4, "field 'homeButtomLinear4'", LinearLayout.class);
    target.homeButtomImage5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_image5, "field 'homeButtomImage5'", ImageView.class);
    target.homeButtomText5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_text5, "field 'homeButtomText5'", TextView.class);
    target.homeButtomLinear5 = Utils.findRequiredViewAsType(source, R.id.home_buttom_linear5, "field 'homeButtomLinear5'", LinearLayout.class);
    target.mainBottomeSwitcherContainer = Utils.findRequiredViewAsType(source, R.id.main_bottome_switcher_container, "field 'mainBottomeSwitcherContainer'", LinearLayout.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so that these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainPage target = this.target;
    // A second call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call sees null and throws.
    this.target = null;

    // Nulling each field drops the page's references to the views once unbinding is done.
    target.flMainContainer = null;
    target.bottomLine = null;
    target.homeButtomImage1 = null;
    target.homeButtomText1 = null;
    target.homeButtomLinear1 = null;
    target.homeButtomImage2 = null;
    target.homeButtomText2 = null;
    target.homeButtomLinear2 = null;
    target.homeButtomImage3 = null;
    target.buttomMsgText = null;
    target.homeButtomText3 = null;
    target.homeButtomLinear3 = null;
    target.homeButtomImage4 = null;
    target.homeButtomText4 = null;
    target.homeButtomLinear4 = null;
    target.homeButtomImage5 = null;
    target.homeButtomText5 = null;
    target.homeButtomLinear5 = null;
    target.mainBottomeSwitcherContainer = null;
    target.activityMain = null;
  }
}
