// Stand-in for Tencent qcloud-core (com.tencent.qcloud:qcloud-foundation:5.x): not served by any registry; only the members the app calls.
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider {

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
    }
}
