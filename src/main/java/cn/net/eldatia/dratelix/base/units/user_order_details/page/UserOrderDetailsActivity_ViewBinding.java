/*
 * Connects UserOrderDetailsActivity's annotated view fields and its top-bar click handler to the
 * inflated layout, and clears them again. ButterKnife.bind(this, contentView) in initView reaches
 * the two-argument constructor. That constructor looks up each id in the source view, casts it to
 * the field's type and stores it on the activity. The left top-bar container gets a debouncing
 * listener that forwards to onViewClicked. unbind nulls each field the constructor set, detaches
 * that listener and may run only once.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class UserOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live. unbind sets it to null and uses that to reject a second
     * call.
     */
    private UserOrderDetailsActivity target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View llTopbarLeft;

    @UiThread
    public UserOrderDetailsActivity_ViewBinding(UserOrderDetailsActivity target) {
        // Searches the whole window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserOrderDetailsActivity_ViewBinding(final UserOrderDetailsActivity target, View source) {
        this.target = target;

        // Throws when an id is missing or the view has another class. The quoted text names the
        // field in that error.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        // Fields declared as plain View need no cast, so only the presence check applies.
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvOrderTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_time_label, "field 'tvOrderTimeLabel'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_no_label, "field 'tvOrderNoLabel'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_money_label, "field 'tvOrderMoneyLabel'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
        target.tvExpressInfo = Utils.findRequiredViewAsType(source, R.id.tv_express_info, "field 'tvExpressInfo'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
        target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
        target.llExpressInfo = Utils.findRequiredViewAsType(source, R.id.ll_express_info, "field 'llExpressInfo'", LinearLayout.class);
        target.tvProductsInfo = Utils.findRequiredViewAsType(source, R.id.tv_products_info, "field 'tvProductsInfo'", TextView.class);
        target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
        target.llProducts = Utils.findRequiredViewAsType(source, R.id.ll_products, "field 'llProducts'", LinearLayout.class);
        target.tvPromptLabel = Utils.findRequiredViewAsType(source, R.id.tv_prompt_label, "field 'tvPromptLabel'", TextView.class);
        target.rvPrompt = Utils.findRequiredViewAsType(source, R.id.rv_prompt, "field 'rvPrompt'", RecyclerView.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.vOrderInfo = Utils.findRequiredView(source, R.id.v_order_info, "field 'vOrderInfo'");
        target.vUserInfo = Utils.findRequiredView(source, R.id.v_user_info, "field 'vUserInfo'");
        target.vProductsInfo = Utils.findRequiredView(source, R.id.v_products_info, "field 'vProductsInfo'");
        target.vPrompt = Utils.findRequiredView(source, R.id.v_prompt, "field 'vPrompt'");

        View view;
        // The description names the handler method, so a missing id is reported against
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        llTopbarLeft = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UserOrderDetailsActivity target = this.target;
        // A second unbind fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references keeps the bound views from being reached through the activity
        // after unbind.
        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.topbarUnderline = null;
        target.barLayout = null;
        target.tvOrderInfo = null;
        target.tvStatus = null;
        target.tvOrderTimeLabel = null;
        target.tvOrderTime = null;
        target.tvOrderNoLabel = null;
        target.tvOrderNo = null;
        target.tvOrderMoneyLabel = null;
        target.tvOrderMoney = null;
        target.llOrderInfo = null;
        target.tvExpressInfo = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.tvUserAddress = null;
        target.rvExpress = null;
        target.llExpressInfo = null;
        target.tvProductsInfo = null;
        target.rvProducts = null;
        target.llProducts = null;
        target.tvPromptLabel = null;
        target.rvPrompt = null;
        target.llView = null;
        target.vOrderInfo = null;
        target.vUserInfo = null;
        target.vProductsInfo = null;
        target.vPrompt = null;

        // Detaching the listener stops a later tap on this view from calling into the released
        // target.
        llTopbarLeft.setOnClickListener(null);
        llTopbarLeft = null;
    }
}
