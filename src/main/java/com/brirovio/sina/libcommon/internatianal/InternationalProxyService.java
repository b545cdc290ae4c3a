package com.brirovio.sina.libcommon.internatianal;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.UtilSwitch;

/**
 * Whether room traffic goes through the international proxy (ProxyOp) instead of the room server
 * directly; start() reads it from the "international_proxy" switch.
 */
public class InternationalProxyService {
    private static boolean enabled;

    public static void start(Context context) {
        enabled = "1".equals(UtilSwitch.getInstance().getValue("international_proxy"));
    }

    public static boolean isProxyEnabled() {
        return enabled;
    }

    public static boolean getProxyInfo() {
        return enabled;
    }
}
