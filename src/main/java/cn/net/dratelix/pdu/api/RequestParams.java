package cn.net.dratelix.pdu.api;

public class RequestParams {
    public String sysId;
    public String sysVersion;
    public String sysPlatform;
    public String token;
    public String encryptedParams;
    public String encryptedQueue;
}
