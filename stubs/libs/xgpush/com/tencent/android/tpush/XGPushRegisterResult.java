// Stand-in for Tencent XG push (com.tencent.xinge:xinge:3.x): not served by any registry; only the members the app calls.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
