// Stand-in for the Alipay ZIM face verification SDK (com.alipay.face.api, not served; native) ZIMCallback.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
