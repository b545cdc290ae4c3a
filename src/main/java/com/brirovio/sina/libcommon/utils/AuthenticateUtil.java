/*
 * Each call runs both requests on a new background thread. The switch is read first; only when it
 * is on does the status request go out, signed with the local user's id, token and
 * Contants.getMac(). Every outcome is posted to a main-looper handler, so the listener runs after
 * checkStatus has returned. Exactly one listener method is called per check.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.Contants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The real-name check before going live: reads the switch (URL_REAL_AUTH_SWITCH, {"switch":"1"}
 * when on); when it is off the listener gets close(), otherwise the user's status from
 * URL_REAL_NAME_STATUS ({"code":..,"data":{"status":"1|3|5"}}: 5 passed, 3 in review, others not
 * done) arrives in onStatus. Failures go to onError. Listeners run on the main thread.
 */
public class AuthenticateUtil {

    public interface CheckStatusListener {
        void onStatus(String authStatus);

        void close();

        void onError(String error);
    }

    private static String get(String url) throws Exception {
        // The address passes through DomainCheck.replaceDomain and then Contants.standInUrl before
        // connecting.
        HttpURLConnection conn = (HttpURLConnection) new URL(Contants.standInUrl(DomainCheck.replaceDomain(url))).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // getInputStream throws on connection errors and on HTTP error statuses; these reach the
        // caller's catch and end in onError.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns 0 or -1, buffering the whole body in memory.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // The body is always decoded as UTF-8, whatever charset the server names.
            return out.toString("UTF-8");
        } finally {
            // The finally block disconnects even when reading fails.
            conn.disconnect();
        }
    }

    public static void checkStatus(final Context context, final CheckStatusListener listener) {
        // The handler is bound to the main looper, so every listener call runs on the main thread
        // whichever thread called checkStatus.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread("auth-check") {
            @Override
            public void run() {
                try {
                    JSONObject sw = new JSONObject(get(Contants.URL_REAL_AUTH_SWITCH));
                    // Any value other than the string "1", including a missing key, counts as off.
                    if (!"1".equals(sw.optString("switch"))) {
                        main.post(listener::close);
                        return;
                    }
                    // With no signed-in user the request still goes out, with uid 0 and an empty
                    // token.
                    long uid = AppKernelManager.localUser == null ? 0 : AppKernelManager.localUser.getAiUserId();
                    String token = AppKernelManager.localUser == null ? "" : AppKernelManager.localUser.getToken();
                    // uid is passed twice, filling the format's first two placeholders, followed
                    // by the token and the mac.
                    String url = String.format(Contants.URL_REAL_NAME_STATUS, uid, uid, token, Contants.getMac());
                    JSONObject rs = new JSONObject(get(url));
                    // A missing data object gives an empty status, and a missing status key gives
                    // optString's empty default.
                    final String status = rs.optJSONObject("data") == null ? "" : rs.optJSONObject("data").optString("status");
                    main.post(() -> listener.onStatus(status));
                } catch (final Exception e) {
                    // Also catches JSON parse errors; getMessage can be null, and String.valueOf
                    // then passes the text "null".
                    main.post(() -> listener.onError(String.valueOf(e.getMessage())));
                }
            }
        }.start();
    }
}
