package cn.net.dratelix.pdu.api;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.PduCodec;
import cn.net.dratelix.pdu.PduConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 接口统一管理，调用方法封装。
 */
public class Api {

    // 检查队列
    public JSONArray genSubmitQueueArray(String type) {
        String q = Pdu.dp.get("s");
        if (TextUtils.isEmpty(q)) return null;
        List<Object> objArr = new ArrayList<>();
        JSONObject json = JSON.parseObject(q);
        JSONObject all = json.getJSONObject("all");
        if (all != null) {
            for (String key : all.keySet()) {
                JSONObject s = all.getJSONObject(key);
                Map<String, Object> sRel = new HashMap<>();
                sRel.put("k", "s." + "all." + key);
                Map<String, Object> sReal2 = new HashMap<>();
                sReal2.put("action", s.getString("action"));
                sReal2.put("value", s);
                sRel.put("v", new JSONObject(sReal2));
                objArr.add(new JSONObject(sRel));
            }
        }
        JSONObject result = json.getJSONObject(type);
        if (result != null) {
            for (String key : result.keySet()) {
                JSONObject s = result.getJSONObject(key);
                Map<String, Object> sRel = new HashMap<>();
                sRel.put("k", "s." + type + "." + key);
                Map<String, Object> sReal2 = new HashMap<>();
                sReal2.put("action", s.getString("action"));
                sReal2.put("value", s);
                sRel.put("v", new JSONObject(sReal2));
                objArr.add(new JSONObject(sRel));
            }
        }
        return new JSONArray(objArr);
    }

    RequestParams params;
    String rawParams;

    ApiCallBack callback;

    Activity activity;

    String unitKey;
    private String channel;

    private OkHttpClient httpClient;

    int successWhat = 1;
    int failWhat = 2;
    int errorWhat = 3;

    Handler handler = new Handler(new MessageHandler(this));

    /**
     * @param unitKey   单位关联Key。唯一标识
     * @param channel   调用的接口业务方法
     * @param rawParams 未加密的请求参数
     * @param callback  网络回调，说明请看 {@link ApiCallBack}
     * @param activity  执行后续命令时使用的 Activity
     */
    public Api(String unitKey, String channel, String rawParams, ApiCallBack callback, Activity activity) {
        this.unitKey = unitKey;
        this.channel = channel;
        this.rawParams = rawParams;
        this.callback = callback;
        this.activity = activity;
    }

    public Api(String unitKey, String channel, String rawParams, ApiCallBack callback) {
        this(unitKey, channel, rawParams, callback, null);
    }

    private String token;

    final String buildUrl() {
        String apiUrlFormat = Pdu.dp.get(PduConfig.apiUrlFormatKey);
        if (TextUtils.isEmpty(apiUrlFormat)) {
            updateCache(PduConfig.apiConfigJson);
            apiUrlFormat = Pdu.dp.get(PduConfig.apiUrlFormatKey);
        }

        String apiUrl = Pdu.dp.str(apiUrlFormat)
                .replace(PduConfig.unitKeyPlaceholder, unitKey);
        if (TextUtils.isEmpty(channel)) {
            channel = PduConfig.initMethodName;
        }

        return apiUrl.replace(PduConfig.actionPlaceholder, channel)
                .replace(PduConfig.appKeyPlaceholder, PduConfig.channel);
    }


    private static String encrypt(String data) {
        if (TextUtils.isEmpty(data)) return "";
        String s = PduCodec.encode(data.getBytes());
        return TextUtils.isEmpty(s) ? "" : s;
    }

    String encodeBytes(byte[] data) {
        String s = PduCodec.decode(data);
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * 将参数拼接为URL编码的查询字符串
     */
    final StringBuffer buildQuery(Map<String, String> p, String enc) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, String> en : p.entrySet()) {
                sb.append(en.getKey()).append("=").append(URLEncoder.encode(en.getValue(), enc)).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    final RequestParams buildParams() {
        token = Pdu.dp.get(PduConfig.dpStatusUpdatedKey);
        String queue = "";
        JSONArray s = genSubmitQueueArray(unitKey);
        if (s != null && s.size() > 0) {
            queue = s.toJSONString();
            Log.e("TAG", "makeCommonParam: " + queue.toString());
        }

        RequestParams params = new RequestParams();
        params.sysId = PduConfig.channel;
        params.sysVersion = PduConfig.appSecret;
        params.sysPlatform = PduConfig.clientCode;
        params.token = token;
        params.encryptedParams = encrypt(rawParams);
        params.encryptedQueue = encrypt(queue);
        return params;
    }


    final boolean updateCache(String byteStr) {
        boolean b = false;
        try {
            b = Pdu.dp.update(byteStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    final String toJson() {
        return JSON.toJSONString(params);
    }

    public void request() {
        new RequestThread(this).start();
    }

    public void request2() {
        String apiUrl = buildUrl();
        Uri uri = Uri.parse(apiUrl);

        String host = uri.getHost();
        if (!PduConfig.authorized) {
            boolean pass = false;
            for (int i = 0; i < PduConfig.allowedHosts.length; i++) {
                if (PduConfig.allowedHosts[i].equals(host)) {
                    pass = true;
                }
            }
            if (!pass) return;
        }

        params = buildParams();
        String paramStr = toJson();

        Log.e(PduConfig.tag, "unitkey=" + unitKey + ",apiUrl=" + apiUrl + ",未加密之前的p=" + rawParams + ",请求参数=" + paramStr);

        httpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add(PduConfig.appKeyName, params.sysId)
                .add(PduConfig.versionKey, params.sysVersion)
                .add(PduConfig.clientCodeKey, params.sysPlatform)
                .add(PduConfig.updatedKey, params.token)
                .add(PduConfig.payloadKey, params.encryptedParams)
                .add(PduConfig.signKey, params.encryptedQueue)
                .build();
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        httpClient.newCall(request).enqueue(new FormCallback(this));


    }

    /**
     * 以 GET 方式发送请求，参数拼接在URL中
     */
    public void request3() {
        String apiUrl = buildUrl();
        Uri uri = Uri.parse(apiUrl);

        String host = uri.getHost();
        if (!PduConfig.authorized) {
            boolean pass = false;
            for (int i = 0; i < PduConfig.allowedHosts.length; i++) {
                if (PduConfig.allowedHosts[i].equals(host)) {
                    pass = true;
                }
            }
            if (!pass) return;
        }

        params = buildParams();
        String paramStr = toJson();

        Log.e(PduConfig.tag, "unitkey=" + unitKey + ",apiUrl=" + apiUrl + ",未加密之前的p=" + rawParams + ",请求参数=" + paramStr);

        httpClient = new OkHttpClient();
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put(PduConfig.appKeyName, params.sysId);
        urlParams.put(PduConfig.versionKey, params.sysVersion);
        urlParams.put(PduConfig.clientCodeKey, params.sysPlatform);
        urlParams.put(PduConfig.updatedKey, params.token);
        urlParams.put(PduConfig.payloadKey, params.encryptedParams);
        urlParams.put(PduConfig.signKey, params.encryptedQueue);
        Log.e(PduConfig.tag, "params=" + urlParams);
        byte[] paramStrByte = buildQuery(urlParams, "utf-8").toString().getBytes();
        String paramStr2 = new String(paramStrByte);
        apiUrl += "?" + paramStr2;
        Log.e(PduConfig.tag, "final url =" + apiUrl);
        Request request = new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        httpClient.newCall(request).enqueue(new GetCallback(this));

    }


}
