package cn.net.dratelix.pdu.api;

import android.os.Message;
import android.util.Log;

import cn.net.dratelix.pdu.PduConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FormCallback implements Callback {

    final private Api api;

    FormCallback(Api api) {
        this.api = api;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = Message.obtain();
        msg.what = api.errorWhat;
        msg.obj = PduConfig.networkErrorMessage;
        api.handler.sendMessage(msg);
        Log.e(PduConfig.tag, "网络GG了，原因=" + e.toString());

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            String result = response.body().string();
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
            api.handler.sendMessage(msg);
        }
    }

}
