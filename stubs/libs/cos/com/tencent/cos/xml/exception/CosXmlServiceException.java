// Stand-in for Tencent COS XML (com.tencent.qcloud:cosxml:5.x): not served by any registry; only the members the app calls.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
