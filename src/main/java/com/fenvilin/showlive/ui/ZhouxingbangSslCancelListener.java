package com.fenvilin.showlive.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Holds the same kind of SslErrorHandler as the OK listener, but cancels the error
 * instead.
 */
public final class ZhouxingbangSslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public ZhouxingbangSslCancelListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.handler.cancel();
    }
}
