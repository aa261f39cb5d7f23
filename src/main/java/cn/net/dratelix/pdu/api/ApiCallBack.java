package cn.net.dratelix.pdu.api;

/**
 * 网络回调：解码后的应答体与 dp 是否更新成功；或网络/服务器错误的提示文字。
 */
public interface ApiCallBack {

    void onResponse(String result, boolean success);

    /**
     * Only a text message is passed here, without any response body.
     */
    void onError(String message);
}
