/*
 * Opens a named container screen for a unit. If a live container registered under that name has
 * the same class as the calling activity, the unit is swapped into it as a fragment. Otherwise a
 * new activity of the given class is launched, carrying the unit and that container's
 * configuration string.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.utils.LogUtil;

/**
 * Desc : 容器控制类 打开容器
 */
public class ContainerController {

    public static void open(Activity context, String containerName, BaseUnit unit, Class<?> cls) {

        // 判断要跳转的容器 是否有激活，有则聚焦该容器 否则创建容器
        Activity activity = AtyManager.getInstance().getContainerActivity(containerName);
        // Reuse needs a registered container that is also the caller's own class; any other case,
        // including a null lookup, falls through to a fresh launch.
        if (activity!=null && activity instanceof BaseContainerUnitActivity) {
            LogUtil.d(containerName + "容器不为空,激活");
            BaseContainerUnitActivity activityTop = (BaseContainerUnitActivity) activity;
            if (context.getClass().equals(activityTop.getClass())) {
                activityTop.changeFragment(unit);
            } else {
                startAct(context, containerName, unit, cls);
            }
        } else {
            startAct(context, containerName, unit, cls);
        }
    }

    private static String getContainerConfig(String containerName){
        String containerConfig = "";
        try {
            // The configuration key is 'c.container.' plus the name; if the lookup throws, the
            // empty string is returned.
            containerConfig = Pdu.dp.get("c.container."+containerName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return containerConfig;
    }

    private static void startAct(Activity context, String containerName, BaseUnit unit, Class<?> cls) {
        LogUtil.d(containerName + "容器为空,创建");
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putParcelable("unit", unit);
        bundle.putString("container_config", getContainerConfig(containerName));
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 1);
        //根栈：关闭其他所有页面
        if(unit.rootstack){
            // Root-stack units clear every activity tracked by the manager, but only after the
            // launch has been requested from the caller.
            AtyManager.getInstance().finishAllActivity();
        }

        if(!unit.animat){//无动画
            context.overridePendingTransition(0, 0);
        }
    }

}
