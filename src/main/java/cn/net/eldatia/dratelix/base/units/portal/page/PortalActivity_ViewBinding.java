/*
 * Connects PortalActivity's annotated fields to views in its layout and routes clicks on four of
 * those views to onClick. The constructor finds each required view by id, casts it and stores it
 * in the activity. For clickable views it also keeps its own reference, so unbind can remove the
 * listener later. unbind clears the activity's fields and those listeners, and may be called only
 * once.
 */
package cn.net.eldatia.dratelix.base.units.portal.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

public class PortalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null as the marker that bindings are already cleared.
     */
    private PortalActivity target;

    /**
     * These view references are held only to detach the click listeners in unbind.
     */
    private View btnLoginView;
    private View btnRegisterView;
    private View tvUserTryView;
    private View shuaxinButtonView;

    @UiThread
    public PortalActivity_ViewBinding(PortalActivity target) {
        // Uses the window's decor view, so ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PortalActivity_ViewBinding(final PortalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so the layout must contain every id used here.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", StateButton.class);
        btnLoginView = view;
        // The debouncing listener ignores taps that arrive while an earlier tap is still pending,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", StateButton.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_try, "field 'tvUserTry' and method 'onClick'");
        target.tvUserTry = Utils.castView(view, R.id.tv_user_try, "field 'tvUserTry'", TextView.class);
        tvUserTryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
        target.shuaxinText = Utils.findRequiredViewAsType(source, R.id.shuaxin_text, "field 'shuaxinText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shuaxin_button, "field 'shuaxinButton' and method 'onClick'");
        target.shuaxinButton = Utils.castView(view, R.id.shuaxin_button, "field 'shuaxinButton'", Button.class);
        shuaxinButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.shuaxinLinear = Utils.findRequiredViewAsType(source, R.id.shuaxin_linear, "field 'shuaxinLinear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PortalActivity target = this.target;
        // A second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.tvUserTry = null;
        target.linearlayout = null;
        target.shuaxinText = null;
        target.shuaxinButton = null;
        target.shuaxinLinear = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        tvUserTryView.setOnClickListener(null);
        tvUserTryView = null;
        shuaxinButtonView.setOnClickListener(null);
        shuaxinButtonView = null;
    }
}
