/*
 * Binds the views and click handlers of ProductSearchActivity by id and releases them again. The
 * constructor finds each view under a source root and stores it in the activity's fields. It also
 * routes clicks on iv_delete, iv_clear and ll_topbar_Left to onViewClicked. unbind undoes all of
 * this, and only once.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.eldatia.dratelix.base.R;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private ProductSearchActivity target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View viewIvDelete;

  private View viewIvClear;

  private View viewLlTopbarLeft;

  @UiThread
  public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTopbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_topbar_left, "field 'ivTopbarLeft'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // findRequiredView throws if the id is absent, and its message names the field and method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.View = Utils.findRequiredView(source, R.id.view, "field 'View'");
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvSearchLable = Utils.findRequiredViewAsType(source, R.id.tv_search_lable, "field 'tvSearchLable'", TextView.class);
    target.tvHistoryLable = Utils.findRequiredViewAsType(source, R.id.tv_history_lable, "field 'tvHistoryLable'", TextView.class);
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", TagFlowLayout.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_topbar_Left has no field in the activity; it is looked up only to attach the back click.
    view = Utils.findRequiredView(source, R.id.ll_topbar_Left, "method 'onViewClicked'");
    viewLlTopbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchActivity target = this.target;
    // A second unbind fails at once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTopbarLeft = null;
    target.etSearch = null;
    target.ivDelete = null;
    target.recyclerView = null;
    target.View = null;
    target.llSearch = null;
    target.llView = null;
    target.tvSearchLable = null;
    target.tvHistoryLable = null;
    target.flowHot = null;
    target.flowHistory = null;
    target.ivClear = null;

    // Removing the listeners drops their references to the activity, so it is no longer held
    // through these views after unbind.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewLlTopbarLeft.setOnClickListener(null);
    viewLlTopbarLeft = null;
  }
}
