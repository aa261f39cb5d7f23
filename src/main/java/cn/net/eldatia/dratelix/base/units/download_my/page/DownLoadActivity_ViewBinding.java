/*
 * Connects DownLoadActivity's view fields and click handlers to a root view, and releases them in
 * unbind. The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each field by id and fails if a view is missing or of the wrong type. It
 * then wires the three clickable containers to onViewClicked. unbind nulls the fields and detaches
 * the listeners, and throws if called a second time.
 */
package cn.net.eldatia.dratelix.base.units.download_my.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

public class DownLoadActivity_ViewBinding implements Unbinder {
    private DownLoadActivity target;

    /**
     * The clickable containers are kept so unbind can remove their listeners later.
     */
    private View viewTopbarLeft;
    private View viewTopbarRight;
    private View viewClear;

    @UiThread
    public DownLoadActivity_ViewBinding(DownLoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownLoadActivity_ViewBinding(final DownLoadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is not in the layout or the view is not of the
        // given class; the quoted string names the field in that error.
        target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
        target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
        target.tvTopbarRight = Utils.findRequiredViewAsType(source, R.id.tv_topbar_right, "field 'tvTopbarRight'", TextView.class);
        target.topbarUnderline = Utils.findRequiredView(source, R.id.topbar_underline, "field 'topbarUnderline'");
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
        // All three clickable containers share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
        viewTopbarLeft = view;
        // The debouncing listener ignores taps that arrive while a previous tap is still being
        // handled, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_topbar_right, "method 'onViewClicked'");
        viewTopbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onViewClicked'");
        viewClear = view;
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
        DownLoadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind hits the exception above.
        this.target = null;

        target.ivTopbarLeft = null;
        target.tvTopbarTitle = null;
        target.tvTopbarRight = null;
        target.topbarUnderline = null;
        target.tvNum = null;
        target.recyclerView = null;
        target.ivClear = null;
        target.tvClear = null;

        // Removing the listeners stops late clicks from reaching an activity whose fields are now
        // null.
        viewTopbarLeft.setOnClickListener(null);
        viewTopbarLeft = null;
        viewTopbarRight.setOnClickListener(null);
        viewTopbarRight = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
