/*
 * Dialog button listener that tells WebView to go on loading despite the certificate error held in
 * the handler.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class ContributionSslProceedListener implements DialogInterface.OnClickListener {
    /**
     * The waiting request; this listener answers it with proceed.
     */
    public final SslErrorHandler handler;

    public ContributionSslProceedListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
