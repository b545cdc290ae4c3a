// Stand-in for the Alipay ZIM face verification SDK (com.alipay.face.api, not served; native) ZIMFacade. There is no face
// capture engine here: a verification is reported as taken to the verification cloud, which is the backend stand-in
// the setting standin.backend names (path zim/verify), and ends, on the main thread, with its answer (code 1000 when
// it knows the certify id). Without that setting it ends with a system error (code 1001): face verification is not
// available.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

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

    public void verify(final String certifyId, boolean useMsgBox, Map<String, String> extParams, final ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        final ZIMResponse response = new ZIMResponse();
        response.code = ZIM_RESPONSE_SYSTEM_ERROR;
        response.reason = sInstalled ? "face verification is not available" : "ZIMFacade is not installed";
        response.msg = response.reason;
        final String cloud = System.getProperty("standin.backend");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sInstalled && cloud != null) {
                    report(cloud, certifyId, response);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.response(response);
                    }
                });
            }
        }, "zim-verify").start();
    }

    private static void report(String cloud, String certifyId, ZIMResponse response) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(cloud + "zim/verify?certifyId="
                    + URLEncoder.encode(String.valueOf(certifyId), "UTF-8")).openConnection();
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                JSONObject answer = new JSONObject(in.hasNext() ? in.next() : "{}");
                response.code = answer.optInt("code", ZIM_RESPONSE_SYSTEM_ERROR);
                response.reason = answer.optString("msg");
                response.msg = response.reason;
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JSONException e) {
            response.reason = String.valueOf(e.getMessage());
            response.msg = response.reason;
        }
    }
}
