package com.fenvilin.showlive.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * Holds the same kind of SslErrorHandler as the OK listener, but cancels the error
 * instead.
 */
public final class ZhouxingbangSslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler f$0;

    public ZhouxingbangSslCancelListener(SslErrorHandler sslErrorHandler) {
        this.f$0 = sslErrorHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.f$0.cancel();
    }
}
