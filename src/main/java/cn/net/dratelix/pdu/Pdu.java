/*
 * Sets up the library's shared static state from a host app. init stores the channel, secret, base
 * package and context in PduConfig and loads or creates a saved client code. It then calls setup,
 * which marks the library authorized when the channel is listed and the app's package name is
 * allowed. setup also creates the Dp, Cmd and PduApp objects exposed as public static fields. init
 * must run before these fields or the authorization flag are used.
 */
package cn.net.dratelix.pdu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.net.dratelix.pdu.cmd.Cmd;
import cn.net.dratelix.pdu.dp.Dp;

public class Pdu {

    private Pdu() {
    }

    private static void setup(Context context) {

        //Allow or dis-allow this package to work
        String pkgName = context.getPackageName();
        String[] allowedPackages = PduConfig.allowedPackages;
        String[] channelsSuffix = PduConfig.channelSuffixes;
        // Authorization needs both a listed channel and a listed package; a match only ever sets
        // the flag to true, so a true value set earlier stays even when nothing matches here.
        for (int i = 0; i < channelsSuffix.length; i++) {
            if (channelsSuffix[i].equals(PduConfig.channel)) {
                //checking if the package is allowed to work on this platform
                for (int j = 0; j < allowedPackages.length; j++) {
                    if (allowedPackages[j].equals(pkgName)) {
                        PduConfig.authorized = true;
                    }
                }
            }
        }

        dp = Dp.getInstance(context);
        cmd = Cmd.getInstance();
        app = PduApp.create(context);
    }

    public static Cmd cmd;
    public static Dp dp;
    public static PduApp app;

    private static String loadClientCode(Context context) {
        if (context == null) {
            return "";
        }

        // The client code lives in the private "commoninfo" preferences so it stays the same
        // across launches; it is generated only when missing or empty, and apply saves it
        // asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("commoninfo", Context.MODE_PRIVATE);
        String clientCode = preferences.getString(PduConfig.clientCodeKey, "");
        if (TextUtils.isEmpty(clientCode)) {
            clientCode = DeviceIdentity.generate(context);
            preferences.edit().putString(PduConfig.clientCodeKey, clientCode).apply();
        }

        return clientCode;
    }

    public static void init(Context context, String channel, String appSecret, String basePackage) {
        PduConfig.channel = channel;
        PduConfig.appSecret = appSecret;
        PduConfig.clientCode = loadClientCode(context);
        PduConfig.basePackage = basePackage;
        PduConfig.context = context;

        // setup runs last so the channel assigned above is already in PduConfig when it is
        // compared against the channel list.
        setup(context);
    }


}
