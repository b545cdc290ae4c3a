/*
 * Dialog button listener that answers a pending WebView certificate error by cancelling it, which
 * stops that page request.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class ContributionSslCancelListener implements DialogInterface.OnClickListener {
    /**
     * The request the dialog asks about; WebView waits until cancel or proceed is called on it.
     */
    public final SslErrorHandler handler;

    public ContributionSslCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
