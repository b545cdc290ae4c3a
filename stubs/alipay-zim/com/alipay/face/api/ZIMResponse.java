// Stand-in for the Alipay ZIM face verification SDK (com.alipay.face.api, not served; native) ZIMResponse: the outcome of a verification.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
