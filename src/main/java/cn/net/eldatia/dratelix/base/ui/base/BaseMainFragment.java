package cn.net.eldatia.dratelix.base.ui.base;

import android.content.Context;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseContainerUnitActivity;
import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnitFragment;

/** 容器（MainPage）中的单元碎片基类：activity 为所在容器 */
public abstract class BaseMainFragment extends BaseUnitFragment {

    protected BaseContainerUnitActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseContainerUnitActivity, or this cast throws on attach.
        activity = (BaseContainerUnitActivity) context;
        setLoading(activity);
    }
}
