/*
 * Holds the library's global settings as public, mutable static fields. These include the allow
 * lists checked by Pdu.setup and UnitRouter, the values filled in by Pdu.init and the shared
 * authorization flag. It also holds default API configuration JSON, user-facing error messages and
 * fixed key and placeholder strings. Any class can read or overwrite these fields, and nothing
 * synchronizes access to them.
 */
package cn.net.dratelix.pdu;

import android.content.Context;

public class PduConfig {

    public static Context context;

    //授权的主机Host
    public static String[] allowedHosts = {"app.unitservice.example"};

    //授权的包
    public static String[] allowedPackages = {
            "cn.net.eldatia.dratelix.funds",
            "cn.net.eldatia.dratelix.construction",
            "cn.net.eldatia.dratelix.teacher",
            "cn.net.eldatia.dratelix.yijian",
            "cn.net.eldatia.dratelix.coupon",
            "cn.net.eldatia.dratelix.waistcoat",
            "cn.net.eldatia.dratelix.health",

    };

    //授权到的渠道
    public static String[] channelSuffixes = {
            "dratelix.securities",
            "dratelix.construction",
            "dratelix.health",
            "dratelix.funds",
            "dratelix.teacher",
            "dratelix.yijian",
            "dratelix.construction_primary",
            "dratelix.waistcoat",
            "osp.study",
    };

    //客户端编号
    public static String clientCode;
    //渠道代码
    public static String channel;
    public static String appSecret;
    //每一个主行为单元的基本包路径
    public static String basePackage;
    //当前包名授权
    public static boolean authorized;

    //默认的接口配置
    public static String apiConfigJson = "{\"dp\":[{\"k\":\"c.api\",\"v\":{\"baseurl\":\"http://app.unitservice.example/v1/api/\",\"urlformat\":\"{dp.c.api.baseurl}[unitkey]/[action]\"}}]}";

    //默认的同步接口配置
    public static String synApiConfigJson = "{\"dp\":[{\"k\":\"syn.c.api\",\"v\":{\"baseurl\":\"http://app.unitservice.example/v1/api/\",\"urlformat\":\"{dp.syn.c.api.baseurl}[unitkey]/[action]\"}}]}";


    //网络异常
    public static String networkErrorMessage = "网络异常";
    //服务器忙
    public static String serverBusyMessage = "服务器忙";

    public static String tag = "SKB2";

    public static String updatedKey = "updated";
    public static String payloadKey = "p";
    public static String signKey = "s";
    public static String versionKey = "ver";
    public static String clientCodeKey = "clientcode";

    public static String initMethodName = "init";
    public static String unitKeyPlaceholder = "[unitkey]";
    public static String actionPlaceholder = "[action]";

    public static String appKeyPlaceholder = "[appkey]";
    public static String appKeyName = "appkey";

    public static String apiUrlFormatKey = "c.api.urlformat";//the key for api url format
    public static String dpStatusUpdatedKey = "c.dpstatus.updated";//the key for dp status updated

    public static String synApiUrlFormatKey = "syn.c.api.urlformat";//the key for syn api url format
    public static String synDpStatusUpdatedKey = "syn.c.dpstatus.updated";//the key for syn dp status updated
    public static String synPackageName = "shikaobang.syn";
}
