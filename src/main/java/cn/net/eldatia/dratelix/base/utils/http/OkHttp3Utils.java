package cn.net.eldatia.dratelix.base.utils.http;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 一个OkHttpClient，用于应用接口以外的请求（直播在线人数） */
public class OkHttp3Utils {
    private static OkHttp3Utils instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized, so concurrent first calls still create one instance and one shared client.
     */
    public static synchronized OkHttp3Utils getInstance() {
        if (instance == null) {
            instance = new OkHttp3Utils();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** POST一个JSON字符串到url，结果交给callback */
    public void doPostJson(String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue returns at once; OkHttp calls the callback on its own worker thread, not the
        // main thread.
        okHttpClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
