/*
 * Binds the views of a UserTransactionActivity layout onto the activity's fields, sends clicks on
 * five of them to the activity's onViewClicked method, and undoes both in unbind. The one-argument
 * constructor passes the window's decor view as the root that every id is searched in. Each lookup
 * goes through Butter Knife's Utils, which throws IllegalStateException if an id is missing or its
 * view has another class. The five clickable views are kept in private fields so unbind can detach
 * their listeners later. Construct it on the UI thread once the activity's views exist, and call
 * unbind at most once.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.MyDividLine;
import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

import com.jude.easyrecyclerview.EasyRecyclerView;

public class UserTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only from construction until unbind; unbind sets it to null, and that null
   * marks the bindings as cleared.
   */
  private UserTransactionActivity target;

  /**
   * Each ...ClickView field keeps the view a listener was put on, so unbind can remove it even
   * where the activity has no field for that view.
   */
  private View llAreaAddressClickView;

  private View tvPayClickView;

  private View llWxClickView;

  private View llAlipayClickView;

  private View llTopbarLeftClickView;

  @UiThread
  public UserTransactionActivity_ViewBinding(UserTransactionActivity target) {
    // The search root is the whole window, so every id below must exist somewhere in the
    // activity's window, not just in one sub-layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTransactionActivity_ViewBinding(final UserTransactionActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the activity field, saved for
    // unbind, then given a listener.
    View view;
    // If the id is absent the call throws IllegalStateException, and the quoted text names the
    // field in that message; a view of the wrong class fails the same way with the expected type
    // named.
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    // Bound as a plain View, so any view class is accepted for this id.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_transaction_title, "field 'tvTransactionTitle'", TextView.class);
    target.ervTransaction = Utils.findRequiredViewAsType(source, R.id.erv_transaction, "field 'ervTransaction'", EasyRecyclerView.class);
    target.llAreaTransaction = Utils.findRequiredViewAsType(source, R.id.ll_area_transaction, "field 'llAreaTransaction'", LinearLayout.class);
    target.llChongzhi = Utils.findRequiredViewAsType(source, R.id.ll_chongzhi, "field 'llChongzhi'", LinearLayout.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", TextView.class);
    target.tvUserNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_user_name_phone, "field 'tvUserNamePhone'", TextView.class);
    target.ivDashed = Utils.findRequiredViewAsType(source, R.id.iv_dashed, "field 'ivDashed'", MyDividLine.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.ivAddressBack = Utils.findRequiredViewAsType(source, R.id.iv_address_back, "field 'ivAddressBack'", ImageView.class);
    target.tvPaymentTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPaymentTitle'", TextView.class);
    target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
    // The id is met_amount_default while the field is etAmountDefault; the error text uses the
    // field name.
    target.etAmountDefault = Utils.findRequiredViewAsType(source, R.id.met_amount_default, "field 'etAmountDefault'", MaterialEditText.class);
    target.tvAmountDefault = Utils.findRequiredViewAsType(source, R.id.tv_amount_default, "field 'tvAmountDefault'", TextView.class);
    target.tvPaymentLabel = Utils.findRequiredViewAsType(source, R.id.tv_payment_label, "field 'tvPaymentLabel'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    target.ivWxRight = Utils.findRequiredViewAsType(source, R.id.iv_wx_right, "field 'ivWxRight'", ImageView.class);
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.ivAlipayRight = Utils.findRequiredViewAsType(source, R.id.iv_alipay_right, "field 'ivAlipayRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_address, "field 'llAreaAddress' and method 'onViewClicked'");
    target.llAreaAddress = Utils.castView(view, R.id.ll_area_address, "field 'llAreaAddress'", LinearLayout.class);
    llAreaAddressClickView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one has been posted back to the main thread, and all five listeners share that gate, so a
    // fast double tap on any two of them calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can branch on its id; one method serves
        // all five views.
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tvCouponValue'", TextView.class);
    // Same pattern as the address area: cast into tvPay, saved for unbind, and routed to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityUserTranscation = Utils.findRequiredViewAsType(source, R.id.activity_user_transcation, "field 'activityUserTranscation'", LinearLayout.class);
    target.llAreaPaymentOap = Utils.findRequiredViewAsType(source, R.id.ll_area_payment_oap, "field 'llAreaPaymentOap'", LinearLayout.class);
    // The ll_wx and ll_alipay rows are bound in the same way and both go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onViewClicked'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWxLeft = Utils.findRequiredViewAsType(source, R.id.iv_wx_left, "field 'ivWxLeft'", ImageView.class);
    target.ivAlipayLeft = Utils.findRequiredViewAsType(source, R.id.iv_alipay_left, "field 'ivAlipayLeft'", ImageView.class);
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tv_explain_content, "field 'tvExplainContent'", TextView.class);
    target.llAreaExplain = Utils.findRequiredViewAsType(source, R.id.ll_area_explain, "field 'llAreaExplain'", LinearLayout.class);
    // Only a listener is bound for ll_topbar_Left; the activity has no field for it, so unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled first while the rest of unbind still
    // reaches the activity.
    UserTransactionActivity target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set, so the activity keeps none of them after
    // unbind.
    target.ivTopbarLeft = null;
    target.tvTopbarTitle = null;
    target.topbarUnderline = null;
    target.tvTransactionTitle = null;
    target.ervTransaction = null;
    target.llAreaTransaction = null;
    target.llChongzhi = null;
    target.tvAddressLabel = null;
    target.tvUserNamePhone = null;
    target.ivDashed = null;
    target.tvUserAddress = null;
    target.ivAddressBack = null;
    target.tvPaymentTitle = null;
    target.tvAmountUnit = null;
    target.etAmountDefault = null;
    target.tvAmountDefault = null;
    target.tvPaymentLabel = null;
    target.tvWx = null;
    target.ivWxRight = null;
    target.tvAlipay = null;
    target.ivAlipayRight = null;
    target.llAreaAddress = null;
    target.llView = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvCouponValue = null;
    target.tvPay = null;
    target.activityUserTranscation = null;
    target.llAreaPaymentOap = null;
    target.llWx = null;
    target.llAlipay = null;
    target.ivWxLeft = null;
    target.ivAlipayLeft = null;
    target.tvExplainTitle = null;
    target.tvExplainContent = null;
    target.llAreaExplain = null;

    // The anonymous listeners capture target, so they are removed from the saved views; otherwise
    // the views would still hold a path back to the activity.
    llAreaAddressClickView.setOnClickListener(null);
    llAreaAddressClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
    llWxClickView.setOnClickListener(null);
    llWxClickView = null;
    llAlipayClickView.setOnClickListener(null);
    llAlipayClickView = null;
    llTopbarLeftClickView.setOnClickListener(null);
    llTopbarLeftClickView = null;
  }
}
