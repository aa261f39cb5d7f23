/*
 * Binds the address edit screen's views into the fields of an AddressEditActivity and sends clicks
 * on five of them to its single onClick method; unbind undoes both. The constructor looks up each
 * view by resource id under a source root and casts it to the field's widget type. The five
 * clickable views are also kept in this object's own fields so unbind can detach their listeners
 * after the activity's fields are cleared. unbind works once per binding: it drops the target
 * reference first, nulls every bound field, then removes the listeners, and a second call throws.
 */
package cn.net.eldatia.dratelix.base.units.user_address.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;
import cn.net.eldatia.dratelix.base.widgets.switchbutton.SwitchButton;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private AddressEditActivity target;

  /**
   * The five views that got a click listener, kept so unbind can remove it; each holds the same
   * instance as the matching target field.
   */
  private View llTopbarLeftClick;
  private View etRegionClick;
  private View llRegionClick;
  private View llDefaultClick;
  private View btnSaveClick;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity activity) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // whole view hierarchy, and the layout must already be inflated when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the listener lands on the
    // same instance that was cast into the field.
    View view;
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    // Fetched untyped first and cast afterwards, so one lookup serves both the field and the
    // listener; the description names field and method so a missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "field 'llTopbarLeft' and method 'onClick'");
    target.llTopbarLeft = Utils.castView(view, R.id.ll_topbar_Left, "field 'llTopbarLeft'", LinearLayout.class);
    llTopbarLeftClick = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five handlers forward the clicked view to the same onClick, which has to tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.ivTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.iv_topbar_middle, "field 'ivTopbarMiddle'", ImageView.class);
    target.llMiddleType1 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type1, "field 'llMiddleType1'", LinearLayout.class);
    target.stlMiddle = Utils.findRequiredViewAsType(source, R.id.stl_middle, "field 'stlMiddle'", SmartTabLayout.class);
    target.llMiddleType2 = Utils.findRequiredViewAsType(source, R.id.ll_middle_type2, "field 'llMiddleType2'", LinearLayout.class);
    target.flTopbarMiddle = Utils.findRequiredViewAsType(source, R.id.fl_topbar_middle, "field 'flTopbarMiddle'", FrameLayout.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
    target.llTopbarRight = Utils.findRequiredViewAsType(source, R.id.ll_topbar_right, "field 'llTopbarRight'", LinearLayout.class);
    // Underline views are bound as plain View with no cast, so any widget type with this id is
    // accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
    target.tvConsigneeDes = Utils.findRequiredViewAsType(source, R.id.tv_consignee_des, "field 'tvConsigneeDes'", TextView.class);
    target.etConsignee = Utils.findRequiredViewAsType(source, R.id.et_consignee, "field 'etConsignee'", EditText.class);
    target.underline = Utils.findRequiredView(source, R.id.underline, "field 'underline'");
    target.tvPhoneDes = Utils.findRequiredViewAsType(source, R.id.tv_phone_des, "field 'tvPhoneDes'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.underline2 = Utils.findRequiredView(source, R.id.underline2, "field 'underline2'");
    target.tvRegionDes = Utils.findRequiredViewAsType(source, R.id.tv_region_des, "field 'tvRegionDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_region, "field 'etRegion' and method 'onClick'");
    // The region field is bound as a TextView, not an EditText, and is clickable; its container
    // ll_region below also forwards to onClick, so the handler may see either id.
    target.etRegion = Utils.castView(view, R.id.et_region, "field 'etRegion'", TextView.class);
    etRegionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_region, "field 'llRegion' and method 'onClick'");
    target.llRegion = Utils.castView(view, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    llRegionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underline3 = Utils.findRequiredView(source, R.id.underline3, "field 'underline3'");
    target.tvAddressDes = Utils.findRequiredViewAsType(source, R.id.tv_address_des, "field 'tvAddressDes'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.underline4 = Utils.findRequiredView(source, R.id.underline4, "field 'underline4'");
    target.tvDefaultDes = Utils.findRequiredViewAsType(source, R.id.tv_default_des, "field 'tvDefaultDes'", TextView.class);
    // The switch itself gets no listener here; only its container ll_default is wired to onClick.
    target.switchDefaultAddress = Utils.findRequiredViewAsType(source, R.id.switch_default_address, "field 'switchDefaultAddress'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onClick'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underline5 = Utils.findRequiredView(source, R.id.underline5, "field 'underline5'");
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    // The save button is cast to StateButton, so the layout must declare that exact widget class
    // or a subclass.
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", StateButton.class);
    btnSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four lookups bind container layouts that have no click handler.
    target.activityAddressEdit = Utils.findRequiredViewAsType(source, R.id.activity_address_edit, "field 'activityAddressEdit'", LinearLayout.class);
    target.llConsignee = Utils.findRequiredViewAsType(source, R.id.ll_consignee, "field 'llConsignee'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the guard above trips even if a later step throws.
    this.target = null;

    target.ivTopbarLeft = null;
    target.llTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.ivTopbarMiddle = null;
    target.llMiddleType1 = null;
    target.stlMiddle = null;
    target.llMiddleType2 = null;
    target.flTopbarMiddle = null;
    target.ivTopbarRight = null;
    target.tvTopbarRight = null;
    target.llTopbarRight = null;
    target.topbarUnderline = null;
    target.barLayout = null;
    target.tvConsigneeDes = null;
    target.etConsignee = null;
    target.underline = null;
    target.tvPhoneDes = null;
    target.etPhone = null;
    target.underline2 = null;
    target.tvRegionDes = null;
    target.etRegion = null;
    target.llRegion = null;
    target.underline3 = null;
    target.tvAddressDes = null;
    target.etAddress = null;
    target.underline4 = null;
    target.tvDefaultDes = null;
    target.switchDefaultAddress = null;
    target.llDefault = null;
    target.underline5 = null;
    target.btnSave = null;
    target.activityAddressEdit = null;
    target.llConsignee = null;
    target.llPhone = null;
    target.llAddress = null;

    // Listeners are removed through the retained views rather than the target's fields, which were
    // just set to null.
    llTopbarLeftClick.setOnClickListener(null);
    llTopbarLeftClick = null;
    etRegionClick.setOnClickListener(null);
    etRegionClick = null;
    llRegionClick.setOnClickListener(null);
    llRegionClick = null;
    llDefaultClick.setOnClickListener(null);
    llDefaultClick = null;
    btnSaveClick.setOnClickListener(null);
    btnSaveClick = null;
  }
}
