package com.fenvilin.showlive.liveactivity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public final class GradeSslKeyListener implements DialogInterface.OnKeyListener {
    public final SslErrorHandler handler;

    public GradeSslKeyListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return GradeActivity$1.access$3500(handler, dialog, keyCode, event);
    }
}
