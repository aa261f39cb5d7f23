package cn.net.eldatia.dratelix.base.ui.base;

import android.support.v4.app.Fragment;

/** 普通（非单元）页面碎片基类 */
public class BaseFragment extends Fragment {
}
