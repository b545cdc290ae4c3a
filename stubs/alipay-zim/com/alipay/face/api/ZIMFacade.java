// Stand-in for the Alipay ZIM face verification SDK (com.alipay.face.api, not served; native) ZIMFacade. There is no face
// capture engine here, so every verification ends, on the main thread, with a system error
// response (code 1001) saying that face verification is not available.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    public static final int ZIM_RESPONSE_SYSTEM_ERROR = 1001;

    private static boolean sInstalled;

    private final Context mContext;
    private int mTxtConfigType;
    private String mTxtConfigFile;

    ZIMFacade(Context context) {
        mContext = context;
    }

    public static void install(Context context) {
        sInstalled = true;
    }

    /** The device information the server needs to start a verification, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            JSONObject meta = new JSONObject();
            meta.put("apdidToken", "");
            meta.put("appName", context.getPackageName());
            meta.put("appVersion", "");
            meta.put("bioMetaInfo", "");
            meta.put("deviceType", "android");
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("zimVer", "");
            meta.put("deviceModel", Build.MODEL);
            return meta.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void setCustomTxtConfig(int type, String fileName) {
        mTxtConfigType = type;
        mTxtConfigFile = fileName;
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        final ZIMResponse response = new ZIMResponse();
        response.code = ZIM_RESPONSE_SYSTEM_ERROR;
        response.reason = sInstalled ? "face verification is not available" : "ZIMFacade is not installed";
        response.msg = response.reason;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.response(response);
            }
        });
    }
}
