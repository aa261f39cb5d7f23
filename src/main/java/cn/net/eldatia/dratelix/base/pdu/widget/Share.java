package cn.net.eldatia.dratelix.base.pdu.widget;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** 微信分享网页：shareType 0 好友，1 朋友圈 */
public class Share {

    private static final String WX_APPID = "WECHAT_APP_ID_PLACEHOLDER";
    private final IWXAPI api;

    public Share(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, WX_APPID);
    }

    public void open(int shareType, String title, String description, String thumbUrl, String shareUrl) {
        if (!api.isWXAppInstalled()) {
            Alert.open("您还未安装微信客户端");
            return;
        }
        // thumbUrl is not used, so the message carries no thumbnail.
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(shareUrl));
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp keeps transaction ids apart between requests.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        // Any shareType other than 1 goes to a chat session, not only 0.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The app is registered again before every send.
        api.registerApp(WX_APPID);
        api.sendReq(req);
    }
}
