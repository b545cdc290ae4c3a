package com.brirovio.sina.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.info.InfoMsg;

/**
 * Translates room chat lines for the reader. The app has no translation service (none is named in
 * it), so a line comes back untranslated: its translationContent stays empty and the listener
 * gets it on the main thread, where it is shown as written.
 */
public class TranslateUtil {

    public interface TranslateListener {
        void onTranslated(InfoMsg infoMsg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TranslateListener listener;

    public void setListener(TranslateListener listener) {
        this.listener = listener;
    }

    public void translate(final InfoMsg infoMsg) {
        handler.post(() -> {
            if (listener != null) listener.onTranslated(infoMsg);
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
        listener = null;
    }
}
