package cn.net.dratelix.pdu.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.PduConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class MessageHandler implements Handler.Callback {

    private final Api api;

    MessageHandler(Api api) {
        this.api = api;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                // 下载成功
                String result = (String) message.obj;
                JSONObject json = JSON.parseObject(result);
                String e = Pdu.dp.getJsonData(json, "rt.e");
                switch (e) {
                    case "10000":
                        String msg = Pdu.dp.getJsonData(json, "rt.d." + "msg");
                        String cmdType = Pdu.dp.getJsonData(json, "rt.d." + "cmd_next.cmdType");
                        String param = Pdu.dp.getJsonData(json, "rt.d." + "cmd_next.param");
                        Pdu.cmd.run(api.activity, cmdType, param);
                        Toast.makeText(PduConfig.context, msg, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        api.callback.onResponse(result, true);
                        break;
                }
                break;
            }
            case 2: {
                String result = (String) message.obj;
                api.callback.onResponse(result, false);
                break;
            }
            case 3:
                String result = (String) message.obj;
                api.callback.onError(result);
                break;
        }
        return false;
    }

}
