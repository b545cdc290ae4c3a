package com.fenvilin.showlive.videochat.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvilin.showlive.activity.custom.MyApp;

/**
 * Short toasts for the video-chat screens. They may be called from the websocket thread, so the
 * toast is posted to the main thread. Empty texts are not shown.
 */
public class Tip {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApp.application, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(MyApp.application.getString(resId));
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showResMessage(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
