/*
 * Receives callbacks from the push library for registration, unregistration, tag set and delete
 * results, text messages, and notifications being shown or clicked. Most callbacks only build a
 * status line and pass it to show, which logs it at info level under LogTag. A shown notification
 * triggers a broadcast of the fixed UPDATE_LISTVIEW intent, so any registered screen can refresh.
 * A clicked notification opens MainPage with a Home unit, the notification's custom content and
 * the "main" container configuration from Pdu.dp, but only when the stored profile has a nickname
 * or a mobile number.
 */
package cn.net.eldatia.dratelix.base.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.container.MainPage;
import cn.net.eldatia.dratelix.base.units.home.Home;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MessageReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "TPushReceiver";
    /**
     * Created once per receiver instance and sent on every shown notification; it carries only the
     * action and no extras, so listeners learn only that something arrived.
     */
    private Intent intent = new Intent("cn.net.eldatia.dratelix.construction.activity.UPDATE_LISTVIEW");
    private void show(String s) {
        Log.i(LogTag, s);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notification) {
        if (context == null || notification == null) {
            return;
        }
        XGNotification n = new XGNotification();
        n.setMsg_id(notification.getMsgId());
        n.setTitle(notification.getTitle());
        n.setContent(notification.getContent());
        n.setNotificationActionType(notification.getNotificationActionType());
        n.setActivity(notification.getActivity());
        // The update time is formatted as 24-hour local time with seconds, using the device's
        // default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        n.setUpdate_time(sdf.format(Calendar.getInstance().getTime()));
        // The broadcast goes out whatever the notification contains; the early return above is the
        // only case where nothing is sent.
        context.sendBroadcast(intent);
        show("您有1条新消息, " + "通知被展示 ， " + notification.toString());

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 means success; any other value is appended to the failure text so the
        // log shows the code.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        show(text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        show(text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        show(text);

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is a click in the notification bar and 2 is a dismissal; any other type
        // leaves text empty, so the second log line is blank.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        show("广播接收到通知被点击:" + message.toString());
        show(text);
        // MainPage is opened only when at least one of the nickname and the mobile is non-empty;
        // with both empty, a click is only logged.
        String nickname = Pdu.dp.get("p.user.profile.nickname");
        String mobile = Pdu.dp.get("p.user.profile.mobile");
        if (!nickname.equals("") || !mobile.equals("")) {
            String container_name = "main";
            Intent activityIntent = new Intent(context, MainPage.class);
            Bundle bundle = new Bundle();
            // MainPage receives the Home unit as a parcelable under "unit", the notification's
            // custom content unchanged, and the config string for container "main".
            bundle.putParcelable("unit", new Home());
            bundle.putString("customContent", message.getCustomContent());
            bundle.putString("container_config", getContainerConfig(container_name));
            activityIntent.putExtras(bundle);
            // A receiver's context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from a non-Activity context.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        show(text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through text messages are only logged; nothing is shown to the user and nothing is
        // broadcast.
        String text = "收到消息:" + message.toString();
        show(text);
    }


    // only called when create main page
    private static String getContainerConfig (String container_name) {
        // Builds the key "c.container." plus the name (for example "main" gives
        // "c.container.main"). It returns the lookup result, or "" if the lookup throws, in which
        // case the stack trace is printed.
        String container_config = "";
        try {
            container_config = Pdu.dp.get("c.container." + container_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return container_config;
    }
}
