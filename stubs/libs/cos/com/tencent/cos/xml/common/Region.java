// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml:5.x): not served by any registry; only the members the app calls.
package com.tencent.cos.xml.common;

public enum Region {
    AP_Beijing("ap-beijing");

    private final String region;

    Region(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
