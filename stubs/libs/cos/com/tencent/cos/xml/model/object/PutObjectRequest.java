// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml:5.x): not served by any registry; only the members the app calls.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Set;

public class PutObjectRequest extends CosXmlRequest {

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
    }

    public void setSign(long signDuration, Set<String> headerKeys, Set<String> queryParameterKeys) {
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
    }
}
