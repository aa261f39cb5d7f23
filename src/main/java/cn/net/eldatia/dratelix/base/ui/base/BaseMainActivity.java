package cn.net.eldatia.dratelix.base.ui.base;

import android.os.Bundle;
import android.view.View;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseContainerUnitActivity;

/** 容器页面基类：initData(intent extras) → 布局 → initView → doBusiness */
public abstract class BaseMainActivity extends BaseContainerUnitActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same order as BaseActivity but without status-bar styling. The bundle may be null when
        // the intent has no extras.
        initData(getIntent().getExtras());
        View contentView = View.inflate(this, bindLayout(), null);
        setContentView(contentView);
        initView(savedInstanceState, contentView);
        doBusiness();
    }

    public abstract int bindLayout();

    public abstract void initData(Bundle bundle);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();
}
