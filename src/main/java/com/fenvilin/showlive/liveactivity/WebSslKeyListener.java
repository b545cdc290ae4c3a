package com.fenvilin.showlive.liveactivity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public final class WebSslKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler handler;

    public WebSslKeyListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return WebActivity$4.access$3500(handler, dialog, keyCode, event);
    }
}
