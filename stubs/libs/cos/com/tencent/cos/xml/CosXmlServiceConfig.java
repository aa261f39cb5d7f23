// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml:5.x): not served by any registry; only the members the app calls.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    public static class Builder {

        public Builder setAppidAndRegion(String appid, String region) {
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
