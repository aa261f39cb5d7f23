// Stand-in for Tencent XG push (com.tencent.xinge:xinge:3.x): not served by any registry; only the members the app calls.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private long msgId;
    private String title;
    private String content;
    private int notificationActionType;
    private String activity;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getActivity() {
        return activity;
    }
}
