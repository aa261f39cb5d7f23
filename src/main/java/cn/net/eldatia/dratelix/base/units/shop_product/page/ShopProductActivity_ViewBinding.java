/*
 * Connects a ShopProductActivity to the views of its product page and detaches it later. The
 * constructor finds every required view under a root view and stores it in the activity's fields.
 * It routes clicks from six views (get coupon, join cart, buy, the left and right top bar areas,
 * and share) to the activity's single onViewClicked method. unbind clears those fields and
 * listeners; it works once per binding, and the activity must not use the fields afterwards.
 */
package cn.net.eldatia.dratelix.base.units.shop_product.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.URLActionWebView;
import cn.net.eldatia.dratelix.base.widgets.MyScrollView;

public class ShopProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the already-cleared marker.
   */
  private ShopProductActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener; three of them (left, right and
   * share) have no field on the activity and are reachable only through these references.
   */
  private View tvGetCouponView;
  private View tvJoinCartView;
  private View tvBuyView;
  private View llTopbarLeftView;
  private View llTopbarRightView;
  private View llShareView;

  @UiThread
  public ShopProductActivity_ViewBinding(ShopProductActivity target) {
    // Binding against the decor view searches the whole window, so every id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopProductActivity_ViewBinding(final ShopProductActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener, so one found view serves both the field and
    // the click handler.
    View view;
    // A lookup throws when an id is absent or the view is not of the given class, and the quoted
    // text names the field in that error. Field names and ids differ in places; for example,
    // llGoodDetail comes from bar_layout and ivPhoto from banner_view_pager, so go by the id when
    // editing the layout.
    target.llGoodDetail = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'llGoodDetail'", RelativeLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'ivPhoto'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.ivTopbarRight = Utils.findRequiredViewAsType(source, R.id.iv_topbar_right, "field 'ivTopbarRight'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tv_title'", TextView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.vRecommend = Utils.findRequiredView(source, R.id.v_recommend, "field 'vRecommend'");
    target.ivCommend = Utils.findRequiredViewAsType(source, R.id.iv_commend, "field 'ivCommend'", ImageView.class);
    target.ivTuijian = Utils.findRequiredViewAsType(source, R.id.iv_tuijian, "field 'ivTuijian'", ImageView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
    target.tvCouponsDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupons_desc, "field 'tvCouponsDesc'", TextView.class);
    // Found once and then cast separately, so the same object both fills tvGetCoupon and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_coupon, "field 'tvGetCoupon' and method 'onViewClicked'");
    target.tvGetCoupon = Utils.castView(view, R.id.tv_get_coupon, "field 'tvGetCoupon'", TextView.class);
    tvGetCouponView = view;
    // The debouncing listener drops a click that comes too soon after another, which limits double
    // taps on the coupon, cart and buy actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so onViewClicked has to branch on the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherJob = Utils.findRequiredViewAsType(source, R.id.tv_teacher_job, "field 'tvTeacherJob'", TextView.class);
    target.tvTeacherCommend = Utils.findRequiredViewAsType(source, R.id.tv_teacher_commend, "field 'tvTeacherCommend'", TextView.class);
    target.rlCommend = Utils.findRequiredViewAsType(source, R.id.rl_commend, "field 'rlCommend'", RelativeLayout.class);
    target.tvCombo = Utils.findRequiredViewAsType(source, R.id.tv_combo, "field 'tvCombo'", TextView.class);
    target.rvCombo = Utils.findRequiredViewAsType(source, R.id.rv_combo, "field 'rvCombo'", RecyclerView.class);
    target.tvComboPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_combo_price_label, "field 'tvComboPriceLabel'", TextView.class);
    target.tvComboOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_old_price, "field 'tvComboOldPrice'", TextView.class);
    target.tvComboPrice = Utils.findRequiredViewAsType(source, R.id.tv_combo_price, "field 'tvComboPrice'", TextView.class);
    target.llCombo = Utils.findRequiredViewAsType(source, R.id.ll_combo, "field 'llCombo'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    // The web view and the two recycler views are only bound here, not configured.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", URLActionWebView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.tvGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.tv_goods_recommend, "field 'tvGoodsRecommend'", TextView.class);
    target.rvCommend = Utils.findRequiredViewAsType(source, R.id.rv_commend, "field 'rvCommend'", RecyclerView.class);
    target.llGoodsRecommend = Utils.findRequiredViewAsType(source, R.id.ll_goods_recommend, "field 'llGoodsRecommend'", LinearLayout.class);
    // Join cart and buy follow the same order as the coupon text: find, cast, store, then attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_join_cart, "field 'tvJoinCart' and method 'onViewClicked'");
    target.tvJoinCart = Utils.castView(view, R.id.tv_join_cart, "field 'tvJoinCart'", TextView.class);
    tvJoinCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tranPhoto = Utils.findRequiredViewAsType(source, R.id.tran_photo, "field 'tranPhoto'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.ivMarkLeft = Utils.findRequiredViewAsType(source, R.id.iv_mark_left, "field 'ivMarkLeft'", ImageView.class);
    target.ivMarkRight = Utils.findRequiredViewAsType(source, R.id.iv_mark_right, "field 'ivMarkRight'", ImageView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.llPromptBg = Utils.findRequiredViewAsType(source, R.id.ll_prompt_bg, "field 'llPromptBg'", LinearLayout.class);
    target.llPrompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'llPrompt'", LinearLayout.class);
    // vCombo, vIntroduction and vGoodsRecommend are plain Views, like topbarUnderline and
    // vRecommend, so their type in the layout can change without breaking the binding.
    target.vCombo = Utils.findRequiredView(source, R.id.v_combo, "field 'vCombo'");
    target.vIntroduction = Utils.findRequiredView(source, R.id.v_introduction, "field 'vIntroduction'");
    target.vGoodsRecommend = Utils.findRequiredView(source, R.id.v_goods_recommend, "field 'vGoodsRecommend'");
    // The id is spelled ll_topbar_Left with a capital L, and it must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    llTopbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
    llTopbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last listener. A completed constructor leaves every field set and all six
    // listeners attached; a missing view throws at that point and leaves the earlier fields set.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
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
    ShopProductActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the activity stops referencing the views of
    // its old layout.
    target.llGoodDetail = null;
    target.ivPhoto = null;
    target.scrollView = null;
    target.ivTopbarLeft = null;
    target.ivTopbarRight = null;
    target.tv_title = null;
    target.topbarUnderline = null;
    target.tvGoodsName = null;
    target.tvIntro = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.vRecommend = null;
    target.ivCommend = null;
    target.ivTuijian = null;
    target.llCoupons = null;
    target.tvCouponsDesc = null;
    target.tvGetCoupon = null;
    target.ivCoupons = null;
    target.tvTeacherName = null;
    target.tvTeacherJob = null;
    target.tvTeacherCommend = null;
    target.rlCommend = null;
    target.tvCombo = null;
    target.rvCombo = null;
    target.tvComboPriceLabel = null;
    target.tvComboOldPrice = null;
    target.tvComboPrice = null;
    target.llCombo = null;
    target.tvIntroduction = null;
    target.webView = null;
    target.llIntroduction = null;
    target.tvGoodsRecommend = null;
    target.rvCommend = null;
    target.llGoodsRecommend = null;
    target.tvJoinCart = null;
    target.tvBuy = null;
    target.llView = null;
    target.tvCarNum = null;
    target.tranPhoto = null;
    target.ivShare = null;
    target.tvIndex = null;
    target.ivMarkLeft = null;
    target.ivMarkRight = null;
    target.ivPrompt = null;
    target.tvPrompt = null;
    target.llPromptBg = null;
    target.llPrompt = null;
    target.vCombo = null;
    target.vIntroduction = null;
    target.vGoodsRecommend = null;

    // Detaching the listeners releases the anonymous classes that captured the final target, so
    // these views no longer keep the activity reachable; each view reference is then dropped as
    // well.
    tvGetCouponView.setOnClickListener(null);
    tvGetCouponView = null;
    tvJoinCartView.setOnClickListener(null);
    tvJoinCartView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    llTopbarLeftView.setOnClickListener(null);
    llTopbarLeftView = null;
    llTopbarRightView.setOnClickListener(null);
    llTopbarRightView = null;
    // Each of the six stored views is cleared exactly once, so a new clickable view needs a
    // matching pair of lines here.
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
