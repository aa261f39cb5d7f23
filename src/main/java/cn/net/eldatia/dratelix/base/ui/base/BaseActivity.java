package cn.net.eldatia.dratelix.base.ui.base;

import android.os.Bundle;
import android.view.View;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.StatusBarDarkUtil;

import com.jaeger.library.StatusBarUtil;

/** 单元页面基类：initData(intent extras) → 布局 → setStatusBar → initView → doBusiness */
public abstract class BaseActivity extends BaseUnitActivity {

    protected View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout so initData can set fields used by bindLayout.
        // getExtras may return null.
        initData(getIntent().getExtras());
        contentView = View.inflate(this, bindLayout(), null);
        setContentView(contentView);
        // Runs after setContentView and before initView. Subclasses override setStatusBar for
        // other colors.
        setStatusBar();
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    protected void setStatusBar() {
        // White status bar with dark icons and text.
        StatusBarUtil.setColor(this, Style.white1);
        StatusBarDarkUtil.setStatusBarDarkFont(this, true);
    }

    public abstract int bindLayout();

    public abstract void initData(Bundle bundle);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();
}
