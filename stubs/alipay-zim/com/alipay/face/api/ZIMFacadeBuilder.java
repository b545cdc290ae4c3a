// Stand-in for the Alipay ZIM face verification SDK (com.alipay.face.api, not served; native) ZIMFacadeBuilder.
package com.alipay.face.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context);
    }
}
