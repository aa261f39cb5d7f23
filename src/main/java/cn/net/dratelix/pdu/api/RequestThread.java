package cn.net.dratelix.pdu.api;

import android.net.Uri;
import android.os.Message;
import android.util.Log;

import cn.net.dratelix.pdu.PduConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

class RequestThread extends Thread {

    private final Api api;

    RequestThread(Api api) {
        this.api = api;
    }


    @Override
    public void run() {
        try {
            String apiUrl = api.buildUrl();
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

            api.params = api.buildParams();
            String paramStr = api.toJson();

            Log.e(PduConfig.tag, "unitkey=" + api.unitKey + ",apiUrl=" + apiUrl + ",未加密之前的p=" + api.rawParams + ",请求参数=" + paramStr);

            URL url = new URL(apiUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // 设置请求GET,还是POST
            connection.setRequestMethod("POST");
            // 设置请求超时时间
            connection.setConnectTimeout(10 * 1000);

            // 设置Content-Type
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 设置请求参数
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put(PduConfig.appKeyName, api.params.sysId);
            urlParams.put(PduConfig.versionKey, api.params.sysVersion);
            urlParams.put(PduConfig.clientCodeKey, api.params.sysPlatform);
            urlParams.put(PduConfig.updatedKey, api.params.token);
            urlParams.put(PduConfig.payloadKey, api.params.encryptedParams);
            urlParams.put(PduConfig.signKey, api.params.encryptedQueue);
            byte[] paramStrByte = api.buildQuery(urlParams, "utf-8").toString().getBytes();
            String paramStr2 = new String(paramStrByte);
            Log.e(PduConfig.tag, "paramStr=" + paramStr2);
            connection.setRequestProperty("Content-Length", String.valueOf(paramStrByte.length));

            // 设置允许输出
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            // 发送请求参数
            os.write(paramStrByte);

            // 通过请求地址获取请求码
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // 从服务器获得一个输入流
                InputStream is = connection.getInputStream();
                String result = StreamUtils.readStream(is);
                String byteStr = api.encodeBytes(result.getBytes());
                boolean update = api.updateCache(byteStr);
                Message msg = Message.obtain();
                msg.what = update ? api.successWhat : api.failWhat;
                msg.obj = byteStr;
                api.handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain();
                msg.what = api.errorWhat;
                msg.obj = PduConfig.serverBusyMessage;
                Log.e(PduConfig.tag, "fail code =" + responseCode);
                api.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = api.errorWhat;
            msg.obj = PduConfig.networkErrorMessage;
            api.handler.sendMessage(msg);
            Log.e(PduConfig.tag, "网络GG了，原因=" + e.toString());
        }
    }

}
