package cn.net.dratelix.pdu;

import android.content.Context;

import java.util.UUID;

/**
 * 客户端编号：首次运行时生成，由 Pdu 保存在 SharedPreferences 中。
 */
public class DeviceIdentity {

    public static String generate(Context context) {
        // A random UUID with dashes removed gives 32 hex characters. context is not used.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
