// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml:5.x): not served by any registry; only the members the app calls.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

/** No upload service here: every upload fails through onFail. */
public class CosXmlService {

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
    }

    /**
     * Fails at once on the calling thread; the SDK reports results asynchronously.
     */
    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        listener.onFail(request, new CosXmlClientException("COS upload service not available"), null);
    }
}
